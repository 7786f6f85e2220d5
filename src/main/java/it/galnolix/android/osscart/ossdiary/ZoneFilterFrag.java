/*
 * Forwards its attach, create, view-creation and view-created callbacks to a ZoneFilterFragLogic
 * instance, in the order the framework calls them. The logic object builds and returns the view.
 * This class only passes on the activity, inflater, container and saved state.
 */
package it.galnolix.android.osscart.ossdiary;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galnolix.android.osscart.ZoneFilterFragLogic;

public class ZoneFilterFrag extends Fragment
{

	/**
	 * One instance per fragment, shared by all four callbacks.
	 */
	private ZoneFilterFragLogic logic = new ZoneFilterFragLogic();

	@Override
	public void onAttach(Activity a)
	{
		super.onAttach(a);
		logic.onAttach(a);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		logic.onCreate(getActivity(), savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return logic.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		logic.onViewCreated(savedInstanceState);
	}
}
