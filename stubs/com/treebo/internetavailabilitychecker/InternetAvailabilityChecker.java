/*
 * Stand-in for com.treebo.internetavailabilitychecker.InternetAvailabilityChecker
 * (InternetAvailabilityChecker is not served by Maven Central). One per process, made by init.
 * It watches the networks through ConnectivityManager and tells each listener, on the main
 * thread, whether the active network is connected: once when the listener is added and again at
 * every change. Listeners are held weakly, so an activity that never removes itself is not kept.
 */
package com.treebo.internetavailabilitychecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker sInstance;

    private final ConnectivityManager mConnectivityManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<InternetConnectivityListener>> mListeners = new ArrayList<>();

    private InternetAvailabilityChecker(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        mConnectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListeners();
            }

            @Override
            public void onLost(Network network) {
                notifyListeners();
            }
        });
    }

    public static void init(Context context) {
        synchronized (InternetAvailabilityChecker.class) {
            if (sInstance == null) sInstance = new InternetAvailabilityChecker(context.getApplicationContext());
        }
    }

    public static InternetAvailabilityChecker getInstance() {
        if (sInstance == null) throw new IllegalStateException("InternetAvailabilityChecker.init was not called");
        return sInstance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        if (listener == null) return;
        synchronized (mListeners) {
            mListeners.add(new WeakReference<>(listener));
        }
        final WeakReference<InternetConnectivityListener> ref = new WeakReference<>(listener);
        mMainHandler.post(() -> {
            InternetConnectivityListener l = ref.get();
            if (l != null) l.onInternetConnectivityChanged(isConnected());
        });
    }

    private boolean isConnected() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void notifyListeners() {
        mMainHandler.post(() -> {
            boolean connected = isConnected();
            List<InternetConnectivityListener> alive = new ArrayList<>();
            synchronized (mListeners) {
                for (int i = mListeners.size() - 1; i >= 0; i--) {
                    InternetConnectivityListener l = mListeners.get(i).get();
                    if (l == null) mListeners.remove(i);
                    else alive.add(0, l);
                }
            }
            for (InternetConnectivityListener l : alive) l.onInternetConnectivityChanged(connected);
        });
    }
}
