/*
 * Abstract base for the harvest-style-10 list holders: each subclass inflates its own layout,
 * caches its views in initView, fills them per item in initData, and may attach listeners in
 * initListener. The shared goTo turns an item into a navigation request. contentRank, set through
 * setContentRank, decides whether subclasses show the rank header. Subclasses read fields assigned
 * in initView during initData, so initView has to run first.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.bean.Harvest10ItemBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public abstract class Harvest10BaseHolder extends RVBaseViewHolder {

    public Context mContext;

    protected int colorScheme;

    protected Map<String, String> moduleData;
    protected String mSign;
    protected Map<String, String> apiData;

    protected boolean contentRank = false;

    public Harvest10BaseHolder(Context context, View view) {
        super(view);
        this.mContext = context;
    }

    public  abstract void  initView();

    public  abstract void initData(Harvest10ItemBean harvest10ItemBean, int position);

    public  abstract void initListener();

    public void setImageSize() {

    }

    public void setModuleData(Map<String, String> moduleData) {
        this.moduleData = moduleData;
    }

    public void setSign(String sign) {
        this.mSign = sign;
    }

    public void setApiData(Map<String, String> apiData) {
        this.apiData = apiData;
    }

    /**
     * Packs the item's title and id twice: into a map, which Go2Util.join combines with the module
     * id, and into a Bundle. It then passes both, together with the outlink, to Go2Util.goTo. A
     * null item does nothing.
     */
    public void goTo(Harvest10ItemBean item) {
        if (item == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("title", item.getTitle());
        map.put("id", item.getId());

        Bundle bundle = new Bundle();
        bundle.putString("title", item.getTitle());
        bundle.putString("id", item.getId());

        Go2Util.goTo(mContext, Go2Util.join(item.getModuleId(), "", map),
                item.getOutlink(), "",bundle);
    }


    public void setContentRank(boolean contentRank) {
        this.contentRank = contentRank;
    }
}
