/*
 * Server stand-in (not app code): the state of the replacement backend that StubServer serves.
 * It is loaded from seed.json (structures, operators with their password hashes, master data,
 * files) and then changed only by the app's own requests: every item has a version, deleted items
 * stay as tombstones, each device keeps the versions it was given and the client rows it created.
 * The item properties are the JSON names of the app's protocol classes (it.galnolix.sync.oss and
 * it.galnolix.sync.meals), written here as Jackson trees so this package compiles on its own.
 */
package it.galnolix.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Adler32;

final class StubState {

    static final ObjectMapper JSON = new ObjectMapper();

    /** Data-sync lists: name, id property, key prefix, the item's properties besides key/syncState/lgr/clientId. */
    static final String[][] OSS_LISTS = {
            {"aids", "atr", "ATR_", "ana,atr,code,descr,inventoryNumber,notes,since"},
            {"allergies", "aov", "AOV_", "actions,ana,aov,reactions,since,substances,typology"},
            {"beacons", "bea", "BEA_", "associatedItemKey,associatedItemType,bea,cst,macAddress"},
            {"diaryEntries", "txt", "TXT_", "ana,date,recipientsRead,recipientsUnread,rel,ria,riaName,textContent,txt"},
            {"diaryGroup", "ats", "ATS_", "ats,descr"},
            {"diaryGroupRels", "ats", "ATS_", "ats,atsGroup,ria"},
            {"diaryProfileRel", "relParentProfile", "REL_", "cgeProfile,profileCode,profileDescr,relChildProfile,relParentProfile"},
            {"diets", "atr", "ATR_", "ana,atr,descr,notes,referent,since,until"},
            {"documents", "ara", "ARA_", "ara,checksum,date,descr,fileChecksum,filename,folder"},
            {"guests", "ana", "ANA_", "ana,bed,bedDescr,bedOrder,birthday,cf,checksum,doctor,indCra,isDaily,name,photoChecksum,photoName,ric,sex,surname,town,zone,zoneDescr,zoneGroup"},
            {"incontinenceDevices", "atr", "ATR_", "ana,atr,color,descr,notes,since"},
            {"maintenances", "txt", "TXT_", "date,recipientsRead,recipientsUnread,ria,riaName,textContent,txt"},
            {"meals", "atr", "ATR_", "ana,atr,cge,dislikes,likes,useAlcohol"},
            {"mealHowEat", "atr", "ATR_", "ana,atr,descr,notes,until"},
            {"mealTypes", "cge", "CGE_", "cge,descr,pos"},
            {"mealWhereEat", "atr", "ATR_", "ana,atr,descr,notes,until"},
            {"news", "txt", "TXT_", "date,recipientsRead,recipientsUnread,ria,riaName,textContent,txt"},
            {"phoneReferences", "tel", "TEL_", "anaGuest,firstname,lastname,notes,phoneNumber,relation,tel"},
            {"scales", "atr", "ATR_", "ana,atr,ats,cge,result,since,until"},
            {"scaleAnswers", "cge", "CGE_", "alternatives,cge,descr,points,question,scale,sortOrder,typology"},
            {"scaleObservations", "atv", "ATV_", "ana,atr,atv,boolContent,checkContent,dateContent,multiAnswer,numbContent,points,question,rawContent,rawContentType,ria,singleAnswer,textContent,timeDone"},
            {"scaleQuestions", "cgt", "CGT_", "cgt,code,descr,scale,sortOrder,typology"},
            {"scaleTypes", "ats", "ATS_", "ats,cge,code,descr,roles"},
            {"securityMeasures", "atr", "ATR_", "ana,atr,descr,notes,since"},
            {"services", "atr", "ATR_", "ana,atr,ats,cat,codifiedResult,descr,notes,result1,result2,resultsNumb,ria,ria1,ric,status,timeDone,timeExp,undoneNotes,usersNumb"},
            {"serviceResults", "cge", "CGE_", "ats,cge,code,descr"},
            {"serviceTypes", "ats", "ATS_", "allDoneSupported,ats,color,descr,resultsNumb,usersNumb"},
            {"serviceTypeProfileRels", "ats", "ATS_", "ats,atsService,cgeProfile"},
            {"turns", "ats", "ATS_", "ats,code,descr,fromTime,toTime"},
            {"users", "ria", "RIA_", "cge,name,profile,ria,surname"},
            {"zones", "cst", "CST_", "code,color,cst,descr"},
            {"zoneGroups", "cst", "CST_", "code,color,cst,descr"},
            {"zoneRels", "cre", "CRE_", "cre,zone,zoneGroup"},
            {"scaleIndexes", "id", "IDX_", "description,id,scaleId,value"},
    };

