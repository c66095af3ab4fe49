/*
 * Shows the fan contribution ranking through ModXingXiuFansContributionListFragment pages in a
 * ViewPager. When the bundle flag isSinglePlay is true, a two-tab MagicIndicator (single play, all
 * time) is placed in rl_title_view and kept in step with the pager. Otherwise the tab bar is
 * hidden and only the all-time list is shown. onCreate must call initViews before customActionBar
 * and initViewPager, because both use the views it finds.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.FansContributionPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ModXingXiuFansContributionActivity extends BaseSimpleActivity {

    private RelativeLayout mRlTitleView;

    /**
     * Holds the tab titles, filled only in single-play mode; index 0 is single play and index 1 is
     * all time, matching the order of fragmentList.
     */
    private List<ModuleBean> columnContent = new ArrayList<>();

    /**
     * Fragment pages, in the same order as the tab titles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private FansContributionPagerAdapter mPagerAdapter;

    private MagicIndicator titleView;

    private ViewPager mViewPager;

    private boolean isShowSinglePlay = false;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_xx_fans_contribution_layout);
        // The flag defaults to false, which gives the single all-time page.
        isShowSinglePlay = bundle.getBoolean("isSinglePlay", false);
        userId = bundle.getString("userid");
        actionBar.setTitle(ResourceUtils.getString(mContext, R.string.title_sanscontribution_list));
        initViews();
        customActionBar();
        initViewPager();
    }

    private void initViews() {
        mRlTitleView = findViewById(R.id.rl_title_view);
        mViewPager = findViewById(R.id.view_pager);
    }

    private void customActionBar() {
        // When the flag is off, titleView stays null and no page listener is registered, so the
        // pager runs with no indicator.
        if (!isShowSinglePlay) {
            mRlTitleView.setVisibility(View.GONE);
            return;
        }
        ModuleBean bean = new ModuleBean();
        bean.setName(getString(R.string.fan_contribution_single_play));
        ModuleBean allBean = new ModuleBean();
        allBean.setName(getString(R.string.fan_contribution_all_time));
        columnContent.add(bean);
        columnContent.add(allBean);

        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // Returns 2 once both titles have been added.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView clipPagerTitleView = new ScaleTransitionPagerTitleView(context);

                // Adds 20dp of horizontal padding on each side of every title, converted through
                // Util.toDip.
                clipPagerTitleView.setPadding(Util.toDip(20), 0, Util.toDip(20), 0);
                clipPagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_gray_909499));
                clipPagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.live_color_1d1d1d));
                clipPagerTitleView.setTextSize(15);
                clipPagerTitleView.setText(columnContent.get(index).getName());
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A title click switches pages only when its index is below the pager's
                        // current child view count.
                        if (index < mViewPager.getChildCount()) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // Returning null draws no indicator line under the titles.
                return null;
            }
        });
        // The wrap-content navigator is centered inside the indicator.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        titleView.setMagicLayoutParams(lp);
        titleView.setNavigator(commonNavigator);
        // Registered before initViewPager sets the adapter, so the title highlight follows every
        // swipe from the start.
        setViewPagerListener();

        initCusActionBar();
    }

    protected void initCusActionBar() {
        // The bar takes the full Variable.WIDTH and is 40dp tall. removeAllViews keeps a repeated
        // call from stacking indicators.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(Variable.WIDTH,
                        Util.toDip(40));
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(params);
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    private void setViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Each pager callback is forwarded unchanged so the indicator animates in step
                // with the pager.
                titleView.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                titleView.onPageScrollStateChanged(arg0);
            }
        });
    }

    public void initViewPager() {
        // Both fragments are built even when only the all-time one is used.
        Fragment singleFragment = getSubFragment(true);
        Fragment allFragment = getSubFragment(false);
        fragmentList.clear();
        if (isShowSinglePlay) {
            fragmentList.add(singleFragment);
            fragmentList.add(allFragment);
        } else {
            fragmentList.add(allFragment);
        }

        // The first call creates the adapter; later calls replace its list through setList.
        if (mPagerAdapter == null) {
            mPagerAdapter = new FansContributionPagerAdapter(getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.setList(fragmentList);
        }
        // Opens on the first page, which is single play in two-tab mode and all time otherwise.
        mViewPager.setCurrentItem(0);
    }

    /**
     * Each fragment receives sign, userid and its own isSinglePlay flag as arguments, which select
     * the ranking it loads.
     */
    private Fragment getSubFragment(boolean isSinglePlay) {
        Fragment fragment = new ModXingXiuFansContributionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putBoolean("isSinglePlay", isSinglePlay);
        bundle.putString("userid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }
}
