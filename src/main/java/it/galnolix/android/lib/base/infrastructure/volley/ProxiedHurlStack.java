package it.galnolix.android.lib.base.infrastructure.volley;

import com.android.volley.toolbox.HurlStack;

import it.galnolix.android.lib.base.Proxies;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/**
 * Implementazione custom di HurlStack che usa la classe {@link Proxies} per creare le
 * connessioni con SocketFactory opportuna.
 */
public class ProxiedHurlStack extends HurlStack {

    public ProxiedHurlStack() {
        super();
    }

    /**
     * Crea uno stack utilizzando una SslSocketFactory "speciale"
     * 
     * @param socketFactory
     */
    public ProxiedHurlStack(final SSLSocketFactory socketFactory) {
        // A null UrlRewriter leaves URLs unchanged.
        super(null, socketFactory);
    }

    /**
     * {@inheritDoc}
     * 
     * @param url
     */
    @Override
    protected HttpURLConnection createConnection(final URL url) throws IOException {
        // Utilizzo la classe Proxies per creare la connessione
        return (HttpURLConnection)Proxies.openProxiedUrlConnection(url);
    }
}
