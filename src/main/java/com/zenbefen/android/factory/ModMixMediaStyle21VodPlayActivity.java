/*
 * Plays videos from one column, with a player at the top and the column's programme list below it.
 * onCreate reads the column id, builds the views and starts a refresh. onLoadMore then pages the
 * list from the "vod" API, and on the first reply only it selects and plays the first item.
 * Tapping a row also goes through playVideo, which stores the current title, id, link, picture and
 * aspect ratio for share and the action bar. Lifecycle calls, rotation and the back key are passed
 * to the player, which can be in landscape, plain portrait or portrait full mode.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.zenbefen.android.factory.adapter.MixMedia21VodDetailProgramAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 点播详情页
 */
public class ModMixMediaStyle21VodPlayActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {
    private RelativeLayout video_container;
    private VideoPlayerBase mVideoViewLayout;
    private MixMedia21VodDetailProgramAdapter mAdapter;
    private SmartRecyclerViewLayout program_recycler;
    private ImageView vod_back;
    private View view_line;
    /**
     * Set to true after the first reply is handled, whatever its outcome. Until then, a non-empty
     * reply auto-plays its first item; after that, refreshes and pages leave the current video
     * alone.
     */
    private boolean dataIsInView;
    private String title;
    private String vod_id;
    private String content_url;
    private String pic_url;
    /**
     * The ratio starts at 16:9 until playVideo copies the ratio of the chosen item.
     */
    private int ratioWidth = 16;
    private int ratioHeight = 9;

