/*
 * Serializable holder of two public, mutable double coordinates, with no check on their range.
 */
package eu.pelmeria.android.egeocompassgs;

import java.io.Serializable;

// Latitude and longitude of a measurement, latitude first
public class LatLon implements Serializable {

    public double lat;
    public double lon;

    public LatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
