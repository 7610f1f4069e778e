package com.zaltalor.kvrachu.bus;

import com.zaltalor.kvrachu.model.Region;

import java.util.List;

/**
 * Sticky: the region list was loaded (or taken from storage), or loading failed with error.
 * isFirstShow tells whether the region choice is shown for the first time. The last argument is
 * not kept.
 */
public class RegionEventUpdate {

    private final List<Region> regions;
    private final Exception error;
    private final boolean isFirstShow;

    public RegionEventUpdate(List<Region> regions, Exception error, boolean isFirstShow, Object tag) {
        this.regions = regions;
        this.error = error;
        this.isFirstShow = isFirstShow;
    }

    public Exception getError() {
        return error;
    }

    public boolean getIsFirstShow() {
        return isFirstShow;
    }

    public List<Region> getRegions() {
        return regions;
    }
}
