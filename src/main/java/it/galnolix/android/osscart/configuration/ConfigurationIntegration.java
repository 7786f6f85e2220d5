/*
 * Wires the configuration library into the app by filling the static slots of ConfigurationContext
 * with a logcat-style logger, the given gateway and a QR-based configuration UI.
 */
package it.galnolix.android.osscart.configuration;

import android.app.Application;

import it.galnolix.android.lib.configuration.ConfigurationContext;
import it.galnolix.android.lib.configuration.ConfigurationGateway;
import it.galnolix.android.lib.configuration.uis.CurrentActivity;
import it.galnolix.android.lib.configuration.uis.qr.QrUi;

public class ConfigurationIntegration {
    public void integrate(Application context, ConfigurationGateway configuration) {
        // Every slot set here is global and static, so calling integrate again replaces the
        // previous logger, gateway and UI.
        CurrentActivity.initialize(context);

        ConfigurationContext.logger = new LogCatLogger();
        ConfigurationContext.configurationGateway = configuration;
        ConfigurationContext.configurationUi = new QrUi(context);
    }
}
