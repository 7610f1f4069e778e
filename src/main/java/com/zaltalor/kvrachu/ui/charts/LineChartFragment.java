/*
 * Shows one patient's measurement history as a line chart for a day, week or month window, and
 * mirrors the selected point into text views owned by the host activity. newInstance stores the
 * measure list in the arguments, and onViewCreated reads it back in reverse order together with
 * the rate group, period and person id. onViewCreated then keeps only the measures in the current
 * calendar period and turns each one into an Entry whose x is its position and whose data is the
 * HealthMeasure itself. Selecting a point, by touch, by the initial highlight or through
 * fetchToLastValue, calls onValueSelected. That method reads the shared count, dates and
 * mGroupItem fields, so onViewCreated must have filled them first.
 */
package com.zaltalor.kvrachu.ui.charts;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.MidleLineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.DateSelector;
import com.zaltalor.kvrachu.model.HealthMeasure;
import com.zaltalor.kvrachu.model.HealthRate;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.model.MyMarkerView;
import com.zaltalor.kvrachu.util.UIUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Класс LineChartFragment - фрагмент с страницей графика - реализация IChartFragment.
 * Выводит в себя всю информацию об одном измерении, а также управление нажатием строк на
 * линейном графике.
 * Наследуется от Fragment.
 */
public class LineChartFragment extends Fragment implements OnChartValueSelectedListener, IChartFragment {
    /**
     * Bundle keys: ARG_MEASURES holds the serializable measure list, and ARG_RATES holds the
     * HealthRateGroupItem that onViewCreated casts back.
     */
    private static final String ARG_MEASURES = "measures";
    private static final String ARG_RATES = "rates";
    // График
    private LineChart mChart;
    // Лист измерений
    private List<HealthMeasure> mMeasures;
    // Переменная с информацией выбранной строки с графика
    HealthMeasure selectedMeasure;
    // Форматирует подписи оси X по датам измерений
    DateValueFormater formater = new DateValueFormater();
    // ИД пациента для которого строится график
    private long mPersonId;
    // Переменная с информацией по замерам
    HealthRateGroupItem mGroupItem;
    // Базовое значение для полосы MidleLineData на графике
    int max = 30;
    /**
     * Начальные настройки границ оси X на графике
     */
    float axisMinOffset = -1.7f;
    /**
     * Extra x units added after the last point when the axis maximum is set; the week view sets it
     * to 0.
     */
    int axisMaxPadding = 2;
    // Период графика
    int iPeriod;
    // Количество точек и их метки времени
    int count;
    /**
     * count ends as the number of plotted points, and dates holds their timestamps as epoch
     * millisecond strings indexed by the entry's x value, so dates[i] belongs to the point at x =
     * i.
     */
    String[] dates;

    /**
     * Создание нового фрагмента для графика измерения
     * @param measures измерения
     * @return возвращает фрагмент LineChartFragment
     */
    public static LineChartFragment newInstance(List<HealthMeasure> measures) {
        LineChartFragment fragment = new LineChartFragment();
        Bundle args = new Bundle();
        if (measures != null)
            args.putSerializable(ARG_MEASURES, (Serializable) measures);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Возвращает выделенную точку на последнее значение замера
     */
    @Override
    public void fetchToLastValue() {
        // Entries sit at x = 0..count-1, so the newest entry has index count - 1; passing true as
        // the last argument makes the chart call onValueSelected, which refreshes the date, time,
        // value and arrow views. With no points nothing is highlighted.
        if (count != 0) {
            Entry e = ((ILineDataSet) mChart.getLineData().getDataSetByIndex(0)).getEntryForIndex(count - 1);
            mChart.highlightValue(e.getX(), e.getY(), 0, true);
        }
    }

    /**
     * Возвращает выбранный элемент с графика
     * @return информация элемента
     */
    @Override
    public HealthMeasure getSelected() {
        // Null until a point is selected, and null again after onNothingSelected.
        return selectedMeasure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Отображение фрагмента
     * @param inflater макет
     * @param container_view текущий вид
     * @param savedInstanceState сохраненный экземпляр
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container_view, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_linechart, container_view, false);
    }

    @Override
    public void onNothingSelected() {
        selectedMeasure = null;
    }

