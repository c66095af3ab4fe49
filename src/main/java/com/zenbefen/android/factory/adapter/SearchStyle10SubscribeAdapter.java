/*
 * Shows search results for subscribable items as a recycler list: each row has a name with
 * highlighted words, an index picture and a button tinted with the module's button color. The
 * constructor reads the button color and a harvest link from the module config map, and setKeyword
 * supplies the term that binding highlights. onCreateViewHolder inflates and styles a row, and
 * onBindViewHolder fills it from a Search10SubscribeBean in the inherited items list. A tap on a
 * row opens an app by uuid, an outside link, or the harvest link with the item's site and sort
 * ids, in that order of preference.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Search10SubscribeBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle10.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialGo2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class SearchStyle10SubscribeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Set on every inflate, so these fields hold the most recently created row's views; binding
     * looks the title and picture up again from its own holder.
     */
    private TextView tvSubTitle;
    private TextView tvSubGoto;

    private CircleImageView ivSubPicIndex;

    /**
     * Used for both the goto button's drawable and its text color; fixed at construction, so later
     * config changes don't reach it.
     */
    private int buttonColor;

    /**
     * Route opened when an item has neither an app uuid nor an outlink; empty when the module
     * config lacks "attrs/harvest_link".
     */
    private String harvestConfigLink;
    private String keyword;
    /**
     * Turns the theme's ARGB int into an "#RRGGBB" string by dropping the first two hex digits
     * (the alpha byte): 0xFFF44336 gives "fff44336", then "#f44336". As a field initializer it
     * runs right after super(context), before the constructor body reads it.
     */
    private String columnCheckColor = "#" + Integer.toHexString(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#fff44336")).substring(2);

    public SearchStyle10SubscribeAdapter(Context context, Map<String, String> data) {
        super(context);
        // columnCheckColor is passed as the default, so without a module-specific button color the
        // button takes the theme color.
        buttonColor = ModuleData.getButtonBgColor(data, columnCheckColor);
        harvestConfigLink = ConfigureUtils.getMultiValue(data, "attrs/harvest_link", "");
    }

    /**
     * Only read when a row is bound, so rows already on screen keep their old highlighting until
     * they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType, boolean isLoading) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.search10_result_subscribe_item, viewGroup, false);
        tvSubTitle = view.findViewById(R.id.search_sub_title);
        ivSubPicIndex = view.findViewById(R.id.search_sub_indexpic);
        tvSubGoto = view.findViewById(R.id.search_sub_goto);

        // Styled once per created row and not on bind, so a recycled row keeps this look.
        tvSubGoto.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(10f), Color.WHITE, SizeUtils.dp2px(0.8f), buttonColor));
        tvSubGoto.setTextColor(buttonColor);

        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean enabled) {

        Search10SubscribeBean itemBean = (Search10SubscribeBean) items.get(position);

        // bind to the views of this holder, not the last inflated one
        tvSubTitle = holder.itemView.findViewById(R.id.search_sub_title);
        ivSubPicIndex = holder.itemView.findViewById(R.id.search_sub_indexpic);

        if (itemBean != null) {
            // The name first goes through the "em" label handling and is shown as-is; with a
            // keyword it is then recolored with the theme color and rendered as HTML, replacing
            // that text.
            String useColorHtmlName = SearchParseJson.setWordColorByLabel(itemBean.getName(), "em");
            Util.setText(tvSubTitle, useColorHtmlName);
            if (!TextUtils.isEmpty(keyword)) {
                tvSubTitle.setText(Html.fromHtml(SearchParseJson.setWordColorByLabel2(useColorHtmlName, columnCheckColor, keyword)));
            }
            ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), ivSubPicIndex);
        }

        // A new listener is set on each bind so the captured itemBean always matches the current
        // position; the click does nothing for a null bean.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (itemBean != null) {
                    if (!Util.isEmpty(itemBean.getApp_uuid())) {
                        SpecialGo2Util.appSwitchByUuid(mContext, itemBean.getApp_uuid());
                    } else if (!Util.isEmpty(itemBean.getOutlink())) {
                        Go2Util.goTo(mContext, "", itemBean.getOutlink(), "", null);
                    } else {
                        // The harvest route gets the site and sort ids under "id" and "sort_id";
                        // no outlink is passed.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", itemBean.getSite_id());
                        bundle.putString("sort_id", itemBean.getSort_id());
                        Go2Util.goTo(mContext, harvestConfigLink, "", "", bundle);
                    }
                }
            }
        });

    }

}
