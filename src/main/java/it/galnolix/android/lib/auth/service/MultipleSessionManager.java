/*
 * Keeps an in-memory list of operator sessions plus a pointer to the active one. When enabled, it
 * mirrors both into SharedPreferences, encrypted where possible, so they survive a process
 * restart. saveSessionState stores the whole list as a Base64 Java-serialized blob under "state"
 * and the active username under "currentUser"; the constructor reads them back. Operators are
 * matched by equals or by exact username, while getSession matches usernames case-insensitively.
 * Expiry is delegated to Session: suspend starts each session's timeout, resume stops it, and
 * logout ends every session once any one has expired.
 */
package it.galnolix.android.lib.auth.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import it.galnolix.android.lib.auth.model.Operator;
import it.galnolix.android.lib.auth.model.Session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * Configurable SessionManager to login and logout operators and manage their sessions.
 * Holds the information about session expiration (timeout) and is able to store a list of sessions allowing multiple login.
 * Furthermore it is possible to suspend one or all sessions.
 *
 */
public abstract class MultipleSessionManager<T extends Operator> {

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, one hour. It is passed to each Session that login creates.
     */
    private static final long DEFAULT_TIMEOUT = 1000 * 60 * 60;

    private List<Session<T>> mSessionsList = new ArrayList<>();
    private Session<T> mCurrentActiveSession;
    private boolean saveSessionEnabled = false;
    /**
     * Assigned only when the constructor receives a non-null Context.
     */
    private SharedPreferences prefs;

    protected  MultipleSessionManager()  {
    }

    protected MultipleSessionManager(Context ctx, boolean enableStateSaveFeature) {
        this();
        if (ctx != null) {
            this.prefs = createSharedPreferences(ctx);
        }
        this.saveSessionEnabled = enableStateSaveFeature;
        mSessionsList = new ArrayList<>();
        // Must run after saveSessionEnabled is set, because reloadSessions returns at once while
        // saving is disabled.
        reloadSessions();
    }

