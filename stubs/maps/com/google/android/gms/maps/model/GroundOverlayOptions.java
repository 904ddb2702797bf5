// Plain stand-in for Google Play services maps (a map renderer and service that cannot run
// here): only what MapOfData calls.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLng location;
    private float width;
    private float anchorU, anchorV;
    private float bearing;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    /**
     * Keeps any width, even a negative one, which the real options refuse.
     */
    public GroundOverlayOptions position(LatLng location, float width) {
        this.location = location;
        this.width = width;
        return this;
    }

    public GroundOverlayOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = bearing;
        return this;
    }
}
