/*
 * Shows NewsBaseAdapter items inside a timeline frame. Each item's own layout is placed inside
 * item_topic_time, the frame's tv_time shows the publish time, and the item's tv_news_time is
 * hidden.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class TimeNewsAdapter extends NewsBaseAdapter {

    public TimeNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public void convertItem(XYBaseViewHolder helper, int itemLayout, NewsItemBean item) {
        super.convertItem(helper, itemLayout, item);
        // The inner layout's time view is hidden; the publish time goes to tv_time in convert
        // instead.
        View tvNewsTime = helper.getView(R.id.tv_news_time);
        if (tvNewsTime != null) {
            tvNewsTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(XYBaseViewHolder helper, NewsItemBean item) {
        super.convert(helper, item);
        // The time is written only when the item is non-null and its publish time is non-empty.
        if (null != item && !TextUtils.isEmpty(item.getPublishTime())) {
            helper.getTextView(R.id.tv_time).setText(item.getPublishTime());
        }
    }

    @Override
    public XYBaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // The view type doubles as the item's layout resource, so the item view is inflated from
        // it and added to the frame's RelativeLayout with id parent. The holder is built on the
        // outer frame, so view lookups reach both the frame's views and the item's views.
        ConstraintLayout layout = (ConstraintLayout) com.chad.library.adapter.base.util.AdapterUtilsKt.getItemView(parent, R.layout.item_topic_time);
        View itemView = com.chad.library.adapter.base.util.AdapterUtilsKt.getItemView(parent, viewType);
        RelativeLayout rlLayout = layout.findViewById(R.id.parent);
        rlLayout.addView(itemView);
        return super.createBaseViewHolder(layout);
    }

}
