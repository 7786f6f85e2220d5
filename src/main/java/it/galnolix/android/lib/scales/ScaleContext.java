/*
 * Holds process-wide static collaborators for the library; the media and scale gateways start null
 * until assigned, while the others have defaults any caller can replace.
 */
package it.galnolix.android.lib.scales;

import it.galnolix.android.lib.scales.data.ScaleGateway;

public class ScaleContext {
    public static MediaGateway mediaGateway;
    public static ScaleGateway scaleGateway;
    public static ScaleResources resources = null;
    public static Logger logger = new SystemOutLogger();
    public static ScaleTimer timer = new ScaleTimer();
    public static OwnerGateway ownerGateway = new NoOwnerGateway();
    public static ScaleConfiguration configuration = new DefaultConfiguration();
}
