/*
 * Answers login and credential synchronization for one configured demo account from canned JSON
 * instead of the server. init stores the session manager and preferences that isFakeUserLoggedIn
 * reads, so it must run before that check or any sync interception. registerForAuthentication then
 * hooks two static interceptors into the authentication services. The login interceptor matches
 * the structure number and username passed to it. The sync interceptor and isFakeUserLoggedIn
 * instead match the active session's username against the organization saved in preferences.
 * getSyncronizationData supplies the matching data payload, and all three JSON builders log any
 * failure and report it as null or false rather than throwing.
 */
package it.galnolix.android.osscart;

import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.AuthSynchronizationService;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.auth.service.OnlineAuthentication;
import it.galnolix.android.lib.auth.service.volley.RiaOperatorLoginRequest;
import it.galnolix.android.lib.base.util.LogManager;

import org.json.JSONObject;

public class FakeUserSupport {
    // The structure number used to filter the fake user
    public static int FAKE_STRUCTURE = 1;
    // The fake user name
    public static String FAKE_USERNAME = "googlePlay";

    /**
     * Must run before isFakeUserLoggedIn or the sync interceptor is used, because both read these
     * static fields, which start out null.
     */
    public static void init(MultipleRiaOperatorSessionManager sessionManager,
                            AuthenticatorPreferences preferences) {
        FakeUserSupport.sessionManager = sessionManager;
        FakeUserSupport.preferences = preferences;
    }

    /**
     * Register the fake user interceptors to onlineAuthentication
     *
     * @param authentication the authentication service
     */
    public static void registerForAuthentication(OnlineAuthentication authentication) {
        // Login attempts now reach loginInterceptor first, which answers only for the configured
        // structure number and username.
        authentication.setRiaAuthenticationInterceptor(loginInterceptor);
        // Registered through a static call on the sync service class, not on the authentication
        // instance passed in.
        AuthSynchronizationService.registerRequestInterceptor(authSyncInterceptor);
    }

    /**
     * Determine if there is a well know user logged in
     * @return true if the well known user is logged in
     */
    public static boolean isFakeUserLoggedIn() {
        // With nobody logged in there is no username to check, so the result is false before the
        // session is queried further.
        if(!sessionManager.isSomeoneLogged()) return false;
        // The username comes from the active operator, but the structure number comes from the
        // organization saved in preferences, not from the session.
        String username = sessionManager.getActiveLoggedOperator().getCredentials().getUsername();
        return(isFakeUser(preferences.getCstOrganization(), username));
    }

