/*
 * Row editor for a pressure reading with separate systolic and diastolic fields. Each field has
 * its own watcher, which parses its text into the matching model value and raises the data-changed
 * callback. Empty or unparsable text gives null, and editing one field never touches the other
 * value.
 */
package it.galnolix.android.osscart.selectors.services.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.selectors.services.models.PressureSelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.models.SelectedServiceModel;

public class PressureViewHolder extends BaseServiceViewHolder {
    private EditText systolic;
    private EditText diastolic;
    private PressureSelectedServiceModel model;

    public PressureViewHolder(View view) {
        super(view);

        ViewGroup expandableView = (ViewGroup)this.getExpandableView();
        LayoutInflater inflater = LayoutInflater.from(expandableView.getContext());
        inflater.inflate(R.layout.service_type_selector_row_pressure_edit, expandableView, true);

        // Both editors come from the inflated pressure layout and are found through the row view.
        this.systolic = view.findViewById(R.id.service_type_selector_row_double_edit_first);
        this.diastolic = view.findViewById(R.id.service_type_selector_row_double_edit_second);
    }

    private final TextWatcher onSystolicTextChanged = new SimpleTextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s) {
            model.systolic = parseFloat(s.toString());
            raiseDataChanged();
        }
    };

    private final TextWatcher onDiastolicTextChanged = new SimpleTextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s) {
            model.diastolic = parseFloat(s.toString());
            raiseDataChanged();
        }
    };

    @Override
    public void bind(SelectedServiceModel service) {
        super.bind(service);

        this.model = (PressureSelectedServiceModel)service;

        // Both watchers are detached while the stored values are shown, so filling the fields
        // neither rewrites the model nor raises data changed; once reattached, typing updates the
        // model assigned just above.
        this.systolic.removeTextChangedListener(onSystolicTextChanged);
        this.diastolic.removeTextChangedListener(onDiastolicTextChanged);

        // A null value shows as an empty field, and clearing a field later stores null again.
        systolic.setText(formatFloat(model.systolic));
        diastolic.setText(formatFloat(model.diastolic));

        this.systolic.addTextChangedListener(onSystolicTextChanged);
        this.diastolic.addTextChangedListener(onDiastolicTextChanged);
    }
}
