/*
 * Handles an assistance command in a fixed order. It first builds the zip, then reads the device
 * and app details, then sends one upstream Firebase message whose data map describes the request
 * and the zip. It returns the zip's file name as the command's result.
 */
package it.galnolix.android.lib.notifications.firebase;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import it.galnolix.android.lib.notifications.usecases.CommandHandler;
import it.galnolix.android.lib.notifications.usecases.FirebaseAssistanceParams;
import it.galnolix.android.lib.notifications.usecases.NotificationParams;
import it.galnolix.android.lib.notifications.utils.AppInfoProvider;
import it.galnolix.android.lib.notifications.utils.AssistanceZipProvider;

import java.io.File;

/**
 * Assistance through Firebase: builds the assistance zip on the device and sends an upstream
 * message to the project's sender saying which device, structure and zip the request is about,
 * with the message and whether the user asked for it. Returns the zip name.
 */
public class FirebaseAssistanceCommand implements CommandHandler<FirebaseAssistanceParams> {

    private final AssistanceZipProvider zipProvider;
    private final AppInfoProvider infoProvider;

    public FirebaseAssistanceCommand(AssistanceZipProvider zipProvider, AppInfoProvider infoProvider) {
        this.zipProvider = zipProvider;
        this.infoProvider = infoProvider;
    }

    @Override
    public String execute(NotificationParams<FirebaseAssistanceParams> params) {
        // Runs before the message is built so that the zip's name and size can go into the data;
        // if createZip throws, nothing is sent.
        File zip = zipProvider.createZip();

        String deviceId = infoProvider.getDeviceId();
        String appName = infoProvider.getAppName();
        // The sender id comes from the default FirebaseApp, so Firebase must already be
        // initialised; upstream messages are addressed to the sender id followed by
        // @fcm.googleapis.com.
        String senderId = FirebaseApp.getInstance().getOptions().getGcmSenderId();
        // The message id joins the current time in milliseconds, the device id and the app name
        // with underscores; for example, 1234, d1 and a give 1234_d1_a.
        RemoteMessage message = new RemoteMessage.Builder(senderId + "@fcm.googleapis.com")
                .setMessageId(System.currentTimeMillis() + "_" + deviceId + "_" + appName)
                .addData("request", "assistance")
                .addData("device_id", deviceId)
                .addData("app_info", appName)
                .addData("config_key", infoProvider.getConfigKey())
                .addData("message", params.commandParams.message == null ? "" : params.commandParams.message)
                .addData("user_initiated", String.valueOf(params.commandParams.isUserInitiated))
                .addData("zip", zip.getName())
                .addData("zip_size", String.valueOf(zip.length()))
                .build();
        // send returns nothing, so no delivery result reaches the caller; the zip name is returned
        // either way.
        FirebaseMessaging.getInstance().send(message);

        return zip.getName();
    }
}
