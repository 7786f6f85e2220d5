/*
 * Builds an AlertDialog from the dialog_info layout. It fills in the application version, the
 * configuration key and device id, the last sync time in the color OssCartInfo picks, and the
 * device name. Server details appear only when the build is not a production one and the gateway
 * is not in bundle mode. The owner logo is wired to the click listener below, and the dialog is
 * built inside a themed context wrapper.
 */
package it.galnolix.android.osscart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.galnolix.android.lib.base.license.DeviceName;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.android.osscart.utils.OssCartInfo;

public class InfoDialog extends DialogFragment {

    public static InfoDialog newInstance() {
        return new InfoDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity ACTIVITY = getActivity();
        // A throwaway FrameLayout serves as parent only so that the root's layout parameters are
        // resolved; attachToRoot is false, so the view stays detached until setView adds it to the
        // dialog.
        View dialogView = ACTIVITY.getLayoutInflater().inflate(R.layout.dialog_info, new FrameLayout(ACTIVITY), false);
        ((TextView) dialogView.findViewById(R.id.id_appl_version)).setText(OssCartInfo.getInstance().getApplicationVersion());
        ((TextView) dialogView.findViewById(R.id.id_appl_info)).setText(OssCartInfo.getInstance().getConfigKeyAndDeviceId(ACTIVITY));
        TextView lastsync = dialogView.findViewById(R.id.id_appl_last_sync);
        lastsync.setText(OssCartInfo.getLastSync(ACTIVITY));
        lastsync.setTextColor(OssCartInfo.getLastSyncDescrColor(ACTIVITY));
        DeviceName.setDeviceName(ACTIVITY, (TextView) dialogView.findViewById(R.id.dialog_info_device_name));
        // Both conditions must hold: the production flag is false and the gateway is not a bundle
        // one; otherwise id_appl_extra_info keeps the visibility set in the layout.
        if (!getResources().getBoolean(R.bool.is_production_version) && !OssConfigurationContext.gateway.isBundle()) {
            TextView extraInfo = dialogView.findViewById(R.id.id_appl_extra_info);
            extraInfo.setText(OssCartInfo.getInstance().getServers());
            extraInfo.setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.id_appl_owner_logo).setOnClickListener(mOnClickListener);

        return new AlertDialog.Builder(new ContextThemeWrapper(ACTIVITY, R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_info)
                .setTitle(R.string.base_info)
                .setView(dialogView)
                .create();

    }

    /**
     * Tapping the owner logo opens the URL held in R.string.galnolix_url with whichever app handles
     * ACTION_VIEW.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse(getString(R.string.galnolix_url));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };
}
