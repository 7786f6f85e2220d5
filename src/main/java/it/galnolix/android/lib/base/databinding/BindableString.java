/*
 * An observable string holder that notifies every observer whenever a new value is set, and that
 * treats null as empty.
 */
package it.galnolix.android.lib.base.databinding;

public class BindableString extends BaseObservable {
    String value;

    public String get() {
        return this.value ==null?"":this.value;
    }

    public void set(String value) {
        // Any set call while the held value is null notifies, even set(null).
        if (this.value == null || !this.value.equals(value)) {
            this.value = value;
            notifyChange();
        }
    }

    public boolean isEmpty() {
        return this.value == null || this.value.isEmpty();
    }
}
