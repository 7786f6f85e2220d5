/*
 * Loads in the background the where-eat entries for the guest id held by BaseLoader, widening the
 * typed list to List<Object> through an unchecked cast.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.MealWhereEatDataBuilder;

import java.util.List;

public class MealWhereEatLoader extends BaseLoader {

    public MealWhereEatLoader(long guestAna) {
        super(guestAna);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) MealWhereEatDataBuilder.getInstance().getGuestWhereEat(mGuestAna);
    }
}
