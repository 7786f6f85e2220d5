/*
 * Concrete diary entry editor that sends inserts and updates to the DiaryEntryRegistrator
 * singleton, with the entry passed in through the arguments under the key the base class reads.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary;

import android.os.Bundle;

import it.galnolix.android.lib.cart.model.data.DiaryEntryData;
import it.galnolix.android.lib.cart.model.registrators.DiaryEntryRegistrator;

public class DiaryEntryEditContentDialog extends BaseDiaryEntryEditContentDialog {

    /**
     * Istanzia un nuovo oggetto DiaryEntryEditContentDialog
     *
     * @param diaryEntryData Informazioni della nota (inesistente se si tratta di una nota nuova)
     */
    public static DiaryEntryEditContentDialog newInstance(DiaryEntryData diaryEntryData) {
        Bundle args = new Bundle(1);
        // Uses the same key the base onCreate reads when there is no saved state.
        args.putSerializable(EXTRA_DIARY_ENTRY_DATA, diaryEntryData);

        DiaryEntryEditContentDialog dialog = new DiaryEntryEditContentDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    protected void updateDiaryEntry(DiaryEntryData diaryEntryData) {
        DiaryEntryRegistrator.getInstance().updateDiaryEntry(diaryEntryData);
    }

    @Override
    protected long insertDiaryEntry(DiaryEntryData diaryEntryData) {
        // The value returned here is what the base class checks against 0 to decide between the
        // success event and the error snackbar.
        return DiaryEntryRegistrator.getInstance().insertNewDiaryEntry(mDiaryEntryData);
    }

}
