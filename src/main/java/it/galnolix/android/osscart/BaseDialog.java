/*
 * Base for alert-based dialog fragments. It creates subclasses by class name, keeps the attached
 * activity as the context for inflating layouts, and lets the keyboard's Done action press the
 * dialog's positive button.
 */
package it.galnolix.android.osscart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

public abstract class BaseDialog extends DialogFragment implements TextView.OnEditorActionListener {

    protected static final <T extends BaseDialog> T createInstance(final Context context, final Class<T> clazz) {
        // Fragment.instantiate builds the class by name, so subclasses need a public no-argument
        // constructor. The cast is unchecked.
        return (T) Fragment.instantiate(context, clazz.getName());
    }

    protected static final <T extends BaseDialog> T createInstance(final Context context, final Class<T> clazz, final Bundle bundle) {
        return (T) Fragment.instantiate(context, clazz.getName(), bundle);
    }

    protected Context mContext;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // Only IME_ACTION_DONE is handled. Other actions return false and keep their default
        // behaviour.
        final boolean isDone = (actionId == EditorInfo.IME_ACTION_DONE);
        if (isDone) {
            final AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null) {
                final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // A disabled positive button is left alone, so Done cannot get round whatever
                // disabled it.
                if (button != null && button.isEnabled()) {
                    button.performClick();
                }
            }
        }
        return isDone;
    }

    protected View createView(final int layout) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Relies on mContext, which is set only in onAttach, so call this only after the dialog is
        // attached.
        return inflater.inflate(layout, null);
    }

}
