/*
 * Shows a video-on-demand detail screen with an inline player, a title, source, time and
 * click-count block, and a paged list of related items beneath. onCreate reads id, name and
 * column_id from the bundle, builds the views, then initData requests the detail and, 500 ms
 * later, the first page of related items. Tapping a related item replaces currentVod and detailId
 * and reruns initData without a detail request, so the info block and player are filled from the
 * list's own bean. Rotation switches between an inline video card and a full-screen player, and
 * back first returns to portrait before leaving. currentVod, detailId, videoUrl and mPlayBean are
 * shared by the detail, list, player and share paths.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.VodStyle19DetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modvodstyle19.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VodShareUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recycler calls onLoadMore for both pull-to-refresh and paging through
 * SmartRecyclerDataLoadListener, and the player calls back into loadVideoUrl, fullScreen, share
 * and back through VideoPlayListener.
 */
public class ModVodStyle19VodDetailActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener, VideoPlayListener {
    private SmartRecyclerViewLayout mRecyclerView;
    private VodStyle19DetailAdapter detailAdapter;

    private LinearLayout llContentLayout;
    private TextView tvDetailTitle, tvDetailSource, tvDetailTime, tvDetailClick;
    private RelativeLayout rlInfoLayout;
    private RelativeLayout rlVideoLayout;
    private VideoPlayerBase videoPlayer;

    /**
     * The portrait size and side margin of the video card are computed once in initView and
     * reapplied whenever the screen returns to portrait.
     */
    private int videoLayoutWidth, videoLayoutHeight, videoLayoutMargin;
    private VodShareUtil vodShareUtil;
    /**
     * detailId goes into the detail request and into the related list's exclude_id, and videoUrl
     * holds the last address set by showVodPlayer for the retry path.
     */
    private String columnId, detailId, videoUrl, detailTitle;

    /**
     * currentVod stays null until a detail response parses or a related item is tapped, and the
     * display methods return early while it is null.
     */
    private VodBean currentVod;
    private PlayBean mPlayBean;

