/*
 * Shows the diary entries for one day, zone and profile. newInstance stores those three values in
 * the arguments bundle. onCreateView builds the list layout with its empty message. onViewCreated
 * then installs an EndpointDiaryEntriesAdapter that uses row_diary rows and starts requery.
 */
package it.galnolix.android.osscart.ossdiary.endpoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.endpoints.diary.BaseEndpointDiaryEntriesFrag
import kotlin.jvm.JvmStatic

class EndpointDiaryEntriesFrag  : BaseEndpointDiaryEntriesFrag() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.list_layout, container, false)
        // The platform's standard list and empty ids are used. Touch-mode focus is enabled, and
        // the transparent selector hides the highlight on pressed rows.
        val listView = v.findViewById<ListView>(android.R.id.list) as ListView
        with(listView) {
            isFocusableInTouchMode = true
            setSelector(android.R.color.transparent)
        }

        val emptyView = v.findViewById<TextView>(android.R.id.empty) as TextView
        emptyView.setText(R.string.diary_empty_diary_entries)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -------------- Set list adapter ---------------------
        mListAdapter = EndpointDiaryEntriesAdapter(activity, R.layout.row_diary)
        // The adapter is kept in mListAdapter and set on the list before requery runs, so the
        // query has an adapter to fill.
        listAdapter = mListAdapter as ListAdapter?
        requery()

    }


    companion object {
        @JvmStatic
        fun newInstance(day: Long, zone: Int, profileRel: Int) =
                EndpointDiaryEntriesFrag().apply {
                    // The keys are plain strings, so any reader of these arguments must use
                    // exactly TAG_DAY, TAG_ZONE and TAG_PROFILE_REL.
                    arguments = Bundle().apply {
                        putLong("TAG_DAY", day)
                        putInt("TAG_ZONE", zone)
                        putInt("TAG_PROFILE_REL", profileRel)
                    }
                }
    }


}
