/*
 * Lists diary entries for the currently selected guest, filtered by a profile value and sort order
 * held in the base class. The guest is reloaded from preferences on resume and on
 * UpdateLayoutEvent, set directly by GuestSelectedEvent, and cleared by ResetLayoutEvent; each of
 * these, and each filter or sort change, ends in requery, which restarts the DiaryEntriesLoader
 * with the current mProfileRel and guest ana. The add button opens the edit dialog with a new
 * entry prefilled from the guest and the logged operator, while delete and mark-as-read act on the
 * inherited mSelectedDiaryEntry.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.Loader;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.cart.application.events.GuestSelectedEvent;
import it.galnolix.android.lib.cart.application.events.OperatorSelectedEvent;
import it.galnolix.android.lib.cart.application.events.SelectedProfileSpinnerFilterEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;
import it.galnolix.android.lib.cart.application.fragments.comm_diary.BaseDiaryFragment;
import it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary.DiaryEntryEditContentDialog;
import it.galnolix.android.lib.cart.application.loaders.DiaryEntriesLoader;
import it.galnolix.android.lib.cart.model.builders.DiaryEntryDataBuilder;
import it.galnolix.android.lib.cart.model.builders.GuestDataBuilder;
import it.galnolix.android.lib.cart.model.data.DiaryEntryData;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.model.registrators.DiaryEntryRegistrator;
import it.galnolix.android.lib.cart.utils.CartPreferencesManager;
import it.galnolix.android.lib.cart.utils.CartUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuestDiaryFragment extends BaseDiaryFragment {
    /**
     * Replaced on resume and by guest or layout events; a reset puts back a new empty GuestData.
     */
    private GuestData mGuestData = new GuestData();

    public static GuestDiaryFragment newInstance() {
        return new GuestDiaryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // mFab is used only after super.onCreateView, which must therefore run first.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creo un nuovo DiaryEntryData, con i dati del Guest e dell'operatore, per far creare una nuova voce dal Dialog di modifica dati
                DiaryEntryData diaryEntry = new DiaryEntryData();
                diaryEntry.setAna(mGuestData.getAna());
                diaryEntry.setGuestFirstname(mGuestData.getFirstName());
                diaryEntry.setGuestLastname(mGuestData.getLastName());
                diaryEntry.setRia(CartUtils.getInstance().getActiveLoggedOperatorRia());
                // The operator is read when the button is clicked, so an operator change needs no
                // extra state here.
                diaryEntry.setRiaName(CartUtils.getInstance().getActiveLoggedOperator().getCompleteName());

                showDiaryEntryEditContentDialog(diaryEntry);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Aggiorno i dati dell'utente selezionato
        mGuestData = GuestDataBuilder.getInstance().getGuestData(CartPreferencesManager.getInstance().getGuestSelectedAna());

        // Reloads after every resume, so the list follows the guest stored in preferences.
        requery();
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
        // Loaders with any other id get a bare Loader, and startLoading is not called for them.
        if (id != LOADER_DIARY_ENTRIES_ID) {
            return new Loader<>(BaseApplication.getInstance());
        }

        startLoading();

        // The loader takes mProfileRel and the guest ana as they are when it is created, so
        // changing them only matters after requery.
        return new DiaryEntriesLoader(mProfileRel, mGuestData.getAna());
    }

    @Override
    public void requery() {
        // Aggiorno Loader
        getLoaderManager().restartLoader(LOADER_DIARY_ENTRIES_ID, null, this);

        // Redraws at once with the current data, before the restarted loader delivers new rows.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void updateFabVisibility() {
        // The button is hidden with no guest (ana of -1 or less), during a load, or when
        // canAddDiaryEntry is false; with ana 12, no load running and adding allowed, it is shown.
        boolean hideFab = mGuestData.getAna() <= -1 || mIsLoading || !canAddDiaryEntry();

        mFab.setVisibility(hideFab ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void updateEmptyFragmentVisibility() {
        super.updateEmptyFragmentVisibility();

        // With no guest or no rows the empty view is shown, but never while a load is running;
        // after a reset with no load running, it appears.
        boolean hideContent = mGuestData.getAna() <= -1 || mListAdapter.getData().size() == 0;

        super.updateEmptyFragmentVisibility(hideContent && !mIsLoading);
    }

    @Override
   	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent event) {
   		// Controllo se è necessario fare l'update della classe
   		if (event.shouldClassBeUpdated(getClass())) {
   			if (event instanceof SortOrderSelectedEvent) {
                // The new sort order is applied before the reload so the loader returns rows in
                // that order.
                onSortOrderChange(((SortOrderSelectedEvent) event).getOrder());

                requery();
   			} else if (event instanceof GuestSelectedEvent) {
                mGuestData = ((GuestSelectedEvent)event).getGuestData();

                requery();
   			} else if (event instanceof UpdateLayoutEvent) {
                mGuestData = GuestDataBuilder.getInstance().getGuestData(CartPreferencesManager.getInstance().getGuestSelectedAna());

                requery();
   			} else if (event instanceof ResetLayoutEvent) {
                mGuestData = new GuestData();

                requery();
   			} else if (event instanceof OperatorSelectedEvent) {
                // Only a reload is needed, as the operator is read again wherever it is used.
                requery();
   			} else if (event instanceof SelectedProfileSpinnerFilterEvent) {
                // The new profile filter is stored before the reload so the new loader uses it.
                mProfileRel = ((SelectedProfileSpinnerFilterEvent)event).getSelectedProfileRel();

                requery();
   			} // Tutti gli altri non li considero

   			// The event is marked for this class even when no branch matched.
   			event.setClassAsUpdated(getClass());
   		}
   	}

    @Override
    protected void showDiaryEntryEditContentDialog(DiaryEntryData diaryEntryData) {
        Fragment diaryEntryEditContentDialog = DiaryEntryEditContentDialog.newInstance(diaryEntryData);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(diaryEntryEditContentDialog, "fragment_diary_entry_edit_content");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    protected boolean deleteDiaryEntry() {
        // Controllo se cancellare solo il ref ANA, oppure l'intera entry
        if (mSelectedDiaryEntry.getTxt() == -1) {
            // When getTxt is -1 the entry is removed by id; any other value only flags it through
            // setDeleteDiaryEntryById. Both cases return true.
            DiaryEntryDataBuilder.getInstance().deleteDiaryEntryById(mSelectedDiaryEntry.get_id());
        } else {
            DiaryEntryDataBuilder.getInstance().setDeleteDiaryEntryById(mSelectedDiaryEntry.get_id());
        }

        return true;
    }

    @Override
    protected void setDiaryEntryAsRead() {
        // The read state is recorded for the currently logged operator.
        int ria = CartUtils.getInstance().getActiveLoggedOperatorRia();
        DiaryEntryRegistrator.getInstance().setDiaryEntryRead(ria, mSelectedDiaryEntry);
    }

}
