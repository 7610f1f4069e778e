/*
 * Lists medical services in a RecyclerView with one row type, each row wrapping a Service in an
 * Item. setData rebuilds mData from the given services. Binding fills the name, address, nearest
 * free date and attachment marker, and for paid services a starting price. The adapter itself
 * handles clicks for every row: it reads the Item back from the view tag and passes its Service to
 * OnNextButtonClickListener.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Service;
import com.zaltalor.kvrachu.ui.widget.ForegroundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String TAG = "ServiceAdapter";
    private final Context mContext;
    private final Long mProfileId;
    private final Long mServiceId;
    private final List<Object> mData;
    private OnNextButtonClickListener mOnNextButtonClickListener;
    /**
     * This is the item from the most recent row click.
     */
    private Item mCurrentItem;
    private int mServicesSize;
    private boolean paidService;

    public static interface OnNextButtonClickListener {
        public void onNextButtonClick(Service item);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ForegroundRelativeLayout service;
        TextView service_name;
        TextView service_address;
        TextView service_free_date;
        TextView attach;
        TextView cost;

        public ItemViewHolder(View itemView) {
            super(itemView);
            service = (ForegroundRelativeLayout) itemView.findViewById(R.id.content);
            service_name = (TextView) itemView.findViewById(R.id.name);
            service_address = (TextView) itemView.findViewById(R.id.sub_name);
            service_free_date = (TextView) itemView.findViewById(R.id.free_date);
            attach = (TextView) itemView.findViewById(R.id.attach);
            cost = (TextView) itemView.findViewById(R.id.cost);
        }
    }

    public ServiceAdapter(Context context, Long profileId,
                          Long serviceId, boolean paidService) {
        mContext = context;
        mProfileId = profileId;
        mServiceId = serviceId;
        mData = new ArrayList<Object>();
        this.paidService = paidService;
    }

    private int getPureItemCount() {
        return mData.size();
    }

    private void onBindItemViewHolder(ItemViewHolder holder, int position) {
        // The cast holds because setData only adds Item objects.
        Item entry = (Item) mData.get(position);
        holder.service_name.setText(entry.getService().getLpu_nick() + " " + entry.getService().getLpu_name());
        holder.service_address.setText(entry.getService().getMedservice_address());
        // The free-date text, "Nearest appointment: " plus the date, and its visibility come from
        // the same emptiness check, so the line is hidden when there is no date.
        holder.service_free_date.setText(TextUtils.isEmpty(entry.getService().getFirstFreeDate()) ? "" : "Ближайшая запись: " + entry.getService().getFirstFreeDate());
        holder.service_free_date.setVisibility(TextUtils.isEmpty(entry.getService().getFirstFreeDate()) ? View.GONE : View.VISIBLE);

        holder.attach.setVisibility(entry.getService().getAttachUnit() ? View.VISIBLE : View.GONE);

        // The click listener and the tag are set on each bind, so a recycled row points at its
        // current entry when clicked.
        holder.service.setOnClickListener(this);
        holder.service.setTag(entry);

        // A price is shown only when a tariff exists and the adapter was created for paid
        // services. The tariff string must parse as a number.
        if (entry.getService().getTariff() != null && paidService) {
            holder.cost.setVisibility(View.VISIBLE);
            double tariff = Double.parseDouble(entry.getService().getTariff());
            // A zero tariff shows the raw string after "от" ("from"). Otherwise the formatted
            // value is used, falling back to the raw string when formatting gives empty text.
            if (tariff == 0) {
                holder.cost.setText("от " + entry.getService().getTariff());
            } else {
                String costText = PercentFormatter.doubleValue(tariff, 2, false);
                holder.cost.setText("от " + (TextUtils.isEmpty(costText) ? entry.getService().getTariff() : costText));
            }
        } else {
            holder.cost.setVisibility(View.GONE);
        }


    }

    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        return getPureItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is only one view type, so every holder is an ItemViewHolder.
        onBindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // Handle the clicks on the item
        mCurrentItem = (Item) v.getTag();
        // The tag is the Item stored during bind.
        Log.v(TAG, "mCurrentItem = " + mCurrentItem);

        // Notify the listener
        if (mOnNextButtonClickListener != null) {
            // Only the wrapped Service goes to the listener, and only when one is set.
            mOnNextButtonClickListener.onNextButtonClick(mCurrentItem.getService());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the views
        return onCreateItemViewHolder(parent, viewType);
    }


    public static class Item {
        private Service service;

        public Item(Service service) {
            this.service = service;
        }

        public Service getService() {
            return service;
        }
    }

    public void setData(List<Service> data) {
        mData.clear();
        // The count is reset even for null or empty input, which leaves an empty list.
        mServicesSize = 0;
        if (data != null && !data.isEmpty()) {
            mServicesSize = data.size();

            for (Service service : data) {
                mData.add(new Item(service));
            }
        }
        // Listeners are notified in every case, including when the list was only cleared.
        notifyDataSetChanged();
    }

    public void setOnNextButtonClickListener(OnNextButtonClickListener onNextButtonClickListener) {
        mOnNextButtonClickListener = onNextButtonClickListener;
    }

}
