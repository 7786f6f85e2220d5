/*
 * Fills each guest diary row through getBasicDiaryView, after reusing the passed row or inflating
 * mResourceId, and returns the view that helper gives back.
 */
package it.galnolix.android.osscart.ossguests.endpoint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.galnolix.android.osscart.endpoints.diary.BaseDiaryEndpointAdapter
import it.galnolix.android.osscart.endpoints.diary.getBasicDiaryView
import it.galnolix.android.osscart.info.DiaryEntryInfo

class EndpointDiaryEntriesAdapter @JvmOverloads constructor(context: Context, resource: Int, data:MutableList<DiaryEntryInfo> = mutableListOf<DiaryEntryInfo>()): BaseDiaryEndpointAdapter(context, resource, data) {


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflates with attachToRoot false so the list can add the row itself. The non-null
        // assertion on getItem below throws if a position yields null.
        val v: View = convertView ?: LayoutInflater.from(context).inflate(mResourceId, parent, false)
        // get the diary entry related to this row
        val de = getItem(position)!!

        return getBasicDiaryView(v, de, context)
    }

}
