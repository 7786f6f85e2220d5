/*
 * Robolectric tests that drive the login screen against StubServer and read back the app-wide
 * session state. They cover online and offline login, a wrong password, several operators sharing
 * Home through tabs, logging everyone out on exit, changing a password (chosen, expired, or about
 * to expire), the info dialogs and the time zone warning. The helpers chain together: logIn waits
 * until the session manager's operator count grows, and changePassword takes the intent that
 * started finds, runs the change screen to its end and then destroys it. Assertions read the
 * MultipleRiaOperatorSessionManager singleton and OssCartContext, so state carries across screens
 * within one test.
 */
package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.application.activities.PasswordChangeActivity;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {
    /**
     * The same singleton the app uses, so the test reads the operators the screens actually logged
     * in, not a copy.
     */
    private final MultipleRiaOperatorSessionManager sessions = MultipleRiaOperatorSessionManager.getInstance();

    /** Logs a user in on the given login screen and waits for the session (one more operator). */
    private LoginCustomView logIn(LoginActivity login, String user, String password) throws Exception {
        // The count is taken before typing so the wait is relative: with one operator already in,
        // before is 1 and the wait ends when a second appears. An absolute non-empty check would
        // pass at once.
        int before = sessions.getLoggedOperatorsList().size();
        LoginCustomView view = type(login, user, password);
        // The lambda reads the live list on every evaluation, so the wait ends only once the new
        // session is registered.
        waitFor(() -> sessions.getLoggedOperatorsList().size() > before);
        return view;
    }

    /** Taps the selected operator tab of the login screen and chooses an item of its popup menu. */
    private static void tabMenu(LoginActivity login, int title) {
        TabLayout tabs = login.findViewById(it.galnolix.android.lib.cart.R.id.multi_user_tabs);
        // Selecting the tab that is already selected is what opens that operator's popup menu.
        // Selecting another tab would switch operators instead.
        tabs.getTabAt(tabs.getSelectedTabPosition()).select();
        // The popup is taken from the application shadow's latest popup window, so this must run
        // right after the tap above.
        PopupWindow popup = shadowOf(login.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        String wanted = login.getString(title);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getTitle returns a CharSequence, so the titles are compared with contentEquals. The
            // adapter items are the popup's MenuItems.
            if (wanted.contentEquals(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                // No row view is needed for the click; the position and the id are both the index
                // i.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A title that matches no item fails the test here instead of leaving the menu open.
        throw new AssertionError("no menu item " + wanted);
    }

    /** The next activity started of the given class (the started intents are recorded app-wide). */
    private Intent started(Class<?> cls) {
        // getNextStartedActivity consumes each intent it returns, so any non-matching intent
        // skipped on the way is discarded for later calls. A null result ends the loop.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents with no component are skipped, since they cannot be matched by class name.
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(cls.getName() + " not started");
    }

    /** Changes the password on the change screen that the login screen opened. */
    private void changePassword(String current, String next) throws Exception {
        // Precondition: the login screen has started PasswordChangeActivity since the last call
        // that drained the started intents.
        Intent intent = started(PasswordChangeActivity.class);
        // setup takes the screen through create, start and resume, so its fields exist before they
        // are filled.
        ActivityController<PasswordChangeActivity> screen = Robolectric.buildActivity(PasswordChangeActivity.class, intent).setup();
        PasswordChangeActivity change = screen.get();
        ((EditText) change.findViewById(it.galnolix.android.lib.auth.R.id.current_pass)).setText(current);
        ((EditText) change.findViewById(it.galnolix.android.lib.auth.R.id.new_pass)).setText(next);
        ((EditText) change.findViewById(it.galnolix.android.lib.auth.R.id.conf_new_pass)).setText(next);
        change.findViewById(it.galnolix.android.lib.auth.R.id.update_password).performClick();
        // The screen finishing itself is the signal that the change went through. The fields are
        // filled in order: the current password, then the new one twice.
        waitFor(change::isFinishing);
        // gone, as on a device: it no longer takes the (per class) password-changed events
        screen.pause().stop().destroy();
    }

    /** Presses the positive button of a framework or AppCompat alert dialog. */
    private static void positive(android.app.Dialog dialog) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Idling the main looper runs the work the click posted before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the login screen's password dialog (expired or expiring) and presses "change now". */
    private static void changeNow(LoginActivity login) throws Exception {
        // The dialog fragment appears asynchronously after the login reply, so the test waits for
        // its tag before reading it.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag(LoginActivity.TAG_EXPIRING_PASSWORD_DIALOG) != null);
        positive(((DialogFragment) login.getSupportFragmentManager().findFragmentByTag(LoginActivity.TAG_EXPIRING_PASSWORD_DIALOG)).getDialog());
    }

    @Test
    public void onlineLoginThenEnterOpensHomeWithTheOperatorsTab() throws Exception {
        // A fresh login screen with no intent, as when the app starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginCustomView view = logIn(login, "mrossi", "Cartella2024");

        view.mEnterButton.performClick();
        // This reads the intent from this activity's own shadow, not the app-wide list that
        // started drains.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        // The first logged-in operator gets tab index 0, and that tab is the current one on Home.
        assertEquals("tab_user_0", tabs.getCurrentTabTag());
        assertEquals("mrossi", OssCartContext.getInstance().getLoggedUsers().get(0).mUsername);
    }

    @Test
    public void wrongPasswordLogsNobodyIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginCustomView view = type(login, "mrossi", "Sbagliata2024");
        // A failed login registers no session, so logIn cannot be used. The test waits instead for
        // the progress bar to leave VISIBLE, which marks the end of the attempt.
        waitFor(() -> view.mProgressBar.getVisibility() != View.VISIBLE);
        assertTrue(MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().isEmpty());
        NotificationManager notifications = login.getSystemService(NotificationManager.class);
        // The failure is reported as exactly one notification; a second one would break the count.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    /** Job: a second operator joins from Home, gets a tab, the tabs switch, one logs out. */
    @Test
    public void secondOperatorGetsATabSwitchesAndLogsOut() throws Exception {
        // enter comes from ServerTest and yields the intent Home is built from, already holding a
        // logged-in operator.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, enter("mrossi", "Cartella2024")).setup().get();
        shadowOf(home).clickMenuItem(R.id.id_menu_login_users);
        // The menu item starts the login screen from Home, so its intent is taken from the
        // app-wide list.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        logIn(login, "lbianchi", "Turno2024").mEnterButton.performClick();

        home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        // The newly joined operator gets the next index, 1, and Home opens on that tab.
        assertEquals("tab_user_1", tabs.getCurrentTabTag());
        // Robolectric's TabHost keeps the tabs itself: its TabWidget gets no indicator views
        assertNotNull(shadowOf(tabs).getSpecByTag("tab_user_0"));
        // Switching to tab 0 must make the first operator active in both stores, as the next two
        // assertions check.
        tabs.setCurrentTab(0);
        assertEquals("mrossi", OssCartContext.getInstance().getActiveUser().mUsername);
        assertEquals("mrossi", sessions.getActiveLoggedOperator().getCredentials().getUsername());

        shadowOf(home).clickMenuItem(R.id.id_menu_login_users);
        login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        // The logout entry of the selected tab's menu is chosen, and then Enter returns to Home.
        tabMenu(login, R.string.menu_title_logout_user);
        ((LoginCustomView) login.findViewById(it.galnolix.android.lib.auth.R.id.auth_id_login_custom_view)).mEnterButton.performClick();
        home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        // One tab fewer: index 1 no longer exists, and the operator left active is the second one
        // who logged in.
        assertNull(shadowOf((TabHost) home.findViewById(android.R.id.tabhost)).getSpecByTag("tab_user_1"));
        assertEquals("lbianchi", OssCartContext.getInstance().getActiveUser().mUsername);
    }

    /** Job: Exit (Back on Home, confirmed) logs everyone out of both stores. */
    @Test
    public void exitEmptiesBothUserStores() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, enter("mrossi", "Cartella2024")).setup().get();
        home.onBackPressed();
        // The exit dialog lives in the framework fragment manager, and pending transactions are
        // run so the tag lookup finds it at once.
        home.getFragmentManager().executePendingTransactions();
        positive(((android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("fragment_exit")).getDialog());

        assertTrue(sessions.getLoggedOperatorsList().isEmpty());
        assertTrue(OssCartContext.getInstance().getLoggedUsers().isEmpty());
        // Confirming the dialog logs out of both stores and also finishes Home.
        assertTrue(home.isFinishing());
    }

    /** Job: after an auth sync, the login works with the server stand-in unreachable. */
    @Test
    public void afterAnAuthSyncLoginWorksOffline() throws Exception {
        enter("mrossi", "Cartella2024");
        // Waiting for the first sync lets the credentials reach the device, so a later login can
        // run without the server.
        waitFor(() -> finished("sync"));
        sessions.logoutAllUsers();
        // With StubServer stopped, the next login cannot reach the server and must be checked on
        // the device.
        StubServer.stop();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "mrossi", "Cartella2024");
        assertEquals(login.getString(R.string.snackbar_login_offline), ShadowToast.getTextOfLatestToast());
        sessions.logoutAllUsers();
        // Clearing the toasts means the null check below sees only what the failed attempt showed.
        ShadowToast.reset();
        LoginCustomView view = type(login, "mrossi", "Sbagliata2024");
        waitFor(() -> view.mProgressBar.getVisibility() != View.VISIBLE);
        assertTrue(sessions.getLoggedOperatorsList().isEmpty());
        // a failed offline login is not announced as an offline login
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Job: change of password chosen from the operator's tab: the next login needs the new one. */
    @Test
    public void passwordChangedByChoiceGoesToTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "lbianchi", "Turno2024");
        tabMenu(login, R.string.change_password);
        changePassword("Turno2024", "Nuova2025");
        // Changing the password logs the operator out of both stores.
        assertTrue(sessions.getLoggedOperatorsList().isEmpty());
        assertTrue(OssCartContext.getInstance().getLoggedUsers().isEmpty());

        // The old password is now refused, so type is used with the same progress-bar wait as a
        // wrong password.
        LoginCustomView view = type(login, "lbianchi", "Turno2024");
        waitFor(() -> view.mProgressBar.getVisibility() != View.VISIBLE);
        assertTrue(sessions.getLoggedOperatorsList().isEmpty());
        // The new password logs in; logIn fails by waiting if no session appears.
        logIn(login, "lbianchi", "Nuova2025");
    }

    /** Job: the server says the password expired (gverdi): the change is mandatory, then login works. */
    @Test
    public void passwordExpiredOnTheServerMustBeChanged() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An expired password yields no session, so type is used and the expiry dialog is awaited
        // instead.
        type(login, "gverdi", "Scaduta2020");
        changeNow(login);
        assertTrue(sessions.getLoggedOperatorsList().isEmpty());

        changePassword("Scaduta2020", "Rinnovata2026");
        logIn(login, "gverdi", "Rinnovata2026");
    }

    /** Job: a password about to expire (3 days, known from the auth sync) is offered for change. */
    @Test
    public void expiringPasswordIsOfferedForChangeAtLogin() throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        String json = new String(Files.readAllBytes(Paths.get("stubs/it/galnolix/stubserver/seed.json")), StandardCharsets.UTF_8);
        // The seed is copied with the first match of its expiry literal replaced by today plus
        // three days. replaceFirst takes a regex, and the hyphens in that literal match
        // themselves.
        Files.write(seed, json.replaceFirst("2099-12-31", LocalDate.now().plusDays(3).toString()).getBytes(StandardCharsets.UTF_8));
        // Port 0 lets StubServer pick a free port, and http.proxyPort routes the app's traffic to
        // it.
        System.setProperty("http.proxyPort", String.valueOf(StubServer.start(0, seed.toString())));
        enter("mrossi", "Cartella2024");
        waitFor(() -> finished("sync"));
        // After the sync the device knows the expiry, so the next login can warn about it.
        sessions.logoutAllUsers();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "mrossi", "Cartella2024");
        changeNow(login);
        changePassword("Cartella2024", "Cartella2025");
        logIn(login, "mrossi", "Cartella2025");
    }

    /** Job: the reviewer account of structure 1 logs in and syncs with the data FakeUserSupport serves. */
    @Test
    public void reviewerAccountLogsInAndSyncsTheCannedData() throws Exception {
        // The configuration is saved before the login screen is built, so that screen reads the
        // FakeUserSupport structure in the Debug environment.
        OssConfigurationContext.gateway.saveConfiguration(String.valueOf(FakeUserSupport.FAKE_STRUCTURE), Environment.Debug);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, FakeUserSupport.FAKE_USERNAME, "Revisore2024").mEnterButton.performClick();
        started(HomeActivity.class);
        waitFor(() -> finished("sync"));
        // Checks that the sync stored exactly two rows under the guests URI.
        assertEquals(2, count(OssDatabase.Guests.CONTENT_URI, null));
        assertEquals("Google", sessions.getActiveLoggedOperator().getFirstname());
    }

    /** Jobs: Info and Changelog from Home's menus, app info from the login menu. */
    @Test
    public void infoAndChangelogDialogsOpen() throws Exception {
        HomeActivity home = syncedHome();
        shadowOf(home).clickMenuItem(R.id.id_menu_info);
        home.getFragmentManager().executePendingTransactions();
        assertTrue(((android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("fragment_info")).getDialog().isShowing());
        shadowOf(home).clickMenuItem(R.id.id_menu_changelog);
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("changelog_dialog_fragment")).getDialog().isShowing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).clickMenuItem(it.galnolix.android.lib.auth.R.id.auth_id_menu_info_app);
        login.getSupportFragmentManager().executePendingTransactions();
        // For the login menu's info dialog the test checks only that a dialog exists, not that it
        // is showing.
        assertNotNull(((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("info_dialog")).getDialog());
    }

    /** Job: outside Rome's time zone the login screen warns; in it, it does not. */
    @Test
    public void timeZoneOtherThanRomeIsWarned() {
        // The default time zone is JVM-wide, so it is saved here and restored in the finally
        // block; otherwise later tests would inherit it.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
            Robolectric.buildActivity(LoginActivity.class).setup();
            // Other toasts may show on startup, so the check passes if no toast appeared or the
            // latest one is not the time zone alert.
            assertTrue(ShadowToast.shownToastCount() == 0
                    || !app.getString(R.string.base_timezone_alert).equals(ShadowToast.getTextOfLatestToast()));
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            Robolectric.buildActivity(LoginActivity.class).setup();
            assertEquals(app.getString(R.string.base_timezone_alert), ShadowToast.getTextOfLatestToast());
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
