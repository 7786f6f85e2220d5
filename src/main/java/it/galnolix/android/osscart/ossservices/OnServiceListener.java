package it.galnolix.android.osscart.ossservices;

import android.view.View;

import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.info.ServiceTypeInfo;

/**
 * OnServiceListener.java
 * 
 * This listener is implemented by the hosting activity to be notified about
 * some events related to services handling.
 * 
 * Handled events are:
 * 
 * - Service creation
 * - Service selection
 * - Service note update
 * - Service update and deletion
 * - Service reprogramming
 * - Service results change 
 * - Add a guest to reported services 
 */
@Deprecated
public interface OnServiceListener {

	public void onServiceCreate(GuestInfo guestInfo, ServiceTypeInfo serviceType,
			ServiceInfo parentService);

	public void onServiceClick(View caretView, ServiceInfo service, long turnAsMillisOfDay,
			boolean isStandardTurn);

    public void onServiceNoteUpdate(ServiceInfo service);

    public void onServiceReprogrammed(ServiceInfo service, long updateAsMillisOfDay);

	public void onServiceUpdate(ServiceInfo service);

	public void onServiceDelete(ServiceInfo service);

    /**
     * ServiceCodifiedResultDialog calls this after setting the service status to 711 and storing a
     * newly chosen codified result.
     */
    public void onServiceResults(ServiceInfo service);

	/**
	 * Add the guest of the specified service to the reported services.
	 * 
	 * @param newGuestService The service needed to extract current guest info.
	 */
	public void onServiceAddUser(ServiceInfo newGuestService);

}
