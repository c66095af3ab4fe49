/*
 * Turns JSON text from live-streaming responses into bean lists for channels, program schedules,
 * play items, interactive messages and tab tags. Every method is static and stateless except for
 * the shared static nowPosition, which three of the schedule parsers overwrite while they scan.
 * Each method builds its result from a top-level array, or from an object's messages array.
 * Optional parts of an entry are parsed in their own try blocks, so a missing section leaves only
 * that field unset. Image addresses are always built by joining the host, dir, filepath and
 * filename parts of a picture object in that order.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.bean.LiveMessageBean;
import com.zenbefen.android.factory.bean.LiveProgramBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsing helpers and one static field, so callers use it without an instance.
 * Parsers that write nowPosition share it across every caller and thread.
 */
public class LiveJsonParse {
    /**
     * Index of the entry whose zhi_play is "1" in the most recent call to parseJsonPlayData,
     * parseJsonData2 or parseJsonData. No method resets it, so if a new response has no such
     * entry, it keeps the value from an earlier call. If several entries match, the last one wins.
     */
    public static int nowPosition = 0;

    /**
     * Parses a schedule array into PlayBeans and marks which items may be played relative to the
     * live item. Only a JSONException from the array parse is caught, by the outer handler. When
     * it fires, the list holds the beans finished before the failing entry, not an empty list.
     * Other runtime exceptions reach the caller.
     */
    public static ArrayList<PlayBean> parseJsonPlayData(String jsonData) {
        ArrayList<PlayBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            int len = jsonArray.length();
            // Stays true for every item before the first live item. It flips to false at that item
            // and stays false for all later items.
            boolean isFoud = true;
            // Counts live items seen so far; it is bumped again once the first live item's bean
            // has been forced playable. Trace for zhi_play values 0,0,1,0: index goes 0,0,1 then
            // 2, so canplay comes out true,true,true,false. A second live item would push index to
            // 3, so that item would not be forced playable.
            int index = 0;
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String play = JsonUtil.parseJsonBykey(obj, "zhi_play");
                // Compares the extracted value with the literal "1". Any other value, including an
                // empty one, counts as not live.
                if (play.equals("1")) {
                    isFoud = false;
                    nowPosition = i;
                    index++;
                }
                PlayBean bean = new PlayBean();
                bean.setCanplay(isFoud);
                // The live item itself would otherwise get canplay false, because isFoud was
                // cleared just above. This branch restores true for the first live item only, and
                // advancing index keeps it from firing again.
                if (index == 1) {
                    bean.setCanplay(true);
                    index++;
                }
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(obj, "channel_id"));
                bean.setChannel_name(JsonUtil.parseJsonBykey(obj, "channel_name"));
                bean.setTheme(JsonUtil.parseJsonBykey(obj, "theme"));
                bean.setDisplay(JsonUtil.parseJsonBykey(obj, "display"));
                bean.setZhi_play(JsonUtil.parseJsonBykey(obj, "zhi_play"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                // Field names differ from JSON keys here: start goes to start_time, start_time
                // goes to startTimeStamp, and toff goes to duration. Keep the mapping when
                // changing either side.
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end"));
                bean.setDates(JsonUtil.parseJsonBykey(obj, "dates"));
                bean.setStime(JsonUtil.parseJsonBykey(obj, "stime"));
                bean.setDuration(JsonUtil.parseJsonBykey(obj, "toff"));
                bean.setStartTimeStamp(JsonUtil.parseJsonBykey(obj, "start_time"));
                // JSONObject.getJSONObject throws JSONException when channel_logo is absent or not
                // an object. That exception sits outside the inner try, so it reaches the outer
                // catch and stops the whole loop: this entry and all later entries are dropped.
                JSONObject logo = obj.getJSONObject("channel_logo");
                if (logo != null) {
                    try {
                        JSONObject li = logo.getJSONObject("rectangle");
                        if (li != null) {
                            // The parts are joined with no separator. For example, "a/" + "b/" +
                            // "c/" + "x.png" gives "a/b/c/x.png", so each part must carry its own
                            // slashes. A missing rectangle is caught just below and leaves the
                            // image unset.
                            String img = JsonUtil.parseJsonBykey(li, "host") +
                                    JsonUtil.parseJsonBykey(li, "dir") +
                                    JsonUtil.parseJsonBykey(li, "filepath") +
                                    JsonUtil.parseJsonBykey(li, "filename");
                            bean.setImg(img);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //多码流
                try {
                    ArrayList<VideoRateBean> streamList = new ArrayList<>();
                    String streamString = JsonUtil.parseJsonBykey(obj, "channel_stream");
                    // The channel_stream value is taken as text through JsonUtil and then parsed
                    // again as a JSON array. If that text is not a valid array, the empty catch
                    // skips the stream list for this entry without affecting the rest of the bean.
                    JSONArray streamArray = new JSONArray(streamString);
                    int streamNum = streamArray.length();
                    for (int j = 0; j < streamNum; j++) {
                        JSONObject streamObj = streamArray.getJSONObject(j);
                        VideoRateBean videoRateBean = new VideoRateBean();
                        videoRateBean.setM3u8(JsonUtil.parseJsonBykey(streamObj, "m3u8"));
                        videoRateBean.setName(JsonUtil.parseJsonBykey(streamObj, "name"));
                        videoRateBean.setStream_name(JsonUtil.parseJsonBykey(streamObj, "stream_name"));
                        streamList.add(videoRateBean);
                    }
                    // Set only when every stream entry parsed. A failure partway through discards
                    // the streams collected so far, and channel_stream stays at whatever PlayBean
                    // defaults to.
                    bean.setChannel_stream(streamList);
                } catch (Exception e) {

                }
                list.add(bean);
            }

        } catch (JSONException e) {

        }
        // Returns every bean completed before any JSONException, so callers may get a shorter list
        // than the input array.
        return list;
    }


    /**
     * Parses a channel summary array into LiveBeans with the current program, next program and
     * logo. Each sub-object has its own try, so a missing cur_program, next_program or logo only
     * leaves those fields unset. Any exception reaching the outer catch empties the list, so the
     * result is all entries or nothing.
     */
    public static ArrayList<LiveBean> getLiveData(String jsonData) {
        ArrayList<LiveBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                LiveBean bean = new LiveBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                try {
                    // The program name comes from the program key and the time from start_time. If
                    // cur_program is missing, getJSONObject throws before either setter runs.
                    JSONObject program = obj.getJSONObject("cur_program");
                    bean.setProgram(JsonUtil.parseJsonBykey(program, "program"));
                    bean.setTime(JsonUtil.parseJsonBykey(program, "start_time"));
                } catch (Exception e) {
                }
                try {
                    // Same layout as the current program block, filling the next-program fields.
                    JSONObject nextprogram = obj.getJSONObject("next_program");
                    bean.setNextprogram(JsonUtil.parseJsonBykey(nextprogram, "program"));
                    bean.setNexttime(JsonUtil.parseJsonBykey(nextprogram, "start_time"));
                } catch (Exception e) {
                }
                try {
                    JSONObject logo = obj.getJSONObject("logo");
                    JSONObject li = logo.getJSONObject("rectangle");
                    StringBuilder sb = new StringBuilder();
                    // The dir part is checked by itself before the parts are joined. An empty dir
                    // sets splitiImg, which lets later display code tell two-part addresses from
                    // full four-part ones; the joined string is stored either way.
                    if(TextUtils.isEmpty(JsonUtil.parseJsonBykey(li, "dir"))){
                        bean.setSplitiImg(true);
                    }
                    sb.append(JsonUtil.parseJsonBykey(li, "host")).
                            append(JsonUtil.parseJsonBykey(li, "dir")).
                            append(JsonUtil.parseJsonBykey(li, "filepath")).
                            append(JsonUtil.parseJsonBykey(li, "filename"));
                    bean.setLogo(sb.toString());
                } catch (Exception e) {
                }
                list.add(bean);
            }

        } catch (Exception e) {
            // Clearing turns a partial result into an empty one. This differs from the parse*
            // methods, which keep the beans parsed before a failure.
            list.clear();
        }
        return list;
    }

