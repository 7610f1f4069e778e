/*
 * Shows the confirmation screen for booking a time slot for a person, in one of two layouts: a
 * paid-service layout or a doctor/queue layout. The screen is filled from the factory arguments,
 * with the ProgressStorage selections from earlier screens as the fallback. The reminder switch
 * and ReminderDialogFragment write the chosen channels, message and time into RecordStorage. The
 * confirm button runs saveData, which books through Repository, optionally registers server-side
 * reminders, and reports the outcome as sticky bus events. The onEventMainThread handlers and
 * onActivityCreated pass those events to the process methods, which remove each event and open the
 * follow-up screen or an error dialog.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.CardfileUpdateEvent;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.manager.storage.RecordStorage;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.model.BookingRecord;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.EvnQueue;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.model.Service;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.model.TimeRecord;
import com.zaltalor.kvrachu.model.TimeRecordTag;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.server.api.LpuRegionDoctor;
import com.zaltalor.kvrachu.server.api.LpuRegionDoctors;
import com.zaltalor.kvrachu.server.api.MedicalFormItem;
import com.zaltalor.kvrachu.server.api.MedicalFormQuestionsResponse;
import com.zaltalor.kvrachu.server.api.SearchLpuRegion;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.BookingRecordResponse;
import com.zaltalor.kvrachu.server.model.ChangeNotifyRequest;
import com.zaltalor.kvrachu.server.model.ChangeNotifyResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.server.model.UslugaComplex;
import com.zaltalor.kvrachu.ui.activities.MedicalFormActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordAddDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ReminderDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SubscribeResultBottomSheetFragment;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.Converter;
import com.zaltalor.kvrachu.util.GoogleServicesUtils;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.NotificationMessageHelper;
import com.zaltalor.kvrachu.util.NotificationsManager;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Arguments arrive through the newInstance factories as Serializable bundle entries. Each factory
 * sets only some of them, so every field read from the bundle may be null, and most readers fall
 * back to the matching ProgressStorage value.
 */
public class RecordFragment extends BaseFragment {


    /**
     * Used as the fragment-manager tag when the online-consultation bottom sheet is shown after a
     * successful booking.
     */
    private static final String TAG = "ServiceFragment";
    /**
     * Bundle keys for the factory arguments, read back in onCreateViewInner; a key the chosen
     * factory did not set yields null.
     */
    private static final String ARG_ID10 = "ARG_ID10";
    private static final String ARG_ID11 = "ARG_ID11";
    private static final String ARG_ID12 = "ARG_ID12";
    private static final String ARG_ID14 = "ARG_ID14";
    private static final String ARG_ID15 = "ARG_ID15";
    private static final String ARG_ID16 = "ARG_ID16";
    private static final String ARG_ID17 = "ARG_ID17";
    private static final String ARG_ID18 = "ARG_ID18";

    /**
     * Filled by getComponent().inject(this) in onCreate, so these are null in any code that runs
     * before onCreate.
     */
    @Inject
    protected Repository repository;

    @Inject
    protected SessionManager sessionManager;

    @Inject
    protected DataStorage dataStorage;

    /**
     * Selections made on earlier screens (person, slot, doctor, unit, service, paid service,
     * profile); assigned in onCreateViewInner and used whenever an argument is missing.
     */
    private ProgressStorage mStorage;

    /**
     * Reminder settings chosen in the reminder dialog: time, email/SMS/phone/push flags and
     * message text. saveData reads them when booking.
     */
    private RecordStorage mRecordStorage;

    /**
     * Tapping this label opens the reminder dialog while the switch is on; updateNotificationTime
     * replaces its text with the chosen time and channels.
     */
    private TextView notify;

    /**
     * Reminder switch; saveData ignores every stored reminder channel unless it is checked.
     */
    private SwitchCompat remind;

    /**
     * Values from the factory arguments; each stays null when the factory used did not set it.
     */
    private TagItem mTagItem;
    private Doctor mDoctorInfo;
    private PersonCard mPersonCard;
    private EvnQueue mEvnQueue;
    private UslugaComplex mUslugaComplex;
    private PaidService mPaidService;
    /**
     * Profile id handed to RecordAddDialogFragment after a plain successful booking. It is first
     * taken from the stored profile, and in the doctor layout it is overwritten by the queue
     * profile, the stored profile or the region doctor's profile.
     */
    private Long mProfileId;

    /**
     * The region-search trio is used only when all three are non-null in most checks below. The
     * one exception is the online-consultation branch, which tests two of them before the third.
     */
    private LpuRegionDoctor mLpuRegionDoctor;
    private LpuRegionDoctors mLpuRegionDoctors;
    private SearchLpuRegion mSearchLpuRegion;

