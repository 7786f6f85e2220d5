/*
 * A deprecated callback contract for dose changes: creation from type, ana, profileRel and
 * measurement fields, plus deletion and to-do, done and undone status updates addressed by a long
 * id.
 */
package it.galnolix.android.lib.cart.application.listeners;

/**
 * Listener to manage dose modification relative to services.
 */
@Deprecated
public interface OnDoseModificationListener {

    void onDoseCreate(int type,
                      int ana,
                      int profileRel,
                      Integer result,
                      String quantity,
                      Double value,
                      String unit,
                      String dueTime
    );

    void onDoseDelete(long id);

    void onDoseTodoUpdate(long id);

    void onDoseDoneUpdate(long id, Double value, String unit);

    void onDoseUndoneUpdate(long id, String note);
}
