/*
 * Static helpers that each wrap their argument, or nothing, in one specific event object and post
 * it. Posting goes through broadcastNewEvent or broadcastNewStickyEvent, both inherited from the
 * base class of the same simple name. Callers only pick the helper; they never build the event
 * themselves. Three helpers post a plain UpdateLayoutEvent. The reset, anomalous-registration and
 * argument-less operator events take the sticky path, and every other helper takes the plain one.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.CreateNewsEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.ModifyNewsEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.NewsSetUnreadEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.SelectedRecipientsEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;
import it.galnolix.android.lib.cart.model.data.CommunicationData;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.model.data.NewsData;
import it.galnolix.android.lib.cart.model.data.OperatorData;
import it.galnolix.android.lib.cart.model.data.ServiceResultsData;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;

import java.util.Set;

public class EventBusManager extends it.galnolix.android.lib.base.application.events.EventBusManager {

    public static void sendSelectedServiceTypes(Set<Integer> serviceTypes) {
        broadcastNewEvent(new SelectedServiceTypesEvent(serviceTypes));
    }

    public static void sendSelectedServiceTypesDialog(ServiceTypeData selectedServiceTypes) {
        broadcastNewEvent(new SelectedServiceTypesDialogEvent(selectedServiceTypes));
    }

    public static void sendServiceResultDialog(ServiceResultsData selectedServiceResults) {
        broadcastNewEvent(new SelectedServiceResultsDialogEvent(selectedServiceResults));
    }

    public static void sendSelectedProfileSpinnerFilterEvent(int selectedProfileRel) {
        broadcastNewEvent(new SelectedProfileSpinnerFilterEvent(selectedProfileRel));
    }

    /**
     * Posts the same bare UpdateLayoutEvent as sendLayoutUpdateEvent and sendDiaryEntryReadEvent,
     * so a subscriber cannot tell which of the three sent it.
     */
    public static void sendUpdateServiceEvent() {
        broadcastNewEvent(new UpdateLayoutEvent());
    }

    public static void sendRegisterResutsEvent(Float[] traslatedResults) {
        broadcastNewEvent(new RegisterResutsEvent(traslatedResults));
    }

    public static void sendGuestSelectedEvent(GuestData guestData) {
        broadcastNewEvent(new GuestSelectedEvent(guestData));
    }

    public static void sendGuestDialogSelectedEvent(GuestData guestData) {
        broadcastNewEvent(new GuestDialogSelectedEvent(guestData));
    }

    /**
     * Posts an OperatorSelectedEvent that carries the given operator on the plain path. The
     * argument-less sendOperatorSelectedEvent below posts the same event type with null data on
     * the sticky path.
     */
    public static void sendOperatorDialogSelectedEvent(OperatorData operatorData) {
        broadcastNewEvent(new OperatorSelectedEvent(operatorData));
    }

    /**
     * The event built here has null operator data, so a subscriber reading getOperatorData from it
     * gets null.
     */
    public static void sendOperatorSelectedEvent() {
        broadcastNewStickyEvent(new OperatorSelectedEvent());
    }

    public static void sendLogoutEvent() {
        broadcastNewEvent(new LogoutEvent());
    }

    /**
     * Unlike the UpdateLayoutEvent helpers, the reset event goes out through the sticky variant.
     */
    public static void sendResetLayoutEvent() {
        broadcastNewStickyEvent(new ResetLayoutEvent());
    }

    public static void sendAnomalousRegistrationOk() {
        broadcastNewStickyEvent(new AnomalousRegistrationEvent());
    }

    public static void sendLayoutUpdateEvent() {
        broadcastNewEvent(new UpdateLayoutEvent());
    }

    public static void sendCreateNewsEvent(CommunicationData data) {
        broadcastNewEvent(new CreateNewsEvent(data));
    }

    public static void sendModifyNewsEvent(CommunicationData data) {
        broadcastNewEvent(new ModifyNewsEvent(data));
    }

    public static void sendNewsSetUnreadEvent(NewsData data) {
        broadcastNewEvent(new NewsSetUnreadEvent(data));
    }

    /**
     * A diary entry being read carries no data of its own; only a generic layout update is
     * broadcast.
     */
    public static void sendDiaryEntryReadEvent() {
        broadcastNewEvent(new UpdateLayoutEvent());
    }

    /**
     * The set is handed to the event by reference. If the caller changes it later, subscribers
     * reading the event will see the change.
     */
    public static void sendSelectedRecipientsEvent(Set<Integer> selectedRecipients) {
        broadcastNewEvent(new SelectedRecipientsEvent(selectedRecipients));
    }

    public static void sendOrderSelectedEvent(int orderBy) {
        broadcastNewEvent(new SortOrderSelectedEvent(orderBy));
    }

    public static void sendCurrentSubfragChangedEvent(int subfrag) {
        broadcastNewEvent(new CurrentSubfragChangedEvent(subfrag));
    }
}
