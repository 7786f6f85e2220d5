package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.scales.model.ScaleSelectionFilterUseCase;
import it.galnolix.android.lib.scales.model.ScaleSelectionSortUseCase;
import it.galnolix.android.lib.stepselector.StepSelectorActivity;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.ossscales.ScaleTypesActivity;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.scales.ScaleActivity;
import it.galnolix.android.osscart.scales.ScaleSelectorActivity;

/** Home › Scales (the scale library and the legacy screens), on the data the app's own sync brings down. */
@RunWith(RobolectricTestRunner.class)
public class ScalesTest extends ServerTest {
    /** The row of a list, laid out as on a tablet, whose text contains the given words; null if none. */
    private static View row(View list, String words) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 4000);
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (texts(g.getChildAt(i)).contains(words)) return g.getChildAt(i);
        }
        return null;
    }

    /** The view under root that shows exactly this text; null if none. */
    private static TextView find(View root, String shown) {
        if (root instanceof TextView) return ((TextView) root).getText().toString().equals(shown) ? (TextView) root : null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), shown);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for the row to be shown, then clicks it. */
    private static void click(View list, String words) throws Exception {
        waitFor(() -> row(list, words) != null);
        View row = row(list, words);
        if (list instanceof AdapterView) {
            AdapterView<?> items = (AdapterView<?>) list;
            int at = items.getPositionForView(row);
            items.performItemClick(row, at, items.getItemIdAtPosition(at));
        } else {
            row.performClick();
        }
        waitFor(() -> true);
    }

    /** The intent of the activity of this class that the given one started (past the permission requests). */
    private static Intent started(Activity from, Class<? extends Activity> cls) throws InterruptedException {
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Home › Scales in the scale library, on the pain scale, with the seed's scale for Colombo listed. */
    private static ScaleSelectorActivity painScales(HomeActivity home) throws Exception {
        ScaleSelectorActivity scales = open(home, R.id.id_dashboard_scales, ScaleSelectorActivity.class);
        click(scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_definition_selector_list), "Scala del dolore NRS");
        View list = scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_selection_fragment_list);
        waitFor(() -> row(list, "Colombo") != null);
        return scales;
    }

    /** Presses the add menu item of the scales screen and picks the guest in the step selector it opens. */
    private static void addScaleFor(Activity scales, String guest) throws Exception {
        shadowOf(scales).clickMenuItem(R.id.id_menu_add_scale);
        Intent open = started(scales, StepSelectorActivity.class);
        StepSelectorActivity selector = Robolectric.buildActivity(StepSelectorActivity.class, open).setup().get();
        click(selector.findViewById(it.galnolix.android.lib.stepselector.R.id.step_selector_list), guest);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        shadowOf(scales).receiveResult(shadowOf(scales).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(selector).getResultIntent());
    }

    /** The legacy scales screen, opened from Home, with the given scale type chosen. */
    private static ScaleTypesActivity typeChosen(HomeActivity home, String type) throws Exception {
        ScaleTypesActivity types = open(home, R.id.id_dashboard_scales, ScaleTypesActivity.class);
        click(list(types, R.id.id_frag_scale_types), type);
        return types;
    }

    /** On the legacy screens: adds a scale for the guest, then opens it from its row's popup. */
    private static Activity newScaleOpened(ScaleTypesActivity types, View scales, String guest) throws Exception {
        addScaleFor(types, guest);
        click(scales, guest);
        PopupMenu openOrDelete = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(openOrDelete).getOnMenuItemClickListener().onMenuItemClick(openOrDelete.getMenu().findItem(R.id.id_menu_scale_open));
        return Robolectric.buildActivity(it.galnolix.android.osscart.ossscales.ScaleActivity.class,
                started(types, it.galnolix.android.osscart.ossscales.ScaleActivity.class)).setup().get();
    }

    /** The list of a framework ListFragment of the activity. */
    private static View list(Activity activity, int fragment) {
        return ((ListFragment) activity.getFragmentManager().findFragmentById(fragment)).getListView();
    }

    /** The scale library keeps filter and sort in static fields: back to no filter, by owner ascending. */
    @After
    public void resetScaleListView() {
        new ScaleSelectionFilterUseCase().setFilter(null);
        new ScaleSelectionSortUseCase().setOrderField(ScaleSelectionSortUseCase.FieldOrder.Owner);
        new ScaleSelectionSortUseCase().setAsc(true);
    }

    /** The rows of a list in the order shown: the first text of each, and "(chiusa)" where the closed icon shows. */
    private static String shown(View list, int closedIcon) {
        row(list, "");
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View r = ((ViewGroup) list).getChildAt(i);
            rows.append(texts(r).split("\n")[0]).append(r.findViewById(closedIcon).getVisibility() == View.VISIBLE ? " (chiusa)" : "").append("; ");
        }
        return rows.toString();
    }

    /** A new scale closes the guest's open one, shown closed and read-only; the header sorts the list. */
    @Test
    public void legacyClosedScaleIsReadOnlyAndTheListSortsByHeader() throws Exception {
        HomeActivity home = syncedHome();
        ScaleTypesActivity types = typeChosen(home, "Scala del dolore NRS");
        AdapterView<?> scales = (AdapterView<?>) list(types, R.id.id_frag_scale_types_scales);
        addScaleFor(types, "Esposito");
        addScaleFor(types, "Colombo");
        waitFor(() -> scales.getCount() == 3);
        int closed = R.id.id_scale_status_expired;
        assertEquals("Colombo Maria; Colombo Maria (chiusa); Esposito Giuseppe; ", shown(scales, closed));
        View header = types.findViewById(R.id.id_frag_header);
        header.findViewById(R.id.id_scale_since).performClick(); // newest first
        waitFor(() -> shown(scales, closed).equals("Colombo Maria; Esposito Giuseppe; Colombo Maria (chiusa); "));
        header.findViewById(R.id.id_scale_since).performClick();
        waitFor(() -> shown(scales, closed).equals("Colombo Maria (chiusa); Esposito Giuseppe; Colombo Maria; "));
        header.findViewById(R.id.id_scale_result).performClick();
        header.findViewById(R.id.id_scale_result).performClick(); // highest result first
        waitFor(() -> shown(scales, closed).equals("Colombo Maria (chiusa); Colombo Maria; Esposito Giuseppe; "));

        click(scales, "Colombo"); // the closed one opens at once, read-only
        Activity scale = Robolectric.buildActivity(it.galnolix.android.osscart.ossscales.ScaleActivity.class,
                started(types, it.galnolix.android.osscart.ossscales.ScaleActivity.class)).setup().get();
        click(list(scale, R.id.id_frag_scale_questions), "Intensità del dolore");
        View answers = scale.findViewById(R.id.id_view_scale_answers);
        waitFor(() -> find(answers, "Dolore moderato") != null);
        assertTrue(!find(answers, "Dolore moderato").isEnabled());
    }

    /** In the scale library: the closed scale is marked and read-only; the list filters and sorts. */
    @Test
    public void scaleLibraryClosedScaleIsReadOnlyAndTheListFiltersAndSorts() throws Exception {
        PreferencesManager.getInstance().setFeatureFlag("new_scale_library", true);
        HomeActivity home = syncedHome();
        ScaleSelectorActivity scales = painScales(home);
        ViewGroup list = scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_selection_fragment_list);
        addScaleFor(scales, "Esposito");
        addScaleFor(scales, "Colombo");
        int closed = it.galnolix.android.lib.scales.R.id.scale_selection_item_closed;
        waitFor(() -> shown(list, closed).equals("Colombo Maria; Colombo Maria (chiusa); Esposito Giuseppe; "));
        // by owner descending (a guest's newest first)
        find(scales.getWindow().getDecorView(), Switch.class).performClick();
        waitFor(() -> shown(list, closed).equals("Esposito Giuseppe; Colombo Maria; Colombo Maria (chiusa); "));
        find(scales.getWindow().getDecorView(), Spinner.class).setSelection(1);
        waitFor(() -> shown(list, closed).equals("Colombo Maria; Esposito Giuseppe; Colombo Maria (chiusa); "));
        EditText filter = scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_filter_filter);
        filter.setText("punteggio"); // the index of the closed one
        waitFor(() -> shown(list, closed).equals("Colombo Maria (chiusa); "));
        filter.setText("giuseppe esp");
        waitFor(() -> shown(list, closed).equals("Esposito Giuseppe; "));
        filter.setText("");

        click(list, "Punteggio");
        View answers = answers(started(scales, ScaleActivity.class), "Intensità del dolore", "Dolore moderato");
        assertTrue(!find(answers, "Dolore moderato").isEnabled());
    }

    @Test
    public void legacyScreensCreateAndAnswerAScaleWhoseResultGoesUpWithTheSync() throws Exception {
        HomeActivity home = syncedHome();
        ScaleTypesActivity types = typeChosen(home, "Scala del dolore NRS");
        View scales = list(types, R.id.id_frag_scale_types_scales);
        // the past scale of the seed, with its result
        waitFor(() -> row(scales, "Colombo") != null);
        assertTrue(texts(row(scales, "Colombo")), texts(row(scales, "Colombo")).contains("10"));

        Activity scale = newScaleOpened(types, scales, "Esposito");
        click(list(scale, R.id.id_frag_scale_questions), "Intensità del dolore");
        View answers = scale.findViewById(R.id.id_view_scale_answers);
        waitFor(() -> find(answers, "Dolore moderato") != null);
        find(answers, "Dolore moderato").performClick();
        // the result comes once every question is answered: the note too
        click(list(scale, R.id.id_frag_scale_questions), "Annotazioni");
        waitFor(() -> find(answers, "") instanceof EditText);
        find(answers, "").setText("Riferito al risveglio");
        scale.onBackPressed(); // registers the answer
        assertEquals(2, count(OssDatabase.ScaleObservations.CONTENT_URI, "ana=1001 and key='NK'"));
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "ana=1001 and result=5 and key='NK'"));
        waitFor(() -> row(scales, "Esposito") != null && texts(row(scales, "Esposito")).contains("5"));

        shadowOf(home).clickMenuItem(R.id.id_menu_sync);
        waitFor(() -> finished("sync") && count(OssDatabase.ScaleObservations.CONTENT_URI,
                "ana=1001 and sync_status='S' and key<>'NK' and atv>0") == 2);
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "ana=1001 and result=5 and sync_status='S' and atr>0"));
    }

    /** A new scale expires the guest's open one; deleting the new one while still unanswered reopens it. */
    @Test
    public void legacyNewScaleExpiresTheOpenOneThatItsDeletionReopens() throws Exception {
        HomeActivity home = syncedHome();
        ScaleTypesActivity types = typeChosen(home, "Scala del dolore NRS");
        AdapterView<?> scales = (AdapterView<?>) list(types, R.id.id_frag_scale_types_scales);
        waitFor(() -> scales.getCount() == 1);
        String now = String.valueOf(System.currentTimeMillis());

        addScaleFor(types, "Colombo");
        waitFor(() -> scales.getCount() == 2);
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "ana=1002 and key='NK' and until>?", now));
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "key='ATR_9101' and until<=? and sync_status='U'",
                String.valueOf(System.currentTimeMillis())));

        click(scales, "Colombo"); // the newest: unanswered and open, so it asks whether to open or delete it
        PopupMenu openOrDelete = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(openOrDelete).getOnMenuItemClickListener().onMenuItemClick(openOrDelete.getMenu().findItem(R.id.id_menu_scale_delete));
        assertEquals(0, count(OssDatabase.Scales.CONTENT_URI, "ana=1002 and key='NK' and sync_status<>'D'"));
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "key='ATR_9101' and until>?", now));
    }

    /** Symptoms: a lone minus sign in the degrees is refused as "Numero non valido"; the result follows each box checked. */
    @Test
    public void legacySymptomsScaleRefusesALoneMinusAndItsResultFollowsEachCheckedBox() throws Exception {
        HomeActivity home = syncedHome();
        ScaleTypesActivity types = typeChosen(home, "Sintomi associati");
        View scales = list(types, R.id.id_frag_scale_types_scales);
        Activity scale = newScaleOpened(types, scales, "Esposito");
        View questions = list(scale, R.id.id_frag_scale_questions);
        View answers = scale.findViewById(R.id.id_view_scale_answers);
        waitFor(() -> find(answers, "Vertigini") != null); // "Disturbi" opens first
        find((View) find(answers, "Vertigini").getParent(), CheckBox.class).performClick();
        click(questions, "Temperatura"); // stores the boxes; no result while the degrees are missing
        waitFor(() -> find(answers, CheckBox.class) == null && find(answers, EditText.class) != null);
        EditText degrees = find(answers, EditText.class);
        degrees.setText("-");
        scale.onBackPressed(); // refused: the screen stays on the question
        assertEquals("Numero non valido", String.valueOf(degrees.getError()));
        assertTrue(!scale.isFinishing());
        assertEquals(0, count(OssDatabase.ScaleObservations.CONTENT_URI, "ana=1001 and single_answer=4223"));
        degrees.setText("37.5");
        click(questions, "Disturbi");
        assertEquals(1, count(OssDatabase.ScaleObservations.CONTENT_URI, "ana=1001 and single_answer=4223 and numb_content=37.5"));
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "ana=1001 and result=2 and key='NK'"));

        waitFor(() -> find(answers, "Nausea") != null);
        find((View) find(answers, "Nausea").getParent(), CheckBox.class).performClick();
        scale.onBackPressed(); // registers the answer
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "ana=1001 and result=3 and key='NK'"));
        ScaleTypesActivity again = Robolectric.buildActivity(ScaleTypesActivity.class).setup().get();
        click(list(again, R.id.id_frag_scale_types), "Sintomi associati");
        View shown = list(again, R.id.id_frag_scale_types_scales);
        waitFor(() -> row(shown, "Esposito") != null
                && "3".contentEquals(((TextView) row(shown, "Esposito").findViewById(R.id.id_scale_result)).getText()));
    }

    /** In the scale library too: a new scale closes the guest's open one, and deleting the new one reopens it. */
    @Test
    public void scaleLibraryNewScaleClosesTheOpenOneThatItsDeletionReopens() throws Exception {
        PreferencesManager.getInstance().setFeatureFlag("new_scale_library", true);
        HomeActivity home = syncedHome();
        ScaleSelectorActivity scales = painScales(home);
        ViewGroup list = scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_selection_fragment_list);
        String now = String.valueOf(System.currentTimeMillis());

        addScaleFor(scales, "Colombo");
        waitFor(() -> row(list, "Colombo") != null && list.getChildCount() == 2);
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "ana=1002 and key='NK' and until>?", now));
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "key='ATR_9101' and until<=? and sync_status='U'",
                String.valueOf(System.currentTimeMillis())));

        View created = texts(list.getChildAt(0)).contains("Punteggio") ? list.getChildAt(1) : list.getChildAt(0);
        created.performLongClick(); // the row's menu (an AppCompat popup): "Elimina"
        click(shadowOf(app).getLatestPopupWindow().getContentView(), "Elimina");
        waitFor(() -> count(OssDatabase.Scales.CONTENT_URI, "ana=1002") == 1);
        assertEquals(1, count(OssDatabase.Scales.CONTENT_URI, "key='ATR_9101' and until>?", now));
    }

    @Test
    public void scaleLibraryCreatesAndAnswersAScaleWhoseIndexArrivesWithTheSync() throws Exception {
        PreferencesManager.getInstance().setFeatureFlag("new_scale_library", true);
        HomeActivity home = syncedHome();
        ScaleSelectorActivity scales = painScales(home);
        View list = scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_selection_fragment_list);
        // the past scale of the seed, with the index the server computed for it
        assertTrue(texts(row(list, "Colombo")), texts(row(list, "Colombo")).contains("Punteggio: 10"));

        addScaleFor(scales, "Esposito");
        click(list, "Esposito");
        View answers = answers(started(scales, ScaleActivity.class), "Intensità del dolore", "Dolore moderato");
        find(answers, "Dolore moderato").performClick();
        // the result: the "Esito" of the answered points
        waitFor(() -> count(OssDatabase.ScaleObservations.CONTENT_URI, "ana=1001 and points=5") == 1);
        scales = Robolectric.buildActivity(ScaleSelectorActivity.class).setup().get();
        View shown = scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_selection_fragment_list);
        waitFor(() -> row(shown, "Esposito") != null && texts(row(shown, "Esposito")).contains("Esito: 5"));

        shadowOf(home).clickMenuItem(R.id.id_menu_sync);
        waitFor(() -> finished("sync") && count(OssDatabase.ScaleObservations.CONTENT_URI,
                "ana=1001 and points=5 and sync_status='S' and key<>'NK' and atv>0") == 1);
        // back on the list after the sync: the index the server computed
        View synced = Robolectric.buildActivity(ScaleSelectorActivity.class).setup().get()
                .findViewById(it.galnolix.android.lib.scales.R.id.scale_selection_fragment_list);
        waitFor(() -> row(synced, "Esposito") != null && texts(row(synced, "Esposito")).contains("Punteggio: 5"));
    }

    /** A box cleared after the sync stays clear when the scale is reopened. */
    @Test
    public void scaleLibraryCheckBoxClearedAfterTheSyncStaysClear() throws Exception {
        PreferencesManager.getInstance().setFeatureFlag("new_scale_library", true);
        HomeActivity home = syncedHome();
        ScaleSelectorActivity scales = open(home, R.id.id_dashboard_scales, ScaleSelectorActivity.class);
        View definitions = scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_definition_selector_list);
        click(definitions, "Sintomi associati");
        waitFor(() -> row(definitions, "Sintomi associati").isSelected());
        addScaleFor(scales, "Esposito");
        click(scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_selection_fragment_list), "Esposito");
        Intent open = started(scales, ScaleActivity.class);
        find(answers(open, "Disturbi", "Nausea"), "Nausea").performClick();
        waitFor(() -> count(OssDatabase.ScaleObservations.CONTENT_URI, "ana=1001") == 1);
        shadowOf(home).clickMenuItem(R.id.id_menu_sync);
        waitFor(() -> finished("sync") && count(OssDatabase.ScaleObservations.CONTENT_URI, "ana=1001 and sync_status='S'") == 1);

        answers(open, "Disturbi", "Nausea").findViewById(it.galnolix.android.lib.scales.R.id.title_entry_clear).performClick();
        waitFor(() -> count(OssDatabase.ScaleObservations.CONTENT_URI, "ana=1001 and sync_status='D'") == 1);
        assertEquals(false, ((CheckBox) find(answers(open, "Disturbi", "Nausea"), "Nausea")).isChecked());
    }

    /** A note typed, erased and left empty takes the new text typed when the scale is reopened. */
    @Test
    public void scaleLibraryNoteEmptiedAndRetypedAfterReopeningIsStored() throws Exception {
        PreferencesManager.getInstance().setFeatureFlag("new_scale_library", true);
        HomeActivity home = syncedHome();
        ScaleSelectorActivity scales = painScales(home);
        addScaleFor(scales, "Esposito");
        click(scales.findViewById(it.galnolix.android.lib.scales.R.id.scale_selection_fragment_list), "Esposito");
        Intent open = started(scales, ScaleActivity.class);
        TextView note = answers(open, "Annotazioni", "Note").findViewById(it.galnolix.android.lib.scales.R.id.text_answer_entry_answer);
        note.setText("Riferito");
        note.setText("");
        waitFor(() -> count(OssDatabase.ScaleObservations.CONTENT_URI, "ana=1001 and text_content=''") == 1);

        ((TextView) answers(open, "Annotazioni", "Note").findViewById(it.galnolix.android.lib.scales.R.id.text_answer_entry_answer)).setText("Riferito al risveglio");
        waitFor(() -> count(OssDatabase.ScaleObservations.CONTENT_URI, "ana=1001 and text_content='Riferito al risveglio'") == 1);
    }

    /** Opens the scale and the question; returns the list of its answers, once the given one shows. */
    private static View answers(Intent open, String question, String answer) throws Exception {
        ScaleActivity scale = Robolectric.buildActivity(ScaleActivity.class, open).setup().get();
        click(scale.findViewById(R.id.id_frag_scale_primary).findViewById(it.galnolix.android.lib.scales.R.id.entry_list), question);
        View answers = scale.findViewById(R.id.id_frag_scale_detail).findViewById(it.galnolix.android.lib.scales.R.id.entry_list);
        waitFor(() -> row(answers, answer) != null);
        return answers;
    }
}
