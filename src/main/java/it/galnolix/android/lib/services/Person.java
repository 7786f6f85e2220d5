package it.galnolix.android.lib.services;

import java.util.Objects;

/**
 * A guest or an operator as the dashboard shows it. Equal values are the same person, so
 * gateways may build a new instance on every lookup.
 */
public class Person {
    public String name;
    public String surname;
    /**
     * Extra text shown after the name, for example the bed. May be null.
     */
    public String additionalInfoForDisplay;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Person)) return false;
        Person person = (Person) o;
        return Objects.equals(name, person.name)
                && Objects.equals(surname, person.surname)
                && Objects.equals(additionalInfoForDisplay, person.additionalInfoForDisplay);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, surname, additionalInfoForDisplay);
    }

    @Override
    public String toString() {
        return StringUtils.joinNonNull(" - ", StringUtils.joinNonNull(" ", surname, name), additionalInfoForDisplay);
    }
}
