/*
 * Runs a shake-to-spin slot-machine screen. A shake starts three wheels spinning, plays a sound
 * and asks the server for a result for the current channel and location, then stops the wheels and
 * shows a result dialog. A channel list fetched at startup sets the current channel and the
 * background, and a sliding panel lets the user pick another channel. The flags running, isActive
 * and inCurrentFragment are shared by the shake callback, the network callbacks and the lifecycle
 * methods, and they decide whether a shake is accepted and whether a result is shown.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.adapter.ChannelBaseAdapter;
import com.zenbefen.android.factory.adapter.SlotMachineAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ShakeBean;
import com.zenbefen.android.factory.bean.ShakeChannelBean;
import com.zenbefen.android.factory.bean.ShakeSpecialBean;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.listeners.ShakeListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshakestyle1.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.YaoJsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.wheel.WheelView;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

@SuppressLint({"InflateParams", "HandlerLeak"})
public class ModShakeStyle1Fragment extends BaseSimpleFragment implements AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener {
    // Menu id used both when the rule item is added to the action bar and when onMenuClick matches
    // the click.
    protected final int MENU_Rule = 2;
    private Animation topInAnimation;
    private Animation bottomOutAnimation;
    private View view;
    private StickyListHeadersListView stickyList;
    private Dialog mResultDialog;
    private RelativeLayout shake_layout_top, main_layout;
    private LinearLayout current_channel_layout;
    private WheelView wheel_1, wheel_2, wheel_3;
    private ShakeListener mShakeListener = null;
    private TextView current_channel_text, current_channel_change, shake_tip;
    private ImageView shake_layout_bg, shake_hand, channel_img, shake_logo, mCloseIcon, mIcon, shake_light;
    private int soundId_1, soundId_2, soundId_3;
    private SoundPool soundPool;
    private int spinStreamId;
    private TextView mShakeTip, mBrief1, mScores, mScoresType, mOkBtn;
    private ChannelBaseAdapter channelBaseAdapter;
    private List<ShakeBean> shakeBeanList;
    // Frames of the blinking light; initMainBody adds each one for 500 ms and loops them.
    private int[] res = new int[]{R.drawable.shake_light_deep, R.drawable.shake_light_higher};
    private AnimationDrawable animation;
    // Set when the user opens the rule page. A result that arrives while it is set only parks the
    // wheels and shows no dialog. A new shake clears it.
    private boolean needReShake = false;
    // Tracks whether this fragment is the visible page. It is updated from setUserVisibleHint and
    // onHiddenChanged, and it gates shakes, the startup sound, the dialog and resumeShake.
    private boolean inCurrentFragment = true;
    // Stays true until the first location callback, so only later location requests show a
    // progress dialog.
    private boolean isFirstIn = true;
    // Becomes true once a location with a province name has been received; after that
    // onGetLocation returns at once.
    private boolean location_is_add = false;
    private String latitude = "", longitude = "";
    private Dialog locationDialog;
    // Screen height, used to size the channel panel.
    private int height;
    // Id and name of the selected channel. The id is sent as sort_id by getBg and getShakeResult.
    private String currentId, currentChannel;

    // False while a spin is waiting for its result, so shakes are ignored. It is set back to true
    // on a request error, on a link jump, when the dialog is closed or skipped, and by
    // resumeShake.
    private boolean running = true;
    // Handed to ChannelBaseAdapter in setListData. A message with what 11 that carries a
    // ShakeChannelBean switches the current channel, reloads the background, updates the label and
    // toggles the panel closed again.
    private Handler changeChannelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    ShakeChannelBean bean = (ShakeChannelBean) msg.obj;
                    if (bean != null) {
                        currentChannel = bean.getName();
                        currentId = bean.getId();
                        getBg();
                        current_channel_text.setText(getString(R.string.shake_channel) + "  " + bean.getName());
                        changeShakemore();
                    }
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads the slide animations for the channel panel. If no user token is set, it shows a
        // login hint and opens login 800 ms later so the toast is seen first.
        super.onCreate(savedInstanceState);
        topInAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.slide_in_top);
        bottomOutAnimation = AnimationUtils.loadAnimation(
                mContext, R.anim.slide_out_top);
        height = Variable.HEIGHT;

        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && inCurrentFragment) {
            showToast(getString(R.string.shake_login_tip), 0);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                public void run() {
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                }
            }, 800);
        }
    }

    @Override
    protected void initActionBar() {
        // Adds a text item opening the rules, colored like the navigation bar title, and removes
        // the menu with id 1 inherited from the base setup.
        super.initActionBar();
        TextView item = Util.getNewTextView(mContext);
        item.setText(getString(R.string.shake_actionBar_rule) + "   ");
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextColor(ConfigureUtils.getMultiColorByMain(module_data,
                ConfigureUtils.config_map, "attrs/navBarTitleColor",
                "attrs/navBarTitleColor", "#ffffff"));
        actionBar.addMenu(MENU_Rule, item, false);
        actionBar.removeMenu(1);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        switch (menuId) {
            case MENU_Rule:
                // Flags the current spin so that its result is dropped while the rule page is
                // open.
                needReShake = true;
                Bundle b = new Bundle();
                b.putString("ABOUT_TYPE", "3");
                b.putString("url", ConfigureUtils.getUrl(api_data, "game_rule"));
                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", b);
                break;
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Order matters here: initViews must fill the view fields and view must be found before
        // initMainBody sizes it. mShakeListener must exist before setListener and resumeShake use
        // it, and the sounds must load before any shake can play them. getChannelData sets
        // currentId, which later requests send. The LoginUtil registration is paired with the
        // unregister in onDestroy.
        mContentView = inflater.inflate(R.layout.shake_main, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));

        initViews(mContentView);
        mShakeListener = new ShakeListener(getActivity());
        view = mContentView.findViewById(R.id.shake_channel_layout);
        initActionBar();
        String index_content = ConfigureUtils.getMultiValue(module_data, "attrs/index_content", "");
        if (!TextUtils.isEmpty(index_content)) {
            shake_tip.setText(index_content);
        }
        initMainBody();
        // Each wheel starts at a fixed position; the third wheel's adapter gets the zero flag.
        initWheel(wheel_1, 10, false);
        initWheel(wheel_2, 11, false);
        initWheel(wheel_3, 10, true);
        setListener();
        initSound();
        getChannelData();
        onGetLocation();
        resumeShake("resume");
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    private void initViews(View v) {
        shake_layout_bg = (ImageView) v.findViewById(R.id.shake_layout_bg);
        current_channel_layout = (LinearLayout) v.findViewById(R.id.current_channel_layout);
        current_channel_text = (TextView) v.findViewById(R.id.current_channel_text);
        current_channel_change = (TextView) v.findViewById(R.id.current_channel_change);
        channel_img = (ImageView) v.findViewById(R.id.channel_img);
        shake_layout_top = (RelativeLayout) v.findViewById(R.id.shake_layout_top);
        shake_hand = (ImageView) v.findViewById(R.id.shake_hand);
        main_layout = (RelativeLayout) v.findViewById(R.id.main_layout);
        wheel_1 = (WheelView) v.findViewById(R.id.wheel_1);
        wheel_2 = (WheelView) v.findViewById(R.id.wheel_2);
        wheel_3 = (WheelView) v.findViewById(R.id.wheel_3);
        shake_light = (ImageView) v.findViewById(R.id.shake_light);
        shake_logo = (ImageView) v.findViewById(R.id.shake_logo);
        shake_tip = (TextView) v.findViewById(R.id.shake_tip);
    }

    // Sizes the layout from the screen width. With Variable.WIDTH 1080, the top box is
    // 1080*240*0.9/640 = 364 px square and the main body is 864 px square. With Variable.DESITY
    // 3.0, the top margin is 364*(3*0.18 + 0*0.17)/0.9 = 218 px.
    private void initMainBody() {
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.shake_anim);
        shake_hand.startAnimation(hyperspaceJumpAnimation);

        int width = (int) (Variable.WIDTH * 240 * 0.9 / 640.0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shake_layout_top.setLayoutParams(params);

        int mainbody_w = (int) (0.8 * Variable.WIDTH);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(mainbody_w, mainbody_w);
        mainParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainParams.topMargin = (int) ((float) width * (float) (Variable.DESITY * 0.18 + (3.0f - Variable.DESITY) * 0.17) / 0.9);
        main_layout.setLayoutParams(mainParams);

        // Building the two-frame light can run out of memory. It is then left without animation,
        // and the null check in stopShake covers that.
        try {
            animation = new AnimationDrawable();
            for (int i = 0; i < res.length; i++) {
                animation.addFrame(getResources().getDrawable(res[i]), 500);
            }
            animation.setOneShot(false);
            shake_light.setImageDrawable(animation);
            animation.start();
        } catch (OutOfMemoryError e) {

        }

        // Channel panel height: with height 1920 it is (1920-180)/2.2 + 30 = 820 px.
        FrameLayout.LayoutParams channelParams = new FrameLayout.LayoutParams(Variable.WIDTH, (int) ((height - 180) / 2.2 + 30));
        view.setLayoutParams(channelParams);
        stickyList = (StickyListHeadersListView) view.findViewById(R.id.channel_list);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setEmptyView(findViewById(R.id.channel_empty));
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);

    }

    // Requests the background for the current channel; an empty list or a failed request falls
    // back to the bundled shake_bg image.
    private void getBg() {
        String url = ConfigureUtils.getUrl(api_data, "get_lottery_bg") + "&sort_id=" + currentId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                List<ShakeSpecialBean> list = YaoJsonUtil.getShakeSpecialBeanList(response);
                if (list != null && list.size() > 0) {
                    setBg(list);
                } else {
                    ThemeUtil.setImageResource(mContext, shake_layout_bg, R.drawable.shake_bg);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ThemeUtil.setImageResource(mContext, shake_layout_bg, R.drawable.shake_bg);
            }
        });
    }

    // Only the first entry is used; when it has no image URL the default background is set.
    private void setBg(List<ShakeSpecialBean> list) {
        final ShakeSpecialBean bean = list.get(0);
        if (bean != null && bean.getBg() != null && !TextUtils.isEmpty(bean.getBg().getUrl())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getBg().getUrl(), shake_layout_bg);
        } else {
            ThemeUtil.setImageResource(mContext, shake_layout_bg, R.drawable.shake_bg);
        }
    }

    private void setListener() {
        current_channel_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeShakemore();
            }
        });

        // The order of the checks below matters. A shake is dropped when the side menu is open or
        // the page is hidden. An open channel panel is closed even when no spin may start. Only
        // then are running and isActive checked, and finally the login token.
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

            @Override
            public void onShake() {
                if (((HomeEvent) mContext).isMenuOpen() || !inCurrentFragment) {
                    return;
                }
                if (view.getVisibility() == View.VISIBLE) {
                    viewAnimOut();
                }
                if (!running || !isActive) {
                    return;
                }
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    showToast(getString(R.string.shake_login_for_shake), 0);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }, 1000);
                    return;
                }
                // Restarting the listener resets its detection before the spin begins.
                mShakeListener.stop();
                mShakeListener.start();

                needReShake = false;
                running = false;

                // Each wheel scrolls a random 100 to 599 items over 30 seconds; showData or an
                // error stops them earlier.
                wheel_1.scroll((int) (Math.random() * 500 + 100), 30000);
                wheel_2.scroll((int) (Math.random() * 500 + 100), 30000);
                wheel_3.scroll((int) (Math.random() * 500 + 100), 30000);

                // The stream id is kept so the spin sound can be stopped when the result arrives,
                // on error or in stopShake; loop 0 plays it once.
                spinStreamId = soundPool.play(soundId_2, 1.0f, 1.0f, 0, 0, 1.0f);
                getShakeResult();
            }

            @Override
            public void onShakeOver() {

            }
        });
    }

    // Loads the channel groups. A non-empty list fills the panel through setListData. An empty
    // list leaves currentId unset and loads no background.
    private void getChannelData() {
        String url = ConfigureUtils.getUrl(api_data, "tv_interact_sort");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                shakeBeanList = YaoJsonUtil.getShakeList(response);
                if (shakeBeanList != null && shakeBeanList.size() > 0) {
                    setListData(shakeBeanList);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }
            }
        });
    }

    // Fills longitude and latitude from Variable on both success and failure, so getShakeResult
    // always has values to send. Once a province name has been seen, the method skips the lookup
    // later.
    private void onGetLocation() {
        if (location_is_add) {
            return;
        }
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 0);
            return;
        }
        if (!isFirstIn) {
            locationDialog = MMProgress.showProgress(mContext, getString(R.string.shake_get_location), true);
        }
        LocationUtil.getLocation(mContext, false, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationFail() {
                isFirstIn = false;
                if (locationDialog != null && locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
                longitude = Variable.LNG;
                latitude = Variable.LAT;
            }

            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                isFirstIn = false;
                if (locationDialog != null && locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
                longitude = Variable.LNG;
                latitude = Variable.LAT;
                if (!TextUtils.isEmpty(Variable.LOCATION_PROVINCE_NAME)) {
                    location_is_add = true;
                }
            }
        });
    }

    // Asks for the shake result with the token, channel id and coordinates. The request times out
    // after 10 seconds.
    private void getShakeResult() {
        String url = ConfigureUtils.getUrl(api_data, "tv_interact") + "&access_token=" + Variable.SETTING_USER_TOKEN
                + "&sort_id=" + currentId + "&baidu_longitude=" + longitude + "&baidu_latitude=" + latitude;

        mDataRequestUtil.request(url, 10 * 1000, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(final String response) {
                // Waits 2 seconds before stopping the wheels so the spin is always visible for a
                // while. The needReShake check happens after that delay, so leaving for the rule
                // page during it also drops the result.
                Util.getHandler(mContext).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (needReShake) {
                            wheel_1.stopScrolling();
                            wheel_2.stopScrolling();
                            wheel_3.stopScrolling();
                            // The result is dropped and the wheels park on fixed positions. No
                            // dialog appears and running stays false until resumeShake runs on
                            // return.
                            startWheel(12, 13, 14);
                        } else {
                            showData(response);
                        }
                    }
                }, 2000);
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A failed request stops the wheels and the sound and re-enables shaking, then
                // tells apart a server error from having no network.
                wheel_1.stopScrolling();
                wheel_2.stopScrolling();
                wheel_3.stopScrolling();
                soundPool.stop(spinStreamId);
                running = true;

                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }

            }

        });
    }

    private void showData(String response) {
        wheel_1.stopScrolling();
        wheel_2.stopScrolling();
        wheel_3.stopScrolling();
        // The helper's retry callback sends the same request again through getShakeResult. A
        // result of "success" means usable data, and "bind" means no dialog is wanted.
        String result = ValidateHelper.getHogeValidData(mContext, response,
                new ValidateHelper.IValidateListener() {
                    @Override
                    public void doNextAction() {
                        getShakeResult();
                    }
                });

        if (TextUtils.equals("success", result)) {
            List<ShakeBean> shakeBean = YaoJsonUtil.getShakeList(response);
            if (shakeBean != null && shakeBean.size() > 0) {
                ShakeBean bean = shakeBean.get(0);
                // A result with link_switch "1" and an address opens that address instead of a
                // dialog. The wheels are reset to their start positions and shaking is allowed
                // again at once.
                if (TextUtils.equals("1", bean.getLink_switch()) && !TextUtils.isEmpty(bean.getLink_address())) {
                    soundPool.stop(spinStreamId);
                    startWheel(10, 11, 10);
                    Go2Util.goTo(mContext, "", bean.getLink_address(), "", null);
                    running = true;
                } else {
                    String flag = bean.getStart_flag();
                    // Either "1" or "true" marks a started game whose score drives the wheels; any
                    // other flag parks them at 12, 13, 14.
                    if (TextUtils.equals(flag, "1") || TextUtils.equals(flag, "true")) {
                        char[] index = bean.getScores().toCharArray();
                        if (index == null || index.length <= 0) {
                            startWheel(10, 11, 10);
                        } else {
                            // the last three digits of the score go to the three wheels
                            int num1 = 0, num2 = 0, num3 = 0;
                            int len_1, len_2, len_3;
                            // Each wheel takes one of the last three characters, right-aligned and
                            // padded with 0. For "1234" the wheels get 2, 3, 4, and for "7" they
                            // get 0, 0, 7. Every character used must be a digit because it goes
                            // through Integer.parseInt.
                            len_3 = index.length - 1;
                            if (index.length > 1) {
                                len_2 = index.length - 2;
                            } else {
                                len_2 = -1;
                            }
                            if (index.length > 2) {
                                len_1 = index.length - 3;
                            } else {
                                len_1 = -1;
                            }
                            num1 = len_1 == -1 ? 0 : Integer.parseInt("" + index[len_1]);
                            num2 = len_2 == -1 ? 0 : Integer.parseInt("" + index[len_2]);
                            num3 = len_3 == -1 ? 0 : Integer.parseInt("" + index[len_3]);

                            startWheel(num1, num2, num3);
                        }
                    } else {
                        startWheel(12, 13, 14);
                    }

                    soundPool.stop(spinStreamId);
                    showShakeResultDialog(bean);
                    soundPool.play(soundId_3, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            } else {
                startWheel(10, 11, 10);
                soundPool.stop(spinStreamId);
                // Success with no items shows a dialog carrying only the "not open" description.
                ShakeBean bean = new ShakeBean();
                bean.setUn_start_desc(getString(R.string.shake_not_open));
                showShakeResultDialog(bean);
                soundPool.play(soundId_3, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        } else {
            startWheel(10, 11, 10);
            soundPool.stop(spinStreamId);
            // A "bind" result leaves bean null, so showShakeResultDialog just re-enables shaking.
            // Any other result text becomes the description, and an empty one is replaced by the
            // "not open" string.
            ShakeBean bean = null;
            if (!TextUtils.equals("bind", result)) {
                bean = new ShakeBean();
                bean.setUn_start_desc(TextUtils.isEmpty(result) || "success".equals(result) ? getString(R.string.shake_not_open) : result);
            }
            showShakeResultDialog(bean);
            soundPool.play(soundId_3, 1.0f, 1.0f, 0, 0, 1.0f);
        }

    }

    // Builds and shows the result dialog. A null bean only re-enables shaking. When the page is
    // hidden or inactive, the method returns without touching running, and resumeShake restores
    // it. The dialog object is reused, but its content view is inflated fresh on each call, so a
    // view hidden last time is visible again.
    private void showShakeResultDialog(final ShakeBean bean) {
        if (!inCurrentFragment) {
            return;
        }
        if (!isActive || getActivity().isFinishing()) {
            return;
        }
        if (bean == null) {
            running = true;
            return;
        }
        if (mResultDialog == null) {
            mResultDialog = new Dialog(mContext, R.style.shakeResultDialog);
        }
        View layout = LayoutInflater.from(mContext).inflate(R.layout.shake_result_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (Variable.WIDTH * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        mResultDialog.setContentView(layout, params);
        mResultDialog.setCanceledOnTouchOutside(false);

        if (!isActive) {
            return;
        }

        Window window = mResultDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimTopIn);
        mShakeTip = (TextView) layout.findViewById(R.id.shake_result_tip);
        mBrief1 = (TextView) layout.findViewById(R.id.shake_result_brief);
        mScores = (TextView) layout.findViewById(R.id.shake_result_score);
        mScoresType = (TextView) layout.findViewById(R.id.shake_result_type);
        mOkBtn = (TextView) layout.findViewById(R.id.shake_result_button);
        mIcon = (ImageView) layout.findViewById(R.id.shake_result_icon);

        // Only the string "true" selects the score layout here; a start_flag of "1" shows the
        // un-start fields.
        if (TextUtils.equals(bean.getStart_flag(), "true")) {
            mScoresType.setText(Util.isEmpty(bean.getScore_type()) ? "" : bean.getScore_type());
            mScores.setText(!Util.isEmpty(bean.getScores()) ? bean.getScores() : "");
            if (!Util.isEmpty(bean.getSense_desc())) {
                mBrief1.setText(bean.getSense_desc());
            } else {
                mBrief1.setVisibility(View.GONE);
            }
            if (!Util.isEmpty(bean.getSense_tip())) {
                mShakeTip.setText(bean.getSense_tip());
            } else {
                mShakeTip.setVisibility(View.GONE);
            }
            if (!Util.isEmpty(bean.getSense_icon())) {
                ImageLoaderUtil.loadingImg(mContext, bean.getSense_icon(), mIcon, (int) (Variable.WIDTH * 0.8 - 20), (int) (Variable.WIDTH * 0.32));
            }
        } else {

            // The brief is hidden only when a tip exists and the description is empty; otherwise
            // the description is shown, with the "not open" text as the default.
            if (!Util.isEmpty(bean.getUn_start_tip()) && Util.isEmpty(bean.getUn_start_desc())) {
                mBrief1.setVisibility(View.GONE);
            } else {
                if (Util.isEmpty(bean.getUn_start_desc())) {
                    bean.setUn_start_desc(getString(R.string.shake_not_open));
                }
                mBrief1.setText(bean.getUn_start_desc());
            }
            if (!Util.isEmpty(bean.getUn_start_tip())) {
                mShakeTip.setText(bean.getUn_start_tip());
            } else {
                mShakeTip.setVisibility(View.GONE);
            }
            if (!Util.isEmpty(bean.getUn_start_icon())) {
                ImageLoaderUtil.loadingImg(mContext, bean.getUn_start_icon(), mIcon, (int) (Variable.WIDTH * 0.8 - 20), (int) (Variable.WIDTH * 0.32));
            }
        }
        // Both the button and the close icon dismiss the dialog and allow the next shake.
        mOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mResultDialog.dismiss();
                running = true;
            }

        });
        mCloseIcon = (ImageView) layout.findViewById(R.id.shake_result_close);
        mCloseIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mResultDialog.dismiss();
                running = true;
            }

        });
        // Shown after 400 ms and only if still active. stopShake sets mResultDialog to null in the
        // meantime, and the null check covers that.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isActive) {
                    return;
                }
                if (mResultDialog != null) {
                    mResultDialog.show();
                }
            }
        }, 400);
    }

    // Toggles the channel panel on its visibility; GONE slides it in, anything else slides it out.
    private void changeShakemore() {
        if (view.getVisibility() == View.GONE) {
            viewAnimIn();
        } else {
            viewAnimOut();
        }

    }

    // These callbacks are required by the implemented interfaces; item clicks, header clicks and
    // sticky-header changes are ignored.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    // The first sub-item of the first group becomes the current channel. If there is none and
    // currentId is still null, the first group's own id is used. When the label has text, the
    // panel is shown and toggled after 2.5 seconds.
    private void setListData(List<ShakeBean> list) {
        if (list.get(0).getSubList() != null && list.get(0).getSubList().size() > 0) {
            currentChannel = ((ShakeChannelBean) list.get(0).getSubList().get(0)).getName();
            if (!TextUtils.isEmpty(currentChannel)) {
                current_channel_text.setText(getString(R.string.shake_channel) + "  " + currentChannel);
            }
            currentId = ((ShakeChannelBean) list.get(0).getSubList().get(0)).getId();
        }
        channelBaseAdapter = new ChannelBaseAdapter(mContext, list, changeChannelHandler);
        stickyList.setAdapter(channelBaseAdapter);

        if (!TextUtils.equals(current_channel_text.getText(), "")) {
            current_channel_layout.setVisibility(View.VISIBLE);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                public void run() {
                    changeShakemore();
                }
            }, 2500);
        }

        if (currentId == null) {
            currentId = list.get(0).getId();
        }
        getBg();
    }

    // Each slide also swaps the toggle icon between its open and back images.
    private void viewAnimIn() {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(topInAnimation);
        ThemeUtil.setImageResource(mContext, channel_img, R.drawable.shake_more_back);
    }

    private void viewAnimOut() {
        view.setVisibility(View.GONE);
        view.startAnimation(bottomOutAnimation);
        ThemeUtil.setImageResource(mContext, channel_img, R.drawable.shake_more);
    }

    @SuppressLint("NewApi")
    private void initSound() {
        // Up to 10 streams play on the music stream. The completion listener runs once for each
        // loaded sample, and each run plays the first sound while the page is visible.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundId_1 = soundPool.load(mContext, R.raw.shake_sound_1, 1);
        soundId_2 = soundPool.load(mContext, R.raw.shake_sound_2, 1);
        soundId_3 = soundPool.load(mContext, R.raw.shake_sound_3, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (inCurrentFragment) {
                    soundPool.play(soundId_1, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }

        });
    }

    // Wheels loop endlessly, ignore touch and show two items; positions are changed only through
    // setCurrentItem and scroll.
    private void initWheel(WheelView wheel, int i, boolean zero) {
        SlotMachineAdapter adapter = new SlotMachineAdapter(mContext, zero);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(i);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setVisibleItems(2);
    }

    // Parks the three wheels on the given item positions without animation.
    private void startWheel(int num_1, int num_2, int num_3) {
        wheel_3.setCurrentItem(num_3);
        wheel_2.setCurrentItem(num_2);
        wheel_1.setCurrentItem(num_1);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeShake("hide");
    }

    @Override
    public void onPause() {
        super.onPause();
        stopShake("stop");
    }


    // Besides updating inCurrentFragment, it resumes shaking when the page becomes visible; hiding
    // relies on onPause or onHiddenChanged to stop it.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        inCurrentFragment = isVisibleToUser;
        Log.d("zl", "setUserVisibleHint：" + isVisibleToUser);
        if (isVisibleToUser) {
            resumeShake("hide");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("zl", "onHiddenChanged：" + hidden);
        if (hidden) {
            inCurrentFragment = false;
            stopShake("hide");
        } else {
            inCurrentFragment = true;
            resumeShake("hide");
        }
    }

    // Marks the screen inactive so pending callbacks show nothing. It stops the spin sound only
    // while a spin is running, stops shake detection and the light, and drops the dialog so the
    // next result builds a new one.
    private void stopShake(String from) {
        isActive = false;
        if (!running && soundPool != null) {
            soundPool.stop(spinStreamId);
        }
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        if (animation != null) {
            animation.stop();
        }
        if (mResultDialog != null) {
            mResultDialog.dismiss();
            mResultDialog = null;
        }
    }

    // Does nothing for a hidden page. Setting running here lets a new shake start even if an
    // earlier request is still pending.
    private void resumeShake(String from) {
        if (!inCurrentFragment) {
            return;
        }
        isActive = true;
        running = true;
        if (mShakeListener != null) {
            mShakeListener.start();
        }
    }

    // False between stopShake and resumeShake; checked by onShake, showShakeResultDialog and its
    // delayed show.
    private boolean isActive = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the loaded sounds; soundPool must not be used after this view is destroyed.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the LoginUtil registration made in getContentView.
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }
}
