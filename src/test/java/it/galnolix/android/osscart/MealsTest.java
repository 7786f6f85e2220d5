/*
 * Robolectric tests of the Meals and Diets screens opened from a Home screen that has already
 * synced. The meal tests find the menu fragment of a page, wait until its view model state stops
 * changing, and then drive a row's spinner, blend toggle and note dialog. They then read the
 * SelectedDish rows from Room off the main thread to follow the sync status from N to S, and to U
 * after a later edit. One test serves a seed with no menus, and the diets test reads the screen by
 * walking its text views while it changes the spinner filters.
 */
package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import it.galnolix.android.lib.meal.android.viewmodels.SelectedMenuViewModel;
import it.galnolix.android.lib.meal.android.views.SelectedMenuFragment;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.meal.MealActivity;
import it.galnolix.android.osscart.meal.MealIntegrationContext;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;
import it.galnolix.android.osscart.ossdiets.DietsActivity;
import it.galnolix.android.osscart.ossguests.GuestsFrag;
import it.galnolix.stubserver.StubServer;

/** Home › Meals and Home › Diets, on the data the app's own sync brings down from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MealsTest extends ServerTest {

    /** The dishes chosen on this device (Room refuses the main thread). */
    private static List<SelectedDish> choices() {
        try {
            // A one-thread executor runs the query, and get blocks until the rows come back.
            return Executors.newSingleThreadExecutor().submit((Callable<List<SelectedDish>>) MealIntegrationContext.selectedDishGw::getAll).get();
        } catch (Exception e) {
            // Checked exceptions from the query or the wait are rethrown as test failures.
            throw new AssertionError(e);
        }
    }

    /**
     * The menu fragment of the given meal page (guest or operator) once it lists today's meals and
     * has kept showing the same state for a while. The page sets its user more than once as it
     * starts, and a list rebuilt while a dish is being picked would rebind the row under it.
     */
    private static SelectedMenuFragment menu(MealActivity meals, Class<? extends Fragment> page, int id) throws Exception {
        // One-element arrays let the polling lambdas keep values between evaluations, since they
        // can only capture effectively final locals.
        SelectedMenuFragment[] menu = new SelectedMenuFragment[1];
        waitFor(() -> {
            for (Fragment f : meals.getSupportFragmentManager().getFragments()) {
                // If more than one fragment matches the page class, the last one found wins.
                if (page.isInstance(f)) menu[0] = (SelectedMenuFragment) f.getChildFragmentManager().findFragmentById(id);
            }
            // A menu with no rows yet does not count as found.
            return menu[0] != null && list(menu[0]).getAdapter().getItemCount() > 0;
        });
        Object[] shown = new Object[1];
        int[] turns = new int[1];
        waitFor(() -> {
            Object now = new ViewModelProvider(menu[0]).get(SelectedMenuViewModel.class).state().getValue();
            // The reference check counts consecutive polls that see the same state object, and any
            // new object resets the count to 0. With states A, A, B, the count goes 0, 1, 0, and
            // the wait needs eight identical polls after the last change.
            turns[0] = now == shown[0] ? turns[0] + 1 : 0;
            shown[0] = now;
            return turns[0] >= 8;
        });
        return menu[0];
    }

    private static RecyclerView list(SelectedMenuFragment menu) {
        // requireView throws if the fragment has no view yet.
        return menu.requireView().findViewById(R.id.selected_menu_fragment_list);
    }

    /** The row at the position, laid out. */
    private static View row(SelectedMenuFragment menu, int position) {
        RecyclerView list = list(menu);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // An exact 1000 by 2000 measure and layout make the RecyclerView bind its holders. Without
        // them findViewHolderForAdapterPosition returns null, and the row must fit in that height.
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the menu's view model shows now for the course at the position. */
    private static SelectedMenuViewModel.DishListItemVm course(SelectedMenuFragment menu, int position) {
        SelectedMenuViewModel vm = new ViewModelProvider(menu).get(SelectedMenuViewModel.class);
        // The state is read fresh on every call, so polls see updates; callers pass course
        // positions such as 1 or 3.
        return (SelectedMenuViewModel.DishListItemVm) vm.state().getValue().getListItems().get(position);
    }

    private static AlertDialog noteDialog(SelectedMenuFragment menu) {
        Fragment dialog = menu.getChildFragmentManager().findFragmentByTag("NOTE_DIALOG");
        // Returns null while the note dialog fragment is not added, so callers can poll on it.
        return dialog == null ? null : (AlertDialog) ((SelectedMenuFragment.SelectMenuNoteDialog) dialog).getDialog();
    }

    /** Every text shown under the view with the given id. */
    private static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        // List.of rejects null, so the id must exist in the activity. The deque is used as a
        // stack, so the walk is depth-first.
        ArrayDeque<View> views = new ArrayDeque<>(List.of(activity.findViewById(id)));
        while (!views.isEmpty()) {
            View v = views.pop();
            // Any TextView subclass also counts, and a ViewGroup's children are pushed to be
            // visited in turn.
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.push(((ViewGroup) v).getChildAt(i));
        }
        return out;
    }

    @Test
    public void guestDishChosenWithBlendAndNotesIsSentAndAcked() throws Exception {
        HomeActivity home = syncedHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_dashboard_meals).getVisibility());
        // The saved zone is set before Meals opens, so the screen starts with it.
        OssCartPreferences.getInstance().saveLastZone(3201);
        MealActivity meals = open(home, R.id.id_dashboard_meals, MealActivity.class);
        // the guest list selects its first guest, Colombo (ana 1002); the menu is today's only
        SelectedMenuFragment menu = menu(meals, MealActivity.GuestMealFragment.class, R.id.meal_activity_meal_fragment);
        assertEquals(7, list(menu).getAdapter().getItemCount()); // Pranzo + 3 courses, Cena + 2 courses
        assertEquals("Pranzo", ((TextView) row(menu, 0).findViewById(R.id.selected_dish_meal_item_text)).getText().toString());

        Spinner dishes = row(menu, 1).findViewById(R.id.selected_dish_dish_item_spinner);
        assertEquals("Risotto allo zafferano", dishes.getItemAtPosition(1).toString());
        dishes.setSelection(1);
        // Selecting spinner option 1 updates the view model asynchronously, so the test waits for
        // it to report 1.
        waitFor(() -> course(menu, 1).getSelected() == 1);
        row(menu, 1).findViewById(R.id.selected_dish_dish_item_blend).performClick();
        waitFor(() -> course(menu, 1).getBlend());
        row(menu, 1).findViewById(R.id.selected_dish_dish_item_edit).performClick();
        waitFor(() -> noteDialog(menu) != null);
        ((EditText) noteDialog(menu).findViewById(R.id.edit_note_dialog_text)).setText("Poco sale");
        noteDialog(menu).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The note arrives through the dialog's positive button, and the test waits until the view
        // model holds it.
        waitFor(() -> course(menu, 1).getNotes().equals("Poco sale"));
        // changed three times before its first sync: still one new row
        assertEquals(1, choices().size());
        assertEquals("N", choices().get(0).syncStatus);

        shadowOf(meals).clickMenuItem(R.id.id_menu_sync);
        // Both conditions are needed: the sync must have finished and the row must be acknowledged
        // as S.
        waitFor(() -> finished("sync") && "S".equals(choices().get(0).syncStatus));
        SelectedDish chosen = choices().get(0);
        assertTrue(chosen.key.startsWith("SD_"));
        assertEquals(1002, chosen.personId);
        assertFalse(chosen.isOperator);
        assertTrue(chosen.blend);
        // The chosen dish definition ends in the first meal's first course, dish 2, which is
        // option 1 of the spinner.
        assertTrue(chosen.dishDefinition.endsWith("_MEAL_1_COURSE_1_DISH_2"));
        assertEquals("Poco sale", chosen.notes);

        // changed after the ack: it goes up as an update of the same server row
        row(menu, 1).findViewById(R.id.selected_dish_dish_item_blend).performClick();
        waitFor(() -> !course(menu, 1).getBlend());
        // An edit after the ack marks the row U instead of creating a new one.
        assertEquals("U", choices().get(0).syncStatus);
        shadowOf(meals).clickMenuItem(R.id.id_menu_sync);
        waitFor(() -> finished("sync") && "S".equals(choices().get(0).syncStatus));
        assertEquals(chosen.key, choices().get(0).key);
        assertEquals(1, choices().size());
    }

    @Test
    public void withoutAMenuFromTheServerHomeHasNoMealsButton() throws Exception {
        JsonNode seed = new ObjectMapper().readTree(new File("stubs/it/galnolix/stubserver/seed.json"));
        ((ObjectNode) seed.at("/structures/0")).putArray("menus");
        File copy = File.createTempFile("seed", ".json");
        // The copy is deleted when the JVM exits.
        copy.deleteOnExit();
        new ObjectMapper().writeValue(copy, seed);
        // The new StubServer is started on a free port with the copy, and traffic is routed to it
        // before Home syncs.
        System.setProperty("http.proxyPort", String.valueOf(StubServer.start(0, copy.getPath())));
        HomeActivity home = syncedHome();
        assertEquals(View.GONE, home.findViewById(R.id.id_dashboard_meals).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.id_dashboard_meals_descr).getVisibility());
    }

    @Test
    public void operatorChoosesTheirOwnMealWithoutBlend() throws Exception {
        MealActivity meals = open(syncedHome(), R.id.id_dashboard_meals, MealActivity.class);
        ((TabLayout) meals.findViewById(R.id.meal_activity_tabs)).getTabAt(1).select();
        SelectedMenuFragment menu = menu(meals, MealActivity.OperatorMealFragment.class, R.id.operator_meal_fragment_meal_fragment);
        Spinner dishes = row(menu, 1).findViewById(R.id.selected_dish_dish_item_spinner);
        dishes.setSelection(0);
        waitFor(() -> course(menu, 1).getSelected() == 0);
        // Operators get no blend toggle on their rows.
        assertEquals(View.GONE, row(menu, 1).findViewById(R.id.selected_dish_dish_item_blend).getVisibility());
        SelectedDish chosen = choices().get(0);
        assertEquals(5301, chosen.personId); // mrossi's ria
        assertTrue(chosen.isOperator);

        // fasting on the whole lunch overrides the chosen dish
        row(menu, 0).findViewById(R.id.selected_dish_meal_item_fast).performClick();
        // Fasting on row 0, the lunch header, moves both of its courses at positions 1 and 3 to
        // option 2.
        waitFor(() -> course(menu, 1).getSelected() == 2 && course(menu, 3).getSelected() == 2);
        // The stored row then has no dish definition.
        assertEquals(null, choices().get(0).dishDefinition);
    }

    @Test
    public void dietsShowTheGuestsDietAllergiesAndMealHabitsFilteredByMealTypeAndZone() throws Exception {
        DietsActivity diets = open(syncedHome(), R.id.id_dashboard_diets, DietsActivity.class);
        // all zones: the guest list selects its first guest, Colombo (ana 1002)
        waitFor(() -> texts(diets, R.id.id_diet_descr).contains("Dieta iposodica"));
        waitFor(() -> texts(diets, R.id.where_eat_list).contains("In sala da pranzo"));
        assertTrue(texts(diets, R.id.allergies_list).contains("Lattosio"));
        assertTrue(texts(diets, R.id.how_eat_list).contains("Con aiuto"));
        assertTrue(texts(diets, R.id.meals_list).containsAll(List.of("Pranzo", "Cena")));
        diets.findViewById(R.id.id_diet_notes).performClick();
        // Idling runs the click, so the notes dialog exists when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pane senza sale", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Spinner mealTypes = diets.findViewById(R.id.id_meal_types);
        waitFor(() -> mealTypes.getCount() == 3); // all, Pranzo, Cena
        // Position 2 selects the last of the three meal types.
        mealTypes.setSelection(2);
        waitFor(() -> !texts(diets, R.id.meals_list).contains("Pranzo"));
        // After the filter, the lunch entry is gone while the other meal's entries, such as the
        // one checked here, remain.
        assertTrue(texts(diets, R.id.meals_list).contains("Minestrina"));

        Spinner zones = diets.findViewById(R.id.id_zones);
        waitFor(() -> zones.getCount() > 2); // all, Girasole, Glicine, the zone groups
        // Position 2 selects the second entry after the all-zones entry.
        zones.setSelection(2);
        GuestsFrag guests = (GuestsFrag) diets.getFragmentManager().findFragmentById(R.id.id_frag_guests);
        waitFor(() -> guests.getListAdapter().getCount() == 1); // Ricci, who has no diet
        // The guest left after the zone filter has no diet, so the diet description is hidden.
        waitFor(() -> diets.findViewById(R.id.id_diet_descr).getVisibility() == View.GONE);
    }
}
