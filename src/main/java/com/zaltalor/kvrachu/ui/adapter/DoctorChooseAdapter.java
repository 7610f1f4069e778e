/*
 * Lists doctors' full names in a RecyclerView with a single row type. setData wraps each Doctor in
 * an Item. Binding puts that Item into the row's content view tag and attaches the shared click
 * listener, so the listener gets its doctor from the clicked view's tag. The listener is attached
 * only during binding, so rows bound before setOnClickListener is called get no listener until
 * they are bound again.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Doctor;

import java.util.ArrayList;
import java.util.List;

public class DoctorChooseAdapter extends RecyclerView.Adapter {
    /** Исходный список элементов */
    private List<Item> mData;
    private View.OnClickListener mOnClickListener;
    private RecordChooseAdapter.Item mCurrentItem;
    private final Context mContext;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView doctorFio;
        View content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            doctorFio = (TextView) itemView.findViewById(R.id.person_fio);
        }
    }

    public DoctorChooseAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    private void onBindItemViewHolder(ItemViewHolder holder, int position) {
        Item item = mData.get(position);
        Doctor doctor = item.getDoctor();
        holder.doctorFio.setText(doctor.getDoctorFio());

        // The Item, not the position, is stored so the click handler reads the doctor directly
        // from the view.
        holder.content.setTag(item);
        if(mOnClickListener != null)
            holder.content.setOnClickListener(mOnClickListener);
    }

    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // инфлейтим лейаут
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.doctor_choose_item, parent, false);
        return new ItemViewHolder(view);
    }

    public Item getItem(int position){
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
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
     * Установка данных
     */
    public void setData(List<Doctor> data){
        mData.clear();
        if(data != null && !data.isEmpty()){
            for(Doctor doctor : data){
                mData.add(new Item(doctor));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Wrapper that pairs a row with its Doctor; it is what click listeners find in the content
     * view's tag.
     */
    public static class Item {
        private Doctor doctor;

        public Item(Doctor doctor) {
            this.doctor = doctor;
        }

        public Doctor getDoctor() {
            return this.doctor;
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