    /**
     * Returns the data to be written in database for synchronization
     * @return JSON fake response to simulate a well know user synchronization request
     */
    public static JSONObject getSyncronizationData(){
        // Any failure while parsing the constant is caught below, so callers get null instead of
        // an exception and must check for it.
        try {
            /* EXPLANATION
              The fake user is Google Play (First Name: Google, Last Name: Play),
              the same as operator 35713 in this fake response
              Another operator is present (First Name: Operator, Last Name: Another)
              Organization is 855 Test residence
             */
            String jsonData = "{\"syncParameters\":{\"newAppVersionCode\":42,\"newAppVersionName\":\"1.15.2\"," +
                    "\"newAppVersionUrl\":\"https://updates.example/apks/OssCart_Tab_1_15_2.apk\"," +
                    "\"automaticNotesServices\":{\"92899\":true,\"93514\":true,\"140165\":true,\"140166\":true," +
                    "\"154136\":true,\"295307\":false,\"344448\":true,\"358695\":true,\"403987\":true,\"405566\":true," +
                    "\"405785\":true,\"512798\":true,\"520677\":false,\"1393183\":true,\"1400630\":true}},\"aids\":[]," +
                    "\"allergies\":[],\"beacons\":[],\"diaryEntries\":[],\"diaryProfileRel\":[{\"key\":\"REL_4185\"," +
                    "\"syncState\":\"SYNCHRONIZED\",\"cgeProfile\":2838,\"relParentProfile\":4185," +
                    "\"relChildProfile\":\"*12*4184*4185*5602*\",\"profileCode\":\"IP\",\"profileDescr\":" +
                    "\"Infermiere Professionale\"}],\"diaryGroupRels\":[{\"key\":\"ATS_101\",\"syncState\":" +
                    "\"SYNCHRONIZED\",\"ats\":101,\"atsGroup\":100,\"ria\":38237}],\"diets\":[]," +
                    "\"guests\":[{\"key\":\"ANA_54858\",\"syncState\":\"SYNCHRONIZED\",\"ana\":54858," +
                    "\"ric\":32776,\"cf\":\"PWRMXM21T62Z000A\",\"name\":\"Maximme\",\"surname\":\"Power\"," +
                    "\"birthday\":-1515632400000,\"sex\":\"F\",\"photoName\":\"app_docs/no_foto.jpg\"," +
                    "\"checksum\":3810206454},{\"key\":\"ANA_54755\",\"syncState\":\"SYNCHRONIZED\"," +
                    "\"ana\":54755,\"ric\":32012,\"cf\":\"PWRMXA34B23Z000B\",\"name\":\"Max\"," +
                    "\"surname\":\"Power\",\"birthday\":-1131498000000,\"town\":\"Pordenone (PN)\"," +
                    "\"sex\":\"M\",\"photoName\":\"app_docs/no_foto.jpg\",\"checksum\":3810206454}]," +
                    "\"incontinenceDevices\":[],\"maintenances\":[],\"meals\":[],\"mealHowEat\":[]," +
                    "\"mealTypes\":[],\"mealWhereEat\":[]," +
                    "\"news\":[{\"key\":\"TXT_1224453\",\"syncState\":\"SYNCHRONIZED\",\"txt\":1224453," +
                    "\"ria\":38237,\"riaName\":\"Operator Another\",\"textContent\":\"This is a " +
                    "structure related information\",\"date\":1623745873000,\"recipientsUnread\":\"\"}]," +
                    "\"phoneReferences\":[{\"key\":\"TEL_134245\",\"syncState\":\"SYNCHRONIZED\"," +
                    "\"tel\":134245,\"anaGuest\":54858,\"firstname\":\"Example\",\"lastname\":\"Psychologist\"," +
                    "\"relation\":\"PSICOLOGO HANDICAP ADULTI\",\"phoneNumber\":\"159753\"," +
                    "\"notes\":\"some notes\"}],\"scales\":[{\"key\":\"ATR_1212838\",\"syncState\":" +
                    "\"SYNCHRONIZED\",\"atr\":1212838,\"ats\":425557,\"cge\":153800,\"ana\":570," +
                    "\"since\":1449097200000,\"until\":32503590000000}],\"scaleAnswers\":" +
                    "[{\"key\":\"CGE_154078\",\"syncState\":\"SYNCHRONIZED\",\"cge\":154078,\"scale\":" +
                    "153800,\"question\":6169,\"descr\":\"Risposta Unica\",\"typology\":\"t\",\"points\":5}]," +
                    "\"scaleObservations\":[],\"scaleQuestions\":[],\"scaleTypes\":" +
                    "[{\"key\":\"ATS_425557\",\"syncState\":\"SYNCHRONIZED\",\"ats\":425557,\"cge\":153800," +
                    "\"code\":\"SCALE\",\"descr\":\"Scheda Google Play\"}],\"securityMeasures\":[]," +
                    "\"services\":[],\"serviceResults\":[],\"serviceTypes\":[]," +
                    "\"serviceTypeProfileRels\":[],\"turns\":[{\"key\":\"ATS_952152\"," +
                    "\"syncState\":\"SYNCHRONIZED\",\"ats\":952152,\"descr\":\"mattina\"," +
                    "\"fromTime\":25200000,\"toTime\":50400000},{\"key\":\"ATS_554385\"," +
                    "\"syncState\":\"SYNCHRONIZED\",\"ats\":554385,\"descr\":\"notte\"," +
                    "\"fromTime\":46800000,\"toTime\":25200000},{\"key\":\"ATS_554155\"," +
                    "\"syncState\":\"SYNCHRONIZED\",\"ats\":554155,\"descr\":\"pomeriggio\"," +
                    "\"fromTime\":50400000,\"toTime\":75600000},{\"key\":\"ATS_554156\"," +
                    "\"syncState\":\"SYNCHRONIZED\",\"ats\":554156,\"descr\":\"Sera\"," +
                    "\"fromTime\":75600000,\"toTime\":86340000}],\"users\":[{\"key\":\"RIA_38237\"," +
                    "\"syncState\":\"SYNCHRONIZED\",\"ria\":38237,\"cge\":2838,\"name\":\"Operator\"," +
                    "\"surname\":\"Another\",\"profile\":\"Infermiere\"},{\"key\":\"RIA_35713\"," +
                    "\"syncState\":\"SYNCHRONIZED\",\"ria\":35713,\"cge\":2838,\"name\":\"Play\"," +
                    "\"surname\":\"Google\",\"profile\":\"Infermiere\"}],\"zones\":" +
                    "[{\"key\":\"CST_164090\",\"syncState\":\"SYNCHRONIZED\",\"cst\":164090," +
                    "\"code\":\"GIOVE\",\"descr\":\"Zona Aurora - Primo Piano\"},{\"key\":" +
                    "\"CST_164091\",\"syncState\":\"SYNCHRONIZED\",\"cst\":164091,\"code\":\"MARTE\"," +
                    "\"descr\":\"Zona Aurora - Secondo Piano\"}],\"zoneGroups\":[],\"zoneRels\":[],\"diaryGroup\":[]}";

            // Parsed on every call, so each caller gets its own JSONObject and can change it
            // without affecting other callers.
            return new JSONObject(jsonData);
        } catch (Throwable e) {
            // Logged at error level; the exception does not propagate.
            LogManager.getInstance().logEvent("Fake user failed: getSyncronizationData", e, LogManager.LOG_LEVEL_ERROR);
            return null;
        }
    }

