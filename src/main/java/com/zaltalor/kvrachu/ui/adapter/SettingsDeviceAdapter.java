/*
 * Shows one row per UserActiveDevice, setting each row's title from getTokenInfo_SmartInfo. The
 * list starts empty and is filled by setData.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.UserActiveDevice;

import java.util.ArrayList;
import java.util.List;

public class SettingsDeviceAdapter extends RecyclerView.Adapter<SettingsDeviceAdapter.SettingsAdapterHolder> {

    private final Context context;
    /**
     * Owned list, created empty in the constructor and changed only by setData.
     */
    private List<UserActiveDevice> data;

    public SettingsDeviceAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    private void onBindItemViewHolder(SettingsDeviceAdapter.SettingsAdapterHolder viewHolder, int position) {
        UserActiveDevice item = data.get(position);
        viewHolder.title.setText(item.getTokenInfo_SmartInfo());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsDeviceAdapter.SettingsAdapterHolder viewHolder, int position) {
        onBindItemViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public SettingsDeviceAdapter.SettingsAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_device_item, parent, false);
        return new SettingsDeviceAdapter.SettingsAdapterHolder(v);
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not affect it. The argument must be non-null, since addAll throws NullPointerException on
     * null. Each call replaces the whole list and redraws every row.
     */
    public void setData(List<UserActiveDevice> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

//////////////////////////////////////////////////////////////////////////////////////////////////

    public class SettingsAdapterHolder extends RecyclerView.ViewHolder {

        View view;
        TextView title;
        ImageView image;

        SettingsAdapterHolder(View v) {
            super(v);
            view = v.findViewById(R.id.view);
            title = v.findViewById(R.id.title);
            image = v.findViewById(R.id.image);
        }
    }
}
