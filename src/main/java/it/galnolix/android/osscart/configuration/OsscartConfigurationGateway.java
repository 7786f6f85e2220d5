/*
 * Central source of the app's configuration and server URLs, implementing the library gateway
 * together with the app's URL interfaces. The constructor registers one URL set per environment in
 * a map. Every URL getter resolves the current environment from OssCartPreferences at call time
 * and falls back to an all-empty set when no environment is stored or it has no entry. The
 * configuration is kept as a structure id in AuthenticatorPreferences plus an environment in
 * OssCartPreferences. saveConfiguration writes both, and getConfiguration needs both to be
 * present.
 */
package it.galnolix.android.osscart.configuration;

import android.os.Build;

import it.galnolix.android.lib.auth.AuthenticatorUrls;
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.BaseUrls;
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.configuration.ConfigurationContext;
import it.galnolix.android.lib.configuration.ConfigurationEntity;
import it.galnolix.android.lib.configuration.ConfigurationGateway;
import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.UrlGateway;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class OsscartConfigurationGateway implements ConfigurationGateway, BaseUrls, AuthenticatorUrls, UrlGateway {
    /**
     * Filled only in the constructor, with four entries: Debug, Senex, Sira and Bundle.
     */
    private final Map<Environment, Urls> urlsByEnvironment = new HashMap<>();
    /**
     * Used when the current environment is null or unregistered. Its mealSync stays null, while
     * the other fields are empty strings.
     */
    private Urls defaultUrls;

    public OsscartConfigurationGateway() {
        registerDemoUrls();
        registerProdUrls();
        defaultUrls = new Urls();
        defaultUrls.fileSync = "";
        defaultUrls.base = "";
        defaultUrls.baseSync = "";
        defaultUrls.authSync = "";
        defaultUrls.auth = "";
        defaultUrls.sync = "";
    }

    /**
     * Handles stored data that has a structure id but no environment by assigning Sira, so
     * getConfiguration then returns a configuration. It uses ConfigurationContext.logger, so
     * ConfigurationIntegration.integrate must have run before migration happens.
     */
    public void migrateOldConfig() {
        String configKey = AuthenticatorPreferences.getInstance().getConfigKey();
        Environment environment = getEnvironment();
        if(configKey != null && environment == null) {
            ConfigurationContext.logger.info("Migrating old configuration key: " + configKey);
            OssCartPreferences.getInstance().saveConfigEnvironment(Environment.Sira);
        }
    }

    /**
     * Arguments follow the registerUrls order: base, baseSync, auth, authSync, sync, fileSync,
     * mealSync.
     */
    private void registerDemoUrls() {
        registerUrls(Environment.Debug,
                "http://demo-server.example/demo",
                "http://demo-server.example/sync",
                "http://demo-server.example/demo/auth",
                "http://demo-server.example/sync/auth_senex/sync",
                "http://demo-server.example/sync/oss_tab_senex/sync",
                "http://demo-server.example/demo/file",
                "http://demo-server.example/sync/meals_senex/sync");
    }

    private void fixSiraCertificate() {
        if (Build.VERSION.SDK_INT > 20) return;
        if (!getBaseUrl().startsWith("https://extranet.customer.example")) return;

        LogManager.getInstance().logEvent("Setting socket factory for SIRA 4.4.4", LogManager.LOG_LEVEL_WARN);
        NetworkController.setSocketFactory(createSocketFactory());
    }

    private SSLSocketFactory createSocketFactory() {
        TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] cert,String s) {}

            @Override
            public void checkServerTrusted(X509Certificate[] cert,String s) {}

            @Override
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        } };

        final SSLSocketFactory socketFactory;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        }
        return socketFactory;
    }

    /**
     * Each call overwrites any earlier entry for the same environment.
     */
    private void registerUrls(Environment environment, String base, String baseSync, String auth, String authSync, String sync, String fileSync, String mealSync) {
        Urls urls = new Urls();
        urls.auth = auth;
        urls.authSync = authSync;
        urls.baseSync = baseSync;
        urls.base = base;
        urls.sync = sync;
        urls.fileSync = fileSync;
        urls.mealSync = mealSync;
        urlsByEnvironment.put(environment, urls);
    }

    @Override
    public void saveConfiguration(String structureId, Environment environment) {
        AuthenticatorPreferences.getInstance().saveConfigKey(structureId);
        OssCartPreferences.getInstance().saveConfigEnvironment(environment);
        // getBaseUrl inside fixSiraCertificate reads the environment just saved, so this call must
        // come after the two saves.
        fixSiraCertificate();
    }

    /**
     * False when no configuration is stored; otherwise compares the stored environment.
     */
    public boolean isSenex() {
        ConfigurationEntity configuration = getConfiguration();
        return configuration != null && configuration.environment == Environment.Senex;
    }

    public boolean isBundle() {
        ConfigurationEntity configuration = getConfiguration();
        return configuration != null && configuration.environment == Environment.Bundle;
    }

    /**
     * Returns null unless both the structure id and the environment are stored, and builds a new
     * entity on every call.
     */
    @Override
    public ConfigurationEntity getConfiguration() {
        String key = AuthenticatorPreferences.getInstance().getConfigKey();
        if (key == null) return null;
        if(getEnvironment() == null) return null;

        ConfigurationEntity configuration = new ConfigurationEntity();
        configuration.structureId = key;
        configuration.environment = getEnvironment();
        return configuration;
    }

    private static Environment getEnvironment() {
        return OssCartPreferences.getInstance().getConfigEnvironment();
    }

    @Override
    public String getAuth() {
        return getUrls().auth;
    }

    @Override
    public String getAuthSync() {
        return getUrls().authSync;
    }

    @Override
    public String getSync() {
        return getUrls().sync;
    }

    /**
     * Resolves the environment on every call, so a saveConfiguration takes effect at once for all
     * URL getters. Example: with Senex stored, getAuth returns the Senex auth URL; with nothing
     * stored, it returns an empty string.
     */
    private Urls getUrls() {
        return urlsByEnvironment.getOrDefault(getEnvironment(), defaultUrls);
    }

    @Override
    public String getSyncFile() {
        return getUrls().fileSync;
    }

    private void registerProdUrls() {
        registerUrls(
                Environment.Senex,
                "https://data-server.example:443/senex",
                "https://data-server.example:443/sync",
                "https://data-server.example:443/senex/auth",
                "https://data-server.example:443/sync/auth_senex/sync",
                "https://data-server.example:443/sync/oss_tab_senex/sync",
                "https://data-server.example:443/senex/file",
                "https://data-server.example:443/sync/meals_senex/sync");
        registerUrls(
                Environment.Sira,
                "https://extranet.customer.example:443/sira",
                "https://data-server.example:443/sync",
                "https://extranet.customer.example:443/sira/auth",
                "https://data-server.example:443/sync/auth_sira/sync",
                "https://data-server.example:443/sync/oss_tab_sira/sync",
                "https://extranet.customer.example:443/sira/file",
                "https://data-server.example:443/sync/meals_sira/sync");
        // Bundle gets a registered set of empty strings, so its mealSync is empty rather than null
        // as in the default set.
        registerUrls(
                Environment.Bundle,
                "", "", "", "", "", "", "");
    }

    @Override
    public String getBaseUrl() {
        return getUrls().base;
    }

    @Override
    public String getSyncBaseUrl() {
        return getUrls().baseSync;
    }

    public String getMealSyncUrl() { return getUrls().mealSync;}

    /**
     * Endpoints for one environment; the outer class reads and writes the fields directly.
     */
    private static class Urls {
        private String base;
        private String baseSync;
        private String auth;
        private String authSync;
        public String sync;
        private String fileSync;
        private String mealSync;
    }
}
