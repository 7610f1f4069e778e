/*
 * Hosts two pages for one profile, polyclinics and doctors, in a ViewPager with a sliding tab
 * strip, and passes search text on to them. newInstance stores the profile id, spec id and name as
 * arguments. onCreate reads them back before onCreateViewInner builds the pager, and
 * onActivityCreated uses the name as the title. Text typed into the options-menu SearchView is
 * delayed through mHandler and then posted on the bus as a SearchQueryEvent with the page index.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.SearchQueryEvent;
import com.zaltalor.kvrachu.ui.widget.SlidingTabLayout;

public class ScheduleTabsFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private static final String TAG = ScheduleTabsFragment.class.getSimpleName();

    private static final String ARG_PROFILE_ID = "profile_id";
    private static final String ARG_PROFILE_NAME = "profile_name";
    /**
     * Equals 600 ms. Each text change restarts this delay, so typing several characters less than
     * 600 ms apart posts one event, 600 ms after the last change, with the final text.
     */
    private static final long SEARCH_QUERY_DELAY_MS = 300 * 2;

    private ViewPager mViewPager = null;
    private SlidingTabLayout mSlidingTabLayout = null;
    private ScheduleTabsFragment.ViewPagerAdapter mViewPagerAdapter = null;
    /**
     * Set together with mPosition in onQueryTextChange and read later by mSearchQueryRunnable.
     */
    private String mSearchQuery;
    private int mPosition;
    private Long mProfileId;
    private Long mSpecId;
    private String mProfileName;

    /**
     * Created with no looper argument, so it runs the runnable on the looper of the thread that
     * created the fragment.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mSearchQueryRunnable = new Runnable() {
        @Override
        public void run() {
            mBus.post(new SearchQueryEvent(mSearchQuery, mPosition));
        }
    };

    public static ScheduleTabsFragment newInstance(Long profileId, Long specId, String profileName) {
        ScheduleTabsFragment fragment = new ScheduleTabsFragment();

        Bundle b = new Bundle();

        b.putLong(ARG_PROFILE_ID, profileId);
        // The key "ARG_ID1" must match the one read in onCreate.
        b.putLong("ARG_ID1", specId);
        b.putString(ARG_PROFILE_NAME, profileName);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setActionBarTitle(mProfileName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and no search field appears.
        setHasOptionsMenu(true);
        getComponent().inject(this);

        Bundle b = getArguments();
        mProfileId = b.getLong(ARG_PROFILE_ID);
        mSpecId = b.getLong("ARG_ID1");
        mProfileName = b.getString(ARG_PROFILE_NAME);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);

        // The search item's action view is cast to SearchView and gets this fragment as its text
        // listener.
        setupSearchView((SearchView) MenuItemCompat.getActionView(
                menu.findItem(R.id.action_search)));
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_schedule_tabs, container, false);

        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // The child fragment manager makes the page fragments belong to this fragment.
        mViewPagerAdapter = new ScheduleTabsFragment.ViewPagerAdapter(getChildFragmentManager(),
                getActivity(), mProfileId, mSpecId);
        mViewPager.setAdapter(mViewPagerAdapter);

        mSlidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        // Indices 0 and 1 match the page order in ViewPagerAdapter.
        setSlidingTabLayoutContentDescriptions();
        final Resources res = getResources();
        mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_selected_strip));
        mSlidingTabLayout.setActiveTextColor(res.getColor(R.color.tab_text_color_active));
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
                // Swipe refresh is allowed only while the pager is idle; it is turned off during
                // any drag or settle between pages.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops a pending search post so that it does not run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit is consumed and does nothing more, because each text change already schedules a
        // search.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mSearchQuery = newText;
        // The page index is taken when the text changes. The event names that page even if the
        // user switches tabs during the 600 ms delay.
        mPosition = mViewPager.getCurrentItem();
        postSearchQuery();
        return true;
    }

    private void postSearchQuery() {
        // Nothing is scheduled while the query is still null.
        if (mSearchQuery != null) {
            mHandler.removeCallbacks(mSearchQueryRunnable);
            mHandler.postDelayed(mSearchQueryRunnable, SEARCH_QUERY_DELAY_MS);
        }
    }

    private void setSlidingTabLayoutContentDescriptions() {
        mSlidingTabLayout.setContentDescription(0,
                getString(R.string.schedule_tab_polyclinics));
        mSlidingTabLayout.setContentDescription(1,
                getString(R.string.schedule_tab_doctors));
    }

    private void setupSearchView(SearchView view) {
        view.setOnQueryTextListener(this);
    }

    @Override
    protected void requestDataRefresh(boolean forceUpdate) {
        cancelSwipe();
    }

    /**
     * Builds the two page fragments from the profile id and spec id, using each page's position as
     * its index.
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final Context mContext;
        private final Long mProfileId;
        private final Long mSpecId;

        public ViewPagerAdapter(FragmentManager supportFragmentManager, Context context, Long profileId, Long specId) {
            super(supportFragmentManager);
            mContext = context;
            mProfileId = profileId;
            mSpecId = specId;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ScheduleByPolyclinicsFragment.newInstance(position, mProfileId, mSpecId);

                case 1:
                    return ScheduleByDoctorsFragment.newInstance(position, mProfileId, mSpecId);

                default:
                    break;
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return mContext.getString(R.string.schedule_tab_polyclinics);

                case 1:
                    return mContext.getString(R.string.schedule_tab_doctors);

                default:
                    break;
            }

            return null;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases in getItem and getPageTitle.
            return 2;
        }
    }
}
