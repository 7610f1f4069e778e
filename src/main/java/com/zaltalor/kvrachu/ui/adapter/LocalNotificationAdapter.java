/*
 * Shows a list of notification times, each formatted as hour:minute with a change button, followed
 * by one extra row that has no id and shows only the "equal" button. setData replaces the contents
 * and appends that trailing row, so every populated list ends with it. Button taps are forwarded
 * to an OnLocalNotificationListener, which may be replaced at any time through setListener. A
 * change tap passes the tapped entry together with its neighbours above and below.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.LocalNotificationDB;

import java.util.ArrayList;
import java.util.List;

public class LocalNotificationAdapter extends RecyclerView.Adapter<LocalNotificationAdapter.LocalNotificationAdapterHolder>
{
    /**
     * Holds the entries given to setData plus the trailing id-less row; it is created empty in the
     * constructor and then only cleared and refilled, never replaced.
     */
    private List<LocalNotificationDB> data;
    private final Context context;
    private OnLocalNotificationListener onLocalNotificationListener;

    public LocalNotificationAdapter(Context context, OnLocalNotificationListener onLocalNotificationListener)
    {
        this.context = context;
        this.onLocalNotificationListener = onLocalNotificationListener;
        this.data = new ArrayList<>();
    }

    private void onBindItemViewHolder(LocalNotificationAdapterHolder viewHolder, final int position)
    {
        final LocalNotificationDB item = data.get(position);

        // The click listener is set on every bind and reads the listener field when tapped, so a
        // listener installed later through setListener is still used.
        viewHolder.changeBtn.setOnClickListener(v ->
        {
            if (onLocalNotificationListener != null)
            {
                LocalNotificationDB prev = null;
                LocalNotificationDB next = null;

                // The first row has no predecessor, so prev stays null for position 0.
                if (position > 0)
                {
                    prev = data.get(position - 1);
                }

                // A following entry is passed as next only when it has an id, so the trailing
                // placeholder row is never offered as a neighbour; for the last real time, next
                // stays null.
                if (position < getItemCount() && getItemCount() > 1 && data.get(position + 1).getId() != null)
                {
                    next = data.get(position + 1);
                }

                onLocalNotificationListener.onChange(item, prev, next);
            }


        });

        // Rows are recycled, so both branches set the visibility of all three views and the equal
        // listener; otherwise a reused holder could keep the buttons of its previous row.
        if (item.getId() == null)
        {
            viewHolder.changeBtn.setVisibility(View.GONE);
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.equal.setVisibility(View.VISIBLE);
            viewHolder.equal.setOnClickListener(v ->
            {
                if (onLocalNotificationListener != null)
                {
                    onLocalNotificationListener.onEqual();
                }
            });
        }
        else
        {
            // Only the minute is zero-padded: hour 9 and minute 5 give "9:05", and hour 14 and
            // minute 30 give "14:30".
            viewHolder.title.setText(item.getHour() + ":" + (item.getMinute() >= 10 ? item.getMinute() : "0" + item.getMinute()));
            viewHolder.changeBtn.setVisibility(View.VISIBLE);
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.equal.setVisibility(View.GONE);
            viewHolder.equal.setOnClickListener(null);
        }
    }

    public LocalNotificationDB getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    /**
     * Returns the adapter's own backing list, including the trailing placeholder row, so callers
     * see later setData changes and any change they make alters what the adapter shows.
     */
    public List<LocalNotificationDB> getItems()
    {
        return data;
    }

    @Override
    public void onBindViewHolder(LocalNotificationAdapterHolder holder, int position)
    {
        onBindItemViewHolder(holder, position);
    }

    @NonNull
    @Override
    public LocalNotificationAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_notification_item, parent, false);

        return new LocalNotificationAdapterHolder(itemView);
    }

    public void setData(List<LocalNotificationDB> data)
    {
        // The incoming list is copied into the existing list rather than kept, so later changes by
        // the caller to its own list do not reach the adapter.
        this.data.clear();
        this.data.addAll(data);
        // Trailing item without id is shown as the "equal" button row
        this.data.add(new LocalNotificationDB());
        notifyDataSetChanged();
    }

    public void setListener(OnLocalNotificationListener onLocalNotificationListener)
    {
        this.onLocalNotificationListener = onLocalNotificationListener;
    }

    class LocalNotificationAdapterHolder extends RecyclerView.ViewHolder
    {
        View view;
        TextView title;
        Button changeBtn;
        Button equal;

        LocalNotificationAdapterHolder(View view)
        {
            super(view);

            this.view = view.findViewById(R.id.view);
            this.title = view.findViewById(R.id.title);
            this.equal = view.findViewById(R.id.equal);
            this.changeBtn = view.findViewById(R.id.changebtn);
        }

    }

    public interface OnLocalNotificationListener
    {
        void onEqual();

        void onChange(LocalNotificationDB current, LocalNotificationDB prev, LocalNotificationDB next);
    }
}
