/*
 * Feeds a RecyclerView with poll types, one row per PollTypeItem, showing its name and, when the
 * person has already filled in that poll, the fill date. Callers replace the whole list through
 * setData and register one shared click listener. Each row's content view carries its PollTypeItem
 * as a tag, so that listener can tell which poll was tapped.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PollTypeItem;

import java.util.ArrayList;
import java.util.List;

public class PollTypeAdapter extends RecyclerView.Adapter<PollTypeAdapter.PollTypeHolder> {

    private static final String TAG = PollTypeAdapter.class.getSimpleName();

    private final Context context;
    /**
     * Owned copy of the rows; setData clears and refills it rather than keeping the caller's list.
     */
    private List<PollTypeItem> data;
    private View.OnClickListener onQuizChooseItemClickListener;


    class PollTypeHolder extends RecyclerView.ViewHolder {

        View pollChooseItemContent;
        TextView pollChooseItemLabel;
        TextView pollChooseItemDate;

        PollTypeHolder(View itemView) {
            super(itemView);
            pollChooseItemContent = itemView.findViewById(R.id.poll_choose_item_content);
            pollChooseItemLabel = itemView.findViewById(R.id.poll_choose_item_label);
            pollChooseItemDate = itemView.findViewById(R.id.poll_choose_item_date);
        }

    }


    public PollTypeAdapter(@NonNull Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(PollTypeHolder holder, int position) {
        PollTypeItem pollTypeItem = data.get(position);
        // The tag lets the single shared click listener recover which PollTypeItem the tapped row
        // belongs to.
        holder.pollChooseItemContent.setTag(pollTypeItem);
        // The same listener instance goes to every row, so it has to be registered before rows are
        // bound; rows bound earlier keep whatever listener was current at their bind.
        holder.pollChooseItemContent.setOnClickListener(onQuizChooseItemClickListener);
        holder.pollChooseItemLabel.setText(pollTypeItem.getPollTypeName());

        // The date line needs both the person's poll id and the date, and a missing value for
        // either hides it. Visibility is set on both branches because recycled holders keep the
        // previous row's state.
        if (pollTypeItem.getPersonPollId() == null || pollTypeItem.getPersonPollDate() == null) {
            holder.pollChooseItemDate.setVisibility(View.GONE);
        } else {
            holder.pollChooseItemDate.setVisibility(View.VISIBLE);
            String date = String.format("Заполнено %s", pollTypeItem.getPersonPollDate());
            holder.pollChooseItemDate.setText(date);
        }
    }

    @Override
    public PollTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_type_item, parent, false);
        return new PollTypeHolder(view);
    }

    /**
     * Copies the given items into the owned list and redraws every row; an empty list leaves the
     * RecyclerView empty.
     */
    public void setData(@NonNull List<PollTypeItem> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnQuizChooseItemClickListener(View.OnClickListener listener) {
        onQuizChooseItemClickListener = listener;
    }

}
