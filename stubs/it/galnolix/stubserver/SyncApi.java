/*
 * Server stand-in (not app code): the synchronisation calls of StubServer. The data sync
 * ("oss_tab", modes 7 fast, 8 slow, 16 recovery), the reset (mode 6) and the meal sync. Each call
 * applies the rows the app sends (a new row "NK" + clientId gets a server key and id, an update is
 * merged, a deletion leaves a tombstone), acknowledges each one, and then sends what the device
 * lacks: in fast mode what changed since the versions it was given, in slow and recovery modes
 * everything. The observations of a scale give it an index ("Punteggio", the sum of their points),
 * sent only to apps that read indexes (feature SCALE_INDEX). Devices are counted per structure:
 * past the structure's maxDevices the answer is
 * HTTP 402, and syncParameters.validLicense says whether the structure's licence is still valid.
 */
package it.galnolix.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import it.galnolix.stubserver.StubServer.Fail;
import it.galnolix.stubserver.StubServer.Reply;
import it.galnolix.stubserver.StubServer.Request;
import it.galnolix.stubserver.StubState.Device;
import it.galnolix.stubserver.StubState.Item;
import it.galnolix.stubserver.StubState.Operator;
import it.galnolix.stubserver.StubState.Structure;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SyncApi {

    private static final int FORGET_CLIENT = 6;
    private static final int FAST_TWO_WAY = 7;
    private static final Set<String> SERVER_FLAGS = Set.of("SHA1_CHECKSUM", "DEVICE_NAME", "SCALE_INDEX");

    private SyncApi() {
    }

    /** The answer being built: list -> key -> item JSON, one entry per key. */
    private static final class Out {
        final Map<String, Map<String, ObjectNode>> lists = new LinkedHashMap<>();

        void add(String list, String key, ObjectNode item) {
            lists.computeIfAbsent(list, l -> new LinkedHashMap<>()).put(key, item);
        }

        boolean has(String list, String key) {
            return lists.containsKey(list) && lists.get(list).containsKey(key);
        }
    }

    // --------------------------------------------------------------------------- data sync

    static Reply dataSync(StubState st, Request req) {
        AuthApi.checkClient(st, req);
        Operator user = AuthApi.activeOperator(st, req.basic("AuthorizationRemote"));
        JsonNode msg = req.json();
        JsonNode ctx = msg.path("syncContext");
        Structure s = AuthApi.memberStructure(st, user, ctx.path("cst").asInt());
        Device device = device(s, msg, ctx);
        int mode = msg.path("syncMode").asInt();
        if (mode == FORGET_CLIENT) {
            // the app wipes its data after this answer: what it was given and created is forgotten
            device.delivered.clear();
            device.created.clear();
            return Reply.json(StubState.object());
        }
        Out out = new Out();
        for (String[] list : StubState.OSS_LISTS) {
            JsonNode rows = msg.path(list[0]);
            if (list[0].equals("diaryGroup") && rows.isMissingNode()) rows = msg.path("diaryGroups");
            for (JsonNode row : rows) apply(s, device, user, "oss", list, row, out);
        }
        for (JsonNode row : msg.path("scaleObservations")) score(s, row.path("atr").asLong());
        boolean indexes = false;
        for (JsonNode f : ctx.path("supportedFeature-flags")) indexes |= f.asText().equals("SCALE_INDEX");
        ObjectNode answer = StubState.object();
        for (String[] list : StubState.OSS_LISTS) {
            // indexes go only to apps that read them (feature flag new_scale_library)
            if (list[0].equals("scaleIndexes") && !indexes) continue;
            answer.set(list[0], deliver(s, device, "oss", list[0], mode != FAST_TWO_WAY, out));
        }

        ObjectNode params = answer.putObject("syncParameters");
        params.put("validLicense", !LocalDate.now().isAfter(LocalDate.parse(s.info.path("licenseUntil").asText("2000-01-01"))));
        ArrayNode enabled = params.putArray("enabledFeature-flags");
        ctx.path("supportedFeature-flags").forEach(f -> {
            if (SERVER_FLAGS.contains(f.asText())) enabled.add(f.asText());
        });
        if (s.info.has("automaticNotesServices")) params.set("automaticNotesServices", s.info.get("automaticNotesServices"));
        params.put("userFriendlyDeviceName", "Tablet " + device.number);
        JsonNode version = s.info.path("newAppVersion");
        if (version.isObject()) {
            params.put("newAppVersionCode", version.path("code").asInt()).put("newAppVersionName", version.path("name").asText())
                    .put("newAppVersionUrl", version.path("url").asText());
        }
        answer.put("syncMode", mode);
        return Reply.json(answer);
    }

    /** The index of a known scale: "Punteggio", the sum of the points of its observations. */
    private static void score(Structure s, long atr) {
        if (s.find("scales", "atr", atr) == null) return;
        BigDecimal sum = BigDecimal.ZERO;
        for (Item o : liveItems(s, "scaleObservations")) {
            if (o.data.path("atr").asLong() == atr) sum = sum.add(BigDecimal.valueOf(o.data.path("points").asDouble()));
        }
        String value = sum.stripTrailingZeros().toPlainString();
        Item index = s.find("scaleIndexes", "scaleId", atr);
        if (index != null && index.data.path("value").asText().equals(value)) return;
        int id = index != null ? index.data.path("id").asInt() : s.nextId++;
        s.put("scaleIndexes", "IDX_" + id, StubState.object().put("id", id).put("scaleId", atr)
                .put("description", "Punteggio").put("value", value));
    }

    /**
     * The device of the request (its ANDROID_ID, else its make, model and serial, else the user),
     * registered on first use while the structure has licences left.
     */
    static Device device(Structure s, JsonNode msg, JsonNode ctx) {
        JsonNode sc = msg.path("syncStaticContext");
        String id = sc.path("deviceID").asText("");
        if (id.isEmpty()) id = String.join("/", sc.path("manufacter").asText(""), sc.path("model").asText(""), sc.path("serial").asText(""));
        if (id.replace("/", "").isEmpty()) id = "utente:" + ctx.path("usrCode").asText();
        Device d = s.devices.get(id);
        if (d == null) {
            if (s.devices.size() >= s.info.path("maxDevices").asInt(Integer.MAX_VALUE)) {
                throw new Fail(402, "Numero massimo di licenze raggiunto per la struttura " + s.cst);
            }
            d = new Device(id, s.devices.size() + 1);
            s.devices.put(id, d);
        }
        return d;
    }

    /** Applies one row sent by the app and puts its acknowledgement in out. */
    private static void apply(Structure s, Device device, Operator user, String channel, String[] list, JsonNode row, Out out) {
        String name = list[0];
        String key = row.path("key").asText("NK");
        String state = row.path("syncState").asText("");
        boolean noKey = key.isEmpty() || key.equals("NK");
        switch (state) {
            case "NEW", "UPDATED", "PARTIAL" -> {
                if (noKey) {
                    create(s, device, user, channel, list, row, out);
                    return;
                }
                Item cur = s.live(name, key);
                if (cur == null) {
                    out.add(name, key, deleted(key));
                } else {
                    if (!state.equals("PARTIAL")) {
                        ObjectNode data = cur.data.deepCopy();
                        merge(name, row, data, list[1]);
                        cur = s.put(name, key, data);
                    }
                    ack(device, channel, name, cur, null, out);
                }
            }
            case "DELETED" -> {
                if (noKey) return;
                Item cur = s.live(name, key);
                if (cur != null) s.delete(cur);
                device.delivered.remove(channel + ":" + name + "|" + key);
                out.add(name, key, deleted(key));
            }
            default -> {
                // SYNCHRONIZED or CACHED: only a key the server no longer has needs an answer
                if (!noKey && s.live(name, key) == null) out.add(name, key, deleted(key));
            }
        }
    }

    /** A row the app created: a new key and id, once per (device, list, clientId). */
    private static void create(Structure s, Device device, Operator user, String channel, String[] list, JsonNode row, Out out) {
        String name = list[0];
        if (!StubState.ADDABLE.contains(name) || !row.hasNonNull("clientId")) return;
        long clientId = row.path("clientId").asLong();
        String createdKey = device.created.get(name + "|" + clientId);
        Item cur = createdKey == null ? null : s.list(name).get(createdKey);
        if (cur == null) {
            ObjectNode data = StubState.object();
            merge(name, row, data, list[1]);
            switch (name) {
                case "scaleObservations" -> {
                    // an observation belongs to a scale the server knows; the app resends it later
                    if (s.find("scales", "atr", data.path("atr").asLong()) == null) return;
                }
                case "services" -> {
                    if (data.path("ria").asInt() == 0) data.put("ria", user.ria);
                }
                case "beacons" -> data.put("cst", s.cst);
                case "selectedDishes" -> {
                    if (!data.hasNonNull("person")) return;
                }
                default -> {
                }
            }
            int id = s.nextId++;
            data.put(list[1], id);
            cur = s.put(name, list[2] + id, data);
            device.created.put(name + "|" + clientId, cur.key);
        }
        ack(device, channel, name, cur, clientId, out);
    }

    /** Copies the row's item properties (not the id, which the server gives) into data. */
    private static void merge(String list, JsonNode row, ObjectNode data, String idProp) {
        for (String p : StubState.props(list)) {
            // the app leaves empty values out (NON_EMPTY): a recipients list it omits is empty
            if (p.startsWith("recipients") && !row.has(p)) data.remove(p);
            if (p.equals(idProp) || !row.has(p)) continue;
            if (row.get(p).isNull()) data.remove(p);
            else data.set(p, row.get(p));
        }
    }

    private static void ack(Device device, String channel, String list, Item item, Long clientId, Out out) {
        ObjectNode json = render(item, "UPDATED");
        if (clientId != null) json.put("clientId", clientId);
        device.delivered.put(channel + ":" + list + "|" + item.key, item.version);
        out.add(list, item.key, json);
    }

    static ObjectNode render(Item item, String state) {
        ObjectNode json = StubState.object().put("key", item.key).put("syncState", state);
        json.setAll(item.data);
        return json;
    }

    private static ObjectNode deleted(String key) {
        return StubState.object().put("key", key).put("syncState", "DELETED");
    }

    /**
     * The acknowledgements of this request, then what the device lacks: all live items when full,
     * else the items changed since the version it holds; and the deletions of items it was given.
     */
    private static ArrayNode deliver(Structure s, Device device, String channel, String list, boolean full, Out out) {
        String prefix = channel + ":" + list + "|";
        for (Item item : s.list(list).values()) {
            if (out.has(list, item.key)) continue;
            Long given = device.delivered.get(prefix + item.key);
            if (item.deleted) {
                if (given != null) {
                    out.add(list, item.key, deleted(item.key));
                    device.delivered.remove(prefix + item.key);
                }
            } else if (full || given == null || given < item.version) {
                out.add(list, item.key, render(item, "UPDATED"));
                device.delivered.put(prefix + item.key, item.version);
            }
        }
        ArrayNode rows = StubState.array();
        if (out.lists.containsKey(list)) out.lists.get(list).values().forEach(rows::add);
        return rows;
    }

    // --------------------------------------------------------------------------- meal sync

    static Reply mealSync(StubState st, Request req) {
        AuthApi.checkClient(st, req);
        Operator user = AuthApi.activeOperator(st, req.basic("AuthorizationRemote"));
        JsonNode msg = req.json();
        JsonNode ctx = msg.path("syncContext");
        Structure s = AuthApi.memberStructure(st, user, ctx.path("cst").asInt());
        Device device = device(s, msg, ctx);
        int mode = msg.path("syncMode").asInt();
        materializeMenus(s);
        Out out = new Out();
        for (String[] list : StubState.MEAL_LISTS) {
            for (JsonNode row : msg.path(list[0])) {
                if (list[0].equals("selectedDishes")) {
                    apply(s, device, user, "meals", list, row, out);
                } else if (!row.path("syncState").asText().equals("SYNCHRONIZED")) {
                    // definitions belong to the server: a changed copy is put back
                    String key = row.path("key").asText("");
                    Item cur = s.live(list[0], key);
                    if (cur != null) ack(device, "meals", list[0], cur, null, out);
                    else if (!key.isEmpty()) out.add(list[0], key, deleted(key));
                }
            }
        }
        ObjectNode answer = StubState.object();
        for (String[] list : StubState.MEAL_LISTS) {
            answer.set(list[0], deliver(s, device, "meals", list[0], mode != FAST_TWO_WAY, out));
        }
        answer.putObject("syncParameters").put("operatorMeals", s.info.path("operatorMeals").asBoolean(false));
        answer.put("syncMode", mode);
        return Reply.json(answer);
    }

    /**
     * Builds from the structure's menu templates the menus of the next menuDays days (today
     * included) that do not exist yet: menu, meals, courses and dishes, keyed by day.
     */
    private static void materializeMenus(Structure s) {
        LocalDate today = LocalDate.now();
        for (int d = 0; d < s.info.path("menuDays").asInt(7); d++) {
            LocalDate day = today.plusDays(d);
            String dayKey = day.format(DateTimeFormatter.BASIC_ISO_DATE);
            int m = 0;
            for (JsonNode menu : s.info.path("menus")) {
                String menuKey = "MENU_" + dayKey + "_" + (++m);
                if (s.list("menuDefs").containsKey(menuKey)) continue;
                s.put("menuDefs", menuKey, StubState.object().put("type", menu.path("type").asText()).put("date", day.toString()));
                int meal = 0;
                for (JsonNode mj : menu.path("meals")) {
                    String mealKey = menuKey + "_MEAL_" + (++meal);
                    s.put("mealDefs", mealKey, StubState.object().put("name", mj.path("name").asText()).put("order", meal)
                            .put("menuDefinition", menuKey).put("mealType", mj.path("mealType").asText()));
                    int course = 0;
                    for (JsonNode cj : mj.path("courses")) {
                        String courseKey = mealKey + "_COURSE_" + (++course);
                        s.put("courseDefs", courseKey, StubState.object().put("name", cj.path("name").asText()).put("order", course)
                                .put("mealDefinition", mealKey));
                        int dish = 0;
                        for (Iterator<JsonNode> it = cj.path("dishes").elements(); it.hasNext(); ) {
                            String dishName = it.next().asText();
                            s.put("dishDefs", courseKey + "_DISH_" + (++dish), StubState.object().put("name", dishName)
                                    .put("order", dish).put("mealDefinition", mealKey).put("courseDefinition", courseKey)
                                    .put("default", dish == 1));
                        }
                    }
                }
            }
        }
    }

    static List<Item> liveItems(Structure s, String list) {
        return s.list(list).values().stream().filter(i -> !i.deleted).toList();
    }
}
