/*
 * Shows the maintenance communications as a list sorted by date. A loader fetches the items, and
 * onLoadFinished sorts them in the order held in dataSortOrder before handing them to the adapter.
 * Tapping a row opens a send/edit/delete popup when the item belongs to the logged operator and is
 * not yet sent; otherwise it opens a read-only dialog and marks the item read. Update, reset and
 * sort-order events all end in a loader restart, so any change reloads the whole list.
 * mSelectedMaintenanceData carries the tapped item from onItemClick to onMenuItemClick, so the
 * menu actions depend on a prior tap.
 */
package it.galnolix.android.lib.cart.application.fragments.comm_diary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.MaintenancesAdapter;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;
import it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary.MaintenanceEditContentDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary.MaintenanceViewContentDialog;
import it.galnolix.android.lib.cart.application.loaders.MaintenancesLoader;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity;
import it.galnolix.android.lib.cart.model.builders.CartOperatorDataBuilder;
import it.galnolix.android.lib.cart.model.builders.MaintenancesDataBuilder;
import it.galnolix.android.lib.cart.model.data.MaintenancesData;
import it.galnolix.android.lib.cart.model.registrators.MaintenancesRegistrator;
import it.galnolix.android.lib.cart.utils.CartUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lista di elementi nella schermata del diario delle comunicazioni per
 * manutenzioni
 */
