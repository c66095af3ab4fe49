/*
 * Shows a card of headlines that rotate one at a time in a ViewFlipper, for style-card items of
 * content type 20. bindData loads the header icon, stores the flipper in a field, has initView
 * rebuild one child view per headline, then starts flipping. A tap on the picture or the "more"
 * link sends the whole StyleCardBean to the flash activity. Each headline child opens its own item
 * through NewsJumpHelper.
 */
package com.dravator.basic.core.holder;

import app.channel.NewsJumpHelper;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.ImageLoadUtils;

import java.util.List;

import app.adapter.NewsCardAdapter;

/**
 * desc : 滚动快讯样式
 */
public class NewsRecommendFlashCKHolder extends NewsCardViewHolder {


    /**
     * Assigned in bindData just before initView runs, and initView relies on it being set.
     */
    private ViewFlipper notice_vf;

    public NewsRecommendFlashCKHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    private void initView(final List<NewsItemBean> list, final XYBaseViewHolder holder) {
        // Children from a previous bind are removed first; otherwise headlines from earlier items
        // would pile up in the flipper.
        if (notice_vf != null) {
            notice_vf.removeAllViews();
        }
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                View view = View
                        .inflate(holder.getContext(), R.layout.item_flash_ck, null);
                TextView textView = view.findViewById(R.id.tv_title);
                textView.setText(list.get(i).getTitle(true));

                // The counter is copied into a final local so the lambda can capture it. The list
                // is read again at click time.
                final int index = i;
                view.setOnClickListener(v -> {
                    NewsItemBean untreatedNewsBean = list.get(index);
                    NewsJumpHelper.openNews(holder.getContext(), untreatedNewsBean);
                });

                notice_vf.addView(view);
            }
        }

    }


    /**
     * Picks a small cover URL by content kind, checking article or activity first, then type 6,
     * type 7, then subscribe. Anything else gives an empty string.
     */
    public String getImg(NewsItemBean bean) {
        if (bean.isArticle() || bean.isActivity()) {
            return bean.getArticleBean().getMCoverImg_s();
        } else if (bean.getContentType() == 6) {
            return bean.getTopicBean().getMCoverImg_s();
        } else if (bean.getContentType() == 7) {
            return bean.getLiveBean().getMCoverImg_s();
        } else if (bean.isSubscribe()) {
            return bean.getMediaBean().getCoverImg_s();
        }
        return "";
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int pos) {
        super.bindData(holder, bean, pos);
        if (bean != null && bean.getContentType() == 20) {

            ImageLoadUtils.loadTopIcon(holder.getView(R.id.rl_item_root), "icon_ck_flash.png");

            StyleCardBean styleCardBean = bean.getStyleCardBean();

            notice_vf = holder.findViewById(R.id.homepage_notice_vf);
            List<NewsItemBean> data = styleCardBean.getContentList();
            initView(data, holder);

            // Flipping starts after the children are added, even when the list holds a single
            // headline.
            notice_vf.startFlipping();

            // Both the picture and "more" route to the same screen with the same StyleCardBean
            // under the key "styleCardBean".
            holder.getView(R.id.iv_news_pic).setOnClickListener(v ->
                    ARouter.getInstance().build("/news/NewsFlashActivity")
                            .withParcelable("styleCardBean", styleCardBean)
                            .navigation());

            holder.getView(R.id.tv_more).setOnClickListener(v ->
                    ARouter.getInstance().build("/news/NewsFlashActivity")
                            .withParcelable("styleCardBean", styleCardBean)
                            .navigation());

        }
    }
}
