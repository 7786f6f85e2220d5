/*
 * Robolectric tests of the app with a saved Bundle configuration and no server. BundleApp saves
 * structure "320" with Environment.Bundle before OssApplication.onCreate runs. enterOffline logs
 * mrossi in with the demo password and presses Enter. The tests check three things: that this
 * opens a HomeActivity whose guests, service types and diary come from local data, that a
 * different password logs nobody in, and that a FIRE_LOGOUT message handed to
 * NotificationMessagingService logs everyone out.
 */
package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static it.galnolix.android.osscart.ServerTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TabHost;

import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.TimeUnit;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.lib.notifications.firebase.NotificationMessagingService;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.configuration.OsscartConfigurationGateway;
import it.galnolix.android.osscart.ossdiary.DiaryActivity;
import it.galnolix.android.osscart.ossguests.GuestsActivity;
import it.galnolix.android.osscart.ossservices.ServiceTypesActivity;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssCartInfo;

/**
 * The offline demo (Bundle environment, configured before the app starts, so that
 * OssApplication.onCreate copies the bundled databases) and the push commands of Firebase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BundlePushTest.BundleApp.class)
public class BundlePushTest {

    /** The app as started on a device whose saved configuration is the Bundle environment. */
    public static class BundleApp extends OssApplication {
        @Override
        public void onCreate() {
            sInstance = this; // the preferences read their context from here
            // Runs after sInstance is set and before super.onCreate, so start-up already finds
            // structure "320" saved in the Bundle environment.
            new OsscartConfigurationGateway().saveConfiguration("320", Environment.Bundle);
            super.onCreate();
        }
    }

    /**
     * The username is fixed to mrossi; only the password varies between the right and wrong cases.
     */
    private static LoginCustomView type(LoginActivity login, String password) {
        return ServerTest.type(login, "mrossi", password);
    }

    /** Logs the demo user in offline and presses Enter; returns the activity started. */
    private Intent enterOffline() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginCustomView view = type(login, "rossi2022");
        // Login completes asynchronously, so Enter is pressed only once exactly one operator is
        // logged.
        waitFor(() -> MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().size() == 1);
        view.mEnterButton.performClick();
        // The intent that Enter started, or null if it started none; callers read its component.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void bundleDemoLogsInOfflineAndOpensHome() throws Exception {
        // Confirms that @Config made BundleApp the running application, so the Bundle
        // configuration is in place.
        assertTrue(OssApplication.getContext() instanceof BundleApp);
        Intent next = enterOffline();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Stores the current version code as the last changelog before HomeActivity is built, so
        // Home starts with that value already saved.
        OssCartPreferences.getInstance().saveLastChangelog(OssCartInfo.getApplicationVersionCode(OssApplication.getContext()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("tab_user_0", home.<TabHost>findViewById(android.R.id.tabhost).getCurrentTabTag());
        assertEquals("mrossi", OssCartContext.getInstance().getLoggedUsers().get(0).mUsername);

        Menu menu = shadowOf(home).getOptionsMenu(); // no sync, no tools (reset)
        assertFalse(menu.findItem(R.id.id_menu_sync).isVisible() || menu.findItem(R.id.id_menu_tools).isVisible());

        // the bundled data, dated around today, fills the screens without a server
        OssCartPreferences.getInstance().saveLastZone(3201);
        // Zone 3201, saved just above, decides which guests are listed. The bundled data is
        // expected to give three guests there and three service types.
        GuestsActivity guests = ServerTest.open(home, R.id.id_dashboard_guests, GuestsActivity.class);
        ListFragment guestList = (ListFragment) guests.getFragmentManager().findFragmentById(R.id.id_frag_guests);
        // The list adapter is filled asynchronously, so both its presence and its count are
        // polled.
        waitFor(() -> guestList.getListAdapter() != null && guestList.getListAdapter().getCount() == 3);
        ServiceTypesActivity services = ServerTest.open(home, R.id.id_dashboard_services, ServiceTypesActivity.class);
        ListFragment types = (ListFragment) services.getFragmentManager().findFragmentById(R.id.id_frag_service_types);
        waitFor(() -> types.getListAdapter() != null && types.getListAdapter().getCount() == 3);
        ServerTest.open(home, R.id.id_dashboard_diary, DiaryActivity.class);
        // Each diary date must lie within three days of now, meaning |date - now| < 259,200,000
        // ms, so the bundled entries have to be dated near the current day.
        long now = System.currentTimeMillis();
        // Reads the date column of every diary entry straight from the content provider; exactly
        // two are expected. try-with-resources closes the cursor.
        try (Cursor c = home.getContentResolver().query(OssDatabase.DiaryEntries.CONTENT_URI, new String[] {"date"}, null, null, null)) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) assertTrue(Math.abs(c.getLong(0) - now) < TimeUnit.DAYS.toMillis(3));
        }
    }

    @Test
    public void wrongPasswordIsRefusedOffline() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // rossi2023 differs from the demo password rossi2022. Once the progress bar is no longer
        // visible the attempt has ended, and no operator may be logged.
        LoginCustomView view = type(login, "rossi2023");
        waitFor(() -> view.mProgressBar.getVisibility() != View.VISIBLE);
        assertTrue(MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().isEmpty());
    }

    @Test
    public void logoutPushLogsTheUserOut() throws Exception {
        enterOffline();
        // A data message with command FIRE_LOGOUT and empty params. The service is called directly
        // instead of through Firebase.
        RemoteMessage push = new RemoteMessage.Builder("device").addData("command", "FIRE_LOGOUT").addData("params", "").build();
        Robolectric.buildService(NotificationMessagingService.class).get().onMessageReceived(push);
        // Runs whatever the service posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The logout must empty both the session manager's operator list and OssCartContext's
        // logged users.
        assertTrue(MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().isEmpty());
        assertTrue(OssCartContext.getInstance().getLoggedUsers().isEmpty());
    }
}
