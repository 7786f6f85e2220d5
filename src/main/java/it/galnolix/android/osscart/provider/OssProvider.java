/*
 * Exposes a SQLite database through content URIs: a static UriMatcher turns each path into an
 * integer code, and every ContentProvider method switches on that code to pick a table, a join or
 * a derived source. Writes reach only plain tables, add an _id restriction for item paths, and
 * then notify the URIs listed for that code, often including derived sources whose rows depend on
 * the changed table. Queries assemble a FROM clause, a fixed WHERE fragment from the path ids,
 * zone rules read from t_zones and a time-window filter, then attach a notification URI to the
 * cursor. One static database helper is shared by all instances and by the static helpers; it is
 * created lazily and cleared on shutdown.
 */
package it.galnolix.android.osscart.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Provider per le tabelle di OssCart.
 */
public class OssProvider extends ContentProvider {

    /**
     * Runs caller-supplied SQL directly on the shared writable database, bypassing URI matching,
     * joins and change notification; the args fill the ? placeholders in order. The returned
     * cursor has no notification URI, so it does not refresh on provider writes, and the caller
     * must close it. Because getDatabase builds the helper on demand, this works even when no
     * provider instance has run onCreate yet.
     */
    public static Cursor doQuery(Context cnt, String sql, String[] args){
        return getDatabase(cnt).rawQuery(sql, args);
    }

    /**
     * Runs once when the platform creates the provider. It only wires up the helper and the
     * resolver and makes no getWritableDatabase call, so the database is first opened by a later
     * getDatabase call from a query, a write or a static caller. Returning true reports that the
     * provider loaded.
     */
    @Override
    public boolean onCreate() {
        final Context context = getContext();
        // Reuses the static helper if a static caller already created one, so the provider and the
        // static helpers share a single instance; getDatabaseHelper has already stored the same
        // object in the field this line assigns.
        mDatabaseHelper = getDatabaseHelper(context);
        // Kept per instance because every write method sends its change notifications through it
        // and query attaches cursors to it; the static helpers never use it.
        mContentResolver = context.getContentResolver();
        return true;
    }

