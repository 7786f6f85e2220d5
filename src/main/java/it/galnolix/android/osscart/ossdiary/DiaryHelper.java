package it.galnolix.android.osscart.ossdiary;

import it.galnolix.android.osscart.endpoints.diary.DiaryEndpointActions;
import it.galnolix.android.osscart.info.DiaryEntryInfo;

import java.util.function.Consumer;

/**
 * Static helpers that forward diary events to a fragment only when it also implements
 * DiaryEndpointActions.
 */
public class DiaryHelper {

    // Esegue l'azione solo se il fragment implementa DiaryEndpointActions
    public static void onDiaryEndpointFragment(DiaryEntriesFragmentInterface fi,
                                        Consumer<DiaryEndpointActions> action) {
        // A null fragment, or one that does not implement DiaryEndpointActions, makes every helper
        // a silent no-op: the action is never invoked.
        if(null==fi) return;

        if(fi instanceof DiaryEndpointActions) {
            final DiaryEndpointActions endpointActions = (DiaryEndpointActions)fi;
            action.accept(endpointActions);
        }
    }

    public static void diaryEdited(DiaryEntriesFragmentInterface fi, DiaryEntryInfo deInfo) {
        onDiaryEndpointFragment(fi, (a) -> {a.editDiaryEntry(deInfo);});
    }

    public static void diaryDeleted(DiaryEntriesFragmentInterface fi, DiaryEntryInfo deInfo) {
        onDiaryEndpointFragment(fi, (a) -> {a.deleteDiaryEntry(deInfo);});
    }

    public static void diaryLocalChange(DiaryEntriesFragmentInterface fi) {
        onDiaryEndpointFragment(fi, (a) -> {a.onLocalDiaryChange();});
    }


}
