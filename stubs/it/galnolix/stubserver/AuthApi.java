/*
 * Server stand-in (not app code): the authentication calls of StubServer. Login (req 1) and
 * password change (req 2) on {auth}, and the auth-DB sync on {authSync}. Passwords are kept only
 * as the app's own hashes (lowercase hex SHA-1, or BCrypt with hashAlgorithm "bCrypt", the library
 * the app checks them with); the answers follow what RiaOperatorLoginRequest, PasswordChangeRequest
 * and SyncAuthSerializer read.
 */
package it.galnolix.stubserver;

import at.favre.lib.crypto.bcrypt.BCrypt;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import it.galnolix.stubserver.StubServer.Fail;
import it.galnolix.stubserver.StubServer.Reply;
import it.galnolix.stubserver.StubServer.Request;
import it.galnolix.stubserver.StubState.Operator;
import it.galnolix.stubserver.StubState.Structure;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

final class AuthApi {

    private AuthApi() {
    }

    // --------------------------------------------------------------------------- checks

    static boolean passwordMatches(Operator op, String password) {
        if ("bCrypt".equals(op.hashAlgorithm)) {
            return BCrypt.verifyer().verify(password.toCharArray(), op.hash).verified;
        }
        return op.hash.equals(sha1Hex(password));
    }

