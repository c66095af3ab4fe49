/*
 * Hosts a pager of leader channels with a MagicIndicator tab strip above it. initData takes the
 * channel list from the EXTRA_LEADER_BEAN argument, or builds a one-entry list from a "channel"
 * argument. It then finds the views and calls setupNavigator, which installs a LeaderPagerAdapter
 * and picks a title adapter from firstLevel and the app's navigation style. ViewPagerHelper links
 * the indicator to the pager, and each title click moves the pager directly. firstLevel is read
 * only in setupNavigator, so it takes effect only if it is set before that runs.
 */
package com.dravator.basic.main.fragment;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.home.ui.LeaderNavigatorAdapter;
import app.home.ui.LeaderPagerAdapter;
import app.home.ui.LeaderTabNavigatorAdapter;

@Route(path = "/main/LeaderFragment")
public class LeaderParentFragment extends BasePresenterFragment {

    /**
     * Argument key for the ArrayList of LeaderChannelBean written by getInstance.
     */
    public static final String EXTRA_LEADER_BEAN = "extra_leader_bean";

    /**
     * Channels shown as tabs and pages. The field is null until initData runs, and initData stops
     * before building any view if it stays null.
     */
    public List<LeaderChannelBean> channelBeans;

    public MagicIndicator magicIndicator;
    public FrameLayout container;
    public CommonNavigator commonNavigator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;

    /**
     * When true, setupNavigator uses the LeaderTab or Leader navigator adapters and hides the
     * strip when there is a single channel. Otherwise it uses one of the two title adapters
     * defined in this class.
     */
    public boolean firstLevel = false;


    private void initViews(View rootView) {
        container = rootView.findViewById(R.id.flContainer);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
    }

