package it.galnolix.android.osscart.notificationcounter;

/**
 * The number of unread items shown on a badge, with the state of its computation.
 */
public class NotificationCounter {
    public enum State {
        ResultAvailable
    }

    public int count;
    public State state;
}
