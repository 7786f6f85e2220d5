package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.ossdiary.DiaryActivity;
import it.galnolix.android.osscart.ossguests.GuestsActivity;
import it.galnolix.android.osscart.ossguests.GuestsCountTodoFrag;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.services.OssResetWork;
import it.galnolix.android.osscart.utils.OssCartInfo;

/** Home › Guests lists the zone's guests; a diary entry written from DiaryActivity lands in osscart.db. */
@RunWith(RobolectricTestRunner.class)
public class GuestsDiaryTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs mrossi in, presses Enter, lets the sync finish and opens Home. */
    private HomeActivity syncedHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginCustomView view = login.findViewById(it.galnolix.android.lib.auth.R.id.auth_id_login_custom_view);
        view.mUsernameTextView.setText("mrossi");
        view.mPasswordTextView.setText("Cartella2024");
        view.mLoginButton.performClick();
        waitFor(() -> MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().size() == 1);
        view.mEnterButton.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        waitFor(this::syncFinished);
        OssCartPreferences.getInstance().saveLastChangelog(OssCartInfo.getApplicationVersionCode(app));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private boolean syncFinished() {
        return finished("sync");
    }

    private boolean finished(String uniqueWork) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get();
            return !infos.isEmpty() && infos.stream().allMatch(i -> i.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Presses a Home dashboard button and starts the activity Home asks for. */
    private <T extends Activity> T open(HomeActivity home, int button, Class<T> cls) {
        home.findViewById(button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void guestsScreenListsTheGuestsOfTheZone() throws Exception {
        HomeActivity home = syncedHome();
        OssCartPreferences.getInstance().saveLastZone(3201);
        GuestsActivity guests = open(home, R.id.id_dashboard_guests, GuestsActivity.class);
        GuestsCountTodoFrag frag = (GuestsCountTodoFrag) guests.getFragmentManager().findFragmentById(R.id.id_frag_guests);
        waitFor(() -> frag.getListAdapter() != null && frag.getListAdapter().getCount() > 0);
        ListAdapter list = frag.getListAdapter();
        assertEquals(2, list.getCount());
    }

    @Test
    public void diaryEntryWrittenFromDiaryScreenIsStoredForTheGuest() throws Exception {
        HomeActivity home = syncedHome();
        DiaryActivity diary = open(home, R.id.id_dashboard_diary, DiaryActivity.class);
        GuestInfo guest = new GuestInfo();
        guest.mAna = 1002;
        DiaryEntryInfo entry = new DiaryEntryInfo();
        entry.mText = "Ha dormito tutta la notte.";
        diary.onDiaryEntryCreate(guest, entry); // what the edit dialog calls on OK
        try (Cursor c = app.getContentResolver().query(OssDatabase.DiaryEntries.CONTENT_URI,
                new String[] {"ana", "sync_status", "key"}, "text_content=?", new String[] {entry.mText}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(1002, c.getInt(0));
            assertEquals("N", c.getString(1));
            assertEquals("NK", c.getString(2));
        }
    }

    @Test
    public void afterAResetHomeKeepsTheGuestsScreenClosedUntilTheNextSync() throws Exception {
        HomeActivity home = syncedHome();
        OssResetWork.enqueueResetWork(app, OssResetWork.class);
        waitFor(() -> finished("reset"));
        while (shadowOf(home).getNextStartedActivity() != null) { } // e.g. the permission request
        home.findViewById(R.id.id_dashboard_guests).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.id_toast);
        assertEquals(app.getString(R.string.toast_sync_to_enter), toast.getText().toString());
    }
}
