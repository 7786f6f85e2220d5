/*
 * A do-nothing BaseSyncService for tests. Intent handling and the sync start and end hooks are
 * empty, and every factory method returns null.
 */
package it.galnolix.android.lib.base.test.util;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.volley.toolbox.JsonObjectRequest;

import it.galnolix.android.lib.base.services.BaseJsonSerializer;
import it.galnolix.android.lib.base.services.BaseSyncService;
import it.galnolix.android.lib.base.services.notifications.BaseNotification;
import it.galnolix.sync.SyncContext;

/**
 * Class used to test services.
 * Basically, it does nothing but extend the BaseSyncService.
 */
public class TestableService extends BaseSyncService {
    /**
     * The name is only passed to the base constructor.
     */
    public TestableService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    protected BaseNotification getNotificationManager() {
        // Code that calls these getters gets null here, never a built object.
        return null;
    }

    @Override
    protected SyncContext getSyncContext() throws PackageManager.NameNotFoundException {
        return null;
    }

    @Override
    protected void onStartSync() {
    }

    @Override
    protected JsonObjectRequest getSyncRequest() {
        return null;
    }

    @Override
    protected BaseJsonSerializer getSerializer() {
        return null;
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected void onEndSync() {
    }
}
