package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A slider component: pages in a pager, built from a module's attributes (attrs/CompSlider/...).
 * setAttr reads them and builds the view; setSliderData and setImages give the pages; show shows them.
 */
public abstract class SliderImageViewBase extends RelativeLayout {
    protected Context context;
    protected Map<String, String> module_data;
    protected int width;
    protected int height;
    /** The style's layout, holding the pager. */
    protected View slideView;
    protected SlideViewPager viewPager;
    /** The pages, in pager order. */
    protected ArrayList<View> views;
    protected int mCount;
    protected List<SliderDataBean> sliderDatas;
    protected List<String> titles;
    protected List<?> headItems;
    /** The page's height to its width ("" when not set). */
    protected String slider_aspect_ratio;
    /** Whether the pages show their titles ("1"). */
    protected String title_show_status;

    public SliderImageViewBase(Context context) {
        super(context);
        this.context = context;
    }

    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.context = context;
        this.module_data = module_data;
        this.width = width;
        this.height = height;
        initModuleData();
        initBaseView();
    }

    public void initModuleData() {
        slider_aspect_ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "");
        title_show_status = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "1");
    }

    public abstract void initBaseView();

    /** The items that the pages stand for. */
    public void setHeadItems(List<?> headItems) {
        this.headItems = headItems;
    }

    public void setSliderData(List<SliderDataBean> sliderDatas, List<String> titles) {
        this.sliderDatas = sliderDatas;
        this.titles = titles;
    }

    public abstract void setImages(int count, LoadImageCallback callback);

    public abstract void show(Context context);
}
