package app.channel;

import java.util.HashMap;
import java.util.Map;

/** Settings written into a channel's description, as "name=value" pairs split by '&' or ',' (for example "showlogo&s=1&w=60&h=20"). */
public final class DescriptionParamUtils {

    private DescriptionParamUtils() {
    }

    /** The named values found in the description. */
    public static Map<String, String> parseParams(String description, String... names) {
        Map<String, String> params = new HashMap<>();
        if (description == null) return params;
        for (String pair : description.split("[&,]")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String name = pair.substring(0, eq).trim();
            for (String wanted : names) {
                if (wanted.equals(name)) params.put(name, pair.substring(eq + 1).trim());
            }
        }
        return params;
    }

    public static int getInt(Map<String, String> params, String name, int def) {
        try {
            String value = params.get(name);
            return value == null ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
