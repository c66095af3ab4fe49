/*
 * Shows top-news cards side by side, each with its news title scrolling once. Binding sets the
 * title, scroll mode, marquee listener and click, then posts the scroll start. Later partial
 * updates carry integer payloads that only stop or start the title's scroll without rebinding. The
 * adapter keeps its own copy of the items, so the caller's list can change without touching it
 * until setData is called.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.core.widget.marquee.MarqueeTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

import app.channel.NewsJumpHelper;

/**
 * The top-news cards side by side: each shows its news' title scrolling once; every pass that
 * ends is told to the marquee listener (which brings the next news in), and the list's pause and
 * resume stop and start the scrolling.
 */
public class CardAdapter extends RecyclerView.Adapter<XYBaseViewHolder> {
    private final int layoutResId;
    private final Drawable background;
    private final List<NewsItemBean> items = new ArrayList<>();
    private Marquee2TextView.OnMarqueeListener onMarqueeListener;

    /**
     * The items are copied into this adapter's own list, so later changes to the passed list are
     * not seen.
     */
    public CardAdapter(int layoutResId, Drawable background, List<NewsItemBean> items) {
        this.layoutResId = layoutResId;
        this.background = background;
        this.items.addAll(items);
    }

    public void setOnMarqueeListener(Marquee2TextView.OnMarqueeListener listener) {
        this.onMarqueeListener = listener;
    }

    /**
     * Replaces every card at once; a full notify is used because no per-item diff is kept.
     */
    public void setData(List<NewsItemBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public XYBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new XYBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder holder, int position) {
        NewsItemBean item = items.get(position);
        // When the drawable has a constant state, each row gets its own new drawable from it, so
        // rows do not share one Drawable object with its bounds and state; without one, the same
        // object is set on every row.
        if (background != null) {
            holder.itemView.setBackground(background.getConstantState() == null ? background : background.getConstantState().newDrawable());
        }
        Marquee2TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getTitle(true));
        title.setScrollMode(MarqueeTextView.SCROLL_ONCE);
        // A null listener is not set, so a recycled row keeps whatever listener it was given
        // before.
        if (onMarqueeListener != null) {
            title.setOnMarqueeListener(onMarqueeListener);
        }
        // The scroll start is posted, so it runs after this binding pass rather than inside it.
        title.post(title::startScroll);
        holder.itemView.setOnClickListener(v -> NewsJumpHelper.openNews(v.getContext(), item));
    }

    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full change, so the whole row is bound again.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Marquee2TextView title = holder.getView(R.id.tv_title);
        for (Object payload : payloads) {
            // Only integer payloads equal to stop-scroll (the pause value) or start-scroll (the
            // resume value) act; any other payload is ignored. Several payloads run in order, so
            // the last one decides whether the title scrolls.
            if (payload instanceof Integer && (int) payload == NewsCardAdapter.PAYLOAD_STOP_SCROLL) {
                title.stopScroll();
            } else if (payload instanceof Integer && (int) payload == NewsCardAdapter.PAYLOAD_START_SCROLL) {
                title.startScroll();
            }
        }
    }
}
