/*
 * Row editor for a single numeric measurement. An edit text in the expandable area is parsed into
 * the model's value on every change, giving null for empty or unparsable text, and the
 * data-changed callback follows.
 */
package it.galnolix.android.osscart.selectors.services.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.selectors.services.models.MeasurementSelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.models.SelectedServiceModel;

public class MeasurementViewHolder extends BaseServiceViewHolder
    {
        private EditText measurement;
        private MeasurementSelectedServiceModel model;

        public MeasurementViewHolder(View view) {
            super(view);

            ViewGroup expandableView = (ViewGroup)this.getExpandableView();
            LayoutInflater inflater = LayoutInflater.from(expandableView.getContext());
            inflater.inflate(R.layout.service_type_selector_row_measurement_edit, expandableView, true);

            // Looked up from the row view once the editor layout has been attached into the
            // expandable container.
            this.measurement = view.findViewById(R.id.service_type_selector_row_single_edit);
        }

        private final TextWatcher onMeasurementTextChanged = new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s) {
                model.value = parseFloat(s.toString());
                raiseDataChanged();
            }
        };

        @Override
        public void bind(SelectedServiceModel service) {
            super.bind(service);

            // Detached before the new model is set and its value written, so the programmatic
            // setText neither writes the formatted text back into a model nor raises data changed;
            // the same watcher instance is reattached afterwards.
            this.measurement.removeTextChangedListener(onMeasurementTextChanged);

            this.model = (MeasurementSelectedServiceModel)service;
            measurement.setText(formatFloat(model.value));

            this.measurement.addTextChangedListener(onMeasurementTextChanged);
        }
    }
