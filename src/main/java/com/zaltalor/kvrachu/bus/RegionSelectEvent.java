package com.zaltalor.kvrachu.bus;

import com.zaltalor.kvrachu.model.Region;

/**
 * Sticky: the region the user chose.
 */
public class RegionSelectEvent {

    private final Region data;

    public RegionSelectEvent(Region data) {
        this.data = data;
    }

    public Region getData() {
        return data;
    }
}
