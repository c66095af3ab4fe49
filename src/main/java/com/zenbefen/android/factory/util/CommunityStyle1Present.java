/*
 * Loads the forum index data for the community screens. The URL comes from the api_data map under
 * "bbs_index", a cached copy can be read from FinalDb by that URL, and the live response is
 * fetched through DataRequestUtil. Results and failures reach the caller only through
 * CommunityStyle1DataCallback.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class CommunityStyle1Present {
    private FinalDb fdb;
    private DataRequestUtil mDataRequestUtil;
    private Map<String, String> api_data;

    public CommunityStyle1Present(FinalDb fdb, DataRequestUtil requestUtil, Map<String, String> api_data) {
        this.fdb = fdb;
        this.api_data = api_data;
        this.mDataRequestUtil = requestUtil;
    }

    /**
     * When load_cache is true and a cached row exists, the callback fires twice: first with the
     * cached data and true, then with the network result and false. The network request is sent in
     * every case, and a null callback discards both results.
     */
    public void loadBBSIndex(boolean load_cache, final CommunityStyle1DataCallback callback) {
        final String url = ConfigureUtils.getUrl(api_data, "bbs_index");
        if (load_cache) {//加载缓存
            DBListBean dBListBean = Util.find(fdb, DBListBean.class, url);
            if (dBListBean != null && callback != null) {
                callback.onSuccess(dBListBean.getData(), true);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (callback != null) {
                    callback.onSuccess(response, false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (callback != null) {
                    callback.onFail(response);
                }
            }
        });
    }
}
