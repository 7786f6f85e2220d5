package it.galnolix.android.lib.cart.services;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.base.infrastructure.ClearDatabaseException;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;
import it.galnolix.android.lib.cart.utils.CartDocumentsManager;
import it.galnolix.android.lib.cart.utils.CartPhotoManager;
import it.galnolix.android.lib.cart.utils.CartPreferencesManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.FileNotFoundException;

/**
 * Service that resets the app.
 */

public abstract class ResetIntentService extends it.galnolix.android.lib.base.services.ResetIntentService {

	protected ResetIntentService(String name) {
		super(name);
	}

	/**
	 * Reset the data used by the application:
	 * - the authenticator database
	 * - the communications database
	 * - the preferences
	 * - the selected guest and the last logged profile
	 * - the documents and photo directories with all the files inside
	 * @throws ClearDatabaseException if a database cannot be cleared
	 */
	@Override
	protected void executeReset() throws ClearDatabaseException {
		// Both databases are cleared first. If either throws ClearDatabaseException, the
		// preferences, selections and directories stay as they were and no events are sent.
		DaoUtils.clearDatabase(BaseAuthDaoSessionManager.getInstance(this));
		DaoUtils.clearDatabase(CommunicationsDaoSessionManager.getInstance());
		PreferencesManager.getInstance().resetPreferences();
		// Both selections are written after resetPreferences, so they hold -1 afterwards whatever
		// resetPreferences leaves behind.
		CartPreferencesManager.getInstance().saveGuestSelectedAna(-1);
		AuthenticatorPreferences.getInstance().saveCgeLastLoggedProfile(-1);
		resetDirectories();

		// The events go out only after all data is removed, so listeners that rebuild the layout
		// read the emptied state.
		EventBusManager.sendResetLayoutEvent();
		EventBusManager.sendAllFragmentsUpdateEvent();
	}

	/**
	 * Delete the files directories:
	 * - the internal and external PDF documents directories (with also all the PDFs)
	 * - the photo directory
	 */
	protected void resetDirectories() {
		CartDocumentsManager cartDocumentsManager = CartDocumentsManager.getInstance();
		CartPhotoManager cartPhotoManager = CartPhotoManager.getInstance();
		// Only the external directory can throw FileNotFoundException (external storage not
		// available), so the internal documents and photo directories are deleted in any case.
		FilesystemManager.deleteDir(cartDocumentsManager.getDocumentsDir());
		FilesystemManager.deleteDir(cartPhotoManager.getPhotosDir());
		try {
			FilesystemManager.deleteDir(cartDocumentsManager.getDocumentExternalDir());
		}
		catch (FileNotFoundException e) {
			// The error is only logged at level 3, so executeReset still sends its events.
			LogManager.getInstance().logEvent("Durante il reset volevo cancellare un file che non è stato trovato.", e, LogManager.LOG_LEVEL_ERROR);
		}
	}

}