    /**
     * Заполняет элементы фрагмента данными с графика
     * @param e выбранная точка
     * @param h параметры по точке
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Entry selected", e.toString());
        // The data object is the HealthMeasure attached to the entry when it was built in
        // onViewCreated.
        selectedMeasure = (HealthMeasure) e.getData();
        TextView textView = ((TextView) getActivity().findViewById(R.id.showlast));

        // x equal to count - 1 means the newest plotted point is selected, so the showlast label
        // turns grey; any earlier point turns it teal.
        if (e.getX() == count - 1) {
            textView.setTextColor(Color.parseColor("#999999"));
        } else {
            textView.setTextColor(Color.parseColor("#009589"));
        }

        //Заполняем поля даты/времени/значения, пр выбранном измерении.
        try {
            // Стрелка показывает выход значения за пределы нормы
            HealthRate rate = (HealthRate) mGroupItem.getItems().get(0);
            // This looks up the same point by index in data set 0, and its x is later used as the
            // index into dates for the date and time views; only an out-of-range index into an
            // array is caught, and in that case the date and time are left unchanged.
            Entry entry = ((ILineDataSet) mChart.getLineData().getDataSetByIndex(0)).getEntryForIndex((int) e.getX());
            // Numeric groups compare the value with the first rate's chart bounds. Above the
            // maximum rotates the arrow to 0 (up), below the minimum rotates it to 90 (down), and
            // inside the range hides it; for example, with bounds 60..90 a value of 95 shows the
            // up arrow.
            if (!mGroupItem.isDictionary()) {
                if (e.getY() > rate.getChartRate_Max()) {
                    getActivity().findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.arrow).setRotation(0); //UP
                } else if (e.getY() < rate.getChartRate_Min()) {
                    getActivity().findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.arrow).setRotation(90); //DOWN
                } else {
                    getActivity().findViewById(R.id.arrow).setVisibility(View.INVISIBLE);
                }
            } else {
                // Dictionary groups encode the state in the y value itself: 2 shows the up arrow,
                // 1 the down arrow, and anything else hides it; the cast truncates, so 2.7 counts
                // as 2.
                if ((int) e.getY() == 2) {
                    getActivity().findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.arrow).setRotation(0); //UP
                } else if (((int) e.getY()) == 1) {
                    getActivity().findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.arrow).setRotation(90); //DOWN
                } else {
                    getActivity().findViewById(R.id.arrow).setVisibility(View.INVISIBLE);

                }
            }
            //Выводим дату/время
            Date date = new Date(Long.parseLong(dates[(int) entry.getX()]));
            ((TextView) getActivity().findViewById(R.id.date)).setText(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date));
            ((TextView) getActivity().findViewById(R.id.time)).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
        } catch (ArrayIndexOutOfBoundsException ex) {
            //не выводить дату
        }

        //Выводим значение
        DecimalFormat mFormat = new DecimalFormat("#.#");
        String value;
        // Numeric values print with at most one decimal, so 36.54 prints "36.5" and 120.0 prints
        // "120"; dictionary groups show the text stored for the truncated integer value.
        if (!mGroupItem.isDictionary()) {
            value = "" + mFormat.format(e.getY());
        } else {
            value = mGroupItem.getDicValue(String.valueOf((int) e.getY()));
        }

        ((TextView) getActivity().findViewById(R.id.value)).setText(value);
        // These two logs only report the visible and full axis ranges; nothing reads the values
        // back.
        Log.i("LOWHIGH", "low: " + mChart.getLowestVisibleX() + ", high: " + mChart.getHighestVisibleX());
        Log.i("MIN MAX", "xmin: " + mChart.getXChartMin() + ", xmax: " + mChart.getXChartMax() + ", ymin: " + mChart.getYChartMin() + ", ymax: " + mChart.getYChartMax());
    }

    /**
     * Функция заполнения фрагмента информацией
     * @param v базовый вид
     * @param saved сохраненный обект
     */
    @Override
    public void onViewCreated(View v, Bundle saved) {
        //Фукция настраивает Линейный график
        mPersonId = getArguments().getLong("person_id");
        // onValueSelected and the dictionary value formatter use mGroupItem without a null check,
        // so the rate group must be present.
        mGroupItem = (HealthRateGroupItem) getArguments().getSerializable(ARG_RATES);
        List<HealthMeasure> measures = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // reverseData copies the list in reverse order and turns a missing list into an empty
            // one, so mMeasures is an empty list rather than null when no measures were passed.
            this.mMeasures = reverseData((List<HealthMeasure>) bundle.getSerializable(ARG_MEASURES));
        }
        // The array keeps the reversed order, and the counting and filtering loops below both
        // index it.
        HealthMeasure[] mmeasures = new HealthMeasure[mMeasures.size()];
        mmeasures = mMeasures.toArray(mmeasures);

