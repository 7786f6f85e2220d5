package it.galnolix.android.lib.base.application.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * Plain appcompat builder subtype; BaseDialog creates one per fragment in onAttach and every
 * dialog builds through it.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(@NonNull Context context) {
        super(context);
    }

}
