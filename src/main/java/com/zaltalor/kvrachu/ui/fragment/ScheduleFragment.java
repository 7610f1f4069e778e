/*
 * Shows a grid of appointment slots for a doctor, a medical service or a hospital unit, and lets
 * the user book a slot or join a waiting queue. The factories put the ids or model objects into
 * arguments, and onCreateViewInner reads them into fields that every later step shares.
 * requestDataRefresh picks one of three repository timetable calls, caches the result in
 * ScheduleStorage and posts a bus event. The onEventMainThread handlers, active only between
 * onStart and onStop, then update the grid. A slot tap can pass through a policy sheet, a person
 * chooser and a room lookup before it opens SubscribeResultFragment or RecordFragment. The queue
 * button runs a permission check, then a confirm dialog, then queue creation, which finishes the
 * activity with RESULT_OK.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.google.gson.internal.LinkedTreeMap;
import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.manager.storage.ScheduleStorage;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.DoctorSubscribeBase;
import com.zaltalor.kvrachu.model.HeaderItem;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.model.TimeRecord;
import com.zaltalor.kvrachu.model.TimeRecordTag;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.server.api.LpuRegionDoctor;
import com.zaltalor.kvrachu.server.api.LpuRegionDoctors;
import com.zaltalor.kvrachu.server.api.SearchLpuRegion;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.DoctorRoomResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetTimeTableResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.server.model.ScheduleTimeTableResponse;
import com.zaltalor.kvrachu.server.model.ServiceHospitalUnit;
import com.zaltalor.kvrachu.server.model.UslugaComplex;
import com.zaltalor.kvrachu.ui.dialog.ChoosePersonBottomSheetDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.MessageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.OnlineConfirmBottomSheetDialog;
import com.zaltalor.kvrachu.ui.dialog.PersonalDataProcessingPolicyBottomSheet;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ScheduleCreateEvnQueueConrifmDialog;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeaderFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.ScheduleView;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs the whole flow itself. Background repository results are turned into bus events, and this
 * same fragment handles them on the main thread, so each reaction runs only while the fragment is
 * registered.
 */
public class ScheduleFragment extends BaseFragment implements ProgressStep, ToolbarHeaderFragment {

    private static final String TAG = "ScheduleFragment";

    /**
     * Bundle keys shared by the newInstance factories and onCreateViewInner. The factory that
     * takes a card, profile, record and doctor uses the literal keys "ARG_ID1" to "ARG_ID4"
     * instead. ARG_SEARCH_DOCTOR and ARG_SEARCH_DOCTORS are used consistently for both put and
     * get, so their swapped string values do no harm.
     */
    private static final String ARG_PERSON_ID = "person_id";
    private static final String ARG_PROFILE_ID = "profile_id";
    private static final String ARG_UNIT_ID = "unit_id";
    private static final String ARG_DOCTOR_ID = "doctor_id";
    private static final String ARG_LPU_ID = "lpu_id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_USLUGA_COMPLEX = "uslugacomplex";
    private static final String ARG_SERVICE_HOSPITAL_UNIT = "servicehospitalunit";
    private static final String ARG_SPEC_ID = "spec_id";
    private static final String ARG_SEARCH_DOCTORS = "lpuRegionDoctor";
    private static final String ARG_SEARCH_DOCTOR = "lpuRegionDoctors";
    private static final String ARG_SEARCH_REGION = "searchLpuRegion";

    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;

    /**
     * Filled only by the object-based factory, though person is also set when a person is picked
     * for a slot. A non-null doctor sends every booking path to SubscribeResultFragment instead of
     * RecordFragment.
     */
    Profile profile;
    PersonCard person;
    DoctorSubscribeBase doctorRecord;
    Doctor doctor;
    /**
     * Set by the search factory. The DoctorRoomSuccessEvent handler uses the search-specific
     * RecordFragment only when all three are non-null.
     */
    LpuRegionDoctor lpuRegionDoctor;
    LpuRegionDoctors lpuRegionDoctors;
    SearchLpuRegion searchLpuRegion;
    /**
     * Read with getLong, so an absent spec id becomes 0. Later code treats only values above 0 as
     * a real spec.
     */
    Long specID;
    View mRootView;
    private ViewController mViewController;
    private View viewContent;
    private ScheduleView mScheduleView;
    /**
     * A null mPersonId means no patient has been chosen yet. It selects the anonymous timetable
     * request and makes slot taps ask for a person.
     */
    private Long mPersonId;
    private Long mUnitId;
    private Long mLpuId;
    /**
     * A doctor id of 0 selects the paid-service timetable and skips the room lookup when a slot is
     * tapped.
     */
    private Long mDoctorId;
    private Long mProfileId;
    private CharSequence mTitle;
    /**
     * Cache of the last loaded records and doctor annotation. onViewCreated reads it so that it
     * can redraw without a network request.
     */
    private ScheduleStorage mScheduleStorage;
    private UslugaComplex mUslugaComplex;
    private ServiceHospitalUnit serviceHospitalUnit;
    Button queue;
    private View viewDoctorAnnotation;
    private TextView textViewDoctorAnnotation;
    /**
     * Stays null until the first timetable arrives. While it is null, updateQueueButton leaves the
     * button as it is.
     */
    Boolean queueIsOn;

