package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.meal.usecase.AvailableDish;
import it.galnolix.android.lib.meal.usecase.MenuUseCase;
import it.galnolix.android.lib.meal.usecase.SelectedMeal;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.PersonEntity;
import it.galnolix.android.lib.scales.entries.CompositeScaleEntry;
import it.galnolix.android.lib.scales.entries.RadioGroupEntry;
import it.galnolix.android.lib.scales.entries.ScaleEntry;
import it.galnolix.android.lib.scales.model.ScaleDefinitionSelectionUseCase;
import it.galnolix.android.lib.scales.model.ScaleSelectionUseCase;
import it.galnolix.android.lib.scales.model.ScaleUseCase;
import it.galnolix.android.lib.scales.model.SelectableScale;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.meal.MealIntegrationContext;
import it.galnolix.android.osscart.meal.data.OsscartPerson;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.stubserver.StubServer;

/** Scales (the scale library and the legacy screens), on the data the app's own sync brings down. */
@RunWith(RobolectricTestRunner.class)
public class ScalesTest extends ServerTest {

    /** Room and the library's gateways refuse the main thread. */
    private static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private int count(Uri table) {
        return count(table, null);
    }

    private static RadioGroupEntry firstRadioGroup(List<ScaleEntry> entries) {
        for (ScaleEntry e : entries) {
            if (e instanceof RadioGroupEntry) return (RadioGroupEntry) e;
            if (e instanceof CompositeScaleEntry) {
                RadioGroupEntry found = firstRadioGroup(((CompositeScaleEntry) e).getEntries());
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Restarts the stand-in with the pain question's answers as the scale library reads a radio
     * ("B") answer: one row whose alternatives are "points,description,...". The seed's three
     * B rows carry no alternatives, which makes FilledScaleDetailsRetriever throw (see report).
     */
    private static void restartWithRadioAlternatives() throws Exception {
        JsonNode seed = new ObjectMapper().readTree(Path.of("stubs/it/galnolix/stubserver/seed.json").toFile());
        ArrayNode answers = (ArrayNode) seed.at("/structures/0/data/scaleAnswers");
        ((ObjectNode) answers.get(0)).put("alternatives", "0,Nessun dolore,5,Dolore moderato,10,Dolore forte");
        answers.remove(2);
        answers.remove(1);
        File copy = File.createTempFile("seed", ".json");
        copy.deleteOnExit();
        new ObjectMapper().writeValue(copy, seed);
        System.setProperty("http.proxyPort", String.valueOf(StubServer.start(0, copy.getPath())));
    }

    @Test
    public void scaleCreatedForAGuestStoresItsAnswer() throws Exception {
        restartWithRadioAlternatives();
        PreferencesManager.getInstance().setFeatureFlag("new_scale_library", true);
        syncedHome();
        int scales = count(OssDatabase.Scales.CONTENT_URI);
        int answers = count(OssDatabase.ScaleObservations.CONTENT_URI);
        off(() -> {
            new ScaleDefinitionSelectionUseCase().getScaleDefinitions().get(0).select();
            PersonEntity esposito = ScaleContext.scaleGateway.getPersonForScaleCreation().stream()
                    .filter(p -> "Esposito".equals(p.surname)).findFirst().get();
            new ScaleUseCase().createScaleForSelectedDef(esposito.id);
            SelectableScale created = new ScaleSelectionUseCase().getSelectableScalesForSelectedScaleDef().stream()
                    .filter(s -> s.getState() == SelectableScale.State.Open).findFirst().get();
            created.select();
            RadioGroupEntry pain = firstRadioGroup(new ScaleUseCase().getSelectedFilledScale().getEntries());
            assertNotNull(pain);
            pain.getRadios().get(1).select(true);
            return null;
        });
        assertEquals(scales + 1, count(OssDatabase.Scales.CONTENT_URI));
        // the library saves answers on its background queue
        waitFor(() -> count(OssDatabase.ScaleObservations.CONTENT_URI) == answers + 1);
        assertEquals(5f, off(() -> new ScaleUseCase().getSelectedFilledScale().getCurrentPoints()), 0f);
    }
}
