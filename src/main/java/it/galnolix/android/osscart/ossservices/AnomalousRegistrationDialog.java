/*
 * Shows a yes/no warning for a service registration whose turn or hour is anomalous, and on yes
 * hands the service back to the hosting activity through OnAnomalousRegistrationListener.
 * newInstance packs the service and the turn-or-hour flag into arguments, onCreate unpacks them,
 * and onCreateDialog picks the message from the flag. Both buttons share one click listener, which
 * notifies the activity only for the positive button.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceInfo;

/**
 * AnomalousRegistrationDialog.java
 * 
 * This DialogFragment shows a warning message alerting about a registration
 * with an anomalous turn or hour, asking the user to confirm it.
 */
public class AnomalousRegistrationDialog extends DialogFragment {

    public interface OnAnomalousRegistrationListener {
        void onAnomalousRegistration(ServiceInfo serviceInfo);
    }

	private static final String EXTRA_SERVICE_INFO = "it.galnolix.android.osscart.EXTRA_SERVICE_INFO";
    private static final String EXTRA_IS_ANOMALOUS_TURN = "it.galnolix.android.osscart.EXTRA_IS_ANOMALOUS_TURN";

    private ServiceInfo mServiceInfo;
    private boolean mIsAnomalousTurn;

    private OnAnomalousRegistrationListener mOnAnomalousRegistrationListener;

	/**
	 * The values go into arguments rather than constructor parameters, so they survive when the
	 * framework recreates the fragment.
	 */
	public static AnomalousRegistrationDialog newInstance(ServiceInfo serviceInfo, boolean isAnomalousTurn) {
		Bundle args = new Bundle(2);

        args.putSerializable(EXTRA_SERVICE_INFO, serviceInfo);
        args.putBoolean(EXTRA_IS_ANOMALOUS_TURN, isAnomalousTurn);

		AnomalousRegistrationDialog dialog = new AnomalousRegistrationDialog();
		dialog.setArguments(args);

		return dialog;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The activity receives confirmations only if it implements the listener. Otherwise
            // the cast failure is swallowed and the field stays unset.
            mOnAnomalousRegistrationListener = (OnAnomalousRegistrationListener) activity;
        } catch (ClassCastException ignored) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mServiceInfo = (ServiceInfo) args.getSerializable(EXTRA_SERVICE_INFO);
        // When the flag is missing it defaults to false, which selects the hour message.
        mIsAnomalousTurn = args.getBoolean(EXTRA_IS_ANOMALOUS_TURN, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // A throwaway FrameLayout is passed as the parent so the layout's root parameters are
        // resolved without attaching the view.
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_anomaolus_registration,
                new FrameLayout(activity), false);

        TextView messageView = contentView.findViewById(R.id.id_anomalous_registration_message);
        // True selects the anomalous turn message, and false selects the anomalous hour message.
        messageView.setText(mIsAnomalousTurn ? R.string.dialog_anomalous_turn_message
                : R.string.dialog_anomalous_hour_message);

        return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_warning)
                .setTitle(R.string.dialog_title_anomalous_registration)
                .setView(contentView)
                .setPositiveButton(R.string.base_dialog_btn_yes, mOnClickListener)
                .setNegativeButton(R.string.base_dialog_btn_no, mOnClickListener)
                .create();
    }

    private final DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Every button other than positive dismisses the dialog and returns. The positive case
            // falls out of the switch to the notification below.
            switch (which) {
                default:
                    dialog.dismiss();
                    return;

                case AlertDialog.BUTTON_POSITIVE:
            }

            mOnAnomalousRegistrationListener.onAnomalousRegistration(mServiceInfo);
        }
    };

}
