/*
 * Binds news list items that have no picture, reacting to whichever content-type hook
 * NewsViewHolder calls. The activity, article, live, party-news and topic hooks are left empty, so
 * this class adds no binding for those types. The subscribe, user-action and radio/television
 * hooks fill their own text fields. resetView clears shared widgets and wires the close button,
 * and setAdapterType shows or hides the praise counter. Several branches read
 * getAdapter().adapterType, so the same layout looks different depending on which adapter owns the
 * holder.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.utils.TextColors;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import app.adapter.AdapterListeners;
import app.adapter.NewsCardAdapter;

/**
 * desc : 无图新闻布局
 */
public class NewsNoPicHolder extends NewsViewHolder {

    public NewsNoPicHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        // mediaBean is read without a null check inside the type-111 branch, so a subscribe item
        // bound there needs a MediaBean.
        MediaBean mediaBean = bean.getMediaBean();
        if (getAdapter().adapterType == 111) {
            // A zero or negative praise count leaves the counter's visibility as it was. Only a
            // positive count makes it visible and fills it with the formatted number.
            if (mediaBean.getPraiseCount() > 0) {
                holder.setVisibility(R.id.tv_praise_count, View.VISIBLE);
                holder.setText(R.id.tv_praise_count, CountFormatUtils.format(mediaBean.getPraiseCount()));
            }
            // Under adapter type 111 the follow button is hidden whether or not a praise count is
            // shown.
            holder.setVisibility(R.id.follow_btn, View.GONE);
        }
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        UarDataBean uarNewsBean = bean.getUarDataBean();


        holder.setText(R.id.tv_news_title, uarNewsBean.getTitle());
        // TextColors picks the title colour from the user-action record's own id, not from the
        // outer item's id.
        TextColors.applyTextColor((TextView) holder.getView(R.id.tv_news_title), uarNewsBean.getId());
        holder.setText(R.id.tv_news_source, uarNewsBean.getSourceName());

    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        // The base reset runs first so the settings below override whatever it applied.
        super.resetView(holder, bean, position);
        // The close button appears only when the adapter type is 107 and the item is not fixed.
        // For example, type 107 with isFixed() true hides it.
        holder.setVisibility(R.id.iv_news_close, getAdapter().adapterType == 107 && !bean.isFixed() ? View.VISIBLE : View.GONE);
        // The listener captures the position passed to this call, so a click reports that index.
        // The cast requires the owning adapter to implement AdapterListeners.
        holder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getListeners() != null) {
                getAdapter().getListeners().itemViewClick((AdapterListeners) getAdapter(), v, position);
            }
        });
        // Subscribe info and the play icon are hidden on every reset, so any bind step that needs
        // them has to show them again afterwards.
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        holder.setVisibility(R.id.iv_play_news, View.GONE);
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {
        RadioTelevisionBean radioTelevisionBean = newsBean.getRadioTelevisionBean();
        // The tag view is bound for every radio/television item, before the content-type branch.
        bindTagView(holder, newsBean);
        // For types 22 and 23 the time slot shows the channel name and the source slot a fixed
        // string: 22 uses news_item_tv and 23 uses news_item_radio. Any other type shows the
        // creation time formatted with both flags false.
        if (newsBean.getContentType() == 22 || newsBean.getContentType() == 23) {
            holder.setText(R.id.tv_news_time,radioTelevisionBean.getChannelName());
            if (newsBean.getContentType() == 22) {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            holder.setText(R.id.tv_news_time,TimeFormatUtils.formatTime(radioTelevisionBean.getCreatetime(), false, false));
        }
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        // Under adapter type 111 the counter shows the item's detail praise count with a praised
        // or unpraised icon on its left. Any other type hides the counter.
        if (getAdapter().adapterType == 111) {
            TextView tvPraiseCount = holder.getTextView(R.id.tv_praise_count);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText(CountFormatUtils.format(bean.getMediaDetailPraiseCount()));
            Drawable drawable;
            if (bean.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws nothing until bounds are set, so the icon is sized to its
            // own minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseCount.setCompoundDrawables(drawable, null, null, null);

        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
