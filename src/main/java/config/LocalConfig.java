package config;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.AssetUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The app's local configuration: the JSON object of the asset local_config.json, read once.
 * A missing or unreadable file gives an empty object, so every key falls back to its default.
 */
public class LocalConfig {

    public static final String ASSET_PATH = "local_config.json";

    private static volatile LocalConfig instance;

    private final JsonObject configJson;

    private LocalConfig(Context context) {
        JsonObject json = null;
        String text = context == null ? null : AssetUtils.readAsset(context, ASSET_PATH);
        if (!TextUtils.isEmpty(text)) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        configJson = json == null ? new JsonObject() : json;
    }

    public static LocalConfig getInstance() {
        if (instance == null) {
            synchronized (LocalConfig.class) {
                if (instance == null) {
                    instance = new LocalConfig(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    public JsonObject getConfigJson() {
        return configJson;
    }
}
