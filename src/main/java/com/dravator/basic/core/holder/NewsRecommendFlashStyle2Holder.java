/*
 * Binds a recommendation card that holds a list of flash news items. The picture and the "more"
 * view both open a flash detail screen for the whole style card. A nested RecyclerView lists the
 * items, and tapping one opens that item's detail. If the RecyclerView already has an adapter, it
 * is reused and only its data and click listener are replaced. A theme setting of 1 also applies
 * an extra style to the list.
 */
package com.dravator.basic.core.holder;

import app.adapter.FlashNewsAdapter;
import app.adapter.NewsCardAdapter;
import app.channel.NewsJumpHelper;
import app.channel.ViewStyleHelper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

public class NewsRecommendFlashStyle2Holder extends NewsCardViewHolder {


    public NewsRecommendFlashStyle2Holder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * Routes through ARouter to the flash detail screen, passing the whole style card as a
     * parcelable extra under the key "styleCardBean".
     */
    private void skipToNewsFlashDetail(StyleCardBean styleCardBean) {
        ARouter.getInstance().build("/news/NewsFlashActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // The base binding runs before the content-type check, so it also happens for items this
        // holder returns early on.
        super.bindData(holder, newsItemBean, position);
        // content type 20 carries a style card
        if (newsItemBean == null || newsItemBean.getContentType() != 20) {
            return;
        }
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        holder.getView(R.id.iv_news_pic).setOnClickListener(v->skipToNewsFlashDetail(styleCardBean));
        holder.getView(R.id.tv_more).setOnClickListener(v->skipToNewsFlashDetail(styleCardBean));

        RecyclerView rvFlash = holder.getView(R.id.rv_flash);
        List<NewsItemBean> contentList = styleCardBean.getContentList();
        // With a null or empty list nothing is set, so a recycled RecyclerView keeps whatever
        // adapter data an earlier bind gave it.
        if (contentList != null && !contentList.isEmpty()) {
            FlashNewsAdapter flashNewsAdapter;
            // Reusing the existing adapter relies on it having been created here as a
            // FlashNewsAdapter; the cast accepts no other adapter type.
            if (rvFlash.getAdapter() != null) {
                flashNewsAdapter = (FlashNewsAdapter) rvFlash.getAdapter();
            } else {
                flashNewsAdapter = new FlashNewsAdapter(holder.getContext());
                rvFlash.setAdapter(flashNewsAdapter);
            }
            flashNewsAdapter.setData(true, contentList);
            // The listener indexes contentList as captured at this bind, so position1 points into
            // the same list just passed to setData.
            flashNewsAdapter.setOnItemClickListener((position1, bean, v) -> {
                NewsItemBean newsItemBean1 = contentList.get(position1);
                NewsJumpHelper.openNewsDetail(holder.getContext(), newsItemBean1);
            });
        }

        // Only the value 1 applies the style, and it is applied whether or not the list was filled
        // on this bind.
        if (AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            ViewStyleHelper.INSTANCE.applyStyle(rvFlash);
        }
    }
}
