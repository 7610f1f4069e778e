/*
 * Inflates item_card_file_detail and fills it from a CardFileItemDetail, for the entries the
 * manager routes here because isForViewType matched that class. The view holder looks up its three
 * views once, when it is created. After that, each bind only sets their content.
 */
package com.zaltalor.kvrachu.presentation.cardfilecabinet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

public class CardFileItemDetailAdapterDelegate extends AdapterDelegate<List<CardFileItem>> {
    private final LayoutInflater inflater;

    public CardFileItemDetailAdapterDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<CardFileItem> items, int position) {
        // This check must agree with the cast in onBindViewHolder: the manager binds a position
        // here only when this returned true, so the cast never meets another class.
        return items.get(position) instanceof CardFileItemDetail;
    }

    /**
     * payloads are ignored, so even a partial update rebinds title, description and status in
     * full.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<CardFileItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).bind((CardFileItemDetail) items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params for the inflated root.
        View view = inflater.inflate(R.layout.item_card_file_detail, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardFileItemDetail cardFileItemDetail;

        private TextView textViewTitle;
        private TextView textViewDescription;
        private StatusView statusView;

        /**
         * Looking the views up here, once per holder, spares a findViewById on every bind of a
         * recycled row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View rootView) {
            textViewTitle = rootView.findViewById(R.id.textViewTitle);
            textViewDescription = rootView.findViewById(R.id.textViewDescription);
            statusView = rootView.findViewById(R.id.statusView);
        }

        /**
         * Keeps the item in a field, then pushes title and description into the text views and
         * hands status to StatusView.setStatus for display.
         */
        public void bind(CardFileItemDetail cardFileItemDetail) {
            this.cardFileItemDetail = cardFileItemDetail;
            textViewTitle.setText(this.cardFileItemDetail.title);
            textViewDescription.setText(this.cardFileItemDetail.description);
            statusView.setStatus(this.cardFileItemDetail.status);
        }
    }
}
