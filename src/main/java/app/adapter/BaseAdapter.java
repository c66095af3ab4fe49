package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravator.basic.core.holder.BaseDataHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * A list of news items inside a card (a row that scrolls sideways, a grid): each item is drawn in
 * the style the adapter gives it, by the holder registered for that style; a tap on an item goes to
 * the item click listener with its position, item and view.
 */
public abstract class BaseAdapter extends AdapterListeners<NewsItemBean, XYBaseViewHolder> {
    public final Context context;
    private final ItemStyles styles = new ItemStyles(this);

    public BaseAdapter(Context context) {
        super(0);
        this.context = context;
    }

    public void addItemType(int style, int layoutResId, Class<? extends BaseDataHolder> holderClass) {
        styles.add(style, layoutResId, holderClass);
    }

    /** The style of an item. */
    public abstract int getItemStyle(NewsItemBean item);

    /** New items replace the list, or (not new) go after it. */
    public void setItems(boolean isNew, List<NewsItemBean> newItems) {
        setData(isNew, newItems);
    }

    @Override
    public void setNewData(List<NewsItemBean> data) {
        setData(data);
    }

    public void setOnItemClickListener(AdapterListeners.OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    public void setOnItemDataClickListener(AdapterListeners.OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemStyle(getData().get(position));
    }

    @NonNull
    @Override
    protected XYBaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, styles.getLayout(viewType));
    }

    @NonNull
    @Override
    protected XYBaseViewHolder createBaseViewHolder(@NonNull View view) {
        return new XYBaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(@NonNull XYBaseViewHolder holder, NewsItemBean item) {
        styles.getHolder(holder.getItemViewType()).bindData(holder, item, holder.getBindingAdapterPosition() - getHeaderLayoutCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(@NonNull XYBaseViewHolder holder, NewsItemBean item, @NonNull List<?> payloads) {
        styles.getHolder(holder.getItemViewType()).bindDataPayloads(holder, item, holder.getBindingAdapterPosition() - getHeaderLayoutCount(), (List<Object>) payloads);
    }
}
