/*
 * ScaleAdapter delegates holder creation per view type to this; DefaultViewHolderBuilder
 * implements it.
 */
package it.galnolix.android.lib.scales.ui;

import android.view.ViewGroup;

import it.galnolix.android.lib.scales.ui.viewholders.EntryViewHolder;

public interface IViewHolderBuilder {
    EntryViewHolder createViewHolder(ViewGroup parent, int viewType);
}