    /**
     * Handles taps on day headers and on slots from ScheduleView. A header tap shows that day's
     * comment only when the comment is non-empty.
     */
    private final ScheduleView.OnEventClickListener mEventCallback = new ScheduleView.OnEventClickListener() {
        @Override
        public void onEventClick(HeaderItem item) {
            String comment = item.getRecord().getComment();
            if (Strings.notEmpty(comment)) {
                MessageDialogFragment
                        .newInstance(getActivity().getString(R.string.dialog_button_ok), comment)
                        .show(getFragmentManager(), "MessageDialogFragment");
            }
        }

        @Override
        public void onEventClick(TagItem item) {
            // The region comes from the stored last selection. It decides whether the
            // narrow-specialty notice is shown.
            RegionStorage regionStorage = mDataStorage.getRegionStorage(true);
            Region region = regionStorage.getLastSelected(getContext(), regionStorage.getRegionsFromPref(getActivity()));

            // профиль не передан — ищем его по mProfileId
            if (profile == null && mProfileId != null) {
                List<Profile> profileList = mDataStorage.getSpecialtiesStorage(true).getProfiles();
                if (profileList != null && profileList.size() > 0) {
                    // The loop does not break, so if ids repeat, the last profile with a matching
                    // id wins.
                    for (Profile localProfile :
                            profileList) {
                        if (localProfile.getId().equals(mProfileId)) {
                            profile = localProfile;
                        }
                    }
                }
            }

            // The notice appears only when all of these hold: the slot is not for a service, the
            // profile's getWide() is 0, and the region flag is set. The sheet's onOk goes on to
            // tagClick, while onClose drops the tap.
            if (mUslugaComplex == null && profile != null && profile.getWide() == 0 && region != null && region.isInform_about_need_direction_on_record_narrow_spec()) {
                PersonalDataProcessingPolicyBottomSheet createPersonDialog = new PersonalDataProcessingPolicyBottomSheet(new PersonalDataProcessingPolicyBottomSheet.OnBottomSheetDialogFragment() {
                    @Override
                    public void onOk() {
                        tagClick(item);
                    }

                    @Override
                    public void onClose() {
                    }
                });
                createPersonDialog.show(getParentFragmentManager(), "PersonalDataProcessingPolicyBottomSheet");
            } else {
                tagClick(item);
            }
        }
    };

