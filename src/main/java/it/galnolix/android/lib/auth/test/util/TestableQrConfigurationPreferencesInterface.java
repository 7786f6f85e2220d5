/*
 * A test double for the QR preferences interface: every value passed to any setter is appended, in
 * call order, to one public list so tests can check what a configurator wrote.
 */
package it.galnolix.android.lib.auth.test.util;

import it.galnolix.android.lib.auth.qr.QRConfigurationPreferencesInterface;

import java.util.ArrayList;
import java.util.List;

public class TestableQrConfigurationPreferencesInterface implements QRConfigurationPreferencesInterface {
    /**
     * Values from all five setters go into this one list with no record of which setter sent them,
     * and duplicates are kept.
     */
    public List<String> mConfigurationValues = new ArrayList<>();


    @Override
    public void setUrlAuth(String url) {
        mConfigurationValues.add(url);
    }


    @Override
    public void setUrlAuthSync(String url) {
        mConfigurationValues.add(url);
    }

    @Override
    public void setUrlSync(String url) {
        mConfigurationValues.add(url);
    }

    @Override
    public void setUrlSyncFiles(String url) {
        mConfigurationValues.add(url);
    }



    @Override
    public void setCst(String cst) {
        mConfigurationValues.add(cst);
    }
}
