package com.dravator.basic.main;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;

/**
 * A home column's top background: the site's theme colour fading to transparent behind the title
 * bar and the channel bar, for a column of the site's footer; the festive style keeps its own image.
 */
public final class MainThemeHelper {

    private MainThemeHelper() {
    }

    public static void setTopBackground(View view, AppTheme theme, int footIndex) {
        if (view == null || theme == null || theme.getFootList() == null
                || footIndex < 0 || footIndex >= theme.getFootList().size()
                || AppThemeInstance.getInstance().isFestiveMode()) return;
        int color = AppThemeInstance.getInstance().getThemeColorValue();
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{color, Color.TRANSPARENT}));
    }
}