    static String sha1Hex(String password) {
        StringBuilder hex = new StringBuilder();
        for (byte b : StubState.sha1(password.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** The operator of a Basic header with the right password, else 401. */
    static Operator operator(StubState st, String[] basic) {
        Operator op = basic == null ? null : st.operators.get(basic[0]);
        if (op == null || !passwordMatches(op, basic[1])) throw new Fail(401, "Credenziali non valide");
        return op;
    }

    /** As operator(), for the calls after login: expired credentials are refused too (401). */
    static Operator activeOperator(StubState st, String[] basic) {
        Operator op = operator(st, basic);
        if (op.expireDate < System.currentTimeMillis()) throw new Fail(401, "Password scaduta");
        return op;
    }

    /** The fixed application credentials in Authorization of the sync calls. */
    static void checkClient(StubState st, Request req) {
        String[] c = req.basic("Authorization");
        if (c == null || !c[1].equals(st.clients.get(c[0]))) throw new Fail(401, "Applicazione non autorizzata");
    }

    static Structure memberStructure(StubState st, Operator op, int cst) {
        Structure s = st.structures.get(cst);
        if (s == null || !op.structures.contains(cst)) throw new Fail(403, "Operatore non abilitato alla struttura " + cst);
        return s;
    }

    // ------------------------------------------------------------------ login, password change

    static Reply auth(StubState st, Request req) {
        Operator op = operator(st, req.basic("Authorization"));
        JsonNode body = req.json();
        switch (body.path("req").asInt()) {
            case 1:
                return login(st, op, body);
            case 2:
                return changePassword(st, op, req.basic("Authorization")[1], body);
            default:
                throw new Fail(400, "Richiesta sconosciuta");
        }
    }

    private static Reply error(int code, String shortMess, String longMess) {
        ObjectNode error = StubState.object().put("errCode", code).put("shortMess", shortMess).put("longMess", longMess);
        return Reply.json(StubState.object().set("error", error));
    }

    private static Reply login(StubState st, Operator op, JsonNode body) {
        if (op.expireDate < System.currentTimeMillis()) {
            return error(3, "Password scaduta", "La password è scaduta: è necessario cambiarla.");
        }
        int cst = body.path("cst").asInt();
        Structure s = st.structures.get(cst);
        if (s == null || !op.structures.contains(cst)) {
            return error(2, "Struttura non abilitata", "L'operatore non è abilitato alla struttura " + cst + ".");
        }
        Set<Integer> asked = new HashSet<>();
        body.path("roles").forEach(r -> asked.add(r.asInt()));
        ArrayNode roles = StubState.array();
        for (int profile : op.allProfiles()) {
            if (!asked.isEmpty() && !asked.contains(profile)) continue;
            ObjectNode strutts = StubState.object().put("descr", s.info.path("name").asText()).put("cst", s.cst)
                    .put("ctt", s.info.path("ctt").asInt()).put("stoAm", s.info.path("stoAm").asInt());
            roles.addObject().put("ria", op.ria).put("rol", profile).put("cgeProfile", op.cge).set("strutts", strutts);
        }
        if (roles.isEmpty()) {
            return error(1, "Ruolo non abilitato", "Il ruolo dell'operatore non è abilitato all'applicazione.");
        }
        ObjectNode out = StubState.object().put("usr", op.usr).put("lastname", op.lastname).put("firstname", op.firstname);
        out.set("roles", roles);
        return Reply.json(out);
    }

    private static Reply changePassword(StubState st, Operator op, String authPassword, JsonNode body) {
        String current = body.path("current").asText();
        String def = body.path("def").asText();
        if (!current.equals(authPassword)) throw new Fail(401, "Password attuale errata");
        if (!def.equals(body.path("conf").asText())) {
            return error(4, "Password non coincidenti", "La nuova password e la conferma non coincidono.");
        }
        if (def.length() < 8 || def.length() > 16 || !def.matches(".*[A-Za-z].*") || !def.matches(".*[0-9].*") || def.equals(current)) {
            return error(4, "Password non conforme",
                    "La nuova password deve avere da 8 a 16 caratteri, lettere e cifre, ed essere diversa dalla attuale.");
        }
        op.hash = "bCrypt".equals(op.hashAlgorithm)
                ? BCrypt.withDefaults().hashToString(11, def.toCharArray())
                : sha1Hex(def);
        op.expireDate = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(st.passwordValidityDays);
        return Reply.json(StubState.object().put("expiry", new SimpleDateFormat("dd.MM.yyyy").format(new Date(op.expireDate))));
    }

    // ----------------------------------------------------------------------------- auth sync

    /**
     * All operators of the structure that hold one of the app's supported profiles, with their
     * credentials (the app deletes its credentials before applying the answer), the structure and
     * the operator-structure links.
     */
    static Reply authSync(StubState st, Request req) {
        checkClient(st, req);
        Operator user = activeOperator(st, req.basic("AuthorizationRemote"));
        JsonNode ctx = req.json().path("syncContext");
        Structure s = memberStructure(st, user, ctx.path("cst").asInt());
        Set<Integer> supported = new HashSet<>();
        ctx.path("supportedProfiles").forEach(p -> supported.add(p.asInt()));

        ObjectNode out = StubState.object();
        ArrayNode organizations = out.putArray("organizations");
        ObjectNode org = organizations.addObject().put("key", "CST_" + s.cst).put("syncState", "UPDATED")
                .put("cst", s.cst).put("name", s.info.path("name").asText()).put("ctt", s.info.path("ctt").asInt())
                .put("stoAm", s.info.path("stoAm").asInt());
        if (s.info.hasNonNull("logoName")) org.put("logoName", s.info.path("logoName").asText());
        ArrayNode operators = out.putArray("operators");
        ArrayNode credentials = out.putArray("credentials");
        ArrayNode orgOps = out.putArray("orgOps");
        for (Operator op : st.operators.values()) {
            List<Integer> profiles = op.allProfiles();
            if (!op.structures.contains(s.cst) || (!supported.isEmpty() && profiles.stream().noneMatch(supported::contains))) continue;
            ObjectNode o = operators.addObject().put("key", "RIA_" + op.ria).put("syncState", "UPDATED").put("usr", op.usr)
                    .put("ria", op.ria).put("cge", op.cge).put("lastname", op.lastname).put("firstname", op.firstname);
            if (!op.profiles.isEmpty()) o.put("profiles", String.join(",", op.profiles.stream().map(String::valueOf).toList()));
            if (op.photoName != null) o.put("photoName", op.photoName);
            credentials.addObject().put("key", "USR_" + op.usr).put("syncState", "UPDATED").put("usr", op.usr)
                    .put("username", op.username).put("hash", op.hash).put("hashAlgorithm", op.hashAlgorithm)
                    .put("expireDate", op.expireDate).put("isResetByOtherUser", false);
            orgOps.addObject().put("key", "CST_" + s.cst + "_USR_" + op.usr).put("syncState", "UPDATED")
                    .put("usr", op.usr).put("cst", s.cst);
        }
        return Reply.json(out);
    }
}
