/*
 * Keeps automatic diary entries in step with changes to services, doing all database work on a
 * background thread. Each public entry point starts a new AsyncTask, because an AsyncTask instance
 * can run only once. Every task first checks OssCartUtils.hasActiveOperatorProfileRel() and stops
 * if it is false. The modification and undone tasks then read the service's ats through
 * getServiceInfo. Only when OssCartPreferences.isAutomaticNotes accepts that ats do they build
 * text with one of the two generators, remove the earlier entry and create a new one for the guest
 * read by getGuestInfo. The delete task only removes the entry.
 */
package it.galnolix.android.osscart.ossservices;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.ossdiary.DiaryRegistrationUtils;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssCartUtils;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.Locale;

public final class ServiceRegistrationUtils {

    private ServiceRegistrationUtils() {
    }

    /**
     * Returns at once. The background task replaces the diary entry of an unplanned service, but
     * for a planned service it only deletes it.
     */
    public static void createOrUpdateDiaryEntryOnServiceModification(Context context, long serviceId) {
        new CreateOrUpdateDiaryEntryOnServiceModificationTask(context)
                .execute(serviceId);
    }

    /**
     * Returns at once. The background task writes the undone-service entry built by
     * genServiceUndoneDiaryEntryText, replacing any entry already linked to serviceId.
     */
    public static void createOrUpdateDiaryEntryOnServiceUndone(Context context, long serviceId) {
        new CreateOrUpdateDiaryEntryOnServiceUndoneTask(context)
                .execute(serviceId);
    }

    public static void deleteDiaryEntryOnServiceModification(Context context, long serviceId) {
        new DeleteDiaryEntryOnServiceModificationTask(context)
                .execute(serviceId);
    }

    /**
     * Builds the text for an undone service from the compact services view. It returns null when
     * the cursor is null, has no row, or the row's descr is null. The description is upper-cased
     * with the default locale and the time is formatted by OssFormatter. Example: notes "rain"
     * select ui_undone_service_diary_entry with description, time and notes. Null or empty notes
     * select the template that has only description and time.
     */
    private static String genServiceUndoneDiaryEntryText(Context context, long serviceId) {
        final Uri serviceUri = ContentUris.withAppendedId(OssDatabase.CompactServices.CONTENT_URI, serviceId);
        final Cursor cursor = context.getContentResolver().query(serviceUri,
                new String[]{
                        "undone_notes",
                        "descr",
                        "time",
                },
                null, null, null);
        String serviceDiaryEntryText = null;

        if (cursor != null) {
            // Index 1 is descr in the projection above. A null description yields null, and the
            // callers then write nothing.
            if (cursor.moveToFirst() && !cursor.isNull(1)) {
                final String serviceUndoneNotes = cursor.getString(0);
                final String serviceDescr = cursor.getString(1).toUpperCase(Locale.getDefault());
                final long serviceTime = cursor.getLong(2);
                final CharSequence serviceTimeFormatted = OssFormatter.getInstance(context)
                        .formatTime(serviceTime);

                if (!TextUtils.isEmpty(serviceUndoneNotes)) {
                    serviceDiaryEntryText = context.getString(R.string.ui_undone_service_diary_entry,
                            serviceDescr, serviceTimeFormatted, serviceUndoneNotes);
                } else {
                    serviceDiaryEntryText = context.getString(R.string.act_service_types_status_undone_diary_entry_no_notes,
                            serviceDescr, serviceTimeFormatted);
                }
            }

            // The cursor is closed whenever it exists, including when no row was found.
            cursor.close();
        }

        return serviceDiaryEntryText;
    }

