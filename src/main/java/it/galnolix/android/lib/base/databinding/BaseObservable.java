package it.galnolix.android.lib.base.databinding;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

/**
 * Observable whose callback registry is created lazily on the first listener, so instances that
 * are never observed hold no registry.
 */
public class BaseObservable  implements Observable {

    private PropertyChangeRegistry mCallbacks;

    /**
     * Creates a new {@link Observable} object.
     */
    public BaseObservable() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void addOnPropertyChangedCallback(
            OnPropertyChangedCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new PropertyChangeRegistry();
        }
        mCallbacks.add(callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void removeOnPropertyChangedCallback(
            OnPropertyChangedCallback callback) {
        if (mCallbacks != null) {
            // Removing a callback before any was added does nothing.
            mCallbacks.remove(callback);
        }
    }

    /**
     * Notifies listeners that all properties of this instance have changed.
     */
    public synchronized void notifyChange() {
        if (mCallbacks != null) {
            // Field id 0 means "all properties" to data binding, so every bound expression
            // re-reads this object.
            mCallbacks.notifyCallbacks(this, 0, null);
        }
    }

    /**
     * Notifies listeners that a specific property has changed. The getter for the property
     * that changes should be marked with {@link Bindable} to generate a field in
     * <code>BR</code> to be used as <code>fieldId</code>.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    public void notifyPropertyChanged(int fieldId) {
        if (mCallbacks != null) {
            mCallbacks.notifyCallbacks(this, fieldId, null);
        }
    }
}
