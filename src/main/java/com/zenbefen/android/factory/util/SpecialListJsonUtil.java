/*
 * Turns server JSON for special pages into beans. getSpecialList and getSpecialDetail accept
 * either a bare JSON array or an object that carries a "slide" array plus a "list" or "detail"
 * array, and they return a SpecialSlideBean holding the slide Summary items and the SpecialBean
 * rows. getSpecialContent maps a bare array into SpecialContent items. Image URLs are built by
 * joining host, dir, filepath and filename of a picture object. The static flag set by
 * setShowColumn is read only by getSpecialContent, so it must be set before that call to take
 * effect.
 */
package com.zenbefen.android.factory.util;

import android.text.Html;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialListJsonUtil {
    /**
     * Shared static switch that starts as false. While it is false, getSpecialContent replaces a
     * special_content_column of exactly "默认栏目" with "null". While it is true, that label is kept.
     */
    private static boolean defaultColumn;

    public static void setShowColumn(boolean showDefaultColumn) {
        defaultColumn = showDefaultColumn;
    }

    /**
     * The object form is used only when the text starts with "{" and contains "slide" anywhere, so
     * an object without that word falls to new JSONArray and throws. A null json throws
     * NullPointerException at contains.
     */
    public static SpecialSlideBean getSpecialList(String json) throws Exception {
        JSONArray jsonArray = null;
        ArrayList<SpecialBean> datas = new ArrayList<SpecialBean>();
        List<Summary> slideImgs = new ArrayList<Summary>();
        if (json.contains("slide") && json.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(json);
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {
                JSONArray array = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "slide"));
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        Summary summary = new Summary();
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(item, "indexpic"))) {
                            // If indexpic is present but not a JSON object, getJSONObject throws
                            // here, and nothing catches it, so the whole call fails rather than
                            // skipping the slide.
                            JSONObject indexpic = item.getJSONObject("indexpic");
                            // No separators are inserted, so each part must carry its own slashes:
                            // host "h/", dir "d/", filepath "2/" and filename "a.jpg" give
                            // "h/d/2/a.jpg".
                            String indexPic = JsonUtil.parseJsonBykey(indexpic, "host") +
                                    JsonUtil.parseJsonBykey(indexpic, "dir") +
                                    JsonUtil.parseJsonBykey(indexpic, "filepath") +
                                    JsonUtil.parseJsonBykey(indexpic, "filename");
                            // Content is set only when the joined string is non-empty; otherwise
                            // the Summary keeps whatever content it started with.
                            if (!Util.isEmpty(indexPic)) {
                                summary.setContent(indexPic);
                            }
                        }
                        summary.setTitle(JsonUtil.parseJsonBykey(item, "title"));
                        summary.setId(JsonUtil.parseJsonBykey(item, "id"));
                        slideImgs.add(summary);
                    }
                }
            }
            // With no usable "list", jsonArray stays null, and the row loop below runs zero times,
            // so the result holds slides but an empty list.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "list"))) {
                jsonArray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "list"));
            }
        } else {
            jsonArray = new JSONArray(json);
        }
        int size = jsonArray == null ? 0 : jsonArray.length();
        for (int i = 0; i < size; i++) {
            SpecialBean info = new SpecialBean();
            // A non-object element throws here uncaught and aborts the whole parse, unlike the
            // per-row picture failures below.
            JSONObject item = jsonArray.getJSONObject(i);
            info.setId(JsonUtil.parseJsonBykey(item, "id"));
            info.setOrigin_id(JsonUtil.parseJsonBykey(item, "origin_id"));
            info.setTitle(JsonUtil.parseJsonBykey(item, "name"));
            info.setOutlink(JsonUtil.parseJsonBykey(item, "linkurl"));
            // linkurl wins, and outlink is read only as a fallback when linkurl comes back empty.
            if (TextUtils.isEmpty(info.getOutlink())) {
                info.setOutlink(JsonUtil.parseJsonBykey(item, "outlink"));
            }
            info.setBrief(JsonUtil.parseJsonBykey(item, "brief"));
            info.setPublish_time(JsonUtil.parseJsonBykey(item, "publish_time"));
            info.setUpdate_time(JsonUtil.parseJsonBykey(item, "update_time"));
            info.setClick_num(JsonUtil.parseJsonBykey(item, "click_num"));
            info.setColumn_id(JsonUtil.parseJsonBykey(item, "column_id"));
            info.setColumn_name(JsonUtil.parseJsonBykey(item, "column_name"));
            info.setBundle_id(JsonUtil.parseJsonBykey(item, "bundle_id"));
            info.setModule_id(JsonUtil.parseJsonBykey(item, "module_id"));
            info.setContent_fromid(JsonUtil.parseJsonBykey(item, "content_fromid"));
            info.setContent_url(JsonUtil.parseJsonBykey(item, "content_url"));
            info.setPublish_id(JsonUtil.parseJsonBykey(item, "publish_id"));
            JSONObject indexpic = null;
            // A missing or non-object indexpic is logged, and the row is still added with no image
            // URL.
            try {
                indexpic = new JSONObject(JsonUtil.parseJsonBykey(item, "indexpic"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (indexpic != null) {
                info.setImgUrl(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") +
                        JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
            }
            datas.add(info);
        }
        SpecialSlideBean bean = new SpecialSlideBean();
        bean.setList(datas);
        bean.setSlideImgs(slideImgs);
        return bean;
    }

    /**
     * Same two input shapes as getSpecialList, but the rows come from "detail". Slide items also
     * take link and module_id. Each row's image comes from top_pic, falling back to indexpic,
     * while indexpic is stored separately as well.
     */
    public static SpecialSlideBean getSpecialDetail(String json) throws Exception {
        List<Summary> slideImgs = new ArrayList<Summary>();
        ArrayList<SpecialBean> datas = new ArrayList<SpecialBean>();
        JSONArray jsonArray = null;
        if (json.contains("slide") && json.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(json);
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {
                JSONArray array = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "slide"));
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        Summary summary = new Summary();
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(item, "indexpic"))) {
                            JSONObject indexpic = item.getJSONObject("indexpic");
                            String indexPic = JsonUtil.parseJsonBykey(indexpic, "host") +
                                    JsonUtil.parseJsonBykey(indexpic, "dir") +
                                    JsonUtil.parseJsonBykey(indexpic, "filepath") +
                                    JsonUtil.parseJsonBykey(indexpic, "filename");
                            if (!Util.isEmpty(indexPic)) {
                                summary.setContent(indexPic);
                            }
                        }
                        summary.setTitle(JsonUtil.parseJsonBykey(item, "title"));
                        summary.setId(JsonUtil.parseJsonBykey(item, "id"));
                        summary.setOutLink(JsonUtil.parseJsonBykey(item, "link"));
                        summary.setModuleId(JsonUtil.parseJsonBykey(item, "module_id"));
                        slideImgs.add(summary);
                    }
                }
            }
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "detail"))) {
                jsonArray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "detail"));
            }
        } else {
            jsonArray = new JSONArray(json);
        }
        int size = jsonArray == null ? 0 : jsonArray.length();
        for (int i = 0; i < size; i++) {
            SpecialBean info = new SpecialBean();
            JSONObject item = jsonArray.getJSONObject(i);
            info.setId(JsonUtil.parseJsonBykey(item, "id"));
            info.setTitle(JsonUtil.parseJsonBykey(item, "name"));
            info.setOutlink(JsonUtil.parseJsonBykey(item, "linkurl"));
            info.setBrief(JsonUtil.parseJsonBykey(item, "brief"));
            // Detail rows read pub_time, whereas list rows read publish_time.
            info.setPublish_time(JsonUtil.parseJsonBykey(item, "pub_time"));
            info.setContent_url(JsonUtil.parseJsonBykey(item, "content_url"));
            info.setSite_id(JsonUtil.parseJsonBykey(item, "site_id"));
            info.setContent_id(JsonUtil.parseJsonBykey(item, "content_id"));
            info.setColumn_id(JsonUtil.parseJsonBykey(item, "column_id"));
            info.setColumn_name(JsonUtil.parseJsonBykey(item, "column_name"));
            info.setTrsThirdId(JsonUtil.parseJsonBykey(item, "third_id"));
            // Any failure while building the summaries, including a non-object element, skips
            // setSummary, so the row gets no summaries at all rather than a partial array.
            String summary = JsonUtil.parseJsonBykey(item, "summary");
            if (!TextUtils.isEmpty(summary)) {
                JSONArray s = null;
                try {
                    s = new JSONArray(summary);
                    Summary[] summarys = new Summary[s.length()];
                    int length = s.length();
                    for (int j = 0; j < length; j++) {
                        JSONObject summaryObj = s.getJSONObject(j);
                        summarys[j] = new Summary();
                        summarys[j].setId(JsonUtil.parseJsonBykey(summaryObj, "id"));
                        summarys[j].setTitle(JsonUtil.parseJsonBykey(summaryObj, "title"));
                        summarys[j].setContent(JsonUtil.parseJsonBykey(summaryObj, "content"));
                    }
                    info.setSummary(summarys);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any top_pic that parses as an object wins, even one lacking the four picture keys,
            // and indexpic is then not consulted for imgUrl.
            JSONObject top_pic = null;
            try {
                top_pic = new JSONObject(JsonUtil.parseJsonBykey(item, "top_pic"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (top_pic != null) {
                info.setImgUrl(JsonUtil.parseJsonBykey(top_pic, "host") + JsonUtil.parseJsonBykey(top_pic, "dir") +
                        JsonUtil.parseJsonBykey(top_pic, "filepath") + JsonUtil.parseJsonBykey(top_pic, "filename"));
            } else {
                JSONObject indexpic = null;
                try {
                    indexpic = new JSONObject(JsonUtil.parseJsonBykey(item, "indexpic"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (indexpic != null) {
                    info.setImgUrl(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") +
                            JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
                }
            }

            // indexpic is parsed again on its own, so setIndexpic is filled whether or not top_pic
            // supplied imgUrl.
            try {
                JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(item, "indexpic"));
                info.setIndexpic(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") +
                        JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            datas.add(info);
        }
        SpecialSlideBean bean = new SpecialSlideBean();
        bean.setList(datas);
        bean.setSlideImgs(slideImgs);
        return bean;
    }

    /**
     * The input must be a bare array, or new JSONArray throws. Elements that are not objects are
     * logged and skipped by continue, and the SpecialContent made for them is discarded.
     */
    public static ArrayList<SpecialContent> getSpecialContent(String json) throws Exception {
        ArrayList<SpecialContent> datas = new ArrayList<SpecialContent>();
        JSONArray array = new JSONArray(json);
        int size = array.length();
        SpecialContent info = null;
        JSONObject itemObj = null;
        for (int i = 0; i < size; i++) {
            info = new SpecialContent();
            try {
                itemObj = array.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            info.setId(JsonUtil.parseJsonBykey(itemObj, "id"));
            info.setBrief(JsonUtil.parseJsonBykey(itemObj, "brief"));
            info.setTitle(JsonUtil.parseJsonBykey(itemObj, "title"));
            info.setColumn_name(JsonUtil.parseJsonBykey(itemObj, "column_name"));
            info.setColumnId(JsonUtil.parseJsonBykey(itemObj, "column_id"));
            // The same column_id value goes to both setColumnId and setColumn_id.
            info.setColumn_id(JsonUtil.parseJsonBykey(itemObj, "column_id"));
            info.setModule_id(JsonUtil.parseJsonBykey(itemObj, "module_id"));
            info.setOutlink(JsonUtil.parseJsonBykey(itemObj, "outlink"));
            info.setContent_fromid(JsonUtil.parseJsonBykey(itemObj, "content_fromid"));
            info.setCssid(JsonUtil.parseJsonBykey(itemObj, "cssid"));
            info.setComment_num(JsonUtil.parseJsonBykey(itemObj, "comment_num"));
            info.setClick_num(JsonUtil.parseJsonBykey(itemObj, "click_num"));
            info.setPublish_time(JsonUtil.parseJsonBykey(itemObj, "publish_time"));
            info.setColumn_num(JsonUtil.parseJsonBykey(itemObj, "column_num"));
            info.setTuji_num(JsonUtil.parseJsonBykey(itemObj, "child_num"));
            info.setDuration(JsonUtil.parseJsonBykey(itemObj, "format_duration"));
            info.setTopic_column_id(JsonUtil.parseJsonBykey(itemObj, "topic_column_id"));
            info.setSpecial_column_url(JsonUtil.parseJsonBykey(itemObj, "special_column_url"));
            info.setSource(JsonUtil.parseJsonBykey(itemObj, "source"));
            info.setContent_url(JsonUtil.parseJsonBykey(itemObj, "content_url"));
            info.setTrsThirdId(JsonUtil.parseJsonBykey(itemObj, "third_id"));
            String column = JsonUtil.parseJsonBykey(itemObj, "special_content_column");
            // && binds tighter than ||, so this reads empty, or blank, or (equals the label and
            // defaultColumn is false). For example, "  " becomes "null", and "默认栏目" becomes "null"
            // only while defaultColumn is false.
            if (TextUtils.isEmpty(column) || TextUtils.isEmpty(column.trim()) || TextUtils.equals("默认栏目", column) && !defaultColumn) {
                column = "null";
            }
            // Html.fromHtml turns markup into plain text, for example "A&amp;B" into "A&B". The
            // "null" placeholder passes through unchanged.
            info.setSpecialContentColumn(String.valueOf(Html.fromHtml(column)));

            try {
                // Each childs_data element is a picture object turned into one joined URL. A
                // missing array or a non-object element (ClassCastException on the cast) drops the
                // whole list, and child_datas stays unset.
                JSONArray child_datas = new JSONArray(JsonUtil.parseJsonBykey(itemObj, "childs_data"));
                JSONObject jsonObject = null;
                int childSize = child_datas.length();
                ArrayList<String> arrayList = new ArrayList<String>();
                for (int j = 0; j < childSize; j++) {
                    jsonObject = (JSONObject) child_datas.get(j);
                    arrayList.add((JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                            JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename")));
                }
                info.setChild_datas(arrayList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Unlike the image URLs, the video URL inserts "/" between dir and filepath: dir
                // "v" and filepath "1/" give "v/1/". Failures here are swallowed without logging.
                String videoStr = JsonUtil.parseJsonBykey(itemObj, "video");
                if (!TextUtils.isEmpty(videoStr)) {
                    JSONObject videoObj = new JSONObject(JsonUtil.parseJsonBykey(itemObj, "video"));
                    info.setAspect(JsonUtil.parseJsonBykey(videoObj, "aspect"));
                    info.setIs_svideo(JsonUtil.parseJsonBykey(videoObj, "is_svideo"));
                    info.setVideo(JsonUtil.parseJsonBykey(videoObj, "host") + JsonUtil.parseJsonBykey(videoObj, "dir") + "/" +
                            JsonUtil.parseJsonBykey(videoObj, "filepath") + JsonUtil.parseJsonBykey(videoObj, "filename"));
                }
            } catch (Exception e) {
            }

            JSONObject indexpicObj = null;
            try {
                indexpicObj = new JSONObject(JsonUtil.parseJsonBykey(itemObj, "indexpic"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The inner try guards only the URL joining; a missing indexpic was already logged
            // above and leaves imgUrl unset.
            if (indexpicObj != null) {
                try {
                    info.setImgUrl(JsonUtil.parseJsonBykey(indexpicObj, "host") + JsonUtil.parseJsonBykey(indexpicObj, "dir") +
                            JsonUtil.parseJsonBykey(indexpicObj, "filepath") + JsonUtil.parseJsonBykey(indexpicObj, "filename"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            datas.add(info);
        }
        return datas;
    }
}
