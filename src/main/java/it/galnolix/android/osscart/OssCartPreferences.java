package it.galnolix.android.osscart;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.configuration.Environment;

/**
 * Single access point for this app's values in the default SharedPreferences. Every write goes
 * through apply(), so it updates memory at once and reaches disk asynchronously.
 */
public final class OssCartPreferences {

    //SharedPreferences keys
    private static final String KEY_IS_AUTO_SYNC = "it.galnolix.android.osscart.prefs.AUTO_SYC";
    /**
     * The stored key string differs from the constant's name. The string is what devices have
     * saved under, so changing it strands existing values.
     */
    private static final String KEY_IS_COMMUNITY_CENTER = "it.galnolix.android.osscart.prefs.KEY_IS_COMMUNITY_CENTER_CONFIGURED";

    private static final String KEY_LAST_APP_VERSION_CHANGELOG_READ = "it.galnolix.android.osscart.LAST_APP_VERSION_CHANGELOG_READ";
    private static final String KEY_LAST_DOWNLOAD_ID = "it.galnolix.android.osscart.LAST_DOWNLOAD_ID";
    private static final String KEY_LAST_SYNC = "it.galnolix.android.osscart.LAST_SYNC";
    private static final String KEY_LAST_MEAL_TYPE = "it.galnolix.android.osscart.LAST_MEAL_TYPE";
    private static final String KEY_LAST_ZONE = "it.galnolix.android.osscart.LAST_ZONE";
    private static final String KEY_LAST_TURN = "it.galnolix.android.osscart.LAST_TURN";
    private static final String KEY_LAST_IS_TURN = "it.galnolix.android.osscart.LAST_IS_TURN";
    private static final String KEY_IS_ALL_ZONES_GROUP = "it.galnolix.android.osscart.IS_ALL_ZONES_GROUP";
    private static final String KEY_PK_CST = "it.galnolix.android.osscart.PK_CST";
    private static final String KEY_AUTOMATIC_NOTES = "it.galnolix.android.osscart.AUTOMATIC_NOTES";
    private static final String KEY_RECOVERY_NEEDED = "it.galnolix.android.osscart.RECOVERY_NEEDED";
    private static final String KEY_LAST_SLOW_OR_RECOVERY_SYNC = "it.galnolix.android.osscart.LAST_SLOW_REC";
    /**
     * This key uses a different package prefix from its neighbours. It must stay as written to
     * keep reading values already saved under it.
     */
    private static final String KEY_FIRST_INSTALL = "it.galnolix.android.cr.prefs.first_install";
    private static final String KEY_LAST_RECENT_DIARIES_FLAG = "it.galnolix.android.osscart.LAST_RECENT_DIARIES_FLAG";

    /**
     * Built on the first getInstance() call and reused after that.
     */
    private static OssCartPreferences sInstance;
    private final SharedPreferences mPreferences;

    private Context mContext;

