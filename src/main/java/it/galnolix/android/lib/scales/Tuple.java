/*
 * Pair of two values with value-based equality and hashing, so it can serve as a map or set key.
 */
package it.galnolix.android.lib.scales;

import java.util.Objects;

public class Tuple<C1, C2> {
    private C1 value1;
    private C2 value2;

    /**
     * The only place that sets the fields; there are no setters.
     */
    public static <C1, C2> Tuple<C1, C2> create(C1 value1, C2 value2) {
        Tuple<C1, C2> result = new Tuple<>();
        result.value1 = value1;
        result.value2 = value2;
        return result;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a plain Tuple.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Tuple<?, ?> tuple = (Tuple<?, ?>) obj;
        // Objects.equals lets null components match each other.
        return Objects.equals(this.value1, tuple.value1) && Objects.equals(this.value2, tuple.value2);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(this.value1, this.value2);
    }
}
