/*
 * Fixed notification ids for background tasks, kept as mutable static fields.
 */
package it.galnolix.android.osscart.services;

public class NotificationIds {
    public static int Photos = 411236;
    public static int Reset = 411238;
    public static int Sync = 411237;
    public static int Documents = 411235;
}
