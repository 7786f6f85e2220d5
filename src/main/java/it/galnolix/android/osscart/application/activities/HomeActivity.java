package it.galnolix.android.osscart.application.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.dialogs.ChangelogDialog;
import it.galnolix.android.lib.base.application.dialogs.DialogBundleBuilder;
import it.galnolix.android.lib.base.services.ServicesManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.osscart.ExitDialog;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.ResetDialog;
import it.galnolix.android.osscart.TempAssistanceChooserDialog;
import it.galnolix.android.osscart.application.BaseActivity;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.android.osscart.meal.MealActivity;
import it.galnolix.android.osscart.meal.MealIntegrationContext;
import it.galnolix.android.osscart.meal.sync.SyncCompleted;
import it.galnolix.android.osscart.notificationcounter.NotificationCounterRepository;
import it.galnolix.android.osscart.osscommunication.CommunicationsActivity;
import it.galnolix.android.osscart.ossdiary.DiaryActivity;
import it.galnolix.android.osscart.ossdiets.DietsActivity;
import it.galnolix.android.osscart.ossguests.GuestsActivity;
import it.galnolix.android.osscart.ossscales.ScaleTypesActivity;
import it.galnolix.android.osscart.ossservices.ServiceTypesActivity;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.android.osscart.scales.ScaleSelectorActivity;
import it.galnolix.android.osscart.utils.OssAssistanceManager;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.android.osscart.utils.OssToast;
import it.galnolix.sync.SyncItemState;

