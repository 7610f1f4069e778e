/*
 * Feeds a RecyclerView a list of person cards, followed by one add-person row when enableAddPerson
 * is true. Positions below items.size() bind a ChoosePersonViewHolder to the card at that
 * position. The trailing position gets a ChoosePersonAddViewHolder, which needs no binding. Both
 * row kinds inflate the same item layout and report taps through the two listeners passed to the
 * constructor.
 */
package com.zaltalor.kvrachu.presentation.chooseperson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PersonCard;

import java.util.ArrayList;
import java.util.List;

public class ChoosePersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ADD = 1;
    private static final int VIEW_TYPE_ADD_SIZE = 1;

    private final LayoutInflater inflater;
    private final OnChoosePersonClickListener onChoosePersonClickListener;
    private final OnChoosePersonAddClickListener onChoosePersonAddClickListener;
    private final List<PersonCard> items = new ArrayList<>();
    private boolean enableAddPerson;

    public ChoosePersonAdapter(Context context, OnChoosePersonClickListener onChoosePersonClickListener,
                               OnChoosePersonAddClickListener onChoosePersonAddClickListener, boolean enableAddPerson) {
        inflater = LayoutInflater.from(context);
        this.onChoosePersonClickListener = onChoosePersonClickListener;
        this.onChoosePersonAddClickListener = onChoosePersonAddClickListener;
        this.enableAddPerson = enableAddPerson;
    }

    @Override
    public int getItemCount() {
        // With the add row enabled, 3 cards give a count of 4.
        return enableAddPerson ? items.size() + VIEW_TYPE_ADD_SIZE : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the add row. With 3 cards that is position 3, so positions 0
        // to 2 stay cards and always index items within bounds.
        return enableAddPerson && (position == getItemCount() - VIEW_TYPE_ADD_SIZE) ? VIEW_TYPE_ADD : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The add row is skipped because its holder set its icon and text when it was created.
        if (viewType == VIEW_TYPE_ITEM) {
            ((ChoosePersonViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_person, viewGroup, false);
        if (viewType == VIEW_TYPE_ITEM) {
            return new ChoosePersonViewHolder(view, onChoosePersonClickListener);
        } else if (viewType == VIEW_TYPE_ADD) {
            return new ChoosePersonAddViewHolder(view, onChoosePersonAddClickListener);
        } else {
            throw new IllegalStateException("Unknown view type");
        }
    }

    /**
     * Clears the adapter's own list and copies the given cards into it, then redraws every row;
     * the caller's list object is not kept.
     */
    public void setItems(List<PersonCard> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }
}
