/*
 * Supplies the dashboard's colours and texts by reading Android resources through the given
 * Context. This lets the platform-free service code get them through the ServiceResources
 * interface. Each call looks the resource up again, and nothing is cached.
 */
package it.galnolix.android.lib.services;

import android.content.Context;

public class AndroidServiceResource implements ServiceResources {

    /**
     * This is read on every call, so it must stay valid for as long as this object is in use.
     */
    private Context context;

    public AndroidServiceResource(Context context) {
        this.context = context;
    }

    @Override
    public int getNoServiceColor() {
        return context.getResources().getColor(R.color.table_fragment_default_background_color);
    }

    @Override
    public int getNotDoneServiceColor() {
        return context.getResources().getColor(R.color.service_dashboard_cell_none_done_color);
    }

    @Override
    public int getPartiallyDoneServiceColor() {
        return context.getResources().getColor(R.color.service_dashboard_cell_mid_done_color);
    }

    @Override
    public int getDoneServiceColor() {
        return context.getResources().getColor(R.color.service_dashboard_cell_full_done_color);
    }

    @Override
    public String noDashboardServiceText() {
        return context.getResources().getText(R.string.service_dashboard_no_data).toString();
    }

    @Override
    public String getDashboardServiceNotAvailableError() {
        return context.getResources().getText(R.string.service_dashboard_error_text).toString();
    }

}
