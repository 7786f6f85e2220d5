/*
 * Lets the user edit the changeable part of a service note stored as fixed text and editable text
 * joined by a pipe. newInstance puts the service id in the arguments and keeps the listener in a
 * static field. onCreate loads the service through setupData and splits its note at the pipe into
 * a read-only part and an editable part. createView shows the read-only part and fills the edit
 * field, whose filter strips blacklisted characters, the pipe among them, so a typed separator
 * cannot corrupt the format. OK joins the two parts again and passes the result to the listener.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.listeners.OnNoteModificationListener;
import it.galnolix.android.lib.cart.model.builders.ServiceDataBuilder;
import it.galnolix.android.lib.cart.model.data.ServicesData;

public class ServicesNotesDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnShowListener {

    protected static final String EXTRA_NOTE_ID = "it.galnolix.android.lib.cart.EXTRA_NOTE_ID";
    /**
     * Static and set by newInstance, so it survives the fragment being recreated from its
     * arguments, and the latest newInstance call serves every instance.
     */
    protected static OnNoteModificationListener mOnNoteModificationListener;
    //  Servizi blacklist dei caratteri vietati
    protected String mBlockCharacterSet = "~#^|$%&*!";
    /**
     * -1 when the arguments carry no id.
     */
    protected long mId;
    protected String mGuestName;
    protected String mNote;
    protected String mEditableNote;
    protected TextView mTextViewNote;
    protected EditText mEditViewNote;
    /**
     * Filled only by setupData, and only when the service is found.
     */
    protected long mStatus;

    //  Servizi blacklist dei caratteri vietati
    protected InputFilter mFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning the inserted text without its blocked characters drops them, and null
            // accepts it.
            return source == null ? null : NotesDialog.withoutBlocked(mBlockCharacterSet, source, start, end);
        }
    };

    public ServicesNotesDialog() {

    }

    /**
     * The id goes in the arguments; the listener is stored statically before the instance is
     * built.
     */
    public static ServicesNotesDialog newInstance(Context context, long id, OnNoteModificationListener listener) {
        //Init Bundle
        Bundle args = new Bundle(1);
        args.putLong(EXTRA_NOTE_ID, id);

        //Nota
        mOnNoteModificationListener = listener;

        //Init Instance
        ServicesNotesDialog ret = BaseDialog.createInstance(context, ServicesNotesDialog.class, args);

        //Return Instance
        return ret;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Init Bundle
        mId = getArguments().getLong(EXTRA_NOTE_ID, -1);
        // Must run before the split below, since it loads mNote.
        setupData();

        if (!TextUtils.isEmpty(mNote) && mNote.contains("|")) {
            // The -1 limit keeps a trailing empty piece: "A|" gives "A" and "", and "A|B" gives
            // "A" and "B"; only the first two pieces are used.
            String[] outNote = mNote.split("\\|", -1);

            mNote = outNote[0];
            mEditableNote = outNote[1];
        } else {
            // A note with no pipe stays whole as the read-only part, and the edit field starts
            // empty.
            mEditableNote = "";
        }
    }

    @Override
    protected View createView(int layoutId) {
        //Init View
        View view = super.createView(layoutId);

        //Init EditText
        mTextViewNote = view.findViewById(R.id.id_note_text);
        mEditViewNote = view.findViewById(R.id.id_note_edit);
        // The filter applies to typed and pasted text, and also to the text set on the field
        // below.
        mEditViewNote.setFilters(new InputFilter[]{mFilter});

        //Init Visibility
        if (TextUtils.isEmpty(mNote)) {
            // With no fixed note the read-only text is hidden altogether.
            mTextViewNote.setVisibility(View.GONE);
            mTextViewNote.setText(R.string.diary_empty_diary_entries);
        } else {
            mTextViewNote.setVisibility(View.VISIBLE);
            mTextViewNote.setText(mNote);
        }

        //Init Text
        if (!TextUtils.isEmpty(mEditableNote)) {
            mEditViewNote.setText(mEditableNote);
        }

        //Return View
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //Init Content View
        View view = createView(R.layout.dialog_note);

        //Create Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The guest name stays null when setupData found no service, so the title then shows an
        // empty name.
        builder.setTitle(String.format("%s - %s", mContext.getString(R.string.base_notes), mGuestName == null ? "" : mGuestName));
        builder.setView(view);
        builder.setIcon(R.drawable.base_ic_modify);
        builder.setPositiveButton(R.string.base_dialog_btn_ok, null);
        builder.setNegativeButton(R.string.base_dialog_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ServicesNotesDialog.this.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // onShow then replaces the positive button's click handling.
        dialog.setOnShowListener(this);
        //Return Dialog
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        //Save Button
        Button saveButton = ((AlertDialog) dialog)
                .getButton(AlertDialog.BUTTON_POSITIVE);

        //Set on Click Listener
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Not trimmed, so whitespace alone counts as content.
        String editedNote = mEditViewNote.getText().toString();

        if (!TextUtils.isEmpty(editedNote)) {
            // For example, fixed "Allergy" and edited "no gluten" give "Allergy|no gluten"; a null
            // fixed part gives "|no gluten".
            String noteToSave = String.format("%s|%s", mNote == null ? "" : mNote, editedNote);

            // Without a listener the dialog still closes, but the edit is not passed anywhere.
            if (mOnNoteModificationListener != null) {
                mOnNoteModificationListener.onNoteUpdate(mId, noteToSave);
            }

            dismiss();
        } else {
            mEditViewNote.setError(getText(R.string.diary_edit_err_mandatory_diary_text));
        }
    }

    protected void setupData() {
        // Null when no service has this id; the fields then keep their defaults, null for the
        // texts and 0 for mStatus.
        ServicesData servicesData = ServiceDataBuilder.getInstance().getServicesById(mId);

        if (servicesData != null) {
            mGuestName = servicesData.getGuestCompleteName();
            mNote = servicesData.getNotes();

            mStatus = servicesData.getStatus().intValue();
        }
    }
}
