/*
 * Binds a caller-supplied list of SettingsItem entries to one row layout each, showing either a
 * switch or an arrow per row. Row taps and switch changes are forwarded to an
 * OnSettingsListListener, which setListener can swap.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.fragment.SettingsFragment;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsAdapterHolder> {

    private final Context context;
    /**
     * Held by reference, so changes to the caller's list show only after a notify call.
     */
    private List<SettingsFragment.SettingsItem> data;
    private OnSettingsListListener onSettingsListListener;

    public SettingsAdapter(Context context, List<SettingsFragment.SettingsItem> data, @NonNull OnSettingsListListener onSettingsListListener) {
        this.context = context;
        this.onSettingsListListener = onSettingsListListener;
        this.data = data;
    }

    private void onBindItemViewHolder(SettingsAdapterHolder viewHolder, int position) {
        SettingsFragment.SettingsItem item = data.get(position);
        viewHolder.title.setText(item.name);
        // The subtitle is hidden when subName is null or empty.
        if ((item.subName != null) && (!TextUtils.isEmpty(item.subName))) {
            viewHolder.subtitle.setText(item.subName);
            viewHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }
        viewHolder.image.setImageDrawable(context.getResources().getDrawable(item.image));
        // The old listener is removed before setChecked, so binding a recycled row does not report
        // a switch change.
        viewHolder.sheduleSwitch.setOnCheckedChangeListener(null);
        // A non-null selected value marks a toggle row: the switch shows its state and the arrow
        // hides. Otherwise the switch is INVISIBLE, keeping its space, and the arrow shows.
        if (item.selected != null) {
            viewHolder.sheduleSwitch.setChecked(item.selected);
            viewHolder.sheduleSwitch.setVisibility(View.VISIBLE);
            viewHolder.arrow.setVisibility(View.GONE);
        } else {
            viewHolder.sheduleSwitch.setVisibility(View.INVISIBLE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
        }

        // The lambda captures the item bound now, so a recycled row reports its current item. It
        // reads the listener field when the switch changes, so a later null listener silences it.
        viewHolder.sheduleSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (onSettingsListListener != null) {
                onSettingsListListener.onSwitch(item, b);
            }
        });

        // The click listener is attached only if a listener exists at bind time; setListener by
        // itself does not rebind rows.
        if (onSettingsListListener != null)
            viewHolder.view.setOnClickListener(v -> onSettingsListListener.onClick(item));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsAdapterHolder viewHolder, int position) {
        onBindItemViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public SettingsAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item, parent, false);
        return new SettingsAdapterHolder(v);
    }

    /**
     * Affects rows bound afterwards, and switch changes on rows already bound.
     */
    public void setListener(OnSettingsListListener onSettingsListListener) {
        this.onSettingsListListener = onSettingsListListener;
    }

    public interface OnSettingsListListener {
        void onClick(SettingsFragment.SettingsItem item);
        void onSwitch(SettingsFragment.SettingsItem item, boolean isChecked);
    }
//////////////////////////////////////////////////////////////////////////////////////////////////

    public class SettingsAdapterHolder extends RecyclerView.ViewHolder {

        View view;
        TextView title, subtitle;
        ImageView image, arrow;
        SwitchCompat sheduleSwitch;

        SettingsAdapterHolder(View v) {
            super(v);
            view = v.findViewById(R.id.view);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.subtitle);
            image = v.findViewById(R.id.image);
            arrow = v.findViewById(R.id.arrow);
            sheduleSwitch = v.findViewById(R.id.switch_compat);
        }
    }
}
