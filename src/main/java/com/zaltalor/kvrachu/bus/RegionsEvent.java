package com.zaltalor.kvrachu.bus;

import com.zaltalor.kvrachu.model.Region;

import java.util.List;

/**
 * The region list for the region choice, or the error that stopped loading it.
 */
public class RegionsEvent {

    private final List<Region> regions;
    private final Exception error;

    public RegionsEvent(List<Region> regions, Exception error) {
        this.regions = regions;
        this.error = error;
    }

    public Exception getError() {
        return error;
    }

    public List<Region> getRegions() {
        return regions;
    }
}
