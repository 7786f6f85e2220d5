/*
 * Loads in the background the how-eat entries for the guest id held by BaseLoader, widening the
 * typed list to List<Object> through an unchecked cast.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.MealHowEatDataBuilder;

import java.util.List;

public class MealHowEatLoader extends BaseLoader {

    public MealHowEatLoader(long guestAna) {
        super(guestAna);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) MealHowEatDataBuilder.getInstance().getGuestHowEat(mGuestAna);
    }
}
