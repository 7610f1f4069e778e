/*
 * Shows a list of medical history entries in a RecyclerView, one inflated emr_history_item row per
 * EMKHistory. setData wraps each history in an Item and refreshes the list. onBindViewHolder fills
 * either the records block (types 3 and 6, with one date row built in code per Visit) or the
 * hospitalization block (type 30). Each bound row carries its Item as a tag and sends clicks back
 * to this adapter, which passes that row's EMKHistory to the registered OnNextButtonClickListener.
 * The nested decoration reserves space for the theme's list divider and draws it beside each
 * child.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.EMKHistory;
import com.zaltalor.kvrachu.model.Visit;
import com.zaltalor.kvrachu.ui.widget.BezelImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the click listener for every bound row, so one instance serves all rows and
 * tells them apart by the tag set in onBindItemViewHolder.
 */
public class EMRHistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private static final String TAG = "EMRHistoryAdapter";
    /**
     * Used to build the date rows in code and to load dimensions, text styles and drawables for
     * them.
     */
    private final Context mContext;

    /**
     * Backing list for the RecyclerView; positions index straight into it, and setData clears and
     * refills it.
     */
    private List<Item> mData;
    /**
     * Item of the most recently clicked row, stored on every click before the listener is called.
     */
    private Item mCurrentItem;
    /**
     * Count of histories given to the last setData call, or 0 when that list was null or empty.
     */
    private int mEMRHistorySize;
    /**
     * Receives row clicks; while it is null, clicks are only logged.
     */
    private OnNextButtonClickListener mOnNextButtonClickListener;

    public EMRHistoryAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Returns the amount of items in the data set held by the adapter.
     *
     * @return The amount of items in the data set.
     */
    private int getPureItemCount() {
        return mData.size();
    }

    /**
     * Fills one row from the item at this position, choosing the visible block by history type;
     * for a type other than 3, 6 or 30 neither branch runs and only the click tag is set.
     */
    private void onBindItemViewHolder(ItemViewHolder holder, int position) {
        final Item item = mData.get(position);
        // types 3 and 6 are shown as records with dates, type 30 as a hospitalization
        if (item.getHistory().getType().equals(3L) || (item.getHistory().getType().equals(6L))) {
            holder.content_hospitalization.setVisibility(View.GONE);
            holder.content_records.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.content.findViewById(R.id.top_block).setVisibility(View.INVISIBLE);
            } else {
                holder.content.findViewById(R.id.top_block).setVisibility(View.VISIBLE);
            }
            if (position == getItemCount() - 1) {
                holder.content.findViewById(R.id.bottom_block).setVisibility(View.INVISIBLE);
                holder.bottom_divider.setVisibility(View.GONE);
            } else {
                holder.content.findViewById(R.id.bottom_block).setVisibility(View.VISIBLE);
                holder.bottom_divider.setVisibility(View.VISIBLE);
            }
            // This list is read with size() directly, so it must not be null for types 3 and 6.
            List<Visit> records = item.getHistory().getRecordDates();
            LinearLayout dateBlock = holder.content.findViewById(R.id.date_block);
            // Removes date rows added when this recycled holder was bound before; without it,
            // dates from earlier positions would pile up.
            dateBlock.removeAllViews();
            // With no visits, a single row shows the history's start date in place of visit dates.
            if (records.size() == 0 ) {
                RelativeLayout rl_1 = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_1.setGravity(Gravity.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                rl_1.setLayoutParams(lp);
                TextView tv_1 = new TextView(mContext);
                // When the start date is null, a fixed placeholder text is set and then made
                // INVISIBLE, so the row still takes the space of a real date and the icon keeps
                // its position.
                tv_1.setText(item.getHistory().getStartDate() == null ? "99.99.9999" : item.getHistory().getStartDate());
                if (item.getHistory().getStartDate() == null) {
                    tv_1.setVisibility(View.INVISIBLE);
                }
                tv_1.setId(R.id.date_of_records);
                tv_1.setTextAppearance(mContext, R.style.RecordNotificationLabel);
                // Left and right padding share one dimension, while top and bottom use two others.
                int padding_1 = (int)mContext.getResources().getDimension(R.dimen.keyline_1_plus_4dp);
                int padding_2 = (int)mContext.getResources().getDimension(R.dimen.keyline_1_minus_14dp);
                int padding_3 = (int)mContext.getResources().getDimension(R.dimen.keyline_1_minus_12dp);
                tv_1.setPadding(padding_1, padding_2, padding_1, padding_3);
                BezelImageView image = new BezelImageView(mContext);
                // Type 3 gets the LPU icon and type 6 the dental icon; this branch only runs for
                // those two types, so one of them is always set.
                if (item.getHistory().getType().equals(3L))
                    image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_emr_lpu));
                else if (item.getHistory().getType().equals(6L))
                    image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_stom));
                // The icon is a square whose side is the keyline_1_plus_4dp dimension.
                RelativeLayout.LayoutParams lp_1 = new RelativeLayout.LayoutParams((int)mContext.getResources().getDimension(R.dimen.keyline_1_plus_4dp), (int)mContext.getResources().getDimension(R.dimen.keyline_1_plus_4dp));
                image.setId(R.id.image_of_record);
                // RIGHT_OF is resolved among the children of this row's own RelativeLayout, so
                // giving every row's views the same ids does not confuse the layout.
                lp_1.addRule(RelativeLayout.RIGHT_OF, R.id.date_of_records);
                // The negative left margin pulls the icon leftward so it overlaps the date's right
                // padding.
                lp_1.setMargins(-(int)mContext.getResources().getDimension(R.dimen.keyline_1_minus_8dp), 0, 0, 0);
                image.setLayoutParams(lp_1);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                rl_1.addView(tv_1);
                rl_1.addView(image);
                dateBlock.addView(rl_1);
                // These labels come from the inflated records block, not from the rows built
                // above.
                TextView name_of_records = holder.content_records.findViewById(R.id.name_of_records);
                TextView lpu_of_records = holder.content_records.findViewById(R.id.lpu_of_records);
                name_of_records.setText(item.getHistory().getRecordName());
                lpu_of_records.setText(item.getHistory().getLpuName());
            }
            else {
                // One row per visit, each showing that visit's date; the name and LPU labels are
                // set again on every pass with the same values.
                for (Visit record : records) {
                    RelativeLayout rl_1 = new RelativeLayout(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl_1.setGravity(Gravity.CENTER_VERTICAL);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    rl_1.setLayoutParams(lp);
                    TextView tv_1 = new TextView(mContext);
                    tv_1.setText(record.getDate());
                    tv_1.setId(R.id.date_of_records);
                    tv_1.setTextAppearance(mContext, R.style.RecordNotificationLabel);
                    int padding_1 = (int) mContext.getResources().getDimension(R.dimen.keyline_1_plus_4dp);
                    int padding_2 = (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_14dp);
                    int padding_3 = (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_12dp);
                    tv_1.setPadding(padding_1, padding_2, padding_1, padding_3);
                    BezelImageView image = new BezelImageView(mContext);
                    if (item.getHistory().getType().equals(3L))
                        image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_emr_lpu));
                    else if (item.getHistory().getType().equals(6L))
                        image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_stom));
                    RelativeLayout.LayoutParams lp_1 = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.keyline_1_plus_4dp), (int) mContext.getResources().getDimension(R.dimen.keyline_1_plus_4dp));
                    image.setId(R.id.image_of_record);
                    lp_1.addRule(RelativeLayout.RIGHT_OF, R.id.date_of_records);
                    lp_1.setMargins(-(int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_8dp), 0, 0, 0);
                    image.setLayoutParams(lp_1);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    rl_1.addView(tv_1);
                    rl_1.addView(image);
                    dateBlock.addView(rl_1);
                    TextView name_of_records = holder.content_records.findViewById(R.id.name_of_records);
                    TextView lpu_of_records = holder.content_records.findViewById(R.id.lpu_of_records);
                    name_of_records.setText(item.getHistory().getRecordName());
                    lpu_of_records.setText(item.getHistory().getLpuName());
                }
            }
        }
        else if (item.getHistory().getType().equals(30L)) {
            holder.content_hospitalization.setVisibility(View.VISIBLE);
            holder.content_records.setVisibility(View.GONE);
            holder.bottom_divider.setVisibility(View.VISIBLE);
            TextView name_of_record = holder.content_hospitalization.findViewById(R.id.record_name);
            TextView lpu_of_record = holder.content_hospitalization.findViewById(R.id.record_lpu);
            name_of_record.setText(item.getHistory().getRecordName());
            lpu_of_record.setText(item.getHistory().getLpuName());
            // As in the records branch, the dividers are hidden at the list ends and shown
            // elsewhere so recycled rows are reset.
            if (position == 0)
                holder.content.findViewById(R.id.top_divider).setVisibility(View.INVISIBLE);
            else
                holder.content.findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
            if (position == getItemCount()-1) {
                holder.content.findViewById(R.id.bottom_divider).setVisibility(View.INVISIBLE);
            } else {
                holder.content.findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
            }
            TextView record_1 = holder.content_hospitalization.findViewById(R.id.record_date);
            TextView record_2 = holder.content_hospitalization.findViewById(R.id.record_date_2);
            // An unfinished stay (flag 1) shows only its start date; otherwise both the start and
            // end dates are shown.
            if (item.getHistory().getUnfinished() == 1) {
                record_1.setText(item.getHistory().getStartDate());
                record_2.setVisibility(View.GONE);
            } else {
                record_1.setText(item.getHistory().getStartDate());
                record_2.setText(item.getHistory().getEndDate());
                record_1.setVisibility(View.VISIBLE);
                record_2.setVisibility(View.VISIBLE);
            }
        }
        // The tag lets onClick get the item back without looking up the adapter position.
        holder.content.setOnClickListener(this);
        holder.content.setTag(item);
    }

    /**
     * viewType is ignored because there is one row layout; attachToRoot is false because the
     * RecyclerView adds the row itself.
     */
    private RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emr_history_item,
                parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts only the wrapped histories; there are no header or footer rows.
        return getPureItemCount();
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        onBindItemViewHolder(itemHolder, position);
    }

    @Override
    public void onClick(View v) {
        // The tag was set in onBindItemViewHolder, so this is the Item bound to the clicked row.
        mCurrentItem = (Item) v.getTag();
        Log.v(TAG,"mCurrentItem = " + mCurrentItem);
        // The listener is called only for the row's content view, only when a listener is
        // registered, and only if the item has a history.
        if (v.getId() == R.id.content && null != mOnNextButtonClickListener) {
            if (mCurrentItem.getHistory() != null)
                mOnNextButtonClickListener.onNextButtonClick(mCurrentItem.getHistory());
        }
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Example: setData(null) or an empty list leaves zero rows and a size of 0, while a list of
     * three histories gives three Items in the same order.
     */
    public void setData(final List<EMKHistory> history) {
        mData.clear();
        mEMRHistorySize = 0;
        if ((history != null) && (!history.isEmpty())) {
            mEMRHistorySize = history.size();
            Item item;
            for (EMKHistory h : history) {
                item = new Item(h);
                mData.add(item);
            }
        }

        // Refreshes the whole list instead of reporting individual changes.
        notifyDataSetChanged();
    }

    public void setOnNextButtonClickListener(
            OnNextButtonClickListener onNextButtonClickListener) {
        mOnNextButtonClickListener = onNextButtonClickListener;
    }

    /**
     * Item decoration that reserves and paints the theme's list divider after each child, either
     * below it (vertical) or to its right (horizontal).
     */
    public static class CardfileDividerItemDecoration extends RecyclerView.ItemDecoration {

        public static final int HORIZONTAL_LIST = 0;

        public static final int VERTICAL_LIST = 1;

        private static final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        private Drawable mDivider;

        private int mOrientation;

        /**
         * Reads android.R.attr.listDivider from the context's theme and recycles the TypedArray
         * once the drawable is taken; an invalid orientation makes the constructor throw.
         */
        public CardfileDividerItemDecoration(Context context, int orientation) {
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
            setOrientation(orientation);
        }

        /**
         * Space is reserved for every child, whereas drawing only covers children that pass
         * isDecorated.
         */
        private void getItemOffsetsImpl(Rect outRect, View view, RecyclerView parent,
                                        RecyclerView.State state) {
            if (mOrientation == VERTICAL_LIST) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }

        /**
         * Example: a child whose right edge is 300 with a rightMargin of 4 and a divider 2 wide
         * gets a divider from x 304 to 306, spanning the parent's height inside its top and bottom
         * padding.
         */
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (isDecorated(child, parent)) {
                    final RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int left = child.getRight() + params.rightMargin;
                    final int right = left + mDivider.getIntrinsicWidth();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

        /**
         * Example: a child whose bottom is 200 with a bottomMargin of 8 and a divider 2 high gets
         * a divider from y 208 to 210, spanning the parent's width inside its left and right
         * padding.
         */
        public void drawVertical(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (isDecorated(child, parent)) {
                    final RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            getItemOffsetsImpl(outRect, view, parent, state);
        }

        /**
         * True only for children whose view holder is a CardfileAdapter.ItemViewHolder.
         */
        public boolean isDecorated(View view, RecyclerView parent) {
            return parent.getChildViewHolder(view) instanceof CardfileAdapter.ItemViewHolder;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Uses the same orientation that getItemOffsetsImpl used, so the divider is drawn in
            // the space reserved for it.
            if (mOrientation == VERTICAL_LIST) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        /**
         * Accepts only HORIZONTAL_LIST (0) or VERTICAL_LIST (1); any other value throws
         * IllegalArgumentException, including when called from the constructor.
         */
        public void setOrientation(int orientation) {
            if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
                throw new IllegalArgumentException("invalid orientation");
            }
            mOrientation = orientation;
        }
    }

    /**
     * Wraps one EMKHistory; instances are stored as row tags so a click can be traced back to its
     * history.
     */
    public static class Item {
        private EMKHistory history;

        public Item(EMKHistory history) {
            this.history = history;
        }

        public EMKHistory getHistory() {
            return history;
        }

    }

    /**
     * Caches the row's blocks once per inflated view; content is the click target and carries the
     * Item tag.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout content;
        RelativeLayout bottom_divider;
        RelativeLayout content_records;
        RelativeLayout content_hospitalization;

        public ItemViewHolder(final View v) {
            super(v);
            content = v.findViewById(R.id.content);
            // This field maps to bottom_block_divider, which is a different view from the
            // bottom_divider id used in the hospitalization branch.
            bottom_divider = v.findViewById(R.id.bottom_block_divider);
            content_records = v.findViewById(R.id.content_block_records);
            content_hospitalization = v.findViewById(R.id.content_block_hospitalization);
        }

    }

    /**
     * Receives the history of a clicked row.
     */
    public interface OnNextButtonClickListener {
        void onNextButtonClick(EMKHistory history);
    }

}
