/*
 * Hosts the password change screen for one username passed as an intent extra. onCreate rejects a
 * missing username, then sets up the toolbar layout and places the fragment returned by
 * getPasswordChangeFragment, which subclasses can override. The activity finishes with RESULT_OK
 * when a PasswordChangedEvent reaches its sticky, main-thread EventBus subscription. The fragment
 * in this package triggers that event through AuthEventBusManager after a successful change.
 */
package it.galnolix.android.lib.auth.application.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.events.PasswordChangedEvent;
import it.galnolix.android.lib.base.application.BaseActivity;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.BaseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordChangeActivity extends BaseActivity implements PasswordChangedEvent.PasswordChangedEventInterface {

    public static final String EXTRA_USERNAME = "EXTRA_USERNAME";

    protected String mUsername;

    public static Intent getIntent(Context context, String username) {
        return getIntent(context, PasswordChangeActivity.class, username);
    }

    /**
     * Lets a subclass of this activity be launched with the same EXTRA_USERNAME extra, so its
     * inherited onCreate finds the username.
     */
    public static Intent getIntent(Context context, Class<?> derivatedClass, String username) {
        Intent intent = new Intent(context, derivatedClass);
        intent.putExtra(PasswordChangeActivity.EXTRA_USERNAME, username);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra shows a toast and finishes. The return skips setupActivityLayout and
        // setupFragmentLayout, which both rely on mUsername.
        if ((mUsername = getIntent().getStringExtra(EXTRA_USERNAME)) == null) {
            Toast.makeText(getApplicationContext(), "USERNAME NON IMPOSTATO", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setupActivityLayout();
        setupFragmentLayout();
    }

    protected void setupActivityLayout() {

        setContentView(R.layout.auth_base_activity_password_change_toolbar);

        // set our custom toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = BaseApplication.getInstance().getString(R.string.auth_title_password_change);
        // The username is appended after the title resource through a placeholder; for example, a
        // title "Change password" and username "jdoe" give "Change password jdoe".
        title = title + " %s";
        title = String.format(title, mUsername);
        setTitle(title);

        // getSupportActionBar() is non-null here only because setSupportActionBar ran above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    protected void setupFragmentLayout() {

        FrameLayout view = findViewById(R.id.fragment_container);

        // Inserimento del fragment gestito dalle subclass:
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever is already in fragment_container, so recreating the activity
        // does not stack a second fragment.
        ft.replace(view.getId(), getPasswordChangeFragment(), getPasswordChangeFragment().getTag());
        ft.commit();

    }

    protected Fragment getPasswordChangeFragment() {
        return PasswordChangeFragment.newInstance(mUsername);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen without setting a result, and the item is still passed to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {

        // Only events that report this class as needing an update are handled. The event is then
        // marked as updated for this class, whatever its concrete type.
        if (event.shouldClassBeUpdated(this.getClass())) {

            if (event instanceof PasswordChangedEvent) {
                final String username = ((PasswordChangedEvent) event).getUsername();
                onPasswordChanged(username);
            }

            event.setClassAsUpdated(this.getClass());
        }
    }

    @Override
    public void onPasswordChanged(String username) {

        // RESULT_OK tells the caller the change succeeded; the username parameter is not used
        // here.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public View getParentView() {
        return null;
    }
}
