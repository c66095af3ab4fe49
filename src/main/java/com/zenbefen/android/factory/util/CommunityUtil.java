package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/** Opening community content. */
public class CommunityUtil {

    /**
     * A post's detail page of the module: an activity post (is_activity "1") opens the module's
     * activity detail, a vote ("2") its vote detail, any other the post detail; the post's id,
     * source and the caller's from-flag go with it (the module may name other pages in its "go").
     */
    public static void go2Detail1(Context context, String id, String sign, Map<String, String> module_data,
                                  String isActivity, String source, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("source", source);
        bundle.putString("from", from);
        String page = "1".equals(isActivity) ? "ModCommunityStyle1ActivityDetail"
                : "2".equals(isActivity) ? "ModCommunityStyle1VoteDetail" : "ModCommunityStyle1Detail";
        Go2Util.startDetailActivity(context, sign, page, null, bundle);
    }
}
