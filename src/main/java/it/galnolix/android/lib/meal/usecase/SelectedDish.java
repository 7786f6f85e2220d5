package it.galnolix.android.lib.meal.usecase;

/**
 * A null defId means fasting; notes are never null when built by MenuUseCase.
 */
public class SelectedDish {
    public String name;
    public String defId;
    public String notes;
}
