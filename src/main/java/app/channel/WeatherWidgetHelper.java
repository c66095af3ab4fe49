/*
 * Fetches current weather or forecast text through Retrofit and RxJava, and turns it into a bitmap
 * shown in a title-bar ImageView. Each render method inflates its own bar layout through the
 * Activity that owns the given view. It fills in the temperature, the text and an icon usually
 * tinted with a theme color, then flattens the layout into a Bitmap with ViewBitmapUtils.
 * loadWeatherInto and loadWeatherByCity pick a render method from SiteConfigHelper flags and size
 * the ImageView to getIconSize() in height, with the width scaled to the bitmap's aspect ratio.
 * loadForecastText signs its own request and renders parsed forecast text through renderCountyBar,
 * while fetchWeather hands the raw response to a callback.
 */
package app.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.common.utils.Md5Utils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.HFWeatherParam;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.main.WeatherHFData;
import com.dravator.basic.dao.model.response.main.WeatherHFData.NowBean;
import com.dravator.basic.dao.model.response.main.WeatherTCData;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.ViewBitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import api.WeatherApi;

/**
 * 天气标题栏渲染与加载助手。
 */
public class WeatherWidgetHelper {

    // ==================== 天气回调接口 ====================

    /**
     * 天气数据回调接口。
     *
     * <p>用于 {@link #fetchWeather} 异步请求天气 API 后，
     * 将结果传递给调用方。</p>
     */
    public interface WeatherCallback {
        /** 天气数据请求成功时回调 */
        void onWeatherLoaded(WeatherHFData weatherData);
    }

    // ==================== 天气图标加载与渲染 ====================

    /**
     * 渲染仅含天气图标的标题栏布局（白色着色）。
     *
     * @param imageView 目标 ImageView
     * @param bean      天气数据
     * @return 渲染后的 Bitmap
     */
    public static Bitmap renderWeatherIcon(ImageView imageView, NowBean bean) {
        // Delegates unchanged to renderIconOnly; the load methods call it for Variant61 sites.
        return renderIconOnly(imageView, bean);
    }

    /**
     * 获取天气标题栏图片高度。
     *
     * @return 图片高度（像素）
     */
    public static int getIconSize() {
        // Returns the same value as getIconSizePx; the load methods use it as the target view
        // height.
        return getIconSizePx();
    }

    // ==================== Bitmap 布局渲染方法 ====================

    /**
     * 渲染 aq 样式标题栏布局，显示天气文字、温度与天气图标。
     *
     * @param icon 目标 View
     * @param data 天气数据
     * @return 渲染后的 Bitmap
     */
    @NonNull
    public static Bitmap renderAirQualityBar(@NonNull View icon, NowBean data) {
        // 获取当前主题颜色
        int themeColor = AppThemeInstance.getInstance().getThemeColorValue();
        // 将指定的 layout 文件转化为 View
        Activity activity = AppContextHolder.getActivity(icon);
        // Inflated with a null parent, so the root element's XML layout params are not applied and
        // the view is not added to any hierarchy here; it only serves as the source for the
        // bitmap.
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_title_bar_whether_aq, null);

        TextView tvTemperature = contentView.findViewById(R.id.tv_temperature);
        ImageView ivWeather = contentView.findViewById(R.id.iv_weather);

        // Weather text and formatted temperature share one TextView, separated by a single space,
        // in that order.
        tvTemperature.setText(data.getText() + " " + icon.getContext().getString(R.string.temp_format, data.getTemp()));