    /**
     * Builds the text for an unplanned service from descr, the two numeric results, the codified
     * result code and results_numb. It returns null when there is no row or descr is null.
     */
    private static String genServiceUnplannedDiaryEntryText(Context context, long serviceId) {
        final Uri serviceUri = ContentUris.withAppendedId(OssDatabase.CompactServices.CONTENT_URI, serviceId);
        final Cursor cursor = context.getContentResolver().query(serviceUri,
                new String[]{
                        "descr",
                        "result_1",
                        "result_2",
                        "codified_result_code",
                        "results_numb",
                },
                null, null, null);
        String serviceDiaryEntryText = null;

        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                final String serviceDescr = cursor.getString(0).toUpperCase(Locale.getDefault());
                // Null numeric columns count as 0, which the checks below treat the same as no
                // result.
                final double serviceResult1 = !cursor.isNull(1) ? cursor.getDouble(1) : 0d;
                final double serviceResult2 = !cursor.isNull(2) ? cursor.getDouble(2) : 0d;
                final int serviceResultsNumb = !cursor.isNull(4) ? cursor.getInt(4) : 0;
                final String serviceCodifiedResultCode = cursor.getString(3);

                // Three cases are checked in order: nothing recorded, then a codified code, then
                // numeric results. Example: result_1 = 0, result_2 null and no code give the
                // without-results template. Any non-null code wins even when numeric results are
                // also set, and it reuses the one-result template with the code in place of the
                // numbers.
                if (serviceResult1 <= 0 && serviceResult2 <= 0 && serviceCodifiedResultCode == null) {
                    serviceDiaryEntryText = context.getString(R.string.ui_unplanned_service_without_results_diary_entry,
                            serviceDescr);
                } else if (serviceCodifiedResultCode != null) {
                    serviceDiaryEntryText = context.getString(R.string.ui_unplanned_service_with_one_result_diary_entry,
                            serviceDescr, serviceCodifiedResultCode);
                } else {
                    // results_numb goes to the formatter together with both values. Only the
                    // choice of template below depends on which results are above 0.
                    final CharSequence serviceResultsFormatted = OssFormatter.getInstance(context)
                            .formatServiceResults(serviceResultsNumb, serviceResult1, serviceResult2);

                    // Example: result_1 = 4 and result_2 = 2 use the two-results template.
                    // result_1 = 4 with result_2 = 0 falls to the one-result template.
                    if (serviceResult1 > 0 && serviceResult2 > 0) {
                        serviceDiaryEntryText = context.getString(R.string.ui_unplanned_service_with_two_results_diary_entry,
                                serviceDescr, serviceResultsFormatted);
                    } else {
                        serviceDiaryEntryText = context.getString(R.string.ui_unplanned_service_with_one_result_diary_entry,
                                serviceDescr, serviceResultsFormatted);
                    }
                }
            }

