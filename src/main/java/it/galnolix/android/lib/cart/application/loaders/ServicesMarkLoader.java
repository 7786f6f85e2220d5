/*
 * Picks a service type's badge mark from the services counted between
 * TimestampManager.getCurrentDayInMillis and getFutureDayFromNow(1): neutral when there are none,
 * positive when none are still to do, and negative otherwise.
 */
package it.galnolix.android.lib.cart.application.loaders;

import android.widget.ImageView;

import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.model.builders.ServiceDataBuilder;

import java.util.Set;
import java.util.TreeSet;

/**
 * Loader to load care mark per imageView of service in the fragment
 */

public class ServicesMarkLoader extends BasePrescriptionsMarkLoader {

    public ServicesMarkLoader(ImageView imageView) {
        super(imageView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMarkStatusForServiceType(int serviceTypeCode) {
        Set<Integer> serviceTypes = new TreeSet<>();
        serviceTypes.add(serviceTypeCode);
        long minTime = TimestampManager.getCurrentDayInMillis(), maxTime = TimestampManager.getFutureDayFromNow(1);

        // Example: 3 services with 0 to-do give MARK_POSITIVE, while 3 services with 1 to-do give
        // MARK_NEGATIVE.
        if (ServiceDataBuilder.getInstance().getNumberOfServicesByAts(serviceTypes, minTime, maxTime) > 0L) {
            return ServiceDataBuilder.getInstance().getTodoServicesByAts(serviceTypes, minTime, maxTime) == 0L ? MARK_POSITIVE : MARK_NEGATIVE;
        }

        return MARK_NEUTRAL;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMarkStatus(int pk) {
        // -1 matches no mark constant, so the base class falls through to its white NO_SERVICES
        // colour.
        return -1;
    }
}
