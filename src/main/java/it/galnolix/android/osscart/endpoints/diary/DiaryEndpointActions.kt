/*
 * Operations a diary list offers: edit, delete, a local-data merge switch and a local-change
 * callback.
 */
package it.galnolix.android.osscart.endpoints.diary

import it.galnolix.android.osscart.info.DiaryEntryInfo

interface DiaryEndpointActions {
    fun deleteDiaryEntry(diaryEntryInfo: DiaryEntryInfo)
    fun editDiaryEntry(diaryEntryInfo: DiaryEntryInfo)
    fun mergeWithLocalData(): Boolean
    fun onLocalDiaryChange()
}
