/*
 * Has no setters, so callers assign the four public fields directly before building the map.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class GetNewsBySiteCodeParams extends BaseParam {
    public String siteCode;
    public String channelCode;
    public int pageNum;
    public int pageSize;
}
