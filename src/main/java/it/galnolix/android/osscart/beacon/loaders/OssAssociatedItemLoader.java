/*
 * Background loader that builds the list of items a beacon can be linked to, for a data type set
 * at construction or later through setDataType. For USER it walks all stored operators and emits
 * one BeaconAssociatedItem for each operator whose ria matches the active logged operator's. ROOM
 * and any other type yield an empty list.
 */
package it.galnolix.android.osscart.beacon.loaders;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.auth.model.builders.OperatorDataBuilder;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconAssociatedItem;
import it.galnolix.android.lib.base.application.loaders.BaseLoader;

import java.util.ArrayList;
import java.util.List;

public class OssAssociatedItemLoader extends BaseLoader {

    /**
     * Must be non-null when loadInBackground runs, because the type is compared by calling equals
     * on it.
     */
    private String mDataType = null;

    public OssAssociatedItemLoader(Context context, String dataType) {
        super(context);
        mDataType = dataType;
    }

    public void setDataType(String type) {
        mDataType = type;
    }

    @Override
    public List<Object> loadInBackground() {
        List<Object> items = new ArrayList<>();

        if (mDataType.equals("USER")) {
            List<OperatorEntity> operatorsEntities = OperatorDataBuilder.getInstance().getAllOperators();
            for (OperatorEntity operatorEntity : operatorsEntities) {
                // Only operators sharing the active operator's ria are offered, and the active
                // operator is fetched again on each iteration.
                if (MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getRia() == operatorEntity.getRia()) {
                    BeaconAssociatedItem beaconAssociatedItem = new BeaconAssociatedItem();
                    beaconAssociatedItem.setType("USER");
                    beaconAssociatedItem.setKey(operatorEntity.getKey());
                    // Example: first name A and last name B give the label "A B".
                    beaconAssociatedItem.setLabel(operatorEntity.getFirstname() + " " + operatorEntity.getLastname());
                    items.add(beaconAssociatedItem);
                }
            }
        } else if (mDataType.equals("ROOM")) {
            // rooms are not supported by this app
        }

        return items;
    }
}
