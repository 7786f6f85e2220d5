/*
 * An event class adding no fields to BaseEvent; receivers implement ResetLayoutInterface and its
 * resetLayout callback.
 */
package it.galnolix.android.osscart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class ResetLayoutEvent extends BaseEvent {

    public interface ResetLayoutInterface extends BaseEventInterface {
        void resetLayout();
    }

}
