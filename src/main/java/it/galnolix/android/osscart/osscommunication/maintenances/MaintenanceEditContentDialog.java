/*
 * Specialises the shared communication edit dialog for maintenance entries. The factory hands
 * construction to the base class together with this subclass type. The host activity is captured
 * as the maintenance listener when the dialog attaches, and the base class's create and update
 * hooks are forwarded to it. The title resource chosen here gives the base dialog a maintenance
 * heading.
 */
package it.galnolix.android.osscart.osscommunication.maintenances;

import android.app.Activity;
import android.content.Context;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.CommunicationInfo;
import it.galnolix.android.osscart.osscommunication.CommunicationEditContentDialog;

@Deprecated
public class MaintenanceEditContentDialog extends CommunicationEditContentDialog {

	/**
	 * Set in onAttach; the create and update hooks call it, so they need a host activity that
	 * implements OnMaintenancesListener.
	 */
	private OnMaintenancesListener mOnMaintenancesListener;	
	
	
	public static MaintenanceEditContentDialog newInstance(Context context, CommunicationInfo info) {
		
		return CommunicationEditContentDialog.newInstance(context, MaintenanceEditContentDialog.class, info);
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
        	mOnMaintenancesListener = (OnMaintenancesListener) activity;
        } catch (ClassCastException e) {
        }
	}


	@Override
	protected void onCommunicationCreate(CommunicationInfo info) {
		
		mOnMaintenancesListener.onMaintenanceCreate(info);
	}

	
	@Override
	protected void onCommunicationUpdate(CommunicationInfo info) {

		mOnMaintenancesListener.onMaintenanceUpdate(info);
	}

	
	@Override
	protected String getDialogTitle(long date) {
		
		// The date is passed as the format argument of the title string.
		return getString(R.string.comm_dialog_title_maintenance, date);
	}

}
