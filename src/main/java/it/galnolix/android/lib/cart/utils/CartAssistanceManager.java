/*
 * Supplies the data for a general assistance request. The logged operator's complete name and
 * username are read from the operator session, and each falls back to a localized not-available
 * text when that lookup fails. The assistance zip is built by the base manager from the parent's
 * file list plus the auth and communications database files, together with the app name and config
 * key. A password comes from resources only in production builds.
 */
package it.galnolix.android.lib.cart.utils;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.assistance.NewBaseAssistanceRequestManager;
import it.galnolix.android.lib.base.application.assistance.ZipAttachmentParams;
import it.galnolix.android.lib.base.util.SnackbarManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Gestore dei dati da inviare per la richiesta di assistenza generica.
 */

public class CartAssistanceManager extends NewBaseAssistanceRequestManager {

    public CartAssistanceManager(SnackbarManager snackbarManager) {
        super(snackbarManager);
    }

    /**
     * @return una nuova istanza del CartAssistanceManager senza SnackbarManager
     */
    public static CartAssistanceManager getInstance() {
        // Each call builds a new manager with a null SnackbarManager instead of returning a shared
        // instance.
        return new CartAssistanceManager(null);
    }

    /**
     * @return il nome completo dell'operatore loggato
     */
    @Override
    public String getOperatorCompleteName() {
        // The fallback text is set first, so it is what gets returned when the active-operator
        // lookup throws IllegalArgumentException.
        String completeName = BaseApplication.getInstance().getString(R.string.not_available);
        try {
            completeName = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getCompleteName();
        } catch (IllegalArgumentException illegalArgumentException) {
            // NOTHING TO DO
        }
        return completeName;
    }

    /**
     * @return lo username dell'operatore loggato
     */
    @Override
    public String getOperatorUsername() {
        // Same fallback as the name: an IllegalArgumentException anywhere along the operator,
        // credentials, username chain leaves the not-available text in place.
        String username = BaseApplication.getInstance().getString(R.string.not_available);
        try {
            username = MultipleRiaOperatorSessionManager.getInstance()
                    .getActiveLoggedOperator()
                    .getCredentials()
                    .getUsername();
        } catch (IllegalArgumentException illegalArgumentException) {
            // NOTHING TO DO
        }
        return username;
    }

    /**
     * @return il file zip creato con i dati necessari per la richiesta di assistenza
     */
    @Override
    public File getAssistanceZip() {
        // Recupero il context
        Context context = BaseApplication.getInstance();
        // Recupero i files da includere nello zip
        ArrayList<File> filesToZip = getFilesToZip();
        // Prendo la password dello zip solo se sono in produzione
        String assistanceZipPassword = null;
        // Non-production builds keep the password null.
        if (CartInfo.getInstance().isProductionVersion()) {
            assistanceZipPassword = context.getString(R.string.base_assistance_zip_password);
        }
        ZipAttachmentParams zipAttachmentParams = new ZipAttachmentParams()
                .setAppName(context.getString(R.string.app_name))
                .setAssistanceZipPassword(assistanceZipPassword)
                .setConfigKey(AuthenticatorPreferences.getInstance().getConfigKey())
                .setFilesToZip(filesToZip);
        return createAssistanceZip(zipAttachmentParams);
    }

    @Override
    protected ArrayList<File> getFilesToZip() {
        Context context = BaseApplication.getInstance();
        // Both database files are resolved through the context from each session manager's
        // database name, so the zip gets the database files as stored on the device.
        File authDbFile = context.getDatabasePath(BaseAuthDaoSessionManager.getInstance(context).getDatabaseName());
        File communicationsDbFile = context.getDatabasePath(CommunicationsDaoSessionManager.getInstance().getDatabaseName());
        // The parent's list is copied before adding, so the parent's list is left unchanged. The
        // result holds the base files first, then the auth database, then the communications
        // database.
        ArrayList<File> filesToZip = new ArrayList<>(super.getFilesToZip());
        filesToZip.add(authDbFile);
        filesToZip.add(communicationsDbFile);
        return filesToZip;
    }

}
