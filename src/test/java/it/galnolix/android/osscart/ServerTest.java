package it.galnolix.android.osscart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.stubserver.StubServer;

/**
 * Tests that talk to the server stand-in: the app is configured as a device of the seed's
 * structure (key 320) in the Debug environment, whose http:// URLs reach the stand-in through the
 * JVM's HTTP proxy setting.
 */
public abstract class ServerTest {
    @Before
    public void startServer() throws Exception {
        int port = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        OssConfigurationContext.gateway.saveConfiguration("320", Environment.Debug);
    }

    @After
    public void stopServer() {
        StubServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Keeps the main looper turning (Volley answers there) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
