/*
 * Abstract activity base that turns the user's service actions into rows in the services content
 * provider: picking a service type, tapping a service row, and answers from the results, notes,
 * users and anomalous-registration dialogs. A tap stores the service, its time period id and the
 * turn flag in fields, then a popup menu sends each choice either to a status change or to a
 * dialog whose answer comes back through the listener callbacks. onServiceUpdate chooses the
 * columns to write from the service status, and the prepare helpers use the active user's ria to
 * decide whether it is recorded as first or second operator. Each write calls updateSyncTime;
 * create, update and reprogram also log the change and refresh the linked diary entry, while
 * delete logs it and removes the entry.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import it.galnolix.android.lib.base.services.ServicesManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.info.ServiceTypeInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.selectors.services.models.CodifiedSelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.models.MeasurementSelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.models.PressureSelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.models.SelectedServiceModel;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.android.osscart.utils.OssCartUtils;
import it.galnolix.android.osscart.utils.OssToast;
import it.galnolix.sync.SyncItemState;

import java.util.Calendar;
import java.util.Locale;

public abstract class ServiceRegistrationActivity extends ServicesSortActivity implements OnServiceListener,
        PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener,
        AnomalousRegistrationDialog.OnAnomalousRegistrationListener, UsersListDialog.OnUserChosenListener {

    /**
     * Tags of the fragments used for the user interaction.
     */
    private static final String FRAG_TAG_SERVICE_NOTES = "fragment_service_notes";
    /**
     * Each dialog is added under its own tag, so the fragment manager can tell the notes,
     * anomalous, results, codified result, undone notes and users list dialogs apart.
     */
    private static final String FRAG_TAG_ANOMALOUS_REGISTRATION = "fragment_anomalous_registration";
    private static final String FRAG_TAG_SERVICE_RESULTS = "fragment_service_results";
    private static final String FRAG_TAG_SERVICE_CODIFIED_RESULT = "fragment_service_codified_result";
    private static final String FRAG_TAG_SERVICE_UNDONE_NOTES = "fragment_service_undone_notes";
    private static final String FRAG_TAG_USERS_LIST = "fragment_users_list";
    /**
     * Variables to maintain the context of the choices made during the services registration.
     */
    protected GuestInfo mGuestInfo;
    /**
     * Service picked from the popup menu; onMenuItemClick reads it, so it must be set by
     * onServiceClick before the menu is shown.
     */
    protected ServiceInfo mServiceInfo;
    /**
     * Time period of the tapped service. Long.MAX_VALUE marks "none", the value set in onCreate
     * and onDismiss.
     */
    private long mTimePeriodId;
    /**
     * Chooses the anomaly check for a done registration: the turn's from/to window when true, the
     * hours window on the service time when false.
     */
    private boolean mIsTimePeriodTurn;
    /**
     * Type of the service picked in the selector. onServiceResults passes it to onServiceCreate,
     * so it must be set before a new service with results is created.
     */
    protected ServiceTypeInfo mServiceTypeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start with no popup context; the same reset values are written again in onDismiss.
        mTimePeriodId = Long.MAX_VALUE;
        mIsTimePeriodTurn = false;
        mServiceInfo = null;
        mGuestInfo = null;
        mServiceTypeInfo = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_menu_all_done){
            // The services fragment registers every zone service as done and returns how many it
            // changed; the count is both the plural quantity and the format argument, so 3 selects
            // the plural form and shows 3.
            int servicesRegistered = getServicesFragment().registerAllServicesDone();
            final String servicesDoneString = getResources()
                    .getQuantityString(R.plurals.toast_all_zone_services_done, servicesRegistered, servicesRegistered);
            OssToast.getInstance(this).showPositiveToast(servicesDoneString);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reacts to the service selection: services with results are registered as done with the selected values,
     * the others are created without results.
     *
     * @param service The selected service model.
     */
    public void onServiceTypeChosen(SelectedServiceModel service) {
        // Result-bearing models are turned into a ServiceInfo that is already done and carries the
        // values, then go through onServiceResults like a dialog answer. mServiceTypeInfo is set
        // first because onServiceResults reads it when it has to insert a new row.
        if (service instanceof MeasurementSelectedServiceModel) {
            mServiceTypeInfo = ServiceTypeInfo.from(service.data);
            float measurement = ((MeasurementSelectedServiceModel) service).value.floatValue();
            // A single measurement goes into result 1 with 0f in result 2; prepareStatusDoneValues
            // later writes a value that is not above zero as null.
            ServiceInfo serviceInfo = createServiceInfoWithData(service.data, measurement, 0f);
            onServiceResults(serviceInfo);
        } else if (service instanceof PressureSelectedServiceModel) {
            mServiceTypeInfo = ServiceTypeInfo.from(service.data);
            float systolic = ((PressureSelectedServiceModel) service).systolic.floatValue();
            float diastolic = ((PressureSelectedServiceModel) service).diastolic.floatValue();
            // Systolic goes into result 1 and diastolic into result 2, e.g. 120 and 80 become
            // result_1 120.0 and result_2 80.0.
            ServiceInfo serviceInfo = createServiceInfoWithData(service.data, systolic, diastolic);
            onServiceResults(serviceInfo);
        } else if (service instanceof CodifiedSelectedServiceModel) {
            mServiceTypeInfo = ServiceTypeInfo.from(service.data);
            int codifiedResult = ((CodifiedSelectedServiceModel) service).selectedResult.intValue();
            ServiceInfo serviceInfo = createServiceInfoWithData(service.data, codifiedResult);
            onServiceResults(serviceInfo);
        } else {
            // Without results the service is inserted directly as done. This branch leaves
            // mServiceTypeInfo unchanged and passes the type straight to onServiceCreate.
            ServiceTypeInfo serviceTypeInfo = ServiceTypeInfo.from(service.data);
            onServiceCreate(mGuestInfo, serviceTypeInfo, new ServiceInfo());
        }
    }

    /**
     * Builds a done ServiceInfo for numeric results, copying the type's ats and result count;
     * extraData is the second value, 0f when the type has only one.
     */
    private ServiceInfo createServiceInfoWithData(ServiceTypeData serviceTypeData, float measurement, float extraData) {
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.mAts = serviceTypeData.getAts();
        serviceInfo.mResultsNumb = serviceTypeData.getResultsNumb();
        // done
        serviceInfo.mStatus = OssDatabase.Services.STATUS_DONE;
        serviceInfo.mResult1 = measurement;
        serviceInfo.mResult2 = extraData;
        return serviceInfo;
    }

    /**
     * Codified variant: copies only ats and stores the chosen code, leaving the numeric results at
     * their default values.
     */
    private ServiceInfo createServiceInfoWithData(ServiceTypeData serviceTypeData, int codifiedResult) {
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.mAts = serviceTypeData.getAts();
        // done
        serviceInfo.mStatus = OssDatabase.Services.STATUS_DONE;
        serviceInfo.mCodifiedResult = codifiedResult;
        return serviceInfo;
    }

    /**
     * Interface callback to show the status popup menu when a service is clicked.
     *
     * @param serviceView View of the selected service.
     * @param service     ServiceInfo of the selected service.
     * @param idTime      Id of the associated time period.
     * @param isTurn      Whether the time period is a turn.
     */
    @Override
    public void onServiceClick(View serviceView, ServiceInfo service, long idTime, boolean isTurn) {
        // The popup is shown only when the active user's ria may edit this service; otherwise the
        // tap does nothing and the stored context stays as it was.
        if (service.canUserEdit(OssCartContext.getInstance().getActiveUser().mRia)) {
            mServiceInfo = service;
            mTimePeriodId = idTime;
            mIsTimePeriodTurn = isTurn;
            // The popup context must be stored before show(), because onMenuItemClick reads these
            // fields rather than its own arguments.
            PopupMenu servMenu = new PopupMenu(this, serviceView);
            servMenu.inflate(R.menu.service_status_popup_menu);
            OssCartUtils.showIcon(servMenu);
            servMenu.setOnMenuItemClickListener(this);
            MenuItem addUserItem = servMenu.getMenu().findItem(R.id.id_menu_service_status_add_operator);
            MenuItem delete = servMenu.getMenu().findItem(R.id.id_menu_service_status_delete);
            delete.setVisible(false);

            int ria = OssCartContext.getInstance().getActiveUser().mRia;
            // Adding an operator is offered only on a done service that belongs to the active user
            // and is not already multi-user.
            addUserItem.setVisible(!mServiceInfo.isMultiUser() && mServiceInfo.belongsToUser(ria)
                    && mServiceInfo.mStatus == OssDatabase.Services.STATUS_DONE);
            // Delete is offered only for services that are not planned.
            delete.setVisible(!mServiceInfo.isPlanned());

            // The to-do entry is hidden when the service is already to do.
            servMenu.getMenu().findItem(R.id.id_menu_service_status_todo)
                    .setVisible(!(mServiceInfo.mStatus == OssDatabase.Services.STATUS_TODO));

            servMenu.show();
        }
    }

    /**
     * Interface callback to test which item in the popup menu was selected and consequently update the service or
     * show another dialog.
     *
     * @param item MenuItem the item that was clicked.
     * @return <code>true</code> if the event was handled, <code>false</code> otherwise.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each branch returns true so the menu click counts as handled; unknown ids fall through
        // and return false.
        switch (item.getItemId()) {
            case R.id.id_menu_service_status_done:
                // The anomaly check runs only when a to-do service becomes done; re-registering a
                // done or undone service skips it. When a check fires, the dialog's
                // onAnomalousRegistration callback later finishes the registration.
                if (mServiceInfo.mStatus == OssDatabase.Services.STATUS_TODO) {
                    if (mIsTimePeriodTurn && isAnomalousTurn(mTimePeriodId)) {
                        showAnomalousRegistrationDialog(mServiceInfo, true);
                        return true;
                    } else if (!mIsTimePeriodTurn && isAnomalousHour(mServiceInfo.mTime)) {
                        showAnomalousRegistrationDialog(mServiceInfo, false);
                        return true;
                    }
                }
                // Registers now, or opens a results dialog whose answer comes back through
                // onServiceResults; the service type list is requeried right away either way.
                onMenuServiceStatusDone(mServiceInfo);
                requeryServiceTypesCheck();
                return true;
            case R.id.id_menu_service_status_undone:
                onMenuServiceStatusUndone(mServiceInfo);
                return true;
            case R.id.id_menu_service_status_todo:
                onMenuServiceStatusTodo(mServiceInfo);
                return true;
            case R.id.id_menu_service_status_note:
                showNotesDialog(mServiceInfo);
                return true;
            case R.id.id_menu_service_status_delete:
                onServiceDelete(mServiceInfo);
                return true;
            case R.id.id_menu_service_status_add_operator:
                onServiceAddUser(mServiceInfo);
                return true;
        }
        return false;
    }

    /**
     * The service types fragment may be absent from the layout, in which case findFragmentById
     * returns null and the refresh is skipped.
     */
    protected void requeryServiceTypesCheck() {
        ServiceTypesFrag serviceTypesFrag = getServiceTypesFragment();
        if (serviceTypesFrag != null)
            serviceTypesFrag.requery();
    }

    protected ServiceTypesFrag getServiceTypesFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        return (ServiceTypesFrag) fragmentManager.findFragmentById(R.id.id_frag_service_types);
    }

    @Override
    public void onDismiss(final PopupMenu popupMenu) {
        // Restores the popup context to the reset values from onCreate, so later reads do not act
        // on a stale service.
        mServiceInfo = null;
        mTimePeriodId = Long.MAX_VALUE;
        mIsTimePeriodTurn = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        // Closes any open action mode in the services list, so a selection does not carry over to
        // the new tab.
        dismissActionMode();
    }

    /**
     * Callback for the creation of a new done service in the Content Provider.
     *
     * @param guest    The GuestInfo of the selected guest.
     * @param service  The ServiceTypeInfo of the selected service type.
     * @param serviceInfo  The ServiceInfo with all of the extra data
     */
    @Override
    public void onServiceCreate(GuestInfo guest, ServiceTypeInfo service, ServiceInfo serviceInfo) {
        // Two timestamps from one reading: time_done keeps the exact moment, time_exp is cut to
        // the start of the hour, e.g. 10:37:12.450 gives 10:00:00.000. The hour itself is kept,
        // and the calendar uses the default time zone.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        long currentTimeDone = calendar.getTimeInMillis();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        long currentTimeExp = calendar.getTimeInMillis();

        ContentValues service_values = new ContentValues(20);

        // New rows carry the key placeholder and NEW sync state; logServicesChanges reads this key
        // as the ATR it logs.
        service_values.put("key", "NK");
        service_values.put("sync_status", SyncItemState.NEW.getCode());

        service_values.putNull("atr");
        service_values.put("ats", service.mAts);
        service_values.putNull("cat");
        service_values.put("ana", guest.mAna);
        service_values.put("ric", guest.mRic);
        // The creating operator is always the active user; no second operator is set at creation.
        service_values.put("ria", OssCartContext.getInstance().getActiveUser().mRia);
        service_values.putNull("ria1");
        //Description
        service_values.put("descr", service.mDescr);
        // done
        service_values.put("status", OssDatabase.Services.STATUS_DONE);
        //current time
        service_values.put("time_done", currentTimeDone);
        service_values.put("time_exp", currentTimeExp);
        service_values.put("results_numb", service.mResultsNumb);
        service_values.put("users_numb", service.mUsersNumb);

        // Results come from serviceInfo, which holds zeros and a default code when the service was
        // created without results.
        service_values.put("result_1", Double.valueOf(serviceInfo.mResult1));
        service_values.put("result_2", Double.valueOf(serviceInfo.mResult2));
        service_values.put("codified_result", serviceInfo.mCodifiedResult);

        service_values.putNull("notes");
        service_values.putNull("undone_notes");

        ContentResolver contentResolver = getContentResolver();
        // The id of the inserted row is taken from the returned uri and used to create or update
        // its diary entry.
        Uri resultUri = contentResolver.insert(OssDatabase.Services.CONTENT_URI, service_values);

        logServicesChanges("Create new", service_values, serviceInfo);

        ServiceRegistrationUtils.createOrUpdateDiaryEntryOnServiceModification(this, ContentUris.parseId(resultUri));

        updateSyncTime();
    }

    /**
     * Updates the stored service according to its status.
     *
     * @param service The updated ServiceInfo.
     */
    @Override
    public void onServiceUpdate(ServiceInfo service) {
        // Only the listed columns are updated. The common ones are written for every status, and
        // the switch adds the columns for that status; a status outside the three cases writes
        // only sync_status, status and time_done.
        ContentValues service_values = new ContentValues();

        service_values.put("sync_status", SyncItemState.UPDATED.getCode());
        service_values.put("status", service.mStatus);
        // time_done is reset to now on every status change, including a return to to do.
        service_values.put("time_done", System.currentTimeMillis());
        switch (service.mStatus) {
            // done
            case OssDatabase.Services.STATUS_DONE:
                prepareStatusDoneValues(service_values, service);
                break;
            // undone
            case OssDatabase.Services.STATUS_UNDONE:
                prepareStatusUndoneValues(service_values, service);
                break;
            // to do
            case OssDatabase.Services.STATUS_TODO:
                prepareStatusTodoValues(service_values);
                break;
        }

        // While a services sync is running the row is flagged, so the change can be told apart
        // from the data being synced.
        if (ServicesManager.getInstance().areServicesInProgress())
            service_values.put("update_while_sync", "Y");

        Uri uri = ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, service.mId);

        ContentResolver contentResolver = getContentResolver();
        contentResolver.update(uri, service_values, null, null);

        logServicesChanges("Update", service_values, service);

        // Undone services get their own diary entry update; any other status uses the modification
        // entry.
        if (service.mStatus == OssDatabase.Services.STATUS_UNDONE)
            ServiceRegistrationUtils.createOrUpdateDiaryEntryOnServiceUndone(this, service.mId);
        else
            ServiceRegistrationUtils.createOrUpdateDiaryEntryOnServiceModification(this, service.mId);

        updateSyncTime();
    }

    /**
     * This method is used to accomplish the task of updating the notes of a service.
     *
     * @param serviceInfo The updated ServiceInfo.
     */
    @Override
    public void onServiceNoteUpdate(final ServiceInfo serviceInfo) {
        // Writes only the notes and sync state; status, time_done and the diary entry stay as they
        // are.
        ContentValues service_values = new ContentValues();

        service_values.put("sync_status", SyncItemState.UPDATED.getCode());

        service_values.put("notes", serviceInfo.mNotes);

        Uri uri = ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, serviceInfo.mId);

        ContentResolver contentResolver = getContentResolver();
        contentResolver.update(uri, service_values, null, null);

        logServicesChanges("Update", service_values, serviceInfo);

        updateSyncTime();
    }

    /**
     * Creates a new to-do copy of the service at the given time and updates the original service with a
     * reprogramming note.
     *
     * @param serviceInfo The service to reprogram.
     * @param millis      The new time of the service.
     */
    @Override
    public void onServiceReprogrammed(final ServiceInfo serviceInfo, final long millis) {
        long service_id = serviceInfo.mId;
        // The service row is read again from the provider so the copy uses the stored column
        // values, not those in serviceInfo. If no row matches, the cursor is closed and nothing is
        // written.
        Cursor serviceCursor = getContentResolver().query(OssDatabase.Services.CONTENT_URI,
                null, "_id=" + service_id, null, null);
        if (serviceCursor != null && serviceCursor.moveToNext()) {

            ContentValues service_values = new ContentValues();

            // The copy is a new unsynced row with no operator and no results, due at millis for
            // both time_done and time_exp.
            service_values.put("key", "NK");
            service_values.put("sync_status", SyncItemState.NEW.getCode());
            service_values.put("ats", serviceCursor.getInt(serviceCursor.getColumnIndex("ats")));
            service_values.put("cat", serviceCursor.getInt(serviceCursor.getColumnIndex("cat")));
            service_values.put("ana", serviceCursor.getInt(serviceCursor.getColumnIndex("ana")));
            service_values.put("ric", serviceCursor.getInt(serviceCursor.getColumnIndex("ric")));
            service_values.put("descr", serviceCursor.getString(serviceCursor.getColumnIndex("descr")));

            // to do
            service_values.put("status", OssDatabase.Services.STATUS_TODO);
            service_values.put("time_done", millis);
            service_values.put("time_exp", millis);
            service_values.put("results_numb", serviceCursor.getInt(serviceCursor.getColumnIndex("results_numb")));
            service_values.put("users_numb", serviceCursor.getInt(serviceCursor.getColumnIndex("users_numb")));

            // The new row's note is the reprogramming text with today's date in dd/MM/yyyy,
            // followed by " - " and the old note when there is one; a null old note leaves only
            // the prefix.
            String toDoneNote = "Riprogrammazione del " + TimestampManager.decodeTimestamp(TimestampManager.getCurrentTimeInMillis(), "dd/MM/yyyy");
            String oldNote = serviceCursor.getString(serviceCursor.getColumnIndex("notes"));
            String newNote = (oldNote != null) ? toDoneNote + " - " + oldNote : toDoneNote;
            service_values.put("notes", newNote);

            Uri resultUri = getContentResolver().insert(OssDatabase.Services.CONTENT_URI, service_values);

            logServicesChanges("Reprogrammed", service_values, serviceInfo);

            ServiceRegistrationUtils.createOrUpdateDiaryEntryOnServiceModification(this, ContentUris.parseId(resultUri));

            updateSyncTime();

            // Feedback to the user
            String toastMessage = getString(R.string.toast_service_reprogramming_success);
            OssToast.getInstance(this).showPositiveToast(toastMessage);

            // The original keeps its own status, and its undone notes get the target date in
            // dd/MM/yyyy in front. An empty string counts as no note here, unlike the null-only
            // check above.
            String toUndoneNote = "Riprogrammata al " + TimestampManager.decodeTimestamp(millis, "dd/MM/yyyy");
            String oldUndoneNote = serviceInfo.mUndoneNotes;
            String newUndoneNote = (!TextUtils.isEmpty(oldUndoneNote)) ? toUndoneNote + " - " + oldUndoneNote : toUndoneNote;
            serviceInfo.mUndoneNotes = newUndoneNote;
            // Goes through onServiceUpdate, so the original's columns are chosen by its current
            // status and its undone notes reach the row only when that status is undone.
            onServiceUpdate(serviceInfo);

            serviceCursor.close();

            requeryServiceTypesCheck();
        } else if (serviceCursor != null) {
            serviceCursor.close();
        }
    }

    /**
     * Callback for the services deletion in the Content Provider.
     *
     * @param serviceInfo The ServiceInfo of the selected service entry.
     */
    @Override
    public void onServiceDelete(ServiceInfo serviceInfo) {
        Uri uri = ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, serviceInfo.mId);

        // Logged before the delete with no values, so the description, ATR and status all come
        // from serviceInfo.
        logServicesChanges("Delete", null, serviceInfo);

        ContentResolver contentResolver = getContentResolver();
        // No selection is passed; the provider gets the flag as its only selection argument.
        contentResolver.delete(uri, null, new String[]{"ALLOW_LOGIC_DELETION"});

        ServiceRegistrationUtils.deleteDiaryEntryOnServiceModification(this, serviceInfo.mId);

        updateSyncTime();
    }

    /**
     * Builds one debug log line from the values just written, falling back to serviceInfo for each
     * field the values lack. For example, a create gives "Create new Unplanned service" followed
     * by the description, ATR NK, the status code and the operator's name and ria.
     */
    private void logServicesChanges(String action, ContentValues contentValues, ServiceInfo serviceInfo) {
        OssCartUser activeUser = OssCartContext.getInstance().getActiveUser();

        String serviceInfoDescr;
        // Value columns win over serviceInfo, so a create or reprogram logs the row as written and
        // not the possibly partly filled ServiceInfo.
        if (contentValues != null && contentValues.getAsString("descr") != null) {
            serviceInfoDescr = contentValues.getAsString("descr");
        } else {
            serviceInfoDescr = serviceInfo.mDescr;
        }

        String serviceInfoAtr;
        if (contentValues != null && contentValues.getAsString("key") != null) {
            serviceInfoAtr = contentValues.getAsString("key");
        } else {
            serviceInfoAtr = ""+serviceInfo.mAtr;
        }

        String serviceInfoStatus;
        // When values are given, the status is taken from them even if they have no status column.
        if (contentValues != null) {
            serviceInfoStatus = contentValues.getAsString("status");
        } else {
            serviceInfoStatus = ""+serviceInfo.mStatus;
        }

        String servicePlanning;
        // Planning comes from serviceInfo when it is present; only without it is the cat column
        // tested, counting a value above zero as planned.
        if (serviceInfo != null) {
            servicePlanning = (serviceInfo.isPlanned()) ? "Planned" : "Unplanned";
        } else {
            servicePlanning = (contentValues != null &&
                    contentValues.getAsInteger("cat") > 0) ? "Planned" : "Unplanned";
        }

        LogManager.getInstance().logEvent(action + " " + servicePlanning + " service " +
                        serviceInfoDescr +
                        " with ATR " + serviceInfoAtr + ", status: " + serviceInfoStatus +
                        " by operator: " + activeUser.mFirstname + " " + activeUser.mLastname +
                        " ria: " + activeUser.mRia,
                LogManager.LOG_LEVEL_DEBUG
        );
    }

    protected abstract ServiceInfo getServiceInfo(long timePeriodId);

    @Override
    public void onServiceResults(ServiceInfo serviceInfo) {
        // An id of -1 means the service has no row yet: it is inserted with the guest and type
        // stored by the selector. Any other id updates the existing row. The service type list is
        // refreshed in both cases.
        if (serviceInfo.mId == -1)
            onServiceCreate(mGuestInfo, mServiceTypeInfo, serviceInfo);
        else
            onServiceUpdate(serviceInfo);
        requeryServiceTypesCheck();
    }

    @Override
    public void onAnomalousRegistration(ServiceInfo serviceInfo) {
        // Called once the user accepts an anomalous registration; it goes straight to the done
        // registration, skipping the anomaly check in onMenuItemClick.
        onMenuServiceStatusDone(serviceInfo);
        requeryServiceTypesCheck();
    }

    @Override
    public void onServiceAddUser(ServiceInfo service) {
        showUsersListDialog(service);
    }

    @Override
    public void onAddUser(ServiceInfo serviceInfo) {
        // Writes the second operator and the user count set by the users dialog; unlike
        // onServiceUpdate it writes no log and no diary entry.
        ContentValues service_values = new ContentValues();

        service_values.put("sync_status", SyncItemState.UPDATED.getCode());
        service_values.put("status", serviceInfo.mStatus);
        service_values.put("ria1", serviceInfo.mRia1);
        service_values.put("users_numb", serviceInfo.mUsersNumb);
        service_values.put("time_done", System.currentTimeMillis());

        // Same sync-in-progress flag as in onServiceUpdate.
        if (ServicesManager.getInstance().areServicesInProgress())
            service_values.put("update_while_sync", "Y");

        Uri uri = ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, serviceInfo.mId);

        ContentResolver contentResolver = getContentResolver();
        contentResolver.update(uri, service_values, null, null);

        updateSyncTime();
    }

    /**
     * Each show method builds the dialog from the service and adds it in a fragment transaction
     * under its tag. commit() schedules the transaction, so the dialog appears after this call
     * returns.
     */
    protected void showServiceResultsDialog(ServiceInfo serviceInfo) {
        ServiceResultsDialog resultsDialog = ServiceResultsDialog.newInstance(serviceInfo);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(resultsDialog, FRAG_TAG_SERVICE_RESULTS);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    protected void showServiceCodifiedResultDialog(ServiceInfo serviceInfo) {
        ServiceCodifiedResultDialog resultsDialog = ServiceCodifiedResultDialog.newInstance(serviceInfo);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(resultsDialog, FRAG_TAG_SERVICE_CODIFIED_RESULT);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    protected void showServiceUndoneNotesDialog(ServiceInfo serviceInfo) {
        ServiceUndoneNotesDialog serviceUndoneNotesDialog = ServiceUndoneNotesDialog.newInstance(serviceInfo);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(serviceUndoneNotesDialog, FRAG_TAG_SERVICE_UNDONE_NOTES);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * The services fragment may be missing, so the action mode is closed only when it exists.
     */
    protected void dismissActionMode() {
        ServiceEntriesFragmentInterface servicesFragment = getServicesFragment();
        if (servicesFragment != null)
            servicesFragment.dismissActionMode();
    }

    /**
     * Method called by the onMenuItemClick. Registers the service as done, showing the results dialog when the
     * service needs results.
     *
     * @param serviceInfo ServiceInfo of the selected service.
     */
    private void onMenuServiceStatusDone(ServiceInfo serviceInfo) {
        OssCartUser user = OssCartContext.getInstance().getActiveUser();
        // Owner path: services with results open the numeric or codified results dialog, whose
        // answer is saved later. Services without results are updated only when they are not
        // already done.
        if (serviceInfo.belongsToUser(user.mRia)) {
            if (serviceInfo.hasResults()) {
                if (!serviceInfo.hasCodifiedResult()) {
                    showServiceResultsDialog(serviceInfo);
                } else {
                    showServiceCodifiedResultDialog(serviceInfo);
                }
            } else {
                if (serviceInfo.mStatus != OssDatabase.Services.STATUS_DONE) {
                    serviceInfo.mStatus = OssDatabase.Services.STATUS_DONE;
                    onServiceUpdate(serviceInfo);
                }
            }
        } else {
            // Not the owner: a first registration follows the same route as the owner, but updates
            // even when the status is already done. A second registration sets done straight away,
            // which makes prepareStatusDoneValues record the active user as ria1. If neither is
            // allowed, nothing happens.
            if (serviceInfo.canFirstUserRegister()) {
                if (serviceInfo.hasResults()) {
                    if (!serviceInfo.hasCodifiedResult())
                        showServiceResultsDialog(serviceInfo);
                    else if (serviceInfo.hasCodifiedResult())
                        showServiceCodifiedResultDialog(serviceInfo);
                } else {
                    serviceInfo.mStatus = OssDatabase.Services.STATUS_DONE;
                    onServiceUpdate(serviceInfo);
                }
            } else if (serviceInfo.canSecondUserRegister()) {
                serviceInfo.mStatus = OssDatabase.Services.STATUS_DONE;
                onServiceUpdate(serviceInfo);
            }
        }
    }

    /**
     * Method called by the onMenuItemClick.
     *
     * @param serviceInfo ServiceInfo of the selected service.
     */
    private void onMenuServiceStatusUndone(ServiceInfo serviceInfo) {
        // Undone is stored only after the user writes the undone notes in the dialog.
        showServiceUndoneNotesDialog(serviceInfo);
    }

    /**
     * Method called by the onMenuItemClick.
     *
     * @param serviceInfo ServiceInfo of the selected service.
     */
    private void onMenuServiceStatusTodo(ServiceInfo serviceInfo) {
        // Clearing to to do goes through prepareStatusTodoValues, which empties operators, results
        // and undone notes.
        serviceInfo.mStatus = OssDatabase.Services.STATUS_TODO;
        onServiceUpdate(serviceInfo);
        requeryServiceTypesCheck();
    }

    /**
     * Method called by the onMenuItemClick.
     *
     * @param serviceInfo ServiceInfo of the selected service.
     */
    private void showNotesDialog(ServiceInfo serviceInfo) {
        ServicesNotesDialog fragment = ServicesNotesDialog.newInstance(serviceInfo);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(fragment, FRAG_TAG_SERVICE_NOTES);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * @param timePeriodId The ID of the time period for this registration.
     * @return <code>true</code> if the current time is out of the turn, <code>false</code>
     * otherwise.
     */
    private boolean isAnomalousTurn(long timePeriodId) {
        // Reads the turn's from_time and to_time, compared with OssCartInfo.getActualOffsetTime().
        // A null cursor or a missing row gives false, so a registration is not flagged when the
        // period cannot be read.
        Uri timePeriodUri = ContentUris.withAppendedId(OssDatabase.TimePeriods.CONTENT_URI, timePeriodId);
        String[] projection = {"from_time", "to_time"};
        Cursor cursor = getContentResolver().query(timePeriodUri, projection, null, null, null);
        if (cursor != null) {
            boolean anomalousTurn = false;
            if (cursor.moveToFirst()) {
                long currentTime = OssCartInfo.getActualOffsetTime();
                long from_time = cursor.getLong(0);
                long to_time = cursor.getLong(1);
                // With from_time below to_time the time is anomalous outside the closed range
                // [from_time, to_time]. Otherwise, which includes equal bounds, it is anomalous
                // when later than from_time or earlier than to_time.
                if (from_time < to_time) {
                    if (currentTime < from_time || currentTime > to_time)
                        anomalousTurn = true;
                } else {
                    // turn across midnight
                    if (currentTime > from_time || currentTime < to_time)
                        anomalousTurn = true;
                }
            }
            cursor.close();
            return anomalousTurn;
        }
        return false;
    }

    /**
     * @param serviceTime The service time.
     * @return <code>true</code> if the service time is beyond the time range needed to consider for the registration,
     * <code>false</code> otherwise.
     */
    private boolean isAnomalousHour(long serviceTime) {
        // The hour count comes from an integer resource; 60L makes the product long. With 2 hours
        // the limit is now + 7,200,000 ms, so a service due in 3 hours is anomalous, while one due
        // in 1 hour or already past is not.
        int hoursRange = getResources().getInteger(R.integer.hours_anomalous_registration);
        return serviceTime > System.currentTimeMillis() + (hoursRange * 60L * 60 * 1000);
    }

    private void showAnomalousRegistrationDialog(ServiceInfo serviceInfo, boolean isTimePeriodTurn) {
        AnomalousRegistrationDialog fragment = AnomalousRegistrationDialog.newInstance(serviceInfo, isTimePeriodTurn);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(fragment, FRAG_TAG_ANOMALOUS_REGISTRATION);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    private void showUsersListDialog(ServiceInfo serviceInfo) {
        UsersListDialog fragment = UsersListDialog.newInstance(serviceInfo);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(fragment, FRAG_TAG_USERS_LIST);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * The branches are tested in order. A first registration stores the active ria and the results
     * and clears ria1. A second registration by a different user only adds ria1. Otherwise the
     * owner rewrites the results. Undone notes are cleared in all cases.
     */
    private ContentValues prepareStatusDoneValues(ContentValues contentValues, ServiceInfo serviceInfo) {
        int activeRia = OssCartContext.getInstance().getActiveUser().mRia;
        if (serviceInfo.canFirstUserRegister()) {
            contentValues.put("ria", activeRia);
            contentValues.putNull("ria1");
            // Results not above zero are stored as null, e.g. the 0f that a single-measurement
            // service puts in result 2.
            contentValues.put("result_1", serviceInfo.mResult1 > 0 ? Double.valueOf(serviceInfo.mResult1) : null);
            contentValues.put("result_2", serviceInfo.mResult2 > 0 ? Double.valueOf(serviceInfo.mResult2) : null);
            contentValues.put("codified_result", serviceInfo.mCodifiedResult);
        } else if (serviceInfo.canSecondUserRegister() && activeRia != serviceInfo.mRia) {
            contentValues.put("ria1", activeRia);
        } else if (serviceInfo.belongsToUser(activeRia)) {
            contentValues.put("result_1", serviceInfo.mResult1 > 0 ? Double.valueOf(serviceInfo.mResult1) : null);
            contentValues.put("result_2", serviceInfo.mResult2 > 0 ? Double.valueOf(serviceInfo.mResult2) : null);
            contentValues.put("codified_result", serviceInfo.mCodifiedResult);
        }
        contentValues.putNull("undone_notes");
        return contentValues;
    }

    /**
     * Resets the row to unregistered: no operators, results or undone notes.
     */
    private ContentValues prepareStatusTodoValues(ContentValues contentValues) {
        contentValues.putNull("ria");
        contentValues.putNull("ria1");
        contentValues.putNull("result_1");
        contentValues.putNull("result_2");
        contentValues.putNull("codified_result");
        contentValues.putNull("undone_notes");
        return contentValues;
    }

    /**
     * Undone belongs to the active user alone and keeps no results; the notes come from the undone
     * notes dialog or from the reprogramming prefix.
     */
    private ContentValues prepareStatusUndoneValues(ContentValues contentValues, ServiceInfo serviceInfo) {
        int ria = OssCartContext.getInstance().getActiveUser().mRia;
        contentValues.put("ria", ria);
        contentValues.putNull("ria1");
        contentValues.putNull("result_1");
        contentValues.putNull("result_2");
        contentValues.putNull("codified_result");
        contentValues.put("undone_notes", serviceInfo.mUndoneNotes);
        return contentValues;
    }

}
