/*
 * Builds the multi-select service step. ServiceTypesDataProvider turns each service type allowed
 * for the user into a model whose class follows the number of results the type takes.
 * ServiceTypesAdapter maps each model class to a view type and a matching view holder, and
 * hasResults checks every selected model before the step can move on. Edits in a row reach the
 * adapter through the holder's listener, which re-runs validation on the cached models.
 */
package it.galnolix.android.osscart.selectors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import it.galnolix.android.lib.cart.model.builders.ServiceResultsDataBuilder;
import it.galnolix.android.lib.cart.model.builders.ServiceTypeDataBuilder;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;
import it.galnolix.android.lib.stepselector.DataProvider;
import it.galnolix.android.lib.stepselector.Selection;
import it.galnolix.android.lib.stepselector.Step;
import it.galnolix.android.lib.stepselector.StepSelectorExpandableListAdapter;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceTypeInfo;
import it.galnolix.android.osscart.model.builders.ServiceTypesProfilesRelDataBuilder;
import it.galnolix.android.osscart.selectors.services.models.CodifiedSelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.models.MeasurementSelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.models.PressureSelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.models.SelectedServiceModel;
import it.galnolix.android.osscart.selectors.services.viewholders.BaseServiceViewHolder;
import it.galnolix.android.osscart.selectors.services.viewholders.CodifiedViewHolder;
import it.galnolix.android.osscart.selectors.services.viewholders.MeasurementViewHolder;
import it.galnolix.android.osscart.selectors.services.viewholders.PressureViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Step that picks one or more service types allowed for the active operators. Types with results
 * open an edit area under the row, and the step can go forward only when every selected row holds
 * its results.
 */
public class ServiceSelector {

    /**
     * These codes are returned by getItemViewType and switched on in createStepSelectorViewHolder,
     * so the two methods must stay in step.
     */
    private static final int VIEW_TYPE_SIMPLE = 0;
    private static final int VIEW_TYPE_MEASUREMENT = 1;
    private static final int VIEW_TYPE_PRESSURE = 2;
    private static final int VIEW_TYPE_CODIFIED = 3;

    /**
     * Any number of types can be picked, and hasResults is applied to the picked models.
     */
    public static Step create(Context context) {
        return Step.<SelectedServiceModel>newStep()
                .withData(new ServiceTypesDataProvider())
                .withTitle(context.getString(R.string.service_selector_title))
                .withIcon(R.drawable.ic_dialog_services)
                .withAdapter(new ServiceTypesAdapter())
                .withNoSelectionUpperLimit()
                .withValidation(ServiceSelector::hasResults)
                .build();
    }

    /**
     * The unboxing in ServiceRegistrationActivity.onServiceTypeChosen needs every value the
     * model type carries.
     */
    private static boolean hasResults(SelectedServiceModel model) {
        // A measurement needs its single value. For example, a selected row with nothing typed
        // keeps value null and holds the step back.
        if (model instanceof MeasurementSelectedServiceModel) {
            return ((MeasurementSelectedServiceModel) model).value != null;
        } else if (model instanceof PressureSelectedServiceModel) {
            // Both numbers are required: systolic 120 with diastolic still empty fails.
            PressureSelectedServiceModel pressure = (PressureSelectedServiceModel) model;
            return pressure.systolic != null && pressure.diastolic != null;
        } else if (model instanceof CodifiedSelectedServiceModel) {
            // A codified type passes only once one of its loaded results has been chosen.
            return ((CodifiedSelectedServiceModel) model).selectedResult != null;
        }
        // Plain types take no results, so selecting them is enough.
        return true;
    }

    /**
     * The models are built once and handed out again on every visit of the step, so the selection
     * and the values typed in survive going back and forth.
     */
    private static class ServiceTypesDataProvider implements DataProvider<SelectedServiceModel> {
        private List<SelectedServiceModel> models;

        @Override
        public List<SelectedServiceModel> getData(Selection selectionTillThisPoint) {
            // The list is built only on the first call. Later calls return the same objects and
            // ignore selectionTillThisPoint.
            if (models == null) {
                models = new ArrayList<>();
                // Only service types whose ats is in the user's allowed set become rows, and they
                // keep the order that getAll returns.
                Set<Integer> allowedAts = ServiceTypesProfilesRelDataBuilder.getInstance().getServiceTypesAtsForUser();
                for (ServiceTypeData serviceType : ServiceTypeDataBuilder.getInstance().getAll()) {
                    if (allowedAts.contains(serviceType.getAts())) {
                        models.add(toModel(serviceType));
                    }
                }
            }
            return models;
        }

        private SelectedServiceModel toModel(ServiceTypeData serviceType) {
            SelectedServiceModel model;
            // A null results count is read as 0 rather than failing on unboxing.
            int resultsNumb = serviceType.getResultsNumb() == null ? 0 : serviceType.getResultsNumb();
            if (resultsNumb == ServiceTypeData.RESULTS_NUMB_ONE_RESULT) {
                model = new MeasurementSelectedServiceModel();
            } else if (resultsNumb == ServiceTypeData.RESULTS_NUMB_TWO_RESULTS) {
                model = new PressureSelectedServiceModel();
            } else if (resultsNumb == ServiceTypeInfo.RESULTS_NUMB_IF_CODIFIED_RESULT) {
                // The possible results of a codified type are loaded here, by its ats, so its row
                // has them when first shown.
                CodifiedSelectedServiceModel codified = new CodifiedSelectedServiceModel();
                codified.results = ServiceResultsDataBuilder.getInstance().getServiceResultsByAts(serviceType.getAts());
                model = codified;
            } else {
                model = new SelectedServiceModel();
            }
            // Every branch ends here, so each model carries its service type for binding and
            // validation.
            model.data = serviceType;
            return model;
        }
    }

    private static class ServiceTypesAdapter extends StepSelectorExpandableListAdapter<SelectedServiceModel, BaseServiceViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Uses the same instanceof tests as hasResults, so each model gets the holder that
            // edits the values it is validated on.
            SelectedServiceModel model = getItemAt(position);
            if (model instanceof MeasurementSelectedServiceModel) return VIEW_TYPE_MEASUREMENT;
            if (model instanceof PressureSelectedServiceModel) return VIEW_TYPE_PRESSURE;
            if (model instanceof CodifiedSelectedServiceModel) return VIEW_TYPE_CODIFIED;
            return VIEW_TYPE_SIMPLE;
        }

        @Override
        public BaseServiceViewHolder createStepSelectorViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type inflates the same row layout; only the holder class differs.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_type_selector_row, parent, false);
            switch (viewType) {
                case VIEW_TYPE_MEASUREMENT:
                    return new MeasurementViewHolder(view);
                case VIEW_TYPE_PRESSURE:
                    return new PressureViewHolder(view);
                case VIEW_TYPE_CODIFIED:
                    return new CodifiedViewHolder(view);
                default:
                    return new BaseServiceViewHolder(view);
            }
        }

        @Override
        public void bindViewHolder(int index, SelectedServiceModel item, BaseServiceViewHolder viewHolder) {
            viewHolder.bind(item);
            // A typed value can make the selection valid or invalid, so the Next button is updated.
            viewHolder.setDataChangedListener(this::validityChanged);
        }
    }
}
