/*
 * Shows a person's health diary as a stack of small chart cards, one for each enabled rate group:
 * a candle chart for grouped pressure and a line chart for every other group. Loading runs in
 * steps. getRates fetches the rate list, its result comes back over the event bus to initView, and
 * initView either opens the rate-picking screen or uploads locally stored measures and fetches the
 * chart measures. The measures event fills mMeasures and showResult rebuilds the cards from
 * mMeasures and mRates, so both lists must be set before any card is drawn. New readings come from
 * a bluetooth receiver kept in static fields of HealthActivity and guarded by a 40-second Timer,
 * or from dialogs whose bus events save values to a local database before the same
 * upload-and-fetch step.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.ConnectionState;
import com.ZalteVia.activity.Connect;
import com.ZalteVia.activity.MainReceiver;
import com.HeartListener;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.PaidServicesUpdateEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.HealthDBHelper;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Device;
import com.zaltalor.kvrachu.model.HealthMeasure;
import com.zaltalor.kvrachu.model.HealthMeasureValue;
import com.zaltalor.kvrachu.model.HealthRate;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ApiCallResult;
import com.zaltalor.kvrachu.server.model.EMKMeasureResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.LabelObserveChartMeasuresResponse;
import com.zaltalor.kvrachu.server.model.SaveLabelObserveChartResponse;
import com.zaltalor.kvrachu.server.model.SaveMeasureResponse;
import com.zaltalor.kvrachu.ui.activities.HealthActivity;
import com.zaltalor.kvrachu.ui.dialog.AndMeasurementDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyMeasurementHealth;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.util.DateUtils;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.garmetor.wristband.WristbandApplication;
import com.iConnectionState;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * getStep serves ProgressStep, Detected serves HeartListener and ConnectionState serves the
 * connection listener passed to the device connections built in onStart and after a person is
 * chosen.
 */
public class HealthFragment extends BaseFragment implements ProgressStep, HeartListener, iConnectionState  {

    private static final String TAG = "HealthFragment";
    /**
     * getItems matches these keys against HealthMeasureValue sys nicks without regard to case, and
     * the reading handlers save pressure values under them.
     */
    public static final String SYSTOLIC_BLOOD_PRESSURE = "systolic_blood_pressure";
    public static final String DIASTOLIC_BLOOD_PRESSURE = "diastolic_blood_pressure";
    private final Handler mHandler = new Handler();
    @Inject
    protected Repository repository;
    @Inject
    protected EventBus mBus;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;
    /**
     * Every measure of the person from the last successful fetch. It stays null until the first
     * EmkMeasureSuccessEvent, and getItems iterates it for each card, so showResult needs it set
     * first.
     */
    List<HealthMeasure> mMeasures;
    /**
     * The rate groups, taken from the arguments or from the rate list response. showResult draws
     * one card per enabled item, and the popups and click handlers search it for the heart-beating
     * group.
     */
    List<HealthRateGroupItem> mRates;
    /**
     * Null means no person is chosen yet. A 0 read from the arguments is turned into null in
     * onCreate.
     */
    private Long mPersonId;
    private View mProgressView;
    private View mErrorView;
    /**
     * These flags tell Detected, the verify event and onStart which kind of reading is pending.
     * Only the "write" menu action sets them, and it always sets exactly one of the two to true.
     */
    boolean isbpdetect = false;
    boolean isratedetect = false;
    private View mEmptyView;
    private Device mDevice;
    private LinearLayout mMainView;
    private TimerTask mTimerTask;
    /**
     * Bundle key for the serialized rate list. The flag read by getIsPersonRatesExist uses the
     * literal key "ARG_ID2" instead of a constant.
     */
    private static final String ARG_ID = "rates";
    private static final String ARG_PERSON_ID = "person_id";

