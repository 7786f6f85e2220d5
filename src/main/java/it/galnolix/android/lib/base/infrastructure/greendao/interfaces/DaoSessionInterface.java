/*
 * Lets callers ask a session holder to clear its sessions.
 */
package it.galnolix.android.lib.base.infrastructure.greendao.interfaces;

public interface DaoSessionInterface {
    void clearSessions();
}
