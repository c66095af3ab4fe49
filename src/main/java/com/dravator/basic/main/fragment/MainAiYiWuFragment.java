/*
 * Extends the main channel pager so a logged-in user's bound-street channel is added to the
 * channel list, and builds a custom title bar with an online-score ring, an AI entry and a scan
 * button. Channel lists pass through applyChannelList, which calls insertChannel before handing
 * the list to the parent. refreshBindStreetChannel either strips that channel after logout or
 * fetches fresh binding data, stores it with IntegralManager, and reapplies the list through
 * refreshChannelList. The online timer shares elapsedSeconds, totalSeconds, disposables and
 * scoreProgressView. setupTitleBar must create scoreProgressView first, and EventBus events then
 * start or stop the timer.
 */
package com.dravator.basic.main.fragment;

import app.channel.NewsJumpHelper;
import app.channel.ScanLauncher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.manager.IntegralManager;
import com.dravator.basic.dao.model.events.BindStreetEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.OnlineTimeEvent;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.dao.utils.RxLifecycleUtils;
import com.dravator.basic.dao.utils.TimeFormatUtils;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CircleProgressImageView;
import com.dravator.basic.main.widget.MainChannelTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import user.OnlineTimeManager;
import user.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import api.ServiceApi;

@Route(path = "/main/MainYiWuFragment")
public class MainAiYiWuFragment extends MainFragment {

