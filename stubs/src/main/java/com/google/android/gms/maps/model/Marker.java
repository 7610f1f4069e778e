// Stand-in for play-services-maps' Marker (see GoogleMap): a marker added to the map, with its options.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    private final MarkerOptions options;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }
}