    /**
     * Takes its context from OssApplication rather than from any caller.
     */
    private OssCartPreferences() {
        mContext = OssApplication.getContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public static OssCartPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new OssCartPreferences();
        }
        return sInstance;
    }

    /**
     * Defaults to true: a service with no stored flag has automatic notes on.
     */
    public boolean isAutomaticNotes(int serviceId) {
        return mPreferences.getBoolean(getAutomaticNotesServiceKey(serviceId), true);
    }

    /**
     * Ritorna true se la {@link it.galnolix.android.osscart.models.data_model.ProfileGroup} di nome "Tutte le sedi" è presente nelle preferenze
     *
     * @return boolean Flag che indica la presenza della ProfileGroup "Tutte le sedi" nel DB
     */
    public boolean isAllZonesGroupPresent() {
        return mPreferences.getBoolean(KEY_IS_ALL_ZONES_GROUP, false);
    }

    /**
     * Ritorna un boolean dalle SharedPreferences
     *
     * @return Un boolean
     */
    @Deprecated
    public boolean isAutoSyncActive() {
        return mPreferences.getBoolean(KEY_IS_AUTO_SYNC, true);
    }

    /**
     * Ritorna il download id dell'apk scaricato dalle SharedPreferences
     *
     * @return Un long
     */
    @Deprecated
    public long getLastDownloadId() {
        return mPreferences.getLong(KEY_LAST_DOWNLOAD_ID, -1);
    }

    /**
     * Ritorna un int dalle SharedPreferences che rappresenta l'ultima tipologia di pasto considerata
     *
     * @return Un int
     */
    public int getLastMealType() {
        return (int) mPreferences.getLong(KEY_LAST_MEAL_TYPE, -1);
    }

    /**
     * Ritorna un long dalle SharedPreferences che rappresenta il tempo dell'ultima sincronizzazione
     *
     * @return Un long
     */
    public long getLastSync() {
        // -1 when no sync time is stored.
        return mPreferences.getLong(KEY_LAST_SYNC, -1);
    }

    /**
     * Ritorna un int dalle SharedPreferences che rappresenta il valore dell'ultima zona selezionata
     *
     * @return Un int
     */
    public int getLastZone() {
        return mPreferences.getInt(KEY_LAST_ZONE, -1);
    }

    /**
     * Ritorna un long dalle SharedPreferences che rappresenta l'id corrispondente all'ultimo turno selezionato
     *
     * @return Un long
     */
    public long getLastTurn() {
        // Defaults to 0, not -1 like the other "last" values. A negative turn id passed to
        // saveLastTurn removes the key, so it reads back as 0.
        return mPreferences.getLong(KEY_LAST_TURN, 0);
    }

    /**
     * Ritorna true se l'ultimo turno selezionato è un turno convenzionale, false altrimenti
     *
     * @return Il tipo di turno
     */
    public boolean getLastIsTurn() {
        return mPreferences.getBoolean(KEY_LAST_IS_TURN, false);
    }

    /**
     * Read only by updatePreferencesFrom10. Returns -1 when absent.
     */
    private int getPkCst() {
        return mPreferences.getInt(KEY_PK_CST, -1);
    }

    /**
     * Ritorna il flag di recovery, che indica se sia necessaria o meno una sincronizzazione di recovery.
     *
     * @return result
     */
    public boolean getRecoveryNeeded() {
        return mPreferences.getBoolean(KEY_RECOVERY_NEEDED, false);
    }

    /**
     * Salva il flag delle note automatiche per il servizio indicato
     *
     * @param serviceId       Il servizio
     * @param isAutomaticNote Flag delle note automatiche
     */
    public void saveAutomaticNotes(int serviceId, boolean isAutomaticNote) {
        mPreferences.edit().putBoolean(getAutomaticNotesServiceKey(serviceId), isAutomaticNote).apply();
    }

    /**
     * Ritorna true se è stata impostata per un centro convenzionale, false altrimenti
     *
     * @return result
     */
    @Deprecated
    public boolean isCommunityCenterConfigured() {
        return mPreferences.getBoolean(KEY_IS_COMMUNITY_CENTER, false);
    }

    /**
     * Salva il flag relativo alla {@link it.galnolix.android.osscart.models.data_model.ProfileGroup} "Tutte le sedi"
     *
     * @param isAllZonesGroupPresent Flag per la {@link it.galnolix.android.osscart.models.data_model.ProfileGroup} "Tutte le sedi"
     */
    public void saveIsAllZonesGroupPresent(boolean isAllZonesGroupPresent) {
        mPreferences.edit().putBoolean(KEY_IS_ALL_ZONES_GROUP, isAllZonesGroupPresent).apply();
    }

    /**
     * Serve per impostare la preferenza per la sincronizzazione automatica
     *
     * @param isAutoSync Flag della sincronizzazione automatica
     */
    @Deprecated
    public void saveIsAutoSyncActive(boolean isAutoSync) {
        mPreferences.edit().putBoolean(KEY_IS_AUTO_SYNC, isAutoSync).apply();
    }

    /**
     * Salva il download id dell'apk scaricato nelle SharedPreferences
     * @param downloadId download id
     */
    @Deprecated
    public void saveLastDownloadId(long downloadId) {
        mPreferences.edit().putLong(KEY_LAST_DOWNLOAD_ID, downloadId).apply();
    }

    /**
     * Ritorna un int dalle SharedPreferences che rappresenta l'ultima versione di changelog letta
     *
     * @return Il versioncode
     */
    @Deprecated
    public int getLastChangelog() {
        return mPreferences.getInt(KEY_LAST_APP_VERSION_CHANGELOG_READ, -1);
    }

    /**
     * Salva un int nelle SharedPreferences che rappresenta l'ultima versione di changelog letta
     *
     * @param appVersionChangelog Il versioncode
     */
    @Deprecated
    public void saveLastChangelog(int appVersionChangelog) {
        mPreferences.edit().putInt(KEY_LAST_APP_VERSION_CHANGELOG_READ, appVersionChangelog).apply();
    }

    /**
     * Salva la tipologia di pasto considerata nelle SharedPreferences
     *
     * @param mealType La tipologi di pasto considerata
     */
    public void saveLastMealType(long mealType) {
        savePreference(KEY_LAST_MEAL_TYPE, mealType);
    }

    /**
     * Salva il tempo dell'ultima sincronizzazione nelle SharedPreferences
     *
     * @param lastSync Il tempo dell'ultima sincronizzazione
     */
    public void saveLastSync(long lastSync) {
        // Negative timestamps are not stored. The key is removed, so getLastSync returns -1.
        if (lastSync >= 0) {
            mPreferences.edit().putLong(KEY_LAST_SYNC, lastSync).apply();
        } else {
            removeLastSync();
        }
    }

    /**
     * Salva il valore dell'ultima zona selezionata nelle SharedPreferences
     *
     * @param lastZone Il valore dell'ultima zona selezionata
     */
    public void saveLastZone(int lastZone) {
        savePreference(KEY_LAST_ZONE, lastZone);
    }

    /**
     * Salva un intero nelle SharedPreferences associandolo alla chiave {@code key}
     *
     * @param key   La chiave
     * @param value Il valore intero da salvare
     */
    private void savePreference(String key, int value) {
        // Zero is stored. Any negative value removes the key, so the matching getter falls back to
        // its default.
        if (value >= 0) {
            mPreferences.edit().putInt(key, value).apply();
        } else {
            mPreferences.edit().remove(key).apply();
        }
    }

    /**
     * Salva un long nelle SharedPreferences associandolo alla chiave {@code key}
     *
     * @param key   La chiave
     * @param value Il valore long da salvare
     */
    private void savePreference(String key, long value) {
        if (value >= 0) {
            mPreferences.edit().putLong(key, value).apply();
        } else {
            mPreferences.edit().remove(key).apply();
        }
    }

    /**
     * Salva un booleano nelle SharedPreferences associandolo alla chiave {@code key}
     *
     * @param key   La chiave
     * @param value Il valore booleano da salvare
     */
    private void savePreference(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Salva l'ultimo turno selezionato nelle SharedPreferences
     *
     * @param lastTurnId Il turno selezionato
     * @param isTurn     Se il turno selezionato è un turno convezionale oppure no
     */
    public void saveLastTurn(long lastTurnId, boolean isTurn) {
        // The turn id and its flag are written by two separate apply() calls, not by one combined
        // edit.
        savePreference(KEY_LAST_TURN, lastTurnId);
        savePreference(KEY_LAST_IS_TURN, isTurn);
    }

    /**
     * Annota il valore ricevuto nelle SharedPreferences
     *
     * @param recoveryNeeded il valore da serializzare nelle SharedPreferences
     */
    public void saveRecoveryNeeded(boolean recoveryNeeded) {
        mPreferences.edit().putBoolean(KEY_RECOVERY_NEEDED, recoveryNeeded).apply();
    }

    /**
     * Cancella il flag delle note automatiche per il servizio indicato
     *
     * @param serviceId Il servizio
     */
    public void removeAutomaticNotes(int serviceId) {
        mPreferences.edit().remove(getAutomaticNotesServiceKey(serviceId)).apply();
    }

    /**
     * Cancella il flag per la {@link it.galnolix.android.osscart.models.data_model.ProfileGroup} "Tutte le sedi"
     */
    public void removeIsAllZonesGroupPresent() {
        mPreferences.edit().remove(KEY_IS_ALL_ZONES_GROUP).apply();
    }

    /**
     * Rimuove il tempo dell'ultima sincronizzazione dalle SharedPreferences
     */
    public void removeLastSync() {
        mPreferences.edit().remove(KEY_LAST_SYNC).apply();
    }

    /**
     * True when the authenticator's stored zone is zero or more.
     */
    public boolean isApplicationConfiguredWithZoneGroup() {
        return AuthenticatorPreferences.getInstance(mContext).getCstZone() >= 0;
    }

    public boolean isApplicationSynchronized() {
        // A stored lastSync of exactly 0 still counts as not synchronized, even though
        // saveLastSync accepts 0.
        return getLastSync() > 0;
    }

    /**
     * Aggiorna le preferenze riferite all'utilizzo in versioni della APP "legacy".
     */
    public void updatePreferencesFrom10() {
        // Copies the stored pk cst into the authenticator config key. This happens only when the
        // config key reads as empty.
        Object configKey = AuthenticatorPreferences.getInstance(mContext).getConfigKey();
        if (configKey == null || TextUtils.isEmpty(String.valueOf(configKey))) {
            String pkCst = String.valueOf(getPkCst());
            if (getPkCst() != -1 && !TextUtils.isEmpty(pkCst)) {
                AuthenticatorPreferences.getInstance(mContext).saveConfigKey(pkCst);
            }
        }
    }

    /**
     * @return la chiave delle note automatiche per il servizio indicato
     */
    private String getAutomaticNotesServiceKey(int serviceId) {
        // One key per service. For example, serviceId 12 gives
        // "it.galnolix.android.osscart.AUTOMATIC_NOTES_12".
        return KEY_AUTOMATIC_NOTES + "_" + serviceId;
    }

    /**
     * Salva il timestamp relativo all'ultima sincronizzazione lenta o di recovery.
     *
     * @param lastSlowRecoverySync timestamp relativo all'ultima sincronizzazione lenta o di
     *                             recovery.
     */
    public void saveLastSlowOrRecoverySync(long lastSlowRecoverySync) {
            // Same rule as saveLastSync: a negative value removes the key, and the getter then
            // returns -1.
            if (isLongValueValid(lastSlowRecoverySync)) {
                mPreferences.edit().putLong(KEY_LAST_SLOW_OR_RECOVERY_SYNC, lastSlowRecoverySync).apply();
            } else {
                removeLastSlowOrRecoverySync();
            }
    }

    /**
     * Elimina il timestamp relativo all'ultima sincronizzazione lenta o di recovery.
     */
    public void removeLastSlowOrRecoverySync() {
        mPreferences.edit().remove(KEY_LAST_SLOW_OR_RECOVERY_SYNC).apply();
    }

    /**
     * Ritorna il timestamp relativo all'ultima sincronizzazione lenta o di recovery.
     *
     * @return timestamp relativo all'ultima sincronizzazione lenta o di recovery.
     */
    public long getLastSlowOrRecoverySync() {
        return mPreferences.getLong(KEY_LAST_SLOW_OR_RECOVERY_SYNC, -1);
    }

    /**
     * True until isFirstInstall(false) is called. The overload that takes a parameter is the
     * setter.
     */
    public boolean isFirstInstall() {
        return mPreferences.getBoolean(KEY_FIRST_INSTALL, true);
    }

    public void isFirstInstall(boolean value) {
        saveBoolPreference(KEY_FIRST_INSTALL, value);
    }

    /**
     * Reads true when never set.
     */
    public boolean getLastRecentDiariesFlag() { return mPreferences.getBoolean(KEY_LAST_RECENT_DIARIES_FLAG, true); }

    public void setLastRecentDiariesFlag(boolean value) { saveBoolPreference(KEY_LAST_RECENT_DIARIES_FLAG, value); }

    private void saveBoolPreference(String prefKey, boolean prefValue) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(prefKey, prefValue);
        editor.apply();
    }

    public long getLastMealSyncTstamp() {
        // Uses a literal key rather than a constant. 0 means no meal sync time stored.
        return mPreferences.getLong("meal_sync_tstamp", 0);
    }

    public void setLastMealSyncTstamp(long mealSyncTstamp) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong("meal_sync_tstamp", mealSyncTstamp);
        editor.apply();
    }

    public void setMealSyncRecovery(boolean recovery) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("meal_sync_recovery", recovery);
        editor.apply();
    }

    public boolean getMealSyncRecovery() {
        return mPreferences.getBoolean("meal_sync_recovery", false);
    }

    /**
     * Ritorna il nome identificativo dell'ambiente (config_environment).
     *
     * @return  il nome identificativo dell'ambiente.
     */
    public Environment getConfigEnvironment() {
        // valueOf throws IllegalArgumentException if the stored name matches no Environment
        // constant, for example after a constant is renamed.
        String env = mPreferences.getString("config_environment", null);
        return (env == null) ? null : Environment.valueOf(env);
    }

    /**
     * Salva il nome dell' ambiente configurato nell'applicativo.
     *
     * @param environment ambiente configurato nell'applicativo.
     */
    public void saveConfigEnvironment(Environment environment) {
        // null removes the key, so getConfigEnvironment returns null again.
        if (environment == null) {
            mPreferences.edit().remove("config_environment").apply();
        } else {
            mPreferences.edit().putString("config_environment", environment.name()).apply();
        }
    }

    /**
     * Ritorna la CST dell'insieme speciale "Tutte le zone".
     *
     * @return la CST dell'insieme speciale "Tutte le zone".
     */
    public Integer getAllZoneCst() {
        // -1 is the "absent" sentinel, so a CST actually stored as -1 also reads back as null.
        int value = mPreferences.getInt("allZoneCst", -1);
        return (value == -1) ? null : value;
    }

    /**
     * Salva la CST dell'insieme speciale "Tutte le zone".
     *
     * @param cst dell'insieme speciale "Tutte le zone".
     */
    public void saveAllZoneCst(Integer cst) {
        // null removes the key, so getAllZoneCst returns null.
        if (cst == null) {
            mPreferences.edit().remove("allZoneCst").apply();
        } else {
            mPreferences.edit().putInt("allZoneCst", cst).apply();
        }
    }

    /**
     * Zero counts as valid. Only negatives are rejected.
     */
    private boolean isLongValueValid(long value) {
        return value >= 0;
    }

}
