/*
 * Builds the image slider for a list of Harvest10ItemBean entries. getSlideImage prepares per-page
 * title data with wrap-around padding, gets the slider from CompUtil, sizes it from the configured
 * aspect ratio and registers a load callback. The slider calls back into initImageView with a page
 * index, which is mapped to an entry. initImageView loads that entry's first picture or a
 * placeholder, and wires a click that navigates to the entry.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Harvest10ItemBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Harvest10Helper {

    /**
     * Returns null for an empty list or when CompUtil supplies no slider. Otherwise it returns the
     * slider already shown.
     */
    public SliderImageViewBase getSlideImage(final Context context, final Map<String, String> moduleData,
                                             final ArrayList<Harvest10ItemBean> slideList) {
        List<SliderDataBean> sliderDataBeans = new ArrayList<>();
        if (ListUtils.isEmpty(slideList))
            return null;
        // The slider adds a copy of the last slide before the first and one of the first after the
        // last (none for a single slide), so page i shows slide (i + count - 1) % count.
        final int count = slideList.size();
        // For three slides the loop builds five pages. Page 0 maps to (0 + 2) % 3 = 2, the last
        // slide; page 1 maps to 0; page 4 maps to (4 + 2) % 3 = 0. A single slide gives one page
        // with (0 + 0) % 1 = 0.
        for (int i = 0; i < (count == 1 ? 1 : count + 2); i++) {
            SliderDataBean sliderDataBean = new SliderDataBean();
            sliderDataBean.setTitle(slideList.get((i + count - 1) % count).getTitle());
            sliderDataBeans.add(sliderDataBean);
        }

        SliderImageViewBase sliderImageViewBase = CompUtil.getSliderImage(context, moduleData);
        if (sliderImageViewBase == null)
            return null;
        // The slider height is width × ratio. With the default 0.506 and a width of 1080, that is
        // (int) 546.48 = 546.
        String aspect_ratio = ConfigureUtils.getMultiValue(moduleData, "attrs/CompSlider/slider_aspect_ratio", "0.506");
        double ratio_num = ConvertUtils.toDouble(aspect_ratio);
        sliderImageViewBase.setAttr(context, moduleData, Variable.WIDTH, (int) (Variable.WIDTH * ratio_num));
        sliderImageViewBase.setVisibility(View.VISIBLE);
        sliderImageViewBase.setHeadItems(slideList);
        sliderImageViewBase.setSliderData(sliderDataBeans, null);
        sliderImageViewBase.setImages(count, new LoadImageCallback() {
            @Override
            public void loadImage(int i, SliderImageViewItem sliderImageViewItem) {
              // The same page-to-slide mapping as the titles, so each page's image matches its
              // title.
              initImageView(context,moduleData,slideList,(i + count - 1) % count,sliderImageViewItem);
            }
        });
        sliderImageViewBase.show(context);
        return sliderImageViewBase;

    }

    /**
     * i is a slide index already mapped from the page. Without a first picture URL, the drawable
     * placeholder is shown instead of loading.
     */
    private void initImageView(final Context context, Map<String, String> moduleData, ArrayList<Harvest10ItemBean> slideList, int i, SliderImageViewItem sliderImageViewItem) {
        ImageView imageView = sliderImageViewItem.getImageView();

        final Harvest10ItemBean bean = slideList.get(i);
        if (ListUtils.isEmpty(bean.getPics()) || TextUtils.isEmpty(bean.getPics().get(0).getUrl())) {
            ThemeUtil.setImageResource(imageView, R.drawable.default_logo_loading_400);
        }else {
            String aspect_ratio = ConfigureUtils.getMultiValue(moduleData, "attrs/CompSlider/slider_aspect_ratio", "0.506");
            double ratio_num = ConvertUtils.toDouble(aspect_ratio);
            // Requests an image resized to the same width and height that the slider was given in
            // getSlideImage.
            ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(bean.getPics().get(0).getUrl(), Variable.WIDTH, (int) (Variable.WIDTH * ratio_num)), imageView, R.drawable.default_logo_loading_400);

        }

        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (bean != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", bean.getId());
                    params.put("title", bean.getTitle());
                    // Opens the entry's module with its id and title as parameters, passing the
                    // entry's outlink along to Go2Util.
                    Go2Util.goTo(context, Go2Util.join(bean.getModuleId(), "", params), bean.getOutlink(), "", null);

                }
            }
        });

    }
}
