package it.galnolix.android.osscart.selectors;

import android.content.Context;

import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.stepselector.Selection;
import it.galnolix.android.lib.stepselector.Step;
import it.galnolix.android.lib.stepselector.adapters.BasicTextAdapter;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.model.builders.GuestDataBuilder;

/**
 * Step that picks one guest, shown by complete name. The result of the step is a GuestData.
 */
public class GuestSelector {

    /**
     * All the guests.
     */
    public static Step create(Context context) {
        return create(context, 0);
    }

    /**
     * The guests of the zone or zone group with this cst; 0 or -1 means all the guests.
     */
    public static Step create(Context context, int zone) {
        return Step.<GuestData>newStep()
                .withData((Selection selection) -> GuestDataBuilder.getInstance().getGuestByZoneOrZoneGroup(zone))
                .withTitle(context.getString(R.string.guest_selector_title))
                .withAdapter(new BasicTextAdapter<GuestData>(GuestData::getCompleteName, GuestData::getAna))
                .build();
    }
}