            cursor.close();
        }

        return serviceDiaryEntryText;
    }

    /**
     * Reads _id, ats and cat from the full services table, not the compact view used for the
     * texts. When the cursor is null or empty, the returned ServiceInfo is still non-null but
     * keeps the values of a newly constructed ServiceInfo, so the tasks never check for null.
     */
    private static ServiceInfo getServiceInfo(Context context, long serviceId) {
        final Uri serviceUri = ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, serviceId);
        final Cursor serviceCursor = context.getContentResolver().query(serviceUri,
                new String[]{
                        "_id",
                        "ats",
                        "cat",
                },
                null,
                null,
                null);
        final ServiceInfo serviceInfo = new ServiceInfo();

        if (serviceCursor != null) {
            if (serviceCursor.moveToFirst()) {
                serviceInfo.mId = serviceCursor.getLong(0);
                serviceInfo.mAts = serviceCursor.getInt(1);
                serviceInfo.mCat = serviceCursor.getInt(2);
            }

            serviceCursor.close();
        }

        return serviceInfo;
    }

    /**
     * Reads only the service's ana column into a new GuestInfo, which the tasks pass to
     * DiaryRegistrationUtils.createDiaryEntry. If no row is found, the GuestInfo stays as
     * constructed.
     */
    private static GuestInfo getGuestInfo(Context context, long serviceId) {
        final Uri serviceUri = ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, serviceId);
        final Cursor serviceCursor = context.getContentResolver().query(serviceUri,
                new String[]{
                        "ana",
                },
                null,
                null,
                null);
        final GuestInfo guestInfo = new GuestInfo();

        if (serviceCursor != null) {
            if (serviceCursor.moveToFirst()) {
                guestInfo.mAna = serviceCursor.getInt(0);
            }

            serviceCursor.close();
        }

        return guestInfo;
    }

    /**
     * Counts the diary entries whose service_id equals serviceId, and returns false when there is
     * no cursor or no row. Because serviceId is a long, the concatenated selection is always a
     * plain numeric comparison.
     */
    private static boolean existsDiaryEntryForService(Context context, long serviceId) {
        final Cursor diaryEntriesCursor = context.getContentResolver().query(OssDatabase.DiaryEntries.CONTENT_URI,
                new String[]{
                        "COUNT(*)",
                },
                "service_id=" + serviceId,
                null,
                null);
        boolean existsDiaryEntryForService = false;

        if (diaryEntriesCursor != null) {
            if (diaryEntriesCursor.moveToFirst()) {
                existsDiaryEntryForService = diaryEntriesCursor.getInt(0) > 0;
            }

            diaryEntriesCursor.close();
        }

        return existsDiaryEntryForService;
    }

    /**
     * Runs after a service is changed. It clears the linked entry whenever automatic notes apply
     * to the service's ats. It then recreates the entry only for an unplanned service whose
     * generated text is non-empty, so a planned service ends up with no automatic entry.
     */
    private static class CreateOrUpdateDiaryEntryOnServiceModificationTask extends AsyncTask<Long, Void, Void> {

        private final Context mContext;

        public CreateOrUpdateDiaryEntryOnServiceModificationTask(Context context) {
            mContext = context;
        }

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p/>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Void doInBackground(Long... params) {
            // Only the first id passed to execute is used; the public helpers always pass exactly
            // one.
            final long serviceId = params[0].longValue();

            if (!OssCartUtils.getInstance().hasActiveOperatorProfileRel()) {
                return null;
            }

            final ServiceInfo serviceInfo = ServiceRegistrationUtils.getServiceInfo(mContext, serviceId);

            if (OssCartPreferences.getInstance().isAutomaticNotes(serviceInfo.mAts)) {
                // Cancellazione preventiva della voce di diario legata al servizio
                DiaryRegistrationUtils.deleteDiaryEntryByServiceId(mContext, serviceId);

                // The delete above runs before this check, so it also applies to planned services.
                // The entry is rebuilt only when isPlanned() is false.
                if (!serviceInfo.isPlanned()) {
                    final String serviceDiaryEntryText = genServiceUnplannedDiaryEntryText(mContext, serviceId);
                    // Empty text means the compact row had no descr, so the entry just deleted is
                    // not replaced.
                    if (!TextUtils.isEmpty(serviceDiaryEntryText)) {
                        // Cerco l'ospite a cui associare la voce di diario
                        final GuestInfo guestInfo = ServiceRegistrationUtils.getGuestInfo(mContext, serviceId);

                        final DiaryEntryInfo diaryEntryInfo = new DiaryEntryInfo();
                        diaryEntryInfo.mText = serviceDiaryEntryText;

                        DiaryRegistrationUtils.createDiaryEntry(mContext, guestInfo, diaryEntryInfo, serviceId);
                    }
                }
            }

            return null;
        }
    }

    /**
     * Writes the undone-service entry. Unlike the modification task, it builds the text first and
     * deletes an old entry only when one exists. A missing description therefore leaves any
     * current entry untouched.
     */
    private static class CreateOrUpdateDiaryEntryOnServiceUndoneTask extends AsyncTask<Long, Void, Void> {

        private final Context mContext;

        public CreateOrUpdateDiaryEntryOnServiceUndoneTask(Context context) {
            mContext = context;
        }

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p/>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Void doInBackground(Long... params) {
            final long serviceId = params[0].longValue();

            if (!OssCartUtils.getInstance().hasActiveOperatorProfileRel()) {
                return null;
            }

            final ServiceInfo serviceInfo = ServiceRegistrationUtils.getServiceInfo(mContext, serviceId);

            if (OssCartPreferences.getInstance().isAutomaticNotes(serviceInfo.mAts)) {
                final String serviceDiaryEntryText = genServiceUndoneDiaryEntryText(mContext, serviceId);
                if (!TextUtils.isEmpty(serviceDiaryEntryText)) {
                    // If an entry exists but deleting it removes 0 rows, the task stops instead of
                    // creating a second entry for the same service.
                    if (existsDiaryEntryForService(mContext, serviceId)) {
                        // Cancellazione preventiva della voce di diario legata al servizio
                        if (DiaryRegistrationUtils.deleteDiaryEntryByServiceId(mContext, serviceId) <= 0) {
                            return null;
                        }
                    }

                    // Cerco l'ospite a cui associare la voce di diario
                    final GuestInfo guestInfo = ServiceRegistrationUtils.getGuestInfo(mContext, serviceId);

                    // Only the text is set on the new DiaryEntryInfo. createDiaryEntry links it to
                    // serviceId and to the guest read above.
                    final DiaryEntryInfo diaryEntryInfo = new DiaryEntryInfo();
                    diaryEntryInfo.mText = serviceDiaryEntryText;

                    DiaryRegistrationUtils.createDiaryEntry(mContext, guestInfo, diaryEntryInfo, serviceId);
                }
            }

            return null;
        }
    }

    /**
     * Removes the diary entry linked to a service. Unlike the other tasks, it does not consult
     * isAutomaticNotes, so the entry is removed whatever the ats.
     */
    private static class DeleteDiaryEntryOnServiceModificationTask extends AsyncTask<Long, Void, Void> {

        private final Context mContext;

        public DeleteDiaryEntryOnServiceModificationTask(Context context) {
            mContext = context;
        }

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p/>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Void doInBackground(Long... params) {
            if (!OssCartUtils.getInstance().hasActiveOperatorProfileRel()) {
                return null;
            }

            final long serviceId = params[0].longValue();
            DiaryRegistrationUtils.deleteDiaryEntryByServiceId(mContext, serviceId);

            return null;
        }
    }
}
