/*
 * Helpers for operator credentials. One counts the days left before a credential expires, first
 * filling a missing expiry date from the stored credentials. The other tells whether a stored
 * credential is marked as hashed with bCrypt.
 */
package it.galnolix.android.lib.auth.utils;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.CredentialsEntity;
import it.galnolix.android.lib.auth.model.CredentialsEntityBuilder;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.base.util.TimestampManager;

import java.util.Calendar;

public class CredentialsUtils {
    private static CredentialsUtils mInstance = null;

    public static CredentialsUtils getInstance() {
        if (mInstance == null)
            mInstance = new CredentialsUtils();

        return mInstance;
    }

    public int getNumberOfDaysToExipre(RiaOperator ria, Context context) {

        // When the in-memory credentials lack an expiry date, it is loaded from the stored entity
        // for this ria and written back onto the operator, so later calls skip the lookup.
        if (ria.getCredentials().getExpireDate() == null) {
            final CredentialsEntity credentials = CredentialsEntityBuilder.getInstance(context).getCredentialsByRia(ria.getRia());
            ria.getCredentials().setExpireDate(credentials.getExpireDate());
        }
        long expireTimeInMillis = TimestampManager.convertDateToLong(ria.getCredentials().getExpireDate());

        // Both instants are wrapped in Calendars for daysBetween. The current time comes from
        // TimestampManager instead of being read from the clock here.
        Calendar expireCalendar = Calendar.getInstance();
        expireCalendar.setTimeInMillis(expireTimeInMillis);

        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(TimestampManager.getCurrentTimeInMillis());


        return TimestampManager.daysBetween(todayCalendar, expireCalendar);
    }

    public static boolean useBCrypt(CredentialsEntity credentialsEntity) {

        // The check is exact and case-sensitive on "bCrypt", and a null algorithm counts as not
        // bCrypt.
        return credentialsEntity.getHashAlgorithm() != null && credentialsEntity.getHashAlgorithm().contentEquals("bCrypt") ? true : false;
    }
}
