package it.galnolix.sync;

/**
 * 
 * This class contains the Sync Mode enumeration
 * 
 */
public enum SyncMode {

	/**
	 * Bidirectional synchronization is performed for the objects that are new, or that have been modified, or
	 * removed after the last synchronization.
	 * 
	 * @deprecated
	 * @see SyncMode#FAST_TWO_WAY;
	 */
	@Deprecated
	TWO_WAY(0),

	/**
	 * Like <b>2-Way</b>, but changes before the previous synchronization may also be taken into account. This kind of
	 * synchronization requires a comparison of the complete contents on both sides, but give less likelihood of mistaken
	 * matches.
	 * 
	 * @deprecated
	 * @see SyncMode#SLOW_TWO_WAY;
	 */
	@Deprecated
	SLOW(1),

	/**
	 * Changes are only taken from the client and applied to the server.
	 * 
	 * @deprecated
	 * @see SyncMode#FAST_FROM_CLIENT;
	 */
	@Deprecated
	ONE_WAY_FROM_CLIENT(2),

	/**
	 * Changes are only taken from the server and applied to the client.
	 * 
	 * @deprecated
	 * @see SyncMode#FAST_FROM_SERVER;
	 */
	@Deprecated
	ONE_WAY_FROM_SERVER(3),

	/**
	 * Like client synchronization, but also remove all objects on the server. This is typically done only once for the
	 * initial synchronization.
	 * 
	 * @deprecated
	 * @see SyncMode#RESET_SERVER_FROM_CLIENT;
	 */
	@Deprecated
	RESET_FROM_CLIENT(4),

	/**
	 * Like client synchronization, but also remove all objects on the client. This is typically done only once for the
	 * initial synchronization.
	 * 
	 * @deprecated
	 * @see SyncMode#RESET_CLIENT_FROM_SERVER;
	 */
	@Deprecated
	RESET_FROM_SERVER(5),

	/**
	 * All knowledge of client records on server will be lost, then
	 */
	FORGET_CLIENT(6),

	/**
	 * Synchronize only client records changed since last sync. Send all incare records to client, if the client requests
	 * them
	 */
	FAST_TWO_WAY(7),

	/**
	 * Like FAST_TWO_WAY, but compare all records
	 */
	SLOW_TWO_WAY(8),

	/**
	 * Sends client records (new or updated). If client asks for them back, send all care records
	 */
	FAST_FROM_CLIENT(9),

	/**
	 * Receives all client records (new and updated). Sends new or modified records to client
	 */
	FAST_FROM_SERVER(10),

	/**
	 * Like fast only the server asks the client to send all its records. All client records that have no been
	 * synchronized with the server will be deleted
	 */
	SLOW_FROM_CLIENT(11),

	/**
	 * Like fast only the client asks the server to send all its records. All server records that have no been
	 * synchronized with server will be deleted
	 */
	SLOW_FROM_SERVER(12),

	/**
	 * Sends all client records to server. Server must no looking for new or changed client records
	 * 
	 * @deprecated
	 */
	@Deprecated
	RESET_SERVER_FROM_CLIENT(13),

	/**
	 * Sends all server records to client. Server must no looking for new or changed server records
	 * 
	 * @deprecated
	 */
	@Deprecated
	RESET_CLIENT_FROM_SERVER(14),

	/**
	 * @deprecated
	 * @see SyncMode#RECOVERY
	 */
	@Deprecated
	SLOW_RECOVERY(15),

	/**
	 * Client asks the server to synchronize as requested by an admin. Server deletes all its sync data, and the sync
	 * data from the missing client, if any. Server asks the client to send all its data. The server's recovery algorithm
	 * is performed from FAST_TWO_WAY_FROM_CLIENT
	 */
	RECOVERY(16),

	/**
	 * The server has decided to perform recovery after a failed FAST_TWO_WAY_FROM_CLIENT synchronization.
	 */
	AUTO_RECOVERY(17);

	/**
	 * Numeric code exchanged instead of the name; codes must stay unique and stable, since
	 * getSyncModeFromCode returns the first match.
	 */
	private final int code;

	private SyncMode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Linear scan over all modes; an unknown code throws IllegalArgumentException instead of
	 * returning null. Deprecated modes still resolve.
	 */
	public static SyncMode getSyncModeFromCode(int code) {
		for (SyncMode mode : SyncMode.values()) {
			if (mode.code == code) {
				return mode;
			}
		}

		throw new IllegalArgumentException("code " + code + " is unknown");
	}

	/**
	 * Deprecated TWO_WAY and both ONE_WAY modes count as fast alongside the FAST_ modes.
	 * FORGET_CLIENT, the RESET modes and the recovery modes are neither fast nor slow.
	 */
	public boolean isFast() {
		return (this == SyncMode.FAST_TWO_WAY ||
						this == SyncMode.FAST_FROM_CLIENT ||
					  this == SyncMode.FAST_FROM_SERVER ||
						this == SyncMode.TWO_WAY ||
            this == ONE_WAY_FROM_SERVER ||
            this == ONE_WAY_FROM_CLIENT);
	}

	/**
	 * SLOW is the only deprecated mode counted as slow.
	 */
	public boolean isSlow() {
		return (this == SyncMode.SLOW_TWO_WAY || this == SyncMode.SLOW_FROM_CLIENT || this == SyncMode.SLOW_FROM_SERVER||
            this == SLOW);
	}
	
	/**
	 * A recovery mode is never also fast or slow; deprecated SLOW_RECOVERY is included.
	 */
	public boolean isRecovery() {
		return (this == SyncMode.AUTO_RECOVERY || this == SyncMode.RECOVERY ||
            this == SyncMode.SLOW_RECOVERY);
	}
	
}
