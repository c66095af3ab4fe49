/*
 * Builds the Bundle that a share page reads for a vod programme; of the constructor's arguments
 * only sign is kept, and it goes out as the bundle's "module".
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/** What a vod programme's page shares: its title, brief, picture and link (the app's vod page where it has no link). */
public class VodShareUtil {
    private final String sign;

    public VodShareUtil(Activity activity, Context context, String sign, Map<String, String> module_data,
                        Map<String, String> api_data, LayoutInflater inflater, FinalDb fdb) {
        this.sign = sign;
    }

    public Bundle getShareBundleById(VodBean vod, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", vod.getTitle());
        bundle.putString("content", vod.getBrief());
        bundle.putString("pic_url", vod.getIndexpic());
        // The share url wins over the content url; when both are empty the link is built from the
        // id argument, not the bean, e.g. id 42 gives Variable.SHARE_Default_Link +
        // "pages/vod/index.html?id=42".
        String link = !TextUtils.isEmpty(vod.getShare_url()) ? vod.getShare_url() : vod.getContent_url();
        if (TextUtils.isEmpty(link)) link = Variable.SHARE_Default_Link + "pages/vod/index.html?id=" + id;
        bundle.putString("content_url", link);
        bundle.putString("module", sign);
        return bundle;
    }
}
