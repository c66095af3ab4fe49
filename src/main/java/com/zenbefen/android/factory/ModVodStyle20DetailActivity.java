/*
 * Shows one on-demand video item with a player on top, its title, source, time and comment count
 * below, and a pull-to-refresh list of related items. The launching bundle supplies the item id,
 * title and column id. A detail request fills vodDetail, which is then passed to showVodDetail and
 * showVodPlayer, and triggers the first related-list refresh. Tapping a related item replaces
 * vodDetail and detailId in place and re-renders without a new request. The embedded player
 * follows the activity's pause, resume, stop and destroy callbacks and calls back into this class
 * for full screen, share and back.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.VodStyle20DetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modvodstyle20.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VodDataUtil;
import com.zenbefen.android.factory.util.VodShareUtil;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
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
 * Acts as the related list's load listener (onLoadMore) and as the player's callback target
 * (loadVideoUrl, fullScreen, share, back).
 */
public class ModVodStyle20DetailActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener, VideoPlayListener {

    /**
     * Sent only as the column filter of the related-content request.
     */
    private String columnId;
    /**
     * Id of the item on screen; it is replaced when a related item is tapped and is then used for
     * the exclusion filter, the comment count and sharing.
     */
    private String detailId;
    private String detailTitle;
    /**
     * Set each time showVodPlayer runs; the detail error path hands it to loadVideoUrl, where a
     * null value (nothing shown yet) ends in the invalid-address toast.
     */
    private String videoUrl;

    private VideoPlayerBase videoPlayer;
    /**
     * Built in showVodPlayer and reused by loadVideoUrl, so it describes the last item passed to
     * the player.
     */
    private PlayBean mPlayBean;

    private LinearLayout rlContentLayout;
    private TextView tvDetailTitle;
    private TextView tvDetailSource;
    private TextView tvDetailTime;
    private RelativeLayout rlVideoLayout;
    private RelativeLayout rlInfoLayout;
    private SmartRecyclerViewLayout mRecyclerView;
    private TextView tvComment;
    private ImageView ivCommentList;
    private TextView tvCommentNum;

    /**
     * The item being shown; it stays null until a detail response parses or a related item is
     * tapped, and every display and comment method returns early while it is null.
     */
    private VodBean vodDetail;
    private VodStyle20DetailAdapter detailAdapter;
    /**
     * Portrait size of the video container, kept so it can be restored after landscape.
     */
    private int videoLayoutWidth;
    private int videoLayoutHeight;

    private VodShareUtil vodShareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the screen follow the device rotation, which onConfigurationChanged turns into the
        // landscape or portrait layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.vod20_detail_layout, false);

        if (bundle != null) {
            detailId = bundle.getString("id");
            detailTitle = bundle.getString("name");
            columnId = bundle.getString("column_id");
        }

        // initView must run first: setListeners attaches to detailAdapter and tvComment, which
        // initView creates.
        initView();
        initBaseViews();
        setListeners();
        // Starts the detail request; the player is created below and is only configured once that
        // request succeeds.
        initData(true);

        videoPlayer = VideoPlayer.createVideoPlayer(mContext);
        rlVideoLayout.addView(videoPlayer);

