package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.osscart.application.activities.ConfBeaconActivity;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.beacon.OssBeaconManager;

/**
 * Beacons: a tablet with Bluetooth LE whose preference is_beacons_active is on. The radio is the
 * host's: it reports the beacons in range to the app's RangeNotifier, as altbeacon's scanner does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeaconsTest.BeaconsApp.class)
public class BeaconsTest extends ServerTest {

    /** The app on a device with Bluetooth LE whose beacon preference is on. */
    public static class BeaconsApp extends OssApplication {
        @Override
        public void onCreate() {
            sInstance = this; // the preferences read their context from here
            shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            AuthenticatorPreferences.getInstance().saveIsBeaconsActive(true);
            super.onCreate();
        }
    }

    private static final String MAC = "C4:7C:8D:6A:11:01";

    /** The host reports the beacons now in range to every ranging notifier of the app. */
    private void inRange(Beacon... beacons) {
        for (RangeNotifier notifier : BeaconManager.getInstanceForApplication(app).getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(List.of(beacons), new Region("host", null, null, null));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean suspended(String user) {
        return MultipleRiaOperatorSessionManager.getInstance().getSession(user).isExpireTimeoutStarted();
    }

    /** Ranging's checker thread would outlive the test. */
    @After
    public void stopRanging() {
        OssBeaconManager.getInstance().stopBeaconRanging();
    }

    @Test
    public void pairedBeaconResumesItsOperatorNearAndSuspendsHimWhenGone() throws Exception {
        HomeActivity home = syncedHome();
        Beacon beacon = new Beacon.Builder().setBluetoothAddress(MAC).setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6")
                .setId2("1").setId3("2").setRssi(-40).setTxPower(-59).build();
        inRange(beacon);

        ConfBeaconActivity conf = Robolectric.buildActivity(ConfBeaconActivity.class).setup().get();
        GridView beacons = conf.findViewById(it.galnolix.android.lib.beacons.R.id.beacons_gridview);
        ListView operators = conf.findViewById(it.galnolix.android.lib.beacons.R.id.associated_items_list);
        waitFor(() -> beacons.getAdapter().getCount() == 1 && operators.getAdapter().getCount() == 1);
        beacons.performItemClick(null, 0, 0);
        operators.performItemClick(null, 0, 0);

        // unseen for more than 5 s: the beacon's operator is suspended
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> suspended("mrossi"));
        assertFalse(MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().isAvailable());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_active_users_fragment).getVisibility()); // Home locked

        inRange(beacon);
        assertFalse(suspended("mrossi"));
        assertTrue(MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().isAvailable());
        assertEquals(View.GONE, home.findViewById(R.id.no_active_users_fragment).getVisibility());
    }
}
