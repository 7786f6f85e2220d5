/*
 * Wraps the app's default SharedPreferences in a lazily created singleton with typed getters and
 * setters for sync timestamps, pending-update data, the last read changelog and a download id.
 * Feature flags are stored as booleans under keys prefixed "featureFlag_", and changes made
 * through setFeatureFlag are pushed to registered listeners. Most writes use apply(); the XML
 * restore instead commits synchronously. The class also resolves a shared_prefs directory through
 * FilesystemManager and can merge a preferences XML file back into the store.
 */
package it.galnolix.android.lib.base.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PreferencesManager extends BasePreferences {

    public interface OnFeatureFlagChangedListener {
        void featureChanged(String name, boolean value);
    }

    /**
     * Read-only snapshot of one stored flag, built only by getAllFeatureFlags; it does not follow
     * later changes to the preference.
     */
    public static class FeatureFlag {
        private String name;
        private boolean enabled;

        private FeatureFlag(String key, Boolean value){
            // Strips the prefix so the name matches what setFeatureFlag and isFeatureFlagEnabled
            // take, e.g. key "featureFlag_beta" gives name "beta"; a null stored value reads as
            // disabled.
            name = key.replace("featureFlag_", "");
            enabled = value == null ? false : value;
        }

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    protected static final String KEY_AUTO_SYNC = "it.galnolix.android.base.prefs.AUTO_SYNC";

    /**
     * These two keys are read from string resources during class initialization, so loading the
     * class needs BaseApplication.getInstance() to already return the application.
     */
    protected static final String KEY_LAST_SYNC = BaseApplication.getInstance().getString(R.string.base_pref_last_sync);
    protected static final String KEY_LAST_SYNC_FILE = BaseApplication.getInstance().getString(R.string.base_pref_last_sync_file);

    protected static final String KEY_LAST_APP_VERSION_CHANGELOG_READ = "it.galnolix.android.prefs.LAST_APP_VERSION_CHANGELOG_READ";
    protected static final String KEY_LAST_DOWNLOAD_ID = "it.galnolix.android.prefs.LAST_DOWNLOAD_ID";

    protected static final String KEY_LAST_SLOW_OR_RECOVERY_SYNC = "it.galnolix.android.LAST_SLOW_REC_SYNC";

    protected static final String KEY_NEW_APP_VERSION_CODE = "it.galnolix.android.UPDATE_AVAILABLE";
    protected static final String KEY_NEW_APP_VERSION_NAME = "it.galnolix.android.NEW_APP_VERSION_NAME";
    protected static final String KEY_NEW_APP_VERSION_URL = "it.galnolix.android.NEW_APP_VERSION_URL";

    protected static final String KEY_SYNC_RECOVERY_NEEDED = "it.galnolix.android.RECOVERY_NEEDED";

    /**
     * Filled by getInstance on first call; being protected, a subclass can assign its own instance
     * here before that call.
     */
    protected static PreferencesManager sInstance;

    /**
     * Listeners called by setFeatureFlag; the list allows duplicates, and each registration is
     * called once per change.
     */
    private List<OnFeatureFlagChangedListener> featureFlagListeners;

    private static final String PREFS_DIRNAME = "shared_prefs";

    protected PreferencesManager() {
        super(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()));
        featureFlagListeners = new ArrayList<>();
    }

    public static PreferencesManager getInstance(){
        if (sInstance == null){
            sInstance = new PreferencesManager();
        }

        return sInstance;
    }

    public SharedPreferences getSharedPreferences(){
        return mPreferences;
    }

    /**
     * Returns an empty list instead of failing when listFiles throws FileNotFoundException.
     */
    public ArrayList<File> getPreferenceFiles(){
        ArrayList<File> retval = new ArrayList<>();

        try {
            retval = FilesystemManager.listFiles(getPreferencesDirectory());
        } catch (FileNotFoundException e) {
            // Cannot find any file
        }

        return retval;
    }

    public File getPreferencesDirectory(){
        FilesystemManager fsManager = FilesystemManager.getInstance(BaseApplication.getInstance());
        // Resolves a directory named shared_prefs under the parent of the internal base dir, then
        // creates it if missing, so callers always get an existing directory.
        File retVal = fsManager.getSubdirectory(fsManager.getInternalBaseDir().getParentFile(), PREFS_DIRNAME);
        FilesystemManager.createDirectoryIfNotExists(retVal);

        return retVal;
    }

    public boolean isAutoSyncActive(){
        // Auto sync counts as active until it has been explicitly saved as false.
        return mPreferences.getBoolean(KEY_AUTO_SYNC, true);
    }

    public void saveIsAutoSyncActive(boolean autoSync){
        mPreferences.edit().putBoolean(KEY_AUTO_SYNC, autoSync).apply();
    }

    public void setRecoveryNeeded(boolean neededRecovery) {
        mPreferences.edit().putBoolean(KEY_SYNC_RECOVERY_NEEDED, neededRecovery).apply();
    }

    public boolean getRecoveryNeeded() {
        return mPreferences.getBoolean(KEY_SYNC_RECOVERY_NEEDED, false);
    }

    /**
     * Restituisce l'istante di tempo (nei millisecondi dall'epoch Unix) in cui ha avuto termine
     * l'ultima sincronizzazione.
     */
    public long getLastSync(){
        // Returns -1 when no sync has been recorded yet.
        return mPreferences.getLong(KEY_LAST_SYNC, -1);
    }

    /**
     * Imposta l'istante di tempo (nei millisecondi dall'epoch Unix) in cui ha avuto termine
     * l'ultima sincronizzazione.
     */
    public void setLastSync(long timestamp){
        mPreferences.edit().putLong(KEY_LAST_SYNC, timestamp).apply();
    }

    /**
     * Restituisce l'istante di tempo (nei millisecondi dall'epoch Unix) in cui ha avuto termine
     * l'ultima sincronizzazione di un file.
     */
    public long getLastSyncFile(){
        return mPreferences.getLong(KEY_LAST_SYNC_FILE, -1);
    }

    /**
     * Imposta l'istante di tempo (nei millisecondi dall'epoch Unix) in cui ha avuto termine
     * l'ultima sincronizzazione di un file.
     */
    public void setLastSyncFile(long timestamp){
        mPreferences.edit().putLong(KEY_LAST_SYNC_FILE, timestamp).apply();
    }

    public void setLastSlowOrRecoverySync(long timestamp){
        mPreferences.edit().putLong(KEY_LAST_SLOW_OR_RECOVERY_SYNC, timestamp).apply();
    }

    public long getLastSlowOrRecoverySync(){
        return mPreferences.getLong(KEY_LAST_SLOW_OR_RECOVERY_SYNC, -1);
    }

    public void setNewAppVersionCode(int code){
        mPreferences.edit().putInt(KEY_NEW_APP_VERSION_CODE, code).apply();
    }

    public int getNewAppVersionCode(){
        // -1 means no pending update is stored; deleteNewAppVersionPreferences returns it to that
        // state.
        return mPreferences.getInt(KEY_NEW_APP_VERSION_CODE, -1);
    }

    public void setNewAppVersionName(String versionName){
        mPreferences.edit().putString(KEY_NEW_APP_VERSION_NAME, versionName).apply();
    }

    public String getNewAppVersionName(){
        return mPreferences.getString(KEY_NEW_APP_VERSION_NAME, null);
    }

    public void setNewAppVersionUrl(String url){
        mPreferences.edit().putString(KEY_NEW_APP_VERSION_URL, url).apply();
    }

    public String getNewAppVersionUrl(){
        return mPreferences.getString(KEY_NEW_APP_VERSION_URL, null);
    }

    public long getLastDownloadId(){
        return mPreferences.getLong(KEY_LAST_DOWNLOAD_ID, -1);
    }

    public void saveLastDownloadId(long id){
        mPreferences.edit().putLong(KEY_LAST_DOWNLOAD_ID, id).apply();
    }

    public void deleteNewAppVersionPreferences(){
        // Clears the stored update together with its download id, so the matching getters fall
        // back to -1 and null.
        deletePreferences(Arrays.asList(
                KEY_NEW_APP_VERSION_CODE,
                KEY_NEW_APP_VERSION_NAME,
                KEY_NEW_APP_VERSION_URL,
                KEY_LAST_DOWNLOAD_ID
        ));
    }

    public int getLastChangelog(){
        return mPreferences.getInt(KEY_LAST_APP_VERSION_CHANGELOG_READ, -1);
    }

    public void setLastChangelog(int versionCode){
        mPreferences.edit().putInt(KEY_LAST_APP_VERSION_CHANGELOG_READ, versionCode).apply();
    }

    public void resetPreferences(){
        SharedPreferences.Editor editor = mPreferences.edit();
        // Only the last sync timestamp is removed; other keys survive, and
        // isApplicationSynchronized turns false afterwards.
        editor.remove(KEY_LAST_SYNC);
        editor.apply();
    }

    public boolean isApplicationSynchronized(){
        // Both the -1 default and a stored 0 count as not synchronized.
        return getLastSync() > 0;
    }

    /**
     * Merges an XML file in SharedPreferences layout into the current store and reports success;
     * keys absent from the file keep their values. Only direct children of the root named string,
     * boolean, long or int are written; other elements and text nodes are skipped.
     */
    public boolean restorePreferencesFromFile(File backupFile) {
        try (InputStream preferencesIS = new FileInputStream(backupFile)) {
            SharedPreferences.Editor editor = mPreferences.edit();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            try {
                // I file delle preferenze non usano DTD
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // Il parser non supporta la funzionalità
            }

            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(preferencesIS);
            Node node = doc.getDocumentElement().getFirstChild();
                while(node != null) {
                    if(node.getNodeType() == Node.ELEMENT_NODE) {
                        Element el = (Element)node;
                        String typeOfData = el.getNodeName();
                        String nameField = el.getAttribute("name");
                        if (typeOfData.equals("string")){
                            editor.putString(nameField, el.getTextContent());
                        } else if (typeOfData.equals("boolean")){
                            // Any value other than exactly "true" is stored as false.
                            editor.putBoolean(nameField, el.getAttribute("value").equals("true"));
                        } else if (typeOfData.equals("long")) {
                            // A non-numeric value throws NumberFormatException, which ends in the
                            // catch below.
                            editor.putLong(nameField, Long.parseLong(el.getAttribute("value")));
                        } else if (typeOfData.equals("int")) {
                            editor.putInt(nameField, Integer.parseInt(el.getAttribute("value")));
                        }
                    }
                    node = node.getNextSibling();
               }
            // If any earlier step throws, the editor is never committed, so no entry from the file
            // is saved.
            editor.commit();

            return true;
        } catch (Exception e) {
            // Every failure, including a missing file or malformed XML, shows a short toast and
            // returns false.
            Toast.makeText(BaseApplication.getInstance(), "Cannot restore preferences from file", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }
    }

    public void setFeatureFlag(String name, boolean enabled) {

        // Read before writing so listeners fire only on a real change; a missing flag counts as
        // false, so setting it to false stores the key without notifying anyone.
        boolean prevFeaturedFlagValue = isFeatureFlagEnabled(name);

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("featureFlag_" + name, enabled);
        editor.apply();

        if (prevFeaturedFlagValue != enabled) {
            // Iterates over a copy so a listener can add or remove listeners inside its callback
            // without breaking the loop.
            for (OnFeatureFlagChangedListener cl : new ArrayList<>(featureFlagListeners)) {
                cl.featureChanged(name, enabled);
            }
        }
    }

    public List<FeatureFlag> getAllFeatureFlags() {
        // Scans every stored entry, keeps the keys with the flag prefix and casts each value to
        // Boolean.
        return mPreferences.getAll().entrySet().stream()
                .filter(e -> e.getKey().startsWith("featureFlag_"))
                .map(es -> new FeatureFlag(es.getKey(), (Boolean) es.getValue()))
                .collect(Collectors.toList());
    }

    public boolean isFeatureFlagEnabled(String name) {
        return mPreferences.getBoolean("featureFlag_" + name, false);
    }

    public void deleteAllFeatureFlags() {
        // Collects the prefixed keys first, then passes them all to one deletePreferences call;
        // listeners are not notified.
        Set<String> featureFlagNames = mPreferences.getAll().keySet().stream()
                .filter(key -> key.startsWith("featureFlag_"))
                .collect(Collectors.toSet());
        deletePreferences(featureFlagNames);
    }

    public void addFeatureFlagListener(OnFeatureFlagChangedListener featureChangedListener) {
        featureFlagListeners.add(featureChangedListener);
    }

    public void removeFeatureFlagListener(OnFeatureFlagChangedListener featureChangedListener) {
        featureFlagListeners.remove(featureChangedListener);
    }

}
