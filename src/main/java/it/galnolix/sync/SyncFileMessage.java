package it.galnolix.sync;

/**
 * Carries a single file with the remote context of the request; unlike SyncMessage it has no
 * items, mode or parameters.
 */
public interface SyncFileMessage<T extends SyncFile> {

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
	 * Restituisce il {@link T} del messaggio.
	 * 
	 * @return rappresenta il {@link T} della sincronizzazione.
	 */
	public T getSyncFile();

	/**
	 * Setta il {@link T} del messaggio.
	 * 
	 * @param syncFile rappresenta il {@link T} della sincronizzazione.
	 */
	public void setSyncFile(T syncFile);

}
