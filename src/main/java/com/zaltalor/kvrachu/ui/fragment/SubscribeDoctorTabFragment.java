/*
 * Shows a paged list of doctors for one person and profile, in either paid or free mode, and
 * handles the steps from tapping a doctor or slot to the next screen. Each network call runs on an
 * io thread. Its result is wrapped in a paid or free event class and posted on mBus, and the
 * matching onEventMainThread handler updates the list or opens a screen; handlers are registered
 * only between onStart and onStop. Paging state (currentPage, isLastPage, isLoading) is shared by
 * the scroll listener, the filter and refresh triggers, and refreshData, which appends pages and
 * inserts header rows. Filter values come from the host SubscribeActivity, and the chosen doctor
 * is written to a ProgressStorage before the list is left.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.DoctorSubscribe;
import com.zaltalor.kvrachu.model.DoctorSubscribeBase;
import com.zaltalor.kvrachu.model.FirstFreeDates;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.SubscribeFastFilterItem;
import com.zaltalor.kvrachu.model.SubscribeFilter;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.model.TimeRecord;
import com.zaltalor.kvrachu.model.TimeRecordTag;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.DoctorRoomResponse;
import com.zaltalor.kvrachu.server.model.DoctorsSubscribeResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetDoctorResponse;
import com.zaltalor.kvrachu.server.model.TagItemResponse;
import com.zaltalor.kvrachu.ui.activities.SubscribeActivity;
import com.zaltalor.kvrachu.ui.adapter.SubscribeDoctorTabFilterAdapter;
import com.zaltalor.kvrachu.ui.adapter.SubscribeDoctorTabFragmentAdapter;
import com.zaltalor.kvrachu.ui.dialog.MessageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.PaginationScrollListener;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Paid and free tabs are separate instances of this fragment and can receive the same bus events.
 * Most handlers therefore check both the fragment's own isPaid and the event's flag before acting.
 */
public class SubscribeDoctorTabFragment extends BaseFragment {

    private static final String TAG = SubscribeDoctorTabFragment.class.getSimpleName();
    /**
     * Bundle keys: ARG_ID1 holds the person, ARG_ID2 the profile, ARG_ID3 the paid flag and
     * ARG_ID4 the enabled flag. newInstance writes them and onCreate reads them back.
     */
    private static final String ARG_ID1 = "ARG_ID1";
    private static final String ARG_ID2 = "ARG_ID2";
    private static final String ARG_ID3 = "ARG_ID3";
    private static final String ARG_ID4 = "ARG_ID4";

    public static final int PAGE_START = 0;
    /**
     * Zero-based index of the last requested page. Each request skips currentPage * countInPage
     * records, so page 2 skips 20 and asks for 10.
     */
    private Long currentPage = 0L;
    /**
     * Set by refreshData when a page comes back shorter than countInPage. The scroll listener
     * stops asking for more while it is true, and every reload path resets it to false.
     */
    private boolean isLastPage = false;
    private Long totalPage = 11L;
    private Long countInPage = 10L;// это как сервер хочет
    /**
     * True from the moment the scroll listener asks for another page until refreshData handles the
     * answer, so scrolling cannot start overlapping requests.
     */
    private boolean isLoading = false;

    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected Repository repository;

    private RecyclerView mRecyclerView;
    private RecyclerView mFastFilterRecyclerView;
    private SubscribeDoctorTabFragmentAdapter mAdapter;
    private ViewController mViewController;
    View mRoot;
    /**
     * Reference to the adapter's data list, taken at the end of each refreshData.
     */
    List<DoctorSubscribe> data;
    private PersonCard mPerson;
    Profile mProfile;
    /**
     * When false, loadData returns at once, so the tab stays on its progress view and never
     * queries.
     */
    boolean isEnable = false;
    /**
     * Chooses paid or free mode for requests and for the events this instance accepts; it is fixed
     * from the arguments in onCreate.
     */
    boolean isPaid = false;

    private ProgressStorage mStorage;
    SubscribeDoctorTabFilterAdapter mFilterAdapter;

