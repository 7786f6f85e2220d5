package it.galnolix.android.lib.services.vm;

/**
 * The Presentation model for a single service. This class is filled when the user selects a cell
 * in the main table and is used by the dialog to show information.
 */
public class DashboardServiceVm {

    /**
     * Set by ServiceTableVm.select and used as the dialog title and message.
     */
    public String title;

    public String description;

}
