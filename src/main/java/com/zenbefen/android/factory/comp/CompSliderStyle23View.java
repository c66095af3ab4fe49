/*
 * Builds a slider variant that shows a sized ViewPager of rounded image pages with a row of dot
 * indicators and optional single-line titles. initModuleData loads dp spacing values from
 * module_data, and initBaseView then sizes the pager from the screen width and aspect ratio, wires
 * the page-change and touch listeners, and builds the two dot drawables. setImages creates one
 * SliderImageViewItem23 per page and rebuilds the dots, and show styles the titles after the base
 * display. The dot list mPointViews and the pageIndicatorId pair are shared by the page-change
 * listener and showIndicator.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider23.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class CompSliderStyle23View extends CompSliderBaseView {
    private String defaultColor;
    private LinearLayout indicatorLayout;
    /**
     * Index 0 holds the unselected dot and index 1 the selected dot; both are Drawables as built
     * in initBaseView, so the Drawable branches are the ones taken.
     */
    private Object[] pageIndicatorId;
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    private int slideSpace;
    private int sliderWidth;
    private int sliderHeight;

    private int titleMarginBottom;
    private int titleMarginLeft;
    private int titleMarginRight;

    public CompSliderStyle23View(Context context) {
        super(context);
    }
    public static CompSliderStyle23View getInstance(Context context) {
        CompSliderStyle23View view = new CompSliderStyle23View(context);
        return view;
    }

    @Override
    public void initModuleData() {
        super.initModuleData();
        // All four values are dp from module_data (defaults 12, 18, 12, 12) converted to px;
        // slideSpace is read by initBaseView, so these must be loaded before it.
        slideSpace = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/slide_space", 12));
        titleMarginBottom = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_bottom", 18));
        titleMarginLeft = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_left", 12));
        titleMarginRight = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_right", 12));
    }

    @Override
    public void initBaseView() {
        // slideView is assigned before the base initialisation runs, and viewPager is only used
        // after that call.
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slide_image_view_23, null);
        super.initBaseView();
        RelativeLayout viewPagerContainer = (RelativeLayout) slideView.findViewById(R.id.viewpager_container);
        indicatorLayout = (LinearLayout) slideView.findViewById(R.id.slider23_indicator_layout);

        int headerMargin = Util.dip2px(10);
        // Pages are inset by slideSpace on both sides, e.g. WIDTH 1080 and slideSpace 36px give
        // 1008px wide, and with the default ratio 0.68 a height of (int)685.44 = 685px.
        sliderWidth = Variable.WIDTH - slideSpace * 2;
        sliderHeight = (int)(sliderWidth * ConvertUtils.toFloat(slider_aspect_ratio, 0.68f));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sliderWidth, sliderHeight);
        viewPager.setLayoutParams(params);
        viewPager.setOffscreenPageLimit(3);

        // The same slideSpace goes on the container sides so the narrowed pager lines up with the
        // inset pages.
        viewPagerContainer.setPadding(slideSpace, headerMargin, slideSpace, headerMargin);

        addView(slideView, new RelativeLayout.LayoutParams(width, sliderHeight));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Dots are indexed by getRealPosition rather than the raw pager position passed
                // in.
                int num = getRealPosition();

                for(int i = 0;i < mPointViews.size();i++){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout.LayoutParams)mPointViews.get(num).getLayoutParams());
                    if (num == i) {
                        // The selected dot is widened to 10dp while the others stay 5dp, so the
                        // current page shows as a longer pill.
                        params.width = Util.dip2px(10);
                    } else {
                        params.width = Util.dip2px(5);
                    }
                    mPointViews.get(i).setLayoutParams(params);

                    // The selected drawable is reapplied on each pass and every other dot gets the
                    // unselected one, so a page change fully repaints the row.
                    if (pageIndicatorId[1] instanceof Integer)
                        mPointViews.get(num).setImageResource((Integer) pageIndicatorId[1]);
                    else if (pageIndicatorId[1] instanceof Drawable)
                        mPointViews.get(num).setBackgroundDrawable((Drawable) pageIndicatorId[1]);
                    if (num != i) {
                        if (pageIndicatorId[0] instanceof Integer)
                            mPointViews.get(i).setImageResource((Integer) pageIndicatorId[0]);
                        else if (pageIndicatorId[0] instanceof Drawable)
                            mPointViews.get(i).setBackgroundDrawable((Drawable) pageIndicatorId[0]);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Pairs setPageStop on touch down with setPageStart on release.
        viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {
            @Override
            public void onTouchDown() {
                setPageStop();
            }

            @Override
            public void onTouchUp() {
                setPageStart(getContext());
            }
        });

        indicatorLayout = (LinearLayout) slideView.findViewById(R.id.slider23_indicator_layout);
        indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        indicatorLayout.setPadding(0,Util.dip2px(8),0,Util.dip2px(10));

        // The unselected dot colour comes from offColor, defaulting to white; Color.parseColor
        // throws if the configured string is not a valid colour.
        defaultColor = ConfigureUtils.getMultiValue(module_data,"attrs/CompSlider/offColor","#FFFFFF");
        pageIndicatorId = new Object[]{
                SliderIndicatorDrawable.getDotDrawable(Color.parseColor(defaultColor)),
                context.getResources().getDrawable(R.drawable.indicator_point_bg_selected),
        };
    }

    @Override
    public void setImages(int count, LoadImageCallback callback) {
        // A single image keeps count 1; otherwise two extra pages are added, e.g. 3 images give
        // mCount 5 and five items, each passed to the callback with its index 0 to 4.
        if(count!=1){
            count = count+2;
        }
        mCount = count;

        views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SliderImageViewItem23 sliderImageViewItem = new SliderImageViewItem23(getContext(),module_data);
            sliderImageViewItem.setLayoutParams(new RelativeLayout.LayoutParams(sliderWidth, sliderHeight));
            callback.loadImage(i, sliderImageViewItem);
            views.add(sliderImageViewItem);
        }
        // showIndicator reads pageIndicatorId, so initBaseView must have run before images are
        // set.
        showIndicator(count);
    }

    @Override
    public void show(Context context) {
        // Titles are styled after the base show so they apply to the items already built by
        // setImages.
        super.show(context);
        showTitle();
    }

    /**
     * Clears and rebuilds the dot row; a size of zero or less, or a missing layout, leaves the
     * current dots in place.
     */
    private void showIndicator(int size) {
        if (size <= 0 || indicatorLayout == null) {
            return;
        }

        indicatorLayout.removeAllViews();
        mPointViews.clear();
        if (views == null)
            return;
        // One dot per real image: the two extra pages are subtracted, so 5 views give 3 dots, and
        // a single view gives a negative bound and no dots.
        for (int i = 0; i < views.size() - 2; i++) {
            ImageView pointView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(5), Util.dip2px(5));
            params.leftMargin = Util.dip2px(3);
            params.rightMargin = Util.dip2px(3);
            // The first dot added starts as selected and the rest unselected.
            Object resId = mPointViews.isEmpty() ? pageIndicatorId[1] : pageIndicatorId[0];
            if (resId instanceof Integer)
                pointView.setImageResource((int) resId);
            else if (resId instanceof Drawable)
                pointView.setBackgroundDrawable((Drawable) resId);
            mPointViews.add(pointView);
            indicatorLayout.addView(pointView, params);
        }
    }

    private void showTitle(){
        // Titles are styled only when title_show_status converts to true and pages exist.
        if (ConvertUtils.toBoolean(title_show_status) && views!=null){
            for(int i=0;i<views.size();i++){
                SliderImageViewItem slideVew = (SliderImageViewItem) views.get(i);
                TextView titleView = slideVew.getTitleView();
                if (null != titleView) {
                    titleView.setPadding(titleMarginLeft, 0, titleMarginRight, titleMarginBottom);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setTextSize(16);
                    titleView.setMaxLines(1);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setTextColor(Color.parseColor("#FFFFFF"));
                    // Titles from sliderDatas take precedence, with a null title shown as empty
                    // text; the plain titles list is used only when sliderDatas is null or empty.
                    if(sliderDatas != null && sliderDatas.size() > 0){
                        SliderDataBean data = sliderDatas.get(i);
                        if (data != null) {
                            String title = data.getTitle();
                            if (title == null) {
                                title = "";
                            }
                            titleView.setText(title);
                        }
                    } else {
                        if (titles!=null && titles.size()>0){
                            titleView.setText(titles.get(i));
                        }
                    }
                }
            }
        }
    }
}