    /**
     * Requests one page of doctors, where skip is the record offset and limit the page size.
     * Results are not applied here: they are posted as SchedulePaidRecords events and applied by
     * the handler for the matching mode. Once isEnable is true, mProfile and the host's filter
     * must be present, because both are dereferenced.
     */
    private void loadData(Long skip, Long limit) {

        if (!isEnable)
            return;

        // The paid flag travels as 1 or 0, both to the server and in the posted event, where
        // isPaid() compares it with 1.
        Long isPaid = this.isPaid ? 1L : 0L;
        Long firstFilterType = mProfile.getId();

        Long showChild = getFastFilter().isChildDoctor();
        Long pol = getFastFilter().getActiveSex();
        // In paid mode the time is fixed to "any" and the cost range comes from the filter. In
        // free mode no cost bounds are sent and the time comes from the filter.
        String time = this.isPaid ? "any" : getFastFilter().getActiveTime();
        Long minCost = this.isPaid ? getFastFilter().getMinCost() : null;
        Long maxCost = this.isPaid ? getFastFilter().getMaxCost() : null;
        List<SubscribeFastFilterItem> list = getFastFilter().getSelectedFastFilter(this.isPaid);
        String sorting = "";
        // Joins the ids of selected items with commas. For example, ids 5 and 7 at positions 0 and
        // 2 of a three-item list give "5," and then "5,7".
        for (int i = 0; i < list.size(); i++) {
            SubscribeFastFilterItem item = list.get(i);
            if (item.isSelected())
                sorting += i != (list.size() - 1) ? item.getId() + "," : item.getId();
        }
        // With nothing selected, the server is asked to sort by "timetable".
        sorting = TextUtils.isEmpty(sorting) ? "timetable" : sorting;

        Boolean search = null;


        disposables.add(repository.getDoctors(mPerson.getPersonId(), isPaid, firstFilterType, showChild, pol, time, minCost, maxCost, sorting, skip, limit, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The repository emits either the response or ErrorParams. A response with its
                    // error flag set and a network error both end in the error event for the
                    // current mode. Network errors also go to NetworkErrorHandler, tagged with
                    // this fragment's id.
                    if (result instanceof DoctorsSubscribeResponse) {
                        DoctorsSubscribeResponse response = (DoctorsSubscribeResponse) result;
                        if (response.isNoError()) {
                            mBus.post(isPaid == 1 ? new SchedulePaidRecordsSuccessEvent(response, isPaid) :
                                    new SchedulePaidRecordsFreeSuccessEvent(response, isPaid));
                        } else {
                            mBus.post(isPaid == 1 ? new SchedulePaidRecordsErrorEvent() :
                                    new SchedulePaidRecordsFreeErrorEvent());
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams params = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                        mBus.post(isPaid == 1 ? new SchedulePaidRecordsErrorEvent() :
                                new SchedulePaidRecordsFreeErrorEvent());
                    }
                }, Ln::e));
    }

