/*
 * Gives tests a concrete configurator that hands a caller-supplied preferences object, such as a
 * recording fake, to the base constructor.
 */
package it.galnolix.android.lib.auth.test.util;

import it.galnolix.android.lib.auth.qr.BaseQRCodeConfigurator;
import it.galnolix.android.lib.auth.qr.QRConfigurationPreferencesInterface;

public class TestableQrCodeConfigurator extends BaseQRCodeConfigurator {

    public TestableQrCodeConfigurator(QRConfigurationPreferencesInterface preferences) {
        super(preferences);
    }
}
