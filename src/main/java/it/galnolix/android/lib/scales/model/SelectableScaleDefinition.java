/*
 * Wraps a scale definition for the selection list; selection is read from and written to the
 * static state of ScaleDefinitionSelectionUseCase, and select notifies that class's listeners.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.data.ScaleDefinitionEntity;

public class SelectableScaleDefinition {
    private final ScaleDefinitionEntity def;

    public SelectableScaleDefinition(ScaleDefinitionEntity def) {
        this.def = def;
    }

    public String getName() {
        return def.name;
    }

    public String getDescription() {
        return  def.description;
    }

    /**
     * Compares by id, and is false when nothing is selected.
     */
    public boolean isSelected() {
        ScaleDefinitionEntity scaleDef = ScaleDefinitionSelectionUseCase.getSelected();
        if(scaleDef == null)
            return false;
        return scaleDef.id.equals(def.id);
    }

    public void select() {
        ScaleDefinitionSelectionUseCase.setSelected(def);
    }
}