    /** Meal-sync lists, in the same layout; only selected dishes are created by the app. */
    static final String[][] MEAL_LISTS = {
            {"menuDefs", "", "", "date,type"},
            {"mealDefs", "", "", "mealType,menuDefinition,name,order"},
            {"courseDefs", "", "", "mealDefinition,name,order"},
            {"dishDefs", "", "", "courseDefinition,default,mealDefinition,name,order"},
            {"selectedDishes", "id", "SD_", "blend,courseDefinition,day,dishDefinition,id,mealDefinition,notes,operator,person"},
    };

    /** Lists whose rows the app creates with key "NK" and a clientId. */
    static final Set<String> ADDABLE = Set.of("beacons", "diaryEntries", "maintenances", "news",
            "scales", "scaleObservations", "services", "selectedDishes");

    static final Map<String, String[]> SCHEMA = new LinkedHashMap<>();

    static {
        for (String[] l : OSS_LISTS) SCHEMA.put(l[0], l);
        for (String[] l : MEAL_LISTS) SCHEMA.put(l[0], l);
    }

    static Set<String> props(String list) {
        return new LinkedHashSet<>(Arrays.asList(SCHEMA.get(list)[3].split(",")));
    }

    static final class Item {
        final String key;
        ObjectNode data;
        long version;
        boolean deleted;

        Item(String key, ObjectNode data) {
            this.key = key;
            this.data = data;
        }
    }

    static final class Device {
        final String id;
        final int number;
        /** channel:list|key -> version delivered. */
        final Map<String, Long> delivered = new HashMap<>();
        /** list|clientId -> key of the row created from it. */
        final Map<String, String> created = new HashMap<>();

        Device(String id, int number) {
            this.id = id;
            this.number = number;
        }
    }

    static final class Operator {
        int usr, ria, cge;
        String username, hash, hashAlgorithm, lastname, firstname, profileDescr, photoName;
        long expireDate;
        List<Integer> profiles = new ArrayList<>();
        Set<Integer> structures = new LinkedHashSet<>();

        /** The operator's profiles with the dominant qualification (cge) first. */
        List<Integer> allProfiles() {
            Set<Integer> all = new LinkedHashSet<>();
            all.add(cge);
            all.addAll(profiles);
            return new ArrayList<>(all);
        }
    }

    static final class Structure {
        int cst;
        ObjectNode info;
        final Map<String, Map<String, Item>> lists = new LinkedHashMap<>();
        final Map<String, Device> devices = new LinkedHashMap<>();
        final Map<String, String> tokens = new LinkedHashMap<>();
        long version;
        int nextId = 100000;

        Map<String, Item> list(String name) {
            return lists.computeIfAbsent(name, n -> new LinkedHashMap<>());
        }

        Item live(String list, String key) {
            Item i = list(list).get(key);
            return i == null || i.deleted ? null : i;
        }

        Item put(String list, String key, ObjectNode data) {
            Item i = list(list).computeIfAbsent(key, k -> new Item(k, data));
            i.data = data;
            i.deleted = false;
            i.version = ++version;
            return i;
        }

        void delete(Item i) {
            i.deleted = true;
            i.version = ++version;
        }

        Item find(String list, String prop, long value) {
            for (Item i : list(list).values()) {
                if (!i.deleted && i.data.path(prop).asLong(Long.MIN_VALUE) == value) return i;
            }
            return null;
        }
    }

    final Map<Integer, Structure> structures = new LinkedHashMap<>();
    final Map<String, Operator> operators = new LinkedHashMap<>();
    final Map<String, String> clients = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    int passwordValidityDays;

    // ----------------------------------------------------------------------------------- seed

    static final String SEED_RESOURCE = "it/galnolix/stubserver/seed.json";
    static final String SEED_FILE = "stubs/" + SEED_RESOURCE;

    /**
     * Reads the seed from the given path, else from the class path, else from
     * stubs/it/galnolix/stubserver/seed.json under the working directory (the project dir).
     */
    static StubState load(String seedPath) throws IOException {
        JsonNode seed;
        if (seedPath != null) {
            seed = JSON.readTree(Files.readAllBytes(Path.of(seedPath)));
        } else {
            try (InputStream in = StubState.class.getClassLoader().getResourceAsStream(SEED_RESOURCE)) {
                seed = in != null ? JSON.readTree(in) : JSON.readTree(Files.readAllBytes(Path.of(SEED_FILE)));
            }
        }
        StubState state = new StubState();
        state.read(seed);
        return state;
    }

