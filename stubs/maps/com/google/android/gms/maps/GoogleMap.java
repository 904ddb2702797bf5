// Plain stand-in for Google Play services maps (a map renderer and service that cannot run
// here): only what MapOfData calls.
// It keeps the map type, the ground overlays and the camera it is told.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera moves here apply at once, while the real map animates over time and reports intermediate
 * positions meanwhile.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_SATELLITE = 2;

    private final UiSettings uiSettings = new UiSettings();
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    private int mapType = 1;
    private CameraPosition cameraPosition = new CameraPosition(null, 2f);

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        groundOverlays.add(options);
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
