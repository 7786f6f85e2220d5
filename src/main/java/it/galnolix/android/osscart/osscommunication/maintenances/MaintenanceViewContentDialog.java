/*
 * Shows one maintenance entry read-only in an alert dialog. The factory stores the info in the
 * fragment arguments, onAttach reads it back into a field, and onCreateDialog builds the text view
 * and title from that field, so the arguments must be in place before the fragment attaches.
 */
package it.galnolix.android.osscart.osscommunication.maintenances;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.CommunicationInfo;

@Deprecated
public class MaintenanceViewContentDialog extends DialogFragment {

	private static final String EXTRA_MAINTENANCE_INFO = "it.galnolix.android.osscart.EXTRA_MAINTENANCE_INFO";
	
	
	private CommunicationInfo mMaintenanceInfo;

	
	
	public static MaintenanceViewContentDialog newInstance(CommunicationInfo info) {
		
		Bundle args = new Bundle(1);
		args.putSerializable(EXTRA_MAINTENANCE_INFO, info);
		MaintenanceViewContentDialog dialog = new MaintenanceViewContentDialog();
		dialog.setArguments(args);
		
		return dialog;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The info is read from the arguments, not kept from the factory call, so it comes back
		// when the framework recreates the fragment.
		mMaintenanceInfo = (CommunicationInfo) getArguments().getSerializable(EXTRA_MAINTENANCE_INFO);
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Activity activity = getActivity();
		// The temporary FrameLayout only supplies layout parameters for the inflated root;
		// attachToRoot is false, so the root is never added to it.
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_note_view, new FrameLayout(activity), false);
		((TextView) layout.findViewById(R.id.id_note_text)).setText(mMaintenanceInfo.mText);
		
		return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogAppThemeHolo))
			.setIcon(R.drawable.ic_dialog_communications)
			.setTitle(getString(R.string.comm_dialog_title_maintenance, mMaintenanceInfo.mDate))			
			.setView(layout)
			.setNeutralButton(R.string.base_dialog_btn_close, null)
			.create();
	}

}
