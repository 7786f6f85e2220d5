package it.galnolix.sync;

/**
 * Base contract for every synchronized object. Items put in a SyncCache should be the copies from
 * cloneForCache, so dirty states are not sent back.
 */
public interface SyncItem {

	/**
	 * Default key value; keys are Strings, so compare with equals.
	 */
	public static final String DEFAULT_KEY_VALUE = "NK";

	/**
	 * Restituisce il tipo di oggetto.
	 * 
	 * @return Il tipo.
	 */
	public String getType();

	/**
	 * Restituisce la chiave dell'oggetto.
	 * 
	 * @return La chiave.
	 */
	public String getKey();

	/**
	 * Setta la chiave dell'oggetto.
	 * 
	 * @param key La chiave.
	 */
	public void setKey(String key);

	/**
	 * Restituisce il progressivo della mail che passa di chiave a tutti gli oggetti correlati.
	 * 
	 * @return Il progressivo della mail.
	 */
	public Integer getLgr();

	/**
	 * Setta il progressivo della mail che passa di chiave a tutti gli oggetti correlati.
	 * 
	 * @param lgr Il progressivo della mail.
	 */
	public void setLgr(Integer lgr);

	/**
	 * Restituisce lo stato dell'oggetto.
	 * 
	 * @return Lo stato.
	 */
	public SyncItemState getSyncState();

	/**
	 * Setta lo stato dell'oggetto.
	 * 
	 * @param syncState Lo stato.
	 */
	public void setSyncState(SyncItemState syncState);

	/**
	 * Restituisce un elemento da inserire in cache "pulito".
	 * 
	 * @return L'elemento "pulito".
	 */
	public SyncItem cloneForCache();

}
