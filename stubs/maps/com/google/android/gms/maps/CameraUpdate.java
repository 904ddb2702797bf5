// Plain stand-in for Google Play services maps (a map renderer and service that cannot run
// here): only what MapOfData calls.
// A camera change: a new target, a new zoom, or both.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Google's CameraUpdate has no such method; only the map applies it.
     */
    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(target != null ? target : current.target,
                zoom != null ? zoom : current.zoom);
    }
}
