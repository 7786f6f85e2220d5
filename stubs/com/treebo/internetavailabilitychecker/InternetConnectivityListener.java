/*
 * Stand-in for com.treebo.internetavailabilitychecker.InternetConnectivityListener
 * (InternetAvailabilityChecker is not served by Maven Central): told on the main thread whether
 * the device is online.
 */
package com.treebo.internetavailabilitychecker;

public interface InternetConnectivityListener {

    void onInternetConnectivityChanged(boolean isConnected);
}
