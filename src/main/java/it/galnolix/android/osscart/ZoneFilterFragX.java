/*
 * Hosts ZoneFilterFragLogic in an AndroidX Fragment by forwarding four lifecycle calls to one
 * logic instance, each after the superclass call where there is one. The activity passed in
 * onCreate becomes the logic's context, and it receives zone changes if it implements
 * OnZoneFilterChangedListener.
 */
package it.galnolix.android.osscart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ZoneFilterFragX extends Fragment {

	private ZoneFilterFragLogic logic = new ZoneFilterFragLogic();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		logic.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logic.onCreate(getActivity(), savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return logic.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		logic.onViewCreated(savedInstanceState);
	}

}
