/*
 * Lists one guest's diary entries with the basic row layout row_guest_diary. Unlike the day list,
 * it answers true to mergeWithLocalData and runs requery again whenever onLocalDiaryChange fires.
 * newInstance resolves the guest's ana value up front and stores it together with the guest id.
 */
package it.galnolix.android.osscart.ossguests.endpoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.endpoints.diary.BaseEndpointDiaryEntriesFrag
import it.galnolix.android.osscart.model.builders.GuestDataBuilder
import kotlin.jvm.JvmStatic

class EndpointDiaryEntriesFrag  : BaseEndpointDiaryEntriesFrag() {

    /**
     * Every local diary change triggers a full requery, not a partial update of the list.
     */
    override fun onLocalDiaryChange() {
        requery()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.list_layout, container, false)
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
        mListAdapter = EndpointDiaryEntriesAdapter(activity, R.layout.row_guest_diary)
        listAdapter = mListAdapter as ListAdapter?
        requery()

    }

    override fun mergeWithLocalData(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(guestId: Long): EndpointDiaryEntriesFrag {
            // The lookup runs when the fragment is created, so the bundle keeps the ana value from
            // that moment as a plain Int. Later changes to the guest are not reflected.
            val ana = GuestDataBuilder.getInstance().getGuestById(guestId).ana
            return EndpointDiaryEntriesFrag().apply {
                    arguments = Bundle().apply {
                        putInt("TAG_GUEST", ana)
                        putLong("TAG_GUEST_ID", guestId)
                    }
                }
        }
    }



}
