/*
 * Holds the list of SearchLpuRegion results in memory; it reads as null until setSearchLpuRegion
 * stores a list.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.server.api.SearchLpuRegion;

import java.util.List;

public class SearchLpuRegionStorage {

    private List<SearchLpuRegion> items;

    public List<SearchLpuRegion> getSearchLpuRegion() {
        return items;
    }

    public void setSearchLpuRegion(List<SearchLpuRegion> items) {
        this.items = items;
    }
}
