package it.galnolix.android.lib.scales.model;

/**
 * One description/value pair shown under a filled scale, e.g. "Esito: 12".
 */
public class Index {
    private final String description;
    private final String value;

    public Index(String description, String value) {
        this.description = description;
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
