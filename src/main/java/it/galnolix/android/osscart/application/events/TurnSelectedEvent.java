/*
 * An event carrying a turn flag and a long time period value. Its package-private constructor is
 * reached from outside the package through EventBusManager.sendTurnSelectedEvent, and the setters
 * let a receiver overwrite both values afterward.
 */
package it.galnolix.android.osscart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;

public class TurnSelectedEvent extends BaseEvent {

    private boolean mIsTurn;
    private long mTimePeriodSelected;

    TurnSelectedEvent(boolean isTurn, long timePeriodSelected) {
        mIsTurn = isTurn;
        mTimePeriodSelected = timePeriodSelected;
    }

    public boolean isTurn() {
        return mIsTurn;
    }

    public void setTurn(boolean turn) {
        mIsTurn = turn;
    }

    public long getTimePeriodSelected() {
        return mTimePeriodSelected;
    }

    public void setTimePeriodSelected(long timePeriodSelected) {
        mTimePeriodSelected = timePeriodSelected;
    }
}
