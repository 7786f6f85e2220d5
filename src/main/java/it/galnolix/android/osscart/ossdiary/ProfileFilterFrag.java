/*
 * Shows a spinner of profiles loaded through a ProfileLoader and tells the host activity when the
 * user picks a different profile. The adapter is built in onCreate and attached to the spinner in
 * onActivityCreated, and only then is the loader started, so loaded rows land in an adapter the
 * spinner already shows. A selection is checked against the last row id seen, and only a change is
 * reported. resetSelectedItem and requery let the host move the spinner back to its first row and
 * reload the list.
 */
package it.galnolix.android.osscart.ossdiary;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.adapters.ProfilesAdapter;
import it.galnolix.android.osscart.application.loaders.ProfileLoader;
import it.galnolix.android.osscart.model.data.BaseSpinnerData;
import it.galnolix.android.osscart.model.data.DiaryProfileRelData;

import java.util.List;

public class ProfileFilterFrag extends Fragment implements AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<List<? extends BaseSpinnerData>>
{

    private ProfilesAdapter mProfilesAdapter;
    private Spinner mProfilesSpinner;
    private static final int LOADER_PROFILES_ID = 0;
    /**
     * Row id of the last reported profile; it starts at 0, so a first selection whose row id is 0
     * is not reported.
     */
    private int mProfileId;

    private OnProfileFilterChangedListener mOnProfileFilterChangedListener;

    @Override
    public void onAttach(Activity a)
    {
        super.onAttach(a);
        // The host gets changes only when it implements OnProfileFilterChangedListener; a failed
        // cast is caught and leaves the field unset.
        try
        {
            mOnProfileFilterChangedListener = (OnProfileFilterChangedListener) a;
        }
        catch (ClassCastException e)
        {

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Activity a = getActivity();
        mProfilesAdapter = new ProfilesAdapter(a, R.layout.row_spinner_meal_types);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.frag_profiles_filter, container, false);
        mProfilesSpinner = v.findViewById(R.id.id_profiles);

        mProfilesSpinner.setOnItemSelectedListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mProfilesSpinner.setAdapter(mProfilesAdapter);
        // initLoader reuses a loader already registered under this id, for example after a
        // configuration change, and delivers its last list again instead of loading anew.
        getLoaderManager().initLoader(LOADER_PROFILES_ID, null, this);
    }

    @Override
    public Loader<List<? extends BaseSpinnerData>> onCreateLoader(int id, Bundle args)
    {
        Activity a = getActivity();
        switch (id)
        {

            case LOADER_PROFILES_ID:
                return new ProfileLoader(a);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<List<? extends BaseSpinnerData>> loader, List<? extends BaseSpinnerData> data)
    {
        int id = loader.getId();
        switch (id)
        {

            case LOADER_PROFILES_ID:
                // The raw cast lets the wildcard list reach the adapter's setData.
                mProfilesAdapter.setData((List) data);
                break;

        }

    }

    @Override
    public void onLoaderReset(Loader<List<? extends BaseSpinnerData>> loader)
    {
        int id = loader.getId();
        switch (id)
        {

            case LOADER_PROFILES_ID:
                mProfilesAdapter.clear();
                break;

        }

    }

    public void requery()
    {
        // Restarting drops the previous load and runs a new ProfileLoader with the fragment
        // arguments; the new rows arrive later through onLoadFinished.
        getLoaderManager().restartLoader(LOADER_PROFILES_ID, getArguments(), this);
        mProfilesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id)
    {
        int parentId = parent.getId();
        DiaryProfileRelData item;
        switch (parentId)
        {
            case R.id.id_profiles:
                // Only a change of row id is reported, and the listener gets the item's parent
                // profile value, not the row id.
                if (id != mProfileId)
                {
                    mProfileId = (int) id;
                    item = (DiaryProfileRelData) mProfilesSpinner.getItemAtPosition(position);
                    mOnProfileFilterChangedListener.onProfileFilterChanged(item.getRelParentProfile());
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    public void resetSelectedItem()
    {
        // The stored id is cleared first, so if the first row's id is 0, the callback that
        // setSelection(0) triggers matches it and reports nothing.
        mProfileId = 0;
        mProfilesSpinner.setSelection(0);
        requery();
    }

    public interface OnProfileFilterChangedListener
    {
        void onProfileFilterChanged(int profileId);
    }
}
