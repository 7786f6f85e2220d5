package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.application.activities.TempPermissionsActivity;

/** Start: Android creates OssApplication, then the launcher asks the permissions and opens login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return main.setClassName(app, name);
    }

    @Test
    public void launcherWithPermissionsGrantedOpensLogin() {
        assertTrue(app instanceof OssApplication);
        TempPermissionsActivity start = Robolectric.buildActivity(TempPermissionsActivity.class, launcher()).create().get();
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);

        TempPermissionsActivity again = Robolectric.buildActivity(TempPermissionsActivity.class, launcher()).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusedPermissionClosesTheLauncher() {
        TempPermissionsActivity start = Robolectric.buildActivity(TempPermissionsActivity.class, launcher()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        assertTrue(start.isFinishing());
        for (Intent started; (started = shadowOf(start).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }
}
