/*
 * Shows one live TV channel: it fetches the channel list from the configured "channel" URL, plays
 * the first channel, and lets the user switch channels from a list that slides in from the top.
 * Each chosen channel is handed to the player as a live stream and its id is passed to the
 * program-list and chat fragments, which sit in a three-page ViewPager with a MagicIndicator tab
 * bar. The program fragment calls back through loadVideoHandler to play a chosen program. Activity
 * lifecycle calls are forwarded to the player, and rotation hides or restores the content area
 * below the video.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.Interface.MixMedia21loadVideoListener;
import com.zenbefen.android.factory.adapter.MixMedia21ChannelAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle21VideoChatFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle21VideoColumnFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle21VideoProgramFragment;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the load-video listener so the program fragment can hand a PlayBean back to this
 * screen's player.
 */
public class ModMixMediaStyle21VideoActivity extends BaseSimpleActivity implements MixMedia21loadVideoListener {
    private RelativeLayout live_channel_logo_layout, main_layout, video_content_layout;
    private RecyclerView live_channel_list;
    private CircleImageView live_channel_logo;
    private LinearLayout live_tablayout, video_container;
    private ViewPager live_viewpager;
    private MagicIndicator titleView;
    private TextView live_channel_name;
    private ImageView channel_list_btn;
    private ArrayList<Fragment> fragments;
    private VideoPlayerBase mVideoViewLayout;
    private int columnDefaultColor, columnSelecteColor;
    /**
     * Default 16:9 ratio, used only for the first player setup in initView; setData2View replaces
     * it with each channel's own ratio.
     */
    private int ratioWidth = 16, ratioHeight = 9;
    private String channel_id, channel_name = "", program_name;
    private String logo, brief, content_url;
    private MixMediaBean mixMediaBean;
    private MixMedia21ChannelAdapter channelAdapter;
    protected ModMixMediaStyle21VideoChatFragment chatFragment;
    protected ModMixMediaStyle21VideoProgramFragment programFragment;
    protected ModMixMediaStyle21VideoColumnFragment columnFragment;
    /**
     * Tab titles in page order (program list, watch-and-chat, column); index i must match index i
     * of the fragments list built in initViewPager.
     */
    private ArrayList<String> columnContent = new ArrayList<String>() {
        {
            this.add("节目单");
            this.add("边看边聊");
            this.add("栏目");
        }
    };
    private Animation animIn, animOut;
    /**
     * True while the channel list is open; it starts false, so the first logo tap opens the list.
     */
    private boolean showing;

