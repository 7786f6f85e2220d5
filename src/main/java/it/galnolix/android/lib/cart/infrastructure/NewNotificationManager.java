/*
 * Posts success and failure notifications built by BaseNotification, all under one fixed tag given
 * to the superclass.
 */
package it.galnolix.android.lib.cart.infrastructure;

import android.content.Context;

import it.galnolix.android.lib.base.services.notifications.BaseNotification;

public class NewNotificationManager extends BaseNotification {

    private static final String NOTIFICATION_LOGIN_TAG = "NOTIFICATION_LOGIN_TAG";

    public NewNotificationManager(Context context) {
        super(context, NOTIFICATION_LOGIN_TAG);
    }

    @Override
    public void notifySuccess(String title, String message) {
        // The superclass builds the notification from title and message and then displays it.
        showNotification(initSuccessNotification(title, message));
    }

    @Override
    public void notifyFail(String title, String errorMessage) {
        showNotification(initFailNotification(title, errorMessage));
    }
}
