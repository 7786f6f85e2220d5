/*
 * Checks what the sync jobs leave in the local databases and on screen when run against the
 * StubServer loaded with the seed file. Most tests log mrossi in through enter, which starts the
 * unique work "sync", then poll WorkManager until it finishes before asserting on counts, files or
 * preferences. Some tests first restart the server on an edited copy of the seed, with
 * restartServer, to make it answer with missing files, an expired password or licence limits. The
 * download and periodic work wait for conditions Robolectric does not report by itself, so
 * reportNetwork and the Wi-Fi setup provide them. The last two tests call library helpers directly
 * with no server involved.
 */
package it.galnolix.android.osscart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.BaseUrls;
import it.galnolix.android.lib.base.FromResourcesUrls;
import it.galnolix.android.lib.base.util.StreamUtils;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.application.fragments.dialogs.ExpiredCredentialsDialog;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.infrastructure.greendao.OssAuthDaoSessionManager;
import it.galnolix.android.osscart.meal.MealIntegrationContext;
import it.galnolix.android.osscart.ossdiary.DiaryRegistrationUtils;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.services.OssResetWork;
import it.galnolix.android.osscart.services.OssSyncWork;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.stubserver.StubServer;

/** The sync jobs against the server stand-in, from the sync chain that Enter starts after login. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends ServerTest {
    /**
     * A relative path, resolved against the working directory the tests run in; the same file
     * holds the seed data and the files, in Base64.
     */
    private static final Path SEED = Path.of("stubs/it/galnolix/stubserver/seed.json");

    private Intent enter() throws Exception {
        return enter("mrossi", "Cartella2024");
    }

    /** Home, for a user who has seen this version's changelog. */
    private void home() throws Exception {
        // Unlike syncedHome, this opens Home without waiting for the sync, so the tests can catch
        // the dialogs the sync shows there.
        Intent intent = enter();
        OssCartPreferences.getInstance().saveLastChangelog(OssCartInfo.getApplicationVersionCode(app));
        Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private void assertAllSucceeded(String uniqueWork) throws Exception {
        // A failed or still running job fails the check with its tags as the message; unique work
        // with no jobs passes.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get()) {
            assertEquals(info.getTags().toString(), WorkInfo.State.SUCCEEDED, info.getState());
        }
    }

    private int count(Uri table) {
        // A null selection counts every row of the table.
        return count(table, null);
    }

    private static int[] pixels(byte[] image) throws Exception {
        // Decoding to pixels lets images be compared even when their bytes differ after
        // re-encoding.
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(image));
        return decoded.getRGB(0, 0, decoded.getWidth(), decoded.getHeight(), null, 0, decoded.getWidth());
    }

    /** Restarts the stand-in on a copy of the seed with settings changed: (object pointer, setting, value)... */
    private static void restartServer(String... changes) throws Exception {
        // The seed is read fresh on each call, so changes never add up across tests.
        JsonNode seed = new ObjectMapper().readTree(SEED.toFile());
        // changes is read in threes: a JSON pointer to an object, a key and a string value; a
        // length that is not a multiple of three ends in an index error.
        for (int i = 0; i < changes.length; i += 3) {
            ((ObjectNode) seed.at(changes[i])).put(changes[i + 1], changes[i + 2]);
        }
        File copy = File.createTempFile("seed", ".json");
        copy.deleteOnExit();
        new ObjectMapper().writeValue(copy, seed);
        // The server listens on a new port, so the proxy port is moved to it for the next
        // requests.
        System.setProperty("http.proxyPort", String.valueOf(StubServer.start(0, copy.getPath())));
    }

    @Test
    public void syncChainFillsTheLocalDatabases() throws Exception {
        enter();
        waitFor(() -> finished("sync"));
        assertAllSucceeded("sync");
        // Expected counts come from the seed: three guests, two zones, three services and three
        // operators.
        assertEquals(3, count(OssDatabase.Guests.CONTENT_URI));
        assertEquals(2, count(OssDatabase.Zones.CONTENT_URI));
        assertEquals(3, count(OssDatabase.Services.CONTENT_URI));
        assertEquals(3, OssAuthDaoSessionManager.getInstance(app).getSession().getOperatorEntityDao().count());
        // Room refuses the main thread
        assertFalse(Executors.newSingleThreadExecutor().submit(() -> MealIntegrationContext.dishGw.getAll()).get().isEmpty());
    }

    /** Reports a validated network, which the download works wait for (NetworkType.CONNECTED). */
    private void reportNetwork() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The download works run only under a connected network constraint, which WorkManager sees
        // once the active network has internet and validated capabilities.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
    }

    @Test
    public void guestPhotosAndDocumentsAreDownloadedOnceANetworkIsReported() throws Exception {
        reportNetwork();
        enter();
        waitFor(() -> finished("sync") && finished("ImageDownload") && finished("DocumentsDownload"));
        assertAllSucceeded("ImageDownload");
        // Files in the seed are keyed by their path and held as Base64.
        JsonNode files = new ObjectMapper().readTree(SEED.toFile()).path("files");
        // The document comes back with exactly the seed's bytes.
        assertArrayEquals(Base64.getDecoder().decode(files.path("docs/regolamento.pdf").asText()),
                OssFilesManager.getInstance(app).getDocumentAsByteArray("ARA_9501"));
        for (String ana : new String[]{"1001", "1002", "1003"}) {
            // The photo's file name is derived from the guest key, ANA_ followed by the id.
            File photo = OssFilesManager.getInstance(app).getProfilePhoto(OssFilesManager.getInstance(app).getPhotoName("ANA_" + ana));
            // saved as the app scales and re-encodes it (PNG, at most 300x300): the same pixels
            assertArrayEquals(ana, pixels(Base64.getDecoder().decode(files.path("foto/ana_" + ana + ".png").asText())),
                    pixels(Files.readAllBytes(photo.toPath())));
        }
    }

    @Test
    public void filesTheServerLacksMarkTheirRowsForAnotherDownload() throws Exception {
        // The first guest's photo and the first document point at paths missing from the seed's
        // files.
        restartServer("/structures/0/data/guests/0", "photoName", "foto/mancante.png",
                "/structures/0/data/documents/0", "filename", "docs/mancante.pdf");
        reportNetwork();
        enter();
        waitFor(() -> finished("sync") && finished("ImageDownload") && finished("DocumentsDownload"));
        // Only one guest row gets sync_status 'S-RF', and it is ANA_1001, the guest whose photo
        // was missing.
        assertEquals(1, count(OssDatabase.Guests.CONTENT_URI, "sync_status='S-RF'"));
        assertEquals(1, count(OssDatabase.Guests.CONTENT_URI, "key='ANA_1001' and sync_status='S-RF'"));
        assertEquals(1, count(OssDatabase.Documents.CONTENT_URI, "key='ARA_9501' and sync_status='S-RF'"));
    }

    @Test
    public void periodicAutoSyncRunsTheSyncWhenDue() throws Exception {
        enter();
        waitFor(() -> finished("sync"));
        // 31 minutes back puts the last sync just past half an hour.
        long halfAnHourAgo = System.currentTimeMillis() - 31 * 60_000L;
        OssCartPreferences.getInstance().saveLastSync(halfAnHourAgo);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-60);
        // A Wi-Fi connection with a signal of -60 is reported, which the auto sync job reads
        // before it runs.
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // what JobScheduler's SystemJobService does once the periodic work's constraints are met
        WorkInfo autoSync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("auto_sync").get().get(0);
        // The periodic job is started by its id with generation 0, as its constraints will not be
        // met under Robolectric.
        WorkManagerImpl.getInstance(app).startWork(new StartStopToken(new WorkGenerationalId(autoSync.getId().toString(), 0)));
        // The last sync time passing more than a minute beyond the stored one shows a new sync has
        // written it.
        waitFor(() -> OssCartPreferences.getInstance().getLastSync() > halfAnHourAgo + 60_000L && finished("sync"));
        assertAllSucceeded("sync");
    }

    @Test
    public void diaryEntryWrittenHereGoesUpAndComesBackWithItsServerKey() throws Exception {
        enter();
        waitFor(() -> finished("sync"));
        GuestInfo guest = new GuestInfo();
        guest.mAna = 1001;
        DiaryEntryInfo entry = new DiaryEntryInfo();
        entry.mText = "Pranzo consumato per intero.";
        // The entry is written locally for guest 1001 before any sync sends it.
        DiaryRegistrationUtils.createDiaryEntry(app, guest, entry);
        OssSyncWork.start(app, true);
        Uri diary = OssDatabase.DiaryEntries.CONTENT_URI;
        String[] text = {entry.mText};
        // The text is passed as a selection argument, so its punctuation needs no quoting in SQL.
        waitFor(() -> finished("sync") && count(diary, "text_content=? and sync_status='S' and key<>'NK'", text) == 1);
        // A single row with the text means the copy coming back from the server replaced the local
        // one instead of being added.
        assertEquals(1, count(diary, "text_content=?", text));
    }

    @Test
    public void resetEmptiesTheDataAndTheNextSyncReloadsIt() throws Exception {
        enter();
        // Waiting for the three guests makes sure the reset below has data to remove.
        waitFor(() -> finished("sync") && count(OssDatabase.Guests.CONTENT_URI) == 3);
        OssResetWork.enqueueResetWork(app, OssResetWork.class);
        waitFor(() -> finished("reset"));
        assertAllSucceeded("reset");
        assertEquals(0, count(OssDatabase.Guests.CONTENT_URI));
        // The reset empties the operators too, not just the app's provider tables.
        assertEquals(0, OssAuthDaoSessionManager.getInstance(app).getSession().getOperatorEntityDao().count());

        // The true argument starts the sync by hand, which reloads the emptied data.
        OssSyncWork.start(app, true);
        waitFor(() -> finished("sync") && count(OssDatabase.Guests.CONTENT_URI) == 3);
    }

    @Test
    public void credentialsExpiredOnTheServerAskForANewLogin() throws Exception {
        // Login is done by hand so the server can be restarted between login and Enter.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginCustomView view = type(login, "mrossi", "Cartella2024");
        waitFor(() -> MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().size() == 1);
        restartServer("/operators/0", "expireDate", "2020-01-31"); // mrossi's password expires
        view.mEnterButton.performClick();
        // Marking the changelog as seen keeps its dialog from covering the one under test.
        OssCartPreferences.getInstance().saveLastChangelog(OssCartInfo.getApplicationVersionCode(app));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        FragmentManager fragments = home.getFragmentManager();
        // The expired credentials dialog appears on Home once the sync has met the expired
        // password.
        waitFor(() -> finished("sync") && fragments.findFragmentByTag(ExpiredCredentialsDialog.TAG) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragments.findFragmentByTag(ExpiredCredentialsDialog.TAG)).getDialog();
        assertEquals(app.getString(R.string.credentials_expired_dialog_message), shadowOf(dialog).getMessage().toString());
        shadowOf(home).clearNextStartedActivities(); // the permission request
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog logs the operator out and returns to the login screen.
        assertFalse(OssCartContext.getInstance().isSomeoneLogged());
    }

    @Test
    public void deviceOverTheLicenceLimitShowsTheLicenceError() throws Exception {
        // A limit of zero devices makes the sync refuse this one.
        restartServer("/structures/0", "maxDevices", "0");
        home();
        waitFor(() -> finished("sync"));
        // The alert is shown on Home after the work ends, so it is polled separately.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.maximum_license_reached), shadowOf(dialog).getMessage().toString());
        // No guests are loaded when the licence limit is reached.
        assertEquals(0, count(OssDatabase.Guests.CONTENT_URI));
    }

    @Test
    public void expiredLicenceSyncsButWarns() throws Exception {
        // A licence date in the past only warns: the data is still loaded.
        restartServer("/structures/0", "licenseUntil", "2000-01-01");
        home();
        waitFor(() -> finished("sync") && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.maximum_license_reached_warn), shadowOf(dialog).getMessage().toString());
        assertEquals(3, count(OssDatabase.Guests.CONTENT_URI));
    }

    /** A menu sync within a minute of the last one does not fetch the operators again: a name changed meanwhile on the server is not taken. */
    @Test
    public void menuSyncWithinAMinuteOfTheLastDoesNotFetchTheOperatorsAgain() throws Exception {
        HomeActivity home = syncedHome();
        long before = OssCartPreferences.getInstance().getLastSync();
        // The second operator's last name is changed on the server after the first sync.
        restartServer("/operators/1", "lastname", "Bianco");
        shadowOf(home).clickMenuItem(R.id.id_menu_sync);
        waitFor(() -> OssCartPreferences.getInstance().getLastSync() > before && finished("sync"));
        assertAllSucceeded("sync");
        OperatorEntityDao operators = OssAuthDaoSessionManager.getInstance(app).getSession().getOperatorEntityDao();
        // The operator keeps the seed's last name, so the second sync did not fetch operators.
        assertEquals("Bianchi", operators.queryBuilder().where(OperatorEntityDao.Properties.Usr.eq(1202)).unique().getLastname());
    }

    /** On Android 7.1 and older, an I/O error while closing the server's answer stream is ignored. */
    @Test
    public void compatCloseQuietlyIgnoresAnErrorOnClose() {
        // The stream throws on close; the test passes as long as closeQuietly lets no exception
        // out.
        new StreamUtils.CompatStreamUtils().closeQuietly(new ByteArrayInputStream(new byte[0]) {
            @Override
            public void close() throws IOException {
                throw new IOException("connessione chiusa");
            }
        });
    }

    /** URLs taken from the app's resources give the file sync URL from them too. */
    @Test
    public void urlsFromResourcesGiveTheFileSyncUrl() {
        BaseUrls urls = BaseContext.urls;
        // The global urls are replaced for the check and put back in the finally block, so the
        // other tests keep the configured ones.
        BaseContext.urls = new FromResourcesUrls(app);
        try {
            assertEquals("", BaseContext.urls.getSyncFile());
        } finally {
            BaseContext.urls = urls;
        }
    }
}
