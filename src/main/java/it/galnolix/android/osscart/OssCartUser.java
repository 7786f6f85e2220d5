/*
 * Holds one operator's serializable record of id, credentials, display names and profile ids, all
 * fixed at construction. The text from toString comes from whichever name parts are present, while
 * equals and hashCode look only at the username.
 */
package it.galnolix.android.osscart;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

public class OssCartUser implements Serializable {

    private static final long serialVersionUID = 7191877658092644163L;
    public final int mRia;
    public final String mUsername;
    public final String mPassword;
    public final String mFirstname;
    public final String mLastname;
    public final Collection<Integer> mProfiles;


    public OssCartUser(int pkOperator, String userName, String password, String firstname, String lastname, Collection<Integer> profiles) {
        mRia = pkOperator;
        mUsername = userName;
        mPassword = password;
        mFirstname = firstname;
        mLastname = lastname;
        mProfiles = profiles;
    }

    @Override
    public String toString() {
        String userName = "";
        if (!TextUtils.isEmpty(mFirstname) && !TextUtils.isEmpty(mLastname)) {
            // With both names present the last name comes first, then one space, then the first
            // name.
            userName = String.format(Locale.getDefault(), "%1$s %2$s", mLastname, mFirstname);
        } else if (!TextUtils.isEmpty(mFirstname)) {
            userName = mFirstname;
        } else if (!TextUtils.isEmpty(mLastname)) {
            userName = mLastname;
        } else {
            // With neither name present it falls back to the id, so mRia 42 gives "Operatore 42".
            userName = String.format(Locale.getDefault(), "Operatore %1$d", mRia);
        }
        return userName;
    }

    @Override
    public boolean equals(Object obj) {
        // This is true only for another OssCartUser with the same non-empty username. A null or
        // empty username makes a user unequal even to itself.
        return (obj instanceof OssCartUser && !TextUtils.isEmpty(mUsername) && mUsername.equals(((OssCartUser)obj).mUsername));
    }

    @Override
    public int hashCode() {
        // Hashes only the username, in step with equals; null gives 0.
        return mUsername == null ? 0 : mUsername.hashCode();
    }

    /**
     * Ritorna true se l'utente è un operatore sanitario.
     *
     * @return sempre true.
     */
    public boolean isHealthcareOperator() {
        return true;
    }
}
