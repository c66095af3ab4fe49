/*
 * Opens style 20 video screens. Each method copies bean fields into a Bundle under the key
 * constants below and passes it to Go2Util.goTo, with a target joined from the caller's sign and a
 * page-name constant.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VodBean;

public class VodStyle20Util {
    public static final String VOD_PROGRAM_LIST = "ModVodStyle20List";
    public static final String VOD_DATA_ID = "id";
    public static final String VOD_DATA_NAME = "name";
    public static final String VOD_COLUMN_ID = "column_id";
    public static final String VOD_DETAIL_PAGE = "ModVodStyle20Detail";

    /**
     * A null bean returns without navigating. Unlike style 19, the program list receives only id
     * and name, with no picture.
     */
    public static void goColumnDetail(Context context, String sign, TagBean bean) {
        if (null == bean) return;
        Bundle bundle = new Bundle();
        bundle.putString(VOD_DATA_ID, bean.getId());
        bundle.putString(VOD_DATA_NAME, bean.getName());
        Go2Util.goTo(context, Go2Util.join(sign, VOD_PROGRAM_LIST, null), null, null, bundle);
    }

    /**
     * The title travels under the "name" key together with id and column_id.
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
