package it.galnolix.sync;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Cache di relazione usata per ottenere {@link SyncItem} di tipo {@link T} utinilizzati in relazione
 * con altri {@link SyncItem}. E' possibile utilizzare un {@link SyncSource} per ottenere i {@link T} in remoto oppure
 * utilizzare uno qualsiasi dei {@link T} ottenuti nelle sincronizzazioni.
 * <p>
 * N.B.: I {@link T} inseriti tramite la
 * {@link SyncCache#put(SyncCacheKey, Collection)} DEVONO essere puliti allo scopo di
 * eliminare eventuali stati sporchi che porterebbero alla modifica degli stessi dati in remoto.
 * 
 * @param <K> Rappresenta una chiave di {@link SyncCache}
 * @param <T> Rappresenta un {@link SyncItem} di relazione.
 */
public interface SyncCache<K extends SyncCache.SyncCacheKey, T extends SyncItem> {

	/**
	 * Chiave di {@link SyncCache}. Rappresenta un'identificativo applicativo per accedere agli {@link T} della cache.
	 */
	public interface SyncCacheKey {
	}

	/**
	 * Inserisce gli {@link T} nella cache tramite una {@link SyncCacheKey}.
	 * 
	 * @param key Rappresenta un chiave della cache.
	 * @param items Rappresenta gli {@link T} da inserire.
	 */
	public void put(K key, Collection<T> items);

	/**
	 * Ottiene gli {@link T} nella cache tramite una {@link SyncCacheKey}.
	 * 
	 * @param key Rappresenta un chiave della cache.
	 * @return La collezione di {@link T} corrispondenti alla {@link SyncCacheKey} specificata, altrimenti null.
	 */
	public Collection<T> get(K key);

	/**
	 * Elimina gli {@link T} nella cache tramite una {@link SyncCacheKey}.
	 * 
	 * @param key Rappresenta un chiave della cache.
	 */
	public void clear(K key);

	/**
	 * Ottiene tutte le {@link SyncCacheKey} presenti in cache.
	 * 
	 * @return La collezione di {@link SyncCacheKey} contenute della cache.
	 */
	public Collection<K> getKeys();

	/**
	 * Ripulisce la cache.
	 */
	public void clearAll();

	/**
	 * Inserisce gli {@link T} nella cache tramite una {@link SyncCacheKey} con una tipologia di riferimento. Ad ogni
	 * {@link T} viene applicato un termine di validità.
	 * 
	 * @param key Rappresenta un chiave della cache.
	 * @param items Rappresenta gli {@link T} da inserire.
	 * @param type Rappresneta la tipologia di validità della cache.
	 */
	public void putByType(K key, Collection<T> items, String type);

	/**
	 * Ottiene gli {@link T} nella cache tramite una {@link SyncCacheKey} relativi ad una tipologia. Se la tipologia
	 * risulta scaduta si ritorna {@code null}.
	 * 
	 * @param key Rappresenta un chiave della cache.
	 * @param type Rappresneta la tipologia di validità della cache.
	 * @return La collezione di {@link T} corrispondenti alla {@link SyncCacheKey} specificata relativi alla tipologia
	 *         specificata oppure null se il termine di validità è scaduto.
	 */
	public Collection<T> getByType(K key, String type);

	/**
	 * Elimina gli {@link T} nella cache tramite una {@link SyncCacheKey} e la tipologia specifica.
	 * 
	 * @param key Rappresenta un chiave della cache.
	 * @param type Rappresneta la tipologia di validità della cache.
	 */
	public void clearByType(K key, String type);

	/**
	 * Ottiene la tipologia specificata se ne è settato il valore mediante {@link #setTypes(Map)}. <br> 
	 * La cache con la relativa implementazione determina la validità della tipologia basandosi sulla data di
	 * scadenza e la data di sistema.<br> 
	 * N.B.: Si suppone che il valore della tipologia in ingresso sia
	 * presente nei metadati di sincronizzazione, altrimenti si aspetta {@code false}.
	 * 
	 * @param key Rappresenta un chiave della cache.
	 * @param type Rappresenta la tipologia di validità della cache.
	 * @return true se la tipologia del termine di validità è presente e non è scaduta rispetto alla data corrente, altrimenti false.
	 */
	public boolean isTypeValid(K key, String type);

	/**
	 * Ottiene un {@link Set} di {@link String} rappresentanti le tipologie di termini di validità settati in sincronizzazione. 
	 * 
	 * @return Un {@link Set} di {@link String} rappresentanti le tipologie di termini di validità.
	 */
	public Set<String> getTypes();

	/**
	 * Setta le tipologie di validità fornite per il controllo in cache. Un termine di validità può essere applicato ad un gruppo di {@link SyncCacheKey}s
	 * settate {@link #putByType(SyncCacheKey, Collection, String)}.<br>
	 * N.B.: Le tipologie possono essere chiavi generiche anche di altre entità come una tabella oppure relative ad una entità associate al tempo.
	 * Per fare questo è possibile implementare {@link #put(SyncCacheKey, Collection)} e {@link #get(SyncCacheKey)} andando, per ogni {@link T}, a scrivere o controllare le altre entità associate. 
	 * 
	 * @param typologies rappresenta le tipologie di validità supportate inizialmente in sincronizzazione in formato: [NomeTipo] - [validTime] con unità espresso in millisecondi. 
	 */
	public void setTypes(Map<String, Long> typologies);
	
	/**
	 * Ottiene i tempi associati ad ogni tipologia della {@link SyncCacheKey}.
	 * 
	 * @param key Rappresenta un chiave della cache.
	 * @return I tempi associati ad ogni tipologia della {@link SyncCacheKey}.
	 */
	public Map<String, Long> getExpireTime(K key);

}
