/*
 * Holds the selected scale definition in static state shared by every instance and by the other
 * use cases in this package, and notifies registered listeners whenever it is set. Listeners
 * receive no argument and read the new value through getSelected. getScaleDefinitions wraps each
 * definition from the gateway in a SelectableScaleDefinition, whose select method feeds back into
 * setSelected.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.ListenerHandler;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.ScaleDefinitionEntity;

import java.util.List;
import java.util.stream.Collectors;

public class ScaleDefinitionSelectionUseCase {

    private static ListenerHandler<ScaleDefinitionSelectionListener> listeners = new ListenerHandler<>();

    private static ScaleDefinitionEntity selectedDefinition;

    static void clearListeners(){
        listeners.clear();
    }

    static ScaleDefinitionEntity getSelected(){
        return selectedDefinition;
    }

    /**
     * Accepts null to clear the selection; listeners are raised even when the value is unchanged.
     */
    static void setSelected(ScaleDefinitionEntity def){
        ScaleContext.logger.logInfo("Selected scale def: " + def);
        selectedDefinition = def;
        listeners.raiseAll(ScaleDefinitionSelectionListener::onScaleDefinitionSelected);
    }

    public void addSelectionListener(ScaleDefinitionSelectionListener listener){
        listeners.add(listener);
    }

    public void removeSelectionListener(ScaleDefinitionSelectionListener listener){
        listeners.remove(listener);
    }

    public List<SelectableScaleDefinition> getScaleDefinitions(){
        return ScaleContext.scaleGateway.getScaleDefinitions().stream()
                .map(this::entityToModel)
                .collect(Collectors.toList());
    }

    private SelectableScaleDefinition entityToModel(ScaleDefinitionEntity scaleDefinitionEntity) {
        return new SelectableScaleDefinition(scaleDefinitionEntity);
    }

    public interface ScaleDefinitionSelectionListener{
        void onScaleDefinitionSelected();
    }
}
