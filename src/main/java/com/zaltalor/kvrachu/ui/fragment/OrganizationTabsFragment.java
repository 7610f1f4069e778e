/*
 * Hosts a two-tab pager of organization pages, with an action-bar search and a profile filter. On
 * creation it gets organization storage from the injected data storage, passing whether state is
 * being restored, and seeds the filter categories. Once the view exists it requests schedule
 * profiles if the storage has none. The result comes back through the event bus and enables the
 * filter menu item. Search text is debounced on a handler and posted as a search event tagged with
 * the current tab, and touch up events animate the tab container's height against the activity's
 * header view.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.bus.SearchQueryEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.OrganizationStorage;
import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.SimpleItem;
import com.zaltalor.kvrachu.model.Unit;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ScheduleProfilesResponse;
import com.zaltalor.kvrachu.ui.adapter.OrganizationPagerAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.OrganizationFilterDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeader;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeaderFragment;
import com.zaltalor.kvrachu.ui.widget.SlidingTabLayout;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrganizationTabsFragment extends BaseFragment implements SearchView.OnQueryTextListener, ObservableScrollViewCallbacks, ToolbarHeaderFragment {

    private static final String TAG = OrganizationTabsFragment.class.getSimpleName();

    /**
     * Bus event carrying unit and area lists plus a tab position; this fragment neither posts nor
     * handles it.
     */
    public static class OrganizationDataSuccessEvent {
        private List<Unit> units;
        private List<Area> areas;
        private int position;

        public OrganizationDataSuccessEvent(List<Unit> units, List<Area> areas, int position) {
            this.units = units;
            this.areas = areas;
            this.position = position;
        }

        public List<Area> getAreas() {
            return areas;
        }

        public int getPosition() {
            return position;
        }

        public List<Unit> getUnits() {
            return units;
        }
    }

    /**
     * Posted by fetchData when a profiles response arrives and received by this fragment's own
     * handler, which stores the profiles and enables the filter item.
     */
    public static class FilterProfilesSuccessEvent extends ResponseBaseEvent<List<Profile>> {

        public FilterProfilesSuccessEvent(final List<Profile> result) {
            super(result);
        }
    }

    /**
     * Empty marker posted after a profiles request returns error params, alongside the general
     * network error event; this fragment has no handler for it.
     */
    public static class FilterProfilesErrorEvent {

    }

    /**
     * Debounce window. Typing three characters 100 ms apart gives a single search event, about 400
     * ms after the last keystroke.
     */
    private static final long SEARCH_QUERY_DELAY_MS    = 400L;

    private ViewPager            mViewPager            = null;
    private SlidingTabLayout     mSlidingTabLayout     = null;
    private OrganizationPagerAdapter mViewPagerAdapter = null;

    @Inject
    protected DataStorage mDataStorage;
    private OrganizationStorage mStorage;

    @Inject
    protected Repository       repository;
    private   MenuItem mFilterItem;

    // The query string in the SearchView edit text field:
    private String  mSearchQuery      = null;
    /**
     * Tab index captured together with the query. The posted search targets the tab that was
     * visible when the text changed, not the one visible when the delay runs out.
     */
    private int mPosition;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment. The
     * runnable therefore reads mSearchQuery and mPosition on the same thread that
     * onQueryTextChange writes them.
     */
    private final Handler  mHandler           = new Handler();

    private TouchInterceptionFrameLayout mInterceptionLayout;
    private int mSlop;
    private boolean mScrolled;

    private ScrollState mLastScrollState;

    // This runnable posts a search event with the query string in mSearchQuery and the current tab position.
    private final Runnable mSearchQueryRunnable = new Runnable() {

        @Override
        public void run() {
            // The fields are read when the runnable fires, so it carries the latest query, not the
            // one from when it was scheduled.
            mBus.post(new SearchQueryEvent(mSearchQuery, mPosition));
        }
    };


    public OrganizationTabsFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OrganizationTabsFragment.
     */
    public static OrganizationTabsFragment newInstance() {
        return new OrganizationTabsFragment();
    }

    /**
     * This method schedules the current search query to be posted after a short delay.
     */
    private void postSearchQuery() {

        // Null means no text change has been seen yet. An empty string still schedules, so
        // clearing the field posts an empty query.
        if (null != mSearchQuery) {

            // Cancels a pending search if there is one.
            mHandler.removeCallbacks(mSearchQueryRunnable);
            // Because any pending runnable is removed first, only the last query inside the 400 ms
            // window is posted.
            mHandler.postDelayed(mSearchQueryRunnable, SEARCH_QUERY_DELAY_MS);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.organization_title);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection must run before the storage lookup below, which dereferences the injected
        // mDataStorage.
        getComponent().inject(this);
        mStorage = mDataStorage.getOrganizationStorage(savedInstanceState != null);
        // Categories are rebuilt from string resources on every creation, replacing whatever the
        // storage held.
        mStorage.setCategories(getCategories());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_organization, menu);

        final MenuItem item = menu.findItem(R.id.action_search);

        final SearchView actionView = (SearchView) item.getActionView();

        setupSearchView(actionView);

        // A stored query is restored by expanding the search view. The work is posted so it runs
        // on a later message loop turn, after menu creation has returned.
        if (Strings.notEmpty(mStorage.getSearchQuery())) {
            new Handler().post(() -> {
                actionView.clearFocus();
                actionView.setIconified(false);
                item.expandActionView();
                actionView.setQuery(mStorage.getSearchQuery(), false);
            });
        }

        mFilterItem = menu.findItem(R.id.action_filter);
        // The filter stays disabled until profiles exist in storage; the success event enables it
        // later, and a recreated menu picks up stored profiles here.
        mFilterItem.setEnabled(mStorage.getProfiles() != null);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_organization, container, false);

        // Get the ViewPager and set it's PagerAdapter so that it can display items
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager keeps the page fragments nested inside this fragment.
        mViewPagerAdapter = new OrganizationPagerAdapter(getActivity(), getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);

        // Give the SlidingTabLayout the ViewPager, this must be done AFTER the ViewPager has had
        // it's PagerAdapter set.
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        setSlidingTabLayoutContentDescriptions();
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_selected_strip));
        mSlidingTabLayout.setActiveTextColor(getResources().getColor(R.color.tab_text_color_active));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Swipe-to-refresh is disabled while the pager is dragging or settling and
                // re-enabled only at idle, so horizontal tab swipes do not start a refresh.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

        mSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        // Container whose height animateToolbar changes.
        mInterceptionLayout = (TouchInterceptionFrameLayout) view.findViewById(R.id.container_tab);

        return view;
    }

    @Override
    public void onDestroy() {
        // Drops any pending debounced search so it cannot post after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onEventMainThread(ErrorDialogFragment.ErrorDialogEvent event) {
    }

    /**
     * Profiles are stored as well as the item being enabled, so a later onCreateOptionsMenu also
     * enables it.
     */
    public void onEventMainThread(FilterProfilesSuccessEvent event) {
        mStorage.setProfiles(event.getResult());
        mFilterItem.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
        }

        // Every item is reported as consumed, including ones other than the filter.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Called when the action bar search text has changed. Stores the query and the current tab
        // and schedules a delayed search.
        mSearchQuery = newText;
        // The tab is read at each text change, so switching tabs without typing does not change
        // the target of a pending search.
        mPosition = mViewPager.getCurrentItem();
        postSearchQuery();

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Don't care about this.
        return true;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus events are delivered here only between onStart and onStop.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(final ScrollState scrollState) {
        if (!mScrolled) {
            adjustToolbar(scrollState);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        if (mViewPager != null) {
            // Each view creation returns the pager to the first tab.
            mViewPager.setCurrentItem(0);
        }

        // Profiles are requested only when storage lacks them, so storage that already holds them
        // causes no network call.
        if (mStorage.getProfiles() == null) {
            fetchData();
        }
    }

    /**
     * Animates from 0 to toY over 200 ms, and only negative values resize the container: height =
     * screen height - y. For example, a 56 px header gives toY = -56, and the container ends at
     * screen height + 56.
     */
    private void animateToolbar(final float toY) {
        int actualHeight = UIUtils.getActualScreenHeight(getActivity());
        ValueAnimator animator = ValueAnimator.ofFloat(0, toY).setDuration(200);
        animator.addUpdateListener(animation -> {
            float y = (float) animation.getAnimatedValue();
            if (y < 0) {
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInterceptionLayout.getLayoutParams();
                lp.height = (int) (-y + actualHeight);
                mInterceptionLayout.requestLayout();
            }
        });
        animator.start();
    }

    private void adjustToolbar(final ScrollState scrollState) {
        // The hosting activity must implement ToolbarHeader, otherwise this cast throws.
        final int toolbarHeight = resolveToolbarHeight(((ToolbarHeader)getActivity()).getHeaderView());
        final Scrollable scrollable = getCurrentScrollable();
        // Without a current page or its view, nothing is adjusted.
        if (scrollable == null) {
            return;
        }
        final int currentMinScrollY = scrollable.getCurrentScrollY();
        if (scrollState == ScrollState.DOWN) {
            showToolbar();
        } else if (scrollState == ScrollState.UP) {
            // Hiding on an upward scroll needs the list scrolled at least the header height. With
            // a 56 px header, scrollY 40 shows it and scrollY 80 hides it.
            if (toolbarHeight <= currentMinScrollY) {
                hideToolbar();
            } else {
                showToolbar();
            }
        } else {
            if (!toolbarIsShown() && !toolbarIsHidden()) {
                // Toolbar is moving but doesn't know which to move:
                // you can change this to hideToolbar()
                showToolbar();
            }
        }
    }

    private void fetchData() {
        // The request runs on the io scheduler and its result is handled on the main thread.
        // Results of any other type are ignored, and thrown errors are only logged.
        disposables.add(repository.getScheduleProfiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            if (result instanceof ScheduleProfilesResponse) {
                                ScheduleProfilesResponse response = (ScheduleProfilesResponse) result;
                                mBus.post(new FilterProfilesSuccessEvent(response.getData()));
                            } else if (result instanceof ErrorParams) {
                                // The general error event carries this fragment's id, alongside
                                // the filter-specific error marker.
                                mBus.post(new NetworkErrorHandler.ErrorEvent((ErrorParams) result, getmFragmentId()));
                                mBus.post(new FilterProfilesErrorEvent());
                            }
                        },
                        Ln::e));
    }

    private List<SimpleItem> getCategories() {
        List<SimpleItem> items = new ArrayList<>();
        // Category ids are fixed at 1 and 2 and paired with localized labels.
        items.add(new SimpleItem(1l, getString(R.string.organization_filter_category_1)));
        items.add(new SimpleItem(2l, getString(R.string.organization_filter_category_2)));
        return items;
    }

    private Fragment getCurrentFragment() {
        // The adapter may return null when the current page fragment has not been created yet.
        return mViewPagerAdapter.getItemAt(mViewPager.getCurrentItem());
    }

    private Scrollable getCurrentScrollable() {
        final Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        final View view = fragment.getView();
        if (view == null) {
            return null;
        }

        // The page's R.id.list view is assumed to implement Scrollable. A missing view yields
        // null, which callers treat as nothing to scroll.
        return (Scrollable) view.findViewById(R.id.list);
    }

    private void hideToolbar() {
        animateToolbar(-resolveToolbarHeight(((ToolbarHeader)getActivity()).getHeaderView()));
    }

    private int resolveToolbarHeight(final View toolbar) {
        return toolbar.getHeight();
    }

    private void setSlidingTabLayoutContentDescriptions() {
        // Tab index 0 is described as the list and index 1 as the map.
        mSlidingTabLayout.setContentDescription(0, getString(R.string.organization_list));
        mSlidingTabLayout.setContentDescription(1, getString(R.string.organization_map));
    }

    /**
     * Sets up the search view.
     */
    private void setupSearchView(final SearchView searchView) {
        searchView.setOnQueryTextListener(this);
    }

    private void showFilterDialog() {
        OrganizationFilterDialogFragment dialogFragment = OrganizationFilterDialogFragment.newInstance();
        // getFragmentManager is the manager this fragment lives in, so the dialog is not a child
        // of this fragment.
        dialogFragment.show(getFragmentManager(), "OrganizationFilterDialogFragment");
    }

    private void showToolbar() {
        animateToolbar(0);
    }

    private boolean toolbarIsHidden() {
        getView();
        return false;
    }

    private boolean toolbarIsShown() {
        return true;
    }

    @Override
    protected void requestDataRefresh(final boolean forced) {
        // A refresh request only stops the swipe indicator; no data is reloaded.
        cancelSwipe();
    }
}
