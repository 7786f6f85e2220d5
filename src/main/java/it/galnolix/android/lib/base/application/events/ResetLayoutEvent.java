/*
 * Data-free event; listeners implement resetLayout alongside the base onMessageEvent.
 */
package it.galnolix.android.lib.base.application.events;

public class ResetLayoutEvent extends BaseEvent {

    public interface ResetLayoutInterface extends BaseEventInterface {
        void resetLayout();
    }
}
