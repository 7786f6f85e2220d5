package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.android.osscart.services.RecurrentSyncManager;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.stubserver.StubServer;

/**
 * Tests that talk to the server stand-in: the app is configured as a device of the seed's
 * structure (key 320) in the Debug environment, whose http:// URLs reach the stand-in through the
 * JVM's HTTP proxy setting. Seed users: mrossi / Cartella2024, lbianchi / Turno2024.
 */
public abstract class ServerTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        int port = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        OssConfigurationContext.gateway.saveConfiguration("320", Environment.Debug);
    }

    /** Lets this test's work end first: a worker left running would reach the next test's databases. */
    @After
    public void stopServer() throws Exception {
        waitFor(() -> pendingWork().isEmpty());
        StubServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Work that runs or is due: not the periodic sync (it waits for an idle device), nor downloads
     * waiting for a network that the test did not report.
     */
    private List<WorkInfo> pendingWork() {
        try {
            return WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING,
                    WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED)).get().stream()
                    .filter(i -> i.getState() == WorkInfo.State.RUNNING
                            || !i.getTags().contains("download") && !i.getTags().contains(RecurrentSyncManager.class.getName()))
                    .collect(Collectors.toList());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Keeps the main looper turning (Volley answers there) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Types user and password in the login screen and presses Login. */
    protected static LoginCustomView type(LoginActivity login, String user, String password) {
        LoginCustomView view = login.findViewById(it.galnolix.android.lib.auth.R.id.auth_id_login_custom_view);
        view.mUsernameTextView.setText(user);
        view.mPasswordTextView.setText(password);
        view.mLoginButton.performClick();
        return view;
    }

    /** Logs the user in online and presses Enter (which starts the sync chain); returns Home's intent. */
    protected Intent enter(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int before = MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().size();
        LoginCustomView view = type(login, user, password);
        waitFor(() -> MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().size() > before);
        view.mEnterButton.performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    /** mrossi logs in, Enter's sync ends, and Home opens (this version's changelog already seen). */
    protected HomeActivity syncedHome() throws Exception {
        Intent intent = enter("mrossi", "Cartella2024");
        waitFor(() -> finished("sync"));
        OssCartPreferences.getInstance().saveLastChangelog(OssCartInfo.getApplicationVersionCode(app));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    protected boolean finished(String uniqueWork) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get();
            return !infos.isEmpty() && infos.stream().allMatch(i -> i.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected int count(Uri table, String where, String... args) {
        try (Cursor c = app.getContentResolver().query(table, null, where, args, null)) {
            return c.getCount();
        }
    }

    /** Presses a button and starts the activity it asks for, which must be of the given class. */
    protected static <T extends Activity> T open(Activity from, int button, Class<T> cls) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The texts of a view and of all its descendants, one a line. */
    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** The first view of the given class under v (v included); null if none. */
    protected static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }
}