    /**
     * Runs after BookingDialogFragmentEvent. The work happens in the review dialog's callback: it
     * posts a sticky CardfileUpdateEvent, so subscribers registered later still receive it, and
     * then leaves this screen. A covid paid service goes to the instruction screen instead of the
     * start tabs.
     */
    private void doFinish() {
        GoogleServicesUtils.showReviewDialog(getActivity(), (dialog, which, isChecked) -> {

            mBus.postSticky(new CardfileUpdateEvent());
            final PersonCard person = mPersonCard != null ? mPersonCard : mStorage.getPerson();
            if (mPaidService != null && mPaidService.isCovid()) {
                getBaseActivity().showView(RecordInstructionFragment.newInstance(person, mUslugaComplex, mPaidService, true), null);
                return;
            }
            // Opens StartActivityTab on position 1. CLEAR_TOP drops the activities stacked above
            // an existing instance, so back does not return to this booking flow.
            Intent intent = new Intent(mContext, StartActivityTab.class);
            intent.putExtra("arg_position", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        });
    }

    /**
     * Turns two fixed phrases of the policy text into links: fr1 opens the rules page through
     * showUserAgr and fr2 opens the policy page through showPolicy. The text must contain both
     * phrases, because indexOf returns -1 for a missing phrase and setSpan rejects a negative
     * start.
     */
    private void initPolicyView(TextView policyText){
        String text = policyText.getText().toString();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);

        String fr1 = "условия правил предоставления услуг";
        String fr2 = "политики обработки персональных данных";

        int position1 = text.indexOf(fr1);
        int position2 = text.indexOf((fr2));

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showUserAgr();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link with the subscribe phone colour and removes the default
                // underline, so it reads as coloured text.
                ds.setColor(getResources().getColor(R.color.subscribe_phone_color));
                ds.setUnderlineText(false);
            }
        }, position1,position1+fr1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPolicy();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.subscribe_phone_color));
                ds.setUnderlineText(false);
            }
        }, position2,position2+fr2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;

        policyText.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Makes the consent phrase in the online-consultation text a link to OnlineRulezFragment for
     * the given clinic, person and staff ids. As in initPolicyView, the phrase must be present, or
     * setSpan gets a start of -1.
     */
    private void initVideoPolicy(TextView policyText, PersonCard personData, Long Lpu_id, Long MedPersonal_id){
        SpannableString ss = new SpannableString(policyText.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // show dialog for doctor rulez
                getBaseActivity().showView(OnlineRulezFragment.newInstance(Lpu_id, personData.getPersonId(), MedPersonal_id), mStorage);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.subscribe_phone_color));
                ds.setUnderlineText(false);
            }
        };
        int position1 = policyText.getText().toString().indexOf("добровольное медицинское вмешательство");

        ss.setSpan(clickableSpan, position1, position1 + "добровольное медицинское вмешательство".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(ss);
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Factory for bookings reached from the region doctor search. It passes the slot, the person
     * and the three region values, which override profile, doctor, organization and reminder text
     * in the doctor layout.
     */
    public static Fragment newInstance(TagItem tagItem, PersonCard personData, LpuRegionDoctor lpuRegionDoctor, LpuRegionDoctors lpuRegionDoctors, SearchLpuRegion searchLpuRegion) {
        final RecordFragment mFragment = new RecordFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ID10, tagItem);
        bundle.putSerializable(RecordFragment.ARG_ID12, personData);
        bundle.putSerializable(ARG_ID16, lpuRegionDoctor);
        bundle.putSerializable(ARG_ID17, lpuRegionDoctors);
        bundle.putSerializable(ARG_ID18, searchLpuRegion);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * No arguments: every value comes from ProgressStorage.
     */
    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    /**
     * Only the person is passed; the slot, doctor and service come from storage.
     */
    public static RecordFragment newInstance(PersonCard personData) {
         final RecordFragment mFragment = new RecordFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(RecordFragment.ARG_ID12, personData);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * A non-null queue entry forces the doctor layout and makes saveData confirm the queue entry
     * instead of booking the slot directly.
     */
    public static RecordFragment newInstance(TagItem tagItem, Doctor doctor, PersonCard personData, EvnQueue evnQueue) {
        final RecordFragment mFragment = new RecordFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ID10, tagItem);
        bundle.putSerializable(ARG_ID11, doctor);
        bundle.putSerializable(ARG_ID12, personData);
        bundle.putSerializable(ARG_ID14, evnQueue);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * A complex service forces the paid layout and the paid booking path in saveData.
     */
    public static RecordFragment newInstance(UslugaComplex service) {
        RecordFragment mFragment = new RecordFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ID15, service);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    public RecordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede onCreateViewInner, which uses dataStorage and sessionManager.
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The second flag is true only when the view is rebuilt from saved state. Both storages
        // and all arguments are re-read on every view creation.
        mStorage = dataStorage.getProgressStorage(true);
        mRecordStorage = dataStorage.getRecordStorage(savedInstanceState != null);

        // getArguments is null for the no-argument factory, and then every argument field keeps
        // its previous value.
        Bundle extras = getArguments();
        if (extras != null) {
            mTagItem = (TagItem) extras.getSerializable(ARG_ID10);
            mDoctorInfo = (Doctor) extras.getSerializable(ARG_ID11);
            mPersonCard = (PersonCard) extras.getSerializable(ARG_ID12);
            mEvnQueue = (EvnQueue) extras.getSerializable(ARG_ID14);
            mUslugaComplex = (UslugaComplex) extras.getSerializable(ARG_ID15);
            mLpuRegionDoctor = (LpuRegionDoctor) extras.getSerializable(ARG_ID16);
            mLpuRegionDoctors = (LpuRegionDoctors) extras.getSerializable(ARG_ID17);
            mSearchLpuRegion = (SearchLpuRegion) extras.getSerializable(ARG_ID18);
        }

        // Default profile id for the paid layout; the doctor layout may overwrite it below.
        Profile profile = mStorage.getProfile();
        if (profile != null) {
            mProfileId = profile.getId();
        }

        mPaidService = mStorage.getPaidService();
        View fragmentView;
        // The paid layout is chosen when a paid service is stored and there is no queue entry, or
        // when a complex service was passed. For example, a stored paid service together with a
        // queue entry leads to the doctor layout.
        if ((mPaidService != null && mEvnQueue == null) || mUslugaComplex != null) {
            setActionBarTitle("Запись на услугу");
            fragmentView = inflater.inflate(R.layout.fragment_record_paid, container, false);
            final TextView policyText = fragmentView.findViewById(R.id.policy_text);
            initPolicyView(policyText);

            TextView personTV = fragmentView.findViewById(R.id.record_person);
            TextView organizationTV = fragmentView.findViewById(R.id.record_organization);
            TextView dateTV = fragmentView.findViewById(R.id.record_date);
            TextView doctorAnnotation = fragmentView.findViewById(R.id.textViewDoctorAnnotation);
            TextView dayComment = fragmentView.findViewById(R.id.textViewDayComment);
            TextView timeComment = fragmentView.findViewById(R.id.textViewTimeComment);
            TextView costTv = fragmentView.findViewById(R.id.cost);
            View costView = fragmentView.findViewById(R.id.cost_view);
            View doctorAnnotationView = fragmentView.findViewById(R.id.viewDoctorAnnotation);
            View dayCommentView = fragmentView.findViewById(R.id.viewDayComment);
            View timeCommentView = fragmentView.findViewById(R.id.viewTimeComment);
            View buttonPositive = fragmentView.findViewById(R.id.positive);
            View buttonNegative = fragmentView.findViewById(R.id.negative);
            View notifyLabel = fragmentView.findViewById(R.id.notify_lbl);

            View uslugaView = fragmentView.findViewById(R.id.usluga_view);
            TextView uslugaNameTV = fragmentView.findViewById(R.id.usluga_name);

            uslugaView.setVisibility(View.VISIBLE);
            // mPaidService is non-null whenever mUslugaComplex is null here, as guaranteed by the
            // layout condition above.
            uslugaNameTV.setText(mUslugaComplex != null ? mUslugaComplex.getName() : mPaidService.getName());

            //По умолчанию напоминания выключены
            View notifyBlock = fragmentView.findViewById(R.id.notify_block);
            notifyBlock.setVisibility(View.INVISIBLE);
            notify = fragmentView.findViewById(R.id.notify);
            remind = fragmentView.findViewById(R.id.remind);
            remind.setChecked(false);
            // The reminder details are visible only while the switch is checked. The switch starts
            // unchecked on every view creation.
            remind.setOnCheckedChangeListener((button, checked) -> notifyBlock.setVisibility(checked ? View.VISIBLE : View.INVISIBLE));

            // In this layout, cancel pops the fragment back stack; the doctor layout calls
            // onBackPressed instead.
            buttonPositive.setOnClickListener(v -> saveData());
            buttonNegative.setOnClickListener(v -> getBaseActivity().getSupportFragmentManager().popBackStack());


            Calendar calendar;
            // Unlike the doctor layout, the person here is read only from storage, not from the
            // argument.
            PersonCard person = mStorage.getPerson();
            if (person != null) {
                personTV.setText(person.getPersonFio());
            }

            TagItem tagItem = mStorage.getTagRecord();
            Service service = mStorage.getService();
            if (service != null) {
                // In the Kaz version the organization line shows only nick and name. Otherwise the
                // room suffix is added (empty when the room is an empty string, a single space
                // when there is no slot), followed by the address on a new line when it is
                // non-empty.
                if(BuildConfig.IS_KAZ_VERSION) {
                    organizationTV.setText(service.getLpu_nick() + " " + service.getLpu_name());
                }else {
                    final String room;
                    if (tagItem != null) {
                        // tagItem.getRoom() must be non-null here, because equals is called on it.
                        room = tagItem.getRoom().equals("") ? "" : ", кабинет №" + tagItem.getRoom() + " ";
                    } else {
                        room = " ";
                    }
                    String address = !TextUtils.isEmpty(service.getMedservice_address()) ? "\n" + service.getMedservice_address() : "";
                    organizationTV.setText(service.getLpu_nick() + " " + service.getLpu_name() + room + address);
                }
            }

            Doctor doctor = mStorage.getDoctor();
            // The doctor annotation row appears only when the text is non-blank after trimming.
            if (doctor != null && doctor.getAnnot() != null && !doctor.getAnnot().trim().isEmpty()) {
                doctorAnnotation.setText(doctor.getAnnot());
                doctorAnnotationView.setVisibility(View.VISIBLE);
            }

            // The day comment comes from the slot's record and the time comment from its tag. Each
            // has its HTML stripped and its newlines replaced by spaces, and its row stays hidden
            // when the comment is null or empty.
            if (tagItem != null) {
                TimeRecord timeRecord = tagItem.getRecord();
                TimeRecordTag timeRecordTag = tagItem.getTag();
                if (timeRecord.getComment() != null && !timeRecord.getComment().isEmpty()) {
                    dayCommentView.setVisibility(View.VISIBLE);
                    dayComment.setText(stripHtml(timeRecord.getComment()).replaceAll("\n", " "));

                }
                if (timeRecordTag.getComment() != null && !timeRecordTag.getComment().isEmpty()) {
                    timeCommentView.setVisibility(View.VISIBLE);
                    timeComment.setText(stripHtml(timeRecordTag.getComment()).replaceAll("\n", " "));

                }
            }

            // Cost precedence: the paid service tariff, rounded to two decimals, wins. Otherwise
            // the stored service tariff is shown, but only for a complex service that reports
            // itself as paid. A tariff of 3.456 is shown as 3.46 followed by the currency symbol.
            if(mPaidService != null && mPaidService.getTariff() != null) {
                costView.setVisibility(View.VISIBLE);
                costTv.setText(round(mPaidService.getTariff().floatValue(),2)+" \u20BD");
            }else if(mUslugaComplex != null){
                if(service != null && service.getTariff() != null && mUslugaComplex.isPaidService()) {
                    costView.setVisibility(View.VISIBLE);
                    costTv.setText(service.getTariff() + " \u20BD");
                }
            }

            // Default SMS flag: on only when the user's phone status is positive and the region
            // preference allows SMS. The reminder dialog later receives this flag as its initial
            // state.
            if(sessionManager.getUser() != null) {
                Integer phoneStatus = sessionManager.getUser().getPhoneStatus();
                Boolean regionSms = PrefUtils.getRegionSms(getContext());
                mRecordStorage.setSms(phoneStatus > 0 && regionSms);
            }

            // The date line uses the pattern day, full month name, weekday and 24-hour time in the
            // app locale. The reminder label appears only when a slot exists.
            tagItem = mStorage.getTagRecord();
            if (tagItem != null) {
                calendar = tagItem.getCalendar();
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM, EEEE HH:mm", BaseApplication.getLocale());
                dateTV.setText(formatter.format(calendar.getTime()));

                notifyLabel.setVisibility(View.VISIBLE);
            }

            // Acts only while the switch is on. It passes the slot time, the earlier reminder time
            // (null before the first confirmation) and the current channel flags to
            // ReminderDialogFragment. Its choice comes back as ReminderDialogEvent.
            notify.setOnClickListener(v -> {
                if(remind.isChecked()) {

                    Calendar calendar2 = null;
                    if (mRecordStorage.getCalendar() != null) {
                        calendar2 = mRecordStorage.getCalendar();
                    }

                    Calendar pcalendar = null;
                    if (mStorage.getTagRecord() != null) {
                        pcalendar = mStorage.getTagRecord().getCalendar();
                    }

                    Resources resources = getResources();
                    // A person must be available from the argument or from storage, because
                    // getPersonFio is called on it without a check.
                    final PersonCard person1 = mPersonCard != null ? mPersonCard : mStorage.getPerson();
                    String personFio = person1.getPersonFio();

                    // Doctor name: the argument doctor first, then the stored doctor, else an
                    // empty string.
                    String doctorName = "";
                    if (mDoctorInfo == null) {
                        if (mStorage.getDoctor() != null) {
                            doctorName = mStorage.getDoctor().getDoctorFio();
                        }
                    } else {
                        doctorName = mDoctorInfo.getDoctorFio();
                    }

                    String serviceName = "";
                    if (mPaidService != null) {
                        serviceName = mPaidService.getName();
                    } else if (mUslugaComplex != null) {
                        serviceName = mUslugaComplex.getName();
                    }

                    // The default reminder text is built from the person, doctor, service name and
                    // slot time; a stored slot is required here.
                    String message = NotificationMessageHelper.createMessage(resources, personFio, doctorName, serviceName, mStorage.getTagRecord().getCalendar());

                    boolean sms = mRecordStorage.isSms();

                    String msg = message;
                    ReminderDialogFragment.newInstance(pcalendar, calendar2, msg, mRecordStorage.isEmail(), sms, mRecordStorage.isPhone(), mRecordStorage.isPush()).show(getFragmentManager(), "reminder");
                }
            });
        }
        else {
            // Doctor or queue layout: profile, doctor and organization rows are filled from
            // arguments, storage or the region search.
            setActionBarTitle(R.string.main_activity_title);
            fragmentView = inflater.inflate(R.layout.fragment_record, container, false);
            final TextView policyText = fragmentView.findViewById(R.id.policy_text);
            initPolicyView(policyText);

            TextView titleTV = fragmentView.findViewById(R.id.record_title);
            TextView profileTV = fragmentView.findViewById(R.id.record_profile);
            TextView doctorTV = fragmentView.findViewById(R.id.record_doctor);
            TextView organizationTitleTV = fragmentView.findViewById(R.id.record_organization_title);
            TextView organizationTV = fragmentView.findViewById(R.id.record_organization);
            TextView dateTV = fragmentView.findViewById(R.id.record_date);
            TextView doctorAnnotation = fragmentView.findViewById(R.id.textViewDoctorAnnotation);

            final TextView policy = fragmentView.findViewById(R.id.record_policy);

            TextView dayComment = fragmentView.findViewById(R.id.textViewDayComment);
            TextView timeComment = fragmentView.findViewById(R.id.textViewTimeComment);
            View notifyLabel = fragmentView.findViewById(R.id.notify_lbl);
            View doctorAnnotationView = fragmentView.findViewById(R.id.viewDoctorAnnotation);

            View dayCommentView = fragmentView.findViewById(R.id.viewDayComment);
            View timeCommentView = fragmentView.findViewById(R.id.viewTimeComment);
            View buttonPositive = fragmentView.findViewById(R.id.positive);
            View buttonNegative = fragmentView.findViewById(R.id.negative);

            //По умолчанию напоминания выключены
            View notifyBlock = fragmentView.findViewById(R.id.notify_block);
            notifyBlock.setVisibility(View.INVISIBLE);
            notify = fragmentView.findViewById(R.id.notify);
            remind = fragmentView.findViewById(R.id.remind);
            remind.setChecked(false);
            remind.setOnCheckedChangeListener((button, checked) -> notifyBlock.setVisibility(checked ? View.VISIBLE : View.INVISIBLE));

            buttonPositive.setOnClickListener(v -> saveData());
            // Cancel here goes through onBackPressed, unlike the paid layout's direct back-stack
            // pop.
            buttonNegative.setOnClickListener(v -> getBaseActivity().onBackPressed());


            Calendar calendar;
            // The argument person takes priority over the stored one.
            PersonCard person = mPersonCard != null ? mPersonCard : mStorage.getPerson();
            if (person != null) {

                titleTV.setText(person.getPersonFio());
            }

            // Profile precedence: the queue entry's profile, then the stored profile. The
            // region-search block below can still overwrite both the text and mProfileId.
            Profile profile1 = mStorage.getProfile();
            if (mEvnQueue != null) {
                profileTV.setText(mEvnQueue.getProfileName());
                mProfileId = mEvnQueue.getProfileId();
            }
            else if (profile1 != null) {
                profileTV.setText(profile1.getName());
                mProfileId = profile1.getId();
            }

            // The argument doctor takes priority over the stored doctor; the annotation row
            // appears only for non-blank text.
            Doctor doctor = mDoctorInfo != null ? mDoctorInfo : mStorage.getDoctor();
            if (doctor != null) {
                doctorTV.setText(doctor.getDoctorFio());
                if (doctor.getAnnot() != null && !doctor.getAnnot().trim().isEmpty()) {
                    doctorAnnotation.setText(doctor.getAnnot());
                    doctorAnnotationView.setVisibility(View.VISIBLE);
                }
            }

            // When all three region values exist, they override the profile text, the profile id
            // (parsed with Long.valueOf) and the doctor name set above.
            if (mLpuRegionDoctor != null && mLpuRegionDoctors != null && mSearchLpuRegion != null) {
                profileTV.setText(mLpuRegionDoctor.getProfile_name());
                mProfileId = Long.valueOf(mLpuRegionDoctor.getProfile_id());
                doctorTV.setText(mLpuRegionDoctor.getDoctor_fio());
            }

            // The slot from the argument is preferred; it is used for the room, the online check
            // and the comments.
            TagItem tagItem = mTagItem != null ? mTagItem : mStorage.getTagRecord();
            UnitItem unit = mStorage.getUnit();

            // Organization text cases: a queue entry shows its clinic name plus room; a slot of
            // timetable type 13 shows the online-consultation view; anything else shows the unit
            // or region-doctor unit plus room.
            if (mEvnQueue != null) {
                String room = tagItem != null ? tagItem.getRoom().equals("") ? "" : ", кабинет №" + tagItem.getRoom() : "";
                String lpuName = mEvnQueue.getLpuName();
                organizationTV.setText(lpuName + room);
            }
            else if (tagItem != null && tagItem.getTag().getTimetableType_id() == 13) { // Онлайн консультация.
                // For an online consultation, the organization title is hidden and the consent
                // text is shown only when a unit is selected.
                organizationTitleTV.setVisibility(View.GONE);
                organizationTV.setText("Онлайн консультация");
                fragmentView.findViewById(R.id.online_view).setVisibility(View.VISIBLE);
                if (unit != null) {
                    policy.setVisibility(View.VISIBLE);
                    // The consent link uses the doctor's clinic and staff ids when the doctor,
                    // person and all ids are present. Failing that, it uses the region search's
                    // clinic and the region doctor's id.
                    if (doctor != null && doctor.getLpu_id() != null && person != null && person.getPersonId() != null
                            && doctor.getMedPersonal_id() != null) {
                        initVideoPolicy(policy, person, doctor.getLpu_id(), doctor.getMedPersonal_id());
                    }
                    else if (mLpuRegionDoctor != null && mLpuRegionDoctors != null) {
                        if (mSearchLpuRegion != null) {
                            initVideoPolicy(policy, person, mSearchLpuRegion.getLpu_id(), mLpuRegionDoctor.getId());
                        } else {
                            // Re-setting the text as a plain string leaves the consent text
                            // without a link.
                            policy.setText(policy.getText().toString());
                        }
                    } else {
                        policy.setText(policy.getText().toString());
                    }
                }
            }
            else {
                // Unlike the queue case, isEmpty here also treats a null room as no room.
                String room = tagItem != null ? !TextUtils.isEmpty(tagItem.getRoom()) ? ", кабинет №" + tagItem.getRoom() : "" : "";
                if (unit != null){
                    // The Kaz version omits the room suffix from the unit name.
                    if(BuildConfig.IS_KAZ_VERSION){
                        organizationTV.setText(unit.getCurrentName());
                    }else {
                        organizationTV.setText(unit.getCurrentName() + room);
                    }
                }
                else if (mLpuRegionDoctor != null && mLpuRegionDoctors != null && mSearchLpuRegion != null) {
                    organizationTV.setText(mLpuRegionDoctor.getUnit_name() + room);
                }
                else {
                    // mEvnQueue was handled in the first branch, so on this path the text is only
                    // the room suffix.
                    String lpuName = mEvnQueue != null ? mEvnQueue.getLpuName() : "";
                    lpuName = !TextUtils.isEmpty(lpuName) ? lpuName : "";
                    organizationTV.setText(lpuName +room);
                }
            }


            // Same comment handling as in the paid layout: HTML stripped, newlines flattened, rows
            // hidden when the comment is empty.
            if (tagItem != null) {
                TimeRecord timeRecord = tagItem.getRecord();
                TimeRecordTag timeRecordTag = tagItem.getTag();
                if (timeRecord.getComment() != null && !timeRecord.getComment().isEmpty()) {
                    dayCommentView.setVisibility(View.VISIBLE);
                    dayComment.setText(stripHtml(timeRecord.getComment()).replaceAll("\n", " "));

                }
                if (timeRecordTag.getComment() != null && !timeRecordTag.getComment().isEmpty()) {
                    timeCommentView.setVisibility(View.VISIBLE);
                    timeComment.setText(stripHtml(timeRecordTag.getComment()).replaceAll("\n", " "));

                }
            }

            if(sessionManager.getUser() != null) {
                int phoneStatus = sessionManager.getUser().getPhoneStatus();
                // SMS reminders are always off for this kind of record
                mRecordStorage.setSms(false);
            }

            // Date line and reminder label, the same as in the paid layout.
            tagItem = mStorage.getTagRecord();
            if (tagItem != null) {
                calendar = tagItem.getCalendar();
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM, EEEE HH:mm", BaseApplication.getLocale());
                dateTV.setText(formatter.format(calendar.getTime()));

                notifyLabel.setVisibility(View.VISIBLE);
            }

            // The slot is read on every tap, so a later storage change is picked up. A stored slot
            // is required to build the message.
            notify.setOnClickListener(v -> {
                TagItem tag = mStorage.getTagRecord();
                if(remind.isChecked() ) {

                    Calendar calendar2 = null;
                    if (mRecordStorage.getCalendar() != null) {
                        calendar2 = mRecordStorage.getCalendar();
                    }

                    Calendar pcalendar = null;
                    if (tag != null) {
                        pcalendar = tag.getCalendar();
                    }

                    Resources resources = getResources();
                    String personFio = "";
                    String doctorFio = "";
                    String serviceName ="";
                    String message = "";
                    // With the region-search trio, the message uses the region doctor's name and
                    // an empty service name. Otherwise it uses the argument or stored doctor,
                    // which must be non-null, and the paid or complex service name.
                    if (mLpuRegionDoctor != null && mLpuRegionDoctors != null && mSearchLpuRegion != null) {
                        final PersonCard person1 = mPersonCard != null ? mPersonCard : mStorage.getPerson();
                        personFio = person1.getPersonFio();
                        doctorFio = mLpuRegionDoctor.getDoctor_fio();

                        message = NotificationMessageHelper.createMessage(resources, personFio,
                                doctorFio, serviceName, tag.getCalendar());

                    }else {
                        final PersonCard person1 = mPersonCard != null ? mPersonCard : mStorage.getPerson();
                        personFio = person1.getPersonFio();
                        final Doctor doctorItem = mDoctorInfo != null ? mDoctorInfo : mStorage.getDoctor();
                        doctorFio = doctorItem.getDoctorFio();
                        if (mPaidService != null) {
                            serviceName = mPaidService.getName();
                        } else if (mUslugaComplex != null) {
                            serviceName = mUslugaComplex.getName();
                        }
                        message = NotificationMessageHelper.createMessage(resources, personFio, doctorFio, serviceName, tag.getCalendar());
                    }

                    boolean sms = mRecordStorage.isSms();

                    String msg = message;
                    ReminderDialogFragment.newInstance(pcalendar, calendar2, msg, mRecordStorage.isEmail(), sms, mRecordStorage.isPhone(), mRecordStorage.isPush()).show(getFragmentManager(), "reminder");
                }
            });

        }

        return fragmentView;
    }

    /**
     * Follow-up to RecordAddDialogFragment, which is shown after a plain successful booking. It
     * matches doFinish, but each navigation step is skipped when the fragment is no longer
     * attached to an activity.
     */
    public void onEventMainThread(RecordAddDialogFragment.RecordAddDialogEvent event) {
        GoogleServicesUtils.showReviewDialog(getActivity(), (dialog, which, isChecked) -> {

            mBus.postSticky(new CardfileUpdateEvent());
            final PersonCard person = mPersonCard != null ? mPersonCard : mStorage.getPerson();
            if (getActivity() != null && mPaidService != null && mPaidService.isCovid()) {
                getBaseActivity().showView(RecordInstructionFragment.newInstance(person, mUslugaComplex, mPaidService, true), null);
                return;
            }
            if (getActivity() != null) {
                Intent intent = new Intent(mContext, StartActivityTab.class);
                intent.putExtra("arg_position", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        });
    }

    /**
     * Cancelling the reminder dialog keeps the previous reminder settings.
     */
    public void onEventMainThread(ReminderDialogFragment.ReminderDialogCancelEvent event) {

    }

    /**
     * Stores the confirmed channels and message in RecordStorage. updateNotificationTime then
     * stores the time and rewrites the reminder label.
     */
    public void onEventMainThread(ReminderDialogFragment.ReminderDialogEvent event) {
        ReminderDialogFragment.Info info = event.getInfo();

        Calendar calendar = info.getCalendar();
        mRecordStorage.setEmail(info.isEmail());
        mRecordStorage.setSms(info.isSms());
        mRecordStorage.setPhone(info.isPhone());
        mRecordStorage.setPush(info.isPush());
        mRecordStorage.setMessage(event.getMessage());
        updateNotificationTime(calendar);
    }

    /**
     * Closing the booking-code dialog ends the flow through doFinish.
     */
    public void onEventMainThread(BookingDialogFragment.BookingDialogFragmentEvent event) {
        doFinish();
    }

    /**
     * These handlers forward to the same process methods that onActivityCreated uses, so an event
     * gets identical handling whether it is delivered live or replayed.
     */
    public void onEventMainThread(ChangeLocalNotifyEvent event) {
        processChangeLocalNotify(event);
    }

    public void onEventMainThread(NetworkErrorEvent event) {
        processNetworkErrorEvent(event);
    }

    public void onEventMainThread(RecordSaveSuccessEvent event) {
        processRecordSaveSuccessEvent(event);
    }

    public void onEventMainThread(RecordPaidSaveSuccessEvent event) {
        processRecordPaidSaveSuccessEvent(event);
    }

    public void onEventMainThread(RecordSaveErrorEvent event) {
        processRecordSaveErrorEvent(event);
    }

    /**
     * Sticky registration is kept between onStart and onStop. Events posted while the fragment is
     * stopped stay sticky and are handled once it is back.
     */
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
     * Replays sticky results posted while the fragment had no view, such as when a booking
     * finished before recreation. Each process method removes its event, so a result is handled
     * once even if registerSticky delivers it again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NetworkErrorEvent event = mBus.getStickyEvent(NetworkErrorEvent.class);
        if (event != null) {
            processNetworkErrorEvent(event);
        }
        final ChangeLocalNotifyEvent changeLocalNotifyEvent = mBus.getStickyEvent(ChangeLocalNotifyEvent.class);
        if (changeLocalNotifyEvent != null) {
            processChangeLocalNotify(changeLocalNotifyEvent);
        }
        final RecordSaveSuccessEvent saveSuccessEvent = mBus.getStickyEvent(RecordSaveSuccessEvent.class);
        if (saveSuccessEvent != null) {
            processRecordSaveSuccessEvent(saveSuccessEvent);
        }
        final RecordPaidSaveSuccessEvent recordPaidSaveSuccessEvent = mBus.getStickyEvent(RecordPaidSaveSuccessEvent.class);
        if (recordPaidSaveSuccessEvent != null) {
            processRecordPaidSaveSuccessEvent(recordPaidSaveSuccessEvent);
        }
        final RecordSaveErrorEvent recordSaveErrorEvent = mBus.getStickyEvent(RecordSaveErrorEvent.class);
        if (recordSaveErrorEvent != null) {
            processRecordSaveErrorEvent(recordSaveErrorEvent);
        }
    }

    /**
     * Books the slot along one of three paths: a plain slot, a queue confirmation, or a paid slot.
     * Nothing happens, not even a progress dialog, when the person or slot is missing.
     */
    private void saveData() {

        final PersonCard person = mPersonCard != null ? mPersonCard : mStorage.getPerson();
        final TagItem tagItem = mTagItem != null ? mTagItem : mStorage.getTagRecord();

        // The reminder time set through the reminder dialog; it is null until the user confirms a
        // reminder.
        Calendar calendar = mRecordStorage.getCalendar();
        // Every reminder channel is masked by the switch. For example, stored SMS on with the
        // switch off gives sms = false.
        boolean needNotify = remind.isChecked();
        boolean sms = needNotify && mRecordStorage.isSms();
        boolean mail = needNotify && mRecordStorage.isEmail();
        boolean phone = needNotify && mRecordStorage.isPhone();
        boolean push = needNotify && mRecordStorage.isPush();

        // The message stored by the reminder dialog becomes the local notification text.
        String message = mRecordStorage.getMessage();

        // The fragment must be attached here, because getActivity() is dereferenced.
        String appName = getActivity().getString(R.string.app_name);

        // The free paths run when no paid service is stored and no complex service was passed. A
        // queue entry then chooses queueConfirm over addTimeTable.
        if(mStorage.getPaidService() == null && mUslugaComplex == null) {
            if (mEvnQueue == null) {
                // The next step turns the stream into ChangeNotifyResponse, so this reference
                // keeps the booking response for the final subscriber's success event.
                final AtomicReference<BookingRecordResponse> bookingRecordResponseAtomicReference = new AtomicReference<>();
                if (person != null && tagItem != null) {
                    final Long personId = person.getPersonId();
                    final Long tagId = tagItem.getTag().getId();
                    UIUtils.showProgressDialog(getBaseActivity());
                    // The booking request is subscribed on io, and the flatMap step runs on the
                    // main thread.
                    disposables.add(repository.addTimeTable(person.getPersonId(), tagItem.getTag().getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap((Function<Object, ObservableSource<?>>) o -> {
                                if (o instanceof BookingRecordResponse) {
                                    BookingRecordResponse response = (BookingRecordResponse) o;

                                    // The phone channel is a local notification, not a server
                                    // call. After a successful booking it is scheduled one second
                                    // after the reminder time through a sticky
                                    // ChangeLocalNotifyEvent.
                                    if (phone && response.isNoError()) {
                                        NotificationsManager.NotificationData notificationData = new NotificationsManager.NotificationData();
                                        notificationData.setTitle(appName);
                                        notificationData.setParentId(personId);
                                        notificationData.setId(tagId);
                                        notificationData.setText(message);
                                        // This moves the calendar one second later in place, so
                                        // the server request below also uses the shifted time when
                                        // phone is chosen.
                                        calendar.add(Calendar.SECOND, 1);
                                        notificationData.setDate(calendar.getTime());
                                        mBus.postSticky(new ChangeLocalNotifyEvent(notificationData));
                                    }

                                    // Without server-side channels the booking outcome goes
                                    // straight to the success handler, even for an error response,
                                    // because processRecordSaveSuccessEvent shows the error dialog
                                    // itself.
                                    if (!sms && !mail && !push) {

                                        mBus.postSticky(new RecordSaveSuccessEvent(response));
                                        return null;
                                    }
                                    // With server-side channels requested, an error response stops
                                    // the chain before any notify request is made.
                                    if (!response.isNoError()) {
                                        Ln.e("Error while add time table: " + response.getErrorCode() + " " + response.getErrorString());
                                        mBus.postSticky(new RecordSaveErrorEvent(response));
                                        return null;
                                    }
                                    // Server reminder settings: each channel flag goes through
                                    // Converter.booleanToInteger, and the notify time is the
                                    // reminder calendar's time.
                                    ChangeNotifyRequest request = new ChangeNotifyRequest();
                                    request.setNotifyEmail(Converter.booleanToInteger(mail));
                                    request.setNotifySms(Converter.booleanToInteger(sms));
                                    request.setNotifyPush(Converter.booleanToInteger(push));
                                    request.setNotifyTime(calendar.getTime());
                                    bookingRecordResponseAtomicReference.set(response);
                                    // changeNotify is keyed by person and slot id and runs on the
                                    // io scheduler.
                                    return Observable.just(request)
                                            .observeOn(Schedulers.io())
                                            .flatMap((Function<ChangeNotifyRequest, ObservableSource<?>>) changeNotifyRequest -> repository.changeNotify(personId, tagId, request));
                                } else if (o instanceof ErrorParams) {
                                    ErrorParams errorParams = (ErrorParams) o;
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                                return null;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                // After a notify response the progress dialog is closed. Success
                                // posts the saved booking response, and failure posts the notify
                                // response as the error.
                                if (o instanceof ChangeNotifyResponse) {
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    final ChangeNotifyResponse response = (ChangeNotifyResponse) o;
                                    if (response.isNoError()) {
                                        mBus.postSticky(new RecordSaveSuccessEvent(bookingRecordResponseAtomicReference.get()));
                                    } else {
                                        mBus.postSticky(new RecordSaveErrorEvent(response));
                                    }
                                } else if (o instanceof ErrorParams) {
                                    final ErrorParams errorParams = (ErrorParams) o;
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                            }, throwable -> {
                                UIUtils.hideProgressDialog(getBaseActivity());
                                Ln.e(throwable);
                            })
                    );
                }
            } else {
                // Queue path: the same flow as the plain path, but it confirms the queue entry by
                // its id parsed with Long.valueOf. The reminder data is still keyed by person and
                // slot id.
                final AtomicReference<BookingRecordResponse> bookingRecordResponseAtomicReference = new AtomicReference<>();
                if (person != null && tagItem != null) {
                    final Long personId = person.getPersonId();
                    final Long tagId = tagItem.getTag().getId();
                    UIUtils.showProgressDialog(getBaseActivity());
                    disposables.add(repository.queueConfirm(Long.valueOf(mEvnQueue.getEvnQueue_id()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap((Function<Object, ObservableSource<?>>) o -> {
                                if (o instanceof BookingRecordResponse) {
                                    BookingRecordResponse response = (BookingRecordResponse) o;

                                    if (phone && response.isNoError()) {
                                        NotificationsManager.NotificationData notificationData = new NotificationsManager.NotificationData();
                                        notificationData.setTitle(appName);
                                        notificationData.setParentId(personId);
                                        notificationData.setId(tagId);
                                        notificationData.setText(message);
                                        calendar.add(Calendar.SECOND, 1);
                                        notificationData.setDate(calendar.getTime());
                                        mBus.postSticky(new ChangeLocalNotifyEvent(notificationData));
                                    }

                                    if (!sms && !mail && !push) {
                                        mBus.postSticky(new RecordSaveSuccessEvent(response));
                                        return null;
                                    }
                                    if (!response.isNoError()) {
                                        Ln.e("Error while add time table: " + response.getErrorCode() + " " + response.getErrorString());
                                        mBus.postSticky(new RecordSaveErrorEvent(response));
                                        return null;
                                    }
                                    ChangeNotifyRequest request = new ChangeNotifyRequest();
                                    request.setNotifyEmail(Converter.booleanToInteger(mail));
                                    request.setNotifySms(Converter.booleanToInteger(sms));
                                    request.setNotifyPush(Converter.booleanToInteger(push));
                                    request.setNotifyTime(calendar.getTime());
                                    bookingRecordResponseAtomicReference.set(response);
                                    return Observable.just(request)
                                            .observeOn(Schedulers.io())
                                            .flatMap((Function<ChangeNotifyRequest, ObservableSource<?>>) changeNotifyRequest -> repository.changeNotify(personId, tagId, request));
                                } else if (o instanceof ErrorParams) {
                                    ErrorParams errorParams = (ErrorParams) o;
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                                return null;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                if (o instanceof ChangeNotifyResponse) {
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    final ChangeNotifyResponse response = (ChangeNotifyResponse) o;
                                    if (response.isNoError()) {
                                        mBus.postSticky(new RecordSaveSuccessEvent(bookingRecordResponseAtomicReference.get()));
                                    } else {
                                        mBus.postSticky(new RecordSaveErrorEvent(response));
                                    }
                                } else if (o instanceof ErrorParams) {
                                    final ErrorParams errorParams = (ErrorParams) o;
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                            }, throwable -> {
                                UIUtils.hideProgressDialog(getBaseActivity());
                                Ln.e(throwable);
                            })
                    );
                }
            }
        }else {
                // Paid path: it books with addPaidTimeTable and registers reminders with
                // changePaidNotify, both with the extra argument 1.
                final AtomicReference<BookingRecordResponse> bookingRecordResponseAtomicReference = new AtomicReference<>();
                if (person != null && tagItem != null) {
                    final Long personId = person.getPersonId();
                    final Long tagId = tagItem.getTag().getId();
                    UIUtils.showProgressDialog(getBaseActivity());
                    disposables.add(repository.addPaidTimeTable(person.getPersonId(), tagItem.getTag().getId(), 1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap((Function<Object, ObservableSource<?>>) o -> {
                                if (o instanceof BookingRecordResponse) {
                                    BookingRecordResponse response = (BookingRecordResponse) o;

                                    if (phone && response.isNoError()) {
                                        NotificationsManager.NotificationData notificationData = new NotificationsManager.NotificationData();
                                        notificationData.setTitle(appName);
                                        notificationData.setParentId(personId);
                                        notificationData.setId(tagId);
                                        notificationData.setText(message);
                                        calendar.add(Calendar.SECOND, 1);
                                        notificationData.setDate(calendar.getTime());
                                        mBus.postSticky(new ChangeLocalNotifyEvent(notificationData));
                                    }

                                    // A missing reminder time also skips the server-side notify. A
                                    // response carrying data goes to the paid success handler; one
                                    // without data goes to the plain success handler.
                                    if ((!sms && !mail && !push) || calendar == null) {
                                        if (response.getData() == null) {
                                            mBus.postSticky(new RecordSaveSuccessEvent(response));
                                        } else {
                                            mBus.postSticky(new RecordPaidSaveSuccessEvent(response));
                                        }
                                        return null;
                                    }
                                    if (!response.isNoError()) {
                                        Ln.e("Error while add time table: " + response.getErrorCode() + " " + response.getErrorString());
                                        mBus.postSticky(new RecordSaveErrorEvent(response));
                                        return null;
                                    }
                                    ChangeNotifyRequest request = new ChangeNotifyRequest();
                                    request.setNotifyEmail(Converter.booleanToInteger(mail));
                                    request.setNotifySms(Converter.booleanToInteger(sms));
                                    request.setNotifyPush(Converter.booleanToInteger(push));
                                    request.setNotifyTime(calendar.getTime());
                                    bookingRecordResponseAtomicReference.set(response);
                                    return Observable.just(request)
                                            .observeOn(Schedulers.io())
                                            .flatMap((Function<ChangeNotifyRequest, ObservableSource<?>>) changeNotifyRequest -> repository.changePaidNotify(personId, tagId, request, 1));
                                } else if (o instanceof ErrorParams) {
                                    ErrorParams errorParams = (ErrorParams) o;
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                                return null;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                if (o instanceof ChangeNotifyResponse) {
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    final ChangeNotifyResponse response = (ChangeNotifyResponse) o;
                                    if (response.isNoError()) {
                                        // The saved booking response decides the success event
                                        // here as well: with data it is a paid success, without
                                        // data a plain success.
                                        final BookingRecordResponse bookingRecordResponse = bookingRecordResponseAtomicReference.get();
                                        if (bookingRecordResponse.getData() == null) {
                                            mBus.postSticky(new RecordSaveSuccessEvent(bookingRecordResponse));
                                        } else {
                                            mBus.postSticky(new RecordPaidSaveSuccessEvent(bookingRecordResponse));
                                        }
                                    } else {
                                        mBus.postSticky(new RecordSaveErrorEvent(response));
                                    }
                                } else if (o instanceof ErrorParams) {
                                    final ErrorParams errorParams = (ErrorParams) o;
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                            }, throwable -> {
                                UIUtils.hideProgressDialog(getBaseActivity());
                                Ln.e(throwable);
                            })
                    );
                }
            }
        }

    /**
     * Runs only while the activity is present and not finishing. It loads the questions for the
     * form and opens MedicalFormActivity with the person, form, timetable id and questions. An
     * error result only closes the progress dialog.
     */
    private void showMedicalForm(Long personId, MedicalFormItem item, Long timetableId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            UIUtils.showProgressDialog(getBaseActivity());
            disposables.add(repository.getMedicalFormQuestions(item.getMedicalForm_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result instanceof MedicalFormQuestionsResponse) {
                            MedicalFormActivity.createActivity(this, personId, item, timetableId,
                                    ((MedicalFormQuestionsResponse) result).getData());
                            UIUtils.hideProgressDialog(getBaseActivity());
                        } else if (result instanceof ErrorParams) {
                            UIUtils.hideProgressDialog(getBaseActivity());
                        }
                    }, Ln::e));
        }
    }

    /**
     * Stores the time and rewrites the reminder label as the dated title, followed by a newline
     * and a comma-separated list of channels. For example, SMS and push give the SMS label, a
     * comma, then the push label. With no channel chosen, the label is the title alone.
     */
    private void updateNotificationTime(Calendar calendar) {
        mRecordStorage.setCalendar(calendar);
        final String message = getString(R.string.record_reminders_title, new SimpleDateFormat("d MMMM, EEEE HH:mm", BaseApplication.getLocale()).format(calendar.getTime()));
        StringBuilder buffer = new StringBuilder();
        if (mRecordStorage.isSms()) {
            if (buffer.length() > 0) {
                buffer.append(", ");
            }
            buffer.append(getString(R.string.cardfile_record_reminders_sms));
        }
        if (mRecordStorage.isEmail()) {
            if (buffer.length() > 0) {
                buffer.append(", ");
            }
            buffer.append(getString(R.string.cardfile_record_reminders_email));
        }
        if (mRecordStorage.isPhone()) {
            if (buffer.length() > 0) {
                buffer.append(", ");
            }
            buffer.append(getString(R.string.cardfile_record_reminders_phone));
        }
        if (mRecordStorage.isPush()) {
            if (buffer.length() > 0) {
                buffer.append(", ");
            }
            buffer.append(getString(R.string.cardfile_record_reminders_push));
        }

        String notifyText = message;
        if (buffer.length() > 0) {
            notifyText += "\n" + buffer.toString();
        }
        notify.setText(notifyText);
    }

    /**
     * The sticky event is removed first, so a later replay does not show the dialog twice.
     */
    private void processNetworkErrorEvent(NetworkErrorEvent event) {
        mBus.removeStickyEvent(event);
        ErrorDialogFragment.newInstance(getString(R.string.network_error)).show(getFragmentManager(), "ErrorDialogFragment");
    }

    /**
     * Schedules the local phone-channel reminder built in saveData through NotificationsManager.
     */
    private void processChangeLocalNotify(ChangeLocalNotifyEvent changeLocalNotifyEvent) {
        mBus.removeStickyEvent(changeLocalNotifyEvent);
        final NotificationsManager.NotificationData notificationData = changeLocalNotifyEvent.getNotificationData();
        NotificationsManager.Notification notificationManager = NotificationsManager.getNotification(getActivity());
        notificationManager.addNotification(notificationData);
    }

    /**
     * The progress dialog is closed and the event removed before any branching, because every
     * outcome ends here. An error response or a null result falls through to the error dialogs at
     * the end.
     */
    private void processRecordSaveSuccessEvent(RecordSaveSuccessEvent saveSuccessEvent) {
        UIUtils.hideProgressDialog(getBaseActivity());
        mBus.removeStickyEvent(saveSuccessEvent);
        BookingRecordResponse result = saveSuccessEvent.getResult();
        if (result != null && result.isNoError()) {
            final PersonCard person = mPersonCard != null ? mPersonCard : mStorage.getPerson();
            final TagItem tagItem = mTagItem != null ? mTagItem : mStorage.getTagRecord();
            if (mUslugaComplex != null) {
                // Analytics name for a complex service: type "vac" gives recordedToVac, "disp"
                // gives recordedToDisp, and anything else gives recordedToPaid; the comparison
                // ignores case. The region last selected is passed along.
                AppMetricaHelper.reportEvent(mUslugaComplex.getServiceType().compareToIgnoreCase("vac") == 0 ? "recordedToVac" :
                                mUslugaComplex.getServiceType().compareToIgnoreCase("disp") == 0 ? "recordedToDisp" : "recordedToPaid",
                        dataStorage.getRegionStorage(true).getLastSelected(requireContext())
                );
            } else {
                // Analytics name otherwise: a queue entry gives recordedToQueue, a slot of type 13
                // gives recordToDoctorOnline, and any other slot gives recordedToDoctor. The slot
                // must be non-null when there is no queue entry.
                AppMetricaHelper.reportEvent(mEvnQueue == null ?
                                tagItem.getTag().getTimetableType_id() == 13 ? "recordToDoctorOnline" :  "recordedToDoctor"
                                : "recordedToQueue",
                        dataStorage.getRegionStorage(true).getLastSelected(requireContext())
                );
            }
            RegionStorage regionStorage = dataStorage.getRegionStorage(true);
            // The current region supplies the poll flag and the link for the booking screens; it
            // must be non-null here.
            Region currentRegion = regionStorage.getLastSelected(getContext(), regionStorage.getRegionsFromPref(getActivity()));
            // When the region has mobile polls enabled and the response carries a medical form,
            // BookingFragment is opened with the record code, talon number, idle count, queue time
            // text, region link and the form.
            if (currentRegion.getMobilePollEnabled() && saveSuccessEvent.getResult() != null && saveSuccessEvent.getResult().getData() != null && saveSuccessEvent.getResult().getData().getMedicalForm() != null) {
                String recordCode = saveSuccessEvent.getResult().getData().getCode();
                String talonNum = saveSuccessEvent.getResult().getData().getElectronicTalonNum();
                String recordCount = saveSuccessEvent.getResult().getData().getIdleCount();
                String messageText = saveSuccessEvent.getResult().getData().getQueueTimeMin();
                getBaseActivity().showView(BookingFragment.newInstance(person.getPersonId(), tagItem.getTag().getId(), recordCode, talonNum, recordCount, messageText, currentRegion.getLink(), saveSuccessEvent.getResult().getData().getMedicalForm()), null, null, false, false);
            } else if (result.getData() != null) {
                String recordCode = saveSuccessEvent.getResult().getData().getCode();
                String talonNum = saveSuccessEvent.getResult().getData().getElectronicTalonNum();
                String recordCount = saveSuccessEvent.getResult().getData().getIdleCount();
                String messageText = saveSuccessEvent.getResult().getData().getQueueTimeMin();

                BookingDialogFragment.newInstance(person.getPersonId(), tagItem.getTag().getId(), recordCode, talonNum, recordCount, messageText, currentRegion.getLink()).show(getFragmentManager(), "BookingialogFragment");
            } else {

                final PaidService service = mStorage.getPaidService();

                String profile = "";
                String doctor = "";

                String address = "";
                String room = "";
                String name = "";
                final Doctor doctorObj = mStorage.getDoctor();
                if (doctorObj != null) {
                    profile = doctorObj.getProfileName();
                    doctor = doctorObj.getDoctorFio();
                }

                final UnitItem unit = mStorage.getUnit();
                if (unit != null) {
                    // Unit name and address are used only when the unit has a current sub-unit.
                    SubUnit subUnit = unit.getCurrentUnit();
                    if (subUnit != null) {
                        name = unit.getCurrentName();
                        address = subUnit.getAddress();
                    }
                }

                if (mLpuRegionDoctor != null && mLpuRegionDoctors != null && mSearchLpuRegion != null) {
                    profile = mLpuRegionDoctor.getProfile_name();
                    doctor = mLpuRegionDoctor.getDoctor_fio();
                    name = mLpuRegionDoctor.getUnit_name();
                    address = mLpuRegionDoctor.getUnit_address();
                }

                String time = null;
                if (tagItem != null) {
                    Calendar calendar = tagItem.getCalendar();
                    // The time text combines the slot date, in day.month.year form, with the tag's
                    // own time string through record_reminders_time.
                    time = getString(R.string.record_reminders_time, new SimpleDateFormat("dd.MM.yyyy", BaseApplication.getLocale()).format(calendar.getTime()), tagItem.getTag().getTime());
                    // The room is left blank in the Kaz version.
                    room = BuildConfig.IS_KAZ_VERSION ? "" : tagItem.getRoom();
                }


                // An online slot (type 13) shows a bottom sheet with the day, month and call time.
                // Its action sets RESULT_OK and finishes the hosting activity.
                if (tagItem.getTag().getTimetableType_id() == 13) {
                    final Calendar calendar = tagItem.getCalendar();
                    SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM", BaseApplication.getLocale());
                    new SubscribeResultBottomSheetFragment(() -> {
                        getBaseActivity().setResult(Activity.RESULT_OK);
                        getBaseActivity().finish();
                    }, (formatter.format(calendar.getTime()) + " в " + tagItem.getTag().getTime() + " можно будет позвонить\u00a0врачу."))
                            .show(getActivity().getSupportFragmentManager(), TAG);
                } else
                    RecordAddDialogFragment.newInstance(mProfileId, person.getPersonFio(), profile + " " + doctor, time, name, address, service, room, mStorage.getService(), mUslugaComplex).show(getFragmentManager(), "RecordAddDialogFragment");
            }
        }
        else if (result != null) {
            ErrorDialogFragment.newInstanceFromResponse(result).show(getFragmentManager(), "ErrorDialogFragment");
        }
        else {
            ErrorDialogFragment.newInstance(null).show(getFragmentManager(), "ErrorDialogFragment");
        }
    }

    /**
     * Paid success: a covid service goes straight to the instruction screen. Otherwise
     * BookingDialogFragment shows the booking codes, with empty strings for any value missing when
     * the response has no data.
     */
    private void processRecordPaidSaveSuccessEvent(RecordPaidSaveSuccessEvent saveSuccessEvent) {
        UIUtils.hideProgressDialog(getBaseActivity());
        mBus.removeStickyEvent(saveSuccessEvent);
        BookingRecordResponse result = saveSuccessEvent.getResult();
        if (result != null && result.isNoError()) {
            final PersonCard person = mPersonCard != null ? mPersonCard : mStorage.getPerson();
            final TagItem tagItem = mTagItem != null ? mTagItem : mStorage.getTagRecord();
            if (mPaidService != null && mPaidService.isCovid()) {
                getBaseActivity().showView(RecordInstructionFragment.newInstance(person, mUslugaComplex, mPaidService, true), null);
                return;
            }
            BookingRecord bookingRecord =
                    (saveSuccessEvent.getResult() != null) ? saveSuccessEvent.getResult().getData() : null;
            String recordCode =
                    (bookingRecord != null) ? saveSuccessEvent.getResult().getData().getCode() : "";
            String talonNum =
                    (bookingRecord != null) ? saveSuccessEvent.getResult().getData().getElectronicTalonNum() : "";
            String recordCount =
                    (bookingRecord != null) ? saveSuccessEvent.getResult().getData().getIdleCount() : "";
            String messageText =
                    (bookingRecord != null) ? saveSuccessEvent.getResult().getData().getQueueTimeMin() : "";

            RegionStorage regionStorage = dataStorage.getRegionStorage(true);
            Region currentRegion = regionStorage.getLastSelected(getContext(), regionStorage.getRegionsFromPref(getActivity()));
            BookingDialogFragment.newInstance(person.getPersonId(), tagItem.getTag().getId(), recordCode, talonNum, recordCount, messageText, currentRegion.getLink()).show(getFragmentManager(), "BookingialogFragment");
        }
        else if (result != null) {
            ErrorDialogFragment.newInstanceFromResponse(result).show(getFragmentManager(), "ErrorDialogFragment");
        }
        else {
            ErrorDialogFragment.newInstance(null).show(getFragmentManager(), "ErrorDialogFragment");
        }
    }

    /**
     * An error response gets a dialog built from it; a null result gets the generic network error
     * text.
     */
    private void processRecordSaveErrorEvent(RecordSaveErrorEvent saveErrorEvent) {
        UIUtils.hideProgressDialog(getBaseActivity());
        mBus.removeStickyEvent(saveErrorEvent);
        ResponseBase result = saveErrorEvent.getResult();
        if (result != null) {
            ErrorDialogFragment.newInstanceFromResponse(result).show(getFragmentManager(), "ErrorDialogFragment");
        }
        else {
            ErrorDialogFragment.newInstance(getString(R.string.network_error)).show(getFragmentManager(), "ErrorDialogFragment");
        }
    }
    /**
     * Rounds half up to scale decimals; any scale below 2 uses 10. Example: 3.456 with scale 2
     * gives pow 100 and tmp 345.6; the fraction 0.6 is at least 0.5, so 346.6 truncates to 346,
     * giving 3.46. The int casts require value times pow to fit in an int.
     */
    private double round(double value, int scale) {
        int pow = 10;
        for (int i = 1; i < scale; i++)
            pow *= 10;
        double tmp = value * pow;
        double tmp_sub = tmp - (int) tmp;

        return (int) (tmp_sub >= 0.5d ? tmp + 1 : tmp) / (double) pow;
    }

    /**
     * Opens the about/conf page under the base URL from PrefUtils, with a fixed fallback, in an
     * external viewer.
     */
    private void showPolicy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PrefUtils.getBaseUrl(requireContext(), "https://clinic-portal.example") + "/about/conf"));
        startActivity(browserIntent);
    }

    /**
     * Same as showPolicy but for the about/rules page, linked from fr1 in initPolicyView.
     */
    private void showUserAgr() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PrefUtils.getBaseUrl(requireContext(), "https://clinic-portal.example") + "/about/rules"));
        startActivity(browserIntent);
    }

    /**
     * Uses legacy HTML mode. Line breaks from block tags stay in the result, which is why callers
     * replace newlines with spaces.
     */
    public String stripHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * Carries a local reminder from saveData to processChangeLocalNotify; it is posted sticky so
     * it survives until the fragment is registered.
     */
    public static class ChangeLocalNotifyEvent {

        private final NotificationsManager.NotificationData notificationData;

        public ChangeLocalNotifyEvent(NotificationsManager.NotificationData notificationData) {
            this.notificationData = notificationData;
        }

        public NotificationsManager.NotificationData getNotificationData() {
            return notificationData;
        }

    }

    /**
     * Marker event that opens the network error dialog; it carries no data.
     */
    public static class NetworkErrorEvent {

    }

    /**
     * Carries the booking response to processRecordSaveSuccessEvent; the response may hold an
     * error, which that handler reports.
     */
    public static class RecordSaveSuccessEvent extends ResponseBaseEvent<BookingRecordResponse> {
        public RecordSaveSuccessEvent(BookingRecordResponse result) {
            super(result);
        }
    }

    /**
     * Posted only by the paid path when the booking response carries data.
     */
    public static class RecordPaidSaveSuccessEvent extends ResponseBaseEvent<BookingRecordResponse> {
        public RecordPaidSaveSuccessEvent(BookingRecordResponse result) {
            super(result);
        }
    }

    /**
     * Holds either a booking response or a notify response, so its type is the common
     * ResponseBase.
     */
    public static class RecordSaveErrorEvent extends ResponseBaseEvent<ResponseBase> {
        public RecordSaveErrorEvent(ResponseBase result) {
            super(result);
        }
    }
}
