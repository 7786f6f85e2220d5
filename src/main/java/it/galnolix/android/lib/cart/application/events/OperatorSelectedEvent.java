/*
 * Event that carries an optional OperatorData, which is null when the no-argument constructor is
 * used. It also nests OperatorSelectedInterface, whose onOperatorSelected callback takes no
 * parameters.
 */
package it.galnolix.android.lib.cart.application.events;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.cart.model.data.OperatorData;

public class OperatorSelectedEvent extends BaseEvent {

    private OperatorData mOperatorData;

    /**
     * The no-argument form is the one sendOperatorSelectedEvent posts, so receivers must allow for
     * a null operator.
     */
    public OperatorSelectedEvent() {
        mOperatorData = null;
    }

    public OperatorSelectedEvent(OperatorData operatorData) {
        this.mOperatorData = operatorData;
    }

    public OperatorData getOperatorData() {
        return mOperatorData;
    }

    public interface OperatorSelectedInterface extends BaseEventInterface {
        public void onOperatorSelected();
    }
}
