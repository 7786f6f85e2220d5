/*
 * Builds an information dialog about the app from values packed into fragment arguments.
 * newInstance copies each AppInfo field into a Bundle under the TAG_ constants. onCreateDialog
 * reads them back, inflates the info layout and makes each text row visible only when its value is
 * non-empty, then wraps the view in an AppCompat AlertDialog with a title and an icon. The icon is
 * tinted with the supplied colour unless that colour is the -1 default, and two click listeners
 * open web pages through ACTION_VIEW intents.
 */
package it.galnolix.android.lib.auth.application.support;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.base.license.DeviceName;
import it.galnolix.android.lib.base.util.AppInfo;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

public class InfoAppDialog extends BaseDialog {

    /* TAG SUGGERITO PER L'UTILIZZO DEL DIALOG IN UN FRAGMENT DIVERSO DALLE ACTIVITY*/
    public static final String TAG = "info_dialog";

    /* VERSIONE DELL'APP DA PASSARE IN INGRESSO ALL'AppInfo */
    public static final String TAG_APP_VERSION = "it.galnolix.android.lib.auth.TAG_APP_VERSION";

    /* DATA DELLA LAST SYNC DA PASSARE IN INGRESSO ALL'AppInfo */
    public static final String TAG_LAST_SYNC = "it.galnolix.android.lib.auth.TAG_LAST_SYNC";

    /* ID DEL DEVICE DA PASSARE IN INGRESSO ALL'AppInfo */
    public static final String TAG_DEVICE_ID = "it.galnolix.android.lib.auth.TAG_DEVICE_ID";

    /* URLs DI SINCRONIZZAZIONE */
    public static final String TAG_SYNC_URLS = "it.galnolix.android.lib.auth.TAG_SYNC_URLS";

    /* IL TESTO DEI NOMI DEGLI SVILUPPATORI */
    public static final String TAG_CREDITS = "it.galnolix.android.lib.auth.TAG_CREDITS";

    /* INDIRIZZO DELLA PRIVACY POLICY */
    public static final String TAG_PRIVACY_POLICY_URL = "it.galnolix.android.lib.auth.TAG_PRIVACY_POLICY_URL";

    /* info icon dialog image*/
    public static final String TAG_ICON_INFOAPP_DIALOG_COLOR = "it.galnolix.android.lib.auth.TAG_ICON_INFOAPP_DIALOG_COLOR";

    /* logo app */
    public static final String TAG_LOGO_APP = "it.galnolix.android.lib.auth.TAG_LOGO_APP";


    /**
     * Left empty because the fragment framework recreates dialogs through a no-argument
     * constructor. Callers should use newInstance, because onCreateDialog dereferences
     * getArguments() directly.
     */
    public InfoAppDialog() {
    }


