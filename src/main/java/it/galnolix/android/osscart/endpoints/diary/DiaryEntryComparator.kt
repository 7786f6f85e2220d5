/*
 * Returns a new list of diary entries sorted by the single field chosen by the sort order, either
 * ascending or reversed.
 */
package it.galnolix.android.osscart.endpoints.diary

import it.galnolix.android.osscart.info.DiaryEntryInfo
import it.galnolix.android.osscart.provider.OssDatabase

/**
 * sortedWith is stable, so entries with equal keys keep their input order in both directions, and
 * the input list is left unchanged.
 */
fun orderDiaryEntryList(data: List<DiaryEntryInfo>, sortOrder: OssDatabase.DiaryEntries.DiarySortOrder, isAsc: Boolean): List<DiaryEntryInfo> =
    data.sortedWith(Comparator { item1: DiaryEntryInfo, item2: DiaryEntryInfo ->
        var result = 0
        when (sortOrder) {
            OssDatabase.DiaryEntries.DiarySortOrder.DIARY_AUTHOR -> result = if (item1.mAuthorName.compareTo(item2.mAuthorName) < 0) {
                -1
            } else if (item1.mAuthorName == item2.mAuthorName) {
                0
            } else {
                1
            }

            OssDatabase.DiaryEntries.DiarySortOrder.DIARY_TIME -> result = if (item1.mDate < item2.mDate) {
                -1
            } else if (item1.mDate == item2.mDate) {
                0
            } else {
                1
            }

            OssDatabase.DiaryEntries.DiarySortOrder.GUEST_NAME -> result = if (item1.mGuestName.compareTo(item2.mGuestName) < 0) {
                -1
            } else if (item1.mGuestName == item2.mGuestName) {
                0
            } else {
                1
            }

            OssDatabase.DiaryEntries.DiarySortOrder.DIARY_PROFILE -> result = if (item1.mProfile.compareTo(item2.mProfile) < 0) {
                -1
            } else if (item1.mProfile == item2.mProfile) {
                0
            } else {
                1
            }
        }
        // Descending negates the result. With dates 100 and 200, ascending gives -1 so 100 comes
        // first, and descending gives 1 so 200 comes first.
        if (!isAsc) result * -1 else result
    })
