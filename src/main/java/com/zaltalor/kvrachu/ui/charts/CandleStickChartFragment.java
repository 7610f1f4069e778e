/*
 * Shows measures as candles, one per measure, each spanning the measure's low to high value.
 * onViewCreated reverses the passed list and counts how many of the newest measures lie within a
 * 30-day, week or one-day window of the latest one. It builds one candle per counted measure and
 * stores their timestamps in dates, which the shared DateValueFormater turns into axis labels.
 * Once the chart is filled, the newest candle is highlighted, and onValueSelected records its
 * measure in selectedMeasure and writes its values, date and time into views of the host activity.
 * fetchToLastValue and getSelected rely on the count and selectedMeasure that those steps set.
 */
package com.zaltalor.kvrachu.ui.charts;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.MidleLineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.HealthDBHelper;
import com.zaltalor.kvrachu.model.DateSelector;
import com.zaltalor.kvrachu.model.HealthMeasure;
import com.zaltalor.kvrachu.model.MyMarkerView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CandleStickChartFragment extends Fragment  implements OnChartValueSelectedListener , IChartFragment {

    private CandleStickChart mChart;
    private static final String ARG_MEASURES = "measures";
    private static final String ARG_RATES = "rates";
    /**
     * Measures in the reverse order of the passed list; the counting and building loops walk it
     * from the end, so its last entries count as the newest.
     */
    private List<HealthMeasure> mPressureMetrics;
    /**
     * Measure behind the highlighted candle, or null after onNothingSelected; exposed through
     * getSelected.
     */
    HealthMeasure selectedMeasure;

    private long mPersonId;

    /**
     * One formatter per fragment: onViewCreated sets its pattern by period and hands it the dates
     * array before attaching it to the x axis.
     */
    DateValueFormater formater = new DateValueFormater();

    /**
     * Number of newest measures inside the chosen period; candles take x positions 0 to count-1,
     * so count-1 is the newest candle, used for the first highlight and for the grey state of the
     * showlast text.
     */
    int count;
    /**
     * Timestamps in milliseconds, as decimal strings, indexed by candle x position; the formatter
     * and onValueSelected parse them back.
     */
    String[] dates;

    /**
     * The cast to Serializable only succeeds if the concrete list class is serializable; a null
     * list leaves the key absent, which reverseData later turns into an empty list.
     */
    public static CandleStickChartFragment newInstance(List<HealthMeasure> measures) {
        CandleStickChartFragment fragment = new CandleStickChartFragment();
        Bundle args = new Bundle();
        if (measures != null) {
            args.putSerializable(ARG_MEASURES, (Serializable) measures);
        }
        fragment.setArguments(args);
        return fragment;
    }


    public void dateByPeriod(HealthMeasure[] entries, int d){
        String key = "";
        for (HealthMeasure m : entries) {
            Date date = new Date(m.getDate());
            if (d != 2 && d != 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.getDefault());
                String d1 = sdf.format(date);
                float bort = m.getHigh();
                float bang = m.getLow();
                if (key.equals("")) {
                    key = d1;

                } else {
                    if (!d1.equals(key)) {
                        key = d1;
                    }

                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_candlechart, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        new HealthDBHelper(getActivity());

        this.mPersonId = getArguments().getLong("person_id");

        Bundle arguments = getArguments();
        if(arguments!=null) {
            // reverseData copies before reversing, so the caller's list keeps its order.
            this.mPressureMetrics = reverseData((List<HealthMeasure>)  arguments.getSerializable(ARG_MEASURES));
        }

        HealthMeasure[] entries = mPressureMetrics.toArray(new HealthMeasure[mPressureMetrics.size()]);


        // Every window is measured back from the last entry's date. An empty list has no last
        // entry, so it uses 0 and counts nothing.
        Long minimalDate = Long.valueOf(entries.length == 0 ? 0L : entries[entries.length - 1].getDate());


        // The L suffix makes this long arithmetic: 30 days is 2,592,000,000 ms, more than
        // Integer.MAX_VALUE (2,147,483,647), while the 7-day and 1-day windows below (604,800,000
        // and 86,400,000 ms) still fit in int.
        final long diffDays = 1000L * 60 * 60 * 24 * 30;

        // d is extra x-axis room after the last candle: 2 for the 30-day and one-day views, 0 for
        // the week view (see setAxisMaximum).
        int d = 0;
        count=0;
        // Count the newest measures that fall into the selected period
        if (getArguments().getInt("period") == 2) {
            d = 2;

            // Walks back from the newest entry and stops at the first one older than the window,
            // so count covers only the newest unbroken run; e.g. if the last entries are T-40d,
            // T-10d and T, the walk counts T and T-10d, stops at T-40d and gives 2.
            int i = entries.length - 1;
            while (i >= 0) {
                HealthMeasure m = entries[i];

                if (m.getDate() >= (minimalDate - diffDays))
                {
                    count++;
                } else
                    break;
                if (i == 0) {
                    break;
                }
                i--;

            }

            // Day-of-month labels for the 30-day view; the week view uses the weekday name (E) and
            // the one-day view the hour (H).
            formater.format = "dd";

        } else if (getArguments().getInt("period") == 1) {
            d = 0;

            int i = entries.length - 1;
            while (i >= 0) {

                HealthMeasure m = entries[i];
                boolean adding = false;

                if (m.getDate() >= (minimalDate - 1000 * 60 * 60 * 24 * 7)) {
                    adding = true;
                } else
                    break;
                if (adding)
                    count++;
                if (i == 0) break;
                 i--;

            }

            formater.format = "E";

        } else{
            d = 2;

            int i = entries.length - 1;
            while (i >= 0) {

                HealthMeasure m = entries[i];
                boolean adding = false;

                if (m.getDate() >= (minimalDate - 1000 * 60 * 60 * 24 * 1)) {
                    adding = true;
                } else
                    break;
                if (adding)
                    count++;
                if (i == 0) break;
                i--;

            }

            formater.format = "H";

        }
        mChart = v.findViewById(R.id.chart1);

        ((TextView)v.findViewById(R.id.datetext)).setText(DateSelector.getStringDate(getArguments().getInt("period")));

        mChart.setOnChartValueSelectedListener(this);

        mChart.getDescription().setEnabled(false);

        mChart.setMaxVisibleValueCount(60);

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        mChart.setDrawMidle(true);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawGridLines(true);
        xAxis.setLabelCount(4);
        // Starts the axis left of the first candle at x = 0, leaving room before it.
        xAxis.setAxisMinimum(-0.7f);

        mChart.setExtraBottomOffset(8f);
        mChart.setExtraTopOffset(15f);

        YAxis yAxis = mChart.getAxisLeft();

        // Both y axes are hidden; the data set is still bound to the left axis for scaling.
        yAxis.setEnabled(false);

        mChart.getAxisRight().setEnabled(false);

        ArrayList<CandleEntry> data = new ArrayList<CandleEntry>();

        dates = new String[count];

        int i = 0;
        Date date = Calendar.getInstance().getTime();
        date.setDate(1);
        date.setHours(0);
        String key = "";
        if (getArguments().getInt("period") == 2)
            for (i =  entries.length-count, key = ""; i < entries.length; i++) {
                HealthMeasure m = entries[i];
                float bort = m.getHigh();
                float bang = m.getLow();
                dates[key.equals("") ? 0 : i - entries.length+count] = String.valueOf(m.getDate());
                // The candle spans the measure's high and low, and the measure itself is attached
                // as entry data so onValueSelected can cast it back.
                data.add(key.equals("") ? 0 : i - entries.length+count, new CandleEntry(key.equals("") ? 0 : i - entries.length+count, bort, bang,
                0,0,getResources().getDrawable(R.drawable.clockgrey), m));
                key="1";

            }
        else  if (getArguments().getInt("period") == 1)
            for (i =  entries.length-count, key = ""; i < entries.length; i++) {
                HealthMeasure m = entries[i];
                float bort = m.getHigh();
                float bang = m.getLow();
                dates[key.equals("") ? 0 : i - entries.length+count] = String.valueOf(m.getDate());
                data.add(key.equals("") ? 0 : i - entries.length+count, new CandleEntry(key.equals("") ? 0 : i - entries.length+count, bort, bang,
                        0,0,getResources().getDrawable(R.drawable.clockgrey), m));
                key="1";

            }
        else
        for (i =  entries.length-count, key = ""; i < entries.length; i++) {
            HealthMeasure m = entries[i];
            float bort = m.getHigh();
            float bang = m.getLow();
            dates[key.equals("") ? 0 : i - entries.length+count] = String.valueOf(m.getDate());
            data.add(key.equals("") ? 0 : i - entries.length+count, new CandleEntry(key.equals("") ? 0 : i - entries.length+count, bort, bang,
                    0,0,getResources().getDrawable(R.drawable.clockgrey), m));
            key="1";

        }


        // The axis ends d units past the last candle; e.g. count 5 and d 2 set the maximum to 7,
        // and labels for x 5 to 7 come out empty because the formatter has no date there.
        xAxis.setAxisMaximum(count +d);

        formater.dates = dates;

        xAxis.setValueFormatter(formater);


        // Two bands built from the pairs 110 to 120 and 80 to 90 with a translucent colour, handed
        // to the data set along with the candles.
        ArrayList<MidleLineData> limitLines = new ArrayList<>();
        MidleLineData periodID1 = new MidleLineData(110, 120, Color.parseColor("#33009589"));
        limitLines.add(periodID1);

        MidleLineData periodID3 = new MidleLineData(80, 90, Color.parseColor("#33009589"));
        limitLines.add(periodID3);

        CandleDataSet set1 = new CandleDataSet(data, "Data Set",  limitLines);

        set1.setHighLightColor(Color.parseColor("#859196"));
         set1.setColor(Color.rgb(0, 0, 0));
         set1.setHighLightColor(Color.rgb(0, 0, 0));
        set1.setIncreasingColor(Color.rgb(0, 0, 0));
        set1.setDecreasingColor(Color.rgb(0, 0, 0));
        set1.setNeutralColor(Color.rgb(0,0,0));
        set1.setShadowColor(Color.rgb(0, 0, 0));
        set1.setDrawIcons(false);


        set1.setAxisDependency(YAxis.AxisDependency.LEFT);


        set1.setShadowWidth(2.5f);

        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setValueTextSize(getResources().getInteger(R.integer.valuetextsize));


        CandleData bd = new CandleData(set1);
        mChart.setData(bd);
        mChart.invalidate();

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        // Highlighting with the listener flag on fires onValueSelected, so the detail views show
        // the newest measure when the chart appears; skipped when no measure fell in the period.
        if (count!=0) {
            CandleEntry value = (CandleEntry) mChart.getCandleData().getDataSetByIndex(0).getEntryForIndex(count - 1);
            mChart.highlightValue(value.getX(), value.getY(), 0, true);
        }

    }

    /**
     * Re-highlights the newest candle using count from the last onViewCreated; before the view is
     * created mChart is still null.
     */
    @Override
    public void fetchToLastValue(){


        if (count!=0) {
            CandleEntry value = (CandleEntry) mChart.getCandleData().getDataSetByIndex(0).getEntryForIndex(count - 1);
            mChart.highlightValue(value.getX(), value.getY(), 0, true);
        }
    }



    @Override
    public HealthMeasure getSelected() {
        return selectedMeasure;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

        selectedMeasure = (HealthMeasure)e.getData();
        TextView showlast = getActivity().findViewById(R.id.showlast);
        // Greys the showlast text when the newest candle is already selected and colours it
        // otherwise.
        if (e.getX()==count-1){
            showlast.setTextColor(Color.parseColor("#999999"));

        } else {
            showlast.setTextColor(Color.parseColor("#009589"));
        }

        try {
            // Arrow by high value: above 120 shown at 0°, above 80 up to 120 turned 90°, otherwise
            // hidden; e.g. 130 gives 0°, 100 gives 90°, 75 hides it.
            if (((CandleEntry) e).getHigh() > 120f) {
                getActivity().findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.arrow).setRotation(0f);
            } else if (((CandleEntry) e).getHigh() > 80f) {
                getActivity().findViewById(R.id.arrow).setVisibility(View.VISIBLE);

                getActivity().findViewById(R.id.arrow).setRotation(90f);
            } else

                getActivity().findViewById(R.id.arrow).setVisibility(View.INVISIBLE);
        } catch (ArrayIndexOutOfBoundsException err1) {

        }


        DecimalFormat dec = new DecimalFormat("#.#");
        TextView textview = (TextView) getActivity().findViewById(R.id.value1);
        CandleEntry entry = (CandleEntry) e;
        textview.setText(dec.format(entry.getHigh()));

        TextView textview2 = (TextView) getActivity().findViewById(R.id.value2);

        textview2.setText(dec.format(entry.getLow()));


        // The x position indexes dates, and the stored millisecond string becomes the shown date
        // and time.
        Date date = new Date(Long.parseLong(dates[(int)entry.getX()]));

        TextView textdate = (TextView) getActivity().findViewById(R.id.date);
        textdate.setText(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date));

        TextView texttime = (TextView) getActivity().findViewById(R.id.time);
        texttime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));

    }


    @Override
    public void onNothingSelected() {
        // Clears the selection so getSelected returns null; the detail views keep their last text.
        selectedMeasure = null;

    }

    /**
     * Returns a new reversed list and leaves the argument untouched; null gives an empty list,
     * which leads to count 0 and no candles.
     */
    public List<HealthMeasure> reverseData(final List<HealthMeasure> list) {
        final List<HealthMeasure> reversed = new ArrayList<>();
        if (list != null) {
            reversed.addAll(list);
        }
        Collections.reverse(reversed);
        return reversed;
    }
}
