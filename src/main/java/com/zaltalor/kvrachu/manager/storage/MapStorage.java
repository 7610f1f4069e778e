/*
 * Caches map coordinates keyed by address string, plus one selected sub-unit. The map starts as an
 * empty HashMap, so it can be read before any setter runs, while the sub-unit starts as null.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.google.android.gms.maps.model.LatLng;
import com.zaltalor.kvrachu.model.SubUnit;

import java.util.HashMap;
import java.util.Map;

public class MapStorage {
    private Map<String, LatLng> mapAddressLatLng = new HashMap<>();
    private SubUnit subUnit;

    public Map<String, LatLng> getMapAddressLatLng() {
        return mapAddressLatLng;
    }

    public SubUnit getSubUnit() {
        return subUnit;
    }

    public void setMapAddressLatLng(Map<String, LatLng> mapAddressLatLng) {
        this.mapAddressLatLng = mapAddressLatLng;
    }

    public void setSubUnit(SubUnit subUnit) {
        this.subUnit = subUnit;
    }
}
