/*
 * Data-free event posted sticky by sendSyncProgressBarEvent; listeners implement
 * updateProgressBarVisibility.
 */
package it.galnolix.android.lib.base.application.events;

public class SyncProgressBarEvent extends BaseEvent {

    public interface ProgressBarListener extends BaseEventInterface {
        void updateProgressBarVisibility();
    }
}
