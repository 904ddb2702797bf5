// Plain stand-in for Google Play services maps (a map renderer and service that cannot run
// here): only what MapOfData calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /** The deepest zoom level; bounds of no extent get it. */
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    /**
     * Moves to the centre of the bounds, at the deepest whole zoom level at which they still fit:
     * level 0 shows 360 degrees of longitude and 180 of latitude, and each level halves them. The
     * padding is ignored.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        // Google's factory fits the bounds to the map view's size in pixels on a Mercator map;
        // here only degrees count.
        double zoom = Math.min(log2(360 / (ne.longitude - sw.longitude)), log2(180 / (ne.latitude - sw.latitude)));
        return new CameraUpdate(centre, (float) Math.min(MAX_ZOOM, Math.floor(zoom)));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
