/*
 * Lists regions for picking, with a text filter and one highlighted selection. The constructor
 * keeps the full list in data and copies it into dataFiltered. The Filter replaces dataFiltered
 * with the matching subset, and every position-based method reads that subset. Taps record the
 * tapped region as selected and report it through OnSettingsRegionListener, which is also told
 * after each filter pass.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Region;

import java.util.ArrayList;
import java.util.List;

public class SettingsRegionAdapter extends RecyclerView.Adapter<SettingsRegionAdapter.SettingsAdapterHolder> implements Filterable {

    private final Context context;
    private List<Region> data;
    /**
     * The rows actually shown; after an empty query this is the same list object as data.
     */
    private List<Region> dataFiltered = new ArrayList<>();
    private OnSettingsRegionListener onSettingsRegionListener;
    private Region selectedRegion;

    public SettingsRegionAdapter(Context context, List<Region> data, Region selectedRegion, OnSettingsRegionListener onSettingsRegionListener) {
        this.context = context;
        this.data = data;
        this.dataFiltered.addAll(data);
        this.selectedRegion = selectedRegion;
        this.onSettingsRegionListener = onSettingsRegionListener;
    }

    private void onBindItemViewHolder(SettingsAdapterHolder viewHolder, int position) {
        Region item = dataFiltered.get(position);
        viewHolder.title.setText(item.getName());
        // Selection is matched by name ignoring case, not by identity, so a different Region
        // instance with the same name is highlighted too.
        if ((selectedRegion != null) && (item.getName().compareToIgnoreCase(selectedRegion.getName()) == 0)) {
            viewHolder.selView.setBackground(context.getResources().getDrawable(R.drawable.settings_region_selected));
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.statusApproved_60));
        } else {
            viewHolder.selView.setBackground(null);
            viewHolder.title.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        if (onSettingsRegionListener != null) {
            // Updates selectedRegion without notifying, so rows already on screen keep their old
            // highlight until they are rebound, for example by setSelectedRegion.
            viewHolder.selView.setOnClickListener(v -> {
                selectedRegion = item;
                onSettingsRegionListener.onClick(item);
            });
        }
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the main
        // thread, so dataFiltered is replaced only on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise the query is lowercased to
                // match the lowercased names.
                List<Region> filterResults = charSequence.length() == 0 ? data : getFilteredResults(charSequence.toString().toLowerCase());
                FilterResults results = new FilterResults();
                results.values = filterResults;

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                dataFiltered = (List<Region>) filterResults.values;
                if (onSettingsRegionListener != null)
                    onSettingsRegionListener.onFilter();
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Case-insensitive substring match over the full list, keeping the original order. For
     * example, the query "ro" matches any name containing "ro" or "Ro" anywhere.
     */
    protected List<Region> getFilteredResults(String constraint) {
        List<Region> results = new ArrayList<>();

        for (Region item : this.data) {
            if (item.getName().toLowerCase().contains(constraint)) {
                results.add(item);
            }
        }
        return results;
    }


    @Override
    public int getItemCount() {
        return dataFiltered.size();
    }

    /**
     * Index within the currently filtered rows, found with equals. It returns 0 both for the first
     * row and when the region is absent.
     */
    public int getItemPos(Region region) {
        for (Region item : dataFiltered) {
            if (item.equals(region))
                return dataFiltered.indexOf(item);
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsAdapterHolder viewHolder, int position) {
        onBindItemViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public SettingsAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_region_item, parent, false);
        return new SettingsAdapterHolder(v);
    }

    public void setListener(OnSettingsRegionListener onSettingsRegionListener) {
        this.onSettingsRegionListener = onSettingsRegionListener;
    }

    /**
     * Redraws every row so the highlight moves to the new region.
     */
    public void setSelectedRegion(Region selectedRegion) {
        this.selectedRegion = selectedRegion;
        notifyDataSetChanged();
    }


    public interface OnSettingsRegionListener {
        void onClick(Region item);

        void onFilter();
    }
//////////////////////////////////////////////////////////////////////////////////////////////////

    public class SettingsAdapterHolder extends RecyclerView.ViewHolder {

        TextView title;
        View selView;

        SettingsAdapterHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            selView = v.findViewById(R.id.sel_view);
        }
    }
}
