/*
 * Declares the view-type code that RecipesAdapter switches on for each row.
 */
package com.zaltalor.kvrachu.ui.adapter.events.recipes;

interface IRecipeItem {
    int getType();
}
