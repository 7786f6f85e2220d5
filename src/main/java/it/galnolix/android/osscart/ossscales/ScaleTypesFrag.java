/*
 * Lists the scale types the active user may pick and reports each choice to the hosting activity
 * through OnScaleTypeSelectedListener. A CursorLoader queries the scale types, filtered by the
 * roles of the active user's profiles, and feeds a SimpleCursorAdapter whose rows this class binds
 * itself. Whenever a load finishes with nothing chosen, the first row is checked and announced
 * automatically. Between onResume and onPause a user-change listener restarts the loader, and a
 * row click reports the ScaleTypeInfo stored on that row's code view.
 */
package it.galnolix.android.osscart.ossscales;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.stream.Stream;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ScaleTypeEntityDao;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ScaleTypeInfo;
import it.galnolix.android.osscart.provider.OssDatabase;

/**
 * ScaleTypesFrag.java
 *
 * This ListFragment lists the available scale types for selection.
 * The selection is notified to any activity implementing the
 * {@link ScaleTypesFrag.OnScaleTypeSelectedListener} interface.
 */
public class ScaleTypesFrag extends ListFragment implements
        SimpleCursorAdapter.ViewBinder, LoaderManager.LoaderCallbacks<Cursor> {

    public interface OnScaleTypeSelectedListener {
        void onScaleTypeSelected(ScaleTypeInfo scaleType);
    }

    private static final int LOADER_SCALE_TYPES_ID = 0;

    private SimpleCursorAdapter mListAdapter;
    /**
     * Position of the chosen row, or -1 when none. The value -1 makes the next finished load pick
     * row 0 and notify the listener. A click on the position already chosen is ignored.
     */
    private int mSelectedPosition;

    private OnScaleTypeSelectedListener mOnScaleTypeSelectedListener;

    /**
     * Reloads the list when the active user changes, because the role filter depends on that
     * user's profiles. It is registered only between onResume and onPause.
     */
    private OssCartContext.UserChangedListener onUserChanged = new OssCartContext.UserChangedListener() {
        @Override
        public void onActiveUserChanged(OssCartUser user) {
            requery();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The activity receives selections only if it implements the interface. Otherwise the
            // cast failure is swallowed and the field stays unset.
            mOnScaleTypeSelectedListener = (OnScaleTypeSelectedListener) activity;
        } catch (ClassCastException ignored) {}
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume so the list reflects whoever is active now, then starts
        // listening for later user changes.
        requery();

        OssCartContext.getInstance().addUserChangedListener(onUserChanged);
    }

    @Override
    public void onPause() {
        OssCartContext.getInstance().removeUserChangedListener(onUserChanged);

        super.onPause();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resetSelectedPosition();

        // The adapter starts without a cursor, and onLoadFinished swaps one in. The _id column
        // feeds the code view and descr feeds the description view, both through setViewValue.
        mListAdapter = new SimpleCursorAdapter(getActivity(),
                R.layout.row_scale_type,
                null,
                new String[] { "_id", "descr" },
                new int[] { R.id.id_scale_type, R.id.id_scale_descr },
                0);
        mListAdapter.setViewBinder(this);
    }

    private void resetSelectedPosition() {
        mSelectedPosition = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selection_list_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setListAdapter(mListAdapter);

        ListView listView = getListView();
        listView.setScrollbarFadingEnabled(false);
        listView.setItemsCanFocus(false);
        listView.setSelector(android.R.color.transparent);
        // Single choice mode lets onLoadFinished mark the automatically chosen row with
        // setItemChecked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // initLoader reuses an existing loader across recreation. requery uses restartLoader
        // instead, which forces a new query.
        getLoaderManager().initLoader(LOADER_SCALE_TYPES_ID, null, this);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        if (position != mSelectedPosition) {
            mSelectedPosition = position;

            // setViewValue stored the ScaleTypeInfo as a tag on the code view, so the clicked
            // row's data is read without touching the cursor.
            ScaleTypeInfo scaleType = (ScaleTypeInfo) view
                    .findViewById(R.id.id_scale_type)
                    .getTag(R.id.id_tag_scale_type);

            // Notify selected scale to Listener
            mOnScaleTypeSelectedListener.onScaleTypeSelected(scaleType);
        }
    }

    public void requery() {
        // Clearing the selection makes the coming load select and announce the first row again.
        // Restarting the loader recomputes the role filter through onCreateLoader.
        resetSelectedPosition();

        getLoaderManager().restartLoader(LOADER_SCALE_TYPES_ID, getArguments(), this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = getSelectionByRole();

        return new CursorLoader(getActivity(),
                OssDatabase.ScaleTypes.CONTENT_URI,
                new String[] { "_id", "ats", "cge", "code", "descr" },
                selection,
                null,
                "code ASC");
    }

    /**
     * Builds a selection matching scale types without roles or with a role
     * among the profiles of the active user.
     */
    private String getSelectionByRole() {

        Stream<Integer> stream = OssCartContext
                .getInstance()
                .getActiveUser()
                .mProfiles.stream();

        // Each profile adds an OR term to a base IS NULL term. For example, profiles 3 and 7 give
        // "<roles> IS NULL OR <roles> like '%*3*%' OR <roles> like '%*7*%'". With no profiles,
        // only the IS NULL term remains.
        String selection = stream.map(profile -> ScaleTypeEntityDao.Properties.Roles.name +
                                " like '%*" + String.valueOf(profile) + "*%'")
                        .reduce(ScaleTypeEntityDao.Properties.Roles.name + " IS NULL",
                                (acc, item) -> acc + " OR " + item);

        LogManager.getInstance().logEvent("Loading scale types for selection: " +
                selection, LogManager.LOG_LEVEL_INFO);

        return selection;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final ListView listView = getListView();

        // This runs only when nothing is chosen and the result has rows. The info is read from row
        // 0 now, while checking the row and notifying are posted so they run after swapCursor
        // below has updated the list.
        if (mSelectedPosition == -1 && data != null && data.moveToFirst()) {
            final ScaleTypeInfo scaleTypeInfo = new ScaleTypeInfo(data, 0);

            mSelectedPosition = 0;

            listView.post(new Runnable() {
                public void run() {
                    listView.clearFocus();
                    listView.setItemChecked(mSelectedPosition, true);

                    // Notify selected scale type to Listener
                    mOnScaleTypeSelectedListener.onScaleTypeSelected(scaleTypeInfo);
                }
            });
        }

        mListAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mListAdapter.swapCursor(null);
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        switch (view.getId()) {
            case R.id.id_scale_type: {
                // Besides showing the code, the parsed row is kept as a tag for onListItemClick.
                ScaleTypeInfo scaleType = new ScaleTypeInfo(cursor, 0);
                TextView scaleTypeView = (TextView) view;

                scaleTypeView.setText(scaleType.mCode);
                scaleTypeView.setTag(R.id.id_tag_scale_type, scaleType);
                return true;
            }

            case R.id.id_scale_descr: {
                TextView descrView = (TextView) view;
                String descr = cursor.getString(columnIndex);

                // An empty or null description hides the view, so the row shows only the code.
                if (!TextUtils.isEmpty(descr)) {
                    descrView.setText(descr);
                    descrView.setVisibility(View.VISIBLE);
                } else {
                    descrView.setVisibility(View.GONE);
                }

                return true;
            }

            default:
                // Returning false lets the adapter apply its default binding to any other view.
                return false;
        }
    }

}
