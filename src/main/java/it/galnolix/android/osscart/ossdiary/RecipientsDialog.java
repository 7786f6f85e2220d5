/*
 * Lets the user pick diary recipients from an expandable list and hands the chosen ids to a
 * listener when Send is pressed. Recipients come from an OssRecipientLoader started in
 * onActivityCreated. Each finished load replaces the DiaryRecipientsAdapter through updateAdapter,
 * which moves the selection and group listeners onto the new adapter. The header shows the
 * selected count minus the adapter's forced children, and a group change expands that group.
 * Cancel closes the dialog without calling the listener.
 */
package it.galnolix.android.osscart.ossdiary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Loader;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.DiaryRecipientsAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public class RecipientsDialog extends DialogFragment
{
    private static final int LOADER_DIARY_RECIPIENTS_ID = 0;
    private TextView mRecipientsView;
    private ExpandableListView mListView;
    private DiaryRecipientsAdapter adapter;
    /**
     * Optional; it is set by the caller through the setter below.
     */
    private OnRecipientDialogListener onRecipientDialogListener;

    public void setOnRecipientDialogListener(OnRecipientDialogListener onRecipientDialogListener)
    {
        this.onRecipientDialogListener = onRecipientDialogListener;
    }

    /**
     * Reports the selection only when a listener was set, then closes the dialog. Before the
     * recipients have loaded the selection is empty.
     */
    private final DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener()
    {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if (onRecipientDialogListener != null)
                onRecipientDialogListener.onRecipientSelected(adapter != null ? adapter.getSelectedRias() : new HashSet<Integer>());
            dialog.dismiss();
        }

    };
    /**
     * Example: three ids are selected and one of them is forced by the adapter, so the header
     * shows 2.
     */
    private DiaryRecipientsAdapter.OnSelectionChangedListener onRecipientSelectedChanged = new DiaryRecipientsAdapter.OnSelectionChangedListener()
    {
        @Override
        public void selectionChanged(Set<Integer> selectedRias)
        {
            int numRecipients = selectedRias.size() - adapter.getForcedChildCount();
            updateSelectionText(numRecipients);
        }
    };

    private DiaryRecipientsAdapter.OnGroupSelectionChangedListener onGroupSelectionChanged = new DiaryRecipientsAdapter.OnGroupSelectionChangedListener()
    {
        @Override
        public void groupSelectionChanged(int groupPosition, boolean selected)
        {
            // The group is expanded on both check and uncheck, so its children stay visible; the
            // second argument animates the expansion.
            mListView.expandGroup(groupPosition, true);
        }
    };

    private LoaderManager.LoaderCallbacks<List<RecipientInterface>> onRecipientLoaded = new LoaderManager.LoaderCallbacks<List<RecipientInterface>>()
    {
        @Override
        public Loader<List<RecipientInterface>> onCreateLoader(int id, Bundle args)
        {
            return new OssRecipientLoader();
        }

        @Override
        public void onLoadFinished(Loader<List<RecipientInterface>> loader, List<RecipientInterface> data)
        {
            updateAdapter(data);
        }

        @Override
        public void onLoaderReset(Loader<List<RecipientInterface>> loader)
        {
            // On reset the list gets an adapter over an empty list, so no earlier recipients stay
            // selectable.
            updateAdapter(new ArrayList<RecipientInterface>());
        }
    };

    public static RecipientsDialog newInstance()
    {
        return new RecipientsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Activity a = getActivity();
        LayoutInflater li = LayoutInflater.from(a);
        LinearLayout v = (LinearLayout) li.inflate(R.layout.dialog_diary_recipients, null);
        // The FrameLayout only supplies layout parameters for inflation; attachToRoot is false,
        // and the list is added to the dialog layout below.
        mListView = (ExpandableListView) li.inflate(R.layout.dialog_expandable_list_layout, new FrameLayout(a), false);

        mRecipientsView = v.findViewById(R.id.id_diary_recipients_number);
        // Shows a zero count until recipients have loaded.
        updateSelectionText(0);

        v.addView(mListView);

        Context dialogContext = new ContextThemeWrapper(a, R.style.DialogAppThemeHolo);
        return new AlertDialog.Builder(dialogContext)
                .setIcon(R.drawable.ic_dialog_diary_entry_forwarding)
                .setTitle(R.string.comm_diary_dialog_title_recipients)
                .setView(v)
                .setPositiveButton(R.string.base_menu_send, mOnClickListener)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();
    }

    private void updateAdapter(List<RecipientInterface> data)
    {
        // Detaching the old adapter's listeners stops it from updating the header or expanding
        // groups once it has been replaced.
        if (adapter != null)
        {
            adapter.setOnSelectionChangedListener(null);
            adapter.setOnGroupSelectionChangedListener(null);
        }
        // The active user's id goes to the adapter as a one-element set, so getActiveUser must
        // return a user when a load finishes.
        int myRia = OssCartContext.getInstance().getActiveUser().mRia;

        Set<Integer> myRias = new HashSet<>();
        myRias.add(myRia);

        adapter = new DiaryRecipientsAdapter(data, myRias);

        adapter.setOnSelectionChangedListener(onRecipientSelectedChanged);

        adapter.setOnGroupSelectionChangedListener(onGroupSelectionChanged);

        // mListView is assigned in onCreateDialog, which this platform DialogFragment runs before
        // onActivityCreated starts the loader.
        mListView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The loader starts here, after the dialog and its list view exist.
        getLoaderManager().initLoader(LOADER_DIARY_RECIPIENTS_ID, null, onRecipientLoaded);
    }

    private void updateSelectionText(int numRecipients)
    {
        mRecipientsView.setText(getString(R.string.dialog_diary_recipients_number, numRecipients));
    }

    public interface OnRecipientDialogListener
    {
        void onRecipientSelected(Set<Integer> rias);
    }
}
