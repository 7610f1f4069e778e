/*
 * Response envelope whose data field holds a list of Recipe entries.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Recipe;

import java.util.List;

public class RecipesResponse extends ResponseBase<List<Recipe>> {
}