    public static InfoAppDialog newInstance(AppInfo appInfo) {

        InfoAppDialog fragment = new InfoAppDialog();
        Bundle b = new Bundle();
        // Every key is written even when the getter returns null, so the containsKey checks in
        // onCreateDialog pass for dialogs built here. A null value then fails the isEmpty test and
        // its row stays hidden.
        b.putCharSequence(TAG_APP_VERSION, appInfo.getVersion());
        b.putCharSequence(TAG_LAST_SYNC, appInfo.getLastSync());
        b.putCharSequence(TAG_DEVICE_ID, appInfo.getDeviceId());
        b.putCharSequence(TAG_SYNC_URLS, appInfo.getSyncUrls());
        b.putCharSequence(TAG_CREDITS, appInfo.getCredits());
        b.putCharSequence(TAG_PRIVACY_POLICY_URL, appInfo.getPrivacyPolicyUrl());
        // Both int values use -1 as the not-set marker. When onCreateDialog reads -1 it uses the
        // default icon or leaves the logo untouched.
        b.putInt(TAG_ICON_INFOAPP_DIALOG_COLOR, appInfo.getIconDialogColor());
        b.putInt(TAG_LOGO_APP, appInfo.getLogoApp());
        fragment.setArguments(b);
        return fragment;

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Recupero gli arguments per popolare il dialog
        Bundle bundle = getArguments();
        Context context = getContext();

        // The empty defaults cover a Bundle that lacks a key, and an empty value keeps the
        // matching row hidden.
        String appVersion = "";
        String appInfo = "";
        String lastSync = "";
        String syncUrls = "";
        String credits = "";
        String privacyPolicyUrl = "";
        int iconDialogColor = -1;
        int logoApp = -1;

        // Recupero le info relative all'applicazione
        if (bundle.containsKey(TAG_APP_VERSION)) {
            appVersion = bundle.getString(TAG_APP_VERSION);
        }
        if (bundle.containsKey(TAG_DEVICE_ID)) {
            // The device id is held in the variable appInfo and shown in the auth_id_appl_info
            // row.
            appInfo = bundle.getString(TAG_DEVICE_ID);
        }
        if (bundle.containsKey(TAG_LAST_SYNC)) {
            lastSync = bundle.getString(TAG_LAST_SYNC);
        }
        if (bundle.containsKey(TAG_SYNC_URLS)) {
            syncUrls = bundle.getString(TAG_SYNC_URLS);
        }
        if (bundle.containsKey(TAG_CREDITS)) {
            credits = bundle.getString(TAG_CREDITS);
        }
        if (bundle.containsKey(TAG_PRIVACY_POLICY_URL)) {
            privacyPolicyUrl = bundle.getString(TAG_PRIVACY_POLICY_URL);
        }
        // getInt returns its second argument, -1, when the key is absent, which matches the
        // sentinel checked before the logo and the icon are set.
        iconDialogColor = bundle.getInt(TAG_ICON_INFOAPP_DIALOG_COLOR, -1);

        logoApp = bundle.getInt(TAG_LOGO_APP, -1);


        // Inflate del layout del fragment e inizializzazione degli elementi
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The throwaway FrameLayout only supplies layout parameters for the inflated root. Because
        // attachToRoot is false, the view is not added to it and can be handed to the dialog
        // builder.
        View view = inflater.inflate(R.layout.auth_fragment_app_info, new FrameLayout(context), false);

        // nome del device
        TextView textView = view.findViewById(R.id.auth_id_device_name);
        // The device name row is filled unconditionally by DeviceName, unlike the other rows,
        // which depend on argument values.
        DeviceName.setDeviceName(context, textView);

        // With logoApp at -1 the ImageView keeps the image its layout declares.
        if (logoApp != -1) {
            ImageView imageView = view.findViewById(R.id.auth_logo_app);
            imageView.setImageResource(logoApp);
        }

        // Versione del software
        if (!TextUtils.isEmpty(appVersion)) {
            textView = view.findViewById(R.id.auth_id_appl_version);
            textView.setText(appVersion);
            textView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(appInfo)) {
            // Info relative alla macchina (id, ...)
            textView = view.findViewById(R.id.auth_id_appl_info);
            textView.setText(appInfo);
            textView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(lastSync)) {
            // Ultimo sync effettuato
            textView = view.findViewById(R.id.auth_id_appl_last_sync);
            textView.setText(lastSync);
            textView.setVisibility(View.VISIBLE);
        }

        // Info riservate, mostrate solo fuori dalla versione di produzione
        if ((!TextUtils.isEmpty(syncUrls) && (!context.getResources().getBoolean(R.bool.is_production_version)))) {

            // This row is reached only when syncUrls is non-empty and the is_production_version
            // boolean resource is false. A production build therefore never shows the sync URLs,
            // even if they were passed in.
            textView = view.findViewById(R.id.auth_id_appl_extra_info);
            textView.setText(syncUrls);
            textView.setVisibility(View.VISIBLE);
        }

        // Info circa gli sviluppatori
        if (!TextUtils.isEmpty(credits)) {
            textView = view.findViewById(R.id.auth_id_appl_credits_info);
            textView.setText(credits);
            textView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(privacyPolicyUrl)) {
            Button privatePolicyBtn = view.findViewById(R.id.auth_id_appl_privacy_policy);
            // The URL is copied into a final local so the anonymous listener can capture it, and
            // it is parsed only when the button is clicked.
            final String url = privacyPolicyUrl;
            privatePolicyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Uri uri = Uri.parse(url);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            // Without a policy URL the button gets no listener and is not made visible here.
            privatePolicyBtn.setVisibility(View.VISIBLE);
        }

        // Icona di Galnolix e association listener
        view.findViewById(R.id.auth_id_appl_owner_logo).setOnClickListener(mGalnolixWebsiteListener);

        // PhotoUtils is obtained through getActivity(), so the fragment must be attached when the
        // dialog is created.
        PhotoUtils photoUtils = PhotoUtils.getInstance(getActivity().getApplicationContext());
        Drawable icon = null;
        // For example, a colour of -1 or an absent key selects the untinted logo drawable, while
        // any other int tints auth_ic_info_outline with that value.
        if (iconDialogColor != -1) {
            icon = photoUtils.colorizeResImage(R.drawable.auth_ic_info_outline, true, iconDialogColor);
        } else {
            icon = photoUtils.getDrawableFromResource(R.drawable.auth_img_logo_galnolix, false);
        }

        // The builder gets the activity as context and the custom view below the base_info title.
        // No buttons are added, so the inflated view carries all the interaction.
        return new AlertDialog.Builder(getActivity())
                .setIcon(icon)
                .setTitle(R.string.base_info)
                .setView(view)
                .create();
    }

    // Listener per la gestione del click sull'immagine di Galnolix che apre il sito
    private final View.OnClickListener mGalnolixWebsiteListener = new View.OnClickListener() {
        // The listener is attached to the owner logo in onCreateDialog. The field is initialised
        // when the fragment is constructed, before onCreateDialog attaches it, and the website
        // address is read from a string resource at click time.
        @Override
        public void onClick(View view) {

            final Uri uri = Uri.parse(getString(R.string.galnolix_url));
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };
}