    //专栏ID
    private String column_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up its views by id.
        setContentView(R.layout.mixmedia21_vod_detail_layout, false);
        column_id = bundle.getString("id");
        initView();
        program_recycler.startRefresh();
    }

    private void initView() {
        view_line = findViewById(R.id.view);
        vod_back = findViewById(R.id.vod_back);
        video_container = findViewById(R.id.video_container);

        program_recycler = findViewById(R.id.program_recycler);
        // The player is created in code, put into portrait layout and added to video_container.
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
        mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
        mVideoViewLayout.onOrientationPortrait();
        video_container.addView(mVideoViewLayout);

        program_recycler = findViewById(R.id.program_recycler);
        program_recycler.setViewBackGround(Color.WHITE);
        program_recycler.setSmartRecycleDataLoadListener(this);
        program_recycler.setPullLoadEnable(false);
        mAdapter = new MixMedia21VodDetailProgramAdapter(mContext, module_data);
        program_recycler.setAdapter(mAdapter);
        // A row tap hands the row object straight to playVideo; the adapter must pass a VodBean,
        // or the cast throws.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                super.setOnItemClickListener(object);
                VodBean bean = (VodBean) object;
                playVideo(bean);
            }
        });
        vod_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.hideDivider();

        ImageView view = new ImageView(mContext);
        ThemeUtil.setImageResource(view, R.drawable.mixmedia21_share_icon);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.toDip(44), Util.toDip(44));
        view.setPadding(SizeUtils.dp2px(12),SizeUtils.dp2px(12), SizeUtils.dp2px(12),SizeUtils.dp2px(12));
        view.setLayoutParams(layoutParams);

        // Menu id 3 is the share button, and onMenuClick matches the same id.
        actionBar.addMenu(3, view, true);
    }

    @Override
    public void onMenuClick(int id, View menuView) {
        super.onMenuClick(id, menuView);
        if (id == 3) {
            //分享
            share();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle step is passed on to the player so that it resumes, pauses, stops and is
        // destroyed along with the page.
        mVideoViewLayout.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
        // A running FloatWindowService is stopped each time this page resumes.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoViewLayout.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoViewLayout.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoViewLayout.onDestroy();
    }

    @Override
    protected boolean notchAuto() {
        return true;
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // The offset is 0 on a refresh and the number of shown rows when paging, and column_id
        // limits the list to this column.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "vod") + "&count=" + Variable.DEFAULT_COUNT +
                "&offset=" + offset + "&column_id=" + column_id;
        // With an empty list, a refresh first shows the reply cached under this exact URL. Cached
        // rows do not start playback, because auto-play happens only when the network reply is
        // handled.
        if (isRefresh && mAdapter.getAdapterItemCount() == 0){
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null && dbListBean != null){
                ArrayList<VodBean> list = MixMediaJsonParse.getVodList(dbListBean.getData());
                if (list != null && list.size() > 0){
                    mAdapter.clearData();
                    mAdapter.appendData(list);
                    smartRecycleListener.showData(false);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try{
                    // On an invalid reply, a refresh empties the list and still caches that reply,
                    // while paging shows the no-more-data toast and disables further paging. The
                    // finally block still runs after the return.
                    if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh){
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        return;
                    }
                    if (isRefresh){
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<VodBean> list = MixMediaJsonParse.getVodList(response);
                    if (list.size() == 0) {
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        // An empty page while paging disables paging and returns before paging can
                        // be re-enabled below. An empty refresh only clears the list and leaves
                        // paging on.
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                            return;
                        }
                    } else {
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        mAdapter.appendData(list);
                        // Only the first handled reply auto-plays; row 0 is marked selected as it
                        // starts, so the highlight matches the video.
                        if (!dataIsInView){
                            mAdapter.setSelected(0);
                            playVideo(list.get(0));
                        }
                    }
                    smartRecycleListener.setPullLoadEnable(true);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // This runs on every path, the early returns included, so the loading state is
                    // closed and later replies never auto-play.
                    smartRecycleListener.showData(false);
                    dataIsInView = true;
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String Error) {
                // On a failure the spinner stops, and the failure view appears only if the list is
                // still empty.
                smartRecycleListener.stopRefresh();
                if (mAdapter.getAdapterItemCount() == 0){
                    smartRecycleListener.showFailure();
                }
            }
        });
    }

    /**
     * 播放点播
     */
    private void playVideo(VodBean bean){
        // A null bean is ignored and leaves the current state unchanged.
        if (bean != null){
            title = bean.getTitle();
            vod_id = bean.getId();
            content_url = bean.getContent_url();
            pic_url = bean.getIndexpic();
            ratioWidth = bean.getRatioWidth();
            ratioHeight = bean.getRatioHeight();
            actionBar.setTitle(title);
            try{
                // Tall sources are forced back to 16:9, so the player frame never becomes taller
                // than it is wide. A 9-wide by 16-high source gives 16/9 ≈ 1.78 > 1 and is reset,
                // while 16:9 gives 0.5625 and is kept. A width of 0 with a positive height gives
                // Infinity and is reset as well.
                if (((float) ratioHeight) / ratioWidth > 1){
                    ratioHeight = 9;
                    ratioWidth = 16;
                }
            }catch (Exception e){}

            PlayBean playBean = new PlayBean();
            playBean.setM3u8(bean.getVideo());
            // Items whose info type is "svideo" are played as vertical video.
            playBean.setVertical(TextUtils.equals("svideo", bean.getInfoType()));

            // The player is reconfigured with the new ratio and the screen width and returned to
            // portrait before the new source is handed over.
            mVideoViewLayout
                    .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                    .showWithActionBar(actionBar)
                    .setTopShareBtnVisible(false)
                    .setAutoRoate(false)
                    .onOrientationPortrait();

            mVideoViewLayout.initAdData(null, playBean);
        }
    }


    private void share() {
        // The share text quotes the app name and the current title, which stays null until
        // playVideo has run.
        String content = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + title + "》 ";
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("module", sign);
        String content_url;
        // A configured default share link wins and points at its dianbo page with vod_id.
        // Otherwise _hgOutLink and id are appended to the item's content_url, with & when it
        // already has a query and ? when it has none; for example, page?a=1 becomes
        // page?a=1&_hgOutLink=vod/NewsDetail&id=…. With neither link, nothing is shared.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            content_url = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + vod_id;
        } else if (this.content_url == null) {
            return;
        } else if (this.content_url.contains("?")) {
            content_url = this.content_url + "&_hgOutLink=vod/NewsDetail&id=" + vod_id;
        } else {
            content_url = this.content_url + "?_hgOutLink=vod/NewsDetail&id=" + vod_id;
        }
        bundle.putString("content_url", content_url);
        bundle.putString("pic_url", pic_url);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /**
     * 横屏之后
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives the screen to the player by hiding the list, and portrait brings the
        // list back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            program_recycler.setVisibility(View.GONE);
            mVideoViewLayout.onOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            program_recycler.setVisibility(View.VISIBLE);
            mVideoViewLayout.onOrientationPortrait();
        }
    }

    /**
     * The player calls this to switch portrait full mode. A value of true hides the list and puts
     * the player in plain portrait layout; false shows the list and calls
     * onOrientationPortraitFull(false, true).
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean vertical) {
            if (mVideoViewLayout == null) {
                return;
            }
            if (vertical){
                mVideoViewLayout.onOrientationPortrait();
                program_recycler.setVisibility(View.GONE);
            }else{
                program_recycler.setVisibility(View.VISIBLE);
                mVideoViewLayout.onOrientationPortraitFull(false, true);
            }
        }
    };

    @Override
    public void goBack() {
        // While the player is in portrait full mode, back first leaves that mode instead of
        // closing the page.
        if (mVideoViewLayout.isVerticalFull()) {
            mVideoViewLayout.updateOrientationPortraitFull();
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果横屏了就竖屏
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Back in landscape only rotates the screen to portrait. The method returns true
                // for every back press, so the default handling never runs for that key.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                    mVideoViewLayout.updateOrientationPortraitFull();
                } else {
                    this.goBack();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
