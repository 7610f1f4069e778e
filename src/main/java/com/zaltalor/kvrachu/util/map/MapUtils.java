/*
 * Puts map addresses on a GoogleMap as markers, builds clustering items from them, and moves the
 * camera over them. Every method skips addresses that are null or have no position, so markers,
 * items and the camera all work on the same set.
 */
package com.zaltalor.kvrachu.util.map;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zaltalor.kvrachu.server.model.MapAddressResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Markers and cluster items for map addresses. Addresses without a position are skipped; marker
 * maps are keyed by the address id as text.
 */
public class MapUtils {

    private static final float CAMERA_ZOOM_SINGLE = 15f;
    private static final int CAMERA_BOUNDS_PADDING = 100;

    public static void addMapMarker(GoogleMap map, MapAddressResponse address, Map<String, MapAddressResponse> markers) {
        // Addresses without a position are skipped, so the marker map only ever holds addresses
        // that are on the map.
        if (map == null || address == null || address.getLatLng() == null) {
            return;
        }
        map.addMarker(createMarker(address));
        // A second address with the same id replaces the first in the map, while both markers stay
        // on the map.
        markers.put(String.valueOf(address.getId()), address);
    }

    /**
     * Returns the addresses that got a marker, or null when there is no map or no addresses.
     */
    public static Map<String, MapAddressResponse> addMapMarkers(GoogleMap map, Collection<MapAddressResponse> addresses) {
        if (map == null || addresses == null) {
            // Null here is distinct from an empty map, which means a map and a collection were
            // given but none of the addresses had a position.
            return null;
        }
        Map<String, MapAddressResponse> markers = new HashMap<>();
        for (MapAddressResponse address : addresses) {
            addMapMarker(map, address, markers);
        }
        return markers;
    }

    public static Collection<MapItem> createMapItems(Collection<MapAddressResponse> addresses) {
        List<MapItem> items = new ArrayList<>();
        if (addresses == null) {
            // Callers always get a list, empty for a null collection.
            return items;
        }
        for (MapAddressResponse address : addresses) {
            if (address != null && address.getLatLng() != null) {
                items.add(new MapItem(address.getId(), address.getLatLng(), address.getName(),
                        address.getAddress(), address.getLpuName(), address.getFullAddress()));
            }
        }
        return items;
    }

    /**
     * Expects a non-null address with a position; callers above check both first.
     */
    public static MarkerOptions createMarker(MapAddressResponse address) {
        return new MarkerOptions()
                .position(address.getLatLng())
                .title(address.getName())
                .snippet(address.getAddress());
    }

    /**
     * Moves the camera so that every located address is visible: one address is centred, several
     * are fitted into view.
     */
    public static void focusMapMarkers(GoogleMap map, Collection<MapAddressResponse> addresses) {
        if (map == null || addresses == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng single = null;
        int count = 0;
        for (MapAddressResponse address : addresses) {
            if (address != null && address.getLatLng() != null) {
                builder.include(address.getLatLng());
                // Holds the last located address, which is the only one when count ends at 1.
                single = address.getLatLng();
                count++;
            }
        }
        // A single point gives zero-size bounds, so it is centred at a fixed street-level zoom
        // instead; with no located address the camera is left as it was.
        if (count == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(single, CAMERA_ZOOM_SINGLE));
        } else if (count > 1) {
            // The 100-pixel padding keeps the outermost markers off the map edges.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), CAMERA_BOUNDS_PADDING));
        }
    }
}
