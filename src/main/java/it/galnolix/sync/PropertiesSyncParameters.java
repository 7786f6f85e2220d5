package it.galnolix.sync;

/**
 * Holds SyncParameters values as given. The three new-app-version fields stay null unless an app
 * update is requested; nothing here keeps them consistent with each other.
 */
public class PropertiesSyncParameters implements SyncParameters {

	private String name;

	private Integer newAppVersionCode;

	private String newAppVersionName;

	private String newAppVersionUrl;

	/**
	 * Restituisce il codice versione dell'applicazione se l'applicativo richiede l'aggiornamento all'app mobile,
	 * altrimenti ritorna null.
	 * 
	 * @return Il codice versione.
	 */
	public Integer getNewAppVersionCode() {
		return newAppVersionCode;
	}

	/**
	 * Setta il codice versione dell'applicazione in caso l'applicativo richieda l'aggiornamento all'app mobile.
	 * 
	 * @param appVersionCode Il codice versione.
	 */
	public void setNewAppVersionCode(Integer appVersionCode) {
		this.newAppVersionCode = appVersionCode;
	}

	/**
	 * Restituisce il nome versione dell'applicazione se l'applicativo richiede l'aggiornamento all'app mobile,
	 * altrimenti ritorna null.
	 * 
	 * @return Il nome versione.
	 */
	public String getNewAppVersionName() {
		return newAppVersionName;
	}

	/**
	 * Setta il nome versione dell'applicazione in caso l'applicativo richieda l'aggiornamento all'app mobile.
	 * 
	 * @param appVersionName Il nome versione.
	 */
	public void setNewAppVersionName(String appVersionName) {
		this.newAppVersionName = appVersionName;
	}

	/**
	 * Restituisce l'url del apk per la distribuzione della versione mobile dell'applicazione se l'applicativo richiede
	 * l'aggiornamento all'app mobile, altrimenti ritorna null.
	 * 
	 * @return Lurl.
	 */
	public String getNewAppVersionUrl() {
		return newAppVersionUrl;
	}

	/**
	 * Setta l'url del apk per la distribuzione della versione mobile dell'applicazione in caso l'applicativo richieda
	 * l'aggiornamento all'app mobile.
	 * 
	 * @param appVersionUrl L'url.
	 */
	public void setNewAppVersionUrl(String appVersionUrl) {
		this.newAppVersionUrl = appVersionUrl;
	}

	/**
	 * The user-friendly device name is stored in the field called name and returned unchanged.
	 */
	public void setUserFriendlyDeviceName(String name) {
		this.name = name;
	}

	public String getUserFriendlyDeviceName() {
		return name;
	}

}
