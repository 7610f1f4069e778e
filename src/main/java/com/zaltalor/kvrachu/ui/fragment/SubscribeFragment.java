/*
 * Shows a person's doctor records in a paged list inside a bottom sheet, next to a list of
 * schedule profiles grouped under header rows, and leads from a tapped record to doctor info, a
 * schedule or a booking screen. Every network call runs on the io scheduler and posts its outcome
 * as an event on mBus, and the matching onEventMainThread handler then updates the views. Those
 * handlers run only while the fragment is registered, between onStart and onStop. The paging state
 * (currentPage, countInPage, isLastPage, isLoading) is shared by the scroll listener, loadData,
 * the search pipeline and the success and error handlers. A date tap chains requests: loadDoctor,
 * then showRecordFragment, then a room lookup in builds without IS_KAZ_VERSION, with each event
 * carrying the earlier results forward. Loaded records and profiles are cached on
 * SubscribeActivity, so a recreated view restores them instead of fetching them again.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.DoctorSubscribeRecord;
import com.zaltalor.kvrachu.model.FirstFreeDates;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.SubscribeFilter;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.model.TimeRecord;
import com.zaltalor.kvrachu.model.TimeRecordTag;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.server.RxSearchObservable;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ApiCallResult;
import com.zaltalor.kvrachu.server.model.DoctorRoomResponse;
import com.zaltalor.kvrachu.server.model.DoctorSubscribeRecordsResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetDoctorResponse;
import com.zaltalor.kvrachu.server.model.ScheduleProfilesResponse;
import com.zaltalor.kvrachu.server.model.TagItemResponse;
import com.zaltalor.kvrachu.ui.activities.SubscribeActivity;
import com.zaltalor.kvrachu.ui.adapter.SubscribeFragmentAdapter;
import com.zaltalor.kvrachu.ui.adapter.SubscribeSpecialtiesAdapter;
import com.zaltalor.kvrachu.ui.dialog.MessageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.PaginationScrollListener;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * mBus, disposables and mSwipeRefreshLayout are not declared in this class, so they come from the
 * superclass; every subscription goes into disposables.
 */
public class SubscribeFragment extends BaseFragment {

    private static final String TAG = "SubscribeFragment";
    /**
     * Zero-based first page; the offset sent to the server is currentPage * countInPage, so this
     * start gives offset 0.
     */
    public static final Long PAGE_START = 0L;
    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;
    /**
     * Read from the "ARG_ID1" argument in onCreate; it is null when newInstance got no person, and
     * then no record list is requested.
     */
    private PersonCard mPerson;
    private SubscribeFragmentAdapter mAdapter;

    private String mWideSpecialtyText;
    private String mNarrowSpecialtyText;
    private String mDispSpecialtyText;

    /**
     * Progress storage from DataStorage, filled with the unit, doctor, profile and person chosen
     * here before the next screen opens.
     */
    private ProgressStorage mStorage;
    private RecyclerView mRecyclerView;

    private SubscribeSpecialtiesAdapter mAdapterSpec;
    private RecyclerView subscribeSpecRecycler;
    private ViewController mViewController;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * loadMoreItems increments this before it requests a page, and a failed page request
     * decrements it back.
     */
    private Long currentPage = PAGE_START;
    /**
     * Set once a page comes back shorter than countInPage; while it is true the scroll listener
     * asks for no more pages, and a refresh or a search clears it.
     */
    private boolean isLastPage = false;
    private Long totalPage = 11L;
    /**
     * Page size, used both as the request limit and as the test for a full page. For page 2 the
     * offset is 2 * 10 = 20.
     */
    private Long countInPage = 10L;
    /**
     * True from loadMoreItems until that page's result or error is handled, so the scroll listener
     * does not ask for the same page twice.
     */
    private boolean isLoading = false;
    /**
     * Profiles with header rows inserted; rebuilt on each profiles response and cached on the
     * activity.
     */
    List<Profile> mProfileList;

    /**
     * A null person leaves the bundle without the key, so onCreate reads null back.
     */
    public static SubscribeFragment newInstance(PersonCard person) {
        SubscribeFragment subscribeFragment = new SubscribeFragment();
        Bundle args = new Bundle();
        if (person != null) {
            args.putSerializable("ARG_ID1", person);
        }
        subscribeFragment.setArguments(args);
        return subscribeFragment;
    }

