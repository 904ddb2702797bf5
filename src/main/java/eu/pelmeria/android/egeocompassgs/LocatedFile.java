/*
 * A File at the same absolute path as the wrapped file that also carries the location where it was
 * made.
 */
package eu.pelmeria.android.egeocompassgs;

import java.io.File;

public class LocatedFile extends File {

    public LatLon latLon;
    public File file;

    public LocatedFile(LatLon latLon, File file) {
        super(file.getAbsolutePath());
        this.latLon = latLon;
        this.file = file;
    }
}
