/*
 * Runs the zone filter for a hosting fragment, which forwards onAttach, onCreate, onCreateView and
 * onViewCreated to it in that order. It starts from the last zone id saved in preferences and
 * loads zone rows from the TZones provider through the activity's LoaderManager. It then selects
 * the row whose id matches that zone and reports any later user choice to the listener found on
 * the attached context. When a community center is configured, no adapter is built and the spinner
 * is hidden, but the loader is still started.
 */
package it.galnolix.android.osscart;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import it.galnolix.android.osscart.custom.SpinnerSimpleCursorAdapter;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;

public class ZoneFilterFragLogic {

	private static final int LOADER_TZONES_ID = 0;

	/**
	 * Set in onCreate; onViewCreated needs its LoaderManager, so onCreate must run first.
	 */
	private Activity context;
	private OnZoneFilterChangedListener mOnZoneFilterChangedListener;
	private Spinner mZonesSpinner;
	/**
	 * Current zone id, matched against each row's _id to pick the spinner position and to skip
	 * repeated change notifications.
	 */
	private int mTZone;
	private SpinnerSimpleCursorAdapter mZonesSpinnerAdapter;
	
	public void onAttach(Context context){
		try {
			// The listener stays null when the context does not implement the interface.
			mOnZoneFilterChangedListener = (OnZoneFilterChangedListener)context;
		}catch(ClassCastException e){
		}
	}

	public void onCreate(Activity context, Bundle savedInstanceState){
		this.context = context;
		mTZone = OssCartPreferences.getInstance().getLastZone();
		// A negative stored zone is clamped, so -1 becomes 0.
		if (mTZone < 0) mTZone = 0;

		if(!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
			mZonesSpinnerAdapter = new SpinnerSimpleCursorAdapter(context, R.layout.row_spinner_zone_selected, R.layout.row_spinner_zones, new String[]{"color", "type", "descr"}, new int[]{R.id.id_zone_color, R.id.id_zone_type, R.id.id_zone_descr});
			// The binder draws the color and type columns; descr falls through to the adapter's
			// default text binding.
			mZonesSpinnerAdapter.setViewBinder(viewBinder);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_zone_filter, container, false);
		mZonesSpinner = v.findViewById(R.id.id_zones);

		if(!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
			mZonesSpinner.setOnItemSelectedListener(onItemSelected);
			mZonesSpinner.setVisibility(View.VISIBLE);
		} else {
			mZonesSpinner.setVisibility(View.GONE);
		}

		return v;
	}

	public void onViewCreated(Bundle savedInstanceState) {
		if(!OssCartPreferences.getInstance().isCommunityCenterConfigured())
			mZonesSpinner.setAdapter(mZonesSpinnerAdapter);

		// The loader starts even when the spinner is hidden; its callbacks touch the spinner only
		// when no community center is configured.
		context.getLoaderManager().initLoader(LOADER_TZONES_ID, null, onLoader);
	}

	private AdapterView.OnItemSelectedListener onItemSelected = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			// The row id is the cursor's _id column, so it is the zone id itself.
			int newtZoneId = (int)id;
			// A selection equal to the stored zone, such as the one set after loading, sends no
			// notification.
			if(newtZoneId != mTZone) {
				mTZone = newtZoneId;
				mOnZoneFilterChangedListener.onTZoneChanged(mTZone);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			//nothing to do
		}
	};

	private LoaderManager.LoaderCallbacks<Cursor> onLoader = new LoaderManager.LoaderCallbacks<Cursor>(){

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {

			StringBuilder whereClause = new StringBuilder();
			OssCartPreferences prefs = OssCartPreferences.getInstance();

			//Filtro il gruppo di zone delle operazioni programmabili ipotizzando che sia in posizione 0
			if(prefs.isAllZonesGroupPresent() || prefs.isApplicationConfiguredWithZoneGroup()) {
				// When either preference holds, the row with _id 0 is left out of the query.
				whereClause.append("_id<>0");
			}

			return new CursorLoader(context,
					OssDatabase.TZones.CONTENT_URI,
					new String[]{
							"_id",
							"color",
							"type",
							"descr"
					},
					whereClause.toString(),
					null,
					null);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader,Cursor cursor) {

			// Linear search: position stays -1 until the first row whose _id equals mTZone. For
			// ids 1, 3, 5 and mTZone 3, position becomes 1.
			int position = -1;
			cursor.moveToPosition(-1);
			while(cursor.moveToNext() && position<0){

				if(mTZone==cursor.getInt(0))//confronto id del tzone
					position = cursor.getPosition();

			}

			if(!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
				// With no match, the first row is selected.
				mZonesSpinner.setSelection(position<0 ? 0 : position);
				mZonesSpinnerAdapter.swapCursor(cursor);
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {

			if(!OssCartPreferences.getInstance().isCommunityCenterConfigured())
				mZonesSpinnerAdapter.swapCursor(null);

		}
	};

	private SimpleCursorAdapter.ViewBinder viewBinder = new SimpleCursorAdapter.ViewBinder(){

		@Override
		public boolean setViewValue(View view, Cursor cursor,int columnIndex) {

			int viewId = view.getId();

			if(viewId == R.id.id_zone_color){

				String color = cursor.getString(columnIndex);
				// The color column holds a string that OssFormatter converts into a color value
				// for the background.
				view.setBackgroundColor(OssFormatter.getInstance(context).formatColor(color));

				return true;
			}

			if(viewId == R.id.id_zone_type){

				TextView tv = (TextView)view;
				String type = cursor.getString(columnIndex);
				// Type "A" leaves the view INVISIBLE, so it keeps its space while showing nothing.
				if(!"A".equals(type)){ //Se la zona non e' di tipo "A", mostro il tipo
					tv.setText(type);
					tv.setVisibility(View.VISIBLE);
				}
				else{
					tv.setVisibility(View.INVISIBLE);
				}

				return true;
			}
			// Returning false lets SimpleCursorAdapter bind this view itself.
			return false;
		}
	};

	public interface OnZoneFilterChangedListener {
		public void onTZoneChanged(int tZoneId);
	}

}
