/*
 * Shows a searchable list of prescribed destinations in a RecyclerView. Each row has the service
 * name, an info block of address, clinic and date, a reminder switch and a schedule area. setData
 * fills two lists: the full one that the Filter searches, and the shown one that binding and
 * getItemCount read. The Filter replaces the shown list with the rows whose names match. A switch
 * is on when its prescription id is in the notifications map, and switch toggles and schedule taps
 * go out through OnDrugListener, which may be null or replaced with setListener.
 */
package com.zaltalor.kvrachu.ui.adapter.events.appointment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.EMKDestination;
import com.zaltalor.kvrachu.util.NotificationsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.DestinationAdapterNewHolder> implements Filterable {

    private final Context context;
    /**
     * Rows now shown. After filtering this may be a subset of dataList, or, with an empty query,
     * the very same list object.
     */
    private List<EMKDestination> data;
    /**
     * Full unfiltered list that every filter pass searches; only setData replaces it.
     */
    private List<EMKDestination> dataList;
    /**
     * Reminders keyed by prescription id. A row's switch is on exactly when its id has an entry
     * here; a null or empty map leaves every switch off.
     */
    private HashMap<Long, NotificationsManager.NotificationData> notificationsDic;
    private OnDrugListener OnDrugListener;

    public DestinationAdapter(Context context, HashMap<Long, NotificationsManager.NotificationData> notificationsDic, OnDrugListener OnDrugListener) {
        this.context = context;
        this.OnDrugListener = OnDrugListener;
        this.notificationsDic = notificationsDic;
        data = new ArrayList<>();
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public DestinationAdapterNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emk_destination_item, parent, false);
        return new DestinationAdapterNewHolder(rootView);
    }

    /**
     * Fills one row from data at position. The info block joins address, clinic and date, skipping
     * empty ones, and puts a newline only before the clinic and the date. So an empty address
     * still leaves a leading newline, as in "\nClinic\nDate".
     */
    private void onBindItemViewHolder(@NonNull DestinationAdapterNewHolder holder, final int position) {
        EMKDestination object = data.get(position);

        holder.title.setText(!TextUtils.isEmpty(object.getUslugaComplexName()) ? object.getUslugaComplexName() : "-");

        String info = (!TextUtils.isEmpty(object.getAddress_Nick()) ? object.getAddress_Nick() : "") +
                (!TextUtils.isEmpty(object.getLpu_Nick()) ? "\n" + object.getLpu_Nick() : "") +
                (!TextUtils.isEmpty(object.getEvnPrescrSetDate()) ? "\n" + object.getEvnPrescrSetDate() : "");

        holder.info.setText(info);

        // The switch is enabled only until the end of the prescription day
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy hh:mm", Locale.getDefault());
        try {
            // The day's last minute is appended so the switch stays enabled all through the
            // prescription day. If parsing fails, the switch is disabled.
            Date start = sdf.parse(object.getEvnPrescrSetDate() + " 23:59");
            holder.sheduleSwitch.setEnabled(start.compareTo(new Date()) == 1);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.sheduleSwitch.setEnabled(false);
        }
        // Detach first: a recycled holder still carries the previous row's listener, and
        // setChecked would fire it and report a toggle for the wrong item.
        holder.sheduleSwitch.setOnCheckedChangeListener(null);
        if (notificationsDic != null && notificationsDic.size() > 0) {
            // Lookup by this row's prescription id; no entry means the switch is shown off.
            NotificationsManager.NotificationData notificationData = notificationsDic.get(Long.valueOf(object.getEvnPrescrId()));
            holder.sheduleSwitch.setChecked(notificationData != null);
        } else {
            holder.sheduleSwitch.setChecked(false);
        }

        // Attached only after the checked state is restored, so onSwitch hears only real user
        // toggles, each for the item captured in this binding.
        holder.sheduleSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (OnDrugListener != null) {
                OnDrugListener.onSwitch(object, isChecked);
            }
        });

        // The schedule area reacts only while this row's switch is checked; taps on an unchecked
        // row are ignored.
        holder.shedule.setOnClickListener(view -> {
            if (OnDrugListener != null && holder.sheduleSwitch.isChecked()) {
                OnDrugListener.onShedule(object);
            }
        });
    }

    @Override
    public Filter getFilter() {
        // A new Filter on each call. performFiltering runs off the main thread and publishResults
        // runs on it, so data is swapped and the list refreshed on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<EMKDestination> filteredResults;
                // An empty query returns dataList itself, not a copy, so data and dataList share
                // one list until setData runs again.
                if (constraint.length() == 0) {
                    filteredResults = dataList;
                } else {
                    filteredResults = getFilteredResults(constraint.toString().toLowerCase());
                }
                //building result values
                Filter.FilterResults results = new Filter.FilterResults();
                results.values = filteredResults;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                data = (List<EMKDestination>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Case-insensitive substring match on the service name over the full list, keeping its order;
     * the caller has already lowercased the query. E.g. "blo" keeps "Blood test" but not "X-ray".
     * The result is always a new list.
     */
    protected List<EMKDestination> getFilteredResults(String constraint) {
        List<EMKDestination> results = new ArrayList<>();
        for (EMKDestination item : dataList) {
            if (item.getUslugaComplexName().toLowerCase().contains(constraint)) {
                results.add(item);
            }
        }
        return results;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DestinationAdapterNewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    /**
     * Replaces both lists and drops any active filter. Each gets its own fresh copy of list, so
     * a filter pass still reading the old lists is not disturbed.
     */
    public void setData(List<EMKDestination> list) {
        data = new ArrayList<>(list);
        dataList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    class DestinationAdapterNewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView title, info, sheduleText;
        ImageView infoImage;
        SwitchCompat sheduleSwitch;
        Button firstBtn, secondBtn;
        RelativeLayout shedule;

        /**
         * Finds all row views once. Both buttons are hidden here, so a row shows only its text,
         * switch and schedule area.
         */
        DestinationAdapterNewHolder(View rootView) {
            super(rootView);
            view = rootView.findViewById(R.id.view);
            title = rootView.findViewById(R.id.title);
            info = rootView.findViewById(R.id.infotext);
            sheduleText = rootView.findViewById(R.id.sheduletext);
            infoImage = rootView.findViewById(R.id.infoicon);
            sheduleSwitch = rootView.findViewById(R.id.sheduleswitch);
            firstBtn = rootView.findViewById(R.id.firstbtn);
            secondBtn = rootView.findViewById(R.id.secondbtn);
            shedule = rootView.findViewById(R.id.shedule);
            firstBtn.setVisibility(View.GONE);
            secondBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The row handlers read this field when they fire, so rows that are already bound use the new
     * listener too; null silences both callbacks.
     */
    public void setListener(DestinationAdapter.OnDrugListener listener) {
        this.OnDrugListener = listener;
    }

    /**
     * Row callbacks: onSwitch gets the new checked state after a user toggle, and onShedule is
     * called when the schedule area is tapped.
     */
    public interface OnDrugListener {
        void onSwitch(EMKDestination item, boolean check);

        void onShedule(EMKDestination item);
    }
}
