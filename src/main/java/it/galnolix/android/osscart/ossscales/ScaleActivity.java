/*
 * Hosts a questions fragment and an answers fragment for one scale, whose ScaleInfo and
 * ScaleTypeInfo arrive as serialized intent extras and reach the fragments through getScaleInfo
 * and getScaleTypeInfo. Question selection, tab changes, the clear menu item and back or up
 * navigation are all routed to the answers fragment, which must register the current answer first.
 * Back and up are swallowed when that registration fails validation. When the answers fragment
 * reports a change, the activity either sums the observation points into the scale's result column
 * or nulls that column, marking the row updated for sync. While answers load, the answers
 * container is dimmed and a progress bar is shown.
 */
package it.galnolix.android.osscart.ossscales;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.BaseActivity;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;
import it.galnolix.android.osscart.info.ScaleTypeInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.sync.SyncItemState;

public class ScaleActivity extends BaseActivity implements OnScaleWrapperListener, ScaleQuestionsFrag.OnScaleQuestionSelectedListener,
        ScaleAnswersFrag.OnScaleAnswerEventsListener
{
    /**
     * Key for the serialized ScaleInfo; onCreate needs an extras bundle to be present, but a
     * missing key only yields null and the default title.
     */
    public static final String EXTRA_SCALE_INFO = "it.galnolix.android.osscart.EXTRA_SCALE_INFO";
    public static final String EXTRA_SCALE_TYPE_INFO = "it.galnolix.android.osscart.EXTRA_SCALE_TYPE_INFO";

    /**
     * Opacity restored by hideProgressBar once loading ends.
     */
    private static final float ALPHA_FOREGROUND = 1.0f;
    /**
     * Opacity of the answers container while the answer loader runs, so the progress bar stands
     * out over it.
     */
    private static final float ALPHA_BACKGROUND = 0.25f;

    private ScaleInfo mScaleInfo;
    private ScaleTypeInfo mScaleTypeInfo;

    private ScrollView mScaleAnswersContainer;
    private View mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The returned view is the one searched below for the answers container and the progress
        // bar.
        View layoutView = prepareTabHost(R.layout.activity_scale);

        Bundle extras = getIntent().getExtras();
        mScaleInfo = (ScaleInfo)extras.getSerializable(EXTRA_SCALE_INFO);
        mScaleTypeInfo = (ScaleTypeInfo)extras.getSerializable(EXTRA_SCALE_TYPE_INFO);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        setActivityTitle(mScaleInfo, mScaleTypeInfo);

        mScaleAnswersContainer = layoutView.findViewById(R.id.id_view_scale_answers_container);
        mProgressBar = layoutView.findViewById(R.id.id_view_progress_bar);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        updateNoActiveUserFragmentVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Returns true without calling super when registration fails, so up navigation is
                // consumed and the user stays on the invalid question.
                return isExitFromQuestionAllowed() ?
                        super.onOptionsItemSelected(item) :
                        true; // return true to consume the event
            // The answers fragment clears first, so the questions indicator refreshed afterwards
            // reflects the cleared state.
            case R.id.id_menu_scale_answer_clear:
                ScaleAnswersFrag answersFrag = getScaleAnswersFrag();
                if(answersFrag != null)
                    answersFrag.onScaleAnswerClear();
                ScaleQuestionsFrag questionsFrag = getScaleQuestionsFrag();
                if(questionsFrag != null)
                    questionsFrag.updateQuestionIndicator();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Same gate as the up button: back does nothing while the current answer fails validation.
        if(isExitFromQuestionAllowed())
            super.onBackPressed();
    }

    @Override
    public void onTabChanged(String tabId)
    {
        super.onTabChanged(tabId);

        // let the answers fragment register the current answer on operator change
        ScaleAnswersFrag answersFrag = getScaleAnswersFrag();
        if(answersFrag != null)
            answersFrag.onOperatorChanged();

        // refresh the questions indicator
        ScaleQuestionsFrag questionsFrag = getScaleQuestionsFrag();
        if(questionsFrag != null)
            questionsFrag.updateQuestionIndicator();
    }

    @Override
    public void onScaleCalculatePoints(ScaleInfo scaleInfo)
    {
        // Sums the non-null points of every observation under this scale; for rows 2.0, null and
        // 3.5 the total is 5.5.
        Uri scaleUri = ContentUris.withAppendedId(OssDatabase.Scales.CONTENT_URI, scaleInfo.mId);
        Uri observationsUri = Uri.withAppendedPath(scaleUri, "scale_observations");
        Cursor cursor = getContentResolver().query(observationsUri,
                new String[]{ String.format("%1$s.%2$s", "scale_observations", "points") },
                null, null, null);
        double points = 0.0;
        if(cursor != null)
        {
            while(cursor.moveToNext())
                if(!cursor.isNull(0))
                    points += cursor.getDouble(0);
            cursor.close();
        }
        // Writes only when the sum differs from the cached result, so an unchanged total does not
        // flag the row for sync. A total of 0 or less is stored as NULL while mResult keeps 0.0,
        // e.g. old result 5.5 and new total 0.0 gives a NULL column.
        if(points != scaleInfo.mResult)
        {
            ContentValues values = new ContentValues(2);
            values.put("sync_status", SyncItemState.UPDATED.getCode());
            if(points > 0.0)
                values.put("result", points);
            else
                values.putNull("result");
            getContentResolver().update(scaleUri, values, null, null);
            scaleInfo.mResult = points;
        }
    }

    @Override
    public void onScaleCleanPoints(ScaleInfo scaleInfo)
    {
        Uri scaleUri = ContentUris.withAppendedId(OssDatabase.Scales.CONTENT_URI, scaleInfo.mId);
        // Reads the stored result so the clear below runs only when a value is actually present.
        Cursor cursor = getContentResolver().query(scaleUri, new String[]{ "result" }, null, null, null);
        Double points = null;
        if(cursor != null)
        {
            if(cursor.moveToFirst() && !cursor.isNull(0))
                points = cursor.getDouble(0);
            cursor.close();
        }
        // points is null when the result has never been set
        if(points != null)
        {
            ContentValues values = new ContentValues(2);
            values.put("sync_status", SyncItemState.UPDATED.getCode());
            values.putNull("result");
            // Nulls the result and flags the row updated; because of the null check above,
            // repeated calls on an already cleared scale leave the row untouched.
            getContentResolver().update(scaleUri, values, null, null);
            mScaleInfo.mResult = 0.0;
        }
    }

    @Override
    public boolean onScaleQuestionSelected(ScaleQuestionInfo questionInfo)
    {
        ScaleAnswersFrag answersFrag = getScaleAnswersFrag();
        // Without an answers fragment the selection is reported as not accepted.
        return answersFrag != null ? answersFrag.onScaleQuestionSelected(questionInfo) : false;
    }

    @Override
    public ScaleTypeInfo getScaleTypeInfo()
    {
        return mScaleTypeInfo;
    }

    @Override
    public ScaleInfo getScaleInfo()
    {
        return mScaleInfo;
    }

    @Override
    public void showProgressBar()
    {
        // Dims the answers behind the progress bar; hideProgressBar undoes this when the loader
        // finishes.
        mScaleAnswersContainer.setAlpha(ALPHA_BACKGROUND);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar()
    {
        // Restores full opacity, returns the scroll position to the top and drops focus, so the
        // next question's answers start from a fresh view.
        mScaleAnswersContainer.setAlpha(ALPHA_FOREGROUND);
        // scroll back to the top
        mScaleAnswersContainer.scrollTo(0, 0);
        mScaleAnswersContainer.clearFocus();

        mProgressBar.setVisibility(View.GONE);
    }

    private ScaleQuestionsFrag getScaleQuestionsFrag()
    {
        // Returns null when no fragment with this id is attached, which every caller checks.
        return (ScaleQuestionsFrag)getFragmentManager().findFragmentById(R.id.id_frag_scale_questions);
    }
    private ScaleAnswersFrag getScaleAnswersFrag()
    {
        return (ScaleAnswersFrag)getFragmentManager().findFragmentById(R.id.id_frag_scale_answers);
    }

    /**
     * trigger answer register when it exists and current fragment is about it
     */
    private boolean isExitFromQuestionAllowed()
    {
        ScaleAnswersFrag answersFrag = getScaleAnswersFrag();
        // With no answers fragment there is nothing to register, so leaving is allowed.
        return answersFrag != null ? answersFrag.onScaleAnswerRegister() : true;
    }

    private void setActivityTitle(ScaleInfo scaleInfo, ScaleTypeInfo scaleTypeInfo)
    {
        // union of scale type and guest name
        String title;
        // The composed title needs both info objects plus a non-empty guest name and type
        // description; otherwise the default title is used.
        if(scaleInfo != null && scaleTypeInfo != null && !TextUtils.isEmpty(scaleInfo.mGuestName) && !TextUtils.isEmpty(scaleTypeInfo.mDescr))
            title = getString(R.string.dialog_title_dose_quantity, scaleTypeInfo.mDescr, scaleInfo.mGuestName);
        else
            // safe alternative title
            title = getString(R.string.act_scale_default_title);
        getActionBar().setTitle(title);
    }

    @Override
    protected View setNoActiveUsersFoundView()
    {
        // Supplies the view shown when no active user is found, built by the beacon manager for
        // this activity.
        return OssBeaconManager.getInstance().setNoActiveUsersFoundView(this);
    }

}