    private SharedPreferences createSharedPreferences(Context ctx) {
        String prefsName = ctx.getPackageName() + ".SessionManager.State";
        SharedPreferences prefs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new KeyGenParameterSpec.Builder(prefsName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build();

            try {
                // The master key uses AES-256-GCM. Preference keys are encrypted with
                // deterministic AES-256-SIV so they can still be looked up by name, and values
                // with AES-256-GCM.
                MasterKey masterKey =
                        new MasterKey.Builder(ctx)
                                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                                .build();
                prefs =
                        EncryptedSharedPreferences.create(ctx,
                                prefsName,
                                masterKey,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (GeneralSecurityException | IOException e) {
                Log.e("SessionManager", "Failed to create encrypted shared preference", e);
            }
        }
        // Falls back to the plain private file with the same name below API 23 or when encrypted
        // creation failed.
        if (prefs == null) {
            prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // Sets the field as well as returning it; the constructor then assigns the same object
        // again.
        return this.prefs = prefs;
    }

    private void reloadSessions() {
        if (!saveSessionEnabled) {
            return;
        }
        String state = prefs.getString("state", null);
        String currentUser = prefs.getString("currentUser", null);
        if (state == null) {
            Log.w("SessionManager", "Failed to reload session manager state. (Missing data)");
            return;
        }
        List<Session<T>> sessions;
        try {
            sessions = deserializeSessions(state);
        } catch (IOException | ClassNotFoundException e) {
            Log.e("SessionManager", "Failed to reload session manager state. (Failed to parse state)", e);
            return;
        }

        // Without a saved current user nothing is restored, not even the list. When the user is
        // saved but has no matching session, the list is restored and the active session stays
        // null.
        if (currentUser != null) {
            mCurrentActiveSession = findSessionForUser(sessions, currentUser);
            mSessionsList.addAll(sessions);
            Log.i("SessionManager", "Reloaded state for: " + currentUser + " Sessions: " + mSessionsList.size());
        } else {
            Log.w("SessionManager", "No current user found, session restore skipped");
        }

    }

    /**
     * Matches the exact, case-sensitive username and returns null when there is no match.
     */
    private Session<T> findSessionForUser(@NonNull List<Session<T>> sessions, @NonNull String username) {
        for (Session<T> session : sessions) {
            if (username.equals(session.getOperator().getCredentials().getUsername())) {
                return session;
            }
        }
        return null;
    }

    private void saveSessionState() {
        if (!saveSessionEnabled) {
            return;
        }

        try {
            String state = serializeSessions();
            // A null username makes putString remove the key. On the next start reloadSessions
            // then skips the restore: for example, after login without setActiveLoggedOperator,
            // the saved list is not reloaded.
            String currentUser = mCurrentActiveSession == null ? null : mCurrentActiveSession.getOperator().getCredentials().getUsername();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("state", state);
            editor.putString("currentUser", currentUser);
            // apply writes to disk asynchronously, so the call does not block.
            editor.apply();
            Log.i("SessionManager", "Saved state, current user: " + currentUser + " Sessions: " + mSessionsList.size());
        } catch (IOException e) {
            Log.e("SessionManager", "Failed to serialize state", e);
        }
    }

    private String serializeSessions() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(os);
        // Java serialization needs Session and the operator type to be Serializable. Otherwise a
        // NotSerializableException, which is an IOException, is caught and logged in
        // saveSessionState.
        oos.writeObject(mSessionsList);
        oos.flush();
        oos.close();
        return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
    }

    private List<Session<T>> deserializeSessions(String state) throws IOException, ClassNotFoundException {
        byte[] data = Base64.decode(state, Base64.DEFAULT);
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(is);
        List<Session<T>> sessions = (List<Session<T>>) ois.readObject();
        ois.close();
        return sessions;
    }

    public void login(@NonNull T operator) {
        // Checked at runtime because @NonNull is not enforced.
        if (operator == null) {
            throw new IllegalArgumentException("Login can't be made without operator.");
        }

        // A second login for the same operator or username throws. The new session is not made
        // active; only setActiveLoggedOperator or logout changes the active session.
        if (!operatorSessionExists(operator)) {
            this.addSession(new Session<>(operator, DEFAULT_TIMEOUT));
        } else {
            throw new IllegalArgumentException("Operator already logged.");
        }
    }

    /**
     * Add a session into array of active sessions.
     */
    private void addSession(Session<T> newSession)  {
        mSessionsList.add(newSession);
        saveSessionState();
    }

    /**
     * Checks whether the operator already has an active session.
     */
    private boolean operatorSessionExists(@NonNull T operator) {
        try {
            getOperatorSession(operator);
        } catch (IllegalArgumentException exc) {
            return false;
        }
        return true;
    }

    /**
     * Get session associated to a specific operator.
     */
    private Session<T> getOperatorSession(T op) {
        Session<T> sessionFound = null;
        for (Session<T> activeSession : mSessionsList) {
            // Username comparison here is case-sensitive, unlike getSession.
            if (activeSession.getOperator().equals(op) || activeSession.getOperator().getCredentials().getUsername().equals(op.getCredentials().getUsername())) {
                sessionFound = activeSession;
                break;
            }
        }
        if (sessionFound != null) {
            return sessionFound;
        } else {
            throw new IllegalArgumentException("No session available for operator.");
        }
    }

    public void logout() {
        // isSessionExpired is also true when nobody is logged in, which sends an empty manager
        // down the logout-all path.
        if (isSessionExpired()) {
            logoutAllUsers();
        } else {
            removeSession(mCurrentActiveSession);
            // Example: with sessions [A, B], B active and none expired, B is removed and A becomes
            // active. If no session was active, remove(null) changes nothing and the first session
            // becomes active.
            mCurrentActiveSession = !mSessionsList.isEmpty() ? mSessionsList.get(0) : null;
            saveSessionState();
        }
    }

    private void removeSession(Session<T> sessionToRemove)  {
        mSessionsList.remove(sessionToRemove);
        saveSessionState();
    }

    public void logoutAllUsers() {
        mSessionsList.clear();
        // Saved while the old active session is still set, so the stored currentUser names a user
        // with an empty list. On reload that user is not found and the active session stays null.
        saveSessionState();
        mCurrentActiveSession = null;
    }

    public boolean isSomeoneLogged() {
        // Counts sessions, not whether one is active: sessions can exist while
        // getActiveLoggedOperator throws.
        return !mSessionsList.isEmpty();
    }

    public void setActiveLoggedOperator(@NonNull T op) {
        if (operatorSessionExists(op)) {
            Log.i("MultipleSessionManager", "Active operator: " + op.getCompleteName());
            mCurrentActiveSession = getOperatorSession(op);
            saveSessionState();
        } else {
            throw new IllegalArgumentException("No session available for this operator.");
        }
    }

    public List<T> getLoggedOperatorsList() {
        List<T> operators = new ArrayList<>();
        for(Session<T> session : mSessionsList) {
            operators.add(session.getOperator());
        }
        return operators;
    }

    public T getActiveLoggedOperator() {
        if (mCurrentActiveSession == null) {
            throw new IllegalArgumentException("No operator is currently active.");
        } else {
            return mCurrentActiveSession.getOperator();
        }
    }

    public boolean thereIsAnActiveLoggedOperator() {
        return (mCurrentActiveSession != null);
    }

    public boolean isSessionExpired() {
        // With no sessions it reports expired, so callers treat "nobody logged" like an expired
        // session.
        if (!isSomeoneLogged()) {
            return true;
        }

        for (Session<T> session : mSessionsList) {
            if (session.isExpired()) {
                return true;
            }
        }
        return false;
    }

    public boolean suspend() {
        try {
            for (Session<T> session : mSessionsList) {
                // Sessions already counting down are left alone. If Session throws
                // IllegalStateException, the sessions started before it keep running, state is not
                // saved, and the method returns false.
                if (!session.isExpireTimeoutStarted()) {
                    session.startExpireTimeout();
                }
            }
            saveSessionState();
            return true;
        } catch (IllegalStateException exc) {
            return false;
        }
    }

    public boolean suspendOperator(String username) {
        try {
            // getSession throws IllegalStateException for an unknown username, which is caught
            // here and yields false. A session that is already suspended also yields false without
            // saving.
            Session<T> activeSession = getSession(username);
            if (!activeSession.isExpireTimeoutStarted()) {
                activeSession.startExpireTimeout();
                saveSessionState();
                return true;
            }
        } catch (IllegalStateException exc) {
            // no session found for this operator
        }

        return false;
    }

    public boolean resume() {
        try {
            for (Session<T> session : mSessionsList) {
                if (session.isExpireTimeoutStarted())
                    session.stopExpireTimeout();
            }
            saveSessionState();
            return true;
        } catch (IllegalStateException exc) {
            return false;
        }
    }

    public boolean resumeOperator(String username) {
        try {
            Session<T> activeSession = getSession(username);
            // Returns true only when a running timeout was actually stopped. An unknown username
            // or a session that is not suspended yields false.
            if (activeSession.isExpireTimeoutStarted()) {
                activeSession.stopExpireTimeout();
                saveSessionState();
                return true;
            }
        } catch (IllegalStateException exc) {
            // no session found for this operator
        }

        return false;
    }

    public Session<T> getSession(String username) throws IllegalStateException {
        Session<T> activeSession = null;

        // Sessions whose username is null are skipped. The first case-insensitive match wins.
        for (Session<T> session : mSessionsList) {
            if (session.getOperator().getCredentials().getUsername() != null &&
                    session.getOperator().getCredentials().getUsername().equalsIgnoreCase(username)) {
                activeSession = session;
                break;
            }
        }

        if (activeSession != null)
            return activeSession;
        else
            throw new IllegalStateException("No session found in session list for username: " + username);
    }

    public boolean hasMultipleOperatorLoggedIn() {
        // Builds the whole operator list just to count it, so this is true only with two or more
        // sessions.
        return getLoggedOperatorsList().size() > 1;
    }
}
