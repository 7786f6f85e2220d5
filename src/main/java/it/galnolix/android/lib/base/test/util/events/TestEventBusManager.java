/*
 * Test helpers that wrap an id in a TestEvent and post it, either as a sticky event or as a normal
 * one.
 */
package it.galnolix.android.lib.base.test.util.events;

import it.galnolix.android.lib.base.application.events.BaseEventBusManager;

public class TestEventBusManager extends BaseEventBusManager {

    public static void sendStickyTestEvent(int eventId) {
        broadcastNewStickyEvent(new TestEvent(eventId));
    }

    public static void sendTestEvent(int eventId) {
        broadcastNewEvent(new TestEvent(eventId));
    }

}
