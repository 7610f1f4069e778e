/*
 * Shows a list of recipes in a RecyclerView as collapsible cards, one per recipe, followed by a
 * single bottom row carrying the archive label. setRecipes wraps each Recipe in a
 * RecipeType.RecipeCommonItem, appends a RecipeType.RecipeBottomItem and refreshes the whole list.
 * getItemViewType returns each item's getType, and onCreateViewHolder and onBindViewHolder map
 * that code to a layout and holder: type 0 is cast to RecipeCommonItem, and type 1 is shown as the
 * bottom row. The expanded flag lives on the item, not the holder, so a reused holder takes the
 * open or closed state of the item it is bound to. A tap on the card flips that flag.
 */
package com.zaltalor.kvrachu.ui.adapter.events.recipes;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Recipe;
import com.zaltalor.kvrachu.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RecipesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Rows in display order, filled only by setRecipes; every position passed to the callbacks
     * indexes into this list.
     */
    private List<IRecipeItem> data;

    public RecipesAdapter(Context mContext) {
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
                view = LayoutInflater.from(mContext).inflate(R.layout.item_recipe_common, parent, false);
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
        // The holder was created from this same item's type through getItemViewType, so the casts
        // below match as long as an item's getType does not change.
        IRecipeItem item = data.get(position);
        switch (item.getType()) {
            case 0: // common item
                CommonItemViewHolder viewHolder = (CommonItemViewHolder) holder;
                RecipeType.RecipeCommonItem commonItem = (RecipeType.RecipeCommonItem) item;
                createCommonItem(viewHolder, commonItem);
                break;

            case 1: // bottom item
                BottomItemViewHolder bottomItemViewHolder = (BottomItemViewHolder) holder;
                // The text is read from the resource again rather than from the bottom item, which
                // was built with the same string.
                bottomItemViewHolder.mTitle.setText(mContext.getResources().getString(R.string.item_archive));
                break;
        }
    }

    private void createCommonItem(CommonItemViewHolder viewHolder, RecipeType.RecipeCommonItem commonItem) {
        Recipe recipe = commonItem.getRecipe();
        LinearLayout layout = viewHolder.mDescription;
        // Visibility is set on every bind because holders are reused; without it a recycled card
        // could stay open for a collapsed item.
        layout.setVisibility(commonItem.isExpanded() ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind so that it captures the item now bound, not one
        // this holder showed earlier.
        viewHolder.mRoot.setOnClickListener(v -> rotateArrowAnimation(viewHolder, commonItem));

        viewHolder.mRecipeName.setText(recipe.getDrugName());  // Наименование
        Resources resources = mContext.getResources();
        // Each recipe string resource is used as a format, with the matching recipe field as its
        // argument.
        viewHolder.mRecipeSeries.setText(String.format(resources.getString(R.string.recipe_series), recipe.getEvnReceptSer()));
        viewHolder.mRecipeNumber.setText(String.format(resources.getString(R.string.recipe_number), recipe.getEvnReceptNum()));
        viewHolder.mRecipeDate.setText(String.format(resources.getString(R.string.recipe_date), recipe.getEvnReceptSetDate()));
        viewHolder.mRecipeDosage.setText(String.format(resources.getString(R.string.recipe_dosage), recipe.getEvnReceptSigna()));
        viewHolder.mRecipeQuantity.setText(String.format(resources.getString(R.string.recipe_qoantity), recipe.getEvnReceptKolvo()));
    }

    /**
     * Branches on the item's current flag: an open card hides its details and plays the arrow
     * animation with the arguments reversed, and a closed card does the opposite. The flag is
     * flipped last, so the next tap takes the other branch.
     */
    private void rotateArrowAnimation(CommonItemViewHolder viewHolder, RecipeType.RecipeCommonItem commonItem) {
        if (commonItem.isExpanded()) {
            viewHolder.mDescription.setVisibility(View.GONE);
            viewHolder.mArrowDescription.startAnimation(UIUtils.createRotateAnimation(180, 0));
            commonItem.setExpanded(false);
        } else {
            viewHolder.mDescription.setVisibility(View.VISIBLE);
            viewHolder.mArrowDescription.startAnimation(UIUtils.createRotateAnimation(0, 180));
            commonItem.setExpanded(true);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own code, which onCreateViewHolder turns into a layout.
        return data.get(position).getType();
    }

    /**
     * Replaces all rows. Null or empty input leaves zero rows and no bottom row. Otherwise, three
     * recipes give four rows: positions 0 to 2 are cards and position 3 is the bottom row.
     * notifyDataSetChanged runs in both cases, so a cleared list also redraws.
     */
    public void setRecipes(List<Recipe> recipeList) {
        data.clear();
        if (recipeList != null && !recipeList.isEmpty()) {
            List<RecipeType.RecipeCommonItem> list = new ArrayList<>();
            for (Recipe recipe : recipeList) {
                list.add(new RecipeType.RecipeCommonItem(recipe));
            }
            data.addAll(list);
            // The bottom row is added only when at least one recipe exists, and it always comes
            // last.
            data.add(new RecipeType.RecipeBottomItem(mContext.getString(R.string.item_archive)));
        }
        notifyDataSetChanged();
    }


    // ---------- VIEW HOLDERS ----------

    public class CommonItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views looked up once for each inflated item_recipe_common: mRoot takes taps,
         * mDescription is the block shown or hidden, and mArrowDescription is the animated arrow.
         */
        public RelativeLayout mRoot;
        public ImageView mArrowDescription;
        public LinearLayout mDescription;
        public TextView mRecipeName;
        public TextView mRecipeSeries;
        public TextView mRecipeNumber;
        public TextView mRecipeDate;
        public TextView mRecipeDosage;
        public TextView mRecipeQuantity;

        public CommonItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.rl_recipe_root);
            mArrowDescription = itemView.findViewById(R.id.iv_description_arrow);
            mDescription = itemView.findViewById(R.id.ll_description);
            mRecipeName = itemView.findViewById(R.id.tv_recipe_name);
            mRecipeSeries = itemView.findViewById(R.id.tv_recipe_series);
            mRecipeNumber = itemView.findViewById(R.id.tv_recipe_number);
            mRecipeDate = itemView.findViewById(R.id.tv_recipe_date);
            mRecipeDosage = itemView.findViewById(R.id.tv_recipe_dosage);
            mRecipeQuantity = itemView.findViewById(R.id.tv_recipe_quantity);
        }
    }

    public class BottomItemViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle;

        public BottomItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root view of item_bottom is itself cast to TextView, so that layout must have a
            // TextView as its root.
            mTitle = (TextView) itemView;
        }
    }
}
