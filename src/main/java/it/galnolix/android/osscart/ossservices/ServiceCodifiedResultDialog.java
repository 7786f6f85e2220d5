/*
 * Lets the user pick a codified result for a service from those matching its ats value, loaded
 * through a CursorLoader into a single-choice AlertDialog list. An item click only records the
 * chosen id. OK applies it to the service, marks the service done and calls
 * OnServiceListener.onServiceResults, but only when the choice differs from the stored result. The
 * pending choice and the service are saved in instance state, so a recreated dialog resumes with
 * them, and onLoadFinished checks the matching row again.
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
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.provider.OssDatabase;

import java.util.Locale;

/**
 * ServiceCodifiedResultDialog.java
 * 
 * This dialog displays the list of available service codified results for
 * selection. A listener is notified when the user confirms a changed result.
 */
public class ServiceCodifiedResultDialog extends DialogFragment
        implements DialogInterface.OnClickListener, SimpleCursorAdapter.ViewBinder,
        LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_SERVICE_RESULTS_ID = 0;

	private static final String EXTRA_SERVICE_INFO = "it.galnolix.android.osscart.EXTRA_SERVICE_INFO";
    private static final String STATE_SERVICE_INFO = "it.galnolix.android.osscart.STATE_SERVICE_INFO";
    private static final String STATE_CODIFIED_RESULT = "it.galnolix.android.osscart.STATE_CODIFIED_RESULT";

    private SimpleCursorAdapter mListAdapter;
    private ServiceInfo mServiceInfo;

    /**
     * The codified result picked in the list but not yet confirmed, or -1 for no pick. It holds
     * the cge value, because that column is exposed as _id.
     */
    private int mCodifiedResult;

    private OnServiceListener mOnServiceListener;

	public static ServiceCodifiedResultDialog newInstance(ServiceInfo serviceInfo) {
		Bundle args = new Bundle(1);

		args.putSerializable(EXTRA_SERVICE_INFO, serviceInfo);

        ServiceCodifiedResultDialog dialog = new ServiceCodifiedResultDialog();
		dialog.setArguments(args);

        return dialog;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mOnServiceListener = (OnServiceListener) activity;
        } catch (ClassCastException ignored) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored state takes priority over the arguments, so a pick made before recreation is
        // not lost.
        if (savedInstanceState != null) {
            mServiceInfo = (ServiceInfo) savedInstanceState.getSerializable(STATE_SERVICE_INFO);
            mCodifiedResult = savedInstanceState.getInt(STATE_CODIFIED_RESULT, -1);
        } else {
            mServiceInfo = (ServiceInfo) getArguments().getSerializable(EXTRA_SERVICE_INFO);
            mCodifiedResult = -1;
        }

        mListAdapter = new SimpleCursorAdapter(getActivity(),
                R.layout.row_dialog_service_result,
                null,
                new String[] { "descr" },
                new int[] { R.id.id_codified_result_descr },
                0);
        mListAdapter.setViewBinder(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The initial -1 leaves no row checked, and onLoadFinished checks one when the data
        // arrives. This fragment receives both the item clicks and the button clicks.
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_services)
                .setTitle(R.string.dialog_title_service_one_two_results)
                .setPositiveButton(R.string.base_dialog_btn_ok, this)
                .setNegativeButton(R.string.base_dialog_btn_cancel, this)
                .setSingleChoiceItems(mListAdapter, -1, this)
                .create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(LOADER_SERVICE_RESULTS_ID, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_CODIFIED_RESULT, mCodifiedResult);
        outState.putSerializable(STATE_SERVICE_INFO, mServiceInfo);
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        switch (view.getId()) {
            case R.id.id_codified_result_descr: {
                TextView descrView = (TextView) view;
                String descr = cursor.getString(columnIndex);
                // The code column follows the description column
                ++columnIndex;

                // When a code exists it comes before the description. For example, code A1 with
                // description Foo shows as "A1  –  Foo". A null code shows the description alone.
                if (!cursor.isNull(columnIndex)) {
                    descr = String.format(Locale.getDefault(), "%1$s  \u2013  %2$s",
                            cursor.getString(columnIndex), descr);
                }

                descrView.setText(descr);
                return true;
            }

            default:
                return false;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button clicks arrive as the negative BUTTON_ constants, while list clicks arrive as the
        // row position, which the default branch handles.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE : {
                dialog.dismiss();
                break;
            }

            case DialogInterface.BUTTON_POSITIVE : {
                // For example, with a stored result of 4, picking 4 just dismisses the dialog.
                // Picking 5 sets the status to done and the result to 5, then notifies the
                // listener. With no pick, the dialog closes and nothing changes.
                if (mCodifiedResult != -1 && (mServiceInfo.mCodifiedResult == null ||
                        mServiceInfo.mCodifiedResult != mCodifiedResult)) {

                    // Set service status and codified result, then notify the listener
                    mServiceInfo.mStatus = OssDatabase.Services.STATUS_DONE;
                    mServiceInfo.mCodifiedResult = mCodifiedResult;
                    mOnServiceListener.onServiceResults(mServiceInfo);

                } else {
                    // If codified result hasn't been changed just close dialog
                    dialog.dismiss();
                }
                break;
            }

            default: {
                // getItemId returns the row's _id, which is the cge column aliased in
                // onCreateLoader.
                mCodifiedResult = (int) mListAdapter.getItemId(which);
                break;
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        int ats = mServiceInfo.mAts;

        // cge is aliased as _id because the adapter needs an _id column and getItemId reads it.
        // The results are limited to the service's ats value and sorted by description.
        return new CursorLoader(getActivity(),
                OssDatabase.ServiceResults.CONTENT_URI,
                new String[] { String.format("%1$s AS %2$s", "cge", "_id"),
                        "descr", "code" },
                "ats=" + ats,
                null,
                "descr ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Try to check the list item of the current codified result
        int codifiedResult = (mCodifiedResult == -1 && mServiceInfo.mCodifiedResult != null) ?
                mServiceInfo.mCodifiedResult : mCodifiedResult;

        int position = -1;

        // The cursor is moved before row 0, so the scan begins at the first row. It stops at the
        // first match.
        data.moveToPosition(-1);
        while (codifiedResult >= 0 && data.moveToNext() && position == -1) {
            // Column 0 is cge under its _id alias.
            if (data.getInt(0) == codifiedResult) {
                position = data.getPosition();
            }
        }

        mListAdapter.swapCursor(data);

        // The row is checked after swapCursor, so it already exists in the list. With no match,
        // nothing is checked.
        if (position >= 0) {
            AlertDialog dialog = (AlertDialog) getDialog();
            dialog.getListView().setItemChecked(position, true);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mListAdapter.swapCursor(null);
    }

}
