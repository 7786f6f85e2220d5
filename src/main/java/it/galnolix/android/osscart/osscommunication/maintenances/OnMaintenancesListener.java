/*
 * Callbacks that the host activity implements for maintenance entries; MaintenancesFrag and
 * MaintenanceEditContentDialog cast the activity to this type in onAttach and report selection,
 * deletion, creation and update through it.
 */
package it.galnolix.android.osscart.osscommunication.maintenances;

import android.view.View;

import it.galnolix.android.osscart.info.CommunicationInfo;

public interface OnMaintenancesListener {
	
	public void onMaintenanceSelected(View maintenanceView, CommunicationInfo communication);
	
	public void onMaintenanceDelete(CommunicationInfo mCommunication);

	public void onMaintenanceSend(CommunicationInfo communication);

	public void onMaintenanceCreate(CommunicationInfo communication);

	public void onMaintenanceUpdate(CommunicationInfo mSelectedCommunication);
}
