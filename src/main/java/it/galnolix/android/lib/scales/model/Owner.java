package it.galnolix.android.lib.scales.model;

import java.util.Objects;

/**
 * The operator who gave an answer. Two owners are the same when their ids match.
 */
public class Owner {
    private final String id;
    private final String name;
    private final String surname;

    public Owner(String id, String name, String surname) {
        this.id = id;
        this.name = name;
        this.surname = surname;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public boolean isSameAs(Owner other) {
        return other != null && Objects.equals(id, other.id);
    }
}
