/*
 * Part of the server stand-in: in-memory tables of JSON objects. Each table starts from its seed file
 * stubs/backend/seed/<table>.json (a JSON array) when there is one, else empty; reset() starts over.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** The app's date format in JSON. */
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** The folder of the seed files: system property backend.seed, else stubs/backend/seed. */
    static Path seedDir() {
        return Paths.get(System.getProperty("backend.seed", "stubs/backend/seed"));
    }

    /** Forgets everything stored; the tables start again from their seed files. */
    public void reset() {
        tables.clear();
    }

    /** The rows of a table, in order (loaded from its seed file the first time). */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            List<JsonObject> rows = new CopyOnWriteArrayList<>();
            Path file = seedDir().resolve(n + ".json");
            if (Files.exists(file)) {
                try {
                    JsonArray array = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
                    for (JsonElement e : array) {
                        rows.add(e.getAsJsonObject());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("seed " + file, e);
                }
            }
            return rows;
        });
    }

    /** The rows whose field equals value (compared as text). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (Objects.equals(text(row, field), value == null ? null : value.toString())) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field equals value, or null. */
    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row; gives it an "id" when it has none. Returns the row. */
    public JsonObject insert(String table, JsonObject row) {
        if (text(row, "id") == null || text(row, "id").isEmpty()) {
            row.addProperty("id", newId());
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals value; returns how many. */
    public int delete(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        table(table).removeAll(rows);
        return rows.size();
    }

    /** The time now, as the app's JSON dates. */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A field as text, or null when it is missing or null. */
    public static String text(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
