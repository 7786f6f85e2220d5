package it.galnolix.android.osscart.meal.data;

import it.galnolix.android.lib.meal.usecase.Person;

/**
 * A guest (id is the ana) or an operator (id is the ria) whose meals are chosen.
 */
public class OsscartPerson extends Person {
    public int id;
    public PersonType type;

    public enum PersonType {
        Guest,
        Operator
    }
}