    LinearLayout bottomSheet;
    SearchView searchView;

    /**
     * Runs a record search for each settled, non-empty, changed query. switchMap drops the
     * response of an older query once a newer one arrives, so only the latest search reaches the
     * list. Because empty queries are filtered out, clearing the field sends no request and the
     * last results stay on screen.
     */
    private void setUpSearchObservable(SearchView searchView) {
        //Getting Data From Network according to query
        disposables.add(RxSearchObservable.fromView(searchView)
                .debounce(500, TimeUnit.MILLISECONDS) // delay for 500 milliseconds after user stops typing
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String text) {

                        return !text.isEmpty(); //filter out empty queries before submitting to network
                    }
                })
                .distinctUntilChanged() //omit duplicate entries
                .switchMap(new Function<String, Observable<ApiCallResult>>() {
                    @Override
                    public Observable<ApiCallResult> apply(String query) {
                        return dataFromNetwork(query);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Search results go through the same success handler as paging, with bInit
                    // false, so a failed search never replaces the list with the error layout.
                    if (result instanceof DoctorSubscribeRecordsResponse) {
                        DoctorSubscribeRecordsResponse response = ((DoctorSubscribeRecordsResponse) result);
                        if (response.isNoError()) {
                            // The found records replace the list, from the first page, as a refresh's do.
                            currentPage = PAGE_START;
                            isLastPage = false;
                            mAdapter.removeAll();
                            mBus.post(new SubscribeSuccessEvent(response, false));
                        } else {
                            mBus.post(new SubscribeErrorEvent(false));
                        }
                    } else if (result instanceof ErrorParams) {
                        mBus.post(new NetworkErrorHandler.ErrorEvent((ErrorParams) result, getmFragmentId()));
                        mBus.post(new SubscribeErrorEvent(false));
                    }
                }, Ln::e));

    }

    /**
     * Always asks for the first page (offset 0, limit 10), which matches PAGE_START and
     * countInPage, so a later scroll continues the same query at offset 10.
     */
    private Observable<ApiCallResult> dataFromNetwork(String query) {
        return repository.getDoctorSubscribeRecords(
                mPerson.getPersonId(), query, 0L, 10L);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.subscribe_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getComponent().inject(this);
        // newInstance always sets the arguments; the cast yields null when no person was passed.
        mPerson = (PersonCard) getArguments().getSerializable("ARG_ID1");
        mStorage = mDataStorage.getProgressStorage(true);
        // Header texts for the profile groups, picked by getProfileName from a profile's wide
        // value.
        mWideSpecialtyText = getResources().getString(R.string.specialties_wide_0);
        mNarrowSpecialtyText = getResources().getString(R.string.specialties_wide_1);
        mDispSpecialtyText = getResources().getString(R.string.specialties_wide_2);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search view exists only after the menu is inflated, so the search pipeline is wired
        // here. Until then loadData sends a null query.
        inflater.inflate(R.menu.search, menu);
        searchView = (SearchView)
                menu.findItem(R.id.action_search).getActionView();
        setUpSearchObservable(searchView);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        subscribeSpecRecycler = (RecyclerView) view.findViewById(R.id.subscribe_spec_recycler);
        // Both layout managers refuse requestChildRectangleOnScreen, so a child that gains focus
        // or asks to be brought on screen does not make the list scroll by itself.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                return false;
            }

            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);


        // The adapter's last flag is passed inverted. A tap with isMore false reaches
        // DoctorSuccessEvent with more true and opens the timetable for that date. A tap with
        // isMore true goes on to the schedule or to the empty-schedule dialog.
        mAdapter = new SubscribeFragmentAdapter(requireContext(), (item, record, position, isMore) -> {
            loadDoctor(item, (DoctorSubscribeRecord) record, !isMore, false);
        });
        // A tap on the record itself only fetches the doctor and opens DoctorInfoFragment, with no
        // date attached.
        mAdapter.setOnItemClickListener((item, position) -> {
            loadDoctor( null, item,false, true);
        });
        trySetupSwipeRefresh(view);
        final View layoutProgress = view.findViewById(R.id.layout_progress);
        final View layoutError = view.findViewById(R.id.layout_error);
        final View layoutEmpty = view.findViewById(R.id.layout_empty);
        final View mainView = view.findViewById(R.id.main_view);
        // Tapping the error layout reloads page 0 through requestDataRefresh.
        layoutError.setOnClickListener(v -> requestDataRefresh(false));
        mViewController = new ViewController(mainView, layoutProgress, layoutError, layoutEmpty);
        mViewController.registerObserver(mAdapter);
        // The header toggles the sheet: any state other than expanded expands it, and the expanded
        // state collapses it.
        view.findViewById(R.id.scroll_header).setOnClickListener(v -> {
            if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });


        bottomSheet = view.findViewById(R.id.bottom_sheet);
        // Stays hidden until a records response with content arrives or a cached list is restored.
        bottomSheet.setVisibility(View.GONE);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        if (mBottomSheetBehavior != null) {
            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }

        final LinearLayoutManager layoutManagerSpec = new LinearLayoutManager(getContext()) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                return false;
            }

            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        };
        subscribeSpecRecycler.setLayoutManager(layoutManagerSpec);
        // Paging is attached to subscribeSpecRecycler, which is the recycler showing mAdapter's
        // records, as set further down.
        subscribeSpecRecycler.addOnScrollListener(new PaginationScrollListener(layoutManagerSpec) {
            @Override
            protected void loadMoreItems() {
                // The flag and the page move before the request. With page 0 loaded, the first
                // scroll asks for offset 1 * 10 = 10, limit 10. Passing bInit false keeps a
                // failure from replacing the list with the error layout.
                isLoading = true;
                currentPage += 1;
                loadData(currentPage * countInPage, countInPage, false);

            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }


            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        mAdapterSpec = new SubscribeSpecialtiesAdapter(requireContext());
        // Choosing a profile resets the activity's filter to a new SubscribeFilter before it opens
        // the doctor list for that profile.
        mAdapterSpec.setOnItemClickListener((item, position) -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof SubscribeActivity) {
                ((SubscribeActivity) activity).setFilter(new SubscribeFilter());
            }
            getBaseActivity().showView(SubscribeDoctorFragment.newInstance(
                    mPerson,item), item);
        });
        // Restores the lists cached on the activity, so returning to this fragment shows them
        // without a new request.
        final FragmentActivity activity = getActivity();
        if (activity instanceof SubscribeActivity) {
            SubscribeActivity subscribeActivity = (SubscribeActivity) activity;
            mAdapter.setData(subscribeActivity.getPrevList());
            mAdapterSpec.setData(subscribeActivity.getProfiles());
        }


        // The profile adapter goes into mRecyclerView and the records adapter into
        // subscribeSpecRecycler.
        mRecyclerView.setAdapter(mAdapterSpec);
        subscribeSpecRecycler.setAdapter(mAdapter);
        // Pull to refresh is disabled on this screen.
        mSwipeRefreshLayout.setEnabled(false);

        // Without a person there are no records of a person to load; the profiles below still do.
        if (mPerson == null) {
            mViewController.showDefault();
        } else if (mAdapter.getItemCount() == 0) {
            // The first load passes bInit true, so if it fails the full error layout is shown.
            mViewController.showProgressWithCount();
            loadData(currentPage * countInPage, countInPage, true);
        } else {
            bottomSheet.setVisibility(View.VISIBLE);
        }

        // Profiles load whether or not there is a person or a record list.
        if (mAdapterSpec.getItemCount() == 0) {
            fetchData();
        }


        return view;
    }

    /**
     * Loads all schedule profiles and sorts them so that equal wide values sit together, then
     * posts success or error. Unlike a record failure, a failure here shows the error layout.
     */
    private void fetchData() {
        mViewController.showProgressWithCount();
        disposables.add(repository.getScheduleProfiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof ScheduleProfilesResponse) {
                        ScheduleProfilesResponse profileResponse = (ScheduleProfilesResponse) result;
                        if (((ScheduleProfilesResponse) result).isNoError()) {
                            sort(profileResponse.getData());
                            mBus.post(new SubscribeProfilesSuccessEvent(profileResponse));
                        } else {
                            mBus.post(new SubscribeProfilesErrorEvent());
                        }

                    } else if (result instanceof ErrorParams) {
                        mBus.post(new NetworkErrorHandler.ErrorEvent((ErrorParams) result, getmFragmentId()));
                        mBus.post(new SubscribeProfilesErrorEvent());
                    }
                }, Ln::e)
        );

    }

    /**
     * Maps wide values 0, 1 and 2 to their header texts. Any other value falls back to the wide-0
     * text; for example, wide 5 gets mWideSpecialtyText.
     */
    private String getProfileName(Profile profile) {
        switch (profile.getWide()) {
            case 0:
                return mWideSpecialtyText;
            case 1:
                return mNarrowSpecialtyText;
            case 2:
                return mDispSpecialtyText;
        }
        return mWideSpecialtyText;
    }

    /**
     * Fetches one page of records for mPerson, filtered by the current search text once the menu
     * exists. bInit only travels inside the posted events, where the error handler uses it to
     * decide whether the error layout replaces the screen.
     */
    private void loadData(long offset, long limit, boolean bInit) {
        disposables.add(repository.getDoctorSubscribeRecords(
                mPerson.getPersonId(), searchView != null ? searchView.getQuery().toString() : null, offset, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof DoctorSubscribeRecordsResponse) {
                        DoctorSubscribeRecordsResponse response = ((DoctorSubscribeRecordsResponse) result);
                        if (response.isNoError()) {
                            mBus.post(new SubscribeSuccessEvent(response, bInit));
                        } else {
                            mBus.post(new SubscribeErrorEvent(bInit));
                        }
                    } else if (result instanceof ErrorParams) {
                        // The network error goes to the shared handler with this fragment's id. A
                        // SubscribeErrorEvent follows, so the paging state is rolled back as well.
                        mBus.post(new NetworkErrorHandler.ErrorEvent((ErrorParams) result, getmFragmentId()));
                        mBus.post(new SubscribeErrorEvent(bInit));
                    }
                }, Ln::e));
    }


    /**
     * Fetches the doctor behind a record by its MedStaffFact_id and passes the date item and both
     * flags on in DoctorSuccessEvent, where they choose the next screen. item is null for
     * info-only taps.
     */
    private void loadDoctor(FirstFreeDates item, DoctorSubscribeRecord position, boolean isNext, boolean isInfoOnly) {
        mViewController.showProgressWithCount();
        disposables.add(repository.getDoctor(position.getMedStaffFact_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof GetDoctorResponse) {
                        GetDoctorResponse response = ((GetDoctorResponse) result);
                        mBus.post(new DoctorSuccessEvent(response, position, item, isNext, isInfoOnly));
                    } else if (result instanceof ErrorParams) {
                        mBus.post(new NetworkErrorHandler.ErrorEvent((ErrorParams) result, getmFragmentId()));
                        mBus.post(new DoctorErrorEvent());
                    }
                }, Ln::e));
    }

    /**
     * Second step of a date tap: loads the timetable entry for the chosen date's TimeTableGraf_id
     * and carries the date, the record and the doctor on to TagItemResponseSuccessEvent.
     */
    private void showRecordFragment(FirstFreeDates item, DoctorSubscribeRecord data, Doctor doctor) {
        mViewController.showProgressWithCount();
        disposables.add(repository.getTimetableInfo(item.getTimeTableGraf_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof TagItemResponse) {
                        TagItemResponse response = ((TagItemResponse) result);
                        mBus.post(new TagItemResponseSuccessEvent(response, item, data, doctor));
                    } else if (result instanceof ErrorParams) {
                        mBus.post(new NetworkErrorHandler.ErrorEvent((ErrorParams) result, getmFragmentId()));
                        mBus.post(new TagItemResponseErrorEvent());
                    }
                }, Ln::e));
    }

    /**
     * Returns true for every item, so each menu selection counts as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop; outside that window none of the handlers below run.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    public void onEventMainThread(SubscribeErrorEvent event) {
        // Errors from paging, refresh and search keep the current list on screen. A failed
        // further page is requested again on the next scroll.
        if (event.isbInit()) {
            mViewController.showErrorWithCount();
        } else if (isLoading) {
            currentPage -= 1;
            isLoading = false;
            mAdapter.removeLoading();
        }
    }

    public void onEventMainThread(DoctorErrorEvent event) {
        // Removes the progress view left by the doctor request and tells the user that the
        // doctor's details could not be loaded.
        mViewController.showDefaultWithCount();
        Toast.makeText(requireContext(), "Не удалось загрузить информацию о докторе. Попробуйте позднее.", Toast.LENGTH_LONG).show();
    }

    /**
     * Decides where a chosen date leads, after putting the doctor in the progress storage. An
     * empty tag item leads nowhere further. An inactive tag shows the record's status message
     * instead of booking.
     */
    public void onEventMainThread(TagItemResponseSuccessEvent event) {
        TagItem item = event.getResult().getData();
        DoctorSubscribeRecord doctorData = event.getDoctorData();
        mStorage.setDoctor(event.getDoctor());
        if (!item.isEmpty()) {
            TimeRecord record = item.getRecord();
            TimeRecordTag tag = item.getTag();
            if (!tag.isActiveRecord()) {
                showStatusMsg(record);
                mViewController.showDefaultWithCount();
                return;
            }
            // In builds without IS_KAZ_VERSION, the doctor's room is looked up first when the
            // record has a nonzero MedStaffFact_id. With id 0 the room is set to an empty string
            // and RecordFragment opens directly.
            if (!BuildConfig.IS_KAZ_VERSION) {
                if (doctorData.getMedStaffFact_id() != 0) {
                    mViewController.showProgressWithCount();
                    disposables.add(repository.getDoctorRoom(doctorData.getMedStaffFact_id(), tag.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result instanceof DoctorRoomResponse) {
                                    DoctorRoomResponse response = ((DoctorRoomResponse) result);
                                    mBus.post(new DoctorRoomSuccessEvent(response, item, doctorData, event.getDoctor()));
                                } else if (result instanceof ErrorParams) {
                                    mBus.post(new NetworkErrorHandler.ErrorEvent((ErrorParams) result, getmFragmentId()));
                                    mBus.post(new DoctorRoomErrorEvent(item));
                                }
                            }, Ln::e));
                } else {
                    item.setRoom("");
                    getBaseActivity().showView(RecordFragment.newInstance(), item);
                }
            } else {
                // IS_KAZ_VERSION builds skip the room lookup. Without a person, a logged-in user
                // picks one in RecordChoosePersonDialog, and anyone else gets the not-authorized
                // dialog.
                if (mPerson == null) {
                    if (mSessionManager.isLogin()) {
                        RecordChoosePersonDialog.newInstance(item)
                                .show(getFragmentManager(), RecordChoosePersonDialog.TAG);
                    } else {
                        RecordNotAuthDialogFragment
                                .newInstance()
                                .show(getFragmentManager(), "RecordNotAuthDialogFragment");
                    }
                    mViewController.showDefaultWithCount();
                    return;
                }
                getBaseActivity().showView(RecordFragment.newInstance(), item);
            }
        }
        mViewController.showDefaultWithCount();
    }

    /**
     * Nothing is shown for a null record, and an empty status message falls back to
     * schedule_event_busy_ext.
     */
    private void showStatusMsg(TimeRecord record) {
        if (record != null) {
            String statusMsg = record.getStatusMsg();
            MessageDialogFragment
                    .newInstance(!Strings.isEmpty(statusMsg) ? statusMsg : getString(R.string.schedule_event_busy_ext))
                    .show(getFragmentManager(), "MessageDialogFragment");
        }
    }


    /**
     * Handles every records page, whether it comes from the first load, a scroll, a refresh or a
     * search. stopRefreshing runs first, so a pull refresh clears the old list before the new page
     * is added.
     */
    public void onEventMainThread(SubscribeSuccessEvent event) {

        stopRefreshing();

        List<DoctorSubscribeRecord> list = event.getResult().getData();
        // A null or empty page with nothing shown yet means the person has no records. The empty
        // state shows, the sheet stays hidden and the refresh layout gets a bottom margin of 68
        // pixels.
        if ((list == null && mAdapter.getItemCount() == 0) || (list != null && list.size() == 0 && mAdapter.getItemCount() == 0)) {
            mViewController.showDefault();
            if (mSwipeRefreshLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams()).setMargins(0, 0, 0, 68);
                mSwipeRefreshLayout.requestLayout();
            }
            return;
        } else {
            bottomSheet.setVisibility(View.VISIBLE);
            // An empty page after earlier ones removes the loading footer and clears isLoading,
            // leaving the list as it was.
            if (list == null || list.size() == 0) {
                mAdapter.removeLoading();
                isLoading = false;
                mViewController.showDefault();
                return;
            }
        }

        // Each record with dates gets a trailing FirstFreeDates(true) entry, and a null date list
        // becomes a list holding only that entry. An empty list is left empty. So [d1, d2] becomes
        // [d1, d2, entry], and null becomes [entry].
        for (DoctorSubscribeRecord record : list) {
            if (record.getFirstFreeDates() != null && record.getFirstFreeDates().size() > 0) {
                record.getFirstFreeDates().add(new FirstFreeDates(true));
            } else if (record.getFirstFreeDates() == null) {
                record.setFirstFreeDates(new ArrayList<>());
                record.getFirstFreeDates().add(new FirstFreeDates(true));
            }
        }
        // The old loading footer is removed before appending, so it never sits between two pages.
        mAdapter.removeLoading();
        mAdapter.addAll(list);

        // Long == int unboxes and compares the numbers. A page of 10 is full and adds a loading
        // footer for the next scroll; a page of 7 ends the list, and isLastPage stops further
        // requests.
        if (countInPage == list.size()) {
            mAdapter.addLoading();
        } else {
            isLastPage = true;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof SubscribeActivity) {
            SubscribeActivity subscribeActivity = (SubscribeActivity) activity;
            // The whole adapter list is cached on the activity for onCreateViewInner to restore.
            subscribeActivity.setPrevList(mAdapter.getData());
        }
        isLoading = false;
        mViewController.showDefaultWithCount();
    }

    public void onEventMainThread(SubscribeProfilesErrorEvent event) {
        // A profiles failure replaces the screen with the error layout, unlike record paging
        // errors.
        mViewController.showError();
    }

    /**
     * Inserts a header profile at the start and wherever the wide value changes between
     * neighbours. For wides [0, 0, 1, 2] the rows are H0, p0, p1, H1, p2, H2, p3. Since fetchData
     * sorted by wide, each wide value forms one run with one header. An empty list yields no rows.
     */
    public void onEventMainThread(SubscribeProfilesSuccessEvent event) {
        final List<Profile> list = event.getResult().getData();
        mProfileList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            Profile currentItem = list.get(i);
            Profile nextItem = null;
            if (i + 1 < list.size()) {
                nextItem = list.get(i + 1);
            }
            if (i == 0) {
                mProfileList.add(new Profile(true, getProfileName(currentItem)));
                mProfileList.add(currentItem);
                if (currentItem != null && nextItem != null && currentItem.getWide() != nextItem.getWide()) {
                    mProfileList.add(new Profile(true, getProfileName(nextItem)));
                }
            } else {
                if (currentItem != null && nextItem != null && currentItem.getWide() != nextItem.getWide()) {
                    mProfileList.add(currentItem);
                    mProfileList.add(new Profile(true, getProfileName(nextItem)));
                } else {
                    mProfileList.add(currentItem);
                }
            }
        }
        // The grouped list is cached on the activity so that a recreated view skips fetchData.
        FragmentActivity activity = getActivity();
        if (activity instanceof SubscribeActivity) {
            ((SubscribeActivity) activity).setProfiles(mProfileList);
        }
        mAdapterSpec.setData(mProfileList);
        mViewController.showDefaultWithCount();
    }

    /**
     * Fills the progress storage with a profile, a unit, the doctor and the person, built from the
     * doctor and the tapped record. It clears any paid service and service before choosing the
     * next screen.
     */
    public void onEventMainThread(DoctorSuccessEvent event) {
        Doctor doctor = event.getResult().getData();
        DoctorSubscribeRecord doctorSubscribe = event.getDoctorSubscribeRecord();
        Profile profile = new Profile();
        profile.setId(doctor.getProfile_id());
        profile.setName(doctorSubscribe.getProfileSpec_Name());

        Long personId = mPerson.getPersonId();
        Long unitId = doctor.getUnitId();
        SubUnit subUnit = new SubUnit();
        subUnit.setId(unitId);
        subUnit.setLpuNick(doctor.getLpuNick());
        subUnit.setName(doctor.getUnitName());
        UnitItem unit = new UnitItem(null, subUnit);
        mStorage.setUnit(unit);
        mStorage.setPaidService(null);
        mStorage.setService(null);
        mStorage.setDoctor(doctor);
        mStorage.setProfile(profile);
        mStorage.setPerson(mPerson);

        // Order matters: an info-only tap wins over the date flag, then a date tap goes on to the
        // timetable, and only a plain tap checks the doctor's active-record flag.
        if (event.isDoctorInfo()) {
            getBaseActivity().showView(
                    DoctorInfoFragment.newInstance(personId, doctor.getProfile_id(), doctor.getUnitId(),
                            doctor.getId(), null), true);
            mViewController.showDefaultWithCount();
            return;
        }
        if (event.isMore()) {
            showRecordFragment(event.getFirstFreeDates(), event.getDoctorSubscribeRecord(), event.getResult().getData());
            mViewController.showDefaultWithCount();
            return;
        }

        // An active doctor opens ScheduleFragment; otherwise ScheduleEmptyDialogFragment is shown
        // for the doctor.
        if (doctor.isActiveRecord()) {
            getBaseActivity().showView(ScheduleFragment.newInstance(mPerson, profile,
                    doctorSubscribe, doctor, doctorSubscribe.getMedPersonal_FullName(), profile.getSpecId()), doctorSubscribe);
        } else {
            ScheduleEmptyDialogFragment
                    .newInstance(doctor)
                    .show(getFragmentManager(), "ScheduleEmptyDialogFragment");

        }
        mViewController.showDefaultWithCount();
    }

    /**
     * Puts the fetched room on the tag item, then books. Without a person, the choose-person or
     * not-authorized dialog appears; with a person, SubscribeResultFragment opens.
     */
    public void onEventMainThread(DoctorRoomSuccessEvent event) {
        final TagItem item = event.getItem();
        item.setRoom(event.getResult().getData().getRoom());
        if (mPerson == null) {
            if (mSessionManager.isLogin()) {
                RecordChoosePersonDialog.newInstance(event.getItem()).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
            return;
        }
        getBaseActivity().showView(SubscribeResultFragment.newInstance(item, event.getDoctor(), event.getDoctorData(), mPerson), mPerson);
        mViewController.showDefaultWithCount();
    }

    /**
     * When the room lookup fails the booking goes on without a room. It uses the same person
     * check, then opens RecordFragment with an item whose room was never set.
     */
    public void onEventMainThread(DoctorRoomErrorEvent event) {
        if (mPerson == null) {
            if (mSessionManager.isLogin()) {
                RecordChoosePersonDialog.newInstance(event.getItem()).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
            return;
        }
        getBaseActivity().showView(RecordFragment.newInstance(), event.getItem());
        mViewController.showDefaultWithCount();
    }

    /**
     * Removes the progress view left by the timetable request and tells the user that the record
     * details could not be loaded.
     */
    public void onEventMainThread(TagItemResponseErrorEvent event) {
        mViewController.showDefaultWithCount();
        Toast.makeText(requireContext(), "Не удалось загрузить информацию о записи доктора. Попробуйте позднее.", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void requestDataRefresh(boolean fromPull) {
        currentPage = PAGE_START;
        loadData(currentPage * countInPage, countInPage, false);
    }

    /**
     * Collections.sort is stable, so the second sort, by the wide comparator, sets the final
     * order. Items that comparator ties keep the order from the name sort.
     */
    private void sort(List<Profile> list) {
        Collections.sort(list, SpecialtiesFragment.PROFILE_NAME_COMPARATOR);
        Collections.sort(list, SpecialtiesFragment.PROFILE_WIDE_COMPARATOR);
    }

    /**
     * Acts only while the swipe layout shows refreshing. It ends the spinner and resets the paging
     * and the list so that the incoming page starts fresh.
     */
    private void stopRefreshing() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            currentPage = PAGE_START;
            isLastPage = false;
            mAdapter.removeAll();
        }
    }

    /**
     * Failure of a records request. bInit true marks the first load, whose failure shows the error
     * layout.
     */
    public static class SubscribeErrorEvent {
        boolean bInit;

        public SubscribeErrorEvent(boolean bInit) {
            this.bInit = bInit;
        }

        public boolean isbInit() {
            return bInit;
        }
    }


    /**
     * A page of records; carries the same bInit flag as the error event.
     */
    public static class SubscribeSuccessEvent extends ResponseBaseEvent<DoctorSubscribeRecordsResponse> {
        boolean bInit;

        public SubscribeSuccessEvent(DoctorSubscribeRecordsResponse result, boolean bInit) {
            super(result);
            this.bInit = bInit;
        }

        public boolean isbInit() {
            return bInit;
        }
    }

    /**
     * Doctor details together with the tapped record and the chosen date (null for info taps).
     * more is true for a date tap, whose next step is the timetable. doctorInfo opens
     * DoctorInfoFragment.
     */
    public static class DoctorSuccessEvent extends ResponseBaseEvent<GetDoctorResponse> {
        DoctorSubscribeRecord doctorSubscribeRecord;
        FirstFreeDates firstFreeDates;
        boolean more;
        boolean doctorInfo;

        public DoctorSuccessEvent(GetDoctorResponse result, DoctorSubscribeRecord doctorSubscribeRecord, FirstFreeDates firstFreeDates, boolean more, boolean isInfo) {
            super(result);
            this.doctorSubscribeRecord = doctorSubscribeRecord;
            this.firstFreeDates = firstFreeDates;
            this.more = more;
            this.doctorInfo = isInfo;
        }

        public DoctorSubscribeRecord getDoctorSubscribeRecord() {
            return doctorSubscribeRecord;
        }

        public FirstFreeDates getFirstFreeDates() {
            return firstFreeDates;
        }

        public boolean isDoctorInfo() {
            return doctorInfo;
        }

        public boolean isMore() {
            return more;
        }
    }

    /**
     * Carries the timetable entry along with the results from loadDoctor, so the handler can store
     * the doctor and request the room without fetching it again.
     */
    public static class TagItemResponseSuccessEvent extends ResponseBaseEvent<TagItemResponse> {
        FirstFreeDates item;
        DoctorSubscribeRecord doctorData;
        Doctor doctor;

        public TagItemResponseSuccessEvent(TagItemResponse result, FirstFreeDates item, DoctorSubscribeRecord doctorData, Doctor doctor) {
            super(result);
            this.doctorData = doctorData;
            this.item = item;
            this.doctor = doctor;
        }

        public Doctor getDoctor() {
            return doctor;
        }

        public DoctorSubscribeRecord getDoctorData() {
            return doctorData;
        }

        public FirstFreeDates getItem() {
            return item;
        }
    }

    /**
     * Carries no data; its type alone selects the handler.
     */
    public static class SubscribeProfilesErrorEvent {
    }

    public static class DoctorErrorEvent {
    }

    public static class SubscribeProfilesSuccessEvent extends ResponseBaseEvent<ScheduleProfilesResponse> {
        public SubscribeProfilesSuccessEvent(ScheduleProfilesResponse result) {
            super(result);
        }
    }

    /**
     * Room lookup result, with the tag item that receives the room and the doctor data for
     * SubscribeResultFragment.
     */
    public static class DoctorRoomSuccessEvent {
        private final DoctorRoomResponse result;
        private final TagItem item;
        private final DoctorSubscribeRecord doctorData;
        private final Doctor doctor;

        public DoctorRoomSuccessEvent(DoctorRoomResponse result, TagItem item, DoctorSubscribeRecord doctorData, Doctor doctor) {
            this.result = result;
            this.item = item;
            this.doctorData = doctorData;
            this.doctor = doctor;
        }

        public Doctor getDoctor() {
            return doctor;
        }

        public DoctorSubscribeRecord getDoctorData() {
            return doctorData;
        }

        public TagItem getItem() {
            return item;
        }

        public DoctorRoomResponse getResult() {
            return result;
        }
    }

    /**
     * Keeps the tag item so that the booking can go on without a room after a failed lookup.
     */
    public static class DoctorRoomErrorEvent {

        private final TagItem item;

        public DoctorRoomErrorEvent(TagItem item) {
            this.item = item;
        }

        public TagItem getItem() {
            return item;
        }
    }

    public static class TagItemResponseErrorEvent {
    }
}
