/*
 * Shows five sections for the guest in mGuestAna: diet types, meals, allergies, how the guest eats
 * and where the guest eats. Each section has its own loader under a distinct id. onActivityCreated
 * starts all five loaders, and onCreateLoader builds each one from the current guest and meal
 * type. onLoadFinished passes each result to buildTableRows, which redraws the matching layout
 * through the matching adapter. The meal loader is kept in mMealLoader and updated in place
 * through its setters, while the other four are restarted so they are rebuilt with the new guest.
 * A progress bar appears when a loader is created and is hidden when a load finishes.
 */
package it.galnolix.android.osscart.ossdiets;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.adapters.AllergiesAdapter;
import it.galnolix.android.osscart.application.adapters.DietTypeAdapter;
import it.galnolix.android.osscart.application.adapters.MealAdapter;
import it.galnolix.android.osscart.application.adapters.MealHowEatAdapter;
import it.galnolix.android.osscart.application.adapters.MealWhereEatAdapter;
import it.galnolix.android.osscart.application.loaders.AllergiesLoader;
import it.galnolix.android.osscart.application.loaders.DietLoader;
import it.galnolix.android.osscart.application.loaders.MealHowEatLoader;
import it.galnolix.android.osscart.application.loaders.MealLoader;
import it.galnolix.android.osscart.application.loaders.MealWhereEatLoader;
import it.galnolix.android.osscart.model.data.AllergiesData;
import it.galnolix.android.osscart.model.data.DietData;
import it.galnolix.android.osscart.model.data.MealData;
import it.galnolix.android.osscart.model.data.MealHowEatData;
import it.galnolix.android.osscart.model.data.MealWhereEatData;

import java.util.ArrayList;
import java.util.List;

public class MealsFrag extends Fragment implements LoaderManager.LoaderCallbacks<List<Object>> {

    private ViewGroup mMealRowsLayout;
    private ViewGroup mAllergiesRowsLayout;
    private ViewGroup mHowEatRowsLayout;
    private ViewGroup mWhereEatRowsLayout;
    private ViewGroup dietTypesList;
    private View mProgressBar;

    /**
     * Each id selects one section in onCreateLoader, onLoadFinished and requery. The LoaderManager
     * keeps one loader per id, so the ids must stay distinct.
     */
    private static final int LOADER_COMPACT_MEALS_ID        = 0;
    private static final int LOADER_ALLERGIES_ID            = 1;
    private static final int LOADER_HOW_EAT_ID              = 3;
    private static final int LOADER_WHERE_EAT_ID            = 4;
    private static final int LOADER_DIET_TYPE_ID            = 5;