        super.onViewCreated(v, saved);
        // These views belong to the activity layout, not this fragment's view, so they are looked
        // up through getActivity(); only the single value field is shown for this chart.
        getActivity().findViewById(R.id.value).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.value2).setVisibility(View.GONE);
        getActivity().findViewById(R.id.value1).setVisibility(View.GONE);

        // The reference time is the date of the last element after reverseData. An empty measures
        // list gives 0 here and no points are counted.
        long oldestTimeStamp = mmeasures.length > 0 ? Long.valueOf(mmeasures[mmeasures.length - 1].getDate()) : 0;

        // Reset because the loops below add to the field.
        count = 0;

        // 2 - месяц, 1 - неделя, иначе - день
        iPeriod = getArguments().getInt("period");
        // Each branch walks backward from the last element and counts elements while their date is
        // not earlier than the reference minus the window of 30 days, 7 days or 1 day, stopping at
        // the first older element. For example, with a one-day window and a reference of
        // 1,000,000,000 ms, the threshold is 913,600,000 ms.
        if (iPeriod == 2) {
            for (int i = mmeasures.length - 1; i >= 0 && (Long.valueOf(mmeasures[i].getDate()) >= oldestTimeStamp - (30L * 24 * 60 * 60 * 1000)); i--) {
                count++;
                if (i == 0)
                    break;
            }
            // Label pattern handed to the x-axis formatter for the month view; the week view uses
            // "E" and every other period uses "H".
            formater.format = "dd";
        } else {
            if (iPeriod == 1) {
                axisMaxPadding = 0;
                // 7 * 24 * 60 * 60 * 1000 is computed in int and equals 604,800,000, which fits;
                // the month loop's 30L makes its product a long, because 30 days, 2,592,000,000
                // ms, would not fit in an int.
                for (int i = mmeasures.length - 1; i >= 0 && (Long.valueOf(mmeasures[i].getDate()) >= oldestTimeStamp - (7 * 24 * 60 * 60 * 1000)); i--) {
                    count++;
                    if (i == 0)
                        break;
                }
                axisMaxPadding = 0;
                // With padding 0 and a minimum of -0.5, the week axis ends exactly at the point
                // count and leaves half a unit before x = 0.
                axisMinOffset = -0.5f;
                formater.format = "E";
            } else {
                // Any period other than 1 or 2 takes this day branch.
                formater.format = "H";
                for (int i = mmeasures.length - 1; i >= 0 && (Long.valueOf(mmeasures[i].getDate()) >= oldestTimeStamp - 24 * 60 * 60 * 1000); i--) {
                    count++;
                    if (i == 0)
                        break;
                }
            }
        }
        ((TextView) v.findViewById(R.id.datetext)).setText(DateSelector.getStringDate(iPeriod));

        mChart = (LineChart) v.findViewById(R.id.chart1);

        // Registers this fragment so touch selection reaches onValueSelected and
        // onNothingSelected.
        mChart.setOnChartValueSelectedListener(this);

        mChart.setDrawGridBackground(false);

        // no description text
        Description d = mChart.getDescription();
        d.setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawMidle(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(true);
        //Подписи оси X внизу графика
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setLabelCount(4);
        // This first uses the window count from the loops above; the maximum is set again from the
        // plotted points once count is recomputed.
        xAxis.setAxisMaximum(count + axisMaxPadding);
        xAxis.setAxisMinimum(axisMinOffset);

        // Horizontal zoom is capped at four times.
        mChart.getViewPortHandler().setMaximumScaleX(4f);

        mChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawGridLines(false);

        leftAxis.removeAllLimitLines();
        // Both y axes are disabled, so values are read from the point labels and the
        // selected-value view rather than from an axis.
        leftAxis.setEnabled(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(false);

        JSONArray dataPoints;
        dataPoints = new JSONArray();
        List<HealthMeasure> selectedRates = new ArrayList<>();
        // Keeps only measures whose date falls in the current month, week or day, according to the
        // UIUtils checks against the current calendar; a period other than 0, 1 or 2 matches no
        // case and keeps every measure. selectedRates grows alongside dataPoints, so index i in
        // both refers to the same measure.
        for (int i = 0; i < mmeasures.length; i++) {
            JSONObject object = new JSONObject();
            HealthMeasure rate = mmeasures[i];
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(rate.getDate());
            switch (iPeriod) {
                case 2:
                    if (!UIUtils.isMonthSame(calendar, Calendar.getInstance())) {
                        continue;
                    }
                    break;
                case 1:
                    if (!UIUtils.isWeakSame(calendar, Calendar.getInstance())) {
                        continue;
                    }
                    break;
                case 0:
                    if (!UIUtils.isDaySame(calendar, Calendar.getInstance())) {
                        continue;
                    }
                    break;
            }
            try {
                selectedRates.add(rate);
                object.put("timestamp", String.valueOf(rate.getDate()));
                object.put("value", rate.getValue());

                dataPoints.put(object);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // count now becomes the number of kept points, replacing the window count from the loops;
        // for five points in the month view the x axis spans -1.7 to 7.
        count = dataPoints.length();
        xAxis.setAxisMaximum(count + axisMaxPadding);
        ArrayList<Entry> values = new ArrayList<>();

        dates = new String[count];
        for (int i = 0; i < count; i++) {
            HealthMeasure rate = selectedRates.get(i);
            JSONObject object;
            try {
                object = dataPoints.getJSONObject(i);
                // The x value is the position i rather than the time, so points are evenly spaced
                // and their times come from dates; attaching the HealthMeasure lets
                // onValueSelected recover it.
                values.add(new Entry(i, (float) object.getDouble("value"), getResources().getDrawable(R.drawable.clockgrey), rate));
                dates[i] = object.getString("timestamp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The x-axis formatter reads this array to label positions.
        formater.dates = dates;


        // With no points, the chart gets no data set and nothing is highlighted.
        if (count != 0) {
            // If the chart already holds data, the first set only receives the new values and
            // keeps its styling and formatter.
            if (mChart.getData() != null &&
                    ((LineData) mChart.getData()).getDataSetCount() > 0) {
                LineDataSet tempLine = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
                tempLine.setValues(values);
                ((LineData) mChart.getData()).notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {

                ArrayList<MidleLineData> yVals = new ArrayList<>();

                // A band from max + 3 to max + 8, that is 33 to 38 with the default max of 30, in
                // the line's teal (0x95 = 149, 0x89 = 137) with alpha 0x33.
                yVals.add(new MidleLineData(max + 3, max + 8, Color.parseColor("#33009589")));

                LineDataSet set1;
                set1 = new LineDataSet(values, "", yVals);

                set1.setDrawIcons(false);
                set1.setColor(Color.rgb(0, 149, 137));
                set1.setCircleColor(Color.rgb(0, 149, 137));
                set1.setLineWidth(2.5f);
                set1.setCircleRadius(4f);
                set1.setDrawCircleHole(false);
                set1.setHighLightColor(Color.parseColor("#859196"));
                set1.setValueTextSize(getResources().getInteger(R.integer.valuetextsize));
                set1.setMode(LineDataSet.Mode.LINEAR);
                set1.setDrawHighlightIndicators(true);
                set1.setDrawHorizontalHighlightIndicator(false);
                mChart.getXAxis().setValueFormatter(formater);

                // For dictionary groups, each point label shows the dictionary text for its
                // truncated integer value and falls back to the number when the lookup returns
                // null or empty text; for example, 2.0 is looked up as "2".
                if(mGroupItem.isDictionary()){
                    set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                        String str_value = String.valueOf((int) value);
                        String date_value = mGroupItem.getDicValue(str_value);
                        if (!TextUtils.isEmpty(date_value)) {
                            return date_value;
                        }
                        return str_value;
                    });
                }


                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the datasets

                // create a data object with the datasets
                LineData data = new LineData(dataSets);

                // set data
                mChart.setData(data);

                // Highlighting the newest point with the listener flag set fills the activity's
                // date, time, value and arrow views on first display, just as fetchToLastValue
                // does later.
                if(count != 0) {
                    Entry e = ((ILineDataSet) mChart.getLineData().getDataSetByIndex(0)).getEntryForIndex(count - 1);
                    mChart.highlightValue(e.getX(), e.getY(), 0, true);
                }
            }
        }

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        // The x animation lasts two milliseconds.
        mChart.animateX(2);
        mChart.setExtraBottomOffset(8);
        mChart.setExtraTopOffset(15);

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control

        mChart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Вспомогательная фукция реверсирует данные
     * @param source входящие данные
     * @return преобразованные данные
     */
    public List<HealthMeasure> reverseData(List<HealthMeasure> source) {
        // The list is copied first, so the caller's list is not reordered; null gives an empty
        // list, and [a, b, c] becomes [c, b, a].
        List<HealthMeasure> reversed = new ArrayList<>();
        if (source != null)
            reversed.addAll(source);
        Collections.reverse(reversed);
        return reversed;
    }


}
