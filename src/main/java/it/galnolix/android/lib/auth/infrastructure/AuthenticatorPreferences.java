package it.galnolix.android.lib.auth.infrastructure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.base.application.BaseApplication;

/**
 * Singleton over a private SharedPreferences file. Every write uses apply(), so it is queued in
 * memory and written to disk asynchronously.
 */
public class AuthenticatorPreferences {

    private static AuthenticatorPreferences sInstance;
    private final SharedPreferences mPreferences;
    private final int authSyncValidationHours;

    private static final String PREFS_NAME = "it.galnolix.android.lib.auth.preferences";

    private static final int PREFS_VERSION = 1;

    private static final String PREF_KEY_OLD_VERSION = "key_old_version";

    private static final String PREF_KEY_CONFIG_KEY = "key_config_key";
    private static final String PREF_KEY_REMIND_USERNAME = "key_remind_username";
    private static final String PREF_KEY_USERNAME = "key_username";


    /**
     * Pattern of the community center configuration key.
     */
    private static final String PREF_KEY_COMMUNITY_CENTER_REGEX = "[1-9]\\d*#CD";

    private static final String PREF_KEY_CGE_LAST_LOGGED_PROFILE = "key_cge_last_logged_profile";
    private static final String PREF_KEY_LAST_AUTH_SYNC = "key_last_auth_sync";
    private static final String PREF_KEY_IS_ALL_ZONES_GROUPS = "key_is_all_zones_group_present";

    /**
     * Url for the authentication service.
     */
    public static final String PREF_KEY_URL_AUTH = "url_auth";

    /**
     * Url for the authentication sync service.
     */
    public static final String PREF_KEY_URL_AUTH_SYNC = "url_auth_sync";

    public static final String PREF_KEY_URL_SYNC = "url_sync";

    public static final String PREF_KEY_URL_SYNC_FILES = "url_sync_files";

    /**
     * Accepts a positive organization number with no leading zero, optionally followed by '#' and
     * a positive zone, e.g. "12" or "12#3".
     */
    private static final String CONFIG_KEY_REGEX = "[1-9]\\d*(#[1-9]\\d*)?";

    private static final String PREF_IS_BEACONS_ACTIVE = "is_beacons_active";

    private static final String PREF_IS_PROFILE_CHANGED = "is_profile_changed";

    /**
     * Build AuthenticatorPreference bean.
     */
    private AuthenticatorPreferences() {
        final Context context = BaseApplication.getInstance();

        // Validation window, in hours, used by isLastAuthSyncValid.
        authSyncValidationHours = context.getResources().getInteger(R.integer.auth_last_sync_validation_hours);

        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Written only when the file has no stored version, so an existing value is never
        // overwritten here. getOldVersion can then be compared with getVersion.
        if (!mPreferences.contains(PREF_KEY_OLD_VERSION)) {
            mPreferences.edit().putInt(PREF_KEY_OLD_VERSION, PREFS_VERSION).apply();
        }
    }

