/*
 * Lists the services of the currently selected guest and records new or updated services in
 * response to selections made in dialogs. The guest is reloaded from the persisted selected ANA on
 * each resume, or replaced when a guest-selection event arrives; either way the service list is
 * queried again. Events arrive on the main thread as sticky events, and each one is handled only
 * once for this class. The base fragment's shared fields carry state from one event to the next:
 * the chosen service type, the service being edited, and the chosen results.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.GuestSelectedEvent;
import it.galnolix.android.lib.cart.application.events.RegisterResutsEvent;
import it.galnolix.android.lib.cart.application.events.SelectedServiceResultsDialogEvent;
import it.galnolix.android.lib.cart.application.events.SelectedServiceTypesDialogEvent;
import it.galnolix.android.lib.cart.application.loaders.ServicesLoader;
import it.galnolix.android.lib.cart.model.builders.GuestDataBuilder;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.lib.cart.model.registrators.ServiceRegistrator;
import it.galnolix.android.lib.cart.utils.CartPreferencesManager;
import it.galnolix.android.lib.cart.utils.CartUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuestServicesFragment extends BaseServiceFragment  {


    public static GuestServicesFragment newInstance() {
        return new GuestServicesFragment();
    }

    @NonNull
    @Override
    public Loader<List<Object>> onCreateLoader(int id, @Nullable Bundle args) {
        // Only the services loader is served. startLoading runs before the loader is returned, so
        // the loading view appears at once. Any other id gets an empty Loader on the application
        // context.
        if (id == LOADER_SERVICES_ID) {
            startLoading();
            return new ServicesLoader(mGuestData.getAna());
        }
        return new Loader<>(BaseApplication.getInstance());
    }

    @Override
    protected void updateEmptyFragmentVisibility () {
        super.updateEmptyFragmentVisibility();
        // The empty view is shown when no guest is selected (ANA -1 or lower) or the list is
        // empty, but never while loading.
        super.updateEmptyFragmentVisibility((mGuestData.getAna() <= -1 || mListAdapter.getData().size() == 0) && !mIsLoading);
    }

    @Override
    protected void updateFabVisibility () {
        // The add button is shown only when a guest is selected and no load is running.
        mFab.setVisibility(mGuestData.getAna() > -1 && !mIsLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the ANA that the guests list persists on selection, so this screen follows a
        // choice made while it was paused.
        mGuestData = GuestDataBuilder.getInstance().getGuestData(CartPreferencesManager.getInstance().getGuestSelectedAna());
        requery();
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent (BaseEvent event) {
        // Sticky events are delivered again each time the fragment registers. Checking and then
        // marking the class makes each event take effect only once here, even when it is passed on
        // to super.
        if (event.shouldClassBeUpdated(getClass())) {
            if (event instanceof SelectedServiceTypesDialogEvent) {
                mSelectedServiceType = ((SelectedServiceTypesDialogEvent)event).getSelectedServiceTypes();
                if (mSelectedServiceType != null) {
                    // Picks one of three flows by the type's results number. A type with no
                    // results is recorded at once. A codified type opens the codified-result
                    // dialog. Any other type opens the free results dialog, after preparing a new
                    // service record when no saved one exists.
                    if (mSelectedServiceType.getResultsNumb() == ServiceTypeData.RESULTS_NUMB_NO_RESULTS) {
                        // register service
                        ServiceRegistrator.getInstance().createNewService(mSelectedServiceType, mGuestData, null, null, null);
                        Toast.makeText(getContext(), R.string.toast_service_created, Toast.LENGTH_SHORT).show();
                    }
                    else if (mSelectedServiceType.getResultsNumb() == ServicesData.CODIFIED_RESULT_RESULTS_NUMB) {
                        showServiceCodifiedResultDialog(mSelectedServiceType.getAts());
                    }
                    else {
                        if (mServiceData == null || mServiceData.get_id() <= 0)
                            fillNewServiceData();
                        showServiceResultsDialog();
                    }
                    requery();
                }
            }
            else if (event instanceof SelectedServiceResultsDialogEvent) {
                mServiceResultsData = ((SelectedServiceResultsDialogEvent)event).getSelectedServiceResults();
                // A saved service, meaning one with an id above zero, receives the chosen codified
                // result and is updated. Otherwise a new service is created with these results for
                // the last selected type and guest.
                if (mServiceData != null && mServiceData.get_id() > 0) {
                    mServiceData.setCodifiedResult(mServiceResultsData.getCge());
                    ServiceRegistrator.getInstance().updateDoneServiceStatus(mServiceData);
                }
                else {
                    ServiceRegistrator.getInstance().createNewService(mSelectedServiceType, mGuestData, mServiceResultsData, null, null);
                }
                // Cleared so that later events do not reuse a result chosen for this service.
                mServiceResultsData = null;
                requery();
            }
            else if (event instanceof GuestSelectedEvent) {
                mGuestData = ((GuestSelectedEvent)event).getGuestData();
                requery();
            }
            else if (event instanceof RegisterResutsEvent) {
                // Element 0 becomes result1 and element 1 becomes result2, both for a new service
                // and for an update.
                Float[] resultsData = ((RegisterResutsEvent)event).getResultsData();
                if (mServiceData.get_id() <= 0)
                    ServiceRegistrator.getInstance().createNewService(mSelectedServiceType, mGuestData, mServiceResultsData, resultsData[0], resultsData[1]);
                else {
                    // An update also records the RIA of the currently logged-in operator on the
                    // service.
                    mServiceData.setRia(CartUtils.getInstance().getActiveLoggedOperatorRia());
                    mServiceData.setResult1(resultsData[0]);
                    mServiceData.setResult2(resultsData[1]);
                    ServiceRegistrator.getInstance().updateDoneServiceStatus(mServiceData);
                }
                requery();
            }
            else
                super.onMessageEvent(event);

            event.setClassAsUpdated(getClass());
        }
    }
}