    // private section

    private static AuthenticatorPreferences preferences;

    /**
     * The session manager used to check which operator is logged in
     */
    private static MultipleRiaOperatorSessionManager sessionManager;

    /**
     * The interceptor used to intercept the login of the well know user
     */
    private static OnlineAuthentication.RiaAuthenticationInterceptor loginInterceptor =
            new OnlineAuthentication.RiaAuthenticationInterceptor() {

                // Runs before the real login request. Example: with FAKE_STRUCTURE 1, a call with
                // cstNumber 1 and exactly FAKE_USERNAME is answered locally, while cstNumber 2, or
                // the same name in a different letter case, gets false.
                @Override
                public boolean beforeRiaAuthentication(int cstNumber,
                                                       String username,
                                                       String password,
                                                       Response.Listener<RiaOperator> listener,
                                                       Response.ErrorListener errorListener) {
                    try {
                        // Returning false here calls neither listener.
                        if (!isFakeUser(cstNumber, username)) return false;

                        /* EXPLANATION
                          The fake user is Google Play (First Name: Google, Last Name: Play),
                          the same as operator 35713 in this fake response
                         */
                        JSONObject json = new JSONObject("{" +
                                "\"usr\":1144," +
                                "\"firstname\":\"Google\"," +
                                "\"lastname\":\"Play\"," +
                                "\"roles\":[" +
                                "{" +
                                "\"ria\":35713," +
                                "\"cgeProfile\":2838," +
                                "\"rol\":2838," +
                                "\"strutts\":{" +
                                "\"cst\":855," +
                                "\"ctt\":640," +
                                "\"descr\":\"Test residence\"" +
                                "}" +
                                "}," +
                                "{" +
                                "\"ria\":35713," +
                                "\"cgeProfile\":2838," +
                                "\"rol\":3324," +
                                "\"strutts\":{" +
                                "\"cst\":855," +
                                "\"ctt\":640," +
                                "\"descr\":\"Test residence\"" +
                                "}" +
                                "}" +
                                "]" +
                                "}");
                        // The entered username and password are passed along with the canned JSON
                        // when building the operator.
                        RiaOperator operator =
                                RiaOperatorLoginRequest.readResponseFromJson(json, new Credentials(username, password));
                        // The listener is called synchronously, inside the interception, before
                        // true is returned.
                        listener.onResponse(operator);
                        // True reports that the login was already answered through the listener.
                        return true;
                    } catch (Throwable e) {
                        // Any parsing or conversion failure is logged and reported as not
                        // intercepted, so a broken canned response does not turn into an exception
                        // in the login path.
                        LogManager.getInstance().logEvent("Fake user failed: beforeRiaAuthentication", e, LogManager.LOG_LEVEL_ERROR);
                        return false;
                    }
                }
            };

