/*
 * Collects a configuration string by showing ConfigurationEditDialog on the current
 * FragmentActivity and blocking the calling thread until the dialog reports back.
 * getConfigurationFromUser arms a one-count latch and posts the dialog to the main thread. The
 * dialog's onDismiss then calls completeConfigurationFromUser or cancelConfigurationFromUser,
 * which fill result and release the latch. Subclasses supply the Environment attached to a
 * completed result.
 */
package it.galnolix.android.lib.configuration.uis.editdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import it.galnolix.android.lib.configuration.ConfigurationContext;
import it.galnolix.android.lib.configuration.ConfigurationEntity;
import it.galnolix.android.lib.configuration.ConfigurationResult;
import it.galnolix.android.lib.configuration.ConfigurationUI;
import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.lib.configuration.uis.CurrentActivity;

import java.util.concurrent.CountDownLatch;

public abstract class EditDialogUi implements ConfigurationUI {

    private ConfigurationResult result;
    private CountDownLatch configurationLatch;
    private Context context;

    protected abstract Environment getEnvironment();

    public EditDialogUi(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Must be called off the main thread. It blocks on the latch while the dialog is shown by a
     * task posted to the main thread, so calling it from that thread would wait forever.
     */
    @Override
    public ConfigurationResult getConfigurationFromUser() {

        ConfigurationContext.logger.info("Retrieving configuration from user by dialog");

        Activity activity = CurrentActivity.getCurrentActivity();
        // A null current activity also fails instanceof, so it gets an immediate Cancelled result
        // without waiting.
        if (!(activity instanceof FragmentActivity)) {
            ConfigurationResult failResult = new ConfigurationResult();
            failResult.status = ConfigurationResult.Status.Cancelled;
            return failResult;
        }

        // The latch is created before the dialog is posted, so the dialog's callbacks always find
        // the latch for this request.
        configurationLatch = new CountDownLatch(1);

        final FragmentActivity finalActivity = (FragmentActivity) activity;
        ContextCompat.getMainExecutor(activity).execute(() -> {
            ConfigurationEditDialog dialog = new ConfigurationEditDialog();
            Bundle args = new Bundle();
            ConfigurationEntity entity = ConfigurationContext.configurationGateway.getConfiguration();
            // With no stored configuration the dialog opens empty. Otherwise it is prefilled with
            // the entity's structureId.
            if (entity != null) {
                args.putString("text", entity.structureId);
            }
            dialog.setArguments(args);
            finalActivity.getSupportFragmentManager().beginTransaction().add(dialog, "configedittextdialog").commit();
        });

        try {
            configurationLatch.await();
            return result;
        } catch (InterruptedException e) {
            ConfigurationContext.logger.error("An error occurred while retrieving config from user", e);
            throw new RuntimeException(e);
        }

    }

    public void completeConfigurationFromUser(Editable text) {
        result = new ConfigurationResult();
        result.configurationString = text.toString();
        result.environment = getEnvironment();
        result.status = ConfigurationResult.Status.Completed;
        // result is assigned before countDown, so the waiting thread sees the filled result when
        // await returns.
        configurationLatch.countDown();
    }


    public void cancelConfigurationFromUser() {
        result = new ConfigurationResult();
        result.status = ConfigurationResult.Status.Cancelled;
        // A cancelled result carries no configuration string and no environment.
        configurationLatch.countDown();
    }

}
