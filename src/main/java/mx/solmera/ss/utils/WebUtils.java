/*
 * Turns objects into JSON text and back with a new Gson on each call, and reports malformed text
 * as a checked IOException rather than Gson's unchecked exception.
 */
package mx.solmera.ss.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * JSON conversion of the profile objects kept as text (preferences, intent extras).
 */
public class WebUtils {

    public static String getJson(Object object, Class<?> cls) {
        return new Gson().toJson(object, cls);
    }

    /**
     * Returns null for null or empty text. Text that is not valid JSON for the class throws
     * IOException.
     */
    public static <T> T getDataGparsed(String json, Class<T> cls) throws IOException {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            // Callers handle a single checked exception type; the message names the target class,
            // and Gson's error is kept as the cause.
            throw new IOException("Cannot parse " + cls.getSimpleName(), e);
        }
    }
}
