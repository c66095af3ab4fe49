package com.zenbefen.android.factory.pares;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;

import java.util.ArrayList;

/** The answers of mix media style 21's own lists. */
public class MixMedia21JsonUtil extends MixMediaJsonParse {

    /** The TV columns ("get_tv_list_main"): each a vod column with its logo. */
    public static ArrayList<VodBean> getStyleTVList(String json) {
        return getVodList(json);
    }
}