    /**
     * Returns the single static helper, constructing a DatabaseHelper on the first call or after
     * shutdown has cleared it. Once a helper exists, the context passed on later calls is not
     * used.
     */
    private static BaseDatabaseHelper getDatabaseHelper(Context context) {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = new DatabaseHelper(context);
        }
        return mDatabaseHelper;
    }

    /**
     * Every read and write in this class goes through this call, so queries also run on the
     * writable handle returned by the shared helper.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        return getDatabaseHelper(context).getWritableDatabase();
    }

    /**
     * Closes the shared helper and clears the static field, so the next getDatabase call, whether
     * from the provider or from a static caller, builds a fresh helper.
     */
    @Override
    public void shutdown() {
		mDatabaseHelper.close();
    	mDatabaseHelper = null;
        super.shutdown();
    }

    /**
     * Maps each matched code to a MIME type: collection paths get the vnd.android.cursor.dir
     * prefix and single-row paths the vnd.android.cursor.item prefix, both followed by a subtype
     * named after the table or source. For example a guests/7 URI yields the item type ending in
     * oss_guests, while plain guests yields the dir type with the same ending.
     */
    @Override
    public String getType(Uri uri) {
        // The matcher returns NO_MATCH for paths or authorities that were never registered, and
        // that value falls to the default branch, which throws.
        switch (sURIMatcher.match(uri)) {
            case CODE_AIDS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_aids";
            case CODE_AID_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_aids";

            case CODE_ALLERGIES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_allergies";
            case CODE_ALLERGY_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_allergies";

            case CODE_DIARY_ENTRIES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_diary_entries";
            case CODE_DIARY_ENTRY_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_diary_entries";

            case CODE_DIETS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_diets";
            case CODE_DIET_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_diets";

            case CODE_DOCUMENTS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_documents";
            case CODE_DOCUMENT_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_documents";

            case CODE_GUESTS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_guests";
            case CODE_GUEST_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_guests";

            case CODE_MAINTENANCES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_maintenances";
            case CODE_MAINTENANCE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_maintenances";

            case CODE_MEALS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_meals";
            case CODE_MEAL_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_meals";

            case CODE_MEAL_HOW_EAT:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_meal_how_eat";
            case CODE_MEAL_HOW_EAT_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_meal_how_eat";

            case CODE_MEAL_TYPES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_meal_types";
            case CODE_MEAL_TYPE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_meal_types";

            case CODE_MEAL_WHERE_EAT:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_meal_where_eat";
            case CODE_MEAL_WHERE_EAT_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_meal_where_eat";

            case CODE_NEWS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_news";
            case CODE_NEWS_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_news";

            case CODE_PHONE_REFERENCES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_phone_references";
            case CODE_PHONE_REFERENCES_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_phone_references";

            case CODE_SCALES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scales";
            case CODE_SCALE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_scales";

            case CODE_SCALE_ANSWERS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_answers";
            case CODE_SCALE_ANSWER_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_scale_answers";

            case CODE_SCALE_OBSERVATIONS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_observations";
            case CODE_SCALE_OBSERVATION_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_scale_observations";

            case CODE_SCALE_QUESTIONS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_questions";
            case CODE_SCALE_QUESTION_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_scale_questions";

            case CODE_SCALE_TYPES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_types";
            case CODE_SCALE_TYPE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_scale_types";

            case CODE_SECURITY_MEASURES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_security_measures";
            case CODE_SECURITY_MEASURE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_security_measures";

            case CODE_SERVICES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_services";
            case CODE_SERVICE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_services";

            case CODE_SERVICE_RESULTS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_service_results";
            case CODE_SERVICE_RESULT_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_service_results";

            case CODE_SERVICE_TYPES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_service_types";
            case CODE_SERVICE_TYPE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_service_types";

            case CODE_TURNS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_turns";
            case CODE_TURN_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_turns";

            case CODE_USERS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_users";
            case CODE_USER_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_users";

            case CODE_ZONES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_zones";
            case CODE_ZONE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_zones";

            case CODE_ZONE_GROUPS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_zone_groups";
            case CODE_ZONE_GROUP_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_zone_groups";

            case CODE_ZONE_RELS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_zone_rels";
            case CODE_ZONE_REL_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_zone_rels";

            case CODE_DIARY_PROFILE_RELS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_diary_profile_rel";
            case CODE_DIARY_PROFILE_RELS_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_diary_profile_rel";

            case CODE_SERVICE_TYPES_PROFILES_REL:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_service_types_profiles_rel";
            case CODE_SERVICE_TYPES_PROFILES_REL_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_service_types_profiles_rel";

            case CODE_INCONTINENCE_DEVICES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_incontinence_devices";
            case CODE_INCONTINENCE_DEVICES_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_incontinence_devices";

            // JOIN sub tables collections
            case CODE_GUEST_AIDS:
                // Nested collection paths report the directory type of the child rows they list,
                // not of the parent, so guests/#/aids reports the same type as the aids
                // collection.
                return "vnd.android.cursor.dir/vnd.galnolix.oss_aids";
            case CODE_GUEST_DIARY_ENTRIES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_diary_entries";
            case CODE_GUEST_DIETS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_diets";
            case CODE_MEAL_TYPE_MEALS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_meals";
            case CODE_GUEST_MEALS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_meals";
            case CODE_SCALE_SCALE_ANSWERS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_answers";
            case CODE_SCALE_SCALE_QUESTIONS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_questions";
            case CODE_SCALE_SCALE_OBSERVATIONS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_observations";
            case CODE_SCALE_QUESTION_SCALE_ANSWERS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_answers";
            case CODE_SCALE_QUESTION_SCALE_OBSERVATIONS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_observations";
            case CODE_SCALE_TYPE_SCALES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scales";
            case CODE_SCALE_TYPE_SCALE_ANSWERS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_answers";
            case CODE_SCALE_TYPE_SCALE_QUESTIONS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scale_questions";
            case CODE_GUEST_SCALES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_scales";
            case CODE_GUEST_SECURITY_MEASURES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_security_measures";
            case CODE_SERVICE_TYPE_SERVICES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_services";
            case CODE_SERVICE_TYPE_SERVICE_RESULTS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_service_results";
            case CODE_GUEST_SERVICES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_services";
            case CODE_SERVICE_SERVICE_RESULTS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_service_results";
            // The compact_* sources, diary_profiles, time_periods and t_zones have collection and
            // item types here, although insert, update and delete reject them, so through this
            // provider they can only be read.
            case CODE_COMPACT_DIARY_ENTRIES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_diary_entries";
            case CODE_COMPACT_DIARY_ENTRY_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_compact_diary_entries";
            case CODE_COMPACT_GUESTS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_guests";
            case CODE_COMPACT_GUEST_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_compact_guests";
            case CODE_COMPACT_MEALS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_meals";
            case CODE_COMPACT_MEAL_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_compact_meals";
            case CODE_COMPACT_MEAL_TYPES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_meal_types";
            case CODE_COMPACT_MEAL_TYPE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_compact_meal_types";
            case CODE_COMPACT_SCALES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_scales";
            case CODE_COMPACT_SCALE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_compact_scales";
            case CODE_COMPACT_SERVICES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_services";
            case CODE_COMPACT_SERVICE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_compact_services";
            case CODE_DIARY_PROFILES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_diary_profiles";
            case CODE_DIARY_PROFILE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_diary_profiles";
            case CODE_TIME_PERIODS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_time_periods";
            case CODE_TIME_PERIOD_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_time_periods";
            case CODE_T_ZONES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_t_zones";
            case CODE_T_ZONE_ID:
                return "vnd.android.cursor.item/vnd.galnolix.oss_t_zones";

            // Several nested paths share one case because they return rows of the same source; the
            // zone, time period and guest segments only narrow which rows come back.
            case CODE_GUEST_COMPACT_DIARY_ENTRIES:
            case CODE_T_ZONE_COMPACT_DIARY_ENTRIES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_diary_entries";
            case CODE_GUEST_COMPACT_MEAL_TYPE_COMPACT_MEALS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_meals";
            case CODE_SCALE_TYPE_COMPACT_SCALES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_scales";
            case CODE_T_ZONE_GUESTS:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_guests";
            case CODE_T_ZONE_COMPACT_SERVICES:
            case CODE_T_ZONE_TIME_PERIOD_COMPACT_SERVICES:
            case CODE_T_ZONE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_SERVICE_TYPE_COMPACT_SERVICES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_services";
            case CODE_T_ZONE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
            case CODE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
                return "vnd.android.cursor.dir/vnd.galnolix.oss_compact_guests_count_todo_services";
            // Throws for any code without a case, so callers get an exception rather than a null
            // type.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Inserts one row into the plain table matched by a collection URI and returns that URI with
     * the new row id appended. Item, nested and derived paths have no case here and throw. After a
     * successful insert it notifies the request URI and then each dependent URI gathered in
     * notifyUris, so cursors on derived sources refresh as well.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        final int match = sURIMatcher.match(uri);
        final SQLiteDatabase db;
        String tableInsert;
        // Holds the extra URIs to notify; an initial capacity of five matches the longest list,
        // the guests case.
        final List<Uri> notifyUris = new ArrayList<>(5);

        // Each case picks the target table and, where other sources are built from it, queues
        // their CONTENT_URIs for notification; cases that queue nothing notify only the request
        // URI.
        switch (match) {
            case CODE_AIDS:
                tableInsert = "aids";
                break;
            case CODE_ALLERGIES:
                tableInsert = "allergies";
                break;
            case CODE_DIARY_ENTRIES:
                tableInsert = "diary_entries";
                // A new diary entry changes what the compact diary entries source returns, so its
                // observers are told as well.
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                break;
            case CODE_DIETS:
                tableInsert = "diets";
                break;
            case CODE_DOCUMENTS:
                tableInsert = "documents";
                break;
            case CODE_GUESTS:
                tableInsert = "guests";
                // A guest row feeds five derived sources, so inserting one refreshes all of them.
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                break;
            case CODE_MAINTENANCES:
                tableInsert = "maintenances";
                break;
            case CODE_MEALS:
                tableInsert = "meals";
                // A meal row shows up in the compact meals source, which is notified with the
                // request URI.
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                break;
            case CODE_MEAL_HOW_EAT:
                tableInsert = "meal_how_eat";
                break;
            case CODE_MEAL_TYPES:
                tableInsert = "meal_types";
                // A new meal type touches both the compact meals and the compact meal types
                // sources, since both draw on meal_types.
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMealTypes.CONTENT_URI);
                break;
            case CODE_MEAL_WHERE_EAT:
                tableInsert = "meal_where_eat";
                break;
            case CODE_NEWS:
                tableInsert = "news";
                break;
            case CODE_PHONE_REFERENCES:
                tableInsert = "phone_references";
                break;
            case CODE_SCALES:
                tableInsert = "scales";
                // New scales appear in the compact scales source, so its observers are refreshed.
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SCALE_ANSWERS:
                tableInsert = "scale_answers";
                break;
            case CODE_SCALE_OBSERVATIONS:
                tableInsert = "scale_observations";
                // Inserting an observation also notifies the plain scales URI, so scale cursors
                // refresh when one of their observations is added.
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SCALE_QUESTIONS:
                tableInsert = "scale_questions";
                break;
            case CODE_SCALE_TYPES:
                tableInsert = "scale_types";
                // Scale types feed the compact scales source, so a new type refreshes it even
                // though no scale row changed.
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SECURITY_MEASURES:
                tableInsert = "security_measures";
                break;
            case CODE_SERVICES:
                tableInsert = "services";
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                break;
            case CODE_SERVICE_RESULTS:
                tableInsert = "service_results";
                // A new service result changes the compact services source only; the per-guest
                // count is not queued here.
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                break;
            case CODE_SERVICE_TYPES:
                tableInsert = "service_types";
                break;
            case CODE_TURNS:
                tableInsert = "turns";
                // A change in turns alters the time periods source, so its observers are notified
                // too.
                notifyUris.add(OssDatabase.TimePeriods.CONTENT_URI);
                break;
            case CODE_USERS:
                tableInsert = "users";
                // Users feed the diary profiles source, which is notified alongside the request
                // URI.
                notifyUris.add(OssDatabase.DiaryProfiles.CONTENT_URI);
                break;
            case CODE_ZONES:
                tableInsert = "zones";
                // Both zones and zone groups feed t_zones and the compact guests source; zone_rels
                // below affects only compact guests.
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_GROUPS:
                tableInsert = "zone_groups";
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_RELS:
                tableInsert = "zone_rels";
                // A zone relation changes which zone group a guest falls in, so the compact guests
                // source is refreshed.
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_DIARY_PROFILE_RELS:
                tableInsert = "diary_profile_rel";
                break;
            case CODE_SERVICE_TYPES_PROFILES_REL:
                tableInsert = "service_types_profiles_rel";
                break;
            case CODE_INCONTINENCE_DEVICES:
                tableInsert = "incontinence_devices";
                break;
            // A URI carrying this provider's authority whose path has no insert case, such as
            // aids/5, compact_guests or an unregistered path, reports Invalid URI; any other
            // authority reports Unknown URI. Both throw IllegalArgumentException, so only the
            // message tells them apart.
            default:
                if ("it.galnolix.android.osscart.tab.provider".equals(uri.getAuthority())) {
                    throw new IllegalArgumentException("Invalid URI " + uri);
                }
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // The database is fetched after the switch, so a rejected URI throws without any database
        // work.
        db = getDatabase(getContext());
        long rowId = db.insert(tableInsert, null, values);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing; turning that into an
        // SQLException means a failed insert sends no notifications and returns no URI.
        if (rowId < 0) {
            throw new SQLException("Unable to insert record in table " + tableInsert);
        }

        // For example, inserting through the aids collection URI with rowId 42 returns that URI
        // with /42 appended, which matches the aids/# pattern for later reads, updates or deletes.
        final Uri newUri = ContentUris.withAppendedId(uri, rowId);

        // The request URI is notified first and the queued dependent URIs after it, each with no
        // observer excluded.
        mContentResolver.notifyChange(uri, null);
        for (Uri aUri : notifyUris) {
            mContentResolver.notifyChange(aUri, null);
        }

        return newUri;
    }

    /**
     * Inserts a batch into one table inside a single transaction and returns how many rows were
     * actually written. It accepts the same URIs as insert, but a row that fails is skipped rather
     * than aborting the batch or throwing.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        final int match = sURIMatcher.match(uri);
        final SQLiteDatabase db;
        String tableInsert;
        final List<Uri> notifyUris = new ArrayList<>(5);

        // Mirrors the switch in insert case by case; keeping both in step keeps single and batch
        // inserts accepting the same URIs and notifying the same observers.
        switch (match) {
            case CODE_AIDS:
                tableInsert = "aids";
                break;
            case CODE_ALLERGIES:
                tableInsert = "allergies";
                break;
            case CODE_DIARY_ENTRIES:
                tableInsert = "diary_entries";
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                break;
            case CODE_DIETS:
                tableInsert = "diets";
                break;
            case CODE_DOCUMENTS:
                tableInsert = "documents";
                break;
            case CODE_GUESTS:
                tableInsert = "guests";
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                break;
            case CODE_MAINTENANCES:
                tableInsert = "maintenances";
                break;
            case CODE_MEALS:
                tableInsert = "meals";
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                break;
            case CODE_MEAL_HOW_EAT:
                tableInsert = "meal_how_eat";
                break;
            case CODE_MEAL_TYPES:
                tableInsert = "meal_types";
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMealTypes.CONTENT_URI);
                break;
            case CODE_MEAL_WHERE_EAT:
                tableInsert = "meal_where_eat";
                break;
            case CODE_NEWS:
                tableInsert = "news";
                break;
            case CODE_PHONE_REFERENCES:
                tableInsert = "phone_references";
                break;
            case CODE_SCALES:
                tableInsert = "scales";
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SCALE_ANSWERS:
                tableInsert = "scale_answers";
                break;
            case CODE_SCALE_OBSERVATIONS:
                tableInsert = "scale_observations";
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SCALE_QUESTIONS:
                tableInsert = "scale_questions";
                break;
            case CODE_SCALE_TYPES:
                // Here the notification URI is queued before the table is named; the order inside
                // a case has no effect, only the final list contents matter.
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                tableInsert = "scale_types";
                break;
            case CODE_SECURITY_MEASURES:
                tableInsert = "security_measures";
                break;
            case CODE_SERVICES:
                tableInsert = "services";
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                break;
            case CODE_SERVICE_RESULTS:
                tableInsert = "service_results";
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                break;
            case CODE_SERVICE_TYPES:
                tableInsert = "service_types";
                break;
            case CODE_TURNS:
                notifyUris.add(OssDatabase.TimePeriods.CONTENT_URI);
                tableInsert = "turns";
                break;
            case CODE_USERS:
                tableInsert = "users";
                notifyUris.add(OssDatabase.DiaryProfiles.CONTENT_URI);
                break;
            case CODE_ZONES:
                tableInsert = "zones";
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_GROUPS:
                tableInsert = "zone_groups";
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_RELS:
                tableInsert = "zone_rels";
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_DIARY_PROFILE_RELS:
                tableInsert = "diary_profile_rel";
                break;
            case CODE_SERVICE_TYPES_PROFILES_REL:
                tableInsert = "service_types_profiles_rel";
                break;
            case CODE_INCONTINENCE_DEVICES:
                tableInsert = "incontinence_devices";
                break;
            default:
                if ("it.galnolix.android.osscart.tab.provider".equals(uri.getAuthority())) {
                    throw new IllegalArgumentException("Invalid URI " + uri);
                }
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Counts only rows whose insert returned a row id, so the result can be smaller than
        // values.length.
        int nRet = 0;
        db = getDatabase(getContext());
        // One transaction for the whole batch makes the inserts land together and avoids a
        // separate commit for each row.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                long rowId = db.insert(tableInsert, null, value);
                // A -1 from insert, as SQLiteDatabase returns when a row is rejected, is not
                // counted but does not stop the loop, and the other rows still commit. For example
                // three values with the second rejected return 2.
                if (rowId >= 0) {
                    nRet++;
                }
            }
            // Marking success before endTransaction commits the batch; if an exception escapes the
            // loop this line is skipped and endTransaction rolls every row back.
            db.setTransactionSuccessful();
        }
        finally {
            // endTransaction sits in finally so the database is not left inside an open
            // transaction on any path.
            db.endTransaction();
        }
        // Notifications go out once, after the transaction has ended, even when no row was
        // inserted or the array was empty.
        mContentResolver.notifyChange(uri, null);
        for (Uri aUri : notifyUris) {
            mContentResolver.notifyChange(aUri, null);
        }
        // The count covers only successful inserts; an exception thrown inside the loop escapes
        // before this return.
        return nRet;
    }

    /**
     * Updates rows of a plain table. Collection URIs use the caller's where as given, while item
     * URIs prefix it with the row id. Before writing it rejects an empty key and replaces an empty
     * sync_status, then notifies the URIs queued for the code instead of the request URI. Returns
     * the number of rows SQLite reports as matched.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        final SQLiteDatabase db;
        final int nRet;
        final int match = sURIMatcher.match(uri);
        String tableUpdate;
        String idStr;
        // A capacity of six fits the longest list, the guests cases, which queue the guests URI
        // plus five derived sources.
        final List<Uri> notifyUris = new ArrayList<>(6);

        // Collection and item codes of a table share the table name and notification list; the
        // item cases additionally rewrite where.
        switch (match) {
            case CODE_AIDS:
                tableUpdate = "aids";
                notifyUris.add(OssDatabase.Aids.CONTENT_URI);
                break;
            case CODE_AID_ID:
                tableUpdate = "aids";
                notifyUris.add(OssDatabase.Aids.CONTENT_URI);
                // The id comes from the first # segment. For guests/12 with where zone=? the
                // statement becomes _id=12 AND zone=?; with an empty where it is just _id=12, so
                // only that row can change.
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_ALLERGIES:
                tableUpdate = "allergies";
                notifyUris.add(OssDatabase.Allergies.CONTENT_URI);
                break;
            case CODE_ALLERGY_ID:
                tableUpdate = "allergies";
                notifyUris.add(OssDatabase.Allergies.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_DIARY_ENTRIES:
                tableUpdate = "diary_entries";
                // Unlike insert, update never notifies the incoming URI; each case queues the
                // table's own CONTENT_URI explicitly, followed by the derived sources.
                notifyUris.add(OssDatabase.DiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                break;
            case CODE_DIARY_ENTRY_ID:
                tableUpdate = "diary_entries";
                notifyUris.add(OssDatabase.DiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_DIETS:
                tableUpdate = "diets";
                notifyUris.add(OssDatabase.Diets.CONTENT_URI);
                break;
            case CODE_DIET_ID:
                tableUpdate = "diets";
                notifyUris.add(OssDatabase.Diets.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_DOCUMENTS:
                tableUpdate = "documents";
                notifyUris.add(OssDatabase.Documents.CONTENT_URI);
                break;
            case CODE_DOCUMENT_ID:
                tableUpdate = "documents";
                notifyUris.add(OssDatabase.Documents.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_GUESTS:
                tableUpdate = "guests";
                // Changing a guest affects the plain guests URI and five derived sources built
                // from guest rows.
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                break;
            case CODE_GUEST_ID:
                tableUpdate = "guests";
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MAINTENANCES:
                notifyUris.add(OssDatabase.Maintenances.CONTENT_URI);
                tableUpdate = "maintenances";
                break;
            case CODE_MAINTENANCE_ID:
                tableUpdate = "maintenances";
                notifyUris.add(OssDatabase.Maintenances.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MEALS:
                tableUpdate = "meals";
                // Meal updates refresh the plain meals URI and the compact meals source.
                notifyUris.add(OssDatabase.Meals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                break;
            case CODE_MEAL_ID:
                tableUpdate = "meals";
                notifyUris.add(OssDatabase.Meals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MEAL_HOW_EAT:
                tableUpdate = "meal_how_eat";
                notifyUris.add(OssDatabase.MealHowEat.CONTENT_URI);
                break;
            case CODE_MEAL_HOW_EAT_ID:
                tableUpdate = "meal_how_eat";
                notifyUris.add(OssDatabase.MealHowEat.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MEAL_TYPES:
                tableUpdate = "meal_types";
                notifyUris.add(OssDatabase.MealTypes.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMealTypes.CONTENT_URI);
                break;
            case CODE_MEAL_TYPE_ID:
                tableUpdate = "meal_types";
                notifyUris.add(OssDatabase.MealTypes.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMealTypes.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MEAL_WHERE_EAT:
                tableUpdate = "meal_where_eat";
                notifyUris.add(OssDatabase.MealWhereEat.CONTENT_URI);
                break;
            case CODE_MEAL_WHERE_EAT_ID:
                tableUpdate = "meal_where_eat";
                notifyUris.add(OssDatabase.MealWhereEat.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_NEWS:
                tableUpdate = "news";
                notifyUris.add(OssDatabase.News.CONTENT_URI);
                break;
            case CODE_NEWS_ID:
                tableUpdate = "news";
                notifyUris.add(OssDatabase.News.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_PHONE_REFERENCES:
                tableUpdate = "phone_references";
                notifyUris.add(OssDatabase.PhoneReferences.CONTENT_URI);
                break;
            case CODE_PHONE_REFERENCES_ID:
                tableUpdate = "phone_references";
                notifyUris.add(OssDatabase.PhoneReferences.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALES:
                tableUpdate = "scales";
                // Scale updates refresh both the plain and the compact scales URIs.
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SCALE_ID:
                tableUpdate = "scales";
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALE_ANSWERS:
                tableUpdate = "scale_answers";
                notifyUris.add(OssDatabase.ScaleAnswers.CONTENT_URI);
                break;
            case CODE_SCALE_ANSWER_ID:
                tableUpdate = "scale_answers";
                notifyUris.add(OssDatabase.ScaleAnswers.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALE_OBSERVATIONS:
                tableUpdate = "scale_observations";
                notifyUris.add(OssDatabase.ScaleObservations.CONTENT_URI);
                // As with insert, an observation change also refreshes the scales URIs, which list
                // scales together with their observations.
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SCALE_OBSERVATION_ID:
                tableUpdate = "scale_observations";
                notifyUris.add(OssDatabase.ScaleObservations.CONTENT_URI);
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALE_QUESTIONS:
                tableUpdate = "scale_questions";
                notifyUris.add(OssDatabase.ScaleQuestions.CONTENT_URI);
                break;
            case CODE_SCALE_QUESTION_ID:
                tableUpdate = "scale_questions";
                notifyUris.add(OssDatabase.ScaleQuestions.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALE_TYPES:
                tableUpdate = "scale_types";
                notifyUris.add(OssDatabase.ScaleTypes.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SCALE_TYPE_ID:
                tableUpdate = "scale_types";
                notifyUris.add(OssDatabase.ScaleTypes.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SECURITY_MEASURES:
                tableUpdate = "security_measures";
                notifyUris.add(OssDatabase.SecurityMeasures.CONTENT_URI);
                break;
            case CODE_SECURITY_MEASURE_ID:
                tableUpdate = "security_measures";
                notifyUris.add(OssDatabase.SecurityMeasures.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SERVICES:
                tableUpdate = "services";
                notifyUris.add(OssDatabase.Services.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                break;
            case CODE_SERVICE_ID:
                tableUpdate = "services";
                notifyUris.add(OssDatabase.Services.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SERVICE_RESULTS:
                tableUpdate = "service_results";
                notifyUris.add(OssDatabase.ServiceResults.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                break;
            case CODE_SERVICE_RESULT_ID:
                tableUpdate = "service_results";
                notifyUris.add(OssDatabase.ServiceResults.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SERVICE_TYPES:
                tableUpdate = "service_types";
                notifyUris.add(OssDatabase.ServiceTypes.CONTENT_URI);
                break;
            case CODE_SERVICE_TYPE_ID:
                tableUpdate = "service_types";
                notifyUris.add(OssDatabase.ServiceTypes.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_TURNS:
                tableUpdate = "turns";
                // Turn updates notify both turns and the time periods source built from them.
                notifyUris.add(OssDatabase.Turns.CONTENT_URI);
                notifyUris.add(OssDatabase.TimePeriods.CONTENT_URI);
                break;
            case CODE_TURN_ID:
                tableUpdate = "turns";
                notifyUris.add(OssDatabase.Turns.CONTENT_URI);
                notifyUris.add(OssDatabase.TimePeriods.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_USERS:
                tableUpdate = "users";
                // User changes also refresh the diary profiles source.
                notifyUris.add(OssDatabase.Users.CONTENT_URI);
                notifyUris.add(OssDatabase.DiaryProfiles.CONTENT_URI);
                break;
            case CODE_USER_ID:
                tableUpdate = "users";
                notifyUris.add(OssDatabase.Users.CONTENT_URI);
                notifyUris.add(OssDatabase.DiaryProfiles.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_ZONES:
                tableUpdate = "zones";
                notifyUris.add(OssDatabase.Zones.CONTENT_URI);
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                // Zone updates notify the plain guests URI in addition to zones, t_zones and the
                // compact guests source.
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_ID:
                tableUpdate = "zones";
                notifyUris.add(OssDatabase.Zones.CONTENT_URI);
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_ZONE_GROUPS:
                tableUpdate = "zone_groups";
                // Zone group updates refresh the same guest-related URIs as zone updates.
                notifyUris.add(OssDatabase.ZoneGroups.CONTENT_URI);
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_GROUP_ID:
                tableUpdate = "zone_groups";
                notifyUris.add(OssDatabase.ZoneGroups.CONTENT_URI);
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_ZONE_RELS:
                tableUpdate = "zone_rels";
                // A change to a zone relation moves guests between groups, so both guests URIs are
                // refreshed.
                notifyUris.add(OssDatabase.ZoneRels.CONTENT_URI);
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_REL_ID:
                tableUpdate = "zone_rels";
                notifyUris.add(OssDatabase.ZoneRels.CONTENT_URI);
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_DIARY_PROFILE_RELS:
                tableUpdate = "diary_profile_rel";
                break;
            case CODE_DIARY_PROFILE_RELS_ID:
                tableUpdate = "diary_profile_rel";
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SERVICE_TYPES_PROFILES_REL:
                tableUpdate = "service_types_profiles_rel";
                break;
            case CODE_SERVICE_TYPES_PROFILES_REL_ID:
                tableUpdate = "service_types_profiles_rel";
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_INCONTINENCE_DEVICES:
                tableUpdate = "incontinence_devices";
                // Incontinence device updates notify only their own table's URI.
                notifyUris.add(OssDatabase.IncontinenceDevices.CONTENT_URI);
                break;
            case CODE_INCONTINENCE_DEVICES_ID:
                tableUpdate = "incontinence_devices";
                notifyUris.add(OssDatabase.IncontinenceDevices.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            // Paths not listed, including the compact_* sources, diary_profiles, time_periods,
            // t_zones and the nested join paths, throw here, so these cannot be updated through
            // the provider.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // The checks below apply to both collection and item updates and run before the database
        // is opened.
        if (values != null) {
            // An update may leave key out entirely, but if it includes key the value must be
            // non-empty; a null or empty string aborts the whole update with
            // IllegalArgumentException.
            if (values.containsKey("key") &&
                    TextUtils.isEmpty(values.getAsString("key"))) {
                throw new IllegalArgumentException(
                        "The field key must not be null");
            }
            // An empty or null sync_status is not rejected but replaced with the UNKNOWN state
            // code before writing. The caller's ContentValues object is changed in place, so the
            // caller sees the replacement afterwards.
            if (values.containsKey("sync_status") &&
                    TextUtils.isEmpty(values.getAsString("sync_status"))) {
                values.put("sync_status", SyncItemState.UNKNOWN.getCode());
            }
        }
        db = getDatabase(getContext());
        // SQLiteDatabase.update returns the number of rows matched; a null where on a collection
        // URI updates every row of the table.
        nRet = db.update(tableUpdate, values, where, whereArgs);
        // Observers are notified even when zero rows matched.
        for (Uri aUri : notifyUris) {
            mContentResolver.notifyChange(aUri, null);
        }
        return nRet;
    }

    /**
     * Deletes rows physically, or logically when the last where argument is the
     * ALLOW_LOGIC_DELETION marker. The table choice, the id rewriting and the notification lists
     * follow update; the count returned is SQLite's deleted-row count in physical mode and the
     * number of matched rows in logical mode.
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        final String tableNameForDelete;
        final SQLiteDatabase db;
        int nRet = 0;
        final int match = sURIMatcher.match(uri);
        final List<Uri> notifyUris = new ArrayList<>(6);
        // Stays false unless the marker is found below, so ordinary calls take the plain delete
        // path.
        boolean setLogicDeleted = false;

        switch (match) {
            case CODE_AIDS:
                tableNameForDelete = "aids";
                notifyUris.add(OssDatabase.Aids.CONTENT_URI);
                break;
            case CODE_AID_ID:
                tableNameForDelete = "aids";
                notifyUris.add(OssDatabase.Aids.CONTENT_URI);
                // idStr is declared inside this first case but Java scopes it to the whole switch
                // block, so each later case assigns and reuses it; moving or deleting this case
                // requires declaring it elsewhere.
                String idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_ALLERGIES:
                tableNameForDelete = "allergies";
                notifyUris.add(OssDatabase.Allergies.CONTENT_URI);
                break;
            case CODE_ALLERGY_ID:
                tableNameForDelete = "allergies";
                notifyUris.add(OssDatabase.Allergies.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_DIARY_ENTRIES:
                tableNameForDelete = "diary_entries";
                notifyUris.add(OssDatabase.DiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                break;
            case CODE_DIARY_ENTRY_ID:
                tableNameForDelete = "diary_entries";
                notifyUris.add(OssDatabase.DiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_DIETS:
                tableNameForDelete = "diets";
                notifyUris.add(OssDatabase.Diets.CONTENT_URI);
                break;
            case CODE_DIET_ID:
                tableNameForDelete = "diets";
                notifyUris.add(OssDatabase.Diets.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_DOCUMENTS:
                tableNameForDelete = "documents";
                notifyUris.add(OssDatabase.Documents.CONTENT_URI);
                break;
            case CODE_DOCUMENT_ID:
                tableNameForDelete = "documents";
                notifyUris.add(OssDatabase.Documents.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            // Deleting guests refreshes the same six URIs as updating them.
            case CODE_GUESTS:
                tableNameForDelete = "guests";
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                break;
            case CODE_GUEST_ID:
                tableNameForDelete = "guests";
                notifyUris.add(OssDatabase.Guests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactDiaryEntries.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MAINTENANCES:
                notifyUris.add(OssDatabase.Maintenances.CONTENT_URI);
                tableNameForDelete = "maintenances";
                break;
            case CODE_MAINTENANCE_ID:
                tableNameForDelete = "maintenances";
                notifyUris.add(OssDatabase.Maintenances.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MEALS:
                tableNameForDelete = "meals";
                notifyUris.add(OssDatabase.Meals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                break;
            case CODE_MEAL_ID:
                tableNameForDelete = "meals";
                notifyUris.add(OssDatabase.Meals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MEAL_HOW_EAT:
                tableNameForDelete = "meal_how_eat";
                notifyUris.add(OssDatabase.MealHowEat.CONTENT_URI);
                break;
            case CODE_MEAL_HOW_EAT_ID:
                tableNameForDelete = "meal_how_eat";
                notifyUris.add(OssDatabase.MealHowEat.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MEAL_TYPES:
                tableNameForDelete = "meal_types";
                notifyUris.add(OssDatabase.MealTypes.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMealTypes.CONTENT_URI);
                break;
            case CODE_MEAL_TYPE_ID:
                tableNameForDelete = "meal_types";
                notifyUris.add(OssDatabase.MealTypes.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMeals.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactMealTypes.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_MEAL_WHERE_EAT:
                tableNameForDelete = "meal_where_eat";
                notifyUris.add(OssDatabase.MealWhereEat.CONTENT_URI);
                break;
            case CODE_MEAL_WHERE_EAT_ID:
                tableNameForDelete = "meal_where_eat";
                notifyUris.add(OssDatabase.MealWhereEat.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_NEWS:
                tableNameForDelete = "news";
                notifyUris.add(OssDatabase.News.CONTENT_URI);
                break;
            case CODE_NEWS_ID:
                tableNameForDelete = "news";
                notifyUris.add(OssDatabase.News.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_PHONE_REFERENCES:
                tableNameForDelete = "phone_references";
                notifyUris.add(OssDatabase.PhoneReferences.CONTENT_URI);
                break;
            case CODE_PHONE_REFERENCES_ID:
                tableNameForDelete = "phone_references";
                notifyUris.add(OssDatabase.PhoneReferences.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALES:
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                tableNameForDelete = "scales";
                break;
            case CODE_SCALE_ID:
                tableNameForDelete = "scales";
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALE_ANSWERS:
                tableNameForDelete = "scale_answers";
                notifyUris.add(OssDatabase.ScaleAnswers.CONTENT_URI);
                break;
            case CODE_SCALE_ANSWER_ID:
                tableNameForDelete = "scale_answers";
                notifyUris.add(OssDatabase.ScaleAnswers.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALE_OBSERVATIONS:
                tableNameForDelete = "scale_observations";
                notifyUris.add(OssDatabase.ScaleObservations.CONTENT_URI);
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SCALE_OBSERVATION_ID:
                tableNameForDelete = "scale_observations";
                notifyUris.add(OssDatabase.ScaleObservations.CONTENT_URI);
                notifyUris.add(OssDatabase.Scales.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALE_QUESTIONS:
                tableNameForDelete = "scale_questions";
                notifyUris.add(OssDatabase.ScaleQuestions.CONTENT_URI);
                break;
            case CODE_SCALE_QUESTION_ID:
                tableNameForDelete = "scale_questions";
                notifyUris.add(OssDatabase.ScaleQuestions.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SCALE_TYPES:
                tableNameForDelete = "scale_types";
                notifyUris.add(OssDatabase.ScaleTypes.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                break;
            case CODE_SCALE_TYPE_ID:
                tableNameForDelete = "scale_types";
                notifyUris.add(OssDatabase.ScaleTypes.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactScales.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SECURITY_MEASURES:
                tableNameForDelete = "security_measures";
                notifyUris.add(OssDatabase.SecurityMeasures.CONTENT_URI);
                break;
            case CODE_SECURITY_MEASURE_ID:
                tableNameForDelete = "security_measures";
                notifyUris.add(OssDatabase.SecurityMeasures.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SERVICES:
                tableNameForDelete = "services";
                notifyUris.add(OssDatabase.Services.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                break;
            case CODE_SERVICE_ID:
                tableNameForDelete = "services";
                notifyUris.add(OssDatabase.Services.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SERVICE_RESULTS:
                tableNameForDelete = "service_results";
                notifyUris.add(OssDatabase.ServiceResults.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                break;
            case CODE_SERVICE_RESULT_ID:
                tableNameForDelete = "service_results";
                notifyUris.add(OssDatabase.ServiceResults.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactServices.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SERVICE_TYPES:
                tableNameForDelete = "service_types";
                notifyUris.add(OssDatabase.ServiceTypes.CONTENT_URI);
                break;
            case CODE_SERVICE_TYPE_ID:
                tableNameForDelete = "service_types";
                notifyUris.add(OssDatabase.ServiceTypes.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_TURNS:
                tableNameForDelete = "turns";
                notifyUris.add(OssDatabase.Turns.CONTENT_URI);
                notifyUris.add(OssDatabase.TimePeriods.CONTENT_URI);
                break;
            case CODE_TURN_ID:
                tableNameForDelete = "turns";
                notifyUris.add(OssDatabase.Turns.CONTENT_URI);
                notifyUris.add(OssDatabase.TimePeriods.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_USERS:
                tableNameForDelete = "users";
                notifyUris.add(OssDatabase.Users.CONTENT_URI);
                notifyUris.add(OssDatabase.DiaryProfiles.CONTENT_URI);
                break;
            case CODE_USER_ID:
                tableNameForDelete = "users";
                notifyUris.add(OssDatabase.Users.CONTENT_URI);
                notifyUris.add(OssDatabase.DiaryProfiles.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_ZONES:
                tableNameForDelete = "zones";
                notifyUris.add(OssDatabase.Zones.CONTENT_URI);
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                // Zone deletes refresh zones, t_zones and the compact guests source.
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_ID:
                tableNameForDelete = "zones";
                notifyUris.add(OssDatabase.Zones.CONTENT_URI);
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_ZONE_GROUPS:
                tableNameForDelete = "zone_groups";
                notifyUris.add(OssDatabase.ZoneGroups.CONTENT_URI);
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_GROUP_ID:
                tableNameForDelete = "zone_groups";
                notifyUris.add(OssDatabase.ZoneGroups.CONTENT_URI);
                notifyUris.add(OssDatabase.TZones.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_ZONE_RELS:
                tableNameForDelete = "zone_rels";
                notifyUris.add(OssDatabase.ZoneRels.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                break;
            case CODE_ZONE_REL_ID:
                tableNameForDelete = "zone_rels";
                notifyUris.add(OssDatabase.ZoneRels.CONTENT_URI);
                notifyUris.add(OssDatabase.CompactGuests.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_DIARY_PROFILE_RELS:
                tableNameForDelete = "diary_profile_rel";
                break;
            case CODE_DIARY_PROFILE_RELS_ID:
                tableNameForDelete = "diary_profile_rel";
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_SERVICE_TYPES_PROFILES_REL:
                tableNameForDelete = "service_types_profiles_rel";
                break;
            case CODE_SERVICE_TYPES_PROFILES_REL_ID:
                tableNameForDelete = "service_types_profiles_rel";
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            case CODE_INCONTINENCE_DEVICES:
                tableNameForDelete = "incontinence_devices";
                notifyUris.add(OssDatabase.IncontinenceDevices.CONTENT_URI);
                break;
            case CODE_INCONTINENCE_DEVICES_ID:
                tableNameForDelete = "incontinence_devices";
                notifyUris.add(OssDatabase.IncontinenceDevices.CONTENT_URI);
                idStr = getIdFromURI(uri);
                where = "_id=" + idStr + (TextUtils.isEmpty(where) ? "" : " AND " + where);
                break;
            // Derived sources, nested paths and unknown URIs cannot be deleted through the
            // provider and throw before any database work.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // A trailing "ALLOW_LOGIC_DELETION" argument switches to logical deletion and is dropped from the args
        if (whereArgs != null && (whereArgs.length > 0)) {
            // nSize is the index of the last argument. For whereArgs {"12",
            // "ALLOW_LOGIC_DELETION"} the marker matches and copyOf keeps only {"12"}, so the
            // where clause receives exactly the placeholders it declares; null or empty args skip
            // this check.
            int nSize = whereArgs.length - 1;
            setLogicDeleted = "ALLOW_LOGIC_DELETION".equals(whereArgs[nSize]);
            if (setLogicDeleted) {
                whereArgs = Arrays.copyOf(whereArgs, nSize);
            }
        }
        db = getDatabase(getContext());

        // In logical mode the caller's where and trimmed args are used once, to select the
        // candidate rows; each row is then handled by its own _id.
        if (setLogicDeleted) {
            // The projection order fixes the indices used below: 0 is _id and 1 is key, so
            // reordering this array changes which value the prefix test reads.
            final Cursor cursor = db.query(tableNameForDelete, new String[]{"_id", "key"}, where, whereArgs, null, null, null);
            // A null cursor leaves nRet at 0, yet the notifications after the branch are still
            // sent.
            if (cursor != null) {
                // One reusable values object sets sync_status to the DELETED state code for each
                // row that is flagged rather than removed.
                ContentValues cvLogicDeleted = new ContentValues(1);
                cvLogicDeleted.put("sync_status", SyncItemState.DELETED.getCode());
                long nRowId;
                // Rows whose key starts with NK are removed, the others are only flagged as deleted
                while(cursor.moveToNext()){
                    // The prefix test decides between a physical delete and a status change for
                    // each row; any key not starting with NK keeps its row in the table.
                    if (cursor.getString(1).startsWith("NK")) {
                        nRowId = cursor.getLong(0);
                        db.delete(tableNameForDelete, "_id=" + nRowId, null);
                    } else {
                        nRowId = cursor.getLong(0);
                        db.update(tableNameForDelete, cvLogicDeleted, "_id=" + nRowId, null);
                    }
                    // nRet counts each visited row, whether it was removed or only flagged, so two
                    // physical deletes plus one flag return 3.
                    nRet++;
                }
                // The cursor is closed after the loop; the per-row deletes and updates run while
                // it is still open.
                cursor.close();
            }
        } else {
            // Physical mode hands where and args straight to SQLite and returns its deleted-row
            // count; a null where on a collection URI removes every row of the table.
            nRet = db.delete(tableNameForDelete, where, whereArgs);
        }

        // Notifications are sent in both modes and even when nothing matched.
        for (Uri aUri : notifyUris) {
            mContentResolver.notifyChange(aUri, null);
        }

        return nRet;
    }

    /**
     * Resolves the URI into a FROM clause, a fixed WHERE fragment derived from the path ids and
     * zones, and a default sort, then runs it through SQLiteQueryBuilder with the caller's
     * projection, selection and args. The returned cursor watches the CONTENT_URI of the source
     * its rows come from, so writes that notify that URI refresh it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The shared database is opened or reused before the URI is checked, so a rejected URI
        // still reaches this step.
        final SQLiteDatabase db = getDatabase(getContext());
        Uri baseUri;
        // Returns null rather than throwing when no database handle is available.
        if (db == null) {
            return null;
        }
        final int match = sURIMatcher.match(uri);
        // This first switch only chooses the notification URI; nested paths map to the child they
        // list, so guests/#/aids watches the aids URI, the table whose rows the cursor shows.
        switch (match) {
            case CODE_AIDS:
            case CODE_AID_ID:
            case CODE_GUEST_AIDS:
                baseUri = OssDatabase.Aids.CONTENT_URI;
                break;
            case CODE_ALLERGIES:
            case CODE_ALLERGY_ID:
                baseUri = OssDatabase.Allergies.CONTENT_URI;
                break;
            case CODE_DIARY_ENTRIES:
            case CODE_DIARY_ENTRY_ID:
            case CODE_GUEST_DIARY_ENTRIES:
                baseUri = OssDatabase.DiaryEntries.CONTENT_URI;
                break;
            case CODE_DIETS:
            case CODE_DIET_ID:
            case CODE_GUEST_DIETS:
                baseUri = OssDatabase.Diets.CONTENT_URI;
                break;
            case CODE_DOCUMENTS:
            case CODE_DOCUMENT_ID:
                baseUri = OssDatabase.Documents.CONTENT_URI;
                break;
            case CODE_GUESTS:
            case CODE_GUEST_ID:
                baseUri = OssDatabase.Guests.CONTENT_URI;
                break;
            case CODE_MAINTENANCES:
            case CODE_MAINTENANCE_ID:
                baseUri = OssDatabase.Maintenances.CONTENT_URI;
                break;
            case CODE_MEALS:
            case CODE_MEAL_ID:
            case CODE_GUEST_MEALS:
            case CODE_MEAL_TYPE_MEALS:
                baseUri = OssDatabase.Meals.CONTENT_URI;
                break;
            case CODE_MEAL_HOW_EAT:
            case CODE_MEAL_HOW_EAT_ID:
                baseUri = OssDatabase.MealHowEat.CONTENT_URI;
                break;
            case CODE_MEAL_TYPES:
            case CODE_MEAL_TYPE_ID:
                baseUri = OssDatabase.MealTypes.CONTENT_URI;
                break;
            case CODE_MEAL_WHERE_EAT:
            case CODE_MEAL_WHERE_EAT_ID:
                baseUri = OssDatabase.MealWhereEat.CONTENT_URI;
                break;
            case CODE_NEWS:
            case CODE_NEWS_ID:
                baseUri = OssDatabase.News.CONTENT_URI;
                break;
            case CODE_PHONE_REFERENCES:
            case CODE_PHONE_REFERENCES_ID:
                baseUri = OssDatabase.PhoneReferences.CONTENT_URI;
                break;
            case CODE_SCALES:
            case CODE_SCALE_ID:
            case CODE_GUEST_SCALES:
            case CODE_SCALE_TYPE_SCALES:
                baseUri = OssDatabase.Scales.CONTENT_URI;
                break;
            case CODE_SCALE_ANSWERS:
            case CODE_SCALE_ANSWER_ID:
            case CODE_SCALE_SCALE_ANSWERS:
            case CODE_SCALE_QUESTION_SCALE_ANSWERS:
            case CODE_SCALE_TYPE_SCALE_ANSWERS:
                baseUri = OssDatabase.ScaleAnswers.CONTENT_URI;
                break;
            case CODE_SCALE_OBSERVATIONS:
            case CODE_SCALE_OBSERVATION_ID:
            case CODE_SCALE_SCALE_OBSERVATIONS:
            case CODE_SCALE_QUESTION_SCALE_OBSERVATIONS:
                baseUri = OssDatabase.ScaleObservations.CONTENT_URI;
                break;
            case CODE_SCALE_QUESTIONS:
            case CODE_SCALE_QUESTION_ID:
            case CODE_SCALE_SCALE_QUESTIONS:
            case CODE_SCALE_TYPE_SCALE_QUESTIONS:
                baseUri = OssDatabase.ScaleQuestions.CONTENT_URI;
                break;
            case CODE_SCALE_TYPES:
            case CODE_SCALE_TYPE_ID:
                baseUri = OssDatabase.ScaleTypes.CONTENT_URI;
                break;
            case CODE_SECURITY_MEASURES:
            case CODE_SECURITY_MEASURE_ID:
            case CODE_GUEST_SECURITY_MEASURES:
                baseUri = OssDatabase.SecurityMeasures.CONTENT_URI;
                break;
            case CODE_SERVICES:
            case CODE_SERVICE_ID:
            case CODE_GUEST_SERVICES:
            case CODE_SERVICE_TYPE_SERVICES:
                baseUri = OssDatabase.Services.CONTENT_URI;
                break;
            case CODE_SERVICE_RESULTS:
            case CODE_SERVICE_RESULT_ID:
            case CODE_SERVICE_SERVICE_RESULTS:
            case CODE_SERVICE_TYPE_SERVICE_RESULTS:
                baseUri = OssDatabase.ServiceResults.CONTENT_URI;
                break;
            case CODE_SERVICE_TYPES:
            case CODE_SERVICE_TYPE_ID:
                baseUri = OssDatabase.ServiceTypes.CONTENT_URI;
                break;
            case CODE_TURNS:
            case CODE_TURN_ID:
                baseUri = OssDatabase.Turns.CONTENT_URI;
                break;
            case CODE_USERS:
            case CODE_USER_ID:
                baseUri = OssDatabase.Users.CONTENT_URI;
                break;
            case CODE_ZONES:
            case CODE_ZONE_ID:
                baseUri = OssDatabase.Zones.CONTENT_URI;
                break;
            case CODE_ZONE_GROUPS:
            case CODE_ZONE_GROUP_ID:
                baseUri = OssDatabase.ZoneGroups.CONTENT_URI;
                break;
            case CODE_ZONE_RELS:
            case CODE_ZONE_REL_ID:
                baseUri = OssDatabase.ZoneRels.CONTENT_URI;
                break;
            case CODE_DIARY_PROFILE_RELS:
            case CODE_DIARY_PROFILE_RELS_ID:
                baseUri = OssDatabase.DiaryProfileRel.CONTENT_URI;
                break;
            case CODE_SERVICE_TYPES_PROFILES_REL:
            case CODE_SERVICE_TYPES_PROFILES_REL_ID:
                baseUri = OssDatabase.ServiceTypesProfilesRel.CONTENT_URI;
                break;
            case CODE_INCONTINENCE_DEVICES:
            case CODE_INCONTINENCE_DEVICES_ID:
                baseUri = OssDatabase.IncontinenceDevices.CONTENT_URI;
                break;

            // Derived sources are watched under their own URIs, which the write methods notify
            // when an underlying table changes.
            case CODE_COMPACT_DIARY_ENTRIES:
            case CODE_COMPACT_DIARY_ENTRY_ID:
            case CODE_T_ZONE_COMPACT_DIARY_ENTRIES:
            case CODE_GUEST_COMPACT_DIARY_ENTRIES:
                baseUri = OssDatabase.CompactDiaryEntries.CONTENT_URI;
                break;

            case CODE_COMPACT_GUESTS:
            case CODE_COMPACT_GUEST_ID:
                baseUri = OssDatabase.CompactGuests.CONTENT_URI;
                break;

            case CODE_COMPACT_MEALS:
            case CODE_COMPACT_MEAL_ID:
            case CODE_GUEST_COMPACT_MEAL_TYPE_COMPACT_MEALS:
                baseUri = OssDatabase.CompactMeals.CONTENT_URI;
                break;

            case CODE_COMPACT_MEAL_TYPES:
            case CODE_COMPACT_MEAL_TYPE_ID:
                baseUri = OssDatabase.CompactMealTypes.CONTENT_URI;
                break;

            case CODE_COMPACT_SCALES:
            case CODE_COMPACT_SCALE_ID:
            case CODE_SCALE_TYPE_COMPACT_SCALES:
                baseUri = OssDatabase.CompactScales.CONTENT_URI;
                break;

            case CODE_COMPACT_SERVICES:
            case CODE_COMPACT_SERVICE_ID:
            case CODE_T_ZONE_COMPACT_SERVICES:
            case CODE_T_ZONE_TIME_PERIOD_COMPACT_SERVICES:
            case CODE_T_ZONE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_SERVICE_TYPE_COMPACT_SERVICES:
                baseUri = OssDatabase.CompactServices.CONTENT_URI;
                break;

            case CODE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
            case CODE_T_ZONE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
                baseUri = OssDatabase.CompactGuestsCountTodoServices.CONTENT_URI;
                break;

            case CODE_DIARY_PROFILES:
            case CODE_DIARY_PROFILE_ID:
                baseUri = OssDatabase.DiaryProfiles.CONTENT_URI;
                break;
            case CODE_TIME_PERIODS:
            case CODE_TIME_PERIOD_ID:
                baseUri = OssDatabase.TimePeriods.CONTENT_URI;
                break;
            case CODE_T_ZONES:
            case CODE_T_ZONE_ID:
                baseUri = OssDatabase.TZones.CONTENT_URI;
                break;

            // The zone-filtered guest list returns plain guests rows, so it watches the guests
            // URI.
            case CODE_T_ZONE_GUESTS:
                baseUri = OssDatabase.Guests.CONTENT_URI;
                break;

            default:
                // Anything the matcher did not map to a handled code, including a URI from another
                // authority, throws IllegalArgumentException here.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // zone stays null unless the path starts with t_zones; it then holds the first id of the
        // path, which the zone conditions insert as text.
        String zone = null;
        // The default type A is neither N nor G, so it turns off every zone join and zone
        // condition below.
        String zoneType = "A";

        // For t_zones paths the zone type (e.g. "N" single zone, "G" zone group) is read from the t_zones table
        String path = uri.getPath().substring(1);
        // Only the path's first segment decides whether zone handling applies; getPath begins with
        // a slash, which substring(1) drops so the prefix test sees t_zones/...
        if(path.startsWith("t_zones")) {
            zone = getIdFromURI(uri);
            // A zone id of 0 skips the lookup and leaves zoneType A, so t_zones/0/guests lists all
            // guests. The bare t_zones collection has no id, so zone is null and the lookup is
            // skipped the same way.
            if(!TextUtils.isEmpty(zone) && Integer.parseInt(zone) != 0) {
                // The zone id is concatenated into the selection; it comes from a # segment, which
                // UriMatcher matches only when it is numeric.
                Cursor c = db.query("t_zones", new String[] {"type"}, "_id=" + zone, null, null, null, null);
                if(c != null) {
                    // If no t_zones row has this id, zoneType keeps its default A and the query is
                    // not narrowed by zone.
                    if(c.moveToFirst()) zoneType = c.getString(0);
                    c.close();
                }
            }
        }

        // True only for guests/#/compact_meal_types/0/compact_meals. The compact_meal_types join
        // and its id condition are then both left out, so meals of every type for the guest come
        // back; any other second id keeps the join and restricts to that type.
        boolean isFilteredByAllMealTypes = (match == CODE_GUEST_COMPACT_MEAL_TYPE_COMPACT_MEALS) && Integer.valueOf(getIdFromURI(uri, 2)) == 0;

        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        StringBuilder tables = new StringBuilder();

        // This second switch builds the FROM clause. Plain codes name one table or source; nested
        // codes join parent and child on the columns shown, so the path id can then be applied to
        // the parent's _id.
        switch (match) {
            case CODE_AIDS:
            case CODE_AID_ID:
                tables.append("aids");
                break;
            case CODE_ALLERGIES:
            case CODE_ALLERGY_ID:
                tables.append("allergies");
                break;
            case CODE_DIARY_ENTRIES:
            case CODE_DIARY_ENTRY_ID:
                tables.append("diary_entries");
                break;
            case CODE_DIETS:
            case CODE_DIET_ID:
                tables.append("diets");
                break;
            case CODE_DOCUMENTS:
            case CODE_DOCUMENT_ID:
                tables.append("documents");
                break;
            case CODE_GUESTS:
            case CODE_GUEST_ID:
                tables.append("guests");
                break;
            case CODE_MAINTENANCES:
            case CODE_MAINTENANCE_ID:
                tables.append("maintenances");
                break;
            case CODE_MEALS:
            case CODE_MEAL_ID:
                tables.append("meals");
                break;
            case CODE_MEAL_HOW_EAT:
            case CODE_MEAL_HOW_EAT_ID:
                tables.append("meal_how_eat");
                break;
            case CODE_MEAL_TYPES:
            case CODE_MEAL_TYPE_ID:
                tables.append("meal_types");
                break;
            case CODE_MEAL_WHERE_EAT:
            case CODE_MEAL_WHERE_EAT_ID:
                tables.append("meal_where_eat");
                break;
            case CODE_NEWS:
            case CODE_NEWS_ID:
                tables.append("news");
                break;
            case CODE_PHONE_REFERENCES:
            case CODE_PHONE_REFERENCES_ID:
                tables.append("phone_references");
                break;
            case CODE_SCALES:
            case CODE_SCALE_ID:
                tables.append("scales");
                break;
            case CODE_SCALE_ANSWERS:
            case CODE_SCALE_ANSWER_ID:
                tables.append("scale_answers");
                break;
            case CODE_SCALE_OBSERVATIONS:
            case CODE_SCALE_OBSERVATION_ID:
                tables.append("scale_observations");
                break;
            case CODE_SCALE_QUESTIONS:
            case CODE_SCALE_QUESTION_ID:
                tables.append("scale_questions");
                break;
            case CODE_SCALE_TYPES:
            case CODE_SCALE_TYPE_ID:
                tables.append("scale_types");
                break;
            case CODE_SECURITY_MEASURES:
            case CODE_SECURITY_MEASURE_ID:
                tables.append("security_measures");
                break;
            case CODE_SERVICES:
            case CODE_SERVICE_ID:
                tables.append("services");
                break;
            case CODE_SERVICE_RESULTS:
            case CODE_SERVICE_RESULT_ID:
                tables.append("service_results");
                break;
            case CODE_SERVICE_TYPES:
            case CODE_SERVICE_TYPE_ID:
                tables.append("service_types");
                break;
            case CODE_TURNS:
            case CODE_TURN_ID:
                tables.append("turns");
                break;
            case CODE_USERS:
            case CODE_USER_ID:
                tables.append("users");
                break;
            case CODE_ZONES:
            case CODE_ZONE_ID:
                tables.append("zones");
                break;
            case CODE_ZONE_GROUPS:
            case CODE_ZONE_GROUP_ID:
                tables.append("zone_groups");
                break;
            case CODE_ZONE_RELS:
            case CODE_ZONE_REL_ID:
                tables.append("zone_rels");
                break;
            case CODE_DIARY_PROFILE_RELS:
            case CODE_DIARY_PROFILE_RELS_ID:
                tables.append("diary_profile_rel");
                break;
            case CODE_SERVICE_TYPES_PROFILES_REL:
            case CODE_SERVICE_TYPES_PROFILES_REL_ID:
                tables.append("service_types_profiles_rel");
                break;
            case CODE_INCONTINENCE_DEVICES:
            case CODE_INCONTINENCE_DEVICES_ID:
                tables.append("incontinence_devices");
                break;

            // Guest collections join on the shared ana column, and the WHERE fragment later
            // filters guests._id, so guests/7/aids lists the aids rows whose ana equals that of
            // guest 7.
            case CODE_GUEST_AIDS:
                tables.append("guests JOIN aids ON guests.ana=aids.ana");
                break;
            case CODE_GUEST_DIARY_ENTRIES:
                tables.append("guests JOIN diary_entries ON guests.ana=diary_entries.ana");
                break;
            case CODE_GUEST_COMPACT_DIARY_ENTRIES:
                tables.append("guests JOIN compact_diary_entries ON guests.ana=compact_diary_entries.ana");
                break;
            case CODE_GUEST_DIETS:
                tables.append("guests JOIN diets ON guests.ana=diets.ana");
                break;
            case CODE_GUEST_MEALS:
                tables.append("guests JOIN meals ON guests.ana=meals.ana");
                break;
            case CODE_MEAL_TYPE_MEALS:
                // Meals are linked to their meal type by cge; the path id then filters
                // meal_types._id.
                tables.append("meal_types JOIN meals ON meal_types.cge=meals.cge");
                break;
            // The join starts from compact_meals; compact_meal_types is joined only when a
            // specific type id is requested, matching the extra condition added to the WHERE
            // fragment.
            case CODE_GUEST_COMPACT_MEAL_TYPE_COMPACT_MEALS:
                tables.append("compact_meals JOIN guests ON compact_meals.ana=guests.ana");
                if (!isFilteredByAllMealTypes) {
                    tables.append(" JOIN compact_meal_types ON compact_meals.cge=compact_meal_types.cge");
                }
                break;
            case CODE_SCALE_SCALE_ANSWERS:
                // Answers and questions are linked to their scale through scales.cge and the
                // child's scale column.
                tables.append("scales JOIN scale_answers ON scales.cge=scale_answers.scale");
                break;
            case CODE_SCALE_SCALE_QUESTIONS:
                tables.append("scales JOIN scale_questions ON scales.cge=scale_questions.scale");
                break;
            case CODE_SCALE_SCALE_OBSERVATIONS:
                // Observations link to their scale by the scale's _id and the scale_id column,
                // unlike answers and questions, which link through cge.
                tables.append("scales JOIN scale_observations ON scales._id=scale_observations.scale_id");
                break;
            case CODE_SCALE_QUESTION_SCALE_ANSWERS:
                // Question collections link through scale_questions.cgt and the child's question
                // column.
                tables.append("scale_questions JOIN scale_answers ON scale_questions.cgt=scale_answers.question");
                break;
            case CODE_SCALE_QUESTION_SCALE_OBSERVATIONS:
                tables.append("scale_questions JOIN scale_observations ON scale_questions.cgt=scale_observations.question");
                break;
            case CODE_SCALE_TYPE_SCALES:
                // Scale types link to scales and compact scales by ats, but to answers and
                // questions by cge, as the two pairs of joins below show.
                tables.append("scale_types JOIN scales ON scale_types.ats=scales.ats");
                break;
            case CODE_SCALE_TYPE_COMPACT_SCALES:
                tables.append("scale_types JOIN compact_scales ON scale_types.ats=compact_scales.ats");
                break;
            case CODE_SCALE_TYPE_SCALE_ANSWERS:
                tables.append("scale_types JOIN scale_answers ON scale_types.cge=scale_answers.scale");
                break;
            case CODE_SCALE_TYPE_SCALE_QUESTIONS:
                tables.append("scale_types JOIN scale_questions ON scale_types.cge=scale_questions.scale");
                break;
            case CODE_GUEST_SCALES:
                tables.append("guests JOIN scales ON guests.ana=scales.ana");
                break;
            case CODE_GUEST_SECURITY_MEASURES:
                tables.append("guests JOIN security_measures ON guests.ana=security_measures.ana");
                break;
            case CODE_SERVICE_TYPE_SERVICES:
                // Service types link to services and service results by ats, and services link to
                // their results by ats as well.
                tables.append("service_types JOIN services ON service_types.ats=services.ats");
                break;
            case CODE_SERVICE_TYPE_SERVICE_RESULTS:
                tables.append("service_types JOIN service_results ON service_types.ats=service_results.ats");
                break;
            case CODE_GUEST_SERVICES:
                tables.append("guests JOIN services ON guests.ana=services.ana");
                break;
            case CODE_SERVICE_SERVICE_RESULTS:
                tables.append("services JOIN service_results ON services.ats=service_results.ats");
                break;
            case CODE_COMPACT_GUESTS:
            case CODE_COMPACT_GUEST_ID:
                tables.append("compact_guests");
                break;
            case CODE_COMPACT_SCALES:
            case CODE_COMPACT_SCALE_ID:
                tables.append("compact_scales");
                break;
            case CODE_COMPACT_MEALS:
            case CODE_COMPACT_MEAL_ID:
                tables.append("compact_meals");
                break;
            case CODE_COMPACT_MEAL_TYPES:
            case CODE_COMPACT_MEAL_TYPE_ID:
                tables.append("compact_meal_types");
                break;
            case CODE_COMPACT_SERVICES:
            case CODE_COMPACT_SERVICE_ID:
                tables.append("compact_services");
                break;
            case CODE_COMPACT_DIARY_ENTRIES:
            case CODE_COMPACT_DIARY_ENTRY_ID:
                tables.append("compact_diary_entries");
                break;
            case CODE_DIARY_PROFILES:
            case CODE_DIARY_PROFILE_ID:
                tables.append("diary_profiles");
                break;
            case CODE_TIME_PERIODS:
            case CODE_TIME_PERIOD_ID:
                tables.append("time_periods");
                break;
            case CODE_T_ZONES:
            case CODE_T_ZONE_ID:
                tables.append("t_zones");
                break;

            // For a zone group this appends a JOIN with zone_rels on the guest's zone, pairing
            // each guest with the rows of zone_rels for that zone; for other zone types nothing is
            // appended.
            case CODE_T_ZONE_GUESTS:
                tables.append("guests");
                tables.append(joinZoneIfNeeded(zone, zoneType, "guests.zone"));

                break;

            case CODE_T_ZONE_COMPACT_DIARY_ENTRIES:
                tables.append("compact_diary_entries");
                tables.append(joinZoneIfNeeded(zone, zoneType, "compact_diary_entries.guest_zone"));

                break;

            case CODE_T_ZONE_COMPACT_SERVICES:
                tables.append("compact_services");
                tables.append(joinZoneIfNeeded(zone, zoneType, "compact_services.guest_zone"));

                break;

            // The zone join must come before the comma so it attaches to compact_services;
            // time_periods is then added as a cross join that the WHERE fragment restricts to one
            // period.
            case CODE_T_ZONE_TIME_PERIOD_COMPACT_SERVICES:
                tables.append("compact_services");
                tables.append(joinZoneIfNeeded(zone, zoneType, "compact_services.guest_zone"));
                tables.append(", time_periods");

                break;

            case CODE_T_ZONE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
                // The guest join comes first so the guest id can filter guests._id, then the
                // optional zone join, then the time_periods cross join.
                tables.append("compact_services JOIN guests ON compact_services.ana=guests.ana");
                tables.append(joinZoneIfNeeded(zone, zoneType, "compact_services.guest_zone"));
                tables.append(", time_periods");

                break;

            // Without a zone, compact services are combined with every time_periods row; the
            // time_periods._id condition and the time window added later keep only rows for the
            // requested period.
            case CODE_TIME_PERIOD_COMPACT_SERVICES:
                tables.append("compact_services, time_periods");
                break;

            case CODE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
                tables.append("compact_services JOIN guests ON compact_services.ana=guests.ana, time_periods");
                break;

            case CODE_TIME_PERIOD_SERVICE_TYPE_COMPACT_SERVICES:
                // Service types are joined by ats so the path's second id can filter
                // service_types._id.
                tables.append("compact_services JOIN service_types ON compact_services.ats=service_types.ats, time_periods");
                break;

            case CODE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
                tables.append("compact_guests_count_todo_services");
                break;

            case CODE_T_ZONE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
                tables.append("compact_guests_count_todo_services");
                // The count source filters on its own zone column, through zone_rels when the zone
                // is a group.
                tables.append(joinZoneIfNeeded(zone, zoneType, "compact_guests_count_todo_services.zone"));

                break;
        }

        // A code added to the first switch needs a case in the FROM switch too, otherwise
        // setTables receives an empty string.
        qb.setTables(tables.toString());

        // This fragment holds only the conditions derived from the URI; the caller's selection is
        // passed separately to qb.query, which SQLiteQueryBuilder combines with this fragment
        // using AND.
        StringBuilder where = new StringBuilder();

        switch (match) {
            // Item paths restrict on the bare _id column because their FROM clause names a single
            // table; compact_guests/9, for example, produces _id=9.
            case CODE_DIARY_PROFILE_RELS_ID:
            case CODE_SERVICE_TYPES_PROFILES_REL_ID:
            case CODE_ZONE_REL_ID:
                where.append(whereFromId(getIdFromURI(uri), null));
                break;
            case CODE_AID_ID:
            case CODE_ALLERGY_ID:
            case CODE_DIARY_ENTRY_ID:
            case CODE_DIET_ID:
            case CODE_DOCUMENT_ID:
            case CODE_MAINTENANCE_ID:
            case CODE_MEAL_HOW_EAT_ID:
            case CODE_MEAL_TYPE_ID:
            case CODE_MEAL_WHERE_EAT_ID:
            case CODE_NEWS_ID:
            case CODE_PHONE_REFERENCES_ID:
            case CODE_SCALE_ANSWER_ID:
            case CODE_SCALE_OBSERVATION_ID:
            case CODE_SCALE_QUESTION_ID:
            case CODE_SECURITY_MEASURE_ID:
            case CODE_SERVICE_RESULT_ID:
            case CODE_SERVICE_TYPE_ID:
            case CODE_TURN_ID:
            case CODE_USER_ID:
            case CODE_COMPACT_DIARY_ENTRY_ID:
            case CODE_COMPACT_GUEST_ID:
            case CODE_COMPACT_MEAL_ID:
            case CODE_COMPACT_MEAL_TYPE_ID:
            case CODE_COMPACT_SERVICE_ID:
            case CODE_GUEST_ID:
            case CODE_SCALE_ID:
            case CODE_COMPACT_SCALE_ID:
            case CODE_SERVICE_ID:
            case CODE_MEAL_ID:
            case CODE_ZONE_ID:
            case CODE_ZONE_GROUP_ID:
            case CODE_SCALE_TYPE_ID:
            case CODE_INCONTINENCE_DEVICES_ID:
            case CODE_DIARY_PROFILE_ID:
            case CODE_TIME_PERIOD_ID:
            case CODE_T_ZONE_ID:
                where.append(whereFromId(getIdFromURI(uri), null));
                break;

            // Nested guest paths qualify the id with guests because the joined child also has an
            // _id column; guests/7/diets produces guests._id=7.
            case CODE_GUEST_AIDS:
            case CODE_GUEST_DIARY_ENTRIES:
            case CODE_GUEST_COMPACT_DIARY_ENTRIES:
            case CODE_GUEST_DIETS:
            case CODE_GUEST_MEALS:
            case CODE_GUEST_SCALES:
            case CODE_GUEST_SECURITY_MEASURES:
            case CODE_GUEST_SERVICES:
                where.append(whereFromId(getIdFromURI(uri), "guests"));
                break;
            // For guests/7/compact_meal_types/3/compact_meals this yields guests._id=7 AND
            // compact_meal_types._id=3; with 0 as the type only guests._id=7 remains, matching the
            // join left out of FROM.
            case CODE_GUEST_COMPACT_MEAL_TYPE_COMPACT_MEALS:
                where.append(whereFromId(getIdFromURI(uri), "guests"));
                if(!isFilteredByAllMealTypes) {
                    where.append(" AND ");
                    where.append(whereFromId(getIdFromURI(uri, 2), "compact_meal_types"));
                }

                break;
            case CODE_SCALE_TYPE_SCALES:
            case CODE_SCALE_TYPE_COMPACT_SCALES:
            case CODE_SCALE_TYPE_SCALE_ANSWERS:
            case CODE_SCALE_TYPE_SCALE_QUESTIONS:
                where.append(whereFromId(getIdFromURI(uri), "scale_types"));
                break;
            case CODE_MEAL_TYPE_MEALS:
                where.append(whereFromId(getIdFromURI(uri), "meal_types"));
                break;
            case CODE_SCALE_SCALE_ANSWERS:
            case CODE_SCALE_SCALE_QUESTIONS:
            case CODE_SCALE_SCALE_OBSERVATIONS:
                where.append(whereFromId(getIdFromURI(uri), "scales"));
                break;
            case CODE_SCALE_QUESTION_SCALE_ANSWERS:
            case CODE_SCALE_QUESTION_SCALE_OBSERVATIONS:
                where.append(whereFromId(getIdFromURI(uri), "scale_questions"));
                break;
            case CODE_SERVICE_TYPE_SERVICES:
            case CODE_SERVICE_TYPE_SERVICE_RESULTS:
                where.append(whereFromId(getIdFromURI(uri), "service_types"));
                break;
            case CODE_SERVICE_SERVICE_RESULTS:
                where.append(whereFromId(getIdFromURI(uri), "services"));
                break;

            // Ids sit at positions 2 and 3: for t_zones/4/time_periods/2/guests/9/compact_services
            // this starts with time_periods._id=2 AND guests._id=9. Because a condition already
            // exists, the zone conditions below begin with AND.
            case CODE_T_ZONE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
                where.append(whereFromId(getIdFromURI(uri, 2), "time_periods"));
                where.append(" AND ");
                where.append(whereFromId(getIdFromURI(uri, 3), "guests"));
                // A single zone (type N) filters on the guest_zone column directly; a group (type
                // G) relies on the zone_rels join added to FROM and filters its zone_group. At
                // most one of the two adds text, and any other type adds none.
                if("N".equals(zoneType)) {
                    where.append(" AND compact_services.guest_zone=" + zone);
                }
                where.append(getWhereZoneGroupIfNeeded(zoneType, zone, true));

                break;
            case CODE_T_ZONE_TIME_PERIOD_COMPACT_SERVICES:
                where.append(whereFromId(getIdFromURI(uri, 2), "time_periods"));
                if("N".equals(zoneType)) {
                    where.append(" AND compact_services.guest_zone=" + zone);
                }
                where.append(getWhereZoneGroupIfNeeded(zoneType, zone, true));

                break;
            // Here nothing precedes, so the zone condition is written without AND and the group
            // helper is told not to prefix one; with type A the fragment stays empty and nothing
            // is appended to WHERE.
            case CODE_T_ZONE_COMPACT_SERVICES:
                if("N".equals(zoneType)) {
                    where.append("compact_services.guest_zone=" + zone);
                }
                where.append(getWhereZoneGroupIfNeeded(zoneType, zone, false));

                break;
            // Diary entries and guests follow the same zone rule using their own zone columns:
            // guest_zone for the compact entries, zone for guests.
            case CODE_T_ZONE_COMPACT_DIARY_ENTRIES:
                if("N".equals(zoneType)) {
                    where.append("compact_diary_entries.guest_zone=" + zone);
                }
                where.append(getWhereZoneGroupIfNeeded(zoneType, zone, false));
                break;
            case CODE_T_ZONE_GUESTS:
                if("N".equals(zoneType)) {
                    where.append("guests.zone=" + zone);
                }
                where.append(getWhereZoneGroupIfNeeded(zoneType, zone, false));
                break;
            // The time-period id is the first # of
            // time_periods/#/compact_guests_count_todo_services and is compared to the source's
            // time_period_id column; no time-window clause is added for this path.
            case CODE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
                where.append("compact_guests_count_todo_services.time_period_id=" + getIdFromURI(uri));
                break;
            // In the zone form the time-period id is the second #:
            // t_zones/4/time_periods/2/compact_guests_count_todo_services gives time_period_id=2,
            // followed by the zone condition joined with AND.
            case CODE_T_ZONE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
                where.append("compact_guests_count_todo_services.time_period_id=" + getIdFromURI(uri, 2));

                if("N".equals(zoneType)) {
                    where.append(" AND compact_guests_count_todo_services.zone=" + zone);
                }
                where.append(getWhereZoneGroupIfNeeded(zoneType, zone, true));
                break;
            // These paths start at time_periods/#, so the period id is position 1 and the guest or
            // service type id, when present, is position 2.
            case CODE_TIME_PERIOD_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_SERVICE_TYPE_COMPACT_SERVICES:
                where.append(whereFromId(getIdFromURI(uri, 1), "time_periods"));
                // The inner switch only appends the second restriction; the plain compact services
                // case adds nothing more.
                switch (match) {
                    case CODE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
                        where.append(" AND ");
                        where.append(whereFromId(getIdFromURI(uri, 2), "guests"));
                        break;

                    case CODE_TIME_PERIOD_SERVICE_TYPE_COMPACT_SERVICES:
                        where.append(" AND ");
                        where.append(whereFromId(getIdFromURI(uri, 2), "service_types"));
                        break;

                    case CODE_TIME_PERIOD_COMPACT_SERVICES:
                        break;
                }
                break;
        }

        // Each path that cross-joins time_periods also gets the time-window clause, which begins
        // with AND and so relies on the period id condition already being in the fragment.
        switch (match) {
            case CODE_T_ZONE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
            case CODE_T_ZONE_TIME_PERIOD_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
            case CODE_TIME_PERIOD_SERVICE_TYPE_COMPACT_SERVICES:
                where.append(whereForTimePeriod("compact_services", "time"));
                break;
        }

        // appendWhere is skipped for an empty fragment, so unfiltered sources get no provider-side
        // WHERE condition.
        if (where.length() > 0) {
            qb.appendWhere(where);
        }

        String orderBy;
        // A caller-supplied sortOrder takes precedence; without one, list and nested codes fall
        // back to the default order of the source their rows come from.
        if (TextUtils.isEmpty(sortOrder)) {
            switch (match) {
                case CODE_AIDS:
                case CODE_GUEST_AIDS:
                    orderBy = OssDatabase.Aids.DEFAULT_SORT_ORDER;
                    break;
                case CODE_ALLERGIES:
                    orderBy = OssDatabase.Allergies.DEFAULT_SORT_ORDER;
                    break;
                case CODE_DIARY_ENTRIES:
                case CODE_GUEST_DIARY_ENTRIES:
                    orderBy = OssDatabase.DiaryEntries.DEFAULT_SORT_ORDER;
                    break;
                case CODE_DIETS:
                    orderBy = OssDatabase.Diets.DEFAULT_SORT_ORDER;
                    break;
                case CODE_DOCUMENTS:
                    orderBy = OssDatabase.Documents.DEFAULT_SORT_ORDER;
                    break;
                case CODE_GUESTS:
                case CODE_T_ZONE_GUESTS:
                    orderBy = OssDatabase.Guests.DEFAULT_SORT_ORDER;
                    break;
                case CODE_MAINTENANCES:
                    orderBy = OssDatabase.Maintenances.DEFAULT_SORT_ORDER;
                    break;
                case CODE_MEALS:
                case CODE_GUEST_MEALS:
                case CODE_MEAL_TYPE_MEALS:
                    orderBy = OssDatabase.Meals.DEFAULT_SORT_ORDER;
                    break;
                case CODE_MEAL_HOW_EAT:
                    orderBy = OssDatabase.MealHowEat.DEFAULT_SORT_ORDER;
                    break;
                case CODE_MEAL_TYPES:
                    orderBy = OssDatabase.MealTypes.DEFAULT_SORT_ORDER;
                    break;
                case CODE_MEAL_WHERE_EAT:
                    orderBy = OssDatabase.MealWhereEat.DEFAULT_SORT_ORDER;
                    break;
                case CODE_NEWS:
                    orderBy = OssDatabase.News.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SCALES:
                case CODE_GUEST_SCALES:
                case CODE_SCALE_TYPE_SCALES:
                    orderBy = OssDatabase.Scales.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SCALE_ANSWERS:
                case CODE_SCALE_SCALE_ANSWERS:
                case CODE_SCALE_QUESTION_SCALE_ANSWERS:
                case CODE_SCALE_TYPE_SCALE_ANSWERS:
                    orderBy = OssDatabase.ScaleAnswers.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SCALE_OBSERVATIONS:
                case CODE_SCALE_SCALE_OBSERVATIONS:
                case CODE_SCALE_QUESTION_SCALE_OBSERVATIONS:
                    orderBy = OssDatabase.ScaleObservations.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SCALE_QUESTIONS:
                case CODE_SCALE_SCALE_QUESTIONS:
                case CODE_SCALE_TYPE_SCALE_QUESTIONS:
                    orderBy = OssDatabase.ScaleQuestions.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SCALE_TYPES:
                    orderBy = OssDatabase.ScaleTypes.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SECURITY_MEASURES:
                case CODE_GUEST_SECURITY_MEASURES:
                    orderBy = OssDatabase.SecurityMeasures.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SERVICES:
                case CODE_SERVICE_TYPE_SERVICES:
                case CODE_GUEST_SERVICES:
                    orderBy = OssDatabase.Services.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SERVICE_RESULTS:
                case CODE_SERVICE_TYPE_SERVICE_RESULTS:
                case CODE_SERVICE_SERVICE_RESULTS:
                    orderBy = OssDatabase.ServiceResults.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SERVICE_TYPES:
                    orderBy = OssDatabase.ServiceTypes.DEFAULT_SORT_ORDER;
                    break;
                case CODE_TURNS:
                    orderBy = OssDatabase.Turns.DEFAULT_SORT_ORDER;
                    break;
                case CODE_USERS:
                    orderBy = OssDatabase.Users.DEFAULT_SORT_ORDER;
                    break;
                case CODE_ZONES:
                    orderBy = OssDatabase.Zones.DEFAULT_SORT_ORDER;
                    break;
                case CODE_ZONE_GROUPS:
                    orderBy = OssDatabase.ZoneGroups.DEFAULT_SORT_ORDER;
                    break;
                case CODE_ZONE_RELS:
                    orderBy = OssDatabase.ZoneRels.DEFAULT_SORT_ORDER;
                    break;
                case CODE_DIARY_PROFILE_RELS:
                    orderBy = OssDatabase.DiaryProfileRel.DEFAULT_SORT_ORDER;
                    break;
                case CODE_SERVICE_TYPES_PROFILES_REL:
                    orderBy = OssDatabase.ServiceTypesProfilesRel.DEFAULT_SORT_ORDER;
                    break;
                case CODE_INCONTINENCE_DEVICES:
                    orderBy = OssDatabase.IncontinenceDevices.DEFAULT_SORT_ORDER;
                    break;

                case CODE_COMPACT_DIARY_ENTRIES:
                case CODE_T_ZONE_COMPACT_DIARY_ENTRIES:
                case CODE_GUEST_COMPACT_DIARY_ENTRIES:
                    orderBy = OssDatabase.CompactDiaryEntries.DEFAULT_SORT_ORDER;
                    break;
                case CODE_COMPACT_GUESTS:
                    orderBy = OssDatabase.CompactGuests.DEFAULT_SORT_ORDER;
                    break;
                case CODE_COMPACT_MEALS:
                case CODE_GUEST_COMPACT_MEAL_TYPE_COMPACT_MEALS:
                    orderBy = OssDatabase.CompactMeals.DEFAULT_SORT_ORDER;
                    break;
                case CODE_COMPACT_MEAL_TYPES:
                    orderBy = OssDatabase.CompactMealTypes.DEFAULT_SORT_ORDER;
                    break;
                case CODE_COMPACT_SCALES:
                case CODE_SCALE_TYPE_COMPACT_SCALES:
                    orderBy = OssDatabase.CompactScales.DEFAULT_SORT_ORDER;
                    break;
                case CODE_COMPACT_SERVICES:
                case CODE_T_ZONE_COMPACT_SERVICES:
                case CODE_TIME_PERIOD_COMPACT_SERVICES:
                case CODE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
                case CODE_TIME_PERIOD_SERVICE_TYPE_COMPACT_SERVICES:
                case CODE_T_ZONE_TIME_PERIOD_COMPACT_SERVICES:
                case CODE_T_ZONE_TIME_PERIOD_GUEST_COMPACT_SERVICES:
                    orderBy = OssDatabase.CompactServices.DEFAULT_SORT_ORDER;
                    break;
                case CODE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
                case CODE_T_ZONE_COMPACT_GUESTS_COUNT_TODO_SERVICES:
                    orderBy = OssDatabase.CompactGuestsCountTodoServices.DEFAULT_SORT_ORDER;
                    break;
                case CODE_DIARY_PROFILES:
                    orderBy = OssDatabase.DiaryProfiles.DEFAULT_SORT_ORDER;
                    break;
                case CODE_TIME_PERIODS:
                    orderBy = OssDatabase.TimePeriods.DEFAULT_SORT_ORDER;
                    break;
                case CODE_T_ZONES:
                    orderBy = OssDatabase.TZones.DEFAULT_SORT_ORDER;
                    break;
                // Item paths and any code not listed keep the caller's empty or null order, so
                // SQLiteQueryBuilder adds no ORDER BY for them.
                default:
                    orderBy = sortOrder;
            }
        }
        else {
            orderBy = sortOrder;
        }

        // Logs the FROM clause, the projection and the provider-built WHERE fragment; the caller's
        // selection and args are not part of the logged text.
        log(qb.getTables(), projection, where.toString());

        // qb.query combines the appended fragment with the caller's selection, binds selectionArgs
        // to the selection's placeholders and applies orderBy; no GROUP BY or HAVING is passed.
        final Cursor ret = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // The cursor is registered on baseUri rather than on the request URI, so a write that
        // notifies the source refreshes cursors reading it through any path.
        ret.setNotificationUri(mContentResolver, baseUri);
        return ret;
    }

    /**
     * Returns the zone-group condition for type G and an empty string for any other type or when
     * zoneId equals the configured all-zones id. With and=true and zoneId 4 the result is " AND
     * zone_rels.zone_group = 4"; with and=false it is " zone_rels.zone_group = 4". It uses the
     * same test as joinZoneIfNeeded, so the condition appears only when zone_rels was joined.
     */
    private String getWhereZoneGroupIfNeeded(String zoneType, String zoneId, boolean and) {
        String sql = "";
        if("G".equals(zoneType)) {
            if(!isAllZone(zoneId)) {
                sql = (and ? " AND" : "") + " zone_rels.zone_group = " + zoneId;
            }
        }

        return sql;
    }

    /**
     * Returns the JOIN that brings zone_rels into the query under the same test as
     * getWhereZoneGroupIfNeeded, so the table and its condition appear together. For columnZone
     * guests.zone and group 4 it returns " JOIN zone_rels ON guests.zone = zone_rels.zone".
     */
    private String joinZoneIfNeeded(String zoneId, String zoneType, String columnZone) {
        String sql = "";
        if("G".equals(zoneType)) {
            if(!isAllZone(zoneId)) {
                sql = " JOIN zone_rels ON " + columnZone + " = zone_rels.zone";
            }
        }

        return sql;
    }

    /**
     * True when the preferences hold an all-zones id whose decimal string equals zoneId; a null
     * preference never matches, so type G zones are then always filtered by group.
     */
    private boolean isAllZone(String zoneId) {
        Integer id = OssCartPreferences.getInstance().getAllZoneCst();
        return id != null && id.toString().equals(zoneId);
    }

    /**
     * Logs the query shape as best effort: any Throwable raised while building or writing the text
     * is reported at warning level instead of reaching the query.
     */
    private void log(String table, String[] columns, String where) {
        String strInfo;
        try {
            // A null projection is shown as *, and the fragment is printed after where even when
            // empty, so an unfiltered query logs a trailing where.
            strInfo = "select " + (columns != null ? String.join(",", columns) : "*") + " from " + table + " where " + where;
            logInfo(strInfo);
        } catch (Throwable ex) {
            LogManager.getInstance().logEvent("OssProvider - Failed to log query on table: " + table, ex, LogManager.LOG_LEVEL_WARN);
        }
    }

    /**
     * Prefixes each message with the provider name so its entries can be picked out in the shared
     * log.
     */
    private static void logInfo(String strMsg) {
        LogManager.getInstance().logEvent("OssProvider - " + strMsg, LogManager.LOG_LEVEL_INFO);
    }

    /**
     * Shortcut for the first id in a path, such as 12 in guests/12 or in guests/12/aids.
     */
    private static String getIdFromURI(Uri uri) {
        return getIdFromURI(uri, 1);
    }

    // nIndex is the 1-based position of the id among the "#" segments of the path
    private static String getIdFromURI(Uri uri, int nIndex) {
        // Converts the 1-based id position to a segment index, assuming names and ids alternate: 1
        // maps to 1, 2 to 3 and 3 to 5. For t_zones/4/time_periods/2/guests/9/compact_services,
        // positions 1, 2 and 3 give 4, 2 and 9.
        nIndex = (--nIndex * 2) + 1;
        String idStr = null;
        try {
            // A position past the end yields null instead of an exception; the bare t_zones
            // collection is the case the query code depends on.
            idStr = uri.getPathSegments().get(nIndex);
        } catch (IndexOutOfBoundsException e) {}
        return idStr;
    }

    /**
     * Builds an id equality, qualified with the table when one is given: ("7", "guests") gives
     * guests._id=7 and ("7", null) gives _id=7. The id is inserted as text, not bound as an
     * argument.
     */
    private static CharSequence whereFromId(String id, String table) {
        StringBuilder sb = new StringBuilder();
        if(table != null) {
            sb.append(table);
            sb.append(".");
        }

        return sb.append("_id=").append(id);
    }

    /**
     * Builds the clause that keeps rows whose time column falls inside the selected period around
     * today. timeReference is local midnight and from_time and to_time are added to it, with
     * 86400000 being 24 hours in milliseconds. The first branch covers periods with
     * from_time<=to_time; the others cover from_time>to_time, choosing by timeBase whether the
     * window starts the previous day or ends the next day.
     */
    private CharSequence whereForTimePeriod(String tableName, String columnTime) {
        long timeReference = getTimeReference();
        // timeBase is compared directly with from_time and to_time in the branches below and is
        // never added to timeReference.
        long timeBase = OssCartInfo.getActualOffsetTime();

        // Example with from_time 79200000 and to_time 21600000: if timeBase is 82800000 only the
        // third branch holds and the window runs from timeReference+79200000 to
        // timeReference+108000000; if timeBase is 10800000 or 43200000 the fourth or second branch
        // holds and the window runs from timeReference-7200000 to timeReference+21600000. Those
        // two branches give the same window and together cover every timeBase below from_time.
        return " AND ((time_periods.from_time<=time_periods.to_time AND " +
                 tableName + "." + columnTime + ">= (" + timeReference + "+time_periods.from_time) AND " +
                 tableName + "." + columnTime + "< (" + timeReference + "+time_periods.to_time)) OR " +
                "(time_periods.from_time>time_periods.to_time AND " +
                 timeBase + "<time_periods.from_time AND " +
                 timeBase + ">=time_periods.to_time AND " +
                 tableName + "." + columnTime + ">= (" + timeReference + "+time_periods.from_time-86400000) AND " +
                 tableName + "." + columnTime + "< (" + timeReference + "+time_periods.to_time)) OR " +
                "(time_periods.from_time>time_periods.to_time AND " +
                 timeBase + ">=time_periods.from_time AND " +
                 tableName + "." + columnTime + ">= (" + timeReference + "+time_periods.from_time) AND " +
                 tableName + "." + columnTime + "< (" + timeReference + "+time_periods.to_time+86400000)) OR " +
                "(time_periods.from_time>time_periods.to_time AND " +
                 timeBase + "<time_periods.to_time AND " +
                 tableName + "." + columnTime + ">= (" + timeReference + "+time_periods.from_time-86400000) AND " +
                 tableName + "." + columnTime + "< (" + timeReference + "+time_periods.to_time)))";
    }

    /**
     * Returns today's local midnight in epoch milliseconds, in the default time zone that
     * Calendar.getInstance uses; each field below the day is zeroed before reading the time.
     */
    private long getTimeReference() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Codes for plain tables: each table has an odd code for its collection path and the next even
     * code for its single-row path. The values only need to be distinct, since they are compared
     * with UriMatcher results and stored nowhere else.
     */
    private static final int CODE_AIDS = 1;
    private static final int CODE_AID_ID = 2;
    private static final int CODE_ALLERGIES = 3;
    private static final int CODE_ALLERGY_ID = 4;
    private static final int CODE_DIARY_ENTRIES = 5;
    private static final int CODE_DIARY_ENTRY_ID = 6;
    private static final int CODE_DIETS = 7;
    private static final int CODE_DIET_ID = 8;
    private static final int CODE_DOCUMENTS = 9;
    private static final int CODE_DOCUMENT_ID = 10;
    private static final int CODE_GUESTS = 11;
    private static final int CODE_GUEST_ID = 12;
    private static final int CODE_MAINTENANCES = 13;
    private static final int CODE_MAINTENANCE_ID = 14;
    private static final int CODE_MEALS = 15;
    private static final int CODE_MEAL_ID = 16;
    private static final int CODE_MEAL_HOW_EAT = 17;
    private static final int CODE_MEAL_HOW_EAT_ID = 18;
    private static final int CODE_MEAL_TYPES = 19;
    private static final int CODE_MEAL_TYPE_ID = 20;
    private static final int CODE_MEAL_WHERE_EAT = 21;
    private static final int CODE_MEAL_WHERE_EAT_ID = 22;
    private static final int CODE_NEWS = 23;
    private static final int CODE_NEWS_ID = 24;
    private static final int CODE_PHONE_REFERENCES = 25;
    private static final int CODE_PHONE_REFERENCES_ID = 26;
    private static final int CODE_SCALES = 27;
    private static final int CODE_SCALE_ID = 28;
    private static final int CODE_SCALE_ANSWERS = 29;
    private static final int CODE_SCALE_ANSWER_ID = 30;
    private static final int CODE_SCALE_OBSERVATIONS = 31;
    private static final int CODE_SCALE_OBSERVATION_ID = 32;
    private static final int CODE_SCALE_QUESTIONS = 33;
    private static final int CODE_SCALE_QUESTION_ID = 34;
    private static final int CODE_SCALE_TYPES = 35;
    private static final int CODE_SCALE_TYPE_ID = 36;
    private static final int CODE_SECURITY_MEASURES = 37;
    private static final int CODE_SECURITY_MEASURE_ID = 38;
    private static final int CODE_SERVICES = 39;
    private static final int CODE_SERVICE_ID = 40;
    private static final int CODE_SERVICE_RESULTS = 41;
    private static final int CODE_SERVICE_RESULT_ID = 42;
    private static final int CODE_SERVICE_TYPES = 43;
    private static final int CODE_SERVICE_TYPE_ID = 44;
    private static final int CODE_TURNS = 45;
    private static final int CODE_TURN_ID = 46;
    private static final int CODE_USERS = 47;
    private static final int CODE_USER_ID = 48;
    private static final int CODE_ZONES = 49;
    private static final int CODE_ZONE_ID = 50;
    private static final int CODE_ZONE_GROUPS = 51;
    private static final int CODE_ZONE_GROUP_ID = 52;
    private static final int CODE_ZONE_RELS = 53;
    private static final int CODE_ZONE_REL_ID = 54;
    private static final int CODE_DIARY_PROFILE_RELS = 55;
    private static final int CODE_DIARY_PROFILE_RELS_ID = 56;
    private static final int CODE_SERVICE_TYPES_PROFILES_REL = 57;
    private static final int CODE_SERVICE_TYPES_PROFILES_REL_ID = 58;
    private static final int CODE_INCONTINENCE_DEVICES = 59;
    private static final int CODE_INCONTINENCE_DEVICES_ID = 60;

    /**
     * Codes from 101 are nested collections of a child table joined to a parent row, such as
     * guests/#/aids.
     */
    private static final int CODE_GUEST_AIDS = 101;
    private static final int CODE_GUEST_DIARY_ENTRIES = 102;
    private static final int CODE_GUEST_DIETS = 103;
    private static final int CODE_GUEST_MEALS = 104;
    private static final int CODE_GUEST_SCALES = 105;
    private static final int CODE_GUEST_SECURITY_MEASURES = 106;
    private static final int CODE_GUEST_SERVICES = 107;
    private static final int CODE_MEAL_TYPE_MEALS = 108;
    private static final int CODE_SCALE_SCALE_ANSWERS = 109;
    private static final int CODE_SCALE_SCALE_QUESTIONS = 110;
    private static final int CODE_SCALE_SCALE_OBSERVATIONS = 111;
    private static final int CODE_SCALE_QUESTION_SCALE_ANSWERS = 112;
    private static final int CODE_SCALE_QUESTION_SCALE_OBSERVATIONS = 113;
    private static final int CODE_SCALE_TYPE_SCALES = 114;
    private static final int CODE_SCALE_TYPE_SCALE_ANSWERS = 115;
    private static final int CODE_SCALE_TYPE_SCALE_QUESTIONS = 116;
    private static final int CODE_SERVICE_SERVICE_RESULTS = 117;
    private static final int CODE_SERVICE_TYPE_SERVICES = 118;
    private static final int CODE_SERVICE_TYPE_SERVICE_RESULTS = 119;

    /**
     * Codes from 201 cover the compact_* sources and diary_profiles, time_periods and t_zones,
     * again as collection and item pairs that only query accepts.
     */
    private static final int CODE_COMPACT_DIARY_ENTRIES = 201;
    private static final int CODE_COMPACT_DIARY_ENTRY_ID = 202;
    private static final int CODE_COMPACT_GUESTS = 203;
    private static final int CODE_COMPACT_GUEST_ID = 204;
    private static final int CODE_COMPACT_MEALS = 205;
    private static final int CODE_COMPACT_MEAL_ID = 206;
    private static final int CODE_COMPACT_MEAL_TYPES = 207;
    private static final int CODE_COMPACT_MEAL_TYPE_ID = 208;
    private static final int CODE_COMPACT_SCALES = 209;
    private static final int CODE_COMPACT_SCALE_ID = 210;
    private static final int CODE_COMPACT_SERVICES = 211;
    private static final int CODE_COMPACT_SERVICE_ID = 212;

    private static final int CODE_DIARY_PROFILES = 213;
    private static final int CODE_DIARY_PROFILE_ID = 214;
    private static final int CODE_TIME_PERIODS = 215;
    private static final int CODE_TIME_PERIOD_ID = 216;
    private static final int CODE_T_ZONES = 217;
    private static final int CODE_T_ZONE_ID = 218;

    /**
     * Codes from 301 are multi-segment paths over derived sources, several carrying two or three
     * ids filtered by zone, period, guest or service type.
     */
    private static final int CODE_GUEST_COMPACT_DIARY_ENTRIES = 301;
    private static final int CODE_GUEST_COMPACT_MEAL_TYPE_COMPACT_MEALS = 302;
    private static final int CODE_SCALE_TYPE_COMPACT_SCALES = 303;
    private static final int CODE_T_ZONE_GUESTS = 304;
    private static final int CODE_T_ZONE_COMPACT_DIARY_ENTRIES = 305;
    private static final int CODE_T_ZONE_COMPACT_SERVICES = 306;
    private static final int CODE_T_ZONE_TIME_PERIOD_COMPACT_SERVICES = 307;
    private static final int CODE_T_ZONE_TIME_PERIOD_GUEST_COMPACT_SERVICES = 308;
    private static final int CODE_T_ZONE_COMPACT_GUESTS_COUNT_TODO_SERVICES = 309;
    private static final int CODE_TIME_PERIOD_COMPACT_SERVICES = 310;
    private static final int CODE_TIME_PERIOD_GUEST_COMPACT_SERVICES = 311;
    private static final int CODE_TIME_PERIOD_SERVICE_TYPE_COMPACT_SERVICES = 312;
    private static final int CODE_COMPACT_GUESTS_COUNT_TODO_SERVICES = 313;

    /**
     * Static so that one helper serves each provider instance and the static getDatabase and
     * doQuery callers; created on demand and set to null by shutdown.
     */
    private static BaseDatabaseHelper mDatabaseHelper;
    /**
     * Built once in the static block below; the NO_MATCH root makes match return NO_MATCH for
     * anything not registered, which each switch sends to its default branch.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Set in onCreate and used for each change notification and each cursor notification URI.
     */
    private ContentResolver mContentResolver;

    static {
        // AID
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "aids", CODE_AIDS);
        // Each table is registered twice: the bare name for its collection and name/# for one row,
        // where # matches only a numeric segment, so aids/abc matches nothing.
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "aids/#", CODE_AID_ID);

        // ALLERGIES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "allergies", CODE_ALLERGIES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "allergies/#", CODE_ALLERGY_ID);

        // DIARY ENTRIES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "diary_entries", CODE_DIARY_ENTRIES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "diary_entries/#", CODE_DIARY_ENTRY_ID);

        // DIET
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "diets", CODE_DIETS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "diets/#", CODE_DIET_ID);

        // DOCUMENTS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "documents", CODE_DOCUMENTS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "documents/#", CODE_DOCUMENT_ID);

        // GUESTS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests", CODE_GUESTS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#", CODE_GUEST_ID);

        // MAINTENANCES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "maintenances", CODE_MAINTENANCES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "maintenances/#", CODE_MAINTENANCE_ID);

        // MEALS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "meals", CODE_MEALS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "meals/#", CODE_MEAL_ID);

        // MEAL HOW EAT
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "meal_how_eat", CODE_MEAL_HOW_EAT);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "meal_how_eat/#", CODE_MEAL_HOW_EAT_ID);

        // MEAL TYPES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "meal_types", CODE_MEAL_TYPES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "meal_types/#", CODE_MEAL_TYPE_ID);

        // MEAL WHERE EAT
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "meal_where_eat", CODE_MEAL_WHERE_EAT);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "meal_where_eat/#", CODE_MEAL_WHERE_EAT_ID);

        // NEWS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "news", CODE_NEWS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "news/#", CODE_NEWS_ID);

        // PHONE REFERENCES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "phone_references", CODE_PHONE_REFERENCES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "phone_references/#", CODE_PHONE_REFERENCES_ID);

        // SCALES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scales", CODE_SCALES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scales/#", CODE_SCALE_ID);

        // SCALE ANSWER
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_answers", CODE_SCALE_ANSWERS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_answers/#", CODE_SCALE_ANSWER_ID);

        // SCALE OBSERVATIONS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_observations", CODE_SCALE_OBSERVATIONS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_observations/#", CODE_SCALE_OBSERVATION_ID);

        // SCALE QUESTIONS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_questions", CODE_SCALE_QUESTIONS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_questions/#", CODE_SCALE_QUESTION_ID);

        // SCALE TYPES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_types", CODE_SCALE_TYPES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_types/#", CODE_SCALE_TYPE_ID);

        // SECURITY MEASURES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "security_measures", CODE_SECURITY_MEASURES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "security_measures/#", CODE_SECURITY_MEASURE_ID);

        // SERVICES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "services", CODE_SERVICES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "services/#", CODE_SERVICE_ID);

        // SERVICE RESULT
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "service_results", CODE_SERVICE_RESULTS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "service_results/#", CODE_SERVICE_RESULT_ID);

        // SERVICE TYPES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "service_types", CODE_SERVICE_TYPES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "service_types/#", CODE_SERVICE_TYPE_ID);

        // TURNS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "turns", CODE_TURNS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "turns/#", CODE_TURN_ID);

        // USERS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "users", CODE_USERS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "users/#", CODE_USER_ID);

        // ZONES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "zones", CODE_ZONES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "zones/#", CODE_ZONE_ID);

        // ZONE GROUPS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "zone_groups", CODE_ZONE_GROUPS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "zone_groups/#", CODE_ZONE_GROUP_ID);

        // ZONE RELS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "zone_rels", CODE_ZONE_RELS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "zone_rels/#", CODE_ZONE_REL_ID);

        // DIARY PROFILE REL
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "diary_profile_rel", CODE_DIARY_PROFILE_RELS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "diary_profile_rel/#", CODE_DIARY_PROFILE_RELS_ID);

        // SERVICE TYPE PROFILES REL
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "service_types_profiles_rel", CODE_SERVICE_TYPES_PROFILES_REL);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "service_types_profiles_rel/#", CODE_SERVICE_TYPES_PROFILES_REL_ID);

        // INCONTINENCE DEVICES
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "incontinence_devices", CODE_INCONTINENCE_DEVICES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "incontinence_devices/#", CODE_INCONTINENCE_DEVICES_ID);

        // JOIN SUB TABLE COLLECTION

        // GUEST ID COLLECTIONS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#/aids", CODE_GUEST_AIDS);
        // Nested collection paths carry the parent id in the first # segment, which the query code
        // reads as position 1.
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#/diary_entries", CODE_GUEST_DIARY_ENTRIES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#/diets", CODE_GUEST_DIETS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#/meals", CODE_GUEST_MEALS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#/scales", CODE_GUEST_SCALES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#/security_measures", CODE_GUEST_SECURITY_MEASURES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#/services", CODE_GUEST_SERVICES);
        // MEAL TYPES COLLECTIONS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "meal_types/#/meals", CODE_MEAL_TYPE_MEALS);
        // SCALES COLLECTIONS
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scales/#/scale_answers", CODE_SCALE_SCALE_ANSWERS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scales/#/scale_questions", CODE_SCALE_SCALE_QUESTIONS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scales/#/scale_observations", CODE_SCALE_SCALE_OBSERVATIONS);
        // SCALE_QUESTIONS COLLECTION
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_questions/#/scale_answers", CODE_SCALE_QUESTION_SCALE_ANSWERS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_questions/#/scale_observations", CODE_SCALE_QUESTION_SCALE_OBSERVATIONS);
        // SCALES TYPE COLLECTION
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_types/#/scales", CODE_SCALE_TYPE_SCALES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_types/#/scale_answers", CODE_SCALE_TYPE_SCALE_ANSWERS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_types/#/scale_questions", CODE_SCALE_TYPE_SCALE_QUESTIONS);
        // SERVICE RESULT COLLECTION
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "services/#/service_results", CODE_SERVICE_SERVICE_RESULTS);
        // SERVICES TYPE COLLECTION
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "service_types/#/services", CODE_SERVICE_TYPE_SERVICES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "service_types/#/service_results", CODE_SERVICE_TYPE_SERVICE_RESULTS);

        // VIEW
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_diary_entries", CODE_COMPACT_DIARY_ENTRIES);
        // Derived sources use the same collection and item patterns as the tables, but only query
        // handles them.
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_diary_entries/#", CODE_COMPACT_DIARY_ENTRY_ID);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_guests", CODE_COMPACT_GUESTS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_guests/#", CODE_COMPACT_GUEST_ID);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_meals", CODE_COMPACT_MEALS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_meals/#", CODE_COMPACT_MEAL_ID);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_meal_types", CODE_COMPACT_MEAL_TYPES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_meal_types/#", CODE_COMPACT_MEAL_TYPE_ID);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_scales", CODE_COMPACT_SCALES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_scales/#", CODE_COMPACT_SCALE_ID);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_services", CODE_COMPACT_SERVICES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "compact_services/#", CODE_COMPACT_SERVICE_ID);

        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "diary_profiles", CODE_DIARY_PROFILES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "diary_profiles/#", CODE_DIARY_PROFILE_ID);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "time_periods", CODE_TIME_PERIODS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "time_periods/#", CODE_TIME_PERIOD_ID);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "t_zones", CODE_T_ZONES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "t_zones/#", CODE_T_ZONE_ID);

        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#/compact_diary_entries", CODE_GUEST_COMPACT_DIARY_ENTRIES);
        // Two ids: the guest at position 1 and the meal type at position 2, where a type id of 0
        // selects all types.
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "guests/#/compact_meal_types/#/compact_meals", CODE_GUEST_COMPACT_MEAL_TYPE_COMPACT_MEALS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "scale_types/#/compact_scales", CODE_SCALE_TYPE_COMPACT_SCALES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "t_zones/#/guests", CODE_T_ZONE_GUESTS);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "t_zones/#/compact_diary_entries", CODE_T_ZONE_COMPACT_DIARY_ENTRIES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "t_zones/#/compact_services", CODE_T_ZONE_COMPACT_SERVICES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "t_zones/#/time_periods/#/compact_services", CODE_T_ZONE_TIME_PERIOD_COMPACT_SERVICES);
        // Three ids: zone, time period and guest, read as positions 1, 2 and 3.
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "t_zones/#/time_periods/#/guests/#/compact_services", CODE_T_ZONE_TIME_PERIOD_GUEST_COMPACT_SERVICES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "t_zones/#/time_periods/#/compact_guests_count_todo_services", CODE_T_ZONE_COMPACT_GUESTS_COUNT_TODO_SERVICES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "time_periods/#/compact_services", CODE_TIME_PERIOD_COMPACT_SERVICES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "time_periods/#/guests/#/compact_services", CODE_TIME_PERIOD_GUEST_COMPACT_SERVICES);
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "time_periods/#/service_types/#/compact_services", CODE_TIME_PERIOD_SERVICE_TYPE_COMPACT_SERVICES);
        // Shares its source with the t_zones form above but starts at time_periods, so the period
        // id is position 1 here rather than 2.
        sURIMatcher.addURI("it.galnolix.android.osscart.tab.provider", "time_periods/#/compact_guests_count_todo_services", CODE_COMPACT_GUESTS_COUNT_TODO_SERVICES);
    }

}
