/*
 * Serializable snapshot of a LocatedFile passed to and from GeoDropboxUploadActivity. Path,
 * location and creation time go in, and the GeoDropbox project, folder and stored file name come
 * back.
 */
package eu.pelmeria.android.egeocompassgs;

import java.io.Serializable;

// Data Transfer Object, Call before - After GeoDropbox Upload Activity:
public class LocatedFileBundle implements Serializable {

    public String geodropbox_project;
    public String geodropbox_folder;
    public String fileName; // File name as stored on GeoDropbox

    public String filePath;
    public long timestamp_millisec;
    public double lat;
    public double lon;

    public LocatedFileBundle(LocatedFile pointFile) {

        LatLon latLon_ = pointFile.latLon;
        timestamp_millisec = System.currentTimeMillis();

        filePath = pointFile.getAbsolutePath();
        lat = latLon_.lat;
        lon = latLon_.lon;
    }
}
