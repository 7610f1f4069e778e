/*
 * Shows two tabs for booking with a doctor, a recent list and a specialties list, both built for
 * the same PersonCard, and broadcasts search text from the action bar to them. The person arrives
 * through the argument bundle, is read in onCreate and handed to the pager adapter, which creates
 * each tab's fragment on demand. Text changes are debounced on the main-thread Handler: each
 * change records the query and the current tab index and reschedules one runnable, which posts a
 * SearchQueryEvent on the bus after the delay.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;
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

import com.google.android.material.tabs.TabLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.SearchQueryEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.ui.tool.ViewController;

import javax.inject.Inject;

public class SubscribeDoctorTabsFragment extends BaseFragment implements SearchView.OnQueryTextListener {
    private static final String TAG = SubscribeDoctorTabsFragment.class.getSimpleName();
    private PersonCard mPerson;

    /**
     * A null person leaves the key out of the bundle, so onCreate later reads null back.
     */
    public static SubscribeDoctorTabsFragment newInstance(PersonCard mPerson) {
        Bundle args = new Bundle();
        SubscribeDoctorTabsFragment fragment = new SubscribeDoctorTabsFragment();
        if (mPerson != null) {
            args.putSerializable("ARG_ID1", mPerson);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Being a static nested class, it cannot see the outer mPerson, so it keeps its own copy, set
     * in the constructor and passed to each tab it creates.
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapter {

        private final Context mContext;

        public ViewPagerAdapter(FragmentManager fm, Context context, PersonCard person) {
            super(fm);
            mContext = context;
            mPerson = person;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the recent list and 1 the specialties list, and getCount keeps
            // positions to these two.
            switch (position) {
                case 0:
                    return SubscribeFragment.newInstance(mPerson);
                case 1:
                    return SubscribeProfilesTabFragment.newInstance(mPerson);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Fixed Russian titles, "Recent" and "Specialties", in the same order as getItem.
            switch(position) {
                case 0:
                    return "Последние";
                case 1:
                    return "Специальности";
            }
            return null;
        }
        private PersonCard mPerson;
    }

    private ViewPager mViewPager = null;
    private TabLayout tabLayout;
    Long minCost;
    View toolbarActionbar;
    ViewController mViewController;
    private ViewPagerAdapter mViewPagerAdapter = null;
    private String mSearchQuery;
    private int mPosition;
    private static final long SEARCH_QUERY_DELAY_MS = 600;
    private final Handler mHandler = new Handler();
    /**
     * Reads mSearchQuery and mPosition when it runs rather than when it is scheduled, so it sends
     * the latest text and the tab that was current at the last change.
     */
    private final Runnable mSearchQueryRunnable = new Runnable() {
        @Override
        public void run() {
            mBus.post(new SearchQueryEvent(mSearchQuery, mPosition));
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.subscribe_title);
    }
    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection happens here so repository and mSessionManager are set before
        // onCreateViewInner runs.
        getComponent().inject(this);
        mPerson = (PersonCard) getArguments().getSerializable("ARG_ID1");
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);
        setupSearchView((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search)));
    }

    private void setupSearchView(SearchView menuItem) {
        menuItem.setOnQueryTextListener(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_doctor_tabs, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        toolbarActionbar = view.findViewById(R.id.toolbar_actionbar);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than the activity's.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), requireContext(), mPerson);
        mViewPager.setAdapter(mViewPagerAdapter);
        toolbarActionbar.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

        // Called after the adapter is set so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops any pending search post so no event is sent after this fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit adds nothing because each text change already schedules a search.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        mSearchQuery = s;
        // The current tab index is stored with the query and sent in the same event.
        mPosition = mViewPager.getCurrentItem();
        postSearchQuery();
        return true;
    }

    /**
     * Each call cancels the pending runnable and schedules it again, so typing "a", "ab", "abc"
     * less than 600 ms apart posts only one event, with "abc", 600 ms after the last keystroke. A
     * null query schedules nothing.
     */
    private void postSearchQuery() {
        if (mSearchQuery != null) {
            mHandler.removeCallbacks(mSearchQueryRunnable);
            mHandler.postDelayed(mSearchQueryRunnable, SEARCH_QUERY_DELAY_MS);
        }
    }
}
