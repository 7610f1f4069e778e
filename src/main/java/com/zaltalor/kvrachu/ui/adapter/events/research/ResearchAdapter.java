/*
 * Shows research results in a RecyclerView as collapsible cards, each with a header and a table of
 * measured values built at bind time. setData wraps each Research in a
 * ResearchType.ResearchCommonItem and refreshes the list. getItemViewType returns each item's
 * getType, which onCreateViewHolder and onBindViewHolder map to a layout and holder. Binding fills
 * the header; createTable then drops the rows added by an earlier bind and appends one TableRow
 * per EMKResult, keeping the rows the layout itself declares. The expanded flag lives on the item,
 * so a reused holder opens or closes to match the item it is bound to, and a tap on the card flips
 * it.
 */
package com.zaltalor.kvrachu.ui.adapter.events.research;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.EMKResult;
import com.zaltalor.kvrachu.model.Research;
import com.zaltalor.kvrachu.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResearchAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Rows in display order, replaced only by setData; positions in every callback index into this
     * list.
     */
    private List<IResearchItem> data;

    public ResearchAdapter(Context mContext) {
        this.mContext = mContext;
        data = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than 0 or 1 yields null, so item getType values must stay within
        // these two codes.
        View view;

        switch (viewType) {

            case 0: // common item
                view = LayoutInflater.from(mContext).inflate(R.layout.item_research_common, parent, false);
                return new CommonItemViewHolder(view);

            case 1: // bottom item
                view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom, parent, false);
                return new BottomItemViewHolder(view);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder was created from this item's type through getItemViewType, so each cast
        // matches the branch taken.
        IResearchItem item = data.get(position);

        switch (item.getType()) {

            case 0: // common item
                createCommonItem((CommonItemViewHolder) holder, (ResearchType.ResearchCommonItem) item);
                break;

            case 1: // bottom item
                ((BottomItemViewHolder) holder).mTitle.setText(mContext.getResources().getString(R.string.item_archive));
                break;
        }
    }

    private void createCommonItem(CommonItemViewHolder holder, ResearchType.ResearchCommonItem commonItem) {
        Research research = commonItem.getResearch();

        // Раскрыть или свернуть блок описания
        holder.mDescription.setVisibility(commonItem.isExpanded() ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind so that it captures the item now bound, not one
        // this holder showed earlier.
        holder.mRoot.setOnClickListener(v -> rotateArrowAnimation(holder, commonItem));

        holder.mResearchName.setText(research.getUslugaComplexName());  // Наименование
        // The section format takes the section name as its argument.
        holder.mSectionName.setText(String.format(mContext.getString(R.string.service_section_place), research.getLpuSectionName()));

        Resources resources = mContext.getResources();
        // Cleared first so a recycled holder does not keep an earlier item's date when this
        // research has no date object or getDate returns null.
        holder.mResearchDate.setText("");
        if (research.getEvnUslugaSetDate() != null) {
            // Gives a two-digit day and month and a four-digit year, separated by dots, using the
            // device locale.
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            String dateFormatted;
            Date date = research.getEvnUslugaSetDate().getDate();
            if (date != null) {
                dateFormatted = formatter.format(date);
                holder.mResearchDate.setText(String.format(resources.getString(R.string.research_date), dateFormatted));
            }
        }

        // The table is rebuilt on every bind, even while the details block is hidden.
        createTable(holder, commonItem);
    }

    /**
     * Clears the table back to its layout rows, then adds one row for each EMKResult with five
     * cells: name, unit, value, reference range and critical range.
     */
    private void createTable(CommonItemViewHolder holder, ResearchType.ResearchCommonItem commonItem) {
        // mTableStaticRows is the child count right after inflation. For example, with one header
        // row and four rows left from a previous bind, getChildCount is 5 and removeViews(1, 4)
        // leaves only the header. Without this step, rows would pile up each time a recycled
        // holder is rebound.
        holder.mTable.removeViews(holder.mTableStaticRows, holder.mTable.getChildCount() - holder.mTableStaticRows);
        // A null research or a null result list leaves only the static rows.
        if (commonItem.getResearch() != null && commonItem.getResearch().getEmkResults() != null) {
            for (EMKResult emkResult : commonItem.getResearch().getEmkResults()) {
                TableRow tableRow = new TableRow(mContext);

                // parNorm lets the name column wrap and take the spare width, since it is the only
                // cell with a weight; parNorm2 fixes each of the other four cells at 60 dp.
                TableRow.LayoutParams parNorm = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The 60 dp width is converted to pixels for the current display, for example 120
                // px at density 2.0.
                TableRow.LayoutParams parNorm2 = new TableRow.LayoutParams(DPConversion(60), ViewGroup.LayoutParams.MATCH_PARENT);
                parNorm.gravity = Gravity.CENTER_VERTICAL;
                parNorm.weight = 0.1f;


                // наименование показателя
                AppCompatTextView tvName = new AppCompatTextView(mContext);
                tvName.setText(emkResult.getName());
                // The name cell uses the keyline dimension as left, top and bottom padding; the
                // other cells pad only top and bottom.
                tvName.setPadding((int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                tvName.setTextAppearance(mContext, R.style.ServiceLabel);
                setBG(tvName, R.drawable.cell_shape_clear);
                tvName.setLayoutParams(parNorm);
                tableRow.addView(tvName);

                // единица изм
                AppCompatTextView tvUnit = new AppCompatTextView(mContext);
                // A null or empty unit shows a spaced dash, so the cell is never blank.
                String unitForShow = (emkResult.getUnit() != null && !emkResult.getUnit().equals("")) ? emkResult.getUnit() : " - ";
                tvUnit.setText(unitForShow);
                tvUnit.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                tvUnit.setTextAppearance(mContext, R.style.ServiceLabel);
                setBG(tvUnit, R.drawable.cell_shape_clear);
                tvUnit.setGravity(Gravity.CENTER);
                tvUnit.setLayoutParams(parNorm2);
                tableRow.addView(tvUnit);

                // значение и хар-ка
                AppCompatTextView tvValue = new AppCompatTextView(mContext);
                // With a non-empty icon, the cell shows the value, a space and the icon, all
                // tinted with R.color.letter across the whole text. For example, value 5.2 and
                // icon X give "5.2 X" in that colour. Without an icon, the plain value is set in
                // the default text colour.
                if (!TextUtils.isEmpty(emkResult.getIcon())) {
                    String text = emkResult.getValue() + " " + emkResult.getIcon();
                    Spannable spannable = new SpannableStringBuilder(text);
                    spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.letter)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvValue.setText(spannable, TextView.BufferType.SPANNABLE);
                } else {
                    tvValue.setText(emkResult.getValue());
                }

                tvValue.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                tvValue.setTextAppearance(mContext, R.style.ServiceLabel);
                setBG(tvValue, R.drawable.cell_shape_clear);
                tvValue.setLayoutParams(parNorm2);
                tvValue.setGravity(Gravity.CENTER);
                tableRow.addView(tvValue);

                // референс
                String reff = (emkResult.getUpper() != null && emkResult.getLower() != null &&
                        (!emkResult.getUpper().equals("") || !emkResult.getLower().equals(""))) ?
                        (emkResult.getLower() + " - " + emkResult.getUpper()) :
                        " - ";
                // The reference range above reads "lower - upper" only when both bounds are
                // non-null and at least one is non-empty. For example, lower 3.5 with an empty
                // upper gives "3.5 - ", while two empty bounds or any null bound give the spaced
                // dash.
                AppCompatTextView tvReff = new AppCompatTextView(mContext);
                tvReff.setText(reff);
                tvReff.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                tvReff.setTextAppearance(mContext, R.style.ServiceLabel);
                tvReff.setGravity(Gravity.CENTER);
                setBG(tvReff, R.drawable.cell_shape_clear);
                tvReff.setLayoutParams(parNorm2);
                tableRow.addView(tvReff);

                // критические значения
                String judReff = (emkResult.getUpperCrit() != null && emkResult.getLowerCrit() != null &&
                        (!emkResult.getUpperCrit().equals("") || !emkResult.getLowerCrit().equals(""))) ?
                        (emkResult.getLowerCrit() + " - " + emkResult.getUpperCrit()) :
                        " - ";
                // The critical range follows the same rule with the critical bounds. This last
                // cell alone uses the cell_shape_right_clear background.
                AppCompatTextView tvValueRef = new AppCompatTextView(mContext);
                tvValueRef.setText(judReff);
                tvValueRef.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp), 0, (int) mContext.getResources().getDimension(R.dimen.keyline_1_minus_11dp));
                tvValueRef.setTextAppearance(mContext, R.style.ServiceLabel);
                setBG(tvValueRef, R.drawable.cell_shape_right_clear);
                tvValueRef.setLayoutParams(parNorm2);
                tvValueRef.setGravity(Gravity.CENTER);
                tableRow.addView(tvValueRef);

                // Rows are appended after the static rows, so results appear below them in list
                // order.
                holder.mTable.addView(tableRow);
            }
        }
    }

    /**
     * Branches on the item's flag: an open card hides its details and plays the arrow animation
     * with the arguments reversed, and a closed card does the opposite. The flag is flipped last,
     * so the next tap takes the other branch.
     */
    private void rotateArrowAnimation(CommonItemViewHolder holder, ResearchType.ResearchCommonItem commonItem) {
        if (commonItem.isExpanded()) {
            holder.mDescription.setVisibility(View.GONE);
            holder.mArrowDescription.startAnimation(UIUtils.createRotateAnimation(180, 0));
            commonItem.setExpanded(false);
        } else {
            holder.mDescription.setVisibility(View.VISIBLE);
            holder.mArrowDescription.startAnimation(UIUtils.createRotateAnimation(0, 180));
            commonItem.setExpanded(true);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    /**
     * Replaces all rows; null or empty input leaves zero rows. No bottom row is appended here, so
     * two researches give exactly two rows, both cards.
     */
    public void setData(List<Research> researchList) {
        data.clear();
        if (researchList != null && !researchList.isEmpty()) {
            List<ResearchType.ResearchCommonItem> list = new ArrayList<>();
            for (Research research : researchList) {
                list.add(new ResearchType.ResearchCommonItem(research));
            }
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public class CommonItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRoot;
        ImageView mArrowDescription;
        LinearLayout mDescription;
        TableLayout mTable;
        TextView mResearchName;
        TextView mSectionName;
        TextView mResearchDate;
        FrameLayout flResearchContent;
        /**
         * The number of rows the inflated layout declares in the table; createTable keeps every
         * child below this index.
         */
        int mTableStaticRows;

        public CommonItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.rl_research_root);
            mArrowDescription = itemView.findViewById(R.id.iv_description_arrow);
            mDescription = itemView.findViewById(R.id.ll_description);
            mTable = itemView.findViewById(R.id.research_table);
            // Read before any bind adds rows, so it counts only the layout's own rows.
            mTableStaticRows = mTable.getChildCount();
            mResearchName = itemView.findViewById(R.id.tv_research_name);
            mSectionName = itemView.findViewById(R.id.tv_research_section_name);
            mResearchDate = itemView.findViewById(R.id.tv_research_date);
            flResearchContent = itemView.findViewById(R.id.fl_research_content);
        }
    }

    public class BottomItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        BottomItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root view of item_bottom is itself cast to TextView, so that layout must have a
            // TextView as its root.
            mTitle = ((TextView) itemView);
        }
    }

    private void setBG(View view, int res) {
        view.setBackground(ContextCompat.getDrawable(mContext, res));
    }

    public int DPConversion(int value) {
        // Converts dp to pixels with the display density and rounds to the nearest whole pixel,
        // for example 60 dp at density 2.75 becomes 165 px.
        return (Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics())));
    }
}
