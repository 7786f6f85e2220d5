package it.galnolix.android.osscart.servicelib;

/**
 * Evento che notifica la variazione di un parametro di ricerca nella dashboard
 */
public class ServiceDashboardDataChanged {
}
