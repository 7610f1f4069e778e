/*
 * Loads one visit record for a person and fills a detail screen from it, with buttons that open
 * recipe, prescription, service and research lists. onCreate reads the person id, visit id, record
 * name and the ARG_ID1 value from the arguments, and onViewCreated calls showRecord only when a
 * person id was given. showRecord fetches the visit on an io thread and turns the reply into an
 * EMKVisitSuccessEvent or EMKVisitErrorEvent posted on mBus. The fragment receives these itself
 * while it is registered, between onStart and onStop. A success caches the record in emkRecordMap
 * and hands it to setDataToUI, whose click listeners copy it into the shared ProgressStorage
 * before opening a sub-fragment.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.model.EMKHistory;
import com.zaltalor.kvrachu.model.EMKRecord;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.EMRVisitResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.fragment.events.AppointmentsFragment;
import com.zaltalor.kvrachu.ui.fragment.events.RecipesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ResearchesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ServicesNewFragment;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EMRRecordFragment extends BaseFragment {

    private static final String ARG_PERSON_ID = "person_id";
    private static final String ARG_EVN_ID = "evn_id";
    private static final String ARG_RECORD_NAME = "record_name";

    /**
     * Type ids compared with each service's getTypeID in setDataToUI: the first counts as a
     * service, the second counts as research only when it has results.
     */
    public static final String EVN_USLUGA_COMMON = "EvnUslugaCommon";
    public static final String EVN_USLUGA_PAR = "EvnUslugaPar";

    @Inject
    protected DataStorage mDataStorage;

    private Long mPersonId;

    private Long mEvnId;

    private String mRecordName;

    private View mError;
    private View mProgress;
    private View mEmpty;
    private View mMain;

    /**
     * Read from ProgressStorage in onCreate; setDataToUI takes the diagnosis text from its record
     * name, not from the fetched record.
     */
    private EMKHistory mHistory;

    @Inject
    protected SessionManager mSessionManager;

    @Inject
    protected Repository repository;
    private String sPersonFio;

    private final Handler mHandler = new Handler();

    /**
     * Becomes true the first time setUserVisibleHint(true) arrives; the sub-list click listeners
     * copy the cached record into ProgressStorage only while it is true.
     */
    private boolean mIsFragmentLoaded = false;

    /**
     * Fetched records, keyed by the string form of their id. Listeners look up
     * String.valueOf(mEvnId), so a record is found only when its id matches the requested visit
     * id.
     */
    private Map<String, EMKRecord> emkRecordMap = new HashMap<String, EMKRecord>();

    /**
     * Arguments are written only when personId is non-null; otherwise the bundle stays empty and
     * onCreate leaves mPersonId null. With a non-null personId, evnId is unboxed by putLong, so it must
     * be non-null too. PersonFio is kept under "ARG_ID1".
     */
    public static EMRRecordFragment newInstance(Long personId, String PersonFio, Long evnId, String recordName) {
        EMRRecordFragment fragment = new EMRRecordFragment();
        Bundle args = new Bundle();
        if (personId != null) {
            args.putLong(ARG_PERSON_ID, personId);
            args.putLong(ARG_EVN_ID, evnId);
            args.putString(ARG_RECORD_NAME, recordName);
            args.putString("ARG_ID1", PersonFio);

        }
        fragment.setArguments(args);
        return fragment;
    }

    private void startVideoCall(String evnId, String username){
        ArrayList<String> m_nurses = new ArrayList<>();
        m_nurses.add(evnId);
        ((BaseApplication) getBaseActivity().getApplication()).getSocket();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        getComponent().inject(this);

        Bundle bundle = getArguments();

        // getLong returns 0 for a missing key, so mPersonId is left null when no arguments were
        // given.
        mPersonId = bundle.containsKey(ARG_PERSON_ID) ? bundle.getLong(ARG_PERSON_ID) : null;
        // getLong gives 0 for a missing key, so mEvnId is 0, not null, when the bundle is empty.
        mEvnId = bundle.getLong(ARG_EVN_ID);
        mRecordName = bundle.getString(ARG_RECORD_NAME);
        sPersonFio = bundle.getString("ARG_ID1");
        mHistory = mDataStorage.getProgressStorage(true).getHistory();
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emr_record, container, false);

        // The event handlers and setDataToUI switch these four views on and off; a filled record
        // ends with mMain shown and the other three hidden.
        mError = view.findViewById(R.id.error);
        mProgress = view.findViewById(R.id.progress);
        mEmpty = view.findViewById(R.id.empty);
        mMain = view.findViewById(R.id.data_container);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        setActionBarTitle(R.string.emr_record_title);

        return view;
    }

    /**
     * The EventBus main-thread method name makes this run on the UI thread whatever thread posted
     * the event; it shows the error view and hides progress and empty.
     */
    public void onEventMainThread(EMKVisitErrorEvent event) {
        mError.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * A response without data counts as empty rather than as an error. With data, the record is
     * cached under its id before setDataToUI reads it, so the click listeners built there can find
     * it.
     */
    public void onEventMainThread(EMKVisitSuccessEvent event) {
        EMRVisitResponse response = event.result;
        if (response.getData() != null) {
            emkRecordMap.put(String.valueOf(response.getData().getId()), response.getData());
            setDataToUI(response.getData());
        } else {
            mEmpty.setVisibility(View.VISIBLE);
            mMain.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events from showRecord are plain posts, so any that arrive while the fragment is stopped
        // and unregistered are not delivered here.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a person id no request is made and the layout stays in its initial state.
        if (mPersonId != null) {
            showRecord();
        }
    }

    /**
     * Fills the views from one record. When the record's id equals the requested visit id, it
     * shows the full visit with counts and sub-list buttons. For any other id it sets only the
     * doctor line and a video-call click handler.
     */
    public void setDataToUI(EMKRecord item){
        TextView recordTitle = (TextView) mMain.findViewById(R.id.record_title);
        TextView dateRecord = (TextView) mMain.findViewById(R.id.date_record);
        TextView diagnosis = (TextView) mMain.findViewById(R.id.diagnosis);
        TextView listWork = (TextView) mMain.findViewById(R.id.list_work);
        TextView result = (TextView) mMain.findViewById(R.id.result);
        TextView anamnesis = (TextView) mMain.findViewById(R.id.anamnesis);
        TextView cost = (TextView) mMain.findViewById(R.id.cost);
        TextView lpuName = (TextView) mMain.findViewById(R.id.lpu_name);
        TextView doctor = (TextView) mMain.findViewById(R.id.doctor);
        TextView target = (TextView) mMain.findViewById(R.id.target);
        TextView paidType = (TextView) mMain.findViewById(R.id.paid_type);
        TextView mainDiagnosis = (TextView) mMain.findViewById(R.id.main_diagnosis);
        TextView appointment = (TextView) mMain.findViewById(R.id.appointment);
        TextView disease = (TextView) mMain.findViewById(R.id.disease);
        TextView complaints = (TextView) mMain.findViewById(R.id.complaints);
        TextView report = (TextView) mMain.findViewById(R.id.report);
        TextView recipesCountView = (TextView) mMain.findViewById(R.id.recipes_count);
        TextView researchCountView = (TextView) mMain.findViewById(R.id.research_count);
        TextView appointmentsCountView = (TextView) mMain.findViewById(R.id.appointments_count);
        TextView servicesCountView = (TextView) mMain.findViewById(R.id.services_count);
        RelativeLayout research = (RelativeLayout) mMain.findViewById(R.id.research);
        RelativeLayout recipes = (RelativeLayout) mMain.findViewById(R.id.recipes);
        RelativeLayout appointments = (RelativeLayout) mMain.findViewById(R.id.appointments);
        RelativeLayout services = (RelativeLayout) mMain.findViewById(R.id.services);
        RelativeLayout protocolView = (RelativeLayout) mMain.findViewById(R.id.protocol_view);
        // Captured by the click listeners below, which write the cached record into this shared
        // storage before the target fragment opens.
        final ProgressStorage progressStorage = mDataStorage.getProgressStorage(true);

        // Compared as strings: with mEvnId 42 the record id must be exactly "42".
        if (item.getId().equals(String.valueOf(mEvnId))) {
            recordTitle.setText("Случаи\u0306 амбулаторно-поликлинического лечения " + String.valueOf(item.getId()));
            dateRecord.setText(setPartBold(item.getDate(), "Дата:"));
            diagnosis.setText(setPartBold(mHistory.getRecordName(), "Диагноз:"));
            listWork.setVisibility(View.GONE);
            result.setVisibility(View.GONE);
            anamnesis.setText(setPartBold(item.getAnamnesis(), "Анамнез заболевания:"));
            cost.setVisibility(View.GONE);
            lpuName.setText(setPartBold(item.getLpu(), "Место:"));
            doctor.setText(setPartBold(item.getDoctor(), "Врач:"));
            target.setText(setPartBold(item.getTarget(), "Цель посещения:"));
            paidType.setText(setPartBold(item.getPaidType(), "Вид оплаты:"));
            mainDiagnosis.setVisibility(View.GONE);
            appointment.setText(setPartBold(item.getStep(), "Прием:"));
            disease.setText(setPartBold(item.getDisease(), "Характер заболевания:"));
            complaints.setText(setPartBold(item.getComplaints(), "Жалобы:"));
            report.setVisibility(View.GONE);
            View.OnClickListener onClickListener = view -> {
                ProtocolViewFragment fragment = ProtocolViewFragment.newInstance(mPersonId, sPersonFio, item.getEvnXmlId(), item.getDate());
                getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPersonId, true);
            };

            //Если есть протокол, показываем кнопку "Протокол"
            if(item.getEvnXmlId() != null && item.getEvnXmlId() > 0) {
                protocolView.setVisibility(View.VISIBLE);
                //Запускаем фрагмент с подробным отображением протокола
                protocolView.setOnClickListener(onClickListener);
            }

            // Worked example: services typed common, par with results and par without results give
            // servicesCount 1 and researchCount 1; any other type id is not counted.
            int servicesCount = 0;
            int researchCount = 0;
            for (int i = 0; i < item.getServices().size(); i++) {
                if (item.getServices().get(i).getTypeID().equals(EVN_USLUGA_COMMON)) {
                    servicesCount++;
                } else if (item.getServices().get(i).getTypeID().equals(EVN_USLUGA_PAR)) {
                    if (item.getServices().get(i).getResults() != null) {
                        researchCount++;
                    }
                }
            }

            // A button gets a click listener only when its list is non-empty. The count text below
            // is still set and shows 0 for a null list.
            if (item.getRecepts() != null && item.getRecepts().size() > 0) {
                View.OnClickListener listener = view -> {
                    // The record comes from emkRecordMap by the requested id, not from item. It is
                    // stored only after the fragment has been shown to the user once.
                    if (mIsFragmentLoaded && emkRecordMap.get(String.valueOf(mEvnId)) != null) {
                        progressStorage.setRecord(emkRecordMap.get(String.valueOf(mEvnId)));
                    }
                    RecipesFragment fragment = RecipesFragment.newInstance(true);
                    getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPersonId, true);
                };
                recipes.setOnClickListener(listener);
            }
            if (item.getPrescription() != null && item.getPrescription().size() > 0) {
                View.OnClickListener listener = view -> {
                    if (mIsFragmentLoaded && emkRecordMap.get(String.valueOf(mEvnId)) != null) {
                        progressStorage.setRecord(emkRecordMap.get(String.valueOf(mEvnId)));
                    }
                    AppointmentsFragment fragment = AppointmentsFragment.newInstance(true);
                    getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPersonId, true);
                };
                appointments.setOnClickListener(listener);
            }
            if (servicesCount > 0) {
                View.OnClickListener listener = view -> {
                    if (mIsFragmentLoaded && emkRecordMap.get(String.valueOf(mEvnId)) != null) {
                        progressStorage.setRecord(emkRecordMap.get(String.valueOf(mEvnId)));
                    }
                    ServicesNewFragment fragment = ServicesNewFragment.newInstance(true);
                    getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPersonId, true);
                };
                services.setOnClickListener(listener);
            }
            if (researchCount > 0) {
                View.OnClickListener listener = view -> {
                    if (mIsFragmentLoaded && emkRecordMap.get(String.valueOf(mEvnId)) != null) {
                        progressStorage.setRecord(emkRecordMap.get(String.valueOf(mEvnId)));
                    }
                    ResearchesFragment fragment = ResearchesFragment.newInstance(true);
                    getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPersonId, true);
                };
                research.setOnClickListener(listener);
            }

            recipesCountView.setText(String.valueOf(item.getRecepts() != null ? item.getRecepts().size() : 0));
            servicesCountView.setText(String.valueOf(servicesCount));
            appointmentsCountView.setText(String.valueOf(item.getPrescription() != null ? item.getPrescription().size() : 0));
            researchCountView.setText(String.valueOf(researchCount));

            // The full branch ends with the data container visible and the error, progress and
            // empty views hidden.
            mMain.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        } else {
            TextView doctorView = (TextView) mMain.findViewById(R.id.doctor);
            TextView doctorVideoCallView = (TextView) mMain.findViewById(R.id.doctor_video_call);

            doctorView.setText(setPartBold(item.getDoctor(),"Врач: "));
            // The click passes the record's user value as the first argument of startVideoCall and
            // the doctor name as the second.
            doctorVideoCallView.setOnClickListener(view -> {
                startVideoCall(item.getPmUser(), item.getDoctor());
            });
            mMain.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Prefixes text with phrase and a space and bolds only the phrase: phrase "Label:" and text
     * "X" give "Label: X" with characters 0 to 5 bold. A null text is concatenated as "null". The
     * inclusive-inclusive flag makes text inserted at either edge of the span bold too.
     */
    public SpannableStringBuilder setPartBold(String text, String phrase) {
        SpannableStringBuilder str = new SpannableStringBuilder(phrase + " " + text);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, phrase.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return str;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag only moves from false to true; a later false hint leaves it set.
        if (isVisibleToUser) {
            if (!mIsFragmentLoaded) {
                mIsFragmentLoaded = true;
            }
        }
    }

    /**
     * Subscribes on an io thread and handles replies on the main thread; the disposable joins the
     * fragment's other subscriptions in disposables.
     */
    public void showRecord() {
        disposables.add(
                repository.getEMKVisit(mPersonId, mEvnId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            // An error-free EMRVisitResponse becomes a success event, and one with
                            // an error is logged and becomes an error event. ErrorParams first
                            // post a NetworkErrorHandler.ErrorEvent tagged with this fragment's
                            // id, then the error event. Other reply types post nothing, and a
                            // stream failure is only logged through Ln::e.
                            if (o instanceof EMRVisitResponse) {
                                EMRVisitResponse response = (EMRVisitResponse) o;
                                if (response.isNoError()) {
                                    mBus.post(new EMKVisitSuccessEvent(response));
                                } else {
                                    Ln.e(response.getErrorString());
                                    mBus.post(new EMKVisitErrorEvent());
                                }
                            } else if (o instanceof ErrorParams) {
                                ErrorParams params = (ErrorParams) o;
                                mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                                mBus.post(new EMKVisitErrorEvent());
                            }
                        }, Ln::e));
    }

    /**
     * Carries no data. Its constructor is package-private, so only code in this package can create
     * it.
     */
    public static class EMKVisitErrorEvent {
        EMKVisitErrorEvent() {
        }
    }

    /**
     * Wraps the reply from showRecord; the handler in the enclosing class reads the private result
     * field directly, which nested-class access allows.
     */
    public static class EMKVisitSuccessEvent {
        private final EMRVisitResponse result;

        EMKVisitSuccessEvent(EMRVisitResponse result) {
            this.result = result;
        }

        public EMRVisitResponse getResult() {
            return result;
        }
    }
}