    private MealHowEatAdapter mMealHowEatListAdapter;
    private MealWhereEatAdapter mMealWhereEatListAdapter;
    private AllergiesAdapter mAllergiesListAdapter;
    private MealAdapter mMealListAdapter;
    private DietTypeAdapter dietTypeAdapter;
    /**
     * Same instance the LoaderManager holds under LOADER_COMPACT_MEALS_ID, so onMealTypeChanged
     * and onGuestChanged can change its parameters without recreating it.
     */
    private MealLoader mMealLoader;
    private long mMealTypeId;
    private long mGuestAna;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays -1 until onGuestChanged supplies a guest, and every loader is created with this
        // value.
        mGuestAna = -1;
        if (mMealTypeId < 0){
            mMealTypeId = 0;

        }
        mAllergiesListAdapter = new AllergiesAdapter();
        mMealListAdapter = new MealAdapter();
        mMealHowEatListAdapter = new MealHowEatAdapter();
        mMealWhereEatListAdapter = new MealWhereEatAdapter();
        dietTypeAdapter = new DietTypeAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_diets, container, false);

        mProgressBar = view.findViewById(R.id.id_progress_bar);

        dietTypesList = view.findViewById(R.id.diet_types_list);
        mAllergiesRowsLayout = view.findViewById(R.id.allergies_list);
        mMealRowsLayout = view.findViewById(R.id.meals_list);
        mHowEatRowsLayout = view.findViewById(R.id.how_eat_list);
        mWhereEatRowsLayout = view.findViewById(R.id.where_eat_list);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(LOADER_DIET_TYPE_ID, null, this);
        // initLoader returns the loader already registered under this id, for example one kept
        // across a configuration change, or else the one onCreateLoader just built.
        mMealLoader = (MealLoader) getLoaderManager().initLoader(LOADER_COMPACT_MEALS_ID, null, this);
        getLoaderManager().initLoader(LOADER_ALLERGIES_ID, null, this);
        getLoaderManager().initLoader(LOADER_HOW_EAT_ID, null, this);
        getLoaderManager().initLoader(LOADER_WHERE_EAT_ID, null, this);
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
        // Shown on each loader creation, including restarts from requery; onLoadFinished hides it
        // again.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);

        if(id == LOADER_COMPACT_MEALS_ID){
            mMealLoader = new MealLoader(mGuestAna, mMealTypeId);
            return mMealLoader;
        }
        else if(id == LOADER_ALLERGIES_ID){
            return new AllergiesLoader(mGuestAna);
        }
        else if(id == LOADER_HOW_EAT_ID){
            return new MealHowEatLoader(mGuestAna);
        }
        else if(id == LOADER_WHERE_EAT_ID){
            return new MealWhereEatLoader(mGuestAna);
        }
        else if(id == LOADER_DIET_TYPE_ID){
            return new DietLoader(mGuestAna);
        }

        // Any other id gets a bare Loader that loads nothing by itself, so the method does not
        // return null.
        return new Loader<List<Object>>(OssApplication.getContext());
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
        if(loader.getId() == LOADER_COMPACT_MEALS_ID){
            // Rows are built from a copy of the delivered list rather than from the loader's own
            // result.
            List<Object> newData = new ArrayList<>(data);
            buildTableRows(mMealRowsLayout, newData, mMealListAdapter);
        }
        if (loader.getId() == LOADER_ALLERGIES_ID){
            List<Object> newData = new ArrayList<>(data);
            buildTableRows(mAllergiesRowsLayout, newData, mAllergiesListAdapter);
        }
        if (loader.getId() == LOADER_HOW_EAT_ID){
            List<Object> newData = new ArrayList<>(data);
            buildTableRows(mHowEatRowsLayout, newData, mMealHowEatListAdapter);
        }
        if (loader.getId() == LOADER_WHERE_EAT_ID){
            List<Object> newData = new ArrayList<>(data);
            buildTableRows(mWhereEatRowsLayout, newData, mMealWhereEatListAdapter);
        }
        if (loader.getId() == LOADER_DIET_TYPE_ID){
            List<Object> newData = new ArrayList<>(data);
            buildTableRows(dietTypesList, newData, dietTypeAdapter);
        }

        // Runs after whichever load finishes first, so the bar can disappear while other sections
        // are still loading.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {

    }

    /**
     * Replaces every child of parentView with one row per item, rendered by the field adapter
     * whose type matches CallingAdapter. Each item is cast to that adapter's data class, so items
     * of another class throw ClassCastException. An empty list gets a single centred TextView with
     * the general empty message at text size 21 instead.
     */
    private void buildTableRows(ViewGroup parentView, List newData, Object CallingAdapter) {

        View lastConvertView;
        // Clearing first makes a reload replace the old rows instead of appending to them.
        parentView.removeAllViews();

        if (newData.size() > 0) {
            for (int i = 0; i < newData.size(); i++) {
                lastConvertView = null;

                if(CallingAdapter instanceof AllergiesAdapter){
                    lastConvertView = mAllergiesListAdapter.getView((AllergiesData) newData.get(i),
                            parentView, getActivity());
                }
                else if (CallingAdapter instanceof MealAdapter){
                    lastConvertView = mMealListAdapter.getView((MealData) newData.get(i),
                            parentView, getActivity());
                }
                else if (CallingAdapter instanceof MealHowEatAdapter) {
                    lastConvertView = mMealHowEatListAdapter.getView((MealHowEatData) newData.get(i),
                            parentView, getActivity());
                }
                else if (CallingAdapter instanceof MealWhereEatAdapter) {
                    lastConvertView = mMealWhereEatListAdapter.getView((MealWhereEatData) newData.get(i),
                            parentView, getActivity());
                }
                else if (CallingAdapter instanceof DietTypeAdapter) {
                    lastConvertView = dietTypeAdapter.getView((DietData) newData.get(i),
                            parentView, getActivity());
                }

                parentView.addView(lastConvertView);
            }
        } else {
            TextView emptyTV = new TextView(getActivity());
            emptyTV.setText(R.string.empty_general_purpose);
            emptyTV.setGravity(Gravity.CENTER);
            emptyTV.setTextSize(21);

            parentView.addView(emptyTV);
        }
    }

    /**
     * Needs mMealLoader, which onActivityCreated sets from the created or retained meal loader. An
     * unchanged type is ignored. A new one is saved to preferences, then the loader reloads with
     * it.
     */
    public void onMealTypeChanged(long mealTypeId){
        if(mealTypeId != mMealTypeId){
            mMealTypeId = mealTypeId;
            OssCartPreferences.getInstance().saveLastMealType(mMealTypeId);
            mMealLoader.setMealType(mMealTypeId);
            mMealLoader.setGuestAna(mGuestAna);
            // onContentChanged reloads a started loader at once, or flags it to reload when it
            // next starts. The loader is not recreated, so it uses the values set on it just
            // above.
            getLoaderManager().getLoader(LOADER_COMPACT_MEALS_ID).onContentChanged();
        }
    }

    /**
     * The same guest does nothing. For example, going from -1 to 42 sets 42 on the meal loader,
     * and requery then reloads it and restarts the other four, whose onCreateLoader reads 42 from
     * mGuestAna.
     */
    public void onGuestChanged(long guestAna){
        if(guestAna != mGuestAna){
            mGuestAna = guestAna;
            mMealLoader.setGuestAna(mGuestAna);
            requery();
        }
    }

    /**
     * Meals reload through the existing loader and keep the parameters set on mMealLoader, while
     * the other four are rebuilt by onCreateLoader from mGuestAna. This needs the meal loader to
     * be registered already, which onActivityCreated does.
     */
    public void requery(){
        getLoaderManager().getLoader(LOADER_COMPACT_MEALS_ID).onContentChanged();
        getLoaderManager().restartLoader(LOADER_ALLERGIES_ID, null, this);
        getLoaderManager().restartLoader(LOADER_HOW_EAT_ID, null, this);
        getLoaderManager().restartLoader(LOADER_WHERE_EAT_ID, null, this);
        getLoaderManager().restartLoader(LOADER_DIET_TYPE_ID, null, this);
    }

}
