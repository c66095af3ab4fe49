/*
 * Fills a channel header's headline strip: each NewsItemBean in the header data becomes one child
 * view in a ViewFlipper, and a click on the container opens a fixed channel page. The scroll type
 * from AppFeatureConfig picks the mode. In type 2, a title's marquee callbacks post the shared
 * runnable, the runnable calls showNext, and the flip's in-animation end stops flipping and starts
 * the shown title's marquee. Any other type shows one-line ellipsized titles and lets the flipper
 * flip on its own.
 */
package com.dravator.basic.core.holder;

import app.channel.NewsJumpHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;

import java.util.List;

import app.adapter.ChannelAdapter;

/**
 * 今日要闻holder title
 */
public class NewsTodayHolder extends BaseDataHolder<ChannelAdapter, XYBaseViewHolder, ChannelHeaderData> {

    /**
     * Created on the first bind and reused afterwards. This lets removeCallbacks in the animation
     * listener cancel the same instance that the marquee listeners posted.
     */
    Runnable runnable;

    public NewsTodayHolder(ChannelAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemBean, int position) {
        // Unchecked cast of the header's item data to a list of NewsItemBean. A null or empty list
        // leaves the flipper with no children.
        List<NewsItemBean> itemData = (List<NewsItemBean>) itemBean.getItemData();

        //今日要闻栏目的滚动方式
        int scroolType = AppFeatureConfig.getYwScrollType();
        final ViewFlipper viewFlipper = holder.findViewById(R.id.homepage_notice_vf);
        if (viewFlipper != null) {
            viewFlipper.removeAllViews();    //移除所有视图,防止重复添加view时
            // Clears any listener left by an earlier type-2 bind, so it cannot act on a flipper
            // that is now bound in the other mode.
            viewFlipper.getInAnimation().setAnimationListener(null);
            if (runnable == null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        viewFlipper.showNext();
                    }
                };
            }

            // Auto start is off in type 2 because the marquee callbacks and the runnable trigger
            // each flip.
            viewFlipper.setAutoStart(scroolType != 2);
            if (scroolType == 2) {
                viewFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //本轮轮播结束
                        viewFlipper.stopFlipping();
                        // Drops any showNext that is still queued, so a post from the previous
                        // title cannot flip away from the title that just arrived.
                        viewFlipper.removeCallbacks(runnable);
                        View childview = viewFlipper.getChildAt(viewFlipper.getDisplayedChild());
                        if (childview != null) {
                            TextView textview = childview.findViewById(R.id.tv_title);
                            if (textview instanceof Marquee2TextView) {
                                ((Marquee2TextView) textview).startScroll();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                if (itemData != null && !itemData.isEmpty()) {
                    for (int i = 0; i < itemData.size(); i++) {
                        NewsItemBean data = itemData.get(i);
                        final View childview = LayoutInflater.from(holder.mContext).inflate(R.layout.item_flash_jxxw, null);
                        final Marquee2TextView marquee2TextView = (Marquee2TextView) childview.findViewById(R.id.tv_title);
                        marquee2TextView.setMaxLines(1);
                        marquee2TextView.setText(data.getTitle(true));

                        marquee2TextView.setScrollMode(101);
                        marquee2TextView.setOnMarqueeListener(new Marquee2TextView.MarqueeListener() {
                            @Override
                            public void onMarqueeStart() {
                                // With three titles, the first title's marquee start and end each
                                // post showNext after 1500 ms. The flip's animation end then
                                // cancels anything still queued and starts the second title's
                                // marquee, and so on. With one title nothing is posted; when the
                                // marquee ends it switches to scroll mode 100 and scrolls again in
                                // place.
                                if (itemData.size() > 1) {
                                    viewFlipper.postDelayed(runnable, 1500);
                                }
                            }

                            @Override
                            public void onMarqueeEnd() {
                                if (itemData.size() > 1) {
                                    viewFlipper.postDelayed(runnable, 1500);
                                } else if (itemData.size() == 1) {
                                    marquee2TextView.setScrollMode(100);
                                    marquee2TextView.startScroll();
                                }
                            }
                        });
                        childview.setOnClickListener(v -> NewsJumpHelper.openNews(holder.getContext(), data));
                        viewFlipper.addView(childview);
                        // Only the first title starts scrolling here. Later titles start from the
                        // animation end listener once they are displayed.
                        if (i == 0) {
                            marquee2TextView.startScroll();
                        }
                    }
                }
            } else {
                if (itemData != null && !itemData.isEmpty()) {
                    for (int i = 0; i < itemData.size(); i++) {
                        NewsItemBean data = itemData.get(i);
                        View childview = View.inflate(holder.getContext(), R.layout.item_today, null);
                        TextView tv_title = childview.findViewById(R.id.tv_title);
                        tv_title.setMaxLines(1);
                        tv_title.setEllipsize(TextUtils.TruncateAt.END);
                        tv_title.setText(data.getTitle());
                        childview.setOnClickListener(v -> NewsJumpHelper.openNews(holder.getContext(), data));
                        viewFlipper.addView(childview);
                    }
                }
                // Other scroll types start flipping right away, using the flipper's own interval.
                viewFlipper.startFlipping();
            }
        }
        // The container click is set on every bind, even when the layout has no flipper.
        holder.getView(R.id.ll_container).setOnClickListener(v -> skipChannelPage(v.getContext()));
    }

    private void skipChannelPage(Context context) {
        NewsJumpHelper.openChannel(context, "jinriyaowen");
    }

}
