/*
 * Opens style 19 video screens. Each method copies bean fields into a Bundle under the key
 * constants below. It then passes the Bundle to Go2Util.goTo, with a target built by Go2Util.join
 * from the caller's sign and a page-name constant.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VodBean;

public class VodStyle19Util {
    public static final String VOD_CHANNEL_DETAIL = "ModVodStyle19Detail";
    public static final String VOD_DATA_ID = "id";
    public static final String VOD_DATA_NAME = "name";
    public static final String VOD_DATA_PIC = "imageURL";
    public static final String VOD_COLUMN_ID = "column_id";
    public static final String VOD_DETAIL_PAGE = "ModVodStyle19VodDetail";

    /**
     * A null bean returns without navigating. The channel page receives id, name and the bean's
     * indexpic under the "imageURL" key.
     */
    public static void goColumnDetail(Context context, String sign, TagBean bean) {
        if (null == bean) return;
        Bundle bundle = new Bundle();
        bundle.putString(VOD_DATA_ID, bean.getId());
        bundle.putString(VOD_DATA_NAME, bean.getName());
        bundle.putString(VOD_DATA_PIC, bean.getIndexpic());
        Go2Util.goTo(context, Go2Util.join(sign, VOD_CHANNEL_DETAIL, null), null, null, bundle);
    }

    /**
     * The title is stored under the "name" key, so the detail page reads it with the same key the
     * channel page uses.
     */
    public static void goVodDetail(Context context, String sign, VodBean bean) {
        if (null == bean) return;
        Bundle bundle = new Bundle();
        bundle.putString(VOD_DATA_ID, bean.getId());
        bundle.putString(VOD_DATA_NAME, bean.getTitle());
        bundle.putString(VOD_COLUMN_ID, bean.getColumn_id());
        Go2Util.goTo(context, Go2Util.join(sign, VOD_DETAIL_PAGE, null), null, null, bundle);
    }

}
