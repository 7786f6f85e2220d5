package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import it.galnolix.android.lib.stepselector.StepSelectorActivity;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.custom.RowDiaryDay;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.ossdiary.DiaryActivity;
import it.galnolix.android.osscart.ossdiary.DiaryDaysFrag;
import it.galnolix.android.osscart.ossguests.GuestsActivity;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.android.osscart.provider.OssDatabase;

/** Home › Diary after a sync with the server stand-in: entries written, edited, deleted, sent and read. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest extends ServerTest {
    private static final Uri DIARY = OssDatabase.DiaryEntries.CONTENT_URI;
    private final TimeZone deviceZone = TimeZone.getDefault();

    /**
     * The app asks for the Europe/Rome time zone (its diary days start at Rome's midnight). A rule,
     * so that the server's seed, started by ServerTest's @Before, is dated in that zone too.
     */
    @Rule
    public final ExternalResource romeTime = new ExternalResource() {
        @Override
        protected void before() {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
        }

        @Override
        protected void after() {
            TimeZone.setDefault(deviceZone);
        }
    };

    /** The child of v that shows the text or holds a view showing it (v itself if v shows it), else null. */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text) != null) return ((ViewGroup) v).getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row of a list fragment that shows the text. */
    static void tapRow(ListFragment frag, String text) throws Exception {
        waitFor(() -> frag.getListAdapter() != null && position(frag, text) >= 0);
        ListView list = frag.getListView();
        int p = position(frag, text);
        list.performItemClick(frag.getListAdapter().getView(p, null, list), p, frag.getListAdapter().getItemId(p));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(ListFragment frag, String text) {
        ListAdapter a = frag.getListAdapter();
        for (int p = 0; p < a.getCount(); p++) {
            if (find(a.getView(p, null, frag.getListView()), text) != null) return p;
        }
        return -1;
    }

    /** The dialog fragment shown under the tag. */
    static AlertDialog dialog(Activity a, String tag) throws Exception {
        waitFor(() -> a.getFragmentManager().findFragmentByTag(tag) != null);
        return (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Types the text in the note dialog under the tag and presses its positive button. */
    static void typeNote(Activity a, String tag, int textId, String text) throws Exception {
        AlertDialog d = dialog(a, tag);
        ((EditText) d.findViewById(textId)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the named recipients in the recipients dialog under the tag and presses Send. */
    static void sendTo(Activity a, String tag, String... names) throws Exception {
        AlertDialog d = dialog(a, tag);
        ExpandableListView recipients = findExpandable(d.getWindow().getDecorView());
        waitFor(() -> recipients.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = recipients.getExpandableListAdapter();
        for (String name : names) {
            boolean ticked = false;
            for (int g = 0; g < adapter.getGroupCount() && !ticked; g++) {
                for (int c = 0; c < adapter.getChildrenCount(g) && !ticked; c++) {
                    View row = adapter.getChildView(g, c, false, null, recipients);
                    if (find(row, name) != null) {
                        row.performClick();
                        ticked = true;
                    }
                }
            }
            assertTrue("no recipient " + name, ticked);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ExpandableListView findExpandable(View v) {
        if (v instanceof ExpandableListView) return (ExpandableListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ExpandableListView e = findExpandable(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Presses an item of the popup menu the last tap opened. */
    static void popup(int item) throws Exception {
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the row of the spinner that shows the text. */
    static void select(Spinner spinner, String text) throws Exception {
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (find(spinner.getAdapter().getView(i, null, spinner), text) != null) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private ListFragment entries(DiaryActivity diary) {
        return (ListFragment) diary.getFragmentManager().findFragmentById(R.id.id_frag_diary_entries);
    }

    /** The user logs in and syncs, and Home opens for him. */
    private HomeActivity homeOf(String user, String password) throws Exception {
        Intent intent = enter(user, password);
        waitFor(() -> finished("sync"));
        OssCartPreferences.getInstance().saveLastChangelog(OssCartInfo.getApplicationVersionCode(app));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The badge with the id under the view, if it is shown. */
    private static TextView badge(View row, int id) {
        TextView badge = row.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? badge : null;
    }

    /** The row of the list fragment that shows the text. */
    private static View row(ListFragment frag, String text) {
        return frag.getListAdapter().getView(position(frag, text), null, frag.getListView());
    }

    /** How many rows of the list show the text. */
    private static int rows(ListFragment frag, String text) {
        int n = 0;
        for (int p = 0; p < frag.getListAdapter().getCount(); p++) {
            if (find(frag.getListAdapter().getView(p, null, frag.getListView()), text) != null) n++;
        }
        return n;
    }

    /** The row of an entry the list got from the server (not one of the device's own rows). */
    private static int serverRow(ListFragment frag, String text) {
        for (int p = 0; p < frag.getListAdapter().getCount(); p++) {
            DiaryEntryInfo e = (DiaryEntryInfo) frag.getListAdapter().getItem(p);
            if (!e.mIsPersistedInDb && e.mText.contains(text)) return p;
        }
        return -1;
    }

    /** Taps the row of an entry the list got from the server. */
    private static void tapServerRow(ListFragment frag, String text) throws Exception {
        waitFor(() -> frag.getListAdapter() != null && serverRow(frag, text) >= 0);
        int p = serverRow(frag, text);
        frag.getListView().performItemClick(frag.getListAdapter().getView(p, null, frag.getListView()), p, p);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Guests › Esposito › diary tab, with older entries too (they come from the server). */
    private GuestsActivity espositosWholeDiary() throws Exception {
        HomeActivity home = syncedHome();
        OssCartPreferences.getInstance().saveLastZone(3201);
        GuestsActivity guests = open(home, R.id.id_dashboard_guests, GuestsActivity.class);
        tapRow((ListFragment) guests.getFragmentManager().findFragmentById(R.id.id_frag_guests), "Esposito");
        guests.getActionBar().selectTab(guests.getActionBar().getTabAt(1));
        guests.getFragmentManager().executePendingTransactions();
        Switch recentOnly = guests.findViewById(R.id.id_diaries_history_filter);
        if (recentOnly.isChecked()) recentOnly.performClick();
        guests.getFragmentManager().executePendingTransactions();
        return guests;
    }

    /** Menu › new entry, the guest picked in the step selector, the text typed in the edit dialog. */
    private void write(DiaryActivity diary, String guest, String text) throws Exception {
        shadowOf(diary).clickMenuItem(R.id.id_menu_add_diary_entry);
        Intent pick = shadowOf(diary).getNextStartedActivityForResult().intent;
        StepSelectorActivity selector = Robolectric.buildActivity(StepSelectorActivity.class, pick).setup().get();
        RecyclerView rows = selector.findViewById(it.galnolix.android.lib.stepselector.R.id.step_selector_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        find(rows, guest).performClick(); // the one step: a pick ends the selection
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selector.isFinishing());
        shadowOf(diary).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        typeNote(diary, "fragment_diary_entry_edit_content", R.id.id_note_text, text);
    }

    @Test
    public void entryWrittenEditedAndSentToTwoIsSyncedAndAcked() throws Exception {
        DiaryActivity diary = open(syncedHome(), R.id.id_dashboard_diary, DiaryActivity.class);
        write(diary, "Colombo", "Ha dormito.");
        tapRow(entries(diary), "Ha dormito.");
        popup(R.id.id_menu_communication_edit);
        typeNote(diary, "fragment_diary_entry_edit_content", R.id.id_note_text, "Ha dormito tutta la notte.");
        tapRow(entries(diary), "tutta la notte");
        popup(R.id.id_menu_communication_send);
        sendTo(diary, "fragment_diary_recipients", "Bianchi", "Verdi");

        shadowOf(diary).clickMenuItem(R.id.id_menu_sync);
        String[] text = {"Ha dormito tutta la notte."};
        waitFor(() -> finished("sync") && count(DIARY, "text_content=? and sync_status='S' and key<>'NK'", text) == 1);
        assertEquals(1, count(DIARY, "text_content=? and ana=1002 and recipients_unread like '%*5302*%'"
                + " and recipients_unread like '%*5303*%' and recipients_read like '%*5301*%'", text));
    }

    @Test
    public void ownUnsentEntryDeletedThroughThePopupLeavesTheList() throws Exception {
        DiaryActivity diary = open(syncedHome(), R.id.id_dashboard_diary, DiaryActivity.class);
        write(diary, "Esposito", "Nota da togliere.");
        tapRow(entries(diary), "Nota da togliere.");
        popup(R.id.id_menu_communication_delete);
        waitFor(() -> position(entries(diary), "Nota da togliere.") < 0);
        assertEquals(0, count(DIARY, "text_content='Nota da togliere.'"));
    }

    /** The text is mandatory, and an entry sent to nobody but its author is not sent. */
    @Test
    public void blankTextIsRefusedAndAnEntrySentToNobodyElseStaysUnsent() throws Exception {
        DiaryActivity diary = open(syncedHome(), R.id.id_dashboard_diary, DiaryActivity.class);
        write(diary, "Colombo", "   ");
        AlertDialog edit = dialog(diary, "fragment_diary_entry_edit_content");
        assertTrue(edit.isShowing());
        assertEquals(app.getString(R.string.edit_err_mandatory_diary_text),
                ((EditText) edit.findViewById(R.id.id_note_text)).getError().toString());
        typeNote(diary, "fragment_diary_entry_edit_content", R.id.id_note_text, "Da non inviare.");
        tapRow(entries(diary), "Da non inviare.");
        popup(R.id.id_menu_communication_send);
        sendTo(diary, "fragment_diary_recipients");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.id_toast);
        assertEquals(app.getString(R.string.toast_diary_entry_not_sent), toast.getText().toString());
        assertEquals(1, count(DIARY, "text_content='Da non inviare.' and recipients_unread is null and recipients_read is null"));
    }

    @Test
    public void dayListCountsTheUnreadEntryAndReadingItClearsTheCountsAndTheHomeBadge() throws Exception {
        HomeActivity home = homeOf("lbianchi", "Turno2024"); // the seed's yesterday entry is unread for her
        waitFor(() -> badge(home.getWindow().getDecorView(), R.id.id_diary_notif) != null);
        assertEquals("1", badge(home.getWindow().getDecorView(), R.id.id_diary_notif).getText().toString());
        DiaryActivity diary = open(home, R.id.id_dashboard_diary, DiaryActivity.class);
        ListFragment days = (ListFragment) diary.getFragmentManager().findFragmentById(R.id.id_frag_diary_days);
        String yesterday = ((RowDiaryDay) days.getListAdapter().getItem(days.getListAdapter().getCount() - 2)).toString();
        waitFor(() -> badge(row(days, yesterday), R.id.id_notification_counter) != null);
        assertEquals("1", badge(row(days, yesterday), R.id.id_diary_notif).getText().toString());
        assertEquals("1", badge(row(days, yesterday), R.id.id_notification_counter).getText().toString());

        tapRow(days, yesterday);
        tapRow(entries(diary), "Notte tranquilla");
        assertEquals(1, count(DIARY, "key='TXT_20001' and recipients_read='*5302*' and sync_status='U'"));
        waitFor(() -> badge(row(days, yesterday), R.id.id_diary_notif) == null
                && badge(row(days, yesterday), R.id.id_notification_counter) == null);
        waitFor(() -> badge(home.getWindow().getDecorView(), R.id.id_diary_notif) == null);
    }

    /**
     * A day 4 or more days back comes from the server, for all the zones of the default zone group
     * (Ricci is in Glicine); after a new entry moves the list to today, that day can be picked again.
     */
    @Test
    public void olderDayComesFromTheServerForTheZoneGroupAndCanBePickedAgainAfterANewEntry() throws Exception {
        DiaryActivity diary = open(syncedHome(), R.id.id_dashboard_diary, DiaryActivity.class);
        ListFragment days = (ListFragment) diary.getFragmentManager().findFragmentById(R.id.id_frag_diary_days);
        String eightDaysBack = ((RowDiaryDay) days.getListAdapter().getItem(DiaryDaysFrag.PAST_DAYS_OFFSET - 8)).toString();
        tapRow(days, eightDaysBack);
        waitFor(() -> position(entries(diary), "Controllo del peso") >= 0);
        write(diary, "Colombo", "Ha fatto la doccia.");
        waitFor(() -> position(entries(diary), "Ha fatto la doccia.") >= 0);
        tapRow(days, eightDaysBack);
        waitFor(() -> position(entries(diary), "Controllo del peso") >= 0);
    }

    @Test
    public void guestsOlderEntryComesFromTheServerAndIsEditedThere() throws Exception {
        GuestsActivity guests = espositosWholeDiary();
        ListFragment history = (ListFragment) guests.getFragmentManager().findFragmentById(R.id.id_frag_diary_entries);

        tapServerRow(history, "Visita fisiatrica");
        popup(R.id.id_menu_communication_edit);
        typeNote(guests, "fragment_diary_entry_edit_content", R.id.id_note_text, "Visita fisiatrica: esercizi due volte al giorno.");
        waitFor(() -> serverRow(history, "due volte al giorno") >= 0);
    }

    /** The day's list keeps to the zone and the profile picked in the filters, in the order the header picks. */
    @Test
    public void dayListFollowsTheZoneAndProfileFiltersAndTheHeaderSort() throws Exception {
        DiaryActivity diary = open(homeOf("lbianchi", "Turno2024"), R.id.id_dashboard_diary, DiaryActivity.class);
        Spinner zones = find(diary.getFragmentManager().findFragmentById(R.id.id_frag_zone_filter).getView(), Spinner.class);
        select(zones, "Nucleo Glicine");
        write(diary, "Ricci", "Ha pranzato.");
        select(zones, "Nucleo Girasole");
        write(diary, "Esposito", "Ha fatto merenda.");
        write(diary, "Colombo", "Ha cenato.");
        ListFragment entries = entries(diary);
        waitFor(() -> position(entries, "merenda") >= 0 && position(entries, "cenato") >= 0 && position(entries, "pranzato") < 0);

        View header = diary.findViewById(R.id.id_frag_header);
        header.findViewById(R.id.id_guest_name).performClick();
        waitFor(() -> position(entries, "cenato") < position(entries, "merenda")); // Colombo, Esposito
        header.findViewById(R.id.id_guest_name).performClick();
        waitFor(() -> position(entries, "merenda") < position(entries, "cenato"));

        Spinner profiles = diary.findViewById(R.id.id_profiles);
        select(profiles, "Infermiere professionale"); // her entries are OSS ones
        waitFor(() -> entries.getListAdapter().getCount() == 0);
        select(profiles, "Operatore socio sanitario");
        waitFor(() -> position(entries, "merenda") >= 0 && position(entries, "cenato") >= 0);
    }

    @Test
    public void guestsOlderEntryIsDeletedOnTheServer() throws Exception {
        GuestsActivity guests = espositosWholeDiary();
        ListFragment history = (ListFragment) guests.getFragmentManager().findFragmentById(R.id.id_frag_diary_entries);

        tapServerRow(history, "Visita fisiatrica");
        assertEquals(1, rows(history, "Visita fisiatrica")); // older days come from the server alone
        popup(R.id.id_menu_communication_delete);
        // the list reloads from the stand-in: the device's own entry back, the deleted one gone
        waitFor(() -> position(history, "Notte tranquilla") >= 0 && position(history, "Visita fisiatrica") < 0);
    }
}
