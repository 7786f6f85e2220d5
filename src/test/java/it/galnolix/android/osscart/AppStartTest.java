/*
 * Robolectric tests of start-up from the launcher. launcher() builds the MAIN/LAUNCHER intent that
 * the package resolves, and each test starts TempPermissionsActivity with it. Once permissions are
 * granted, a second launch forwards to LoginActivity and finishes. From login, the configuration
 * dialog's neutral button starts a QR scan whose result sets the structure and the environment. A
 * refused permission finishes the launcher, which starts only intents without an explicit
 * component.
 */
package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.util.List;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.lib.configuration.uis.CurrentActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.application.activities.TempPermissionsActivity;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;

/** Start: Android creates OssApplication, then the launcher asks the permissions and opens login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The running Application for this test; the first test checks that it is an OssApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that the package manager resolves for MAIN/LAUNCHER in this
        // package, so the test follows the manifest instead of naming a class. If nothing matches,
        // get(0) throws.
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return main.setClassName(app, name);
    }

    @Test
    public void launcherWithPermissionsGrantedOpensLogin() {
        assertTrue(app instanceof OssApplication);
        // After create() the activity has requested its permissions. They are read back and
        // granted so that the second launch finds them all held.
        TempPermissionsActivity start = Robolectric.buildActivity(TempPermissionsActivity.class, launcher()).create().get();
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);

        // setup() runs the full lifecycle. With every permission held, this launch must start
        // LoginActivity and finish itself.
        TempPermissionsActivity again = Robolectric.buildActivity(TempPermissionsActivity.class, launcher()).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Job: from the launcher, the structure is configured by QR code (the scan is what the host hands back). */
    @Test
    public void qrCodeFromTheLauncherConfiguresStructureAndDebugEnvironment() throws Exception {
        // This is the same start as the first test: grant whatever the first launch asked for,
        // then launch again to reach LoginActivity.
        TempPermissionsActivity ask = Robolectric.buildActivity(TempPermissionsActivity.class, launcher()).create().get();
        shadowOf(app).grantPermissions(shadowOf(ask).getLastRequestedPermission().requestedPermissions);
        TempPermissionsActivity start = Robolectric.buildActivity(TempPermissionsActivity.class, launcher()).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Expects the configuration dialog to be the login activity's first fragment; its neutral
        // button starts the scan.
        DialogFragment config = (DialogFragment) login.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) config.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        // Robolectric keeps statics between tests: the scan result listeners of earlier tests'
        // Applications (on a device, one per process) would take this result.
        List<?> listeners = ReflectionHelpers.getStaticField(CurrentActivity.class, "listeners");
        // Keeps only the last listener, the one added by this test's Application, assuming
        // registration appends. With a single listener nothing is removed.
        listeners.subList(0, listeners.size() - 1).clear();
        Intent[] scan = new Intent[1];
        // The scan may start later, so intents started for a result are drained until one carries
        // Scan.ACTION. The one-element array lets the lambda keep that intent.
        ServerTest.waitFor(() -> {
            for (ShadowActivity.IntentForResult started; scan[0] == null
                    && (started = shadowOf(login).getNextStartedActivityForResult()) != null; ) {
                scan[0] = Intents.Scan.ACTION.equals(started.intent.getAction()) ? started.intent : null;
            }
            return scan[0] != null;
        });
        // The QR payload is JSON whose ENV and CST values are base64 of plain strings, here "demo"
        // and "320". The assertions below expect them to give structureId "320" and
        // Environment.Debug.
        String qr = "{\"ENV\":\"" + Base64.encodeToString("demo".getBytes(), Base64.NO_WRAP)
                + "\",\"CST\":\"" + Base64.encodeToString("320".getBytes(), Base64.NO_WRAP) + "\"}";
        shadowOf(login).receiveResult(scan[0], Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));

        // The configuration may be stored later, so the test polls until the gateway returns one
        // before it reads its fields.
        ServerTest.waitFor(() -> OssConfigurationContext.gateway.getConfiguration() != null);
        assertEquals("320", OssConfigurationContext.gateway.getConfiguration().structureId);
        assertEquals(Environment.Debug, OssConfigurationContext.gateway.getConfiguration().environment);
        LoginCustomView view = login.findViewById(it.galnolix.android.lib.auth.R.id.auth_id_login_custom_view);
        // Configuring the structure must end with the login button enabled, which is polled
        // because it may happen asynchronously.
        ServerTest.waitFor(view.mLoginButton::isEnabled);
    }

    @Test
    public void refusedPermissionClosesTheLauncher() {
        TempPermissionsActivity start = Robolectric.buildActivity(TempPermissionsActivity.class, launcher()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // The array starts as zeros, and zero is PERMISSION_GRANTED, so only the first permission
        // is refused. One refusal is enough to close the launcher.
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        assertTrue(start.isFinishing());
        // Drains every started intent. One with an explicit component would mean the launcher
        // opened an activity despite the refusal.
        for (Intent started; (started = shadowOf(start).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }
}
