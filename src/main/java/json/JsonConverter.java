package json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** Objects to JSON text and back with Gson; text that cannot be read gives null. */
public class JsonConverter {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
