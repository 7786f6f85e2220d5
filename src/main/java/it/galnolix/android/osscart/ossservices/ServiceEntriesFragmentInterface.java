package it.galnolix.android.osscart.ossservices;

import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.info.ServiceTypeInfo;
import it.galnolix.android.osscart.provider.OssDatabase;

/**
 * ServiceEntriesFragmentInterface.java
 * 
 * Common interface implemented by the fragments used to visualize services.<br><br>
 *  
 * It is a listener for some changes in selection states of currently displayed services:<br><br>
 * 
 * <li>Time period</li>
 * <li>Service type</li>
 * <li>Time zone</li>
 * 
 * The interface also provides some utility method:<br><br>
 * 
 * <li>Clear services</li>
 * <li>Update the service sort order</li>
 * <li>Request the data loader to re-query for present services</li>
 * <li>Get requested service from its database _ID</li>
 * <li>Dismiss currently active action mode (if any)</li>
 */
public interface ServiceEntriesFragmentInterface {

    public void onTimePeriodChanged(long timePeriodInMillis, boolean isStandardTurn);

    public void onServiceTypeSelected(ServiceTypeInfo serviceType);

    public void onServiceTypeUnselected(ServiceTypeInfo serviceType);

    public void onTZoneChanged(int diffTZ);

    public void clearServices();

    /**
     * The field and the direction arrive separately, so a caller can keep the field and only
     * reverse the direction.
     */
    public void onSortOrderChanged(OssDatabase.Services.ServiceSortOrder sortOrder, boolean isSortOrderAsc);

    public void requery();

    public ServiceInfo getServiceInfo(long serviceId);

    /**
     * Exit from the currently active {@link android.view.ActionMode} if any.
     */
    public void dismissActionMode();

    /**
     * Register all services as done.
     *
     * @return The number of services registered.
     */
    public int registerAllServicesDone();

}
