/*
 * Shows research records in a RecyclerView as collapsible cards, binding only the service name,
 * section and date and building no results table. setData wraps each Research in a
 * ResearchType.ResearchCommonItem and refreshes the list. getItemViewType returns each item's
 * getType, which onCreateViewHolder and onBindViewHolder map to a layout and holder. The expanded
 * flag is kept on the item, so a reused holder matches the item it is bound to. A tap on the card
 * flips the flag, shows or hides the details block and animates the arrow.
 */
package com.zaltalor.kvrachu.ui.adapter.events.research;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Research;
import com.zaltalor.kvrachu.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServicesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Rows in display order, replaced only by setData; positions in every callback index into this
     * list.
     */
    private List<IResearchItem> data;

    public ServicesAdapter(Context mContext) {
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
                view = LayoutInflater.from(mContext).inflate(R.layout.item_service_common, parent, false);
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
            // This constructor takes no Locale, so the default locale applies; the pattern gives a
            // two-digit day and month and a four-digit year, separated by dots.
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
            String dateFormatted;
            if (research.getEvnUslugaSetDate().getDate() != null) {
                Date date = research.getEvnUslugaSetDate().getDate();
                dateFormatted = formatter.format(date);
                holder.mResearchDate.setText(String.format(resources.getString(R.string.research_date), dateFormatted));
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
     * Replaces all rows; null or empty input leaves zero rows. No bottom row is appended, so every
     * row is a card, and notifyDataSetChanged redraws even a cleared list.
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

        /**
         * Views looked up once for each inflated item_service_common: mRoot takes taps,
         * mDescription is the block shown or hidden, and mArrowDescription is the animated arrow.
         */
        RelativeLayout mRoot;
        ImageView mArrowDescription;
        LinearLayout mDescription;
        TextView mResearchName;
        TextView mSectionName;
        TextView mResearchDate;
        FrameLayout flResearchContent;

        public CommonItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.rl_research_root);
            mArrowDescription = itemView.findViewById(R.id.iv_description_arrow);
            mDescription = itemView.findViewById(R.id.ll_description);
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
}
