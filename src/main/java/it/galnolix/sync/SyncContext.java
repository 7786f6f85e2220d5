package it.galnolix.sync;

/**
 * Interfaccia che rappresenta un contesto generico applicativo, identifica l'installazione applicativa sul dispositivo
 * e fornisce informazioni sui dell'applicazione e gli ss.
 * 
 */
public interface SyncContext {

	/**
	 * Restituisce il cst del cliente.
	 * 
	 * @return Il numero del cliente.
	 */
	public Integer getCst();

	/**
	 * Setta il cst del cliente.
	 * 
	 * @param cst Il cst.
	 */
	public void setCst(Integer cst);

	/**
	 * Setta il secondo cst del cliente.
	 * 
	 * @param cst2 Il secondo cst.
	 */
	public void setCst2(Integer cst2);

	/**
	 * Restituisce il secondo cst del cliente.
	 * 
	 * @return Il secondo numero del cliente.
	 */
	public Integer getCst2();

	/**
	 * Restituisce il codice applicativo dell'utenza che ha applicato la installazione sul dispositivo.
	 * <p>
	 * N.B.: Può non essere disponibile.
	 * 
	 * @return Il codice applicativo dell'utente.
	 */
	public String getUsrCode();

	/**
	 * Setta il codice applicativo dell'utenza che ha applicato la installazione sul dispositivo.
	 * 
	 * @param usrCode Il codice applicativo dell'utente.
	 */
	public void setUsrCode(String usrCode);

	/**
	 * @return Il nome interno dell'applicazione (chiave IMR).
	 */
	public String getAppName();

	/**
	 * Setta il nome interno dell'applicazione (chiave IMR).
	 * 
	 * @param appName Il nome.
	 */
	public void setAppName(String appName);

	/**
	 * @return Il codice versione dell'applicazione.
	 */
	public Integer getAppVersionCode();

	/**
	 * Setta il codice versione dell'applicazione.
	 * 
	 * @param appVersionCode Il codice versione.
	 */
	public void setAppVersionCode(Integer appVersionCode);

	/**
	 * @return Il nome versione dell'applicazione.
	 */
	public String getAppVersionName();

	/**
	 * Setta il nome versione dell'applicazione.
	 * 
	 * @param appVersionName Il nome versione.
	 */
	public void setAppVersionName(String appVersionName);

	/**
	 * @return Il codice versione dell'OS.
	 */
	public Integer getOSVersionCode();

	/**
	 * Setta il codice versione dell'OS.
	 * 
	 * @param osVersionCode Il codice versione.
	 */
	public void setOSVersionCode(Integer osVersionCode);

	/**
	 * @return Il nome versione dell'OS.
	 */
	public String getOSVersionName();

	/**
	 * Setta il nome versione dell'OS.
	 * 
	 * @param osVersionName Il nome versione.
	 */
	public void setOSVersionName(String osVersionName);

	/**
	 * Restituisce l'url del apk per la distribuzione della versione mobile dell'applicazione
	 * 
	 * @return Lurl.
	 */
	public String getAppVersionUrl();

	/**
	 * Setta l'url del apk per la distribuzione della versione mobile dell'applicazione
	 * 
	 * @param appVersionUrl L'url.
	 */
	public void setAppVersionUrl(String appVersionUrl);

}
