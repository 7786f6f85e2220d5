/*
 * Data-free event signalling expired credentials, posted non-sticky by
 * sendCredentialsExpiredEvent; listeners implement onCredentialsExpiredEvent.
 */
package it.galnolix.android.lib.base.application.events;

public class CredentialsExpiredEvent extends BaseEvent{


    public interface CredentialsExpiredEventListener extends BaseEventInterface {
        void onCredentialsExpiredEvent();
    }
}
