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

/** Home › Guests: the guests of a zone and turn, after a sync with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuestsTest extends ServerTest {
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
