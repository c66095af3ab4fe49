/*
 * Binds a titled card of hot headlines for style-card items of content type 20, listing them in a
 * nested RecyclerView backed by HotNewsAdapter. Title taps, whole-card taps and, under one site
 * check, a "more" link all go through skipMore with the card's StyleCardBean. SiteConfigHelper
 * checks change the header padding, can swap the header for a hot icon, and set how many rows
 * appear.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.NewsJumpHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.adapter.HotNewsAdapter;
import app.adapter.NewsCardAdapter;

public class NewsRecommendFlashDGHotHolder extends NewsStyleCardTitleHolder {

    public NewsRecommendFlashDGHotHolder(NewsCardAdapter adapter) {
        super(adapter);
    }


    /**
     * This is the single route for every "see more" path, passing the card under the key
     * "styleCardBean".
     */
    private void skipMore(StyleCardBean styleCardBean) {
        ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    @Override
    public void onClickTitle(Context mContext, StyleCardBean bean) {
        // Base title handling runs before navigation, so its effects happen first.
        super.onClickTitle(mContext, bean);
        skipMore(bean);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int pos) {
        super.bindData(holder, bean, pos);
        if (bean != null && bean.getContentType() == 20) {
            final StyleCardBean styleCardBean = bean.getStyleCardBean();

            LinearLayout header = (LinearLayout)holder.getView(R.id.ll_header);
            // When isVariant40() is true the header gets 12dp side padding, 8dp top padding and
            // none at the bottom. Otherwise the layout's own padding stays.
            if (SiteConfigHelper.isVariant40()) {
                header.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), 0);
            }

            RCImageView iv_hot = (RCImageView)holder.getView(R.id.iv_hot);

            TextView tv_more = (TextView) holder.getView(R.id.tv_more);
            // When isVariant58() is true the header is hidden and the hot icon plus the "more"
            // link are shown. Otherwise both are hidden and the header's visibility is left alone.
            if (SiteConfigHelper.isVariant58()) {
                header.setVisibility(View.GONE);
                iv_hot.setVisibility(View.VISIBLE);
                tv_more.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadIcon(iv_hot, "icon_dg_hot.png");
                tv_more.setOnClickListener(v ->
                        skipMore(styleCardBean));
            } else {
                iv_hot.setVisibility(View.GONE);
                tv_more.setVisibility(View.GONE);
            }

            holder.getView(R.id.rl_item_root).setOnClickListener(v ->
                    skipMore(styleCardBean));

            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
            List<NewsItemBean> data = styleCardBean.getContentList();
            if (data != null && !data.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                // The layout manager and adapter are created only on the first bind of this
                // RecyclerView. Later binds reuse them and only replace the list.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
                }
                HotNewsAdapter adapter = (HotNewsAdapter) recyclerView.getAdapter();
                if (adapter == null) {
                    adapter = new HotNewsAdapter();
                    // The item is looked up at click time, so a click follows whatever list the
                    // latest bind set.
                    adapter.setOnItemClickListener((adapter1, view, position) -> {
                        NewsItemBean item = (NewsItemBean) adapter1.getItem(position);
                        NewsJumpHelper.openNews(holder.getContext(), item);
                    });

                    recyclerView.setAdapter(adapter);
                }

                // Five rows are shown under isVariant58() and four otherwise. For example, 7
                // headlines with a limit of 4 show indices 0 to 3 via subList.
                int maxSize = SiteConfigHelper.isVariant58() ? 5 : 4;
                if (data.size() > maxSize) {
                    // subList returns a view backed by the card's list, not a copy.
                    adapter.setList(data.subList(0, maxSize));
                } else {
                    adapter.setList(data);
                }


            } else {
                // A null or empty list hides the RecyclerView entirely.
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
