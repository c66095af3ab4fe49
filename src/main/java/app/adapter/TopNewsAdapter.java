/*
 * Binds the top tip news rows: the title as HTML, the formatted publish time and a leading marker
 * icon. Each view is looked up with getViewOrNull, so a layout without it is skipped.
 * SiteConfigHelper variant checks choose the text view, size, color and icon for each site. A
 * final variant 67 pass overrides the icon and colors based on bgDrawable. A bind with payloads
 * starts or stops the title marquee.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee3TextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.TimeFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 顶部提示新闻
 */
public class TopNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    /**
     * The row background passed in by the caller, which may be null; only the variant 67 pass
     * reads it.
     */
    public final Drawable bgDrawable;

    public TopNewsAdapter(int layoutResId, List<NewsItemBean> data) {
        this(layoutResId, null, data);
    }

    public TopNewsAdapter(int layoutResId, Drawable bgDrawable, List<NewsItemBean> data) {
        super(layoutResId, data);
        this.bgDrawable = bgDrawable;
    }

    @Override
    public void convert(BaseViewHolderKt helper, NewsItemBean item) {

        TextView tvTopNew = helper.getViewOrNull(R.id.tv_top_new);
        if (tvTopNew != null) {
            // Variant 24 hides tv_top_new and writes into tv_top_new_origin instead, so all later
            // styling applies to that view.
            if (SiteConfigHelper.isVariant24()) {
                tvTopNew.setVisibility(View.GONE);
                tvTopNew = helper.getView(R.id.tv_top_new_origin);
                tvTopNew.setVisibility(View.VISIBLE);
            }
            // The title is parsed as HTML, so tags in it render as formatting and not as text.
            tvTopNew.setText(Html.fromHtml(item.getTitle()));

            // These checks are separate ifs, so when several variants match, the last match sets
            // the size and color.
            if (SiteConfigHelper.isVariant50()) {
                tvTopNew.setTextSize(18);
            }
            if (SiteConfigHelper.isVariant66() || SiteConfigHelper.isVariant09() || SiteConfigHelper.isVariant24()) {
                tvTopNew.setTextSize(16);
            }
            if (SiteConfigHelper.isVariant40()) {
                tvTopNew.setTextSize(16);
                tvTopNew.setTextColor(Color.BLACK);
            }
            if (SiteConfigHelper.isVariant41()) {
                tvTopNew.setTextSize(16);
                tvTopNew.setTextColor(Color.WHITE);
            }
            if (SiteConfigHelper.isVariant63()) {
                tvTopNew.setTextColor(Color.BLACK);
                tvTopNew.setTextSize(16);
            }
        }

        TextView tvTime = helper.getViewOrNull(R.id.tv_news_time);

        if (tvTime != null) {
            tvTime.setText(TimeFormatUtils.formatTime(item.getPublishTime()));
        }


        ImageView ivTopNews = helper.getViewOrNull(R.id.ivTopNews);

        if (ivTopNews != null) {
            // This chain is else-if, so only the first matching variant styles the icon; variant
            // 45 hides it completely.
            if (SiteConfigHelper.isVariant58() || SiteConfigHelper.isVariant40()) {
                ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColorValue());
            } else if (SiteConfigHelper.isVariant09()) {
                ivTopNews.setImageResource(R.drawable.shape_circular_green);
            } else if (SiteConfigHelper.isVariant50()) {
                ivTopNews.setImageResource(R.drawable.shape_circular_theme_blue);
            } else if (SiteConfigHelper.isVariant24()) {
                ivTopNews.setImageResource(R.drawable.shape_circular_theme_blue_corner1);
            } else if (SiteConfigHelper.isVariant41()) {
                ivTopNews.setImageResource(R.drawable.shape_circular_white_corner1);
            } else if (SiteConfigHelper.isVariant45()) {
                ivTopNews.setVisibility(View.GONE);
            } else if (SiteConfigHelper.isVariant63()) {
                ivTopNews.setImageResource(R.drawable.shape_circular_green);
                ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColorValue());
            } else {
                // By default only a GradientDrawable icon gets a theme-colored stroke of width
                // SizeUtils.dp2px(2). Other drawables stay as they are.
                Drawable drawable = ivTopNews.getDrawable();
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(SizeUtils.dp2px(2), AppThemeInstance.getInstance().getThemeColorValue());
                }
            }
        }


        // Runs after the icon chain, so for variant 67 the icon becomes a white 4dp circle
        // whatever was set above. Both views must exist for this pass to run.
        if (SiteConfigHelper.isVariant67()) {
            //非白色背景时字体设置白色
            if (ivTopNews != null && tvTopNew != null) {
                // The layout params are changed in place to 4dp by 4dp, converted to pixels for
                // the screen density.
                ViewGroup.LayoutParams params = ivTopNews.getLayoutParams();
                params.height = (int) DensityUtils.dpToPx(getContext(), 4);
                params.width = (int) DensityUtils.dpToPx(getContext(), 4);
                ivTopNews.setImageResource(R.drawable.shape_circular_white);

                // Only a ColorDrawable background that is not white counts as dark, and it turns
                // the text and dot white. A null background, any other drawable type or a plain
                // white color uses the day/night text color and the theme-colored dot.
                if (bgDrawable != null && bgDrawable instanceof ColorDrawable && ((ColorDrawable) bgDrawable).getColor() != Color.WHITE) {
                    tvTopNew.setTextColor(Color.WHITE);
                    ivTopNews.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    tvTopNew.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
                    ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColorValue());
                }
            }
        }
    }

    /**
     * Only Integer payloads are handled, each compared with the marquee start and stop constants
     * of NewsBaseAdapter; any other value is ignored.
     */
    @Override
    public void convert(final BaseViewHolderKt holder, NewsItemBean item, List<?> payloads) {
        super.convert(holder, item, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {

                    // The tv_top_new view is cast to Marquee3TextView, so a layout bound with
                    // these payloads needs that view type under this id.
                    Marquee3TextView marqueeTextView = holder.getView(R.id.tv_top_new);

                    if (((Integer) payload).intValue() == NewsBaseAdapter.PAYLOAD_MARQUEE_START) {
                        marqueeTextView.startMarquee();
                    } else if (((Integer) payload).intValue() == NewsBaseAdapter.PAYLOAD_MARQUEE_STOP) {
                        marqueeTextView.stopMarquee();
                    }
                }
            }
        }
    }

}
