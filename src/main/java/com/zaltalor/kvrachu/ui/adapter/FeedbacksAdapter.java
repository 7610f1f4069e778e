package com.zaltalor.kvrachu.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Feedback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows user feedback entries with name, star rating, date and comment.
 */
public class FeedbacksAdapter extends RecyclerView.Adapter<FeedbacksAdapter.ViewHolder>{

    private static final String TAG = "FeedbacksAdapter";

    /**
     * Dates arrive as day.month.year with a time of day. They are shown as day.month with a
     * two-digit year and no time.
     */
    public static final String DATE_FORMAT_IN = "dd.MM.yyyy HH:mm:ss";
    public static final String DATE_FORMAT_OUT = "dd.MM.yy";

    private List<Feedback> feedbacks = new ArrayList<>();

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return feedbacks.size();
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder} to reflect the item at the given
     * position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Feedback feedback = feedbacks.get(position);

        // The rating bar's progress drawable must be a LayerDrawable with at least three layers.
        // Layer 1, secondary progress, is made transparent and layer 2, the filled stars, yellow.
        if (feedback.getRating() != null) {
            LayerDrawable progressDrawable = (LayerDrawable) holder.ratingBar.getProgressDrawable();
            DrawableCompat.setTint(progressDrawable.getDrawable(1), Color.TRANSPARENT);
            DrawableCompat.setTint(progressDrawable.getDrawable(2), Color.YELLOW);
            // intValue drops the fraction, so a rating of 4.7 shows four stars.
            holder.ratingBar.setRating(feedback.getRating().intValue());
        } else {
            holder.ratingBar.setRating(0);
        }

        // A null name or comment clears the label, so a reused holder never keeps another entry's
        // text.
        if (feedback.getUserFullName() != null) {
            holder.tvName.setText(feedback.getUserFullName());
        } else {
            holder.tvName.setText("");
        }

        // A new parser is made on every bind, and parsing uses the device locale.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_IN, Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(feedback.getInsDate());
        } catch (ParseException e) {
            Log.e(TAG, "onBindViewHolder: ", e);
        }

        if (date != null) {
            SimpleDateFormat format1 = new SimpleDateFormat(DATE_FORMAT_OUT, Locale.getDefault());
            holder.tvDate.setText(format1.format(date));
        } else {
            holder.tvDate.setText("");
        }

        if (feedback.getComment() != null) {
            holder.tvComment.setText(feedback.getComment());
        } else {
            holder.tvComment.setText("");
        }
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the adapter's list with the given feedbacks.
     *
     * @param newFeedbacks feedbacks to show
     */
    public void setData(List<Feedback> newFeedbacks) {
        // Replaces the whole list. newFeedbacks must not be null, because addAll throws
        // NullPointerException on null.
        feedbacks.clear();
        feedbacks.addAll(newFeedbacks);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        AppCompatRatingBar ratingBar;
        TextView tvDate;
        TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
