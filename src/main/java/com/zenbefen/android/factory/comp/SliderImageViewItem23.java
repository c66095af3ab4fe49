/*
 * Builds a single slider page whose image is rounded when a corner radius is configured, reading
 * the style id and the corner size from module_data before laying out a centre-cropped full-size
 * image and the title view.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class SliderImageViewItem23 extends SliderImageViewItem {

    public SliderImageViewItem23(Context context, Map<String, String> module_data) {
        super(context, module_data);
        if (module_data != null) {
            sliderStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
            // Corner radius in dp from slide_circular_bead, defaulting to 6; a value of 0 switches
            // to a plain ImageView.
            slider_item_image_corner = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slide_circular_bead", 6);
        }
    }
    @Override
    protected void initView() {
        contentShowCircularBead = slider_item_image_corner != 0;

        if (contentShowCircularBead) {
            imageView = new RoundedImageView(mContext, null);
            // The dp radius is converted to px, e.g. 6dp at a density of 3 gives 18px.
            int imageCorner = SizeUtils.dp2px(slider_item_image_corner);

            ((RoundedImageView)imageView).setCornerRadius(imageCorner);
        } else {
            imageView = new ImageView(mContext, null);
        }

        // 图片
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(imageView, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and trims overflow, so images of any ratio cover the item.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The title view is added after the image so it sits above it in the stacking order.
        initSliderTitleView();
    }
}