    /**
     * Inflates the card without attaching it (the false argument), so the single addView at the
     * end attaches it. The header text set here is read back later by the click handler and the
     * popup as the card's title.
     */
    private void addPressureView(HealthRateGroupItem groupItem) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cardviewcandle, mMainView, false);
        view.findViewById(R.id.submenu).setOnClickListener(v -> {
            showPopupMenu(v, groupItem);
        });
        ((TextView) view.findViewById(R.id.header)).setText(groupItem.getRateType_Name());
        CandleStickChart mChart = (CandleStickChart) view.findViewById(R.id.chart1);
        mChart.setNoDataText("Нет данных");
        ConfigurateChart(mChart,groupItem);

        // For a pressure group, the first rate group whose sys nick is "person_heart_beating" is
        // linked to it before the detail screen opens. The link changes the same object held in
        // mRates, so it stays set for later clicks. When no such group exists, no link is made.
        mChart.setOnClickListener(view1 -> {
            // The chart's parent is the card layout that holds the header, so the title is read
            // from there.
            View v1 = (View) view1.getParent();
            if (groupItem.isPressure()) {
                for (HealthRateGroupItem g : mRates ) {
                    if(g.getRateType_SysNick().compareToIgnoreCase("person_heart_beating")== 0){
                        groupItem.setRelateGroupItem(g);
                        break;
                    }

                }
            }
            // The detail screen gets the same filtered and reversed measure list that the card
            // chart draws.
            HealthDetailFragment fragment = HealthDetailFragment.newInstance(mPersonId, ((TextView) v1.findViewById(R.id.header)).getText().toString(), groupItem, getItems(groupItem));
            getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPersonId);

        });

        // The chart is configured before data is set, so the axis and offset settings apply to the
        // first draw.
        setData(mChart, groupItem);
        mMainView.addView(view);
    }

    /**
     * Builds a line chart card in the same way as addPressureView. It is used for every enabled
     * group except grouped pressure.
     */
    private void addPulseView(HealthRateGroupItem groupItem) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cardviewlinear, mMainView, false);
        view.findViewById(R.id.submenu).setOnClickListener(v -> {
            showPopupMenu(v, groupItem);
        });
        ((TextView) view.findViewById(R.id.header)).setText(groupItem.getRateType_Name());
        LineChart mChart = (LineChart) view.findViewById(R.id.chart1);
        LineChart mChart1 = (LineChart) view.findViewById(R.id.chart1);

        mChart1.setNoDataText("Нет данных");

        mChart1.setOnClickListener(view1 -> {
            View v1 = (View) view1.getParent();
            HealthDetailFragment fragment = HealthDetailFragment.newInstance(mPersonId, ((TextView) v1.findViewById(R.id.header)).getText().toString(), groupItem, getItems(groupItem));
            getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPersonId);

        });

        ConfigurateChart(mChart1,groupItem);

        // isPulse is true for every line card, so its highlighted band sits around 70 (see
        // setData) whatever the group is.
        setData(30f, mChart1, true, groupItem);
        mMainView.addView(view);
    }

    /**
     * Returns the first device whose type string matches and whose getConnect is true. A null or
     * empty list shows a toast and returns null. A non-empty list with no match returns null
     * without a message, and the caller then opens no dialog.
     */
    private Device getAndDevice(List<Device> listDevice) {
        if (listDevice != null && listDevice.size() > 0)
            for (Device f : listDevice) {
                if (f.getType().equals("and") && f.getConnect()) {
                    return f;
                }
            }
        else {
            Toast.makeText(getContext(), getString(R.string.health_add_tonometer), Toast.LENGTH_SHORT).show();
            return null;
        }
        return null;
    }

    /**
     * Bundle.getLong gives 0 when the key is missing, and getArguments being null also gives 0.
     * initView treats 0 as "the person has no rates set up yet" and opens the rate-picking screen.
     */
    private Long getIsPersonRatesExist() {
        return getArguments() != null ? getArguments().getLong("ARG_ID2") : 0;
    }

    /**
     * For "grouped_pressure", a measure is kept when any of its values is systolic or diastolic.
     * For any other group, a measure is kept when a value matches the sys nick of the group's
     * first rate. The break adds each measure at most once. Example: mMeasures [A(sys, dia,
     * pulse), B(pulse), C(dia)] gives [A, C] for pressure, returned as [C, A]. A group whose first
     * rate is pulse gives [B, A]. A non-pressure group with no rates throws on get(0).
     */
    private List<HealthMeasure> getItems(HealthRateGroupItem groupItem) {
        List<HealthMeasure> mres = new ArrayList<>();
        if (groupItem.getRateType_SysNick().compareToIgnoreCase("grouped_pressure") == 0) {
            for (HealthMeasure item : mMeasures) {
                for (HealthMeasureValue measure : item.getMeasures()) {
                    if (measure.getRateType_SysNick().compareToIgnoreCase(DIASTOLIC_BLOOD_PRESSURE) == 0 || measure.getRateType_SysNick().compareToIgnoreCase(SYSTOLIC_BLOOD_PRESSURE) == 0) {
                        mres.add(item);
                        break;
                    }
                }
            }
        } else {
            HealthRate groupRate=groupItem.getItems().get(0);
            for (HealthMeasure item : mMeasures) {
                for (HealthMeasureValue measure : item.getMeasures()) {
                    if (measure.getRateType_SysNick().compareToIgnoreCase(groupRate.getRateType_SysNick()) == 0) {
                        mres.add(item);
                        break;
                    }
                }
            }
        }
        // The result is a reversed copy, so the order of mMeasures itself never changes.
        return reverseData(mres);
    }

    /**
     * Other fragments are shown with String.valueOf of their getStep as the tag. This screen
     * reports step 1.
     */
    @Override
    public Integer getStep() {
        return 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.dnevnik);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return for request 777, the sticky paid-services event is dropped so
        // registerSticky in onStart does not deliver it again. The cards are then rebuilt from the
        // current lists.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            PaidServicesUpdateEvent event = mBus.getStickyEvent(PaidServicesUpdateEvent.class);
            if (event != null) {
                mBus.removeStickyEvent(event);
            }
            showResult();
        }
    }

    /**
     * Reads the person and rate list from the arguments. Injection has to happen before
     * mSessionManager is used. With no person, a logged-in user gets the person picker, whose
     * choice comes back as RecordChoosePersonEvent; anyone else gets the not-authorized dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // getArguments is used without a null check here. newInstance always sets a Bundle, even
        // an empty one.
        mPersonId = arguments.getLong(ARG_PERSON_ID);
        mRates = (List<HealthRateGroupItem>) arguments.getSerializable(ARG_ID);
        // A person id of 0 is the Bundle default for a missing key, so it is read as "no person".
        mPersonId = (mPersonId == 0) ? null : mPersonId;
        getComponent().inject(this);

        if (mPersonId == null) {

            if (mSessionManager.isLogin()) {
                RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_5).show(getFragmentManager(),
                        RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance()
                        .show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        }

    }

    /**
     * The error, progress and empty views all start invisible and are shown later by the load
     * steps. The toolbar belongs to the activity, and its submenu icon is made visible and wired
     * to this screen's main popup.
     */
    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_metrics, container, false);
        mProgressView = view.findViewById(R.id.layout_progress);
        mErrorView = view.findViewById(R.id.layout_error);
        // Tapping the error view retries the rate list while it is missing, else the measures.
        mErrorView.setOnClickListener(v -> {
            if (mRates == null) getRates();
            else getDataFromServer();
        });
        ((TextView) mProgressView.findViewById(R.id.progress_text)).setText(getString(R.string.health_get_data));

        mEmptyView = view.findViewById(R.id.layout_empty);
        mErrorView.setVisibility(View.INVISIBLE);
        mProgressView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);

        // Comes from BaseFragment and is given the inflated root view.
        trySetupSwipeRefresh(view);

        mMainView = (LinearLayout) view.findViewById(R.id.tab);
        AppCompatImageView imageView = getBaseActivity().getActionBarToolbar().findViewById(R.id.submenu);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v -> showMainPopupMenu(v));
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // The floating button opens the statistics screen for the current person, which may still
        // be null.
        fab.setOnClickListener(view1 -> {
            HealthDiaryStaisticFragment fragment = HealthDiaryStaisticFragment.newInstance();
            getBaseActivity().showView(fragment, null,  mPersonId);
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // The null token removes every callback and message queued on this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles the person picked in the dialog opened from onCreate. The person is stored in the
     * progress storage, and then the device saved for that person is looked up.
     */
    public void onEventMainThread(RecordChoosePersonPaidDialog.RecordChoosePersonEvent event) {
        final PersonCard person = event.getResult();

        mDataStorage.getProgressStorage(true).setPerson(person);
        mPersonId = person.getPersonId();
        // Null when no device is saved for this person. In that case no receiver or connection is
        // built, and the "write" action then does nothing while HealthActivity.mainreceiver stays
        // null.
        mDevice = PrefUtils.getConnectDevice(getContext(), mPersonId);

        if (mDevice != null) {
            String type = mDevice.getType();
            // Application-wide init runs before a receiver or connection is built for either
            // device type.
            WristbandApplication.init(getActivity().getApplication());
            // An "zaltevia" device always gets a new receiver and connection. A "caldenia" device
            // gets them only when no connection exists yet in the static fields shared through
            // HealthActivity.
            if (type.equals("zaltevia")) {
                HealthActivity.mainreceiver = new MainReceiver(getContext());
                HealthActivity.connection = new Connect(getContext(), this);
                HealthActivity.connection.sendBroadCastToUSForConnect(mDevice.getAddress());
            } else if (type.equals("caldenia") && (HealthActivity.connection == null)) {
                HealthActivity.mainreceiver = new com.CALDENIA.MainReceiver(getContext());
                HealthActivity.connection = new com.CALDENIA.Connect(getContext(), this);
                HealthActivity.connection.sendBroadCastToUSForConnect(mDevice.getAddress());

            }
        }

        // The chosen person's rates and measures, as for a person known at creation.
        getRates();
    }

    /**
     * Saves a blood-pressure-monitor result as one local measure stamped with the current time to
     * the minute. Example: "120;80;65" becomes systolic 120, diastolic 80 and pulse 65.
     */
    public void onEventMainThread(AndMeasurementDialogFragment.AndMeasurementDialogFragmentEvent andEvent) {
        final FragmentActivity context = getActivity();

        HealthDBHelper dbHelper = new HealthDBHelper(context);
        HealthRateGroupItem item = andEvent.getGroupItem();
        Date now = Calendar.getInstance().getTime();
        final String d = DateUtils.getDate(now, "dd-MM-yyyy HH:mm");
        // This timestamp value is replaced below by the row id that addMeasure returns.
        Long id = now.getTime();
        String value = andEvent.getResult();
        // The result is read as systolic;diastolic;pulse, and fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] split = value.split(";");

        String rate_diastolic = split[1];
        String rate_systolic = split[0];
        String rate_pulse = split[2];
        List<HealthMeasureValue> values = new ArrayList<>();
        values.add(new HealthMeasureValue(SYSTOLIC_BLOOD_PRESSURE, rate_systolic));
        values.add(new HealthMeasureValue(DIASTOLIC_BLOOD_PRESSURE, rate_diastolic));
        values.add(new HealthMeasureValue("person_heart_beating", rate_pulse));
        // A return of -1 means the insert failed. Then no upload or fetch starts, and the cards
        // are still rebuilt from the existing mMeasures.
        id = dbHelper.addMeasure(new HealthMeasure(d, null, values), mPersonId);
        if (id != -1) {
            upgradeDataFromToServer();
        }
        // The cards are rebuilt right away from the data already held. The fetch started by the
        // upload rebuilds them again when its event arrives.
        mProgressView.setVisibility(View.INVISIBLE);
        showResult();
    }

    /**
     * Saves a value confirmed in the verify dialog. When isbpdetect is set, the value is split on
     * "/", e.g. "120/80" gives systolic 120 and diastolic 80. Otherwise the whole string is saved
     * as one heart-beating value.
     */
    public void onEventMainThread(VerifyMeasurementHealth.VerifyMeasurementHealthEvent andEvent) {
        final FragmentActivity context = getActivity();
        HealthDBHelper dbHelper = new HealthDBHelper(context);

        Date now = Calendar.getInstance().getTime();
        final String d = DateUtils.getDate(now, "dd-MM-yyyy HH:mm");
        Long id = now.getTime();
        String value = andEvent.getResult();
        List<HealthMeasureValue> values = new ArrayList<>();
        if (isbpdetect ) {
            // A value without "/" throws on split[1] here.
            String[] split = value.split("/");
            values.add(new HealthMeasureValue(SYSTOLIC_BLOOD_PRESSURE, split[0]));
            values.add(new HealthMeasureValue(DIASTOLIC_BLOOD_PRESSURE, split[1]));
        }
        else {
            values.add(new HealthMeasureValue("person_heart_beating", value));
        }

        // Same rule as for the monitor result: the upload and fetch start only when the local
        // insert did not return -1.
        id = dbHelper.addMeasure(new HealthMeasure(d, null, values), mPersonId);
        if (id != -1) {
            upgradeDataFromToServer();
        }
        mProgressView.setVisibility(View.INVISIBLE);
        showResult();
    }

    private static void checkSaveMeasureResult(ApiCallResult result) throws Exception {
        if (result instanceof SaveMeasureResponse) {
            final SaveMeasureResponse response = (SaveMeasureResponse) result;
            response.isNoError();
        } else if (result instanceof ErrorParams) {
            final ErrorParams errorParams = (ErrorParams) result;
        }
    }

    private static void checkSaveMeasureResultAgain(ApiCallResult result) throws Exception {
        if (result instanceof SaveMeasureResponse) {
            final SaveMeasureResponse response = (SaveMeasureResponse) result;
            response.isNoError();
        } else if (result instanceof ErrorParams) {
            final ErrorParams errorParams = (ErrorParams) result;
        }
    }

    /**
     * Posted by the positive button of the no-card dialog in the rate error handler. Closing the
     * host activity leaves the diary entirely.
     */
    public void onEventMainThread(DialogNoCardEvent event) {
        requireActivity().finish();
    }

    public void onEventMainThread(EmkMeasureErrorEvent event) {
    }

    /**
     * A null data list becomes an empty list, so getItems can iterate it and every card shows its
     * no-data text.
     */
    public void onEventMainThread(EmkMeasureSuccessEvent event) {
        mMeasures = event.getResult().getData();
        if (mMeasures == null) mMeasures = new ArrayList<>();
        showResult();
    }

    /**
     * The card-not-found code opens a dialog whose positive button closes the activity through
     * DialogNoCardEvent. Any other code shows the error view, and tapping that view calls getRates
     * again while mRates is null.
     */
    public void onEventMainThread(EmkRateErrorEvent event) {
        if (EMKMeasureResponse.HTTP_ERROR_CARD_NOT_FOUND == event.getErrorCode()) {
            ErrorDialogFragment error = ErrorDialogFragment.
                    newInstance("Для использования раздела \"Дневник здоровья\", пациент должен быть включен в программу дистанционного мониторинга");
            error.show(getFragmentManager(), "ErrorDialogFragment");
            error.setCallback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    mBus.post(new DialogNoCardEvent());
                    dialog.dismiss();
                }
            });
            mProgressView.setVisibility(View.INVISIBLE);
        } else {
            mProgressView.setVisibility(View.INVISIBLE);
            mErrorView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null result changes nothing, and the progress view shown by getRates stays visible.
     * Otherwise the server's isPersonRatesExist value decides the next step in initView.
     */
    public void onEventMainThread(EmkRateSuccessEvent event) {
        final com.zaltalor.kvrachu.server.model.RateTypesListResponse result = event.getResult();
        if (result != null) {
            mRates = result.getData();
            initView(result.getIsPersonRatesExist());
        }
    }

    /**
     * Events sent with post while the fragment was unregistered are not delivered. registerSticky
     * only replays the latest sticky events, such as the paid-services update that
     * onActivityResult removes.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBus.registerSticky(this);

        //BLUETOOTH
        if (mPersonId != null) {
            mDevice = PrefUtils.getConnectDevice(getContext(), mPersonId);
            if (mDevice != null) {
                String type = mDevice.getType();
                WristbandApplication.init(getActivity().getApplication());
                // Same connection rule as after choosing a person: "zaltevia" always reconnects,
                // while "caldenia" reconnects only if HealthActivity has no connection.
                if (type.equals("zaltevia")) {
                    HealthActivity.mainreceiver = new MainReceiver(getContext());
                    HealthActivity.connection = new Connect(getContext(), this);
                    HealthActivity.connection.sendBroadCastToUSForConnect(mDevice.getAddress());
                } else if (type.equals("caldenia") && (HealthActivity.connection == null)) {
                    HealthActivity.mainreceiver = new com.CALDENIA.MainReceiver(getContext());
                    HealthActivity.connection = new com.CALDENIA.Connect(getContext(), this);
                    HealthActivity.connection.sendBroadCastToUSForConnect(mDevice.getAddress());
                }
            }
        }
        // A reading still pending when the screen stopped starts again, with its timeout.
        if (mTimer != null && HealthActivity.mainreceiver != null) {
            // The listener restarted matches the last requested kind. The timeout starts over at
            // the full 40 seconds, not the time that was left.
            if (isbpdetect)
                HealthActivity.mainreceiver.ListenBp(this);
            else
                HealthActivity.mainreceiver.ListenRate(this);
            mTimer = new Timer();
            mTimer.schedule(new timeoutAction(), 40000);
        }
    }

    /**
     * Unregistering means that network results posted while the screen is stopped are not
     * delivered here.
     */
    @Override
    public void onStop() {
        mBus.unregister(this);
        // A pending reading and its timeout can't show their dialogs while the screen is away;
        // onStart starts them again.
        if (mTimer != null && HealthActivity.mainreceiver != null) {
            // mTimer is cancelled but left non-null on purpose: onStart uses that non-null value
            // as the sign that a reading was pending.
            mTimer.cancel();
            HealthActivity.mainreceiver.StopListenBp();
            HealthActivity.mainreceiver.StopListenRate();
        }
        // The watch's receiver is registered on this screen's activity; onStart makes a new one.
        if (HealthActivity.mainreceiver instanceof MainReceiver) {
            ((MainReceiver) HealthActivity.mainreceiver).unRegisterSysBroadCaster();
            HealthActivity.mainreceiver = null;
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The review prompt is asked for only on a fresh creation, not after a state restore.
        if (savedInstanceState == null) {
            showUserReview();
        }

        // Rates passed in the arguments skip the rate request, and the flag from the arguments is
        // used in place of the server's. With no rates and no person, nothing loads until a person
        // is chosen.
        if (mRates != null && mRates.size() > 0) {
            initView(getIsPersonRatesExist());
        } else {
            if (mPersonId != null)
                getRates();
        }
    }

    /**
     * Hides both axes, grid, description and legend, and turns off drag and scaling, so the small
     * card chart only responds to taps. The same setup is used for the candle chart and the line
     * chart.
     */
    void ConfigurateChart(BarLineChartBase chart, HealthRateGroupItem groupItem) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(7, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.removeAllLimitLines();
        leftAxis.setEnabled(false);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setDrawLimitLinesBehindData(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(4);
        xAxis.setEnabled(false);
        chart.setDrawGridBackground(false);


        Description description = chart.getDescription();
        description.setEnabled(false);
        // Keeps 50 units free on the right edge of the plot.
        chart.setExtraRightOffset(50f);
        chart.setDrawMidle(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        // The right line sits at the margin plus half the dot width, so its center lines up with
        // the dots. Example: a margin of 16 px and a dot of 8 px put it at 20 px. getDimension
        // returns pixels.
        chart.setDrawRightLine(getResources().getDimension(R.dimen.margin_right_line_chart) + (getResources().getDimension(R.dimen.width_dote) / 2));

        chart.setPinchZoom(false);

        chart.getAxisRight().setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    @Override
    public void ConnectionState(ConnectionState state, String message, String Blood, String Pulse) {
        switch (state) {
            case zaltevia_fail: {
                break;
            }
            case caldenia_fail: {
                break;
            }
            case success: {
                break;
            }
            case disconnect: {
                break;
            }
        }
    }

    /**
     * Called by the receiver with a reading. The timer is cancelled and cleared so that onStart
     * and onStop no longer treat a reading as pending. If the timeout already cleared mTimer, the
     * cancel throws a NullPointerException, which is caught and printed.
     */
    @Override
    public void Detected(String rate) {
        try {
            mTimer.cancel();
            mTimer=null;
        } catch (RuntimeException r) {
            r.printStackTrace();
        }


        mProgressView.setVisibility(View.INVISIBLE);
        if (isbpdetect ) {
            HealthActivity.mainreceiver.StopListenBp();
            // A pressure reading arrives as two parts split by ";". The exact pair "20" then "30"
            // is shown as a failed reading. For any other pair, index 1 is passed to the dialog as
            // its second argument and index 0 as its third.
            String[] split = rate.split(";");
            if(split[1].equals("30") && split[0].equals("20"))
                ErrorDialogFragment.newInstance("Ошибка в получении данных. Пожалуйста, попробуйте еще раз").show(getFragmentManager(), "ErrorDialogFragment");
            else
                VerifyMeasurementHealth.newInstance("0",split[1],split[0],1).show(getFragmentManager(), "VerifyCodeDialogFragment");
        }
        else  if (isratedetect ) {
            HealthActivity.mainreceiver.StopListenRate();
            // A pulse reading goes to the dialog as its first argument, with "0" for both pressure
            // arguments and 0 as the last argument, where the pressure path passes 1.
            VerifyMeasurementHealth.newInstance(rate,"0","0",0).show(getFragmentManager(), "VerifyCodeDialogFragment");
        }
    }

    // общий запрос
    public void getDataFromServer() {
        // The request runs on the IO thread and its result is handled on the main thread. Success
        // is posted as an event, so it only reaches this fragment while it is registered. On a
        // thrown error only a log line is written, so the progress view stays as it was.
        disposables.add(repository.getLabelObserveChartMeasures(mPersonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res instanceof LabelObserveChartMeasuresResponse) {
                        final LabelObserveChartMeasuresResponse response = (LabelObserveChartMeasuresResponse) res;
                        Ln.e(response);
                        if (response.isNoError()) {
                            mBus.post(new EmkMeasureSuccessEvent(response, false));
                        } else {
                            mProgressView.setVisibility(View.INVISIBLE);
                            mErrorView.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.INVISIBLE);
                            Ln.e(response.getErrorString());
                        }
                    } else if (res instanceof ErrorParams) {
                        final ErrorParams errorParams = (ErrorParams) res;
                        // The error is also forwarded with this fragment's id to the shared
                        // network error handler.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        Ln.e(errorParams);
                        mProgressView.setVisibility(View.INVISIBLE);
                        mErrorView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.INVISIBLE);
                    }
                }, Ln::e));
    }

    // общий запрос
    public void getRates() {
        // The progress view is shown before the request, and each error path below hides it again.
        mProgressView.setVisibility(View.VISIBLE);
        disposables.add(repository.getRateTypesList(mPersonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res instanceof com.zaltalor.kvrachu.server.model.RateTypesListResponse) {
                        final com.zaltalor.kvrachu.server.model.RateTypesListResponse response = (com.zaltalor.kvrachu.server.model.RateTypesListResponse) res;
                        Ln.e(response);
                        if (response.isNoError()) {
                            // Both response outcomes go through the bus, so the card-not-found
                            // code is handled in the EmkRateErrorEvent handler rather than here.
                            mBus.post(new EmkRateSuccessEvent(response, false));
                        } else {
                            mBus.post(new EmkRateErrorEvent(false, response.getErrorCode()));

                        }
                    } else if (res instanceof ErrorParams) {
                        final ErrorParams errorParams = (ErrorParams) res;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        Ln.e(errorParams);
                        mProgressView.setVisibility(View.INVISIBLE);
                        mErrorView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.INVISIBLE);
                    }
                }, Ln::e));
    }

    /**
     * A parseLong of 0 opens the rate-picking screen with the current rate list instead of drawing
     * cards. Any other value stores the rates in preferences and starts the upload and fetch,
     * whose measures event later calls showResult.
     */
    public void initView(Long parseLong) {
        boolean isShow = false;
        for (HealthRateGroupItem rate : mRates){
            if(rate .getLabelObserveChartRate_IsShowValue().compareToIgnoreCase("2")== 0){
                isShow = true;
                break;
            }
        }
            if (parseLong == 0) {
                HealthItemsRateFragment fragment2 = HealthItemsRateFragment.newInstance(mPersonId, mRates, false);
                getBaseActivity().showView(fragment2, "HealthItemsRateFragment", mPersonId);
            } else {
                PrefUtils.setRates(getContext(), mRates);

                upgradeDataFromToServer();
            }
    }

    /**
     * Clears every card and adds them again, so repeated calls never duplicate cards. The
     * "grouped_pressure" group gets a candle card and every other enabled group gets a line card.
     * Disabled groups are skipped.
     */
    public void showResult() {
        mProgressView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mMainView.removeAllViews();
        for (HealthRateGroupItem g : mRates) {
            if (g.isEnable()) {
                if (g.getRateType_SysNick().compareToIgnoreCase("grouped_pressure") == 0) {
                    addPressureView(g);
                } else addPulseView(g);
            }

        }
    }

    /**
     * Copies before reversing, so the caller's list keeps its order. Example: [A, B, C] returns
     * [C, B, A].
     */
    public List<HealthMeasure> reverseData(List<HealthMeasure> data) {
        List<HealthMeasure> mres = new ArrayList<>();
        mres.addAll(data);

        Collections.reverse(mres);
        return mres;
    }

    /**
     * Each measure becomes a candle at x = i, running from its low to its high. Open and close sit
     * 1 inside those ends. Example: high 130 and low 85 give open 86 and close 129. With no
     * measures the chart gets no data and shows its no-data text.
     */
    private void setData(CandleStickChart mChart, HealthRateGroupItem item) {
        ArrayList<CandleEntry> values = new ArrayList<>();
        List<HealthMeasure> items = getItems(item);
        int colors[] = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            float high = items.get(i).getHigh();
            float low = items.get(i).getLow();
            float open = low + 1;
            float close = high - 1;
            colors[i] = Color.BLACK;
            values.add(new CandleEntry(
                    i,
                    high,
                    low,
                    open,
                    close
            ));
        }
        if (items.size() > 0) {
            ArrayList<com.github.mikephil.charting.data.MidleLineData> lineData = new ArrayList<>();
            // Two bands of the same color mark the ranges 110 to 130 and 70 to 90.
            lineData.add(new com.github.mikephil.charting.data.MidleLineData(110f, 130f, Color.parseColor("#22009589")));
            lineData.add(new com.github.mikephil.charting.data.MidleLineData(70f, 90f, Color.parseColor("#22009589")));
            CandleDataSet set1 = new CandleDataSet(values, "Data Set", lineData);
            CandleData data = new CandleData(set1);

            // The data is set before the set is styled, and notifyDataSetChanged afterwards makes
            // the chart recalculate with the final settings.
            mChart.setData(data);
            set1.setDrawIcons(false);
            set1.setColor(Color.BLACK);
            set1.setColors(colors);
            set1.setHighLightColor(Color.BLACK);
            set1.setIncreasingColor(Color.BLACK);
            set1.setDecreasingColor(Color.BLACK);
            set1.setNeutralColor(Color.BLACK);
            set1.setShadowColor(Color.BLACK);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setShadowWidth(2.5f);
            set1.setShadowColor(Color.BLACK);
            set1.setValueTextSize(getResources().getInteger(R.integer.valuetextsize_preview));
            set1.setDrawHighlightIndicators(false);
            mChart.notifyDataSetChanged();
        }
    }

    /**
     * val is 70 for pulse and 30 otherwise. The band runs from val + 3 to val + 8, so a pulse card
     * marks 73 to 78. Entry i is the i-th filtered measure.
     */
    private void setData(float recomendeValue,
                         LineChart mChart, boolean isPulse, HealthRateGroupItem item) {

        ArrayList<Entry> values = new ArrayList<>();

        float val = isPulse ? 70F : 30;

        List<HealthMeasure> items = getItems(item);
        int count = items.size();
        for (int i = 0; i < count; i++) {
            // Only the first value of each measure is checked. When it is null, the point is drawn
            // at 0; otherwise at the measure's getValue.
            if (items.get(i).getMeasures().get(0).getLabelObserveChartMeasure_Value() == null) {
                values.add(new Entry(i, 0f, getResources().getDrawable(R.drawable.clockgrey)));
            }
                else {
                values.add(new Entry(i, items.get(i).getValue(),getResources().getDrawable(R.drawable.clockgrey)));
            }
        }
        if (count > 0){
            ArrayList<com.github.mikephil.charting.data.MidleLineData> lineData = new ArrayList<>();
            lineData.add(new com.github.mikephil.charting.data.MidleLineData((val + 3), (val + 8), Color.parseColor("#22009589")));
            LineDataSet set1 = new LineDataSet(values, "ячсмячсм", lineData);
            set1.setDrawIcons(false);

            set1.setColor(Color.rgb(0, 0, 0));
            set1.setCircleColor(Color.argb(0x1F,0,0,0));
            set1.setLineWidth(2.5f);
            set1.setCircleRadius(1.45f);
            set1.enableDrawFirstValue(true);
            set1.setDrawCircleHole(false);
            if (isPulse) {
                set1.enableDashedLine(5f, 3f, 1f);
            }
            set1.setValueTextSize(getResources().getInteger(R.integer.valuetextsize_preview));

            set1.setFormSize(15.f);

            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawHighlightIndicators(false);
            // For dictionary rates, each label is the value cut to an int and looked up in the
            // group. Example: 2.7 becomes "2", which shows the dictionary text for "2", or "2"
            // itself when the lookup is empty.
            if (item.isDictionary()) {
                set1.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        int id = 0;
                        id = (int) value;
                        String s = String.valueOf(id);
                        String dicValue = item.getDicValue(s);
                        if (TextUtils.isEmpty(dicValue)) {
                            return s;
                        } else return dicValue;

                    }
                });
            }
            ArrayList<ILineDataSet> mres = new ArrayList<>();
            mres.add(set1);

            LineData data = new LineData(mres);

            mChart.setData(data);

        }
    }

    /**
     * Carries a successful measures response to the bus handler. Every post in this class passes
     * false for isSwipe.
     */
    public static class EmkMeasureSuccessEvent {
        private final LabelObserveChartMeasuresResponse result;
        private final boolean isSwipe;

        public EmkMeasureSuccessEvent(LabelObserveChartMeasuresResponse result, boolean isSwipe) {
            this.result = result;
            this.isSwipe = isSwipe;
        }

        public LabelObserveChartMeasuresResponse getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * Carries a successful rate list response, whose data and isPersonRatesExist value drive
     * initView.
     */
    public static class EmkRateSuccessEvent {
        private final com.zaltalor.kvrachu.server.model.RateTypesListResponse result;
        private final boolean isSwipe;

        public EmkRateSuccessEvent(com.zaltalor.kvrachu.server.model.RateTypesListResponse result, boolean isSwipe) {
            this.result = result;
            this.isSwipe = isSwipe;
        }

        public com.zaltalor.kvrachu.server.model.RateTypesListResponse getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * Carries the server's error code so the handler can single out the card-not-found case.
     */
    public static class EmkRateErrorEvent {

        private final boolean isSwipe;
        private final int errorCode;

        public EmkRateErrorEvent(boolean isSwipe, int errorCode) {
            this.isSwipe = isSwipe;
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * A measures error has its own event type. Its handler in this class takes no action.
     */
    public static class EmkMeasureErrorEvent {

        private final boolean isSwipe;

        public EmkMeasureErrorEvent( boolean isSwipe) {
            this.isSwipe = isSwipe;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * A signal with no fields, used only to close the host activity.
     */
    public static class DialogNoCardEvent {

        public DialogNoCardEvent() {
        }

    }

    /**
     * Each argument is stored only when it is non-null. A missing person reads back as 0 and
     * becomes null, missing rates leave mRates null so onViewCreated fetches them, and a missing
     * flag reads as 0, which opens the rate-picking screen.
     */
    public static HealthFragment newInstance(Long personId, List<HealthRateGroupItem> state, Long isPersonRatesExist) {
        final HealthFragment fragment = new HealthFragment();
        final Bundle args = new Bundle();
        if (personId != null) {
            args.putLong(ARG_PERSON_ID, personId);
        }
        if (state != null) {
            args.putSerializable(ARG_ID, (Serializable) state);
        }
        if (isPersonRatesExist != null) {
            args.putLong("ARG_ID2", isPersonRatesExist);
        }

        fragment.setArguments(args);

        return fragment;
    }

    private void showMainPopupMenu(View v) {
        // Returns before building the menu if the activity is already destroyed.
        if (isActivityDestroyed()) return;
        final PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.inflate(R.menu.menu_health);
        // Three entries of the shared menu resource are removed, and only the rates entry is
        // handled. The listener returns false in every case.
        popup.getMenu().removeItem(R.id.devices);
        popup.getMenu().removeItem(R.id.edit);
        popup.getMenu().removeItem(R.id.delete);
        popup.setOnMenuItemClickListener(item -> {

            switch (item.getItemId()) {
                case R.id.rates:
                    HealthItemsRateFragment fragment2 = HealthItemsRateFragment.newInstance(mPersonId, mRates, false);
                    if (getBaseActivity() != null) {
                        getBaseActivity().showView(fragment2, "HealthItemsRateFragment", mPersonId);
                    }
                    break;
                default:
                    return false;
            }

            return false;
        });
        popup.show();
    }

    /**
     * The card title is read from the header next to the clicked icon. "write" uses it to pick the
     * reading kind by comparing it with string resources. The monitor entry is hidden for every
     * group that is not pressure.
     */
    private void showPopupMenu(View v, HealthRateGroupItem groupItem) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.inflate(R.menu.menu_main_2);
        String title = ((TextView) ((View) v.getParent()).findViewById(R.id.header)).getText().toString();

        if (!groupItem.isPressure()) {
            MenuItem menuItem = popup.getMenu().findItem(R.id.action_and);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {

                case R.id.action_and:
                    // A dialog opens only when a connected device of the matching type exists for
                    // this person.
                    Device device = getAndDevice(PrefUtils.getDevices(mContext, mPersonId));
                    if (device != null) {
                        AndMeasurementDialogFragment.newInstance(device, groupItem).show(getFragmentManager(), "HtmlDialogFragment");
                    }

                    return true;
                case R.id.action_add_alarm:
                    // Same linking as the pressure card click, so the add screen also receives the
                    // heart-beating group.
                    if (groupItem.isPressure()) {
                        for (HealthRateGroupItem g : mRates ) {
                            if(g.getRateType_SysNick().compareToIgnoreCase("person_heart_beating")== 0){
                                groupItem.setRelateGroupItem(g);
                                break;
                            }

                        }
                    }
                    HealthAddMeasureFragment fragment = HealthAddMeasureFragment.newInstance(mPersonId, title, "", groupItem, null, null);
                    getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPersonId);
                    return true;
                // Starts a device reading only when the title equals the pulse or pressure string
                // and a receiver exists; otherwise the action does nothing. An existing timer is
                // cancelled and replaced, so only one 40-second timeout is ever scheduled.
                case R.id.action_write:
                    if (title.equals(getResources().getString(R.string.puls))){
                        isbpdetect = false;
                        isratedetect = true;
                        if (HealthActivity.mainreceiver != null) {
                            mProgressView.setVisibility(View.VISIBLE);
                            HealthActivity.mainreceiver.ListenRate(this);
                            // A Timer cannot be scheduled again after cancel, so a new one is
                            // always made before schedule.
                            if (mTimer == null) {
                                mTimer = new Timer();
                            } else
                                try {
                                    mTimer.cancel();
                                    mTimer = null;
                                } catch (RuntimeException r) {
                                    r.printStackTrace();
                                } finally {
                                    mTimer = new Timer();
                                }
                            mTimer.schedule(new timeoutAction(), 40000);
                        }
                    }else  if (title.equals(getResources().getString(R.string.art_dav))) {
                        isbpdetect = true;
                        isratedetect = false;
                        if (HealthActivity.mainreceiver != null) {
                            mProgressView.setVisibility(View.VISIBLE);
                            HealthActivity.mainreceiver.ListenBp(this);
                            if (mTimer == null) {
                                mTimer = new Timer();
                            } else
                                try {
                                    mTimer.cancel();
                                    mTimer = null;
                                } catch (RuntimeException r) {
                                    r.printStackTrace();
                                } finally {
                                    mTimer = new Timer();
                                }
                            mTimer.schedule(new timeoutAction(), 40000);
                        }
                    }
                    return true;

                default:
                    return false;
            }
        });

        popup.show();
    }

    /**
     * Sends every measure stored locally for the person in a single request. The map values are
     * strings, so the body is {"charts": "<measures array as a JSON string>", "Person_id":
     * "<id>"}, with the array nested as text. No request is made when nothing is stored locally.
     */
    public void syncMeasures() {
        HealthDBHelper dbHelper = new HealthDBHelper(getActivity());
        final List<HealthMeasure> rateMeasures = dbHelper.getAllMeasures(mPersonId);

        if (rateMeasures.size() > 0) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(rateMeasures);
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("charts", jsonString);
            // mPersonId must be set here, because toString is called on it.
            queryParams.put("Person_id", mPersonId.toString());

            String jsonObject = gson.toJson(queryParams);
            RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.getBytes(StandardCharsets.UTF_8));

            disposables.add(repository.saveLabelObserveChart(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                                if (res instanceof SaveLabelObserveChartResponse) {
                                    final SaveLabelObserveChartResponse response = (SaveLabelObserveChartResponse) res;
                                    // Local rows are deleted only after the server answers with a
                                    // save response without an error. Otherwise they stay in the
                                    // database and are sent again on the next sync.
                                    if (response.isNoError()) {
                                        for (HealthMeasure item : rateMeasures) {
                                            dbHelper.removeMeasure(item.getMeasureId());
                                        }
                                    }
                                    // The back stack is popped after a save response whether or
                                    // not it held an error, and also after ErrorParams.
                                    if (getFragmentManager() != null)
                                        getFragmentManager().popBackStack();
                                } else if (res instanceof ErrorParams) {

                                    if (getFragmentManager() != null)
                                        getFragmentManager().popBackStack();
                                }
                            },
                            error -> {
                                Ln.e(error);
                            }));

        }
    }

    /**
     * The upload and the fetch start at the same time, and the fetch does not wait for the upload.
     * Rows uploaded now may only appear after a later fetch.
     */
    public void upgradeDataFromToServer() {

        mProgressView.setVisibility(View.VISIBLE);
        syncMeasures();
        getDataFromServer();

    }

    /**
     * Non-null means a device reading is pending. The "write" action sets it, Detected and the
     * timeout clear it, and onStop keeps it so onStart can restart the reading.
     */
    private Timer mTimer;
    /**
     * Runs on the Timer's own thread after 40 seconds with no reading, so stopAllAction has to
     * move its work to the UI thread.
     */
    class timeoutAction extends TimerTask {
        public void run() {
           stopAllAction();
        }
    }

    public void stopAllAction() {
        // getActivity must still be non-null when the timeout fires. onStop cancels the timer,
        // which prevents this while the screen is stopped.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Clearing mTimer first makes a later Detected call take its caught-exception path
                // instead of cancelling a timer again.
                mTimer = null;
                ErrorDialogFragment.newInstance("Ошибка в получении данных. Пожалуйста, попробуйте еще раз").show(getFragmentManager(), "ErrorDialogFragment");
                mProgressView.setVisibility(View.INVISIBLE);
                HealthActivity.mainreceiver.StopListenBp();
                HealthActivity.mainreceiver.StopListenRate();
            }
        });

    }

}
