/*
 * Shows the recipients available for sending as an expandable list grouped by profile name, and
 * hands the adapter's selected ids to a listener when the user presses send. onCreate builds the
 * adapter and picks the listener, and onCreateDialog wires the list, empty view and buttons around
 * that adapter. setupCustomTitleView adds a selection-count badge to the title. onActivityCreated
 * starts the loader, whose result flows through onLoadFinished into setSplittedAdapterData and
 * then into the adapter. The adapter is the one piece of state shared by the title badge, the
 * loader callbacks and the button listener.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.dialogs.BaseDialog;
import it.galnolix.android.lib.base.application.dialogs.DialogBundleBuilder;
import it.galnolix.android.lib.base.util.ViewUtil;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.ExpandableRecyclerViewRecipientsAdapter;
import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.lib.cart.application.interfaces.RecipientsSelectedListener;
import it.galnolix.android.lib.cart.application.loaders.RecipientsLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Dialog showing list of recipients available for news send
 *
 */

public class RecipientsDialog extends BaseDialog implements LoaderManager.LoaderCallbacks<List<RecipientInterface>> {
    public static final String TAG = "DIARY_ENTRIES_DIALOG";

    /**
     * Bundle key under which newInstance stores its int argument.
     */
    private static final String EXTRA_DIARY_DATA = "EXTRA_DIARY_DATA";

    /**
     * Id for initLoader; onCreateLoader ignores it and always builds a RecipientsLoader.
     */
    private static final int LOADER_RECIPIENTS_ID = 0;

    /**
     * Created in onCreate, so it exists before onCreateDialog and every later callback uses it; it
     * also holds the current selection.
     */
    private ExpandableRecyclerViewRecipientsAdapter mListAdapter;

    /**
     * If still null when onCreate runs, it is filled by casting the hosting activity, which throws
     * ClassCastException when the activity does not implement the interface.
     */
    protected RecipientsSelectedListener mOnRecipientsSelectedListener;

    /**
     * Assigned in onCreateDialog; onActivityCreated dereferences it, so onCreateDialog must have
     * run first.
     */
    private RecyclerView mRecyclerView;

    /**
     * Set listener.
     *
     */
    public void setRecipientsSelectedListener(RecipientsSelectedListener listener) {
        // Call before onCreate so the activity fallback is skipped; a later call replaces
        // whichever listener onCreate picked.
        this.mOnRecipientsSelectedListener = listener;
    }

    /**
     * The Bundle is sized for its single entry.
     */
    public static RecipientsDialog newInstance(int diaryData) {
        Bundle args = new Bundle(1);
        args.putInt(EXTRA_DIARY_DATA, diaryData);

        RecipientsDialog fragment = new RecipientsDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter receives the activity, the getRia value of the currently active logged
        // operator, and two row layouts: the group row first, then the child row.
        mListAdapter = new ExpandableRecyclerViewRecipientsAdapter(
                getActivity(),
                MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getRia(),
                R.layout.base_row_recipient_group,
                R.layout.base_row_recipient
        );


        // Fallback only when no listener was set explicitly.
        if (mOnRecipientsSelectedListener == null)
            mOnRecipientsSelectedListener = (RecipientsSelectedListener) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mArgs is filled here, ahead of the inherited icon, title and button setters called
        // below.
        mArgs = DialogBundleBuilder.newInstance()
                .setIcon(R.drawable.base_ic_reply_all_gray, true)
                .setTitle(getString(R.string.comm_diary_dialog_title_recipients))
                .setPositiveButtonText(getString(R.string.base_menu_send))
                .setNegativeButtonText(getString(R.string.base_dialog_btn_cancel))
                .getBundle();

        // The throwaway FrameLayout only lets the inflater resolve the root's layout params;
        // attachToRoot is false, so the view is added to the dialog later through setDialogView.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.base_list_expandable, new FrameLayout(getActivity()), false);

        // setup recyclerview and add it for view
        mRecyclerView = root.findViewById(R.id.base_list_expandable);
        mRecyclerView.setAdapter(mListAdapter);

        // The empty placeholder comes from the same inflated layout and gets the
        // recipients-specific message before the adapter receives it.
        View emptyView = root.findViewById(android.R.id.empty);
        TextView txtEmpty = emptyView.findViewById(R.id.base_empty_text);
        txtEmpty.setText(R.string.comm_diary_empty_recipients);
        mListAdapter.setEmptyView(emptyView);

        mListAdapter.setRecyclerView(mRecyclerView);

        setDialogIcon();
        setDialogTitle();
        setDialogView(root);

        // One listener serves both buttons, and its which argument tells them apart.
        setPositiveButtonTextAndListener(mOnClickListener);
        setNegativeButtonTextAndListener(mOnClickListener);

        // setup custom title view
        mAlertDialogBuilder.setCustomTitle(setupCustomTitleView());

        return mAlertDialogBuilder.create();
    }

