/*
 * Data-free event posted sticky by both sendUpdateLayoutEvent and sendAllFragmentsUpdateEvent;
 * listeners implement updateLayout.
 */
package it.galnolix.android.lib.base.application.events;

public class UpdateLayoutEvent extends BaseEvent {

    public interface UpdateLayoutInterface extends BaseEventInterface {
        void updateLayout();
    }
}
