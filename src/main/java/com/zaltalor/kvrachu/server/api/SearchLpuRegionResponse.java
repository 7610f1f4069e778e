/*
 * Binds the generic response wrapper to a list of SearchLpuRegion results.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.server.model.ResponseBase;

import java.util.List;

@SuppressWarnings("unused")
public class SearchLpuRegionResponse extends ResponseBase<List<SearchLpuRegion>>
{
}
