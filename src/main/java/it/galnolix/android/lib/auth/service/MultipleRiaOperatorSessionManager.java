/*
 * Lazily creates one process-wide session manager for RiaOperator. enableStateSaveFeature must be
 * called before the first getInstance: the context and the save flag are read only when the
 * instance is constructed, and later calls do not change an existing instance.
 */
package it.galnolix.android.lib.auth.service;

import android.content.Context;

import androidx.annotation.NonNull;

import it.galnolix.android.lib.auth.model.RiaOperator;

/**
 * Implements a Singleton-approach to get an instance for use in Application-n Context.
 */
public class MultipleRiaOperatorSessionManager extends MultipleSessionManager<RiaOperator> {

    private static MultipleRiaOperatorSessionManager sInstance;
    private static boolean saveStateFeatureEnabled = false;
    private static Context context;

    private MultipleRiaOperatorSessionManager(Context context, boolean enableStateSaveFeature) {
        super(context, enableStateSaveFeature);
    }

    public static void enableStateSaveFeature(@NonNull Context context) {
        MultipleRiaOperatorSessionManager.context = context.getApplicationContext();
        saveStateFeatureEnabled = true;
    }

    public static MultipleRiaOperatorSessionManager getInstance() {
        if(sInstance == null) {
            // If enableStateSaveFeature was never called, the context is null and the save flag is
            // false. The instance then keeps sessions only in memory.
            sInstance = new MultipleRiaOperatorSessionManager(context, saveStateFeatureEnabled);
        }
        return  sInstance;
    }

}
