/*
 * Holds the currently selected dashboard service view model so it can be read back later.
 */
package it.galnolix.android.lib.services;

import it.galnolix.android.lib.services.vm.DashboardServiceVm;

public interface SelectionGateway {

    DashboardServiceVm getSelectedDashboardServiceVm();

    void setSelectedDashboardServiceVm(DashboardServiceVm vm);

}