import java.util.Calendar;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener,
        ExitDialog.OnExitConfirmedListener, LoaderManager.LoaderCallbacks<Cursor>, TempAssistanceChooserDialog.AssistanceRequestInterface {

    private static final int LOADER_DIARY_ENTRIES_ID = 0;
    private static final int LOADER_COMMUNICATIONS_ID = 1;
    private boolean mIsAutoSyncChecked = true;
    private static final String FRAG_TAG_RESET = "fragment_reset";
    private View mealButton;
    private View mealText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nobody logged: BaseActivity already went back to login.
        if (isFinishing()) {
            return;
        }

        View contentView = prepareTabHost(R.layout.activity_home);

        contentView.findViewById(R.id.id_dashboard_guests).setOnClickListener(this);
        contentView.findViewById(R.id.id_dashboard_services).setOnClickListener(this);
        contentView.findViewById(R.id.id_dashboard_diets).setOnClickListener(this);
        contentView.findViewById(R.id.id_dashboard_scales).setOnClickListener(this);
        contentView.findViewById(R.id.id_dashboard_diary).setOnClickListener(this);
        contentView.findViewById(R.id.id_dashboard_communications).setOnClickListener(this);
        mealButton = contentView.findViewById(R.id.id_dashboard_meals);
        mealButton.setOnClickListener(onMealClicked);
        mealText = contentView.findViewById(R.id.id_dashboard_meals_descr);

        int lastChangelog = OssCartPreferences.getInstance().getLastChangelog();
        int applicationVersion = OssCartInfo.getApplicationVersionCode(getApplicationContext());

        if (!OssCartInfo.getInstance().isBundleVersion() && lastChangelog < applicationVersion) {
            showChangelogDialog();
            OssCartPreferences.getInstance().saveLastChangelog(applicationVersion);
        }

        mIsAutoSyncChecked = OssCartPreferences.getInstance().isAutoSyncActive();
        LogManager.getInstance().logEvent("Prendo lo stato sync automatica: " + mIsAutoSyncChecked, LogManager.LOG_LEVEL_INFO);

        getLoaderManager().initLoader(LOADER_DIARY_ENTRIES_ID, null, this);
        getLoaderManager().initLoader(LOADER_COMMUNICATIONS_ID, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        createDiaryCursorLoader();

        createCommunicationsCursorLoader();

        updateNoActiveUserFragmentVisibility();

        updateMealButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.activity_home_menu, menu);
        if (OssConfigurationContext.gateway.isBundle()) {
            MenuItem tools = menu.findItem(R.id.id_menu_tools);
            disableMenuItem(tools);
        }

        return true;
    }

    private void disableMenuItem(MenuItem item) {
        if(item != null) {
            item.setEnabled(false);
            item.setVisible(false);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(!OssConfigurationContext.gateway.isBundle()) {
            ServicesManager servicesManager = ServicesManager.getInstance();
            boolean areServicesInProgress = servicesManager.areServicesInProgress();
            boolean isDeviceConnected = NetworkUtil.isDeviceConnected();

            MenuItem reset = menu.findItem(R.id.id_menu_reset);
            if (reset != null) {
                reset.setTitle(areServicesInProgress || isDeviceConnected ? R.string.base_dialog_reset : R.string.menu_title_reset_no_connection);
                reset.setEnabled(!areServicesInProgress && isDeviceConnected);
            }

            MenuItem loginUsers = menu.findItem(R.id.id_menu_login_users);
            if (loginUsers != null) {
                loginUsers.setEnabled(!areServicesInProgress);
            }
            MenuItem autoSync = menu.findItem(R.id.id_menu_autosync);
            if (autoSync != null) {
                autoSync.setChecked(mIsAutoSyncChecked);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.id_menu_autosync:
                mIsAutoSyncChecked = !item.isChecked();
                LogManager.getInstance().logEvent("Cambiato stato sync automatica: " + mIsAutoSyncChecked, LogManager.LOG_LEVEL_ERROR);
                OssCartPreferences.getInstance().saveIsAutoSyncActive(mIsAutoSyncChecked);
                item.setChecked(mIsAutoSyncChecked);
                updateAutoSync();
                return true;
            case R.id.id_menu_changelog:
                showChangelogDialog();
                return true;
            case R.id.id_menu_help:
                assistanceRequest();
                return true;
            case R.id.id_menu_login_users:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("FORCE_LOGIN_ACTIVITY", true);
                startActivity(intent);
                finish();
                return true;
            case R.id.id_menu_reset:
                showResetDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.id_dashboard_guests:
                onDashboardOnClick(GuestsActivity.class);
                break;
            case R.id.id_dashboard_scales:
                if(ScaleLibraryIntegration.useScaleLibrary()) {
                    onDashboardOnClick(ScaleSelectorActivity.class);
                } else {
                    onDashboardOnClick(ScaleTypesActivity.class);
                }
                break;
            case R.id.id_dashboard_services:
                onDashboardOnClick(ServiceTypesActivity.class);
                break;
            case R.id.id_dashboard_diets:
                onDashboardOnClick(DietsActivity.class);
                break;
            case R.id.id_dashboard_diary:
                onDashboardOnClick(DiaryActivity.class);
                break;
            case R.id.id_dashboard_communications:
                onDashboardOnClick(CommunicationsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if(id == LOADER_DIARY_ENTRIES_ID) {
            return createDiaryCursorLoader();
        }
        return createCommunicationsCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int quantity = 0;

        if(data != null) {
            quantity = data.getCount();
        }

        if(loader.getId() == LOADER_DIARY_ENTRIES_ID) {
            updateTextNotif(quantity, R.id.id_diary_notif);
        } else {
            updateTextNotif(quantity, R.id.id_communications_notif);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        updateDiaryNotif();
        updateCommunicationsNotif();
    }

    @Override
    public void onSyncFinished() {
        super.onSyncFinished();

        updateDiaryNotif();

        updateCommunicationsNotif();
        NotificationCounterRepository.getDefault().retrieveRemoteCount();
        updateMealButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMealSyncEvent(SyncCompleted event) {
        updateMealButton();
    }

    private void updateMealButton() {
        if(MealIntegrationContext.config.isFeatureEnabled()) {
            int visibility = MealIntegrationContext.config.isEnabledByServer() ? View.VISIBLE : View.GONE;
            mealButton.setVisibility(visibility);
            mealText.setVisibility(visibility);
        } else {
            mealButton.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener onMealClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onDashboardOnClick(MealActivity.class);
        }
    };

    @Override
    protected View setNoActiveUsersFoundView() {
        return OssBeaconManager.getInstance().setNoActiveUsersFoundView(this);
    }

    @Override
    public void onExitConfirmed() {
        OssCartContext.getInstance().resetLoggedUsers();
        MultipleRiaOperatorSessionManager.getInstance().logoutAllUsers();
        super.onBackPressed();
    }

    private void showResetDialog() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ResetDialog dialog = ResetDialog.newInstance();
        ft.add(dialog, FRAG_TAG_RESET);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    private <T extends Activity> void onDashboardOnClick(Class<T> cls) {
        if(OssCartPreferences.getInstance().isApplicationSynchronized()) {
            startActivity(new Intent(this, cls));
        } else {
            OssToast.getInstance(this).showToast(R.string.toast_sync_to_enter);
        }
    }


    private void updateDiaryNotif() {
        getLoaderManager().restartLoader(LOADER_DIARY_ENTRIES_ID, null, this);
    }

    private void updateCommunicationsNotif() {
        getLoaderManager().restartLoader(LOADER_COMMUNICATIONS_ID, null, this);
    }

    private CursorLoader createDiaryCursorLoader() {
        int ria = OssCartContext.getInstance().getActiveUser().mRia;

        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -30);
        start.set(Calendar.MILLISECOND, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.HOUR_OF_DAY, 0);
        long startTs = start.getTimeInMillis();

        start.add(Calendar.DAY_OF_YEAR, 31);
        long endTs = start.getTimeInMillis();

        StringBuilder b = new StringBuilder().append("recipients_unread");
        b.append(" LIKE '%*").append(ria).append("*%'");
        b.append(" AND ").append("sync_status").append("<>'").append(SyncItemState.DELETED.getCode()).append("'");
        b.append(" AND ").append("date").append(">=").append(startTs);
        b.append(" AND ").append("date").append("<").append(endTs);

        return new CursorLoader(this, OssDatabase.DiaryEntries.CONTENT_URI, new String[] {"_id"}, b.toString(), null, null);
    }


    private CursorLoader createCommunicationsCursorLoader() {
        int ria = OssCartContext.getInstance().getActiveUser().mRia;

        StringBuilder b = new StringBuilder().append("recipients_unread");
        b.append(" LIKE '%*").append(ria).append("*%'");

        return new CursorLoader(this, OssDatabase.News.CONTENT_URI, new String[] {"_id"}, b.toString(), null, null);
    }

    private synchronized void updateTextNotif(int numb, int notifViewId) {
        TextView notif = findViewById(notifViewId);

        if (numb == 0) {
            notif.setVisibility(View.GONE);
        } else {
            notif.setText(String.valueOf(numb));
            notif.setVisibility(View.VISIBLE);
        }
    }


    private void showChangelogDialog() {
        String tag = "changelog_dialog_fragment";
        String title = getResources().getString(R.string.menu_title_changelog);
        String[] arrayTitles = getResources().getStringArray(R.array.news_titles);
        String[] arrayNews = getResources().getStringArray(R.array.news);
        if(arrayTitles.length == arrayNews.length && arrayTitles.length > 0 && arrayNews.length > 0) {
            LinkedHashMap<String, String> elements = new LinkedHashMap<>();
            for (int i = 0; i < arrayTitles.length; i++) {
                elements.put(arrayTitles[i], arrayNews[i]);
            }
            ChangelogDialog newsDialogFragment = ChangelogDialog.newInstance(DialogBundleBuilder.newInstance().setTitle(title)
                    .setPositiveButtonText(getString(R.string.base_dialog_btn_ok)), elements);
            newsDialogFragment.setCancelable(false);
            newsDialogFragment.show(getSupportFragmentManager(), tag);
        } else {
            LogManager.getInstance().logEvent(getClass().getSimpleName() + "BOOOM! Gli array delle novit\u00e0 (changelog) non hanno una dimensione corretta!", LogManager.LOG_LEVEL_WARN);
        }
    }


    public void assistanceRequest() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TempAssistanceChooserDialog dialog = TempAssistanceChooserDialog.newInstance();
        ft.add(dialog, "ASSISTANCE_DIALOG");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    public void makeEmailAssistanceRequest() {
        OssAssistanceManager.newInstance().makeEmailAssistanceRequest();
    }

    public void makeTeamViewerAssistanceRequestGooglePlay() {
        OssAssistanceManager.newInstance().makeTeamViewerAssistanceRequestGooglePlay();
    }

    public void makeTeamViewerAssistanceRequestDDL() {
        OssAssistanceManager.newInstance().makeTeamViewerAssistanceRequestDDL();
    }

}
