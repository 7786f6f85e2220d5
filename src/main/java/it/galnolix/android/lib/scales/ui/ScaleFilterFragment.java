/*
 * Keeps an EditText and the filter of a ScaleSelectionFilterUseCase in step both ways. Typing
 * reaches setFilter through afterTextChanged, and the use case's change event writes its filter
 * back into the field. Both links exist only between onResume and onPause.
 */
package it.galnolix.android.lib.scales.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.model.ScaleSelectionFilterUseCase;

import java.util.Objects;

public class ScaleFilterFragment extends Fragment {
    private EditText filter;

    private final ScaleSelectionFilterUseCase uc = new ScaleSelectionFilterUseCase();
    private final ScaleSelectionFilterUseCase.FilterChanged onFilterChanged = new ScaleSelectionFilterUseCase.FilterChanged() {
        @Override
        public void filterChanged() {
            // Writes only when the text differs. setText would fire the watcher, which calls
            // setFilter again, so an unconditional write could loop.
            if (!Objects.equals(filter.getText().toString(), uc.getFilter()))
                filter.setText(uc.getFilter());
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scale_filter_fragment, container, false);
        filter = view.findViewById(R.id.scale_filter_filter);
        return view;
    }

    private final TextWatcher onTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            uc.setFilter(s.toString());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Filled before the watcher is added, so this initial text is not echoed back to
        // setFilter.
        filter.setText(uc.getFilter());
        filter.addTextChangedListener(onTextChanged);
        uc.filterChangedEvent().add(onFilterChanged);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing both links on pause keeps edits and use case events from crossing while the
        // fragment is paused.
        filter.removeTextChangedListener(onTextChanged);
        uc.filterChangedEvent().remove(onFilterChanged);
    }
}
