package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * A slider's page: its image filling the page and a title line over the image's foot. The views are
 * made on first use, after a subclass's constructor has set its style and corner.
 */
public class SliderImageViewItem extends RelativeLayout {
    protected Context mContext;
    protected String sliderStyle;
    /** The image's corner in dp (0: square). */
    protected int slider_item_image_corner;
    protected boolean contentShowCircularBead;
    protected ImageView imageView;
    protected TextView titleView;

    public SliderImageViewItem(Context context, Map<String, String> module_data) {
        super(context);
        mContext = context;
        sliderStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
        slider_item_image_corner = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slide_circular_bead", 0);
    }

    protected void initView() {
        contentShowCircularBead = slider_item_image_corner != 0;
        if (contentShowCircularBead) {
            imageView = new RoundedImageView(mContext);
            ((RoundedImageView) imageView).setCornerRadius(SizeUtils.dp2px(slider_item_image_corner));
        } else {
            imageView = new ImageView(mContext);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initSliderTitleView();
    }

    /** The title line at the page's foot (empty until a slider sets it). */
    protected void initSliderTitleView() {
        titleView = new TextView(mContext);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(titleView, params);
    }

    public ImageView getImageView() {
        if (imageView == null) initView();
        return imageView;
    }

    public TextView getTitleView() {
        if (imageView == null) initView();
        return titleView;
    }
}
