/*
 * Row models for a recipe list. Each item reports its view type through getType, COMMON for a
 * recipe and BOTTOM for the closing row, so the adapter can choose a layout for each position. A
 * recipe item also keeps its own open or closed state.
 */
package com.zaltalor.kvrachu.ui.adapter.events.recipes;

import com.zaltalor.kvrachu.model.Recipe;

/**
 * Rows of RecipesAdapter: type 0 is a recipe, type 1 the bottom row.
 */
public class RecipeType {

    public static final int COMMON = 0;
    public static final int BOTTOM = 1;

    /**
     * One recipe; it starts closed.
     */
    public static class RecipeCommonItem implements IRecipeItem {
        private final Recipe recipe;
        private boolean expanded;

        public RecipeCommonItem(Recipe recipe) {
            this.recipe = recipe;
        }

        public Recipe getRecipe() {
            return recipe;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        @Override
        public int getType() {
            return COMMON;
        }
    }

    public static class RecipeBottomItem implements IRecipeItem {
        final String title;

        /**
         * The title is package-visible and is read without a getter.
         */
        public RecipeBottomItem(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return BOTTOM;
        }
    }
}
