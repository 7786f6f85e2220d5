/*
 * Shows the def_and_scale_selection_fragment layout and adds no behaviour of its own; the public
 * no-argument constructor lets the framework recreate the fragment.
 */
package it.galnolix.android.lib.scales.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import it.galnolix.android.lib.scales.R;

public class DefAndScaleSelectionFragment extends Fragment {
    public DefAndScaleSelectionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the view.
        return inflater.inflate(R.layout.def_and_scale_selection_fragment, container, false);

    }
}
