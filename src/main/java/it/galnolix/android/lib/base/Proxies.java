/*
 * Opens URL connections through the proxy that getDefault selects, logging the target URL and the
 * chosen route at info level before connecting.
 */
package it.galnolix.android.lib.base;

import it.galnolix.android.lib.base.util.LogManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class Proxies {

    private static final Proxy none = Proxy.NO_PROXY;
    private static final Proxy fabioHome = new Proxy(Proxy.Type.HTTP,
            InetSocketAddress.createUnresolved("192.168.1.207", 8888));
    private static final Proxy fabioWork = new Proxy(Proxy.Type.HTTP,
            InetSocketAddress.createUnresolved("192.168.4.191", 8888));

    /**
     * Returns Proxy.NO_PROXY, so openProxiedUrlConnection takes the direct branch; returning any
     * other Proxy instance here switches every caller to the proxied branch.
     */
    private static Proxy getDefault() {
        return none;
    }

    /**
     * If you are testing and need to use a proxy, modify getDefault()
     *
     * @return    The opened connection.
     */
    public static URLConnection openProxiedUrlConnection(URL url) throws IOException {
        Proxy proxy = getDefault();

        // A reference comparison is enough because NO_PROXY is a single shared constant; the
        // no-argument openConnection lets the platform apply any system proxy settings.
        if (proxy == Proxy.NO_PROXY) {
            LogManager.getInstance().logEvent("Connecting to " + url + " without proxies (or using system proxy if specified)", LogManager.LOG_LEVEL_INFO);
            return url.openConnection();
        } else {
            LogManager.getInstance().logEvent("Connecting to " + url + " with proxy " + proxy, LogManager.LOG_LEVEL_INFO);
            return url.openConnection(proxy);
        }
    }

}
