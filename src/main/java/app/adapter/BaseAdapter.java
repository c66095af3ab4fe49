package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.holder.BaseDataHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of news items inside a card (a row that scrolls sideways, a grid): each item is drawn in
 * the style the adapter gives it, by the holder registered for that style; a tap on an item goes to
 * the item click listener with its position, item and view.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<XYBaseViewHolder> {
    public final Context context;
    private final List<NewsItemBean> items = new ArrayList<>();
    private final ItemStyles styles = new ItemStyles(this);
    private AdapterListeners.ItemClickListener<Object> itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public void addItemType(int style, int layoutResId, Class<? extends BaseDataHolder> holderClass) {
        styles.add(style, layoutResId, holderClass);
    }

    /** The style of an item. */
    public abstract int getItemStyle(NewsItemBean item);

    public List<NewsItemBean> getItems() {
        return items;
    }

    public NewsItemBean getItem(int position) {
        return items.get(position);
    }

    /** New items replace the list, or (not new) go after it. */
    public void setItems(boolean isNew, List<NewsItemBean> newItems) {
        if (isNew) {
            items.clear();
        }
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setData(boolean isNew, List<NewsItemBean> data) {
        setItems(isNew, data);
    }

    public void setData(List<NewsItemBean> data) {
        setItems(true, data);
    }

    public void setNewData(List<NewsItemBean> data) {
        setItems(true, data);
    }

    public void setList(List<NewsItemBean> data) {
        setItems(true, data);
    }

    public void setOnItemClickListener(AdapterListeners.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemDataClickListener(AdapterListeners.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public AdapterListeners.ItemClickListener<Object> getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemStyle(items.get(position));
    }

    @NonNull
    @Override
    public XYBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(styles.getLayout(viewType), parent, false);
        XYBaseViewHolder holder = new XYBaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position >= 0 && position < items.size()) {
                itemClickListener.itemClick(position, items.get(position), v);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder holder, int position) {
        styles.getHolder(holder.getItemViewType()).bindData(holder, items.get(position), position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            styles.getHolder(holder.getItemViewType()).bindDataPayloads(holder, items.get(position), position, payloads);
        }
    }
}
