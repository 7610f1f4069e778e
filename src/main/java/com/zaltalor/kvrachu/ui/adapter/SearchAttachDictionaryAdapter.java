/*
 * Lists Dictionary entries in a RecyclerView with a case-insensitive substring filter and one
 * highlighted selected entry. setItems copies the input into data, the full list, and into
 * dataFiltered, the shown list. The Filter builds a subset of data, and publishResults swaps it
 * into dataFiltered, calls the listener's onFilter and refreshes. Counting and binding always read
 * dataFiltered, and row taps go to the listener's onClick.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Dictionary;

import java.util.ArrayList;
import java.util.List;

public class SearchAttachDictionaryAdapter extends RecyclerView.Adapter<SearchAttachDictionaryAdapter.DictionaryHolder> implements Filterable {

    /**
     * data is the full set the filter searches; dataFiltered is what the list displays.
     */
    private List<Dictionary> data = new ArrayList();
    private List<Dictionary> dataFiltered = new ArrayList();
    private final OnClickListener listener;
    private Dictionary selectedItem;
    private Context context;

    public SearchAttachDictionaryAdapter(Context context,OnClickListener listener, Dictionary selectedItem) {
        this.listener = listener;
        this.context = context;
        this.selectedItem = selectedItem;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // An empty constraint publishes the full data list itself. Any other constraint is
                // lowercased to match the lowercased names below.
                List<Dictionary> filtredData = constraint.length() == 0 ? data : getFilteredResults(constraint.toString().toLowerCase());

                FilterResults results = new FilterResults();
                results.values = filtredData;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The listener hears onFilter before the refresh, once dataFiltered already holds
                // the new results.
                dataFiltered = (List<Dictionary>) results.values;
                if (listener != null) {
                    listener.onFilter();
                }
                notifyDataSetChanged();
            }
        };
    }

    protected List<Dictionary> getFilteredResults(String constraint) {
        List<Dictionary> results = new ArrayList();

        for (Dictionary item : data) {
            // This is a substring match on lowercased names, so "card" matches "Cardiology".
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

    @Override
    public void onBindViewHolder(DictionaryHolder holder, int position) {

        Dictionary dictionary = dataFiltered.get(position);

        holder.name.setText(dictionary.getName());

        // The selected entry is matched by id and gets the highlight drawable and color.
        if(selectedItem != null && dictionary.getId() == selectedItem.getId()){
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.settings_region_selected));
            holder.name.setTextColor(context.getResources().getColor(R.color.statusApproved_60));
        }
        else{
            // The highlight is cleared explicitly, because holders are recycled and may still
            // carry it.
            holder.view.setBackground(null);
            holder.name.setTextColor(context.getResources().getColor(android.R.color.black));
        }

        // A new listener is set on each bind, so a recycled row reports the entry it now shows.
        holder.view.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(dictionary);
            }
        });

    }

    @Override
    public DictionaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_dictionary_item, parent, false);
        return new DictionaryHolder(convertView);
    }

    class DictionaryHolder extends RecyclerView.ViewHolder {

        View view;
        TextView name;

        DictionaryHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            name = (TextView) itemView.findViewById(R.id.name);

        }

    }

    public void setItems(List<Dictionary> filteredData) {
        // Both lists are new copies, so later changes to the caller's list do not show here.
        data = new ArrayList<>(filteredData);
        dataFiltered = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(Dictionary item);
        void onFilter();
    }

}
