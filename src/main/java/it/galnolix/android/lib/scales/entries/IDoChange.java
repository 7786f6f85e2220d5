/*
 * A contract for objects that call registered listeners after their state changes.
 */
package it.galnolix.android.lib.scales.entries;

public interface IDoChange {

	public interface ChangeListener {

		void changed();
	}

	void addChangeListener(ChangeListener listener);
}
