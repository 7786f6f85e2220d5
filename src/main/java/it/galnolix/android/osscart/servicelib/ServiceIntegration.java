/*
 * Installs the app's logger, gateway and resource provider into the static ServiceContext and lets
 * the dashboard change the gateway's filters. integrate must run before any setter, because each
 * setter casts ServiceContext.serviceGateway to OssServiceGateway. After updating its filter, each
 * setter posts a ServiceDashboardDataChanged event on the default EventBus, so subscribers learn
 * that a filter changed.
 */
package it.galnolix.android.osscart.servicelib;

import android.content.Context;

import it.galnolix.android.lib.services.AndroidServiceResource;
import it.galnolix.android.lib.services.ServiceContext;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceIntegration {
    private final Context context;

    public ServiceIntegration(Context context) {
            this.context = context;
    }

    public void integrate() {
        ServiceContext.logger = new OssLogger();
        ServiceContext.serviceGateway = new OssServiceGateway(context);
        ServiceContext.resource = new AndroidServiceResource(context);
    }

    public static void setDashboardTimeFilter(int weeks) {

        ((OssServiceGateway)ServiceContext.serviceGateway).setTimeFilter(weeks);
        sendDataChangedEvent();
    }

    public static void setDashboardZoneFilter(Integer zone) {
        ((OssServiceGateway)ServiceContext.serviceGateway).setZoneFilter(zone);
        sendDataChangedEvent();
    }

    public static void setDashboardServiceFilter(List<Integer> service) {
        ((OssServiceGateway)ServiceContext.serviceGateway).setServiceFilter(service);
        sendDataChangedEvent();
    }

    public static void sendDataChangedEvent() {
        // A new event object is posted each time; it carries no fields and only signals that some
        // filter changed.
        EventBus.getDefault().post(new ServiceDashboardDataChanged());
    }
}
