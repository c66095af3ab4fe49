package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.MixMediaMessageBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.zenbefen.android.factory.util.json.JsonUtil.parseJsonBykey;

/**
 * The mix media module's answers: its programmes are vod items (see VodJsonParse) that also tell
 * their kind ("info_type", "svideo" for a vertical short video).
 */
public class MixMediaJsonParse {
    /** The index of the programme on now in the last parseProgramData, -1 where none is. */
    public static int nowPosition = -1;

    /** The TV channels: the live channels (see LiveJsonParse.getLiveData) with their stream and playback hours. */
    public static List<MixMediaBean> getLiveData(String json) {
        ArrayList<MixMediaBean> list = new ArrayList<>();
        ArrayList<LiveBean> channels = LiveJsonParse.getLiveData(json);
        JSONArray array = VodJsonParse.toArray(json);
        for (int i = 0; i < channels.size() && array != null; i++) {
            JSONObject obj = array.optJSONObject(i);
            LiveBean live = channels.get(i);
            MixMediaBean bean = new MixMediaBean();
            bean.setId(live.getId());
            bean.setName(live.getName());
            bean.setLogo(live.getLogo());
            bean.setProgram(live.getProgram());
            bean.setTime(live.getTime());
            bean.setNextprogram(live.getNextprogram());
            bean.setNexttime(live.getNexttime());
            bean.setOutlink(live.getOutlink());
            bean.setM3u8(parseJsonBykey(obj, "m3u8"));
            bean.setContent_url(parseJsonBykey(obj, "content_url"));
            bean.setSave_time(parseJsonBykey(obj, "save_time"));
            String[] aspect = parseJsonBykey(obj, "aspect").split(":");
            bean.setRatioWidth(aspect.length == 2 ? ConvertUtils.toInt(aspect[0], 16) : 16);
            bean.setRatioHeight(aspect.length == 2 ? ConvertUtils.toInt(aspect[1], 9) : 9);
            list.add(bean);
        }
        return list;
    }

    /** A channel's guide of a day (see LiveJsonParse.parseJsonPlayData), each titled by its theme; sets nowPosition. */
    public static ArrayList<PlayBean> parseProgramData(String json) {
        ArrayList<PlayBean> list = LiveJsonParse.parseJsonPlayData(json);
        nowPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            PlayBean bean = list.get(i);
            bean.setTitle(bean.getTheme());
            if ("1".equals(bean.getZhi_play())) nowPosition = i;
        }
        return list;
    }

    /** The messages of a chat room, oldest first. */
    public static List<MixMediaMessageBean> parseMessageData(String json) {
        return JsonUtil.getJsonList(json, MixMediaMessageBean.class);
    }

    public static ArrayList<VodBean> getVodList(String json) {
        return VodJsonParse.getVodList(json);
    }

    /** A programme of its own; null for no object. */
    public static VodBean getVodDetailBean(JSONObject obj) {
        return obj == null ? null : VodJsonParse.getVodBean(obj);
    }
}