    private void read(JsonNode seed) {
        seed.path("clients").fields().forEachRemaining(e -> clients.put(e.getKey(), e.getValue().asText()));
        seed.path("files").fields().forEachRemaining(e -> files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().asText())));
        passwordValidityDays = seed.path("passwordValidityDays").asInt(90);
        for (JsonNode o : seed.path("operators")) {
            Operator op = new Operator();
            op.usr = o.path("usr").asInt();
            op.ria = o.path("ria").asInt();
            op.cge = o.path("cge").asInt();
            op.username = o.path("username").asText();
            op.hash = o.path("hash").asText();
            op.hashAlgorithm = o.path("hashAlgorithm").asText("sha-1");
            op.lastname = o.path("lastname").asText();
            op.firstname = o.path("firstname").asText();
            op.profileDescr = o.path("profileDescr").asText(null);
            op.photoName = o.path("photoName").asText(null);
            op.expireDate = day(o.path("expireDate").asText()).atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            o.path("profiles").forEach(p -> op.profiles.add(p.asInt()));
            o.path("structures").forEach(p -> op.structures.add(p.asInt()));
            operators.put(op.username, op);
        }
        for (JsonNode sj : seed.path("structures")) {
            Structure s = new Structure();
            s.cst = sj.path("cst").asInt();
            s.info = (ObjectNode) sj;
            structures.put(s.cst, s);
            for (Iterator<Map.Entry<String, JsonNode>> it = sj.path("data").fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                String[] schema = SCHEMA.get(e.getKey());
                if (schema == null || schema[1].isEmpty()) throw new IllegalStateException("seed: unknown list " + e.getKey());
                for (JsonNode item : e.getValue()) {
                    ObjectNode data = ((ObjectNode) item).deepCopy();
                    resolveTimes(data);
                    for (Iterator<String> f = data.fieldNames(); f.hasNext(); ) {
                        String name = f.next();
                        if (!props(e.getKey()).contains(name)) throw new IllegalStateException("seed: " + e.getKey() + "." + name);
                    }
                    addFileChecksums(e.getKey(), data);
                    int id = data.path(schema[1]).asInt();
                    s.nextId = Math.max(s.nextId, id + 1);
                    s.put(e.getKey(), schema[2] + id, data);
                }
            }
            for (Operator op : operators.values()) {
                if (!op.structures.contains(s.cst)) continue;
                ObjectNode user = JSON.createObjectNode().put("ria", op.ria).put("cge", op.cge)
                        .put("name", op.firstname).put("surname", op.lastname).put("profile", op.profileDescr);
                s.put("users", "RIA_" + op.ria, user);
            }
        }
    }

    static LocalDate day(String isoDay) {
        return LocalDate.parse(isoDay);
    }

    /** "@d-1 07:30" -> epoch ms of yesterday at 07:30 (local time), "@d+2" -> midnight in two days. */
    private static void resolveTimes(ObjectNode data) {
        for (Iterator<Map.Entry<String, JsonNode>> it = data.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            String v = e.getValue().asText("");
            if (e.getValue().isTextual() && v.startsWith("@d")) {
                String[] parts = v.substring(2).trim().split(" ");
                LocalDate d = LocalDate.now().plusDays(Integer.parseInt(parts[0].replace("+", "")));
                LocalTime t = parts.length > 1 ? LocalTime.parse(parts[1]) : LocalTime.MIDNIGHT;
                e.setValue(JSON.getNodeFactory().numberNode(d.atTime(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            }
        }
    }

    /** Guests and documents carry the Adler-32 and the SHA-1 of the file they name. */
    void addFileChecksums(String list, ObjectNode data) {
        String nameProp = list.equals("guests") ? "photoName" : list.equals("documents") ? "filename" : null;
        if (nameProp == null || data.path(nameProp).asText("").isEmpty()) return;
        byte[] bytes = files.getOrDefault(data.path(nameProp).asText(), new byte[0]);
        Adler32 adler = new Adler32();
        adler.update(bytes);
        data.put("checksum", adler.getValue());
        ObjectNode sha1 = JSON.createObjectNode().put("algorithm", "SHA-1").put("checksumBase64", Base64.getEncoder().encodeToString(sha1(bytes)));
        data.set(list.equals("guests") ? "photoChecksum" : "fileChecksum", sha1);
    }

    static byte[] sha1(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------ helpers

    static ArrayNode array() {
        return JSON.createArrayNode();
    }

    static ObjectNode object() {
        return JSON.createObjectNode();
    }
}