    public FrameLayout flTopBg;
    public LinearLayout searchLayout;
    public android.widget.ImageView scanIcon;
    public android.widget.ImageView aiEntryIcon;
    public TextView searchText;
    /**
     * Stays null until setupTitleBar finds a "quanyi" outlink item. While it is null,
     * startOnlineTimer returns at once and resetOnlineTimer does nothing.
     */
    public CircleProgressImageView scoreProgressView;
    /**
     * Target duration read from OnlineTimeManager. It is the divisor of the progress percentage in
     * onTimerTick.
     */
    public long totalSeconds;
    /**
     * Holds at most the one interval subscription, because startOnlineTimer clears it before
     * adding. clear() disposes the contents but leaves the container reusable, so the timer can
     * restart.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Seconds counted toward totalSeconds. startOnlineTimer seeds it from stored online time, so
     * progress resumes instead of restarting.
     */
    public long elapsedSeconds = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_yiwu;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        // Kept for the end of setupTitleBar, which paints the themed top background into it.
        flTopBg = view.findViewById(R.id.fl_top_bg);
    }

    @Override
    public void applyChannelList(List<ChannelBean> channelBeans) {
        // Logged-out users get the list unchanged, so no bound-street channel is added for them.
        if (UserManager.getInstance().isLogin()) {
            // 获取并插入绑定乡镇频道
            BindRankModularData data = new IntegralManager(hostContext).getBindRankModularData();
            // Binding data without a channel name is treated as no binding, and nothing is
            // inserted.
            if (data != null && !TextUtils.isEmpty(data.getRankModilarName())) {
                ChannelBean bindChannelBean = new ChannelBean();
                bindChannelBean.setId(data.getRankModilarId());
                bindChannelBean.setName(data.getRankModilarName());
                // This long code is the marker that insertChannel and refreshBindStreetChannel
                // search for to find and remove the synthetic channel.
                bindChannelBean.setLongCode("CHANNEL_CODE_USER_BOUND_STREET");
                bindChannelBean.setAlias(data.getAlias());
                bindChannelBean.setSourceType("");
                bindChannelBean.setIsFixed(1);
                // Runs before the parent applies the list, so the parent's pager and titles
                // already include the bound channel.
                insertChannel(bindChannelBean, channelBeans);
            }
        }
        super.applyChannelList(channelBeans);
    }

    /**
     * Removes every entry whose long code contains the bound-street marker, then appends the new
     * one. Repeated calls therefore leave exactly one such channel, always at the end. A null
     * channelBean leaves the list untouched.
     */
    public final void insertChannel(ChannelBean channelBean, List<ChannelBean> channelBeans) {
        if (channelBeans == null) {
            channelBeans = new ArrayList<>();
        }
        if (channelBean != null) {
            // Removal goes through the ListIterator so the list can shrink during the loop without
            // a ConcurrentModificationException.
            ListIterator<ChannelBean> iterator = channelBeans.listIterator();
            while (iterator.hasNext()) {
                ChannelBean item = iterator.next();
                if (item.getLongCode().contains("CHANNEL_CODE_USER_BOUND_STREET")) {
                    iterator.remove();
                }
            }

            channelBeans.add(channelBean);
        }
    }

    /**
     * True only when the stored "keepOnLine" record has a non-empty time whose first ten
     * characters match the first ten of the current formatted time, and its power equals 1. The
     * timer uses this to skip counting once today's credit is recorded.
     */
    public final boolean isOnlineToday() {
        IntegralManager integralManager = new IntegralManager(AppContextHolder.getContext());
        AddIntegralResponse addIntegralResponse = integralManager.getAddIntegralResponse("keepOnLine");
        return addIntegralResponse != null
                && !TextUtils.isEmpty(addIntegralResponse.getTime())
                && TimeFormatUtils.getCurrentTime().substring(0, 10).equals(addIntegralResponse.getTime().substring(0, 10))
                && addIntegralResponse.getPower() == 1;
    }

    public final void onScoreClick(NavListBean navListBean, View v) {
        NewsJumpHelper.openOutLink(hostContext, navListBean.getOutLinkCode());
    }

    public final void onAiClick(NavListBean navListBean, View v) {
        NewsJumpHelper.openOutLink(hostContext, navListBean.getOutLinkCode());
    }

    public final void onScanClick(View v) {
        // Hands this fragment to the scan launcher, so the scan screen starts from and reports
        // back to this fragment.
        ScanLauncher.INSTANCE.start(this);
    }

    @Override
    public void handleChannelResult(ChannelListResult result) {
        super.handleChannelResult(result);
        if (UserManager.getInstance().isLogin()) {
            IntegralManager integralManager = new IntegralManager(hostContext);
            // 获取绑定乡镇频道信息
            BindRankModularData data = integralManager
                    .getBindRankModularData();
            // A missing record or state 3 triggers a server refetch. Any other state keeps the
            // cached binding data.
            if (data == null || data.getState() == 3) {
                // 重新获取绑定乡镇别名
                refreshBindStreetChannel();
            }
        }
    }

    /**
     * Does nothing until the score ring exists. A user already credited today sees a full ring.
     * Otherwise the ring counts up each second from the stored online time.
     */
    private void startOnlineTimer() {
        if (scoreProgressView == null) {
            return;
        }

        if (isOnlineToday()) {
            scoreProgressView.setProgress(
                    100, false);
            return;
        }

        // Clearing first stops repeated start events from stacking several one-second intervals,
        // which would advance elapsedSeconds faster than real time.
        disposables.clear();

        elapsedSeconds = OnlineTimeManager.getInstance().getOnlineTime();

        totalSeconds = OnlineTimeManager.getInstance().getTotalTime();
        // A non-positive total never subscribes, which keeps onTimerTick from dividing by zero.
        if (totalSeconds > 0) {
            // An initial delay of 0 makes the first tick fire at once. observeOn puts every tick
            // on the main thread, where the view can be updated.
            Disposable d = Observable
                    .interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(this::onTimerTick);
            disposables.add(d);
        }
    }

    /**
     * Example: totalSeconds 600 and stored elapsedSeconds 300. The first tick makes it 301, giving
     * progress 301*100/600 ≈ 50.2. The 300th tick reaches 600, draws 100 and stops the interval.
     */
    public final void onTimerTick(Long aLong) throws Exception {
        elapsedSeconds += 1;

        float progress = elapsedSeconds * 100f / totalSeconds;

        scoreProgressView.setProgress(progress, false);

        // Clearing the composite ends the interval, so no ticks arrive after the target is
        // reached.
        if (elapsedSeconds >= totalSeconds) {
            disposables.clear();
        }
    }

    public final void stopOnlineTimer() {
            if (disposables != null) {
                disposables.clear();
            }
    }

    /**
     * Records the current page's alias in selectedAlias before the list changes. When logged out,
     * it removes the bound channel locally. When logged in, it asks the server for the binding and
     * rebuilds the channels from the saved result.
     */
    public final void refreshBindStreetChannel() {
        if (channelListResult != null) {
            selectedAlias = channelListResult.getList().get(viewPager.getCurrentItem()).getAlias();
        }

        if (!UserManager.getInstance().isLogin()) {
            if (channelListResult != null ) {
                List<ChannelBean> channelBeans = channelListResult.getList();
                if (channelBeans != null) {
                    ListIterator<ChannelBean> listIterator = channelBeans.listIterator();
                    while (listIterator.hasNext()) {
                        ChannelBean item = listIterator.next();
                        if (item.getLongCode().contains("CHANNEL_CODE_USER_BOUND_STREET")) {
                            listIterator.remove();
                            refreshChannelList(channelBeans);
                            // Only the first matching channel is removed and refreshed.
                            // insertChannel keeps at most one such entry.
                            break;
                        }
                    }
                }
            }

            return;
        }

        // The request runs on the IO scheduler, its result arrives on the main thread, and it is
        // tied to this view's lifecycle through RxLifecycleUtils.
        RetrofitManager.getInstance().create(ServiceApi.class)
                .getBindRankModular(new BaseParam().getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFromView(this))
                .subscribe(new Observer<BindRankModularData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindRankModularData bindRankModularData) {
                        // A null result is ignored. Because onError is empty, a failed request
                        // leaves the saved binding data and the channel list as they were.
                        if (bindRankModularData != null) {
                            IntegralManager integralManager = new IntegralManager(hostContext);
                            // 更新绑定乡镇数据
                            integralManager.saveBindRankModularData(bindRankModularData);
                            if (channelListResult != null) {
                                // Reapplying the current list makes applyChannelList read the
                                // just-saved binding data and insert or replace the bound channel.
                                refreshChannelList(channelListResult.getList());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Acts only when the ring exists. It stops the interval, zeroes the count and empties the
     * ring.
     */
    public final void resetOnlineTimer() {
        if (disposables != null && scoreProgressView != null) {
            disposables.clear();
            elapsedSeconds = 0;
            scoreProgressView.setProgress(0, false);
        }
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        ChannelBean channelBean = channelBeans.get(position);
        // The first channel and live channels get a transparent pager background. All other
        // channels get white.
        if (channelBean.getIndex() == 0 || TextUtils.equals("live", channelBean.getSourceType())) {
            viewPager.setBackgroundColor(Color.TRANSPARENT);
        } else {
            viewPager.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Applying the list and then rebuilding the navigator keeps the tab titles in step with the
     * pager after channels are added or removed.
     */
    public final void refreshChannelList(List<ChannelBean> channelBeans) {
        applyChannelList(channelBeans);
        setupNavigator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the interval with the view, so ticks do not update a score ring that is no longer
        // shown.
        disposables.clear();
    }

    @Override
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        super.onLoginChangedEvent(loginSuccessEvent);
        // Re-evaluates the bound channel for the new login state. It is fetched after login and
        // stripped after logout.
        refreshBindStreetChannel();

        // 未登录，重置积分计时
        if (TextUtils.isEmpty(loginSuccessEvent.getUserId())) {
            resetOnlineTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBindStreetEvent(BindStreetEvent bindStreetEvent) {
        if (bindStreetEvent != null && channelListResult != null) {
            refreshChannelList(channelListResult.getList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineTimeEvent(OnlineTimeEvent onlineTimeEvent) {
        // Event value 1 stops the timer. Any other value starts or restarts it.
        if (onlineTimeEvent.getEvent() == 1) {
            stopOnlineTimer();
        } else {
            startOnlineTimer();
        }
    }

    @Override
    public void setupTitleBar() {
        // Reads the nav list of the current footer tab. The loop below changes that list in place.
        List<NavListBean> navListBeans = appTheme.getFootList().get(footIndex).getTopNav().getNavList();

        NavListBean scoreItem = null;
        NavListBean aiItem = null;

        if (navListBeans != null) {
            ListIterator<NavListBean> iterator = navListBeans.listIterator();
            while (iterator.hasNext()) {
                NavListBean item = iterator.next();
                // Every non-null item is removed once any "ai" or "quanyi" outlink among them is
                // captured. Null items stay, and a single search item is then appended. A later
                // call on the same theme therefore finds no score or AI item.
                if (item != null) {
                    if (Objects.equals(item.getToolType(), AppTheme.ToolType.outlink.name())) {
                        if (TextUtils.equals(item.getName(), "ai")) {
                            aiItem = item;
                        } else if (TextUtils.equals(item.getName(), "quanyi")) {
                            scoreItem = item;
                        }
                    }

                    iterator.remove();
                }
            }

            navListBeans.add(new NavListBean(AppTheme.ToolType.search.name()));
        }

        // Binding runs after the list was rewritten, so the shared navigation shows only the
        // search tool. The score and AI entries are added by hand below.
        titleBar.bindNavigation(appTheme, footIndex, this::onNavItemClick);
        titleBar.headerLayout.setVisibility(View.VISIBLE);
        // Sets an 11dp left inset on the tool container, clears the right inset, and keeps the top
        // and bottom insets.
        titleBar.toolContainer.setPadding((int) DensityUtils.dp2px(hostContext, 11),
                titleBar.toolContainer.getPaddingTop(), 0, titleBar.toolContainer.getPaddingBottom());

        if (scoreItem != null) {
            // A final copy is needed for the click lambda to capture the matched item.
            final NavListBean clickedScoreItem = scoreItem;
            scoreProgressView = new CircleProgressImageView(hostContext);
            scoreProgressView.setOnClickListener(view -> onScoreClick(clickedScoreItem, view));
            // With no configured icon, a bundled local image is used so the ring still shows.
            if (TextUtils.isEmpty(scoreItem.getIcon())) {
                ImageLoadUtils.loadLocalImage(scoreProgressView, "icon_online_score.png");
            } else {
                titleBar.loadIcon(scoreProgressView,
                        scoreItem.getIcon());
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(34));
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titleBar.scoreContainer.addView(scoreProgressView, params);
            titleBar.scoreContainer.setPadding(0, 0, 0, 0);
            titleBar.scoreContainer.setVisibility(View.VISIBLE);
            // The count starts only for a logged-in user. onlineTimeEvent and resetOnlineTimer
            // drive it later.
            if (UserManager.getInstance().isLogin()) {
                startOnlineTimer();
            }
        }

        if (aiItem != null) {
            final NavListBean clickedAiItem = aiItem;
            aiEntryIcon = new android.widget.ImageView(hostContext);
            aiEntryIcon.setOnClickListener(view -> onAiClick(clickedAiItem, view));

            titleBar.loadIcon(aiEntryIcon, aiItem.getIcon());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(36));
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.setMargins(0, 0, SizeUtils.dp2px(6), 0);
            titleBar.aiContainer.addView(aiEntryIcon, params);
            titleBar.aiContainer.setPadding(0, 0, 0, 0);
            titleBar.aiContainer.setVisibility(View.VISIBLE);
            // The placeholder is hidden once a real AI icon fills the container.
            titleBar.aiPlaceholder.setVisibility(View.GONE);
        }

        titleBar.headerLayout.setBackgroundResource(R.color.trans);

        searchLayout = titleBar.searchContainer;

        // The scan button is appended to the end of the search container and shares its
        // background.
        scanIcon = new android.widget.ImageView(hostContext);
        scanIcon.setOnClickListener(this::onScanClick);
        ImageLoadUtils.loadLocalImage(scanIcon, "icon_home_scan.png");
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scanIcon.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), SizeUtils.dp2px(8));
        searchLayout.addView(scanIcon, linearLayoutParams);

        searchText = titleBar.searchNavTopMiddle;
        searchText.setTextSize(14);

        // Festive mode tints the scan and left icons white and loads the festive background.
        // Otherwise a transparent filter keeps the icons' own colours and the normal background is
        // loaded.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            // 背景图 bg
            scanIcon.setColorFilter(Color.WHITE);
            titleBar.leftIcon.setColorFilter(Color.WHITE);
            ImageLoadUtils.loadLocalImage(backgroundImage, "icon_home_festive_bg.png");
            searchText.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
            titleBar.searchIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.white_p80));
            searchLayout.setBackground(ColorUtils.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_white30));
        } else {
            scanIcon.setColorFilter(Color.TRANSPARENT);
            titleBar.leftIcon.setColorFilter(Color.TRANSPARENT);
            ImageLoadUtils.loadLocalImage(backgroundImage, "icon_home_bg.png");
            searchText.setTextColor(ContextCompat.getColor(hostContext, R.color.black_60));
            titleBar.searchIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.theme_first_text_color));
            searchLayout.setBackground(ColorUtils.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_corner30_black4));
        }

        // Applies the theme's top background to the frame bound in bindViews, using 0 as the third
        // argument.
        com.dravator.basic.main.MainThemeHelper.setTopBackground(flTopBg, appTheme, 0);
    }

    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab title per entry in channelNames, which must stay the same length as the
                // pager's channel list.
                return channelNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MainChannelTitleView titleView = new MainChannelTitleView(context);
                titleView.setTextSize(16f);
                // Festive tabs use white tones to match the festive background. Otherwise dark
                // text is used with a day/night colour for the selected tab.
                if (AppThemeInstance.getInstance().isFestiveMode()) {
                    titleView.setNormalColor(getResources().getColor(R.color.white_p80));
                    titleView.setSelectedColor(getResources().getColor(R.color.white));
                } else {
                    titleView.setNormalColor(ContextCompat.getColor(context, R.color.black_60));
                    titleView.setSelectedColor(ContextCompat.getColor(context,
                            R.color.day_black_night_white));
                }
                titleView.setText(channelNames.get(index));
                titleView.setNeedBold(true);
                // A tapped title jumps straight to its page without a smooth scroll.
                titleView.setOnClickListener(v -> selectPage(index, v));

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the selected title.
                return null;
            }

            private void selectPage(int i, View view) {
                viewPager.setCurrentItem(i, false);
            }
        };
    }
}
