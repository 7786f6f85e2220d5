/*
 * An event class adding no fields to BaseEvent; receivers implement UpdateLayoutInterface, whose
 * update takes no arguments.
 */
package it.galnolix.android.osscart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class UpdateLayoutEvent extends BaseEvent {

    public interface UpdateLayoutInterface extends BaseEventInterface {
        void update();
    }

}
