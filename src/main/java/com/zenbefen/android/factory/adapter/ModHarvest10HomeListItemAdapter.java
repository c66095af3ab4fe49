/*
 * Chooses one of four item layouts for each entry from its style id and picture count, and leaves
 * view setup, binding and click handling to the chosen Harvest10BaseHolder subclass. Each new
 * holder is given the sign, the module configuration for that sign, the parsed api entry and the
 * content-rank flag around its initView and setImageSize calls. At bind time it receives the bean
 * and its position, then sets up its listeners.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest10IndexPic;
import com.zenbefen.android.factory.bean.Harvest10ItemBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.viewholders.Harvest10BaseHolder;
import com.zenbefen.android.factory.viewholders.Harvest10ContentFooterViewHolder;
import com.zenbefen.android.factory.viewholders.Harvest10ViewHolder1;
import com.zenbefen.android.factory.viewholders.Harvest10ViewHolder2;
import com.zenbefen.android.factory.viewholders.Harvest10ViewHolder3;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;
import java.util.Map;

public class ModHarvest10HomeListItemAdapter extends BaseSimpleSmartRecyclerAdapter<Harvest10ItemBean, RVBaseViewHolder> {


    private static final int TYPE_PIC_1 = 1;//没有图
    private static final int TYPE_PIC_2 = 2; //一张或两张图
    private static final int TYPE_PIC_3 = 3;//3张及以上
    private  static final int TYPE_FOOTER=100;

    /**
     * An entry whose cssId equals this value is drawn as the subscribe footer, whatever pictures
     * it has.
     */
    public static final int SUBSCRIBE_TYPE = 100;//页脚底部显示订阅的样式

    private String mSign;
    /**
     * Read only when a holder is created, so setContentRank affects holders made after the call,
     * not ones already built.
     */
    private boolean contentRank = false;


    /**
     * Without a sign, mSign stays null and is passed as null both to each holder and to the module
     * lookup.
     */
    public ModHarvest10HomeListItemAdapter(Context context) {
        super(context);
    }

    public ModHarvest10HomeListItemAdapter(Context context, String sign) {
        super(context);
        mSign = sign;
    }


    @Override
    public Harvest10BaseHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        Harvest10BaseHolder holder = getViewHolder(parent, viewType);
        holder.setSign(mSign);
        // Configuration is looked up on every holder creation; apiData stays null when the sign
        // has no module data, otherwise it is the module's "api" entry converted to a map.
        Map<String, String> moduleData = ConfigureUtils.getModuleData(mSign);
        holder.setModuleData(moduleData);
        Map<String, String> apiData = null;
        if (moduleData != null) {
            apiData = ConfigureUtils.toMap(moduleData.get("api"));
        }
        holder.setApiData(apiData);
        // Sign and configuration are set before initView and setImageSize run; the rank flag is
        // applied last.
        holder.initView();
        holder.setImageSize();
        holder.setContentRank(contentRank);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean fromHolder) {
        // The base class binds first; only Harvest10BaseHolder instances then get the bean, the
        // position and their listeners.
        super.onBindViewHolder(holder, position, fromHolder);
        final Harvest10ItemBean bean = items.get(position);
        if (holder instanceof Harvest10BaseHolder) {
            Harvest10BaseHolder baseHolder = (Harvest10BaseHolder) holder;
            baseHolder.initData(bean, position);
            baseHolder.initListener();
        }
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }


    @Override
    public int getAdapterItemViewType(int position) {
        Harvest10ItemBean bean = items.get(position);
        // Example: cssId 100 gives the footer whatever its pictures; otherwise a null or empty
        // picture list gives type 1, one or two pictures give type 2, and three or more give type
        // 3.
        int cssId = bean.getCssId();
        if(cssId==SUBSCRIBE_TYPE){
            return  TYPE_FOOTER;
        }
        ArrayList<Harvest10IndexPic> pic = bean.getPics();
        if (pic == null) {
            return TYPE_PIC_1;
        }
        int size = pic.size();
        switch (size) {
            case 0:
                return TYPE_PIC_1;
            case 1:
                return TYPE_PIC_2;
            case 2:
                return TYPE_PIC_2;
            default:
                return TYPE_PIC_3;
        }
    }


    public Harvest10BaseHolder getViewHolder(ViewGroup parent, int viewType) {
        // Footer first; below, any view type not matched, TYPE_PIC_2 included, gets the
        // one-or-two-picture holder.
        if(viewType==TYPE_FOOTER){
            return  new Harvest10ContentFooterViewHolder(this.mContext, parent);
        }


        switch (viewType) {
            case TYPE_PIC_1:
                return new Harvest10ViewHolder1(this.mContext, parent);
            case TYPE_PIC_3:
                return new Harvest10ViewHolder3(this.mContext, parent);
            case TYPE_PIC_2:
            default:
                return new Harvest10ViewHolder2(this.mContext, parent);
        }


    }



    public void setContentRank(boolean enable) {
        contentRank = enable;
    }
}
