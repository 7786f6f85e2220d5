/*
 * Shows the answers of the selected question for the host's scale and records the user's answer
 * before the question, operator or screen changes. Answers come from a CursorLoader that is
 * restarted on each question or operator change; the host's showProgressBar is called before a
 * restart and hideProgressBar when loading finishes. Loaded answers are drawn by an
 * OnScaleAnswerStrategy chosen for the scale and question, with editability derived from scale
 * expiry and whether the question's observation ria matches the active user's. Registration
 * validates and saves through the strategy, then uses ScaleCompletenessUtils to tell the host
 * whether to recompute or clear the scale points.
 */
package it.galnolix.android.osscart.ossscales;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ScaleAnswerInfo;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.List;

public class ScaleAnswersFrag extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * Lets the host dim and restore the answers area around each loader run.
     */
    public interface OnScaleAnswerEventsListener
    {
        void showProgressBar();
        void hideProgressBar();
    }

    /**
     * Single loader id reused by every restartLoader call in requery.
     */
    private static final int LOADER_SCALE_ANSWERS_ID = 0;

    private OnScaleWrapperListener mOnScaleWrapperListener;
    private OnScaleAnswerEventsListener mOnScaleAnswerEventsListener;

    /**
     * Replaced on each load that returns answers; while null, registration and clearing do
     * nothing.
     */
    private OnScaleAnswerStrategy mOnScaleAnswerStrategy;
    private ScaleInfo mScaleInfo;
    private ScaleQuestionInfo mScaleQuestionInfo;
    /**
     * False until a load finds answers; it gates registration and the enabled state of the clear
     * menu item.
     */
    private boolean mIsQuestionEditable;

    private MenuItem mClearMenuItem;
    private TextView mQuestionTextView;
    private TextView mQuestionOperatorTextView;
    private ViewGroup mViewGroup;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Both listeners are later used without null checks, so the host must implement both
        // interfaces; if the first cast fails the second is not attempted.
        try
        {
            mOnScaleWrapperListener = (OnScaleWrapperListener)activity;
            mOnScaleAnswerEventsListener = (OnScaleAnswerEventsListener)activity;
        }
        catch(ClassCastException ex)
        {
            // ignored
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and adds the clear item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.frag_scale_answers, container, false);
        mQuestionTextView = v.findViewById(R.id.id_scale_question);
        mQuestionOperatorTextView = v.findViewById(R.id.id_scale_question_operator);
        mViewGroup = v.findViewById(R.id.id_view_scale_answers);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // No question is selected yet, so this first load queries question id 0 and draws nothing,
        // but it still hides the progress bar.
        mScaleInfo = mOnScaleWrapperListener.getScaleInfo();
        mScaleQuestionInfo = null;
        mIsQuestionEditable = false;
        requery();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // add operations menu
        inflater.inflate(R.menu.activity_scale_menu, menu);
        // initialize buttons dependent on operator id
        mClearMenuItem = menu.findItem(R.id.id_menu_scale_answer_clear);
        // The menu may be created after a load has already set the editable flag, so the item
        // state is synced here too.
        updateClearMenuItem();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Uri questionUri;
        if(mScaleQuestionInfo != null)
            questionUri = ContentUris.withAppendedId(OssDatabase.ScaleQuestions.CONTENT_URI, mScaleQuestionInfo.mId);
        else
            // no question id should make query results to be empty
            questionUri = ContentUris.withAppendedId(OssDatabase.ScaleQuestions.CONTENT_URI, 0L);
        // Answers are nested under the question URI and sorted by sort_order, then by description.
        Uri answersUri = Uri.withAppendedPath(questionUri, "scale_answers");

        OssFormatter formatter = OssFormatter.getInstance(getActivity());
        return new CursorLoader(getActivity(), answersUri,
                new String[]{
                        formatter.formatColumn("scale_answers", "_id"),
                        formatter.formatColumn("scale_answers", "cge"),
                        formatter.formatColumn("scale_answers", "points"),
                        formatter.formatColumn("scale_answers", "descr"),
                        formatter.formatColumn("scale_answers", "typology"),
                        formatter.formatColumn("scale_answers", "alternatives")
                },
                null, null,
                "scale_answers.sort_order ASC,scale_answers.descr ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        // Without a selected question nothing is drawn, but the progress bar is still hidden
        // below.
        if(mScaleQuestionInfo != null)
        {
            List<ScaleAnswerInfo> answerList = new ArrayList<>();
            if(cursor != null)
                while(cursor.moveToNext())
                    answerList.add(new ScaleAnswerInfo(cursor, 0));
            // An empty result leaves the previous answer views, strategy and editable flag
            // unchanged.
            if(!answerList.isEmpty())
            {
                mViewGroup.removeAllViews();

                // If no strategy fits the question, the old views are already removed and the area
                // stays empty.
                mOnScaleAnswerStrategy = OnScaleAnswerStrategy.getInstance(getActivity(), mScaleInfo, mScaleQuestionInfo);
                if(mOnScaleAnswerStrategy != null)
                {
                    int fontStyle;
                    // YES and NO types have built-in solicitation, so no need in this context
                    if(mScaleQuestionInfo.hasJustOneAnswer() && answerList.get(0).isMandatory() && !answerList.get(0).isYesNoType())
                    {
                        // set question text in strong font
                        fontStyle = Typeface.BOLD;
                    }
                    else
                    {
                        // set question text in normal font
                        fontStyle = Typeface.NORMAL;
                    }
                    mQuestionTextView.setTypeface(null, fontStyle);
                    mQuestionTextView.setText(mScaleQuestionInfo.mDescr);

                    // get question operator name
                    int ria = getQuestionRia(mScaleInfo.mId, mScaleQuestionInfo.mId);
                    // Read-only when an observation exists under another user's ria, e.g.
                    // observation ria 7 and active user ria 3; an expired scale is also not
                    // editable.
                    boolean isRiaReadOnly = ria >= 0 && OssCartContext.getInstance().getActiveUser().mRia != ria;
                    mIsQuestionEditable = !mScaleInfo.isExpired() && !isRiaReadOnly;
                    // For a ria with no user row, such as -1, the name is null and the operator
                    // text is cleared while the view stays visible.
                    CharSequence name = getRiaName(ria);
                    mQuestionOperatorTextView.setText(!TextUtils.isEmpty(name) ?
                            getString(R.string.act_scale_question_operator, name) :
                            null);
                    mQuestionOperatorTextView.setVisibility(View.VISIBLE);

                    // The strategy receives the editable flag so it can draw the answers as
                    // read-only.
                    mOnScaleAnswerStrategy.onScaleAnswerDraw(mViewGroup, answerList, mIsQuestionEditable);
                    updateClearMenuItem();
                }
                mViewGroup.postInvalidate();
            }
        }
        // Runs on every load, including empty or question-less ones, so the dimmed state never
        // persists.
        mOnScaleAnswerEventsListener.hideProgressBar();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        // nothing to do here
    }

    /**
     * Returns true when nothing is editable or no strategy exists; otherwise returns the
     * validation result even if the save step itself returned false. Points are recomputed or
     * cleared only after both validation and save succeed.
     */
    public boolean onScaleAnswerRegister()
    {
        if(mIsQuestionEditable && mOnScaleAnswerStrategy != null)
        {
            boolean isValid = mOnScaleAnswerStrategy.onScaleAnswerValidate();
            if(isValid && mOnScaleAnswerStrategy.onScaleAnswerRegister())
            {
                if(ScaleCompletenessUtils.isScaleCompleted(getActivity(), mScaleInfo))
                    mOnScaleWrapperListener.onScaleCalculatePoints(mScaleInfo);
                else
                    mOnScaleWrapperListener.onScaleCleanPoints(mScaleInfo);
            }
            return isValid;
        }
        return true;
    }

    public void onScaleAnswerClear()
    {
        // Points are updated only when the strategy reports that something was cleared.
        if(mOnScaleAnswerStrategy != null && mOnScaleAnswerStrategy.onScaleAnswerClear())
        {
            if(ScaleCompletenessUtils.isScaleCompleted(getActivity(), mScaleInfo))
                mOnScaleWrapperListener.onScaleCalculatePoints(mScaleInfo);
            else
                mOnScaleWrapperListener.onScaleCleanPoints(mScaleInfo);
        }
    }

    public boolean onScaleQuestionSelected(ScaleQuestionInfo questionInfo)
    {
        // Compares by reference, so selecting the same object again does nothing and returns
        // false; switching requires the current answer to register successfully first.
        if(questionInfo != mScaleQuestionInfo && onScaleAnswerRegister())
        {
            mScaleQuestionInfo = questionInfo;
            mOnScaleAnswerEventsListener.showProgressBar();
            requery();
            return true;
        }
        return false;
    }

    public void onOperatorChanged()
    {
        // The operator-changed flag is set only for this one registration and reset right after.
        // The reload runs whatever the validation result was.
        if(mOnScaleAnswerStrategy != null)
        {
            mOnScaleAnswerStrategy.setOperatorChanged(true);
            onScaleAnswerRegister();
            mOnScaleAnswerStrategy.setOperatorChanged(false);
        }
        mOnScaleAnswerEventsListener.showProgressBar();
        requery();
    }

    private void requery()
    {
        getLoaderManager().restartLoader(LOADER_SCALE_ANSWERS_ID, null, this);
    }

    /**
     * Returns the ria of the first non-deleted observation of the question within the given scale,
     * or -1 when there is none or its ria is null.
     */
    private int getQuestionRia(long scaleId, long questionId)
    {
        Uri questionUri = ContentUris.withAppendedId(OssDatabase.ScaleQuestions.CONTENT_URI, questionId);
        Uri observationsUri = Uri.withAppendedPath(questionUri, "scale_observations");

        String selection = "scale_observations.scale_id=" + scaleId
                + " AND scale_observations.sync_status<>'" + SyncItemState.DELETED.getCode() + "'";
        Cursor cursor = getActivity().getContentResolver().query(
                observationsUri,
                new String[]{ "ria" },
                selection,
                null,
                null);
        int ria = -1;
        if(cursor != null)
        {
            if(cursor.moveToNext() && !cursor.isNull(0))
                ria = cursor.getInt(0);
            cursor.close();
        }
        return ria;
    }

    /**
     * Formats the name of the first user row with this ria, or returns null when no row matches.
     */
    private CharSequence getRiaName(int ria)
    {
        Context context = getActivity();
        Cursor cursor = context.getContentResolver().query(OssDatabase.Users.CONTENT_URI,
                new String[] { "name", "surname" },
                "ria=" + ria, null, null);
        CharSequence name = null;
        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                String firstName = cursor.getString(0);
                String lastName = cursor.getString(1);
                name = OssFormatter.getInstance(context).formatPerson(firstName, lastName);
            }
            cursor.close();
        }
        return name;
    }

    private void updateClearMenuItem()
    {
        // Skipped while the menu has not been created yet; onCreateOptionsMenu applies the flag
        // later.
        if(mClearMenuItem != null)
            mClearMenuItem.setEnabled(mIsQuestionEditable);
    }

}
