/*
 * Records which dialog callback fired so that tests can check it. Each listener method writes its
 * own code into mMethodCalledByDialog, and the alert and list callbacks also store their dialog
 * tag. Tests read both values through the getters, and -1 means no callback has run yet. The
 * activity also receives sticky EventBus events on the main thread and keeps the last TestEvent it
 * got. onStart registers the application context with BaseApplication before the base class
 * starts.
 */
package it.galnolix.android.lib.base.test.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseActivity;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.dialogs.AssistanceChooserDialog;
import it.galnolix.android.lib.base.application.dialogs.ExitDialog;
import it.galnolix.android.lib.base.application.dialogs.ResetDialog;
import it.galnolix.android.lib.base.application.dialogs.SimpleAlertDialog;
import it.galnolix.android.lib.base.application.dialogs.SimpleListDialog;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.test.util.events.TestEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class used to test dialogs.
 * Basically, it implements all dialogs interfaces and implements the methods needed to check which
 * one is called by a dialog.
 * Just extend this class and fill the dialogs methods when others components are needed, eg. services.
 * Moreover, the class implements the test event interface in order to be tested for EventBus library.
 */
public class TestableActivity extends BaseActivity implements
        AssistanceChooserDialog.AssistanceRequestInterface,
        ExitDialog.OnExitListener,
        ResetDialog.OnResetListener,
        SimpleAlertDialog.OnSimpleAlertDialogListener,
        SimpleListDialog.OnSimpleListDialogListener,
        TestEvent.TestEventInterface
{

    // -------------------------
    // DEFINITIONS

    public static final int ASSISTANCE_EMAIL = 1;
    /**
     * Each callback writes its own code, and the codes differ from one another and from the
     * initial -1, so a test can tell exactly which callback ran last.
     */
    public static final int ASSISTANCE_TW_GP = 20;
    public static final int ASSISTANCE_TW_MANUAL = 21;
    public static final int EXIT = 3;
    public static final int RESET_POSITIVE = 4;
    public static final int RESET_NEGATIVE = 5;
    public static final int SIMPLE_ALERT_POSITIVE = 6;
    public static final int SIMPLE_ALERT_NEGATIVE = 7;
    public static final int SIMPLE_LIST_DIALOG = 8;


    // -------------------------
    // FIELDS

    public int mMethodCalledByDialog = -1;
    /**
     * Only the alert and list callbacks set this; the other callbacks leave any earlier tag in
     * place.
     */
    public String mDialogTag;

    // EventBus
    public TestEvent mReceivedTestEvent;


    // -------------------------
    // ACTIVITY METHOD

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parent's view is the TextView of this layout.
        setContentView(R.layout.base_frag_changelog_dialog);
    }

    /**
     * The lookup relies on the layout set in onCreate; before that it finds no view.
     */
    @Override
    public View getParentView() {
        return findViewById(R.id.textView);
    }

    // -------------------------
    // CLASS METHODS

    public int getMethodCalledByDialog() {
        return mMethodCalledByDialog;
    }

    public String getDialogTag() {
        return mDialogTag;
    }


    // -------------------------
    // IMPLEMENTING METHODS FOR INTERFACES

    @Override
    public void makeEmailAssistanceRequest() {
        mMethodCalledByDialog = ASSISTANCE_EMAIL;
    }

    @Override
    public void makeTeamViewerAssistanceRequestGooglePlay() {
        mMethodCalledByDialog = ASSISTANCE_TW_GP;
    }

    @Override
    public void makeTeamViewerAssistanceRequestDDL() {
        mMethodCalledByDialog = ASSISTANCE_TW_MANUAL;
    }

    @Override
    public void onExit() {
        mMethodCalledByDialog = EXIT;
    }

    @Override
    public void onResetPositiveButtonClicked() {
        mMethodCalledByDialog = RESET_POSITIVE;
    }


    @Override
    public void onResetNegativeButtonClicked() {
        mMethodCalledByDialog = RESET_NEGATIVE;
    }

    @Override
    public void onSimpleAlertDialogPositiveClick(String dialogTag) {
        mMethodCalledByDialog = SIMPLE_ALERT_POSITIVE;
        mDialogTag = dialogTag;
    }

    @Override
    public void onSimpleAlertDialogNegativeClick(String dialogTag) {
        mMethodCalledByDialog = SIMPLE_ALERT_NEGATIVE;
        mDialogTag = dialogTag;
    }

    @Override
    public void onSimpleListDialogClicked(ArrayList<String> selectedItems, int which, String dialogTag) {
        // The selected items and the position are not kept; only the code and the tag are
        // recorded.
        mMethodCalledByDialog = SIMPLE_LIST_DIALOG;
        mDialogTag = dialogTag;
    }

    /**
     * Gives tests a public way to launch an activity from this one.
     */
    public void startAnotherActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onStart() {
        // Registers the application context before super.onStart, so it is in place when the base
        // start logic runs.
        BaseApplication.setInstanceForTestPurposes(getApplicationContext());
        super.onStart();
    }

    /**
     * Because delivery is sticky, an event posted before this activity registered is still
     * received, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onMessageEvent(BaseEvent event) {
        // The check and the mark both use the runtime class, so a subclass is tracked under its
        // own class; events other than TestEvent are marked without being stored.
        if (event.shouldClassBeUpdated(this.getClass())) {
            if (event instanceof TestEvent)
                eventReceived((TestEvent) event);

            event.setClassAsUpdated(this.getClass());
        }
    }

    @Override
    public void eventReceived(TestEvent event) {
        // Only the latest event is kept, and a later one replaces it.
        mReceivedTestEvent = event;
    }
}
