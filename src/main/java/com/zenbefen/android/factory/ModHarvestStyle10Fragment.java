/*
 * Builds a subscription home screen: a header view holding a slider, a five-cell category grid,
 * three ranked subscription slots and a hot-content list sits above a pull-to-refresh list of
 * content items. getContentView builds the header first, then the refresh layout, then starts a
 * refresh, and onLoadMore is registered as the layout's data-load listener for both directions. A
 * refresh fetches one object whose parts are spread over the header sections and the main list,
 * while paging fetches only an item array that is appended, with the adapter's current count as
 * the offset. hotContentList keeps the full hot list so the "more" button can swap in all of it
 * after only five were shown.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.adapter.ModHarvest10HomeHeaderGridAdapter;
import com.zenbefen.android.factory.adapter.ModHarvest10HomeListItemAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Harvest10HomeBean;
import com.zenbefen.android.factory.bean.Harvest10IndexPic;
import com.zenbefen.android.factory.bean.Harvest10ItemBean;
import com.zenbefen.android.factory.bean.Harvest10SortBean;
import com.zenbefen.android.factory.bean.Harvest10SubscribeBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.Harvest10Helper;
import com.zenbefen.android.factory.views.recyclerview.NoScrollerRecyclerView;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅号首页
 */
public class ModHarvestStyle10Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private static final String TAG = "ModHarvestStyle10Fragment";

    /**
     * Built in initHeader and handed to the refresh layout in initView, so initHeader has to run
     * first.
     */
    private View header;
    private FrameLayout slideContainer;// 轮播图
    private LinearLayout llRankItem1, llRankItem2, llRankItem3;
    private TextView tvItem1Title, tvItem2Title, tvItem3Title;
    private TextView tvItem1CareNum, tvItem2CareNum, tvItem3CareNum;
    private CircleImageView ivAvatar1, ivAvatar2, ivAvatar3;

    private LinearLayout hotContentMore;
    private LinearLayout hotHarvestMore;
    private LinearLayout llHotContentHeader;

    private NoScrollerRecyclerView gridView, rvHotContent;// 样式
    private ModHarvest10HomeHeaderGridAdapter gridAdapter;
    private ModHarvest10HomeListItemAdapter contentAdapter;
    private ModHarvest10HomeListItemAdapter hotContentAdapter;
    /**
     * Full hot-content list from the last refresh; the header adapter may hold only its first five
     * entries.
     */
    private ArrayList<Harvest10ItemBean> hotContentList;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    /**
     * Builds the slider view that setDataToSlide places in slideContainer.
     */
    private Harvest10Helper mHarvest10Helper;


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("订阅号");
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated with no parent; setBottomMargin then adds bottom padding so the list clears a
        // bottom menu.
        mContentView = inflater.inflate(R.layout.harvest10_home_layout, null);
        setBottomMargin(mContentView);
        mHarvest10Helper = new Harvest10Helper();
        // The order matters: initView needs the header and the adapters to exist, and initData
        // starts loading, which needs the listener and adapter set.
        initHeader();
        initView();
        initData();
        return mContentView;
    }

    @SuppressLint("InflateParams")
    private void initHeader() {
        header = LayoutInflater.from(mContext).inflate(R.layout.harvest10_home_header_layout, null, false);
        slideContainer = header.findViewById(R.id.harvest10_home_header_slider_container);
        llRankItem1 = header.findViewById(R.id.ll_rank_item_1);
        llRankItem2 = header.findViewById(R.id.ll_rank_item_2);
        llRankItem3 = header.findViewById(R.id.ll_rank_item_3);
        ivAvatar1 = header.findViewById(R.id.iv_harvest10_rank_item1_avatar);
        ivAvatar2 = header.findViewById(R.id.iv_harvest10_rank_item2_avatar);
        ivAvatar3 = header.findViewById(R.id.iv_harvest10_rank_item3_avatar);
        tvItem1Title = header.findViewById(R.id.tv_harvest10_rank_item1_name);
        tvItem2Title = header.findViewById(R.id.tv_harvest10_rank_item2_name);
        tvItem3Title = header.findViewById(R.id.tv_harvest10_rank_item3_name);
        tvItem1CareNum = header.findViewById(R.id.tv_harvest10_rank_item1_care_num);
        tvItem2CareNum = header.findViewById(R.id.tv_harvest10_rank_item2_care_num);
        tvItem3CareNum = header.findViewById(R.id.tv_harvest10_rank_item3_care_num);
        hotHarvestMore = header.findViewById(R.id.harvest10_rank_hot_harvest_more);
        llHotContentHeader = header.findViewById(R.id.ll_hot_content_header);
        rvHotContent = header.findViewById(R.id.rv_harvest10_home_header_hot_content);
        hotContentMore = header.findViewById(R.id.harvest10_rank_hot_content_more);
        gridView = header.findViewById(R.id.rv_harvest10_home_header_grid);
        // Five columns match setDataToGrid, which shows at most four categories plus a trailing
        // "全部" cell, so the grid fills one row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        gridView.setLayoutManager(manager);
        gridAdapter = new ModHarvest10HomeHeaderGridAdapter(mContext, sign);
        gridView.setAdapter(gridAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        rvHotContent.setLayoutManager(manager1);
        hotContentAdapter = new ModHarvest10HomeListItemAdapter(mContext, sign);
        // True marks this adapter as the hot-content rank list, while the main list's adapter gets
        // false.
        hotContentAdapter.setContentRank(true);
        rvHotContent.setAdapter(hotContentAdapter);

        //设置监听事件
        hotContentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the trimmed five-item view with the whole saved list, then hides the
                // button so it cannot expand twice.
                hotContentAdapter.clearData();
                hotContentAdapter.appendData(hotContentList);
                Util.setVisibility(hotContentMore, View.GONE);
            }
        });

        //进入订阅号榜单
        hotHarvestMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen registered under this key, with no extra bundle.
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle10SubscribeRank", null, null);
            }
        });

    }

    private void initView() {
        smartRecyclerViewLayout = mContentView.findViewById(R.id.rv_harvest10_content);
        // Both directions are on; onLoadMore tells them apart by its isRefresh flag.
        smartRecyclerViewLayout.setPullLoadEnable(true);
        smartRecyclerViewLayout.setPullRefreshEnable(true);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        contentAdapter = new ModHarvest10HomeListItemAdapter(mContext, sign);
        contentAdapter.setContentRank(false);
        smartRecyclerViewLayout.setAdapter(contentAdapter);
        smartRecyclerViewLayout.setHeaderView(header);
    }

    private void initData() {
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecyclerListener, final boolean isRefresh) {
        // A refresh uses the whole-page endpoint with no offset. Paging uses the hot-content list
        // endpoint, with the offset set to the number of items already in the main list; for
        // example, with 20 items loaded it appends "&offset=20".
        String url = ConfigureUtils.getUrl(api_data, "subscribe_app");
        if (!isRefresh) {
            //刷新模式，访问榜单和内容列表，加载更多模式，只访问内容列表
            url = ConfigureUtils.getUrl(api_data, "get_subscribe_hot_content_list") + "&offset=" + contentAdapter.getItemCount();
        }
        final String finalUrl = url;
        DataRequestUtil.getInstance(mContext).request(finalUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                //校验合法性
                if (!ValidateHelper.isValidData(mContext, result)) {
                    if (isRefresh) {
                        if (!TextUtils.isEmpty(result) && !result.equals("[]") && !result.equals("\"\"") && !result.equalsIgnoreCase("null") && !result.equals("{}")) {
                            smartRecyclerViewLayout.showFailure();
                        } else {
                            smartRecyclerViewLayout.showEmpty();
                        }
                    } else {
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    }
                    smartRecyclerViewLayout.stopRefresh();
                    return;
                }
                //刷新模式需要请求返回对象，加载更多只需要item的数组
                if (isRefresh) {
                    // A refresh parses the whole home object, and an unparsable (null) result
                    // counts as an empty page.
                    Harvest10HomeBean bean = JSON.parseObject(result, Harvest10HomeBean.class);
                    if (bean == null) {
                        smartRecyclerViewLayout.showEmpty();
                        smartRecyclerViewLayout.stopRefresh();
                        return;
                    }
                    // Each setter copes with its own missing or empty section, so one absent part
                    // does not block the others.
                    setDataToSlide(bean.getSlideList());
                    setDataToGrid(bean.getSortList());
                    setDataToRank(bean.getHotSubscribeList());
                    // The full list is saved before setDataToContentRank trims the shown part to
                    // five.
                    hotContentList = bean.getHotContentList();
                    setDataToContentRank(hotContentList);
                    setDataToContent(bean.getContentList());
                } else {
                    ArrayList<Harvest10ItemBean> list = JSON.parseObject(result, new TypeReference<ArrayList<Harvest10ItemBean>>() {
                    });
                    loadMoreToContent(list);
                }
                // Reached only on success; the failure paths return after stopRefresh instead.
                smartRecyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // A network error follows the same split as invalid data: the failure page on
                // refresh, a toast when paging.
                if (isRefresh) {
                    smartRecyclerViewLayout.showFailure();
                } else {
                    CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                }
                smartRecyclerViewLayout.stopRefresh();
            }
        });
    }

    private void setDataToSlide(ArrayList<Harvest10ItemBean> result) {
        // An empty list leaves any earlier slider in place.
        if (ListUtils.isEmpty(result)) {
            return;
        }
        // Removing the old slider first keeps repeated refreshes from stacking several sliders.
        if (slideContainer.getChildCount() != 0) {
            slideContainer.removeAllViews();
        }

        View view = mHarvest10Helper.getSlideImage(mContext, module_data, result);
        slideContainer.addView(view);

    }

    private void setDataToGrid(ArrayList<Harvest10SortBean> result) {
        // With no categories the whole grid is hidden, "全部" cell included.
        if (ListUtils.isEmpty(result)) {
            Util.setVisibility(gridView, View.GONE);
            return;
        }
        Util.setVisibility(gridView, View.VISIBLE);
        ArrayList<Harvest10SortBean> gridList = new ArrayList<>();
        // The list is capped at four entries, and "全部" makes the fifth cell; for example, 7
        // categories show the first 4 plus "全部", and 2 categories show 3 cells.
        if (result.size() > 4) {
            List<Harvest10SortBean> list = result.subList(0, 4);
            gridList.addAll(list);
        } else {
            gridList.addAll(result);
        }
        //加一个全部的结束
        gridList.add(new Harvest10SortBean(0, "全部", "", null, 0));
        if (null != gridAdapter) {
            gridAdapter.clearData();
            gridAdapter.appendData(gridList);
        }
    }

    private void setDataToRank(ArrayList<Harvest10SubscribeBean> result) {
        // An empty list leaves the previous ranking untouched.
        if (ListUtils.isEmpty(result)) {
            return;
        }
        // Slots two and three are hidden first and shown again only when the list has those
        // entries, so a shorter list after a refresh leaves no stale slots.
        Util.setVisibility(llRankItem2, View.GONE);
        Util.setVisibility(llRankItem3, View.GONE);
        //第一个item设置
        final Harvest10SubscribeBean subscribeBean1 = result.get(0);
        // A null first entry stops here, leaving slots two and three hidden.
        if (subscribeBean1 == null) {
            return;
        }
        Harvest10IndexPic indexpic = subscribeBean1.getIndexpic();
        // A missing index picture passes an empty URL to the loader; the top slot's avatar is
        // 60dp, against 48dp for the others.
        ImageLoaderUtil.loadingImg(mContext, indexpic == null ? "" : indexpic.getUrl(), ivAvatar1, Util.dip2px(60), Util.dip2px(60));
        Util.setText(tvItem1Title, subscribeBean1.getName());
        Util.setText(tvItem1CareNum, subscribeBean1.getNum() + "");
        Util.setVisibility(llRankItem1, View.VISIBLE);
        llRankItem1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The site id goes as a string under "id" to the user-center screen.
                bundle.putString("id", subscribeBean1.getSiteId() + "");
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle10UserCenter", null, bundle);
            }
        });

        if (result.size() > 1) {
            //第二个时候设置
            final Harvest10SubscribeBean subscribeBean2 = result.get(1);
            if (subscribeBean2 == null) {
                // A null second entry also skips the third slot, which stays hidden.
                return;
            }
            Harvest10IndexPic indexpic2 = subscribeBean2.getIndexpic();
            ImageLoaderUtil.loadingImg(mContext, indexpic2 == null ? "" : indexpic2.getUrl(), ivAvatar2, Util.dip2px(48), Util.dip2px(48));
            Util.setText(tvItem2Title, subscribeBean2.getName());
            Util.setText(tvItem2CareNum, subscribeBean2.getNum() + "");
            Util.setVisibility(llRankItem2, View.VISIBLE);
            llRankItem2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", subscribeBean2.getSiteId() + "");
                    Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle10UserCenter", null, bundle);
                }
            });
        }

        if (result.size() > 2) {
            //第三个时候设置
            final Harvest10SubscribeBean subscribeBean3 = result.get(2);
            if (subscribeBean3 == null) {
                return;
            }

            Harvest10IndexPic indexpic3 = subscribeBean3.getIndexpic();
            ImageLoaderUtil.loadingImg(mContext, indexpic3 == null ? "" : indexpic3.getUrl(), ivAvatar3, Util.dip2px(48), Util.dip2px(48));
            Util.setText(tvItem3Title, subscribeBean3.getName());
            Util.setText(tvItem3CareNum, subscribeBean3.getNum() + "");
            Util.setVisibility(llRankItem3, View.VISIBLE);
            llRankItem3.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", subscribeBean3.getSiteId() + "");
                    Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle10UserCenter", null, bundle);
                }
            });
        }
    }


    private void setDataToContentRank(ArrayList<Harvest10ItemBean> result) {
        // With no hot content, the section title, the list and the more button are all hidden.
        if (ListUtils.isEmpty(result)) {
            Util.setVisibility(llHotContentHeader, View.GONE);
            Util.setVisibility(rvHotContent, View.GONE);
            Util.setVisibility(hotContentMore, View.GONE);
            return;
        }
        Util.setVisibility(llHotContentHeader, View.VISIBLE);
        Util.setVisibility(rvHotContent, View.VISIBLE);
        // Fewer than five items are shown in full with no button. Five or more show the first five
        // and reveal the button; for example, 8 items show 5, and tapping shows all 8.
        if (result.size() < 5) {
            Util.setVisibility(hotContentMore, View.GONE);
            hotContentAdapter.clearData();
            hotContentAdapter.appendData(result);
        } else {
            Util.setVisibility(hotContentMore, View.VISIBLE);
            hotContentAdapter.clearData();
            // The subList view is copied into its own list, so the adapter does not hold a view
            // onto hotContentList.
            ArrayList<Harvest10ItemBean> topList = new ArrayList<>(result.subList(0, 5));
            hotContentAdapter.appendData(topList);
        }
    }

    // 内容列表
    private void setDataToContent(ArrayList<Harvest10ItemBean> result) {
        // Refresh fully replaces the main list, while loadMoreToContent only appends.
        contentAdapter.clearData();
        contentAdapter.appendData(result);

    }

    private void loadMoreToContent(ArrayList<Harvest10ItemBean> result) {
        // An empty page keeps the current items and only shows the no-more-data toast.
        if (ListUtils.isEmpty(result)) {
            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
            return;
        }
        contentAdapter.appendData(result);
    }

    /**
     * 设置布局底部预留空间
     */
    private void setBottomMargin(View view) {
        // Sets bottom padding, not a margin. A nonzero MENU_HEIGHT argument wins; otherwise a
        // "more" module gets 0; otherwise the configured "attrs/menuActualHeight" is used, falling
        // back to "attrs/menuHeight", then 0. The chosen dp value is converted to pixels, so an
        // argument of 50 gives dp2px(50).
        if (null == view) {
            return;
        }
        int menuHeight = 0;
        if (null != getArguments()) {
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        }
        boolean isMoreModule = ConfigureUtils.isMoreModule(sign);
        int bottomMargin = SizeUtils.dp2px(menuHeight != 0 ? menuHeight : isMoreModule ? 0 : ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0)));
        view.setPadding(0, 0, 0, bottomMargin);
    }


    @Override
    public void left2Right() {

    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

}
