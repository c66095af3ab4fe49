package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.ChannelBean;

import io.reactivex.Observable;

/** A channel's own data (id, thumb ...) by its code, to go with its contents. */
public class ChannelDataHelper {

    /** Does not subscribe, so the caller picks the threads. */
    public static Observable<ChannelBean> requestChannel(String code) {
        return ChannelApi.getChannelByCode(code);
    }
}
