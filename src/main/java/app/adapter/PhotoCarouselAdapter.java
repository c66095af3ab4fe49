/*
 * Shows a horizontal list of photo-carousel cards, each drawn from the first news item of its
 * card. The constructor and setItems copy cards into a private list, and setItems redraws every
 * row. setRatioIndex changes the ratio used to size covers, and onBindViewHolder reads it on each
 * bind. Clicks go to a listener that can be set or replaced at any time, because the click handler
 * reads the field only when the tap happens.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

import java.util.ArrayList;
import java.util.List;

import app.channel.ImageLoader;

/**
 * The cards of a photo carousel: each shows the cover and title of its first photo news, at the
 * card's picture ratio ("w:h"); a tap hands the card and its position to the listener.
 */
public class PhotoCarouselAdapter extends RecyclerView.Adapter<XYBaseViewHolder> {

    public interface OnCardClickListener {
        void onCardClick(PhotoCarouselCardBean card, int position);
    }

    /**
     * Holds its own copy of the elements, so later changes to the caller's list show only after
     * setItems is called again.
     */
    private final List<PhotoCarouselCardBean> items = new ArrayList<>();
    private String ratio;
    private OnCardClickListener onCardClickListener;

    public PhotoCarouselAdapter(List<PhotoCarouselCardBean> items, String ratio) {
        this.items.addAll(items);
        this.ratio = ratio;
    }

    public void setItems(List<PhotoCarouselCardBean> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like setItems: it replaces all cards and redraws.
     */
    public void setData(List<PhotoCarouselCardBean> newItems) {
        setItems(newItems);
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their size until they are bound
     * again.
     */
    public void setRatioIndex(String ratio) {
        this.ratio = ratio;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.onCardClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public XYBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new XYBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_carousel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder holder, int position) {
        PhotoCarouselCardBean card = items.get(position);
        List<NewsItemBean> news = card.getList();
        // A card with a null or empty list gives no first item, so the cover gets a null URL and
        // the title is blank instead of failing.
        NewsItemBean first = news == null || news.isEmpty() ? null : news.get(0);
        ImageView cover = holder.getImageView(R.id.iv_pic);
        // The cover is resized on every bind from the current ratio, so a ratio set later applies
        // to each row when it is next bound.
        ImageLoader.getInstance().resizeByRatio(holder.getContext(), cover, 2, ratio, 40);
        holder.setImgView(R.id.iv_pic, first == null ? null : first.getCarouselImgUrl());
        holder.setText(R.id.tv_title, first == null ? "" : first.getTitle(true));
        holder.itemView.setOnClickListener(v -> {
            if (onCardClickListener != null) {
                // The position is read at tap time, not bind time, so it stays correct after items
                // move; the card itself is the one captured at bind.
                onCardClickListener.onCardClick(card, holder.getBindingAdapterPosition());
            }
        });
    }
}
