package it.galnolix.android.osscart.custom

import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import android.view.View
import android.widget.SimpleCursorAdapter

import it.galnolix.android.osscart.endpoints.diary.getBasicDiaryView
import it.galnolix.android.osscart.info.DiaryEntryInfo

/**
 * {@link android.widget.SimpleCursorAdapter} con la capacità di visualizzare
 * il diario di eventi in accordo al layout fornito.
 * Implementa le funzionalità di base necessarie alla visualizzazione di ognuno dei diversi
 * diari.
 */
abstract class DiaryEntrySimpleCursorAdapter protected constructor (
    context: Context,
    layout: Int) : SimpleCursorAdapter(
    context,
    layout,
    null,
    arrayOf(),
    intArrayOf(),
    0 )
{

    protected var mColumnIdPos = 0
    private var mColumnRiaNamePos = 0
    private val mDiaryEntriesInfoMap: MutableMap<Long, DiaryEntryInfo> = HashMap()

    /**
     * Cached entries are keyed by id and belong to the old cursor, so they are dropped on every
     * swap. Swapping in null clears the cache but keeps the previous column positions.
     */
    override fun swapCursor ( cursor: Cursor? ): Cursor? {
        mDiaryEntriesInfoMap.clear()
        cursor?.let {
            // getColumnIndex returns -1 when a column is absent; only the ria_name position is
            // checked for that before use.
            mColumnIdPos = it.getColumnIndex( BaseColumns._ID )
            mColumnRiaNamePos = it.getColumnIndex( "ria_name" )
        }
        return super.swapCursor( cursor )
    }

    /**
     * Utilizza l'informazione memorizzata in {@link Cursor} per definire la vista
     * dell'elemento corrente.
     * @param view una vista esistente, riutilizzato da un vista precedente se possibile
     * @param context il contesto in cui la vista è running
     * @param cursor il {@link android.database.Cursor} da cui leggere i dati
     */
    override fun bindView(view: View, context: Context, cursor: Cursor) {

        // Getting the diaryEntryInfo packed in cursor
        val id = cursor.getLong( mColumnIdPos )
        // An entry is built once per id and reused on later binds until the next swapCursor.
        val diaryEntryInfo = getDiaryEntryInfo( id ) ?: DiaryEntryInfo( cursor, mColumnIdPos ).also {
            mDiaryEntriesInfoMap[id] = it
        }

        // If the cursor has the author column, fill the author name
        if ( mColumnRiaNamePos >= 0 ) {
            // This runs on every bind, so cached entries get the author name from the current row.
            diaryEntryInfo.mAuthorName = cursor.getString( mColumnRiaNamePos )
        }

        // Get the basic diary view
        getBasicDiaryView (view, diaryEntryInfo, context )

    }


    /**
     * Get the Information of the diary entries stored in the cursor
     * @param id identifier of the entry
     * @return the diary entry information
     */
    fun getDiaryEntryInfo( id: Long):DiaryEntryInfo? {
        // Returns null for an id that has not been bound since the last swapCursor.
        return mDiaryEntriesInfoMap[ id ]
    }

}
