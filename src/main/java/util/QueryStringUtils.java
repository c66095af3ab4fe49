/*
 * Splits a query on '&' and each pair at its first '=', then URL-decodes both sides into an
 * insertion-ordered map.
 */
package util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reads a URL's query part ("a=1&b=2", without the '?') into its decoded names and values. */
public final class QueryStringUtils {

    private QueryStringUtils() {
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // For "a=1&b&&c=x=y" the result is a→1, b→"", c→"x=y", and the empty pair is skipped.
            // A repeated name keeps its first position but takes the last value.
            params.put(Uri.decode(name), Uri.decode(value));
        }
        return params;
    }
}