    /**
     * Return singleton instance of this object.
     *
     * @param context Application context
     * @return singleton instance of this object.
     */
    @Deprecated
    public static AuthenticatorPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthenticatorPreferences();
        }
        return sInstance;
    }

    /**
     * Return singleton instance of this object.
     *
     * @return singleton instance of this object.
     */
    public static AuthenticatorPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new AuthenticatorPreferences();
        }
        return sInstance;
    }

    
    /**
     * Falls back to the current PREFS_VERSION if nothing was stored.
     */
    public int getOldVersion() {
        return mPreferences.getInt(PREF_KEY_OLD_VERSION, PREFS_VERSION);
    }

    /* CONFIG KEY UTILS */

    /**
     * Save a configuration key.
     *
     * @param configKey Configuration key.
     */
    public void saveConfigKey(String configKey) {
        // Null and empty are rejected before matching, so matches() never runs on null.
        if (TextUtils.isEmpty(configKey)) {
            throw new IllegalArgumentException("Configuration key cannot be empty.");
        }
        // Accepted forms are "12", "12#3" or the community center form "12#CD".
        if (!configKey.matches(CONFIG_KEY_REGEX) && !configKey.matches(PREF_KEY_COMMUNITY_CENTER_REGEX)) {
            throw new IllegalArgumentException("Configuration key must respect the validation pattern.");
        }

        mPreferences.edit().putString(PREF_KEY_CONFIG_KEY, configKey).apply();
    }

    public boolean validateConfigKey(String configKey) {
        // && binds tighter than ||, so this reads as (non-empty and plain pattern) or community
        // center. The community center check does its own empty test.
        return !TextUtils.isEmpty(configKey) && configKey.matches(CONFIG_KEY_REGEX) || isConfigKeyCommunityCenter(configKey);
    }

    /**
     * Return the saved configuration key.
     *
     * @return the saved configuration key.
     */
    public String getConfigKey() {
        return mPreferences.getString(PREF_KEY_CONFIG_KEY, null);
    }

    /**
     * Splits on '#': "12#3" gives ["12", "3"] and "12" gives ["12"]. A saved config key is
     * expected.
     */
    private String[] getSplittedConfigKey() {
        return TextUtils.split(getConfigKey(), "#");
    }

    /**
     * Check whether the given configuration key matches the community center pattern.
     *
     * @param configKey Configuration key to check.
     * @return true if the configuration key is the community center one.
     */
    public boolean isConfigKeyCommunityCenter(String configKey) {
        return !TextUtils.isEmpty(configKey) && configKey.matches(PREF_KEY_COMMUNITY_CENTER_REGEX);
    }

    /**
     * If the configuration key was saved return true, otherwise return false.
     *
     * @return true if the current configuration key was saved, otherwise return false.
     */
    public boolean isConfigKeySaved() {
        return !TextUtils.isEmpty(getConfigKey());
    }

    /**
     * The organization is the part before '#': "12#3" gives 12.
     */
    public int getCstOrganization() {
        return Integer.parseInt(getSplittedConfigKey()[0]);
    }

    /**
     * Returns -1 when the key has no '#' part, e.g. "12". "12#3" gives 3.
     */
    public int getCstZone() {
        int cstPositive = -1;

        final String[] splitted = getSplittedConfigKey();
        if (splitted.length == 2 && !isConfigKeyCommunityCenter(getConfigKey())) {
            cstPositive = Integer.parseInt(splitted[1]);
        }

        return cstPositive;
    }

    /* USERNAME UTILS */

    /**
     * Save a flag (true if should be remember, false otherwise) used to remind username.
     *
     * @param remind TRUE if username should be remembered, FALSE otherwise.
     */
    public void saveRemindUsername(boolean remind) {
        mPreferences.edit().putBoolean(PREF_KEY_REMIND_USERNAME, remind).apply();
    }

    public boolean isUsernameRemind() {
        // False until a value has been saved.
        return mPreferences.getBoolean(PREF_KEY_REMIND_USERNAME, false);
    }

    /**
     * Save the username.
     *
     * @param username <b>NOT</b> null or empty username.
     */
    public void saveUsername(String username) {
        // Null and empty usernames are rejected.
        if (TextUtils.isEmpty(username)) {
            throw new IllegalArgumentException("Username cannot be empty.");
        }

        mPreferences.edit().putString(PREF_KEY_USERNAME, username).apply();
    }

    /**
     * Return the saved username.
     *
     * @return the saved username.
     */
    public String getUsername() {
        return mPreferences.getString(PREF_KEY_USERNAME, null);
    }

    /**
     * Return timestamp of the last auth sync.
     *
     * @return timestamp of the last auth sync.
     */
    public long getLastAuthSync() {
        // Returns 0 when no sync was ever saved. isLastAuthSyncValid then measures from the epoch,
        // which is outside any realistic window.
        return mPreferences.getLong(PREF_KEY_LAST_AUTH_SYNC, 0);
    }

    /**
     * Check if the last auth sync is within the validation window.
     *
     * @return true if the last auth sync is not older than the configured validation hours.
     */
    public boolean isLastAuthSyncValid() {
        // int times long is computed as long, so large hour values do not overflow. With 24 hours
        // the window is 86,400,000 ms. A future timestamp gives a negative difference and counts
        // as valid.
        return (System.currentTimeMillis() - getLastAuthSync()) <= (authSyncValidationHours * DateUtils.HOUR_IN_MILLIS);
    }

    /**
     * Save the timestamp of the last auth sync.
     *
     * @param timestamp Timestamp of last auth sync.
     */
    public void saveLastAuthSync(long timestamp) {
        // Zero and negative values are rejected, so 0 keeps meaning "never synced".
        if (timestamp <= 0) {
            throw new IllegalArgumentException("Last auth sync timestamp must be a positive value.");
        }
        mPreferences.edit().putLong(PREF_KEY_LAST_AUTH_SYNC, timestamp).apply();
    }

    /**
     * Save the current time as timestamp of the last auth sync.
     */
    public void saveLastAuthSync() {
        saveLastAuthSync(System.currentTimeMillis());
    }

    /**
     * Save a flag (true if all zones group is present in database, false otherwise).
     *
     * @param isPresent TRUE if all zones group is present in database, FALSE otherwise.
     */
    public void saveIsAllZonesGroupPresent(boolean isPresent) {
        mPreferences.edit().putBoolean(PREF_KEY_IS_ALL_ZONES_GROUPS, isPresent).apply();
    }

    public boolean isAllZonesGroupPresent() {
        return mPreferences.getBoolean(PREF_KEY_IS_ALL_ZONES_GROUPS, false);
    }

    /*****************************/
    /***  AUTH/SYNC URL UTILS  ***/
    /*****************************/

    public boolean isUrlAuthSaved() {
        return !TextUtils.isEmpty(getUrlAuth());
    }

    public String getUrlAuth() {
        return mPreferences.getString(PREF_KEY_URL_AUTH, null);
    }

    /**
     * Null and empty values are accepted; isUrlAuthSaved then returns false. Putting null removes
     * the key.
     */
    public void setUrlAuth(String urlAuth) {
        final SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PREF_KEY_URL_AUTH, urlAuth);
        editor.apply();
    }

    public boolean isUrlAuthSyncSaved() {
        return !TextUtils.isEmpty(getUrlAuthSync());
    }

    public String getUrlAuthSync() {
        return mPreferences.getString(PREF_KEY_URL_AUTH_SYNC, null);
    }

    public void setUrlAuthSync(String urlAuthSync) {
        final SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PREF_KEY_URL_AUTH_SYNC, urlAuthSync);
        editor.apply();
    }

    public boolean isUrlSyncSaved() {
        return !TextUtils.isEmpty(getUrlSync());
    }

    public String getUrlSync() {
        return mPreferences.getString(PREF_KEY_URL_SYNC, null);
    }

    public void setUrlSync(String urlSync) {
        final SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PREF_KEY_URL_SYNC, urlSync);
        editor.apply();
    }

    public boolean isUrlSyncFilesSaved() {
        return !TextUtils.isEmpty(getUrlSyncFiles());
    }

    public String getUrlSyncFiles() {
        return mPreferences.getString(PREF_KEY_URL_SYNC_FILES, null);
    }

    public void setUrlSyncFiles(String urlSync) {
        final SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PREF_KEY_URL_SYNC_FILES, urlSync);
        editor.apply();
    }

    public boolean isBeaconsActive() {
        return mPreferences.getBoolean(PREF_IS_BEACONS_ACTIVE, false);
    }

    public void saveIsBeaconsActive(boolean isBeaconsActive) {
        mPreferences.edit().putBoolean(PREF_IS_BEACONS_ACTIVE, isBeaconsActive).apply();
    }

    /**
     * Save cge last logged profile system id.
     *
     * @param systemId Cge last logged profile system id.
     */
    public void saveCgeLastLoggedProfile(int systemId) {
        mPreferences.edit().putInt(PREF_KEY_CGE_LAST_LOGGED_PROFILE, systemId).apply();
    }

    /**
     * Return cge last logged profile system id.
     *
     * @return cge last logged profile system id.
     */
    public int getCgeLastLoggedProfile() {

        // Returns -1 when no profile id has been saved.
        return mPreferences.getInt(PREF_KEY_CGE_LAST_LOGGED_PROFILE, -1);
    }


    public boolean isProfileChanged() {
        return mPreferences.getBoolean(PREF_IS_PROFILE_CHANGED, false);
    }

    public void saveIsProfileChanged(boolean isProfileChanged) {
        mPreferences.edit().putBoolean(PREF_IS_PROFILE_CHANGED, isProfileChanged).apply();
    }

    public String getPrefsName() {
        return PREFS_NAME;
    }

    public int getVersion() {
        return PREFS_VERSION;
    }
}
