/*
 * Builds a list header from a layout and turns the listed text views into sort toggles.
 * onCreateView marks the first listed id as the sorted column, descending, and shows every other
 * id as unsorted. After that, onClick flips the direction when the current column is tapped again,
 * or moves sorting to the tapped column starting ascending. Each click updates the icons and tells
 * the listener the tapped view id. mSortedView and mIsAscSorted carry that state between clicks.
 */
package it.galnolix.android.osscart;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Il fragment che gestisce l'intestazione della lista.
 */
public class HeaderFragment extends Fragment implements View.OnClickListener {
    public interface OnSortChangeListener {
        void onAscSorting(int viewId);

        void onDescSorting(int viewId);
    }

    private static final String EXTRA_LAYOUT_ID = "it.galnolix.android.osscart.EXTRA_LAYOUT_ID";
    private static final String EXTRA_SORTING_VIEWS_ID = "it.galnolix.android.osscart.EXTRA_SORTING_VIEWS_ID";

    /**
     * The layout and view ids travel in the arguments bundle, while the listener is only set on
     * this instance.
     */
    public static final HeaderFragment newInstance(final int layoutId, final int[] sortingViewsId,
                                                   final OnSortChangeListener onSortChangeListener) {
        final Bundle bundle = new Bundle(2);
        bundle.putInt(EXTRA_LAYOUT_ID, layoutId);
        bundle.putIntArray(EXTRA_SORTING_VIEWS_ID, sortingViewsId);
        final HeaderFragment headerFragment = new HeaderFragment();
        headerFragment.setArguments(bundle);
        headerFragment.setOnSortChangeListener(onSortChangeListener);
        return headerFragment;
    }

    private OnSortChangeListener mOnSortChangeListener;
    private TextView mSortedView;
    private boolean mIsAscSorted;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        // Reads the layout id from the arguments, so the fragment must have been created through
        // newInstance.
        final View view = inflater.inflate(bundle.getInt(EXTRA_LAYOUT_ID), container, false);
        int index = 0;
        for (final int viewId : bundle.getIntArray(EXTRA_SORTING_VIEWS_ID)) {
            final TextView sortingView = view.findViewById(viewId);
            sortingView.setOnClickListener(this);
            // index counts ids in array order, so only the first id starts as the sorted column.
            // An empty array sets no click listeners, so onClick is never reached.
            if (index++ == 0) {
                sortingView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ui_order_desc, 0, 0, 0);
                mSortedView = sortingView;
            } else {
                sortingView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ui_order_none, 0, 0, 0);
            }
        }
        // Matches the descending icon given to the first view above.
        mIsAscSorted = false;
        return view;
    }

    @Override
    public void onClick(final View view) {
        final int viewId = view.getId();
        // Views are compared by id. Tapping the current column only flips the direction.
        if (view.getId() == mSortedView.getId()) {
            //stesso elemento, inverto l'ordinamento
            mIsAscSorted = !mIsAscSorted;
        } else {
            // Switching to another column always starts ascending and clears the old column's
            // icon. Example: columns A and B, with A descending; tapping B clears A, shows B
            // ascending and calls onAscSorting(B); tapping B again shows it descending and calls
            // onDescSorting(B).
            mIsAscSorted = true;
            mSortedView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ui_order_none, 0, 0, 0);
            mSortedView = (TextView) view;
        }

        // The icon and the callback follow the same flag, so the header and the listener always
        // agree on the direction.
        if (mIsAscSorted) {
            mSortedView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ui_order_asc, 0, 0, 0);
            mOnSortChangeListener.onAscSorting(viewId);
        } else {
            mSortedView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ui_order_desc, 0, 0, 0);
            mOnSortChangeListener.onDescSorting(viewId);
        }
    }

    private void setOnSortChangeListener(final OnSortChangeListener onSortChangeListener) {
        mOnSortChangeListener = onSortChangeListener;
    }
}
