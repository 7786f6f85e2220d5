package it.galnolix.android.osscart.application;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import it.galnolix.android.lib.base.services.ServicesManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.osscart.InfoDialog;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.services.OssSyncWork;

import java.util.function.Function;

public class ToolbarHandler {

    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.common_menu, menu);
    }

    public void onPrepareOptionsMenu(Menu menu) {
        ServicesManager servicesManager = ServicesManager.getInstance();
        boolean isSyncInProgress = servicesManager.isSyncInProgress();
        boolean isDeviceConnected = NetworkUtil.isDeviceConnected();

        MenuItem item = menu.findItem(R.id.id_menu_sync);
        if (item != null) {
            item.setTitle(isSyncInProgress || isDeviceConnected ? R.string.base_menu_title_sync : R.string.base_menu_title_sync_no_connection);
            item.setEnabled(!isSyncInProgress && isDeviceConnected);
        }
    }

    public boolean onOptionMenuSelected(Activity activity, MenuItem item, Function<MenuItem, Boolean> intercept) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(activity);
                if (NavUtils.shouldUpRecreateTask(activity, upIntent)) {
                    TaskStackBuilder.create(activity)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(activity, upIntent);
                }
                return true;
            case R.id.id_menu_info:
                showInfoDialog(activity);
                return true;
            case R.id.id_menu_sync:
                startSync(activity);
                return true;
            default:
                return intercept.apply(item);
        }
    }

    private void startSync(Activity activity) {
        OssSyncWork.start(activity.getApplicationContext(), true);
    }

    private void showInfoDialog(Activity activity) {
        InfoDialog.newInstance().show(activity.getFragmentManager(), "fragment_info");
    }
}
