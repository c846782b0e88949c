package app.user.session;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * JSON helpers for the HTTP log (app/network/EncryptLogger): normalize() re-serialises a JSON text
 * compactly, prettyPrint() indents it. Text that is not JSON comes back unchanged.
 */
public final class JsonUtils {

    private static final Gson COMPACT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Gson PRETTY = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setPrettyPrinting().create();

    private JsonUtils() {
    }

    /** Parses (leniently) and writes back compact JSON; null stays null, non-JSON is returned as is. */
    public static String normalize(String json) {
        JsonElement element = parse(json);
        return element == null ? json : COMPACT.toJson(element);
    }

    /** Indented JSON; null stays null, non-JSON is returned as is. */
    public static String prettyPrint(String json) {
        JsonElement element = parse(json);
        return element == null ? json : PRETTY.toJson(element);
    }

    private static JsonElement parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
