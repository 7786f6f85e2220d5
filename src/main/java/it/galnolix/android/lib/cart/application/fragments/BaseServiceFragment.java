/*
 * Abstract fragment that lists services in a RecyclerView and lets the operator mark them done, to
 * do or undone, annotate them, add an operator, or create new ones. onCreateView builds the
 * adapter and views, and onViewCreated starts the loader the subclass supplies. onLoadFinished
 * either sorts the services by done time and hands them to the adapter, or rebuilds the per-type
 * "all done" support map. Every click, menu choice and dialog acts on the shared mServiceData,
 * writes through ServiceRegistrator, then calls requery to reload the list. Sticky event bus
 * events change the sort order, the selected guest, or force a reload; a guest chosen from the
 * dialog finishes creating a service of mSelectedServiceType.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerView;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.base.application.recyclerview.animators.CustomItemAnimator;
import it.galnolix.android.lib.base.util.BaseUtils;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.ServicesAdapter;
import it.galnolix.android.lib.cart.application.events.GuestDialogSelectedEvent;
import it.galnolix.android.lib.cart.application.events.GuestSelectedEvent;
import it.galnolix.android.lib.cart.application.events.OperatorSelectedEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;
import it.galnolix.android.lib.cart.application.fragments.comm_diary.HeaderFragment;
import it.galnolix.android.lib.cart.application.fragments.dialog.OperatorListDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.ServiceResultsDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.ServiceResultsListDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.ServiceTypesListDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.ServiceUndoneNoteDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.ServicesNotesDialog;
import it.galnolix.android.lib.cart.application.interfaces.ViewCreator;
import it.galnolix.android.lib.cart.application.listeners.OnNoteModificationListener;
import it.galnolix.android.lib.cart.application.listeners.OnServiceModificationListener;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.model.data.ServiceResultsData;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.lib.cart.model.data.Status;
import it.galnolix.android.lib.cart.model.registrators.ServiceRegistrator;
import it.galnolix.android.lib.cart.utils.CartUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseServiceFragment extends BaseFragment implements RecyclerViewListener, RecyclerViewBaseAdapter.OnItemLongClickListener,
        LoaderManager.LoaderCallbacks<List<Object>>, PopupMenu.OnMenuItemClickListener, OnNoteModificationListener {

    /**
     * Loader ids that onLoadFinished uses to tell a list of services from a list of service types.
     */
    protected static final int LOADER_SERVICES_ID = 1;
    protected static final int SERVICE_TYPE_LOADER_ID = 10;
    protected ServicesAdapter mListAdapter;
    protected RecyclerView mRecyclerView;
    protected FloatingActionButton mFab;
    protected OnServiceModificationListener mOnServiceModificationListener;
    /**
     * The row that the current click, menu action or dialog works on; item clicks, long clicks,
     * addService and fillNewServiceData replace it.
     */
    protected ServiceResultsData mServiceResultsData;
    protected ServicesData mServiceData;
    protected ServiceTypeData mSelectedServiceType;
    /**
     * Starts as an empty guest and is replaced by GuestSelectedEvent or GuestDialogSelectedEvent.
     */
    protected GuestData mGuestData = new GuestData();
    /**
     * Evaluated once, when the fragment is constructed; it decides whether onCreateView adds the
     * header child fragment.
     */
    protected boolean mIsHeaderVisible = BaseUtils.isLargeScreen();
    private ViewGroup fabContainer;
    /**
     * Maps a service type's ats to its supportAllDone flag. canBeSetDoneWithoutUserInteraction
     * treats a missing key as allowed. updateAllDoneSupport replaces the whole map rather than
     * changing it.
     */
    private Map<Integer, Boolean> allDoneSupportMap = new HashMap<>();
    private static final String FRAG_TAG_SERVICE_TYPES_LIST = "fragment_guest_list";

    /**
     * Either SortOrderSelectedEvent.ORDER_ASC or another order value; only the comparator in
     * onLoadFinished reads it.
     */
    protected int mSortOrder;

    private static final String TAG_FRAG_PRESCRIPTION_REGISTRATION = "it.galnolix.android.cr.TAG_FRAG_PRESCRIPTION_REGISTRATION";
    private static final String TAG_FRAG_SERVICE_REC = "it.galnolix.android.libcart.TAG_FRAG_SERVICE_REC";
    private static final String TAG_FRAG_UNDONE_NOTES = "it.galnolix.android.libcart.TAG_FRAG_UNDONE_NOTES";
    /**
     * The standard fab begins the new-service flow.
     */
    private View.OnClickListener onAddFabClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addService();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets to ascending each time the view is built; a sticky SortOrderSelectedEvent
        // delivered later can override it.
        mSortOrder = SortOrderSelectedEvent.ORDER_ASC;
        mListAdapter = new ServicesAdapter(R.layout.row_service);
        mListAdapter.isSelectable(false);
        mListAdapter.setItemClickListener(this);
        mListAdapter.setItemLongClickListener(this);
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // The header is added only on large screens, and only when the frame is still empty, so a
        // child fragment restored after recreation is not added twice.
        if (mIsHeaderVisible && getChildFragmentManager().findFragmentById(R.id.comm_frag_frame) == null) {
            HeaderFragment headerFragment = HeaderFragment.newInstance(R.layout.header_services, new int[]{R.id.id_services_header_time});
            getChildFragmentManager().beginTransaction().add(R.id.comm_frag_frame, headerFragment).commit();
        }
        mFab = view.findViewById(R.id.fab);
        mFab.setOnClickListener(onAddFabClicked);
        // The hosting activity must implement OnServiceModificationListener, or this cast throws
        // ClassCastException.
        mOnServiceModificationListener = (OnServiceModificationListener) getActivity();
        fabContainer = view.findViewById(R.id.fab_container);
        mRecyclerView = view.findViewById(android.R.id.list);
        return view;
    }

    /**
     * Starts a blank service and opens the service type list; the guest and type choices made next
     * go on through guestSelectedEvent.
     */
    public void addService() {
        mServiceData = new ServicesData();
        showServiceTypesListDialog();
    }

    /**
     * Se si vuole definire una lista delle azioni non rappresentate dal fab standard viene passato il creator necessario a creare la lista
     *
     * @param viewCreator
     */
    protected void overrideFabList(ViewCreator viewCreator) {
        // Clears any earlier fab content from the container. The creator then builds its view with
        // the container as parent, and that view becomes the only child.
        fabContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = viewCreator.createView(fabContainer);
        fabContainer.addView(v);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.setAdapter(mListAdapter);
        setItemAnimator(mRecyclerView);
        // initLoader reuses an existing loader with the same id, so a rebuilt view gets the loaded
        // data back instead of querying again.
        getLoaderManager().initLoader(LOADER_SERVICES_ID, getArguments(), this);
        updateVisibilities();
    }

    /**
     * Hook that subclasses may override to use a different animator.
     */
    protected void setItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new CustomItemAnimator());
    }

    @Override
    public abstract Loader<List<Object>> onCreateLoader(int i, Bundle bundle);

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> objects) {
        // The raw cast assumes every object from this loader is a ServicesData. Example with done
        // times 100 and 200: in ascending order compare(100, 200) returns -1, so 100 comes first;
        // in any other order it returns 1, so 200 comes first.
        if (loader.getId() == LOADER_SERVICES_ID) {
            Collections.sort((List) objects, new Comparator<ServicesData>() {
                @Override
                public int compare(ServicesData lhs, ServicesData rhs) {
                    if (lhs.getTimeDone() == rhs.getTimeDone()) {
                        return 0;
                    }
                    if (lhs.getTimeDone() < rhs.getTimeDone()) {
                        return mSortOrder != SortOrderSelectedEvent.ORDER_ASC ? 1 : -1;
                    } else {
                        return mSortOrder == SortOrderSelectedEvent.ORDER_ASC ? 1 : -1;
                    }
                }
            });
            // The adapter gets its own ArrayList copy, not the loader's list.
            mListAdapter.setData(new ArrayList(objects));
        }
        // The two ids are different, so at most one branch runs; stopLoading still runs for any
        // loader id.
        if (loader.getId() == SERVICE_TYPE_LOADER_ID) {
            updateAllDoneSupport(new ArrayList<ServiceTypeData>((List) objects));
        }
        stopLoading();
    }


    /**
     * Builds a fresh map, then swaps it in. For duplicate ats values, the last type in the list
     * wins. It then refreshes the fab, because the subclass may show it depending on all-done
     * support.
     */
    private void updateAllDoneSupport(ArrayList<ServiceTypeData> arrayList) {
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (ServiceTypeData serviceTypeData : arrayList) {
            map.put(serviceTypeData.getAts(), serviceTypeData.getSupportAllDone());
        }
        allDoneSupportMap = map;
        updateFabVisibility();
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {
        // Drops the adapter rows so they do not outlive the reset loader data.
        mListAdapter.clear();
    }


    /**
     * Gestisce il click di un elemento
     * - Apre il menu contestuale se l'elemento non è in stato da fare
     * - Set Done del servizio se lo stato dell'elemento è da fare
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Stores the clicked row so that the popup menu and any dialog act on it.
        mServiceData = (ServicesData) mListAdapter.getItem(position);
        if (canBeSetDone(mServiceData)) {
            performDoneButtonClick(mServiceData);
            // Reloads even when performDoneButtonClick only opened a results dialog.
            requery();
        } else {
            showPopupMenu(view);
        }
    }

    public boolean canBeSetDone(ServicesData item) {
        return CartUtils.getInstance().isServiceStatusTodo(item);
    }

    /**
     * Checks run in order: an explicit false for the row's type blocks it; a missing key or true
     * falls through; the row must then be to-do and must need no results input.
     */
    public boolean canBeSetDoneWithoutUserInteraction(ServicesData item) {
        Boolean canSetAllDone = allDoneSupportMap.get(item.getAts());
        if (canSetAllDone != null && !canSetAllDone) {
            return false;
        }
        if (!canBeSetDone(item)) {
            return false;
        }
        return !requireUserInteractionToDo(item);

    }

    /**
     * Every row that passes the filter has no results to enter, so performDoneButtonClick takes
     * its direct-update branch and opens no dialog. The count is of attempted rows, whatever the
     * write returns, and there is one reload after the loop.
     */
    public int setAllDone() {
        int servicesDone = 0;
        for (int itemIndex = 0; itemIndex < mListAdapter.getItemCount(); itemIndex++) {
            ServicesData item = mListAdapter.getItemAt(itemIndex);
            if (canBeSetDoneWithoutUserInteraction(item)) {
                servicesDone++;
                performDoneButtonClick(item);
            }
        }
        requery();
        return servicesDone;
    }

    /**
     * Same filter as setAllDone, but it writes nothing.
     */
    public int getNumberOfServicesThatCanBeSetDoneAutomatically() {
        int count = 0;
        for (int itemIndex = 0; itemIndex < mListAdapter.getItemCount(); itemIndex++) {
            ServicesData item = mListAdapter.getItemAt(itemIndex);
            if (canBeSetDoneWithoutUserInteraction(item)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gestisce il long click di un elemento
     * - Apre il menu contestuale
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemLongClick(View view, int position) {
        mServiceData = (ServicesData) mListAdapter.getItem(position);
        showPopupMenu(view);
    }

    /**
     * Shown through MenuPopupHelper so icons appear. Item clicks still reach onMenuItemClick
     * through the PopupMenu listener and act on mServiceData.
     */
    private void showPopupMenu(View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.inflate(R.menu.services_menu_popup);
        menu.setOnMenuItemClickListener(this);
        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) menu.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    /**
     * Stores the order only; the new order is applied when onLoadFinished sorts the reloaded rows.
     */
    protected void onSortOrderChange(int order) {
        mSortOrder = order;
        requery();
    }

    public void requery() {
        // restartLoader drops the current data and queries again, unlike initLoader.
        getLoaderManager().restartLoader(LOADER_SERVICES_ID, getArguments(), this);
    }

    /**
     * Needs mSelectedServiceType to be non-null. It copies the results count, users count and
     * description from the type, plus the current guest's name.
     */
    protected void fillNewServiceData() {
        mServiceData = new ServicesData();
        mServiceData.setResultsNumb(mSelectedServiceType.getResultsNumb());
        mServiceData.setUsersNumb(mSelectedServiceType.getUsersNumb());
        mServiceData.setDescr(mSelectedServiceType.getDescr());
        mServiceData.setGuestCompleteName(mGuestData.getCompleteName());
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Stays 0 unless the planned to-do update runs, so onServiceTodoUpdate gets 0 after a
        // delete.
        long rows = 0;
        ServiceRegistrator instance = ServiceRegistrator.getInstance();

        if (id == R.id.id_menu_prescription_done) {
            performDoneButtonClick(mServiceData);

        } else if (id == R.id.id_menu_prescription_todo) {
            // A planned service has its status set back to to-do. An unplanned one is removed
            // outright when its atr is -1; otherwise it is flagged as deleted.
            if (mServiceData.isPlanned()) {
                rows = instance.updateTodoServiceStatus(mServiceData);
            } else {
                if (mServiceData.getAtr() == -1) {
                    instance.deleteServiceById(mServiceData.get_id());
                } else {
                    instance.setDeleteServiceById(mServiceData.get_id());
                }
            }
            // Called in both to-do branches, with the row count or 0.
            mOnServiceModificationListener.onServiceTodoUpdate(rows);

        } else if (id == R.id.id_menu_prescription_undone) {
            // A planned service opens the undone-notes dialog; an unplanned one is removed the
            // same way as for to-do.
            if (mServiceData.isPlanned()) {
                showServiceUndoneNotesDialog();
            } else {
                if (mServiceData.getAtr() == -1) {
                    instance.deleteServiceById(mServiceData.get_id());
                } else {
                    instance.setDeleteServiceById(mServiceData.get_id());
                }
            }

        } else if (id == R.id.id_menu_prescription_notes) {
            showNotesDialog();

        } else if (id == R.id.id_menu_prescription_add_operator) {
            showAddOperatorDialog();

        } else {
            // Unknown ids return false so other handlers can take them, and skip the reload.
            return false;
        }

        // Reloads after any handled item, even one that only opened a dialog.
        requery();
        return true;
    }

    private void performDoneButtonClick(ServicesData servicesData) {
        int resultsNumb = getResultNumber(servicesData);
        //Assign the active operator as first operator, or as second one if a different operator is already set
        if (servicesData.getUsersNumb() > 1) {
            // Example with usersNumb 2 and active operator 7: ria null sets ria to 7; ria 5 with
            // ria1 null sets ria1 to 7; ria 7 leaves both unchanged.
            int operatorRia = CartUtils.getInstance().getActiveLoggedOperatorRia();
            if (servicesData.getRia() == null) {
                servicesData.setRia(operatorRia);
            } else if (servicesData.getRia1() == null && !servicesData.getRia().equals(operatorRia)) {
                servicesData.setRia1(operatorRia);
            }
        }
        ServiceRegistrator instance = ServiceRegistrator.getInstance();
        long rows;
        // With no results to enter, the status is written and the activity is notified. Otherwise
        // a dialog is chosen by results count: the codified count opens the coded-results list for
        // the row's ats, and any other count opens the results dialog built from mServiceData.
        if (!requireUserInteractionToDo(servicesData)) {
            rows = instance.updateDoneServiceStatus(servicesData);
            mOnServiceModificationListener.onServiceTypeUpdateStatus(rows);
        } else {
            if (resultsNumb == ServicesData.CODIFIED_RESULT_RESULTS_NUMB) {
                showServiceCodifiedResultDialog(servicesData.getAts());
            } else {
                showServiceResultsDialog();
            }
        }
    }

    private boolean requireUserInteractionToDo(ServicesData servicesData) {
        // A null results count counts as 0, and any value other than RESULTS_NUMB_NO_RESULTS needs
        // input.
        return getResultNumber(servicesData) != ServiceTypeData.RESULTS_NUMB_NO_RESULTS;
    }

    private int getResultNumber(ServicesData servicesData) {
        // A null results count is read as 0, so callers can compare it without a null check.
        if (servicesData.getResultsNumb() == null)
            return 0;
        return servicesData.getResultsNumb();
    }

    private void showNotesDialog() {
        // Added to the activity's fragment manager with this fragment as note listener, so the
        // saved note comes back through onNoteUpdate.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(ServicesNotesDialog.newInstance(getActivity(), mServiceData.get_id(), this), "it.galnolix.android.lib.base.DIALOG_TAG");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    private void showAddOperatorDialog() {
        // The selection arrives back as OperatorSelectedEvent, which makes onMessageEvent reload
        // the list.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(OperatorListDialog.newInstance(), "it.galnolix.android.lib.base.DIALOG_TAG");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    protected void showServiceCodifiedResultDialog(int f_ats) {
        // Uses the fragment's own manager, unlike the notes and operator dialogs, which use the
        // activity's.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(ServiceResultsListDialog.newInstance(f_ats), TAG_FRAG_SERVICE_REC);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    protected void showServiceResultsDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(ServiceResultsDialog.newInstance(mServiceData), TAG_FRAG_PRESCRIPTION_REGISTRATION);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }


    protected void showServiceUndoneNotesDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(ServiceUndoneNoteDialog.newInstance(mServiceData), TAG_FRAG_UNDONE_NOTES);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    protected void showServiceTypesListDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(ServiceTypesListDialog.newInstance(), FRAG_TAG_SERVICE_TYPES_LIST);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    protected void updateVisibilities() {
        // runOnUiThread runs at once on the UI thread and otherwise posts the work. It needs an
        // attached activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateEmptyFragmentVisibility();
                updateFabVisibility();
                updateLoadingFragmentVisibility();
            }
        });
    }

    /**
     * Subclasses decide when the fab shows, for example from allDoneSupportMap.
     */
    protected abstract void updateFabVisibility();

    protected void updateEmptyFragmentVisibility() {
        // Empty-state text and icon shown when the list has no services.
        setEmptyFragmentContents(getString(R.string.empty_service_list), R.drawable.cart_ic_local_offer_services, true);
    }


    protected int registerAllServicesDone(long timeReference, long margin) {
        int servicesDone = 0;
        // The cast depends on onLoadFinished having stored an ArrayList in the adapter.
        ArrayList<ServicesData> listData = (ArrayList<ServicesData>) mListAdapter.getData();

        for (ServicesData service : listData) {
            boolean isRequestedToActiveOperator;
            Integer ria = service.getRia();
            if (ria == null) {
                //No ria, is true
                isRequestedToActiveOperator = true;
            } else {
                // Needs an active logged-in operator; getActiveLoggedOperator must not return null
                // here.
                isRequestedToActiveOperator = ria.equals(MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getRia());
            }
            if (isRequestedToActiveOperator) {
                if (getResultNumber(service) == ServiceTypeData.RESULTS_NUMB_NO_RESULTS) {
                    if (service.getStatus() == Status.TODO) {
                        if (service.getTimeExp() <= timeReference + margin) {
                            long updates = ServiceRegistrator.getInstance().updateDoneServiceStatus(service);
                            // -1 from updateDoneServiceStatus is not counted as done.
                            if ((int) updates != -1) {
                                servicesDone++;
                            }
                        }
                    }
                }
            }
        }
        return servicesDone;
    }

    @Override
    public void onNoteUpdate(long serviceId, String note) {
        // Saves the note from ServicesNotesDialog, then reloads the list so the row shows it.
        ServiceRegistrator.getInstance().updateNotes(serviceId, note);
        requery();
    }

    /**
     * Handles the events posted on the event bus.
     *
     * @param event
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {

        // As a sticky subscriber, this receives the last posted event of each type on
        // registration, on the main thread. onSortOrderChange already restarts the loader, and the
        // next line restarts it again.
        if (event instanceof SortOrderSelectedEvent) {
            onSortOrderChange(((SortOrderSelectedEvent) event).getOrder());
            requery();

        } else if (event instanceof UpdateLayoutEvent || event instanceof ResetLayoutEvent) {
            requery();

        } else if (event instanceof GuestSelectedEvent) {
            GuestSelectedEvent guestEvent = (GuestSelectedEvent) event;
            // Only stores the guest; it does not continue service creation.
            mGuestData = guestEvent.getGuestData();

        } else if (event instanceof GuestDialogSelectedEvent) {
            GuestDialogSelectedEvent guestEvent = (GuestDialogSelectedEvent) event;
            mGuestData = guestEvent.getGuestData();
            // A guest picked from the dialog goes on with creating a service.
            guestSelectedEvent();

        } else if (event instanceof OperatorSelectedEvent) {
            requery();
        }
    }

    /**
     * Does nothing until a service type is selected. A type with no results is created at once,
     * with a toast and a reload. A codified type opens the coded-results list. Any other type
     * reuses mServiceData when it has a positive id; otherwise, as after addService, it is
     * refilled from the type and guest before the results dialog opens.
     */
    protected void guestSelectedEvent() {
        if (mSelectedServiceType != null) {
            if (mSelectedServiceType.getResultsNumb() == ServiceTypeData.RESULTS_NUMB_NO_RESULTS) {
                ServiceRegistrator.getInstance().createNewService(mSelectedServiceType, mGuestData, null, null, null);
                Toast.makeText(getContext(), R.string.toast_service_created, Toast.LENGTH_SHORT).show();
                requery();
            } else if (mSelectedServiceType.getResultsNumb() == ServicesData.CODIFIED_RESULT_RESULTS_NUMB) {
                showServiceCodifiedResultDialog(mSelectedServiceType.getAts());
            } else {
                if (mServiceData == null || mServiceData.get_id() <= 0) {
                    fillNewServiceData();
                }
                showServiceResultsDialog();
            }
        }
    }
}
