/*
 * Shows a person's EMR records as pages in a ViewPager with a sliding tab strip, which is made
 * visible only when the stored history holds more than one record date. onCreate injects
 * dependencies, reads the person id and FIO from the arguments and takes the history from
 * DataStorage. onCreateViewInner then builds an EMRRecordAdapter from those three values, so
 * onCreate must run first. The touch interception listener and the scroll callbacks accept events
 * but never intercept them, and getStep reports step 2 for ProgressStep.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.EMKHistory;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.adapter.EMRRecordAdapter;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.widget.SlidingTabLayout;

import javax.inject.Inject;

public class EMRRecordsTabFragment extends BaseFragment implements ObservableScrollViewCallbacks, ProgressStep {

    private static final String TAG = "EMRRecordsTabFragment";
    /**
     * newInstance and onCreate both use this key, while the FIO travels under the literal
     * "ARG_ID1"; both pairs of strings must stay identical.
     */
    private static final String ARG_PERSON_ID = "person_id";


    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;

    private ViewPager mViewPager = null;
    private SlidingTabLayout mSlidingTabLayout = null;
    private EMRRecordAdapter mViewPagerAdapter = null;

    /**
     * A null here means no person was given, because onCreate turns the 0 that getLong returns for
     * a missing key into null.
     */
    private Long mPersonId = null;
    private String sPersonFio;
    private EMKHistory mHistory;

    private TouchInterceptionFrameLayout mInterceptionLayout;
    /**
     * onDestroy clears every pending callback and message on this handler.
     */
    private final Handler mHandler = new Handler();
    private ScrollState mLastScrollState;

    /**
     * Touch slop in pixels, read from ViewConfiguration in onCreateViewInner; until then it is 0.
     */
    private int mSlop;
    /**
     * Every path of shouldInterceptTouchEvent resets this to false, and so does the up or cancel
     * handler.
     */
    private boolean mScrolled;

    public EMRRecordsTabFragment() {
        super();
    }

    private TouchInterceptionFrameLayout.TouchInterceptionListener mInterceptionListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {

        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
            // A mostly horizontal drag past the slop is left to the ViewPager; for example, with
            // slop 16, diffX 30 and diffY 10, the condition holds and the method returns false.
            if (!mScrolled && mSlop < Math.abs(diffX) && Math.abs(diffY) < Math.abs(diffX)) {
                // Horizontal scroll is maybe handled by ViewPager
                return false;
            }

            // Even when a scrollable list is found, the result is still false, so the layout never
            // takes the gesture.
            Scrollable scrollable = getCurrentScrollable();
            if (scrollable == null) {
                mScrolled = false;
                return false;
            }

            // Interception is not used
            mScrolled = false;
            return false;
        }

        @Override
        public void onDownMotionEvent(MotionEvent ev) {
        }

        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
        }

        @Override
        public void onUpOrCancelMotionEvent(MotionEvent ev) {
            mScrolled = false;
        }
    };



    private Fragment getCurrentFragment() {
        // Needs onCreateViewInner to have set both the adapter and the pager; before that, both
        // fields are null.
        return this.mViewPagerAdapter.getItem(mViewPager.getCurrentItem());
    }

    private  Scrollable getCurrentScrollable() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        View view = fragment.getView();
        if (view == null) {
            return null;
        }
        // Returns null if the current page has no view with R.id.list, and the cast fails if that
        // view does not implement Scrollable.
        return (Scrollable) view.findViewById(R.id.list);
    }

    /**
     * A null persone_id leaves both keys out, so the FIO is dropped as well and onCreate reads id
     * 0 (turned into null) and a null name.
     */
    public static EMRRecordsTabFragment newInstance(Long persone_id, String FIO) {
        EMRRecordsTabFragment fragment = new EMRRecordsTabFragment();

        Bundle args = new Bundle();

        // The empty Bundle is still attached, so getArguments in onCreate is non-null for
        // fragments made here.
        if (persone_id != null) {
            args.putLong(ARG_PERSON_ID, persone_id);
            args.putString("ARG_ID1", FIO);
        }

        fragment.setArguments(args);
        return fragment;
    }

    private int resolveToolbarHeight(View scrollView) {
        // Returns the sum of the two current heights, so it gives 0 for a view that has not been
        // laid out yet.
        return scrollView.getHeight() + mSlidingTabLayout.getHeight();
    }

    /*
     * Fragment implementation
    */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getComponent().inject(this);
        Bundle args = getArguments();
        // Bundle.getLong yields 0 for an absent key, which is why 0 is treated as "no person" just
        // below.
        mPersonId = args.getLong(ARG_PERSON_ID);
        if (mPersonId == 0L) {
            mPersonId = null;
        }
        sPersonFio = args.getString("ARG_ID1");
        // The history is taken once here and later handed to the adapter, so changes made to the
        // storage after this call do not reach the pages built in onCreateViewInner.
        mHistory = mDataStorage.getProgressStorage(true).getHistory();
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_start_tab, container, false);

        mViewPager = (ViewPager)view.findViewById(R.id.view_pager);

        // Uses the child fragment manager so the page fragments are nested inside this fragment.
        mViewPagerAdapter = new EMRRecordAdapter(getActivity(), getChildFragmentManager(), mPersonId, sPersonFio, mHistory);

        mViewPager.setAdapter(mViewPagerAdapter);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((BaseActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        // The strip is shown only for two or more dates; with zero or one date, or a null history,
        // it keeps the visibility set in the layout.
        if(mHistory != null && mHistory.getRecordDates() != null && !mHistory.getRecordDates().isEmpty() && mHistory.getRecordDates().size() != 1) {
            mSlidingTabLayout.setVisibility(View.VISIBLE);
        }

        // Set custom tab strip colors
            mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator_custom, android.R.id.text1);
            setSlidingTabLayoutContentDescriptions();
            // Set a custom tab strip colorizer
            final Resources res = getResources();
            mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_selected_strip));
            mSlidingTabLayout.setActiveTextColor(res.getColor(R.color.tab_text_color_active));

            mSlidingTabLayout.setDistributeEvenly(true);

            // The tab view and colors are configured before the strip is bound to the pager.
            mSlidingTabLayout.setViewPager(mViewPager);
            mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Passes true only when the pager is idle, so swipe refresh is off while a
                    // page is being dragged or is settling.
                    enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }
            });

            // The slop comes scaled for the screen density of the activity.
            mSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
            mInterceptionLayout = (TouchInterceptionFrameLayout) view.findViewById(R.id.container_tab);

        return view;
    }

    private void setSlidingTabLayoutContentDescriptions() {
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Passing null removes all queued callbacks and messages before the fragment is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    public Integer getStep() {
        // Fixed step number that this fragment reports through ProgressStep.
        return 2;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
