/*
 * Registers the device with the server by sending an upstream Firebase data message built from the
 * active operator's credentials. syncTokenWithServer checks its conditions in order: nothing
 * happens for a bundle variant or a null token, then an active logged operator is required, then a
 * network connection. If any check fails, nothing is sent or retried here. Subclasses supply the
 * bundle flag and the app name through the two abstract methods.
 */
package it.galnolix.android.lib.cart.firebase;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.firebase.BaseFirebaseService;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.lib.cart.utils.CartUtils;

public abstract class CartFirebaseService extends BaseFirebaseService {
    @Override
    protected void syncTokenWithServer(String token) {
        if (!isBundleVersion() && token != null) {
            CartUtils mCartUtils = CartUtils.getInstance();

            if (mCartUtils.isActiveOperatorAvailable()) {
                RiaOperator mActiveOperator = mCartUtils.getActiveLoggedOperator();

                // Controlliamo che il dispositivo sia connesso
                boolean deviceIsConnected = NetworkUtil.isDeviceConnected();

                if (deviceIsConnected) {
                    Credentials mCredentials = mActiveOperator.getCredentials();

                    AppsManager mAppsManager = AppsManager.getInstance(BaseApplication.getInstance());
                    // The device id is used twice: as a field of the message and as the sender
                    // part of the message id built in send.
                    String deviceId = mAppsManager.getDeviceId();
                    FirebaseDataMessage dataMessage =
                            FirebaseDataMessage.createFirebaseDataMessage(getFirebaseUrl(),
                            deviceId, getFirebaseAppName(), mCredentials.getUsername(), mCredentials.getPassword());
                    dataMessage.send(deviceId, getFirebaseAppName());

                    // This only records that send was called; FirebaseMessaging.send returns
                    // nothing about delivery.
                    LogManager.getInstance().logEvent("FIREBASE: token inviato", LogManager.LOG_LEVEL_INFO);
                }
            }
        }
    }

    /**
     * Indica se l'app in corso è una variante speciale con cui fare il bundle.
     * @return il flag.
     */
    protected abstract boolean isBundleVersion();

    /**
     * Nome dell'app usato per la creazione del messaggio Firebase.
     * @return il nome dell'app.
     */
    protected abstract String getFirebaseAppName();
}
