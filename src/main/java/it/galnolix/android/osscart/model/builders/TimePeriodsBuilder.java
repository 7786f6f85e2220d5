package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.TurnEntity;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.TimePeriodData;
import it.galnolix.android.osscart.provider.OssDatabase;

/**
 * Time periods as the time_periods view gives them: from_time and to_time are millisecond offsets
 * from the midnight of the current day.
 */
public class TimePeriodsBuilder {

    private static final int ONE_DAY_MILLIS = 86400000;

    private static TimePeriodsBuilder sInstance;

    private TimePeriodsBuilder() {
    }

    public static TimePeriodsBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new TimePeriodsBuilder();
        }
        return sInstance;
    }

    /**
     * Returns null when id is not the id of a turn.
     */
    public TimePeriodData getTurnById(long id) {
        TurnEntity entity = OssCartDaoSessionManager.getInstance().getSession().getTurnEntityDao().load(id);
        if (entity == null) {
            return null;
        }
        return new TimePeriodData(entity.getId(), entity.getDescr() != null ? entity.getDescr() : "",
                entity.getFrom_time().intValue(), entity.getTo_time().intValue(), true);
    }

    /**
     * The whole current day, as the "today" row of the time_periods view.
     */
    public TimePeriodData getToday() {
        return new TimePeriodData(OssDatabase.TimePeriods.TIME_PERIOD_ID_TODAY,
                OssApplication.getContext().getString(R.string.time_periods_today), 0, ONE_DAY_MILLIS, false);
    }
}