        Drawable drawable = loadWeatherIcon(icon.getContext(),data.getIcon());
        if (drawable != null) {
            // SRC_ATOP keeps the icon's alpha shape but paints its visible pixels in the theme
            // color.
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            ivWeather.setImageDrawable(drawable);
        }
        return ViewBitmapUtils.viewToBitmap(contentView);
    }

    /**
     * 按图标名称加载天气图标资源（着色前的原始图标）。
     *
     * @param context 上下文（用于获取资源）
     * @param icon    图标名称
     * @return 加载到的 Drawable，图标名称为空时返回 null
     */
    @Nullable
    public static Drawable loadWeatherIcon(@NonNull Context context, String icon) {
        // A null or empty name yields null, and every render method here then leaves the ImageView
        // with its layout default.
        if (!TextUtils.isEmpty(icon)) {
            // The lookup name is "icon_" plus the given name, so "101" becomes "icon_101" and
            // "a-b" becomes "icon_a_b".
            String iconKey = "icon_" + icon;
            if (icon.contains("-")) {
                // 资源名称中不能含有 "-"
                iconKey = iconKey.replace("-", "_");
            }
            return ColorUtils.getDrawableByName(context, iconKey);
        }
        return null;
    }

    /**
     * 渲染精简标题栏布局。
     *
     * <p>显示天气图标、天气文字与温度。</p>
     *
     * @param icon 目标 ImageView
     * @param data 天气数据
     * @return 渲染后的 Bitmap
     */
    @NonNull
    public static Bitmap renderCompactBar(@NonNull ImageView icon, NowBean data) {
        // 获取当前主题颜色
        int themeColor = AppThemeInstance.getInstance().getThemeColorValue();
        // 将指定的 layout 文件转化为 View
        Activity activity = AppContextHolder.getActivity(icon);
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_title_bar_whether_jxxw, null);
        TextView tvTemp = contentView.findViewById(R.id.tv_temp_txt);
        TextView tvTemperature = contentView.findViewById(R.id.tv_temperature);
        ImageView ivWeather = contentView.findViewById(R.id.iv_weather);
        // The tint is also set on the ImageView itself, so the layout's own image is themed too
        // when no drawable is found.
        ivWeather.setColorFilter(themeColor);
        tvTemperature.setText(icon.getContext().getString(R.string.temp_format, data.getTemp()));
        tvTemp.setText(data.getText());
        Drawable drawable = loadWeatherIcon(icon.getContext(), data.getIcon());
        if (drawable != null){
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            ivWeather.setImageDrawable(drawable);
        }

        return ViewBitmapUtils.viewToBitmap(contentView);
    }

    /**
     * 渲染仅含天气图标与温度的标题栏布局。
     *
     * @param icon 目标 View
     * @param data 天气数据
     * @return 渲染后的 Bitmap
     */
    @NonNull
    public static Bitmap renderUpcomingBar(@NonNull View icon, NowBean data) {
        // 获取当前主题颜色
        int themeColor = AppThemeInstance.getInstance().getThemeColorValue();
        // 将指定的 layout 文件转化为 View
        Activity activity = AppContextHolder.getActivity(icon);
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_title_bar_whether_qinlai, null);
        TextView tvTemperature = contentView.findViewById(R.id.tv_whether_temp);
        ImageView ivWeather = contentView.findViewById(R.id.iv_whether_icon);
        tvTemperature.setText(icon.getContext().getString(R.string.temp_format, data.getTemp()));
        Drawable drawable = loadWeatherIcon(icon.getContext(), data.getIcon());
        if (drawable != null){
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            ivWeather.setImageDrawable(drawable);
        }
        return ViewBitmapUtils.viewToBitmap(contentView);
    }

    /**
     * 仅渲染天气图标（白色着色）。
     *
     * @param icon 目标 ImageView
     * @param data 天气数据
     * @return 渲染后的 Bitmap
     */
    @NonNull
    public static Bitmap renderIconOnly(@NonNull ImageView icon, NowBean data) {
        // 将指定的 layout 文件转化为 View
        Activity activity = AppContextHolder.getActivity(icon);
        // Reuses the compact layout but fills only iv_weather, so its text views keep whatever the
        // layout defines.
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_title_bar_whether_jxxw, null);
        ImageView ivWeather = contentView.findViewById(R.id.iv_weather);
        // The white filter goes on the ImageView and the drawable itself stays untinted, unlike
        // the themed render methods.
        ivWeather.setColorFilter(Color.WHITE);
        // 加载天气图标
        Drawable drawable = loadWeatherIcon(icon.getContext(), data.getIcon());
        if (drawable != null){
            ivWeather.setImageDrawable(drawable);
        }
        return ViewBitmapUtils.viewToBitmap(contentView);
    }

    /**
     * 渲染默认标题栏布局。
     *
     * <p>显示天气图标与温度。</p>
     *
     * @param icon 目标 View
     * @param data 天气数据
     * @return 渲染后的 Bitmap
     */
    @NonNull
    public static Bitmap renderDefaultBar(@NonNull View icon, NowBean data) {
        // 获取标题栏图标颜色
        int iconColor = AppThemeInstance.getInstance().getTitleBarIconColor();
        // 将指定的 layout 文件转化为 View
        Activity activity = AppContextHolder.getActivity(icon);
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_title_bar_whether, null);

        TextView tvTemperature = contentView.findViewById(R.id.tv_temperature);
        ImageView ivWeather = contentView.findViewById(R.id.iv_weather);

        tvTemperature.setText(icon.getContext().getString(R.string.temp_format, data.getTemp()));
        // Uses the title-bar icon color instead of the theme color that the other bars use; the
        // colorful-icon branch below overrides it with black_80.
        tvTemperature.setTextColor(iconColor);

        if (SiteConfigHelper.isVariant45()) {
            // setTextSize(float) takes sp, so Variant45 gets an 8sp temperature to match its 26dp
            // bar height in getIconSizePx.
            tvTemperature.setTextSize(8);
        }

        if (SiteConfigHelper.isVariant63()) {
            // Variant63 hides the temperature, so its bar shows only the icon.
            tvTemperature.setVisibility(View.GONE);
        }

        if (AppFeatureConfig.isColorfulWeatherIconUsed()) {
            tvTemperature.setTextColor(ContextCompat.getColor(icon.getContext(), R.color.black_80));
            // In colorful mode the icon is a PNG chosen by the weather text rather than the icon
            // code, is loaded through ImageLoadUtils and is left untinted.
            ImageLoadUtils.loadImage(ivWeather, AppFeatureConfig.getWeatherIconName(data.getText()) + ".png");
        } else {
            Drawable drawable = loadWeatherIcon(icon.getContext(), data.getIcon());
            if (drawable != null) {
                drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                ivWeather.setImageDrawable(drawable);
            }
        }

        return ViewBitmapUtils.viewToBitmap(contentView);
    }

    /**
     * 渲染由天气类型与温度文本组成的标题栏布局。
     */
    @NonNull
    public static Bitmap renderCountyBar(@NonNull View contentView, String weatherType, String temperature) {
        Activity activity = AppContextHolder.getActivity(contentView);
        // Unlike the other bars, this one takes text already parsed from a forecast and a drawable
        // resource picked by getWeatherIconRes, and applies no theme tint.
        View barContent = activity.getLayoutInflater().inflate(R.layout.layout_title_bar_whether_xc, null);
        TextView tvWhetherTemp = barContent.findViewById(R.id.tv_whether_temp);
        ImageView ivWhetherIcon = barContent.findViewById(R.id.iv_whether_icon);
        tvWhetherTemp.setText(temperature);
        ivWhetherIcon.setImageResource(getWeatherIconRes(weatherType));
        return ViewBitmapUtils.viewToBitmap(barContent);
    }

    /**
     * 从频道 Alias 中提取以 "_" 分隔的最后一段后缀。
     * @param item 频道数据
     * @return Alias 最后一段后缀，无则返回 null
     */
    @Nullable
    public static String getAliasSuffix(@NonNull ChannelBean item) {
        String alias = item.getAlias();
        if (TextUtils.isEmpty(alias)) {
            return null;
        }
        // split drops trailing empty strings: "a_b_c" gives "c", an alias without "_" returns
        // itself, "a_" gives "a", and "_" yields an empty array and therefore null.
        String[] split = alias.split("_");
        if (split != null && split.length > 0) {
            return split[split.length - 1];
        }
        return null;
    }

    /**
     * 根据站点类型返回天气标题栏图片高度。
     * @return 图片高度（px）
     */
    public static int getIconSizePx() {
        int sizeDp;
        // Variant45 is tested first, so it wins if Variant61 is also set.
        if (SiteConfigHelper.isVariant45()) {
            sizeDp = 26;
        } else if (SiteConfigHelper.isVariant61()) {
            sizeDp = 24;
        } else {
            sizeDp = 36;
        }
        // dp2px scales by screen density, so 36dp at density 2.0 is 72px.
        return SizeUtils.dp2px(sizeDp);
    }

    /**
     * 根据天气类型返回对应的天气资源图标。
     * @param weatherType 天气类型
     * @return 天气图标资源 ID
     */
    public static int getWeatherIconRes(String weatherType) {
        // Empty input maps to the fallback w44, the same icon returned when nothing below matches.
        if (TextUtils.isEmpty(weatherType)) return R.drawable.w44;
        // Matching uses contains and the first hit wins, so the order of the checks decides the
        // result. Snow is tested before rain, so "雨夹雪", which contains both characters, is caught
        // here and gets w6.
        if (weatherType.contains("雪")) {
            if (weatherType.contains("雨夹雪")) {
                return R.drawable.w6;
            }
            // 暴雪 is tested before 大雪, so a range such as "大到暴雪" gets the heavier icon w17. A snow
            // type matching none of these gets the 中雪 icon w15.
            if (weatherType.contains("暴雪")) {
                return R.drawable.w17;
            }
            if (weatherType.contains("大雪")) {
                return R.drawable.w16;
            }
            if (weatherType.contains("中雪")) {
                return R.drawable.w15;
            }
            if (weatherType.contains("小雪")) {
                return R.drawable.w14;
            }
            if (weatherType.contains("阵雪")) {
                return R.drawable.w13;
            }
            return R.drawable.w15;
        }
        if (weatherType.contains("雨")) {
            // Thunder is tested first, so "雷阵雨" gets w4 rather than the shower icon w3 that 阵雨
            // would give. 冻雨 is tested last, so it is reached only when no earlier rain word
            // matches.
            if (weatherType.contains("雷阵雨") || weatherType.contains("雷雨")) {
                return R.drawable.w4;
            }
            if (weatherType.contains("暴雨")) {
                return R.drawable.w10;
            }
            if (weatherType.contains("大雨")) {
                return R.drawable.w9;
            }
            if (weatherType.contains("中雨")) {
                return R.drawable.w8;
            }
            if (weatherType.contains("小雨")) {
                return R.drawable.w7;
            }
            if (weatherType.contains("阵雨")) {
                return R.drawable.w3;
            }
            if (weatherType.contains("冻雨")) {
                return R.drawable.w19;
            }
            // A rain type matching none of the checks above gets the same icon as 中雨.
            return R.drawable.w8;
        }
        // Fog, sandstorm and dust are tested before overcast, cloudy and clear, so a compound such
        // as "晴转雾" shows the fog icon.
        if (weatherType.contains("雾")) return R.drawable.w18;
        if (weatherType.contains("沙尘暴")) return R.drawable.w20;
        if (weatherType.contains("浮尘") || weatherType.contains("尘卷风")) return R.drawable.w29;
        if (weatherType.contains("阴")) return R.drawable.w2;
        if (weatherType.contains("多云")) return R.drawable.w1;
        if (weatherType.contains("晴")) return R.drawable.w0;
        return R.drawable.w44;
    }

    /**
     * 渲染带城市名称的天气布局。
     *
     * <p>显示站点对应的城市名称与天气信息。</p>
     *
     * @param data 天气数据
     * @return 渲染后的 Bitmap
     */
    @NonNull
    public static Bitmap renderCityTitleBar(@NonNull View contentView, NowBean data) {
        // 获取当前主题颜色
        int themeColor = AppThemeInstance.getInstance().getThemeColorValue();
        // 将指定的 layout 文件转化为 View
        Activity activity = AppContextHolder.getActivity(contentView);
        View root = activity.getLayoutInflater().inflate(R.layout.layout_title_bar_whether_yw, null);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        TextView tvTemperature = root.findViewById(R.id.tv_temperature);
        ImageView ivWeather = root.findViewById(R.id.iv_weather);

        // 设置城市名称
        if (SiteConfigHelper.isVariant02()) {
            // Only the first matching variant sets the title; sites matching none keep the
            // layout's default text.
            tvTitle.setText(contentView.getContext().getString(R.string.san_men));
        } else if (SiteConfigHelper.isVariant34()) {
            tvTitle.setText(contentView.getContext().getString(R.string.yi_wu));
        }
        else if (SiteConfigHelper.isVariant51()) {
            tvTitle.setText(contentView.getContext().getString(R.string.song_jiang));
        }
        else if (SiteConfigHelper.isVariant66()) {
            tvTitle.setText(contentView.getContext().getString(R.string.eerduosi));
        } else if (SiteConfigHelper.isVariant68()) {
            tvTitle.setText(contentView.getContext().getString(R.string.fu_nan));
        }else if (SiteConfigHelper.isVariant28()) {
            tvTitle.setText(contentView.getContext().getString(R.string.app_name));
        }
        tvTitle.setTextColor(themeColor);

        // 设置天气
        tvTemperature.setText(contentView.getContext().getString(R.string.temp_format, data.getTemp()));
        tvTemperature.setTextColor(themeColor);

        Drawable drawable = loadWeatherIcon(contentView.getContext(),data.getIcon());
        if (drawable != null) {
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            ivWeather.setImageDrawable(drawable);
        }

        return ViewBitmapUtils.viewToBitmap(root);
    }

    // ==================== 天气数据加载 ====================

    /**
     * 加载天气信息到 ImageView。
     *
     * <p>调用天气 API，将获取到的天气数据渲染为 Bitmap 绑定到传入的 ImageView 上，
     * 并把天气链接写入 weatherBean 的名称。</p>
     */
    public static void loadWeatherInto(@NonNull final ImageView weatherImage, @Nullable final NavListBean weatherBean) {
        // With no column code nothing is requested and the ImageView stays as it is; when present,
        // the code is sent as the location parameter.
        if (!TextUtils.isEmpty(AppFeatureConfig.getColumnCode())) {
            // A new WeatherApi proxy is created on every call. subscribeOn moves the request to
            // the io scheduler and observeOn brings results back to the main thread, which the
            // view updates below need.
            RetrofitManager.getInstance().create(WeatherApi.class)
                    .getHFWeather(new HFWeatherParam(AppFeatureConfig.getColumnCode()).getMapNotNull())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<WeatherHFData>() {

                        @Override
                        public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull WeatherHFData model) {
                            if (model != null) {
                                // Restores visibility that an earlier onError may have set to
                                // GONE.
                                weatherImage.setVisibility(View.VISIBLE);
                                if (weatherBean != null) {
                                    // The forecast link from the response replaces the nav item's
                                    // name.
                                    weatherBean.setName(model.getFxLink());
                                }
                                NowBean now = model.getNow();
                                if (now != null) {
                                    Bitmap bitmap;
                                    // The order of the branches decides the style when a site
                                    // matches several flags: city-title variants, then Variant61's
                                    // white icon, compact, Variant45 and finally the default bar.
                                    // This chain has no air-quality branch, so air-quality sites
                                    // get the default bar here.
                                    if (SiteConfigHelper.isVariant34()
                                            || SiteConfigHelper.isVariant51()
                                            || SiteConfigHelper.isVariant68()
                                            || SiteConfigHelper.isVariant02()
                                            || SiteConfigHelper.isVariant28()) {
                                        bitmap = WeatherWidgetHelper.renderCityTitleBar(weatherImage, now);
                                    } else if (SiteConfigHelper.isVariant61()) {
                                        bitmap = WeatherWidgetHelper.renderWeatherIcon(weatherImage, now);
                                    } else if (SiteConfigHelper.isCompactWeatherSite()) {
                                        bitmap = WeatherWidgetHelper.renderCompactBar(weatherImage, now);
                                    } else if (SiteConfigHelper.isVariant45()) {
                                        bitmap = WeatherWidgetHelper.renderUpcomingBar(weatherImage, now);
                                    } else {
                                        bitmap = WeatherWidgetHelper.renderDefaultBar(weatherImage, now);
                                    }

                                    int iconSize = WeatherWidgetHelper.getIconSize();

                                    // The height is fixed at getIconSize() and the width keeps the
                                    // bitmap's aspect ratio. Multiplying first means integer
                                    // division truncates only once. Example: iconSize 72 with a
                                    // 300×100 bitmap gives a width of 216.
                                    int width = iconSize * bitmap.getWidth() / bitmap.getHeight();
                                    // getLayoutParams returns null for a view without a parent, so
                                    // the ImageView must already sit in a layout.
                                    ViewGroup.LayoutParams layoutParams = weatherImage.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = iconSize;
                                    weatherImage.setLayoutParams(layoutParams);
                                    weatherImage.setImageBitmap(bitmap);
                                    // Accessibility text built from the weather text and
                                    // temperature.
                                    weatherImage.setContentDescription("天气 " + now.getText() + " 温度 " + now.getTemp() + "摄氏度");
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Any request or parsing failure hides the weather view entirely.
                            weatherImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 根据地区加载天气信息（复用 HFWeatherParam 接口）。
     *
     * @param weatherImage 天气图标 ImageView
     * @param cityName     地区
     */
    public static void loadWeatherByCity(@NonNull final ImageView weatherImage, @NonNull final String cityName) {
        // Same flow as loadWeatherInto, but it uses the given city name as the location, skips the
        // column-code check and updates no nav item.
        RetrofitManager.getInstance().create(WeatherApi.class)
                .getHFWeather(new HFWeatherParam(cityName).getMapNotNull())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<WeatherHFData>() {

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull WeatherHFData model) {
                        if (model != null) {
                            weatherImage.setVisibility(View.VISIBLE);
                            NowBean now = model.getNow();
                            if (now != null) {
                                Bitmap bitmap;
                                if (SiteConfigHelper.isVariant34()
                                        || SiteConfigHelper.isVariant51()
                                        || SiteConfigHelper.isVariant68()
                                        || SiteConfigHelper.isVariant02()
                                        || SiteConfigHelper.isVariant28()) {
                                    bitmap = WeatherWidgetHelper.renderCityTitleBar(weatherImage, now);
                                } else if (SiteConfigHelper.isVariant61()) {
                                    bitmap = WeatherWidgetHelper.renderWeatherIcon(weatherImage, now);
                                } else if (SiteConfigHelper.isCompactWeatherSite()) {
                                    bitmap = WeatherWidgetHelper.renderCompactBar(weatherImage, now);
                                } else if (SiteConfigHelper.isVariant45()) {
                                    bitmap = WeatherWidgetHelper.renderUpcomingBar(weatherImage, now);
                                } else if (SiteConfigHelper.isAirQualityBarSite()
                                        || SiteConfigHelper.isAirQualityBarAltSite()) {
                                    bitmap = WeatherWidgetHelper.renderAirQualityBar(weatherImage, now);
                                } else {
                                    bitmap = WeatherWidgetHelper.renderDefaultBar(weatherImage, now);
                                }

                                int iconSize = WeatherWidgetHelper.getIconSize();

                                int width = iconSize * bitmap.getWidth() / bitmap.getHeight();
                                ViewGroup.LayoutParams layoutParams = weatherImage.getLayoutParams();
                                layoutParams.width = width;
                                layoutParams.height = iconSize;
                                weatherImage.setLayoutParams(layoutParams);
                                weatherImage.setImageBitmap(bitmap);
                                weatherImage.setContentDescription("天气 " + now.getText() + " 温度 " + now.getTemp() + "摄氏度");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        weatherImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取天气数据并通过回调返回。
     * @param cityName     地区
     * @param callback     天气数据回调
     */
    public static void fetchWeather(@NonNull String cityName, @Nullable final WeatherCallback callback) {
        RetrofitManager.getInstance().create(WeatherApi.class)
                .getHFWeather(new HFWeatherParam(cityName).getMapNotNull())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<WeatherHFData>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {}

                    @Override
                    public void onNext(@NonNull WeatherHFData weatherData) {
                        // The callback is invoked only for a non-null result; onError and
                        // onComplete do nothing, so a caller is never told about a failure.
                        if (weatherData != null && callback != null) {
                            callback.onWeatherLoaded(weatherData);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * 加载天气预报文本并渲染到 ImageView。
     *
     * <p>请求参数按键名排序拼接后签名。请求成功后渲染 Bitmap 到指定的 ImageView；
     * 请求失败、无预报文本或解析失败时，ImageView 将被隐藏。列代码为空时不做处理。</p>
     *
     * @param imageView 用于显示预报文本的 ImageView
     */
    public static void loadForecastText(@NonNull ImageView imageView) {

        // The column code only decides whether the request is made; the request itself uses a
        // fixed area code.
        if (!TextUtils.isEmpty(AppFeatureConfig.getColumnCode())) {
            Map<String, String> map = new HashMap<>();
            String appKey = "YOUR_APP_KEY";
            String areaCode = "58555";
            String dataType = "fcst";
            map.put("appkey", appKey);
            map.put("areacode", areaCode);
            map.put("datatype", dataType);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMddHHmmss");
            // Local time formatted to the second as 14 digits in yyyyMMddHHmmss form.
            String timestamp = formatDate.format(new Date(System.currentTimeMillis()));
            map.put("timestamp", timestamp);
            List<String> keys = new ArrayList<>(map.keySet());
            // Sorting the keys gives a fixed signing order: appkey, areacode, datatype, timestamp.
            Collections.sort(keys);
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                sb.append(key).append("=").append(map.get(key)).append("&");
            }
            // The trailing "&" is dropped and a fixed suffix appended before MD5, so the input is
            // "appkey=…&areacode=…&datatype=fcst&timestamp=…" plus that suffix. The signature goes
            // into the map only afterwards, so it is not part of its own input.
            String signStr = sb.substring(0, sb.length() - 1) + "YOUR_SIGN_SECRET";
            String signature = Md5Utils.md5(signStr);
            map.put("signature", signature);
            RetrofitManager.getInstance().create(WeatherApi.class)
                    .getTCWeather(map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<WeatherTCData>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(WeatherTCData model) {

                            // Any other code skips the loop and goes straight to hiding the view.
                            if (model.getCode() == 0) { // 数据加载成功
                                // 只处理第一条 fcst_type 为 2 的数据
                                for (WeatherTCData.DataDTO item : model.getData()) {
                                    // The first type-2 entry ends the loop through either return
                                    // or break, so later type-2 entries are never tried, even when
                                    // the first one has empty text or fails to parse.
                                    if (item.getFcst_type() == 2) {
                                        String fcstText = item.getFcst_text();
                                        if (!TextUtils.isEmpty(fcstText)) {
                                            try {
                                                // Only the text before the first full-width
                                                // semicolon is used, and the last full-width comma
                                                // splits it into type and temperature. Example:
                                                // "多云，12～20℃；…" gives type "多云" and temperature
                                                // "12/20℃" once the tilde becomes "/".
                                                String weatherInfo = fcstText.split("；")[0];
                                                int index = weatherInfo.lastIndexOf("，");
                                                String temperature = weatherInfo.substring(index + 1);
                                                temperature = temperature.replace("～", "/");
                                                // With no comma, index is -1 and substring(0, -1)
                                                // throws; the catch then leads to the break, and the
                                                // view is hidden.
                                                String weatherType = weatherInfo.substring(0, index);

                                                Bitmap bitmap = WeatherWidgetHelper.renderCountyBar(imageView, weatherType, temperature);

                                                // A fixed 36dp height, independent of the
                                                // site-specific getIconSize().
                                                int iconSize = SizeUtils.dp2px(36.0F);

                                                int width = iconSize * bitmap.getWidth() / bitmap.getHeight();
                                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                                layoutParams.width = width;
                                                layoutParams.height = iconSize;
                                                imageView.setLayoutParams(layoutParams);
                                                imageView.setImageBitmap(bitmap);

                                                return;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // Reached on a non-zero code, when no type-2 entry exists, when its
                            // text is empty, or after a parse failure.
                            imageView.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(Throwable e) {
                            imageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }
}
