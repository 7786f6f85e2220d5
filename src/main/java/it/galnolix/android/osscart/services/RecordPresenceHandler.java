/*
 * Answers whether a row with a given key exists behind a content URI. The first check for a URI
 * loads all of that URI's keys into a set, and later checks read only that set, so rows added or
 * removed afterwards are not seen.
 */
package it.galnolix.android.osscart.services;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RecordPresenceHandler {
    private final Context context;
    private Map<Uri, Set<String>> uriToKeys;

    public RecordPresenceHandler(Context ctx) {
        this.context = ctx;
        this.uriToKeys = new HashMap<>();
    }

    public boolean isRecordPresent(Uri uri, String key) {
        if (!uriToKeys.containsKey(uri)) {
            loadKeys(uri);
        }
        return uriToKeys.get(uri).contains(key);
    }

    private void loadKeys(Uri uri) {
        Cursor result = context.getContentResolver().query(uri, new String[]{"key"},
                null, null, null);
        Set<String> keys = new HashSet<>();
        // A null cursor still caches an empty set, so every later check for that URI returns false
        // without querying again.
        if (result != null) {
            try {
                while (result.moveToNext()) {
                    keys.add(result.getString(0));
                }
            } finally {
                result.close();
            }
        }
        uriToKeys.put(uri, keys);
    }
}
