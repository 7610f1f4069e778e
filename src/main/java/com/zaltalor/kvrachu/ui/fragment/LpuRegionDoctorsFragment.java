/*
 * Shows the doctors of an attachment area as a list and opens a doctor's schedule when one is
 * tapped. newInstance packs the person card and search item into the argument bundle. onCreate
 * injects dependencies and then takes the doctor storage from DataStorage. onCreateViewInner reads
 * the arguments back, builds the RecyclerView and hands the storage's list to the adapter.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LpuRegionDoctorsStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.server.api.SearchLpuRegion;
import com.zaltalor.kvrachu.ui.adapter.LpuRegionDoctorsAdapter;

import javax.inject.Inject;

public class LpuRegionDoctorsFragment extends BaseFragment {

    private static final String TAG = "LpuRegionDoctorsFragment";

    @Inject
    protected DataStorage mDataStorage;

    /**
     * Set in onCreate so that onCreateViewInner can read the adapter's data from it.
     */
    private LpuRegionDoctorsStorage mLpuRegionDoctorsStorage;

    @Inject
    protected Repository repository;

    private PersonCard mPerson;
    private SearchLpuRegion mSearchLpuRegion;

    /**
     * Null arguments are left out of the bundle, so the matching getSerializable calls later
     * return null for them.
     */
    public static LpuRegionDoctorsFragment newInstance(PersonCard person, SearchLpuRegion dependentItem) {
        LpuRegionDoctorsFragment fragment = new LpuRegionDoctorsFragment();
        Bundle args = new Bundle();
        if (person != null) {
            args.putSerializable("ARG_ID4", person);
        }
        if (dependentItem != null) {
            args.putSerializable("ARG_ID1", dependentItem);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.search_attach_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the next line, which reads mDataStorage and would otherwise see null.
        getComponent().inject(this);
        mLpuRegionDoctorsStorage = mDataStorage.getLpuRegionDoctorsStorage(true);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lpu_region_doctors, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // Either key may be absent (see newInstance); that field then becomes null, and a null
            // mSearchLpuRegion is what gets passed on to ScheduleFragment.
            mPerson = (PersonCard) args.getSerializable("ARG_ID4");
            mSearchLpuRegion = (SearchLpuRegion) args.getSerializable("ARG_ID1");
        }
        setActionBarTitle("Участки прикрепления");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The list is passed once, at construction. The click callback receives the tapped doctor
        // and region and shows a ScheduleFragment built from them, the search item from the
        // arguments and the doctor's getDoctor_fio value.
        LpuRegionDoctorsAdapter adapter = new LpuRegionDoctorsAdapter(getActivity(), (doctor, region) -> {
            getBaseActivity().showView(ScheduleFragment.newInstance(doctor, region, mSearchLpuRegion, doctor.getDoctor_fio()), true);
        }, mLpuRegionDoctorsStorage.getLpuRegionDoctors());
        recyclerView.setAdapter(adapter);
        return view;
    }
}
