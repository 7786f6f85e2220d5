package it.galnolix.android.lib.auth.application;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;

/**
 * Classe per la gestione del login e della configurazione della chiave
 *
 */
@Deprecated
public abstract class BaseLoginActivity extends AppCompatActivity {

    /** Tag per riconoscere il fragment di configurazione della chiave */
    private static final String TAG_FRAG_CONFIG = "it.galnolix.android.lib.auth.TAG_FRAG_CONFIG";
    /** Tag per riconoscere il fragment delle informazioni sull'app */
    private static final String TAG_FRAG_INFO_APP = "it.galnolix.android.lib.auth.TAG_FRAG_INFO_APP";

    /**
     * Set once in onCreate from the subclass and read only when the info dialog is built.
     */
    private AppInfo mAppInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This must run before any menu action, because showInfoAppDialog reads mAppInfo and would
        // fail if it were null.
        mAppInfo = setAppInfo();

        // Forces key configuration on startup: the dialog opens on every creation until a key has
        // been saved.
        if (!AuthenticatorPreferences.getInstance().isConfigKeySaved()
                && getFragmentManager().findFragmentByTag(TAG_FRAG_CONFIG) == null) {
            showConfigureKeyDialog();
        }
    }

    /**
     * Solleva la activity dall'interno della quale setta le informazioni
     * sull'applicazione riportandole nel dialog di informazioni (icona di destra
     * sull'actionbar)
     *
     * @return restituiscie informazioni specifiche sull'applicazione
     * @see BaseLoginActivity
     * @see AppInfo
     */
    protected abstract AppInfo setAppInfo();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu supplies the configure-key and info items that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.auth_login_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Both known items return true to consume the event; any other item goes to the
        // superclass.
        if (itemId == R.id.auth_id_menu_configure_key) {
            showConfigureKeyDialog();
            return true;
        }
        if (itemId == R.id.auth_id_menu_info_app) {
            showInfoAppDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gestisce il dialog della configurazione della chiave
     * @see ConfigDialog
     */
    private void showConfigureKeyDialog() {
        // The framework FragmentManager is used because ConfigDialog and InfoAppDialog are
        // platform Fragments, not AndroidX ones.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = ConfigDialog.newInstance(BaseLoginActivity.this);

        // The fragment is added without a container, so it shows only as a dialog window; the tag
        // identifies it in the manager.
        ft.add(prev, TAG_FRAG_CONFIG);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Gestisce il dialog delle informazioni sull'app
     * @see InfoAppDialog
     */
    private void showInfoAppDialog() {
        // The keys must match the ones InfoAppDialog reads; a missing key falls back to an empty
        // string or 0 there.
        final Bundle args = new Bundle();
        args.putCharSequence(InfoAppDialog.TAG_APP_VERSION, mAppInfo.getVersion());
        args.putCharSequence(InfoAppDialog.TAG_LAST_SYNC, mAppInfo.getLastSync());
        args.putCharSequence(InfoAppDialog.TAG_DEVICE_ID, mAppInfo.getDeviceId());
        args.putCharSequence(InfoAppDialog.TAG_SYNC_URLS, mAppInfo.getSyncUrls());
        // A color or logo of 0 means unset: InfoAppDialog then keeps the untinted icon and the
        // logo from the layout.
        args.putInt(InfoAppDialog.TAG_ICON_INFOAPP_DIALOG_COLOR, mAppInfo.getIconDialogColor());
        args.putInt(InfoAppDialog.TAG_LOGO_APP, mAppInfo.getLogoApp());

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = InfoAppDialog.newInstance(BaseLoginActivity.this, args);

        ft.add(prev, TAG_FRAG_INFO_APP);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Classe necessaria per portare le informazioni di versione dell'applicazione
     * @see AppInfo#setVersion(CharSequence)
     * <br>e la data di ultima sincronizzazione
     * @see AppInfo#setLastSync(CharSequence)
     * <br>e l'id del device corrente
     * @see AppInfo#setDeviceId(CharSequence)
     * <br>e gli eventuali indirizzi di sincronizzazione
     * @see AppInfo#setSyncUrls(CharSequence)
     * Opzionale: permette di impostare un colore personalizzato all'icona del dialog
     * @see AppInfo#setIconDialogColor(int)
     * Opzionale: permette di visualizzare il proprio logo anzichè quello predefinito
     * @see AppInfo#setLogoApp(int)
     * @see BaseLoginActivity
     * @see InfoAppDialog
     */
    @Deprecated
    public static class AppInfo {

        /**
         * Text fields start as empty strings, so an unset value shows as blank instead of null.
         */
        private CharSequence version = "";
        private CharSequence lastSync = "";
        private CharSequence deviceId = "";
        private CharSequence syncUrls = "";
        /**
         * Both ints default to 0, which InfoAppDialog treats as "use the default".
         */
        private int iconDialogColor;
        private int logoApp;

        public CharSequence getVersion() {
            return version;
        }

        /**
         * Every setter returns this so that calls can be chained while building the info.
         */
        public AppInfo setVersion(CharSequence version) {
            this.version = version;
            return this;
        }

        public CharSequence getLastSync() {
            return lastSync;
        }

        public AppInfo setLastSync(CharSequence lastSync) {
            this.lastSync = lastSync;
            return this;
        }

        public CharSequence getDeviceId() {
            return deviceId;
        }

        public AppInfo setDeviceId(CharSequence deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public CharSequence getSyncUrls() {
            return syncUrls;
        }

        public AppInfo setSyncUrls(CharSequence syncUrls) {
            this.syncUrls = syncUrls;
            return this;
        }

        public int getIconDialogColor() {
            return iconDialogColor;
        }

        public AppInfo setIconDialogColor(int iconDialogColor) {
            this.iconDialogColor = iconDialogColor;
            return this;
        }

        public int getLogoApp() {
            return logoApp;
        }

        public AppInfo setLogoApp(int logoApp) {
            this.logoApp = logoApp;
            return this;
        }
    }
}
