package com.dravator.basic.main;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.config.TopNavFont;

import java.util.List;

/**
 * The site's top navigation style on a column's title bar: the middle part (the search box) shows
 * only when the column's top navigation has a search entry, on a rounded background of the
 * style's search colour where the style gives one.
 */
public final class TitleBarStyleHelper {

    private TitleBarStyleHelper() {
    }

    public static void applyNavStyle(View middleLayout, AppTheme theme, int footIndex) {
        if (middleLayout == null || theme == null) return;
        middleLayout.setVisibility(hasSearch(theme, footIndex) ? View.VISIBLE : View.GONE);
        TopNavFont topNav = theme.getStyle() == null ? null : theme.getStyle().getTopNav();
        if (topNav == null || TextUtils.isEmpty(topNav.getSearchBgColor())) return;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(SizeUtils.dp2px(30));
        background.setColor(ColorUtils.parseColor(topNav.getSearchBgColor()));
        middleLayout.setBackground(background);
    }

    private static boolean hasSearch(AppTheme theme, int footIndex) {
        List<FootListBean> footList = theme.getFootList();
        if (footList == null || footIndex < 0 || footIndex >= footList.size()) return false;
        FootListBean.TopNav topNav = footList.get(footIndex).getTopNav();
        if (topNav == null || topNav.getNavList() == null) return false;
        for (NavListBean bean : topNav.getNavList()) {
            if (bean != null && "search".equals(bean.getToolType())) return true;
        }
        return false;
    }
}
