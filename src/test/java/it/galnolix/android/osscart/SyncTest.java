package it.galnolix.android.osscart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;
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
    private static final Path SEED = Path.of("stubs/it/galnolix/stubserver/seed.json");

    private Intent enter() throws Exception {
        return enter("mrossi", "Cartella2024");
    }

    /** Home, for a user who has seen this version's changelog. */
    private void home() throws Exception {
        Intent intent = enter();
        OssCartPreferences.getInstance().saveLastChangelog(OssCartInfo.getApplicationVersionCode(app));
        Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private void assertAllSucceeded(String uniqueWork) throws Exception {
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get()) {
            assertEquals(info.getTags().toString(), WorkInfo.State.SUCCEEDED, info.getState());
        }
    }

    private int count(Uri table) {
        return count(table, null);
    }

    /** Restarts the stand-in on a copy of the seed with one structure setting changed. */
    private static void restartServer(String setting, String value) throws Exception {
        JsonNode seed = new ObjectMapper().readTree(SEED.toFile());
        ((ObjectNode) seed.at("/structures/0")).put(setting, value);
        File copy = File.createTempFile("seed", ".json");
        copy.deleteOnExit();
        new ObjectMapper().writeValue(copy, seed);
        System.setProperty("http.proxyPort", String.valueOf(StubServer.start(0, copy.getPath())));
    }

    @Test
    public void syncChainFillsTheLocalDatabases() throws Exception {
        enter();
        waitFor(() -> finished("sync"));
        assertAllSucceeded("sync");
        assertEquals(3, count(OssDatabase.Guests.CONTENT_URI));
        assertEquals(2, count(OssDatabase.Zones.CONTENT_URI));
        assertEquals(3, count(OssDatabase.Services.CONTENT_URI));
        assertEquals(3, OssAuthDaoSessionManager.getInstance(app).getSession().getOperatorEntityDao().count());
        // Room refuses the main thread
        assertFalse(Executors.newSingleThreadExecutor().submit(() -> MealIntegrationContext.dishGw.getAll()).get().isEmpty());
    }

    @Test
    public void diaryEntryWrittenHereGoesUpAndComesBackWithItsServerKey() throws Exception {
        enter();
        waitFor(() -> finished("sync"));
        GuestInfo guest = new GuestInfo();
        guest.mAna = 1001;
        DiaryEntryInfo entry = new DiaryEntryInfo();
        entry.mText = "Pranzo consumato per intero.";
        DiaryRegistrationUtils.createDiaryEntry(app, guest, entry);
        OssSyncWork.start(app, true);
        Uri diary = OssDatabase.DiaryEntries.CONTENT_URI;
        String[] text = {entry.mText};
        waitFor(() -> finished("sync") && count(diary, "text_content=? and sync_status='S' and key<>'NK'", text) == 1);
        assertEquals(1, count(diary, "text_content=?", text));
    }

    @Test
    public void resetEmptiesTheDataAndTheNextSyncReloadsIt() throws Exception {
        enter();
        waitFor(() -> finished("sync") && count(OssDatabase.Guests.CONTENT_URI) == 3);
        OssResetWork.enqueueResetWork(app, OssResetWork.class);
        waitFor(() -> finished("reset"));
        assertAllSucceeded("reset");
        assertEquals(0, count(OssDatabase.Guests.CONTENT_URI));
        assertEquals(0, OssAuthDaoSessionManager.getInstance(app).getSession().getOperatorEntityDao().count());

        OssSyncWork.start(app, true);
        waitFor(() -> finished("sync") && count(OssDatabase.Guests.CONTENT_URI) == 3);
    }

    @Test
    public void deviceOverTheLicenceLimitShowsTheLicenceError() throws Exception {
        restartServer("maxDevices", "0");
        home();
        waitFor(() -> finished("sync"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.maximum_license_reached), shadowOf(dialog).getMessage().toString());
        assertEquals(0, count(OssDatabase.Guests.CONTENT_URI));
    }

    @Test
    public void expiredLicenceSyncsButWarns() throws Exception {
        restartServer("licenseUntil", "2000-01-01");
        home();
        waitFor(() -> finished("sync") && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.maximum_license_reached_warn), shadowOf(dialog).getMessage().toString());
        assertEquals(3, count(OssDatabase.Guests.CONTENT_URI));
    }
}