    /**
     * Draws titles as chips. Entering a tab swaps in the selected shape with a 1dp stroke in the
     * theme colour (only when the drawable is a GradientDrawable); leaving restores the normal
     * shape. Count and text come from channelBeans, and getIndicator returns null, so no indicator
     * line is drawn.
     */
    private CommonNavigatorAdapter createDrawableTitleAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return channelBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context) {

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, leavePercent, leftToRight);
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_leader_type_selected);
                        if (drawable instanceof GradientDrawable) {
                            GradientDrawable gd = (GradientDrawable) drawable;
                            int theme = AppThemeInstance.getInstance().getThemeColorValue();
                            gd.setStroke((int) DensityUtils.dp2px(getContext(), 1.0F), theme);
                        }
                        setBackground(drawable);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_leader_type_normal));
                    }

                };
                // The 8dp horizontal and 4dp vertical padding give the chip shape room around the
                // text.
                simplePagerTitleView.setPadding((int) DensityUtils.dp2px(getContext(), 8.0F), (int) DensityUtils.dp2px
                        (getContext(), 4.0F), (int) DensityUtils.dp2px(getContext(), 8.0F),
                        (int) DensityUtils.dp2px(getContext(), 4.0F));
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setText(channelBeans.get(index).getName());
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                simplePagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColorValue());
                // 给每一个导航标签
                simplePagerTitleView.setOnClickListener(view -> selectItem(index, view));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            private void selectItem(int position, View view) {
                // Passing false jumps to the page without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }

        };
    }

    /**
     * Plain coloured-text titles with only 2dp vertical padding, used for navigation style 3 when
     * firstLevel is false. Apart from having no chip backgrounds, it behaves like
     * createDrawableTitleAdapter.
     */
    public final CommonNavigatorAdapter createTextTitleAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return channelBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setPadding(0, (int) DensityUtils.dp2px(getContext(), 2.0F), 0,
                        (int) DensityUtils.dp2px(getContext(), 2.0F));
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setText(channelBeans.get(index).getName());
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                simplePagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColorValue());
                // 给每一个导航标签
                simplePagerTitleView.setOnClickListener(view -> selectItem(index, view));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            private void selectItem(int position, View view) {
                viewPager.setCurrentItem(position, false);
            }

        };
    }

    /**
     * For example, firstLevel false with navigation style 1 gives chip titles on the
     * login_register_bg background. firstLevel true with style 2 gives LeaderNavigatorAdapter on
     * the unchanged background.
     */
    private void setupNavigator() {
        LeaderPagerAdapter pagerAdapter = new LeaderPagerAdapter(getChildFragmentManager(), channelBeans);
        viewPager.setAdapter(pagerAdapter);
        commonNavigator = new CommonNavigator(getContext());
        // Styles 3 and 1 get the tab adapter and a background colour; any other style gets
        // LeaderNavigatorAdapter. A single-tab strip is hidden only on this branch.
        if (firstLevel) {
            if (AppThemeInstance.getInstance().getNavigationStyle() == 3
                    || AppThemeInstance.getInstance().getNavigationStyle() == 1) {
                container.setBackgroundResource(R.color.login_register_bg);
                LeaderTabNavigatorAdapter commonNavigatorAdapter = new LeaderTabNavigatorAdapter(channelBeans, viewPager);
                commonNavigator.setAdapter(commonNavigatorAdapter);
            } else {
                LeaderNavigatorAdapter commonNavigatorAdapter = new LeaderNavigatorAdapter(channelBeans, viewPager);
                commonNavigator.setAdapter(commonNavigatorAdapter);
            }
            if (channelBeans.size() == 1) {
                magicIndicator.setVisibility(View.GONE);
            }
        } else {
            if (AppThemeInstance.getInstance().getNavigationStyle() == 3) {
                commonNavigator.setAdapter(createTextTitleAdapter());
            } else {
                if (AppThemeInstance.getInstance().getNavigationStyle() == 1) {
                    container.setBackgroundResource(R.color.login_register_bg);
                }
                commonNavigator.setAdapter(createDrawableTitleAdapter());
            }
        }
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider is a colourless ColorDrawable used only for its 8dp intrinsic width, which
        // puts 8dp gaps between titles. The container adds 4dp at each end.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return (int) DensityUtils.dp2px(getContext(), 8.0F);
            }
        });
        titleContainer.setPadding((int) DensityUtils.dp2px(getContext(), 4.0F), 0,
                (int) DensityUtils.dp2px(getContext(), 4.0F), 0);
        // Keeps the indicator's selection in step with the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * leaderChannels must be an ArrayList, or the cast throws ClassCastException. A null list
     * passes the cast; initData then looks for a "channel" argument, which this factory does not
     * set, so it returns early.
     */
    public static LeaderParentFragment getInstance(List<LeaderChannelBean> leaderChannels) {
        LeaderParentFragment instance = new LeaderParentFragment();
        Bundle data = new Bundle();
        data.putParcelableArrayList(EXTRA_LEADER_BEAN, (ArrayList<? extends Parcelable>) leaderChannels);
        instance.setArguments(data);
        return instance;
    }

    @Override
    public void initData() {
        channelBeans = getArguments().getParcelableArrayList(EXTRA_LEADER_BEAN);
        ChannelBean channel = getArguments().getParcelable("channel");
        // Opened as a channel's page (ChannelFragmentFactory hands it under "channel"): that channel
        // is its one leader channel.
        if (channelBeans == null && channel != null) {
            channelBeans = new ArrayList<>(Collections.singletonList(new LeaderChannelBean(channel.getId(), channel.getName())));
        }
        // With neither argument present, no views are looked up and no navigator is built.
        if (channelBeans == null) {
            return;
        }
        // The views must be found before setupNavigator, which uses viewPager, container and
        // magicIndicator.
        initViews(rootView);
        setupNavigator();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leader;
    }

    public boolean isFirstLevel() {
        return firstLevel;
    }

    public void setFirstLevel(boolean firstLevel) {
        this.firstLevel = firstLevel;
    }

}
