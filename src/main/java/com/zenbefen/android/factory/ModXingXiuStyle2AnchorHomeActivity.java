/*
 * Shows an anchor's profile page: a header with avatar, name, gender, live badge, follow button,
 * counts and a sideways strip of top contributors, placed above a two-column grid of the anchor's
 * past videos. The user bean passed in the launch bundle supplies the anchor id. Each load runs as
 * a chain: profile first, then the contribution list, then one page of videos, with each request
 * started from the previous one's callback. Pull-to-refresh and load-more both restart that chain
 * through onLoadMore; the flag decides whether the video grid is replaced or extended, and
 * page_number tracks the last page that returned items. A custom top bar turns from transparent to
 * opaque, showing the anchor's name, once the list scrolls past the header image.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModXXFansContributionAdapter;
import com.zenbefen.android.factory.adapter.ModXingXiuAnchorRecordAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.RecyclerViewItemSpaces;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RecyclerDataLoadListener so the list layout calls onLoadMore for both refresh and
 * paging. Implements OnClickListener for the back button, the follow button and the two count
 * blocks in the header.
 */
public class ModXingXiuStyle2AnchorHomeActivity extends BaseSimpleActivity implements RecyclerDataLoadListener,
        View.OnClickListener {

    /**
     * Custom top bar views, restyled by HostActionBarHide and HostActionBarShow as the list
     * scrolls.
     */
    private RelativeLayout rl_host_actionbar;
    private RelativeLayout rl_back;
    private ImageView iv_host_back;
    private TextView tv_host_tittle;
    private View view_toolbar_divider_line;

    private RecyclerViewLayout mRecyclerViewLayout;
    /**
     * Grid adapter for past videos. It is cleared on a refresh that returns items or fails, and
     * appended to on every page that returns items.
     */
    private ModXingXiuAnchorRecordAdapter mAdapter;
    private ModXXFansContributionAdapter galleyAdapter;//贡献榜
    /**
     * Anchor whose page this is. It starts as the bean from the launch bundle and is replaced by
     * the profile from getAnchorInfo whenever that parses; its id keys every request and every
     * screen opened from here.
     */
    private XXUserBean mUserBean;
    private LinearLayout mAnchorInfoLayout;//header 主播的信息layout
    private ImageView mAnchorAvatar;
    private LinearLayout mAnchorLiving;//直播中
    private ImageView mAnchorGender;//性别
    private TextView mAnchorName;//主播名
    private TextView mAnchorBrief;//个人简介
    private RelativeLayout mAnchorAttention;
    private TextView mAnchorAttentionText;
    private LinearLayout mLl_anchor_get_num;
    private LinearLayout mLl_anchor_fans_num;
    private TextView mAnchorGetNum;//获得次数
    private TextView mAnchorFansNum;//粉丝数

    private LinearLayout mAnchorConntributeLayout;
    private RecyclerView mAnchorConntributeRecycler;
    private TextView mAnchorOldVideoNum;
    private TextView mAnchorConntributeText;
    private ArrayList<XXUserBean> mUserBeanList;//贡献榜
    private ArrayList<XXContentBean> mRecordBeanList;//历史视频记录
    /**
     * Last video page shown. A refresh sets it to 1, and load-more asks for page_number + 1,
     * advancing it only when that page has items.
     */
    private int page_number = 1;//滚动加载list，第几页
    /**
     * True when the anchor id matches Variable.MOD_XX_USER_ID. In that case the follow button is
     * hidden and updateFollowing does nothing.
     */
    private boolean isMine;

    /**
     * Profile header inflated in initView and attached above the video grid in initData, so its
     * child views are found through it and not through the activity.
     */
    private View mHeaderView;
    private GridLayoutManager glm;
    private RecyclerViewItemSpaces spacesItemDecorationTwo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_xx_style2_anchor_home_activity);
        // initView must run first, because the later steps use the views it finds and initData
        // starts the first network load that fills them.
        initView();
        initData();
        initListener();
        initOther();
    }

    protected void initView() {
        mRecyclerViewLayout = (RecyclerViewLayout) findViewById(R.id.recycler_view);
        rl_host_actionbar = (RelativeLayout) findViewById(R.id.rl_host_actionbar);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        iv_host_back = (ImageView) findViewById(R.id.iv_host_back);
        tv_host_tittle = (TextView) findViewById(R.id.tv_host_tittle);
        view_toolbar_divider_line = findViewById(R.id.view_toolbar_divider_line);

        // The custom bar is shown while the base action bar is hidden below, and it starts in the
        // transparent style.
        rl_host_actionbar.setVisibility(View.VISIBLE);
        // Inflated with no parent, so the header root's XML layout params are not applied;
        // RecyclerViewLayout receives it as a header in initData.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_anchor_info, null);
        mAnchorInfoLayout = (LinearLayout) mHeaderView.findViewById(R.id.anchor_info_layout);
        mAnchorAvatar = (ImageView) mHeaderView.findViewById(R.id.anchor_avatar);
        mAnchorLiving = (LinearLayout) mHeaderView.findViewById(R.id.anchor_living);
        mAnchorGender = (ImageView) mHeaderView.findViewById(R.id.anchor_gender);
        mAnchorName = (TextView) mHeaderView.findViewById(R.id.anchor_name);
        mAnchorBrief = (TextView) mHeaderView.findViewById(R.id.anchor_brief);
        mAnchorAttention = (RelativeLayout) mHeaderView.findViewById(R.id.anchor_attention);
        mAnchorAttentionText = (TextView) mHeaderView.findViewById(R.id.anchor_attention_text);
        mLl_anchor_get_num = (LinearLayout) mHeaderView.findViewById(R.id.ll_anchor_get_num);
        mLl_anchor_fans_num = (LinearLayout) mHeaderView.findViewById(R.id.ll_anchor_fans_num);
        mAnchorGetNum = (TextView) mHeaderView.findViewById(R.id.anchor_get_num);
        mAnchorFansNum = (TextView) mHeaderView.findViewById(R.id.anchor_fans_num);
        mAnchorConntributeLayout = (LinearLayout) mHeaderView.findViewById(R.id.anchor_conntribute_layout);
        mAnchorConntributeRecycler = (RecyclerView) mHeaderView.findViewById(R.id.anchor_conntribute_recycler);
        mAnchorOldVideoNum = (TextView) mHeaderView.findViewById(R.id.anchor_old_video_num);
        mAnchorConntributeText = (TextView) mHeaderView.findViewById(R.id.anchor_conntribute_text);

        actionBar.setVisibility(View.GONE);
        HostActionBarHide();

        // Past videos are laid out in two columns, with a 10dp gap set through the layout's
        // divider.
        glm = new GridLayoutManager(this, 2);
        spacesItemDecorationTwo = new RecyclerViewItemSpaces(Util.dip2px(10));
        mRecyclerViewLayout.setDivider(spacesItemDecorationTwo);
        mRecyclerViewLayout.getRecyclerview().setLayoutManager(glm);
        mRecyclerViewLayout.setListLoadCall(this);
        // Contributors scroll sideways in the header. Each item gets a 15dp gap on its right and
        // none elsewhere, and the last item gets the gap too.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAnchorConntributeRecycler.setLayoutManager(linearLayoutManager);
        mAnchorConntributeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Util.dip2px(15), 0);
            }
        });
    }

    protected void initData() {
        mRecordBeanList = new ArrayList<>();
        mAdapter = new ModXingXiuAnchorRecordAdapter(mContext, sign, false);
        mRecyclerViewLayout.setHeaderView(mHeaderView);
        mRecyclerViewLayout.setAdapter(mAdapter);

        // The launch bundle must carry the user under "userinfo". Comparing its id decides whether
        // the follow button is offered.
        mUserBean = (XXUserBean) bundle.getSerializable("userinfo");
        if (mUserBean != null) {
            if (String.valueOf(mUserBean.getId()).equals(Variable.MOD_XX_USER_ID)) {
                isMine = true;//主播是自己
                mAnchorAttention.setVisibility(View.GONE);
            } else {
                isMine = false;
                mAnchorAttention.setVisibility(View.VISIBLE);
            }
        }
        // Passing true makes the first load behave as a refresh, so video paging starts at page 1.
        getAnchorInfo(true);
    }

    protected void initListener() {
        // Scroll threshold. The avatar image is width * 300 / 375 tall, which is 80% of the screen
        // width, and the bar switches 44dp before the image's bottom edge. With WIDTH 1080 and 3
        // px per dp this gives 864 - 132 = 732 px.
        final int height = (int) (Variable.WIDTH * 0.8 - Util.dip2px(44));
        mRecyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sum of all vertical deltas, used as the list's offset from the top. The bar style is
            // reapplied on every scroll event, not only when the threshold is crossed.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                if (totalDy >= height) {
                    HostActionBarShow();
                } else {
                    HostActionBarHide();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Clicks on these four views go to onClick, which tells them apart by id.
        rl_back.setOnClickListener(this);
        mAnchorAttention.setOnClickListener(this);
        mLl_anchor_get_num.setOnClickListener(this);
        mLl_anchor_fans_num.setOnClickListener(this);
    }

    protected void initOther() {
        mAnchorConntributeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that ends on the strip without dragging it opens the full contribution
                // list. Returning false leaves the event unconsumed, so the strip still scrolls.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && mAnchorConntributeRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", String.valueOf(mUserBean.getId()));
                    bundle.putBoolean("isSinglePlay", false);
                    Go2Util.startDetailActivity(mContext, sign, "ModXingXiuFansContribution", null, bundle);
                }
                return false;
            }
        });
    }

    /**
     * Transparent style used while the header image is in view: no background, an empty title, the
     * divider hidden and the icon_navibar_back icon.
     */
    private void HostActionBarHide() {
        rl_host_actionbar.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        iv_host_back.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_navibar_back));
        tv_host_tittle.setText("");
        view_toolbar_divider_line.setVisibility(View.GONE);
    }

    /**
     * Opaque style once the list has scrolled past the threshold: white background, the anchor's
     * nick name as title and the divider shown. It reads mUserBean, so the bean must be set.
     */
    private void HostActionBarShow() {
        rl_host_actionbar.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        iv_host_back.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.xx_base_icon_nav_back));
        tv_host_tittle.setText(mUserBean.getNick_name());
        view_toolbar_divider_line.setVisibility(View.VISIBLE);
    }

    //是否显示关注
    private void updateFollowing(boolean isFollowing) {
        // Only applies to other anchors. onClick reads the selected state set here to choose
        // unfollow over follow, so text, colour, background and selection must change together.
        if (!isMine) {
            if (isFollowing) {
                mAnchorAttentionText.setText(ResourceUtils.getString(mContext, R.string.live_btn_followed));
                mAnchorAttentionText.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
                mAnchorAttention.setBackgroundResource(R.drawable.xx_followinged_bg);
                mAnchorAttention.setSelected(true);
            } else {
                mAnchorAttentionText.setText(ResourceUtils.getString(mContext, R.string.core_action_follow));
                mAnchorAttentionText.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
                mAnchorAttention.setBackgroundResource(R.drawable.xx_unfollowing_bg);
                mAnchorAttention.setSelected(false);
            }
        }
    }

    //主播的基本信息
    private void initAnchorInfo() {
        // Fills the header from mUserBean after each profile load. The avatar is sized to the full
        // width, with a height of 300/375 of it; for example, a width of 1080 gives 1080 x 864 px.
        String avatar = mUserBean.getAvatar();
        int width = Variable.WIDTH;
        int height = width * 300 / 375;
        mAnchorAvatar.getLayoutParams().width = width;
        mAnchorAvatar.getLayoutParams().height = height;
        // With no avatar URL nothing is loaded, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoaderUtil.loadingImg(mContext, avatar, mAnchorAvatar, R.mipmap.xx_host_icon_anchor_375, width, height);
        }
        mAnchorName.setText(mUserBean.getNick_name());//主播名
        Util.setVisibility(mAnchorBrief, View.GONE);
        // A live_status of 0 shows the live badge; any other value hides it.
        if (mUserBean.getLive_status() == 0) {
            mAnchorLiving.setVisibility(View.VISIBLE);
        } else {
            mAnchorLiving.setVisibility(View.GONE);
        }

        // A sex of 0 hides the icon, 1 shows the male icon, and any other value shows the female
        // icon.
        if (mUserBean.getSex() == 0) {
            mAnchorGender.setVisibility(View.GONE);
        } else {
            mAnchorGender.setVisibility(View.VISIBLE);
            if (mUserBean.getSex() == 1) {//主播为男
                mAnchorGender.setImageResource(R.mipmap.icon_livelist_man);
            } else {
                mAnchorGender.setImageResource(R.mipmap.icon_livelist_woman);
            }
        }

        updateFollowing(mUserBean.isFollowing());

        // Counts are shown as plain strings with no number formatting.
        mAnchorGetNum.setText(mUserBean.getReceive_coin() + "");//获得次数
        mAnchorFansNum.setText(mUserBean.getFollowers() + "");//粉丝数

    }

    //获取当前页面数据
    private void getAnchorInfo(final boolean isrefresh) {
        // First link of the load chain. Only a non-empty response stops the refresh indicator and
        // moves on to the contribution list; an empty one ends the chain here, and onError shows
        // the failure view without loading the rest.
        XXApiUtil.getInstance(mContext).getWatcherData(String.valueOf(mUserBean.getId()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (!Util.isEmpty(response)) {
                    mRecyclerViewLayout.showSuccess();
                    mRecyclerViewLayout.stopRefresh();
                    XXUserBean userBean = JsonUtil.getJsonBean(response, XXUserBean.class);
                    // If parsing fails, the previous bean is kept and the header is not redrawn,
                    // but loading still continues.
                    if (userBean != null) {
                        mUserBean = userBean;
                        initAnchorInfo();//主播的基本信息
                    }
                    getFansInfo(isrefresh);
                }
            }

            @Override
            public void onError(String error) {
                mRecyclerViewLayout.showFailure();
            }
        });
    }

    //贡献榜
    private void getFansInfo(final boolean isrefresh) {
        // Always asks for page 1 of the contribution list. The video list is requested first in
        // both callbacks, so the grid loads whether or not contributors do; onError skips it when
        // the activity is finishing.
        XXApiUtil.getInstance(mContext).getFansContributeList(String.valueOf(mUserBean.getId()), false, 1, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getVideoList(isrefresh);
                mUserBeanList = JsonUtil.getJsonList(response, XXUserBean.class);
                // mContext is cast to Activity to check whether the page is closing before
                // touching any views.
                if (!((Activity) mContext).isFinishing()) {
                    // An empty or unparsed list hides the whole contribution section.
                    if (mUserBeanList != null && mUserBeanList.size() > 0) {
                        mAnchorConntributeLayout.setVisibility(View.VISIBLE);
                        // The adapter is created once. Its appendData on later loads replaces
                        // the list it shows, so entries are not repeated.
                        if (galleyAdapter == null) {
                            galleyAdapter = new ModXXFansContributionAdapter(mContext, mUserBeanList);
                            mAnchorConntributeRecycler.setAdapter(galleyAdapter);
                        } else {
                            galleyAdapter.appendData(mUserBeanList);
                        }
                    } else {
                        mAnchorConntributeLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String s) {
                if (!((Activity) mContext).isFinishing()) {
                    getVideoList(isrefresh);
                }
            }
        });
    }

    //获取历史视频
    private void getVideoList(final boolean isRefresh) {

        // Refresh restarts at page 1. Otherwise the next page is requested, and page_number
        // advances only when that page returns items.
        int requestPage = 1;
        if (isRefresh) {
            page_number = 1;
        } else {
            // For example, with page_number at 2, load-more requests page 3. If page 3 is empty,
            // page_number stays at 2 and the next load-more asks for page 3 again.
            requestPage = page_number + 1;
        }
        XXApiUtil.getInstance(mContext).getAnchorVideoList(String.valueOf(mUserBean.getId()), requestPage, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (!((Activity) mContext).isFinishing() && !Util.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // "count" is the total number of videos, shown in the header through a
                        // format string. "content_data" holds the page's items as a JSON array
                        // string.
                        int count = Integer.parseInt(JsonUtil.parseJsonBykey(obj, "count"));
                        mAnchorOldVideoNum.setText(mContext.getString(R.string.core_text_component_recommendation, count));//推荐
                        String array = obj.getString("content_data");
                        if (!Util.isEmpty(array)) {
                            ArrayList<XXContentBean> contentBeans = JsonUtil.getJsonList(array, XXContentBean.class);
                            // A page without items changes nothing, and on refresh the old grid is
                            // kept rather than cleared.
                            if (contentBeans != null && contentBeans.size() > 0) {
                                if (!isRefresh) {
                                    if (contentBeans != null && !contentBeans.isEmpty()) {
                                        page_number++;
                                    }
                                } else {
                                    // On refresh the grid is replaced: old items are cleared
                                    // before the new page is appended.
                                    mAdapter.clearData();
                                    page_number = 1;
                                }
                                if (contentBeans != null) {
                                    mAdapter.appendData(contentBeans);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A response that fails JSON parsing is only logged; the grid and
                        // page_number stay as they were.
                        LogUtil.e(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String s) {
                // A failure passes null. On refresh this empties the grid and resets page_number
                // to 1; on load-more nothing changes.
                initVideoList(null, isRefresh);
            }
        });
    }

    //初始化历史视频
    private void initVideoList(ArrayList<XXContentBean> contentBeans, boolean isRefresh) {
        // Uses the same page bookkeeping as the success path, called here only with null from
        // onError.
        if (!isRefresh) {
            if (contentBeans != null && !contentBeans.isEmpty()) {
                page_number++;
            }
        } else {
            mAdapter.clearData();
            page_number = 1;
        }
        if (contentBeans != null) {
            mAdapter.appendData(contentBeans);
        }
    }


    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // Refresh and load-more both rerun the whole chain from the profile, so the header and
        // contributors are fetched again for every page.
        getAnchorInfo(isRefresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int rid = v.getId();
        if (rid == R.id.rl_back) {
            finish();
        } else if (rid == R.id.anchor_attention) {
            // Follow actions go through XXUtil.loginAction first. Its onError is empty, so if it
            // reports an error nothing happens.
            XXUtil.loginAction(mContext, sign, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The button's selected state stands for the current follow state. The UI
                    // flips only after the server call reports success.
                    if (mAnchorAttention.isSelected()) {
                        XXApiUtil.getInstance(mContext)
                                .unFollow(mUserBean.getId() + "", new AttentionListener() {
                                    @Override
                                    public void next(boolean success) {
                                        if (success) {
                                            updateFollowing(false);
                                        }
                                    }
                                });
                    } else {
                        XXApiUtil.getInstance(mContext)
                                .follow(mUserBean.getId() + "", new AttentionListener() {
                                    @Override
                                    public void next(boolean success) {
                                        if (success) {
                                            updateFollowing(true);
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onError(String s) {

                }
            });
        } else if (rid == R.id.ll_anchor_get_num) {
            // The income and fans screens receive only the anchor id, under "userid".
            Bundle bundle = new Bundle();
            bundle.putString("userid", String.valueOf(mUserBean.getId()));
            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorIncome", null, bundle);
        } else if (rid == R.id.ll_anchor_fans_num) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("userid", String.valueOf(mUserBean.getId()));
            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuFans", null, bundle2);
        }
    }

}
