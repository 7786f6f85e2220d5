/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served by Maven
 * Central). A sign-in service with no backend: one per process, nobody signed in until the host
 * signs a user in with updateCurrentUser; signOut forgets that user.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth sInstance;

    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) sInstance = new FirebaseAuth();
        return sInstance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public synchronized Task<Void> updateCurrentUser(FirebaseUser user) {
        if (user == null) throw new IllegalArgumentException("user cannot be null");
        mCurrentUser = user;
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        mCurrentUser = null;
    }
}
