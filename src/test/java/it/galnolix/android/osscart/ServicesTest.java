/*
 * Drives the Services screen reached from Home after mrossi's sync, with Robolectric standing in
 * for the user: rows of the step selector, list rows, popup entries, dialogs and spinners are
 * clicked directly, and the main looper is idled so their handlers run. Results are checked
 * against the Services table through the content provider's where clauses. The field types holds
 * the screen's controller across one test, and the helpers openTypes, selectorFor and finish must
 * run in that order, since finish reads the selector intent that selectorFor only peeked at. A
 * last test checks the item animator on a bare RecyclerView.
 */
package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import it.galnolix.android.lib.base.application.recyclerview.animators.CustomItemAnimator;
import it.galnolix.android.lib.stepselector.StepSelectorActivity;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.ossservices.ServiceTypesActivity;
import it.galnolix.android.osscart.ossservices.endpoint.EndpointServiceEntriesFrag;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.stubserver.StubServer;

/**
 * Home › Services after a sync: services registered through the two-step selector, updated from their
 * status popup and synced; the online service table by type, zone and period.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends ServerTest {

    /** Ends the services screen, whose table would otherwise stay on the event bus for the next tests. */
    @After
    public void closeServices() {
        // Tests that never open the services screen leave types null; for the rest the controller
        // is taken through pause, stop and destroy in lifecycle order.
        if (types != null) types.pause().stop().destroy();
    }

    /**
     * Narrows the inherited count to the Services table, so the tests pass just a where clause and
     * its arguments.
     */
    private int count(String where, String... args) {
        return count(OssDatabase.Services.CONTENT_URI, where, args);
    }

    /** Clicks the row of the current step whose text contains the given words. */
    private static void clickRow(Activity selector, String text) throws Exception {
        // The step list is a RecyclerView, which creates child views only while it lays itself
        // out, so it is measured and laid out before its children are read.
        RecyclerView list = selector.findViewById(it.galnolix.android.lib.stepselector.R.id.step_selector_list);
        // 1080 by 4000 pixels leaves room for every row of a step, so the row sought is among the
        // children laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // The click handler moves the selector to its next step or marks the row, and it
                // may post work to the main looper; the idle lets that work finish before the
                // caller reads the selector again.
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reaching this point means no laid-out row contained the text, for example a service type
        // the current step does not offer.
        throw new AssertionError("no row " + text);
    }

    /**
     * Set by openTypes and read by every helper that works on the services screen; it stays null
     * in tests that build no screen.
     */
    private ActivityController<ServiceTypesActivity> types;

    /** Home › Services after the sync, with the service types listed. */
    private ServiceTypesActivity openTypes() throws Exception {
        // syncedHome leaves the seed loaded in the local database, which the type list and the
        // selector read.
        HomeActivity home = syncedHome();
        home.findViewById(R.id.id_dashboard_services).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceTypesActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric does not start activities on its own, so the intent Home fired is built into
        // the activity here.
        types = Robolectric.buildActivity(ServiceTypesActivity.class, open).setup();
        // The type list loads asynchronously; the test waits until its adapter exists and shows
        // four rows, the number the seed gives.
        waitFor(() -> typesFrag().getListAdapter() != null && typesFrag().getListAdapter().getCount() == 4);
        return types.get();
    }

    private ListFragment typesFrag() {
        // The type list and the services list are two fragments of the same activity, found by
        // their container ids.
        return (ListFragment) types.get().getFragmentManager().findFragmentById(R.id.id_frag_service_types);
    }

    private Fragment servicesFrag() {
        // The fragment in this container is swapped when the endpoint switch is pressed, so it is
        // looked up again on each call rather than kept.
        return types.get().getFragmentManager().findFragmentById(R.id.id_frag_service_types_services);
    }

    /** Clicks the list row whose text contains the given words, once the list shows it. */
    private static View clickListRow(ListView list, String text) throws Exception {
        // A one-element array lets the lambda passed to waitFor hand back the row it found, since
        // a lambda cannot assign to a local variable.
        View[] row = new View[1];
        waitFor(() -> {
            // The list is laid out again on every poll so that rows added by a reloaded cursor
            // become child views.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The loop does not stop at a match, so when several rows contain the text the
                // last of them is the one clicked.
                if (texts(list.getChildAt(i)).contains(text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        // performItemClick needs the row's position and id to call the list's OnItemClickListener
        // the way a real tap would.
        int position = list.getPositionForView(row[0]);
        list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        return row[0];
    }

    private interface Step {
        /**
         * Unlike Runnable, run may throw, so steps can call the helpers that wait and assert.
         */
        void run() throws Exception;
    }

    /** Runs a step that changes the services and waits until their list has reloaded. */
    private static void reloading(ListView list, Step step) throws Exception {
        // A reload swaps a new cursor into the adapter, so comparing references shows when it has
        // happened; a step that changes nothing makes waitFor time out after 400 rounds of 25 ms.
        Cursor before = ((CursorAdapter) list.getAdapter()).getCursor();
        step.run();
        waitFor(() -> ((CursorAdapter) list.getAdapter()).getCursor() != before);
    }

    /** Presses an entry of the service's status popup (the one a click on the service row opened). */
    private static void popup(int item) throws Exception {
        // A click on a service row opens its status popup; Robolectric keeps a reference to the
        // latest one.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not really shown, so the entry is chosen by calling its click listener with
        // the item found by id.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog the activity shows under the tag; the text goes in its field, then OK. */
    private void answer(String tag, int field, String text) throws Exception {
        // Dialog fragments are committed asynchronously, so the tag is polled until the fragment
        // is attached.
        waitFor(() -> types.get().getFragmentManager().findFragmentByTag(tag) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) types.get().getFragmentManager().findFragmentByTag(tag)).getDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        // Pressing the positive button runs the dialog's own validation; when it fails the dialog
        // stays open, which one test relies on.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Next on the selector's last step and hands its result back to the services screen. */
    private void finish(StepSelectorActivity selector) throws Exception {
        // Next makes the selector set its result and finish; the assertion checks that the result
        // code is OK.
        selector.findViewById(it.galnolix.android.lib.stepselector.R.id.step_selector_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // Robolectric does not deliver results between activities, so the intent the services
        // screen started for result is taken and the selector's result intent is fed back to it by
        // hand.
        Intent selectorIntent = shadowOf(types.get()).getNextStartedActivityForResult().intent;
        shadowOf(types.get()).receiveResult(selectorIntent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home › Services after the sync, then the menu's two-step selector, with the guest picked. */
    private StepSelectorActivity selectorFor(String guest) throws Exception {
        // Each test starts from a fresh Home and services screen built by openTypes.
        openTypes();
        shadowOf(types.get()).clickMenuItem(R.id.id_menu_add_service);
        // peek leaves the started intent in place so that finish, or a test, can take it later
        // with getNextStartedActivityForResult.
        Intent selectorIntent = shadowOf(types.get()).peekNextStartedActivityForResult().intent;
        StepSelectorActivity selector = Robolectric.buildActivity(StepSelectorActivity.class, selectorIntent).setup().get();
        clickRow(selector, guest); // guest step: one pick moves on to the services step
        return selector;
    }

    @Test
    public void serviceChosenInTheSelectorIsStoredDone() throws Exception {
        // With the guest picked, one row on the services step is enough to finish a service type
        // without values.
        StepSelectorActivity selector = selectorFor("Esposito");
        clickRow(selector, "Igiene personale");
        finish(selector);

        // The new row keeps key 'NK' and sync_status 'N' until a sync; the measured test below
        // shows both change after syncing.
        assertEquals(1, count("ana=1001 and ats=6101 and status=711 and key='NK' and sync_status='N'"));
    }

    /** A measured service, then from its popup not done with a note, then done again; the sync acks it. */
    @Test
    public void measuredServiceUndoneWithANoteThenDoneSyncsAndIsAcked() throws Exception {
        StepSelectorActivity selector = selectorFor("Esposito");
        // This type asks for a value, typed in the selector's single field before Next.
        clickRow(selector, "Rilevazione temperatura");
        ((EditText) selector.findViewById(R.id.service_type_selector_row_single_edit)).setText("37.5");
        finish(selector);
        // The value typed as 37.5 is stored in result_1.
        assertEquals(1, count("ana=1001 and ats=6104 and status=711 and result_1=37.5"));

        // Clicking the type in the left list fills the services fragment with that type's
        // services.
        clickListRow(typesFrag().getListView(), "Rilevazione temperatura");
        ListView services = ((ListFragment) servicesFrag()).getListView();
        clickListRow(services, "Rilevazione temperatura");
        popup(R.id.id_menu_service_status_undone);
        // Choosing not done opens a notes dialog; answering it saves the note and reloads the
        // list.
        reloading(services, () -> answer("fragment_service_undone_notes", R.id.id_service_undone_notes, "Ospite non in camera"));
        // Marking it not done changes status, keeps the note and clears result_1.
        assertEquals(1, count("ats=6104 and status=4161 and undone_notes='Ospite non in camera' and result_1 is null"));

        clickListRow(services, "Rilevazione temperatura");
        popup(R.id.id_menu_service_status_done);
        answer("fragment_service_results", R.id.id_service_result_1, "."); // not a number: the field's error, the dialog stays
        // The failed validation left the dialog in place, so it is fetched again to check that it
        // still shows and carries the field's error.
        Dialog results = ((DialogFragment) types.get().getFragmentManager().findFragmentByTag("fragment_service_results")).getDialog();
        assertTrue(results.isShowing());
        // The error shown is the app's mandatory results string, so the entry "." was refused
        // before saving.
        assertEquals(app.getString(R.string.edit_err_mandatory_results), ((EditText) results.findViewById(R.id.id_service_result_1)).getError().toString());
        // A valid number goes in the same dialog; saving it reloads the list.
        reloading(services, () -> answer("fragment_service_results", R.id.id_service_result_1, "37.2"));
        // Done again: the note is cleared, the new value stored and sync_status becomes 'U' for
        // the sync to send.
        assertEquals(1, count("ats=6104 and status=711 and undone_notes is null and result_1=37.2 and sync_status='U'"));

        shadowOf(types.get()).clickMenuItem(R.id.id_menu_sync);
        // The menu sync sends the changed row; once the server acknowledges it, the row carries
        // sync_status 'S' and a key other than 'NK'.
        waitFor(() -> finished("sync") && count("ats=6104 and status=711 and result_1=37.2 and sync_status='S' and key<>'NK'") == 1);
    }

    /** From the popup of a registered service: a note, a second operator, to do again, all done, delete. */
    @Test
    public void popupNotesOperatorToDoAllDoneAndDelete() throws Exception {
        StepSelectorActivity selector = selectorFor("Colombo");
        clickRow(selector, "Igiene personale");
        finish(selector);
        // Shared start of the where clauses that pick this test's row; each check appends its own
        // condition.
        String mine = "ana=1002 and ats=6101 and key='NK' and ";
        clickListRow(typesFrag().getListView(), "Igiene personale");
        ListView services = ((ListFragment) servicesFrag()).getListView();

        clickListRow(services, "Colombo");
        popup(R.id.id_menu_service_status_note);
        // The note is typed with a "|" inside to see how the app stores and shows it.
        reloading(services, () -> answer("fragment_service_notes", R.id.id_prescriptions_note_edit, "Bagno|assistito"));
        clickListRow(services, "Colombo"); // reopened, the note shows whole ("|" left out) and OK keeps it
        popup(R.id.id_menu_service_status_note);
        AlertDialog note = (AlertDialog) ((DialogFragment) types.get().getFragmentManager().findFragmentByTag("fragment_service_notes")).getDialog();
        // The field shows the note with its "|" taken out.
        assertEquals("Bagnoassistito", ((EditText) note.findViewById(R.id.id_prescriptions_note_edit)).getText().toString());
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK without editing saves the note as shown, with a "|" put in front, giving
        // '|Bagnoassistito'.
        assertEquals(1, count(mine + "notes='|Bagnoassistito'"));

        clickListRow(services, "Colombo");
        popup(R.id.id_menu_service_status_add_operator);
        waitFor(() -> types.get().getFragmentManager().findFragmentByTag("fragment_users_list") != null);
        // The list of operators opens as a dialog fragment; its ListView has the platform's list
        // id.
        Dialog users = ((DialogFragment) types.get().getFragmentManager().findFragmentByTag("fragment_users_list")).getDialog();
        // Picking the second operator saves it on the service, which reloads the services list.
        reloading(services, () -> clickListRow(users.findViewById(android.R.id.list), "Bianchi Laura"));
        // The row now has two operators, ria and ria1, and users_numb 2.
        assertEquals(1, count(mine + "status=711 and ria=5301 and ria1=5302 and users_numb=2"));

        clickListRow(services, "Colombo");
        // To do is applied at once from the popup, with no dialog.
        reloading(services, () -> popup(R.id.id_menu_service_status_todo));
        // Returning the service to do gives status 1888 and clears both operator columns.
        assertEquals(1, count(mine + "status=1888 and ria is null and ria1 is null"));

        // The menu's all done entry acts on the whole list and reloads it.
        reloading(services, () -> shadowOf(types.get()).clickMenuItem(R.id.id_menu_all_done));
        // All done puts status back to 711 and sets ria to 5301 again.
        assertEquals(1, count(mine + "status=711 and ria=5301"));

        clickListRow(services, "Colombo");
        popup(R.id.id_menu_service_status_delete);
        // After delete no row for this service is left without sync_status 'D', whether it was
        // removed or only marked.
        assertEquals(0, count(mine + "sync_status<>'D'"));
    }

    /** The online table: the server's done services of the type for the zone's guests; a cell opens its detail. */
    @Test
    public void serviceTableShowsTheServerServicesOfTypeAndZoneAndACellItsDetail() throws Exception {
        openTypes();
        // The zone is chosen before the table opens, so the table's first load uses it.
        select(types.get().findViewById(R.id.id_zones), "Girasole");
        clickListRow(typesFrag().getListView(), "Rilevazione pressione");
        // The switch replaces the local services list with the online table fragment, which
        // fetches from the server.
        types.get().findViewById(R.id.id_service_endpoint_switch).performClick();
        waitFor(() -> servicesFrag() instanceof EndpointServiceEntriesFrag && servicesFrag().getView() != null);
        View table = servicesFrag().getView();
        // The table loads asynchronously; it is ready once the guest's row has a cell showing "1".
        waitFor(() -> cell(table, "Colombo Maria", "1") != null);
        // A guest from the other zone is absent from the table.
        assertFalse(texts(table).contains("Ricci"));

        cell(table, "Colombo Maria", "1").performClick();
        // The table sits in a child fragment of the services fragment, and the detail dialog is
        // added to that child's own fragment manager, so the lookup goes two levels down.
        Fragment tableFrag = servicesFrag().getChildFragmentManager().findFragmentById(R.id.id_service_table_fragment);
        waitFor(() -> tableFrag.getChildFragmentManager().findFragmentByTag("ServiceDetailDialog") != null);
        Dialog detail = ((DialogFragment) tableFrag.getChildFragmentManager().findFragmentByTag("ServiceDetailDialog")).getDialog();
        String message = ((TextView) detail.findViewById(android.R.id.message)).getText().toString();
        // The message is passed as the assertion text so a failure shows what the dialog held.
        assertTrue(message, message.contains("Rilevazione pressione") && message.contains("Bianchi Laura"));

        // a zone picked while the table shows reloads it (ServiceDashboardDataChanged)
        select(types.get().findViewById(R.id.id_zones), "Glicine");
        waitFor(() -> texts(table).contains("Ricci Anna") && !texts(table).contains("Colombo"));
        // and so does a period: two weeks of days
        assertEquals(7, days(table));
        select(types.get().findViewById(R.id.id_time_periods), "2 Settimane");
        waitFor(() -> days(table) == 14);
    }

    /** The table without the server: its error instead of the table. */
    @Test
    public void serviceTableWithoutTheServerShowsItsError() throws Exception {
        openTypes();
        clickListRow(typesFrag().getListView(), "Rilevazione pressione");
        // The server is stopped before the switch, so the table's request fails; the fragment then
        // shows its error view.
        StubServer.stop();
        types.get().findViewById(R.id.id_service_endpoint_switch).performClick();
        waitFor(() -> servicesFrag() instanceof EndpointServiceEntriesFrag && servicesFrag().getView() != null);
        View error = servicesFrag().getView().findViewById(it.galnolix.android.lib.services.R.id.table_fragment_error);
        // The error view exists from the start but only becomes visible once the request has
        // failed.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(texts(error).contains(app.getString(R.string.service_dashboard_error_text)));
    }

    /** Cancel in the selector, or the selector ended with no result at all (RESULT_CANCELED): nothing is registered. */
    @Test
    public void cancelledSelectorRegistersNothing() throws Exception {
        StepSelectorActivity selector = selectorFor("Esposito");
        // Cancel ends the selector; whatever result intent it set is fed back with RESULT_OK to
        // see that it registers nothing.
        selector.findViewById(it.galnolix.android.lib.stepselector.R.id.step_selector_cancel).performClick();
        Intent selectorIntent = shadowOf(types.get()).getNextStartedActivityForResult().intent;
        shadowOf(types.get()).receiveResult(selectorIntent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        shadowOf(types.get()).clickMenuItem(R.id.id_menu_add_service);
        selectorIntent = shadowOf(types.get()).getNextStartedActivityForResult().intent;
        // The second selector is answered with RESULT_CANCELED and no data at all.
        shadowOf(types.get()).receiveResult(selectorIntent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // No row with key 'NK' means neither path registered a service.
        assertEquals(0, count("key='NK'"));
    }

    /** The registration unboxes the results, so a pressure service without its values must not get through. */
    @Test
    public void pressureWithoutValuesCannotFinishTheSelection() throws Exception {
        StepSelectorActivity selector = selectorFor("Esposito");
        clickRow(selector, "Rilevazione pressione");
        // Next stays disabled while the pressure values are empty, so no result reaches the
        // registration.
        assertFalse(selector.findViewById(it.galnolix.android.lib.stepselector.R.id.step_selector_next).isEnabled());
    }

    /** A row removed from a list that uses the service lists' item animator leaves the screen. */
    @Test
    public void rowRemovedFromAListWithTheServiceAnimatorLeavesTheScreen() throws Exception {
        // A bare Activity with a hand-made adapter isolates the animator from the app's screens
        // and data.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<>(List.of("Igiene personale", "Rilevazione temperatura", "Rilevazione pressione"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setItemAnimator(new CustomItemAnimator());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        activity.setContentView(list);
        // Idling lets the first layout run, creating one child view for each of the three rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());

        // The data is changed before the notification so that the adapter's count matches what
        // RecyclerView is told.
        rows.remove(1);
        list.getAdapter().notifyItemRemoved(1);
        // A removed view stays a child of the RecyclerView while its remove animation runs; idling
        // lets the animator finish and report the end, after which it is detached.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertFalse(texts(list), texts(list).contains("Rilevazione temperatura"));
    }

    /** The day columns of the table: its header row less the corner. */
    private static int days(View v) {
        // The first TableRow reached depth-first is the header; its first cell is the corner, so a
        // header with eight cells gives seven days.
        if (v instanceof TableRow) return ((TableRow) v).getChildCount() - 1;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            int found = days(((ViewGroup) v).getChildAt(i));
            // -1 means no TableRow below this view, so the search goes on with the next sibling.
            if (found >= 0) return found;
        }
        return -1;
    }

    /** Selects the spinner entry whose row shows the given words. */
    private static void select(Spinner spinner, String text) throws Exception {
        // The spinner's entries come from asynchronous loads, so it waits for at least one.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // getView with no recycled view builds the entry's row, whose texts are then searched.
            if (texts(spinner.getAdapter().getView(i, null, spinner)).contains(text)) {
                spinner.setSelection(i);
                // AdapterView reports a selection change to its listener during layout, so the
                // spinner is measured and laid out after setSelection and the looper idled.
                spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
                spinner.layout(0, 0, 1080, 200);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reaching this point means no entry's row contained the text.
        throw new AssertionError("no entry " + text);
    }

    /** The table cell showing the text in the row of the given row header. */
    private static View cell(View v, String rowHeader, String text) {
        // A row matches when its first cell, the row header, contains the header text; contains
        // also lets "Colombo" match "Colombo Maria".
        if (v instanceof TableRow && ((TableRow) v).getChildCount() > 0 && texts(((TableRow) v).getChildAt(0)).contains(rowHeader)) {
            for (int i = 1; i < ((TableRow) v).getChildCount(); i++) {
                // The first cell from the second onward whose text contains the value is returned;
                // "1" would also match a cell showing "12".
                if (texts(((TableRow) v).getChildAt(i)).contains(text)) return ((TableRow) v).getChildAt(i);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = cell(((ViewGroup) v).getChildAt(i), rowHeader, text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
