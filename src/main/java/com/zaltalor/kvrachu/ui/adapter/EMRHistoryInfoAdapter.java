/*
 * Turns one EMKRecord into a flat list of rows of a single kind and binds every row into the
 * shared emr_record_info_item layout. The kinds are prescriptions, lab results shown as a table,
 * recepts and common services. setData rebuilds mData, and onBindViewHolder reads it by position.
 * While binding, each clickable view is tagged with its Item, so onClick can recover the row and
 * show or hide the detail block that belongs to its type. The type codes 1 to 4 are chosen in
 * setData and used again by binding and by click handling, so the three places must agree.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.EMKPrescription;
import com.zaltalor.kvrachu.model.EMKRecord;
import com.zaltalor.kvrachu.model.EMKResult;
import com.zaltalor.kvrachu.model.EMKService;
import com.zaltalor.kvrachu.model.EMRRecept;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own click listener, so one instance serves every clickable view in every bound row;
 * onClick tells rows apart only through view tags.
 */
public class EMRHistoryInfoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String TAG = "EMRHistoryInfoAdapter";
    /**
     * Used to build text views, resolve dimensions and drawables, and convert dp; binding and
     * clicks never use the parent's context for this.
     */
    private final Context mContext;
    /**
     * Holds the Item behind the last click; it is overwritten on every click and read only inside
     * onClick.
     */
    private Item mCurrentItem;
    /**
     * Holds the rows currently shown; setData clears and refills it in place, so the list object
     * itself is never replaced.
     */
    private List<Item> mData;

    @SuppressWarnings("WeakerAccess")
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View title_view;
        View content;
        View main_content;
        ImageView image_more;
        TextView text_analys;
        View service_content;
        View recept_content;
        View prescription_content;
        View main_prescription_content;
        ImageView prescription_more;
        TextView prescription_analys;

        @SuppressWarnings("WeakerAccess")
        public ItemViewHolder(View itemView) {
            super(itemView);
            title_view = itemView.findViewById(R.id.title_view);
            content = itemView.findViewById(R.id.content);
            main_content = itemView.findViewById(R.id.main_content);
            image_more = (ImageView) itemView.findViewById(R.id.image_more);
            text_analys = (TextView) itemView.findViewById(R.id.text_analys);
            service_content = itemView.findViewById(R.id.service_content);
            recept_content = itemView.findViewById(R.id.recept_content);
            prescription_content = itemView.findViewById(R.id.prescription_content);
            main_prescription_content = itemView.findViewById(R.id.main_prescription_content);
            prescription_more = (ImageView) itemView.findViewById(R.id.prescription_more);
            prescription_analys = (TextView) itemView.findViewById(R.id.prescription_analys);
        }
    }

    /**
     * Draws the theme's list divider after each child whose holder is a
     * CardfileAdapter.ItemViewHolder, below it in vertical mode and to its right in horizontal
     * mode.
     */
    public static class CardfileDividerItemDecoration extends RecyclerView.ItemDecoration {

        public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
        public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
        /**
         * The only attribute read from the theme; the divider drawable is index 0 in the resulting
         * TypedArray.
         */
        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
        private int mOrientation;
        private Drawable mDivider;

        @SuppressWarnings({"unused", "WeakerAccess"})
        public CardfileDividerItemDecoration(Context context, int orientation) {
            // The TypedArray must be recycled after the drawable is read, which is why the
            // drawable is fetched before recycle().
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
            // Goes through setOrientation so a value other than the two LinearLayoutManager
            // constants fails here with IllegalArgumentException.
            setOrientation(orientation);
        }

        /**
         * Reserves a gap the size of the divider: its intrinsic height below each child when
         * vertical, or its intrinsic width to the right when horizontal. The gap is reserved for
         * every child, including those that isDecorated rejects and that get no divider drawn.
         */
        private void getItemOffsetsImpl(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == VERTICAL_LIST) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }

        @SuppressWarnings("unused")
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            // Each divider fills the parent's height inside its top and bottom padding.
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (!isDecorated(child, parent)) {
                    continue;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Places the divider just past the child's right margin; for example, right edge
                // 300, rightMargin 8 and intrinsic width 2 give bounds from 308 to 310.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

        @SuppressWarnings("unused")
        public void drawVertical(Canvas c, RecyclerView parent) {
            // Each divider fills the parent's width inside its left and right padding.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (!isDecorated(child, parent)) {
                    continue;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Places the divider just below the child's bottom margin; for example, bottom
                // 500, bottomMargin 4 and intrinsic height 2 give bounds from 504 to 506.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            getItemOffsetsImpl(outRect, view, parent, state);
        }

        @SuppressWarnings("WeakerAccess")
        public boolean isDecorated(View view, RecyclerView parent) {
            // Only holders of CardfileAdapter.ItemViewHolder count as decorated; any other holder
            // type returns false.
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            //noinspection RedundantIfStatement
            if (viewHolder instanceof CardfileAdapter.ItemViewHolder) {
                return true;
            }
            return false;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // getItemOffsets and onDraw both branch on the same field, so the reserved space and
            // the drawn divider always use the same axis.
            if (mOrientation == VERTICAL_LIST) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        @SuppressWarnings("unused")
        public void setOrientation(int orientation) {
            // Only the two list constants are accepted, so mOrientation always holds one of them.
            if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
                throw new IllegalArgumentException("invalid orientation");
            }
            mOrientation = orientation;
        }
    }

    /**
     * One row. Which reference is set depends on type: 1 uses prescription, 2 and 4 use service, 3
     * uses recept. The other two references are null, so their getters must only be called for the
     * matching type.
     */
    public static class Item {
        private EMKPrescription prescription;
        private EMKService service;
        private EMRRecept recept;
        private int type;
        /**
         * 1 marks the first prescription of its TypeID group, whose group title is shown; 0 hides
         * the title. It is set only by setData.
         */
        private int showTitle;

        @SuppressWarnings("WeakerAccess")
        public Item(EMKService service, EMKPrescription prescription, EMRRecept recept, int type) {
            this.prescription = prescription;
            this.service = service;
            this.recept = recept;
            this.type = type;
            // Starts with the title hidden; setData's grouping pass decides which prescriptions
            // show it.
            this.showTitle = 0;
        }

        public EMKPrescription getPrescription() {
            return prescription;
        }

        @SuppressWarnings("unused")
        public EMRRecept getRecept() {
            return recept;
        }

        public EMKService getService() {
            return service;
        }

        @SuppressWarnings("unused")
        public int getShowTitle() {
            return showTitle;
        }

        public int getType() {
            return type;
        }

        @SuppressWarnings("unused")
        public void setShowTitle(int showTitle) {
            this.showTitle = showTitle;
        }
    }

    public EMRHistoryInfoAdapter(Context context) {
        mContext = context;
        // Starts empty, so the list shows nothing until setData fills it.
        mData = new ArrayList<>();
    }

    @SuppressWarnings("unused")
    @Override
    public int getItemCount() {
        return getPureItemCount();
    }

    private int getPureItemCount() {
        // Counts exactly the rows in mData; no header or footer rows are added.
        return mData.size();
    }

    /**
     * Binds one row. It first wires the shared click listener and tags, then resets the row to
     * collapsed, then fills only the block for the item's type.
     */
    private void onBindItemViewHolder(ItemViewHolder viewHolder, int position) {
        Item item = mData.get(position);
        viewHolder.text_analys.setOnClickListener(EMRHistoryInfoAdapter.this);
        viewHolder.title_view.setOnClickListener(EMRHistoryInfoAdapter.this);
        viewHolder.image_more.setOnClickListener(EMRHistoryInfoAdapter.this);
        viewHolder.prescription_analys.setOnClickListener(EMRHistoryInfoAdapter.this);
        viewHolder.prescription_more.setOnClickListener(EMRHistoryInfoAdapter.this);
        // The tag is how onClick finds the Item, so every view given the listener above must also
        // get the tag.
        viewHolder.title_view.setTag(item);
        viewHolder.image_more.setTag(item);
        viewHolder.text_analys.setTag(item);
        viewHolder.prescription_analys.setTag(item);
        viewHolder.prescription_more.setTag(item);
        // A recycled holder may still show another row's expanded block, so start collapsed.
        viewHolder.main_content.setVisibility(View.GONE);
        viewHolder.service_content.setVisibility(View.GONE);
        viewHolder.recept_content.setVisibility(View.GONE);
        viewHolder.main_prescription_content.setVisibility(View.GONE);
        setBG(viewHolder.image_more, R.drawable.ic_arrow_down);
        setBG(viewHolder.prescription_more, R.drawable.ic_arrow_down);

        switch (item.getType()) {
            // Prescriptions use their own block and hide the common content block. The group title
            // shows only on the first item of each TypeID, as set by setData.
            case 1: // PRESCRIPTIONS
                viewHolder.content.setVisibility(View.GONE);
                TextView prescription_type = (TextView) viewHolder.prescription_content.findViewById(R.id.prescription_type);
                LinearLayout main_prescription_content = (LinearLayout) viewHolder.prescription_content.findViewById(R.id.main_prescription_content);
                if (item.getShowTitle() == 1) {
                    prescription_type.setVisibility(View.VISIBLE);
                } else {
                    prescription_type.setVisibility(View.GONE);
                }
                // TypeID picks the detail layout: "5" drug orders, "6" procedures, "1" regime, "2"
                // diet. Any other id hides the whole prescription block. A null TypeID throws
                // NullPointerException here.
                if (item.getPrescription().getTypeID().equals("5")) {

                    viewHolder.prescription_content.setVisibility(View.VISIBLE);
                    prescription_type.setText("ЛЕКАРСТВЕННЫЕ НАЗНАЧЕНИЯ");

                    EMKPrescription pres = item.getPrescription();
                    // One LayoutParams object is shared by every detail line added in this branch.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Clears children added for an earlier item, since this holder may be recycled
                    // and the lines below are appended.
                    main_prescription_content.removeAllViews();

                    viewHolder.prescription_analys.setText(pres.getDrugName());

                    AppCompatTextView textView;

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    textView.setText(setPartBold(pres.getDate(), "Период с:"));
                    main_prescription_content.addView(textView);

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    textView.setText(setPartBold(pres.getRegime(), "Режим:"));
                    main_prescription_content.addView(textView);

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    // Combines the single dose, the daily maximum and the duration into one
                    // "Доза:" line.
                    textView.setText(setPartBold("разовая: " + pres.getCount() + ", дневная: " + pres.getMaxInDay()
                            + " продолжительность " + pres.getDuration() + " день", "Доза:"));
                    main_prescription_content.addView(textView);

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    textView.setText(setPartBold(pres.getIntroType(), "Метод введения:"));
                    main_prescription_content.addView(textView);

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    textView.setText(setPartBold(pres.getType(), "Исполнение:"));
                    main_prescription_content.addView(textView);
                } else if (item.getPrescription().getTypeID().equals("6")) {
                    viewHolder.prescription_content.setVisibility(View.VISIBLE);
                    prescription_type.setText("МАНИПУЛЯЦИИ И ПРОЦЕДУРЫ");
                    // Cleared before new lines are added, for the same recycling reason as in the
                    // drug branch.
                    main_prescription_content.removeAllViews();

                    EMKPrescription pres = item.getPrescription();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    viewHolder.prescription_analys.setText(pres.getUslugaName());

                    AppCompatTextView textView;

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    // The period line joins the service start and end dates.
                    textView.setText(setPartBold(" c " + pres.getUslugaStartDate() + " по " + pres.getUslugaEndDate(), "Период:"));
                    main_prescription_content.addView(textView);

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    textView.setText(setPartBold("Общее количество: " + pres.getUslugaCount() + ". Кратность:  " + pres.getUslugaMaxInDay() + " в день",
                            "Применение:"));
                    main_prescription_content.addView(textView);

                } else if (item.getPrescription().getTypeID().equals("1")) {
                    viewHolder.prescription_content.setVisibility(View.VISIBLE);
                    prescription_type.setText("РЕЖИМ");
                    main_prescription_content.removeAllViews();

                    EMKPrescription pres = item.getPrescription();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The regime text is used both as the collapsed heading and again as a detail
                    // line.
                    viewHolder.prescription_analys.setText(pres.getRegime());

                    AppCompatTextView textView;

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    textView.setText(setPartBold(" c " + pres.getStartDate() + " по " + pres.getEndDate(), "Период:"));
                    main_prescription_content.addView(textView);

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    textView.setText(setPartBold(pres.getRegime(), "Режим:"));
                    main_prescription_content.addView(textView);
                } else if (item.getPrescription().getTypeID().equals("2")) {
                    viewHolder.prescription_content.setVisibility(View.VISIBLE);
                    prescription_type.setText("Диета");
                    main_prescription_content.removeAllViews();
                    EMKPrescription pres = item.getPrescription();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The diet text is used both as the collapsed heading and again as a detail
                    // line.
                    viewHolder.prescription_analys.setText(pres.getDiet());

                    AppCompatTextView textView;

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    textView.setText(setPartBold(" c " + pres.getStartDate() + " по " + pres.getEndDate(), "Период:"));
                    main_prescription_content.addView(textView);

                    textView = new AppCompatTextView(mContext);
                    textView.setTextAppearance(mContext, R.style.ServiceLabel);
                    textView.setLayoutParams(lp);
                    textView.setText(setPartBold(pres.getDiet(), "Диета:"));
                    main_prescription_content.addView(textView);
                } else {
                    // An unknown prescription type hides the block completely, so a recycled row
                    // shows nothing stale for it.
                    viewHolder.prescription_content.setVisibility(View.GONE);
                }

                break;
            case 2:
                // Lab services show the common content block and fill a results table inside
                // main_content.
                viewHolder.prescription_content.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.text_analys.setText(item.getService().getName());
                TableLayout main_content = (TableLayout) viewHolder.main_content.findViewById(R.id.result_table);
                // The first time a table is bound, its child count is stored in its tag. These are
                // the rows that come from the layout, such as a header.
                if (main_content.getTag() == null) {
                    main_content.setTag(main_content.getChildCount());
                }
                // Removes only rows added by earlier binds. For example, with 1 layout row and 3
                // results from a previous item, the count is 4, so 3 rows are removed starting at
                // index 1.
                int static_rows = (Integer) main_content.getTag();
                main_content.removeViews(static_rows, main_content.getChildCount() - static_rows);

                // A null results list leaves only the layout rows.
                if (item.getService().getResults() != null) {
                    for (EMKResult result : item.getService().getResults()) {
                        TableRow row = new TableRow(mContext);
                        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
                        // The name column wraps its text with weight 0.1, while unit, value and
                        // both ranges share a fixed width of 60dp converted to pixels.
                        TableRow.LayoutParams lp_small = new TableRow.LayoutParams(DPConversion(60), TableRow.LayoutParams.MATCH_PARENT);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        lp.weight = 0.1f;
                        AppCompatTextView textView;

                        textView = new AppCompatTextView(mContext);
                        textView.setText(result.getName());
                        // Only the name cell gets left padding; the other cells are centered and
                        // padded only at top and bottom.
                        textView.setPadding((int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp),
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0,
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                        textView.setTextAppearance(mContext, R.style.ServiceLabel);
                        setBG(textView, R.drawable.cell_shape_clear);
                        textView.setLayoutParams(lp);
                        row.addView(textView);

                        textView = new AppCompatTextView(mContext);
                        textView.setText(result.getUnit());
                        textView.setPadding(0,
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0,
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                        textView.setTextAppearance(mContext, R.style.ServiceLabel);
                        setBG(textView, R.drawable.cell_shape_clear);
                        textView.setGravity(Gravity.CENTER);
                        textView.setLayoutParams(lp_small);
                        row.addView(textView);

                        textView = new AppCompatTextView(mContext);
                        textView.setText(result.getValue());
                        textView.setPadding(0,
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0,
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                        textView.setTextAppearance(mContext, R.style.ServiceLabel);
                        setBG(textView, R.drawable.cell_shape_clear);
                        textView.setLayoutParams(lp_small);
                        textView.setGravity(Gravity.CENTER);
                        row.addView(textView);

                        // The normal range stays " - " unless both bounds are non-null and at
                        // least one is non-empty. For example, lower "3.5" and upper "" give "3.5
                        // - ".
                        String text_range = " - ";
                        if (result.getUpper() != null && result.getLower() != null &&
                                (!result.getUpper().equals("") || !result.getLower().equals("")))
                            text_range = result.getLower() + " - " + result.getUpper();

                        textView = new AppCompatTextView(mContext);
                        textView.setText(text_range);
                        textView.setPadding(0,
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0,
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                        textView.setTextAppearance(mContext, R.style.ServiceLabel);
                        textView.setGravity(Gravity.CENTER);
                        setBG(textView, R.drawable.cell_shape_clear);
                        textView.setLayoutParams(lp_small);
                        row.addView(textView);

                        // The critical range uses the same rule as the normal range, applied to
                        // the critical bounds.
                        text_range = " - ";
                        if (result.getUpperCrit() != null && result.getLowerCrit() != null &&
                                (!result.getUpperCrit().equals("") || !result.getLowerCrit().equals("")))
                            text_range = result.getLowerCrit() + " - " + result.getUpperCrit();

                        textView = new AppCompatTextView(mContext);
                        textView.setText(text_range);
                        textView.setPadding(0,
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0,
                                (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                        textView.setTextAppearance(mContext, R.style.ServiceLabel);
                        // The last cell uses a different background from the other cells in the
                        // row.
                        setBG(textView, R.drawable.cell_shape_right_clear);
                        textView.setLayoutParams(lp_small);
                        textView.setGravity(Gravity.CENTER);
                        row.addView(textView);

                        main_content.addView(row);
                    }
                }
                break;
            case 3:
                // Recepts fill five labeled fields in recept_content; the block itself stays
                // collapsed until clicked.
                viewHolder.prescription_content.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.text_analys.setText(item.getRecept().getName());
                TextView recept_date = (TextView) viewHolder.recept_content.findViewById(R.id.recept_date);
                TextView recept_series = (TextView) viewHolder.recept_content.findViewById(R.id.recept_series);
                TextView recept_number = (TextView) viewHolder.recept_content.findViewById(R.id.recept_number);
                TextView recept_count = (TextView) viewHolder.recept_content.findViewById(R.id.recept_count);
                TextView recept_info = (TextView) viewHolder.recept_content.findViewById(R.id.recept_info);

                recept_date.setText(setPartBold(item.getRecept().getDate(), "Дата:"));
                recept_series.setText(setPartBold(item.getRecept().getSeries(), "Серия:"));
                recept_number.setText(setPartBold(item.getRecept().getNumber(), "Номер:"));
                recept_count.setText(setPartBold(item.getRecept().getCount(), "Количество:"));
                recept_info.setText(setPartBold(item.getRecept().getSigna(), "Дозировка:"));
                break;
            case 4:
                // Common services show only the date and the place, with the service name as the
                // heading.
                viewHolder.prescription_content.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.text_analys.setText(item.getService().getName());
                TextView date_service = (TextView) viewHolder.service_content.findViewById(R.id.date_service);
                TextView place_service = (TextView) viewHolder.service_content.findViewById(R.id.place_service);
                date_service.setText(setPartBold(item.getService().getDate(), "Дата:"));
                place_service.setText(setPartBold(item.getService().getLpu(), "Место:"));
                break;
        }

    }

    /**
     * Uses one layout for every row; itemType is ignored because binding switches on Item.type
     * instead.
     */
    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emr_record_info_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Resolves the drawable through ContextCompat with the adapter's context, for both backgrounds
     * and arrow icons.
     */
    private void setBG(View view, int drawable_resource) {
        view.setBackground(ContextCompat.getDrawable(mContext, drawable_resource));
    }

    /**
     * Converts dp to pixels and rounds. For example, 60dp at a density of 2.0 gives 120 px.
     */
    public int DPConversion(int dp) {
        Resources r = mContext.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                r.getDisplayMetrics()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        onBindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        mCurrentItem = (Item) v.getTag();
        Log.v(TAG, "mCurrentItem = " + mCurrentItem);
        // id of the expandable block that belongs to the item type
        int view_id = 0;
        if (mCurrentItem.getType() == 2)
            view_id = R.id.main_content;
        else if (mCurrentItem.getType() == 4)
            view_id = R.id.service_content;
        else if (mCurrentItem.getType() == 3)
            view_id = R.id.recept_content;
        else if (mCurrentItem.getType() == 1)
            view_id = R.id.main_prescription_content;
        LinearLayout ll_parent = null;
        RelativeLayout rl_parent = null;
        // Every clickable view except title_view sits in a RelativeLayout inside the LinearLayout
        // that holds the blocks. The casts throw ClassCastException if the layout nests them
        // differently.
        if (v.getId() != R.id.title_view) {
            ll_parent = (LinearLayout) v.getParent().getParent();
            rl_parent = (RelativeLayout) v.getParent();
        }

        switch (v.getId()) {
            case R.id.image_more:
                // Toggles the block: when GONE, it is shown and the arrow turns up; otherwise it
                // is hidden and the arrow turns down.
                if (ll_parent.findViewById(view_id).getVisibility() == View.GONE) {
                    setBG((ImageView) v, R.drawable.ic_arrow_up);
                    ll_parent.findViewById(view_id).setVisibility(View.VISIBLE);
                } else {
                    setBG((ImageView) v, R.drawable.ic_arrow_down);
                    ll_parent.findViewById(view_id).setVisibility(View.GONE);
                }
                break;
            case R.id.prescription_analys:
                // Clicking the prescription text changes the arrow next to it, found in the same
                // RelativeLayout, so the arrow always matches the block's state.
                if (ll_parent.findViewById(view_id).getVisibility() == View.GONE) {
                    setBG((ImageView) rl_parent.findViewById(R.id.prescription_more), R.drawable.ic_arrow_up);
                    ll_parent.findViewById(view_id).setVisibility(View.VISIBLE);
                } else {
                    setBG((ImageView) rl_parent.findViewById(R.id.prescription_more), R.drawable.ic_arrow_down);
                    ll_parent.findViewById(view_id).setVisibility(View.GONE);
                }
                break;
            case R.id.prescription_more:
                if (ll_parent.findViewById(view_id).getVisibility() == View.GONE) {
                    setBG((ImageView) v, R.drawable.ic_arrow_up);
                    ll_parent.findViewById(view_id).setVisibility(View.VISIBLE);
                } else {
                    setBG((ImageView) v, R.drawable.ic_arrow_down);
                    ll_parent.findViewById(view_id).setVisibility(View.GONE);
                }
                break;
            case R.id.text_analys:
                // Clicking the service text updates the sibling image_more arrow so it matches the
                // toggled block.
                if (ll_parent.findViewById(view_id).getVisibility() == View.GONE) {
                    setBG((ImageView) rl_parent.findViewById(R.id.image_more), R.drawable.ic_arrow_up);
                    ll_parent.findViewById(view_id).setVisibility(View.VISIBLE);
                } else {
                    setBG((ImageView) rl_parent.findViewById(R.id.image_more), R.drawable.ic_arrow_down);
                    ll_parent.findViewById(view_id).setVisibility(View.GONE);
                }
                break;
            case R.id.title_view:
                // title_view is searched from its own parent, and its arrow is found inside
                // title_view itself.
                LinearLayout ll_title_parent = (LinearLayout) v.getParent();
                if (ll_title_parent.findViewById(view_id).getVisibility() == View.GONE) {
                    setBG((ImageView) v.findViewById(R.id.image_more), R.drawable.ic_arrow_up);
                    ll_title_parent.findViewById(view_id).setVisibility(View.VISIBLE);
                } else {
                    setBG((ImageView) v.findViewById(R.id.image_more), R.drawable.ic_arrow_down);
                    ll_title_parent.findViewById(view_id).setVisibility(View.GONE);
                }
                break;
        }
    }

    @SuppressWarnings("unused")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Rebuilds mData for one record and type. A null record or null list leaves the adapter empty.
     * Type 1 reads prescriptions, type 3 reads recepts, and any other value filters services.
     */
    public void setData(EMKRecord emkRecord, int type) {
        mData.clear();
        if (type == 1) // PRESCRIPTIONS
        {
            if (emkRecord != null && emkRecord.getPrescription() != null)
                for (EMKPrescription pres : emkRecord.getPrescription()) {
                    mData.add(new Item(null, pres, null, type));
                }
            // group prescriptions by type so that each type gets one title
            Collections.sort(mData, new Comparator<Item>() {

                @Override
                public int compare(Item o1, Item o2) {
                    return o1.getPrescription().getTypeID().compareTo(o2.getPrescription().getTypeID());
                }
            });

            // "0" means no group seen yet. For example, sorted TypeIDs 1,1,2,5 give showTitle
            // 1,0,1,1. An item whose own TypeID is "0" leaves the marker at "0", so the next item
            // also shows a title.
            String last_type = "0";
            for (Item it : mData) {
                if (last_type.equals("0") || !it.getPrescription().getTypeID().equals(last_type)) {
                    last_type = it.getPrescription().getTypeID();
                    it.setShowTitle(1);
                } else
                    it.setShowTitle(0);
            }
        } else if (type == 3) // RECEPTS
        {
            if (emkRecord != null && emkRecord.getRecepts() != null)
            for (EMRRecept rec : emkRecord.getRecepts())
                mData.add(new Item(null, null, rec, type));
        } else { // SERVICES
            if (emkRecord != null && emkRecord.getServices() != null)
                for (EMKService ser : emkRecord.getServices()) {
                    // Type 2 keeps only services with TypeID "EvnUslugaPar" and type 4 only
                    // "EvnUslugaCommon". Any other type adds nothing, and a null service TypeID
                    // throws NullPointerException.
                    if (type == 2 && ser.getTypeID().equals("EvnUslugaPar")) {
                        mData.add(new Item(ser, null, null, type));
                    } else if (type == 4 && ser.getTypeID().equals("EvnUslugaCommon")) {
                        mData.add(new Item(ser, null, null, type));
                    }
                }
        }
    }

    /**
     * Builds "part text" and makes only the label bold. For example, part "Дата:" and text "X"
     * give "Дата: X" with the first 5 characters bold. A null text becomes the word "null" through
     * string concatenation.
     */
    public SpannableStringBuilder setPartBold(String text, String part) {
        SpannableStringBuilder str = new SpannableStringBuilder(part + " " + text);
        // INCLUSIVE_INCLUSIVE lets text inserted at the label's edges become bold too.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, part.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return str;
    }
}
