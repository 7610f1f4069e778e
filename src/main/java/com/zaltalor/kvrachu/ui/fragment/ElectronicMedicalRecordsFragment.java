/*
 * Shows one person's electronic medical record as a two-page ViewPager. The pages are switched
 * from a bottom navigation bar and from a tab strip that lives in the activity toolbar. onCreate
 * reads the person passed to newInstance. With no person it opens a person-choice dialog when
 * logged in, or RecordNotAuthDialogFragment otherwise, and onCreateViewInner then returns the bare
 * layout. With a person, onCreateViewInner builds the adapter, wires the tab strip and links the
 * bottom bar and the pager through two guard flags, and onDestroyView unhooks the toolbar tab
 * strip, which outlives this fragment's view.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.adapter.EMRAdapter;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.widget.SlidingTabMainLayout;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.PrefUtils;

import javax.inject.Inject;

public class ElectronicMedicalRecordsFragment extends BaseFragment  implements ObservableScrollViewCallbacks, ProgressStep {
    private static final String TAG = ElectronicMedicalRecordsFragment.class.getSimpleName();
    private MenuItem mFilterItem;
    private String mSearchQuery;
    /**
     * Each flag is set only for the span of one synchronous update and reset right after it, so
     * both are false between events.
     */
    private boolean bNavigation;
    private boolean bSliding;
    private BottomNavigationView bottomNavigationView;
    @Inject
    protected SessionManager mSessionManager;
    /**
     * Person whose record is shown; it is null when newInstance got none, which leaves the pager,
     * adapter and tab fields null for this fragment's whole life.
     */
    private PersonCard mPerson;

    /**
     * A null person leaves the bundle empty, and onCreate reads that as a request to choose a
     * person first.
     */
    public static ElectronicMedicalRecordsFragment newInstance(PersonCard person) {
        ElectronicMedicalRecordsFragment fragment = new ElectronicMedicalRecordsFragment();
        Bundle args = new Bundle();
        if (person != null)
            args.putSerializable("ARG_ID1", person);
        fragment.setArguments(args);
        return fragment;
    }

    private ViewPager mViewPager = null;
    private SlidingTabMainLayout mSlidingTabLayout = null;
    private EMRAdapter mViewPagerAdapter = null;

    @Override
    public Integer getStep() {
        return 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tab strip lives in the activity toolbar; it is hidden here, after onCreateViewInner
        // has already wired it to the pager, so the bottom navigation is the visible way to switch
        // pages.
        Toolbar toolbar = getBaseActivity().getActionBarToolbar();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        setActionBarTitle(R.string.electronic_medical_records);
        ((SlidingTabMainLayout) toolbar.findViewById(R.id.sliding_tabs)).setVisibility(View.GONE);
    }


    /**
     * Returns the list view of the page currently shown, or null when that page's fragment or its
     * view does not exist yet; it needs the pager and adapter, which are only set when a person
     * was passed.
     */
    private Scrollable getCurrentScrollable() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        View view = fragment.getView();
        if (view == null) {
            return null;
        }
        return (Scrollable) view.findViewById(R.id.list);
    }

    private Fragment getCurrentFragment() {
        return mViewPagerAdapter.getItemAt(mViewPager.getCurrentItem());
    }

    private void setSlidingTabLayoutContentDescriptions() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Injection must run before mSessionManager is read below.
        getComponent().inject(this);
        // The disclaimer about the medical record is shown only once
        if (!PrefUtils.getEmkAlert(getContext())) {
            CallDoctorDialogFragment
                    .newInstance("Разработчик приложения не несет ответственность за достоверность информации в электронно\u0438\u0306 медицинско\u0438\u0306 карте.\n\n" +
                            "Данные вносятся сотрудниками медицинско\u0438\u0306 организации.\n\n" +
                            "В случае возникновения вопросов по информации, содержаще\u0438\u0306ся в электронно\u0438\u0306 медицинско\u0438\u0306 карте, " +
                            "обратитесь в медицинскую организацию.",4)
                    .show(getFragmentManager(), "CallDoctorDialogFragment");

            PrefUtils.setEmkAlert(getContext(), true);
        }

        // newInstance always sets a bundle, so only the person inside it may be missing.
        mPerson = (PersonCard) getArguments().getSerializable("ARG_ID1");
        if (mPerson == null) {
            // Logged-in users get the person picker in its TYPE_3 mode; others get
            // RecordNotAuthDialogFragment.
            if (mSessionManager.isLogin()) {
                RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_3).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        }
    }

    @Inject
    protected DataStorage dataStorage;

    private int mSlop;
    private boolean mScrolled;
    private ScrollState mLastScrollState;
    private TouchInterceptionFrameLayout mInterceptionLayout;
    private int mPosition;
    private final Handler mHandler = new Handler();

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emk_tabs, container, false);
        // Without a person nothing below runs, so every view field stays null and the null check
        // in onDestroyView skips the tab cleanup.
        if (mPerson == null)
            return view;
        bottomNavigationView = view.findViewById(R.id.bottom_navigation);
        bottomNavigationView.setLabelVisibilityMode(2);
        mViewPager = view.findViewById(R.id.view_pager);
        // The adapter is built from getPersonId and getPersonFio of the passed person.
        mViewPagerAdapter = new EMRAdapter(getActivity(), getChildFragmentManager(), mPerson.getPersonId(), mPerson.getPersonFio());
        mViewPager.setAdapter(mViewPagerAdapter);
        // The tab strip comes from the activity's toolbar, not from this layout, so it must be
        // detached in onDestroyView.
        mSlidingTabLayout = ((BaseActivity) getActivity()).getActionBarToolbar().findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator_main, android.R.id.text1);
        setSlidingTabLayoutContentDescriptions();
        Resources resources = getResources();

        mSlidingTabLayout.setSelectedIndicatorColors(resources.getColor(R.color.tab_selected_strip));
        int textColorStateList = resources.getColor(R.color.tab_text_color_active);
        mSlidingTabLayout.setActiveTextColor(textColorStateList);


        mSlidingTabLayout.setDistributeEvenly(true);

        // Bound last, after the colors, the custom tab view and even distribution are set.
        mSlidingTabLayout.setViewPager(mViewPager);

        // bSliding/bNavigation keep the bottom navigation and the pager from updating each other in a loop
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // This call came from onPageSelected; returning true still highlights the item but
            // skips moving the pager again. Example: swiping to page 1 sets bSliding, selects
            // event_appointments, and this listener returns here.
            if (bSliding)
                return true;

            // Set around setCurrentItem so that onPageSelected ignores the page change this
            // causes; item ids other than the two listed leave the page unchanged.
            bNavigation = true;
            switch (item.getItemId()) {
                case R.id.event_history:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.event_appointments:
                    mViewPager.setCurrentItem(1);
                    break;
            }
            bNavigation = false;
            return true;
        });

        // Page changes are observed through the tab strip rather than registered on the pager
        // itself.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (bNavigation)
                    return;
                bSliding = true;
                // Positions other than 0 and 1 leave the bottom bar unchanged.
                switch (position) {
                    case 0:
                        bottomNavigationView.setSelectedItemId(R.id.event_history);
                        break;
                    case 1:
                        bottomNavigationView.setSelectedItemId(R.id.event_appointments);
                        break;
                }
                bSliding = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Swipe refresh is enabled only while the pager is idle, so it is off while a page
                // is being dragged or is settling.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }

        });

        final ViewConfiguration vc = ViewConfiguration.get(getActivity());
        // Touch slop is the scaled distance in pixels a touch must travel before it counts as a
        // scroll.
        mSlop = vc.getScaledTouchSlop();
        mInterceptionLayout = view.findViewById(R.id.container_tab);

        // Logged once per view creation with a person, together with the region last selected in
        // region storage.
        AppMetricaHelper.reportEvent("EMKViewOpenned", dataStorage.getRegionStorage(true).getLastSelected(requireContext()));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener and pager before dropping the reference keeps the toolbar tab
        // strip, which outlives this view, from calling into a destroyed pager; the null check
        // also covers the no-person case and repeated calls.
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.setOnPageChangeListener(null);
            mSlidingTabLayout.setViewPager(null);
            mSlidingTabLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops any pending callbacks and messages so none run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private int resolveToolbarHeight(View v) {
        return 0;
    }

    @Override
    public void onScrollChanged(int i, boolean b, boolean b1) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
