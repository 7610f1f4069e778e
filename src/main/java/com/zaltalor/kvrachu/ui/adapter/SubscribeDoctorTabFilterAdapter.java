/*
 * Shows filter items as text chips whose look follows each item's own selected flag, and flips
 * that flag on click. The adapter holds prevSelected, the item picked last while not in
 * multiselect mode. The view holder's click handler reads and updates it, clears the earlier
 * item's selection and calendar, redraws every row and then reports the clicked and the earlier
 * item to the listener. In single-select mode the constructor seeds prevSelected from the first
 * selected item, and a second click on that item reaches the listener only when it has a calendar.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.SubscribeFastFilterItem;

import java.util.List;

public class SubscribeDoctorTabFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item picked last outside multiselect mode, compared by reference in the click handler; null
     * until reset finds a selected item or a click sets it.
     */
    SubscribeFastFilterItem prevSelected;

    protected final Context context;
    private List<SubscribeFastFilterItem> data;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Turns on the repeat-click branch in bindView; multiselect instead skips clearing the earlier
     * item.
     */
    boolean singleSelect;
    boolean multiselect;

    public SubscribeDoctorTabFilterAdapter(Context ctx, List<SubscribeFastFilterItem> items) {
        context = ctx;
        data = items;
        singleSelect = false;
        multiselect = false;
    }

    public SubscribeDoctorTabFilterAdapter(Context ctx, List<SubscribeFastFilterItem> items, boolean singleSelect) {
        context = ctx;
        data = items;
        this.singleSelect = singleSelect;
        multiselect = false;
        // Seeds prevSelected from the incoming flags so a preselected chip counts as current from
        // the start.
        reset();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new ItemDataViewHolder(context, R.layout.subscribe_fast_filter_item, parent);
    }

    public SubscribeFastFilterItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public boolean isMultiselect() {
        return multiselect;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubscribeFastFilterItem item = data.get(position);
        if (holder instanceof ItemDataViewHolder) {
            ((ItemDataViewHolder) holder).bindView(context, position, item, onItemClickListener, this);
        }
    }

    /**
     * Only in single-select mode, takes the first item with its flag set as prevSelected; if none
     * is set, the old value stays. Every row is redrawn in both modes.
     */
    public void reset() {
        if (singleSelect) {
            for (SubscribeFastFilterItem item : data) {
                if (item.isSelected()) {
                    prevSelected = item;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties and refills the same list object given to the constructor, so the caller's list
     * changes too; prevSelected is not touched and may still point at a dropped item.
     */
    public void setData(List<SubscribeFastFilterItem> newData){
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Read on the next click only; no rows are redrawn here.
     */
    public void setMultiselect(boolean multiselect) {
        this.multiselect = multiselect;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * prevHead is the item that was current before this click, or null in multiselect mode or when
     * nothing was current; on a repeat single-select click it is the clicked item itself.
     */
    public interface OnItemClickListener {
        void onItemClick(SubscribeFastFilterItem item, int position, SubscribeFastFilterItem prevHead);
    }

    private SubscribeFastFilterItem getPrevSelected() {
        return prevSelected;
    }

    public void setPrevSelected(SubscribeFastFilterItem prevSelected) {
        this.prevSelected = prevSelected;
    }

    private boolean getSingleSelect() {
        return singleSelect;
    }

    public static class ItemDataViewHolder extends RecyclerView.ViewHolder {

        private TextView text = itemView.findViewById(R.id.text);
        private View item = itemView.findViewById(R.id.item);

        ItemDataViewHolder(Context context, int layoutResID, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResID, parent, false));
        }

        /**
         * Padding is given in dp and scaled by density, e.g. at density 2.0 it becomes 32, 16, 32,
         * 14 pixels.
         */
        private void select(Context context, TextView text, boolean selected) {
            text.setBackground(context.getResources().getDrawable(selected ? R.drawable.subscribe_fast_filter_sel_item : R.drawable.subscribe_fast_filter_item));
            text.setTextColor(selected ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.body_text_3));
            final float scale = context.getResources().getDisplayMetrics().density;
            int px16 = (int) (16 * scale);
            int px8 = (int) (8 * scale);
            int px7 = (int) (7 * scale);
            text.setPadding(px16, px8, px16, px7);
        }

        public void bindView(Context context, final int position, final SubscribeFastFilterItem item,
                             final OnItemClickListener listener, final SubscribeDoctorTabFilterAdapter adapter) {

            text.setText(item.getName());

            select(context, text, item.isSelected());

            // With no listener, no click handler is set and taps do nothing.
            if (listener != null) {
                this.item.setOnClickListener(view -> {
                    // A repeat click on the current item in single-select mode neither toggles nor
                    // redraws; it only reports the item when a calendar is attached.
                    if (item == adapter.getPrevSelected() && adapter.getSingleSelect()) {
                        if (item.getCalendar() != null) {
                            listener.onItemClick(item, position, adapter.getPrevSelected());
                        }
                    } else {
                        item.setSelected(!item.isSelected());
                        SubscribeFastFilterItem prevHead = null;
                        if (!adapter.isMultiselect()) {
                            // Compared by id so that an item with the clicked item's id is not
                            // switched off right after the toggle above.
                            if (adapter.getPrevSelected() != null && adapter.getPrevSelected().getId().compareTo(item.getId()) != 0) {
                                adapter.getPrevSelected().setSelected(false);
                            }
                            // The earlier item loses its calendar before being passed to the
                            // listener as prevHead.
                            prevHead = adapter.getPrevSelected();
                            if (prevHead != null && prevHead.getCalendar() != null) {
                                prevHead.setCalendar(null);
                            }
                            // The clicked item becomes current even when the toggle just turned it
                            // off.
                            adapter.setPrevSelected(item);
                        }
                        // Full redraw, since both the clicked row and the earlier row change and
                        // the earlier row's position is not known here.
                        adapter.notifyDataSetChanged();
                        listener.onItemClick(item, position, prevHead);
                    }
                });
            }

        }
    }
}
