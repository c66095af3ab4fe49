/*
 * Shows one recorded video as a grid cell. initView inflates the layout into this view and finds
 * its three views, and setListener makes a tap open the watch page. setData stores the row and
 * fills the cover, title and audience count. initView must run before setData, since setData
 * writes into the views initView finds.
 */
package com.zenbefen.android.factory.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BaseBean;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;

/** A recorded video in a two-column grid: its cover, title and audience; a tap plays it. */
public class XXItemView4 extends XXBaseItemView {
    private final boolean isHost;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvAudience;

    public XXItemView4(Context context, String sign, boolean isHost) {
        super(context, sign);
        this.isHost = isHost;
    }

    @Override
    public void initView() {
        // attachToRoot true puts the layout inside this FrameLayout, so the findViewById calls
        // below search it.
        LayoutInflater.from(mContext).inflate(R.layout.xx_item_view4, this, true);
        ivCover = findViewById(R.id.iv_xx_item_cover);
        tvTitle = findViewById(R.id.tv_xx_item_title);
        tvAudience = findViewById(R.id.tv_xx_item_audience);
    }

    @Override
    public void setListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bean, or one of another type, makes the tap do nothing.
                if (data instanceof XXContentBean) {
                    XXContentBean content = (XXContentBean) data;
                    XXUtil.goToWatchPlay(mContext, sign, content.getType(), null, content, isHost, null);
                }
            }
        });
    }

    @Override
    public void setData(int position, BaseBean data) {
        super.setData(position, data);
        // Position and data are stored even for a bean of another type; only the views are left
        // untouched.
        if (!(data instanceof XXContentBean)) return;
        XXContentBean content = (XXContentBean) data;
        // Half the screen width less 30 dp: on a 1080 px screen where dip2px(30) gives 90, each
        // cover is loaded at 495 x 495.
        int width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        ImageLoaderUtil.loadingImg(mContext, content.getCover(), ivCover, R.mipmap.xx_host_icon_anchor_375, width, width);
        tvTitle.setText(content.getTitle());
        // An empty audience count shows as 0.
        tvAudience.setText(Util.isEmpty(content.getAudience_num()) ? "0" : content.getAudience_num());
    }
}
