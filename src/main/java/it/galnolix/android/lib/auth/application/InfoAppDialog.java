package it.galnolix.android.lib.auth.application;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.osscart.BaseDialog;

/**
 * Dialog per il recupero di informazioni da visualizzare
 * @see BaseLoginActivity
 */
@Deprecated
public class InfoAppDialog extends BaseDialog {

    /**  Tag per riconoscere il dialog */
    public static final String TAG = "info_dialog";
    /**  Tag per riconoscere la versione dell'applicazione */
    public static final String TAG_APP_VERSION = "it.galnolix.android.lib.auth.TAG_APP_VERSION";
    /**  Tag per riconoscere l'ultima data di sincronizzazione */
    public static final String TAG_LAST_SYNC = "it.galnolix.android.lib.auth.TAG_LAST_SYNC";
    /**  Tag per riconoscere la chiave associata al device */
    public static final String TAG_DEVICE_ID = "it.galnolix.android.lib.auth.TAG_DEVICE_ID";
    /**  Tag per riconoscere l'url di sincronizzazione */
    public static final String TAG_SYNC_URLS = "it.galnolix.android.lib.auth.TAG_SYNC_URLS";
    /**  Tag per riconoscere il colore dell'icona nel dialog */
    public static final String TAG_ICON_INFOAPP_DIALOG_COLOR = "it.galnolix.android.lib.auth.TAG_ICON_INFOAPP_DIALOG_COLOR";
    /**  Tag per riconoscere il logo da visualizzare */
    public static final String TAG_LOGO_APP = "it.galnolix.android.lib.auth.TAG_LOGO_APP";

    /**
     * These are static fields, so the last newInstance call determines the logo and icon color of
     * every InfoAppDialog; onCreateDialog reads the texts from the fragment arguments.
     */
    private static int mIconDialogColor;
    private static int mLogoApp;

    public static InfoAppDialog newInstance(Context context, Bundle args) {
        // Missing keys fall back to 0, which later means keep the layout's logo and leave the
        // icon untinted.
        mIconDialogColor = args.getInt(TAG_ICON_INFOAPP_DIALOG_COLOR, 0);
        mLogoApp = args.getInt(TAG_LOGO_APP, 0);
        return (InfoAppDialog) Fragment.instantiate(context, InfoAppDialog.class.getName(), args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        LayoutInflater li = activity.getLayoutInflater();

        // A throwaway FrameLayout parent lets inflate resolve the root's layout params without
        // attaching the view.
        ViewGroup parent = new FrameLayout(activity);
        View view = li.inflate(R.layout.auth_fragment_app_info, parent, false);

        if(mLogoApp!=0){
            ((ImageView) view.findViewById(R.id.auth_logo_app)).setImageResource(mLogoApp);
        }
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.auth_id_appl_version)).setText(args.getString(TAG_APP_VERSION, ""));
        ((TextView) view.findViewById(R.id.auth_id_appl_info)).setText(args.getString(TAG_DEVICE_ID, ""));
        ((TextView) view.findViewById(R.id.auth_id_appl_last_sync)).setText(args.getString(TAG_LAST_SYNC, ""));
        ((TextView) view.findViewById(R.id.auth_id_appl_extra_info)).setText(args.getString(TAG_SYNC_URLS, ""));

        view.findViewById(R.id.auth_id_appl_owner_logo).setOnClickListener(mOnClickListener);

        Drawable drawable;
        // The theme-aware getDrawable overload exists only from API 21 (LOLLIPOP).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = activity.getResources().getDrawable(R.drawable.auth_ic_info_outline, activity.getTheme());
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.auth_ic_info_outline);
        }
        if(mIconDialogColor!=0){
            // MULTIPLY tints the icon by multiplying its pixel colors with the given color.
            drawable.setColorFilter(mIconDialogColor, PorterDuff.Mode.MULTIPLY);
        }

        return new AlertDialog.Builder(getActivity())
                .setIcon(drawable)
                .setTitle(R.string.base_info)
                .setView(view)
                .create();
    }

    /**
     * Tapping the owner logo opens the galnolix_url string through ACTION_VIEW; startActivity throws
     * if no app can handle it.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Uri url = Uri.parse(getString(R.string.galnolix_url));
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            startActivity(intent);
        }
    };
}
