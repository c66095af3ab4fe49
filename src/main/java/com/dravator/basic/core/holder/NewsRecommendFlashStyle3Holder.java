/*
 * Binds a card that shows a fixed hot icon, a "more" link and a short vertical list of news items
 * from the style card. Tapping "more" or the card root routes to a hot detail screen with the
 * whole style card, and tapping a list item opens that item's detail. The layout manager and
 * adapter are created once per RecyclerView and reused on later binds, while the data is replaced
 * every time. A missing or empty list hides the RecyclerView.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CardNewsAdapter;
import app.adapter.NewsCardAdapter;
import app.channel.NewsJumpHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.ImageLoadUtils;

import java.util.List;

public class NewsRecommendFlashStyle3Holder extends NewsCardViewHolder {

    public NewsRecommendFlashStyle3Holder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * Routes through ARouter to the hot detail screen, with the style card as the "styleCardBean"
     * extra.
     */
    private void skipMore(StyleCardBean styleCardBean) {
        ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // content type 20 carries a style card
        if (newsItemBean == null || newsItemBean.getContentType() != 20) {
            return;
        }
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();

        ImageView ivHot = holder.getView(R.id.iv_hot);
        // The icon comes from a bundled asset named here, not from the style card.
        ImageLoadUtils.loadAssetImage(ivHot, "icon_jia_xiu_gui_yang_hot.png");

        holder.getView(R.id.tv_more).setOnClickListener(v -> {
            skipMore(styleCardBean);
        });
        holder.getView(R.id.rl_item_root).setOnClickListener(v -> {
            skipMore(styleCardBean);
        });
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        List<NewsItemBean> contentList = styleCardBean.getContentList();
        if (contentList == null || contentList.isEmpty()) {
            // Returning here skips the adapter step, so a hidden recycled view keeps its old
            // adapter and data.
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly because a recycled view may have been hidden by an
        // earlier bind with an empty list.
        recyclerView.setVisibility(View.VISIBLE);
        if(recyclerView.getLayoutManager() == null){
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
        }
        // The item listener is set only together with a new adapter. Data is set on every bind.
        if (recyclerView.getAdapter() == null) {
            CardNewsAdapter cardNewsAdapter = new CardNewsAdapter();
            cardNewsAdapter.setOnItemClickListener((adapter1, view, position1) -> {
                // The item is read from the adapter at tap time, so it reflects the data the
                // adapter holds then, not the list from the bind that created the listener.
                NewsItemBean newsItemBean1 = (NewsItemBean) adapter1.getItem(position1);
                NewsJumpHelper.openNewsDetail(holder.getContext(), newsItemBean1);
            });
            recyclerView.setAdapter(cardNewsAdapter);
        }
        CardNewsAdapter cardNewsAdapter = (CardNewsAdapter) recyclerView.getAdapter();
        // show at most three items
        if (contentList.size() > 3) {
            // subList gives a view of the first three items. For example, with 5 items, positions
            // 0 to 2 are shown and 3 and 4 are left out.
            cardNewsAdapter.setData(contentList.subList(0, 3));
        } else {
            cardNewsAdapter.setData(contentList);
        }

    }
}
