/*
 * Lets the user enter one health measurement for a person (blood pressure, a single numeric value
 * such as pulse, or a choice from a reference list), stores it in the local HealthDBHelper table
 * and then uploads every locally stored measurement for that person. The setup arguments pick
 * which input mode onCreateViewInner builds, and the on-screen keypad, delete and agree listeners
 * all work on the same EditText fields. For pressure, a save first inserts a local row and opens
 * AddPulseDialog. The EventBus events from that dialog either switch the screen to pulse entry for
 * the same row or trigger the upload. After a successful upload the local rows are removed and the
 * fragment pops itself off the back stack, reporting an edited measure to the listener.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.HealthDBHelper;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.HealthMeasure;
import com.zaltalor.kvrachu.model.HealthMeasureValue;
import com.zaltalor.kvrachu.model.HealthRate;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.model.HealthRateRefereceItem;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.SaveLabelObserveChartResponse;
import com.zaltalor.kvrachu.ui.dialog.AddPulseDialog;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.DateUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screen for adding or editing a measure. It keeps which record was inserted locally
 * (dbMeasureRecordId) and whether the screen has moved on to pulse entry (isAlsoPulseAdded), so
 * that a pulse is attached to the pressure row just saved.
 */
public class HealthAddMeasureFragment extends BaseFragment
        implements ProgressStep {
    private static final String TAG = "HealthAddMeasureFragment";

    /**
     * The key value differs from the constant name. The measure being edited is stored under the
     * literal key "ARG_ID2", which is used directly in newInstance and onCreate.
     */
    private static final String ARG_ID = "ARG_ID1";
    private static final String ARG_PERSON_ID = "person_id";
    private static final String ARG_TYPE = "type_id";
    private static final String ARG_DATA = "data_string";

    /**
     * Null when no person was passed. onCreate maps the Bundle default of 0 back to null.
     */
    private Long mPersonId;
    /**
     * Compared against the art_dav and puls string resources to choose the input mode. It is
     * reassigned to puls once pressure has been saved and pulse entry starts.
     */
    private String mType;
    private String mData;

    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected EventBus mBus;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected Repository repository;

    /**
     * Group of rates being measured. Its first item drives the range labels and the save branch,
     * and for dictionary groups its reference list fills the spinner.
     */
    HealthRateGroupItem mGroupItem;
    /**
     * Existing measure being edited, or null for a new one. updateNewMeasure overwrites its values
     * so the listener receives the edited data.
     */
    HealthMeasure mMeasure;

    private EditText value, value_low, value_high, slash, datetext, timetext;

    /**
     * Local row id returned by HealthDBHelper.addMeasure for the last insert, later reused as the
     * target row for a pulse value.
     */
    private Long dbMeasureRecordId = null;
    /**
     * Becomes true after AddPulseDialogEvent, which routes the next agree press to addPulse
     * instead of saving pressure again.
     */
    private Boolean isAlsoPulseAdded = false;

    private ViewController mViewController;
    private Spinner mSpinner;

    private int mYear, mMonth, mDay, mhour, mminute;

    /**
     * Kept only in this field, not in the arguments Bundle, so it is set through newInstance or
     * setHealthMeasureListener.
     */
    HealthDetailFragment.HealthMeasureListener mListener;

    /**
     * Предоставленные фабричные методы создают новый экземпляр этого фрагмента
     * используя предоставленные параметры.
     */
    public static HealthAddMeasureFragment newInstance(Long person_id, String type,
            String dateStr, HealthRateGroupItem item, HealthMeasure measure, HealthDetailFragment.HealthMeasureListener listener) {
        // The listener is set directly on the instance. The other values go into the arguments
        // Bundle, so onCreate reads them back from there.
        HealthAddMeasureFragment fragment = new HealthAddMeasureFragment();
        fragment.setHealthMeasureListener(listener);
        Bundle args = new Bundle();
        // A null person_id is not written to the Bundle, so getLong in onCreate returns 0 for it.
        if (person_id != null) {
            args.putLong(ARG_PERSON_ID, person_id);
        }
        args.putString(ARG_TYPE, type);
        args.putString(ARG_DATA, dateStr);
        args.putSerializable(ARG_ID, item);
        args.putSerializable("ARG_ID2", measure);
        fragment.setArguments(args);
        return fragment;
    }

    public void setHealthMeasureListener(HealthDetailFragment.HealthMeasureListener measureListener) {
        mListener = measureListener;
    }

    public HealthAddMeasureFragment() {
        // Обязательный пустой конструктор по умолчанию
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // getLong yields 0 when the key is absent. The check below turns that 0 into null, meaning
        // "no person chosen".
        mPersonId = getArguments().getLong(ARG_PERSON_ID);
        mType = getArguments().getString(ARG_TYPE);
        mData = getArguments().getString(ARG_DATA);
        mGroupItem = (HealthRateGroupItem) getArguments().getSerializable(ARG_ID);
        mMeasure = (HealthMeasure) getArguments().getSerializable("ARG_ID2");
        if (mPersonId == 0) {
            mPersonId = null;
        }
        // Without a person, the user is asked to pick one when logged in, or is shown the
        // not-authorized dialog otherwise. The rest of setup continues either way.
        if (mPersonId == null) {
            if (mSessionManager.isLogin()) {
                RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_0)
                        .show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance()
                        .show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_create_notify, container, false);

        value_low = (EditText) rootView.findViewById(R.id.value_low);
        value_high = (EditText) rootView.findViewById(R.id.value_high);
        value = (EditText) rootView.findViewById(R.id.value);
        slash = (EditText) rootView.findViewById(R.id.value_slash);
        mSpinner = (Spinner) rootView.findViewById(R.id.spinner);

        // Dictionary groups use a spinner instead of typed digits. All other groups use either the
        // two pressure fields or the single value field.
        if (mGroupItem.isDictionary()) {
            initDictionaryView();
        } else {
            if (mType.equals(getResources().getString(R.string.art_dav))) {
                value.setVisibility(View.INVISIBLE);
                value_low.setVisibility(View.VISIBLE);
                value_high.setVisibility(View.VISIBLE);
                slash.setVisibility(View.VISIBLE);
                // Editing a pressure measure: index 0 is shown as the high (systolic) value and
                // index 1 as the low (diastolic) value. This matches the order the agree button
                // stores them in.
                if (mMeasure != null) {
                    if (mMeasure.getMeasures() != null
                            && mMeasure.getMeasures().size() > 1) {
                        value_high.setText(mMeasure.getMeasures().get(0).getLabelObserveChartMeasure_Value());
                        value_low.setText(mMeasure.getMeasures().get(1).getLabelObserveChartMeasure_Value());
                    }
                }
            } else if (mType.equals(getResources().getString(R.string.puls))) {
                value.setVisibility(View.VISIBLE);
                value_low.setVisibility(View.GONE);
                value_high.setVisibility(View.GONE);
                slash.setVisibility(View.GONE);
                if (mMeasure != null) {
                    if (mMeasure.getMeasures() != null
                            && mMeasure.getMeasures().size() > 0) {
                        value.setText(mMeasure.getMeasures().get(0).getLabelObserveChartMeasure_Value());
                    }
                }
            } else {
                value.setVisibility(View.VISIBLE);
                value_low.setVisibility(View.GONE);
                value_high.setVisibility(View.GONE);
                slash.setVisibility(View.GONE);
                if (mMeasure != null) {
                    if (mMeasure.getMeasures() != null
                            && mMeasure.getMeasures().size() > 0) {
                        value.setText(mMeasure.getMeasures().get(0).getLabelObserveChartMeasure_Value());
                    }
                }
            }
        }
        // Wraps the main, progress, error and empty layouts. sendDataToServer switches between the
        // main and progress states through it.
        mViewController = new ViewController(rootView.findViewById(R.id.main),
                rootView.findViewById(R.id.layout_progress),
                rootView.findViewById(R.id.layout_error),
                rootView.findViewById(R.id.layout_empty));

        TextView maxTextView = (TextView) rootView.findViewById(R.id.top_lim);
        TextView minTextView = (TextView) rootView.findViewById(R.id.bottom_lim);
        // The min/max panel is hidden, yet its labels are still filled from the first rate of the
        // group.
        rootView.findViewById(R.id.min_max_view).setVisibility(View.GONE);
        // Only the first rate is captured for the agree handler. The pressure branch uses it just
        // to detect a pressure group and then validates every rate in the group.
        final HealthRate rate = mGroupItem.getItems().get(0);
        maxTextView.setText("Макс. " + rate.getChartRate_Max());
        minTextView.setText("Мин. " + rate.getChartRate_Min());

        datetext = (EditText) rootView.findViewById(R.id.date);
        datetext.setOnClickListener(v -> {
            //Ставлю диалог выбора даты
           createDialog(TypeDialog.Date).show();
        });


        timetext = (EditText) rootView.findViewById(R.id.time);
        timetext.setOnClickListener(v -> {
            // Ставлю диалог выбора времени
       createDialog(TypeDialog.Time).show();
        });

        // Defaults to the current time. When editing a measure that has values, the stored
        // timestamp from mMeasure.getDate() is shown instead.
        Date date = Calendar.getInstance().getTime();
        if (mMeasure != null) {
            if (mMeasure.getMeasures() != null
                    && mMeasure.getMeasures().size() > 0) {
                date = new Date(mMeasure.getDate());
            }
        }
        DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timetext.setText(timeFormat.format(date));

        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        datetext.setText(dateFormat.format(date));

        // Shared handler for the keypad buttons. It reads the pressed key from the button label
        // and appends it to the active field instead of relying on the system keyboard.
        View.OnClickListener buttonClickListener = v -> {
            String str = ((Button) v).getText().toString();
            if (mType.equals(getResources().getString(R.string.art_dav))) {
                // Pressure values are whole numbers, so the decimal point key is ignored here.
                if (str.equals(".")) {
                    return;
                }
                // Digits fill the high field first and then the low field. A value starting with
                // "1" may reach three digits, and any other value stops at two. For example, keys
                // 1,2,0,8,0 give high "120" and low "80", while 9,0,6,0 give high "90" and low
                // "60". Digits beyond a full low field are dropped.
                String val_high = value_high.getText().toString();
                String val_low = value_low.getText().toString();
                if (val_high.length() == 0) {
                    value_high.setText(val_high + str);
                    value_high.setSelection(1);
                } else {
                    // A high value of three digits starting with "1" is complete, so input moves
                    // on to the low field.
                    if (val_high.substring(0, 1).equals("1") && val_high.length() == 3) {
                        if (val_low.length() == 0) {
                            value_low.setText(val_low + str);
                            value_low.setSelection(val_low.length());
                        } else {
                            if ((val_low.substring(0, 1).equals("1") && val_low.length() < 3) ||
                                    (!val_low.substring(0, 1).equals("1") && val_low.length() < 2)) {
                                value_low.setText(val_low + str);
                                value_low.setSelection(val_low.length());
                            }
                        }
                    } else {
                        // The high value is still short of its limit, so the digit goes there.
                        // Otherwise high is full (for example "95") and the digit goes to the low
                        // field.
                        if ((val_high.substring(0, 1).equals("1") && val_high.length() < 3) ||
                                !val_high.substring(0, 1).equals("1") && val_high.length() < 2) {
                            value_high.setText(val_high + str);
                            value_high.setSelection(val_high.length());
                        } else {
                            if (val_low.length() == 0) {
                                value_low.setText(val_low + str);
                                value_low.setSelection(val_low.length());
                            } else {
                                if ((val_low.substring(0, 1).equals("1") && val_low.length() < 3) ||
                                        (!val_low.substring(0, 1).equals("1") && val_low.length() < 2)) {
                                    value_low.setText(val_low + str);
                                    value_low.setSelection(val_low.length());
                                }
                            }
                        }

                    }
                }
                // Shows the delete key once something may have been typed. The delete handler
                // hides it again when the fields are empty.
                rootView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            } else {
                String val = value.getText().toString();
                rootView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                // Only one decimal point is allowed in a single value. A second "." is ignored, so
                // "36.6" can be typed but "36..6" cannot.
                if (str.equals(".")) {
                    if (!val.contains(".")) {
                        value.setText(val + str);
                    }
                } else
                    value.setText(val + str);
            }
        };
        // Holds the keypad buttons. The loops below skip its last child, which gets no keypad
        // listener and is not disabled.
        GridLayout keyboardlayout = rootView.<GridLayout>findViewById(R.id.gridlay);

        ImageView agreeButton = (ImageView) rootView.findViewById(R.id.keyboard_agree);
        agreeButton.setOnClickListener(v -> {
            // Confirms the entry: it builds the timestamp, validates the input, writes a row
            // through HealthDBHelper and then either asks for a pulse or uploads.
            HealthDBHelper db = new HealthDBHelper(getActivity());

            String date1 = datetext.getText().toString();
            String time = timetext.getText().toString();
            // Joins the screen's "dd.MM.yyyy" date and "HH:mm" time with ":00" seconds.
            // DateUtils.getCurrentDateTime turns this into epoch milliseconds, which is then
            // reformatted as "dd-MM-yyyy HH:mm" for the stored measure.
            String dateStr1 = date1 + " " + time + ":00";
            Date date2 = new Date(DateUtils.getCurrentDateTime(dateStr1));
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            String dateStr = sdf1.format(date2);
            // Pressure groups are identified by the first rate's system nick. The branch also
            // covers the pulse step that follows pressure, because rate stays the pressure rate
            // after mType changes to puls.
            if (rate.getRateType_SysNick().compareTo("systolic_blood_pressure") == 0
                    || rate.getRateType_SysNick().compareTo("diastolic_blood_pressure") == 0) {
                String lowPressure = value_low.getText().toString();
                String highPressure = value_high.getText().toString();
                if (!isAlsoPulseAdded) {
                    // If either pressure field is empty, the press does nothing and shows no
                    // message.
                    if (lowPressure.length() > 0 && highPressure.length() > 0) {

                        String errorMessage = "";
                        // Each group rate is checked against its own inclusive min/max. Systolic
                        // is checked against the high field and diastolic against the low field.
                        // Messages are joined with newlines so one toast lists every failure.
                        // Integer.parseInt is safe to call here because the keypad blocks "." in
                        // pressure mode.
                        for (HealthRate dbRate : mGroupItem.getItems()) {
                            if (dbRate.getRateType_SysNick().compareTo("systolic_blood_pressure") == 0) {
                                if (TextUtils.isEmpty(lowPressure)
                                        || Integer.parseInt(highPressure) < dbRate.getChartRate_Min()
                                        || Integer.parseInt(highPressure) > dbRate.getChartRate_Max()) {
                                    errorMessage += (!TextUtils.isEmpty(errorMessage) ? "\n" : "")
                                            + "Значение систолического давления должно быть в диапазоне от "
                                            + dbRate.getChartRate_Min() + " до " + dbRate.getChartRate_Max();
                                }
                            }
                            if (dbRate.getRateType_SysNick().compareTo("diastolic_blood_pressure") == 0) {
                                if (TextUtils.isEmpty(lowPressure)
                                        || Integer.parseInt(lowPressure) < dbRate.getChartRate_Min()
                                        || Integer.parseInt(lowPressure) > dbRate.getChartRate_Max()) {
                                     errorMessage += (!TextUtils.isEmpty(errorMessage) ? "\n" : "")
                                             + "Значение диастолического давления должно быть в диапазоне от "
                                             + dbRate.getChartRate_Min() + " до " + dbRate.getChartRate_Max();
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(errorMessage)) {
                            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Systolic is added before diastolic. onCreateViewInner relies on this
                        // order when it refills the fields from index 0 and index 1.
                        List<HealthMeasureValue> values = new ArrayList<>();
                        values.add(new HealthMeasureValue("systolic_blood_pressure", highPressure));
                        values.add(new HealthMeasureValue("diastolic_blood_pressure", lowPressure));
                        HealthMeasure measure = new HealthMeasure(dateStr, null, values);
                        updateNewMeasure(measure);

                        // Nothing is uploaded here. Upload waits for AddPulseDialog, whose events
                        // either start pulse entry for this row or send the data.
                        dbMeasureRecordId = db.addMeasure(measure, mPersonId);
                        if (dbMeasureRecordId != null) {
                            AddPulseDialog.newInstance(dbMeasureRecordId)
                                    .show(getFragmentManager(), "AddPulseDialog");
                        }
                    }
                } else {
                    // Pulse step after pressure: the pulse is validated against the first rate of
                    // the related group. Without a related group the user only sees a failure
                    // toast.
                    if (mGroupItem.getRelateGroupItem() != null
                            && mGroupItem.getRelateGroupItem().getItems() != null
                            && mGroupItem.getRelateGroupItem().getItems().size() > 0) {
                        HealthRate relatedRate = mGroupItem.getRelateGroupItem().getItems().get(0);
                        addPulse(relatedRate, db, dateStr);
                    } else {
                        Toast.makeText(requireContext(), "Не удалось добавить измерение", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (mGroupItem.isDictionary()) {
                    // The spinner position indexes straight into the reference list, because
                    // initDictionaryView builds the spinner entries in that same order. The stored
                    // value is the reference item's id, not its display text.
                    int index = mSpinner.getSelectedItemPosition();
                    HealthRateRefereceItem selectedItem = mGroupItem.getReference().get(index);
                    List<HealthMeasureValue> values = new ArrayList<>();
                    values.add(new HealthMeasureValue(rate.getRateType_SysNick(), selectedItem.getId()));
                    HealthMeasure measure = new HealthMeasure(dateStr, null, values);
                    updateNewMeasure(measure);
                    dbMeasureRecordId = db.addMeasure(measure, mPersonId);

                    sendData();
                } else {
                    addPulse(rate, db, dateStr);
                }
            }
        });

        // Non-dictionary screens wire every keypad child except the last. Dictionary screens dim
        // those same children to 40% alpha and disable them, since the spinner is the only input.
        if (!mGroupItem.isDictionary()) {
            for (int i = 0; i < keyboardlayout.getChildCount() - 1; ++i) {
                keyboardlayout.getChildAt(i).setOnClickListener(buttonClickListener);
            }
        } else {
            for (int i = 0; i < keyboardlayout.getChildCount() - 1; ++i) {
                keyboardlayout.getChildAt(i).setEnabled(false);
                keyboardlayout.getChildAt(i).setAlpha((float)0.4);

            }
        }

        // Removes one character per press. For pressure it takes from the low field first and only
        // then from the high field, undoing the order the keypad fills them in.
        rootView.findViewById(R.id.delete).setOnClickListener(v -> {
            if (mType.equals(getResources().getString(R.string.art_dav))) {
                Editable str_high = value_high.getText();
                Editable str_low = value_low.getText();
                if (str_low.length() > 0) {
                    try {
                        // Editable.delete edits the text in place, and the result is set back into
                        // the field.
                        value_low.setText(str_low.delete(str_low.length() - 1, str_low.length()));
                    } catch (IndexOutOfBoundsException e) {
                        value_low.setText("");
                    }
                } else {
                    if (str_high.length() > 0) {
                        try {
                            value_high.setText(str_high.delete(str_high.length() - 1, str_high.length()));
                        } catch (IndexOutOfBoundsException e) {
                            value_high.setText("");
                        }
                    }
                }
                if (value_high.getText().length() == 0 && value_low.getText().length() == 0) {
                    v.setVisibility(View.GONE);
                }
            } else {
                Editable str = value.getText();
                try {
                    // On an empty field the delete range starts at -1. Editable.delete then throws
                    // IndexOutOfBoundsException, which the catch turns into empty text.
                    value.setText(str.delete(str.length() - 1, str.length()));
                } catch (IndexOutOfBoundsException e) {
                    value.setText("");
                }
                if (value.getText().length() == 0) {
                    v.setVisibility(View.GONE);
                }
            }
        });

        return rootView;
    }

    /**
     * Validates and saves a single numeric value (pulse or any other one-value rate), then uploads
     * it. It is called both for plain single-value groups and for the pulse step after pressure.
     */
    private void addPulse(HealthRate rate, HealthDBHelper db, String dateStr) {
        String measurePulsValue = value.getText().toString();
        // An empty entry or a lone "." cannot be parsed as a number, so it gets the same range
        // message as an out-of-range value.
        if (TextUtils.isEmpty(measurePulsValue) || measurePulsValue.equals(".")) {
            Toast.makeText(requireContext(), "Значение должно быть в диапазоне от " +
                            rate.getChartRate_Min() + " до " + rate.getChartRate_Max(),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Both bounds are inclusive. With a min of 40 and a max of 200, "40" and "200" are
        // accepted, while "39.9" is rejected.
        if (!(Float.parseFloat(measurePulsValue) >= rate.getChartRate_Min() &&
                Float.parseFloat(measurePulsValue) <= rate.getChartRate_Max())) {
            Toast.makeText(requireContext(), "Значение должно быть в диапазоне от " +
                            rate.getChartRate_Min() + " до " + rate.getChartRate_Max(),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // In the pulse step, the value is attached as "person_heart_beating" to the pressure row
        // inserted earlier instead of creating a new measure.
        if (isAlsoPulseAdded && dbMeasureRecordId != null) {
            db.addMeasureValue(new HealthMeasureValue("person_heart_beating", measurePulsValue),
                    dbMeasureRecordId);
        } else {
            List<HealthMeasureValue> values = new ArrayList<>();
            values.add(new HealthMeasureValue(rate.getRateType_SysNick(), measurePulsValue));
            HealthMeasure measure = new HealthMeasure(dateStr, null, values);
            updateNewMeasure(measure);

            dbMeasureRecordId = db.addMeasure(measure, mPersonId);
        }
        // Upload happens only when the local insert produced a usable id. See sendData.
        sendData();
    }

    /**
     * Fills the spinner with the reference items' display values in list order, then shows the
     * spinner and hides the numeric fields.
     */
    private void initDictionaryView() {
        List<String> list = new ArrayList<>();
        for (HealthRateRefereceItem item : mGroupItem.getReference()) {

            list.add(item.getValue());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(requireContext(),
                android.R.layout.simple_spinner_item, list);
        // Определяем разметку для использования при выборе элемента
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Применяем адаптер к элементу spinner
        mSpinner.setAdapter(dataAdapter);
        mSpinner.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden fields' space in the layout.
        value.setVisibility(View.INVISIBLE);
        value_low.setVisibility(View.INVISIBLE);
        value_high.setVisibility(View.INVISIBLE);
        slash.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.add_izmer);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Integer getStep() {
        // Progress step index reported through ProgressStep.
        return 3;
    }



    @Override
    public void onStart() {
        super.onStart();
        //Подписываемся на EventBus
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        //Отписываемся от EventBus
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * Fired when AddPulseDialog closes. A non-null result uploads everything stored locally,
     * including the pressure row just added.
     */
    public void onEventMainThread(AddPulseDialog.AddPulseDialogDissmisEvent event) {
        if (event.getResult() != null) {
            String dateStr = datetext.getText().toString() + " " + timetext.getText().toString() + ":00";
            sendDataToServer();
        }
    }

    /**
     * The user chose to add a pulse: the screen switches to single-value entry, and the returned
     * row id becomes the target for addPulse.
     */
    public void onEventMainThread(AddPulseDialog.AddPulseDialogEvent event) {
        Long result = event.getResult();
        if (result != null) {
            // Давление сохранено, переключаемся на ввод пульса для той же записи
            mType = getResources().getString(R.string.puls);
            dbMeasureRecordId = result;
            isAlsoPulseAdded = true;
            value.setVisibility(View.VISIBLE);
            value.setText("");
            value_low.setVisibility(View.GONE);
            value_high.setVisibility(View.GONE);
            slash.setVisibility(View.GONE);
        }
    }

    /**
     * A null id or -1 from the insert is treated as no row written, so nothing is uploaded.
     */
    private void sendData() {
        if (dbMeasureRecordId != null && dbMeasureRecordId != -1) {
            sendDataToServer();
        }
    }

    /**
     * Uploads every locally stored measure for the person, not only the one just added, so rows
     * left by an earlier failed upload are sent again.
     */
    private void sendDataToServer() {
        HealthDBHelper db = new HealthDBHelper(getActivity());
        List<HealthMeasure> list = db.getAllMeasures(mPersonId);
        // With no stored rows, no request is made, no progress is shown and the fragment stays
        // open.
        if (list.size() > 0) {
            Gson gson = new Gson();
            // The list is serialized to a JSON string and placed in a map that is serialized
            // again. The body therefore carries the charts as a string inside JSON, for example
            // {"charts":"[...]","Person_id":"42"}.
            String str = gson.toJson(list);

            HashMap<String, String> params = new HashMap<>();
            params.put("charts", str);
            params.put("Person_id", mPersonId.toString());
            String strChartOut = gson.toJson(params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                    strChartOut.getBytes(StandardCharsets.UTF_8));
            mViewController.showProgressWithCount();

            // The request runs on the IO scheduler, and its result is handled on the main thread.
            // Adding it to disposables ties it to the fragment's lifecycle.
            disposables.add(repository.saveLabelObserveChart(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        mViewController.showDefaultWithCount();
                        if (result instanceof SaveLabelObserveChartResponse) {
                            SaveLabelObserveChartResponse tmpResult = ((SaveLabelObserveChartResponse) result);
                            // A refused save keeps the local rows, to be sent again.
                            if (tmpResult.isNoError()) {
                                // Only the measures that were sent are removed, each by its
                                // measure id.
                                for (HealthMeasure measure : list) {
                                    db.removeMeasure(measure.getMeasureId());
                                }
                            }
                            if (getFragmentManager() != null) {
                                // The listener is added before popBackStack so that it runs once
                                // the back stack changes, and then removes itself. It only reports
                                // back when an existing measure was being edited, and
                                // updateNewMeasure has already written the new values into mMeasure.
                                FragmentManager fragmentManager = getFragmentManager();
                                fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                                    @Override
                                    public void onBackStackChanged() {
                                        fragmentManager.removeOnBackStackChangedListener(this);
                                        if (mListener != null) {
                                            if (mMeasure != null) {
                                                mListener.onHealthMeasure(mMeasure);
                                            }
                                        }
                                    }
                                });
                                fragmentManager.popBackStack();
                            }
                        } else if (result instanceof ErrorParams) {
                            if (getFragmentManager() != null) {
                                getFragmentManager().popBackStack();
                            }
                        }
                    }, throwable -> {
                        mViewController.showDefaultWithCount();
                    }));
        }
    }

    /**
     * When editing, the new measure takes the existing chart info id. Each new value takes the
     * server id and outGUID of the old value with the same system nick, so the upload updates the
     * existing record. The old value is given the new number so that mMeasure matches what was
     * saved.
     */
    private void updateNewMeasure(HealthMeasure measure) {
        if (mMeasure != null) {
            measure.setLabelObserveChartInfo_id(mMeasure.getLabelObserveChartInfo_id());
            for (HealthMeasureValue newValue : measure.getMeasures()) {
                for (HealthMeasureValue oldValue : mMeasure.getMeasures()) {
                    if (newValue.getRateType_SysNick().compareTo(oldValue.getRateType_SysNick()) == 0) {
                        newValue.setLabelObserveChartMeasure_id(oldValue.getLabelObserveChartMeasure_id());
                        newValue.setLabelObserveChartMeasure_outGUID(oldValue.getLabelObserveChartMeasure_outGUID());
                        oldValue.setLabelObserveChartMeasure_Value(newValue.getLabelObserveChartMeasure_Value());
                    }
                }
            }
        }
    }

    /**
     * Selects whether createDialog builds a date picker or a time picker.
     */
    enum TypeDialog {Date, Time}

    /**
     * Both pickers start at the current time, not at the date or time already shown in the fields.
     */
    protected Dialog createDialog(TypeDialog typeDialog) {
        Calendar c = Calendar.getInstance();
        if (typeDialog == TypeDialog.Date) {
            DatePickerDialog.OnDateSetListener onDateSetListener = (view, year,
                                                                   monthOfYear, dayOfMonth) -> {
                // DatePicker months are zero-based, so 1 is added. For example, index 2 becomes
                // "03" after padding.
                monthOfYear += 1;
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                String text1 = ""+mDay;
                String text2 = ""+monthOfYear;
                // Single-digit day and month values get a leading zero so the text matches the
                // "dd.MM.yyyy" pattern parsed on save, for example day 7 becomes "07".
                if(text1.length()==1){
                    text1 = "0"+text1;
                }
                if(text2.length()==1){
                    text2 = "0"+text2;
                }
                datetext.setText(text1 + "."
                        + (text2) + "."
                         + mYear);
            };
            return new DatePickerDialog(getActivity(), R.style.DatePickerStyle, onDateSetListener,
                     c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        } else {

            TimePickerDialog.OnTimeSetListener onTimeSetListener = (timePicker, hourOfDay, minute) -> {
                mhour = hourOfDay;
                mminute = minute;
                String text1 = ""+hourOfDay;
                String text2 = ""+minute;
                // Pads to the "HH:mm" pattern used on save. For example, hour 9 and minute 5 give
                // "09:05".
                if(text1.length()==1){
                    text1 = "0"+text1;
                }
                if(text2.length()==1){
                    text2 = "0"+text2;
                }
                timetext.setText(text1 + ":" + text2);
            };
            // The final true selects 24-hour mode, matching the HH pattern.
            return new TimePickerDialog(getActivity(), R.style.DatePickerStyle, onTimeSetListener,
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);

        }
    }

}
