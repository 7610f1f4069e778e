/*
 * Lists medical forms, each with a name, description and drawable image, and shows the last
 * fill-in date for forms that carry a poll. setData replaces the contents and refreshes the whole
 * list, and a tap on a row passes that form to the listener given in the constructor.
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
import com.zaltalor.kvrachu.model.MedicalForm;

import java.util.ArrayList;
import java.util.List;

public class MedicalFormListAdapter extends RecyclerView.Adapter<MedicalFormListAdapter.ViewHolder>
{
    private List<MedicalForm> data = new ArrayList<>();

    private final OnClickListener listener;
    private Context context;

    public MedicalFormListAdapter(Context context, OnClickListener listener)
    {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final MedicalForm item = data.get(position);

        holder.text.setText(item.getName());
        holder.subtext.setText(item.getDescription());
        // getImage is used as a drawable resource id and resolved through the adapter's context.
        holder.imageView.setImageDrawable(context.getResources().getDrawable(item.getImage()));

        // Recycled rows may have shown a date before, so the date view is hidden explicitly when
        // the form has no poll, rather than only shown when it does.
        if (item.getPoll() != null)
        {
            holder.pollDate.setVisibility(View.VISIBLE);
            // The text is a fixed Russian label followed by whatever value getPersonPollDate
            // returns, inserted as it is.
            holder.pollDate.setText(String.format("Последние заполнение: %s", item.getPoll().getPersonPollDate()));
        }
        else
        {
            holder.pollDate.setVisibility(View.GONE);
        }

        // A new click listener is attached on every bind so that it always reports the form
        // currently shown in the row.
        holder.view.setOnClickListener(v ->
        {
            if (listener != null)
            {
                listener.onClick(item);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_list_item, parent, false);

        return new ViewHolder(itemView);
    }

    public void setData(List<MedicalForm> data)
    {
        this.data.clear();

        // A null or empty argument leaves the list empty, and the view is still refreshed, so
        // passing null clears the screen.
        if (data != null && data.size() > 0)
        {
            this.data.addAll(data);
        }

        notifyDataSetChanged();
    }

    public interface OnClickListener
    {
        void onClick(MedicalForm item);
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView text;
        TextView subtext;
        TextView pollDate;
        ImageView imageView;
        View view;

        ViewHolder(View view)
        {
            super(view);

            this.view = view.findViewById(R.id.view);
            this.text = view.findViewById(R.id.text);
            this.subtext = view.findViewById(R.id.subtext);
            this.imageView = view.findViewById(R.id.image);
            this.pollDate = view.findViewById(R.id.poll_date);
        }

    }
}
