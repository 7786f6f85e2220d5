/*
 * Row editor for a service whose result is chosen from coded options in a spinner. bind lists the
 * results as "code - descr" in the same order as the model's results, so a spinner position
 * indexes model.results directly. The selection listener then stores that result's cge in the
 * model, or null when nothing is selected, and raises the data-changed callback.
 */
package it.galnolix.android.osscart.selectors.services.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import it.galnolix.android.lib.cart.model.data.ServiceResultsData;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.selectors.services.models.CodifiedSelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.models.SelectedServiceModel;

import java.util.ArrayList;
import java.util.List;

public class CodifiedViewHolder extends BaseServiceViewHolder {
    private Spinner spinner;
    private CodifiedSelectedServiceModel model;

    public CodifiedViewHolder(View view) {
        super(view);

        ViewGroup expandableView = (ViewGroup)this.getExpandableView();
        LayoutInflater inflater = LayoutInflater.from(expandableView.getContext());
        // With attachToRoot true, inflate returns the expandable container itself, so the spinner
        // is looked up inside that container.
        View innerView = inflater.inflate(R.layout.service_type_selector_row_codified_edit, expandableView, true);

        this.spinner = innerView.findViewById(R.id.service_type_selector_row_spinner);
    }

    /**
     * Spinner entry; ArrayAdapter displays each item's toString, which is the description.
     */
    private static class AdapterItem {
        public String description;
        public int cge;

        @Override
        public String toString() {
            return description;
        }
    }

    /**
     * One instance is kept across rebinds; it writes into whichever model was bound last and
     * relies on positions matching model.results.
     */
    private AdapterView.OnItemSelectedListener onItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            model.selectedResult = model.results.get(position).getCge();
            raiseDataChanged();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            model.selectedResult = null;
            raiseDataChanged();
        }
    };

    public void bind(SelectedServiceModel service) {
        super.bind(service);

        this.model = (CodifiedSelectedServiceModel)service;

        List<AdapterItem> items = new ArrayList<>();
        for (ServiceResultsData result : this.model.results) {
            AdapterItem item = new AdapterItem();
            // For example, code "A1" with description "Normal" is shown as "A1 - Normal".
            item.description = result.getCode() + " - " + result.getDescr();
            item.cge = result.getCge();
            items.add(item);
        }

        ArrayAdapter<AdapterItem> adapter = new ArrayAdapter<>(getRoot().getContext(), R.layout.service_type_selector_row_codified_edit_item, items.toArray(new AdapterItem[0]));
        this.spinner.setAdapter(adapter);
        // The listener is set before setSelection, so the selected entry (the stored choice, or the
        // first entry when there is none) is reported through it and written into selectedResult.
        this.spinner.setOnItemSelectedListener(onItemSelected);
        // Defaults to the first entry; the loop has no break, so if several entries share the
        // stored cge, the last one wins.
        int selection = 0;
        for (int i = 0; i < items.size(); i++) {
            if (this.model.selectedResult != null && this.model.selectedResult == items.get(i).cge) {
                selection = i;
            }
        }
        this.spinner.setSelection(selection);
    }
}
