package it.galnolix.android.lib.cart.application.fragments.comm_diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;

/**
 * Visualizza un header con TextView cliccabili che invia eventi tramite {@link EventBusManager} per ordinare
 * gli elementi dei fragment inseriti in un container adiacente al fragment.
 */
public class HeaderFragment	extends Fragment implements View.OnClickListener
{
	public static final String TAG = "HEADER_FRAGMENT";

	protected static final String EXTRA_LAYOUT_ID = "EXTRA_LAYOUT_ID";
	protected static final String EXTRA_SORTING_VIEWS_ID = "EXTRA_SORTING_VIEWS_ID";

	/**
	 * true means the current sorting is ascending (event value 1), false descending (2).
	 */
	private boolean mIsAscSorted;
	private TextView mSortedView;

	/**
	 * Crea una nuova istanza di {@link HeaderFragment}.
	 * @param headerLayoutId Identificativo del layout da passare al fragment.
	 * @param sortingViewsId Identificativi dei TextView da rendere sensibili al tocco.
	 * @return Ogetto del tipo {@link HeaderFragment}.
	 */
	public static HeaderFragment newInstance(int headerLayoutId, int[] sortingViewsId)
	{
		Bundle args = new Bundle(2);
		args.putInt(HeaderFragment.EXTRA_LAYOUT_ID, headerLayoutId);
		args.putIntArray(HeaderFragment.EXTRA_SORTING_VIEWS_ID, sortingViewsId);

		HeaderFragment headerFragment = new HeaderFragment();
		headerFragment.setArguments(args);

		return headerFragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Both arguments are required, so build instances with newInstance.
		Bundle bundle = this.getArguments();

		View rootView = inflater.inflate(bundle.getInt(HeaderFragment.EXTRA_LAYOUT_ID), container, false);
		TextView sortingView;

		int[] sortingViewsId = bundle.getIntArray(HeaderFragment.EXTRA_SORTING_VIEWS_ID);
		for (int i = 0 ; i< sortingViewsId.length ; i++)
		{
			sortingView = rootView.findViewById(sortingViewsId[i]);
			sortingView.setOnClickListener(this);

			// The first id is the initially sorted column. The others show the unsorted icon.
			if (i == 0)
			{
				sortingView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comm_ic_order_desc, 0, 0, 0);
				this.mSortedView = sortingView;
			}
			else
				sortingView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comm_ic_order_none, 0, 0, 0);
		}

		// No event is sent until the first click.
		this.mIsAscSorted = false;

		return rootView;
	}

	@Override
	public void onClick(View view)
	{
		// Clicking the sorted column flips the direction. Clicking another column moves sorting to
		// it and starts ascending.
		if (view.getId() == this.mSortedView.getId())
			this.mIsAscSorted = !this.mIsAscSorted;
		else
		{
			this.mIsAscSorted = true;
			this.mSortedView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comm_ic_order_none, 0, 0, 0);
			this.mSortedView = (TextView) view;
		}

		this.mSortedView.setCompoundDrawablesWithIntrinsicBounds(this.mIsAscSorted ? R.drawable.comm_ic_order_asc : R.drawable.comm_ic_order_desc, 0, 0, 0);
		// 1 = ordinamento ascendente, 2 = discendente
		EventBusManager.sendOrderSelectedEvent(this.mIsAscSorted ? SortOrderSelectedEvent.ORDER_ASC : SortOrderSelectedEvent.ORDER_DESC);
	}
}
