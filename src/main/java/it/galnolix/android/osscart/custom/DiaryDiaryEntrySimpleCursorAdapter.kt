/*
 * Extends the base diary cursor adapter so that each row, after the basic binding, also gets the
 * complete diary view built from the DiaryEntryInfo cached under that row's id.
 */
package it.galnolix.android.osscart.custom

import android.content.Context
import android.database.Cursor
import android.view.View

import it.galnolix.android.osscart.endpoints.diary.getCompleteDiaryView
import it.galnolix.android.osscart.info.DiaryEntryInfo

class DiaryDiaryEntrySimpleCursorAdapter ( context: Context, layout: Int ) :
    DiaryEntrySimpleCursorAdapter (context, layout ) {

        /**
         * The super call must come first because it creates and caches the DiaryEntryInfo for this
         * id, so the lookup that follows finds it.
         */
        override fun bindView( view: View, context: Context, cursor: Cursor ) {

            // Get the basic view
            super.bindView( view, context, cursor )

            // The all info diary view
            getDiaryEntryInfo ( cursor.getLong( mColumnIdPos ) )?.let { diaryEntryInfo: DiaryEntryInfo ->
                // Get the complete diary view
                getCompleteDiaryView ( view, diaryEntryInfo, context )
            }

        }
    }
