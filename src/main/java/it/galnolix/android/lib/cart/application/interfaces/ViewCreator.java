/*
 * A single-method callback that builds a View for a given parent ViewGroup.
 */
package it.galnolix.android.lib.cart.application.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface ViewCreator {

  View createView(ViewGroup parent);
}
