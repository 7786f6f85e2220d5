/*
 * Lists operators in an alert dialog and announces the chosen one. onCreate creates the adapter.
 * onCreateDialog starts the operator loader, binds the adapter to the list and builds the dialog,
 * and the loader callbacks fill or clear the rows. onShow wires cancel to dismiss, and a row tap
 * selects that row, posts its item through EventBusManager and closes the dialog.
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
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.CartOperatorsAdapter;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.loaders.OperatorsLoader;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OperatorListDialog extends BaseDialog implements RecyclerViewListener, DialogInterface.OnShowListener, LoaderManager.LoaderCallbacks<List<Object>> {

    /**
     * Id of the single loader this dialog runs.
     */
    private static final int LOADER_OPERATORS_ID = 0;

    // View
    protected View mView;

    // RecyclerView
    protected RecyclerView mRecyclerView;

    // Adapter
    protected CartOperatorsAdapter mCartOperatorsAdapter;

    public OperatorListDialog() {
    }

    public static OperatorListDialog newInstance() {
        return new OperatorListDialog();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        final AlertDialog alertDialog = (AlertDialog)dialog;

        // Buttons exist only once the dialog is shown, so cancel's click is attached here, and all
        // it does is dismiss.
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View im) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the adapter
        mCartOperatorsAdapter = new CartOperatorsAdapter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initLoader returns the existing loader for this id if there is one, so a recreated
        // dialog reuses its earlier result rather than querying again.
        getLoaderManager().initLoader(LOADER_OPERATORS_ID, null, this);

        // Activity
        FragmentActivity activity = getActivity();

        // Layout
        final LayoutInflater inflater = LayoutInflater.from(activity);
        // The throwaway FrameLayout gives inflation a parent for layout params without attaching
        // the view.
        mView = inflater.inflate(R.layout.custom_title_dialog, new FrameLayout(activity), false);

        // Build the view
        mRecyclerView = mView.findViewById(android.R.id.list);
        // The adapter was created in onCreate, which runs before this method, so it is already set
        // here.
        mRecyclerView.setAdapter(mCartOperatorsAdapter);
        mCartOperatorsAdapter.setItemClickListener(this);

        // Title icon
        ImageView imageView = mView.findViewById(R.id.id_title_icon);
        PhotoUtils photoUtils = PhotoUtils.getInstance(getContext());
        photoUtils.setPhotoToImageView(imageView, new File(""), R.drawable.base_ic_person_mock, true);

        // Build the dialog
        final AlertDialog d = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light_Dialog_Alert))
                .setIcon(R.drawable.auth_ic_ui_user_md)
                .setView(mView)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();

        // The show listener is what triggers the button wiring in onShow.
        d.setOnShowListener(this);
        return d;
    }

    @NonNull
    @Override
    public Loader<List<Object>> onCreateLoader(int id, @Nullable Bundle args) {
        // Only LOADER_OPERATORS_ID yields an OperatorsLoader.
        switch (id) {
            case LOADER_OPERATORS_ID:
                return new OperatorsLoader();
        }
        // Unknown ids get a bare Loader, so the method never returns null.
        return new Loader<>(BaseApplication.getInstance());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Object>> loader, List<Object> data) {
        switch (loader.getId()) {
            case LOADER_OPERATORS_ID:
                // Empty results leave the existing rows. Non-empty ones are copied into a new list
                // for the adapter.
                if (!data.isEmpty())
                    mCartOperatorsAdapter.setData(new ArrayList<>(data));
                break;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Object>> loader) {
        // Clears the rows when the loader's data is reset.
        mCartOperatorsAdapter.clear();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Selection is updated first so that getSelectedItem returns the tapped row's item for the
        // event.
        mCartOperatorsAdapter.setSelectedPosition(position);
        EventBusManager.sendOperatorDialogSelectedEvent(mCartOperatorsAdapter.getSelectedItem());
        // Close dialog
        dismiss();
    }
}
