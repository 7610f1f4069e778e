/*
 * Shows one RecyclerView row per PersonCard, with a photo and the card's getPersonFio text, and
 * passes taps to one shared click listener with the row's Item as the view tag. The card whose
 * person id matches the owner User uses the profile photo given to the constructor instead of the
 * card's own image. setData replaces all rows, and only one view type exists, so every holder is
 * an ItemViewHolder.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.User;
import com.zaltalor.kvrachu.ui.widget.BezelImageView;
import com.zaltalor.kvrachu.util.Strings;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecordChooseAdapter extends RecyclerView.Adapter {

    public static class Item {

        private PersonCard personCard;

        public Item(PersonCard personCard) {
            this.personCard = personCard;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        View content;
        BezelImageView image;
        TextView personFio;

        public ItemViewHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.content);
            image = (BezelImageView) itemView.findViewById(R.id.image);
            personFio = (TextView) itemView.findViewById(R.id.person_fio);
        }

    }

    private static final String TAG = RecordChooseAdapter.class.getSimpleName();

    private Item mCurrentItem;
    private String mProfilePhoto;
    private final Context mContext;
    private List<Item> mData;
    private final User mOwner;
    private View.OnClickListener mOnClickListener;

    public RecordChooseAdapter(Context context, User owner, String originProfilePhoto) {
        mContext = context;
        mData = new ArrayList<>();
        mOwner = owner;
        mProfilePhoto = originProfilePhoto;
    }

    private void onBindItemViewHolder(ItemViewHolder vh, int position) {
        final Item data = mData.get(position);
        final PersonCard personCard = data.getPersonCard();
        // Strings.equals compares the card's person id with the owner's id; on a match
        // mProfilePhoto is used even when the card has an image of its own.
        final String imgSrc = Strings.equals(personCard.getPersonId(), mOwner.getId()) ? mProfilePhoto : personCard.getImgSrc();

        // Picasso loads and center-crops into the image view and shows the placeholder while
        // loading; the request is tagged with mContext, so it can be paused or cancelled as a
        // group by that tag.
        if (!Strings.isEmpty(imgSrc)) {
            Picasso.with(mContext)
                    .load(imgSrc)
                    .placeholder(R.drawable.ic_profile_empty)
                    .fit().centerCrop()
                    .tag(mContext)
                    .into(vh.image);
        } else {
            // For an empty source, any pending load aimed at this recycled view is cancelled
            // first, so an earlier row's image cannot land after the placeholder is set.
            Picasso.with(mContext).cancelRequest(vh.image);
            vh.image.setImageResource(R.drawable.ic_profile_empty);
        }

        vh.personFio.setText(personCard.getPersonFio());
        // The Item becomes the tag, so the click listener can read getPersonCard from the clicked
        // view.
        vh.content.setTag(data);
        // A null listener leaves in place any listener the recycled view already had.
        if (mOnClickListener != null) {
            vh.content.setOnClickListener(mOnClickListener);
        }
    }

    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_choose_item, parent, false);
        return new ItemViewHolder(view);
    }

    public Item getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, which gives the same type for every position; the cast in
        // onBindViewHolder relies on that.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Wraps each card in a new Item; null or empty input leaves the list empty.
     */
    public void setData(List<PersonCard> cards) {
        mData.clear();
        if (cards != null && !cards.isEmpty()) {
            for (PersonCard card : cards) {
                mData.add(new Item(card));
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

}
