/*
 * Footer holder with a single subscribe button. initView styles the button from configuration, and
 * each initData call attaches a click listener that posts an app-wide event instead of navigating.
 * The bound item and position are ignored.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest10ItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SizeUtils;

public class Harvest10ContentFooterViewHolder extends Harvest10BaseHolder {

    public Harvest10ContentFooterViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.harvest10_content_footer_layout, parent, false));
    }

    @Override
    public void initView() {
        // The scheme color comes from the attrs/colorScheme configuration entry, with #FD5056
        // passed as the default.
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#FD5056");
        setTextView(R.id.harvest5_content_footer_subscribe_tv, Variable.subscribe_button_title);
        setTexColor(R.id.harvest5_content_footer_subscribe_tv, colorScheme);
        // The background drawable is built from 11.5dp and 1dp sizes converted to pixels, white,
        // and the scheme color, so its colors follow the same scheme as the text.
        retrieveView(R.id.harvest5_content_footer_subscribe_tv). setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f),Color.WHITE,SizeUtils.dp2px(1),colorScheme));
    }

    @Override
    public void initData(Harvest10ItemBean item, int position) {
        setListener();
    }

    @Override
    public void initListener() {

    }

    public void setListener() {
        retrieveView(R.id.harvest5_content_footer_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Listeners for the content_footer_subscribe_sign and
                // content_footer_subscribe_action pair receive an empty string as payload. The
                // footer does nothing else on click.
                EventUtil.getInstance().post("content_footer_subscribe_sign", "content_footer_subscribe_action", "");
            }
        });
    }

}
