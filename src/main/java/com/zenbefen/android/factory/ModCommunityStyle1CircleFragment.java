/*
 * Shows a community circle screen: a pull-to-refresh page with a row of forum boards, a two-tab
 * pager of post lists, and an optional button for starting a post. getContentView finds the views
 * and builds the post button, the refresh header, the fixed tag list and the tab indicator with
 * its pager adapter. onStart and pull-to-refresh call loadData, which fetches the index, fills the
 * board row and rebuilds one list page per tag. Later pages come through onLoadMore, which picks
 * its endpoint from currentListType; showPagerContent and the page change listener keep that field
 * in step with the visible tab.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.CommunityCircleAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityLifeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.CommunityStyle1DataCallback;
import com.zenbefen.android.factory.util.CommunityStyle1Present;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.communitycircle.CommunityCircleScrollView;
import com.zenbefen.android.factory.views.pop.Community1EditPopUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle1;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle2;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle3;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartTwoLevelHeader;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModCommunityStyle1CircleFragment extends BaseSimpleFragment implements RecyclerDataLoadListener, ModuleBackEvent {

    /**
     * Tag signs that tell the two pages apart; onLoadMore compares currentListType with
     * POST_TYPE_NEW and sends every other value to the hot endpoint.
     */
    private static final String POST_TYPE_NEW = "new_post";
    private static final String POST_TYPE_HOT = "hot_post";
    private ArrayList<TagBean> tagBeanList;
    private PagerAdapter pagerAdapter;
    /**
     * One list page per entry of tagBeanList, in the same order; the pager adapter serves these
     * views directly, and showPagerContent refills the list on each index load.
     */
    private ArrayList<View> views;
    private CommunityCircleScrollView scrollingView;
    private ViewPager pagerView;
    private LinearLayout forumLayout;
    private CommunityStyle1Present dataPresent;
    /**
     * Set only in the finally block of an onLoadMore success; until then, each onStart schedules
     * another loadData.
     */
    private boolean dataIsInView = false;
    private RelativeLayout post_send_rl;

    private LinearLayout indicatorLayout;
    /**
     * Sign of the tab now shown, used by onLoadMore to pick the new or hot endpoint; it is null
     * until showPagerContent or a page selection sets it.
     */
    private String currentListType;
    private Community1EditPopUtil editPopUtil;
    /**
     * Module signs for event and vote posting, read from module_data in initPostMenu; when both
     * are empty the post button skips the menu and opens the plain editor.
     */
    private String event_vote_sign;
    private String event_sign;
    private SmartRefreshLayout refreshLayout;
    protected SmartTwoLevelHeader smartTwoLevelHeader;
    private SmartRecyclerViewExtendBaseHeader refreshHeader;
    private String lifeModuleTitle;
    /**
     * The current indicator and listener are kept so that a repeated initTabIndicator can detach
     * them before adding new ones.
     */
    private MagicIndicator tabIndicator;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * getArguments() is read here, so the title is set only when arguments are already present at
     * construction time.
     */
    public ModCommunityStyle1CircleFragment() {
        if (getArguments() != null) {
            lifeModuleTitle = getArguments().getString("moduleTitle");
        }
    }
    /**
     * Takes the module title from the given bundle; initActionBar uses it as is when it is not
     * empty.
     */
    public ModCommunityStyle1CircleFragment(Bundle bundle) {
        lifeModuleTitle = bundle.getString("moduleTitle");
    }

    /**
     * 帖子标题设置
     */
    private String getTitle() {
        // Looks up the tag column names configured for this module; a "life" entry overrides the
        // title passed in through the bundle, otherwise the stored title is returned unchanged.
        HashMap<String, String> titleMap = CommunityStyle1Util.getTagColumns(module_data);


        if (titleMap != null && titleMap.containsKey("life")) {
            lifeModuleTitle = titleMap.get("life");
        }

        return lifeModuleTitle;
    }


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The content view is inflated only once and reused, so the lookups and set-up below run
        // on the same view tree each time this method is called.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.community1_circle_layout, null);
        }

        post_send_rl = (RelativeLayout) mContentView.findViewById(R.id.post_send_rl);
        refreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.circle_refresh_layout);
        scrollingView = (CommunityCircleScrollView) mContentView.findViewById(R.id.circle_scrolling_view);
        forumLayout = (LinearLayout) mContentView.findViewById(R.id.circle_forum_item_layout);
        LinearLayout moreLayout = (LinearLayout) mContentView.findViewById(R.id.circle_forum_layout_more);
        indicatorLayout = (LinearLayout) mContentView.findViewById(R.id.circle_indicator_layout);
        pagerView = (ViewPager) mContentView.findViewById(R.id.circle_pager_view);

        // Pull-to-refresh is allowed only while the scroll view reports its top area as fully
        // shown, so that dragging down inside the lists scrolls them back up instead of starting a
        // refresh.
        scrollingView.setOnScrollStateChange(new CommunityCircleScrollView.OnScrollStateChange() {
            @Override
            public void onTopViewCompleteShow(boolean show) {
                refreshLayout.setEnableRefresh(show);
            }
        });

        // The "more" row hands off to the parent fragment's board tab; this cast expects the
        // parent to be a ModCommunityStyle1Fragment.
        moreLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(getParentFragment()!=null){
                    ((ModCommunityStyle1Fragment)getParentFragment()).selectBBSTab();
                }

            }
        });

        // The tag list must exist before initTabIndicator, because its title views and the later
        // page building read tagBeanList by index.
        initPostMenu();
        initRefreshLayout();
        initTagsData();
        initTabIndicator();

        // The reused view may still be attached to the container from an earlier call; it is
        // detached so the caller can add it again without a "child already has a parent" error.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        // Registration is paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);

        return mContentView;
    }

    /**
     * Fixed two tags, newest first and hot second; their positions become the pager positions and
     * the order of the indicator titles.
     */
    private void initTagsData() {
        tagBeanList = new ArrayList<>();

        TagBean newPostTagBean = new TagBean();
        newPostTagBean.setName("最新");
        newPostTagBean.setSign(POST_TYPE_NEW);
        tagBeanList.add(newPostTagBean);

        TagBean hotPostTagBean = new TagBean();
        hotPostTagBean.setName("热门");
        hotPostTagBean.setSign(POST_TYPE_HOT);
        tagBeanList.add(hotPostTagBean);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The bundle title wins when present; otherwise getTitle falls back to the module's tag
        // column configuration.
        if (TextUtils.isEmpty(lifeModuleTitle)) {
            actionBar.setTitle(getTitle());
        } else {
            actionBar.setTitle(lifeModuleTitle);
        }
    }

    private void initPostMenu() {
        // The floating post button is shown only when the module configuration enables a post
        // entry; its bottom margin is set to 20dp in code.
        if (CommunityStyle1Util.isShowPostEntry(module_data)) {
            Util.setVisibility(post_send_rl, View.VISIBLE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) post_send_rl.getLayoutParams();
            param.bottomMargin = Util.dip2px(20);
            post_send_rl.setLayoutParams(param);

            post_send_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 没有登录的情况要去登陆
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        CustomToast.showToast(mContext, "请先登录", 100);
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context context) {
                                        showEntrySelect();
                                    }
                                });
                            }
                        }, 500);
                    } else {
                        showEntrySelect();
                    }
                }
            });
            event_sign = CommunityConstants.getEventSign(module_data);
            event_vote_sign = CommunityConstants.getEventVoteSign(module_data);
            // The type menu pop-up is built only when at least one event sign is configured, which
            // matches the check in showEntrySelect.
            if (!TextUtils.isEmpty(event_sign) || !TextUtils.isEmpty(event_vote_sign)) {
                initPopView();
            }
        } else {
            Util.setVisibility(post_send_rl, View.GONE);
        }
    }

    /**
     * The outer layout handles only pull-down refresh; load-more stays off here because each list
     * page pages itself through onLoadMore.
     */
    private void initRefreshLayout() {
        refreshLayout.setDragRate(1f);
        refreshLayout.setReboundInterpolator(new LinearInterpolator());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        smartTwoLevelHeader = new SmartTwoLevelHeader(mContext);
        smartTwoLevelHeader.setEnableTwoLevel(false);
        smartTwoLevelHeader.setMaxRage(2.5f);
        // The inner header follows the global refresh style: "0" uses Style1 at 80dp, "1" and "2"
        // use Style2 at 50dp, "3" uses Style3 at 55dp; any other value leaves refreshHeader
        // unchanged.
        switch (Variable.HGRefreshStyle) {
            case "0":
                int refreshHeight0 = SizeUtils.dp2px(80);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle1(mContext, refreshHeight0);
                break;
            case "1":
            case "2":
                int refreshHeight12 = SizeUtils.dp2px(50);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle2(mContext, refreshHeight12);
                break;
            case "3":
                int refreshHeight3 = SizeUtils.dp2px(55);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle3(mContext, refreshHeight3);
                break;
        }
        smartTwoLevelHeader.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshHeader(smartTwoLevelHeader);
        // A pull-down reloads the whole index through loadData, which rebuilds the board row and
        // both list pages.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // loadData never ends the refresh itself, so the header is closed here as soon as
                // the refresh starts rather than when the data arrives.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }
        });
    }

    /**
     * With no event signs the plain post editor opens with post_type "1"; otherwise the pop-up
     * menu lets the user choose, using the latest signs.
     */
    protected void showEntrySelect() {
        if (TextUtils.isEmpty(event_sign) && TextUtils.isEmpty(event_vote_sign)) {
            Bundle bundle = new Bundle();
            bundle.putString("post_type", "1");
            Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle1Edit", null, bundle);
        } else {
            if (editPopUtil != null) {
                editPopUtil.updateMenu(event_sign, event_vote_sign);
                editPopUtil.showAt(post_send_rl);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads the index 100ms after each start until a list request has succeeded once, so
        // coming back to the screen does not reload data that is already shown.
        if (!dataIsInView) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 100);
        }
    }

    /**
     * Hides the board row when the index has no data or an empty grid list; otherwise the row is
     * rebuilt from the grid entries.
     */
    private void showForumData(CommunityLifeBean lifeBean) {
        if (lifeBean == null) {
            Util.setVisibility(forumLayout, View.GONE);
            return;
        }

        try {
            List<CommunityBBSBean> bbsBeanList = lifeBean.getGridList();
            if (bbsBeanList != null && bbsBeanList.size() > 0) {
                Util.setVisibility(forumLayout, View.VISIBLE);
                createForumViews(bbsBeanList);
            } else {
                Util.setVisibility(forumLayout, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each board gets an inflated item with a 50dp round icon and its title; the row is cleared
     * first so that repeated loads replace items instead of adding to them.
     */
    private void createForumViews(List<CommunityBBSBean> itemList) {
        int width_height = SizeUtils.dp2px(50);

        forumLayout.removeAllViews();
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        for (int i = 0; i < itemList.size(); i++) {
            final CommunityBBSBean bbsBean = itemList.get(i);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.community1_circle_item_forum, null);
            LinearLayout iconLayout = (LinearLayout) itemView.findViewById(R.id.grid_layout);
            CircleImageView subjectIcon = (CircleImageView) itemView.findViewById(R.id.grid_icon);
            HashMap<String, String> imgMap = new HashMap<String, String>();

            // The original picture size is passed to the loader only when the board has a picture
            // URL; the 50dp target size is always set.
            if (bbsBean.getPicUrl() != null && bbsBean.getPicUrl().url != null) {
                imgMap.put(ImageLoaderUtil.IMAGE_URL, bbsBean.getPicUrl().url);
                imgMap.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, bbsBean.getPicUrl().width + "," + bbsBean.getPicUrl().height);
            }
            imgMap.put(ImageLoaderUtil.WIDTH_HEIGHT, width_height + "," + width_height);
            ImageLoaderUtil.loadingImg(mContext, subjectIcon, imgMap, null);

            TextView subjectName = (TextView) itemView.findViewById(R.id.grid_name);
            subjectName.setText(bbsBean.getTitle());

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A tap opens the board detail, keyed by the board id and title from this entry.
            iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bbsBean.getId());
                    bundle.putString("title", bbsBean.getTitle());
                    CommunityStyle1Util.goCircleForumDetail(mContext, sign, bundle);
                }
            });
            forumLayout.addView(itemView, itemParams);
        }
    }

    /**
     * Rebuilds every list page from the index response: one RecyclerViewLayout per tag, each with
     * its own adapter and with this fragment as its load callback.
     */
    private void showPagerContent(CommunityLifeBean lifeBean) {
        if (lifeBean == null) {
            return;
        }

        if (views == null) {
            views = new ArrayList<>();
        }

        views.clear();

        for (int i = 0; i < tagBeanList.size(); i++) {
            RecyclerViewLayout recyclerLayout = new RecyclerViewLayout(mContext);
            // Pull-refresh inside a page is off because the outer SmartRefreshLayout does that
            // job; load-more stays on and goes to onLoadMore.
            recyclerLayout.setPullRefreshEnable(false);
            recyclerLayout.setPullLoadEnable(true);
            recyclerLayout.setListLoadCall(this);
            recyclerLayout.setBackgroundColor(Color.WHITE);
            recyclerLayout.getRecyclerview().setNestedScrollingEnabled(true);
            recyclerLayout.setLayoutManager(new LinearLayoutManager(mContext));
            CommunityCircleAdapter adapter = new CommunityCircleAdapter(mContext, sign, module_data, true, false);
            recyclerLayout.setAdapter(adapter);

            views.add(recyclerLayout);

            TagBean tagBean = tagBeanList.get(i);
            // The newest tab is filled from the index's good post list and the hot tab from its
            // hot post list; any other sign leaves the page empty.
            if (TextUtils.equals(tagBean.getSign(), POST_TYPE_NEW)) {
                if (lifeBean.getGoodPostList() != null) {
                    adapter.appendData(lifeBean.getGoodPostList());
                }
            } else if (TextUtils.equals(tagBean.getSign(), POST_TYPE_HOT)) {
                if (lifeBean.getHotPostList() != null) {
                    adapter.appendData(lifeBean.getHotPostList());
                }
            }
            recyclerLayout.showData(true);
        }

        // Because getItemPosition returns POSITION_NONE, this makes the pager drop its old pages
        // and instantiate the new views.
        pagerAdapter.notifyDataSetChanged();
        pagerView.setCurrentItem(0);
        // Set directly because going to page 0 while already on it may not call onPageSelected,
        // and the first page always holds the newest posts.
        currentListType = POST_TYPE_NEW;
    }

    /**
     * Created lazily on first use, then reused for every later index load.
     */
    private CommunityStyle1Present getDataPresent() {
        if (dataPresent == null) {
            dataPresent = new CommunityStyle1Present(fdb, mDataRequestUtil, api_data);
        }
        return dataPresent;
    }

    private void loadData() {
        final String url = ConfigureUtils.getUrl(api_data, "bbs_index");
        getDataPresent().loadBBSIndex(false, new CommunityStyle1DataCallback() {
            @Override
            public void onSuccess(String json, boolean isCache) {
                // Only fresh network responses are stored in the local database, keyed by the
                // index URL; cached responses are not written back.
                if (!isCache) {
                    Util.save(fdb, DBListBean.class, json, url);
                }

                try {
                    CommunityLifeBean lifeBean = CommunityJsonParse.getCommunityLifeList(json);
                    if (lifeBean == null) {
                        return;
                    }

                    showForumData(lifeBean);
                    showPagerContent(lifeBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {


            }
        });
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = (BaseSimpleRecycleAdapter) recyclerLayout.getAdapter();
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }

        String tempUrl = "";
        // The endpoint follows the visible tab, not the page that called; onPageSelected updates
        // currentListType before it starts a page refresh, which keeps the two matching.
        if (TextUtils.equals(currentListType, POST_TYPE_NEW)) {
            tempUrl = ConfigureUtils.getUrl(api_data, "bbs_index_good_post") + "&offset=" + offset + "&count=15";
        } else {
            tempUrl = ConfigureUtils.getUrl(api_data, "bbs_index_hot_post") + "&offset=" + offset + "&count=15";
        }

        // The location is added only when both the latitude and the longitude are known.
        if (!TextUtils.isEmpty(Variable.LNG) && !TextUtils.isEmpty(Variable.LAT)) {
            tempUrl = tempUrl + "&baidu_latitude=" + Variable.LAT + "&baidu_longitude=" + Variable.LNG;
        }

        final String url = tempUrl;

        // On a first refresh of an empty page, a stored response for the same URL is shown at
        // once, before the network request returns.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (listBean != null) {
                ArrayList<CommunityDataBean> list = CommunityJsonParse.getModuleListData(listBean.getData());
                adapter.clearData();
                adapter.appendData(list);
                recyclerLayout.showData(false);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                boolean emptyShown = false;
                try {
                    // A valid refresh response is saved under the request URL, so the next
                    // empty-page refresh can show it from the local database.
                    if (ValidateHelper.isHogeValidData(mContext, json,false)) {
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, json, url);
                        }

                        ArrayList<CommunityDataBean> tempList = CommunityJsonParse.getModuleListData(json);
                        if (tempList != null && tempList.size() > 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(tempList);
                            // Load-more stays on only after a full page: for example, 15 items
                            // returned keeps it on, and 12 turns it off.
                            recyclerLayout.setPullLoadEnable(tempList.size() >= 15);
                        } else {
                            // An empty valid result on a refresh changes nothing; on load-more it
                            // shows a toast and stops further paging.
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                recyclerLayout.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        // Invalid data on a refresh shows the empty state, and the flag keeps the
                        // finally block from replacing it with the data view.
                        if (isRefresh) {
                            recyclerLayout.showEmpty();
                            emptyShown = true;
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Any handled response marks data as shown, which stops onStart from reloading
                    // the index.
                    dataIsInView = true;
                    if (!emptyShown) {
                        recyclerLayout.showData(true);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors only switch the page to its failure view; the list and paging
                // state stay as they were.
                recyclerLayout.showFailure();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in getContentView.
        LoginUtil.getInstance(mContext).unregister(this);
    }

    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the two titles across the full indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tagBeanList == null ? 0 : tagBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);

                simplePagerTitleView.setText(tagBeanList.get(index).getName());
                // Titles are grey when idle and darker when selected at 18sp; a tap jumps to the
                // page without the slide animation.
                simplePagerTitleView.setNormalColor(ColorUtil.getColor("#999999"));
                simplePagerTitleView.setSelectedColor(ColorUtil.getColor("#333333"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerView.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline has a fixed size of 13dp by 3dp with 1dp rounded corners in the
                // app's main color, and it speeds up then slows down as it moves between tabs.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(SizeUtils.dp2px(3));
                linePagerIndicator.setLineWidth(SizeUtils.dp2px(13));
                linePagerIndicator.setRoundRadius(SizeUtils.dp2px(1));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Variable.MAIN_COLOR);
                return linePagerIndicator;
            }
        });

        MagicIndicator magicIndicator = new MagicIndicator(mContext);
        magicIndicator.setNavigator(commonNavigator);
        // A previous indicator and page listener are removed first, so repeated calls do not stack
        // several of them in the layout or on the pager.
        if (tabIndicator != null) {
            indicatorLayout.removeView(tabIndicator);
        }
        tabIndicator = magicIndicator;

        if (pageChangeListener != null) {
            pagerView.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Keeps currentListType in step with the shown tab, then starts a refresh on a
                // page that has no items yet, such as a tab whose index list was empty.
                if (tagBeanList != null && position < tagBeanList.size()) {
                    TagBean tagBean = tagBeanList.get(position);
                    currentListType = tagBean.getSign();
                }

                RecyclerViewLayout recyclerLayout = (RecyclerViewLayout) views.get(position);
                if (recyclerLayout.getAdapter().getAdapterItemCount() == 0) {
                    recyclerLayout.onRefresh(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        pagerView.addOnPageChangeListener(pageChangeListener);

        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views != null ? views.size() : 0;
            }


            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page, which
                // showPagerContent needs because it replaces the whole views list.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // A page view is added only if it has no parent, so a view the pager still holds
                // is not added a second time.
                if (view.getParent() == null) {
                    container.addView(view, 0);
                }
                return view;
            }
        };

        pagerView.setAdapter(pagerAdapter);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLayout.addView(magicIndicator, params);
    }

    private void initPopView() {
        // The "attrs/editType" setting picks the menu layout: 1 uses the pop1 layout, and any
        // other value, including the default "0", uses the standard one.
        String style = ConfigureUtils.getMultiValue(module_data, "attrs/editType", "0");
        int layout;
        if (ConvertUtils.toInt(style) == 1) {
            layout = R.layout.community_edit_type_pop1;
        } else {
            layout = R.layout.community_edit_type_pop;
        }

        editPopUtil = new Community1EditPopUtil(mActivity, layout, new Community1EditPopUtil.OnMenuClick() {
            @Override
            public void onMenuClick(int type) {
                Bundle bundle = new Bundle();
                // Menu choices map to post types: 0 opens the community editor with type "1", 1
                // opens the event editor with the event sign and type "2", and 2 opens the vote
                // editor with the vote sign and type "3".
                switch (type) {
                    case 0: {
                        bundle.putString("post_type", "1");
                        Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle1Edit", null, bundle);
                        break;
                    }
                    case 1: {
                        bundle.putString("post_type", "2");
                        Go2Util.startDetailActivity(mContext, event_sign, "ModEventStyle1Edit", null, bundle);
                        break;
                    }
                    case 2: {
                        bundle.putString("post_type", "3");
                        Go2Util.startDetailActivity(mContext, event_vote_sign, "ModEventVotingStyle1Edit", null, bundle);
                        break;
                    }
                }
            }
        });
    }

}
