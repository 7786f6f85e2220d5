/*
 * Shows the cart's list of services for a set of selected service type ids and drives the dialogs
 * that register a new or updated service. The type set starts from the single id in the arguments
 * and can later be replaced by a SelectedServiceTypesEvent; the ServicesLoader is built from
 * whatever set is current. Registering a service follows a chain of events: a dialog event stores
 * mSelectedServiceType and opens the guest list, a GuestSelectedEvent stores mGuestData, and a
 * results or RegisterResutsEvent then creates or updates the service through ServiceRegistrator.
 * The service, guest and result fields are inherited and shared by all these handlers, so the
 * create calls only see values left by earlier events.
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
import it.galnolix.android.lib.cart.application.events.GuestSelectedEvent;
import it.galnolix.android.lib.cart.application.events.RegisterResutsEvent;
import it.galnolix.android.lib.cart.application.events.SelectedServiceResultsDialogEvent;
import it.galnolix.android.lib.cart.application.events.SelectedServiceTypesDialogEvent;
import it.galnolix.android.lib.cart.application.events.SelectedServiceTypesEvent;
import it.galnolix.android.lib.cart.application.fragments.dialog.GuestsListDialog;
import it.galnolix.android.lib.cart.application.loaders.ServicesLoader;
import it.galnolix.android.lib.cart.model.registrators.ServiceRegistrator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Servizi eseguiti Fragment
 *
 */
public class CartServicesFragment extends BaseServiceFragment {
	/**
	 * Argument key for the single service type id passed to newInstance.
	 */
	private static final String EXTRA_SELECTED_SERVICE_TYPES = "EXTRA_SELECTED_SERVICE_TYPES";
    protected static final String FRAG_TAG_GUESTS_LIST = "fragment_guest_list";

    protected Set<Integer> mSelectedServiceTypes;

    /**
     * Stores one id; onCreateView keeps it only when it is greater than 0. For example,
     * newInstance(3) gives the set {3}, while newInstance(0) gives an empty set.
     */
    public static CartServicesFragment newInstance(int selectedServiceTypes) {
		CartServicesFragment frag = new CartServicesFragment();

		Bundle extras = new Bundle(1);
		extras.putInt(EXTRA_SELECTED_SERVICE_TYPES, selectedServiceTypes);

		frag.setArguments(extras);

		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The set is rebuilt each time the view is created, so a set that arrived by event is
        // replaced by the argument value after view recreation.
        mSelectedServiceTypes = new HashSet<>();

        if (getArguments() != null) {
            // A missing key yields -1, which the greater-than-0 check below drops.
            int idSelectedService = getArguments().getInt(EXTRA_SELECTED_SERVICE_TYPES, -1);

            if (idSelectedService > 0) {
                mSelectedServiceTypes.add(idSelectedService);
            }
        }

        // Call super
		return super.onCreateView(inflater, container, savedInstanceState);
	}

    @Override
	public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
		// Loaders with any other id get a bare Loader on the application context, and startLoading
		// is skipped for them.
		if (id != LOADER_SERVICES_ID) {
			return new Loader<>(BaseApplication.getInstance());
		}

		startLoading();

		// The loader takes the set as it is now, so a changed set only takes effect after the
		// loader is restarted by requery.
		return new ServicesLoader(mSelectedServiceTypes);
	}

    @Override
    protected void updateEmptyFragmentVisibility() {
        super.updateEmptyFragmentVisibility();

        // The empty view is shown only when there are no rows and no load is running; 0 rows while
        // loading keeps it hidden.
        super.updateEmptyFragmentVisibility(mListAdapter.getData().size() == 0 && !mIsLoading);
    }

    @Override
    protected void updateFabVisibility() {
        // The add button is hidden for as long as a load is running.
        mFab.setVisibility(mIsLoading ? View.GONE : View.VISIBLE);
    }

    @Override
   	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
       public void onMessageEvent(BaseEvent event) {
        if (event.shouldClassBeUpdated(getClass())) {

            if (event instanceof SelectedServiceTypesEvent) {
                // The whole set is replaced rather than merged, then the list is reloaded with it.
                mSelectedServiceTypes = ((SelectedServiceTypesEvent)(event)).getSelectedServiceTypes();
                requery();
            } else if (event instanceof SelectedServiceTypesDialogEvent) {
                // Only stores the chosen type; the service is created later, once a guest and
                // results have arrived.
                mSelectedServiceType = ((SelectedServiceTypesDialogEvent) (event)).getSelectedServiceTypes();

                showGuestsListDialog();

            } else if (event instanceof SelectedServiceResultsDialogEvent) {
                mServiceResultsData = ((SelectedServiceResultsDialogEvent) (event)).getSelectedServiceResults();

                long idService;

                // With no current service, or an id of 0 or less, a new service is created from
                // the stored type, guest and results; otherwise the existing one only gets the new
                // result code.
                if (mServiceData == null || mServiceData.get_id() <= 0) {
                    // NUOVO Servizio
                    idService = ServiceRegistrator.getInstance().createNewService(mSelectedServiceType, mGuestData, mServiceResultsData, null, null);
                } else {
                    // AGGIORNO lo stato del Servizio e il codice esito
                    mServiceData.setCodifiedResult(mServiceResultsData.getCge());

                    idService = ServiceRegistrator.getInstance().updateDoneServiceStatus(mServiceData);
                }

                // Both branches report the resulting service id to the listener before reloading.
                mOnServiceModificationListener.onServiceTypeUpdateStatus(idService);

                requery();
            } else if (event instanceof GuestSelectedEvent) {
                mGuestData = ((GuestSelectedEvent) (event)).getGuestData();

                // Further handling of the chosen guest is left to the inherited
                // guestSelectedEvent.
                guestSelectedEvent();

            } else if (event instanceof RegisterResutsEvent) {
                // Evento chiusura dialog registrazione dati sviluppo
                final Float[] resutsData = ((RegisterResutsEvent)(event)).getResultsData();

                // resutsData must hold at least two values: index 0 goes to result1 and index 1 to
                // result2. The listener is notified from both the create and the update branch.
                if (mServiceData == null || mServiceData.get_id() <= 0) {
                    // Creo un NUOVO Servizio con i dati sviluppo
                    long idService = ServiceRegistrator.getInstance().createNewService(mSelectedServiceType, mGuestData, null, resutsData[0], resutsData[1]);

                    mOnServiceModificationListener.onServiceTypeUpdateStatus(idService);
                } else {
                    // AGGIORNO lo stato del Servizio e il DATO SVILUPPO
                    mServiceData.setResult1(resutsData[0]);
                    mServiceData.setResult2(resutsData[1]);

                    long idService = ServiceRegistrator.getInstance().updateDoneServiceStatus(mServiceData);

                    mOnServiceModificationListener.onServiceTypeUpdateStatus(idService);
                }

                requery();
            } else {
                // Events not handled here go to the base class.
                super.onMessageEvent(event);
            }

            // The event is marked for this class after any branch, including those passed to
            // super.
            event.setClassAsUpdated(getClass());
        }
   	}

    /**
     * Adds the guest list dialog through getFragmentManager under FRAG_TAG_GUESTS_LIST; its
     * selection comes back as a GuestSelectedEvent.
     */
    protected void showGuestsListDialog() {
        Fragment guestsListDialogFragment = GuestsListDialog.newInstance();

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(guestsListDialogFragment, FRAG_TAG_GUESTS_LIST);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onNoteUpdate(long noteId, String note) {
        // The note is saved directly by id, with no reload of the list.
        ServiceRegistrator.getInstance().updateNotes(noteId, note);
    }
}
