/*
 * A dialog lists service types for the user to pick one, reporting the choice to the host activity
 * and then closing. The list can be narrowed to given service type ids passed as fragment
 * arguments; the user's allowed ats codes are always applied. A CursorLoader started in
 * onActivityCreated fills a SimpleCursorAdapter. This class binds each row, storing a
 * ServiceTypeInfo on the description view so that the click handler can read it back.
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

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceTypeInfo;
import it.galnolix.android.osscart.model.builders.ServiceTypesProfilesRelDataBuilder;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.List;

/**
 * A dialog used to choose a service type.
 */
public class ServiceTypesListDialog
        extends DialogFragment
        implements
        AdapterView.OnItemClickListener,
        SimpleCursorAdapter.ViewBinder,
        LoaderManager.LoaderCallbacks<Cursor> {
    private SimpleCursorAdapter mListAdapter;
    /**
     * Argument key under which newInstance stores the ids to show.
     */
    static private final String EXTRA_SERVICE_TYPE_IDS = "it.galnolix.android.osscart.EXTRA_SERVICE_TYPE_IDS";
    /**
     * Ids read from the arguments in onCreate; null when the dialog was built with the no-argument
     * newInstance.
     */
    private long[] mServiceTypeIds;

    /**
     * Stays null when the host activity does not implement the interface, because the cast failure
     * is ignored.
     */
    private OnServiceTypeChosenListener mOnServiceTypeChosenListener;
    private static final int LOADER_SERVICE_TYPES_ID = 0;

    /**
     * Creates a new instance.
     */
    public static ServiceTypesListDialog newInstance() {
        return new ServiceTypesListDialog();
    }

    /**
     * Copies each type's mId into a long array in list order. An empty list stores an empty array,
     * which onCreateLoader treats the same as no ids.
     */
    public static ServiceTypesListDialog newInstance(final List<ServiceTypeInfo> serviceTypeInfoList) {

        //Init with the size of the service types
        long[] serviceTypeIds = new long[serviceTypeInfoList.size()];
        int i = 0;
        for (ServiceTypeInfo serviceTypeInfo: serviceTypeInfoList) {
            serviceTypeIds[i] = serviceTypeInfo.mId;
            i++;
        }

        // Arguments, unlike constructor parameters, are kept when the system recreates the
        // fragment.
        final Bundle extras = new Bundle(1);
        extras.putLongArray(EXTRA_SERVICE_TYPE_IDS, serviceTypeIds);
        final ServiceTypesListDialog frag = new ServiceTypesListDialog();
        frag.setArguments(extras);
        return frag;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            mOnServiceTypeChosenListener = (OnServiceTypeChosenListener) activity;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getArguments();
        if (extras != null) {
            mServiceTypeIds = extras.getLongArray(EXTRA_SERVICE_TYPE_IDS);
        }

        // Maps color to the swatch and _id to the description; setViewValue overrides both
        // bindings.
        mListAdapter = new SimpleCursorAdapter(getActivity(),
                R.layout.row_dialog_service_type,
                null,
                new String[]{"color", "_id"},
                new int[]{R.id.id_service_color, R.id.id_service_descr},
                0);

        mListAdapter.setViewBinder(this);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Activity activity = getActivity();

        final LayoutInflater inflater = activity.getLayoutInflater();
        // The throwaway FrameLayout supplies layout parameters for the inflated root without
        // attaching the root to it.
        final View view = inflater.inflate(R.layout.dialog_list_layout,
                new FrameLayout(activity),
                false
                );
        final ListView list = view.findViewById(android.R.id.list);
        list.setAdapter(mListAdapter);
        list.setOnItemClickListener(this);

        return new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_services)
                .setTitle(R.string.dialog_title_services_list)
                .setView(view)
                .setNeutralButton(R.string.base_dialog_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Closes the dialog without notifying the listener.
                                dismiss();
                            }
                        }
                )
                .create();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Initialize the loader
        getLoaderManager().initLoader(LOADER_SERVICE_TYPES_ID, null, this);
    }


    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        CursorLoader loader;

        final StringBuilder selection = new StringBuilder();

        // For example, ids {3, 9} build "_id IN (3,9,"; setLength then drops the trailing comma
        // before ")" is added.
        if (mServiceTypeIds != null && mServiceTypeIds.length != 0) {
            selection.append("_id")
                    .append(" IN (");
            for (long serviceTypeId: mServiceTypeIds) {
                selection.append(serviceTypeId);
                selection.append(",");
            }
            selection.setLength(selection.length() - 1);
            selection.append(")");
        }

        // The AND joins the id filter only when one was written, so without ids the selection is
        // just the ats clause.
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        final String servicesTypesAtsForUser =
                ServiceTypesProfilesRelDataBuilder
                .getInstance()
                .getFormattedServicesTypesAtsForUser();
        // Same user ats restriction as the service types list.
        selection.append("ats")
                .append(" IN (")
                .append(servicesTypesAtsForUser)
                .append(")");

        // No sort order is passed, so rows come back in whatever order the provider returns.
        loader = new CursorLoader(getActivity(),
                OssDatabase.ServiceTypes.CONTENT_URI,
                new String[] {"_id", "ats" , "results_numb", "users_numb" , "descr", "color"},
                selection.toString(),
                null,
                null);

        return loader;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        mListAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        mListAdapter.swapCursor(null);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View itemView,
                            final int position,
                            final long id) {
        // Reads the ServiceTypeInfo tagged in setViewValue instead of querying the cursor.
        final TextView textServiceDescription = itemView.findViewById(R.id.id_service_descr);
        final ServiceTypeInfo serviceTypeInfo = (ServiceTypeInfo)
                textServiceDescription.getTag(R.id.id_tag_service_type);
        // The listener is notified before dismissal, so the host receives the choice while the
        // dialog is still attached.
        mOnServiceTypeChosenListener.onServiceTypeChosen(serviceTypeInfo);
        dismiss();
    }

    @Override
    public boolean setViewValue(final View view, final Cursor cursor, final int columnIndex) {
        final int id = view.getId();
        if (id == R.id.id_service_color) {
            final String colorString =cursor.getString(columnIndex);
            view.setBackgroundColor(OssFormatter.getInstance(getActivity()).formatColor(colorString));
            return true;
        } else if (id == R.id.id_service_descr) {
            // Built from the current row, and stored as a tag for onItemClick.
            final ServiceTypeInfo serviceType = new ServiceTypeInfo(cursor, 0);
            final TextView descrView = (TextView) view;
            descrView.setText(serviceType.mDescr);
            descrView.setTag(R.id.id_tag_service_type, serviceType);

            return true;
        }

        return false;
    }

    /**
     * Implemented by the host activity to receive the chosen service type.
     */
    public interface OnServiceTypeChosenListener {
        /**
         * Called exactly once for each row click, followed by dismissal.
         */
        void onServiceTypeChosen(ServiceTypeInfo serviceTypeInfo);
    }
}
