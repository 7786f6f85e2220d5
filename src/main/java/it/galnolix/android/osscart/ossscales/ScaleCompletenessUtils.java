/*
 * Decides whether a scale has every required observation recorded, reading questions, answers and
 * observation counts from the content provider on each call and keeping no state. isScaleCompleted
 * walks the scale's questions and stops at the first incomplete one. isQuestionCompleted checks a
 * single-observation question with one count query, and a many-answer question with one query per
 * mandatory answer. isObservationPresent builds those count queries, ignoring observations marked
 * deleted for sync.
 */
package it.galnolix.android.osscart.ossscales;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.info.ScaleAnswerInfo;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tells whether a {@code ScaleInfo} is completed by the scale completeness rules.
 */
public class ScaleCompletenessUtils
{
    /**
     * Static helpers only, so no instances.
     */
    private ScaleCompletenessUtils(){}

    public static boolean isScaleCompleted(Context context, ScaleInfo scaleInfo)
    {
        // A scale with no qualifying questions is reported as completed, since the loop never
        // runs.
        List<ScaleQuestionInfo> questionList = getScaleQuestions(context, scaleInfo.mId);
        boolean isCompleted = true;
        // The loop condition stops at the first incomplete question, so later questions are not
        // queried.
        for(Iterator<ScaleQuestionInfo> iterator = questionList.iterator(); iterator.hasNext() && isCompleted;)
            isCompleted &= isQuestionCompleted(context, scaleInfo, iterator.next());
        return isCompleted;
    }

    public static boolean isQuestionCompleted(Context context, ScaleInfo scaleInfo, ScaleQuestionInfo questionInfo)
    {
        boolean isCompleted = true;
        // These question kinds are stored as one observation, so any observation for the
        // question's cgt is enough.
        if(questionInfo.hasAlternatives() || questionInfo.hasCheckedAnswers() || questionInfo.hasJustOneAnswer())
        {
            // In these cases the question is delivered in one observation, so it can be simply searched inside observations.
            isCompleted = isObservationPresent(scaleInfo.mId, questionInfo.mCgt, -1);
        }
        else if(questionInfo.hasManyAnswers())
        {
            // Since the question is based on many answers, every mandatory answer needs to be searched inside observations.
            List<ScaleAnswerInfo> answerList = getScaleAnswers(context, questionInfo.mId);
            boolean hasMandatoryAnswers = false;
            for(Iterator<ScaleAnswerInfo> iterator = answerList.iterator(); iterator.hasNext() && isCompleted;)
            {
                ScaleAnswerInfo answerInfo = iterator.next();
                // Yes- and no-mandatory answers are skipped; with mandatory cge 10, optional 11
                // and yes-mandatory 12, only 10 is looked up.
                if(answerInfo.isMandatory() && !answerInfo.isYesMandatoryType() && !answerInfo.isNoMandatoryType())
                {
                    isCompleted &= isObservationPresent(scaleInfo.mId, questionInfo.mCgt, answerInfo.mCge);
                    hasMandatoryAnswers = true;
                }
            }
            if(!hasMandatoryAnswers)
                // without mandatory answers, any observation for the question is enough
                isCompleted = isObservationPresent(scaleInfo.mId, questionInfo.mCgt, -1);
        }
        // Questions matching neither branch count as completed.
        return isCompleted;
    }

    private static List<ScaleQuestionInfo> getScaleQuestions(Context context, long scaleId)
    {
        Uri scaleUri = ContentUris.withAppendedId(OssDatabase.Scales.CONTENT_URI, scaleId);
        Uri questionsUri = Uri.withAppendedPath(scaleUri, "scale_questions");
        // Questions with typology 'T' are excluded, so they never affect completeness.
        Cursor cursor = context.getContentResolver().query(
                questionsUri,
                new String[]{
                        String.format("%1$s.%2$s", "scale_questions", "_id"),
                        String.format("%1$s.%2$s", "scale_questions", "cgt"),
                        String.format("%1$s.%2$s", "scale_questions", "descr"),
                        String.format("%1$s.%2$s", "scale_questions", "typology")
                },
                "scale_questions.typology<>'T'",
                null, null);
        List<ScaleQuestionInfo> questionList = new ArrayList<>();
        if(cursor != null)
        {
            while(cursor.moveToNext())
                questionList.add(new ScaleQuestionInfo(cursor, 0));
            cursor.close();
        }
        return questionList;
    }

    private static List<ScaleAnswerInfo> getScaleAnswers(Context context, long questionId)
    {
        Uri questionUri = ContentUris.withAppendedId(OssDatabase.ScaleQuestions.CONTENT_URI, questionId);
        Uri answersUri = Uri.withAppendedPath(questionUri, "scale_answers");
        // Unlike the fragment's loader this query has no sort order, since only membership matters
        // here.
        Cursor cursor = context.getContentResolver().query(
                answersUri,
                new String[]{
                        String.format("%1$s.%2$s", "scale_answers", "_id"),
                        String.format("%1$s.%2$s", "scale_answers", "cge"),
                        String.format("%1$s.%2$s", "scale_answers", "points"),
                        String.format("%1$s.%2$s", "scale_answers", "descr"),
                        String.format("%1$s.%2$s", "scale_answers", "typology"),
                        String.format("%1$s.%2$s", "scale_answers", "alternatives")
                },
                null, null, null);
        List<ScaleAnswerInfo> answerList = new ArrayList<>();
        if(cursor != null)
        {
            while(cursor.moveToNext())
                answerList.add(new ScaleAnswerInfo(cursor, 0));
            cursor.close();
        }
        return answerList;
    }

    /**
     * A non-negative cge filters by single_answer alone and ignores cgt; otherwise a non-negative
     * cgt filters by question. With cge 12 and cgt 5 only single_answer=12 is tested, and with
     * both negative any non-deleted observation of the scale counts. Queries go through the
     * application context, not a caller's.
     */
    public static boolean isObservationPresent(long scaleId, int cgt, int cge)
    {
        StringBuilder selection = new StringBuilder();
        selection.append("scale_id").append("=").append(scaleId);
        selection.append(" AND ");
        selection.append("sync_status").append("<>'").append(SyncItemState.DELETED.getCode()).append("'");
        if(cge >= 0)
            // filter by answer when one is given
            selection.append(" AND ").append("single_answer").append("=").append(cge);
        else if(cgt >= 0)
            // otherwise filter by question when one is given
            selection.append(" AND ").append("question").append("=").append(cgt);
        Cursor cursor = OssApplication.getContext().getContentResolver().query(OssDatabase.ScaleObservations.CONTENT_URI,
                new String[]{ "COUNT(*)" },
                selection.toString(),
                null,
                null);
        boolean isPresent = false;
        if(cursor != null)
        {
            if(cursor.moveToFirst())
                isPresent = cursor.getInt(0) >= 1;
            cursor.close();
        }
        return isPresent;
    }
}
