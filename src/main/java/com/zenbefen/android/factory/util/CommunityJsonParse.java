package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityLifeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

/**
 * The community api's answers: a list of posts or of forums is a JSON list of their beans' fields;
 * the index ("bbs_index") is an object with "gridList" (forums), "goodPostList" and "hotPostList".
 */
public class CommunityJsonParse {

    public static ArrayList<CommunityDataBean> getModuleListData(String json) {
        return JsonUtil.getJsonList(json, CommunityDataBean.class);
    }

    public static ArrayList<CommunityBBSBean> getBBSBeanList(String json) {
        return JsonUtil.getJsonList(json, CommunityBBSBean.class);
    }

    /** The index, or null where the answer is no object. */
    public static CommunityLifeBean getCommunityLifeList(String json) {
        return JsonUtil.getJsonBean(json, CommunityLifeBean.class);
    }
}
