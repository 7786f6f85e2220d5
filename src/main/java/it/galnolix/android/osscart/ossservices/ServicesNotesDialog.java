/*
 * Shows the fixed part of a service's note as read-only text and lets the user edit a second part,
 * which is stored after a "|" separator. newInstance puts the ServiceInfo into the arguments, and
 * onCreate reads it back and splits the note. The OK handler is attached in onShow, after the
 * dialog's buttons exist. On OK the note is rebuilt into the ServiceInfo, and the listener is told
 * only when the result differs from the stored text.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import it.galnolix.android.lib.cart.application.fragments.dialog.NotesDialog;
import it.galnolix.android.osscart.BaseDialog;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceInfo;

public class ServicesNotesDialog extends BaseDialog implements View.OnClickListener,  DialogInterface.OnShowListener {

    /**
     * Argument key used by newInstance and onCreate.
     */
    private static final String EXTRA_SERVICE_INFO = "it.galnolix.android.osscart.EXTRA_SERVICE_INFO";

    /*
    *   Dialog data
    */
    private ServiceInfo mServiceInfo;
    private String mServiceName;
    private String mServiceNote;
    /**
     * Unsplit note as stored, used by onClick to detect a change.
     */
    private String mServiceRaw;
    /**
     * Editable second part of the note; an empty string when the note has no separator.
     */
    private String mServiceEditableNote;

    private TextView mTextViewNote;
    private EditText mEditViewNote;

    private OnServiceListener mOnServiceModificationListener;

    private Button mPositiveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceInfo = (ServiceInfo) getArguments().getSerializable(EXTRA_SERVICE_INFO);
        mServiceName = mServiceInfo.mDescr;
        mServiceRaw = mServiceNote = mServiceInfo.mNotes;

        // notes are stored as "<fixed note>|<editable note>"
        if(!TextUtils.isEmpty(mServiceNote) && mServiceNote.contains("|")) {
            // A limit of -1 keeps trailing empty parts, so "abc|" gives ["abc",""] and notes[1]
            // exists. Only the first two parts are used: "a|b|c" keeps "a" and "b" and drops "c".
            String[] notes = mServiceNote.split("\\|", -1);
            mServiceNote = notes[0];
            mServiceEditableNote = notes[1];
        } else {
            mServiceEditableNote = "";
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast is unchecked, so an activity that does not implement OnServiceListener makes
        // this throw ClassCastException.
        mOnServiceModificationListener = (OnServiceListener) activity;
    }

    /*
     *   Implementation of OnClickListener Interface
     *   (dialog Ok button)
     */

    @Override
    public void onClick(View v) {
        // Surrounding whitespace is dropped, so a whitespace-only edit counts as empty.
        String editedNote = mEditViewNote.getText().toString().trim();
        String newNote;
        // With fixed part "x", an edit "y" gives "x|y", while an empty edit gives just "x" with no
        // separator. A null fixed part becomes "".
        if(!TextUtils.isEmpty(editedNote)) {
            newNote = String.format("%s|%s", (mServiceNote != null ? mServiceNote : ""), editedNote);
        } else {
            newNote = (mServiceNote != null ? mServiceNote : "");
        }
        // The ServiceInfo is updated in place whether or not the note changed.
        mServiceInfo.mNotes = newNote;

        // An unchanged note, for example reopening "x|y" and pressing OK, does not call the
        // listener.
        if(!newNote.equals(mServiceRaw)) {
            mOnServiceModificationListener.onServiceNoteUpdate(mServiceInfo);
        }
        dismiss();
    }

    /*
    *   Allocation method
     */

    public static ServicesNotesDialog newInstance(ServiceInfo serviceInfo) {
        Bundle bundle = new Bundle(1);
        bundle.putSerializable(EXTRA_SERVICE_INFO, serviceInfo);
        ServicesNotesDialog dialog = new ServicesNotesDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The set includes "|", so typed text cannot add a separator that would split the editable
     * note again.
     */
    private String mBlockCharacterSet = "~#^|$%&*!";

    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Characters found in the blocked set are removed from the input.
            // Returning null accepts the input unchanged.
            return source == null ? null : NotesDialog.withoutBlocked(mBlockCharacterSet, source, start, end);
        }
    };

    /*
     *   Base Methods
     */

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = createView(R.layout.dialog_services_note);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(String.format("%s - %s", mContext.getString(R.string.base_notes), (mServiceName != null ? mServiceName : "")));
        builder.setView(view);
        // The null listener is replaced in onShow by this dialog's own click handler.
        builder.setPositiveButton(R.string.base_dialog_btn_ok, null);
        builder.setNegativeButton(R.string.base_dialog_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.setOnShowListener(this);

        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The button exists only once the dialog is shown. Replacing its click listener leaves the
        // dismiss to onClick.
        mPositiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        mPositiveButton.setOnClickListener(this);
    }

    @Override
    protected View createView(int layout) {
        View view = super.createView(layout);

        mTextViewNote = view.findViewById(R.id.id_prescriptions_note_text);
        mEditViewNote = view.findViewById(R.id.id_prescriptions_note_edit);

        // An empty fixed part shows a placeholder text instead.
        if(TextUtils.isEmpty(mServiceNote)) {
            mTextViewNote.setText(R.string.dialog_diary_no_note);
        } else {
            mTextViewNote.setText(mServiceNote);
        }

        if(!TextUtils.isEmpty(mServiceEditableNote)) {
            mEditViewNote.setText(mServiceEditableNote);
        }
        // Set after the stored note, so only new input is filtered and the stored text is kept.
        mEditViewNote.setFilters(new InputFilter[]{filter});

        return view;
    }


}
