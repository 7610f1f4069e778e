/*
 * Shows LPU region search results in a RecyclerView. Each row shows the region type and number,
 * the LPU name, and the doctors attached to it, one per line. The list is copied once in the
 * constructor and never replaced. Tapping a row passes its SearchLpuRegion to the listener.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.api.SearchLpuDoctor;
import com.zaltalor.kvrachu.server.api.SearchLpuRegion;

import java.util.ArrayList;
import java.util.List;

public class SearchLpuRegionAdapter extends RecyclerView.Adapter<SearchLpuRegionAdapter.SearchLpuRegionHolder> {
    private List<SearchLpuRegion> data = new ArrayList();
    private final OnClickListener listener;
    private Context context;

    public SearchLpuRegionAdapter(Context context, OnClickListener listener, List<SearchLpuRegion> searchLpuRegions) {
        this.listener = listener;
        this.context = context;
        // The elements are copied, so the adapter keeps its own list.
        data.addAll(searchLpuRegions);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(SearchLpuRegionHolder holder, int position) {

        SearchLpuRegion lpuRegion = data.get(position);

        // The type and number are joined as "Type №Name".
        holder.type.setText(lpuRegion.getLpuRegionType_Name() + " №" + lpuRegion.getLpuRegion_Name());
        holder.lpuName.setText(lpuRegion.getLpu_Name());

        String doctorNames = "";
        // Names are joined by newlines, with no newline before the first. Example: doctors X and Y
        // give "X\nY". The check is on emptiness of the text so far, so an empty first name lets
        // the next one start without a newline.
        if (lpuRegion.getDoctors() != null && lpuRegion.getDoctors().size() > 0) {
            for (SearchLpuDoctor item : lpuRegion.getDoctors()) {
                doctorNames = doctorNames + (TextUtils.isEmpty(doctorNames) ? item.getDoctor_fio() : "\n" + item.getDoctor_fio());
            }
            holder.doctors.setTextColor(context.getResources().getColor(R.color.theme_primary));
        } else {
            // With no doctors, the line is grey and shows a fixed message, "No doctor specified.
            // Book with any doctor".
            holder.doctors.setTextColor(context.getResources().getColor(R.color.black_60));
            doctorNames = "Не указан врач. Запишитесь к любому врачу";
        }

        holder.doctors.setText(doctorNames);

        // The click listener is set on each bind, so a recycled row reports its current region.
        holder.view.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(lpuRegion);
            }
        });

    }

    @Override
    public SearchLpuRegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_lpu_region_item, parent, false);
        return new SearchLpuRegionHolder(convertView);
    }

    class SearchLpuRegionHolder extends RecyclerView.ViewHolder {

        View view;
        TextView type,lpuName,doctors;

        SearchLpuRegionHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            type = (TextView) itemView.findViewById(R.id.type);
            lpuName = (TextView) itemView.findViewById(R.id.lpu);
            doctors = (TextView) itemView.findViewById(R.id.doctors);
        }

    }

    public interface OnClickListener {
        void onClick(SearchLpuRegion item);
    }
}
