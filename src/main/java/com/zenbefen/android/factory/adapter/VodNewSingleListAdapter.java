/*
 * Binds VodBean rows from the parent adapter's items, each showing a title, a publish date and a
 * picture, and wires a tap to Go2Util. The row layout comes from getItemLayout, so a subclass can
 * swap only the layout and keep the same binding and click. Every layout must therefore hold the
 * same view ids. className, if set, goes with every tap as the "from" parameter.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle13.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A column's programmes, one a row (picture, title, time). A tap opens the programme: its outlink,
 * else the page of its module (module_id) with its id and title.
 */
public class VodNewSingleListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    protected final Map<String, String> module_data;
    /** The page that lists the programmes, handed on to the programme's page as "from". */
    protected String className;

    public VodNewSingleListAdapter(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Subclasses override this to use another layout. That layout must contain vod_item_title,
     * vod_item_time and vod_item_index_pic for the binding below to work.
     */
    protected int getItemLayout() {
        return R.layout.vod13_detail_list_item;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final VodBean bean = (VodBean) getItem(position);
        // A null item is skipped, and the holder keeps whatever it showed before.
        if (bean == null) return;
        holder.setTextView(R.id.vod_item_title, bean.getTitle());
        // publish_time_stamp counts seconds and is multiplied by 1000 to get milliseconds, so 1000
        // becomes 1000000 ms. A stamp of 0 or below shows no date.
        long time = ConvertUtils.toLong(bean.getPublish_time_stamp());
        holder.setTextView(R.id.vod_item_time, time > 0 ? DataConvertUtil.timestampToString(time * 1000, "yyyy-MM-dd") : "");
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), (ImageView) holder.retrieveView(R.id.vod_item_index_pic), ImageLoaderUtil.loading_50);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("id", bean.getId());
                params.put("title", bean.getTitle());
                // This is null if setClassName was never called; HashMap accepts a null value.
                params.put("from", className);
                // The params carry id, title and from to the programme's module page, and the
                // outlink is passed alongside them.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), null, null);
            }
        });
    }
}
