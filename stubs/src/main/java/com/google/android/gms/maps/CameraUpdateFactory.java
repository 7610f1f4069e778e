// Stand-in for play-services-maps' CameraUpdateFactory (see GoogleMap): a point and zoom, or bounds,
// whose zoom is the one at which their wider side spans a 256-dp map tile.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(from -> new CameraPosition(latLng, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span <= 0 ? 21f : (float) Math.min(21, Math.max(2, Math.log(360 / span) / Math.log(2)));
        return new CameraUpdate(from -> new CameraPosition(bounds.getCenter(), zoom, from.tilt, from.bearing));
    }
}
