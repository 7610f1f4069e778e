/*
 * Loads the doctors available to one person under one profile and shows them in two tabs, one for
 * free visits and one for paid ones. createActivity passes the person and profile as extras, and
 * onCreateInner builds the view controller and starts loadData. loadData queries the repository on
 * an IO thread, then posts a sticky success or error event on the main thread. The event handlers
 * run while the activity is registered between onStart and onStop; success builds the pager with
 * the lowest cost, and error shows the error layout. setMinCost and showContainer touch the pager
 * and tabs, so both need initTabs to have run first.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.SubscribeFilter;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.DoctorsSubscribeResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.SubscribeDoctorTabFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SubscribeDoctorActivity extends SubscribeActivity {
    private ViewPager mViewPager = null;
    private ViewPagerAdapter mViewPagerAdapter = null;
    private TabLayout tabLayout;


    /**
     * The profile goes under "ARG_ID", which getProfile reads back.
     */
    public static void createActivity(Context context, PersonCard person, Profile profile) {
        Intent intent = new Intent(context, SubscribeDoctorActivity.class);
        intent.putExtra("person", person);
        intent.putExtra("ARG_ID", profile);
        context.startActivity(intent);
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.ITEM_INVALID;
    }

    private Profile getProfile() {
        return (Profile) getIntent().getSerializableExtra("ARG_ID");
    }

    /**
     * Runs only from the success handler, so the pager exists only after a successful load;
     * minCost may be null.
     */
    private void initTabs(Long minCost) {
        mViewPager = findViewById(R.id.view_pager);

        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, getProfile(), getPerson(), minCost);
        mViewPager.setAdapter(mViewPagerAdapter);
        tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(mViewPager);
    }


    private void loadData() {
        // A result that an earlier screen never took must not reach this one.
        mBus.removeStickyEvent(SubscribeDoctorSuccessEvent.class);
        mBus.removeStickyEvent(SchedulePaidRecordsErrorEvent.class);
        mViewController.showProgress();
        // The request runs on the IO scheduler and its result is handled on the main thread; a
        // thrown error goes only to Ln::e, so no event is posted and the progress view remains.
        disposables.add(repository.getDoctors(getPerson().getPersonId(), 1L, getProfile().getId(), null, null, "any", null,
                null, "timetable", 0L, 10L, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only these two result types are handled; any other result posts nothing.
                    if (result instanceof DoctorsSubscribeResponse) {
                        DoctorsSubscribeResponse res = (DoctorsSubscribeResponse) result;
                        if (((DoctorsSubscribeResponse) result).isNoError()) {
                            // The event is sticky so that a result arriving while the activity is
                            // stopped and unregistered is still delivered when onStart registers
                            // again.
                            mBus.postSticky(new SubscribeDoctorSuccessEvent(res));
                        } else {
                            mBus.postSticky(new SchedulePaidRecordsErrorEvent());
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        // Unlike the error event below, this one is not sticky, so only
                        // subscribers registered at that moment receive it.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, null));
                        mBus.postSticky(new SchedulePaidRecordsErrorEvent());
                    }
                }, Ln::e));
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe_doctor);
        // The doctor tabs read their filter from the SubscribeActivity that hosts them.
        setFilter(new SubscribeFilter());
        setTitle(R.string.cardfile_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        View progressView = findViewById(R.id.layout_progress);
        View errorView = findViewById(R.id.layout_error);
        View emptyView = findViewById(R.id.layout_empty);
        View mainView = findViewById(R.id.main_view);
        mViewController = new ViewController(mainView, progressView, errorView, emptyView);

        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.subscribe_doctor_tabs_menu, menu);
        return true;
    }

    /**
     * Removing the sticky event stops it from being delivered again on the next onStart.
     */
    public void onEventMainThread(SchedulePaidRecordsErrorEvent event) {
        mBus.removeStickyEvent(event);
        mViewController.showError();
    }

    /**
     * Removing the event here stops a later onStart from running initTabs a second time and
     * building a new adapter.
     */
    public void onEventMainThread(SubscribeDoctorSuccessEvent event) {
        mBus.removeStickyEvent(event);
        initTabs(event.getResult().getMinCost());
        mViewController.showDefault();
    }

    ViewController mViewController;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        super.onStart();
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }


    /**
     * Always has two pages of SubscribeDoctorTabFragment: page 0 is created with false as the
     * third argument and page 1 with true, and both get whether minCost is null.
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final Context mContext;
        private final Profile mProfile;
        private PersonCard mPerson;

        Long minCost;

        public ViewPagerAdapter(FragmentManager fm, Context context, Profile profile, PersonCard person, Long minCost) {
            super(fm);
            this.mContext = context;
            this.mProfile = profile;
            this.mPerson = person;
            this.minCost = minCost;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return SubscribeDoctorTabFragment.newInstance(mPerson, mProfile, false, minCost == null);
                case 1:
                    return SubscribeDoctorTabFragment.newInstance(mPerson, mProfile, true, minCost == null);
            }
            return null;
        }

        public Long getMinCost() {
            return minCost;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return mContext.getString(R.string.doctor_free_cost);
                case 1:
                    if (minCost == null) {
                        return mContext.getString(R.string.doctor_cost_empty);
                    }
                    // With minCost 500 the title is the doctor_cost text, then " 500", then the
                    // ruble sign.
                    return mContext.getString(R.string.doctor_cost) + " " + minCost + "\u20BD";
            }
            return null;
        }

        public void setMinCost(Long minCost) {
            this.minCost = minCost;
        }
    }

    /**
     * Needs initTabs to have run. It renames tab 1 only, and fragments the adapter has already
     * created keep the minCost flag they were built with.
     */
    public void setMinCost(Long minCost) {
        this.minCost = minCost;
        mViewPagerAdapter.setMinCost(minCost);
        tabLayout.getTabAt(1).setText(mViewPagerAdapter.getPageTitle(1));
    }

    Long minCost;

    /**
     * True hides the pager and tabs and shows the container layout; false does the reverse.
     */
    public void showContainer(boolean show) {
        mViewPager.setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.container).setVisibility(show ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    /**
     * Carries no data; it only switches the screen to the error layout.
     */
    public static class SchedulePaidRecordsErrorEvent {
    }

    public static class SubscribeDoctorSuccessEvent extends ResponseBaseEvent<DoctorsSubscribeResponse> {

        public SubscribeDoctorSuccessEvent(DoctorsSubscribeResponse result) {
            super(result);
        }
    }

}
