package it.galnolix.android.lib.base.util;

import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ActionBarUtils {

    public static void trySetSubtitle(final Fragment frag, final int subtitleResourceId) {
        // getString needs the fragment to be attached and throws otherwise, unlike the String
        // overload, which returns quietly when there is no activity.
        ActionBarUtils.trySetSubtitle(frag, frag.getString(subtitleResourceId));
    }

    /**
     * Tries to set the subtitle of the parent {@link ActionBar}.
     * If there's no ActionBar for any reason - e.g. Fragment is not attached to any activity at all - then we exit silently.
     *
     * @param subtitle Subtitle to set
     */
    public static void trySetSubtitle(final Fragment frag, final String subtitle) {
        final FragmentActivity activity = frag.getActivity();

        if (activity == null) {
            return;
        }
        // The host must be an AppCompatActivity; any other FragmentActivity makes this cast throw
        // ClassCastException.
        final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();

        if (actionBar == null) {
            Log.w("BaseFragment", "Failed to set subtitle since there's no action bar to set subtitle to");
            return;
        }

        actionBar.setSubtitle(subtitle);
    }
}
