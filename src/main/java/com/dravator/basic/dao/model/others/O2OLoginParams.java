package com.dravator.basic.dao.model.others;

import com.dravator.basic.dao.model.params.BaseParam;

/** Exchanges the user login for one of the O2O application (application) that redirects to ryredirect. */
public class O2OLoginParams extends BaseParam {
    public String appKey;
    public String application;
    public String ryredirect;
}