    /**
     * Fetches full doctor data for a list row. item is the tapped slot, or null for the info tap.
     * isMore and isDoctorInfo ride along in the event so doctorSuccess can choose the next screen.
     * Progress is shown here and later replaced by doctorSuccess or by the DoctorErrorEvent
     * handler.
     */
    private void loadDoctor(FirstFreeDates item, DoctorSubscribe doctorSubscribeRecord,
                            boolean isMore, boolean isDoctorInfo) {

        Long isPaid = this.isPaid ? 1L : 0L;
        mViewController.showProgressWithCount();

        disposables.add(repository.getDoctor(doctorSubscribeRecord.getMedStaffFact_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof GetDoctorResponse) {
                        GetDoctorResponse response = (GetDoctorResponse) result;
                        mBus.post(isPaid == 1 ? new DoctorSuccessEvent(response, doctorSubscribeRecord,
                                item, isMore, isDoctorInfo, isPaid) :
                                new DoctorFreeSuccessEvent(response, doctorSubscribeRecord, item, isMore,
                                        isDoctorInfo, isPaid));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams params = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                        mBus.post(new DoctorErrorEvent());
                    }
                }, Ln::e));// запрос доктора
    }


    /**
     * Person and profile are stored only when non-null, so onCreate reads null for a missing one.
     * The two flags are always stored.
     */
    public static SubscribeDoctorTabFragment newInstance(PersonCard person, Profile profile, boolean EnablePayServices, boolean isEnable) {

        SubscribeDoctorTabFragment fragment = new SubscribeDoctorTabFragment();
        Bundle args = new Bundle();
        if (person != null)
            args.putSerializable(ARG_ID1, person);
        if (profile != null)
            args.putSerializable(ARG_ID2, profile);
        args.putBoolean(ARG_ID3, EnablePayServices);
        args.putBoolean(ARG_ID4, isEnable);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Applies one server page to the adapter. It changes dataList in place: it rewrites each
     * record's slot list, inserts header rows, appends everything, and decides from the page size
     * whether another page exists.
     */
    private void refreshData(List<DoctorSubscribe> dataList) {
        // Must run first: after a swipe refresh it clears the adapter and the paging state, so the
        // empty checks and the top-row check below see the cleared list.
        stopRefreshing();
        if (getFastFilter() != null) {
            // Clearing the dirty flag here keeps onCreateViewInner from loading again when the
            // view is shown once more.
            getFastFilter().setDirty(false);
        }
        // The empty view appears only when the page brought nothing and the adapter holds no rows;
        // a null list counts as empty.
        if ((dataList == null && mAdapter.getItemCount() == 0) || (dataList != null && dataList.size() == 0 && mAdapter.getItemCount() == 0)) {
            mViewController.showEmptyWithCount();
            return;
        }
        // Nothing new arrived but rows are already shown, so the loading row is removed and the
        // list stays as it is.
        if (dataList == null || dataList.size() == 0) {
            mAdapter.removeLoading();
            isLoading = false;
            mViewController.showDefaultWithCount();
            return;
        }


        // A record that accepts requests gets a new list with a single request entry. A non-empty
        // slot list gets one extra FirstFreeDates(true) appended. A null list becomes a list
        // holding only that entry. An empty non-null list is left as is.
        for (DoctorSubscribe doctorRecord : dataList) {
            if (doctorRecord.isCanMakeRequest()) {
                doctorRecord.setFirstFreeDates(new ArrayList<FirstFreeDates>());
                doctorRecord.getFirstFreeDates().add(new FirstFreeDates("Записаться на прием", true));
            } else if (doctorRecord.getFirstFreeDates() != null && doctorRecord.getFirstFreeDates().size() > 0)
                doctorRecord.getFirstFreeDates().add(new FirstFreeDates(true));
            else if (doctorRecord.getFirstFreeDates() == null) {
                doctorRecord.setFirstFreeDates(new ArrayList<FirstFreeDates>());
                doctorRecord.getFirstFreeDates().add(new FirstFreeDates(true));
            }
        }

        // Counts the header rows added to this page, so the size check below measures only
        // doctors.
        int header = 0;

        // The attached-clinic header is added only when the first record belongs to the attached
        // clinic.
        if (dataList.size() > 0 && dataList.get(0).getAttachedDoctor()) {
            DoctorSubscribe d = new DoctorSubscribe("ПОЛИКЛИНИКА ПРИКРЕПЛЕНИЯ", false, true);
            d.setAttachedDoctor(true);
            dataList.add(0, d);
            header++;
        }

        // a section header goes between attached and other clinics
        for (int i = 0; i < dataList.size(); ) {
            DoctorSubscribe doctor1 = dataList.get(i);
            i++;
            if (i < dataList.size()) {
                DoctorSubscribe doctor2 = dataList.get(i);
                // Compares each record with the one after it. A change in getAttachedDoctor marks
                // the boundary, and the other-clinics header is inserted there.
                if (doctor1.getAttachedDoctor() != doctor2.getAttachedDoctor()) {
                    dataList.add(i, new DoctorSubscribe("ДРУГИЕ ПОЛИКЛИНИКИ", false, true));
                    header++;
                }
            }
        }

        // Only the first page, when the adapter is still empty, gets a leading row built with
        // DoctorSubscribe(false, true); that row is also counted as a header.
        if (mAdapter.getItemCount() == 0) {
            header++;
            dataList.add(0, new DoctorSubscribe(false, true));
        }

        mAdapter.removeLoading();

        mAdapter.addAll(dataList);
        // Example: a first page of 10 doctors to which three headers were added (attached, other
        // clinics, top row) gives 13 - 3 = 10, which equals countInPage, so a loading row is
        // appended for the next page. A page of 7 doctors sets isLastPage instead.
        if (countInPage == (dataList.size() - header)) {
            mAdapter.addLoading();
        } else {
            isLastPage = true;
        }

        data = mAdapter.getData();
        isLoading = false;
        mViewController.showDefaultWithCount();
    }

    private void showDoctorInfoPagerFragment(Long idP, Long profileId, Long unitId, Long medStaffFactId) {
        getBaseActivity().showView(DoctorInfoFragment.newInstance(idP, profileId, unitId, medStaffFactId, null),
                mPerson);
    }

    /**
     * Opens the record screen directly with the doctor, the list record and a tag item.
     * doctorSuccess passes null for the tag when the record accepts requests.
     */
    private void showRecordFragment(Doctor doctor, DoctorSubscribeBase doctorSubscribeRecord, TagItem tagItem) {
        getBaseActivity().showView(SubscribeResultFragment.newInstance(tagItem, doctor, doctorSubscribeRecord, mPerson),
                mPerson);
    }

    /**
     * This overload opens nothing itself. It requests timetable details for the tapped slot and
     * posts a TagItem event for the current mode. tagResponse then chooses between a status
     * message, a room lookup and the record screen.
     */
    private void showRecordFragment(FirstFreeDates item, DoctorSubscribe doctorSubscribeRecord, Doctor doctor) {

        Long isPaid = this.isPaid ? 1L : 0L;
        mViewController.showProgressWithCount();
        disposables.add(repository.getTimetableInfo(item.getTimeTableGraf_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof TagItemResponse) {
                        TagItemResponse response = (TagItemResponse) result;
                        mBus.post(isPaid == 1 ? new TagItemResponseSuccessEvent(response, item, doctorSubscribeRecord, doctor, isPaid) :
                                new TagItemFreeResponseSuccessEvent(response, item, doctorSubscribeRecord, doctor, isPaid));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams params = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                        mBus.post(new TagItemResponseErrorEvent());
                    }
                }, Ln::e));

    }

    /**
     * Opens the schedule for the chosen doctor. Unlike the other show methods, it passes the list
     * record rather than the person as the second argument to showView.
     */
    private void showScheduleFragment(Long idP, Long unitId, DoctorSubscribe doctorSubscribeRecord, Doctor doctor) {
        getBaseActivity().showView(ScheduleFragment.newInstance(mPerson, mProfile //выбрал лпу
                , doctorSubscribeRecord //выбрал доктора из списка
                , doctor// получил с сервака
                , doctorSubscribeRecord.getMedPersonal_FullName()
                , mProfile.getSpecId()), doctorSubscribeRecord);
    }

    /**
     * A null timeRecord shows nothing. An empty status text falls back to the busy string
     * resource.
     */
    private void showStatusMsg(TimeRecord timeRecord) {
        if (timeRecord != null) {
            String msg = timeRecord.getStatusMsg();
            MessageDialogFragment.newInstance(Strings.isEmpty(msg) ? getString(R.string.schedule_event_busy_ext) : msg)
                    .show(getFragmentManager(), "MessageDialogFragment");
        }
    }

    /**
     * Returns null when the host is not a SubscribeActivity. Of the callers in this class, only
     * refreshData checks for null.
     */
    private SubscribeFilter getFastFilter() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SubscribeActivity) {
            return ((SubscribeActivity) activity).getFilter();
        }
        return null;
    }

    /**
     * Acts only while a swipe refresh indicator is showing. It hides the indicator and resets
     * paging and the adapter, so the refreshed page replaces the list instead of extending it.
     */
    private void stopRefreshing() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            currentPage = 0L;
            isLastPage = false;
            mAdapter.removeAll();
        }
    }

    /**
     * Arguments must have been set by newInstance. Injection runs before mDataStorage is used to
     * obtain the progress storage.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getComponent().inject(this);
        Bundle bundle = getArguments();
        mPerson = (PersonCard) bundle.getSerializable(ARG_ID1);
        mProfile = (Profile) bundle.getSerializable(ARG_ID2);
        isPaid = bundle.getBoolean(ARG_ID3);
        isEnable = bundle.getBoolean(ARG_ID4);

        mStorage = mDataStorage.getProgressStorage(true);
    }

    /**
     * The view tree is built once and kept in mRoot, so later calls return the same root. On those
     * later calls, only a dirty filter triggers a reload from the first page.
     */
    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View progress;
        View error;
        View empty;
        View content;


        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_subscribe_doctor_tab, container, false);

            mRecyclerView = mRoot.findViewById(R.id.recycler_view);

            // Returning false without scrolling stops the list from jumping when a child, such as
            // a focused one, asks to be brought on screen.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                    return false;
                }

                @Override
                public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
                    return false;
                }
            };

            mRecyclerView.setLayoutManager(layoutManager);
            // Slide Click выбор
            mAdapter = new SubscribeDoctorTabFragmentAdapter(requireContext(), (item, doctorSubscribeRecord, position, isMore) ->
                    loadDoctor(item, (DoctorSubscribe) doctorSubscribeRecord, !isMore, false));
            //Click по инфо
            mAdapter.setOnItemClickListener((doctor, unitId) ->
                    loadDoctor(null, doctor, false, true));

            // A slot tap calls loadDoctor with the adapter's isMore inverted and isDoctorInfo
            // false. The info tap passes no slot and isDoctorInfo true, which makes doctorSuccess
            // open the doctor info screen.
            mRecyclerView.setAdapter(mAdapter);

            // The paging listener reads isLastPage and isLoading from this fragment. loadMoreItems
            // marks loading and requests the next page; for example, currentPage goes from 0 to 1,
            // giving skip 10 and limit 10.
            mRecyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
                @Override
                public boolean isLastPage() {
                    return SubscribeDoctorTabFragment.this.isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return SubscribeDoctorTabFragment.this.isLoading;
                }

                @Override
                protected void loadMoreItems() {
                    SubscribeDoctorTabFragment.this.isLoading = true;
                    currentPage++;
                    loadData(currentPage * countInPage, countInPage);
                }
            });

            mFastFilterRecyclerView = mRoot.findViewById(R.id.filter);

            // Gives the horizontal quick-filter strip the same no-scroll behaviour as the main
            // list.
            LinearLayoutManager layoutManagerFastFilter = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                    return false;
                }

                @Override
                public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
                    return false;
                }
            };

            mFastFilterRecyclerView.setLayoutManager(layoutManagerFastFilter);
            // Задал адаптер
            mFilterAdapter = new SubscribeDoctorTabFilterAdapter(requireContext(), getFastFilter().getFastFilter(isPaid));
            // The filter items come from the host's filter for the current mode, so the host must
            // be a SubscribeActivity here too.
            mFastFilterRecyclerView.setAdapter(mFilterAdapter);
            // Each filter tap schedules a reload from page 0 after 200 ms, clearing the shown rows
            // first. loadData reads the filter values when the delayed task runs, not at tap time.
            mFilterAdapter.setOnItemClickListener((data1, position, lastSelect) -> {
                        new Handler().postDelayed(() -> {
                            // Перезагружать данные по новой
                            mViewController.showProgressWithCount();
                            currentPage = 0L;
                            isLastPage = false;
                            mAdapter.removeAll();
                            loadData(currentPage * countInPage, countInPage);
                        }, 200L);
                    }
            );

            trySetupSwipeRefresh(mRoot);


            progress = mRoot.findViewById(R.id.layout_progress);
            error = mRoot.findViewById(R.id.layout_error);
            empty = mRoot.findViewById(R.id.layout_empty);
            content = mRoot.findViewById(R.id.main_view);

            // Tapping the error view reloads from page 0 with the list cleared.
            error.setOnClickListener(v -> requestDataRefresh(false));

            // ViewController switches between content, progress, error and empty views. Progress
            // stays until refreshData or an error handler switches it.
            mViewController = new ViewController(content, progress, error, empty);
            mViewController.showProgressWithCount();

            loadData(currentPage * countInPage, countInPage);
        } else if (getFastFilter().isDirty()) {
            currentPage = 0L;
            isLastPage = false;
            mViewController.showProgressWithCount();
            mRecyclerView.smoothScrollToPosition(0);
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            mAdapter.removeAll();
            loadData(currentPage * countInPage, countInPage);
        }
        return mRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so results that arrive while the fragment is
        // stopped are not applied to it by these handlers.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * With showProgress false, the list is cleared now behind a progress view. With true, the
     * swipe indicator is expected to be showing, and stopRefreshing clears the list when the page
     * arrives.
     */
    @Override
    protected void requestDataRefresh(boolean showProgress) {
        if (!showProgress) {
            mViewController.showProgressWithCount();
            mAdapter.removeAll();
        }
        currentPage = 0L;
        isLastPage = false;
        loadData(currentPage * countInPage, countInPage);
    }

    /**
     * Handles doctor results for both modes, since DoctorSuccessEvent reaches here as a subtype.
     * It saves the selection to storage and then picks the next screen.
     */
    public void doctorSuccess(DoctorFreeSuccessEvent event) {
        Doctor doctor = event.getResult().getData();
        DoctorSubscribe doctorSubscribeRecord = event.getDoctorSubscribeRecord();
        Long idP = mPerson.getPersonId();
        Long unitId = doctor.getUnitId();

        // Builds a unit from the doctor's own unit fields, so storage holds the doctor's clinic.
        // Paid service and service are cleared alongside.
        SubUnit subUnit = new SubUnit();
        subUnit.setId(unitId);
        subUnit.setLpuNick(doctor.getLpuNick());
        subUnit.setName(doctor.getUnitName());
        UnitItem unitItem = new UnitItem(null, subUnit);

        mStorage.setUnit(unitItem);
        mStorage.setPaidService(null);
        mStorage.setService(null);
        mStorage.setDoctor(doctor);
        mStorage.setProfile(mProfile);
        mStorage.setPerson(mPerson);

        // The checks run in this order: info tap, request-only record, tapped slot (isMore),
        // active schedule, otherwise an empty-schedule dialog. Example: a slot tap on a doctor
        // whose record has canMakeRequest true still opens the record screen directly.
        if (event.isDoctorInfo())
            showDoctorInfoPagerFragment(idP, doctor.getProfile_id(), doctor.getUnitId(), doctor.getId());
        else if (doctorSubscribeRecord.isCanMakeRequest())
            showRecordFragment(doctor, doctorSubscribeRecord, null);
        else if (event.isMore())
            showRecordFragment(event.getFirstFreeDates(), event.getDoctorSubscribeRecord(), event.getResult().getData());
        else if (doctor.isActiveRecord())
            showScheduleFragment(idP, unitId, doctorSubscribeRecord, doctor);
        else
            ScheduleEmptyDialogFragment.newInstance(doctor).show(getFragmentManager(), "ScheduleEmptyDialogFragment");
        mViewController.showDefaultWithCount();
    }

    /**
     * Carries no paid flag, so every registered instance shows its error view.
     */
    public void onEventMainThread(DoctorErrorEvent event) {
        mViewController.showErrorWithCount(); //получение ошибки для доктора
    }

    /**
     * Checks both the instance's mode and the event's flag. Because the paid event classes extend
     * the free ones, this also rejects paid events if the bus delivers events to supertype
     * handlers.
     */
    public void onEventMainThread(DoctorFreeRoomSuccessEvent event) {
        if (isPaid || event.isPaid())
            return;
        doctorRoomSuccessEvent(event);
    }

    public void onEventMainThread(DoctorFreeSuccessEvent event) {
        if (isPaid || event.isPaid())
            return;
        doctorSuccess(event);// Если не платный запрашиваю данные по доктору
    }

    /**
     * When there is no person, a logged-in user is offered a person choice and anyone else gets
     * the not-authorised dialog. The error view is shown in every path.
     */
    public void onEventMainThread(DoctorRoomErrorEvent event) {
        //TODO обработать ошибку
        if (mPerson != null) {
            mViewController.showErrorWithCount();
            return;
        }
        if (mSessionManager.isLogin()) {
            RecordChoosePersonDialog.newInstance(event.getItem()).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
        } else {
            RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
        }
        mViewController.showErrorWithCount();
    }

    /**
     * Paid handlers act only on paid events, and only on a paid tab.
     */
    public void onEventMainThread(DoctorRoomSuccessEvent event) {
        if (!isPaid || !event.isPaid())
            return;
        doctorRoomSuccessEvent(event);
    }

    public void onEventMainThread(DoctorSuccessEvent event) {
        if (!isPaid || !event.isPaid())
            return;
        doctorSuccess(event);
    }

    public void onEventMainThread(SchedulePaidRecordsFreeSuccessEvent event) {
        if (isPaid || event.isPaid())
            return;
        refreshData(event.getResult().getData());
    }


    /**
     * Paid pages also carry the cost range. It is handed to a SubscribeDoctorFragment parent
     * before the rows are applied.
     */
    public void onEventMainThread(SchedulePaidRecordsSuccessEvent event) {
        if (!isPaid || !event.isPaid())
            return;

        Fragment parent = getParentFragment();
        if (parent instanceof SubscribeDoctorFragment)
            ((SubscribeDoctorFragment) parent).setMinMaxCost(event.getResult().getMinCost(), event.getResult().getMaxCost());

        refreshData(event.getResult().getData());

        if (getActivity() instanceof SubscribeActivity) {
            SubscribeActivity activity = (SubscribeActivity) getActivity();
        }
    }

    public void onEventMainThread(TagItemFreeResponseSuccessEvent event) {
        if (isPaid || event.isPaid())
            return;
        tagResponse(event);
    }

    /**
     * Carries no paid flag, so every registered instance returns to the list and shows the toast.
     */
    public void onEventMainThread(TagItemResponseErrorEvent event) {
        mViewController.showDefaultWithCount();
        Toast.makeText(requireContext(),
                "Не удалось загрузить информацию о записи доктора. Попробуйте позднее.",
                Toast.LENGTH_LONG).show();
    }

    public void onEventMainThread(TagItemResponseSuccessEvent event) {
        if (!isPaid || !event.isPaid())
            return;
        tagResponse(event);
    }

    /**
     * Copies the room from the response onto the tag item before the record screen or the person
     * dialog receives it. With a person, the record screen opens; otherwise the login state picks
     * the dialog. It serves both modes, because DoctorRoomSuccessEvent extends this type.
     */
    public void doctorRoomSuccessEvent(DoctorFreeRoomSuccessEvent event) {
        event.getItem().setRoom(event.getResult().getData().getRoom());
        if (mPerson != null) {
            showRecordFragment(event.getDoctor(), event.getDoctorData(), event.getItem());
            mViewController.showDefaultWithCount();
            return;
        }
        if (mSessionManager.isLogin()) {
            RecordChoosePersonDialog.newInstance(event.getItem()).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
        } else {
            RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
        }
        mViewController.showDefaultWithCount();
    }

    /**
     * Chooses the step after timetable details arrive. An empty tag item only restores the list
     * view, and an inactive tag shows the status message. An active tag either looks up the room,
     * in a non-KAZ build with a non-zero MedStaffFact_id, or goes straight to the record screen or
     * to a person or login dialog.
     */
    public void tagResponse(TagItemFreeResponseSuccessEvent event) {
        //TODO прверить ответ

        TagItem tagItem = event.getResult().getData();
        DoctorSubscribe doctorSubscribeRecord = event.getDoctorData();
        mStorage.setDoctor(event.getDoctor());

        if (!tagItem.isEmpty()) {
            TimeRecord timeRecord = tagItem.getRecord();
            TimeRecordTag tag = tagItem.getTag();
            if (!tag.isActiveRecord())
                showStatusMsg(timeRecord);
            else if (!BuildConfig.IS_KAZ_VERSION && doctorSubscribeRecord.getMedStaffFact_id() != 0) {

                // The room result is posted in this tab's mode, so only the matching tab's room
                // handler acts on it.
                mViewController.showProgressWithCount();
                Long isPaid = this.isPaid ? 1L : 0L;

                disposables.add(repository.getDoctorRoom(doctorSubscribeRecord.getMedStaffFact_id(), tag.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                    if (result instanceof DoctorRoomResponse) {
                        DoctorRoomResponse response = (DoctorRoomResponse) result;
                        mBus.post(isPaid == 1 ? new DoctorRoomSuccessEvent(response, tagItem, event.getDoctor(), doctorSubscribeRecord, isPaid) :
                                new DoctorFreeRoomSuccessEvent(response, tagItem, event.getDoctor(), doctorSubscribeRecord, isPaid));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams params = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                        mBus.post(new DoctorRoomErrorEvent(tagItem));
                    }
                }, Ln::e));

            } else {
                // In the KAZ build, the next step depends on the person and the login state, in
                // the same way as in doctorRoomSuccessEvent.
                if (BuildConfig.IS_KAZ_VERSION) {
                    if (mPerson != null) {
                        showRecordFragment(event.getDoctor(), doctorSubscribeRecord, tagItem);
                    } else if (mSessionManager.isLogin()) {
                        RecordChoosePersonDialog.newInstance(tagItem).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
                    } else {
                        RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
                    }
                } else {
                    // Without a room lookup, the room is set to an empty string before the record
                    // screen opens.
                    tagItem.setRoom("");
                    showRecordFragment(event.getDoctor(), doctorSubscribeRecord, tagItem);
                }
                mViewController.showDefaultWithCount();
                return;

            }
        }
        mViewController.showDefaultWithCount();
    }

    /**
     * Paid variant. It holds the same data and is told apart from the free type by its class and
     * by isPaid.
     */
    public static class DoctorRoomSuccessEvent extends DoctorFreeRoomSuccessEvent {
        public DoctorRoomSuccessEvent(DoctorRoomResponse result, TagItem item, Doctor doctor, DoctorSubscribeBase subscribeRecord, Long isPaid) {
            super(result, item, doctor, subscribeRecord, isPaid);
        }
    }

    /**
     * Carries the tag item, so the error handler can offer the person dialog for that slot.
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

    /**
     * Result of a room lookup, together with the tag item, the doctor and the list record needed
     * to continue. isPaid() is true only when the stored flag equals 1.
     */
    public static class DoctorFreeRoomSuccessEvent {
        private final DoctorRoomResponse result;
        private final TagItem item;
        Long isPaid;
        Doctor doctor;
        DoctorSubscribeBase doctorData;


        public Doctor getDoctor() {
            return doctor;
        }

        public DoctorSubscribeBase getDoctorData() {
            return doctorData;
        }

        public DoctorFreeRoomSuccessEvent(DoctorRoomResponse result, TagItem item, Doctor doctor, DoctorSubscribeBase doctorData, Long isPaid) {
            this.result = result;
            this.item = item;
            this.isPaid = isPaid;
            this.doctor = doctor;
            this.doctorData = doctorData;
        }

        public TagItem getItem() {
            return item;
        }

        public DoctorRoomResponse getResult() {
            return result;
        }

        public boolean isPaid() {
            return isPaid == 1;
        }

    }

    /**
     * Paid page result; the free base type carries the same response.
     */
    public static class SchedulePaidRecordsSuccessEvent extends SchedulePaidRecordsFreeSuccessEvent {
        public SchedulePaidRecordsSuccessEvent(DoctorsSubscribeResponse result, Long isPaid) {
            super(result, isPaid);
        }
    }

    /**
     * One page of doctors for one mode. isPaid holds the 1 or 0 value that loadData sent.
     */
    public static class SchedulePaidRecordsFreeSuccessEvent extends ResponseBaseEvent<DoctorsSubscribeResponse> {
        Long isPaid;

        public SchedulePaidRecordsFreeSuccessEvent(DoctorsSubscribeResponse result, Long isPaid) {
            super(result);
            this.isPaid = isPaid;
        }

        public boolean isPaid() {
            return isPaid == 1;
        }
    }

    /**
     * Paid variant of the doctor result.
     */
    public static class DoctorSuccessEvent extends DoctorFreeSuccessEvent {
        public DoctorSuccessEvent(GetDoctorResponse result, DoctorSubscribe doctorSubscribeRecord, FirstFreeDates item, boolean isMore, boolean isDoctorInfo, Long isPaid) {
            super(result, doctorSubscribeRecord, item, isMore, isDoctorInfo, isPaid);
        }
    }

    /**
     * Doctor details plus the list record, the tapped slot, and the isMore and isDoctorInfo flags
     * that doctorSuccess uses to pick the next screen.
     */
    public static class DoctorFreeSuccessEvent extends ResponseBaseEvent<GetDoctorResponse> {
        DoctorSubscribe doctorSubscribeRecord;
        FirstFreeDates firstFreeDates;
        boolean isMore;
        boolean isDoctorInfo;
        Long isPaid;

        public DoctorFreeSuccessEvent(GetDoctorResponse response, DoctorSubscribe doctorSubscribeRecord, FirstFreeDates item, boolean isMore, boolean isDoctorInfo, Long isPaid) {
            super(response);
            this.doctorSubscribeRecord = doctorSubscribeRecord;
            this.firstFreeDates = item;
            this.isMore = isMore;
            this.isDoctorInfo = isDoctorInfo;
            this.isPaid = isPaid;
        }

        public DoctorSubscribe getDoctorSubscribeRecord() {
            return doctorSubscribeRecord;
        }

        public FirstFreeDates getFirstFreeDates() {
            return firstFreeDates;
        }

        public boolean isDoctorInfo() {
            return isDoctorInfo;
        }

        public boolean isMore() {
            return isMore;
        }

        public boolean isPaid() {
            return isPaid == 1;
        }
    }

    /**
     * Posted by loadDoctor on a network error; it has no fields.
     */
    public static class DoctorErrorEvent {
        public DoctorErrorEvent() {

        }
    }

    /**
     * Paid variant of the timetable detail result.
     */
    public static class TagItemResponseSuccessEvent extends TagItemFreeResponseSuccessEvent {
        public TagItemResponseSuccessEvent(TagItemResponse result, FirstFreeDates item, DoctorSubscribe doctorData, Doctor doctor, Long isPaid) {
            super(result, item, doctorData, doctor, isPaid);

        }
    }

    /**
     * Timetable details for a tapped slot, with the list record and the doctor that tagResponse
     * needs.
     */
    public static class TagItemFreeResponseSuccessEvent extends ResponseBaseEvent<TagItemResponse> {
        DoctorSubscribe doctorData;
        FirstFreeDates item;
        Doctor doctor;

        Long isPaid;

        public TagItemFreeResponseSuccessEvent(TagItemResponse result, FirstFreeDates item, DoctorSubscribe doctorData, Doctor doctor, Long isPaid) {
            super(result);
            this.doctorData = doctorData;
            this.item = item;
            this.doctor = doctor;
            this.isPaid = isPaid;
        }

        public Doctor getDoctor() {
            return doctor;
        }

        public DoctorSubscribe getDoctorData() {
            return doctorData;
        }

        public FirstFreeDates getItem() {
            return item;
        }

        public boolean isPaid() {
            return isPaid == 1;
        }
    }

    /**
     * Posted by showRecordFragment when fetching timetable details ends in a network error.
     */
    public static class TagItemResponseErrorEvent {

        public TagItemResponseErrorEvent() {

        }
    }

    /**
     * Posted by loadData for a failed paid page, whether from the server's error flag or from a
     * network error.
     */
    public static class SchedulePaidRecordsErrorEvent {
        public SchedulePaidRecordsErrorEvent() {

        }
    }

    /**
     * Free-mode counterpart of the failed-page event.
     */
    public static class SchedulePaidRecordsFreeErrorEvent {
        public SchedulePaidRecordsFreeErrorEvent() {

        }
    }

}
