package it.galnolix.android.osscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.view.LoginCustomView;
import it.galnolix.android.osscart.application.activities.HomeActivity;
import it.galnolix.android.osscart.application.activities.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    @Test
    public void onlineLoginThenEnterOpensHomeWithTheOperatorsTab() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginCustomView view = type(login, "mrossi", "Cartella2024");
        waitFor(() -> MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().size() == 1);

        view.mEnterButton.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        assertEquals("tab_user_0", tabs.getCurrentTabTag());
        assertEquals("mrossi", OssCartContext.getInstance().getLoggedUsers().get(0).mUsername);
    }

    @Test
    public void wrongPasswordLogsNobodyIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginCustomView view = type(login, "mrossi", "Sbagliata2024");
        waitFor(() -> view.mProgressBar.getVisibility() != View.VISIBLE);
        assertTrue(MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().isEmpty());
        NotificationManager notifications = login.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
