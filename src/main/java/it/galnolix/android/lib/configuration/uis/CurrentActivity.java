/*
 * Tracks the most recently resumed activity through lifecycle callbacks that initialize registers,
 * and passes activity results on to registered listeners. All state is static. initialize must be
 * called with the Application before getCurrentActivity can return an activity. Nothing here
 * receives results by itself, so activities must forward them to onActivityResult.
 */
package it.galnolix.android.lib.configuration.uis;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to handle the activities
 */
public class CurrentActivity {
    /**
     * Null until the first resume, and again after that activity is destroyed; a paused or stopped
     * activity stays current.
     */
    private static Activity currentActivity;

    /**
     * This class never removes listeners; registering the same listener twice delivers each result
     * twice.
     */
    private static List<ActivityResultListener> listeners = new ArrayList<>();

    public static void registerActivityResultListener(ActivityResultListener activityResultListener) {
        listeners.add(activityResultListener);
    }

    public static void initialize(Application application) {
        application.registerActivityLifecycleCallbacks(onActivityChanged);
    }

    private static Application.ActivityLifecycleCallbacks onActivityChanged = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming, not creating or starting, is what marks an activity as current.
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the current one, so a newer resumed
            // activity is kept.
            if (currentActivity == activity)
                currentActivity = null;
        }
    };

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Iterates over a copy, so a listener can register another listener during delivery
        // without a ConcurrentModificationException; the new one first receives the next result.
        List<ActivityResultListener> copyList = new ArrayList<>(listeners);
        for (ActivityResultListener listener : copyList) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
