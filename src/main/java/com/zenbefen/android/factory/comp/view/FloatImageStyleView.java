/*
 * A floating column of put images anchored near the bottom-right of the screen. One instance
 * serves every "suspension" put: each showContent call appends an item with its own image and
 * close button to the inner LinearLayout. setLocation derives the view's left and top margins from
 * the screen size and the item count, and getPutLayoutParams then applies them. Taps on an image
 * run the click action; a close button removes just that item.
 */
package com.zenbefen.android.factory.comp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.comp.clickactions.DefaultClickAction;
import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.comp.interfaces.ClickResultCallback;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ScreenUtils;

/**
 * 悬浮窗样式
 */
public class FloatImageStyleView extends HGActivityPutView<Void> {
    private int mLeftMargin;
    private int mTopMargin;
    private LinearLayout linearLayout;
    public FloatImageStyleView(Context context) {
        this(context, (AttributeSet) null);
    }

    public FloatImageStyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The chained constructors have already inflated the view with a null sign, so the sign is
     * stored here and the click action rebuilt with it.
     */
    public FloatImageStyleView(Context context, String sign) {
        this(context);
        this.sign = sign;
        itemClickAction = new DefaultClickAction(context, sign);
    }

    public FloatImageStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemClickAction = new DefaultClickAction(context, sign);
    }

    @Override
    public void inflate() {
        if (mContext == null) {
            return ;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.comp_activity_put_float_layout_1, this);
        linearLayout = view.findViewById(R.id.ll_float_image);
    }

    @Override
    public void showContent(ActivityPutInfo activityPutInfo) {
        addImage(activityPutInfo);
    }

    /**
     * 活动投放视图的在父容器中的位置定位,这里表示的是相对于右下角的位置
     */
    @Override
    public void setLocation() {
        // The left margin leaves a 90dp strip at the right edge for the column, whatever the item
        // count.
        mLeftMargin = ScreenUtils.getScreenWidth() - Util.dip2px(90);
        if (linearLayout == null) {
            return ;
        }
        int count = linearLayout.getChildCount();
        if (count != 0) {
            // Each item takes 74dp, with 20dp gaps between items and 115dp kept free below. For
            // example, two items give a top margin of screen height minus 283dp. With no items the
            // previous margin stays.
            mTopMargin = ScreenUtils.getScreenHeight() - Util.dip2px(74) * count - Util.dip2px(115) - Util.dip2px(20) * (count - 1);
        }
    }

    /**
     * 获取活动投放视图在父容器中的layoutParam，父容器一般是relativeLayout
     * @return
     */
    @Override
    public RelativeLayout.LayoutParams getPutLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = mLeftMargin;
        params.topMargin = mTopMargin;
        return params;
    }

    private void addImage(final ActivityPutInfo activityPutInfo) {
        if (mContext == null) {
            return ;
        }
        if (activityPutInfo == null) {
            return ;
        }
        if (linearLayout == null) {
            return ;
        }
        String imgUrl = "";
        ActivityPutInfo.ImgInfo stringMap = activityPutInfo.getImage();
        if (stringMap != null) {
            imgUrl = stringMap.toString();
        }
        // Items are inflated without a parent and later added to linearLayout with its default
        // layout params.
        final View floatView = LayoutInflater.from(mContext).inflate(R.layout.comp_activity_put_float_item_layout, null);
        ImageView ivFloat = floatView.findViewById(R.id.iv_float);
        ImageLoaderUtil.loadingImg(mContext, imgUrl, ivFloat);
        ivFloat.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                itemClick(activityPutInfo);
            }
        });
        ImageView ivFloatClose = floatView.findViewById(R.id.iv_float_close);
        ivFloatClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Only this item is passed to onClose, with linearLayout as its parent, so the
                // rest of the column stays. The column's position is not recomputed.
                closeClick(floatView, linearLayout);
            }
        });
        linearLayout.addView(floatView);
    }

    @Override
    public ClickResultCallback<Void> createResultCallback() {
        // No callback is needed because DefaultClickAction never invokes it.
        return null;
    }
}
