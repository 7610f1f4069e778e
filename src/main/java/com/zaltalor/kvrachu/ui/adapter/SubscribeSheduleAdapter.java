/*
 * Lists a doctor's first free appointment slots as the nested horizontal row of a subscription
 * card. Each FirstFreeDates item shows its begin time, or a "more" icon when the item reports
 * empty. A click reports the slot, the doctorData object supplied through setData or the
 * constructor, the position, and whether the icon was showing. setData replaces the contents in
 * place and rebinds every row.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.FirstFreeDates;

import java.util.ArrayList;
import java.util.List;

public class SubscribeSheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private List<FirstFreeDates> data = null;
    /**
     * Payload handed back unchanged in each click callback; SubscribeFragmentAdapter passes the
     * DoctorSubscribeRecord here.
     */
    Object doctorData;

    public SubscribeSheduleAdapter(Context context) {
        super();
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so a later setData clears and refills that same list.
     */
    public SubscribeSheduleAdapter(Context context, List<FirstFreeDates> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public SubscribeSheduleAdapter(Context context, Object doctorData) {
        super();
        this.context = context;
        this.doctorData = doctorData;
        this.data = new ArrayList<>();
    }

    public FirstFreeDates getItem(int position){
        return data.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is a single row type, so viewType is ignored.
            return new ItemDataViewHolder(context, R.layout.subscribe_item_shedule, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FirstFreeDates item = data.get(position);
        if (holder instanceof ItemDataViewHolder)
            ((ItemDataViewHolder)holder).bindView(context, position, item, doctorData, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * list must be non-null; the parameter data shadows the field and becomes doctorData.
     */
    public void setData(List<FirstFreeDates> list, Object data) {
        this.data.clear();
        this.data.addAll(list);
        doctorData = data;
        notifyDataSetChanged();
    }

    public static class ItemDataViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private View item;
        private ImageView more;

        ItemDataViewHolder(Context context, int layoutResId, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
            more = itemView.findViewById(R.id.more);
            text = itemView.findViewById(R.id.text);
            item = itemView.findViewById(R.id.item);
        }

        public void bindView(Context context, final int position, final FirstFreeDates item, final Object doctorData, final OnItemClickListener onItemClickListener) {
            // Both views get their visibility set in each branch because holders are recycled.
            if(!item.isEmpty()) {
                text.setVisibility(View.VISIBLE);
                text.setText(item.getTimetableGraf_begTime());
                more.setVisibility(View.GONE);
            }
            else
            {
                text.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }

            if (onItemClickListener != null) {
                // moreVisible is read from the icon's visibility at click time, which bindView set
                // from item.isEmpty().
                this.item.setOnClickListener(v -> onItemClickListener.onItemClick(item, doctorData,position, more.getVisibility() != View.GONE));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(FirstFreeDates item, Object doctorData,int position, boolean moreVisible);
    }
    private OnItemClickListener onItemClickListener = null;
}
