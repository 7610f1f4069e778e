/*
 * Holds one person row. bind stores the card, shows its name and loads its photo, and a tap on the
 * root hands the stored card to the listener.
 */
package com.zaltalor.kvrachu.presentation.chooseperson;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PersonCard;
import com.squareup.picasso.Picasso;

public class ChoosePersonViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private ImageView imageView;
    private TextView textView;

    /**
     * Set by bind and read by the click listener, so a tap reports the card bound most recently.
     */
    private PersonCard personCard;

    public ChoosePersonViewHolder(View itemView, OnChoosePersonClickListener listener) {
        super(itemView);

        bindViews(itemView);
        rootView.setOnClickListener(v -> {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onClick(personCard);
            }
        });

        imageView.setImageResource(R.drawable.ic_choose_person_placeholder);
    }

    private void bindViews(View view) {
        rootView = view.findViewById(R.id.rootView);
        imageView = view.findViewById(R.id.imageView);
        textView = view.findViewById(R.id.textView);
    }

    public void bind(PersonCard personCard) {
        this.personCard = personCard;
        textView.setText(personCard.getPersonFio());
        // A non-empty image URL is loaded with Picasso, fitted to the image view and
        // center-cropped, with the placeholder shown until the image arrives.
        if (!TextUtils.isEmpty(personCard.getImgSrc()))
            Picasso.with(itemView.getContext())
                    .load(personCard.getImgSrc())
                    .placeholder(R.drawable.ic_choose_person_placeholder)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        else {
            // Canceling first stops a load started for a card previously bound to this recycled
            // holder from later replacing the placeholder.
            Picasso.with(itemView.getContext()).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.ic_choose_person_placeholder);
        }
    }
}
