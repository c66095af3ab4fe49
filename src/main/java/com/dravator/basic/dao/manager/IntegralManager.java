/*
 * Persists values in one private SharedPreferences file. Objects go through a single shared Gson
 * instance as JSON strings, while plain strings are stored directly. Writes use apply, so the
 * values are in memory at once and reach disk in the background. A missing, empty or unparseable
 * entry reads as null, and getSiteInfo turns that null into an empty object. Per-id entries build
 * their keys by appending ids to a prefix.
 */
package com.dravator.basic.dao.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.utils.TimeFormatUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The data layer's local store: site info, integral (points) state, the content-check token and
 * small user values, kept as JSON in the shared preferences file "integral_data".
 */
public class IntegralManager {

    private static final String PREFS = "integral_data";
    private static final String SITE_INFO = "site_info";
    private static final String SITE_INFO_JSON = "site_info_json";
    private static final String ADD_INTEGRAL = "add_integral_";
    private static final String INTEGRAL_RECORD = "integral_record_";
    private static final String ALI_TOKEN = "ali_token";
    private static final String INVITE_TEXT = "invite_text";
    private static final String BIND_RANK_MODULAR = "bind_rank_modular";
    private static final String LAST_CHANNEL_ID = "last_channel_id";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public IntegralManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void putObject(String key, Object value) {
        // A null value removes the key, because SharedPreferences treats putString with null as a
        // removal, so later reads give null.
        prefs.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T getObject(String key, Class<T> cls) {
        String json = prefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void saveSiteInfoJson(String json) {
        // Stored raw under its own key; getCachedSiteInfo parses it only when the Gson-written
        // site_info entry is missing or unreadable.
        prefs.edit().putString(SITE_INFO_JSON, json).apply();
    }

    public void saveSiteInfo(RequestSiteInfoResult info) {
        putObject(SITE_INFO, info);
    }

    /** The stored site info, or null when none was stored. */
    public RequestSiteInfoResult getCachedSiteInfo() {
        RequestSiteInfoResult info = getObject(SITE_INFO, RequestSiteInfoResult.class);
        // Falls back to the raw JSON from saveSiteInfoJson, so either save path can supply the
        // cached value.
        return info != null ? info : getObject(SITE_INFO_JSON, RequestSiteInfoResult.class);
    }

    /** The stored site info, or an empty one when none was stored (never null). */
    public RequestSiteInfoResult getSiteInfo() {
        RequestSiteInfoResult info = getCachedSiteInfo();
        // The empty default is not written back, so getCachedSiteInfo still returns null
        // afterwards.
        return info != null ? info : new RequestSiteInfoResult();
    }

    /** The last answer of adding points for the integral id. */
    public AddIntegralResponse getAddIntegralResponse(String integralId) {
        // The key is the prefix plus the id; for example, integral id 42 reads the entry
        // add_integral_42, so each id has its own entry.
        return getObject(ADD_INTEGRAL + integralId, AddIntegralResponse.class);
    }

    public void saveAddIntegralResponse(String integralId, AddIntegralResponse response) {
        putObject(ADD_INTEGRAL + integralId, response);
    }

    /** The time points were recorded today for this type and id, or null. */
    public String queryIntegralRecord(String type, String integralId) {
        String time = prefs.getString(INTEGRAL_RECORD + type + "_" + integralId, null);
        // Only the first ten characters of the stored and current time strings are compared, so
        // any earlier record with the same leading ten characters still counts. A stored value
        // shorter than ten characters reads as no record.
        if (time == null || time.length() < 10
                || !time.substring(0, 10).equals(TimeFormatUtils.getCurrentTime().substring(0, 10))) {
            return null;
        }
        return time;
    }

    public void saveIntegralRecord(String type, String integralId) {
        // Overwrites any earlier time for the same type and id; for example, type read and id 7
        // give the key integral_record_read_7.
        prefs.edit().putString(INTEGRAL_RECORD + type + "_" + integralId, TimeFormatUtils.getCurrentTime()).apply();
    }

    public void saveAliToken(AliTokenResponse token) {
        putObject(ALI_TOKEN, token);
    }

    public AliTokenResponse getAliToken() {
        return getObject(ALI_TOKEN, AliTokenResponse.class);
    }

    public String getInviteText() {
        // Never null: an absent key, including one cleared by saveInviteText(null), gives the
        // empty default.
        return prefs.getString(INVITE_TEXT, "");
    }

    public void saveInviteText(String text) {
        prefs.edit().putString(INVITE_TEXT, text).apply();
    }

    public BindRankModularData getBindRankModularData() {
        return getObject(BIND_RANK_MODULAR, BindRankModularData.class);
    }

    public void saveBindRankModularData(BindRankModularData data) {
        putObject(BIND_RANK_MODULAR, data);
    }

    public String getLastChannelId() {
        return prefs.getString(LAST_CHANNEL_ID, null);
    }

    public void setLastChannelId(String channelId) {
        prefs.edit().putString(LAST_CHANNEL_ID, channelId).apply();
    }
}
