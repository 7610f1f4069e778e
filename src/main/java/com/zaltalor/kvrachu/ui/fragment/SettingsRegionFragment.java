/*
 * Lists the enabled regions from RegionStorage in a searchable RecyclerView and highlights the
 * last selected region. Every keystroke re-runs the adapter's Filter. The adapter reports each
 * result through onFilter, which shows or hides the empty layout. A tap on a region other than the
 * current one opens a confirmation dialog, and only its OK button posts the event. Injection in
 * onCreate has to happen before the view is built, because building the view reads the injected
 * storage.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.RegionSelectEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.SettingsRegionAdapter;
import com.zaltalor.kvrachu.ui.tool.TextWatcherAdapter;

import javax.inject.Inject;

/**
 * Region choice from settings, over the regions saved by the login screen. A different region is
 * confirmed, posted as a sticky RegionSelectEvent and the screen goes back: SettingsFragment ends
 * the session and opens login for the new region.
 */
public class SettingsRegionFragment extends BaseFragment {

    /**
     * Null until getComponent().inject(this) runs in onCreate.
     */
    @Inject
    protected DataStorage mDataStorage;

    public static SettingsRegionFragment newInstance() {
        return new SettingsRegionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate and before onCreateViewInner, which dereferences
        // mDataStorage at once.
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_region, container, false);
        setActionBarTitle(R.string.settings_region);
        RegionStorage regionStorage = mDataStorage.getRegionStorage(true);
        // May be null; the click listener handles that case.
        Region current = regionStorage.getLastSelected(mContext);
        View empty = view.findViewById(R.id.layout_empty);
        RecyclerView recyclerView = view.findViewById(R.id.settings_region_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), 1));
        // The listener captures current, empty and recyclerView, so these are fixed for the life
        // of this view.
        SettingsRegionAdapter adapter = new SettingsRegionAdapter(getActivity(), regionStorage.getEnabledRegionsFromPref(mContext), current,
                new SettingsRegionAdapter.OnSettingsRegionListener() {
                    @Override
                    public void onClick(Region item) {
                        // Regions are compared by name. With no current region, any tap asks for
                        // confirmation; a tap on the current region does nothing.
                        if (current == null || !item.getName().equals(current.getName())) {
                            confirmRegion(item);
                        }
                    }

                    @Override
                    public void onFilter() {
                        // Reads the count of the adapter set below, after filtering, so an empty
                        // search result shows the empty layout.
                        empty.setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
        recyclerView.setAdapter(adapter);
        // Starts with an empty query, the same path a search takes, so the initial list and the
        // empty layout come from the adapter's filter.
        adapter.getFilter().filter("");
        EditText search = view.findViewById(R.id.settings_region_search);
        search.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full text is filtered each time, not just the changed span.
                adapter.getFilter().filter(s.toString());
            }
        });
        return view;
    }

    /**
     * Cancel has no listener and only dismisses the dialog, so nothing is posted.
     */
    private void confirmRegion(Region region) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.settings_region_confirm, region.getName()))
                .setPositiveButton(R.string.dialog_button_ok, (d, w) -> {
                    // postSticky keeps the event on the bus, so a subscriber that registers after
                    // this fragment is popped still receives it.
                    mBus.postSticky(new RegionSelectEvent(region));
                    getParentFragmentManager().popBackStack();
                })
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .show();
    }
}
