/*
 * Binds one service group to a list row: a grid of service entries under an optional group title,
 * with a left line tinted from the theme. Each bind builds a new layout manager, adapter, wrapper
 * adapter and click listener. The recyclerView and adapter fields therefore always point at the
 * objects from the latest bind.
 */
package com.dravator.basic.main.holder;

import app.channel.NewsJumpHelper;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseDataHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.ServeFont;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.main.R;
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.home.ui.ServiceListAdapter;
import app.home.ui.ServiceListHolderFactory;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class ServiceListHolder extends BaseDataHolder<ServiceListHolderFactory, XYBaseViewHolder,
        ServiceGroupBean> {
    LRecyclerView recyclerView;
    ServiceListAdapter adapter;

    public ServiceListHolder(ServiceListHolderFactory holderFactory) {
        super(holderFactory);
    }

    /**
     * Shared by every bind of this holder instance. The spacing decoration is added on the first
     * bind only, so rebinding the same view does not stack spacing.
     */
    boolean isFirst = true;
    private void setThemeColor(XYBaseViewHolder holder){
        ServeFont serveFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getServe();
        // Without a theme line colour, the line view keeps its layout background.
        if (serveFont != null && !TextUtils.isEmpty(serveFont.getListLeftLine())) {
            GradientDrawable background = new GradientDrawable();//创建drawable
            background.setShape(GradientDrawable.RECTANGLE);//矩形
            background.setColor(ColorUtils.parseColor(serveFont.getListLeftLine()));//线的颜色
            holder.getView(R.id.view_line).setBackground(background);
        }
    }
    @Override
    public void bindData(XYBaseViewHolder holder, ServiceGroupBean listBean, int position) {
        recyclerView = holder.getView(R.id.recyclerview_comment);
        setThemeColor(holder);
        // Five columns when the site flag is set, otherwise four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getContext(), SiteConfigHelper.useFiveServiceColumns() ? 5 : 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (isFirst) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
            isFirst = false;
        }
        adapter = new ServiceListAdapter(holder.getContext());
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Taps inside the double-click guard are dropped. Other taps open the tapped service using
        // the holder's activity.
        adapter.setItemClickListener((position1, item1, view) -> {
            if (ClickUtils.isFastDoubleClick())
                return;
            ServiceBean serviceBean = (ServiceBean) item1;
            NewsJumpHelper.openService(holder.getActivity(), serviceBean);
        });
        // An empty service list hides the grid and leaves the new adapter without data.
        if (listBean.getServiceList().isEmpty()){
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(true, listBean.getServiceList());
        }
        // The cast assumes the grid's parent is a LinearLayout. Without a group name, the title
        // row is hidden and the grid gets a 10dp top margin. With a name, the margin is reset to
        // 0, because the view may still carry the 10dp from an earlier bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        if (TextUtils.isEmpty(listBean.getGroupname())){
            holder.getView(R.id.ll_live_hood_view).setVisibility(View.GONE);
            layoutParams.topMargin = ScreenUtils.dip2px(holder.getContext(), 10);
            recyclerView.setLayoutParams(layoutParams);
        } else {
            holder.getView(R.id.ll_live_hood_view).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_item_name, listBean.getGroupname());
            layoutParams.topMargin = 0;
            recyclerView.setLayoutParams(layoutParams);
        }
    }
}
