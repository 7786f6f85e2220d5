package it.galnolix.android.tmpshell;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import it.galnolix.android.osscart.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShellResTmpTest {
    @Test
    public void inflate() {
        int[] themes = {R.style.AppTheme_NoActionBar, R.style.AppTheme_FrameworkActionBar};
        int[] layouts = {R.layout.cart_activity_login, R.layout.login_tabs_custom, R.layout.auth_dialog_config, R.layout.auth_fragment_app_info,
                R.layout.auth_base_activity_password_change, R.layout.auth_base_activity_password_change_toolbar, R.layout.auth_base_fragment_password_change,
                R.layout.configuration_edit_dialog, R.layout.base_frag_changelog_dialog, R.layout.base_simple_row_text, R.layout.activity_base,
                R.layout.tab_host_layout, R.layout.tab_user_layout, R.layout.activity_home, R.layout.app_toolbar, R.layout.cart_multi_user_panel,
                R.layout.dialog_exit, R.layout.dialog_reset, R.layout.dialog_info, R.layout.frag_zone_filter, R.layout.row_spinner_zones,
                R.layout.toast_layout, R.layout.conf_beacon_activity};
        Application app = RuntimeEnvironment.getApplication();
        for (int theme : themes) {
            for (int layout : layouts) {
                try {
                    View v = LayoutInflater.from(new ContextThemeWrapper(app, theme)).inflate(layout, new FrameLayout(app), false);
                } catch (Throwable t) {
                    System.out.println("FAIL " + app.getResources().getResourceEntryName(layout) + " theme " + theme + ": " + t);
                }
            }
        }
        System.out.println("DONE inflate");
    }
}
