/*
 * Shows a list of guests in an alert dialog and announces the one the user picks. onCreate makes
 * the adapter, and onCreateDialog starts the guest loader and binds the adapter to the list. The
 * loader callbacks then fill or clear the list. The arguments decide the loader: with a zone id
 * stored, only that zone's guests load, otherwise all guests do. A tap marks the row selected,
 * posts its item through EventBusManager and closes the dialog.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.CartGuestsAdapter;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.loaders.GuestsLoader;
import it.galnolix.android.lib.cart.application.loaders.ZoneFilteredGuestLoader;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuestsListDialog extends BaseDialog implements RecyclerViewListener, DialogInterface.OnShowListener, LoaderManager.LoaderCallbacks<List<Object>> {

    private static final int LOADER_GUESTS_ID = 0;
    /**
     * Argument key for the zone id. It is present only when a usable zone id was given.
     */
    protected static final String ZONE_FILTER_ARG = "GuestsListDialog.zoneFilter";

    // View
    protected View mView;

    // RecyclerView
    protected RecyclerView mRecyclerView;

    // Adapter
    protected CartGuestsAdapter mCartGuestsAdapter;

    public GuestsListDialog() {
    }

    public static GuestsListDialog newInstance() {
        return new GuestsListDialog();
    }

    /**
     * Factory for a dialog limited to one zone; prepareZoneFilteredDialog decides which ids count.
     */
    public static GuestsListDialog zoneFiltered(long zoneId) {
        GuestsListDialog dialog = new GuestsListDialog();
        prepareZoneFilteredDialog(dialog, zoneId);
        return dialog;
    }

    protected static void prepareZoneFilteredDialog(@NonNull DialogFragment dialog, long zoneId) {
        Bundle bundle = new Bundle();
        // 0 and -1 are not stored, so the arguments stay empty and the unfiltered loader is used.
        // zoneFiltered(0) lists all guests, while zoneFiltered(7) loads zone 7 only.
        if (zoneId != -1 && zoneId != 0) {
            bundle.putLong(ZONE_FILTER_ARG, zoneId);
        }
        // Arguments are set even when the bundle is empty.
        dialog.setArguments(bundle);
    }

    // The On Show Listener
    @Override
    public void onShow(DialogInterface dialog) {
        final AlertDialog alertDialog = (AlertDialog)dialog;

        // The negative button exists only once the dialog is shown, so its click is attached here,
        // and all it does is dismiss.
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View im) {
                alertDialog.dismiss();
            }
        });
    }

    // Initialization
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the adapter
        mCartGuestsAdapter = new CartGuestsAdapter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initLoader reuses an existing loader with this id, so a recreated dialog receives the
        // earlier result instead of starting a new query.
        getLoaderManager().initLoader(LOADER_GUESTS_ID, null, this);

        // Activity
        FragmentActivity activity = getActivity();

        // Layout
        final LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated against a throwaway FrameLayout so layout params resolve without attaching the
        // view.
        mView = inflater.inflate(R.layout.custom_title_dialog, new FrameLayout(activity), false);

        // Build the view
        mRecyclerView = mView.findViewById(android.R.id.list);
        mRecyclerView.setAdapter(mCartGuestsAdapter);
        mCartGuestsAdapter.setItemClickListener(this);

        // Title icon
        ImageView imageView = mView.findViewById(R.id.id_title_icon);
        PhotoUtils photoUtils = PhotoUtils.getInstance(getContext());
        photoUtils.setPhotoToImageView(imageView, new File(""), R.drawable.base_ic_person_mock, true);

        // Build dialog
        final AlertDialog d = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light_Dialog_Alert))
                .setIcon(R.drawable.auth_ic_ui_user_md)
                .setView(mView)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();

        // Registering this dialog as the show listener is what triggers the button wiring in
        // onShow.
        d.setOnShowListener(this);
        return d;
    }

    @NonNull
    @Override
    public Loader<List<Object>> onCreateLoader(int id, @Nullable Bundle args) {
        // Only LOADER_GUESTS_ID is used. The zone filter is read from the arguments when the
        // loader is created.
        switch (id) {
            case LOADER_GUESTS_ID:
                if (isZoneFilterSet()) {
                    return new ZoneFilteredGuestLoader(getZoneFilter());
                } else {
                    return new GuestsLoader();
                }
        }
        // Any other id gets a bare Loader, so the method never returns null.
        return new Loader<>(BaseApplication.getInstance());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Object>> loader, List<Object> data) {
        switch (loader.getId()) {
            case LOADER_GUESTS_ID:
                // An empty result leaves the adapter's current rows. Otherwise the data is copied
                // into a new list before it is handed over.
                if (!data.isEmpty())
                    mCartGuestsAdapter.setData(new ArrayList<>(data));
                break;
        }
    }

    /**
     * Meaningful only after isZoneFilterSet returned true; getLong gives 0 for a missing key.
     */
    private long getZoneFilter() {
        return getArguments().getLong(ZONE_FILTER_ARG);
    }

    private boolean isZoneFilterSet() {
        Bundle bundle = getArguments();
        return bundle != null && bundle.containsKey(ZONE_FILTER_ARG);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Object>> loader) {
        // Drops the rows when the loader's data is invalidated.
        mCartGuestsAdapter.clear();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Selection is set first so that getSelectedItem returns the tapped row's item for the
        // event.
        mCartGuestsAdapter.setSelectedPosition(position);
        EventBusManager.sendGuestDialogSelectedEvent(mCartGuestsAdapter.getSelectedItem());
        // Close dialog
        dismiss();
    }
}
