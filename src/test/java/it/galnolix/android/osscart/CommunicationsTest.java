/*
 * Each test logs in, syncs, opens Home › Communications and selects a tab, then works on it. The
 * news and maintenance tests write a message and send it through the row's popup menu. `syncAcked`
 * then syncs from the menu and blocks until the server has acknowledged the row. The news test
 * also logs in a second user and checks that reading marks only that user as a reader. The
 * documents test makes the device look online with mounted storage, waits for the download and
 * opens a document in the PDF viewer.
 */
package it.galnolix.android.osscart;

import static it.galnolix.android.osscart.DiaryTest.popup;
import static it.galnolix.android.osscart.DiaryTest.sendTo;
import static it.galnolix.android.osscart.DiaryTest.tapRow;
import static it.galnolix.android.osscart.DiaryTest.typeNote;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.osscommunication.CommunicationsActivity;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.libraries.pdfviewer.PdfViewerActivity;

/** Home › Communications after a sync with the server stand-in: news, maintenance requests, documents. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationsTest extends ServerTest {
    /**
     * Tag under which the note edit dialog is looked up by `typeNote` in both message tests.
     */
    private static final String EDIT = "fragment_communication_edit_content";

    /**
     * The tab index picks the screen: 0 is used with the add-news menu, 1 with add-maintenance and
     * 2 for the documents list.
     */
    private static CommunicationsActivity communications(HomeActivity home, int tab) throws Exception {
        CommunicationsActivity comm = open(home, R.id.id_dashboard_communications, CommunicationsActivity.class);
        comm.getActionBar().selectTab(comm.getActionBar().getTabAt(tab));
        // Selecting a tab only schedules the fragment swap, so pending transactions are run here;
        // otherwise `list` could still find the previous tab's fragment, or none.
        comm.getFragmentManager().executePendingTransactions();
        return comm;
    }

    /**
     * Only valid on tabs whose fragment in `id_frag_frame` is a `ListFragment`, so the documents
     * test, which uses a `RecyclerView`, does not call it.
     */
    private static ListFragment list(CommunicationsActivity comm) {
        return (ListFragment) comm.getFragmentManager().findFragmentById(R.id.id_frag_frame);
    }

    /** Syncs through the menu and waits for the row with the text to be acked by the server. */
    private void syncAcked(CommunicationsActivity comm, Uri table, String text) throws Exception {
        // The acked state is tested as `sync_status 'S'` with a key other than `'NK'`, and exactly
        // one such row must carry the text. This fails if the sync left it unacked or duplicated
        // it.
        shadowOf(comm).clickMenuItem(R.id.id_menu_sync);
        waitFor(() -> finished("sync") && count(table, "text_content=? and sync_status='S' and key<>'NK'", text) == 1);
    }

    @Test
    public void newsWrittenAndSentIsReadByAnotherOperator() throws Exception {
        // The new message is tapped by its text to open its popup, where Send leads to the
        // recipients dialog.
        CommunicationsActivity comm = communications(syncedHome(), 0);
        shadowOf(comm).clickMenuItem(R.id.id_menu_add_news);
        typeNote(comm, EDIT, R.id.id_note_text, "Cambio turno anticipato.");
        tapRow(list(comm), "Cambio turno anticipato.");
        popup(R.id.id_menu_communication_send);
        sendTo(comm, "fragment_recipients", "Bianchi");
        syncAcked(comm, OssDatabase.News.CONTENT_URI, "Cambio turno anticipato.");

        // Logs in a second user and waits for that user's own sync before building Home, so Home
        // and the list show the message the first sync uploaded.
        Intent second = enter("lbianchi", "Turno2024");
        waitFor(() -> finished("sync"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, second).setup().get();
        // Confirms the active user changed, since the read check below looks for this user's id.
        assertEquals(5302, OssCartContext.getInstance().getActiveUser().mRia);
        comm = communications(home, 0);
        tapRow(list(comm), "Cambio turno anticipato.");
        // The tap marked the message read on the device only; this second sync must carry that
        // state to the server and be acked again.
        syncAcked(comm, OssDatabase.News.CONTENT_URI, "Cambio turno anticipato.");
        // Ids are stored between asterisks, so matching `'*5302*'` cannot hit a longer id that
        // merely contains these digits. The message must list this user as read and no longer as
        // unread.
        assertEquals(1, count(OssDatabase.News.CONTENT_URI, "text_content=? and recipients_read like '%*5302*%'"
                + " and (recipients_unread is null or recipients_unread not like '%*5302*%')", "Cambio turno anticipato."));
    }

    @Test
    public void maintenanceRequestGoesToTheMaintenanceUsers() throws Exception {
        CommunicationsActivity comm = communications(syncedHome(), 1);
        shadowOf(comm).clickMenuItem(R.id.id_menu_add_maintenance);
        typeNote(comm, EDIT, R.id.id_note_text, "Lampada rotta in camera 12.");
        tapRow(list(comm), "Lampada rotta in camera 12.");
        popup(R.id.id_menu_communication_send);
        syncAcked(comm, OssDatabase.Maintenances.CONTENT_URI, "Lampada rotta in camera 12.");
        // No recipient is ticked here, yet the acked row must hold exactly one unread recipient,
        // written as `'*5305*'`, and nothing else.
        assertEquals(1, count(OssDatabase.Maintenances.CONTENT_URI, "text_content=? and recipients_unread='*5305*'",
                "Lampada rotta in camera 12."));
    }

    @Test
    public void syncedStructureDocumentOpensInThePdfViewer() throws Exception {
        // a network for the documents download, a mounted external storage for the viewer's copy
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The capabilities include both internet and validated, and are attached to the active
        // network, so the connectivity check sees a usable connection and the sync starts the
        // documents download.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = syncedHome();
        // The documents tab is opened only after the download work has finished, so its list can
        // fill from what was fetched.
        waitFor(() -> finished("DocumentsDownload"));
        CommunicationsActivity comm = communications(home, 2);
        RecyclerView docs = comm.findViewById(R.id.document_fragment_list);
        waitFor(() -> docs.getAdapter().getItemCount() > 0);
        // A `RecyclerView` creates no child views until it is measured and laid out, and `find`
        // walks child views. Without this, the row could not be found or clicked.
        docs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        docs.layout(0, 0, 1080, 2000);
        // `find` returns the list's direct child that contains the text, so the click lands on the
        // whole row, not only on its label.
        DiaryTest.find(docs, "Regolamento della struttura").performClick();
        Intent viewer = shadowOf(comm).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Reads the value under whichever key the extras iterator gives first, so this relies on
        // the viewer intent carrying the file path as that extra.
        String file = viewer.getExtras().getString(viewer.getExtras().keySet().iterator().next());
        byte[] pdf = Files.readAllBytes(Path.of(file));
        // Every PDF file begins with the ASCII bytes `%PDF`, so comparing the first four bytes
        // shows the copied file is a PDF, not an error page or an empty file.
        assertArrayEquals("%PDF".getBytes(), java.util.Arrays.copyOf(pdf, 4));
    }
}
