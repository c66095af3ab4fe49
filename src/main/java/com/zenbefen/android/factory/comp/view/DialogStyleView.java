/*
 * A full-screen pop-up put: one image fills the parent, and a tap on it removes the pop-up and
 * runs the click action. A close button hides and detaches it through the click action's onClose.
 * Clicks go to a DefaultClickAction, which needs no result callback.
 */
package com.zenbefen.android.factory.comp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.comp.clickactions.DefaultClickAction;
import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.comp.interfaces.ClickResultCallback;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

public class DialogStyleView extends HGActivityPutView<Void> {
    private ImageView ivContent, ivClose;
    public DialogStyleView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * this(context) runs the whole constructor chain first, including inflate() and a
     * DefaultClickAction built while sign is still null. This constructor then stores sign and
     * replaces the action with one that carries it.
     */
    public DialogStyleView(Context context, String sign) {
        this(context);
        this.sign = sign;
        itemClickAction = new DefaultClickAction(context, sign);
    }

    public DialogStyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemClickAction = new DefaultClickAction(context, sign);
    }

    @Override
    public ClickResultCallback<Void> createResultCallback() {
        return null;
    }

    @Override
    public void inflate() {
        if (mContext == null) {
            return ;
        }
        // The layout is inflated with this view as its root, so ivContent and ivClose are children
        // of the put view itself. This runs from the base constructor.
        View view = LayoutInflater.from(mContext).inflate(R.layout.comp_activity_put_dialog_layout, this);
        ivContent = view.findViewById(R.id.iv_content);
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                closeClick(DialogStyleView.this, (ViewGroup) getParent());
            }
        });
    }

    @Override
    public void showContent(final ActivityPutInfo activityPutInfo) {
        if (mContext == null) {
            return ;
        }
        int width = 0, height = 0;
        String imgUrl = "";
        ActivityPutInfo.ImgInfo imgInfo = activityPutInfo.getImage();
        if (imgInfo != null) {
            // The image URL is the ImgInfo's toString(). Width and height are used only when both
            // convert to non-zero values; otherwise the image loads at its natural size.
            imgUrl = imgInfo.toString();
            width = ConvertUtils.toInt(imgInfo.getImgwidth());
            height = ConvertUtils.toInt(imgInfo.getImgheight());
        }
        if (width != 0 && height != 0) {
            ImageLoaderUtil.loadingImg(mContext, imgUrl, ivContent, width, height);
        } else {
            ImageLoaderUtil.loadingImg(mContext, imgUrl, ivContent);
        }
        ivContent.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                ((ViewGroup)getParent()).removeView(DialogStyleView.this);
                itemClick(activityPutInfo);
            }
        });
    }

    /**
     * 活动投放视图的在父容器中的位置定位
     */
    @Override
    public void setLocation() {

    }

    /**
     * 获取活动投放视图在父容器中的layoutParam，父容器一般是relativeLayout
     * @return
     */
    @Override
    public RelativeLayout.LayoutParams getPutLayoutParams() {
        // MATCH_PARENT in both directions makes the pop-up cover the whole RelativeLayout, which
        // is why setLocation has nothing to do here.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return params;
    }
}
