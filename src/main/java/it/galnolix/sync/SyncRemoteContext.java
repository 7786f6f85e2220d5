package it.galnolix.sync;

/**
 * Server-side identity of a request: device, customer cst and cst2, application user and web
 * application name. Unlike SyncContext, the user has both a numeric key (usr) and a code.
 */
public interface SyncRemoteContext {

	/**
	 * Restituisce il deviceId.
	 * 
	 * @return Il deviceId.
	 */
	public String getDeviceID();

	/**
	 * Setta il deviceId.
	 * 
	 * @param deviceId Il deviceId.
	 */
	public void setDeviceID(String deviceId);

	/**
	 * Restituisce il cst del cliente.
	 * 
	 * @return Il numero cst.
	 */
	public Integer getCst();

	/**
	 * Setta il cst del cliente.
	 * 
	 * @param cst Il cst.
	 */
	public void setCst(Integer cst);

	/**
	 * Restituisce il secondo numero cst del cliente (è definibile in 3R tramite utenze esterne).
	 * 
	 * @return Il secondo numero cst.
	 */
	public Integer getCst2();

	/**
	 * Setta il secondo cst del cliente (è definibile in 3R tramite utenze esterne).
	 * 
	 * @param cst2 Il secondo cst.
	 */
	public void setCst2(Integer cst2);

	/**
	 * Restituisce il key dell'utenza applicativa della InsApp.
	 * 
	 * @return Il key dell'utente.
	 */
	public Integer getUsr();

	/**
	 * Setta il key dell'utenza applicativa della InsApp.
	 * 
	 * @param usr Il key dell'utente.
	 */
	public void setUsr(Integer usr);

	/**
	 * Restituisce il codice univoco dell'utenza applicativa della InsApp.
	 * 
	 * @return Il codice univoco dell'utente.
	 */
	public String getUsrCode();

	/**
	 * Setta il codice univoco dell'utenza applicativa della InsApp.
	 * 
	 * @param usrCode Il codice univoco dell'utente.
	 */
	public void setUsrCode(String usrCode);

	/**
	 * @return Il nome applicativo web
	 */
	public String getWebAppName();

	/**
	 * Setta il nome applicativo web
	 */
	public void setWebAppName(String web);

}
