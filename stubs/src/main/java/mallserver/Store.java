package mallserver;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data: named tables (lists of rows) and named objects, loaded from
 * /mallserver/seed.json on the class path and changed in memory by the commands.
 * A seed string starting with "today " gets today's date (yyyy-MM-dd) in place of "today".
 */
public final class Store {

    private final Map<String, Object> data;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/mallserver/seed.json")) {
            if (in == null) throw new IllegalStateException("mallserver/seed.json not on the class path");
            data = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        datePlaceholders(data);
    }

    /** The rows of a table, created empty if absent; rows are live (change them in place). */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key equals value (compared as strings), or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        List<Map<String, Object>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every row whose key equals value (compared as strings, so 1, 1.0 and "1" match). */
    public synchronized List<Map<String, Object>> where(String table, String key, Object value) {
        String v = str(value);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (v != null && v.equals(str(row.get(key)))) out.add(row);
        }
        return out;
    }

    /** One more than the largest numeric idKey in the table (1 for an empty table). */
    public synchronized int nextId(String table, String idKey) {
        int max = 0;
        for (Map<String, Object> row : table(table)) {
            Object id = row.get(idKey);
            if (id instanceof Number) max = Math.max(max, ((Number) id).intValue());
            else if (id != null) {
                try {
                    max = Math.max(max, (int) Double.parseDouble(id.toString()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max + 1;
    }

    /** A top-level object such as "config" or "theme", created empty if absent. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> object(String name) {
        return (Map<String, Object>) data.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** A value as a string: null stays null, whole numbers lose their ".0". */
    public static String str(Object v) {
        if (v == null) return null;
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        }
        return v.toString();
    }

    @SuppressWarnings("unchecked")
    private static void datePlaceholders(Object node) {
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                Object v = e.getValue();
                if (v instanceof String && ((String) v).startsWith("today ")) {
                    e.setValue(LocalDate.now() + ((String) v).substring(5));
                } else {
                    datePlaceholders(v);
                }
            }
        } else if (node instanceof List) {
            for (Object o : (List<Object>) node) datePlaceholders(o);
        }
    }
}
