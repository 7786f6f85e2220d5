/*
 * Base for the per-type answer strategies of one question within one scale. The constructor loads
 * that question's stored observations into a map keyed by answer code; subclasses draw widgets
 * from the map and write edits back into it. The create, update and delete methods here persist
 * single observations through the content resolver. getInstance picks the subclass from the
 * question's answer kind, a shared atomic counter hands out view ids for widgets built in code,
 * and the operator flag chooses which user is written on new rows.
 */
package it.galnolix.android.osscart.ossscales;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.info.ScaleAnswerInfo;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleObservationInfo;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.sync.SyncItemState;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class OnScaleAnswerStrategy implements OnScaleObservationListener {

    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected final ScaleInfo mScaleInfo;
    protected final ScaleQuestionInfo mScaleQuestionInfo;
    /**
     * Answer code to observation; subclasses treat entries whose mId is -1 as not yet stored, and
     * they read, add, rekey and remove entries across draw, validate, register and clear.
     */
    protected Map<Integer, ScaleObservationInfo> mScaleObservationMap;

    /**
     * When set, new rows are attributed to the previous user rather than the active one.
     */
    private boolean mIsOperatorChanged;

    /**
     * Starts at 1, so the first id handed out is 1; shared by all instances and threads.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public OnScaleAnswerStrategy(final Context _context,
                                 @NonNull final ScaleInfo _scale_info,
                                 @NonNull final ScaleQuestionInfo _scale_question_info) {

        super();

        mContext = _context;
        mLayoutInflater = LayoutInflater.from(_context);
        mScaleInfo = _scale_info;
        mScaleQuestionInfo = _scale_question_info;
        mIsOperatorChanged = false;
        mScaleObservationMap= new HashMap<>();

        final long scale_id = _scale_info.mId;
        final int scale_question_id = _scale_question_info.mCgt;
        final String excluded_sync_status = SyncItemState.DELETED.getCode();

        // Loads only this scale and question, skipping rows whose sync status marks them deleted;
        // the query runs inside the constructor, on the calling thread.
        final Cursor cursor = _context.getContentResolver()
                .query(OssDatabase.ScaleObservations.CONTENT_URI,
                        new String[]{
                                BaseColumns._ID,
                                "text_content",
                                "numb_content",
                                "date_content",
                                "bool_content",
                                "check_content",
                                "points",
                                "single_answer",
                                "multi_answer"},
                        "scale_id=" + scale_id
                                + " AND question=" + scale_question_id
                                + " AND sync_status<>'" + excluded_sync_status + "'",
                        null,
                        null);

        if(cursor != null) {

            int answer_id;
            ScaleObservationInfo observation_info;

            while(cursor.moveToNext()) {

                observation_info = new ScaleObservationInfo(cursor, 0);
                // Indexes 7 and 8 are single_answer and multi_answer in the projection above; a
                // row is keyed by single_answer unless that is null, matching how create fills one
                // of the two columns and nulls the other. Rows sharing a code overwrite earlier
                // ones.
                answer_id = cursor.isNull(7) ? cursor.getInt(8) : cursor.getInt(7);
                mScaleObservationMap.put(answer_id, observation_info);
            }

            cursor.close();
        }
    }

    public abstract void onScaleAnswerDraw(final ViewGroup _viewGroup,
                                           final List<ScaleAnswerInfo> _scale_answer_info_list,
                                           final boolean _is_active_question);

    public abstract boolean onScaleAnswerValidate();

    public abstract boolean onScaleAnswerRegister();

    public abstract boolean onScaleAnswerClear();

    @Override
    public void onScaleObservationCreate(final ScaleInfo _scale_info,
                                         final ScaleQuestionInfo _scale_question_info,
                                         final ScaleAnswerInfo _scale_answer_info,
                                         final ScaleObservationInfo _scale_observation_info) {

        // Builds a complete new row marked NEW for sync with key NK; the constructor argument only
        // presizes the value set.
        ContentValues cv = new ContentValues(17);

        cv.put("key", "NK");
        cv.put("sync_status", SyncItemState.NEW.getCode());
        cv.put("scale_id", _scale_info.mId);
        cv.putNull("atv");
        // atr is written only for a known scale and is null otherwise.
        cv.put("atr", _scale_info.isKnown() ? _scale_info.mAtr : null);
        cv.put("ana", _scale_info.mAna);

        // The operator flag chooses the previous or the active user; with no user, ria is stored
        // as null.
        OssCartUser user = mIsOperatorChanged
                ? OssCartContext.getInstance().getPreviousUser()
                : OssCartContext.getInstance().getActiveUser();

        cv.put("ria", user != null ? user.mRia : null);
        cv.put("question", _scale_question_info.mCgt);

        // Alternatives questions store the answer code in multi_answer and all others in
        // single_answer, the same split the constructor relies on when it reads rows back.
        if(!_scale_question_info.hasAlternatives()) {

            cv.put("single_answer", _scale_answer_info.mCge);
            cv.putNull("multi_answer");
        } else {

            cv.putNull("single_answer");
            cv.put("multi_answer", _scale_answer_info.mCge);
        }

        // time_done is today's local midnight, not the current time.
        cv.put("time_done", truncateCurrentMillisToMidnight());
        cv.put("points", _scale_observation_info.mPoints);
        cv.put("text_content", _scale_observation_info.mTextContent);
        cv.put("numb_content", _scale_observation_info.mNumbContent);
        cv.put("date_content", _scale_observation_info.mDateContent);

        // Tri-state booleans: true and false become S and N here and 1 and 0 for check_content,
        // while null stays SQL NULL.
        if(_scale_observation_info.mBoolContent != null) {

            cv.put("bool_content", _scale_observation_info.mBoolContent.booleanValue() ? "S" : "N");
        } else {

            cv.putNull("bool_content");
        }

        if(_scale_observation_info.mCheckContent != null) {

            cv.put("check_content", _scale_observation_info.mCheckContent.booleanValue() ? "1" : "0");
        } else {

            cv.putNull("check_content");
        }

        mContext.getContentResolver().insert(OssDatabase.ScaleObservations.CONTENT_URI, cv);
    }

    @Override
    public void onScaleObservationUpdate(final ScaleQuestionInfo _scale_question_info,
                                         final ScaleAnswerInfo _scale_answer_info,
                                         final ScaleObservationInfo _scale_observation_info) {

        // Marks the row UPDATED and rewrites the points and content columns; scale, question and
        // user stay as they were created.
        ContentValues cv = new ContentValues(8);

        cv.put("sync_status", SyncItemState.UPDATED.getCode());

        // Only alternatives questions rewrite the answer code, since their chosen alternative can
        // move; single_answer is never touched here.
        if(_scale_question_info.hasAlternatives()) {

            cv.put("multi_answer", _scale_answer_info.mCge);
        }

        cv.put("points", _scale_observation_info.mPoints);
        cv.put("text_content", _scale_observation_info.mTextContent);
        cv.put("numb_content", _scale_observation_info.mNumbContent);
        cv.put("date_content", _scale_observation_info.mDateContent);

        if(_scale_observation_info.mBoolContent != null) {

            cv.put("bool_content", _scale_observation_info.mBoolContent.booleanValue() ? "S" : "N");
        } else {

            cv.putNull("bool_content");
        }

        if(_scale_observation_info.mCheckContent != null) {

            cv.put("check_content", _scale_observation_info.mCheckContent.booleanValue() ? "1" : "0");
        } else {

            cv.putNull("check_content");
        }

        // The row is addressed by the observation's own id, so this needs an observation loaded
        // with its row id by the constructor.
        Uri uri = ContentUris.withAppendedId(OssDatabase.ScaleObservations.CONTENT_URI, _scale_observation_info.mId);

        mContext.getContentResolver().update(uri, cv, null, null);
    }

    @Override
    public void onScaleObservationDelete(final ScaleAnswerInfo _scale_answer_info,
                                         final ScaleObservationInfo _scale_observation_info) {

        Uri uri = ContentUris.withAppendedId(OssDatabase.ScaleObservations.CONTENT_URI, _scale_observation_info.mId);

        // For a known scale the ALLOW_LOGIC_DELETION marker goes in the selection arguments; what
        // it does is up to the provider.
        mContext.getContentResolver().delete(uri, null, mScaleInfo.isKnown() ?
                new String[]{"ALLOW_LOGIC_DELETION"} : null);
    }

    /**
     * Affects only rows created after the call.
     */
    public void setOperatorChanged(final boolean _operator_changed) {

        mIsOperatorChanged = _operator_changed;
    }

    @Nullable
    public static OnScaleAnswerStrategy getInstance(Context context, ScaleInfo _scale_info,
                                                    ScaleQuestionInfo _scale_question_info) {

        // The checks run in this order, so a question reporting several kinds gets the first
        // match; many-answers and just-one both use the general strategy, told apart by the last
        // flag. Null when no kind matches.
        if(_scale_question_info.hasAlternatives()) return new OnScaleAlternativesAnswerStrategy(context,
                _scale_info, _scale_question_info);

        if(_scale_question_info.hasManyAnswers()) return new OnScaleGeneralAnswerStrategy(context,
                _scale_info, _scale_question_info, false);

        if(_scale_question_info.hasCheckedAnswers()) return new OnScaleCheckedAnswerStrategy(context,
                _scale_info, _scale_question_info);

        if(_scale_question_info.hasJustOneAnswer()) return new OnScaleGeneralAnswerStrategy(context,
                _scale_info, _scale_question_info, true);

        return null;
    }

    // returns a unique view id, wrapping back to 1 after 0x00FFFFFF
    public static int generateViewId() {

        // Compare-and-set loop: if another thread advanced the counter between the get and the
        // set, retry with the new value; for example, reading 0x00FFFFFF returns it and stores 1.
        for(;;) {

            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;

            if (sNextGeneratedId.compareAndSet(result, newValue)) return result;
        }
    }

    protected void clearEditText(final EditText _editText) {

        // Also drops any validation error shown on the field.
        _editText.setText(null);
        _editText.setError(null);
        _editText.clearFocus();
    }

    protected void clearRadioGroup(final RadioGroup _radioGroup) {

        _radioGroup.clearCheck();
        _radioGroup.clearFocus();
    }

    private long truncateCurrentMillisToMidnight() {

        // Uses the default time zone; for example 15:42:10.500 becomes 00:00:00.000 of the same
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return calendar.getTimeInMillis();
    }
}
