/*
 * Concrete scale screen whose supplier makes a fresh ViewModelVisitor on each get, and
 * BaseScaleFragment hands that supplier to its view model.
 */
package it.galnolix.android.lib.scales.ui;

import it.galnolix.android.lib.scales.ui.viewmodels.BaseViewModelVisitor;
import it.galnolix.android.lib.scales.ui.viewmodels.ViewModelVisitor;

import java.util.function.Supplier;

public class ScaleFragment extends BaseScaleFragment {
    @Override
    protected Supplier<BaseViewModelVisitor> getViewModelGenerator() {
        return ViewModelVisitor::new;
    }
}
