/*
 * Has no setters, so assign pageNum, pageSize and keyword directly before building the map.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class TopicListParams extends BaseParam {
    public int pageNum;
    public int pageSize;
    public String keyword;
}
