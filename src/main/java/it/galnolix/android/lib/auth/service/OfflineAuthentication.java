package it.galnolix.android.lib.auth.service;

import android.content.Context;

import it.galnolix.android.lib.auth.R;
import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.CredentialsEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.CredentialsEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.model.UsrOperator;
import it.galnolix.android.lib.auth.service.exceptions.ExpiredCredentialsException;
import it.galnolix.android.lib.auth.service.exceptions.FailedCredentialsException;
import it.galnolix.android.lib.auth.service.exceptions.RolesAuthorizationException;
import it.galnolix.android.lib.auth.utils.CredentialsUtils;
import it.galnolix.android.lib.auth.utils.PasswordManager;
import it.galnolix.android.lib.base.util.TimestampManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gestisce il login operatori off-line. Va inizializzato tramite il metodo {@link OfflineAuthentication#getInstance(Context)} per stabilire
 * {@link Context} di riferimento: <pre><code>
 * OfflineAuthentication mAuthManager = OfflineAuthentication.getInstance(context.getApplicationContext());
 * </code></pre>
 */
@SuppressWarnings("WeakerAccess, unused")
public class OfflineAuthentication {

    /**
     * Created on the first getInstance call and kept for the life of the process. Later calls
     * ignore their context argument.
     */
    private static OfflineAuthentication sInstance = null;

    private final Context mContext;

    // constructs

    private OfflineAuthentication(Context context) {
        // Only the application context is kept, so the singleton never holds a short-lived context
        // such as an activity.
        this.mContext = context.getApplicationContext();
    }

    // singleton

    /**
     * Ottiene l'istanza del manager.
     *
     * @param context contesto di riferimento.
     *
     * @return istanza singleton del manager.
     */
    public static OfflineAuthentication getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OfflineAuthentication(context);
        }
        return sInstance;
    }

    // login

    /**
     * Acquisisce le credenziali dell'operatore off-line riattestandone abilitazioni/qualifiche.
     *
     * @param credentialsAcceptByQuals riattesta abilitazioni/qualifiche
     * @param credentialsUsername      credenziali di identificazione per accedere all'operatore off-line (username)
     * @param credentialsPassword      credenziali di identificazione per accedere all'operatore off-line (password).
     *
     * @return l'operatore acquisito.
     *
     * @throws FailedCredentialsException                    credenziali fallite: utente non registrato e/o password errata.
     * @throws RolesAuthorizationException                   qualifiche non conformi.
     * @throws ExpiredCredentialsException                   validità utente off-line scaduta.
     */
    public RiaOperator riaLogin(int[] credentialsAcceptByQuals, String credentialsUsername, String credentialsPassword) {

        // credenziali da db
        CredentialsEntity credentialsEntity = fetchCredentialsEntity(credentialsUsername);
        // A missing user and a wrong password raise the same exception and message, so the caller
        // cannot tell which check failed.
        if (credentialsEntity == null) {
            throw new FailedCredentialsException("Utente non presente o password errata.");
        }

        // verifica hash password
        if (CredentialsUtils.useBCrypt(credentialsEntity)) {
            // CredentialsUtils.useBCrypt on the stored row picks the hash check. Both branches
            // fail the same way as a missing user.
            if (PasswordManager.getInstance().isPasswordInvalidBCrypt(credentialsPassword, credentialsEntity.getHash())) {
                throw new FailedCredentialsException("Utente non presente o password errata.");
            }
        } else {
            if (PasswordManager.getInstance().isPasswordInvalid(credentialsPassword, credentialsEntity.getHash())) {
                throw new FailedCredentialsException("Utente non presente o password errata.");
            }
        }

        // conferma validità utente off-line
        if (credentialsEntity.getExpireDate().getTime() < TimestampManager.getCurrentTimeInMillis()) {
            // Expiry is checked only after the password matched, so the credentials attached to
            // this exception always match the stored hash. An expire date equal to the current
            // time still passes because the comparison is strict.
            throw new ExpiredCredentialsException(new Credentials(credentialsUsername, credentialsPassword), "Credentials are expired.");
        }

        // credenziali complete da DB
        // getOperatorEntity() potrebbe ritornare null se non ancora riattestato

        OperatorEntity operatorEntity = credentialsEntity.getOperatorEntity();

        // se profili/cge non riattestati
        if (operatorEntity == null) {
            // una anagrafica random (più efficiente)
            operatorEntity = getRandomOperatorEntity(credentialsEntity);
            if (operatorEntity == null) {
                throw new RolesAuthorizationException(mContext.getString(R.string.base_notif_wrong_role));
            }
        }

        // riattesta le qualifiche
        if (!hasQualification(credentialsAcceptByQuals, operatorEntity.getCge(), operatorEntity.getProfiles())) {
            // The operator's dominant qualification (cge) and its comma-separated profiles are
            // both accepted as matches.
            throw new RolesAuthorizationException(mContext.getString(R.string.base_notif_wrong_role));
        }

        // operatore complete di credenziali
        Credentials credentials = new Credentials(credentialsUsername, credentialsPassword);
        // The stored expire date is copied onto the returned credentials, so callers see how long
        // offline access stays valid.
        credentials.setExpireDate(credentialsEntity.getExpireDate());
        RiaOperator ret = RiaOperator.valueOf(operatorEntity, credentials);
        return ret;
    }

    /**
     * Acquisisce le credenziali dell'operatore off-line SENZA riattestarne abilitazioni/qualifiche.
     *
     * @param credentialsUsername credenziali di identificazione per accedere all'operatore off-line (username)
     * @param credentialsPassword credenziali di identificazione per accedere all'operatore off-line (password).
     *
     * @return l'operatore acquisito.
     */
    public RiaOperator riaLoginUnsafe(String credentialsUsername, String credentialsPassword) {

        // credenziali da db
        CredentialsEntity credentialsEntity = fetchCredentialsEntity(credentialsUsername);
        if (credentialsEntity == null) {
            // This variant returns null instead of throwing, both for a missing user and for a
            // wrong password. It checks neither expiry nor qualifications.
            return null;
        }

        // verifica hash password
        if (CredentialsUtils.useBCrypt(credentialsEntity)) {
            if (PasswordManager.getInstance().isPasswordInvalidBCrypt(credentialsPassword, credentialsEntity.getHash())) {
                return null;
            }
        } else {
            if (PasswordManager.getInstance().isPasswordInvalid(credentialsPassword, credentialsEntity.getHash())) {
                return null;
            }
        }

        // utente (in toto)
        OperatorEntity operatorEntity = credentialsEntity.getOperatorEntity();
        // o anagrafica random (più efficiente)
        if (operatorEntity == null) {
            // Same fallback as in riaLogin: any operator row whose usr matches the number taken
            // from the credential key.
            operatorEntity = getRandomOperatorEntity(credentialsEntity);
        }

        Credentials credentials = new Credentials(credentialsUsername, credentialsPassword);
        credentials.setExpireDate(credentialsEntity.getExpireDate());

        RiaOperator ret = RiaOperator.valueOf(operatorEntity, credentials);
        return ret;
    }

    /**
     * Acquisisce le credenziali dell'operatore off-line dopo aver riattestato abilitazioni/qualifiche.
     *
     * @param credentialsAcceptByQuals riattesta abilitazioni/qualifiche
     * @param credentialsUsername      credenziali di identificazione per accedere all'operatore off-line (username)
     * @param credentialsPassword      credenziali di identificazione per accedere all'operatore off-line (password).
     *
     * @return l'operatore acquisito.
     *
     * @throws FailedCredentialsException  credenziali fallite: utente non registrato e/o password errata.
     * @throws RolesAuthorizationException qualifiche non conformi.
     */
    public UsrOperator usrLogin(int[] credentialsAcceptByQuals, String credentialsUsername, String credentialsPassword) {

        // credenziali da db
        CredentialsEntity credentialsEntity = fetchCredentialsEntity(credentialsUsername);
        // A missing user short-circuits before the hash comparison, and both cases raise the same
        // exception.
        if (credentialsEntity == null || (CredentialsUtils.useBCrypt(credentialsEntity)
                ? PasswordManager.getInstance().isPasswordInvalidBCrypt(credentialsPassword, credentialsEntity.getHash())
                : PasswordManager.getInstance().isPasswordInvalid(credentialsPassword, credentialsEntity.getHash()))) {
            throw new FailedCredentialsException("Utente non presente o password errata.");
        }

        // credenziali complete da DB
        // getOperatorEntity() potrebbe ritornare null se non ancora riattestato
        OperatorEntity operatorEntity = credentialsEntity.getOperatorEntity();
        if (operatorEntity == null) {
            throw new RolesAuthorizationException(mContext.getString(R.string.base_notif_wrong_role));
        }

        // riattesta le qualifiche
        if (!hasQualification(credentialsAcceptByQuals, operatorEntity.getRol())) {
            // Only the single rol value is compared here. No comma-separated extras are passed.
            throw new RolesAuthorizationException(mContext.getString(R.string.base_notif_wrong_role));
        }

        // operatore complete di credenziali
        Credentials credentials = new Credentials(credentialsUsername, credentialsPassword);
        credentials.setExpireDate(credentialsEntity.getExpireDate());
        UsrOperator ret = UsrOperator.valueOf(operatorEntity, credentials);
        return ret;
    }

    // utils

    /**
     * Restituisce la {@link CredentialsEntity} corrispondente allo username.
     *
     * @param username nome utente di cui recuperare le credenziali.
     *
     * @return la credenziale corrispondente.
     */
    public CredentialsEntity fetchCredentialsEntity(String username) {
        // greenDAO unique() returns null when no row has this username, which the login methods
        // treat as a failed login.
        CredentialsEntity credentialsEntity = BaseAuthDaoSessionManager.getInstance(mContext).getSession().getCredentialsEntityDao().queryBuilder().where(CredentialsEntityDao.Properties.Username.eq(username)).unique();
        return credentialsEntity;
    }

    /**
     * Ritorna una anagrafica qualsiasi dell'operatore, utile quando manca la riga completa di ruoli/profili.
     * <p>
     * La riga anagrafica viene individuata mediante il valore chiave della credenziale.
     *
     * @param credentialsEntity la credenziale.
     *
     * @return anagrafica per usr.
     */
    private OperatorEntity getRandomOperatorEntity(CredentialsEntity credentialsEntity) {
        String key = credentialsEntity.getKey();
        // The first four characters of the key are skipped and the rest must be a decimal integer.
        // For example, "abcd42" gives 42. A key shorter than four characters throws
        // StringIndexOutOfBoundsException, and a non-numeric rest throws NumberFormatException.
        String sUsr = key.substring(4); // from index 4 to end
        int keyUsr = Integer.parseInt(sUsr);

        // limit(1) makes unique() return the first matching row instead of failing when the usr
        // has several rows. It returns null when none match.
        OperatorEntity operatorEntity = BaseAuthDaoSessionManager.getInstance(mContext).getSession().getOperatorEntityDao().queryBuilder().where(OperatorEntityDao.Properties.Usr.eq(keyUsr)).limit(1).unique();
        return operatorEntity;
    }

    /**
     * Ottiene il numero di righe presenti nella tabella delle credenziali.
     *
     * @return numero di righe.
     */
    public int getCredentialsNumberRows() {
        // The count is the size of the fully loaded list of rows.
        List<CredentialsEntity> rows = BaseAuthDaoSessionManager.getInstance(mContext).getSession().getCredentialsEntityDao().queryBuilder().list();
        return rows.size();
    }

    /**
     * Verifica la presenza di una o più qualifiche.
     *
     * @param qualifiche        qualifiche da verificare.
     * @param qualificaDominate qualifica dominante.
     *
     * @return {@code true} se una delle qualifiche dell'operatore è presente in {@code qualifiche}; {@code false} altrimenti.
     */
    @SuppressWarnings("UnusedReturnValue")
    private boolean hasQualification(int[] qualifiche, Integer qualificaDominate) {
        // Passing null means only the dominant qualification is compared.
        return hasQualification(qualifiche, qualificaDominate, null);
    }

    /**
     * Verifica la presenza di una o più qualifiche.
     *
     * @param qualifiche         qualifiche da verificare.
     * @param qualificaDominate  qualifica dominante.
     * @param qualificheCommaSep qualifiche aggiuntive separate da comma (può essere {@code null}).
     *
     * @return {@code true} se una delle qualifiche dell'operatore è presente in {@code qualifiche}; {@code false} altrimenti.
     */
    private boolean hasQualification(int[] qualifiche, Integer qualificaDominate, String qualificheCommaSep) {
        boolean ret = false;

        // The set holds the dominant qualification plus any parsed extras, so duplicates collapse.
        // A null dominant value is stored as null and never equals an int from the accepted list.
        Set<Integer> qualifs = new HashSet<>();
        qualifs.add(qualificaDominate);

        if (qualificheCommaSep != null) {
            // Entries are not trimmed. For example, "3, 5,x" yields only 3, because " 5" and "x"
            // both fail parseInt and are skipped.
            String[] items = qualificheCommaSep.split(",");
            for (int i = 0; i < items.length; i++) {
                try {
                    int qualif = Integer.parseInt(items[i]);
                    qualifs.add(qualif);
                } catch (NumberFormatException nfe) {
                    // voci non numeriche ignorate
                }
            }
        }

        // Stops at the first accepted qualification found. An empty accepted array always gives
        // false, so every operator is rejected.
        for (int i = 0; (!ret) && (i < qualifiche.length); i++) {
            ret = qualifs.contains(qualifiche[i]);
        }

        return ret;
    }

}
