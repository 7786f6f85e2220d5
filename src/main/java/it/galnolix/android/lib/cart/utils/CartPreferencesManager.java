/*
 * Keeps cart settings in the inherited preferences: an automatic notes flag for each ana and the
 * last selected guest ana. It also asks AuthenticatorPreferences whether the current config key
 * belongs to a community center.
 */
package it.galnolix.android.lib.cart.utils;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.util.PreferencesManager;

public class CartPreferencesManager extends PreferencesManager {

    private static final String KEY_AUTOMATIC_NOTES_SERVICES = "it.galnolix.android.lib.cart.KEY_AUTOMATIC_NOTES_SERVICES";

    private static final String KEY_GUEST_SELECTED_ANA = "it.galnolix.android.lib.cart.KEY_GUEST_SELECTED_ANA";

    private static CartPreferencesManager sInstance;

    public static CartPreferencesManager getInstance() {
        if (sInstance == null)
            sInstance = new CartPreferencesManager();

        return sInstance;
    }

    public boolean isAutomaticNotesServices(final int ana) {
        // Defaults to true when nothing is saved for this ana, so removeAutomaticNotesServices
        // turns the flag back on.
        return mPreferences.getBoolean(getAutomaticNotesServiceKey(ana), true);
    }

    public void saveAutomaticNotesServices(final int ana, final boolean isEnabled) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        mPreferences.edit().putBoolean(getAutomaticNotesServiceKey(ana), isEnabled).apply();
    }

    public void removeAutomaticNotesServices(final int ana) {
        mPreferences.edit().remove(getAutomaticNotesServiceKey(ana)).apply();
    }

    protected String getAutomaticNotesServiceKey(final int ana) {
        // One key per ana, e.g. ana 42 gives the base key followed by "_42".
        return KEY_AUTOMATIC_NOTES_SERVICES + "_" + ana;
    }

    public void saveGuestSelectedAna(final int ana) {
        mPreferences.edit().putInt(KEY_GUEST_SELECTED_ANA, ana).apply();
    }

    public int getGuestSelectedAna() {
        // -1 means no guest has been saved.
        return mPreferences.getInt(KEY_GUEST_SELECTED_ANA, -1);
    }

    public boolean isCommunityCenterConfigured() {
        final AuthenticatorPreferences authenticatorPreferences = AuthenticatorPreferences.getInstance();
        return authenticatorPreferences.isConfigKeyCommunityCenter(authenticatorPreferences.getConfigKey());
    }
}
