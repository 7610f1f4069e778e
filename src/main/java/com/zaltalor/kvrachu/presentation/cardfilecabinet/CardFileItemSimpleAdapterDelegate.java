/*
 * Shows CardFileItemSimple entries with item_card_file_simple: a name, an attachment text and two
 * click targets. The holder registers both listeners once, in its constructor. Each click reads
 * whatever item bind stored last, so a recycled row acts on its current entry. A row click toasts
 * the name, and a menu-image click toasts the attachment.
 */
package com.zaltalor.kvrachu.presentation.cardfilecabinet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

public class CardFileItemSimpleAdapterDelegate extends AdapterDelegate<List<CardFileItem>> {
    private final LayoutInflater inflater;

    public CardFileItemSimpleAdapterDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<CardFileItem> items, int position) {
        // Must match the cast in onBindViewHolder, since the manager binds only positions this
        // accepts.
        return items.get(position) instanceof CardFileItemSimple;
    }

    /**
     * payloads are ignored; every bind resets both texts and the stored item.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<CardFileItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).bind((CardFileItemSimple) items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_card_file_simple, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardFileItemSimple cardFileItemSimple;

        private View rootView;
        private ImageView imageViewProfile;
        private ImageView imageViewMenu;
        private TextView textViewName;
        private TextView textViewAttachment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);

            // The listeners live as long as the holder. They return early on NO_POSITION, which
            // occurs while a row is being removed or before a data change is laid out, and on a
            // holder that has not been bound yet.
            rootView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                if (cardFileItemSimple == null) {
                    return;
                }

                Toast.makeText(v.getContext(), cardFileItemSimple.name, Toast.LENGTH_SHORT).show();
            });

            // Same two guards as the row click, but this toast shows the attachment text.
            imageViewMenu.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                if (cardFileItemSimple == null) {
                    return;
                }

                Toast.makeText(v.getContext(), cardFileItemSimple.attachment, Toast.LENGTH_SHORT).show();
            });
        }

        private void bindViews(View rootView) {
            // The rootView parameter shadows the field, so this. is needed on the left; the field
            // is looked up by id inside the inflated view rather than set to the parameter itself.
            this.rootView = rootView.findViewById(R.id.rootView);
            imageViewProfile = rootView.findViewById(R.id.imageViewProfile);
            imageViewMenu = rootView.findViewById(R.id.imageViewMenu);
            textViewName = rootView.findViewById(R.id.textViewName);
            textViewAttachment = rootView.findViewById(R.id.textViewAttachment);
        }

        /**
         * Replaces the stored item before setting the texts, so the listeners from the constructor
         * act on the new entry from then on.
         */
        public void bind(CardFileItemSimple cardFileItemSimple) {
            this.cardFileItemSimple = cardFileItemSimple;
            textViewName.setText(this.cardFileItemSimple.name);
            textViewAttachment.setText(this.cardFileItemSimple.attachment);
        }
    }
}
