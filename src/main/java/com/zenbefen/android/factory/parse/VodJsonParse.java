/*
 * Turns vod answers into beans: toArray finds the list (the answer if it starts with "[", else its
 * "data"), getVodList maps each object in it through getVodBean, and getVodDetailInfo reads a
 * single object. Bad or empty text does not throw out of these methods; it gives an empty list or
 * an empty info bean.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDetailInfoBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import static com.zenbefen.android.factory.util.json.JsonUtil.getImageUrl;
import static com.zenbefen.android.factory.util.json.JsonUtil.parseJsonBykey;

/**
 * The vod api's answers: lists of programmes (a list, or an object whose "data" is one) and a
 * programme or column of its own. A programme's video is "video" (or "m3u8"), its size
 * "video_width"/"video_height"; images are urls or {host, dir, filepath, filename}.
 */
public class VodJsonParse {

    public static ArrayList<VodBean> getVodList(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        JSONArray array = toArray(json);
        // No list (empty text, no "data", malformed JSON) gives an empty list, never null.
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Entries that are not objects, such as numbers or nulls, are skipped, so the list can
            // be shorter than the array.
            if (obj != null) list.add(getVodBean(obj));
        }
        return list;
    }

    /** The programmes of a column. */
    public static ArrayList<VodBean> getVodDetailList(String json) {
        return getVodList(json);
    }

    /** The items of the column list (columns or programmes alike). */
    public static ArrayList<VodBean> getVodColumnList(String json) {
        return getVodList(json);
    }

    public static VodBean getVodBean(JSONObject obj) {
        VodBean bean = new VodBean();
        bean.setId(parseJsonBykey(obj, "id"));
        bean.setTitle(parseJsonBykey(obj, "title"));
        // An empty or missing name falls back to the title: for {"title":"News"} the name is also
        // "News".
        bean.setName(TextUtils.isEmpty(parseJsonBykey(obj, "name")) ? bean.getTitle() : parseJsonBykey(obj, "name"));
        bean.setBrief(parseJsonBykey(obj, "brief"));
        bean.setColumn_id(parseJsonBykey(obj, "column_id"));
        bean.setColumn_name(parseJsonBykey(obj, "column_name"));
        bean.setIndexpic(getImageUrl(parseJsonBykey(obj, "indexpic")));
        // The icon falls back to indexpic, already turned into a url, so a programme without an
        // icon shows its index picture.
        bean.setIcon(TextUtils.isEmpty(parseJsonBykey(obj, "icon")) ? bean.getIndexpic() : getImageUrl(parseJsonBykey(obj, "icon")));
        bean.setLogo(getImageUrl(parseJsonBykey(obj, "logo")));
        String video = parseJsonBykey(obj, "video");
        bean.setVideo(TextUtils.isEmpty(video) ? parseJsonBykey(obj, "m3u8") : video);
        // m3u8 always mirrors video, which itself falls back to "m3u8" when "video" is empty, so
        // both getters give the same stream.
        bean.setM3u8(bean.getVideo());
        bean.setIs_audio(parseJsonBykey(obj, "is_audio"));
        bean.setInfoType(parseJsonBykey(obj, "info_type"));
        bean.setUpdated_at(parseJsonBykey(obj, "updated_at"));
        bean.setDuration(parseJsonBykey(obj, "duration"));
        bean.setContent_url(parseJsonBykey(obj, "content_url"));
        bean.setShare_url(parseJsonBykey(obj, "share_url"));
        bean.setOutlink(parseJsonBykey(obj, "outlink"));
        bean.setPublish_time(parseJsonBykey(obj, "publish_time"));
        bean.setPublish_time_stamp(parseJsonBykey(obj, "publish_time_stamp"));
        bean.setPublish_id(parseJsonBykey(obj, "publish_id"));
        bean.setModule_id(parseJsonBykey(obj, "module_id"));
        bean.setClick_num(parseJsonBykey(obj, "click_num"));
        bean.setSource(parseJsonBykey(obj, "source"));
        // A missing or non-numeric size gives 0; VideoPlayerBase.setVideoLayoutBaseData reads a
        // non-positive ratio as 16:9.
        bean.setRatioWidth(ConvertUtils.toInt(parseJsonBykey(obj, "video_width"), 0));
        bean.setRatioHeight(ConvertUtils.toInt(parseJsonBykey(obj, "video_height"), 0));
        return bean;
    }

    /** A column's information: the first of a list, or the object itself. */
    public static VodDetailInfoBean getVodDetailInfo(String json) {
        VodDetailInfoBean info = new VodDetailInfoBean();
        JSONArray array = toArray(json);
        // For "[]" no object is found, then new JSONObject("[]") throws and the empty info is
        // returned; an object answer whose "data" holds no object is read as the object itself.
        JSONObject obj = array != null ? array.optJSONObject(0) : null;
        if (obj == null) {
            try {
                obj = new JSONObject(json);
            } catch (JSONException | NullPointerException e) {
                return info;
            }
        }
        info.setId(parseJsonBykey(obj, "id"));
        info.setName(parseJsonBykey(obj, "name"));
        info.setGrade(parseJsonBykey(obj, "grade"));
        info.setBrief(parseJsonBykey(obj, "brief"));
        info.setIndexpic(getImageUrl(parseJsonBykey(obj, "indexpic")));
        return info;
    }

    /** The list of an answer: the answer itself, or its "data". */
    static JSONArray toArray(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            String text = json.trim();
            // Only a leading "[" after trimming makes it a list; any other text is parsed as an
            // object, and optJSONArray gives null when "data" is missing or not an array.
            if (text.startsWith("[")) return new JSONArray(text);
            return new JSONObject(text).optJSONArray("data");
        } catch (JSONException e) {
            // Malformed text is logged and treated like an answer without a list.
            LogUtil.d("VodJsonParse", "no list: " + e);
            return null;
        }
    }
}
