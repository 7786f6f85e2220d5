/*
 * Shows a dialog listing users whose cge is ROLE_OSS or ROLE_ASA, minus the active user, and lets
 * one be picked to complete a service. newInstance stores the ServiceInfo in the arguments,
 * onCreate reads it back and builds the adapter, and onCreateDialog wires the list.
 * onActivityCreated then starts the loader, whose callbacks swap cursors into the adapter. The
 * ViewBinder writes each name and tags it with the user's ria, which onItemClick reads to fill the
 * ServiceInfo before passing it to the host activity and dismissing.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.provider.OssDatabase;

public class UsersListDialog
	extends DialogFragment
	implements AdapterView.OnItemClickListener, SimpleCursorAdapter.ViewBinder, LoaderManager.LoaderCallbacks<Cursor> {
	//------------------
	private static final String  EXTRA_SERVICE_INFO =
	    "it.galnolix.android.osscart.EXTRA_SERVICE_INFO";
	//------------------
	private static final int LOADER_USERS_ID = 0x0000;
	//------------------
	private OnUserChosenListener mOnUserChosenListener;
	//------------------
	private SimpleCursorAdapter mListAdapter;
	/**
	 * Read from the arguments in onCreate and changed in place by onItemClick before it is passed
	 * to the listener.
	 */
	private ServiceInfo         mServiceInfo;
	//------------------

	//****************************************************************
	//** Classe di ritorno risultati
	//****************************************************************
	public interface OnUserChosenListener {
		/**
		 * Receives the ServiceInfo once onItemClick has set its status to STATUS_DONE, its user
		 * count to 2 and mRia1 to the chosen user's ria.
		 */
		void onAddUser (final ServiceInfo info);
	}

	//****************************************************************
	//** Creazione fragment
	//****************************************************************
	public static UsersListDialog newInstance (final ServiceInfo info) {
		// Arguments survive fragment recreation by the system, so onCreate can recover the
		// ServiceInfo from them.
		final Bundle args = new Bundle(1);
		args.putSerializable(EXTRA_SERVICE_INFO, info);

		final UsersListDialog fragment = new UsersListDialog();
		fragment.setArguments(args);
		return fragment;
	}

	//****************************************************************
	//** Eventi creazione dialog
	//****************************************************************
	@Override
	public void onAttach (final Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity is the listener; if it does not implement OnUserChosenListener,
			// the cast exception is swallowed and the field stays null.
			mOnUserChosenListener = (OnUserChosenListener)activity;
		} catch (final ClassCastException ignore) {
		}
	}

	//****************************************************************
	//** Crazione stato del fragment
	//****************************************************************
	@Override
	public void onCreate (final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//----
		mServiceInfo = (ServiceInfo)getArguments().getSerializable(EXTRA_SERVICE_INFO);
		//----
		mListAdapter = new SimpleCursorAdapter(getActivity(),
											   R.layout.row_dialog_user, null,
											   new String[] {
												   "name"
											   },

											   new int[] {
												   R.id.id_user
											   },

											   0);
		// The adapter starts without a cursor and maps the projected name column to R.id.id_user.
		// Making this fragment the ViewBinder sends each binding through setViewValue, which also
		// stores the ria tag.
		mListAdapter.setViewBinder(this);
	}

	//****************************************************************
	//** Crazione layout del fragment
	//****************************************************************
	@Override
	public Dialog onCreateDialog (final Bundle savedInstanceState) {
		final Activity            activity   = getActivity();
		final LayoutInflater      inflater   = activity.getLayoutInflater();
		// Inflating against a spare FrameLayout with attachToRoot false resolves the root layout
		// parameters without attaching the view, which the dialog adds itself through setView.
		final View                layout     = inflater.inflate(R.layout.dialog_list_layout, new FrameLayout(activity), false);
		final ListView            list_view  = layout.findViewById(android.R.id.list);
		final AlertDialog.Builder builder    = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogAppThemeHolo));
		//----
		list_view.setAdapter(mListAdapter);
		list_view.setOnItemClickListener(this);
		((TextView)layout.findViewById(android.R.id.empty)).setText(R.string.empty_users);
		//----
		builder.setIcon(R.drawable.ic_dialog_guests);
		builder.setTitle(R.string.dialog_title_users_list);
		builder.setView(layout);
		builder.setNeutralButton(R.string.base_dialog_btn_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick (final DialogInterface dialog, final int which) {
				dismiss();
			}
		});
		//----
		return builder.create();
	}

	@Override
	public void onActivityCreated (final Bundle savedInstanceState) {
		// initLoader reuses a loader already registered under LOADER_USERS_ID, such as after a
		// configuration change, and only calls onCreateLoader when none exists.
		super.onActivityCreated(savedInstanceState);
		//----
		getLoaderManager().initLoader(LOADER_USERS_ID, null, this);
	}

	//****************************************************************
	//** Metodi di carico dati iniziale
	//****************************************************************
	@Override
	public Loader<Cursor> onCreateLoader (final int id, final Bundle args) {
		// The values of the two role constants are written straight into the SQL text; no
		// selection arguments are passed.
		final StringBuilder selection = new StringBuilder();
		selection.append("cge")
		.append(" IN (")
		.append(OssDatabase.Users.ROLE_OSS).append(", ")
		.append(OssDatabase.Users.ROLE_ASA)
		.append(")");
		//----
		final OssCartUser act_user = OssCartContext.getInstance().getActiveUser();
		// With an active user, its ria is excluded; without one, every matching user is listed.
		// The projection joins surname and name with a space under the alias name and sorts by
		// surname then name, so column 1 is the text the adapter shows and column 2 is ria.
		if(act_user != null) {
			selection.append(" AND ").append("ria").append("<>").append(act_user.mRia);
		}
		//----
		return new CursorLoader(getActivity(),
								OssDatabase.Users.CONTENT_URI,
								new String[] {
									"_id",
									"surname" + " || ' ' || " + "name" + " AS " + "name",
									"ria"
								},
								selection.toString(),
								null,
								"surname" + " ASC," + "name" + " ASC");
	}

	@Override
	public void onLoadFinished (final Loader<Cursor> loader, final Cursor data) {
		// swapCursor leaves the old cursor open; the CursorLoader closes the cursors it delivered.
		mListAdapter.swapCursor(data);
		//----
		if((data.getCount() == 0) && (getDialog() != null)) {
			// The empty text is shown only when the query returns no rows and the fragment has a
			// dialog.
			getDialog().findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoaderReset (final Loader<Cursor> loader) {
		mListAdapter.swapCursor(null);
	}

	//****************************************************************
	//** Listener di nuovo utente
	//****************************************************************
	@Override
	public void onItemClick (final AdapterView<?> parent, final View view, final int position, final long id) {
		mServiceInfo.mStatus   = OssDatabase.Services.STATUS_DONE;
		mServiceInfo.mUsersNumb = 2;
		mServiceInfo.mRia1      = (Integer)view.getTag(R.id.id_tag_user_ria);
		//----
		mOnUserChosenListener.onAddUser(mServiceInfo);
		//----
		dismiss();
	}

	//****************************************************************
	//** ViewBinder
	//****************************************************************
	@Override
	public boolean setViewValue (final View view, final Cursor cursor, final int col_index) {
		// Only the R.id.id_user view is bound here; returning false for others leaves them to
		// SimpleCursorAdapter's default binding.
		switch(view.getId()) {
			case R.id.id_user: {
				//----
				final TextView view_text = (TextView)view;
				// col_index is 1, the name column, so col_index + 1 is 2, the ria column; the tag
				// lets onItemClick get the user without the cursor.
				view_text.setText(cursor.getString(col_index));
				//----
				view_text.setTag(R.id.id_tag_user_ria, cursor.getInt(col_index + 1));
				//----
				return true;
			}

			default:
				break;
		}
		//----
		return false;
	}
}
