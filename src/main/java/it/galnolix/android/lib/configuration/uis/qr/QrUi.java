/*
 * Obtains a configuration by launching a ZXing QR scan and blocking the caller until the scan's
 * activity result arrives. getConfigurationFromUser presets a Cancelled result, arms a one-count
 * latch and starts the scan on the main thread. The listener registered with CurrentActivity in
 * the constructor receives the result, lets handleQrJson upgrade it to Completed when the payload
 * is valid, and releases the latch. The scanned text must be a JSON object whose ENV and CST
 * fields are Base64 strings. ENV selects the Environment and CST becomes the configuration string.
 */
package it.galnolix.android.lib.configuration.uis.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import it.galnolix.android.lib.configuration.ConfigurationContext;
import it.galnolix.android.lib.configuration.ConfigurationResult;
import it.galnolix.android.lib.configuration.ConfigurationUI;
import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.lib.configuration.R;
import it.galnolix.android.lib.configuration.uis.CurrentActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class QrUi implements ConfigurationUI {

    private Executor mainExecutor;
    private CountDownLatch latch;
    private ConfigurationResult result;

    /**
     * One listener serves every scan from this instance and ignores other request codes. It
     * releases the latch for both OK and non-OK result codes, so a scan the user abandons returns
     * the preset Cancelled result.
     */
    private final CurrentActivity.ActivityResultListener onActivityResult = new CurrentActivity.ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != IntentIntegrator.REQUEST_CODE) return;

            if (resultCode == Activity.RESULT_OK) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                String resultString = scanResult.getContents();
                handleQrJson(resultString);
            }
            latch.countDown();
        }
    };


    public QrUi(Context context) {
        // The main executor is kept so that a scan can be started when the caller runs on a
        // background thread.
        mainExecutor = ContextCompat.getMainExecutor(context);
        CurrentActivity.registerActivityResultListener(onActivityResult);
    }

    /**
     * Must not be called on the main thread, because it waits on the latch while the scan is
     * started from that thread.
     */
    @Override
    public ConfigurationResult getConfigurationFromUser() {

        // The result is preset so that every path short of a full successful parse returns
        // Cancelled, including a missing activity and a bad payload.
        result = new ConfigurationResult();
        result.status = ConfigurationResult.Status.Cancelled;

        ConfigurationContext.logger.info("Getting configuration from user by qr");

        latch = new CountDownLatch(1);
        mainExecutor.execute(() -> {
            Activity activity = CurrentActivity.getCurrentActivity();
            if (activity == null) {
                ConfigurationContext.logger.info("No activity available to start the qr scan");
                // Without this countDown the caller would wait forever, since no activity result
                // can arrive.
                latch.countDown();
                return;
            }
            new IntentIntegrator(activity).setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setPrompt(activity.getString(R.string.qr_configuration_hint))
                .initiateScan();
        });

        try {
            ConfigurationContext.logger.info("Waiting for user to point at qr code");
            latch.await();
            return result;
        } catch (InterruptedException e) {
            ConfigurationContext.logger.error("Failed to await qr code configuration", e);
            throw new RuntimeException(e);
        }

    }


    private void handleQrJson(String resultString) {

        ConfigurationContext.logger.info("Handling qr content: " + resultString);

        // Any failure is caught below and leaves status Cancelled: invalid JSON, a missing field,
        // bad Base64 or an unknown environment. configurationString is set before
        // parseEnvironment, so an unknown ENV still leaves the decoded string inside a Cancelled
        // result.
        try {
            JSONObject payload = new JSONObject(resultString);
            String rawEnv = readQrField(payload, "ENV");
            String rawConfiguration = readQrField(payload, "CST");

            result.configurationString = rawConfiguration;
            result.environment = parseEnvironment(rawEnv);
            result.status = ConfigurationResult.Status.Completed;
        } catch (Throwable e) {
            ConfigurationContext.logger.error("Failed to read qr code", e);
        }

    }


    private Environment parseEnvironment(String rawEnv) {
        // "demo" maps to Environment.Debug. An unknown value throws, and handleQrJson catches it.
        switch (rawEnv) {
            case "sira":
                return Environment.Sira;
            case "bundle":
                return Environment.Bundle;
            case "senex":
                return Environment.Senex;
            case "demo":
                return Environment.Debug;
            default:
                ConfigurationContext.logger.info("Unknown environment: " + rawEnv);
                throw new RuntimeException("Unknown environment: " + rawEnv);
        }
    }


    private String readQrField(JSONObject payload, String fieldName) throws JSONException {
        // getString throws JSONException when the field is absent. For example, {"ENV":"c2lyYQ==",
        // ...} yields "sira", and parseEnvironment turns that into Environment.Sira.
        String encodedField = payload.getString(fieldName);
        // For example, "c2lyYQ==" decodes to "sira". The bytes are turned into text with the
        // platform default charset.
        byte[] decodedField = Base64.decode(encodedField, Base64.DEFAULT);
        return new String(decodedField);
    }

}
