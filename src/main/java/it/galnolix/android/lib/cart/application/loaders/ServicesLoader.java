package it.galnolix.android.lib.cart.application.loaders;

import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.model.builders.ServiceDataBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Loader to manage a list of services.
 */

public class ServicesLoader extends BaseLoader {

    /**
     * Guest identifier.
     */
    protected int mAna;

    /**
     * Set containing the list of services to be displayed.
     */
    protected Set<Integer> mSelectedServiceTypes;

    /**
     * Time interval minimum in which services are valid.
     */
    protected long mTimeMin;

    /**
     * Time interval maximum in which services are valid.
     */
    protected long mTimeMax;

    /**
     * Constructor that defines ana.
     *
     * @param ana guest ana.
     */
    public ServicesLoader(int ana) {
        // The default window runs from the start of the current day to getFutureDayFromNow(1).
        // setTimeMin and setTimeMax can change it before loading.
        mTimeMin = TimestampManager.getCurrentDayInMillis();
        mTimeMax = TimestampManager.getFutureDayFromNow(1);
        mAna = ana;
    }

    /**
     * Constructor that defines service types.
     *
     * @param selectedServiceTypes set selected service types.
     */
    public ServicesLoader(Set<Integer> selectedServiceTypes) {
        mTimeMin = TimestampManager.getCurrentDayInMillis();
        mTimeMax = TimestampManager.getFutureDayFromNow(1);
        mSelectedServiceTypes = selectedServiceTypes;
        // -1 makes loadInBackground skip the ana branch and use the service types.
        mAna = -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> loadInBackground() {
        // ana above 0 takes priority over service types. Without it, a non-null and non-empty set
        // is required. Otherwise an empty list is returned, e.g. for a null or empty set.
        if (mAna > 0) {
            return (List<Object>) (List<?>) ServiceDataBuilder.getInstance().getServicesByAna(mAna, mTimeMin, mTimeMax);
        } else if (mSelectedServiceTypes != null && !mSelectedServiceTypes.isEmpty()) {
            return (List<Object>) (List<?>) ServiceDataBuilder.getInstance().getServicesByAtsAndRangeTime(mSelectedServiceTypes, mTimeMin, mTimeMax);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Receive the time interval minimum in which services are valid.
     *
     * @param timeMin time minimum.
     */
    public void setTimeMin(long timeMin) {
        // No check that timeMin stays below mTimeMax.
        this.mTimeMin = timeMin;
    }

    /**
     * Receive the time interval maximum in which services are valid.
     *
     * @param timeMax time maximum.
     */
    public void setTimeMax(long timeMax) {
        this.mTimeMax = timeMax;
    }

}
