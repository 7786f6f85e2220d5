/*
 * Runs ConfigurationUseCase on a background thread, then posts the caller's callback to the main
 * thread. This way a ConfigurationUI that waits for the user does not block the UI thread.
 */
package it.galnolix.android.lib.configuration;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PresentConfigurationUseCase {
    /**
     * Each instance has its own single background thread, so requests made through one instance
     * run one after another.
     */
    private Executor bgExecutor = Executors.newSingleThreadExecutor();
    private Executor mainExecutor;

    public PresentConfigurationUseCase(Context context) {
        mainExecutor = ContextCompat.getMainExecutor(context);
    }

    public void requestConfiguration(Runnable uiCallback) {
        bgExecutor.execute(() -> {
            new ConfigurationUseCase().requestConfigurationFromUser();
            // Runs after the use case returns, whether the user completed or cancelled; if the use
            // case throws, the callback is not posted.
            mainExecutor.execute(uiCallback);

        });
    }

    public void requestConfigurationIfNotPresent(Runnable uiCallback) {
        bgExecutor.execute(() -> {
            new ConfigurationUseCase().requestConfigurationFromUserIfNotPresent();
            mainExecutor.execute(uiCallback);
        });
    }
}
