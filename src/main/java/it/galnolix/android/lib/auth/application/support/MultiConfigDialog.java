/*
 * Extends ConfigDialog with a neutral button that reports a QR configuration request to the host
 * activity, which must implement OnMultiConfigurationListener.
 */
package it.galnolix.android.lib.auth.application.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import it.galnolix.android.lib.auth.R;

public class MultiConfigDialog extends ConfigDialog {

    public static MultiConfigDialog newInstance() {
        return new MultiConfigDialog();
    }

    public MultiConfigDialog() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the dialog is attached to an activity that does
        // not implement OnMultiConfigurationListener.
        this.mOnMultiConfigurationListener = (OnMultiConfigurationListener)activity;
    }

    @Override
    public AlertDialog.Builder createDialogBuilder() {
        // Keeps everything the parent builder configures and only adds the neutral button.
        AlertDialog.Builder builder = super.createDialogBuilder();
        builder.setNeutralButton(R.string.auth_qr_config, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mOnMultiConfigurationListener.onQrConfiguration();
            }
        });
        return builder;
    }

    private OnMultiConfigurationListener mOnMultiConfigurationListener;

    public interface OnMultiConfigurationListener extends OnConfigurationListener {
        void onQrConfiguration();
    }
}
