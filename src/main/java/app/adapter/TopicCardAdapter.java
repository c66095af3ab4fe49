/*
 * Shows topic cards for NewsItemBean items that carry a NewsTopicBean: the topic title, a card
 * sized by ratio and a click that passes the whole item to TopicClickListener. The item list is
 * held by reference. updateItems either replaces it or appends to it and then rebinds everything.
 * The context is taken from the parent in onCreateViewHolder and used during binding.
 */
package app.adapter;

import app.channel.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.List;

public class TopicCardAdapter extends RecyclerView.Adapter<TopicCardAdapter.TopicViewHolder> {

    public List<NewsItemBean> items;
    public TopicClickListener itemClickListener;
    public Context context;

    public TopicCardAdapter(List<NewsItemBean> items) {
        this.items = items;
    }

    /**
     * When isNew is true the given list is swapped in. When it is false the items are appended to
     * the current list, which changes the list object this adapter holds. Both cases redraw every
     * row with notifyDataSetChanged.
     */
    public void updateItems(boolean isNew, List<NewsItemBean> items) {
        if (isNew) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, final int position) {

        final NewsItemBean item = items.get(position);
        // Items without a topic bean clear the recycled holder's title, selection and click listener.
        if (item.getTopicBean() != null) {
            // Cards at positions 0, 2, 4 and so on are drawn selected, and cards at 1, 3 and so on
            // are not.
            NewsTopicBean itemData = item.getTopicBean();

            //偶数位设为选中状态
            holder.rootLayout.setSelected(position % 2 == 0);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });

            // Uses the context saved in onCreateViewHolder, which RecyclerView runs before any
            // holder is bound.
            ImageLoader.getInstance().resizeByRatio(context, holder.rootLayout, 2, "16:9", 40);

            holder.contentText.setText(itemData.getTitle());
        } else {
            holder.rootLayout.setSelected(false);
            holder.rootView.setOnClickListener(null);
            holder.contentText.setText("");
        }
    }


    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here so onBindViewHolder can pass it to resizeByRatio.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic_new_style, parent, false);
        return new TopicViewHolder(view);
    }

    public void setItemClickListener(TopicClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public View rootView;
        public RelativeLayout rootLayout;

        public TopicViewHolder(View view) {
            super(view);
            rootView = view;
            rootLayout = view.findViewById(R.id.root_view);
            contentText = view.findViewById(R.id.tv_content);
        }
    }

    public interface TopicClickListener {
        void onItemClick(NewsItemBean item);
    }

}