    /**
     * The interceptor used to intercept the authentication synchronization of the well know user
     */
    private static AuthSynchronizationService.SyncAuthInterceptor authSyncInterceptor =
            new AuthSynchronizationService.SyncAuthInterceptor() {
                // Decides from the active session, not from the credentials argument. It answers
                // only while the configured account is logged in and the organization in
                // preferences matches.
                @Override
                public boolean beforeSyncAuth(Credentials credentials,
                                              RequestFuture<JSONObject> listener,
                                              JSONObject requestBody) {
                    try {
                        // Depends on init having run, since isFakeUserLoggedIn reads the stored
                        // session manager and preferences.
                        if (!isFakeUserLoggedIn()) return false;

                        // The fake user is Google Play (First Name: Google, Last Name: Play),
                        // the same as operator 35713 in this fake response
                        JSONObject json = new JSONObject("{\"credentials\":[{\"key\":\"USR_1174\"," +
                                "\"syncState\":\"SYNCHRONIZED\",\"usr\":1174,\"" +
                                "username\":\"another\"," +
                                "\"hash\":\"PASSWORD_HASH_PLACEHOLDER_1\"," +
                                "\"expireDate\":3626127200000,\"isResetByOtherUser\":false}," +
                                "{\"key\":\"USR_1144\",\"syncState\":\"SYNCHRONIZED\",\"usr\":1144," +
                                "\"username\":\"opedemo\"," +
                                "\"hash\":\"PASSWORD_HASH_PLACEHOLDER_2\"," +
                                "\"expireDate\":3627509600000,\"isResetByOtherUser\":false}]," +
                                "\"operators\":[{\"key\":\"RIA_38237\",\"syncState\":\"SYNCHRONIZED\"," +
                                "\"usr\":1174,\"ria\":38237,\"cge\":3324,\"lastname\":\"Another\"," +
                                "\"firstname\":\"Operator\",\"profiles\":\"2838,3324\"," +
                                "\"photoName\":\"app_docs/no_foto_m.jpg\"},{\"key\":\"RIA_35713\"," +
                                "\"syncState\":\"UPDATED\",\"usr\":1144,\"ria\":35713,\"cge\":2838," +
                                "\"lastname\":\"Google\",\"firstname\":\"Play\",\"profiles\":\"2838,3324\"," +
                                "\"photoName\":\"app_docs/no_foto_m.jpg\"}]," +
                                "\"organizations\":[{\"key\":\"CST_855\"," +
                                "\"syncState\":\"SYNCHRONIZED\",\"cst\":855,\"ctt\":640,\"name\":\"Test residence\"}]," +
                                "\"orgOps\":[{\"key\":\"RIA_38237\",\"syncState\":\"SYNCHRONIZED\",\"usr\":1174," +
                                "\"cst\":855},{\"key\":\"RIA_35713\",\"syncState\":\"SYNCHRONIZED\",\"usr\":1144," +
                                "\"cst\":855}],\"syncContext\":{\"appVersionCode\":12," +
                                "\"appVersionName\":\"2.0.1\"}}");

                        // Completes the future with the canned payload, so anything waiting on it
                        // receives this JSON in place of a server reply.
                        listener.onResponse(json);

                        // True reports that the future was completed here.
                        return true;
                    } catch (Throwable e) {
                        // On failure the error is logged and false is returned, and this
                        // interceptor leaves the future uncompleted.
                        LogManager.getInstance().logEvent("Fake user failed: beforeSyncAuth", e, LogManager.LOG_LEVEL_ERROR);
                        return false;
                    }
                }
            };

    /**
     * Determine if the user is the well knwon user
     * @param cstNumber the structure number
     * @param username the user name
     * @return true if the well known user has to be used
     */
    private static boolean isFakeUser(int cstNumber, String username) {
        // Both conditions must hold. Calling equals on the constant gives false for a null
        // username instead of throwing, and the match is case-sensitive. The public static fields
        // are read at call time, so changing them changes which account matches.
        return cstNumber == FAKE_STRUCTURE && FAKE_USERNAME.equals(username);
    }

}
