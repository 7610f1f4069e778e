/*
 * Holds the trailing add-person row: it fills the row's icon and caption once at creation and
 * calls the add listener on tap.
 */
package com.zaltalor.kvrachu.presentation.chooseperson;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;

public class ChoosePersonAddViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private ImageView imageView;
    private TextView textView;

    public ChoosePersonAddViewHolder(View itemView, OnChoosePersonAddClickListener listener) {
        super(itemView);

        bindViews(itemView);
        rootView.setOnClickListener(v -> {
            // getAdapterPosition is NO_POSITION while the row is removed or the adapter's data
            // awaits the next layout, so taps in that state are ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onClick();
            }
        });

        imageView.setImageResource(R.drawable.ic_choose_person_add);
        textView.setText(R.string.record_dialog_choose_person_add);
    }

    private void bindViews(View view) {
        rootView = view.findViewById(R.id.rootView);
        imageView = view.findViewById(R.id.imageView);
        textView = view.findViewById(R.id.textView);
    }
}
