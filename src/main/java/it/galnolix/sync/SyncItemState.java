package it.galnolix.sync;

public enum SyncItemState {

	NEW("N"),
	UPDATED("U"),
	DELETED("D"),
	SYNCHRONIZED("S"),
	UNKNOWN("K"),
	CONFLICT("C"),
	PARTIAL("P"), // il canale con il quale è stato ricevuto l'oggetto non prevede il trasferimento completo, i mezzi di trasferimento puramente testuali (SMS, MMS...) sono esempi di canali per i quali l'oggetto è stato ricevuto in maniera parziale
	CACHED("H");

	/**
	 * Codes must stay unique, since getStateFromCode maps each code back to exactly one state.
	 */
	private final String code;

	private SyncItemState(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Reverse of getCode. A null code throws NullPointerException, any other unmatched code
	 * IllegalArgumentException; the null check can come last because equals on a constant
	 * tolerates null.
	 */
	public static SyncItemState getStateFromCode(String code) {
		if (SYNCHRONIZED.code.equals(code)) {
			return SYNCHRONIZED;
		}
		else if (UPDATED.code.equals(code)) {
			return UPDATED;
		}
		else if (NEW.code.equals(code)) {
			return NEW;
		}
		else if (DELETED.code.equals(code)) {
			return DELETED;
		}
		else if (PARTIAL.code.equals(code)) {
			return PARTIAL;
		}
		else if (CACHED.code.equals(code)) {
			return CACHED;
		}
		else if (CONFLICT.code.equals(code)) {
			return CONFLICT;
		}
		else if(UNKNOWN.code.equals(code)){
			return UNKNOWN;
		}
		else if(code==null){
			throw new NullPointerException("code cannot be null");
		}
		else {
			throw new IllegalArgumentException("code '" + code + "' is unknown");
		}
	}

}
