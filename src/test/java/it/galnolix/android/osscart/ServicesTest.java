package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListFragment;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.lib.stepselector.StepSelectorActivity;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.ossservices.ServiceTypesActivity;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssCartInfo;

/** Home › Services after a sync: the types list and a service registered done through the two-step selector. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends ServerTest {

    /** Spinners call onItemSelected on layout, with the row view, as on a device (not at once with a null view). */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private int count(String where, String... args) {
        return count(OssDatabase.Services.CONTENT_URI, where, args);
    }

    /** Clicks the row of the current step whose text contains the given words. */
    private static void clickRow(Activity selector, String text) throws Exception {
        RecyclerView list = selector.findViewById(it.galnolix.android.lib.stepselector.R.id.step_selector_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, text)) {
                row.performClick();
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().contains(text);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (contains(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    private ActivityController<ServiceTypesActivity> types;

    /** Home › Services after the sync, then the menu's two-step selector, with the guest picked. */
    private StepSelectorActivity selectorForEsposito() throws Exception {
        HomeActivity home = syncedHome();
        home.findViewById(R.id.id_dashboard_services).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceTypesActivity.class.getName(), open.getComponent().getClassName());
        types = Robolectric.buildActivity(ServiceTypesActivity.class, open).setup();
        ListFragment typesFrag = (ListFragment) types.get().getFragmentManager().findFragmentById(R.id.id_frag_service_types);
        waitFor(() -> typesFrag.getListAdapter() != null && typesFrag.getListAdapter().getCount() == 3);

        shadowOf(types.get()).clickMenuItem(R.id.id_menu_add_service);
        Intent selectorIntent = shadowOf(types.get()).peekNextStartedActivityForResult().intent;
        StepSelectorActivity selector = Robolectric.buildActivity(StepSelectorActivity.class, selectorIntent).setup().get();
        clickRow(selector, "Esposito"); // guest step: one pick moves on to the services step
        return selector;
    }

    @Test
    public void serviceChosenInTheSelectorIsStoredDone() throws Exception {
        StepSelectorActivity selector = selectorForEsposito();
        clickRow(selector, "Igiene personale");
        selector.findViewById(it.galnolix.android.lib.stepselector.R.id.step_selector_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        Intent selectorIntent = shadowOf(types.get()).getNextStartedActivityForResult().intent;
        shadowOf(types.get()).receiveResult(selectorIntent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        waitFor(() -> true);

        assertEquals(1, count("ana=1001 and ats=6101 and status=711 and key='NK' and sync_status='N'"));
    }

    /** The registration unboxes the results, so a pressure service without its values must not get through. */
    @Test
    public void pressureWithoutValuesCannotFinishTheSelection() throws Exception {
        StepSelectorActivity selector = selectorForEsposito();
        clickRow(selector, "Rilevazione pressione");
        assertFalse(selector.findViewById(it.galnolix.android.lib.stepselector.R.id.step_selector_next).isEnabled());
    }
}
