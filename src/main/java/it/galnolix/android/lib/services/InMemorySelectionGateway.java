/*
 * Holds the selected dashboard view model in one field. It returns whatever was set last, and null
 * before any set.
 */
package it.galnolix.android.lib.services;

import it.galnolix.android.lib.services.vm.DashboardServiceVm;

public class InMemorySelectionGateway implements SelectionGateway {

    private DashboardServiceVm vm;

    @Override
    public DashboardServiceVm getSelectedDashboardServiceVm() {
        return vm;
    }

    @Override
    public void setSelectedDashboardServiceVm(DashboardServiceVm vm) {
        this.vm = vm;
    }

}
