/*
 * Shows the scale questions of one scale type as a single-choice list and reports the chosen
 * question to the hosting activity. The host supplies the scale and scale type through
 * OnScaleWrapperListener. It is then asked, through OnScaleQuestionSelectedListener, whether each
 * tap may move the selection. A CursorLoader fills the list from the type's "scale_questions"
 * sub-URI. On the first load with nothing selected, the first row is checked and reported.
 * mSelectedPosition is shared by click handling and load handling and is -1 while nothing is
 * selected.
 */
package it.galnolix.android.osscart.ossscales;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.ScaleQuestionSimpleCursorAdapter;
import it.galnolix.android.osscart.info.ScaleQuestionInfo;
import it.galnolix.android.osscart.info.ScaleTypeInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;

/**
 * A fragment that hosts a list of ScaleQuestions to choose from.
 * It notifies its activity whenever a question is selected.
 *
 */
public class ScaleQuestionsFrag extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The returned boolean decides whether the fragment moves its checked row to the tapped item
     * or puts the check back on the previous one.
     */
    public interface OnScaleQuestionSelectedListener {
        /**
         * Callback for when an item is selected.
         *
         * @param scaleQuestionInfo info of the selected scale question.
         * @return true if it is allowed to select the question.
         */
        boolean onScaleQuestionSelected(ScaleQuestionInfo scaleQuestionInfo);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Static members
    private static final int LOADER_SCALE_QUESTIONS_ID = 0;

    //////////////////////////////////////////////////////////////////////////////////////////
    // Members
    private OnScaleWrapperListener      mOnScaleWrapperListener;        // Who creates me.
    /**
     * Points to the same activity object as mOnScaleWrapperListener when both casts in onAttach
     * succeed.
     */
    private OnScaleQuestionSelectedListener     mOnScaleQuestionSelectedListener;

    private ScaleQuestionSimpleCursorAdapter mListAdapter;

    /**
     * Index of the checked row. It stays -1 until the first load or an accepted tap sets it.
     */
    private int                         mSelectedPosition;
    /**
     * Set to -1 when the host has no scale type, in which case onCreateLoader queries id 0.
     */
    private long                        mScaleTypeId;                   // Filter ScaleQuestions of ScaleTypes.

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Fragment interface
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The casts run in order: if the first throws, the second is skipped and both listeners
        // stay null. The later callbacks use them without checks, so the host must implement both
        // interfaces.
        try {
            mOnScaleWrapperListener = (OnScaleWrapperListener) activity;
            mOnScaleQuestionSelectedListener = (OnScaleQuestionSelectedListener) activity;
        } catch (ClassCastException e) {
            // Ignore...
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation so that onLoadFinished performs its initial auto-selection.
        mSelectedPosition = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selection_list_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and mScaleTypeId are taken from the host here, before initLoader, because
        // onCreateLoader reads mScaleTypeId.
        mListAdapter = new ScaleQuestionSimpleCursorAdapter(getActivity(), R.layout.row_scale_question,
                mOnScaleWrapperListener.getScaleInfo());
        ScaleTypeInfo scaleTypeInfo = mOnScaleWrapperListener.getScaleTypeInfo();
        if (scaleTypeInfo != null)
            mScaleTypeId = scaleTypeInfo.mId;
        else
            mScaleTypeId = -1;
        setListAdapter(mListAdapter);

        ListView listView = getListView();
        listView.setScrollbarFadingEnabled(false);
        listView.setItemsCanFocus(false);
        // A transparent selector hides the press highlight, while single-choice mode lets
        // setItemChecked keep exactly one row marked.
        listView.setSelector(android.R.color.transparent);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        getLoaderManager().initLoader(LOADER_SCALE_QUESTIONS_ID, null, this);
    }

    /**
     * In single-choice mode the tapped row is already checked when this runs. Re-checking
     * mSelectedPosition undoes that for repeated, disabled or refused taps. Example: row 2
     * selected, row 5 tapped, listener returns false, so row 2 is checked again and
     * mSelectedPosition stays 2.
     */
    @Override
    public void onListItemClick(final ListView listView, View view, int position, final long id) {
        // Do not send unnecessary notifications.
        if (position == mSelectedPosition || !view.isEnabled())
            listView.setItemChecked(mSelectedPosition, true);
        else {
            // The question is looked up by row id, not by position.
            final ScaleQuestionInfo scaleQuestionInfo = mListAdapter.getScaleQuestionInfo(id);
            if (mOnScaleQuestionSelectedListener.onScaleQuestionSelected(scaleQuestionInfo)) {
                mSelectedPosition = position;
                // Redraws the rows after an accepted change.
                updateQuestionIndicator();
            } else {
                listView.setItemChecked(mSelectedPosition, true);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // LoaderCallbacks
    @Override
    public Loader<Cursor> onCreateLoader(int loaderID, Bundle args) {
        // Builds CONTENT_URI/{typeId or 0}/scale_questions; for example, type 7 gives
        // .../7/scale_questions.
        Uri uri = OssDatabase.ScaleTypes.CONTENT_URI;
        if (mScaleTypeId != -1)
            uri = ContentUris.withAppendedId(uri, mScaleTypeId);
        else
            uri = ContentUris.withAppendedId(uri, 0);
        uri = Uri.withAppendedPath(uri, "scale_questions");

        final OssFormatter formatter = OssFormatter.getInstance(getActivity());
        String[] projection = new String[] {
                formatter.formatColumn("scale_questions", "_id"),
                formatter.formatColumn("scale_questions", "cgt"),
                formatter.formatColumn("scale_questions", "descr"),
                formatter.formatColumn("scale_questions", "typology"),
        };

        // Questions with equal sort_order are ordered by their description.
        String sortOrder = "scale_questions.sort_order ASC"
                + ","
                + "scale_questions.descr ASC";

        return new CursorLoader(getActivity(), uri, projection, null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // List initialization happens here.
        // Initialize the list with the first item of the fragment.
        final ListView listView = getListView();
        // Auto-select only happens while nothing is selected, so later reloads keep the user's
        // choice. mSelectedPosition is set to 0 at once, so a second load arriving before the
        // posted task runs does not post again.
        if (mSelectedPosition == -1 && data != null && data.moveToFirst()) {
            // Row 0 is read now, while this code still has the cursor positioned on it.
            final ScaleQuestionInfo scaleQuestionInfo = new ScaleQuestionInfo(data, 0);
            mSelectedPosition = 0;
            // Posting defers the check and the notification until the list has handled the adapter
            // change made below. The listener's return value is ignored here.
            listView.post(new Runnable() {
                @Override
                public void run() {
                listView.clearFocus();
                listView.setItemChecked(mSelectedPosition, true);
                mOnScaleQuestionSelectedListener.onScaleQuestionSelected(scaleQuestionInfo);
                }
            });
        }
        // The loader owns the cursor; the adapter only switches to it.
        mListAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader releases the old cursor.
        mListAdapter.swapCursor(null);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////
    // Public members.
    public void updateQuestionIndicator() {
        // Only redraws the current rows; it does not reload data.
        mListAdapter.notifyDataSetChanged();
    }
}
