/*
 * Hosts a two-page ViewPager, with a start page at index 0 and a card-file page at index 1, and
 * drives the tab strip that lives in the host activity's toolbar. It keeps one list of person
 * cards in step across the fragment arguments, the pager adapter, both child pages, GlobalData and
 * the activity drawer. The starting page comes from the arguments: a type id of "10" forces page
 * 1, and a positive ARG_POSITION later overrides the page chosen at view creation. After a profile
 * registration returns OK, the cards are fetched through the repository on an io thread and the
 * result is handled on the main thread. Success and error are then posted on the bus, which this
 * fragment listens to only between onStart and onStop.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.PersonCardsResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.RegistrationProfileActivity;
import com.zaltalor.kvrachu.ui.activities.SubscribeActivity;
import com.zaltalor.kvrachu.ui.adapter.StartPagerAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.SlidingTabMainLayout;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class StartTabsFragment extends BaseFragment implements ObservableScrollViewCallbacks {
    private static final String TAG = "StartTabsFragment";
    /**
     * Read into position in onCreate and applied in onActivityCreated, only when greater than 0.
     */
    public static final String ARG_POSITION = "arg_position";

    private String mSearchQuery;
    private ViewPager mViewPager = null;
    private SlidingTabMainLayout mSlidingTabLayout = null;
    private StartPagerAdapter mViewPagerAdapter = null;
    private MenuItem mFilterItem;
    /**
     * Cleared of every pending callback and message in onDestroy.
     */
    private final Handler mHandler = new Handler();
    private int position;
    ViewController mViewController;

    /**
     * Device touch slop in pixels, scaled for screen density and set in onCreateViewInner.
     */
    private int mSlop;
    private boolean mScrolled;
    private TouchInterceptionFrameLayout mInterceptionLayout;

    private ScrollState mLastScrollState;

    @Inject
    protected Repository repository;

    @Inject
    protected DataStorage mDataStorage;

    @Inject
    protected SessionManager mSessionManager;

    public StartTabsFragment() {
    }

    /**
     * Creates a new instance for the given position, person cards, tab index and type id.
     */
    public static StartTabsFragment newInstance(int index, List<PersonCard> personCards, Integer tabIndex, String typeId) {
        // The person list is stored only when it is non-null and non-empty, so getPersons returns
        // null for both null and empty input. tabIndex is unboxed by putInt, so passing null
        // throws NullPointerException.
        StartTabsFragment f = new StartTabsFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, index);
        if(personCards != null && personCards.size() > 0) {
            // The cast requires the list implementation itself to be Serializable, for example
            // ArrayList; otherwise it throws ClassCastException.
            args.putSerializable("ARG_ID1", (Serializable) personCards);
        }

        args.putInt("ARG_ID2", tabIndex);
        args.putString("TYPE_ID", typeId);
        f.setArguments(args);

        return f;
    }

    /**
     * Returns null when there are no arguments, or when newInstance received no cards or an empty
     * list.
     */
    private List<PersonCard> getPersons() {
        Bundle args = getArguments();
        if (args != null) {
            return (List<PersonCard>) args.getSerializable("ARG_ID1");
        }
        return null;
    }

    /**
     * Bundle.getInt also yields 0 when the key is absent, so a missing tab index means page 0.
     */
    private int getTabIndex() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("ARG_ID2");
        }
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle("");
        // This runs after onCreateViewInner has already selected a page, so a positive position
        // wins. For example, position 1 with tab index 0 ends on page 1. A position of 0 keeps
        // whatever onCreateViewInner chose.
        if(position > 0) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success for request SUBSCRIBE_ACTIVITY_RESULT, switch to page 1 and force its refresh;
        // the cast assumes page 1 is always a CardfileFragment.
        if(requestCode == SubscribeActivity.SUBSCRIBE_ACTIVITY_RESULT && resultCode == FragmentActivity.RESULT_OK) {
            mViewPager.setCurrentItem(1);
            ((CardfileFragment)mViewPagerAdapter.getItemAt(1)).requestDataRefresh(true);
        }
        // A successful profile registration triggers a fresh fetch of the cards from the
        // repository.
        if(requestCode == RegistrationProfileActivity.REQUEST_RESULT && resultCode == FragmentActivity.RESULT_OK) {
            reloadPersonCards();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Fills the @Inject fields here and in the base class; this must run before repository or
        // mSessionManager is used.
        getComponent().inject(this);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt(ARG_POSITION);
        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_start_tab, container, false);

        mViewPager = (ViewPager) v.findViewById(R.id.view_pager);
        // The adapter starts with the cards from the arguments, which may be null.
        mViewPagerAdapter = new StartPagerAdapter(getActivity(), getChildFragmentManager(), getPersons());
        mViewPager.setAdapter(mViewPagerAdapter);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // The tabs are found in the host activity's toolbar rather than in this fragment's layout.
        // The host must therefore be a BaseActivity whose toolbar contains sliding_tabs. The strip
        // is made visible further down.
        mSlidingTabLayout = (SlidingTabMainLayout) baseActivity.getActionBarToolbar().findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator_main, android.R.id.text1);

        setSlidingTabLayoutContentDescriptions();
        Resources res = getResources();
        mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_selected_strip));
        mSlidingTabLayout.setActiveTextColor(res.getColor(R.color.tab_text_color_active));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setVisibility(View.VISIBLE);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Swipe-refresh is disabled while the pager is dragging or settling and is
                // re-enabled only when the pager is idle.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

        String typeId = getTypeId();
        // compareTo equal to 0 is plain string equality. A type id of "10" opens page 1; any other
        // value, including null or empty, uses getTabIndex(), which defaults to 0.
        if(!TextUtils.isEmpty(typeId) && typeId.compareTo("10") == 0) {
            mViewPager.setCurrentItem(1);
        }else{
            mViewPager.setCurrentItem(getTabIndex());
        }

        ViewConfiguration vc = ViewConfiguration.get(getActivity());
        mSlop = vc.getScaledTouchSlop();
        mInterceptionLayout = (TouchInterceptionFrameLayout) v.findViewById(R.id.container_tab);

        View progress = v.findViewById(R.id.layout_progress);
        View error = v.findViewById(R.id.layout_error);
        View empty = v.findViewById(R.id.layout_empty);
        View tabs = v.findViewById(R.id.view_pager);
        // Switches visibility among the pager, the progress view, the error view and the empty
        // view. reloadPersonCards shows progress, and the success event switches back to the
        // content.
        mViewController = new ViewController(tabs, progress, error, empty);
        return v;
    }

    @Override
    public void onDestroy() {
        // Drops pending Handler work so that nothing posted to it runs after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Bus callback on the main thread. The adapter may not have created a page yet, so each page
     * is updated only if present. The casts assume page 0 is a StartFragment and page 1 is a
     * CardfileFragment. The arguments and GlobalData are not touched here, because
     * reloadPersonCards calls setPersonCards before posting this event.
     */
    public void onEventMainThread(PersonCardsSuccessEvent event) {
        mViewPagerAdapter.setPersons(event.getResult().getData());
        if(mViewPagerAdapter.getItemAt(0) != null) {
            ((StartFragment)mViewPagerAdapter.getItemAt(0)).setPersonCards(event.getResult().getData());
        }
        if(mViewPagerAdapter.getItemAt(1) != null) {
            ((CardfileFragment)mViewPagerAdapter.getItemAt(1)).setPersonCards(event.getResult().getData());
        }
        mViewController.showDefaultWithCount();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers, at once, the latest sticky event of each subscribed type.
        // Pairing it with unregister in onStop limits handling to the started state.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    private int resolveToolbarHeight(View rootView) {
        return 0;
    }

    private Fragment getCurrentFragment() {
        // May return null when the adapter has not yet created the page at the current index.
        return mViewPagerAdapter.getItemAt(mViewPager.getCurrentItem());
    }

    /**
     * Returns null when the current page or its view does not exist. The cast assumes the view
     * with id list implements Scrollable.
     */
    private Scrollable getCurrentScrollable() {
        final Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        final View view = fragment.getView();
        if (view == null) {
            return null;
        }
        return (Scrollable) view.findViewById(R.id.list);
    }

    /**
     * Indices 0 and 1 match the two pages the card-file cast and the type-id check rely on.
     */
    private void setSlidingTabLayoutContentDescriptions() {
        mSlidingTabLayout.setContentDescription(0, getString(R.string.service_title));
        mSlidingTabLayout.setContentDescription(1, getString(R.string.cardfile_title));
    }

    /**
     * Matches cards by person id using compareTo and removes only the first match. The break right
     * after remove is required, because continuing the for-each over a modified list would throw
     * ConcurrentModificationException. setPersonCards then spreads the shortened list.
     */
    public void removePersonCard(PersonCard card) {
        List<PersonCard> persons = getPersons();
        for(PersonCard p : persons) {
            if(p.getPersonId().compareTo(card.getPersonId()) == 0) {
                persons.remove(p);
                break;
            }
        }
        setPersonCards(persons);

        if(mViewPagerAdapter.getItemAt(0) != null) {
            ((StartFragment)mViewPagerAdapter.getItemAt(0)).setPersonCards(persons);
        }
        if(mViewPagerAdapter.getItemAt(1) != null) {
            ((CardfileFragment)mViewPagerAdapter.getItemAt(1)).setPersonCards(persons);
        }
    }

    public void setPersonCards(List<PersonCard> list) {
        Bundle args = getArguments();
        if (args != null) {
            // Writing the list back into the arguments keeps getPersons, and any adapter rebuilt
            // from them, consistent with the current cards.
            args.putSerializable("ARG_ID1", (Serializable) list);
        }
        mViewPagerAdapter.setPersons(list);
        GlobalData.getInstance().setPersonCards(list);
        if(mViewPagerAdapter.getItemAt(0) != null) {
            ((StartFragment)mViewPagerAdapter.getItemAt(0)).setPersonCards(list);
        }
        if(mViewPagerAdapter.getItemAt(1) != null) {
            ((CardfileFragment)mViewPagerAdapter.getItemAt(1)).setPersonCards(list);
        }
        // The drawer is reloaded only while the fragment is attached to a BaseActivity.
        if(getBaseActivity() != null) {
            getBaseActivity().reloadDrawer();
        }
    }

    private void reloadPersonCards() {
        // The progress view stays visible until the success event calls showDefaultWithCount.
        mViewController.showProgressWithCount();
        // The subscription is kept in disposables. Work runs on Schedulers.io(), and the result is
        // observed on the Android main thread so that views can be touched.
        disposables.add(repository.getPersonCards(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The stream can emit either a PersonCardsResponse or an ErrorParams; a result
                    // of any other type is ignored.
                    if (result instanceof PersonCardsResponse) {
                        PersonCardsResponse response = (PersonCardsResponse)result;
                        if(response.isNoError()) {
                            // Updating every holder of the list before posting means that
                            // subscribers to the success event already see the new cards in
                            // GlobalData.
                            setPersonCards(response.getData());
                            mBus.post(new PersonCardsSuccessEvent(response));
                        } else {
                            Ln.e(response.getErrorString());
                            mBus.post(new PersonCardsErrorEvent());
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams)result;
                        // The network error event is tagged with this fragment's id. Only the two
                        // session error codes then log out and open LoginActivity.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new PersonCardsErrorEvent());
                        if(errorParams.getErrorCode() == ResponseBase.ERROR_CODE_INVALID_SESSION || errorParams.getErrorCode() == ResponseBase.ERROR_CODE_MISSING_REQUIRED_SESSION) {
                            mSessionManager.logout();
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    }
                }, Ln::e));

    }

    /**
     * Carries no data; it only signals that loading the cards failed.
     */
    public static class PersonCardsErrorEvent {

    }

    /**
     * Wraps the successful response; onEventMainThread reads its data list.
     */
    public static class PersonCardsSuccessEvent {
        private final PersonCardsResponse result;

        public PersonCardsSuccessEvent(PersonCardsResponse result) {
            this.result = result;
        }

        public PersonCardsResponse getResult() {
            return result;
        }
    }
}
