/*
 * Handles remote commands received through Firebase by overriding the hooks of
 * BaseFirebaseCommandsManager; every override calls super first, then applies its own effect and
 * logs it. Sync mode choices go to PreferencesManager, a configuration key to
 * AuthenticatorPreferences, raw SQL to the auth database, assistance requests to
 * CartAssistanceManager, and layout refresh and logout to EventBusManager events. Commands that
 * carry a value only log an error when that value is null or empty.
 */
package it.galnolix.android.lib.cart.firebase;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.firebase.BaseFirebaseCommandsManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.utils.CartAssistanceManager;
import it.galnolix.sync.SyncMode;

public abstract class CartFirebaseCommandsManager extends BaseFirebaseCommandsManager {

    /**
     * Application context taken at construction and used to open the auth DAO session.
     */
    protected Context mContext;

    protected CartFirebaseCommandsManager() {
        super();

        mContext = BaseApplication.getInstance();
    }

    @Override
    public String getPassword() {
        return "YOUR_FIREBASE_COMMANDS_PASSWORD";
    }

    @Override
    public String getCollapseKey() {
        return "it.galnolix.firebase";
    }

    @Override
    protected void executeSetSyncType(String syncType) {
        super.executeSetSyncType(syncType);

        // TextUtils.isEmpty treats null and "" alike, so both reach the error branch at the
        // bottom.
        if (!TextUtils.isEmpty(syncType)) {
            // The value must equal a SyncMode constant's toString exactly, case included; any
            // other text is only logged as unrecognized.
            if (SyncMode.RECOVERY.toString().equals(syncType)) {
                PreferencesManager.getInstance().setRecoveryNeeded(true);

                sLog.logEvent("FIREBASE: FORZATE LE PREFERENCES PER UNA SYNC DI RECOVERY", LogManager.LOG_LEVEL_INFO);
            }
            else if (SyncMode.FAST_TWO_WAY.toString().equals(syncType)) {
                // Fast mode clears the recovery flag and stamps the last slow-or-recovery sync
                // with the current time in milliseconds.
                PreferencesManager.getInstance().setRecoveryNeeded(false);
                PreferencesManager.getInstance().setLastSlowOrRecoverySync(TimestampManager.getCurrentTimeInMillis());

                sLog.logEvent("FIREBASE: FORZATE LE PREFERENCES PER UNA SYNC VELOCE", LogManager.LOG_LEVEL_INFO);
            }
            else if (SyncMode.SLOW_TWO_WAY.toString().equals(syncType)) {
                PreferencesManager.getInstance().setRecoveryNeeded(false);
                // Slow mode clears the recovery flag and stores -1 instead of a timestamp, so no
                // slow or recovery sync is recorded.
                PreferencesManager.getInstance().setLastSlowOrRecoverySync(-1L);

                sLog.logEvent("FIREBASE: FORZATE LE PREFERENCES PER UNA SYNC LENTA", LogManager.LOG_LEVEL_INFO);
            }
            else {
                sLog.logEvent("FIREBASE: TIPO DI SYNC NON RICONOSCIUTA", LogManager.LOG_LEVEL_ERROR);
            }
        }
        else {
            sLog.logEvent("FIREBASE: IL COMANDO NON CONTIENE UN VALORE", LogManager.LOG_LEVEL_ERROR);
        }
    }

    @Override
    protected void executeAssistanceMail() {
        super.executeAssistanceMail();
        sLog.logEvent("FIREBASE: LANCIATA LA RICHIESTA DI ASSISTENZA EMAIL", LogManager.LOG_LEVEL_INFO);

        CartAssistanceManager.getInstance().makeEmailAssistanceRequest();
    }

    @Override
    protected void executeAssistanceTw() {
        super.executeAssistanceTw();
        sLog.logEvent("FIREBASE: LANCIATA LA RICHIESTA DI ASSISTENZA TW", LogManager.LOG_LEVEL_INFO);

        CartAssistanceManager.getInstance().makeTeamViewerAssistanceRequestGooglePlay();
    }

    @Override
    protected void executeQueryOnAuthDb(String sqlCommand) {
        super.executeQueryOnAuthDb(sqlCommand);

        if (!TextUtils.isEmpty(sqlCommand)) {
            sLog.logEvent("FIREBASE: ESEGUITO COMANDO DI QUERY SUL DB AUTH: " + sqlCommand, LogManager.LOG_LEVEL_INFO);

            // The SQL runs as given on the auth DAO master's database. An SQLiteException is
            // logged with the command and swallowed, so the handler returns normally; other
            // exception types are not caught here.
            try {
                BaseAuthDaoSessionManager authDaoSessionManager = BaseAuthDaoSessionManager.getInstance(mContext);

                authDaoSessionManager.getDaoMaster().getDatabase().execSQL(sqlCommand);
            } catch (SQLiteException ex) {
                sLog.logEvent("FIREBASE: IL COMANDO " + sqlCommand + " NON E' STATO ESEGUITO CORRETTAMENTE", ex, LogManager.LOG_LEVEL_ERROR);
            }
        }
        else {
            sLog.logEvent("FIREBASE: IL COMANDO NON CONTIENE UN VALORE", LogManager.LOG_LEVEL_ERROR);
        }
    }

    @Override
    protected void executeConfiguration(String configKey) {
        super.executeConfiguration(configKey);

        if (!TextUtils.isEmpty(configKey)) {
            AuthenticatorPreferences authPreferences = AuthenticatorPreferences.getInstance();

            sLog.logEvent("FIREBASE: IMPOSTATA LA CHIAVE DI CONFIGURAZIONE: " + configKey, LogManager.LOG_LEVEL_INFO);
            // Beyond being non-empty, the key's content is not checked before it is saved.
            authPreferences.saveConfigKey(configKey);
        }
        else {
            sLog.logEvent("FIREBASE: IL COMANDO NON CONTIENE UN VALORE", LogManager.LOG_LEVEL_ERROR);
        }
    }

    @Override
    protected void executeLayoutRefresh() {
        super.executeLayoutRefresh();

        sLog.logEvent("FIREBASE: LANCIATO EVENTO DI REFRESH LAYOUT", LogManager.LOG_LEVEL_INFO);

        EventBusManager.sendAllFragmentsUpdateEvent();
    }

    @Override
    protected void executeLogout() {
        super.executeLogout();

        MultipleRiaOperatorSessionManager operatorSessionManager = MultipleRiaOperatorSessionManager.getInstance();
        // The operator session is closed before the logout event goes out, so listeners reacting
        // to the event find no active session.
        operatorSessionManager.logout();

        EventBusManager.sendLogoutEvent();

        sLog.logEvent("FIREBASE: ESEGUITO IL LOGOUT E LANCIATO EVENTO", LogManager.LOG_LEVEL_INFO);
    }

    @Override
    protected void executeDeletePreviousCommands() {
        super.executeDeletePreviousCommands();

        // Nothing is removed; only a log line is written, on the grounds that all commands use the
        // single collapse key from getCollapseKey.
        sLog.logEvent("FIREBASE: ESSENDO TUTTI COMANDI COLLAPSE, NON SERVE FAR NULLA", LogManager.LOG_LEVEL_INFO);
    }
}
