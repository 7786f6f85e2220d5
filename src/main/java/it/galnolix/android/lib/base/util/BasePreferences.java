package it.galnolix.android.lib.base.util;

import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base instance to manages the app preferences
 */
public abstract class BasePreferences {


    // ###########################
    // ###########################
    // FIELDS
    // ###########################
    // ###########################

    protected SharedPreferences mPreferences;


    // ###########################
    // ###########################
    // INITIALIZERS
    // ###########################
    // ###########################

    public BasePreferences(SharedPreferences preferences) {
        // All reads and writes go through this SharedPreferences instance, supplied by the
        // subclass.
        mPreferences = preferences;
    }


    // ###########################
    // ###########################
    // CLASS METHODS
    // ###########################
    // ###########################

    // -------------------------
    // ### GENERAL PREFERENCE SETTER
    // -------------------------

    /**
     * Saves a new boolean preference overriding any other previously inserted value
     * related to the same tag.
     *
     * @param prefTag the tag of the boolean preference to be saved.
     * @param value the value of the boolean preference to be saved.
     */
    protected void saveBooleanPreference(String prefTag, boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(prefTag, value);
        // apply() updates memory immediately and writes to disk in the background, reporting no
        // result.
        editor.apply();
    }

    /**
     * Saves a new boolean preference overriding any other previously inserted value
     * related to the same tag.
     * Moreover, it writes the preference synchronously.
     * Use it only when you need to check if the action has succeeded.
     *
     * @param prefTag the tag of the boolean preference to be saved.
     * @param value the value of the boolean preference to be saved.
     */
    protected void saveBooleanPreferenceSynchronously(String prefTag, boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(prefTag, value);
        // commit() writes to disk on the calling thread before returning, unlike apply().
        editor.commit();
    }

    /**
     * Saves a new int preference overriding any other previously inserted value
     * related to the same tag.
     *
     * @param prefTag the tag of the int preference to be saved.
     * @param value the value of the int preference to be saved.
     */
    protected void saveIntPreference(String prefTag, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(prefTag, value);
        editor.apply();
    }

    /**
     * Saves a new int preference overriding any other previously inserted value
     * related to the same tag.
     * Moreover, it writes the preference synchronously.
     * Use it only when you need to check if the action has succeeded.
     *
     * @param prefTag the tag of the int preference to be saved.
     * @param value the value of the int preference to be saved.
     */
    protected void saveIntPreferenceSynchronously(String prefTag, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(prefTag, value);
        editor.commit();
    }

    /**
     * Saves a new string preference overriding any other previously inserted value
     * related to the same tag.
     *
     * @param prefTag the tag of the string preference to be saved.
     * @param value the value of the string preference to be saved.
     */
    protected void saveStringPreference(String prefTag, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefTag, value);
        editor.apply();
    }

    /**
     * Saves a new String preference overriding any other previously inserted value
     * related to the same tag.
     * Moreover, it writes the preference synchronously.
     * Use it only when you need to check if the action has succeeded.
     *
     * @param prefTag the tag of the String preference to be saved.
     * @param value the value of the String preference to be saved.
     */
    protected void saveStringPreferenceSynchronously(String prefTag, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(prefTag, value);
        editor.commit();
    }

    /**
     * Saves a new long preference overriding any other previously inserted value
     * related to the same tag.
     *
     * @param prefTag the tag of the long preference to be saved.
     * @param value the value of the long preference to be saved.
     */
    protected void saveLongPreference(String prefTag, long value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(prefTag, value);
        editor.apply();
    }

    /**
     * Saves a new long preference overriding any other previously inserted value
     * related to the same tag.
     * Moreover, it writes the preference synchronously.
     * Use it only when you need to check if the action has succeeded.
     *
     * @param prefTag the tag of the long preference to be saved.
     * @param value the value of the long preference to be saved.
     */
    protected void saveLongPreferenceSynchronously(String prefTag, long value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(prefTag, value);
        editor.commit();
    }

    // -------------------------
    // Delete preferences

    /**
     * Remove all stored preferences.
     */
    public void deleteAllPreferences() {
        // Keys are collected first, because the map from getAll must not be modified; removal goes
        // through an editor instead.
        Set<String> prefTags = new HashSet<>();
        Set<? extends Map.Entry<String, ?>> preferencesSet = mPreferences.getAll().entrySet();
        for (Map.Entry<String, ?> p : preferencesSet) {
            prefTags.add(p.getKey());
        }

        // With no stored preferences the set is empty and nothing is removed.
        deletePreferences(prefTags);
    }


    /**
     * Remove from preferences all the data matching the passed keys.
     *
     * @param prefTags The keys to delete from preferences.
     */
    protected void deletePreferences(Collection<String> prefTags) {
        // All removals go into one editor, so they are written together.
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String prefTag : prefTags) {
            editor.remove(prefTag);
        }
        // commit() is used here, so the removals are on disk when the method returns.
        editor.commit();
    }
}
