/*
 * One located hospital handed to the map clustering library, which reads its position, title and
 * snippet through ClusterItem, while the id, institution name and full address are kept for the
 * app's own use. All fields are final and set only by the constructor, so an item does not change
 * after it is built.
 */
package com.zaltalor.kvrachu.util.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One hospital on the clustered map: its position, name and addresses.
 */
public class MapItem implements ClusterItem {

    private final Long id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final String lpuName;
    private final String fullAddress;

    public MapItem(Long id, LatLng position, String title, String snippet, String lpuName, String fullAddress) {
        this.id = id;
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.lpuName = lpuName;
        this.fullAddress = fullAddress;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public Long getId() {
        return id;
    }

    public String getLpuName() {
        return lpuName;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
