// Plain stand-in for Google Play services maps (a map renderer and service that cannot run
// here): only what MapOfData calls.
package com.google.android.gms.maps;

/**
 * Unlike the real MapView, a FrameLayout, this is no view.
 */
public class MapView {
}
