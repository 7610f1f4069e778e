/*
 * Shows one clickable name row per Region in a RecyclerView. Regions are wrapped in Item objects
 * held in mData, but the click target's tag is the Region itself, so a listener reads the Region
 * rather than the Item. setData replaces the list and rebuilds all the wrappers.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Region;

import java.util.ArrayList;
import java.util.List;

public class RegionChooseAdapter extends RecyclerView.Adapter {

    public static class Item {

        private Region data;

        public Item(Region data) {
            this.data = data;
        }

        public Region getData() {
            return data;
        }

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
        }

    }

    private static final String TAG = RegionChooseAdapter.class.getSimpleName();

    private final Context mContext;
    private List<Item> mData;
    private View.OnClickListener mOnClickListener;

    public RegionChooseAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    private void onBindItemViewHolder(ItemViewHolder vh, int position) {
        final Region data = mData.get(position).getData();

        vh.name.setText(data.getName());
        // Only the name view carries the tag and the listener; a null listener leaves whatever the
        // recycled view already had.
        vh.name.setTag(data);
        if (mOnClickListener != null) {
            vh.name.setOnClickListener(mOnClickListener);
        }
    }

    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_choose_item, parent, false);
        return new ItemViewHolder(view);
    }

    public Item getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Item has no equals of its own, so indexOf matches by identity: only an Item obtained from
     * getItem since the last setData is found, and anything else gives -1.
     */
    public int getItemPosition(Item item) {
        return mData.indexOf(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * A null list clears the rows; each call creates fresh Item wrappers, so Items taken from
     * getItem earlier no longer match.
     */
    public void setData(List<Region> data) {
        mData.clear();
        if (data != null) {
            for (Region item : data) {
                mData.add(new Item(item));
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

}