    @Override
    public void comment() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod19_vod_detail_layout);
        if (bundle != null) {
            detailId = bundle.getString("id");
            detailTitle = bundle.getString("name");
            columnId = bundle.getString("column_id");
        }
        // initView must run before setListeners because it creates detailAdapter, which
        // setListeners attaches a click handler to.
        initView();
        initBaseViews();
        setListeners();
        initData(true);
        // At this point currentVod is still null, so initData(true) only starts requests and
        // showVodPlayer runs later in the response callback, after the player below has been
        // created and added.
        videoPlayer = VideoPlayer.createVideoPlayer(mContext);
        rlVideoLayout.addView(videoPlayer);
        vodShareUtil = new VodShareUtil(mActivity, mContext, sign, module_data, api_data, mLayoutInflater, fdb);
    }

    private void initView() {
        llContentLayout = (LinearLayout) findViewById(R.id.vod_content_layout);
        tvDetailTitle = (TextView) findViewById(R.id.vod_detail_title);
        tvDetailSource = (TextView) findViewById(R.id.vod_detail_source);
        tvDetailTime = (TextView) findViewById(R.id.vod_detail_time);
        tvDetailClick = (TextView) findViewById(R.id.vod_detail_click);
        rlInfoLayout = (RelativeLayout) findViewById(R.id.vod_detail_info_layout);
        rlVideoLayout = (RelativeLayout) findViewById(R.id.vod_detail_video_layout);
        mRecyclerView = (SmartRecyclerViewLayout) findViewById(R.id.vod_detail_list);
        // Pull-to-refresh and pull-to-load both go through onLoadMore, with isRefresh selecting
        // offset 0 or the current item count.
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        detailAdapter = new VodStyle19DetailAdapter(mContext, sign);
        mRecyclerView.setAdapter(detailAdapter);
        Drawable drawable = getResources().getDrawable(R.drawable.vod19_icon_view);
        // setCompoundDrawables uses the drawable's bounds as given, so the icon is sized to 14 by
        // 11 dp here or it would not be drawn at a usable size.
        drawable.setBounds(0, 0, Util.toDip(14), Util.toDip(11));
        tvDetailClick.setCompoundDrawables(drawable, null, null, null);

        videoLayoutWidth = Variable.WIDTH - Util.toDip(15) * 2;
        // The card keeps a 345:200 ratio; for example, a width of 1080 with a 15 dp margin of 45
        // gives 990 wide and 990 * 200 / 345 = 573 high after integer division.
        videoLayoutHeight = videoLayoutWidth * 200 / 345;
        videoLayoutMargin = Util.toDip(15);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlVideoLayout.getLayoutParams();
        // The cast assumes the video layout sits inside a LinearLayout, and when no params are set
        // the sizes from the XML layout are kept.
        if (params != null) {
            params.width = videoLayoutWidth;
            params.height = videoLayoutHeight;
            params.leftMargin = params.rightMargin = videoLayoutMargin;
        }
    }

    private void setListeners() {
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the failure layout repeats the full load: the detail request and
                // the related-list refresh.
                initData(true);
            }
        });

        detailAdapter.setOnItemClicker(new VodStyle19DetailAdapter.OnItemClicker() {
            @Override
            public void onClick(int position, Object obj) {
                // Only VodBean items are handled; the new detailId makes the next related request
                // exclude the tapped item, and initData(false) builds the player from this bean
                // instead of requesting the detail.
                if (obj instanceof VodBean) {
                    currentVod = (VodBean) obj;
                    detailId = currentVod.getId();
                    initData(false);
                }
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.vod19_nav_back);
        actionBar.hideDivider();
        int pxValue = Util.toDip(12);
        ImageView ivShare = new ImageView(mContext);
        ivShare.setPadding(pxValue, pxValue, pxValue, pxValue);
        ThemeUtil.setImageResource(ivShare, R.drawable.vod19_icon_share);
        // Menu id 3 is the value onMenuClick matches to start sharing.
        actionBar.addMenu(3, ivShare);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        switch (menuId) {
            case 3:
                share();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 根据不同属性设置视频宽高及播放器各按钮

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            mCanL2R = false;
            videoPlayer.onOrientationLandscape();
            mRecyclerView.setVisibility(View.GONE);
            rlInfoLayout.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);

            // In landscape the list, info block and action bar are hidden and the margins are
            // cleared so the player alone fills the screen.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlVideoLayout.getLayoutParams();
            if (params != null) {
                // Variable.WIDTH is used as the screen width in portrait, so here the two values
                // are applied crosswise to fill the rotated screen.
                params.width = Variable.HEIGHT;
                params.height = Variable.WIDTH;
                params.leftMargin = 0;
                params.topMargin = 0;
                params.rightMargin = 0;
                params.bottomMargin = 0;
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            mCanL2R = true;
            videoPlayer.onOrientationPortrait();
            mRecyclerView.setVisibility(View.VISIBLE);
            rlInfoLayout.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlVideoLayout.getLayoutParams();
            if (params != null) {
                // Portrait restores the card size and side margins computed in initView.
                params.width = videoLayoutWidth;
                params.height = videoLayoutHeight;
                params.leftMargin = videoLayoutMargin;
                params.topMargin = 0;
                params.rightMargin = videoLayoutMargin;
                params.bottomMargin = 0;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These null guards matter because the player is only created at the end of onCreate.
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    /**
     * With isLoadDetail true a progress view is shown and the detail is requested, and any known
     * currentVod only refreshes the info text; with false, as after an item tap, the player is
     * rebuilt at once from currentVod. In both cases the related list is refreshed 500 ms later on
     * mHandler.
     */
    private void initData(boolean isLoadDetail) {
        if (isLoadDetail) {
            showProgressView(true, llContentLayout);
            loadVodDetail();
        }
        if (currentVod != null) {
            showVodInfo(currentVod);
            if (!isLoadDetail) {
                showVodPlayer(currentVod);
            }
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The refresh call uses the title of currentVod when known, otherwise the name
                // passed in the bundle.
                onLoadMore(mRecyclerView, true);
            }
        }, 500);
    }

    private void loadVodDetail() {
        String url = ConfigureUtils.getUrl(api_data, "item_dianbo") + "&id=" + detailId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                try {
                    // The endpoint may return an array or a single object; for an array only the
                    // first element is used.
                    if (content.startsWith("[{")) {
                        currentVod = (VodBean) VodJsonParse.getVodList(content).get(0);
                    } else {
                        currentVod = VodJsonParse.getVodBean(new JSONObject(content));
                    }
                } catch (JSONException e) {
                    // A parse failure leaves currentVod as it was, null on the first load, and the
                    // display calls below then return without doing anything.
                    e.printStackTrace();
                }
                // The content view is shown even when parsing failed, so the progress view does
                // not stay on screen.
                showContentView(false, llContentLayout);
                showVodInfo(currentVod);
                showVodPlayer(currentVod);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a failed detail request the player is retried with the last known videoUrl.
                // On first load nothing is known yet, so the failure layout with retry is shown.
                if (currentVod == null) {
                    showLoadingFailureContainer(false, llContentLayout);
                    return;
                }
                showContentView(false, llContentLayout);
                loadVideoUrl(videoUrl);
            }
        });
    }

    private void showVodInfo(VodBean vod) {
        if (vod == null) return;
        actionBar.setTitle(vod.getColumn_name());
        tvDetailTitle.setText(vod.getTitle());
        Util.setText(tvDetailSource, vod.getSource());
        try {
            // The stored timestamp is in seconds and is multiplied by 1000 for milliseconds; a
            // null or non-numeric value throws NumberFormatException and leaves the time blank.
            tvDetailTime.setText(DataConvertUtil.timestampToString(Long.parseLong(vod.getPublish_time_stamp()) * 1000L, "yyyy-MM-dd HH:mm"));
        } catch (NumberFormatException e) {
            tvDetailTime.setText("");
        }
        tvDetailClick.setText(vod.getClick_num());
    }

    private void showVodPlayer(VodBean vod) {
        if (vod == null) return;
        int videoRatioWidth = vod.getRatioWidth();
        int videoRatioHeight = vod.getRatioHeight();
        videoUrl = vod.getVideo();
        String title = vod.getTitle();
        String isAudio = vod.getIs_audio();
        // The logo is preferred as the cover image, and the index picture is used when the logo is
        // null or empty.
        String indexPic = TextUtils.isEmpty(vod.getLogo()) ? vod.getIndexpic() : vod.getLogo();
        // The player is sized from the video's own width and height ratio against the screen width
        // and starts in portrait mode.
        videoPlayer.setVideoLayoutBaseData(sign, module_data, videoRatioWidth, videoRatioHeight, Variable.WIDTH)
                .displayLogo(indexPic)
                .setProgramName(title)
                .setOnVideoPlayListener(this)
                .setIs_audio(isAudio)
                .setAutoRoate(true)
                .onOrientationPortrait();
        // Every caller here passes currentVod, so reading currentVod below gives the same fields
        // as vod; the bean is kept in a field so loadVideoUrl can replay it.
        mPlayBean=new PlayBean();
        mPlayBean.setCanplay(true);
        mPlayBean.setId(currentVod.getId());
        mPlayBean.setTitle(currentVod.getTitle());
        mPlayBean.setM3u8(currentVod.getVideo());
        mPlayBean.setImg(currentVod.getIndexpic());
        try {
            videoPlayer.setPlayBean(mPlayBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // For example, with 20 items already shown, a pull-to-load requests offset 20, while a
        // refresh always starts at 0.
        int offset = isRefresh ? 0 : detailAdapter.getAdapterItemCount();
        final String url = ConfigureUtils.getUrl(api_data, "related_content") +
                           "&column_id=" + columnId + "&exclude_id=" + detailId + "&title=" + Uri.encode(currentVod != null ? currentVod.getTitle() : detailTitle) +
                           "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset;
        // A cached response for the same URL is shown before the network reply; only refresh
        // responses are saved, so in practice just offset-0 pages are found here.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<VodBean> responseList = VodJsonParse.getVodDetailList(dbListBean.getData());
            if (responseList != null && responseList.size() > 0) {
                detailAdapter.clearData();
                detailAdapter.appendData(responseList);
                smartRecycleListener.showData(true);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String content) {
                try {
                    // On valid data an empty refresh clears the list and an empty page shows a
                    // no-more-data toast, and paging is enabled again either way.
                    if (ValidateHelper.isHogeValidData(mContext, content, false)) {
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, content, url);
                        }
                        ArrayList<VodBean> responseList = VodJsonParse.getVodDetailList(content);
                        if (responseList.size() == 0) {
                            if (isRefresh) {
                                detailAdapter.clearData();
                            }
                            if (!isRefresh) {
                                ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.no_more_data));
                            }
                        } else {
                            if (isRefresh) {
                                detailAdapter.clearData();
                            }
                            detailAdapter.appendData(responseList);
                        }
                        smartRecycleListener.setPullLoadEnable(true);
                    } else {
                        // On invalid data a refresh clears the list and still caches the content,
                        // while a page load shows the toast and turns further paging off.
                        if (isRefresh) {
                            detailAdapter.clearData();
                        }
                        if (!isRefresh) {
                            ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.no_more_data));
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, content, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // showData runs in finally so the refresh or load indicator finishes even when
                    // parsing throws.
                    smartRecycleListener.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // The refresh indicator is stopped on any error, and the connection toast is shown
                // only when there is no network.
                mRecyclerView.stopRefresh();
                if (!Util.isConnected()) {
                    ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.error_connection));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadVideoUrl(String videoUrl) {
        // The argument only gates playback; the player is given the stored mPlayBean, not the
        // string.
        if ("".equals(videoUrl) || videoUrl == null) {
            showToast(getResources().getString(R.string.invalid_addres), 100);
            return;
        }else{
            videoPlayer.setPlayBean(mPlayBean);
        }
    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        if (currentVod == null) return;
        // Sharing does nothing until a video is known, and the share bundle is built from
        // currentVod and detailId.
        Go2Util.goShareActivity(mContext, sign, vodShareUtil.getShareBundleById(currentVod, detailId), null);
    }

    @Override
    public void back() {
        // In landscape, back only rotates to portrait, which runs the portrait branch of
        // onConfigurationChanged, and a second back then leaves the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }
}
