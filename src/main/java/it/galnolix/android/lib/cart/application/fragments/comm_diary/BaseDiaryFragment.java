package it.galnolix.android.lib.cart.application.fragments.comm_diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.DiaryEntryAdapter;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;
import it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary.DiaryEntryViewContentDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary.RecipientsDialog;
import it.galnolix.android.lib.cart.model.data.DiaryEntryData;
import it.galnolix.android.lib.cart.model.registrators.DiaryEntryRegistrator;
import it.galnolix.android.lib.cart.utils.CartUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Abstract list of diary entries. Entries come from a loader, are sorted by date and are opened
 * either read-only or through a popup of actions; subclasses supply the loader and the actions.
 */
public abstract class BaseDiaryFragment extends BaseFragment implements RecyclerViewListener, LoaderManager.LoaderCallbacks<List<Object>>, PopupMenu.OnMenuItemClickListener {
    public static final String TAG = "GUEST_DIARY_FRAG";
    protected static final String FRAG_TAG_DIARY_ENTRY_VIEW_CONTENT = "fragment_diary_entry_view_content";
    protected static final String FRAG_TAG_DIARY_ENTRY_EDIT_CONTENT = "fragment_diary_entry_edit_content";
    protected static final int LOADER_DIARY_ENTRIES_ID = 2;
    /**
     * Starts as an empty entry rather than null, so the menu handlers never receive null even
     * before any click.
     */
    protected DiaryEntryData mSelectedDiaryEntry = new DiaryEntryData();
    protected DiaryEntryAdapter mListAdapter;

    protected FloatingActionButton mFab;
    protected int mProfileRel = 0;
    /**
     * Only the value 1 sorts by ascending date; 0 (the default) and any other value sort by
     * descending date.
     */
    protected int mSortOrder;

    protected OnDiaryEntrySelectedListener mDiaryEntryListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // The header is a child fragment placed in comm_frag_frame of this layout.
        if (getChildFragmentManager().findFragmentById(R.id.comm_frag_frame) == null) {
            HeaderFragment headerF = HeaderFragment.newInstance(
                    R.layout.diary_entries_header, new int[]{R.id.diary_entry_hour});
            getChildFragmentManager().beginTransaction().add(R.id.comm_frag_frame, headerF).commit();
        }

        mListAdapter = new DiaryEntryAdapter(R.layout.diary_row_diary);
        mListAdapter.setItemClickListener(this);

