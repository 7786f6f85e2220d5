/*
 * Opens a remote-support app: if the package in TEAM_VIEWER_PACKAGE is installed it is launched,
 * otherwise its Play Store page is opened. params are ignored and the result is always null.
 */
package it.galnolix.android.lib.notifications.commands;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import it.galnolix.android.lib.notifications.usecases.CommandHandler;
import it.galnolix.android.lib.notifications.usecases.NoParams;
import it.galnolix.android.lib.notifications.usecases.NotificationParams;

public class TeamViewerAssistanceCommand implements CommandHandler<NoParams> {

    private final Context context;
    private static final String TEAM_VIEWER_PACKAGE = "com.teamviewer.quicksupport.market";

    @Override
    public String execute(NotificationParams<NoParams> params) {
        context.startActivity(getIntent(isInstalled()));
        return null;
    }

    public TeamViewerAssistanceCommand(Context context) {
        // Keeps only the application context, which holds no activity alive; for that reason every
        // intent is given NEW_TASK.
        this.context = context.getApplicationContext();
    }

    private Intent getIntent(boolean installed) {
        Intent intent;
        if (installed) intent = context.getPackageManager().getLaunchIntentForPackage(TEAM_VIEWER_PACKAGE);
        else intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + TEAM_VIEWER_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Checks for the app by asking for its package info; NameNotFoundException means it is not
     * installed.
     */
    private boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(TEAM_VIEWER_PACKAGE, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
