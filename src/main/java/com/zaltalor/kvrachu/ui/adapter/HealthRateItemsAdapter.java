package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;

import java.util.List;

/**
 * Checkbox list of health rate types. Each checkbox edits its item's show-value flag in place.
 */
public class HealthRateItemsAdapter extends RecyclerView.Adapter<HealthRateItemsAdapter.HealthRateItemsViewHolder> {

    private static final String TAG = "HealthRateItemsAdapter";

    private final Context context;
    private View.OnClickListener onItemClickListener;
    private List<HealthRateGroupItem> data;

    /**
     * data becomes the backing list and is later mutated by setData.
     */
    public HealthRateItemsAdapter(Context context, List<HealthRateGroupItem> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Called by RecyclerView to display the data at the specified position. Binds the item's
     * name and "show value" flag ("2" when checked, "1" otherwise) to the checkbox.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(HealthRateItemsViewHolder holder, int position) {
        HealthRateGroupItem item = data.get(position);
        // The tag holds the item so the shared click listener can tell which row was tapped. A
        // listener set later reaches only rows bound after it was set.
        holder.mView.setTag(item);
        holder.mView.setOnClickListener(onItemClickListener);
        // The flag must be non-null. Any value other than "2", case ignored, shows as unchecked.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.getLabelObserveChartRate_IsShowValue().compareToIgnoreCase("2") == 0);
        holder.checkBox.setText(item.getRateType_Name());
        // Writes straight into the item, so whoever holds the same item objects sees the change.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setLabelObserveChartRate_IsShowValue(
                isChecked ? "2" : "1"));
    }

    /**
     * Called when RecyclerView needs a new {@link HealthRateItemsViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #onBindViewHolder(HealthRateItemsViewHolder, int)
     */
    @Override
    public HealthRateItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_rate_item, parent, false);
        return new HealthRateItemsViewHolder(view);
    }

    public void setData(List<HealthRateGroupItem> data) {
        // Clears the backing list, then copies in data, so passing the backing list itself leaves
        // it empty.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class HealthRateItemsViewHolder extends RecyclerView.ViewHolder {

        View mView;
        CheckBox checkBox;

        HealthRateItemsViewHolder(View view) {
            super(view);
            mView = view.findViewById(R.id.view);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
