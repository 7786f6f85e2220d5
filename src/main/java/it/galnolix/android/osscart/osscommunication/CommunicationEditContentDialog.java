/*
 * Deprecated abstract dialog fragment for entering or editing the text of a CommunicationInfo,
 * passing the result to subclass callbacks. newInstance stores the info in the fragment arguments,
 * and onCreate reads it back from saved state or those arguments. onCreateDialog then builds the
 * editor, titles it from the info's date, and installs a show listener that takes over the Save
 * button. onSaveInstanceState keeps both the typed text and the info, so a recreated dialog
 * restores them. onCreateDialog relies on onCreate having already set mCommunicationInfo.
 */
package it.galnolix.android.osscart.osscommunication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.CommunicationInfo;

@Deprecated
public abstract class CommunicationEditContentDialog extends DialogFragment {

    private static final String EXTRA_COMMUNICATION_INFO = "it.galnolix.android.osscart.EXTRA_COMMUNICATION_INFO";

    private static final String STATE_COMMUNICATION_TEXT = "it.galnolix.android.osscart.STATE_COMMUNICATION_TEXT";
    private static final String STATE_COMMUNICATION_INFO = "it.galnolix.android.osscart.STATE_COMMUNICATION_INFO";

    private CommunicationInfo mCommunicationInfo;
    private EditText mTextContentEditText;

    /**
     * Runs once the dialog is shown, because the AlertDialog's buttons can only be fetched then.
     * Giving the positive button its own click listener replaces the builder's default handling,
     * so the dialog closes only when this code calls dismiss.
     */
    private final DialogInterface.OnShowListener mOnShowListener = new DialogInterface.OnShowListener() {
        public void onShow(final DialogInterface dialog) {
            final AlertDialog alertDialog = (AlertDialog) dialog;
            final Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Trimming makes whitespace-only input count as empty, and "  hi " is compared
                    // and stored as "hi".
                    final String newText = mTextContentEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(newText)) {
                        // Text equal to the current value dismisses the dialog without calling
                        // either callback. Otherwise mText is overwritten before the callback, so
                        // the subclass receives the already-updated object.
                        if (!newText.equals(mCommunicationInfo.mText)) {
                            if (mCommunicationInfo.isNew()) {
                                mCommunicationInfo.mText = newText;
                                onCommunicationCreate(mCommunicationInfo);
                            } else {
                                if (!newText.equals(mCommunicationInfo.mText)) {
                                    mCommunicationInfo.mText = newText;
                                    onCommunicationUpdate(mCommunicationInfo);
                                }
                            }
                        }
                        alertDialog.dismiss();
                    } else {
                        // The dialog stays open with the field flagged until non-empty text is
                        // entered.
                        mTextContentEditText.setError(getText(R.string.edit_err_mandatory_communication_text));
                    }
                }
            });
        }
    };

    /**
     * Receives mDate when it is greater than zero, otherwise the current time in milliseconds.
     */
    protected abstract String getDialogTitle(long date);

    protected abstract void onCommunicationCreate(CommunicationInfo c);

    protected abstract void onCommunicationUpdate(CommunicationInfo c);

    @SuppressWarnings("unchecked")
	protected static <T extends CommunicationEditContentDialog> T newInstance(Context context, Class<T> clazz, CommunicationInfo communicationInfo) {

        final Bundle arguments = new Bundle(1);
        arguments.putSerializable(EXTRA_COMMUNICATION_INFO, communicationInfo);

        final CommunicationEditContentDialog fragment = (CommunicationEditContentDialog) Fragment.instantiate(context, clazz.getName(), arguments);
        fragment.setArguments(arguments);
        return (T) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority, so a CommunicationInfo whose mText was changed before
        // recreation is restored as changed rather than reread from the arguments.
        mCommunicationInfo = (CommunicationInfo) (savedInstanceState != null ? 
        						savedInstanceState.getSerializable(STATE_COMMUNICATION_INFO) : 
        						getArguments().getSerializable(EXTRA_COMMUNICATION_INFO));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();

        // The unattached FrameLayout lets the layout's root parameters be resolved without adding
        // the view to any parent.
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_note_edit, new FrameLayout(activity), false);
        mTextContentEditText = view.findViewById(R.id.id_note_text);

        // After recreation the user's unsaved typing is restored; on first creation the field is
        // prefilled only when mText is non-empty.
        if (savedInstanceState != null) {
        	mTextContentEditText.setText(savedInstanceState.getCharSequence(STATE_COMMUNICATION_TEXT));
        } else if (!TextUtils.isEmpty(mCommunicationInfo.mText)) {
        	mTextContentEditText.setText(mCommunicationInfo.mText);
        }

        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_note_writing)
                .setTitle(getDialogTitle((mCommunicationInfo.mDate > 0 ? mCommunicationInfo.mDate : System.currentTimeMillis())))
                .setView(view)
                .setPositiveButton(R.string.base_dialog_btn_save, null)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();
        dialog.setOnShowListener(mOnShowListener);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live field text is saved separately from the info, because it may differ from mText
        // until Save is pressed.
        outState.putCharSequence(STATE_COMMUNICATION_TEXT, mTextContentEditText.getText());
        outState.putSerializable(STATE_COMMUNICATION_INFO, mCommunicationInfo);
    }

}
