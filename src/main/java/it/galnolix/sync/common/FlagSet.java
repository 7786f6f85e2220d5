/*
 * Set of string flags in which a flag is on when present and off when absent. The set is created
 * on first write and kept in insertion order.
 */
package it.galnolix.sync.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.LinkedHashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlagSet {
    private Set<String> flags;

    public Set<String> getFlags() {
        return flags;
    }

    public void setFlags(Set<String> flags) {
        this.flags = flags;
    }

    @JsonIgnore
    public void set(String flag, boolean value) {
        // Even a call that clears a flag creates the set, so JSON then shows an empty list instead
        // of null.
        if (flags == null) {
            flags = new LinkedHashSet<>();
        }
        if (value) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
    }

    @JsonIgnore
    public boolean get(String flag) {
        if (flags == null) {
            return false;
        }
        return flags.contains(flag);
    }
}
