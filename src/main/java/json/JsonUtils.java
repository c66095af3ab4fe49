package json;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Beans from JSON text, or from the query parameters of a link. */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /** The bean of the JSON text; null when the text cannot be read. */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** The bean whose fields are the link's query parameters, e.g. "app://open?id=1&type=2". */
    public static <T> T fromUri(Uri uri, Class<T> cls) {
        JsonObject json = new JsonObject();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                json.addProperty(name, uri.getQueryParameter(name));
            }
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
