package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

/**
 * A column's title bar: the header row that the column's top navigation fills (a logo, the
 * channel bar in the middle, the search box, tool buttons), a title for columns that show one, and
 * below it the bar of the column's channels when they are not in the header.
 */
public class CustomTitleBar extends LinearLayout {

    /** A tap on an entry of the top navigation. */
    public interface OnNavItemClickListener {
        void onNavItemClick(View view, NavListBean bean);
    }

    public final FrameLayout headerLayout;
    public final View titleBackground;
    public final LinearLayout titleLayout;
    public final TextView titleText;
    public final LinearLayout toolContainer;
    public final ImageView menuIcon;
    public final LinearLayout searchContainer;
    public final ImageView searchIcon;
    public final TextView searchNavTopMiddle;
    public final LinearLayout indicatorContainer;
    /** A column's own buttons at the start and end of the header (hidden until a column shows them). */
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    /** A column's "more" button at the bar's end (hidden unless the column shows it) and its icon. */
    public final FrameLayout moreButton;
    public final ImageView moreIcon;
    /** The user's entry of the top navigation (its "personal" tool). */
    public final ImageView userIcon;
    /** The search box's action icon, after its hint. */
    public final ImageView searchActionIcon;
    /** The line under the header. */
    public final View shadowView;
    /** A column's own entries beside the search box (a score ring, an AI entry), hidden until it fills them. */
    public final RelativeLayout scoreContainer;
    public final RelativeLayout aiContainer;
    /** Holds the AI entry's place until the column shows it. */
    public final View aiPlaceholder;
    public final RelativeLayout rightLayout;
    private final MagicIndicator magicIndicatorNavTopMiddle;
    private final MagicIndicator magicIndicatorContent;
    private final TextView pullChannelTV;
    private boolean resumed;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        headerLayout = new FrameLayout(context);
        titleBackground = new View(context);
        headerLayout.addView(titleBackground, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        toolContainer = new LinearLayout(context);
        toolContainer.setGravity(Gravity.CENTER_VERTICAL);
        toolContainer.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
        headerLayout.addView(toolContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setVisibility(GONE);
        titleText = new TextView(context);
        titleText.setTextSize(17);
        titleLayout.addView(titleText);
        headerLayout.addView(titleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        magicIndicatorNavTopMiddle = new MagicIndicator(context);
        magicIndicatorNavTopMiddle.setVisibility(GONE);
        menuIcon = new ImageView(context);
        menuIcon.setVisibility(GONE);
        searchContainer = new LinearLayout(context);
        searchContainer.setGravity(Gravity.CENTER_VERTICAL);
        searchContainer.setVisibility(GONE);
        searchIcon = new ImageView(context);
        searchContainer.addView(searchIcon, new LayoutParams(SizeUtils.dp2px(16), SizeUtils.dp2px(16)));
        searchNavTopMiddle = new TextView(context);
        searchNavTopMiddle.setPadding(SizeUtils.dp2px(6), 0, 0, 0);
        searchContainer.addView(searchNavTopMiddle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        searchActionIcon = new ImageView(context);
        searchActionIcon.setVisibility(GONE);
        searchContainer.addView(searchActionIcon, new LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        searchContainer.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(4), 0);
        leftIcon = newSideIcon(context);
        rightIcon = newSideIcon(context);
        userIcon = newSideIcon(context);
        scoreContainer = new RelativeLayout(context);
        scoreContainer.setVisibility(GONE);
        aiContainer = new RelativeLayout(context);
        aiContainer.setVisibility(GONE);
        aiPlaceholder = new View(context);
        rightLayout = new RelativeLayout(context);
        rightLayout.addView(rightIcon, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        moreIcon = newSideIcon(context);
        moreButton = new FrameLayout(context);
        moreButton.setVisibility(GONE);
        moreButton.addView(moreIcon, new FrameLayout.LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24), Gravity.CENTER));

        pullChannelTV = new TextView(context);
        pullChannelTV.setVisibility(GONE);
        headerLayout.addView(pullChannelTV);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(49)));

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setVisibility(GONE);
        magicIndicatorContent = new MagicIndicator(context);
        indicatorContainer.addView(magicIndicatorContent, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(indicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));
        shadowView = new View(context);
        shadowView.setBackgroundColor(0x14000000);
        shadowView.setVisibility(GONE);
        addView(shadowView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(1)));
    }

    private static ImageView newSideIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setMinimumWidth(SizeUtils.dp2px(24));
        icon.setMinimumHeight(SizeUtils.dp2px(24));
        icon.setVisibility(GONE);
        return icon;
    }

    /** The column's tabs in the header's middle: placed after the left icon when no channel entry placed them. */
    public MagicIndicator getMagicIndicatorNavTopMiddle() {
        magicIndicatorNavTopMiddle.setVisibility(VISIBLE);
        if (magicIndicatorNavTopMiddle.getParent() == null) {
            toolContainer.addView(magicIndicatorNavTopMiddle, Math.min(1, toolContainer.getChildCount()),
                    new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return magicIndicatorNavTopMiddle;
    }

    public MagicIndicator getMagicIndicatorContent() {
        return magicIndicatorContent;
    }

    public TextView getPullChannelTV() {
        return pullChannelTV;
    }

    /** The header's height in dp (0 hides the header row). */
    public void setTopHeight(int dp) {
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        lp.height = SizeUtils.dp2px(dp);
        headerLayout.setLayoutParams(lp);
    }

    /** Shows or hides the header's own entries (the score and AI containers). */
    public void setShowFlCustomContainer(boolean show) {
        scoreContainer.setVisibility(show ? VISIBLE : GONE);
        aiContainer.setVisibility(show ? VISIBLE : GONE);
    }

    /** The column's channels show in the bar under the header. */
    public void showChannelIndicator(int footIndex) {
        indicatorContainer.setVisibility(VISIBLE);
    }

    public void setup(AppTheme theme, int footIndex, OnNavItemClickListener listener) {
        bindNavigation(theme, footIndex, listener);
    }

    /**
     * Fills the header from the column's top navigation, in its order: the channel entry is the
     * channel bar, the search entry the search box (its name is the hint), a logo its image, and
     * every other entry a button with its icon; a tap hands the entry to the listener.
     */
    public void bindNavigation(AppTheme theme, int footIndex, OnNavItemClickListener listener) {
        toolContainer.removeAllViews();
        List<FootListBean> footList = theme == null ? null : theme.getFootList();
        if (footList == null || footIndex < 0 || footIndex >= footList.size()) return;
        FootListBean.TopNav topNav = footList.get(footIndex).getTopNav();
        List<NavListBean> navList = topNav == null ? null : topNav.getNavList();
        toolContainer.addView(leftIcon);
        if (navList != null) for (NavListBean bean : navList) {
            if (bean == null) continue;
            String toolType = bean.getToolType() == null ? "" : bean.getToolType();
            View view;
            LayoutParams lp;
            switch (toolType) {
                case "channel":
                    view = magicIndicatorNavTopMiddle;
                    lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    break;
                case "search":
                    searchContainer.setVisibility(VISIBLE);
                    // a background the column's style gave the box stays
                    if (searchContainer.getBackground() == null) searchContainer.setBackgroundColor(0x0F000000);
                    searchNavTopMiddle.setText(TextUtils.isEmpty(bean.getName()) ? "搜索" : bean.getName());
                    searchNavTopMiddle.setTextColor(Color.GRAY);
                    view = searchContainer;
                    lp = new LayoutParams(0, SizeUtils.dp2px(32), 1);
                    break;
                default:
                    ImageView icon = "logo".equals(toolType) ? new ImageView(getContext())
                            : "personal".equals(toolType) ? userIcon : menuIcon;
                    if (icon == menuIcon && menuIcon.getParent() != null) icon = new ImageView(getContext());
                    icon.setVisibility(VISIBLE);
                    icon.setContentDescription(bean.getName());
                    loadIcon(icon, bean.getIcon());
                    view = icon;
                    lp = "logo".equals(toolType) ? new LayoutParams(SizeUtils.dp2px(80), SizeUtils.dp2px(28))
                            : new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24));
                    break;
            }
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.setMarginStart(toolContainer.getChildCount() <= 1 ? 0 : SizeUtils.dp2px(10));
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            toolContainer.addView(view, lp);
            if (listener != null && view != magicIndicatorNavTopMiddle) {
                view.setOnClickListener(v -> listener.onNavItemClick(v, bean));
            }
        }
        for (View side : new View[]{scoreContainer, aiContainer, aiPlaceholder}) {
            if (side.getParent() != null) ((ViewGroup) side.getParent()).removeView(side);
        }
        toolContainer.addView(scoreContainer, 1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        toolContainer.addView(aiContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        toolContainer.addView(aiPlaceholder, new LayoutParams(0, 0));
        toolContainer.addView(rightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (moreButton.getParent() != null) ((ViewGroup) moreButton.getParent()).removeView(moreButton);
        toolContainer.addView(moreButton, new LayoutParams(SizeUtils.dp2px(36), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Loads an entry's icon from its URL; no URL leaves the icon as it is. */
    public void loadIcon(ImageView icon, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(icon);
        }
    }

    /** A login changes the user's avatar entry; the header is rebuilt by its column on resume. */
    public void refreshLoginState() {
        if (resumed) invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }
}
