/*
 * Shows the doctors of one unit as a searchable list and sends taps to a schedule, to doctor info
 * or to an empty-schedule dialog. newInstance writes the arguments, and onCreate reads them back.
 * onViewCreated either reuses doctors held in ScheduleDoctorsStorage or calls fetchData. fetchData
 * runs the repository request on an IO thread, saves a successful list into the storage and posts
 * a success or error event on the bus. The onEventMainThread handlers apply that event to the
 * adapter or ViewController while the fragment is registered, between onStart and onStop. The
 * search query is kept so that onStart can reapply the filter when it reloads stored data.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.manager.storage.ScheduleDoctorsStorage;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ScheduleDoctorsUnitResponse;
import com.zaltalor.kvrachu.ui.adapter.DoctorAdapter;
import com.zaltalor.kvrachu.ui.adapter.SimpleDoctorAdapter;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeaderFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersListView;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class ScheduleDoctorsFragment extends BaseFragment implements SearchView.OnQueryTextListener, ToolbarHeaderFragment {

    private static final String TAG = "S.DoctorsFragment";

    /**
     * Bundle keys shared by newInstance and onCreate; the spec id uses the literal key "ARG_ID1"
     * in both places instead of a constant, so both spellings must stay the same.
     */
    private static final String ARG_PROFILE_ID = "profile_id";
    private static final String ARG_UNIT_ID = "unit_id";
    private static final String ARG_LPU_ID = "lpu_id";
    private static final String ARG_UNIT_NAME = "unit_name";

    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;


    /**
     * Filled from arguments in onCreate; Bundle.getLong returns 0 for a missing key, so an id
     * passed as null to newInstance arrives here as 0, not null.
     */
    private Long mProfileId;
    private Long mUnitId;
    private Long mSpecId;
    private Long mLpuId;

    private SimpleDoctorAdapter mAdapter;
    private StickyListHeadersListView mListView;

    /**
     * Last text typed in the search box, null until the user types; onStart uses it to refilter
     * after reloading stored doctors.
     */
    private String mSearchQuery;
    private String mUnitName;

    private ViewController mViewController;

    /**
     * Holds the last fetched doctor list, written before the success event is posted, so a result
     * is kept even when no subscriber receives the event.
     */
    private ScheduleDoctorsStorage mStorage;

    private final DoctorAdapter.OnDoctorInfoListener mDoctorInfoCallback = new DoctorAdapter.OnDoctorInfoListener() {
        @Override
        public void onDoctorInfo(Doctor doctor) {
            Log.v(TAG, doctor.toString());
            // The detail screen gets this screen's profile, unit and spec ids together with the
            // tapped doctor's id.
            getBaseActivity().showView(DoctorInfoFragment.newInstance(null,
                            mProfileId, mUnitId, doctor.getId(), mSpecId),
                    doctor);
        }
    };

    private final DoctorAdapter.OnDoctorElectronicListener mDoctorElectronicCallback = (doctor, view) -> {
        View toast = view.findViewById(R.id.toast);
        float downY = toast.getY();
        int[] location = new int[2];
        toast.getLocationInWindow(location);
        Toast toast1 = Toast.makeText(
                view.getContext(),
                "Врач работает по электронной очереди.",
                Toast.LENGTH_SHORT);

        // The toast is placed relative to the row's toast view: with that view's top at window y
        // 300, it appears 150 px from the left at y 340.
        toast1.setGravity(
                Gravity.TOP | Gravity.LEFT,
                150,
                location[1] + 40);

        toast1.show();
    };

    private final DoctorAdapter.OnDoctorToastListener mDoctorToastCallback = new DoctorAdapter.OnDoctorToastListener() {
        @Override
        public void onDoctorToast(View view) {
            // Only a visible view is hidden; a view that is already gone or invisible is left as
            // it is.
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    };

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Doctor doctor = mAdapter.getItem(position);
            Log.v(TAG, doctor.toString());
            // Only doctors with an active record open their schedule; others get a dialog. The
            // doctor's own LPU id is used when present, and mLpuId is the fallback when it is
            // null.
            if (doctor.isActiveRecord()) {
                getBaseActivity().showView(
                        ScheduleFragment.newInstance(null,
                                doctor.getProfile_id(),
                                mUnitId,
                                doctor.getId(),
                                doctor.getDoctorFio(),
                                doctor.getLpu_id() != null ? doctor.getLpu_id() : mLpuId,
                                mSpecId
                        ),
                        doctor
                );
            } else {
                ScheduleEmptyDialogFragment.newInstance(doctor).show(getFragmentManager(), "ScheduleEmptyDialogFragment");
            }
        }
    };

    public static ScheduleDoctorsFragment newInstance(Long profileId, Long specId, Long unitId, String unitName, Long lpuId) {
        ScheduleDoctorsFragment fragment = new ScheduleDoctorsFragment();
        Bundle args = new Bundle();
        // Null profile, spec and LPU ids are simply left out. unitId is unboxed by putLong, so a
        // null unitId throws NullPointerException.
        if (profileId != null) {
            args.putLong(ARG_PROFILE_ID, profileId);
        }
        if (specId != null) {
            args.putLong("ARG_ID1", specId);
        }
        args.putLong(ARG_UNIT_ID, unitId);
        if (lpuId != null) {
            args.putLong(ARG_LPU_ID, lpuId);
        }
        args.putString(ARG_UNIT_NAME, unitName);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSearchView(SearchView searchView) {
        // Every text change goes to onQueryTextChange, which filters the adapter.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The unit name was read in onCreate, which runs before this callback.
        setActionBarTitle(mUnitName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection must come before the storage lookup below, because mDataStorage is null until
        // it runs.
        getComponent().inject(this);

        // The flag is true only when the fragment is being recreated from saved state.
        mStorage = mDataStorage.getScheduleDoctorsStorage(savedInstanceState != null);

        Bundle bundle = this.getArguments();
        mProfileId = bundle.getLong(ARG_PROFILE_ID);
        mSpecId = bundle.getLong("ARG_ID1");
        mUnitId = bundle.getLong(ARG_UNIT_ID);
        mLpuId = bundle.getLong(ARG_LPU_ID);
        mUnitName = bundle.getString(ARG_UNIT_NAME);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem miSearch = menu.findItem(R.id.action_search);
        // The action view is cast to the AndroidX SearchView, so menu_search must declare that
        // class for the search item.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(miSearch);
        setupSearchView(searchView);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctors, container, false);

        mListView = (StickyListHeadersListView) view.findViewById(R.id.list);
        RegionStorage regionStorage = mDataStorage.getRegionStorage(true);
        // The adapter receives the last selected region, picked from the regions stored in
        // preferences, plus the ad screen key.
        mAdapter = new SimpleDoctorAdapter(getActivity(),
                regionStorage.getLastSelected(getContext(),
                        regionStorage.getRegionsFromPref(getActivity())),
                AdsHelper.DOCTOR_SCHEDULE_SCREEN);
        mAdapter.setOnDoctorInfoListener(mDoctorInfoCallback);
        mAdapter.setOnDoctorElectronicListener(mDoctorElectronicCallback);
        mAdapter.setOnDoctorToastListener(mDoctorToastCallback);


        mListView.setAdapter(mAdapter);
        mListView.setFastScrollEnabled(true);
        mListView.setFastScrollAlwaysVisible(false);
        mListView.setOnItemClickListener(mOnItemClickListener);

        View progress = view.findViewById(R.id.layout_progress);
        View error = view.findViewById(R.id.layout_error);
        View empty = view.findViewById(R.id.layout_empty);
        // Tapping the error layout retries the same request.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchData();
            }
        });

        // The controller switches among the list, progress, error and empty layouts.
        mViewController = new ViewController(mListView, progress, error, empty);
        mViewController.registerObserver(mAdapter);
        return view;
    }

    private void fetchData() {
        // Progress shows first; the subscription is kept in disposables.
        mViewController.showProgress();

        disposables.add(repository.getScheduleDoctorsByUnit(mUnitId, mProfileId, mSpecId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The stream emits either a response or ErrorParams; any other type matches
                    // neither branch and leaves the progress view showing.
                    if (result instanceof ScheduleDoctorsUnitResponse) {
                        ScheduleDoctorsUnitResponse castResult = (ScheduleDoctorsUnitResponse) result;
                        mStorage.setDoctors((List) castResult.getData());

                        mBus.post(new ScheduleDoctorsUnitSuccessEvent(castResult));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams castResult = (ErrorParams) result;
                        // A server error is posted twice: once for the shared NetworkErrorHandler
                        // with this fragment's id, and once for this screen's own error view.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(castResult, getmFragmentId()));
                        mBus.post(new ScheduleDoctorsUnitErrorEvent());
                    }
                }, throwable -> {
                    // Exceptions in the stream skip the bus and switch to the error view directly.
                    Ln.e(throwable);
                    mViewController.showError();
                })
        );
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, and only while this fragment
     * is registered.
     */
    public void onEventMainThread(ScheduleDoctorsUnitErrorEvent event) {
        mViewController.showError();
    }

    public void onEventMainThread(ScheduleDoctorsUnitSuccessEvent event) {
        ScheduleDoctorsUnitResponse result = event.getResult();
        // Replaces the adapter data with the new list; the current search filter is not reapplied
        // here.
        mAdapter.setData((List) result.getData());
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Remembered so that onStart can refilter after it reloads stored doctors.
        mSearchQuery = newText;

        mAdapter.getFilter().filter(newText);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every text change, so submit adds nothing; returning true
        // marks the event as handled.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        mBus.register(this);
        // A result stored while stopped was posted with no subscriber, so show it from storage.
        if (mStorage.getDoctors() != null) {
            mAdapter.setData(mStorage.getDoctors());
            if (mSearchQuery != null) {
                mAdapter.getFilter().filter(mSearchQuery);
            }
        }
    }

    @Override
    public void onStop() {
        // Unregistering before super stops events from reaching a stopped fragment.
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A stored list is reused when present; only an empty storage triggers a network request.
        if (mStorage.getDoctors() != null) {
            mAdapter.setData(mStorage.getDoctors());
        } else {
            fetchData();
        }
    }

    /**
     * Carries a successful response from fetchData to the success handler.
     */
    public static class ScheduleDoctorsUnitSuccessEvent extends ResponseBaseEvent<ScheduleDoctorsUnitResponse> {

        public ScheduleDoctorsUnitSuccessEvent(ScheduleDoctorsUnitResponse result) {
            super(result);
        }
    }

    /**
     * Event with no data whose only effect is to switch the view to the error state.
     */
    public static class ScheduleDoctorsUnitErrorEvent {
    }
}