    @Override
    protected View setupCustomTitleView() {
        // The cast to ViewGroup below requires the inherited title view to be a ViewGroup.
        View root = super.setupCustomTitleView();

        // set recipients selected badge
        if (mListAdapter.getTextViewSelected() == null) {
            // The badge is only built while the adapter has none, so repeat calls do not add a
            // second one.
            TextView textSelected = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // 12sp is converted to pixels by ViewUtil, so the unit passed must stay
            // COMPLEX_UNIT_PX.
            textSelected.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtil.spToPixels(12, getContext()));
            textSelected.setLayoutParams(params);
            // Full width with END gravity pushes the count to the trailing edge.
            textSelected.setGravity(Gravity.END);

            ((ViewGroup)root).addView(textSelected);

            mListAdapter.setTextViewSelected(textSelected);

            // Shows the selected set size minus one; for example, a set of 3 ids reads "(2)".
            textSelected.setText(String.format("(%s)", mListAdapter.getSelectedRecipients().size() - 1));
        }

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is set again here. initLoader reuses an existing loader with id 0 and
        // redelivers its last result rather than starting a new load.
        mRecyclerView.setAdapter(mListAdapter);
        // initialize loader
        getLoaderManager().initLoader(LOADER_RECIPIENTS_ID, null, this);
    }

    @Override
    public Loader<List<RecipientInterface>> onCreateLoader(int id, Bundle args) {
        return new RecipientsLoader();
    }

    @Override
    public void onLoadFinished(Loader<List<RecipientInterface>> loader, List<RecipientInterface> data) {
        // Delegates to the public grouping method, which can also be called directly with an
        // already-loaded list.
        setSplittedAdapterData(data);
    }

    public void setSplittedAdapterData(List<RecipientInterface> data) {
        // Groups appear in the order each profile name is first seen; each recipient is matched by
        // a linear scan over the groups built so far.
        List<ExpandableRecyclerViewRecipientsAdapter.GroupItem> groups = new ArrayList<>();

        // populate group
        for (RecipientInterface recipient : data) {
            // Example: profiles A, B, A give two groups, with A holding two recipients and B one.
            ExpandableRecyclerViewRecipientsAdapter.GroupItem group = getGroupForProfile(groups, recipient.getProfileName());

            group.addItem(recipient);
        }

        // The cast holds because groups was created as an ArrayList above.
        mListAdapter.setData((ArrayList<ExpandableRecyclerViewRecipientsAdapter.GroupItem>) groups);
    }

    private ExpandableRecyclerViewRecipientsAdapter.GroupItem getGroupForProfile(List<ExpandableRecyclerViewRecipientsAdapter.GroupItem> groups, String profileName) {
        for (ExpandableRecyclerViewRecipientsAdapter.GroupItem group : groups) {
            // Matching is an exact, case-sensitive String.equals on the title.
            if (group.getTitle().equals(profileName)) {
                return group;
            }
        }
        // An unmatched name creates a group and appends it to the end of the list.
        ExpandableRecyclerViewRecipientsAdapter.GroupItem group = new ExpandableRecyclerViewRecipientsAdapter.GroupItem();
        group.setTitle(profileName);
        groups.add(group);

        return group;
    }

    @Override
    public void onLoaderReset(Loader<List<RecipientInterface>> loader) {
        // Empties the adapter once the loader's data is released.
        mListAdapter.clear();
    }

    /**
     * OnClickListener to set behavior for positive and negative dialog button.
     */
    private final DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // check selected recipients, sending can be only if recipients > 1
                    Set<Integer> recipients = mListAdapter.getSelectedRecipients();
                    // Sending needs more than one selected id; with 0 or 1, a toast appears and
                    // the dialog stays open.
                    if (recipients.size() > 1) {
                        mOnRecipientsSelectedListener.onRecipientsSelected(recipients);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), R.string.comm_err_news_not_sent, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    // Negative, neutral and any other button just close the dialog.
                    dialog.dismiss();
                    break;
            }
        }
    };
}