        // Kept for share(), which builds the share bundle from the current item.
        vodShareUtil = new VodShareUtil(mActivity,mContext, sign,module_data,api_data,mLayoutInflater,fdb);
    }

    private void initView() {
        rlContentLayout = (LinearLayout) findViewById(R.id.vod_content_layout);
        tvDetailTitle = (TextView) findViewById(R.id.vod_detail_title);
        tvDetailSource = (TextView) findViewById(R.id.vod_detail_source);
        tvDetailTime = (TextView) findViewById(R.id.vod_detail_time);
        rlVideoLayout = (RelativeLayout) findViewById(R.id.vod_detail_video_layout);
        rlInfoLayout = (RelativeLayout) findViewById(R.id.vod_detail_info_layout);

        tvComment = (TextView) findViewById(R.id.vod_detail_comment);
        ivCommentList = (ImageView) findViewById(R.id.vod_detail_comment_list);
        tvCommentNum = (TextView) findViewById(R.id.vod_detail_comment_num);
        // The placeholder comes from configuration, with a built-in default when the key is
        // absent.
        tvComment.setText(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/news13BottomPlaceholder", "说点什么吧"));

        mRecyclerView = (SmartRecyclerViewLayout) findViewById(R.id.vod_detail_list);
        // Both pull directions go through onLoadMore, with isRefresh telling a refresh from a
        // next-page load.
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        detailAdapter = new VodStyle20DetailAdapter(mContext, sign);
        mRecyclerView.setAdapter(detailAdapter);

        //设置视频播放器宽高比例
        videoLayoutWidth = Variable.WIDTH;
        // Keeps a 375:228 frame; for a width of 1080, 1080*228 = 246240 and 246240/375 = 656.64,
        // truncated to 656. Multiplying before dividing avoids losing precision in integer math.
        videoLayoutHeight = videoLayoutWidth * 228 / 375;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlVideoLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = videoLayoutWidth;
            layoutParams.height = videoLayoutHeight;
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.vod20_nav_back);
        // The action bar is hidden, so the player's own controls stand in for it; the share icon
        // below is registered with menu id 3.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);

        int padding7 = Util.toDip(12);
        ImageView imgShare = new ImageView(mContext);
        imgShare.setPadding(padding7, padding7, padding7, padding7);
        ThemeUtil.setImageResource(mContext, imgShare, R.drawable.vod20_icon_share);
        actionBar.addMenu(3, imgShare);
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        // Id 3 is the share icon added in initActionBar.
        if (menuId == 3) {
            share();
        }
    }

    private void setListeners() {
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying repeats the first load, with the progress view and a network request.
                initData(true);
            }
        });
        detailAdapter.setOnItemClicker(new VodStyle20DetailAdapter.OnItemClicker() {
            @Override
            public void onItemClick(int position, Object object) {
                // Adopts the tapped bean as the current item, using its publish_id as both
                // detailId and its id, then re-renders and restarts the player with
                // initData(false) and no new detail request.
                if (object instanceof VodBean) {
                    vodDetail = (VodBean) object;
                    detailId = vodDetail.getPublish_id();
                    vodDetail.setId(detailId);
                    initData(false);
                }
            }
        });

        tvComment.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Writing a comment needs a login; if the user logs in from here, the login
                // listener opens the comment screen for whatever vodDetail holds at that moment.
                if (MemberManager.isUserLogin()) {
                    VodUtil.goToComment(mContext, sign, vodDetail, true);
                } else {
                    LoginUtil.getInstance(mContext).goLogin(sign, "vodComment", new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            VodUtil.goToComment(mContext, sign, vodDetail, true);
                        }
                    });
                }
            }
        });

        ivCommentList.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The comment list opens without a login check and passes false where the compose
                // entry passes true.
                VodUtil.goToComment(mContext, sign, vodDetail, false);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // Landscape hides the info block and related list and swaps the global width and
            // height, so the container takes the rotated screen's full size.
            mCanL2R = false;
            videoPlayer.onOrientationLandscape();
            mRecyclerView.setVisibility(View.GONE);
            rlInfoLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlVideoLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = Variable.HEIGHT;
                layoutParams.height = Variable.WIDTH;
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            // Portrait shows the list and info again and restores the size saved in initView.
            mCanL2R = true;
            videoPlayer.onOrientationPortrait();
            mRecyclerView.setVisibility(View.VISIBLE);
            rlInfoLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlVideoLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = videoLayoutWidth;
                layoutParams.height = videoLayoutHeight;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
        // The comment count is fetched again on every resume; on the first resume vodDetail is
        // still null, so nothing is requested.
        checkComment(vodDetail);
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
     * With true it shows the progress view and fetches the detail, and an already loaded item is
     * shown while the request runs. With false it shows the current item and restarts the player
     * from it, with no request.
     */
    private void initData(boolean isShowProgress) {
        if (isShowProgress) {
            showProgressView(false, rlContentLayout);
            loadVodDetail();
        }
        if (vodDetail != null) {
            showVodDetail(vodDetail);
            if (!isShowProgress) {
                showVodPlayer(vodDetail);
            }
        }
    }

    private void loadVodDetail() {
        // The id is appended to the configured detail URL; the response may be a JSON array or a
        // single object.
        String requestUrl = ConfigureUtils.getUrl(api_data, "item_dianbo") + "&id=" + detailId;
        mDataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // For an array only the first element is used; an empty or unparsable result
                    // leaves vodDetail as it was, which may still be null.
                    if (result.startsWith("[{")) {
                        ArrayList<VodBean> vodList = VodJsonParse.getVodList(result);
                        if (vodList != null && vodList.size() > 0) {
                            vodDetail = vodList.get(0);
                        }
                    } else {
                        vodDetail = VodJsonParse.getVodBean(new JSONObject(result));
                    }
                    if (vodDetail != null) {
                        // The requested id overwrites whatever id the parsed bean carried.
                        vodDetail.setId(detailId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These steps run even when parsing failed; the show methods do nothing for a null
                // item.
                showContentView(false, rlContentLayout);
                showVodDetail(vodDetail);
                showVodPlayer(vodDetail);
                // The first related page is requested only now, so its title and
                // start_publish_time filters come from the loaded item.
                onLoadMore(mRecyclerView,true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                showLoadingFailureContainer(false, rlContentLayout);
                // After a failure videoUrl still holds the last shown item's URL, or null before
                // any success, which leads to the invalid-address toast.
                loadVideoUrl(videoUrl);
            }
        });
    }

    private void showVodDetail(VodBean vodDetail){
        if (vodDetail == null){
            return;
        }
        actionBar.setTitle(vodDetail.getTitle());
        tvDetailTitle.setText(vodDetail.getTitle());
        Util.setText(tvDetailSource, vodDetail.getSource());
        try {
            // The timestamp is in seconds, so it is multiplied by 1000 for milliseconds; a missing
            // or non-numeric value throws and leaves the previous time text on screen.
            long timeStamp = Long.parseLong(vodDetail.getPublish_time_stamp()) * 1000;
            String time = DataConvertUtil.timestampToString(timeStamp, "yyyy-MM-dd HH:mm:ss");
            tvDetailTime.setText(time);
        } catch (Exception e) {
        }

        checkComment(vodDetail);
    }

    private void showVodPlayer(VodBean vodDetail){
        if (vodDetail == null){
            return;
        }

        int ratioWidth = vodDetail.getRatioWidth();
        int ratioHeight = vodDetail.getRatioHeight();
        videoUrl = vodDetail.getVideo();
        String title = vodDetail.getTitle();
        String is_audio = vodDetail.getIs_audio();
        // Falls back to indexpic when the item has no logo.
        String logo = TextUtils.isEmpty(vodDetail.getLogo()) ? vodDetail.getIndexpic() : vodDetail.getLogo();
        // The player is set up again for each item shown, with its frame based on the item's ratio
        // and the screen width, and is returned to portrait mode.
        videoPlayer.showWithActionBar(actionBar)
                .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                .displayLogo(logo)
                .setProgramName(title)
                .setOnVideoPlayListener(this).setIs_audio(is_audio)
                .setAutoRoate(true)
                .onOrientationPortrait();

        // The video URL goes in as the m3u8 field; a failure in setPlayBean is logged so the
        // detail screen keeps working.
        mPlayBean = new PlayBean();
        mPlayBean.setCanplay(true);
        mPlayBean.setId(vodDetail.getId());
        mPlayBean.setTitle(vodDetail.getTitle());
        mPlayBean.setM3u8(vodDetail.getVideo());
        mPlayBean.setImg(vodDetail.getIndexpic());
        try {
            videoPlayer.setPlayBean(mPlayBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkComment(VodBean vodDetail) {
        if (vodDetail == null) {
            return;
        }
        // Prefers detailId and falls back to the item's publish_id when detailId is empty.
        String id = TextUtils.isEmpty(detailId) ? vodDetail.getPublish_id() : detailId;
        VodDataUtil.getCommentCount(mContext, sign, vodDetail, id, new VodDataUtil.ICommentCountListener() {
            @Override
            public void onNext(int commentCount) {
                showComment(commentCount);
            }
        });
    }

    private void showComment(int commentCount) {
        // Zero or negative counts show nothing, 1 to 99 show the number, and larger counts show
        // "99+"; for example 42 shows "42" and 150 shows "99+".
        String countStr = commentCount > 0 ? String.valueOf(commentCount) : "";
        if (commentCount > 99) {
            countStr = "99+";
        } else if (commentCount == 0) {
            countStr = "";
        }
        Util.setText(tvCommentNum, countStr);
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean isRefresh) {
        // A refresh starts at offset 0, and a next-page load starts after the loaded rows; with 20
        // rows loaded the request asks for offset 20.
        int offset = isRefresh ? 0 : detailAdapter.getAdapterItemCount();
        String startPublishTime = "";
        // Added only when the item has a publish time; before the detail loads, the launch title
        // stands in for the item title.
        if (vodDetail != null && !TextUtils.isEmpty(vodDetail.getPublish_time())) {
            startPublishTime = "&start_publish_time=" + vodDetail.getPublish_time();
        }

        StringBuilder urlBuilder = new StringBuilder()
                .append(ConfigureUtils.getUrl(api_data, "related_content"))
                .append("&column_id=").append(columnId)
                .append("&exclude_id=").append(detailId)
                .append("&title=").append(vodDetail != null ? vodDetail.getTitle() : detailTitle)
                .append("&count=").append(Variable.DEFAULT_COUNT)
                .append("&offset=").append(offset)
                .append(startPublishTime);
        final String url = urlBuilder.toString();

        // A page cached under this exact URL is shown at once, before the network reply replaces
        // it. Only refresh replies are saved, so cached pages come from earlier refreshes.
        DBListBean item = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (item != null) {
            ArrayList<VodBean> vodList = VodJsonParse.getVodDetailList(item.getData());
            if (vodList != null && vodList.size() > 0) {
                detailAdapter.clearData();
                detailAdapter.appendData(vodList);
                smartRecycleListener.showData(true);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // With valid data a refresh saves the reply and replaces the rows, while a
                    // next page appends them. An empty page clears the rows on refresh or shows a
                    // no-more-data toast on a next-page load.
                    if (ValidateHelper.isHogeValidData(mContext, result, false)) {
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                        ArrayList<VodBean> vodList = VodJsonParse.getVodDetailList(result);
                        if (vodList.size() == 0) {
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
                            detailAdapter.appendData(vodList);
                        }
                        smartRecycleListener.setPullLoadEnable(true);
                    } else {
                        // With invalid data a refresh clears the rows and still caches the reply,
                        // while a next-page load shows the toast and turns off further loading
                        // until a later valid reply turns it back on.
                        if (isRefresh) {
                            detailAdapter.clearData();
                        }
                        if (!isRefresh) {
                            ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.no_more_data));
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // showData runs even after a parse exception, so the pull indicators always
                    // stop.
                    smartRecycleListener.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // Network errors only stop the refresh indicator, and the toast appears only when
                // there is no connection.
                mRecyclerView.stopRefresh();
                if (!Util.isConnected()) {
                    ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.error_connection));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the system's default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadVideoUrl(String destUrl) {
        // The URL is only checked for content; playback uses mPlayBean as set by the last
        // showVodPlayer.
        if (!"".equals(destUrl) && destUrl != null) {
            videoPlayer.setPlayBean(mPlayBean);
        } else {
            showToast(getResources().getString(R.string.invalid_addres), 100);
        }
    }

    @Override
    public void comment() {
    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        // Sharing needs a loaded item; the bundle is built from vodDetail and the current
        // detailId.
        if (vodDetail == null)
            return;
        Go2Util.goShareActivity(mContext, sign, vodShareUtil.getShareBundleById(vodDetail, detailId), null);
    }

    @Override
    public void back() {
        // In landscape the player's back action returns to portrait, and only in portrait does it
        // leave the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    protected boolean notchAuto() {
        return true;
    }
}
