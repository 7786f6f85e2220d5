/*
 * Shows the service types in an alert dialog as a list, loaded in the background through the
 * LoaderManager. onCreate builds the adapter and onCreateDialog starts the loader and connects the
 * RecyclerView to that adapter. onLoadFinished puts the results in the adapter, without selecting
 * any row. Clicking a row posts that item through EventBusManager and closes the dialog.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.ServiceTypesAdapter;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.loaders.ServiceTypesLoader;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypesListDialog extends BaseDialog implements RecyclerViewListener, DialogInterface.OnShowListener, LoaderManager.LoaderCallbacks<List<Object>> {

    /**
     * Loader ID Code.
     */
    private static final int LOADER_SERVICE_TYPES_ID = 0;

    /**
     * Created in onCreate, before onCreateDialog connects it to the RecyclerView.
     */
    protected ServiceTypesAdapter mAdapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ServiceTypesListDialog() {

    }

    /**
     * Takes no arguments, because the loader needs no input.
     */
    public static ServiceTypesListDialog newInstance() {
        return new ServiceTypesListDialog();
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // The cast holds because onCreateDialog builds an androidx AlertDialog and registers this
        // fragment as its show listener.
        final androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) dialog;

        // The negative button exists only once the dialog is shown, so its click handler is
        // attached here.
        Button cancel = d.getButton(Dialog.BUTTON_NEGATIVE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new ServiceTypesAdapter();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // initLoader reuses an existing loader with this id, so a recreated dialog gets the loaded
        // types again instead of reloading them.
        getLoaderManager().initLoader(LOADER_SERVICE_TYPES_ID, null, this);

        Context context = getActivity();

        // A throwaway FrameLayout lets the layout params resolve, and attachToRoot is false
        // because the AlertDialog takes the view.
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_list_layout, new FrameLayout(context), false);

        //Init RecyclerView
        RecyclerView rv = view.findViewById(android.R.id.list);
        rv.setAdapter(mAdapter);
        // Row clicks come back to onItemClick.
        mAdapter.setItemClickListener(this);

        Drawable icon = null;
        // The theme-aware overload exists from API 21; below that, AppCompatResources loads the
        // drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            icon = context.getResources().getDrawable(R.drawable.cart_ic_local_offer_services, context.getTheme());
        else
            icon = AppCompatResources.getDrawable(context, R.drawable.cart_ic_local_offer_services);
        // Multiplies the accent colour over the icon to tint it.
        icon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_MaterialComponents_Light_Dialog_Alert))
                .setIcon(icon)
                .setTitle(R.string.dialog_choose_service_result)
                .setView(view)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();

        // Lets onShow reach the buttons once they exist.
        dialog.setOnShowListener(this);

        return dialog;
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_SERVICE_TYPES_ID:
                return new ServiceTypesLoader();
        }

        // Fallback for an unknown id: a bare Loader, which delivers no data by itself.
        return new Loader<List<Object>>(BaseApplication.getInstance());
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
        int id = loader.getId();
        switch (id) {
            case LOADER_SERVICE_TYPES_ID:
                // An empty result leaves the adapter unchanged, and no row is preselected.
                if (!data.isEmpty()) {
                    ArrayList results = new ArrayList<>(data);

                    mAdapter.setData(results);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {
        // The loader's data is no longer valid, so the rows built from it are dropped.
        mAdapter.clear();
    }

    @Override
    public void onItemClick(View view, int position) {
        mAdapter.setSelectedPositionAndNotify(position);
        // The item is read by the clicked position, and the cast assumes the loader produced
        // ServiceTypeData items.
        EventBusManager.sendSelectedServiceTypesDialog((ServiceTypeData) mAdapter.getItem(position));
        dismiss();
    }
}
