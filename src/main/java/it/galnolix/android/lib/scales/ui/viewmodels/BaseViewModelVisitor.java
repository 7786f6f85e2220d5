/*
 * Scale-entry visitor that, once accept has walked a scale, hands back the entry view models it
 * built.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

import it.galnolix.android.lib.scales.entries.ScaleEntryVisitor;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;

import java.util.List;

public interface BaseViewModelVisitor extends ScaleEntryVisitor {
	public List<EntryViewModel> getViewModels();
}
