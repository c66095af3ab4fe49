/*
 * Adapts CommunityDataBean items to three kinds of row chosen by css_id, with is_activity as a
 * fallback. Types 3 and 6 are built from CommunityItemView3 and CommunityItemView6 and bound
 * through a CommunityItemViewHolder stored as the view's tag. Every other type uses
 * CommunityCircleItem0, which takes the sign, module data and show flags. getAdapterItemViewType
 * is used both to create and to bind, so both always agree.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.views.CommunityItemView3;
import com.zenbefen.android.factory.views.CommunityItemView6;
import com.zenbefen.android.factory.views.CommunityItemViewHolder;
import com.zenbefen.android.factory.views.communitycircle.CommunityCircleBaseUI;
import com.zenbefen.android.factory.views.communitycircle.CommunityCircleItem0;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class CommunityCircleAdapter extends BaseSimpleRecycleAdapter<CommunityCircleBaseUI> {

    private String sign;
    private Map<String, String> module_data;
    private boolean isShowForum;
    private boolean isShowLocation;

    public CommunityCircleAdapter(Context mContext, String sign, Map<String, String> module_data) {
        // Leaves both the forum and location display off.
        this(mContext, sign, module_data, false, false);
    }

    public CommunityCircleAdapter(Context mContext, String sign, Map<String, String> module_data, boolean isShowForum, boolean isShowLocation) {
        super(mContext);
        this.sign = sign;
        this.module_data = module_data;
        this.isShowForum = isShowForum;
        this.isShowLocation = isShowLocation;
    }

    /**
     * A non-zero css_id is returned as is. Only a css_id of 0, or one that cannot be parsed, falls
     * back to is_activity: 1 gives 3, 2 gives 6, and any other value keeps 0. For example, css_id
     * "0" with is_activity "2" gives type 6, and css_id "5" gives 5, which is built as
     * CommunityCircleItem0.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        CommunityDataBean bean = (CommunityDataBean) items.get(position);
        int css_id = ConvertUtils.toInt(bean.getCss_id(), 0);
        int isActivity = ConvertUtils.toInt(bean.getIs_activity(), 0);

        if (css_id == 0) {
            if (isActivity == 1) {
                css_id = 3;
            } else if (isActivity == 2) {
                css_id = 6;
            }
        }
        return css_id;
    }

    @Override
    public CommunityCircleBaseUI getViewHolder(View view) {
        return new CommunityCircleBaseUI(mContext, view);
    }

    /**
     * Created once, when the first type 3 or 6 view is made, and then set as the tag on every
     * later view of those types, so they all share this one object.
     */
    private CommunityItemViewHolder oldViewHolder;

    @Override
    public CommunityCircleBaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isHasFooter) {
        CommunityCircleBaseUI ui;
        if (viewType == 3) {
            CommunityItemView3 view3 = new CommunityItemView3(mContext);
            view3.setModuleData(module_data);
            view3.setImageSize();
            if (oldViewHolder == null) {
                oldViewHolder = new CommunityItemViewHolder();
            }
            view3.setTag(oldViewHolder);
            ui = new CommunityCircleBaseUI(mContext, view3);
        } else if (viewType == 6) {
            CommunityItemView6 view6 = new CommunityItemView6(mContext);
            view6.setModuleData(module_data);
            view6.setImageSize();
            if (oldViewHolder == null) {
                oldViewHolder = new CommunityItemViewHolder();
            }
            view6.setTag(oldViewHolder);
            ui = new CommunityCircleBaseUI(mContext, view6);
        } else {
            ui = new CommunityCircleItem0(mContext, parent);
        }
        ui.assignView();
        ui.setSign(sign, module_data);
        return ui;
    }

    @Override
    public void onBindViewHolder(CommunityCircleBaseUI holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        CommunityDataBean bean = (CommunityDataBean) items.get(position);
        int viewType = getAdapterItemViewType(position);
        if (viewType == 3) {
            CommunityItemView3 view3 = (CommunityItemView3) holder.itemView;
            oldViewHolder = (CommunityItemViewHolder) view3.getTag();
            view3.initView(oldViewHolder, view3, true);
            view3.setData(oldViewHolder, bean);
            view3.setListener(oldViewHolder, bean, true);
        } else if (viewType == 6) {
            CommunityItemView6 view6 = (CommunityItemView6) holder.itemView;
            oldViewHolder = (CommunityItemViewHolder) view6.getTag();
            view6.initView(oldViewHolder, view6, true);
            view6.setData(oldViewHolder, bean);
            view6.setListener(oldViewHolder, bean, true);
        } else {
            holder.setData(bean, position, isShowForum, isShowLocation);
        }
    }
}
