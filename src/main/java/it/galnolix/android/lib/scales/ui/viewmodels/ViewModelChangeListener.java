/*
 * Callback with one method, onChange, which takes no arguments and returns nothing.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

public interface ViewModelChangeListener {
	public void onChange();
}
