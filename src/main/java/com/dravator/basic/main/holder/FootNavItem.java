/*
 * Builds the view for one footer navigation tab at a given position in the theme's foot list. It
 * picks one of four layouts from the theme's centre flag and the site flags, looks up the
 * background, icon, name and count views, then sets the tab label's text, size, colour and
 * visibility. All the work runs in the constructor, so position must be a valid index into
 * theme.getFootList(). The public fields expose the child views and the list to whatever code
 * holds the item.
 */
package com.dravator.basic.main.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.main.R;

import java.util.List;

public class FootNavItem  {
    public View view;
    public ImageView icon;
    public TextView nameView;
    public TextView numView;
    public LinearLayout tabBg;
    public List<FootListBean> footList;

    public FootNavItem(Context context, int position, AppTheme theme){
        footList = theme.getFootList();
        // The centre layout is chosen only when the centre flag is 1, position equals size / 2 and
        // the alternate layout is off. With 5 tabs that is index 2; with 4 tabs it is also index
        // 2.
        if (theme.getFootAcr() == 1 && position == footList.size() / 2 && !SiteConfigHelper.useAlternateFootNav()){
            view =  LayoutInflater.from(context).inflate(R.layout.item_foot_acr_nav, null);
        } else if (SiteConfigHelper.useAlternateFootNav()){
            view =  LayoutInflater.from(context).inflate(R.layout.item_foot_nav_eeds, null);
        } else {
            if (SiteConfigHelper.useTextOnlyFootNav()) {
                view =  LayoutInflater.from(context).inflate(R.layout.item_foot_nav_jm, null);
            } else {
                view =  LayoutInflater.from(context).inflate(R.layout.item_foot_nav, null);
            }
        }
        tabBg = view.findViewById(R.id.ll_tab_bg);
        icon = view.findViewById(R.id.iv_foot_icon);
        nameView = view.findViewById(R.id.tv_foot_name);
        numView = view.findViewById(R.id.tv_foot_num);
        // The label is read once here because the rename checks below may replace it. It is
        // written to nameView only after all of them have run.
        String name = footList.get(position).getName();
        // In the store channel, tabs linking to these pages are shown as "服务"
        if (SiteConfigHelper.renamesMiniAppTab() && AppThemeInstance.getInstance().isAndroidStoreChannel(context) &&
                !TextUtils.isEmpty(footList.get(position).getOutLinkCode()) && footList.get(position).getOutLinkCode().contains("https://miniapp.example/wgt/UNI_APP_ID.wgt")) {
            name = "服务";
        }

        if (SiteConfigHelper.renamesStoreTab() && AppThemeInstance.getInstance().isAndroidStoreChannel(context) &&
                !TextUtils.isEmpty(footList.get(position).getOutLinkCode()) && footList.get(position).getOutLinkCode().contains("https://store.example/h5/index")) {
            name = "服务";
        }
        if (SiteConfigHelper.useSmallFootText()){
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        // This runs after the small-text check, so when both flags are set the 16dp bold size wins
        // over 10dp.
        if (SiteConfigHelper.useTextOnlyFootNav()) {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        nameView.setText(name);
        String defaultFont = theme.getStyle().getFootNav().getDefaultFont();
        // A missing or empty default font colour falls back to the fixed translucent black.
        nameView.setTextColor(ColorUtils.parseColor(TextUtils.isEmpty(defaultFont) ? "#66000000" : defaultFont));
        if (SiteConfigHelper.useTextOnlyFootNav()) {
            icon.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
    } else {
            // Foot type 1 hides the label and type 2 shows it. Any other type keeps the visibility
            // set by the inflated layout.
            if (footList.get(position).getFootType() == 1){
                nameView.setVisibility(View.GONE);
            } else if (footList.get(position).getFootType() == 2){
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(name);
            }
        }

        int size = footList.size();
        // This runs last, so it overrides the visibility chosen above for the centre tab. In the
        // store channel with an even count, such as 4 tabs at position 2, the label is shown.
        // Otherwise, such as 5 tabs at position 2, both icon and label are hidden.
        if (theme.getFootAcr() == 1 && position == (size / 2)) {
            if (AppThemeInstance.getInstance().isAndroidStoreChannel(context) && (size & 1) == 0) {
                nameView.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
            }
        }

    }

}