public class MaintenancesFrag extends BaseFragment implements SortOrderSelectedEvent.SortOrderInterface,
        LoaderManager.LoaderCallbacks<List<MaintenancesData>>, RecyclerViewListener,
        PopupMenu.OnMenuItemClickListener, UpdateLayoutEvent.UpdateLayoutInterface,
        ResetLayoutEvent.ResetLayoutInterface
{
    public static final String TAG = "MAINTENANCES_FRAG";
    /**
     * Fragment-manager tag for the read-only content dialog opened by onItemClick.
     */
    protected static final String TAG_MAINTENANCE_VIEW_CONTENT = "maintenance_view_content";

    // Adapter per la lista
    private MaintenancesAdapter mListAdapter;
    // Comunicazione al quale verrà eseguito un set nel caso in cui si esegua
    // l'editing o l'invio di quest'ultimo mediante il popup menu
    private MaintenancesData mSelectedMaintenanceData;

    // Identificativo univoco per il Loader
    private static final int LOADER_MAINTENANCES_ID = 0;

    /**
     * The comparator reads this only when a load finishes, so a new value takes effect after the
     * loader restarts. Any value other than ORDER_ASC sorts larger getDate values first.
     */
    private int dataSortOrder = SortOrderSelectedEvent.ORDER_DESC;

    public static MaintenancesFrag newInstance()
    {
        return new MaintenancesFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        // Ottiene ed aggiunge l'header al frame layout definito
        HeaderFragment headerFragment = HeaderFragment.newInstance(R.layout.comm_header,
                new int[] { R.id.comm_date });
        // The header is added only when the frame is still empty, so recreating the view does not
        // stack a second header. The HeaderFragment built above is simply dropped when the frame
        // already holds one.
        if (getChildFragmentManager().findFragmentById(R.id.comm_frag_frame) == null)
            getChildFragmentManager().beginTransaction().add(R.id.comm_frag_frame, headerFragment)
                    .commit();

        // A new adapter is built on every view creation, and onViewCreated then attaches it to the
        // RecyclerView. It must exist before the loader delivers data to onLoadFinished.
        mListAdapter = new MaintenancesAdapter(getActivity(), R.layout.comm_row_maintenances);

        // Row taps reach onItemClick through the RecyclerViewListener this fragment implements.
        mListAdapter.setItemClickListener(this);

        // Inizializza il Loader
        getLoaderManager().initLoader(LOADER_MAINTENANCES_ID, null, this);

        // The FAB opens the edit dialog on a blank MaintenancesData, which is the path for
        // creating a new item. The popup's edit action instead passes the selected item.
        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MaintenanceEditContentDialog dialog = MaintenanceEditContentDialog
                        .newInstance(getContext(), new MaintenancesData());
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(dialog, "MAINTENANCES_EDIT_DIALOG");
                ft.commit();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // fragment_recyclerview must contain a RecyclerView with the id android.R.id.list, or the
        // calls below throw on null.
        RecyclerView recyclerView = view
                .findViewById(android.R.id.list);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.setAdapter(mListAdapter);

        // Runs once at view creation, so the empty or loading placeholder is shown before the
        // first load completes.
        updateVisibilities();
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // The active operator's RIA drives both the read-state check and the ownership check
        // below.
        int currentRia = CartUtils.getInstance().getActiveLoggedOperatorRia();
        // Kept in a field because onMenuItemClick receives only the MenuItem and needs this item
        // to send, edit or delete.
        mSelectedMaintenanceData = (MaintenancesData) mListAdapter.getItem(position);
        String recipientsUnreadList = mSelectedMaintenanceData.getRecipientsUnread();
        boolean isELementUnread = CartUtils.getInstance()
                .isUnread(recipientsUnreadList, currentRia);
        boolean isELementSend = CartUtils.getInstance().isSend(recipientsUnreadList,
                mSelectedMaintenanceData.getRecipientsRead());
        boolean isAYourOwnMail = mSelectedMaintenanceData.belongsToUser(currentRia);
        // Example: the operator's own item that was never sent gets the popup. Someone else's
        // item, or the operator's own item after sending, opens the read-only dialog instead.
        if (!isELementSend && isAYourOwnMail)
        {
            // PopupMenu alone does not show item icons, so the menu is shown through
            // MenuPopupHelper with forced icons. The MenuBuilder cast relies on appcompat's
            // PopupMenu menu implementation.
            PopupMenu popup = new PopupMenu(getContext(), view);
            // Inflates il menu nel popup menu
            popup.inflate(R.menu.comm_menu_popup);
            popup.setOnMenuItemClickListener(this);
            // Apre il popup menu
            MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(),
                    (MenuBuilder) popup.getMenu(), view);
            // Mostra il menu
            menuHelper.setForceShowIcon(true);
            menuHelper.show();
        } else
        {
            // Mostra la dialog
            MaintenanceViewContentDialog.newInstance(mSelectedMaintenanceData)
                    .show(getFragmentManager(), TAG_MAINTENANCE_VIEW_CONTENT);

            // Only unread items are marked read and broadcast an update, so opening an item that
            // is already read does not reload the list.
            if (isELementUnread)
            {
                MaintenancesDataBuilder.getInstance()
                        .setMaintenanceRead(currentRia, mSelectedMaintenanceData);
                // Aggiorna il layout
                EventBusManager.sendLayoutUpdateEvent();
            }
        }

    }

    @Override
    public Loader<List<MaintenancesData>> onCreateLoader(int id, Bundle args)
    {
        // Sets the loading state that onLoadFinished clears with stopLoading. Both initLoader and
        // restartLoader come through here, so every reload shows as loading.
        startLoading();
        return new MaintenancesLoader();
    }

    @Override
    public void onLoadFinished(Loader<List<MaintenancesData>> loader, List<MaintenancesData> data)
    {
        // Sorts the loader's list in place before the adapter receives it.
        Collections.sort(data, new Comparator<MaintenancesData>()
        {
            @Override
            public int compare(MaintenancesData object1, MaintenancesData object2)
            {
                // Example: dates 5 and 9. With ORDER_DESC, compare returns 1 because 5 < 9, so 9
                // comes first. With ORDER_ASC it returns -1, so 5 comes first. Equal dates return
                // 0 and keep their loaded order, because Collections.sort is stable.
                return object1.getDate() == object2.getDate() ?
                        0 :
                        object1.getDate() < object2.getDate() ?
                                (dataSortOrder == SortOrderSelectedEvent.ORDER_ASC ? -1 : 1) :
                                (dataSortOrder == SortOrderSelectedEvent.ORDER_ASC ? 1 : -1);
            }
        });
        // Aggiorna l'adapter con i dati da inserire nella lista
        mListAdapter.setData((ArrayList) data);
        // stopLoading runs after setData, so when the loading flag clears the adapter already
        // reflects the new size.
        stopLoading();
    }

    /**
     * Nothing is cleared on reset, so the adapter keeps the last list until the next load
     * delivers.
     */
    @Override
    public void onLoaderReset(Loader<List<MaintenancesData>> loader)
    {
    }

    /**
     * Sticky delivery on the main thread means the latest posted event is also handed over when
     * this fragment registers. The event is handled only while it reports this class as still
     * needing an update.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event)
    {
        if (event.shouldClassBeUpdated(getClass()))
        {
            if (event instanceof UpdateLayoutEvent)
                updateLayout();
            else if (event instanceof ResetLayoutEvent)
            {
                resetLayout();
            } else if (event instanceof SortOrderSelectedEvent)
            {
                SortOrderSelectedEvent sortEvent = (SortOrderSelectedEvent) event;
                onSortOrderChange(sortEvent.getOrder());
            }

            // The class is recorded as updated for any event that passed the check, including one
            // matching none of the three types.
            event.setClassAsUpdated(getClass());
        }
    }

    @Override
    public void onSortOrderChange(int sortOrder)
    {
        // The order is stored before the restart, so the comparator in the next onLoadFinished
        // already uses it.
        dataSortOrder = sortOrder;
        updateLayout();
    }

    @Override
    public void updateLayout()
    {
        // An update and a reset do the same thing here: a full loader restart.
        resetLayout();
    }

    @Override
    public void resetLayout()
    {
        // restartLoader discards the current loader and calls onCreateLoader again. The fragment
        // arguments are passed along, but onCreateLoader does not read them.
        getLoaderManager().restartLoader(LOADER_MAINTENANCES_ID, getArguments(), this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        int operationId = item.getItemId();

        // Send sets the item's unread-recipient list to the configured maintenance users, saves
        // it, and then broadcasts a reload. When that group is empty, nothing is saved and only an
        // error toast appears.
        if (operationId == R.id.base_diary_menu_send)
        {
            String maintenanceGroup = CartOperatorDataBuilder.getInstance().getMaintenanceUsers();
            if (!TextUtils.isEmpty(maintenanceGroup))
            {
                // The change is made on the stored entity rather than the data object. The reload
                // triggered below is what makes the list show it.
                MaintenanceEntity entity = mSelectedMaintenanceData.getEntity();
                entity.setRecipientsUnread(maintenanceGroup);
                MaintenancesRegistrator.getInstance().updateEntity(entity);

                Toast.makeText(getActivity(), R.string.comm_maintenance_sent, Toast.LENGTH_SHORT)
                        .show();

                // Aggiorna il layout
                EventBusManager.sendLayoutUpdateEvent();
            } else
            {
                Toast.makeText(getActivity(), R.string.comm_err_maintenance_not_sent,
                        Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (operationId == R.id.base_diary_menu_edit)
        {
            // Mostra la dialogbox per la modifica
            MaintenanceEditContentDialog dialog = MaintenanceEditContentDialog
                    .newInstance(this.getContext(), mSelectedMaintenanceData);
            // Unlike the FAB, editing goes through the activity's support fragment manager and
            // passes the selected item rather than a blank one.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "MAINTENANCES_EDIT_DIALOG");
            ft.commit();

            return true;
        } else if (operationId == R.id.base_diary_menu_cab_deletion)
        {
            // The reload broadcast after deleting makes the removed item disappear from the list.
            MaintenancesRegistrator.getInstance().deleteEntity(mSelectedMaintenanceData.getEntity());
            // Aggiorna il layout
            EventBusManager.sendLayoutUpdateEvent();
            return true;
        }

        // Returning false for any other id tells PopupMenu that the click was not handled here.
        return false;
    }

    @Override
    protected void updateVisibilities()
    {
        // The placeholder views are touched only on the UI thread, whichever thread calls this.
        // getActivity() must be non-null, so this must run while the fragment is attached.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                updateEmptyFragmentVisibility();
                updateLoadingFragmentVisibility();
            }
        });
    }

    private void updateEmptyFragmentVisibility()
    {
        // Contents are set on every call. Example: the empty view shows only when the adapter has
        // zero items and no load is running, so the empty message does not flash during a reload.
        setEmptyFragmentContents(getString(R.string.comm_empty_maintenances),
                R.drawable.comm_ic_chat_maintenance, true);
        super.updateEmptyFragmentVisibility(mListAdapter.getData().size() == 0 && !mIsLoading);
    }
}
