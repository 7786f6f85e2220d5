/*
 * Shared row logic for the service selector: it shows a selection's description and color, exposes
 * the expandable container that each subclass fills with its own editor, and forwards edits to an
 * optional listener. Subclasses write user input into their model and then call raiseDataChanged.
 * They use formatFloat and parseFloat to convert between model floats and editor text, where null
 * maps to empty text and back.
 */
package it.galnolix.android.osscart.selectors.services.viewholders;

import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.stepselector.StepSelectorExpandableViewHolder;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.selectors.services.models.SelectedServiceModel;
import it.galnolix.android.osscart.utils.OssFormatter;

public class BaseServiceViewHolder extends StepSelectorExpandableViewHolder {
    private View color;
    private TextView text;
    private View expandableView;

    private DataChangedListener dataChangedListener;

    public void setDataChangedListener(DataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    /**
     * Does nothing when no listener is set, so a holder without one still updates its model
     * silently.
     */
    public void raiseDataChanged() {
        if(dataChangedListener != null)
            dataChangedListener.onDataChanged();
    }

    public BaseServiceViewHolder(View view) {
        super(view);
        color = view.findViewById(R.id.id_service_color);
        text = view.findViewById(R.id.id_service_descr);
        expandableView = view.findViewById(R.id.service_type_selector_row_expandable_view);
    }

    public void bind(SelectedServiceModel service) {
        text.setText(service.data.getDescr());
        String colorCode = service.data.getColor();
        int colorHex = OssFormatter.getInstance(getRoot().getContext()).formatColor(colorCode);
        color.setBackgroundColor(colorHex);
    }

    @Override
    public View getExpandableView() {
        return this.expandableView;
    }

    /**
     * Null becomes empty text; otherwise Float.toString is used, so 120f is shown as "120.0".
     */
    public static String formatFloat(Float f) {
        if(f == null)
            return "";
        return f.toString();
    }

    /**
     * Returns null for null, empty or non-numeric text instead of throwing; for example "" gives
     * null and "12.5" gives 12.5.
     */
    public static Float parseFloat(String s) {
        Float result;
        try {
            result = Float.parseFloat(s);
        }catch (Throwable t) {
            result = null;
        }

        return result;
    }
}
