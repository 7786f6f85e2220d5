/*
 * Loads meals for the guest id held by BaseLoader, either by the guest alone or by a specific meal
 * type, which setMealType can change before a reload.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.MealDataBuilder;

import java.util.List;

public class MealLoader extends BaseLoader {

    private long mMealType;

    public MealLoader(long guestAna, long mealType) {
        super(guestAna);
        this.mMealType = mealType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        MealDataBuilder builder = MealDataBuilder.getInstance();
        // A meal type of 0 or below, such as -1, goes to getGuestMeal; a positive value, such as
        // 3, goes to getMealById with that id.
        if (mMealType <= 0)
            return (List<Object>)(List<?>) builder.getGuestMeal(mGuestAna);

        return (List<Object>)(List<?>) builder.getMealById(mGuestAna, mMealType);
    }

    public void setMealType(long mealType) {
        mMealType = mealType;
    }
}