        mFab = v.findViewById(R.id.fab);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(android.R.id.list);
        rv.setFocusableInTouchMode(true);
        rv.setAdapter(mListAdapter);
        getLoaderManager().initLoader(LOADER_DIARY_ENTRIES_ID, null, this);
        // The host activity must implement OnDiaryEntrySelectedListener, or this cast throws.
        // Clicks before this point would find the listener null.
        mDiaryEntryListener = (OnDiaryEntrySelectedListener) getActivity();
        updateVisibilities();
    }

    /**
     * Il metodo prende il DiaryEntryData associato all' item selezionato. E per definire
     * il comportamento decide se visualizzare la dialog custom contenente i dati del record o il
     * menu popup con alcune opzioni da far poi compiere sullo stesso.
     * @param anchor - View selezionata dal click.
     * @param position - posizione dell' elemento selezionato interna alla lista.
     */
    @Override
    public void onItemClick(final View anchor, int position) {
        // The position indexes the adapter's current data. The selection is kept because the popup
        // menu actions act on it later.
        mSelectedDiaryEntry = (DiaryEntryData)mListAdapter.getData().get(position);
        mDiaryEntryListener.onDiaryEntrySelected(mSelectedDiaryEntry);
        final String recipients = mSelectedDiaryEntry.getRecipientsUnread();
        boolean mustBeReaded = CartUtils.getInstance().isUnread(recipients, MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getRia());
        boolean isSend = CartUtils.getInstance().isSend(recipients, mSelectedDiaryEntry.getRecipientsRead());
        // An entry already sent, or one not owned by the active operator, only gets the read-only
        // dialog. Edit, send and delete are offered only for the operator's own unsent entries.
        if (isSend ||
            !mSelectedDiaryEntry.belongsToUser(MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getRia())) {
            DiaryEntryViewContentDialog dialog = DiaryEntryViewContentDialog.newInstance(mSelectedDiaryEntry.getGuestCompleteName(), mSelectedDiaryEntry.getTextContent());
            dialog.show(getFragmentManager(), FRAG_TAG_DIARY_ENTRY_VIEW_CONTENT);
            // Marking as read happens only in the read-only branch, and only when CartUtils
            // reports the entry unread for the active operator's ria.
            if(mustBeReaded) {
                setDiaryEntryAsRead();
                // rilascio un evento per notificare che una delle note è stata letta
                EventBusManager.sendDiaryEntryReadEvent();
            }
        } else {
            PopupMenu popup = new PopupMenu(getContext(), anchor);
            popup.inflate(R.menu.comm_menu_popup);
            popup.setOnMenuItemClickListener(this);
            // MenuPopupHelper shows the menu instead of popup.show(), so icons can be forced
            // visible. The cast relies on the PopupMenu's menu being a MenuBuilder.
            MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), anchor);
            menuHelper.setForceShowIcon(true);
            menuHelper.show();
        }
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> resultList) {
        // mi costruisce la lista con i dati ordinati a seconda dell'ordinamento scelto
        Collections.sort((List) resultList, new Comparator<DiaryEntryData>() {
            @Override
            public int compare(DiaryEntryData first, DiaryEntryData second) {
                if (first.getDate() == second.getDate()) return 0;
                if (first.getDate() < second.getDate()) return (mSortOrder == SortOrderSelectedEvent.ORDER_ASC)? -1 : +1;
                return (mSortOrder == SortOrderSelectedEvent.ORDER_ASC)? 1 : -1;
            }
        });
        // The adapter receives a copy, not the loader's own list.
        mListAdapter.setData(new ArrayList<>(resultList));
        stopLoading();
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {
        // Empties the adapter so it holds no rows from a loader that has been reset.
        mListAdapter.clear();
    }

    /**
     * Metodo di comodo per la gestione dell'ordinamento dei dati ed il conseguente
     * riaggiornamento.
     * @param sortOrder - formato integer indicante il tipo di ordinamento.
     */
    public void onSortOrderChange(int sortOrder) {
        // This must be stored before requery(), because the comparator reads it only when the new
        // results arrive in onLoadFinished.
        mSortOrder = sortOrder;
        requery();
    }

    @Override
    protected void updateVisibilities() {
        // Callers may be off the main thread. This needs the fragment attached, since
        // getActivity() is used directly.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateEmptyFragmentVisibility();
                updateFabVisibility();
                updateLoadingFragmentVisibility();
            }
        });
    }

    protected void updateEmptyFragmentVisibility() {
        setEmptyFragmentContents(getString(R.string.dialog_diary_no_note), R.drawable.cart_ic_content_paste, true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // An if-chain rather than a switch, because resource ids in a library module's R are not
        // compile-time constants.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.base_diary_menu_send) {
            showDiaryRecipientsDialog();
            return true;
        }
        if (itemId == R.id.base_diary_menu_edit) {
            showDiaryEntryEditContentDialog(mSelectedDiaryEntry);
            return true;
        }
        if (itemId == R.id.base_diary_menu_cab_deletion) {
            // The list is reloaded whatever deleteDiaryEntry() returns.
            deleteDiaryEntry();
            requery();
            return true;
        }
        // Other ids are left unconsumed.
        return false;
    }

    protected boolean canAddDiaryEntry() {
        return DiaryEntryRegistrator.getInstance().currentUserCanCreateDiary();
    }

    protected void showDiaryRecipientsDialog() {
        RecipientsDialog dialog = RecipientsDialog.newInstance(MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getRia());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(dialog, "DIARY_ENTRIES_DIALOG");
        transaction.commit();
    }

    /**
     * Metodo per l' ereditarietà che mi definisce il tipo di loader da istanziare qualora
     * sia la lista che lo richieda.
     * @param id - intero identificativo del caricamento seguito.
     * @param args - Argomenti da passare durante l' istanziazione del loader.
     */
    public abstract Loader<List<Object>> onCreateLoader(int id, Bundle args);

    /**
     * Metodo riferito alla costruzione del dialog che mi permette di modificare il contenuto
     * della nota selezionata.
     * @param selectedEntry - Data selezionata su cui effettuare le modifiche.
     */
    protected abstract void showDiaryEntryEditContentDialog(DiaryEntryData selectedEntry);

    /**
     * Metodo richiamato per la cancellazione dell' elemento selezionato.
     */
    protected abstract boolean deleteDiaryEntry();

    /**
     * Metodo destinato a marcare come letto un messaggio.
     */
    protected abstract void setDiaryEntryAsRead();

    /**
     * Metodo necessario all' aggiornamento della visibilità del fab.
     */
    protected abstract void updateFabVisibility();

    /**
     * Metodo necessario all' aggiornamento dei dati della lista.
     */
    public abstract void requery();

    /**
     * Interfaccia per notificare la selezione di un elemento della lista.
     */
    public interface OnDiaryEntrySelectedListener {
        void onDiaryEntrySelected(DiaryEntryData entry);
    }
}
