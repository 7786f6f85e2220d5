/*
 * Loads in the background every meal type from MealTypeDataBuilder; it passes -1 as the guest id
 * because loadInBackground never reads it.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.MealTypeDataBuilder;

import java.util.List;

public class MealTypeLoader extends BaseLoader {

    public MealTypeLoader() {
        super(-1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) MealTypeDataBuilder.getInstance().getAllMealTypes();
    }
}
