package it.galnolix.utils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Classe utilizzata per la generazione e firma delle chiamate in cgi.
 */
public class SignURLUtils {

    protected static final String CHAR_ENC = "UTF-8";
    private static final String HASH_ALG = "MD5";    
    public static final String KEY_PARAM = "_insoftkey";
    private static final String SECRET_SALT = "<URL_SIGNING_SALT>";

    /*
     * Generazione della chiave di controllo
     * 
     * la chiave di controllo è costruita nel seguente modo:
     * 1. si parte dal secret SALT
     * 2. si ordinano i parametri in ordine alfabetico rispetto alla chiave (TreeMap)
     * 3. si convertono le chiavi dei parametri in lowerCase
     * 4. si concatenano tutti i parametri eccetto quello con chiave _insoftkey
     * 5. si aggiunge al termine il secret SALT
     * 6. su quest'ultima stringa si calcola l'hash MD5 e si restituisce il valore in esadecimale
     * 
     * p1=v1, p2=v2, p3=v3 -> MD5(S p1v1p2v2p3v3 S)
     */
    public static String genKey(TreeMap<String, String> map) {
        StringBuffer sb = new StringBuffer(SECRET_SALT);
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(HASH_ALG);
        } catch (NoSuchAlgorithmException als) {
        }


        /* concatenazione dei parametri */
        byte[] digestbyte = null;
        if (map != null) {
            for (Iterator<String> i = map.keySet().iterator(); i.hasNext();) {
                String k = i.next();
                if (!k.equalsIgnoreCase(KEY_PARAM)) {
                    sb.append(k.toLowerCase()).append(map.get(k) != null ? map.get(k) : "");
                }

            }
        }

        try {
            digestbyte = sb.append(SECRET_SALT).toString().getBytes(CHAR_ENC);
        } catch (UnsupportedEncodingException ex) {
        }
        return bytesToHex(md.digest(digestbyte));
    }

    /**
     * Si riceve in ingresso una URL che deve essere firmata
     * @param url URL con la lista dei parametri di chiamata
     * @param encode true se la stringa va encodata
     * @return URL firmata.
     */
    public static URL signURL(String url, boolean encode) throws RuntimeException {
        try {
            return signURL(new URL(url), encode);
        } catch (MalformedURLException e) {            
            throw new RuntimeException("Errore durante l'esecuzione del metodo", e);
        }
    }

    /**
     * Si riceve in ingresso una URL che deve essere firmata
     * @param url URL con la lista dei parametri di chiamata
     * @param encode true se la stringa va encodata
     * @return URL firmata.
     */
    public static URL signURL(URL url, boolean encode) throws RuntimeException {

        TreeMap<String, String> tree = new TreeMap<String, String>();
        StringBuffer sb = new StringBuffer();


        /* si rimuove il parametro _insoftkey nel caso fosse presente */
        String urlStr = url.toExternalForm();
        String query = url.getQuery();
        String parameters = query != null ? query : "";
        String address = query != null ? urlStr.replace(query, "") : urlStr + "?";

        String[] params = parameters.isEmpty() ? new String[0] : parameters.split("&");
        /* si estraggono i parametri dalla lista, eccetto _insoftkey, e si mettono in una tree map */
        for (String param : params) {
            if (!param.toLowerCase().startsWith(KEY_PARAM)) {
                sb.append(param).append("&");
                String[] pp = param.split("="); //{key , value}
                if (pp.length == 2) {
                    tree.put(pp[0], pp[1]);
                } else if (pp.length == 1) {
                    tree.put(pp[0], "");
                }

            }
        }
        /* aggiunge la chiave di controllo */
        try {
            sb.append(KEY_PARAM).append("=").append(genKey(tree));
            url = new URL(address + (encode ? encodeQuery(sb.toString()) : sb.toString()));
        }catch(Exception ex) {
            throw new RuntimeException("Errore durante la firma dell'URL", ex);
        }

        return url;
    }

    private static String bytesToHex(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (byte element : b) {
            buffer.append(String.format("%02x", element));
        }
        return buffer.toString();
    }

    private static String encodeQuery(final String url) throws UnsupportedEncodingException {

        /* compongo correttamente l'encode */
        StringBuffer query = new StringBuffer();
        String[] tmp = url.split("&");
        for (String str : tmp) {
            String[] pair = str.split("=");
            query.append(URLEncoder.encode(pair[0], CHAR_ENC)).append("=");
            if (pair.length == 2) {
                query.append(URLEncoder.encode(pair[1], CHAR_ENC));
            }
            query.append("&");
        }

        if (query.length() > 0) {
            query.setLength(query.length() - 1);
        }

        return query.toString();
    }
}
