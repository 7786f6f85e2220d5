/*
 * Binds questionnaire question rows from a cursor for one scale. Each row's ScaleQuestionInfo is
 * cached by _id for the current cursor, cleared on every swapCursor and returned by
 * getScaleQuestionInfo. Title rows are drawn as disabled bold-italic white headers with no
 * completeness icon. Other rows are enabled, use the light theme's primary text color and show the
 * completeness icon when ScaleCompletenessUtils reports the question complete for the
 * constructor's scale.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;
import it.galnolix.android.osscart.ossscales.ScaleCompletenessUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adattatore per la domanda di questionario
 */
public class ScaleQuestionSimpleCursorAdapter extends SimpleCursorAdapter {

    private int mColumnIdPos;
    private final Map<Long, ScaleQuestionInfo> mScaleQuestionInfoMap = new HashMap<>();
    /**
     * Scale the questions belong to; it is passed to the completeness check for every non-title
     * row.
     */
    private final ScaleInfo mScaleInfo;

    public ScaleQuestionSimpleCursorAdapter(Context context, int layout, ScaleInfo scaleInfo) {
        super(context, layout, null, new String[]{}, new int[]{}, 0);
        mScaleInfo = scaleInfo;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Cleared so cached infos from the old cursor are never returned for ids in the new one.
        mScaleQuestionInfoMap.clear();
        if (cursor != null) {
            mColumnIdPos = cursor.getColumnIndex("_id");
        }
        return super.swapCursor(cursor);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        long id = cursor.getLong(mColumnIdPos);
        ScaleQuestionInfo scaleQuestionInfo = getScaleQuestionInfo(id);
        if (scaleQuestionInfo == null){
            // Built from the current cursor row, so the cache entry matches this id.
            scaleQuestionInfo = new ScaleQuestionInfo(cursor, mColumnIdPos);
            mScaleQuestionInfoMap.put(id, scaleQuestionInfo);
        }

        //Sfondo della riga
        view.setBackgroundResource(R.drawable.list_selector_scale_question);

        TextView tvQuestion = view.findViewById(R.id.id_scale_question);
        if (tvQuestion != null){

            tvQuestion.setText(scaleQuestionInfo.mDescr);

            ImageView scaleStatusCompleteness = view.findViewById(R.id.id_scale_status_completeness);

            // Both branches set enabled state, typeface, color and icon visibility, because a
            // recycled view keeps whatever the previous row set.
            if (!scaleQuestionInfo.isTitle()) {

                view.setEnabled(true);

                tvQuestion.setTypeface(null, Typeface.NORMAL);
                tvQuestion.setTextColor(context.getResources().getColor(android.R.color.primary_text_light));

                if (scaleStatusCompleteness != null) {
                    // INVISIBLE rather than GONE keeps the icon's space reserved in the row.
                    scaleStatusCompleteness.setVisibility(ScaleCompletenessUtils.isQuestionCompleted(context, mScaleInfo, scaleQuestionInfo) ? View.VISIBLE : View.INVISIBLE);
                }
            }else{

                // Title rows are disabled and drop the icon entirely with GONE.
                view.setEnabled(false);

                tvQuestion.setTypeface(null, Typeface.BOLD_ITALIC);
                tvQuestion.setTextColor(context.getResources().getColor(android.R.color.white));

                if (scaleStatusCompleteness != null) {
                    scaleStatusCompleteness.setVisibility(View.GONE);
                }
            }
        }
    }

    public ScaleQuestionInfo getScaleQuestionInfo(long questionId){
        return mScaleQuestionInfoMap.get(questionId);
    }
}
