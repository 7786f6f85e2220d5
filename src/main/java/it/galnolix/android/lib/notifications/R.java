package it.galnolix.android.lib.notifications;

public final class R {
    private R(){}
}