    /**
     * Parses a schedule array into PlayBeans much like parseJsonPlayData. Playability here comes
     * from each entry's own display flag instead of its position relative to the live item. The
     * exception handling is the same: a JSONException, including one from a missing channel_logo,
     * ends parsing and returns the beans built so far.
     */
    public static ArrayList<PlayBean> parseJsonData2(String jsonData) {
        ArrayList<PlayBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String play = JsonUtil.parseJsonBykey(obj, "zhi_play");
                if (play.equals("1")) {
                    // Records the live entry's index in the shared nowPosition. Later matches
                    // overwrite earlier ones, and nothing resets the field when no entry matches.
                    nowPosition = i;
                }
                PlayBean bean = new PlayBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTheme(JsonUtil.parseJsonBykey(obj, "theme"));
                bean.setDisplay(JsonUtil.parseJsonBykey(obj, "display"));
                // theme fills both theme and title, so the two setters always hold the same text
                // for beans from this method.
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "theme"));
                bean.setZhi_play(JsonUtil.parseJsonBykey(obj, "zhi_play"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end"));
                bean.setDates(JsonUtil.parseJsonBykey(obj, "dates"));
                bean.setStime(JsonUtil.parseJsonBykey(obj, "stime"));
                bean.setDuration(JsonUtil.parseJsonBykey(obj, "toff"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(obj, "channel_id"));
                // Live only when zhi_play is exactly "1".
                bean.setLive(JsonUtil.parseJsonBykey(obj, "zhi_play").equals("1"));
                // Unlike parseJsonPlayData, canplay depends only on display being exactly "1". For
                // example, display "0" with zhi_play "1" gives a live bean that is not playable.
                bean.setCanplay(JsonUtil.parseJsonBykey(obj, "display").equals("1"));
                // getJSONObject throws when channel_logo is absent, and this call is outside the
                // inner try. That exception ends the loop through the outer JSONException handler.
                JSONObject logo = obj.getJSONObject("channel_logo");
                if (logo != null) {
                    try {
                        JSONObject li = logo.getJSONObject("rectangle");
                        if (li != null) {
                            String img = JsonUtil.parseJsonBykey(li, "host") +
                                    JsonUtil.parseJsonBykey(li, "dir") +
                                    JsonUtil.parseJsonBykey(li, "filepath") +
                                    JsonUtil.parseJsonBykey(li, "filename");
                            bean.setImg(img);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //多码流
                try {
                    // Same stream parsing as parseJsonPlayData: any failure leaves channel_stream
                    // unset for this bean only.
                    ArrayList<VideoRateBean> streamList = new ArrayList<>();
                    String streamString = JsonUtil.parseJsonBykey(obj, "channel_stream");
                    JSONArray streamArray = new JSONArray(streamString);
                    int streamNum = streamArray.length();
                    for (int j = 0; j < streamNum; j++) {
                        JSONObject streamObj = streamArray.getJSONObject(j);
                        VideoRateBean videoRateBean = new VideoRateBean();
                        videoRateBean.setM3u8(JsonUtil.parseJsonBykey(streamObj, "m3u8"));
                        videoRateBean.setName(JsonUtil.parseJsonBykey(streamObj, "name"));
                        videoRateBean.setStream_name(JsonUtil.parseJsonBykey(streamObj, "stream_name"));
                        streamList.add(videoRateBean);
                    }
                    bean.setChannel_stream(streamList);
                } catch (Exception e) {

                }
                list.add(bean);
            }

        } catch (JSONException e) {

        }
        return list;
    }

    /**
     * Parses a schedule array into LiveProgramBeans, reading the same schedule and stream keys as
     * parseJsonData2 but no logo, live flag or playability. It also updates nowPosition. A
     * JSONException returns the beans finished so far.
     */
    public static ArrayList<LiveProgramBean> parseJsonData(String jsonData) {
        ArrayList<LiveProgramBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String play = JsonUtil.parseJsonBykey(obj, "zhi_play");
                if (play.equals("1")) {
                    // Shares nowPosition with the two PlayBean parsers, so whichever of them ran
                    // last decides its value.
                    nowPosition = i;
                }
                LiveProgramBean bean = new LiveProgramBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTheme(JsonUtil.parseJsonBykey(obj, "theme"));
                bean.setDisplay(JsonUtil.parseJsonBykey(obj, "display"));
                bean.setZhi_play(JsonUtil.parseJsonBykey(obj, "zhi_play"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end"));
                bean.setDates(JsonUtil.parseJsonBykey(obj, "dates"));
                bean.setStime(JsonUtil.parseJsonBykey(obj, "stime"));
                bean.setDuration(JsonUtil.parseJsonBykey(obj, "toff"));
                //多码流
                try {
                    // A failure anywhere in the stream array skips channel_stream for this entry
                    // only.
                    ArrayList<VideoRateBean> streamList = new ArrayList<VideoRateBean>();
                    String streamString = JsonUtil.parseJsonBykey(obj, "channel_stream");
                    JSONArray streamArray = new JSONArray(streamString);
                    int streamNum = streamArray.length();
                    for (int j = 0; j < streamNum; j++) {
                        JSONObject streamObj = streamArray.getJSONObject(j);
                        VideoRateBean videoRateBean = new VideoRateBean();
                        videoRateBean.setM3u8(JsonUtil.parseJsonBykey(streamObj, "m3u8"));
                        videoRateBean.setName(JsonUtil.parseJsonBykey(streamObj, "name"));
                        videoRateBean.setStream_name(JsonUtil.parseJsonBykey(streamObj, "stream_name"));
                        streamList.add(videoRateBean);
                    }
                    bean.setChannel_stream(streamList);
                } catch (Exception e) {

                }
                list.add(bean);
            }

        } catch (JSONException e) {

        }
        return list;
    }


    /**
     * Builds full LiveChannelBeans with aspect ratio, pictures, program guide, streams,
     * background, ad and share data. Each optional part is guarded on its own so missing keys do
     * not drop the channel. Any exception that escapes to the outer handler discards all results
     * and returns an empty list.
     */
    public static List<LiveChannelBean> getChannelData(String jsonData) {
        List<LiveChannelBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                LiveChannelBean bean = new LiveChannelBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                bean.setSave_time(JsonUtil.parseJsonBykey(obj, "save_time"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(obj, "channel_id"));
                bean.setChannel_name(JsonUtil.parseJsonBykey(obj, "channel_name"));
                // This overload also reads view and click counts; the overload that takes listfid
                // does not.
                bean.setWatch_num(JsonUtil.parseJsonBykey(obj, "watch_num"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                try {
                    // Expects an aspect value of the form width:height. For example, "16:9" splits
                    // into 16 and 9.
                    String aspect = JsonUtil.parseJsonBykey(obj, "aspect");
                    String[] aspects = aspect.split(":");
                    int ratioWidth = 4;
                    int ratioHight = 3;
                    try {
                        // Falls back to 4:3 when parsing fails. "abc" throws
                        // NumberFormatException, "16" has no second part and throws
                        // ArrayIndexOutOfBoundsException, and "16:x" fails on the height.
                        ratioWidth = Integer.parseInt(aspects[0]);
                        ratioHight = Integer.parseInt(aspects[1]);
                        // A zero or negative part also falls back, so "0:9" or "16:-1" become 4:3,
                        // and the ratio stored is always positive.
                        if (ratioWidth <= 0 || ratioHight <= 0) {
                            ratioWidth = 4;
                            ratioHight = 3;
                        }
                    } catch (Exception e) {
                        ratioWidth = 4;
                        ratioHight = 3;
                    }
                    bean.setRatioWidth(ratioWidth);
                    bean.setRatioHeight(ratioHight);
                } catch (Exception e) {
                    // The outer catch covers failures before or around the split, giving the same
                    // 4:3 default.
                    bean.setRatioWidth(4);
                    bean.setRatioHeight(3);
                }
                try {
                    // Builds the snapshot picture address from the snap object. If snap is
                    // missing, getJSONObject throws and snap stays unset.
                    JSONObject snap = obj.getJSONObject("snap");
                    StringBuilder sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(snap, "host")).
                            append(JsonUtil.parseJsonBykey(snap, "dir")).
                            append(JsonUtil.parseJsonBykey(snap, "filepath")).
                            append(JsonUtil.parseJsonBykey(snap, "filename"));
                    bean.setSnap(sb.toString());
                } catch (Exception e) {
                }
                try {
                    // Rectangle and square logos share one try. If square is missing, the
                    // rectangle logo set just before is kept and only logo_square stays unset.
                    JSONObject logo = obj.getJSONObject("logo");
                    JSONObject li = logo.getJSONObject("rectangle");
                    StringBuilder sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(li, "host")).
                            append(JsonUtil.parseJsonBykey(li, "dir")).
                            append(JsonUtil.parseJsonBykey(li, "filepath")).
                            append(JsonUtil.parseJsonBykey(li, "filename"));
                    bean.setLogo(sb.toString());
                    JSONObject logo_square = logo.getJSONObject("square");
                    sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(logo_square, "host")).
                            append(JsonUtil.parseJsonBykey(logo_square, "dir")).
                            append(JsonUtil.parseJsonBykey(logo_square, "filepath")).
                            append(JsonUtil.parseJsonBykey(logo_square, "filename"));
                    bean.setLogo_square(sb.toString());
                } catch (Exception e) {
                }
                try {
                    // Reads start_time and program from cur_program. A missing object leaves both
                    // current-program fields unset.
                    JSONObject curprogram = obj.getJSONObject("cur_program");
                    String start_time = JsonUtil.parseJsonBykey(curprogram, "start_time");
                    bean.setCur_program_time(start_time);
                    bean.setCur_program_name(JsonUtil.parseJsonBykey(curprogram, "program"));
                } catch (Exception e) {
                }
                try {
                    // Same as the current program, filling the next-program time and name.
                    JSONObject nextProgram = obj.getJSONObject("next_program");
                    String start_time = JsonUtil.parseJsonBykey(nextProgram, "start_time");
                    bean.setNext_program_time(start_time);
                    bean.setNext_program_name(JsonUtil.parseJsonBykey(nextProgram, "program"));
                } catch (Exception e) {
                }
                //多码流
                ArrayList<VideoRateBean> streamList = new ArrayList<>();
                try {
                    // streamList is created outside the try, so the bean always gets a list. It
                    // may be empty, or hold the streams parsed before a failure.
                    String streamString = JsonUtil.parseJsonBykey(obj, "channel_stream");
                    JSONArray streamArray = new JSONArray(streamString);
                    int streamNum = streamArray.length();
                    for (int j = 0; j < streamNum; j++) {
                        JSONObject streamObj = streamArray.getJSONObject(j);
                        VideoRateBean videoRateBean = new VideoRateBean();
                        videoRateBean.setM3u8(JsonUtil.parseJsonBykey(streamObj, "m3u8"));
                        videoRateBean.setName(JsonUtil.parseJsonBykey(streamObj, "name"));
                        videoRateBean.setStream_name(JsonUtil.parseJsonBykey(streamObj, "stream_name"));
                        // This overload also reads clarity and is_main for each stream. is_main
                        // goes through the integer variant of the JsonUtil lookup.
                        videoRateBean.setClarity(JsonUtil.parseJsonBykey(streamObj, "clarity"));
                        videoRateBean.setIs_main(JsonUtil.parseIntJsonBykey(streamObj, "is_main"));
                        streamList.add(videoRateBean);
                    }
                } catch (Exception e) {
                }
                // Set after the try, so even a missing or malformed channel_stream leaves an empty
                // list rather than nothing.
                bean.setChannel_stream(streamList);
                try {
                    // optJSONObject returns null instead of throwing when background is missing or
                    // not an object. Whatever the lookups then do with null is absorbed by the
                    // surrounding catch.
                    JSONObject object = obj.optJSONObject("background");
                    String background = JsonUtil.parseJsonBykey(object, "host") +
                            JsonUtil.parseJsonBykey(object, "dir") +
                            JsonUtil.parseJsonBykey(object, "filepath") +
                            JsonUtil.parseJsonBykey(object, "filename");
                    bean.setBackground(background);

                } catch (Exception e) {
                }
                try {
                    // The ad object is handed whole to ADJsonUtil.getAdBean. A missing ad key
                    // throws from getJSONObject and leaves the ad bean unset.
                    JSONObject ad = obj.getJSONObject("ad");
                    bean.setAdbean(ADJsonUtil.getAdBean(ad));
                } catch (Exception e) {

                }

                try {
                    // The share value is checked for emptiness as text before it is read as an
                    // object. An entry without share data skips the block, and shareBean stays
                    // unset.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "share"))) {
                        JSONObject share = obj.getJSONObject("share");
                        if (share != null) {
                            ShareBean sharebean = new ShareBean();
                            sharebean.setTitle(JsonUtil.parseJsonBykey(share, "title"));
                            sharebean.setSmallprogram_pic(JsonUtil.parseJsonBykey(share, "smallprogram_pic"));
                            sharebean.setBrief(JsonUtil.parseJsonBykey(share, "brief"));
                            // The share link is stored as the share bean's content_url.
                            sharebean.setContent_url(JsonUtil.parseJsonBykey(share, "link"));
                            // The index picture and the small-program fields are each optional
                            // within share. Each is read only when its key is non-empty, so a
                            // share object without them still yields a ShareBean.
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(share, "indexpic"))) {
                                JSONObject indexpic = share.getJSONObject("indexpic");
                                StringBuilder indexpicSB = new StringBuilder();
                                indexpicSB.append(JsonUtil.parseJsonBykey(indexpic, "host")).
                                        append(JsonUtil.parseJsonBykey(indexpic, "dir")).
                                        append(JsonUtil.parseJsonBykey(indexpic, "filepath")).
                                        append(JsonUtil.parseJsonBykey(indexpic, "filename"));
                                sharebean.setIndexpic(indexpicSB.toString());
                            }
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(share, "smallProgram"))) {
                                JSONObject smallProgram = share.getJSONObject("smallProgram");
                                sharebean.setMiniprogram_username(JsonUtil.parseJsonBykey(smallProgram, "userName"));
                                sharebean.setMiniprogram_path(JsonUtil.parseJsonBykey(smallProgram, "path"));
                            }
                            bean.setShareBean(sharebean);
                        }
                    }
                } catch (Exception e) {
                    // An exception while building the share bean only prints a trace. The channel
                    // is still added, without its ShareBean.
                    e.printStackTrace();
                }
                bean.setCopywriting_credit(JsonUtil.parseJsonBykey(obj, "copywriting_credit"));
                // The share map is built by JsonUtil from the whole channel object, not from the
                // share sub-object parsed above.
                bean.setShareMap(JsonUtil.getShareMap(obj));
                list.add(bean);
            }

        } catch (Exception e) {
            // Any exception reaching here, including one from the array parse, empties the list so
            // callers never see a partial channel set.
            list.clear();
        }
        return list;
    }

    /**
     * Variant of getChannelData that tags each bean with the given listfid. It skips view counts,
     * background, share bean and the stream clarity and is_main fields. Its error handling
     * matches: sub-parts fail alone, and outer failures return an empty list.
     */
    public static List<LiveChannelBean> getChannelData(String jsonData, int listfid) {
        List<LiveChannelBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                LiveChannelBean bean = new LiveChannelBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                // The int is stored in its decimal text form, for example 12 becomes "12".
                bean.setListfid(listfid + "");
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                bean.setSave_time(JsonUtil.parseJsonBykey(obj, "save_time"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(obj, "channel_id"));
                bean.setChannel_name(JsonUtil.parseJsonBykey(obj, "channel_name"));
                try {
                    // Same width:height parsing with a positive 4:3 fallback as the other
                    // overload.
                    String aspect = JsonUtil.parseJsonBykey(obj, "aspect");
                    String[] aspects = aspect.split(":");
                    int ratioWidth = 4;
                    int ratioHight = 3;
                    try {
                        ratioWidth = Integer.parseInt(aspects[0]);
                        ratioHight = Integer.parseInt(aspects[1]);
                        if (ratioWidth <= 0 || ratioHight <= 0) {
                            ratioWidth = 4;
                            ratioHight = 3;
                        }
                    } catch (Exception e) {
                        ratioWidth = 4;
                        ratioHight = 3;
                    }
                    bean.setRatioWidth(ratioWidth);
                    bean.setRatioHeight(ratioHight);
                } catch (Exception e) {
                    bean.setRatioWidth(4);
                    bean.setRatioHeight(3);
                }
                try {
                    JSONObject snap = obj.getJSONObject("snap");
                    StringBuilder sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(snap, "host")).
                            append(JsonUtil.parseJsonBykey(snap, "dir")).
                            append(JsonUtil.parseJsonBykey(snap, "filepath")).
                            append(JsonUtil.parseJsonBykey(snap, "filename"));
                    bean.setSnap(sb.toString());
                } catch (Exception e) {
                }
                try {
                    // As in the other overload, a missing square logo keeps the rectangle logo
                    // that was already set.
                    JSONObject logo = obj.getJSONObject("logo");
                    JSONObject li = logo.getJSONObject("rectangle");
                    StringBuilder sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(li, "host")).
                            append(JsonUtil.parseJsonBykey(li, "dir")).
                            append(JsonUtil.parseJsonBykey(li, "filepath")).
                            append(JsonUtil.parseJsonBykey(li, "filename"));
                    bean.setLogo(sb.toString());
                    JSONObject logo_square = logo.getJSONObject("square");
                    sb = new StringBuilder();
                    sb.append(JsonUtil.parseJsonBykey(logo_square, "host")).
                            append(JsonUtil.parseJsonBykey(logo_square, "dir")).
                            append(JsonUtil.parseJsonBykey(logo_square, "filepath")).
                            append(JsonUtil.parseJsonBykey(logo_square, "filename"));
                    bean.setLogo_square(sb.toString());
                } catch (Exception e) {
                }
                try {
                    JSONObject curprogram = obj.getJSONObject("cur_program");
                    bean.setCur_program_time(JsonUtil.parseJsonBykey(curprogram, "start_time"));
                    bean.setCur_program_name(JsonUtil.parseJsonBykey(curprogram, "program"));
                } catch (Exception e) {
                }
                try {
                    JSONObject nextProgram = obj.getJSONObject("next_program");
                    bean.setNext_program_time(JsonUtil.parseJsonBykey(nextProgram, "start_time"));
                    bean.setNext_program_name(JsonUtil.parseJsonBykey(nextProgram, "program"));
                } catch (Exception e) {
                }
                //多码流
                ArrayList<VideoRateBean> streamList = new ArrayList<VideoRateBean>();
                try {
                    String streamString = JsonUtil.parseJsonBykey(obj, "channel_stream");
                    JSONArray streamArray = new JSONArray(streamString);
                    int streamNum = streamArray.length();
                    for (int j = 0; j < streamNum; j++) {
                        JSONObject streamObj = streamArray.getJSONObject(j);
                        VideoRateBean videoRateBean = new VideoRateBean();
                        videoRateBean.setM3u8(JsonUtil.parseJsonBykey(streamObj, "m3u8"));
                        videoRateBean.setName(JsonUtil.parseJsonBykey(streamObj, "name"));
                        videoRateBean.setStream_name(JsonUtil.parseJsonBykey(streamObj, "stream_name"));
                        streamList.add(videoRateBean);
                    }
                } catch (Exception e) {
                }
                // Set after the try, so the bean always carries a list, possibly empty.
                bean.setChannel_stream(streamList);
                try {
                    JSONObject ad = obj.getJSONObject("ad");
                    bean.setAdbean(ADJsonUtil.getAdBean(ad));
                } catch (Exception e) {

                }
                bean.setCopywriting_credit(JsonUtil.parseJsonBykey(obj, "copywriting_credit"));
                bean.setShareMap(JsonUtil.getShareMap(obj));
                list.add(bean);
            }

        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * 解析互动留言数据
     */
    public static List<LiveMessageBean> parseInteractiveMessageData(String response) {
        // Expects a JSON object whose messages array holds the entries. A missing messages key or
        // invalid text lands in the outer catch and yields an empty list.
        List<LiveMessageBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray("messages");
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                LiveMessageBean bean = new LiveMessageBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setSession_id(JsonUtil.parseJsonBykey(obj, "session_id"));
                bean.setSend_uid(JsonUtil.parseJsonBykey(obj, "send_uid"));
                bean.setSend_uname(JsonUtil.parseJsonBykey(obj, "send_uname"));
                bean.setSend_time(JsonUtil.parseJsonBykey(obj, "send_time"));
                bean.setMessage(JsonUtil.parseJsonBykey(obj, "message"));
                // The source key is spelled longtitude and is stored as longitude, so the key
                // string must match the payload spelling.
                bean.setLongitude(JsonUtil.parseJsonBykey(obj, "longtitude"));
                bean.setLatitude(JsonUtil.parseJsonBykey(obj, "latitude"));
                bean.setLocation(JsonUtil.parseJsonBykey(obj, "location"));

                //发表者头像
                try {
                    // Each media block below has its own try, so a message missing its avatar,
                    // tag, pictures, audio or video still keeps its text fields.
                    JSONObject send_uavatar = obj.getJSONObject("send_uavatar");
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(send_uavatar, "host")).
                            append(JsonUtil.parseJsonBykey(send_uavatar, "dir")).
                            append(JsonUtil.parseJsonBykey(send_uavatar, "filepath")).
                            append(JsonUtil.parseJsonBykey(send_uavatar, "filename"));
                    bean.setSend_uavatar(builder.toString());
                } catch (Exception e) {

                }
                //标签图标
                try {
                    // The tag icon is two levels down, at tag_info then indexpic. A missing level
                    // leaves tag_url unset.
                    JSONObject tag_info = obj.getJSONObject("tag_info");
                    JSONObject indexpic = tag_info.getJSONObject("indexpic");
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(indexpic, "host")).
                            append(JsonUtil.parseJsonBykey(indexpic, "dir")).
                            append(JsonUtil.parseJsonBykey(indexpic, "filepath")).
                            append(JsonUtil.parseJsonBykey(indexpic, "filename"));
                    bean.setTag_url(builder.toString());
                } catch (Exception e) {
                }
                //图片
                try {
                    // Collects an address for every picture in imgs, in array order. If any
                    // element fails, the whole picture list is skipped for this message.
                    JSONArray imgs = obj.getJSONArray("imgs");
                    ArrayList<String> img_urls = new ArrayList<>();
                    for (int j = 0, size = imgs.length(); j < size; j++) {
                        JSONObject img = imgs.getJSONObject(j);
                        StringBuilder builder = new StringBuilder();
                        builder.append(JsonUtil.parseJsonBykey(img, "host")).
                                append(JsonUtil.parseJsonBykey(img, "dir")).
                                append(JsonUtil.parseJsonBykey(img, "filepath")).
                                append(JsonUtil.parseJsonBykey(img, "filename"));
                        img_urls.add(builder.toString());
                    }
                    bean.setImgs(img_urls);
                } catch (Exception e) {

                }
                //语音
                try {
                    // Only the first audio entry is used. An empty array throws on index 0,
                    // leaving both the audio address and the duration unset.
                    JSONArray audios = obj.getJSONArray("audios");
                    JSONObject audio_obj = audios.getJSONObject(0);
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(audio_obj, "host")).
                            append(JsonUtil.parseJsonBykey(audio_obj, "dir")).
                            append(JsonUtil.parseJsonBykey(audio_obj, "filepath")).
                            append(JsonUtil.parseJsonBykey(audio_obj, "filename"));
                    bean.setAudio_url(builder.toString());
                    bean.setAudio_duration(JsonUtil.parseJsonBykey(audio_obj, "audio_duration"));
                } catch (Exception e) {

                }
                //视频
                try {
                    // Only the first video is used. The mp4 address is set before the cover
                    // picture is read, so a video without img keeps its address but has no cover.
                    JSONArray videos = obj.getJSONArray("videos");
                    JSONObject video = videos.getJSONObject(0);
                    bean.setVideo_url(JsonUtil.parseJsonBykey(video, "video_mp4"));
                    JSONObject img = video.getJSONObject("img");
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(img, "host")).
                            append(JsonUtil.parseJsonBykey(img, "dir")).
                            append(JsonUtil.parseJsonBykey(img, "filepath")).
                            append(JsonUtil.parseJsonBykey(img, "filename"));
                    bean.setVideo_pic_url(builder.toString());
                } catch (Exception e) {

                }
                list.add(bean);
            }
        } catch (Exception e) {
            // Any failure outside the per-field blocks discards all messages, not just the bad
            // one.
            list.clear();
        }
        return list;
    }


    /**
     * Parses the same messages array as parseInteractiveMessageData and adds praise, reply and
     * ownership fields plus reply media. Only JSONException is caught at the outer level. It
     * prints a trace and returns the messages finished so far, unlike the older method, which
     * empties the list.
     */
    public static List<LiveMessageBean> parseInteractiveMessageData_New(String response) {
        List<LiveMessageBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray("messages");
            for (int i = 0; i < array.length(); i++) {
                LiveMessageBean bean = new LiveMessageBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setSession_id(JsonUtil.parseJsonBykey(obj, "session_id"));
                bean.setSend_uid(JsonUtil.parseJsonBykey(obj, "send_uid"));
                bean.setSend_uname(JsonUtil.parseJsonBykey(obj, "send_uname"));
                bean.setSend_time(JsonUtil.parseJsonBykey(obj, "send_time"));
                bean.setMessage(JsonUtil.parseJsonBykey(obj, "message"));
                bean.setLongitude(JsonUtil.parseJsonBykey(obj, "longtitude"));
                bean.setLatitude(JsonUtil.parseJsonBykey(obj, "latitude"));
                bean.setLocation(JsonUtil.parseJsonBykey(obj, "location"));
                // These flags and counts are stored as raw text from the payload, with no
                // conversion.
                bean.setIsPraise(JsonUtil.parseJsonBykey(obj, "isPraise"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "praise_num"));
                bean.setReply_uid(JsonUtil.parseJsonBykey(obj, "reply_uid"));
                bean.setReply_uname(JsonUtil.parseJsonBykey(obj, "reply_uname"));
                bean.setReply_message(JsonUtil.parseJsonBykey(obj, "reply_message"));
                bean.setReply_time(JsonUtil.parseJsonBykey(obj, "reply_time"));
                bean.setIs_my(JsonUtil.parseJsonBykey(obj, "is_my"));
                //发表者头像
                try {
                    JSONObject send_uavatar = obj.getJSONObject("send_uavatar");
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(send_uavatar, "host")).
                            append(JsonUtil.parseJsonBykey(send_uavatar, "dir")).
                            append(JsonUtil.parseJsonBykey(send_uavatar, "filepath")).
                            append(JsonUtil.parseJsonBykey(send_uavatar, "filename"));
                    bean.setSend_uavatar(builder.toString());
                } catch (Exception e) {

                }
                //标签图标
                try {
                    JSONObject tag_info = obj.getJSONObject("tag_info");
                    JSONObject indexpic = tag_info.getJSONObject("indexpic");
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(indexpic, "host")).
                            append(JsonUtil.parseJsonBykey(indexpic, "dir")).
                            append(JsonUtil.parseJsonBykey(indexpic, "filepath")).
                            append(JsonUtil.parseJsonBykey(indexpic, "filename"));
                    bean.setTag_url(builder.toString());
                } catch (Exception e) {
                }
                //图片
                try {
                    JSONArray imgs = obj.getJSONArray("imgs");
                    ArrayList<String> img_urls = new ArrayList<>();
                    for (int j = 0; j < imgs.length(); j++) {
                        JSONObject img = imgs.getJSONObject(j);
                        StringBuilder builder = new StringBuilder();
                        builder.append(JsonUtil.parseJsonBykey(img, "host")).
                                append(JsonUtil.parseJsonBykey(img, "dir")).
                                append(JsonUtil.parseJsonBykey(img, "filepath")).
                                append(JsonUtil.parseJsonBykey(img, "filename"));
                        img_urls.add(builder.toString());
                    }
                    bean.setImgs(img_urls);
                } catch (Exception e) {

                }
                //视频
                try {
                    JSONArray videos = obj.getJSONArray("videos");
                    JSONObject video = videos.getJSONObject(0);
                    bean.setVideo_url(JsonUtil.parseJsonBykey(video, "video_mp4"));
                    JSONObject img = video.getJSONObject("img");
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(img, "host")).
                            append(JsonUtil.parseJsonBykey(img, "dir")).
                            append(JsonUtil.parseJsonBykey(img, "filepath")).
                            append(JsonUtil.parseJsonBykey(img, "filename"));
                    bean.setVideo_pic_url(builder.toString());
                } catch (Exception e) {

                }
                //语音
                try {
                    JSONArray audios = obj.getJSONArray("audios");
                    JSONObject audio_obj = audios.getJSONObject(0);
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(audio_obj, "host")).
                            append(JsonUtil.parseJsonBykey(audio_obj, "dir")).
                            append(JsonUtil.parseJsonBykey(audio_obj, "filepath")).
                            append(JsonUtil.parseJsonBykey(audio_obj, "filename"));
                    bean.setAudio_url(builder.toString());
                    bean.setAudio_duration(JsonUtil.parseJsonBykey(audio_obj, "audio_duration"));
                } catch (Exception e) {

                }
                //回复-图片
                try {
                    // Every reply picture address is built, but only the first is stored in
                    // reply_imgs. An empty reply_imgs array makes get(0) throw
                    // IndexOutOfBoundsException, which the catch absorbs, leaving the field unset.
                    JSONArray imgs = obj.getJSONArray("reply_imgs");
                    List<String> img_urls = new ArrayList<>();
                    for (int j = 0; j < imgs.length(); j++) {
                        JSONObject img = imgs.getJSONObject(j);
                        StringBuilder builder = new StringBuilder();
                        builder.append(JsonUtil.parseJsonBykey(img, "host")).
                                append(JsonUtil.parseJsonBykey(img, "dir")).
                                append(JsonUtil.parseJsonBykey(img, "filepath")).
                                append(JsonUtil.parseJsonBykey(img, "filename"));
                        img_urls.add(builder.toString());
                    }
                    bean.setReply_imgs(img_urls.get(0));
                } catch (Exception e) {

                }
                //回复-语音
                try {
                    // Only the first reply audio is used, and unlike the main audio block, no
                    // duration is read.
                    JSONArray audios = obj.getJSONArray("reply_audios");
                    JSONObject audio_obj = audios.getJSONObject(0);
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(audio_obj, "host")).
                            append(JsonUtil.parseJsonBykey(audio_obj, "dir")).
                            append(JsonUtil.parseJsonBykey(audio_obj, "filepath")).
                            append(JsonUtil.parseJsonBykey(audio_obj, "filename"));
                    bean.setReply_audios(builder.toString());
                } catch (Exception e) {

                }
                //回复-视频
                try {
                    // As with the main video, the reply mp4 address is stored before the cover, so
                    // a missing img still keeps the address.
                    JSONArray videos = obj.getJSONArray("reply_videos");
                    JSONObject video = videos.getJSONObject(0);
                    bean.setReply_videos(JsonUtil.parseJsonBykey(video, "video_mp4"));
                    JSONObject img = video.getJSONObject("img");
                    StringBuilder builder = new StringBuilder();
                    builder.append(JsonUtil.parseJsonBykey(img, "host")).
                            append(JsonUtil.parseJsonBykey(img, "dir")).
                            append(JsonUtil.parseJsonBykey(img, "filepath")).
                            append(JsonUtil.parseJsonBykey(img, "filename"));
                    bean.setReply_video_img_url(builder.toString());
                } catch (Exception e) {

                }
                list.add(bean);

            }
        } catch (JSONException e) {
            // The list is returned as filled before the exception, so earlier messages survive.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds TagBeans for live tabs from a JSON array. Null or empty input returns an empty list
     * without parsing. Invalid JSON prints a trace and returns whatever was added before the
     * failure.
     */
    public static ArrayList<TagBean> parseLiveTabList(String result) {
        ArrayList<TagBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        TagBean bean = null;
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null instead of throwing for an element that is not an
                // object. That null is passed to the JsonUtil lookups unchanged.
                JSONObject obj = array.optJSONObject(i);
                bean = new TagBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                // name fills both name and title, so the two always match for tags from this
                // method.
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
                String type = JsonUtil.parseJsonBykey(obj, "type");
                // A missing or empty type defaults to "channel", so every tag ends up with a
                // non-empty sign.
                if (TextUtils.isEmpty(type))
                    type = "channel";
                bean.setSign(type);
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

}