    /**
     * Makes sure a patient is known before doTagClick runs. A logged-in user picks from the global
     * person cards, and a guest gets the not-authorized dialog and nothing else.
     */
    private void tagClick(TagItem item) {
        if (mPersonId == null) {
            if (mSessionManager.isLogin()) {
                ChoosePersonBottomSheetDialogFragment choosePersonDialog = new ChoosePersonBottomSheetDialogFragment(new ChoosePersonBottomSheetDialogFragment.OnBottomSheetDialogFragment() {
                    @Override
                    public void onChoose(PersonCard card) {
                        // A card whose isModerate() returns false is rejected with the moderation
                        // message, and the tap goes no further.
                        if (!card.isModerate()) {
                            ErrorDialogFragment.newInstance("Человек находится на модерации, дождитесь завершения проверки.\n" +
                                    "Процедура занимает от нескольких часов, до одного рабочего дня.").show(getFragmentManager(), "ErrorDialogFragment");
                            return;
                        }
                        // Both the card and its id are stored, so the next navigation and later
                        // requests use the chosen patient.
                        person = card;
                        mPersonId = card.getPersonId();
                        doTagClick(item);
                    }

                    @Override
                    public void onAddPerson() {

                    }

                    @Override
                    public void onClose() {

                    }
                }, GlobalData.getInstance().getPersonCards(), false);
                choosePersonDialog.show(getActivity().getSupportFragmentManager(), "ChoosePersonBottomSheetDialogFragment");
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        } else {
            doTagClick(item);
        }
    }

    /**
     * Empty items are ignored. An inactive tag shows the slot's status message. An active tag
     * takes one of two routes: with a doctor id, the room is fetched first and the result is
     * passed on as an event; on the other route it navigates directly.
     */
    private void doTagClick(TagItem item) {
        Log.v(TAG, item.toString());

        if (!item.isEmpty()) {
            final TimeRecord record = item.getRecord();
            final TimeRecordTag tag = item.getTag();
            if (!tag.isActiveRecord()) {
                showStatusMsg(record);
            } else {
                if (!BuildConfig.IS_KAZ_VERSION) {
                    // mDoctorId is 0 for service schedules, so no room is looked up. The room is
                    // set to an empty string, and the screen opens at once.
                    if (mDoctorId != 0) {
                        //noinspection ResultOfMethodCallIgnored
                        disposables.add(
                                this.repository.getDoctorRoom(mDoctorId, tag.getId())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result -> {
                                            if (result instanceof DoctorRoomResponse) {
                                                // Posting an event hands the navigation to
                                                // onEventMainThread(DoctorRoomSuccessEvent), so it
                                                // happens only while the fragment is registered.
                                                mBus.post(new DoctorRoomSuccessEvent((DoctorRoomResponse) result, item));
                                            } else if (result instanceof ErrorParams) {
                                                ErrorParams errorParams = (ErrorParams) result;
                                                mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                                // On failure, both the general error event and
                                                // DoctorRoomErrorEvent are posted, so booking goes
                                                // on without a room.
                                                mBus.post(new DoctorRoomErrorEvent(item));
                                            }
                                        }, Ln::e));
                    } else {
                        item.setRoom("");
                        if (doctor != null) {
                            getBaseActivity().showView(SubscribeResultFragment.newInstance(item, doctor, doctorRecord, person), item);
                        } else {
                            getBaseActivity().showView(RecordFragment.newInstance(mUslugaComplex), item);
                        }
                    }
                } else {
                    // This route skips the room lookup. A missing patient is chosen through
                    // RecordChoosePersonDialog, whose result comes back as
                    // RecordChoosePersonEvent.
                    if (mPersonId == null) {
                        if (mSessionManager.isLogin()) {
                            RecordChoosePersonDialog.newInstance(item).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
                        } else {
                            RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
                        }
                    } else {
                        if (doctor != null) {
                            getBaseActivity().showView(SubscribeResultFragment.newInstance(item, doctor, doctorRecord, person), item);
                        } else {
                            getBaseActivity().showView(RecordFragment.newInstance(), item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only non-null values are put into the bundle. An absent Long key is later read back as 0,
     * not null.
     */
    public static ScheduleFragment newInstance(Long personId, UslugaComplex uslugaComplex, Long unitId, Long doctorId, CharSequence title, Long lpuId, Long specId) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        if (personId != null) {
            args.putLong(ARG_PERSON_ID, personId);
        }
        if (uslugaComplex != null) {
            args.putSerializable(ARG_USLUGA_COMPLEX, uslugaComplex);
        }
        if (unitId != null) {
            args.putLong(ARG_UNIT_ID, unitId);
        }
        if (doctorId != null) {
            args.putLong(ARG_DOCTOR_ID, doctorId);
        }
        if (lpuId != null) {
            args.putLong(ARG_LPU_ID, lpuId);
        }
        if (title != null) {
            args.putCharSequence(ARG_TITLE, title);
        }
        if (specId != null) {
            args.putLong(ARG_SPEC_ID, specId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Service hospital unit variant. In onCreateViewInner the unit's medservice id replaces
     * mUnitId, and its uslugacomplex id becomes the service id for the paid timetable.
     */
    public static ScheduleFragment newInstance(Long personId, UslugaComplex uslugaComplex, ServiceHospitalUnit serviceHospitalUnit) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        if (personId != null) {
            args.putLong(ARG_PERSON_ID, personId);
        }
        if (uslugaComplex != null) {
            args.putSerializable(ARG_USLUGA_COMPLEX, uslugaComplex);
        }
        if (serviceHospitalUnit != null) {
            args.putSerializable(ARG_SERVICE_HOSPITAL_UNIT, serviceHospitalUnit);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Profile-id variant. The profile id is sent for paid timetables and is used by the queue
     * check when no doctor object exists.
     */
    public static ScheduleFragment newInstance(Long personId, Long profileId, Long unitId, Long doctorId, CharSequence title, Long lpuId, Long specId) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        if (personId != null) {
            args.putLong(ARG_PERSON_ID, personId);
        }
        if (profileId != null) {
            args.putLong(ARG_PROFILE_ID, profileId);
        }
        if (unitId != null) {
            args.putLong(ARG_UNIT_ID, unitId);
        }
        if (doctorId != null) {
            args.putLong(ARG_DOCTOR_ID, doctorId);
        }
        if (lpuId != null) {
            args.putLong(ARG_LPU_ID, lpuId);
        }
        if (title != null) {
            args.putCharSequence(ARG_TITLE, title);
        }
        if (specId != null) {
            args.putLong(ARG_SPEC_ID, specId);
        }
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Search variant. In onCreateViewInner the lpuRegionDoctor's id becomes mDoctorId, and the
     * activity's progress step indicator is hidden.
     */
    public static ScheduleFragment newInstance(LpuRegionDoctor lpuRegionDoctor, LpuRegionDoctors lpuRegionDoctors, SearchLpuRegion searchLpuRegion, String title) {

        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        if (lpuRegionDoctor != null) {
            args.putSerializable(ARG_SEARCH_DOCTOR, lpuRegionDoctor);
        }
        if (lpuRegionDoctors != null) {
            args.putSerializable(ARG_SEARCH_DOCTORS, lpuRegionDoctors);
        }

        if (searchLpuRegion != null) {
            args.putSerializable(ARG_SEARCH_REGION, searchLpuRegion);
        }

        if (title != null) {
            args.putCharSequence(ARG_TITLE, title);
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Object variant. If card is non-null, onCreateViewInner also dereferences profile and doctor,
     * so both must be passed with it.
     */
    public static ScheduleFragment newInstance(PersonCard card, Profile profile, DoctorSubscribeBase doctorRecord, Doctor doctor, CharSequence title, Long specId) {

        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        if (card != null) {
            args.putSerializable("ARG_ID1", card);
        }
        if (profile != null) {
            args.putSerializable("ARG_ID2", profile);
        }
        if (doctorRecord != null) {
            args.putSerializable("ARG_ID3", doctorRecord);
        }
        if (doctor != null) {
            args.putSerializable("ARG_ID4", doctor);
        }

        if (title != null) {
            args.putCharSequence(ARG_TITLE, title);
        }
        if (specId != null) {
            args.putLong(ARG_SPEC_ID, specId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports a fixed step number to the ProgressStep host.
     */
    @Override
    public Integer getStep() {
        return 4;
    }

    /**
     * mTitle is filled from the arguments in onCreateViewInner. A null or empty title leaves the
     * action bar title unchanged.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mTitle != null && Strings.notEmpty(mTitle)) {
            setActionBarTitle(mTitle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must happen before mDataStorage is used on the next line.
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The flag is true only when the fragment is being recreated from saved state. In that
        // case onViewCreated can find cached records and skip the request.
        mScheduleStorage = mDataStorage.getScheduleStorage(savedInstanceState != null);
    }

    BannerAdView banner;

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so that getAdSize can read its laid-out width.
        View rootView = mRootView = inflater.inflate(R.layout.fragment_schedule, container, false);
        viewContent = rootView.findViewById(R.id.viewContent);
        mScheduleView = rootView.findViewById(R.id.schedule);
        mScheduleView.setOnEventClickListener(mEventCallback);

        Bundle args = getArguments();
        if (args != null) {
            person = (PersonCard) args.getSerializable("ARG_ID1");
            profile = (Profile) args.getSerializable("ARG_ID2");
            doctorRecord = (DoctorSubscribeBase) args.getSerializable("ARG_ID3");
            doctor = (Doctor) args.getSerializable("ARG_ID4");
            mUslugaComplex = (UslugaComplex) args.getSerializable(ARG_USLUGA_COMPLEX);
            serviceHospitalUnit = (ServiceHospitalUnit) args.getSerializable(ARG_SERVICE_HOSPITAL_UNIT);
            // With a person card passed in, all ids come from the card, profile and doctor objects
            // instead of the Long arguments.
            if (person != null) {
                mPersonId = person.getPersonId();
                mProfileId = profile.getId();
                mUnitId = doctor.getUnitId();
                mDoctorId = doctor.getId();
                mLpuId = doctor.getLpu_id();
            } else {
                // Missing keys give 0. A person id of 0 is turned into null below, while a doctor
                // id of 0 selects the service path.
                mPersonId = args.getLong(ARG_PERSON_ID, 0);
                mProfileId = args.getLong(ARG_PROFILE_ID);
                mUnitId = args.getLong(ARG_UNIT_ID);
                mLpuId = args.getLong(ARG_LPU_ID);
                mDoctorId = args.getLong(ARG_DOCTOR_ID);
            }
            // A hospital unit, when present, overrides the unit id from either branch above.
            if (serviceHospitalUnit != null) {
                mUnitId = serviceHospitalUnit.getMedservice_id();
            }
            specID = args.getLong(ARG_SPEC_ID);
            mTitle = args.getCharSequence(ARG_TITLE);

            lpuRegionDoctor = (LpuRegionDoctor) args.getSerializable(ARG_SEARCH_DOCTOR);
            lpuRegionDoctors = (LpuRegionDoctors) args.getSerializable(ARG_SEARCH_DOCTORS);
            searchLpuRegion = (SearchLpuRegion) args.getSerializable(ARG_SEARCH_REGION);
            // A search doctor overrides any doctor id set earlier.
            if (lpuRegionDoctor != null) {
                mDoctorId = lpuRegionDoctor.getId();
                getBaseActivity().hideProgressStep();
            }
        }

        // Example: the profile factory is called with a null personId. The key is absent, getLong
        // returns 0, and this line makes mPersonId null. requestDataRefresh then uses
        // getScheduleTimeTable, and a slot tap asks for a person.
        if (mPersonId != null && mPersonId == 0) {
            mPersonId = null;
        }

        View viewProgress = rootView.findViewById(R.id.layout_progress);
        View viewError = rootView.findViewById(R.id.layout_error);
        View viewEmpty = rootView.findViewById(R.id.layout_empty);
        // Tapping the error view retries as a non-swipe refresh, so the progress view is shown
        // again.
        viewError.setOnClickListener(v -> requestDataRefresh(false));
        mViewController = new ViewController(viewContent, viewProgress, viewError, viewEmpty);
        trySetupSwipeRefresh(rootView);

        viewDoctorAnnotation = rootView.findViewById(R.id.viewDoctorAnnotation);
        textViewDoctorAnnotation = rootView.findViewById(R.id.textViewDoctorAnnotation);

        queue = rootView.findViewById(R.id.queue);
        // With a known patient, the queue check runs at once. Otherwise the user picks a person,
        // but only if person cards are loaded; if they are not, the tap does nothing.
        queue.setOnClickListener(v -> {
            if (mPersonId != null) {
                checkAllowRecordByMedStaffFact();
            } else if (GlobalData.getInstance().getPersonCards() != null) {
                choosePerson();
            }
        });

        RegionStorage regionStorage = mDataStorage.getRegionStorage(true);
        final Region region = regionStorage.getLastSelected(getContext(), regionStorage.getRegionsFromPref(getActivity()));
        // The banner is set up only when the region enables ads and has a non-empty ad id for this
        // screen.
        if (region != null && region.isMobileAdsEnabled() && !TextUtils.isEmpty(region.getAdId(AdsHelper.SCHEDULE_SCREEN))) {
            banner = rootView.findViewById(R.id.banner);
            // Loading waits until the first layout pass so that mRootView has a real width for
            // getAdSize. The listener removes itself on its first call, so the ad loads once.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    banner = AdsHelper.loadBannerAd(banner, getActivity(), getAdSize(), region.getAdId(AdsHelper.SCHEDULE_SCREEN));
                }
            });
        }


        // When the view is first created, queueIsOn is still null, so this call leaves the
        // button's visibility unchanged until a timetable arrives.
        updateQueueButton();

        return rootView;
    }

    /**
     * Converts the available width to density-independent pixels for a sticky banner. Example:
     * 1080 px at density 2.75 gives round(392.73) = 393.
     */
    private BannerAdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int adWidthPixels = mRootView.getWidth();

        // Before layout the view's width is 0, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        int adWidth = Math.round(adWidthPixels / displayMetrics.density);

        return BannerAdSize.stickySize(requireContext(), adWidth);
    }

    // Кнопка "в очередь"
    private void choosePerson() {
        // Unlike tagClick, choosing here sets only mPersonId and leaves the person field
        // unchanged.
        String inModerate = "Человек находится на модерации, дождитесь завершения проверки.\n" +
                "Процедура занимает от нескольких часов, до одного рабочего дня.";

        ChoosePersonBottomSheetDialogFragment choosePersonDialog = new ChoosePersonBottomSheetDialogFragment(new ChoosePersonBottomSheetDialogFragment.OnBottomSheetDialogFragment() {
            @Override
            public void onChoose(PersonCard card) {
                // Same moderation rule as tagClick: a card with isModerate() false stops the flow
                // with an error dialog.
                if (!card.isModerate()) {
                    ErrorDialogFragment.newInstance(inModerate).show(getFragmentManager(), "ErrorDialogFragment");
                    return;
                }
                mPersonId = card.getPersonId();
                checkAllowRecordByMedStaffFact();
            }

            @Override
            public void onAddPerson() {

            }

            @Override
            public void onClose() {

            }
        }, GlobalData.getInstance().getPersonCards(), false);
        choosePersonDialog.show(getActivity().getSupportFragmentManager(), "ChoosePersonBottomSheetDialogFragment");

    }

    /**
     * Carries the four queue flags from the permission check to createQueue, which passes them to
     * the confirm dialog.
     */
    public static class CheckAllowRecordByMedStaffFactSuccessEvent {
        boolean inQueueByMedStaffFact;
        boolean inQueueByProfile;
        boolean inQueueBySpec;
        boolean hasFreeTickets;
        public CheckAllowRecordByMedStaffFactSuccessEvent(boolean inQueueByMedStaffFact, boolean inQueueByProfile, boolean inQueueBySpec, boolean hasFreeTickets) {
            this.inQueueByMedStaffFact = inQueueByMedStaffFact;
            this.inQueueByProfile = inQueueByProfile;
            this.inQueueBySpec = inQueueBySpec;
            this.hasFreeTickets = hasFreeTickets;
        }

        public boolean isInQueueByMedStaffFact() {
            return inQueueByMedStaffFact;
        }

        public boolean isInQueueByProfile() {
            return inQueueByProfile;
        }

        public boolean isInQueueBySpec() {
            return inQueueBySpec;
        }

        public boolean isHasFreeTickets() {
            return hasFreeTickets;
        }
    }

    /**
     * Carries the server's error text for a failed queue permission check. The handler shows it
     * only if it is non-empty.
     */
    public static class CheckAllowRecordByMedStaffFactErrorEvent {
        final String errorString;

        public CheckAllowRecordByMedStaffFactErrorEvent(String errorString) {
            this.errorString = errorString;
        }

        public String getErrorString() {
            return errorString;
        }
    }

    /**
     * Asks the server whether this patient may queue for this doctor or profile. Fields of the
     * doctor object take priority over the stored ids. The call runs on the io scheduler, and its
     * result is handled on the main thread.
     */
    private void checkAllowRecordByMedStaffFact() {
        mViewController.showProgressWithCount();
        //noinspection ResultOfMethodCallIgnored
        disposables.add(
                this.repository.checkAllowRecordByMedStaffFact(doctor != null ? doctor.getId() : mDoctorId, doctor != null ? doctor.getProfile_id() : mProfileId, mPersonId, doctor != null ? doctor.getLpu_id() : mLpuId, specID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // Undoes the showProgressWithCount call above, whatever the result.
                            mViewController.showDefaultWithCount();
                            if (result instanceof ResponseBase) {
                                ResponseBase<LinkedTreeMap> response = (ResponseBase<LinkedTreeMap>) result;
                                if (response.isNoError()) {
                                    // The response data is a Gson LinkedTreeMap, and its Boolean
                                    // values are read by key name and unboxed into the event.
                                    mBus.post(new CheckAllowRecordByMedStaffFactSuccessEvent((Boolean) response.getData().get("inQueueByMedStaffFact"), (Boolean) response.getData().get("inQueueByProfile"), (Boolean) response.getData().get("inQueueBySpec"), (Boolean) response.getData().get("hasFreeTickets")));
                                } else {
                                    mBus.post(new CheckAllowRecordByMedStaffFactErrorEvent(response.getErrorString()));
                                }
                            } else if (result instanceof ErrorParams) {
                                ErrorParams params = (ErrorParams) result;
                                cancelSwipe();
                                // A missing-method error shows the empty view and an error dialog.
                                // Any other transport error goes to the shared network handler.
                                if (params.getErrorCode() == ResponseBase.HTTP_ERROR_CODE_CALL_NOT_EXIST_METHOD) {
                                    mBus.post(new GetTimeTableErrorMoreEvent(params));
                                } else {
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                                    // A null message means the queue error handler shows no toast,
                                    // so the user sees only the generic network error.
                                    mBus.post(new CreateQueueErrorEvent(null));
                                }
                            }
                        }, Ln::e));
    }

    /**
     * Shared by permission-check and queue-creation failures. A null or empty string means nothing
     * is shown.
     */
    public static class CreateQueueErrorEvent {
        final String errorString;

        public CreateQueueErrorEvent(String errorString) {
            this.errorString = errorString;
        }

        public String getErrorString() {
            return errorString;
        }
    }

    /**
     * Handling it finishes the host activity with RESULT_OK.
     */
    public static class CreateQueueSuccessEvent {
        public CreateQueueSuccessEvent() {
        }
    }

    /**
     * The confirm dialog lets the user queue with or without this doctor, shown as onWithDoctor
     * and onWithoutDoctor. The progress state is cleared as soon as the dialog appears, not after
     * the user answers.
     */
    private void createQueue(boolean inQueueByMedStaffFact, boolean inQueueByProfile, boolean inQueueBySpec, boolean hasFreeTickets) {
        ScheduleCreateEvnQueueConrifmDialog dialog = ScheduleCreateEvnQueueConrifmDialog.newInstance(inQueueByMedStaffFact, inQueueByProfile, inQueueBySpec, hasFreeTickets);

        dialog.setListener(new ScheduleCreateEvnQueueConrifmDialog.ScheduleCreateEvnQueueConrifmDialogListener() {
            @Override
            public void onWithDoctor() {
                doCreateQueue(true);
            }

            @Override
            public void onWithoutDoctor() {
                doCreateQueue(false);
            }
        });

        dialog.show(getFragmentManager(), "ScheduleCreateEvnQueueConrifmDialog");

        mViewController.showDefault();
    }

    /**
     * The flag maps to the third argument: true sends 0 and false sends 1. The spec id is sent
     * only when it is positive. Example: an absent spec argument reads as 0 and is sent as null.
     */
    private void doCreateQueue(Boolean b){
        mViewController.showProgressWithCount();
        //noinspection ResultOfMethodCallIgnored
        disposables.add(
                this.repository.createEvnqueue(doctor != null ? doctor.getProfile_id() : mProfileId, person != null? person.getPersonId() : mPersonId,b ? 0L : 1L, doctor != null?doctor.getId() : mDoctorId,  doctor != null?doctor.getLpu_id(): mLpuId, specID != null && specID > 0 ? specID:null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            mViewController.showDefaultWithCount();
                            if (result instanceof ResponseBase) {
                                ResponseBase response = (ResponseBase) result;
                                if (response.isNoError()) {
                                    // Success finishes the activity through the
                                    // CreateQueueSuccessEvent handler.
                                    mBus.post(new CreateQueueSuccessEvent());
                                } else {
                                    mBus.post(new CreateQueueErrorEvent(response.getErrorString()));
                                }
                            } else if (result instanceof ErrorParams) {
                                ErrorParams params = (ErrorParams) result;
                                if (params.getErrorCode() == ResponseBase.HTTP_ERROR_CODE_CALL_NOT_EXIST_METHOD) {
                                    mBus.post(new GetTimeTableErrorMoreEvent(params));
                                } else {
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                                    mBus.post(new CreateQueueErrorEvent(null));
                                }
                            }
                        }, Ln::e));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Cached records from ScheduleStorage are drawn without a request. This path does not set
        // queueIsOn, so the queue button stays as laid out.
        if (mScheduleStorage.getTimeRecords() != null) {
            updateDoctorAnnotation(mScheduleStorage.getDoctorAnnotation());
            mScheduleView.setData(mScheduleStorage.getTimeRecords());
        } else {
            requestDataRefresh(false);
        }
    }

    /**
     * A swipe refresh keeps the current content, because the swipe indicator shows the progress.
     * On success the swipe is cancelled only when it was a swipe; on error it is always cancelled.
     */
    @Override
    protected void requestDataRefresh(boolean swipe) {
        if (!swipe) {
            mViewController.showProgress();
        }
        // A doctor id of 0 means a paid or service schedule. When mUslugaComplex is null, the
        // profile id is sent in place of the service id. Example: profileId 5 with no doctor id
        // calls getSchedulePaidTimeTable(5, mUnitId).
        if (mDoctorId == 0) {
            final ProgressStorage progressStorage = mDataStorage.getProgressStorage(true);

            Long serviceId;
            if (serviceHospitalUnit != null) {
                serviceId = serviceHospitalUnit.getUslugacomplex_id();
            } else {
                serviceId = progressStorage.getService().getUslugacomplexId();
            }

            //noinspection ResultOfMethodCallIgnored
            disposables.add(
                    this.repository.getSchedulePaidTimeTable(mUslugaComplex == null ? mProfileId : serviceId, mUnitId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result instanceof ScheduleTimeTableResponse) {
                                    ScheduleTimeTableResponse response = (ScheduleTimeTableResponse) result;
                                    // The storage is written before the event is posted, so a
                                    // recreated view can redraw from the cache.
                                    mScheduleStorage.setTimeRecords(response.getData());
                                    mScheduleStorage.setDoctorAnnotation(response.getDoctorAnnotation());
                                    mBus.post(new GetTimeTableSuccessEvent(response.getDoctorAnnotation(), response.getData(), response.getQueueIsOn(), swipe));
                                } else if (result instanceof ErrorParams) {
                                    ErrorParams params = (ErrorParams) result;
                                    cancelSwipe();
                                    // This path checks the missing-method error code, while the
                                    // two timetable paths below check HTTP 404. Either one shows
                                    // the empty view and an error dialog.
                                    if (params.getErrorCode() == ResponseBase.HTTP_ERROR_CODE_CALL_NOT_EXIST_METHOD) {
                                        mBus.post(new GetTimeTableErrorMoreEvent(params));
                                    } else {
                                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                                        mBus.post(new GetTimeTableErrorEvent());
                                    }
                                }
                            }, Ln::e));

        } else if (mPersonId == null) {
            //noinspection ResultOfMethodCallIgnored
            disposables.add(
                    this.repository.getScheduleTimeTable(mDoctorId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result instanceof ScheduleTimeTableResponse) {
                                    ScheduleTimeTableResponse response = (ScheduleTimeTableResponse) result;
                                    mScheduleStorage.setTimeRecords(response.getData());
                                    mScheduleStorage.setDoctorAnnotation(response.getDoctorAnnotation());
                                    mBus.post(new GetTimeTableSuccessEvent(response.getDoctorAnnotation(), response.getData(), response.getQueueIsOn(), swipe));
                                } else if (result instanceof ErrorParams) {
                                    ErrorParams params = (ErrorParams) result;
                                    cancelSwipe();
                                    if (params.getErrorCode() == 404) {
                                        mBus.post(new GetTimeTableErrorMoreEvent(params));
                                    } else {
                                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                                        mBus.post(new GetTimeTableErrorEvent());
                                    }
                                }
                            }, Ln::e));

        } else {
            //noinspection ResultOfMethodCallIgnored
            disposables.add(
                    this.repository.getTimeTable(mPersonId, mDoctorId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result instanceof GetTimeTableResponse) {
                                    GetTimeTableResponse response = (GetTimeTableResponse) result;
                                    mScheduleStorage.setTimeRecords(response.getData());
                                    mScheduleStorage.setDoctorAnnotation(response.getDoctorAnnotation());
                                    mBus.post(new GetTimeTableSuccessEvent(response.getDoctorAnnotation(), response.getData(), response.getQueueIsOn(), swipe));
                                } else if (result instanceof ErrorParams) {
                                    ErrorParams params = (ErrorParams) result;
                                    cancelSwipe();
                                    if (params.getErrorCode() == 404) {
                                        mBus.post(new GetTimeTableErrorMoreEvent(params));
                                    } else {
                                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                                        mBus.post(new GetTimeTableErrorEvent());
                                    }
                                }
                            }, Ln::e));
        }
    }

    /**
     * Switches the screen to its error view, where a tap retries the request.
     */
    public static class GetTimeTableErrorEvent {
    }

    /**
     * Shows the empty view and an error dialog built from the server's message and code.
     */
    public static class GetTimeTableErrorMoreEvent {
        final private ErrorParams errorParams;

        public GetTimeTableErrorMoreEvent(ErrorParams errorParams) {
            this.errorParams = errorParams;
        }

        public ErrorParams getErrorParams() {
            return errorParams;
        }
    }

    /**
     * Carries the records together with the doctor annotation, the queue flag and whether the
     * request came from a swipe.
     */
    public static class GetTimeTableSuccessEvent extends ResponseBaseEvent<List<TimeRecord>> {

        private final boolean swipe;
        private final String doctorAnnotation;
        private final Boolean queueIsOn;

        public GetTimeTableSuccessEvent(String doctorAnnotation, List<TimeRecord> result, Boolean queueIsOn, boolean swipe) {
            super(result);
            this.swipe = swipe;
            this.doctorAnnotation = doctorAnnotation;
            this.queueIsOn = queueIsOn;
        }

        public String getDoctorAnnotation() {
            return doctorAnnotation;
        }

        public Boolean getQueueIsOn() {
            // A missing flag becomes false. After the first success the fragment's queueIsOn is
            // therefore never null again, and updateQueueButton can act.
            return queueIsOn == null ? false : queueIsOn;
        }

        public boolean isSwipe() {
            return swipe;
        }

    }

    /**
     * Lets booking go on without a room after the lookup fails.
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
     * Pairs the fetched room with the tapped slot so the handler can set the room before
     * navigating.
     */
    public static class DoctorRoomSuccessEvent {
        private final DoctorRoomResponse result;
        private final TagItem item;

        public DoctorRoomSuccessEvent(DoctorRoomResponse result, TagItem item) {
            this.result = result;
            this.item = item;
        }

        public TagItem getItem() {
            return item;
        }

        public DoctorRoomResponse getResult() {
            return result;
        }
    }

    private void showStatusMsg(TimeRecord record) {
        if (record != null) {
            // Does nothing if there is no activity or it is finishing, so no dialog is shown on a
            // screen that is closing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                String msg = record.getStatusMsg();
                // Falls back to the generic busy-slot text when the record has no status message.
                if (Strings.isEmpty(msg))
                    msg = getString(R.string.schedule_event_busy_ext);
                MessageDialogFragment
                        .newInstance(msg)
                        .show(getFragmentManager(), "MessageDialogFragment");
            }
        }
    }

    /**
     * The doctor's profile id takes priority over mProfileId.
     */
    private void updateQueueButton() {
        Long profileId;
        if (doctor != null) {
            profileId = doctor.getProfile_id();
        } else {
            profileId = mProfileId;
        }
        // The button is changed only when the queue flag is known and a spec or profile id is
        // positive. It is visible only when the queue is on and a user is logged in. Example:
        // queueIsOn true, specID 0, profileId 7, user present gives VISIBLE; queueIsOn false gives
        // GONE.
        if (queueIsOn != null && ((specID != null && specID > 0) || (profileId != null && profileId > 0))) {
            queue.setVisibility(queueIsOn && mSessionManager.getUser() != null ? View.VISIBLE : View.GONE);
        }
    }

    private void updateDoctorAnnotation(String doctorAnnotation) {
        // Hides the annotation view for null text or text that is only whitespace.
        if (doctorAnnotation == null || doctorAnnotation.trim().isEmpty()) {
            viewDoctorAnnotation.setVisibility(View.GONE);
        } else {
            textViewDoctorAnnotation.setText(doctorAnnotation);
            viewDoctorAnnotation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The queue flag is updated before the grid is drawn, and the content view replaces the
     * progress or error view.
     */
    public void onEventMainThread(GetTimeTableSuccessEvent event) {
        this.queueIsOn = event.getQueueIsOn();
        updateQueueButton();

        updateDoctorAnnotation(event.getDoctorAnnotation());
        mScheduleView.setData(event.getResult());
        mViewController.showDefault();
        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    public void onEventMainThread(GetTimeTableErrorEvent event) {
        mViewController.showError();
    }

    public void onEventMainThread(DoctorRoomSuccessEvent event) {
        final TagItem item = event.getItem();
        // The fetched room is set on the slot before any next screen receives it.
        item.setRoom(event.getResult().getData().getRoom());
        // Branches are tried in this order: no patient, timetable type 13, a doctor object, the
        // full search context, then the plain record screen.
        if (mPersonId == null) {
            if (mSessionManager.isLogin()) {
                RecordChoosePersonDialog.newInstance(event.getItem()).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        } else if ((item.getTag().getTimetableType_id()) == 13) {
            OnlineConfirmBottomSheetDialog dialogFragment;
            // Joins the slot's date and time, parses them as "dd.MM.yyyy HH:mm" in the app locale,
            // then reformats them as day plus month name and time for the confirm text.
            String dt1 = item.getRecord().getDt() + " " + item.getTag().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", BaseApplication.getLocale());
            String messageDateTime = "";
            try {
                Date date = sdf.parse(dt1);
                sdf.applyPattern("dd MMMM");
                messageDateTime = sdf.format(date);
                sdf.applyPattern("HH:mm");
                messageDateTime += " в " + sdf.format(date) + " можно будет позвонить врачу";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dialogFragment = new OnlineConfirmBottomSheetDialog(new OnlineConfirmBottomSheetDialog.OnBottomSheetDialogFragment() {

                @Override
                public void onYes() {
                    if (doctor != null) {
                        getBaseActivity().showView(SubscribeResultFragment.newInstance(item, doctor, doctorRecord, person), item);
                    } else {
                        getBaseActivity().showView(RecordFragment.newInstance(), event.getItem());
                    }
                }

                @Override
                public void onNo() {

                }
            }, messageDateTime);

            dialogFragment.show(getActivity().getSupportFragmentManager(), "ScheduleFragment");

        } else if (doctor != null) {
            getBaseActivity().showView(SubscribeResultFragment.newInstance(item, doctor, doctorRecord, person), item);
        } else if (lpuRegionDoctor != null && lpuRegionDoctors != null && searchLpuRegion != null) {
            getBaseActivity().showView(RecordFragment.newInstance(item, person, lpuRegionDoctor, lpuRegionDoctors, searchLpuRegion), event.getItem());
        } else {
            getBaseActivity().showView(RecordFragment.newInstance(person), event.getItem());
        }
    }

    /**
     * Same routing as a successful lookup, minus the room, the confirm sheet and the search
     * variant.
     */
    public void onEventMainThread(DoctorRoomErrorEvent event) {
        if (mPersonId == null) {
            if (mSessionManager.isLogin()) {
                RecordChoosePersonDialog.newInstance(event.getItem()).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        } else if (doctor != null) {
            getBaseActivity().showView(SubscribeResultFragment.newInstance(event.getItem(), doctor, doctorRecord, person), event.getItem());
        } else {
            getBaseActivity().showView(RecordFragment.newInstance(), event.getItem());
        }
    }

    /**
     * Relies on the event always carrying non-null ErrorParams, because its message and code are
     * read without a check.
     */
    public void onEventMainThread(GetTimeTableErrorMoreEvent event) {
        mViewController.showEmpty();
        ErrorDialogFragment.newInstance(event.getErrorParams().getErrorMessage(), event.getErrorParams().getErrorCode()).show(getFragmentManager(), "ErrorDialogFragment");
    }

    /**
     * Saves the chosen patient and the cached doctor annotation into ProgressStorage before
     * navigating. This relies on ProgressStorage already holding a doctor.
     */
    public void onEventMainThread(RecordChoosePersonDialog.RecordChoosePersonEvent event) {
        final PersonCard result = event.getResult();
        final TagItem item = event.getItem();

        final ProgressStorage progressStorage = mDataStorage.getProgressStorage(true);
        progressStorage.setPerson(result);
        progressStorage.getDoctor().setAnnot(mScheduleStorage.getDoctorAnnotation());

        if (doctor != null) {
            getBaseActivity().showView(SubscribeResultFragment.newInstance(item, doctor, doctorRecord, result), item);
        } else {
            getBaseActivity().showView(RecordFragment.newInstance(), item);
        }
    }

    /**
     * An empty or null message, as posted after transport errors, shows no toast.
     */
    public void onEventMainThread(CreateQueueErrorEvent event) {
        if (!TextUtils.isEmpty(event.getErrorString())) {
            Toast.makeText(requireContext(), event.getErrorString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends the host activity with RESULT_OK once the queue entry is created.
     */
    public void onEventMainThread(CreateQueueSuccessEvent event) {
        getBaseActivity().setResult(Activity.RESULT_OK);
        getBaseActivity().finish();
    }

    public void onEventMainThread(CheckAllowRecordByMedStaffFactErrorEvent event) {
        if (!TextUtils.isEmpty(event.getErrorString())) {
            Toast.makeText(requireContext(), event.getErrorString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The server allowed the request, so the confirm dialog opens with the returned flags.
     */
    public void onEventMainThread(CheckAllowRecordByMedStaffFactSuccessEvent event) {
        createQueue(event.isInQueueByMedStaffFact(), event.isInQueueByProfile(), event.isInQueueBySpec(), event.isHasFreeTickets());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so the onEventMainThread handlers run only while the
        // fragment is started.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Returns true while the visible grid can still scroll upward, so a pull gesture scrolls
        // the grid instead of starting a refresh. When the grid is hidden it returns false.
        if (mScheduleView.getGridView().getVisibility() == View.VISIBLE) {
            return ViewCompat.canScrollVertically(mScheduleView.getGridView(), -1);
        }
        return false;
    }

}
