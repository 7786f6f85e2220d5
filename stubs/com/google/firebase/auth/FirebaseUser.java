/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served by Maven
 * Central): the signed-in account. With no backend behind the stand-in, the host's subclass says
 * whether the address is verified and sends the verification message.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {

    public abstract boolean isEmailVerified();

    public abstract Task<Void> sendEmailVerification();
}
