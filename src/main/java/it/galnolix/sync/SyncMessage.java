package it.galnolix.sync;

import java.util.Collection;

/**
 * Envelope for one sync exchange: context, static device context, remote context, parameters, mode
 * and items. The mode is kept as an Integer code; SyncMode.getSyncModeFromCode converts it and
 * throws on unknown codes, and passing a null mode there throws NullPointerException on unboxing.
 */
public interface SyncMessage<T extends SyncItem> {

  /**
   * Imposta il SyncContext.
   * Identifica l'installazione applicativa sul dispositivo e fornisce informazioni consultabili sull'applicativo.
   *
   * @param syncContext Il SyncContext
   */
  public void setSyncContext(SyncContext syncContext);

	/**
	 * Restituisce il SyncContext del messaggio.
	 * 
	 * @return il SyncContext
	 */
	public SyncContext getSyncContext();

	/**
	 * Restituisce la modalità di sincronizzazione.
	 * 
	 * @return la modalità
	 */
	public Integer getSyncMode();

	/**
	 * Setta la modalità di sincronizzazione.
	 * 
	 * @param mode la modalità
	 */
	public void setSyncMode(Integer mode);

	/**
	 * Restituisce i parametri di sincronizzazione del messaggio.
	 * 
	 * @return rappresenta un {@link SyncParameters}.
	 */
	public SyncParameters getSyncParameters();

	/**
	 * Setta i parametri di sincronizzazione del messaggio.
	 * 
	 * @param parameters rappresenta un {@link SyncParameters}.
	 */
	public void setSyncParameters(SyncParameters parameters);

	/**
	 * Restituisce il contesto remoto del messaggio.
	 * 
	 * @return rappresenta un {@link SyncRemoteContext}.
	 */
	public SyncRemoteContext getSyncRemoteContext();

	/**
	 * Setta il contesto remoto del messaggio.
	 * 
	 * @param syncRemoteContext rappresenta un {@link SyncRemoteContext}.
	 */
	public void setSyncRemoteContext(SyncRemoteContext syncRemoteContext);

	/**
	 * Restituisce la collezione degli {@link T} del messaggio.
	 * 
	 * @return rappresenta le {@link T} delle sincronizzazioni.
	 */
	public Collection<T> getSyncItems();

	/**
	 * Setta la collezione degli {@link T} del messaggio.
	 * 
	 * @param syncItems rappresenta le {@link T} delle sincronizzazioni.
	 */
	public void setSyncItems(Collection<T> syncItems);

	/**
	 * Restituisce lo static sync del messaggio.
	 * 
	 * @return rappresenta lo static sync del messaggio.
	 */
	public SyncStaticContext getSyncStaticContext();

	/**
	 * Setta lo static sync del messaggio.
	 * 
	 * @param syncStaticContext rappresenta lo static sync del messaggio.
	 */
	public void setSyncStaticContext(SyncStaticContext syncStaticContext);

}
