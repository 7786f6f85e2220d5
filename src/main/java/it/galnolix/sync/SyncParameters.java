package it.galnolix.sync;

/**
 * Values returned to the client during synchronization. The three new-app-version values are null
 * when no mobile app update is required, and supporting them is optional.
 */
public interface SyncParameters {

	/**
	 * Restituisce il codice versione dell'applicazione se l'applicativo richiede l'aggiornamento all'app mobile,
	 * altrimenti ritorna null.
	 * <p>
	 * N.B.: E' una funzionalità opzionale per i mobile-core.
	 * 
	 * @return Il codice versione.
	 */
	public Integer getNewAppVersionCode();

	/**
	 * Setta il codice versione dell'applicazione in caso l'applicativo richieda l'aggiornamento all'app mobile.
	 * <p>
	 * N.B.: E' una funzionalità opzionale per i mobile-core.
	 * 
	 * @param appVersionCode Il codice versione.
	 */
	public void setNewAppVersionCode(Integer appVersionCode);

	/**
	 * Restituisce il nome versione dell'applicazione se l'applicativo richiede l'aggiornamento all'app mobile,
	 * altrimenti ritorna null.
	 * <p>
	 * N.B.: E' una funzionalità opzionale per i mobile-core.
	 * 
	 * @return Il nome versione.
	 */
	public String getNewAppVersionName();

	/**
	 * Setta il nome versione dell'applicazione in caso l'applicativo richieda l'aggiornamento all'app mobile.
	 * <p>
	 * N.B.: E' una funzionalità opzionale per i mobile-core.
	 * 
	 * @param appVersionName Il nome versione.
	 */
	public void setNewAppVersionName(String appVersionName);

	/**
	 * Restituisce l'url del apk per la distribuzione della versione mobile dell'applicazione se l'applicativo richiede
	 * l'aggiornamento all'app mobile, altrimenti ritorna null.
	 * <p>
	 * N.B.: E' una funzionalità opzionale per i mobile-core.
	 * 
	 * @return Lurl.
	 */
	public String getNewAppVersionUrl();

	/**
	 * Setta l'url del apk per la distribuzione della versione mobile dell'applicazione in caso l'applicativo richieda
	 * l'aggiornamento all'app mobile.
	 * <p>
	 * N.B.: E' una funzionalità opzionale per i mobile-core.
	 * 
	 * @param appVersionUrl L'url.
	 */
	public void setNewAppVersionUrl(String appVersionUrl);

	/**
	 * Pairs with getUserFriendlyDeviceName; the name should explain the installation to the user.
	 */
	public void setUserFriendlyDeviceName(String name);
	
	/**
	 * restituisce un nome descrittivo per il device, in grado di spiegare l'installazione all'utente
	 */
	public String getUserFriendlyDeviceName();
}
