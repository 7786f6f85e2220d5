/*
 * Server stand-in (not app code): the online calls of StubServer, answered from the same state as
 * the syncs. Signed file downloads ({base}/protectedfile, checked like SignURLUtils signs them),
 * the services list of the dashboard and of the services screen, the online diary (list, edit,
 * delete), the guest documents and the notification token registration.
 * Paths served under {base}: /structure/{structureCst}[/{zoneCst}]/services,
 * /structure/{structureCst}[/{zoneCst}]/diary, /structure/{structureCst}/diary/{diaryKey} (PUT, DELETE),
 * /structure/{structureCst}/documents?user={ana}, /structure/{structureCst}/documents/{id};
 * under {baseSync}: POST /notifications/token {token, deviceId, configKey, appName}.
 */
package it.galnolix.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import it.galnolix.stubserver.StubServer.Fail;
import it.galnolix.stubserver.StubServer.Reply;
import it.galnolix.stubserver.StubServer.Request;
import it.galnolix.stubserver.StubState.Item;
import it.galnolix.stubserver.StubState.Operator;
import it.galnolix.stubserver.StubState.Structure;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class OnlineApi {

    /** The salt the app signs file URLs with (it.galnolix.utils.SignURLUtils). */
    private static final String SALT = "<URL_SIGNING_SALT>";

    private OnlineApi() {
    }

    // ------------------------------------------------------------------------------ files

    static Reply file(StubState st, Request req) {
        if (!req.method().equals("GET")) throw new Fail(405, "Metodo non ammesso");
        String raw = req.rawQuery() == null ? "" : req.rawQuery();
        TreeMap<String, String> params = new TreeMap<>();
        String key = null;
        String filename = null;
        for (String param : raw.split("&")) {
            if (param.toLowerCase().startsWith("_insoftkey")) {
                key = param.substring(param.indexOf('=') + 1);
                continue;
            }
            String[] pp = param.split("=");
            if (pp.length == 2) params.put(pp[0], pp[1]);
            else if (pp.length == 1) params.put(pp[0], "");
            if (param.startsWith("filename=")) filename = param.substring("filename=".length());
        }
        if (key == null || !key.equals(signature(params))) throw new Fail(403, "Firma non valida");
        AuthApi.activeOperator(st, req.basic("Authorization"));
        byte[] bytes = filename == null ? null : st.files.get(filename);
        if (bytes == null) throw new Fail(404, "File non trovato");
        return Reply.bytes(bytes, "application/octet-stream");
    }

    private static String signature(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder(SALT);
        params.forEach((k, v) -> sb.append(k.toLowerCase()).append(v));
        sb.append(SALT);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------ token

    static Reply token(StubState st, Request req) {
        if (!req.method().equals("POST") && !req.method().equals("PUT")) throw new Fail(405, "Metodo non ammesso");
        JsonNode body = req.json();
        String configKey = body.path("configKey").asText("");
        Structure s = configKey.matches("[1-9]\\d*(#.*)?") ? st.structures.get(Integer.parseInt(configKey.split("#")[0])) : null;
        if (s == null || body.path("token").asText("").isEmpty()) throw new Fail(404, "Struttura sconosciuta");
        s.tokens.put(body.path("deviceId").asText(""), body.path("token").asText());
        return Reply.json(StubState.object());
    }

    // ------------------------------------------------------------------ /structure/{cst}/...

    static Reply structure(StubState st, Request req) {
        String[] seg = req.path().substring(req.path().indexOf("/structure/") + "/structure/".length()).split("/");
        Operator user = AuthApi.activeOperator(st, req.basic("Authorization"));
        Structure s;
        try {
            s = AuthApi.memberStructure(st, user, Integer.parseInt(seg[0]));
        } catch (NumberFormatException e) {
            throw new Fail(404, "Struttura sconosciuta");
        }
        String what = seg[seg.length - 1];
        Integer zone = seg.length == 3 && seg[1].matches("\\d+") ? Integer.valueOf(seg[1]) : null;
        boolean get = req.method().equals("GET");
        boolean list = seg.length == 2 || zone != null;
        if (get && list && what.equals("services")) return services(s, req.query(), zone);
        if (get && list && what.equals("diary")) return diary(s, req.query(), zone);
        if (seg.length == 3 && seg[1].equals("diary")) return editDiary(s, user, req, seg[2]);
        if (get && seg.length == 2 && what.equals("documents")) return documents(s, req.query().get("user"));
        if (get && seg.length == 3 && seg[1].equals("documents")) return document(st, s, seg[2]);
        throw new Fail(404, "Risorsa non trovata: " + req.path());
    }

    /** Services by type (services=ats,...), day range on timeExp, guest, profile relation, zone. */
    private static Reply services(Structure s, Map<String, String> q, Integer zone) {
        Set<Integer> types = new HashSet<>();
        if (q.containsKey("services")) Arrays.stream(q.get("services").split(",")).filter(t -> !t.isEmpty()).forEach(t -> types.add(Integer.valueOf(t)));
        Set<Integer> relTypes = null;
        if (q.containsKey("rel")) {
            Item rel = s.find("diaryProfileRel", "relParentProfile", Long.parseLong(q.get("rel")));
            relTypes = new HashSet<>();
            for (Item r : SyncApi.liveItems(s, "serviceTypeProfileRels")) {
                if (rel != null && r.data.path("cgeProfile").asInt() == rel.data.path("cgeProfile").asInt()) {
                    relTypes.add(r.data.path("atsService").asInt());
                }
            }
        }
        ArrayNode out = StubState.array();
        for (Item i : SyncApi.liveItems(s, "services")) {
            JsonNode d = i.data;
            if (!types.isEmpty() && !types.contains(d.path("ats").asInt())) continue;
            if (relTypes != null && !relTypes.contains(d.path("ats").asInt())) continue;
            if (!inDays(d.path("timeExp").asLong(), q) || !forGuest(s, d, q, zone)) continue;
            ObjectNode row = SyncApi.render(i, "SYNCHRONIZED");
            putName(s, row, "riaName", d.path("ria").asInt());
            putName(s, row, "riaName1", d.path("ria1").asInt());
            putGuestName(s, row, d.path("ana").asInt());
            out.add(row);
        }
        return Reply.json(out);
    }

    private static Reply diary(Structure s, Map<String, String> q, Integer zone) {
        ArrayNode out = StubState.array();
        for (Item i : SyncApi.liveItems(s, "diaryEntries")) {
            JsonNode d = i.data;
            if (q.containsKey("rel") && d.path("rel").asInt() != Integer.parseInt(q.get("rel"))) continue;
            if (!inDays(d.path("date").asLong(), q) || !forGuest(s, d, q, zone)) continue;
            out.add(diaryRow(s, i));
        }
        return Reply.json(out);
    }

    private static ObjectNode diaryRow(Structure s, Item i) {
        ObjectNode row = SyncApi.render(i, "SYNCHRONIZED");
        putGuestName(s, row, i.data.path("ana").asInt());
        Item rel = s.find("diaryProfileRel", "relParentProfile", i.data.path("rel").asInt());
        if (rel != null) row.put("relCod", rel.data.path("profileCode").asText());
        return row;
    }

    /** PUT changes an entry, DELETE removes it; only its author may do either. */
    private static Reply editDiary(Structure s, Operator user, Request req, String key) {
        Item entry = s.live("diaryEntries", key);
        if (entry == null) throw new Fail(404, "Nota non trovata");
        if (entry.data.path("ria").asInt() != user.ria) throw new Fail(403, "Solo l'autore può modificare la nota");
        switch (req.method()) {
            case "PUT" -> {
                JsonNode body = req.json();
                ObjectNode data = entry.data.deepCopy();
                for (String p : StubState.props("diaryEntries")) {
                    if (!p.equals("txt") && !p.equals("ria") && body.has(p)) data.set(p, body.get(p));
                }
                return Reply.json(diaryRow(s, s.put("diaryEntries", key, data)));
            }
            case "DELETE" -> {
                s.delete(entry);
                return Reply.json(StubState.object());
            }
            default -> throw new Fail(405, "Metodo non ammesso");
        }
    }

    private static Reply documents(Structure s, String user) {
        ArrayNode out = StubState.array();
        for (JsonNode doc : s.info.path("guestDocuments")) {
            if (user != null && doc.path("ana").asText().equals(user)) {
                out.addObject().put("id", doc.path("id").asLong()).put("filename", doc.path("filename").asText())
                        .put("documentType", doc.path("documentType").asText());
            }
        }
        return Reply.json(out);
    }

    private static Reply document(StubState st, Structure s, String id) {
        for (JsonNode doc : s.info.path("guestDocuments")) {
            if (doc.path("id").asText().equals(id) && st.files.containsKey(doc.path("file").asText())) {
                return Reply.bytes(st.files.get(doc.path("file").asText()), "application/pdf");
            }
        }
        throw new Fail(404, "Documento non trovato");
    }

    // --------------------------------------------------------------------------- filters

    /** startDate/endDate (yyyy-MM-dd, both included) on an epoch-ms time. */
    private static boolean inDays(long time, Map<String, String> q) {
        ZoneId zone = ZoneId.systemDefault();
        if (q.containsKey("startDate") && time < LocalDate.parse(q.get("startDate")).atStartOfDay(zone).toInstant().toEpochMilli()) return false;
        return !q.containsKey("endDate") || time < LocalDate.parse(q.get("endDate")).plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    /** ana=guest and a zone (or a zone group: its zones) in the path: the item's guest must match. */
    private static boolean forGuest(Structure s, JsonNode d, Map<String, String> q, Integer zone) {
        if (q.containsKey("ana") && d.path("ana").asInt() != Integer.parseInt(q.get("ana"))) return false;
        if (zone == null) return true;
        Item guest = s.find("guests", "ana", d.path("ana").asInt());
        if (guest == null) return false;
        int guestZone = guest.data.path("zone").asInt();
        return guestZone == zone || SyncApi.liveItems(s, "zoneRels").stream().anyMatch(
                rel -> rel.data.path("zone").asInt() == guestZone && rel.data.path("zoneGroup").asInt() == zone);
    }

    private static void putName(Structure s, ObjectNode row, String prop, int ria) {
        Item user = ria == 0 ? null : s.find("users", "ria", ria);
        if (user != null) row.put(prop, user.data.path("surname").asText() + " " + user.data.path("name").asText());
    }

    private static void putGuestName(Structure s, ObjectNode row, int ana) {
        Item guest = ana == 0 ? null : s.find("guests", "ana", ana);
        if (guest != null) row.put("anaName", guest.data.path("surname").asText() + " " + guest.data.path("name").asText());
    }
}
