/*
 * Holds one saved project mapped by Gson from the server's JSON, with each field tied to its key
 * by SerializedName and marked Expose for Gson builders that keep only exposed fields.
 * GeoDropboxLib matches on nomeProgetto when looking up a project by name.
 */
package eu.pelmeria.android.geodropbox_android_lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fotografa solo il dettaglio del nome progetto.<br>
 * Es. JSON <code>{"id":29,"nomeProgetto":"pippo";codice":"","azienda":"","nomeCommittente":"","cognomeCommittente":"","indirizzoCommittente":"","isArchiviato":false,"isUserOwner":true,"dataProgetto":"0001-01-01T00:00:00","motivoIndagine":"","via":"","citta":"","latitudine":0.0,"longitudine":0.0,"isPreferito":false,"fotoProgetto":"","descrizione":"","note":""}</code>
 **/
public class ProgettoGeoDropbox {

	/**
	 * es: 29
	 */
	@SerializedName("id")
	@Expose
	public Long id;
	/**
	 * es: "pippo"
	 */
	@SerializedName("nomeProgetto")
	@Expose
	public String nomeProgetto;
	@SerializedName("codice")
	@Expose
	public String codice;
	@SerializedName("azienda")
	@Expose
	public String azienda;
	@SerializedName("nomeCommittente")
	@Expose
	public String nomeCommittente;
	@SerializedName("cognomeCommittente")
	@Expose
	public String cognomeCommittente;
	@SerializedName("indirizzoCommittente")
	@Expose
	public String indirizzoCommittente;
	@SerializedName("isArchiviato")
	@Expose
	public Boolean isArchiviato;
	@SerializedName("isUserOwner")
	@Expose
	public Boolean isUserOwner;
	/**
	 * Kept as the raw string, e.g. "0001-01-01T00:00:00"; nothing here parses it.
	 */
	@SerializedName("dataProgetto")
	@Expose
	public String dataProgetto;
	@SerializedName("motivoIndagine")
	@Expose
	public String motivoIndagine;
	@SerializedName("via")
	@Expose
	public String via;
	@SerializedName("citta")
	@Expose
	public String citta;
	/**
	 * Boxed Double, so a missing coordinate stays null rather than 0.0.
	 */
	@SerializedName("latitudine")
	@Expose
	public Double latitudine;
	@SerializedName("longitudine")
	@Expose
	public Double longitudine;
	@SerializedName("isPreferito")
	@Expose
	public Boolean isPreferito;
	/**
	 * Declared Object, so Gson fills it with whatever JSON type arrives, such as a String for the
	 * empty value in the example.
	 */
	@SerializedName("fotoProgetto")
	@Expose
	public Object fotoProgetto;
	@SerializedName("descrizione")
	@Expose
	public String descrizione;
	@SerializedName("note")
	@Expose
	public String note;
	@SerializedName("tipoPermesso")
	@Expose
	public Long tipoPermesso;

	@Override
	public String toString() {
		// Returns null when the JSON had no nomeProgetto.
		return nomeProgetto;
	}
}