    @Override
    protected void left2Right() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mixmedia21_video_detail_layout, false);
        columnDefaultColor = Color.parseColor("#333333");
        // The selected-tab color comes from module config, falling back to the given blue;
        // unselected tabs use the fixed dark grey set above.
        columnSelecteColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#33B0FF");
        initView();
        initBaseViews();
        initTabLayout();
        initViewPager();
        setListens();
        getDataList();
    }

    private void initView() {
        video_container = (LinearLayout) findViewById(R.id.video_layout);
        video_content_layout = (RelativeLayout) findViewById(R.id.video_content_layout);
        live_channel_logo = (CircleImageView) findViewById(R.id.live_channel_logo);
        live_tablayout = (LinearLayout) findViewById(R.id.live_tablayout);
        live_viewpager = (ViewPager) findViewById(R.id.live_viewpager);
        live_channel_name = (TextView) findViewById(R.id.live_channel_name);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        live_channel_list = (RecyclerView) findViewById(R.id.live_channel_list);
        channel_list_btn = (ImageView) findViewById(R.id.channel_list_btn);
        live_channel_logo_layout = (RelativeLayout) findViewById(R.id.live_channel_logo_layout);
        // The adapter starts empty and is filled in setData once the channel request succeeds.
        channelAdapter = new MixMedia21ChannelAdapter(mContext, sign);
        live_channel_list.setAdapter(channelAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        live_channel_list.setLayoutManager(layoutManager);
        // The player is first sized with the default 16:9 ratio at screen width Variable.WIDTH,
        // starts in portrait and has auto-rotation turned off; setData2View reconfigures it for
        // each channel.
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                .showWithActionBar(actionBar).setTopShareBtnVisible(false).setAutoRoate(false).onOrientationPortrait();
        video_container.addView(mVideoViewLayout);
        // Both slide animations are loaded once here and reused by every toggle in
        // showChannelView.
        animIn = AnimationUtils.loadAnimation(mContext,
                com.zenbefen.android.factory.compbase.R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext,
                com.zenbefen.android.factory.compbase.R.anim.slide_out_top);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Alpha 00 makes the action bar fully transparent, so the video area shows through it.
        actionBar.setBackgroundColor(Color.parseColor("#00000000"));
        actionBar.hideDivider();
        // The share icon sits in a 44dp square with 12dp padding on each side, so the image itself
        // gets 44 - 24 = 20dp.
        ImageView shareView = new ImageView(mContext);
        ThemeUtil.setImageResource(mContext, shareView,
                R.drawable.mixmedia21_share_icon);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.toDip(44),
                Util.toDip(44));
        shareView.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        shareView.setLayoutParams(layoutParams);
        // 3: share menu id
        actionBar.addMenu(3, shareView, true);
    }

    @Override
    public void onMenuClick(int id, View view) {
        super.onMenuClick(id, view);
        // Only the share menu id is handled here; every other id is left to the base class call
        // above.
        switch (id) {
            case 3:
                share();
                break;
        }
    }

    private void initTabLayout() {
        // The field titleView holds the indicator; inside getTitleView a local variable of the
        // same name shadows it and stands for a single tab label.
        titleView = new MagicIndicator(mContext);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(false);
        navigator.setTabItemPadding(Util.toDip(20), 0);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from columnContent, so it must equal the fragment count
                // (three each) or tabs and pages will not line up.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(columnDefaultColor);
                titleView.setSelectedColor(columnSelecteColor);
                titleView.setTextSize(15f);
                titleView.setText(columnContent.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap only moves the pager; the page-change listener then moves the
                        // indicator, so both stay in step.
                        live_viewpager.setCurrentItem(index, true);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline has a fixed 15dp width (MODE_EXACTLY) rather than the title's
                // width, and it is 2dp high in the selected color.
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.toDip(15));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(columnSelecteColor);
                indicator.setLineHeight(Util.toDip(2));
                return indicator;
            }
        });
        titleView.setNavigator(navigator);
        live_tablayout.addView(titleView);
        // Registers the pager listener here, so live_viewpager must already be bound by initView
        // before initTabLayout runs.
        setViewPagerListener();
    }

    protected void initViewPager() {
        // Page order is program, chat, column, matching the title order in columnContent.
        fragments = new ArrayList<>();
        programFragment = new ModMixMediaStyle21VideoProgramFragment(module_data);
        // Only the program fragment gets this activity as its load-video listener; the other two
        // pages never call loadVideoHandler.
        programFragment.setMixMedialoadVideoListener(this);
        fragments.add(programFragment);
        chatFragment = new ModMixMediaStyle21VideoChatFragment(module_data);
        fragments.add(chatFragment);
        columnFragment = new ModMixMediaStyle21VideoColumnFragment(module_data, false);
        fragments.add(columnFragment);
        live_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With three pages, a limit of 2 keeps every fragment alive: from page 0, pages 1 and 2
        // both fall within the limit, so chat and program state is kept while switching tabs.
        live_viewpager.setOffscreenPageLimit(2);
    }

    private void setListens() {
        // Tapping the channel logo area opens or closes the channel list.
        live_channel_logo_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showChannelView();
            }
        });
        //点击加载失败布局重新加载
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getDataList();
            }
        });
    }

    private void showChannelView() {
        // Each click flips the state. The list is made visible before the slide-in runs, and it
        // is set to GONE once the slide-out has started.
        showing = !showing;
        if (showing) {
            live_channel_list.setVisibility(View.VISIBLE);
        }
        // The button icon follows the state: the back-to-video icon while the list is open, the
        // switch-channel icon while it is closed.
        channel_list_btn.setImageResource(showing ? R.drawable.mixmedia21_change_back_video
                : R.drawable.mixmedia21_change_video);
        live_channel_list.startAnimation(showing ? animIn : animOut);
        if (!showing) {
            live_channel_list.setVisibility(View.GONE);
        }
    }

    private void setViewPagerListener() {
        // Forwards every pager event to the indicator so its underline follows swipes as well as
        // taps.
        live_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });

        //点击加载失败布局重新加载
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getDataList();
            }
        });
    }

    private void getDataList() {
        // A progress view covers the content area until the request ends; every path below
        // replaces it with either the failure layout or the channel data.
        showProgressView(false, video_content_layout);
        String url = ConfigureUtils.getUrl(api_data, "channel");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response shows the failure layout; tapping that layout calls
                    // getDataList again through the listener set in setListens.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        showLoadingFailureContainer(false, video_content_layout);
                        return;
                    }
                    List<MixMediaBean> beanList = MixMediaJsonParse.getLiveData(response);
                    // A null or empty channel list counts as a failure too, since there is no
                    // channel to play.
                    if (beanList == null || beanList.size() <= 0) {
                        showLoadingFailureContainer(false, video_content_layout);
                        return;
                    }
                    setData(beanList);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadingFailureContainer(false, video_content_layout);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(false, video_content_layout);
                // The connection toast appears only while the device reports a connection;
                // offline, the failure layout alone is shown.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    private void setData(List<MixMediaBean> beanList) {
        // Clearing before appending means a retry replaces the channel list instead of adding a
        // second copy of it.
        channelAdapter.clearData();
        channelAdapter.appendData(beanList);
        // Each list item is cast to MixMediaBean on click, so the adapter must hold only beans of
        // that type.
        channelAdapter.setItemClickListsener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object o) {
                super.setOnItemClickListener(o);
                setData2View((MixMediaBean) o);
            }
        });
        // The first channel plays on load: with three channels returned, index 0 is shown and the
        // rest wait in the list.
        if (beanList != null && beanList.size() > 0) {
            setData2View(beanList.get(0));
        }
    }

    private void setData2View(MixMediaBean mixMediaBean) {
        // Does nothing if the player was never created, because every step below configures it.
        if (mVideoViewLayout == null) {
            return;
        }
        this.mixMediaBean = mixMediaBean;
        // The content view is shown only when the channel list is GONE; when a channel is picked
        // while the list is open, this step is skipped.
        if (live_channel_list.getVisibility() == View.GONE) {
            showContentView(false, video_content_layout);
        }
        channel_id = mixMediaBean.getId();
        channel_name = mixMediaBean.getName();
        program_name = mixMediaBean.getProgram();
        logo = mixMediaBean.getLogo();
        content_url = mixMediaBean.getContent_url();
        content_url = mixMediaBean.getContent_url();
        // The action bar shows the current program name, while the logo row below shows the
        // channel name.
        actionBar.setTitle(program_name);
        ratioWidth = mixMediaBean.getRatioWidth();
        ratioHeight = mixMediaBean.getRatioHeight();
        ImageLoaderUtil.loadingImg(mContext, logo, live_channel_logo, Util.dip2px(30), Util.dip2px(30));
        live_channel_name.setText(channel_name);
        // The player is reconfigured with the "liveinteractive" sign, no module data, and the
        // channel's own ratio, and it shows the channel logo and program name.
        mVideoViewLayout.setVideoLayoutBaseData("liveinteractive",
                null, ratioWidth, ratioHeight, Variable.WIDTH)
                .showWithActionBar(actionBar).setTopShareBtnVisible(false).setAutoRoate(false).displayLogo(logo).setProgramName(program_name)
                .onOrientationPortrait();
        // The play request is marked live and playable and uses the channel's m3u8 stream, with
        // the channel id as its id.
        PlayBean playBean = new PlayBean();
        playBean.setCanplay(true);
        playBean.setLive(true);
        playBean.setM3u8(mixMediaBean.getM3u8());
        playBean.setId(mixMediaBean.getId());
        // Live playback hides the seek bar; loadVideoHandler may show it again for a chosen
        // program.
        mVideoViewLayout.hidderSeekBarPlayBack(true);
        mVideoViewLayout.setPlayBean(playBean);
        // The program fragment gets the channel id and its save time, and the chat fragment gets
        // the channel id, so both follow the channel now playing.
        if (programFragment != null) {
            programFragment.setProgramParams(channel_id, mixMediaBean.getSave_time());
        }
        if (chatFragment != null) {
            chatFragment.setLive3ChatParams(channel_id);
        }
    }

    @Override
    public void loadVideoHandler(PlayBean cPlayBean) {
        if (mVideoViewLayout != null) {
            if (cPlayBean != null && "1".equals(cPlayBean.getDisplay())
                    && "1".equals(cPlayBean.getZhi_play())) {
                mVideoViewLayout.hidderSeekBarPlayBack(true);
            } else {
                mVideoViewLayout.hidderSeekBarPlayBack(false);
            }
        }
        actionBar.setTitle(cPlayBean.getTitle());
        mVideoViewLayout.initAdData(null, cPlayBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoViewLayout.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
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

    public void share() {
        // Both share strings come from API config and default to empty, so the prefix and suffix
        // branches below are skipped when they are not set.
        String live_shareCopy_prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String live_shareCopy_suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        String share_title = "直播分享: " + program_name + " 正在热播";
        // A prefix replaces the whole default title: with prefix "X" and program "News" the title
        // becomes "X News".
        if (!TextUtils.isEmpty(live_shareCopy_prefix)) {
            share_title = live_shareCopy_prefix + " " + program_name;
        }
        Bundle bundle = new Bundle();
        String url = "";
        //默认分享
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            url = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + channel_id;
        } else if (!TextUtils.isEmpty(content_url)) {
            // Picks the query joiner: "page?x=1" gets "&_hgOutLink=...", while "page" gets
            // "?_hgOutLink=...".
            if (content_url.contains("?")) {
                url = content_url + "&_hgOutLink=live/livedetail&channel_id=" + channel_id;
            } else {
                url = content_url + "?_hgOutLink=live/livedetail&channel_id=" + channel_id;
            }
        }
        bundle.putString("content", brief);
        bundle.putString("module", "common");
        // share_from is added only when a suffix is configured; the share screen then gets
        // content, module, pic_url, title and content_url.
        if (!TextUtils.isEmpty(live_shareCopy_suffix)) {
            bundle.putString("share_from", live_shareCopy_suffix);
        }
        bundle.putString("pic_url", logo);
        bundle.putString("title", share_title);
        bundle.putString("content_url", url);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape lets the player take over the screen; rotating back to portrait
        // restores the tabs and lists and returns the player to portrait layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时隐藏下方内容区域
            video_content_layout.setVisibility(View.GONE);
            mVideoViewLayout.onOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            video_content_layout.setVisibility(View.VISIBLE);
            mVideoViewLayout.onOrientationPortrait();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back forces portrait instead of leaving the screen; in portrait it calls
        // goBack. Back is consumed in every case, even for an orientation that is neither of
        // these.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
            return true;
        }
        // All keys other than back go to the base handling.
        return super.onKeyDown(keyCode, event);
    }
}
