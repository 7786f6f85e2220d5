/*
 * An event class adding no fields to BaseEvent; receivers implement ProgressBarListener, whose
 * updateProgressBarVisibility takes no arguments.
 */
package it.galnolix.android.osscart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class SyncProgressBarEvent extends BaseEvent {
    public interface ProgressBarListener extends BaseEventInterface {
        void updateProgressBarVisibility();
    }
}
