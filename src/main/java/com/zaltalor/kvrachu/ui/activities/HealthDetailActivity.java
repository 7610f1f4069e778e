/*
 * Shows charts for one health indicator, named by the type_id extra, with its measures passed as a
 * JSON string in data_string. showGraph picks candlestick charts when the type matches the art_dav
 * string and line charts otherwise. It hides the value_type view for art_dav and puls, and puts
 * the three charts in a tabbed pager. The pager adapter gives each chart its period index, the raw
 * and parsed measures, the person id and the rate group whose name matches the type. The showlast
 * button asks the visible chart to move to its last value.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.HealthMeasure;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.charts.CandleStickChartFragment;
import com.zaltalor.kvrachu.ui.charts.IChartFragment;
import com.zaltalor.kvrachu.ui.charts.LineChartFragment;
import com.zaltalor.kvrachu.util.PrefUtils;

import java.util.ArrayList;

public class HealthDetailActivity extends BaseActivity {
    private Long mPersonId;
    private String mType;
    private String mData;

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.PAID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.health_detail);

        final Intent intent = getIntent();
        // 0 when the extra is absent.
        mPersonId = intent.getLongExtra("person_id", 0);
        // Must be present: showGraph and the pager adapter call equals on it.
        mType = intent.getStringExtra("type_id");
        mData = intent.getStringExtra("data_string");

        setTitle(mType);

        showGraph();
    }

    public void showGraph() {
        MyAdapterPager adapter;
        // Matched against resource text, so the caller has to pass the type name as it reads in
        // the current resources.
        if (mType.equals(getResources().getString(R.string.art_dav))) {
            findViewById(R.id.value_type).setVisibility(View.GONE);
            adapter = new MyAdapterPager(getSupportFragmentManager(), new Fragment[]{
                    new CandleStickChartFragment(),
                    new CandleStickChartFragment(),
                    new CandleStickChartFragment()
            }, getResources().getStringArray(R.array.period), mData);
        } else if (mType.equals(getResources().getString(R.string.puls))) {
            findViewById(R.id.value_type).setVisibility(View.GONE);
            adapter = new MyAdapterPager(getSupportFragmentManager(), new Fragment[]{
                    new LineChartFragment(),
                    new LineChartFragment(),
                    new LineChartFragment()
            }, getResources().getStringArray(R.array.period), mData);
        } else {
            adapter = new MyAdapterPager(getSupportFragmentManager(), new Fragment[]{
                    new LineChartFragment(),
                    new LineChartFragment(),
                    new LineChartFragment()
            }, getResources().getStringArray(R.array.period), mData);
        }
        final ViewPager viewpager = (ViewPager) findViewById(R.id.pager);
        viewpager.setAdapter(adapter);
        final TabLayout tabs = (TabLayout) findViewById(R.id.tab);
        tabs.setupWithViewPager(viewpager);

        final MyAdapterPager adapter1 = adapter;
        findViewById(R.id.showlast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instantiateItem returns the fragment the pager is showing, which must implement
                // IChartFragment.
                final IChartFragment currentItem = (IChartFragment) adapter1.instantiateItem(viewpager, viewpager.getCurrentItem());
                currentItem.fetchToLastValue();

            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    protected void updateLanguageWithoutRestart() {
        setTitle(mType);
    }

    /**
     * Serves the three given fragments, one per tab titled from R.array.period. getCount is fixed
     * at 3, so both arrays need at least three entries.
     */
    class MyAdapterPager extends FragmentPagerAdapter {
        String[] titles;
        Fragment[] mFragments;
        String array;

        public MyAdapterPager(FragmentManager fm, Fragment[] fragments, String[] titles, String array) {
            super(fm);
            this.titles = titles;
            this.mFragments = fragments;
            this.array = array;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position it has no fragment for yet,
            // so the arguments are set before the fragment is attached.
            final Fragment fragment = mFragments[position];
            Bundle bundle = new Bundle();
            // The tab index, 0, 1 or 2, tells the chart which period to show.
            bundle.putInt("period", position);
            bundle.putCharSequence("data", array);
            // The charts read the measures (the data string is their JSON) and the indicator
            // group, which the diary stored under its name when it opened.
            bundle.putLong("person_id", mPersonId);
            bundle.putSerializable("measures", new Gson().fromJson(array, new TypeToken<ArrayList<HealthMeasure>>() {}.getType()));
            for (HealthRateGroupItem group : PrefUtils.getRates(HealthDetailActivity.this)) {
                // If several groups share the name, the last one is stored; if none does, the
                // bundle gets no rates entry.
                if (group.getRateType_Name().equals(mType)) {
                    bundle.putSerializable("rates", group);
                }
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
