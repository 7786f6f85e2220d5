package it.galnolix.android.lib.base.test.util.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

/**
 * Class holding an empty event to be sent to all classes which have registered to the EventBus.
 * It only contains a fake ID in order to identify the event.
 */
public class TestEvent extends BaseEvent {

    // -------------------------
    // FIELDS

    private int mEventId;

    // -------------------------
    // INITIALIZATIONS

    public TestEvent(int eventId) {
        // The id only lets a receiver tell which test event arrived; nothing enforces that ids are
        // unique.
        mEventId = eventId;
    }

    // -------------------------
    // CLASS METHODS

    public int getEventId() {
        return mEventId;
    }

    // -------------------------
    // INTERFACES

    public interface TestEventInterface extends BaseEventInterface {
        /**
         * Called by subscribers for each TestEvent they accept.
         */
        void eventReceived(TestEvent event);
    }
}
