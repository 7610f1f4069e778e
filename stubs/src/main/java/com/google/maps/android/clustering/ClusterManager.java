// Stand-in for android-maps-utils' ClusterManager, whose renderer draws on the real map (see
// GoogleMap). It groups the items that lie within 64 dp of each other at the camera's zoom, puts one
// marker per item or group on the map and regroups when the camera stops; a group's marker tap goes to
// the cluster listener, an item's info-window tap to the item listener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items into zoom-sized grid cells, puts one marker per cell on the map and regroups when
 * the camera stops at a new zoom; taps reach the listeners by marker id.
 */
public class ClusterManager<T extends ClusterItem>
        implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    private static final double GROUP_DP = 64;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<String, List<T>> groups = new HashMap<>();
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemInfoWindowClickListener<T> onItemInfoWindowClickListener;
    private float clusteredZoom = -1;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        onItemInfoWindowClickListener = listener;
    }

    /** Regroups the items at the camera's zoom: a square of GROUP_DP on a 256-dp world tile per group. */
    public void cluster() {
        // Regrouping happens at once on this thread; the library clusters in the background.
        clusteredZoom = map.getCameraPosition().zoom;
        double cell = 360 * GROUP_DP / (256 * Math.pow(2, clusteredZoom));
        Map<String, List<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            String key = Math.floor(item.getPosition().latitude / cell) + ":" + Math.floor(item.getPosition().longitude / cell);
            cells.computeIfAbsent(key, k -> new ArrayList<>()).add(item);
        }
        map.clear();
        groups.clear();
        for (List<T> group : cells.values()) {
            T first = group.get(0);
            // Groups of two or more get one count marker; the library's default renderer shows
            // groups under four as single markers.
            MarkerOptions options = new MarkerOptions().position(center(group))
                    .title(group.size() == 1 ? first.getTitle() : String.valueOf(group.size()))
                    .snippet(group.size() == 1 ? first.getSnippet() : null);
            groups.put(map.addMarker(options).getId(), group);
        }
    }

    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        List<T> group = groups.get(marker.getId());
        if (group != null && group.size() > 1 && onClusterClickListener != null) {
            return onClusterClickListener.onClusterClick(cluster(group));
        }
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        List<T> group = groups.get(marker.getId());
        if (group != null && group.size() == 1 && onItemInfoWindowClickListener != null) {
            onItemInfoWindowClickListener.onClusterItemInfoWindowClick(group.get(0));
        }
    }

    private static <T extends ClusterItem> LatLng center(List<T> group) {
        double lat = 0;
        double lng = 0;
        for (T item : group) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        return new LatLng(lat / group.size(), lng / group.size());
    }

    private Cluster<T> cluster(List<T> group) {
        LatLng position = center(group);
        return new Cluster<T>() {
            @Override
            public LatLng getPosition() {
                return position;
            }

            @Override
            public Collection<T> getItems() {
                return group;
            }

            @Override
            public int getSize() {
                return group.size();
            }
        };
    }
}
