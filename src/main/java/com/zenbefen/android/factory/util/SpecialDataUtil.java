package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpecialContent;

/** The special lists' contents as the statistics take them. */
public class SpecialDataUtil {

    /** The content's record for the statistics, with the link it was shared or opened by. */
    public static CloudStatisticsShareBean getCloudShareBean(SpecialContent content, String url) {
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setId(content.getId());
        bean.setContent_id(content.getId());
        bean.setContent_fromid(content.getContent_fromid());
        bean.setTitle(content.getTitle());
        bean.setColumn_id(content.getColumnId());
        bean.setColumn_name(content.getColumn_name());
        bean.setModule_id(content.getModule_id());
        bean.setShare_url(url);
        return bean;
    }
}
