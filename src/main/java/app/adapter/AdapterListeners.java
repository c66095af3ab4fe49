package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;

import java.util.List;

import adapter.BaseListAdapter;

/**
 * A list adapter that hands clicks on its rows and on views inside them to the page that shows
 * it.
 */
public abstract class AdapterListeners<T, K extends XYBaseViewHolder> extends BaseListAdapter<T, K> {

    /** A click on a view inside a row (praise, comment, follow ...). */
    public interface ItemViewClickListener {
        void itemViewClick(AdapterListeners adapter, View view, int position);
    }

    public interface ItemClickListener<T> {
        void itemClick(int position, T item, View view);
    }

    /** A list that a card can ask to load again. */
    public interface OnExtraListener {
        void refresh();
    }

    /** A row click; it also serves as BaseQuickAdapter's listener. */
    public interface OnItemClickListener extends ItemClickListener<Object>, com.chad.library.adapter.base.listener.OnItemClickListener {
        @Override
        default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            itemClick(position, adapter.getItem(position), view);
        }
    }

    public interface OnItemChildClickListener extends ItemViewClickListener {
    }

    private ItemClickListener<T> itemClickListener;
    private ItemViewClickListener itemViewClickListener;

    public AdapterListeners(int layoutResId) {
        super(layoutResId);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.itemViewClickListener = listener;
    }

    public void setItemChildClickListener(ItemViewClickListener listener) {
        setItemViewClickListener(listener);
    }

    public void setListeners(ItemViewClickListener listener) {
        setItemViewClickListener(listener);
    }

    public ItemViewClickListener getItemViewClickListener() {
        return itemViewClickListener;
    }

    public ItemViewClickListener getOnItemViewClickListener() {
        return itemViewClickListener;
    }

    public void setOnItemViewClickListener(ItemViewClickListener listener) {
        setItemViewClickListener(listener);
    }

    public ItemViewClickListener getListeners() {
        return itemViewClickListener;
    }

    /** A row click goes to BaseQuickAdapter's listener and to the item click listener. */
    @Override
    protected void bindViewClickListener(K holder, int viewType) {
        super.bindViewClickListener(holder, viewType);
        if (getOnItemClickListener() == null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (position >= 0) {
                    setOnItemClick(v, position);
                }
            });
        }
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        if (getOnItemClickListener() != null) {
            super.setOnItemClick(v, position);
        }
        if (itemClickListener != null) {
            itemClickListener.itemClick(position, getItemOrNull(position), v);
        }
    }

    public List<T> getDataList() {
        return getData();
    }

    /** The item at a data position, null outside the list. */
    public T getListItem(int position) {
        return getItemOrNull(position);
    }
}
