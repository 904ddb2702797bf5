package eu.pelmeria.android.geodropbox_android_lib.models;

import java.io.Serializable;

/**
 * Rappresenta un file in geodropbox di qualsiasi formato dal modello dati su Android.
 */
@SuppressWarnings("unused")
public class FileGeoDropbox implements Serializable {
    /** data creazione del file sul server in forma "2021-12-01T11:25:33.467615" */
    public String dateCreated;
    /** data ultima  modifica del file sul server */
    public String dateModified;
    /**
     * Typed as Object, so no shape is fixed. The object is Serializable, so a non-serializable
     * value stored here makes Java serialization of the whole file fail.
     */
    public Object permission;
    /** es: "" **/
    public String filterId;
    /** path compresa directory, es: sistema/progetto**/
    public String path;
    /** es: null **/
    public String filterPath;
    /**
     * isFile: <code>true</code> per i file; ad ogni azione il server ritorna anche ogni file, <code>hasChild=false</code>
     * hasChild: <code>true</code> per le sole cartelle; il server ritorna lo stesso oggetto con isFile=false
     */
    public Boolean hasChild, isFile;
    /**
     * dimensione di un file in byte; 0 per le cartelle
     */
    public Long size;
    /** linux UNIXTIME modifica: Es: 1638357933 */
    public String uploadFiles, renameFiles;
    /** es: false */
    public Object data;
    /** es: leica **/
    public String name, newName, previousName;
    /** es: "Living2/leica" **/
    public String targetPath;
    /**
     * Object as well. Check the runtime type before casting.
     */
    public Object targetData;
    /**
     * es: ""
     * sulle subfolder viene valorizzato ma i file no */
    public String parentId;
    /**
     * es: false
     * sulle subfolder viene valorizzato ma i file no */
    public Boolean caseSensitive;
    /** es: false */
    public Boolean showHiddenItems;
    /** es: "details" **/
    public String action;
    /**
     * No example given; may be null when the server omits it.
     */
    public String searchString;
    /** uguale a {@link #name} **/
    public String names;
    /**
     * Object because the server's type is not fixed here. Compare with equals, not by casting to a
     * number.
     */
    public Object id;
    /** es: leica . len(type)==0 per le cartelle **/
    public String type;
}
