/*
 * Lets the user filter meals by meal type with one spinner and, when no community center is
 * configured, by zone with a second one; they are fed by MealTypeLoader and ZoneLoader. The
 * adapters are built in onCreate and bound in onActivityCreated, and then both loaders start. When
 * a community center is configured, the zone adapter is never created, the zone spinner is hidden,
 * and zone results and resets are ignored. A selection is checked against the last row id seen,
 * and only a change reaches the host's OnFilterChangedListener. A zone change is also saved as the
 * last zone preference, which sets the starting zone of the next instance.
 */
package it.galnolix.android.osscart.ossdiets;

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

import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.adapters.MealTypeAdapter;
import it.galnolix.android.osscart.application.adapters.ZoneAdapter;
import it.galnolix.android.osscart.application.loaders.MealTypeLoader;
import it.galnolix.android.osscart.application.loaders.ZoneLoader;
import it.galnolix.android.osscart.model.data.MealTypeData;
import it.galnolix.android.osscart.model.data.ZoneData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MealsFilterFrag extends Fragment implements AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<List<Object>>
{

    /*
     * ID necessari per i loader gestiti dal Fragment che implementa la classe.
     */
    private static final int LOADER_MEAL_TYPES_ID = 0;
    private static final int LOADER_TZONES_ID = 1;
    private MealTypeLoader mMealTypeLoader;
    private ZoneLoader mZoneLoader;
    private MealTypeAdapter mListMealTypeAdapter;
    private ZoneAdapter mListZoneAdapter;
    /**
     * Row id of the last reported meal type; it starts at 0, so a first row whose id is 0 is not
     * reported.
     */
    private int mMealTypeId;
    /**
     * Row id of the last reported zone; it is seeded from the saved preference.
     */
    private int mTZone;
    private Spinner mZonesSpinner;
    private Spinner mMealTypesSpinner;
    private OnFilterChangedListener mOnFilterChangedListener;

    @Override
    public void onAttach(Activity a)
    {
        super.onAttach(a);
        try
        {
            // The host gets changes only when it implements OnFilterChangedListener; a failed cast
            // is caught and leaves the field unset.
            mOnFilterChangedListener = (OnFilterChangedListener) a;
        }
        catch (ClassCastException e)
        {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mMealTypeId = 0;
        // Example: a saved last zone of -1 becomes 0, so a zone row with id 0 then counts as
        // already selected.
        mTZone = OssCartPreferences.getInstance().getLastZone();
        if (mTZone < 0)
            mTZone = 0;

        Activity a = getActivity();
        mListMealTypeAdapter = new MealTypeAdapter(a, R.layout.row_spinner_meal_types);

        // The zone adapter is null when a community center is configured; each later use checks
        // the same preference first.
        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured())
            mListZoneAdapter = new ZoneAdapter(a, R.layout.row_spinner_zones);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.frag_meals_filter, container, false);
        mMealTypesSpinner = v.findViewById(R.id.id_meal_types);
        mZonesSpinner = v.findViewById(R.id.id_zones);

        mMealTypesSpinner.setOnItemSelectedListener(this);

        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured())
        {
            mZonesSpinner.setOnItemSelectedListener(this);
            mZonesSpinner.setVisibility(View.VISIBLE);
        }
        else
            mZonesSpinner.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mMealTypesSpinner.setAdapter(mListMealTypeAdapter);

        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured())
            mZonesSpinner.setAdapter(mListZoneAdapter);

        // Crea i loader necessari per il caricamento
        // dei dati
        LoaderManager lm = getLoaderManager();
        lm.initLoader(LOADER_MEAL_TYPES_ID, null, this);
        // The zone loader starts even when zones are hidden; onLoadFinished then drops its result.
        lm.initLoader(LOADER_TZONES_ID, null, this);

    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args)
    {
        switch (id)
        {
            case LOADER_MEAL_TYPES_ID:
                return new MealTypeLoader();

            case LOADER_TZONES_ID:
                return new ZoneLoader();
        }
        return (Loader) Collections.EMPTY_LIST;
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data)
    {
        int id = loader.getId();
        switch (id)
        {
            case LOADER_MEAL_TYPES_ID:
                // The data is copied into a raw ArrayList to fit the adapter's setData parameter.
                ArrayList tmpList = new ArrayList(data);
                mListMealTypeAdapter.setData(tmpList);
                break;

            case LOADER_TZONES_ID:
                if (!OssCartPreferences.getInstance().isCommunityCenterConfigured())
                {
                    tmpList = new ArrayList(data);
                    mListZoneAdapter.setData(tmpList);
                }
                break;

        }

    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader)
    {
        int id = loader.getId();
        switch (id)
        {
            case LOADER_MEAL_TYPES_ID:
                mListMealTypeAdapter.clear();
                break;

            case LOADER_TZONES_ID:
                if (!OssCartPreferences.getInstance().isCommunityCenterConfigured())
                    mListZoneAdapter.clear();
                break;

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id)
    {
        int parentId = parent.getId();
        MealTypeData itemMealType;
        ZoneData itemZone;
        switch (parentId)
        {
            case R.id.id_meal_types:
                // Example: the stored id is 0 and the user picks row id 3, so the listener gets
                // that item's cge value and 3 is stored; picking row 3 again reports nothing.
                if (id != mMealTypeId)
                {
                    mMealTypeId = (int) id;
                    itemMealType = (MealTypeData) mMealTypesSpinner.getItemAtPosition(position);
                    mOnFilterChangedListener.onMealTypeChanged(itemMealType.getCge());
                }
                break;
            case R.id.id_zones:
                if (id != mTZone)
                {
                    mTZone = (int) id;
                    // The zone is saved before the listener is called, so the next instance starts
                    // from it in onCreate.
                    OssCartPreferences.getInstance().saveLastZone(mTZone);
                    itemZone = (ZoneData) mZonesSpinner.getItemAtPosition(position);
                    // The listener gets the item's cst value, while the row id is what is stored
                    // and saved.
                    mOnFilterChangedListener.onTZoneChanged(itemZone.getCst());
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    public interface OnFilterChangedListener
    {
        void onMealTypeChanged(int mealTypeId);

        void onTZoneChanged(int zoneId);

    }

}
