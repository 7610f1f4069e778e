/*
 * Shows a list of symptoms as RecyclerView rows and collects the user's choices. There is one row
 * per top-level item, plus a final row that holds a button. Each row is rebuilt in
 * onBindViewHolder from the item's children: radio-type children become buttons in the row's
 * RadioGroup, the others become checkboxes, and a checkbox whose item has children gets a nested
 * panel with its own radios and checkboxes. Every control carries its symptom id as a Long tag,
 * and the click and checked-change callbacks add or remove that id in mResult, which binding reads
 * back to restore state when rows are reused. Pressing the button hands the chosen ids as strings
 * to the registered listener, and a nested divider decoration draws lines between rows.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.SymptomsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is its own click and checked-change listener for every control it creates, so the
 * callbacks tell controls apart by view id and read the symptom id from the view's tag.
 */
public class SymptomsAdapter extends RecyclerView.Adapter implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private static final String TAG = "SymptomsAdapter";
    private final Context mContext;

    /**
     * Top-level symptoms in display order, one per row; setData replaces the whole list.
     */
    private List<Item> mData;
    /**
     * Selected symptom ids from all rows, each mapped to its own decimal string. Because it
     * outlives the views, binding uses it as the only source for checked state, and selecting the
     * same id twice leaves a single entry.
     */
    private Map<Long, String> mResult;
    private int mSymptomsSize;
    private Item mCurrentItem;
    /**
     * Receives the selection when the button is pressed; while it is null, a press changes
     * nothing.
     */
    private OnNextButtonClickListener mOnNextButtonClickListener;

    public SymptomsAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mResult = new HashMap<>();
    }

    /**
     * The extra row is the button row. With three symptoms the count is 4: positions 0 to 2 are
     * symptoms and position 3 is the button. An empty list still yields one row.
     */
    private int getPureItemCount() {
        return mData.size() + 1;
    }

    @Override
    public int getItemCount() {
        return getPureItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every row is created by onCreateItemViewHolder, so holders given to this adapter are
        // always ItemViewHolder and the cast holds.
        onBindItemViewHolder((ItemViewHolder) holder, position);

    }

    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the parent's layout params but not attached, because
        // RecyclerView attaches it itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.symptom_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Return Symptoms List Size
     */
    public Integer getSize(List<SymptomsItem> symptomsItemList) {
        // A null list throws here; setData calls this only after its own null and empty check.
        return symptomsItemList.size();
    }

    /**
     * Return whether the item list is empty
     */
    public boolean isEmpty() {
        // Returns true even though getItemCount is then 1, because the button row is always
        // present.
        return mData.size() == 0;
    }

    @Override
    public void onClick(View v) {
        // Every view that routes clicks here carries a Long tag; binding sets the button's tag to
        // 0L so this unboxing also works for the button.
        long itemId = (long) v.getTag();
        switch (v.getId()) {
            case R.id.item_check:
                CheckBox parentCheckBox = (CheckBox) v;
                LinearLayout linearLayout = (LinearLayout) v.getParent();
                // The nested panel is a sibling of the checkbox and is found by the tag "subll_"
                // plus the id. A checkbox whose symptom has no children has no panel, so only its
                // own id is updated below.
                LinearLayout subLL = (LinearLayout) linearLayout.findViewWithTag("subll_" + itemId);
                if (subLL != null) {
                    // The panel is shown when it is hidden and hidden when it is shown, matching
                    // the click's toggle of the checkbox; binding sets its starting visibility
                    // from mResult so the two start in step.
                    if (subLL.getVisibility() == View.GONE) {
                        subLL.setVisibility(View.VISIBLE);
                    } else {
                        // When the panel is hidden, every nested checkbox is unchecked, but nested
                        // ids leave mResult only when the parent itself ended up unchecked.
                        int childCount = subLL.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = subLL.getChildAt(i);
                            if (childAt instanceof CheckBox) {
                                ((CheckBox) childAt).setChecked(false);
                                if (!parentCheckBox.isChecked())
                                    mResult.remove((Long) childAt.getTag());
                            }
                            if (childAt instanceof RadioGroup) {
                                RadioGroup radioGroup = (RadioGroup) childAt;
                                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
                                    if (!parentCheckBox.isChecked()) {
                                        mResult.remove((Long) radioButton.getTag());
                                    }
                                }
                                if (!parentCheckBox.isChecked()) {
                                    // clearCheck reports a change with no checked button, and
                                    // onCheckedChanged reads the checked view's tag. The listener
                                    // is therefore detached around the call and attached again
                                    // afterwards.
                                    radioGroup.setOnCheckedChangeListener(null);
                                    radioGroup.clearCheck();
                                    radioGroup.setOnCheckedChangeListener(this);
                                }
                            }
                        }
                        subLL.setVisibility(View.GONE);

                    }
                }
                // Example: a parent tagged 42 that becomes checked stores 42 -> "42". Unchecking
                // it removes that entry, and the nested ids were already removed above.
                if (parentCheckBox.isChecked()) {
                    mResult.put((Long) parentCheckBox.getTag(), String.valueOf(parentCheckBox.getTag()));
                } else {
                    mResult.remove((Long) parentCheckBox.getTag());
                }
                break;
            case R.id.symptomes_button:
                if (mOnNextButtonClickListener != null) {
                    // The listener gets a copy of the values, so later clicks do not change its
                    // list. The order follows the HashMap, not the display order.
                    mOnNextButtonClickListener.onNextButtonClick(new ArrayList<>(mResult.values()));
                }
                break;
            case R.id.subitem_check:
                CheckBox subItemCheckBox = (CheckBox) v;
                // Nested checkboxes only add or remove their own id; their panel is handled by the
                // parent's branch above.
                if (subItemCheckBox.isChecked()) {
                    mResult.put((Long) subItemCheckBox.getTag(), String.valueOf(subItemCheckBox.getTag()));
                } else {
                    mResult.remove((Long) subItemCheckBox.getTag());
                }
                break;

        }
    }

    private void onBindItemViewHolder(final ItemViewHolder holder, int position) {
        Item item;
        // A recycled holder may still hold controls built for another row, so they are dropped
        // here and rebuilt from mResult.
        holder.item_ll.removeViews(holder.item_ll_static_count, holder.item_ll.getChildCount() - holder.item_ll_static_count);
        // The listener is detached before clearCheck for the same reason as in onClick. The group
        // is then emptied because its buttons are rebuilt below for this row.
        holder.item_radio.setOnCheckedChangeListener(null);
        holder.item_radio.clearCheck();
        holder.item_radio.removeAllViews();
        // The position just past the data is the button row: the title and the radio group are
        // hidden, and only the button shows.
        if (position == mData.size()) {
            holder.item_radio.setVisibility(View.GONE);
            holder.main_text.setVisibility(View.GONE);
            holder.item_button.setVisibility(View.VISIBLE);
            holder.item_ll.setVisibility(View.VISIBLE);
            // The button gets a Long tag like every other clickable view, because onClick unboxes
            // the tag before it switches on the id.
            holder.item_button.setTag(0L);
            holder.item_button.setOnClickListener(this);
        } else {
            item = mData.get(position);
            holder.item_button.setVisibility(View.GONE);
            holder.main_text.setVisibility(View.VISIBLE);
            holder.main_text.setText(item.getSymItem().getName());
            holder.item_ll.setVisibility(View.VISIBLE);
            // A top-level item whose children are null or empty shows only its title.
            if (item.getSymItem().getChildrens() != null) {
                if (!item.getSymItem().getChildrens().isEmpty()) {

                    for (final SymptomsItem symptomsItem : item.getSymItem().getChildrens()) {
                        if (symptomsItem.getType().equals("radio")) {
                            holder.item_radio.setVisibility(View.VISIBLE);
                        }
                        // A control is created only when no view in the row already carries this
                        // id as its tag, so an id that appears twice among the children yields one
                        // control.
                        if (holder.item_ll.findViewWithTag(symptomsItem.getId()) == null) {
                            if (symptomsItem.getType().equals("radio")) {
                                RadioButton itemRadioButton = new RadioButton(mContext);
                                itemRadioButton.setText(symptomsItem.getName());
                                itemRadioButton.setTextColor(mContext.getResources().getColor(R.color.text_2));
                                itemRadioButton.setButtonTintList(mContext.getResources().getColorStateList(R.color.check_color));
                                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.keyline_1), 0, 0);
                                itemRadioButton.setLayoutParams(lp);
                                itemRadioButton.setHighlightColor(mContext.getResources().getColor(R.color.check_color));
                                holder.item_radio.addView(itemRadioButton);
                                itemRadioButton.setTag(symptomsItem.getId());
                                // The checked state is restored from mResult, which keeps a
                                // selection visible when the row scrolls back into view.
                                itemRadioButton.setChecked(mResult.containsKey(symptomsItem.getId()));
                                holder.item_radio.setVisibility(View.VISIBLE);
                                // The group is tagged with the parent's id, but onCheckedChanged
                                // reads only the tags of its buttons.
                                holder.item_radio.setTag(item.getSymItem().getId());

                            } else {
                                CheckBox parentCheckbox = new CheckBox(mContext);
                                parentCheckbox.setTextColor(mContext.getResources().getColor(R.color.text_2));
                                parentCheckbox.setText(symptomsItem.getName());
                                parentCheckbox.setBackgroundColor(mContext.getResources().getColor(R.color.background_gray));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins((int) mContext.getResources().getDimension(R.dimen.keyline_1_plus_4dp),
                                        (int) mContext.getResources().getDimension(R.dimen.keyline_1_plus_4dp),
                                        0, 0);
                                parentCheckbox.setLayoutParams(params);
                                parentCheckbox.setButtonTintList(mContext.getResources().getColorStateList(R.color.check_color));
                                parentCheckbox.setHighlightColor(mContext.getResources().getColor(R.color.check_color));
                                // The shared id R.id.item_check routes the click to the
                                // parent-checkbox branch of onClick. Several checkboxes in one row
                                // can share this id, so they are told apart by their tags.
                                parentCheckbox.setId(R.id.item_check);
                                parentCheckbox.setTag(symptomsItem.getId());
                                parentCheckbox.setChecked(mResult.containsKey(symptomsItem.getId()));
                                parentCheckbox.setOnClickListener(this);
                                holder.item_ll.addView(parentCheckbox);
                                holder.item_radio.setVisibility(View.GONE);
                            }
                            // Only a checkbox-type or radio-type child with children of its own
                            // gets a nested panel; the panel is appended to the row right after
                            // that child's control.
                            if (symptomsItem.getChildrens() != null) {
                                if (!symptomsItem.getChildrens().isEmpty()) {
                                    LinearLayout linearLayout = (LinearLayout) holder.item_ll.findViewById(R.id.subitem_ll);
                                    // A fresh panel is created for each such child, so each parent
                                    // checkbox owns its own panel and nested RadioGroup.
                                    linearLayout = new LinearLayout(mContext);
                                    linearLayout.setId(R.id.subitem_ll);
                                    linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_plus_4dp), 0, 0);
                                    linearLayout.setLayoutParams(params);
                                    linearLayout.setPadding((int) mContext.getResources().getDimension(R.dimen.keyline_1_plus_24dp), (int) mContext.getResources().getDimension(R.dimen.keyline_1), 0, 0);
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                    // The panel is hidden unless the parent's id is already
                                    // selected, which is the state onClick's toggle expects.
                                    linearLayout.setVisibility((mResult.containsKey(symptomsItem.getId())) ? View.VISIBLE : View.GONE);
                                    // The nested RadioGroup is added as the panel's first child,
                                    // so nested radios appear above nested checkboxes whatever
                                    // their order in the data.
                                    RadioGroup holder_radio = new RadioGroup(mContext);
                                    linearLayout.addView(holder_radio);
                                    // This tag is the key onClick uses to find the panel from the
                                    // parent checkbox.
                                    linearLayout.setTag("subll_" + symptomsItem.getId());
                                    holder.item_ll.addView(linearLayout);

                                    for (final SymptomsItem item1 : symptomsItem.getChildrens()) {
                                        if (item1.getType().equals("radio")) {
                                            RadioButton itemRadioButton = new RadioButton(mContext);
                                            itemRadioButton.setText(item1.getName());
                                            itemRadioButton.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                                            itemRadioButton.setTextColor(mContext.getResources().getColor(R.color.text_2));
                                            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                                            lp.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.keyline_1));
                                            itemRadioButton.setLayoutParams(lp);
                                            itemRadioButton.setTag(item1.getId());
                                            itemRadioButton.setButtonTintList(mContext.getResources().getColorStateList(R.color.check_color));
                                            itemRadioButton.setHighlightColor(mContext.getResources().getColor(R.color.check_color));
                                            itemRadioButton.setChecked(mResult.containsKey(item1.getId()));
                                            holder_radio.addView(itemRadioButton);
                                            holder_radio.setVisibility(View.VISIBLE);
                                            holder_radio.setTag(symptomsItem.getId());

                                        } else {
                                            CheckBox checkbox = new CheckBox(mContext);
                                            checkbox.setTextColor(mContext.getResources().getColor(R.color.text_2));
                                            checkbox.setText(item1.getName());
                                            checkbox.setChecked(mResult.containsKey(item1.getId()));
                                            checkbox.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                                            // The id R.id.subitem_check sends clicks to the
                                            // nested-checkbox branch of onClick, which touches
                                            // only this box's own id.
                                            checkbox.setId(R.id.subitem_check);
                                            checkbox.setOnClickListener(this);
                                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params1.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.keyline_1));
                                            checkbox.setLayoutParams(params1);
                                            checkbox.setTag(item1.getId());
                                            checkbox.setButtonTintList(mContext.getResources().getColorStateList(R.color.check_color));
                                            checkbox.setHighlightColor(mContext.getResources().getColor(R.color.check_color));
                                            linearLayout.addView(checkbox);
                                            // Each nested radio shows the nested group and each
                                            // nested checkbox hides it, so the group's visibility
                                            // follows the last nested child.
                                            holder_radio.setVisibility(View.GONE);
                                        }

                                    }

                                    // The listener is attached only after all nested buttons are
                                    // added and restored, so restoring checked states here does
                                    // not run onCheckedChanged.
                                    holder_radio.setOnCheckedChangeListener(this);
                                }
                            }

                        }
                        // This runs once per child, so the row's group has its listener from the
                        // first child on; radios restored as checked after that pass through
                        // onCheckedChanged.
                        holder.item_radio.setOnCheckedChangeListener(this);
                    }

                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is -1 when a group is cleared, which is why every clearCheck call here happens
        // with this listener detached.
        final long radioButtonId = (long) group.findViewById(checkedId).getTag();
        int childCount = group.getChildCount();
        // The ids of all buttons in the group are removed before the new one is stored, so each
        // group keeps at most one selection. Example: buttons tagged 11, 12 and 13 with 11 stored;
        // checking 13 removes all three and stores 13 -> "13".
        for (int i = 0; i < childCount; i++) {
            View childAt = group.getChildAt(i);
            mResult.remove(Long.valueOf((long) childAt.getTag()));

        }
        mResult.put(radioButtonId, String.valueOf(radioButtonId));
    }

    public void setData(List<SymptomsItem> symptomsItemList) {
        // mResult is not cleared, so ids chosen before a reload show as checked again if the same
        // ids come back.
        mData.clear();

        mSymptomsSize = 0;
        // Null or empty input leaves mData empty, so only the button row remains.
        if (symptomsItemList != null && !symptomsItemList.isEmpty()) {
            mSymptomsSize = getSize(symptomsItemList);

            for (SymptomsItem subItem : symptomsItemList) {
                mData.add(new Item(subItem, "maingroup"));
            }
        }
        // Every row is rebound, because the layout of each row depends on its item's children.
        notifyDataSetChanged();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout subitem_ll;
        LinearLayout item_ll;
        TextView main_text;
        Button item_button;
        View main_content;
        RadioGroup item_radio;
        RadioGroup subitem_radio;
        /**
         * The number of children item_ll has straight from the layout. Binding removes only the
         * children past this count, so the inflated views survive reuse while the added controls
         * are dropped.
         */
        private final int item_ll_static_count;

        public ItemViewHolder(View v) {
            super(v);
            main_content = v.findViewById(R.id.symptom_main);
            subitem_ll = (LinearLayout) v.findViewById(R.id.subitem_ll);
            item_ll = (LinearLayout) v.findViewById(R.id.item_ll);
            item_radio = (RadioGroup) v.findViewById(R.id.item_radio);
            main_text = (TextView) v.findViewById(R.id.main_text);
            item_button = (Button) v.findViewById(R.id.symptomes_button);
            item_ll_static_count = item_ll.getChildCount();
        }
    }

    public void setOnNextButtonClickListener(OnNextButtonClickListener onNextButtonClickListener) {
        this.mOnNextButtonClickListener = onNextButtonClickListener;
    }

    /**
     * Receives the selected symptom ids as decimal strings.
     */
    public interface OnNextButtonClickListener {
        void onNextButtonClick(List<String> symptoms);
    }

    /**
     * Pairs a top-level symptom with a group type label; binding reads only the symptom.
     */
    public static class Item {
        private SymptomsItem symItem;
        private String symType;


        public Item(SymptomsItem item, String type) {
            this.symItem = item;
            this.symType = type;

        }

        public SymptomsItem getSymItem() {
            return symItem;
        }

        public String getSymType() {
            return symType;
        }
    }


    /**
     * Draws the theme's list divider after rows whose holder is a CardfileAdapter.ItemViewHolder:
     * below them in vertical mode and to their right in horizontal mode.
     */
    public static class CardfileDividerItemDecoration extends RecyclerView.ItemDecoration {

        public static final int HORIZONTAL_LIST = 0;

        public static final int VERTICAL_LIST = 1;

        private Drawable mDivider;

        private int mOrientation;

        /**
         * The single theme attribute that the constructor reads to obtain the divider drawable at
         * index 0.
         */
        private static final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        public CardfileDividerItemDecoration(Context context, int orientation) {

            final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
            mDivider = styledAttributes.getDrawable(0);
            // The TypedArray is returned to the system once the drawable has been read.
            styledAttributes.recycle();
            setOrientation(orientation);
        }

        /**
         * Room for the divider is reserved on every row, whether or not one is drawn there: the
         * divider's height at the bottom in vertical mode, or its width at the right otherwise.
         */
        private void getItemOffsetsImpl(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == VERTICAL_LIST) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }

        public void drawHorizontal(Canvas c, RecyclerView parent) {
            // Horizontal dividers span the parent's height inside its top and bottom padding.
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (isDecorated(child, parent)) {

                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Example: a child whose right edge is 200, with right margin 4 and a 2-pixel
                    // divider, gets a divider from 204 to 206.
                    final int left = child.getRight() + params.rightMargin;
                    final int right = left + mDivider.getIntrinsicWidth();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

        public void drawVertical(Canvas c, RecyclerView parent) {
            // Vertical dividers span the parent's width inside its left and right padding.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (isDecorated(child, parent)) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Example: a child whose bottom is 300, with bottom margin 8 and a 2-pixel
                    // divider, gets a divider from 308 to 310.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            getItemOffsetsImpl(outRect, view, parent, state);
        }

        public boolean isDecorated(View child, RecyclerView parent) {
            // Only rows whose holder has this exact holder type get a divider drawn, while
            // getItemOffsets reserves space for every row.
            return parent.getChildViewHolder(child) instanceof CardfileAdapter.ItemViewHolder;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Any mode other than vertical draws horizontally; setOrientation allows only the two
            // constants.
            if (mOrientation == VERTICAL_LIST) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        public void setOrientation(int orientation) {
            // Only 0 and 1 are accepted and anything else throws, and the constructor also passes
            // through this check.
            if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
                throw new IllegalArgumentException("invalid orientation");
            }
            mOrientation = orientation;
        }
    }
}
