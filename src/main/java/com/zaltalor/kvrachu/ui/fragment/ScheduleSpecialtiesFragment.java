/*
 * Shows the list of schedule specialties and opens the tab screen for the one the user picks.
 * onCreate injects dependencies and gets a ScheduleSpecialtiesStorage. onViewCreated then either
 * fills the adapter from the profiles already held there or calls fetchData. fetchData loads the
 * profiles on an io thread, sorts and stores them, and posts a success or error event on the bus.
 * The onEventMainThread methods receive those events only between onStart and onStop, while the
 * fragment is registered, and they fill the adapter or show the error view.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.manager.storage.ScheduleSpecialtiesStorage;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ScheduleProfilesResponse;
import com.zaltalor.kvrachu.ui.adapter.SpecialtyAdapter;
import com.zaltalor.kvrachu.ui.dialog.PersonalDataProcessingPolicyBottomSheet;
import com.zaltalor.kvrachu.ui.dialog.SpecialistDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersListView;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ScheduleSpecialtiesFragment extends BaseFragment {

    private static final String TAG = "S.SpecialtiesFragment";

    @Inject
    protected DataStorage mDataStorage;

    @Inject
    protected Repository repository;

    private ScheduleSpecialtiesStorage mStorage;

    private SpecialtyAdapter mAdapter;

    private ViewController mViewController;

    /**
     * When the profile's getWide() is 0 and the last selected region has
     * isInform_about_need_direction_on_record_narrow_spec set, a bottom sheet appears first and
     * navigation happens only from onOk; onClose does nothing, so the user stays on this list.
     * Every other tap navigates at once.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
            final Profile profile = mAdapter.getItem(position);

            // The region is read again on every tap, so a region change made after the list was
            // built still decides whether the sheet appears.
            final RegionStorage regionStorage = mDataStorage.getRegionStorage(true);
            Region selected = regionStorage.getLastSelected(getContext(), regionStorage.getRegionsFromPref(getActivity()));

            if (profile.getWide() == 0 && selected.isInform_about_need_direction_on_record_narrow_spec()) {
                PersonalDataProcessingPolicyBottomSheet personalDataProcessingPolicyBottomSheet = new PersonalDataProcessingPolicyBottomSheet(new PersonalDataProcessingPolicyBottomSheet.OnBottomSheetDialogFragment() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onOk() {
                        navigate(profile);
                    }
                });
                personalDataProcessingPolicyBottomSheet.show(getParentFragmentManager(), "PersonalDataProcessingPolicyBottomSheet");
                // Returning here keeps navigate from also running before the user answers the
                // sheet.
                return;
            }

            navigate(profile);
        }
    };

    public static ScheduleSpecialtiesFragment newInstance() {
        return new ScheduleSpecialtiesFragment();
    }

    /**
     * Sorts the given list in place. Collections.sort is stable, so the second pass by the wide
     * comparator keeps the name order within each group of equal wide values. For example, (C,
     * wide 1), (A, wide 0), (B, wide 1) become A, B, C after the name pass, and the wide pass
     * keeps B before C in their group.
     */
    private void sort(List<Profile> profiles) {
        Collections.sort(profiles, SpecialtiesFragment.PROFILE_NAME_COMPARATOR);
        Collections.sort(profiles, SpecialtiesFragment.PROFILE_WIDE_COMPARATOR);
    }

    /**
     * Opens ScheduleTabsFragment with the profile's id, spec id and name, and also hands the
     * profile itself to showView.
     */
    private void navigate(final Profile profile) {
        getBaseActivity().showView(ScheduleTabsFragment.newInstance(
                profile.getId(),
                profile.getSpecId(),
                profile.getName()), profile);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.schedule_title_tiny);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to finish before mDataStorage is read on the next line.
        getComponent().inject(this);

        // The flag tells the storage whether the fragment is being restored from saved state.
        mStorage = mDataStorage.getScheduleSpecialtiesStorage(savedInstanceState != null);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_schedule_specialties, container, false);

        final StickyListHeadersListView listView = (StickyListHeadersListView) rootView.findViewById(R.id.list);

        final RegionStorage regionStorage = mDataStorage.getRegionStorage(true);
        // The adapter gets the last selected region and the speciality-schedule ads screen
        // constant; mAdapter is assigned here and used by the click listener and by every event
        // handler.
        listView.setAdapter(mAdapter = new SpecialtyAdapter(getActivity(),
                regionStorage.getLastSelected(getContext(), regionStorage.getRegionsFromPref(getActivity())),
                AdsHelper.SPECIALITY_SCHEDULE_SCREEN));

        listView.setFastScrollEnabled(true);
        listView.setFastScrollAlwaysVisible(false);
        listView.setAreHeadersSticky(false);
        listView.setOnItemClickListener(mOnItemClickListener);

        final View progressView = rootView.findViewById(R.id.layout_progress);
        final View errorView = rootView.findViewById(R.id.layout_error);
        final View emptyView = rootView.findViewById(R.id.layout_empty);

        // Tapping the error view retries the load.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchData();
            }
        });

        // The controller receives the list, progress, error and empty views; showProgress and
        // showError are called on it further down.
        mViewController = new ViewController(listView, progressView, errorView, emptyView);
        mViewController.registerObserver(mAdapter);

        // Reports the view being shown, together with the last selected region, each time the view
        // is created.
        AppMetricaHelper.reportEvent("scheduleTabsViewShow", mDataStorage.getRegionStorage(true).getLastSelected(requireContext()));

        return rootView;
    }

    /**
     * Navigates to the item at the position carried by a SpecialistDialogFragment event, without
     * the bottom sheet check that the click listener makes.
     */
    public void onEventMainThread(SpecialistDialogFragment.SpecialistDialogEvent event) {
        int position = event.getPosition();

        navigate(mAdapter.getItem(position));
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(ScheduleProfilesErrorEvent event) {
        mViewController.showError();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(ScheduleProfilesSuccessEvent e) {
        ScheduleProfilesResponse result = e.getResult();

        mAdapter.setData(result.getData());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Bus events posted while the fragment is stopped do not reach it. A load that finishes
        // then still stores its profiles in mStorage, which onViewCreated reads the next time the
        // view is created.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored profiles skip the network call. Only null triggers a fetch, so an empty stored
        // list is shown as it is.
        if (mStorage.getProfiles() != null) {
            mAdapter.setData(mStorage.getProfiles());
        } else {
            fetchData();
        }
    }

    private void fetchData() {
        // The progress view shows until a success or error event arrives.
        mViewController.showProgress();

        disposables.add(repository.getScheduleProfiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof ScheduleProfilesResponse) {
                        ScheduleProfilesResponse response = (ScheduleProfilesResponse) result;
                        if (response.isNoError()) {
                            List<Profile> profiles = response.getData();
                            // Sorting before storing gives cached and freshly loaded lists the
                            // same order.
                            sort(profiles);
                            mStorage.setProfiles(profiles);
                            mBus.post(new ScheduleProfilesSuccessEvent(response));
                        } else {
                            mBus.post(new ScheduleProfilesErrorEvent());
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new ScheduleProfilesErrorEvent());
                    }
                }, Ln::e));
    }

    /**
     * Carries the loaded response to onEventMainThread, which passes its data to the adapter.
     */
    public static class ScheduleProfilesSuccessEvent extends ResponseBaseEvent<ScheduleProfilesResponse> {

        public ScheduleProfilesSuccessEvent(ScheduleProfilesResponse response) {
            super(response);
        }
    }

    /**
     * Marker event with no data; receiving it shows the error view.
     */
    public static class ScheduleProfilesErrorEvent {
    }

    @Override
    protected void updateLanguageWithoutRestart() {
        super.updateLanguageWithoutRestart();

        // mAdapter is null until onCreateViewInner runs. After that, the section titles are
        // rebuilt for the new language and the list is redrawn.
        if (mAdapter != null) {
            mAdapter.setupSectionTitles(getContext());
            mAdapter.notifyDataSetChanged();
        }
    }
}
