/*
 * Binds each diary entry to a recycled or newly inflated row and passes it to
 * getCompleteDiaryView, whose returned view is what the list shows.
 */
package it.galnolix.android.osscart.ossdiary.endpoint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.galnolix.android.osscart.endpoints.diary.BaseDiaryEndpointAdapter
import it.galnolix.android.osscart.endpoints.diary.getCompleteDiaryView
import it.galnolix.android.osscart.info.DiaryEntryInfo

class EndpointDiaryEntriesAdapter @JvmOverloads constructor(context: Context, resource: Int, data:MutableList<DiaryEntryInfo> = mutableListOf<DiaryEntryInfo>()): BaseDiaryEndpointAdapter(context, resource, data) {


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the row the list hands back, or inflates mResourceId without attaching it,
        // because the list adds the row itself and parent only supplies layout params.
        val v: View = convertView ?: LayoutInflater.from(context).inflate(mResourceId, parent, false)
        // get the diary entry related to this row
        val de = getItem(position)!!

        return getCompleteDiaryView(v, de, context)
    }

}
