package it.galnolix.android.osscart.notificationcounter;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.toolbox.StringRequest;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssContext;
import it.galnolix.android.osscart.utils.OssFormatter;
import it.galnolix.android.osscart.utils.RequestHeader;
import it.galnolix.sync.SyncItemState;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Unread diary entries of the active operator, per day of the last DefaultRemotePeriod days:
 * the local count reads the diary entries on the device, the remote count asks the server's
 * diary endpoint for the same days.
 */
public class NotificationCounterRepository {

    private static final String TAG_REMOTE_COUNT = "NOTIFICATION_COUNTER";

    /**
     * The days counted: today and the 30 before it, the days of the diary list.
     */
    public static class DefaultRemotePeriod {
        private static final int DAYS = 31;

        public static int getDays() {
            return DAYS;
        }

        static long getFirstDayMillis() {
            return LocalDate.now().minusDays(DAYS - 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
    }

    private static NotificationCounterRepository sDefault;

    private final Context context;
    private final MutableLiveData<Map<LocalDate, Integer>> remoteCount = new MutableLiveData<>(new HashMap<>());
    private final MutableLiveData<Map<LocalDate, Integer>> localCount = new MutableLiveData<>(new HashMap<>());
    private int operator = -1;

    private NotificationCounterRepository(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        sDefault = new NotificationCounterRepository(context.getApplicationContext());
    }

    public static NotificationCounterRepository getDefault() {
        return sDefault;
    }

    /**
     * The active operator changed: his counts replace the previous ones.
     */
    public void setOperator(int ria) {
        operator = ria;
        remoteCount.postValue(zeroCounts());
        reloadLocalCount();
        retrieveRemoteCount();
    }

    public LiveData<Map<LocalDate, Integer>> getRemoteCountForAllDays() {
        return remoteCount;
    }

    public LiveData<Map<LocalDate, Integer>> getLocalCountForAllDays() {
        return localCount;
    }

    public void reloadLocalCount() {
        Map<LocalDate, Integer> counts = zeroCounts();
        if (operator >= 0) {
            String[] args = {"%" + OssFormatter.getInstance(context).formatRecipient(operator) + "%",
                    SyncItemState.DELETED.getCode(), String.valueOf(DefaultRemotePeriod.getFirstDayMillis())};
            try (Cursor cursor = context.getContentResolver().query(OssDatabase.DiaryEntries.CONTENT_URI, new String[] {"date"},
                    "recipients_unread LIKE ? AND sync_status <> ? AND date >= ?", args, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    add(counts, toDay(cursor.getLong(0)));
                }
            }
        }
        localCount.postValue(counts);
    }

    /**
     * Asks the server for the diary entries of the period and counts those the operator has not
     * read yet.
     */
    public void retrieveRemoteCount() {
        final int ria = operator;
        if (ria < 0 || !AuthenticatorPreferences.getInstance().isConfigKeySaved()) {
            return;
        }
        Map<String, String> uriVariables = new HashMap<>();
        uriVariables.put("structureCst", String.valueOf(AuthenticatorPreferences.getInstance().getCstOrganization()));
        String url = UriComponentsBuilder.fromUriString(OssContext.from(context).getUriFromPathResource(R.string.url_diary_notes))
                .queryParam("startDate", TimestampManager.decodeTimestamp(DefaultRemotePeriod.getFirstDayMillis(), "yyyy-MM-dd"))
                .queryParam("endDate", TimestampManager.decodeTimestamp(System.currentTimeMillis(), "yyyy-MM-dd"))
                .buildAndExpand(uriVariables).toString();
        final Map<String, String> headers = RequestHeader.getHeaders();
        final String recipient = OssFormatter.getInstance(context).formatRecipient(ria);

        StringRequest request = new StringRequest(StringRequest.Method.GET, url, response -> {
            try {
                Map<LocalDate, Integer> counts = zeroCounts();
                JSONArray entries = new JSONArray(response);
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    if (entry.optString("recipientsUnread", "").contains(recipient) && !entry.isNull("date")) {
                        add(counts, toDay(entry.getLong("date")));
                    }
                }
                if (ria == operator) {
                    remoteCount.postValue(counts);
                }
            } catch (JSONException e) {
                LogManager.getInstance().logEvent("Conteggio remoto delle note non leggibile", e, LogManager.LOG_LEVEL_WARN);
            }
        }, error -> LogManager.getInstance().logEvent("Conteggio remoto delle note non riuscito", error, LogManager.LOG_LEVEL_WARN)) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        NetworkController.getInstance(context).addToRequestQueue(request, TAG_REMOTE_COUNT);
    }

    /**
     * The operator read an entry: it leaves the local count, and the remote one until the server
     * learns it at the next sync.
     */
    public void read(long id, int ria) {
        if (ria == operator) {
            try (Cursor cursor = context.getContentResolver().query(OssDatabase.DiaryEntries.CONTENT_URI, new String[] {"date"},
                    "_id = ?", new String[] {String.valueOf(id)}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    Map<LocalDate, Integer> counts = new HashMap<>(remoteCount.getValue());
                    LocalDate day = toDay(cursor.getLong(0));
                    Integer count = counts.get(day);
                    if (count != null && count > 0) {
                        counts.put(day, count - 1);
                        remoteCount.postValue(counts);
                    }
                }
            }
        }
        reloadLocalCount();
    }

    /**
     * Every day of the period at zero: the day list sets only the days it is given, so a day
     * whose count fell to zero must be given too.
     */
    private static Map<LocalDate, Integer> zeroCounts() {
        Map<LocalDate, Integer> counts = new HashMap<>();
        for (int i = 0; i < DefaultRemotePeriod.getDays(); i++) {
            counts.put(LocalDate.now().minusDays(i), 0);
        }
        return counts;
    }

    private static LocalDate toDay(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static void add(Map<LocalDate, Integer> counts, LocalDate day) {
        Integer count = counts.get(day);
        counts.put(day, count == null ? 1 : count + 1);
    }
}
