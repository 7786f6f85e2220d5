/*
 * Tests how the app handles push commands, the push token and the assistance mail under
 * Robolectric. Each push test builds a data message from a command and its params and hands it to
 * the messaging service on a worker thread. It then checks the database, preferences, WorkManager,
 * the stub server or the intents that were started. Login, sync waits and row counts come from the
 * inherited helpers. The mail tests call mountStorage first; mailedZip then stores the sent intent
 * in the mail field, which the test reads next.
 */
package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.lingala.zip4j.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.application.assistance.AssistanceRequestManager;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.notifications.firebase.NotificationMessagingService;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.meal.MealIntegrationContext;
import it.galnolix.android.osscart.ossdiary.DiaryRegistrationUtils;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.android.osscart.scales.data.Index;
import it.galnolix.stubserver.StubServer;

/** Push commands (as the host hands them to the messaging service), the push token, Help's assistance mail. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTest {

    /** A data message as Firebase hands it to the app's messaging service: on a worker thread. */
    static void push(String command, String params) throws Exception {
        // Only the "command" and "params" data keys are set; params may be empty, as for
        // FIRE_SYNC.
        RemoteMessage message = new RemoteMessage.Builder("device").addData("command", command).addData("params", params).build();
        NotificationMessagingService service = Robolectric.buildService(NotificationMessagingService.class).get();
        // get() blocks until onMessageReceived returns, so an exception thrown there fails the
        // test, wrapped in an ExecutionException.
        CompletableFuture.runAsync(() -> service.onMessageReceived(message)).get();
        // Runs whatever the handler posted to the main looper before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncPushSendsWhatWasWrittenHere() throws Exception {
        enter("mrossi", "Cartella2024");
        // The login's own sync finishes first, so the entry written next can only go up with the
        // sync that the push starts.
        waitFor(() -> finished("sync"));
        GuestInfo guest = new GuestInfo();
        guest.mAna = 1001;
        DiaryEntryInfo entry = new DiaryEntryInfo();
        entry.mText = "Notte tranquilla.";
        DiaryRegistrationUtils.createDiaryEntry(app, guest, entry);
        push("FIRE_SYNC", "");
        String[] text = {entry.mText};
        // Local rows carry key 'NK' until they are synced, so the wait ends when exactly one row
        // with this text has another key; the text is bound to the '?'.
        waitFor(() -> finished("sync") && count(OssDatabase.DiaryEntries.CONTENT_URI, "text_content=? and key<>'NK'", text) == 1);
    }

    @Test
    public void resetPushEmptiesTheDevice() throws Exception {
        enter("mrossi", "Cartella2024");
        // Waits for the three guests, so the zero count after the reset shows that the rows were
        // removed.
        waitFor(() -> finished("sync") && count(OssDatabase.Guests.CONTENT_URI, null) == 3);
        push("FIRE_RESET", "");
        waitFor(() -> finished("reset"));
        assertEquals(0, count(OssDatabase.Guests.CONTENT_URI, null));
    }

    @Test
    public void syncPushWithNobodyLoggedInStartsNoSync() throws Exception {
        push("FIRE_SYNC", "");
        // With nobody logged in, no unique work named "sync" exists, so the list of work infos is
        // empty; get() waits for the query.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync").get().isEmpty());
    }

    @Test
    public void rawQueryPushesRunOnTheNamedDatabases() throws Exception {
        push("FIRE_FEATURE_FLAG", "new_scale_library:true"); // the scale database opens with the library
        // Checks that the flag push took effect before the raw-query pushes depend on it.
        assertTrue(ScaleLibraryIntegration.useScaleLibrary());
        // The params carry the SQL statement as it stands; the command's suffix picks the
        // database.
        push("FIRE_RAW_QUERY_SCALES", "insert into " + Index.TABLE_NAME + " (scaleId, description, value) values (7, 'Esito', 'Buono')");
        push("FIRE_RAW_QUERY_MEALS", "insert into MenuDefinition (name, key) values ('Menu di Natale', 'MEN_9')");
        // Room refuses the main thread
        assertEquals("Buono", CompletableFuture.supplyAsync(() -> ScaleLibraryIntegration.getDb().indexDao().getByScaleId(7).get(0).value).get());
        // Exactly one menu exists: the row that the push inserted.
        assertEquals(1, CompletableFuture.supplyAsync(() -> MealIntegrationContext.menuGw.getAll().size()).get().intValue());
    }

    @Test
    public void configKeyPushKeepsOnlyAValidKey() throws Exception {
        push("FIRE_CONFIG_KEY", "321");
        assertEquals("321", AuthenticatorPreferences.getInstance().getConfigKey());
        push("FIRE_CONFIG_KEY", "ospedale");
        // The second push's key is not taken, so the stored key is still the first one.
        assertEquals("321", AuthenticatorPreferences.getInstance().getConfigKey());
    }

    @Test
    public void newTokenReachesTheServer() throws Exception {
        NotificationMessagingService service = Robolectric.buildService(NotificationMessagingService.class).get();
        CompletableFuture.runAsync(() -> service.onNewToken("token-tablet-1")).get(); // as Firebase: off the main thread
        // The stub server's token map is keyed by device id; because the call above finished
        // before get() returned, the token must already be there.
        assertEquals("token-tablet-1", StubServer.tokens(320).get(AppsManager.getInstance(app).getDeviceId()));
    }

    /** The device's storage is mounted; FileProvider keeps the paths it read first for the whole JVM: this test's dirs are new. */
    private static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Without this, a provider built in an earlier test in the same JVM would map URIs to that
        // test's directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Set by mailedZip; helpMailsTheZipOfLogsAndDatabases then reads the mail body from it.
     */
    private Intent mail;

    /** The mail the chooser offers: ACTION_SEND with the zip attached through the FileProvider; the zip's entries. */
    private List<String> mailedZip() throws Exception {
        Intent chooser;
        // Skips any other started activities until the chooser. If none is left, chooser becomes
        // null and the loop condition throws, which fails the test.
        do {
            chooser = shadowOf(app).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The flags are compared for equality, so any extra flag fails the test as well.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION, mail.getFlags());
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("it.galnolix.android.osscart.fileprovider", zip.getAuthority());
        List<String> names = new ArrayList<>();
        // Reads the zip straight from disk, under the external cache's zip folder, by the URI's
        // last path segment.
        try (ZipFile file = new ZipFile(new File(app.getExternalCacheDir(), "zip/" + zip.getLastPathSegment()))) {
            file.getFileHeaders().forEach(e -> names.add(e.getFileName())); // zip4j: the push's zip is encrypted
        }
        return names;
    }

    @Test
    public void helpMailsTheZipOfLogsAndDatabases() throws Exception {
        mountStorage();
        HomeActivity home = syncedHome();
        shadowOf(home).clickMenuItem(R.id.id_menu_help);
        shadowOf(Looper.getMainLooper()).idle();
        ListView tools = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        tools.performItemClick(null, 0, 0); // E-mail
        List<String> names = mailedZip();
        // The entry list is the failure message, so a failure shows what the zip did hold.
        assertTrue(names.toString(), names.contains("osscart.db") && names.contains("auth.db"));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The body names the operator who is logged in, by full name and user name.
        assertTrue(body, body.contains("Operatore: Rossi Mario (mrossi)"));
    }

    @Test
    public void assistanceMailPushMailsTheZipToo() throws Exception {
        mountStorage();
        enter("mrossi", "Cartella2024");
        waitFor(() -> finished("sync")); // the meal sync makes the meals database, which the zip takes
        push("FIRE_ASSISTANCE_MAIL", "");
        List<String> names = mailedZip();
        assertTrue(names.toString(), names.contains("osscart.db") && names.contains("auth.db"));
    }

    @Test
    public void helpOpensTheRemoteSupportAppOrItsStorePage() throws Exception {
        HomeActivity home = syncedHome();
        // The first round runs with the support app missing; its else branch installs the app, so
        // the second round finds it.
        for (boolean installed : new boolean[] {false, true}) {
            // Drops the intents left from the previous round, so the next started activity is this
            // click's.
            shadowOf(app).clearNextStartedActivities();
            shadowOf(home).clickMenuItem(R.id.id_menu_help);
            shadowOf(Looper.getMainLooper()).idle();
            ListView tools = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            tools.performItemClick(null, 1, 1); // TeamViewer (Google Play)
            Intent started = shadowOf(app).getNextStartedActivity();
            if (installed) {
                // Once the app is installed, the click launches its Main activity directly instead
                // of the store page.
                assertEquals(new ComponentName(AssistanceRequestManager.TW_PACKAGE_NAME, "Main"), started.getComponent());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(AssistanceRequestManager.TW_GOOGLE_PLAY_URI, started.getDataString());
                // the remote-support app gets installed, with its launcher activity
                ComponentName main = new ComponentName(AssistanceRequestManager.TW_PACKAGE_NAME, "Main");
                IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
                launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                // Registers Main with a MAIN/LAUNCHER filter, so the package manager sees the
                // package as an installed app that can be launched.
                shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
            }
        }
    }
}
