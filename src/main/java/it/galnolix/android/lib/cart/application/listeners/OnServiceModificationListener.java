/*
 * A callback contract for service changes: creation with an order type and two numeric values,
 * rescheduling by a long dt, deletion, note updates with a time, undone updates with a note, to-do
 * updates, and a status refresh keyed by service type code.
 */
package it.galnolix.android.lib.cart.application.listeners;

/**
 * Listener to manage service modification relative to services.
 */

public interface OnServiceModificationListener {

    void onServiceCreate(int type,
                         int ana,
                         int profileRel,
                         Integer result,
                         String quantity,
                         int orderType,
                         Double value,
                         Double value2,
                         Integer orderId
    );

    void onServiceReprogrammed(long id, long dt);

    void onServiceDelete(long id);

    void onServiceTodoUpdate(long id);

    void onServiceNoteUpdate(long id, String note, long time);

    void onServiceTypeUpdateStatus(long serviceTypeCode);

    void onServiceUndoneUpdate(long id, String note);
}
