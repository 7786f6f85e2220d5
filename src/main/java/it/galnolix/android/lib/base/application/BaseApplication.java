/*
 * Stores the application as a static context, starts logging, installs a crash handler when logs
 * bypass logcat, registers the Wi-Fi receiver and subscribes to the event bus. Sticky BaseEvents
 * that reach it become an onDeviceConnected call when they are DeviceConnectedEvents.
 */
package it.galnolix.android.lib.base.application;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.DeviceConnectedEvent;
import it.galnolix.android.lib.base.application.exceptions.CustomExceptionHandler;
import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.base.receivers.WifiReceiver;
import it.galnolix.android.lib.base.util.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseApplication extends MultiDexApplication implements DeviceConnectedEvent.DeviceConnectedInterface {

    /**
     * Set in onCreate, so getInstance returns null before the application is created unless a test
     * sets it first.
     */
    protected static Context sInstance;

    public static Context getInstance(){
        return sInstance;
    }

    /**
     * Besides setting the context, this points BaseBuilder at the mocks infrastructure package
     * prefix.
     */
    public static void setInstanceForTestPurposes(Context instance) {
        sInstance = instance;
        BaseBuilder.sBasePackage="it.galnolix.android.lib.base.mocks.infrastructure.";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance=this;

        //Abilitiamo la gestione degli eventi e dei crash
        LogManager.getInstance().startLogging();
        // The custom uncaught-exception handler is installed only for the bypass-logcat log
        // method.
        if(LogManager.getLogMethod()==LogManager.LOG_METHOD_BYPASS_LOGCAT){
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        }

        WifiReceiver.registerReceiver(this);
        EventBus.getDefault().register(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent event) {
        // Handling is gated on the event's flag for this runtime class, a subclass rather than
        // BaseApplication itself, and that flag is set afterwards whatever the event type.
        if (event.shouldClassBeUpdated(BaseApplication.this.getClass())) {
            if (event instanceof DeviceConnectedEvent) {
                onDeviceConnected();
            }
            event.setClassAsUpdated(BaseApplication.this.getClass());
        }
    }

    @Override
    public void onDeviceConnected() {

    }
}
