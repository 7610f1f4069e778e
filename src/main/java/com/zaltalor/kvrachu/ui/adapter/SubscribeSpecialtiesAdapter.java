/*
 * Shows specialty profiles in a list where some entries act as section headers. getItemViewType
 * reads each Profile's header flag, onCreateViewHolder inflates the header or item layout to
 * match, and onBindViewHolder sets the name on either holder. Only item rows react to clicks; a
 * click passes the Profile and its position to the listener set through setOnItemClickListener.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Profile;

import java.util.ArrayList;
import java.util.List;

public class SubscribeSpecialtiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private List<Profile> data = null;
    private static final int TYPE_ITEM_HEADER = 0;
    private static final int TYPE_ITEM_DATA = 1;

    public SubscribeSpecialtiesAdapter(Context context) {
        super();
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * Uses the caller's list directly, so setData clears and refills that list.
     */
    public SubscribeSpecialtiesAdapter(Context context, List<Profile> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public Profile getItem(int position){
        return data.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType maps every Profile to one of these two types.
        if (viewType == TYPE_ITEM_DATA)
            return new ItemDataViewHolder(context, R.layout.subscribe_specialty_item, parent);
        else if (viewType == TYPE_ITEM_HEADER)
            return new HeaderHolder(context, R.layout.subscribe_specialty_header, parent);
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Profile item = data.get(position);
        if (holder instanceof ItemDataViewHolder)
            ((ItemDataViewHolder)holder).bindView(context, position, item, onItemClickListener);
        if (holder instanceof HeaderHolder)
            ((HeaderHolder)holder).bindView(context, position, item, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Profile profile = data.get(position);
        // A true header flag marks a section title row; every other entry is a selectable
        // specialty.
        if (profile.getHeader())
            return TYPE_ITEM_HEADER;
        else
            return TYPE_ITEM_DATA;
    }

    public static class ItemDataViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private View item;

        ItemDataViewHolder(Context context, int layoutResId, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
            text = itemView.findViewById(R.id.text);
            item = itemView.findViewById(R.id.item);
        }

        public void bindView(Context context, final int position, final Profile item, final OnItemClickListener onItemClickListener) {
            text.setText(item.getName());
            // With a null listener nothing is attached, and any handler set on this recycled view
            // by an earlier bind stays in place.
            if (onItemClickListener != null) {
                this.item.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));
            }
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView text;

        HeaderHolder(Context context, int layoutResId, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
            text = itemView.findViewById(R.id.text);
        }

        /**
         * Header rows receive the listener but attach no click handler, so taps on headers report
         * nothing.
         */
        public void bindView(Context context, final int position, final Profile item, final OnItemClickListener onItemClickListener) {
            text.setText(item.getName());
        }
    }

    /**
     * Applies to rows bound after the call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(Profile item, int position);
    }
    private OnItemClickListener onItemClickListener = null;

    public void setData(List<Profile> list) {
        // Null or empty input is ignored and the previous list stays visible, so this method
        // cannot be used to clear the adapter.
        if(list != null && list.size() != 0) {
            this.data.clear();
            this.data.addAll(list);
            notifyDataSetChanged();
        }
    }
}
