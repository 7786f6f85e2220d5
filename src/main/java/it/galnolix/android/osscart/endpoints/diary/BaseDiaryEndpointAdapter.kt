/*
 * Keeps a list adapter's diary entries sorted by a chosen field and direction. setData sorts the
 * incoming entries with orderDiaryEntryList before replacing the backing list. orderList stores
 * the new sort settings and then re-sorts the current list through setData.
 */
package it.galnolix.android.osscart.endpoints.diary

import android.content.Context

import it.galnolix.android.osscart.info.DiaryEntryInfo
import it.galnolix.android.osscart.provider.OssDatabase.DiaryEntries.DiarySortOrder

/**
 * Adapter per la gestione della lista dei diari proveniente da OSS
 */
abstract class BaseDiaryEndpointAdapter(
        context: Context,
        resource: Int,
        data: MutableList<DiaryEntryInfo>) : DiaryEndpointAdapterInterface<DiaryEntryInfo>( context, resource, data ) {

        //region Public properties
        var sortOrder: DiarySortOrder = DiarySortOrder.DIARY_TIME
        /**
         * By default, entries are sorted by diary time in descending order.
         */
        var isAsc = false
        //endregion

        constructor(context: Context, resource: Int ) : this ( context, resource, ArrayList<DiaryEntryInfo>() )

        //region Public methods
        override fun setData( data: List<DiaryEntryInfo>) {
            val orderedData = orderDiaryEntryList( data, sortOrder, isAsc )
            mData.clear()
            mData.addAll( orderedData )
            // Without this notification, the list would keep showing the old rows.
            notifyDataSetChanged()
        }

        override fun getDiaryEntryInfo ( position: Int ):DiaryEntryInfo {
            // Throws a NullPointerException when getItem yields null.
            return getItem( position )!!
        }

        override fun orderList( sortOrder: DiarySortOrder, isAsc: Boolean) {
            this.sortOrder = sortOrder
            this.isAsc = isAsc
            // Re-sorting goes through setData, which also notifies the view of the change.
            setData( mData )
        }
        //endregion
    }
