/*
 * Checks that a data message belongs to this app and, if it does, dispatches the command name to
 * one execute method, passing the message's value to the methods that take one. The check compares
 * the message's collapse key and its password entry with the values the subclass returns. The base
 * execute methods only log, so any effect comes from subclass overrides.
 */
package it.galnolix.android.lib.base.firebase;

import it.galnolix.android.lib.base.util.LogManager;

import java.util.Map;

/**
 * Runs the commands of the Firebase data messages (legacy protocol): a message of this app carries
 * its collapse key and, in its data, the password, the command name and one value. Subclasses
 * override the execute* methods and call super, which logs the command.
 */
public abstract class BaseFirebaseCommandsManager {

    /**
     * Keys looked up in the message's data map.
     */
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_COMMAND = "command";
    public static final String KEY_VALUE = "value";

    protected static final LogManager sLog = LogManager.getInstance();

    protected BaseFirebaseCommandsManager() {
    }

    public abstract String getPassword();

    public abstract String getCollapseKey();

    /**
     * @return false when the message is not meant for this app or its command is unknown
     */
    public boolean executeCommand(String collapseKey, Map<String, String> data) {
        // Both comparisons call equals on the subclass values, so a missing password entry or a
        // null collapse key in the message fails the check; getPassword and getCollapseKey must
        // not return null.
        if (!getCollapseKey().equals(collapseKey) || !getPassword().equals(data.get(KEY_PASSWORD))) {
            sLog.logEvent("FIREBASE: MESSAGGIO NON VALIDO PER QUESTA APP", LogManager.LOG_LEVEL_WARN);
            return false;
        }
        String value = data.get(KEY_VALUE);
        // String.valueOf turns a missing command into the text "null", which reaches the default
        // branch instead of making the switch throw on null.
        String command = String.valueOf(data.get(KEY_COMMAND));
        // Names must match exactly, case included; value may be null when the message has no value
        // entry, and it is passed on as is.
        switch (command) {
            case "FIRE_SET_SYNC_TYPE": executeSetSyncType(value); break;
            case "FIRE_ASSISTANCE_MAIL": executeAssistanceMail(); break;
            case "FIRE_ASSISTANCE_TW": executeAssistanceTw(); break;
            case "FIRE_QUERY_AUTH": executeQueryOnAuthDb(value); break;
            case "FIRE_CONFIG_KEY": executeConfiguration(value); break;
            case "FIRE_REFRESH_LAYOUT": executeLayoutRefresh(); break;
            case "FIRE_LOGOUT": executeLogout(); break;
            case "FIRE_DELETE_PREVIOUS_COMMANDS": executeDeletePreviousCommands(); break;
            default:
                sLog.logEvent("FIREBASE: COMANDO NON SUPPORTATO: " + command, LogManager.LOG_LEVEL_WARN);
                return false;
        }
        // true only means the command was recognised and its method returned; an exception from an
        // override propagates to the caller.
        return true;
    }

    protected void executeSetSyncType(String syncType) {
        sLog.logEvent("FIREBASE: RICEVUTO COMANDO TIPO DI SYNC: " + syncType, LogManager.LOG_LEVEL_INFO);
    }

    protected void executeAssistanceMail() {
        sLog.logEvent("FIREBASE: RICEVUTO COMANDO ASSISTENZA EMAIL", LogManager.LOG_LEVEL_INFO);
    }

    protected void executeAssistanceTw() {
        sLog.logEvent("FIREBASE: RICEVUTO COMANDO ASSISTENZA TW", LogManager.LOG_LEVEL_INFO);
    }

    protected void executeQueryOnAuthDb(String sqlCommand) {
        sLog.logEvent("FIREBASE: RICEVUTO COMANDO DI QUERY SUL DB AUTH", LogManager.LOG_LEVEL_INFO);
    }

    protected void executeConfiguration(String configKey) {
        sLog.logEvent("FIREBASE: RICEVUTO COMANDO CHIAVE DI CONFIGURAZIONE", LogManager.LOG_LEVEL_INFO);
    }

    protected void executeLayoutRefresh() {
        sLog.logEvent("FIREBASE: RICEVUTO COMANDO REFRESH LAYOUT", LogManager.LOG_LEVEL_INFO);
    }

    protected void executeLogout() {
        sLog.logEvent("FIREBASE: RICEVUTO COMANDO LOGOUT", LogManager.LOG_LEVEL_INFO);
    }

    protected void executeDeletePreviousCommands() {
        sLog.logEvent("FIREBASE: RICEVUTO COMANDO CANCELLAZIONE COMANDI PRECEDENTI", LogManager.LOG_LEVEL_INFO);
    }
}
