/*
 * Each test syncs Home, stores zone 3201 as the last zone, opens Guests and waits for the
 * asynchronously loaded guest list. `pick` taps a guest row by its sorted position and then
 * selects a detail tab. The documents helper additionally waits for exactly two server documents,
 * lays the list out and drains pending started activities, so later intent checks see only what
 * the test triggers. The tests cover the list's to-do icons, personal data and aids, opening,
 * failing and reloading documents, and the end of the documents view model. They also cover the
 * downloaded photo and Home refusing Guests after a reset.
 */
package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import kotlinx.coroutines.CoroutineScopeKt;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.documents.OssCartDocumentListFragment;
import it.galnolix.android.osscart.documents.OssCartDocumentListViewModel;
import it.galnolix.android.osscart.ossguests.GuestsActivity;
import it.galnolix.android.osscart.ossguests.GuestsCountTodoFrag;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.services.OssResetWork;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.libraries.pdfviewer.PdfViewerActivity;

/**
 * Home › Guests after a sync with the server stand-in: the guests of a zone and period, a picked
 * guest's personal data, aids and photo, and the guest's documents from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestsTest extends ServerTest {
    /**
     * Tab indexes in the Guests action bar, matching the tabs the tests select.
     */
    private static final int TAB_PERSONAL_DATA = 2;
    private static final int TAB_DOCUMENTS = 3;

    /** Home › Guests after the sync, on zone Girasole (Colombo, Esposito), its list loaded. */
    private GuestsActivity guestsOfGirasole() throws Exception {
        // Same as the overload below but on a freshly synced Home; the first test uses the
        // overload to save the period before Guests opens.
        return guestsOfGirasole(syncedHome());
    }

    private GuestsActivity guestsOfGirasole(HomeActivity home) throws Exception {
        // Saved before the activity starts, so the screen reads this zone when it builds its list.
        OssCartPreferences.getInstance().saveLastZone(3201);
        GuestsActivity guests = open(home, R.id.id_dashboard_guests, GuestsActivity.class);
        // The adapter is set, and then filled, asynchronously; both are checked so that reading
        // the count cannot hit a null adapter or see an empty first load.
        waitFor(() -> guestList(guests).getAdapter() != null && guestList(guests).getAdapter().getCount() > 0);
        return guests;
    }

    private static ListView guestList(GuestsActivity guests) {
        GuestsCountTodoFrag frag = (GuestsCountTodoFrag) guests.getFragmentManager().findFragmentById(R.id.id_frag_guests);
        return frag.getListView();
    }

    /** Taps the guest row at position (rows are sorted by surname), then shows the tab. */
    private static void pick(GuestsActivity guests, int position, int tab) throws Exception {
        ListView list = guestList(guests);
        // A null view is passed, so the list's item listener gets only the position and the row id
        // taken from the adapter.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        ActionBar bar = guests.getActionBar();
        bar.selectTab(bar.getTabAt(tab));
        // Selecting a tab and the item click post work to the main thread; idling runs it so the
        // tab's fragment is present when the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
    /** The first view of the given class under v. */
    /**
     * The period "Oggi" (a day, not a turn): each guest with services in it shows whether some are
     * still to do (the seed's Esposito has his care to do, Colombo her one service done).
     */
    @Test
    public void guestsScreenListsTheGuestsOfTheZoneWithTheirServicesToDo() throws Exception {
        HomeActivity home = syncedHome();
        // Stores the today period as the last one before Guests opens, so the list shows guests
        // with services in the day.
        OssCartPreferences.getInstance().saveLastTurn(OssDatabase.TimePeriods.TIME_PERIOD_ID_TODAY, false);
        ListView list = guestList(guestsOfGirasole(home));
        assertEquals(2, list.getAdapter().getCount());
        // `ListView` children exist only after measure and layout; without these, `getChildAt`
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1000);
        // With rows sorted by surname, child 1 is the second row, the guest whose care is still to
        // do.
        View esposito = list.getChildAt(1); // rows by surname: Colombo, Esposito
        assertEquals("Esposito Giuseppe", text(esposito, R.id.id_guest_name));
        ImageView todo = esposito.findViewById(R.id.id_guest_completed_services);
        // `getCreatedFromResId` identifies which drawable resource the icon was set from, so the
        // test checks the chosen state, not the pixels.
        assertEquals(R.drawable.ic_ui_uncompleted, shadowOf(todo.getDrawable()).getCreatedFromResId()); // his care at 08:00
        ImageView allDone = list.getChildAt(0).findViewById(R.id.id_guest_completed_services);
        assertEquals(R.drawable.ic_ui_completed_green, shadowOf(allDone.getDrawable()).getCreatedFromResId()); // Colombo's pressure, measured
    }

    @Test
    public void pickedGuestShowsPersonalDataAidsMeasuresPhoneReferencesAndDevices() throws Exception {
        GuestsActivity guests = guestsOfGirasole();
        pick(guests, 1, TAB_PERSONAL_DATA);
        View data = guests.findViewById(R.id.id_frag_frame);
        // The personal data fragment fills in after the tab is shown, so the test waits for the
        // name before reading the other fields.
        waitFor(() -> text(data, R.id.id_guest_name).contains("Esposito"));
        assertEquals("Esposito Giuseppe", text(data, R.id.id_guest_name));
        assertEquals("SPSGPP40A01F839X", text(data, R.id.id_guest_cf));
        assertEquals("Napoli (NA)", text(data, R.id.id_guest_town));
        View aids = guests.findViewById(R.id.id_frag_aids);
        // The test waits until one aid appears in the aids text before checking the full set. It
        // then takes one snapshot and passes it as the failure message, so a missing item prints
        // everything shown.
        waitFor(() -> texts(aids).contains("Pannolone"));
        String shown = texts(aids);
        for (String s : new String[] {"Deambulatore", "INV-0042", "Spondine al letto", "Figlia", "3331234567", "Pannolone mutandina"}) {
            assertTrue(shown, shown.contains(s));
        }
    }

    /** Esposito's documents tab, its list from the server laid out (no permission request pending). */
    private static RecyclerView documentsOfEsposito(GuestsActivity guests) throws Exception {
        pick(guests, 1, TAB_DOCUMENTS);
        RecyclerView list = guests.findViewById(it.galnolix.android.lib.filesmanager.R.id.document_fragment_list);
        // Waits for exactly two server documents: the openable one and the one whose file the
        // server cannot send.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        // Consumes every activity started so far, including the permission request, so that
        // `getNextStartedActivity` in the callers returns only the viewer, or null when nothing
        // opens.
        while (shadowOf(guests).getNextStartedActivity() != null) { } // the permission request
        return list;
    }

    @Test
    public void documentsTabListsTheServerDocumentsAndOpensOneAsPdf() throws Exception {
        GuestsActivity guests = guestsOfGirasole();
        RecyclerView list = documentsOfEsposito(guests);
        // The first row shows the file name, then the title, each on its own line of the joined
        // text.
        assertEquals("consenso_1001.pdf\nConsenso informato\n", texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        // The click first downloads the file, so the viewer intent appears only later.
        waitFor(() -> shadowOf(guests).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(guests).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        String file = viewer.getStringExtra("it.galnolix.libraries.pdfviewer.PdfViewerActivity.EXTRA_FILE");
        // ISO-8859-1 maps each byte to one char, so the binary PDF content can be searched as a
        // string for the title text written in the file.
        assertTrue(new String(Files.readAllBytes(Path.of(file)), StandardCharsets.ISO_8859_1)
                .contains("(Consenso informato - Esposito Giuseppe)"));
        // Robolectric has no PdfRenderer engine (no pages here): the viewer shows the file's pager
        PdfViewerActivity pdf = Robolectric.buildActivity(PdfViewerActivity.class, viewer).setup().get();
        assertNotNull(find(pdf.getWindow().getDecorView(), PDFViewPager.class));
    }

    /** The seed's "piano_1001.pdf" is listed but its file is gone from the server (404). */
    @Test
    public void documentTheServerCannotSendIsReportedAndNotOpened() throws Exception {
        GuestsActivity guests = guestsOfGirasole();
        RecyclerView list = documentsOfEsposito(guests);
        // Row 1 is the document whose download fails; the test expects the failure toast and no
        // viewer started.
        list.getChildAt(1).performClick();
        String failed = app.getString(it.galnolix.android.lib.filesmanager.R.string.failed_to_download_document);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(guests).getNextStartedActivity());
    }

    /** The documents tab follows the picked guest: Colombo has none, and the list says so. */
    @Test
    public void documentsTabReloadsForAnotherGuest() throws Exception {
        GuestsActivity guests = guestsOfGirasole();
        RecyclerView list = documentsOfEsposito(guests);
        ListView guestList = guestList(guests);
        // Taps the first guest while the documents tab stays selected, so the tab must reload for
        // that guest.
        guestList.performItemClick(null, 0, guestList.getItemIdAtPosition(0));
        View empty = guests.findViewById(R.id.oss_cart_document_list_fragment_empty_list);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // After the reload the adapter holds no items, not the previous guest's two documents.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The documents list left for the personal data tab is gone with its model, whose loading stops. */
    @Test
    public void documentsListLeftForAnotherTabEndsItsModel() throws Exception {
        GuestsActivity guests = guestsOfGirasole();
        documentsOfEsposito(guests);
        OssCartDocumentListFragment docs = (OssCartDocumentListFragment) guests.getFragmentManager().findFragmentByTag("fragment_guest_documents");
        // Asking the provider with the fragment as owner returns the model instance already held
        // in that fragment's store. The factory would be used only if no model existed yet.
        ViewModel model = new ViewModelProvider(docs, new OssCartDocumentListFragment.ViewModelFactory()).get(OssCartDocumentListViewModel.class);
        // Switching tab removes the documents fragment. The assertions then check that it is gone
        // and that its model's coroutine scope is no longer active.
        pick(guests, 1, TAB_PERSONAL_DATA);
        assertNull(guests.getFragmentManager().findFragmentByTag("fragment_guest_documents"));
        assertFalse(CoroutineScopeKt.isActive(ViewModelKt.getViewModelScope(model)));
    }

    @Test
    public void pickedGuestShowsThePhotoTheSyncDownloaded() throws Exception {
        // Marks the active network as online and validated, so the sync also starts the photo
        // download.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        GuestsActivity guests = guestsOfGirasole();
        // Waits for the photo download before picking the guest, so the personal data tab can load
        // the photo file.
        waitFor(() -> finished("ImageDownload"));
        pick(guests, 1, TAB_PERSONAL_DATA);
        ImageView photo = guests.findViewById(R.id.id_frag_frame).findViewById(R.id.id_guest_photo);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The expected file is where the files manager stores the profile photo named for the
        // guest's key.
        File downloaded = OssFilesManager.getInstance(app).getProfilePhoto(OssFilesManager.getInstance(app).getPhotoName("ANA_1001"));
        // `getCreatedFromPath` gives the file the bitmap was decoded from, which shows the photo
        // came from that downloaded file.
        assertEquals(downloaded.getPath(), shadowOf(shown).getCreatedFromPath());
    }

    @Test
    public void afterAResetHomeKeepsTheGuestsScreenClosedUntilTheNextSync() throws Exception {
        HomeActivity home = syncedHome();
        // Runs the reset worker on the already synced device and waits for it to finish before
        // touching Home.
        OssResetWork.enqueueResetWork(app, OssResetWork.class);
        waitFor(() -> finished("reset"));
        // Drains activities started so far, so the null check below refers only to the Guests tap.
        while (shadowOf(home).getNextStartedActivity() != null) { } // e.g. the permission request
        home.findViewById(R.id.id_dashboard_guests).performClick();
        // No activity starts; instead a custom toast tells the user to sync, and its text is read
        // from the toast's own view.
        assertNull(shadowOf(home).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.id_toast);
        assertEquals(app.getString(R.string.toast_sync_to_enter), toast.getText().toString());
    }
}
