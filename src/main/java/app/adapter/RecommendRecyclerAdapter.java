/*
 * Shows recommended media accounts as a row of cards. Each card binds one news item together with
 * its attached SubscribeBean. setItems either replaces the list or appends to it, then redraws
 * every row. Each row shows a title, a cover and a FollowButton whose state comes from the
 * account's isSubscribe flag. Taps on the button and on the row go to the callback only when both
 * a callback and an account are present. The callback is read at click time, so setCallback also
 * affects rows that are already bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended media accounts of a card, in a row: each with its name and its follow button;
 * a tap on the button or on the account goes to the callback.
 */
public class RecommendRecyclerAdapter extends RecyclerView.Adapter<XYBaseViewHolder> {

    public interface RecommendCallback {
        void onContentClick(SubscribeBean subscribeBean);

        void onFollowClick(SubscribeBean subscribeBean, View view);
    }

    private final Context context;
    private final List<NewsItemBean> items = new ArrayList<>();
    private RecommendCallback callback;
    private int videoStyleIndex;

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public RecommendRecyclerAdapter(Context context, List<NewsItemBean> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setCallback(RecommendCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the same object that setCallback stored, or null if none was set.
     */
    public RecommendCallback getOnItemActionListener() {
        return callback;
    }

    public void setVideoStyleIndex(int videoStyleIndex) {
        this.videoStyleIndex = videoStyleIndex;
    }

    /**
     * Returns the live backing list, not a copy, so editing it skips notifyDataSetChanged and the
     * rows go stale until the next redraw.
     */
    public List<NewsItemBean> getItems() {
        return items;
    }

    /** New items replace the list, or (not new) go after it. */
    public void setItems(boolean isNew, List<NewsItemBean> newItems) {
        // For example, with 3 items shown, appending 2 gives 5 rows, while a new list of 2 gives
        // 2.
        if (isNew) {
            items.clear();
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setData(boolean isNew, List<NewsItemBean> newItems) {
        setItems(isNew, newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public XYBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        return new XYBaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder holder, int position) {
        NewsItemBean item = items.get(position);
        SubscribeBean subscribe = item.getSubscribeBean();
        // a recommended account handed over alone (SubscribeNewsFragment's card) shows its media name
        holder.setText(R.id.tv_title, item.getTitle() == null && subscribe != null ? subscribe.getMediaName() : item.getTitle(true));
        holder.setImgView(R.id.iv_pic, item.getMCoverImg_s(), R.drawable.vc_default_image_1_1);
        FollowButton follow = holder.getView(R.id.follow_btn);
        // The button shows followed only when isSubscribe is exactly 1; a missing account shows it
        // unfollowed.
        follow.setFollowed(subscribe != null && subscribe.getIsSubscribe() == 1);
        follow.setOnClickListener(v -> {
            // Items without an account ignore taps on the button, since the callback has nothing
            // to act on.
            if (callback != null && subscribe != null) {
                callback.onFollowClick(subscribe, v);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // The row tap follows the same rule as the button and needs both a callback and an
            // account.
            if (callback != null && subscribe != null) {
                callback.onContentClick(subscribe);
            }
        });
    }
}
