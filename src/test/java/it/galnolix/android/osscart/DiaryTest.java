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

/** Home › Diary: entries written, read and sent, after a sync with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest extends ServerTest {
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
}
