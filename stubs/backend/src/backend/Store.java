/*
 * Part of the backend stand-in (see Backend.java): the in-memory data, loaded from one plain seed file.
 * Each top-level array of the seed is a collection of JSON records with an int "Id" (or the key given).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Store {

    private final JsonObject root;

    Store(JsonObject root) {
        this.root = root;
    }

    static Store load(File seed) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    /** The records of a collection (live: changes stay). */
    public List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public JsonObject first(String name, Predicate<JsonObject> test) {
        for (JsonObject o : list(name)) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject byId(String name, int id) {
        return first(name, o -> o.has("Id") && o.get("Id").getAsInt() == id);
    }

    /** Adds a record under the next free "Id" and returns that id. */
    public int add(String name, JsonObject record) {
        int id = 1;
        for (JsonObject o : list(name)) {
            if (o.has("Id")) {
                id = Math.max(id, o.get("Id").getAsInt() + 1);
            }
        }
        record.addProperty("Id", id);
        array(name).add(record);
        return id;
    }

    public boolean remove(String name, Predicate<JsonObject> test) {
        JsonArray a = array(name);
        for (int i = 0; i < a.size(); i++) {
            if (test.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    public JsonObject settings() {
        return root.getAsJsonObject("Settings");
    }

    private JsonArray array(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    // ---- small readers for records ----

    public static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int n(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || s(o, key).isEmpty() ? 0 : e.getAsInt();
    }
}
