/*
 * Deprecated base for a dialog that shows a fixed note and lets the user type an extra part. A
 * stored note is one string split at '|' into a read-only part and an editable part. The subclass
 * supplies it in setupData, which onCreate calls after reading the id. On OK, a non-empty edit is
 * joined back as "fixed|edit" and sent with the id to the shared static listener. An empty edit
 * instead shows an error and keeps the dialog open.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog;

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

import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.listeners.OnNoteModificationListener;

@Deprecated
public abstract class NotesDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnShowListener {
    protected static final String EXTRA_NOTE_ID = "it.galnolix.android.lib.cart.EXTRA_NOTE_ID";

    protected String mNote;
    protected String mEditableNote;
    protected String mName;
    protected long mId;
    protected long mStatus;

    /**
     * Characters stripped from typing. The set includes '|', so the typed part cannot add another
     * separator.
     */
    protected String mBlockCharacterSet = "~#^|$%&*!";

    /**
     * Static, so one listener is shared by every instance.
     */
    protected static OnNoteModificationListener mOnNoteModificationListener;

    protected TextView mTextViewNote;
    protected EditText mEditViewNote;
    protected Button mPositiveButton;

    protected InputFilter mFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning the text without its blocked characters drops them, and returning null keeps it as typed.
            return source == null ? null : withoutBlocked(mBlockCharacterSet, source, start, end);
        }
    };

    /**
     * The typed text without the characters of blocked, or null when it holds none of them:
     * "#" gives "" and "a#" gives "a".
     */
    public static CharSequence withoutBlocked(String blocked, CharSequence source, int start, int end) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (blocked.indexOf(source.charAt(i)) < 0) {
                kept.append(source.charAt(i));
            }
        }
        // Returns null when nothing was dropped. For example, "a%b" over 0..3 keeps "ab", whose
        // length is 2 rather than 3, so "ab" replaces the typed text.
        return kept.length() == end - start ? null : kept.toString();
    }

    @Override
    protected View createView(int layoutResId) {
        View viewDialog = super.createView(layoutResId);
        mTextViewNote = viewDialog.findViewById(R.id.id_note_text);
        mEditViewNote = viewDialog.findViewById(R.id.id_note_edit);
        // setFilters replaces any filters the layout set on this field.
        mEditViewNote.setFilters(new InputFilter[]{mFilter});

        // An empty fixed part shows the diary_empty_diary_entries text instead.
        if (TextUtils.isEmpty(mNote)) {
            mTextViewNote.setText(R.string.diary_empty_diary_entries);
        } else {
            mTextViewNote.setText(mNote);
        }

        if (!TextUtils.isEmpty(mEditableNote))
            mEditViewNote.setText(mEditableNote);

        return viewDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The id defaults to -1 when it is absent from the arguments.
        final Bundle bundle = getArguments();
        // Retrieve note id
        mId = bundle.getLong(EXTRA_NOTE_ID, -1);

        // Let subclasses fill in the note data
        setupData();

        // A stored note is "fixed part|editable part"
        if (!TextUtils.isEmpty(mNote) && mNote.contains("|")) {
            // Limit -1 keeps trailing empty strings, so "abc|" gives ["abc", ""] and subStr[1]
            // exists. "a|b|c" keeps "a" and "b" and drops "c".
            String[] subStr = mNote.split("\\|", -1);
            mNote = subStr[0];
            mEditableNote = subStr[1];
        } else {
            // With no separator, the whole note stays fixed and the editable part starts empty.
            mEditableNote = "";
        }

    }

    /**
     * Called from onCreate before the note is split; the mNote and mName set here are what the
     * dialog shows.
     */
    protected abstract void setupData();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View viewDialog = createView(R.layout.dialog_note);

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The title is the base_notes string, then " - ", then mName, or nothing when mName is
        // null.
        final String noteTitle = String.format("%s - %s", mContext.getString(R.string.base_notes), mName == null ? "" : mName);
        builder.setTitle(noteTitle);
        builder.setView(viewDialog);
        // Null listener here, because onShow attaches one so that a failed check can keep the
        // dialog open.
        builder.setPositiveButton(R.string.base_dialog_btn_ok, null);
        builder.setNegativeButton(R.string.base_dialog_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dismiss();
            }
        });
        final AlertDialog d = builder.create();
        d.setOnShowListener(this);
        return d;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mPositiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        mPositiveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String value = mEditViewNote.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            // For example, fixed "abc" and typed "x" give "abc|x", while a null fixed part gives
            // "|x".
            String note = String.format("%s|%s", mNote == null ? "" : mNote, value);
            if (mOnNoteModificationListener != null) {
                // Without a listener the note goes nowhere, but the dialog still closes.
                mOnNoteModificationListener.onNoteUpdate(mId, note);
            }
            dismiss();
        } else
            mEditViewNote.setError(getText(R.string.diary_edit_err_mandatory_diary_text));
    }
}
