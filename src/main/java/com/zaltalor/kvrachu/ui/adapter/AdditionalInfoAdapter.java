/*
 * Binds a list of DoctorData records into rows of item_additional_doctor_info, one row per record.
 * Each row shows the organisation name and, when present, the address and position. The
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its views in a
 * DoctorDataHolder, then onBindViewHolder to fill that holder for a position. Because holders are
 * recycled, every bind sets the visibility of each optional view in both branches instead of
 * relying on the inflated defaults.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.DoctorData;

import java.util.List;

public class AdditionalInfoAdapter extends RecyclerView.Adapter<AdditionalInfoAdapter.DoctorDataHolder> {

    /**
     * Held by reference as passed in, and getItemCount reads its size on every call, so the
     * caller's list is the source of rows and must not be null.
     */
    private List<DoctorData> doctorDataList;

    public AdditionalInfoAdapter(List<DoctorData> doctorDataList) {
        this.doctorDataList = doctorDataList;
    }

    @NonNull
    @Override
    public AdditionalInfoAdapter.DoctorDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_additional_doctor_info, parent, false);


        return new DoctorDataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorDataHolder holder, int position) {
        DoctorData doctorData = doctorDataList.get(position);

        holder.doctorInfoOrgAdditional.setText(doctorData.getLpuName());
        // The separator is hidden on the first row only, so with three records the lines appear
        // above rows 1 and 2, that is, between rows.
        if(position==0){
            holder.separator.setVisibility(View.GONE);
        }else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty treats both null and "" as empty, so the address label and value are
        // shown together or hidden together.
        if (!TextUtils.isEmpty(doctorData.getLpuUnitAddress())) {
            holder.doctorAddressLabelAdditional.setVisibility(View.VISIBLE);
            holder.doctorAddressAdditional.setVisibility(View.VISIBLE);
            holder.doctorAddressAdditional.setText(doctorData.getLpuUnitAddress());
        } else {
            holder.doctorAddressLabelAdditional.setVisibility(View.GONE);
            holder.doctorAddressAdditional.setVisibility(View.GONE);
        }

        // This second address pair is hidden on every bind, and nothing in this adapter fills it.
        holder.doctorInfoAddressLabelAdditional.setVisibility(View.GONE);
        holder.doctorInfoAddressAdditional.setVisibility(View.GONE);

        // Same rule as the address: a null or empty position hides both the label and the value.
        if (!TextUtils.isEmpty(doctorData.getDolgnostName())) {
            holder.doctorInfoPositionLabelAdditional.setVisibility(View.VISIBLE);
            holder.doctorInfoPositionAdditional.setVisibility(View.VISIBLE);
            holder.doctorInfoPositionAdditional.setText(doctorData.getDolgnostName());
        } else {
            holder.doctorInfoPositionLabelAdditional.setVisibility(View.GONE);
            holder.doctorInfoPositionAdditional.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return doctorDataList.size();
    }

    /**
     * Looks up each view once per inflated row, so binding does not search the view hierarchy
     * again.
     */
    public class DoctorDataHolder extends RecyclerView.ViewHolder {
        public TextView doctorInfoOrgAdditional;
        public TextView doctorAddressLabelAdditional;
        public TextView doctorAddressAdditional;
        public TextView doctorInfoAddressLabelAdditional;
        public TextView doctorInfoAddressAdditional;
        public TextView doctorInfoPositionLabelAdditional;
        public TextView doctorInfoPositionAdditional;
        public View separator;

        public DoctorDataHolder(@NonNull View itemView) {
            super(itemView);

            separator = itemView.findViewById(R.id.separator);

            doctorInfoOrgAdditional = itemView.findViewById(R.id.doctor_info_org_additional);

            doctorAddressLabelAdditional = itemView.findViewById(R.id.doctor_address_label_additional);
            doctorAddressAdditional = itemView.findViewById(R.id.doctor_address_additional);

            doctorInfoAddressLabelAdditional = itemView.findViewById(R.id.doctor_info_address_label_additional);
            doctorInfoAddressAdditional = itemView.findViewById(R.id.doctor_info_address_additional);

            doctorInfoPositionLabelAdditional = itemView.findViewById(R.id.doctor_info_position_label_additional);
            doctorInfoPositionAdditional = itemView.findViewById(R.id.doctor_info_position_additional);

        }
    }
}
