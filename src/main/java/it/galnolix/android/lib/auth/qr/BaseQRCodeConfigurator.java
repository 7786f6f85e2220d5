package it.galnolix.android.lib.auth.qr;

import it.galnolix.android.lib.auth.utils.UrlManager;

import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseQRCodeConfigurator {
    private static final String KEY_URL_AUTH = "URL_AUTH";
    private static final String KEY_URL_AUTH_SYNC = "URL_AUTH_SYNC";
    private static final String KEY_URL_SYNC = "URL_SYNC";
    private static final String KEY_URL_SYNC_FILES = "URL_SYNC_FILES";
    private static final String KEY_CST = "CST";


    private QRConfigurationPreferencesInterface mPreferences;

    protected BaseQRCodeConfigurator(QRConfigurationPreferencesInterface preferences) {
        mPreferences = preferences;
    }

    /**
     * Configura i parametri di sistema a partire dal JSON con metadati.
     * Se all'interno del JSON qrCodeMessage manca UNO o PIÙ valori, la chiamata a
     * configureApp non fallisce.
     * Questo metodo verifica che all'interno del JSON ci sia ALMENO un campo valido tra:
     * <ul>
     * <li>{@value #KEY_URL_AUTH}</li>
     * <li>{@value #KEY_URL_AUTH_SYNC}</li>
     * <li>{@value #KEY_URL_SYNC}</li>
     * <li>{@value #KEY_URL_SYNC_FILES}</li>
     * <li>{@value #KEY_CST}</li>
     * </ul>
     * Se il JSON contiene ALMENO UNA delle chiavi valide, il risultato è di successo e il
     * messaggio elenca, una per riga, le chiavi trovate e gestite all'interno della stringa.
     * <p>
     * Se il messaggio è null, non può essere convertito in JSON, non contiene nessuna chiave
     * valida oppure contiene URL non corretti, il risultato è di errore e riporta un messaggio
     * descrittivo e l'eccezione che lo ha causato.
     *
     * @param qrCodeMessage Il messaggio JSON letto dal QR Code
     * @return Il risultato della configurazione
     */
    public ConfigurationResult configureApp(String qrCodeMessage) {
        ConfigurationResult configurationResult = new ConfigurationResult();
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject json = new JSONObject(qrCodeMessage);
            // Controllo preliminare, per verificare che il JSON abbia almeno UNA chiave valida
            if (!containsValidKeys(json))
                throw new IllegalArgumentException();

            configure(json, builder);
            configurationResult.setSuccess(builder.toString());
        } catch (JSONException e) {
            configurationResult.setError("Errore nella conversione in JSON", e);
        } catch (IllegalArgumentException e) {
            configurationResult.setError("Il JSON letto dal QR non contiene chiavi valide", e);
        } catch (MalformedURLException e) {
            configurationResult.setError("Uno o pi\u00f9 URL non sono corretti", e);
        } catch (NullPointerException e) {
            configurationResult.setError("Il messaggio non pu\u00f2 essere null", e);
        }
        return configurationResult;
    }

    protected void configure(JSONObject json, StringBuilder builder) throws JSONException, MalformedURLException {
        // Verifica tutti gli URL prima di salvare qualsiasi valore
        for (String key : new String[]{KEY_URL_AUTH, KEY_URL_AUTH_SYNC, KEY_URL_SYNC, KEY_URL_SYNC_FILES}) {
            if (json.has(key))
                UrlManager.checkUrl(json.getString(key));
        }
        if (json.has(KEY_URL_AUTH)) {
            String urlAuth = json.getString(KEY_URL_AUTH);
            mPreferences.setUrlAuth(urlAuth);
            builder.append("- Indirizzo di autenticazione\n");
        }
        if (json.has(KEY_URL_AUTH_SYNC)) {
            String urlAuthSync = json.getString(KEY_URL_AUTH_SYNC);
            mPreferences.setUrlAuthSync(urlAuthSync);
            builder.append("- Sincronizzazione database di autenticazione\n");
        }
        if (json.has(KEY_URL_SYNC)) {
            String urlSync = json.getString(KEY_URL_SYNC);
            mPreferences.setUrlSync(urlSync);
            builder.append("- Indirizzo di sincronizzazione\n");
        }
        if (json.has(KEY_URL_SYNC_FILES)) {
            String urlSyncFiles = json.getString(KEY_URL_SYNC_FILES);
            mPreferences.setUrlSyncFiles(urlSyncFiles);
            builder.append("- Indirizzo sincronizzazione dei file\n");
        }
        if (json.has(KEY_CST)) {
            mPreferences.setCst(json.getString(KEY_CST));
            builder.append("- CST\n");
        }
    }

    protected boolean containsValidKeys(JSONObject object) {
        return object.has(KEY_URL_AUTH) || object.has(KEY_URL_AUTH_SYNC) ||
                object.has(KEY_URL_SYNC) || object.has(KEY_URL_SYNC_FILES) || object.has(KEY_CST);

    }
}
