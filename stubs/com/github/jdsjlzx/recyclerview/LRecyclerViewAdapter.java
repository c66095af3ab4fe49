// Stand-in for LRecyclerView's LRecyclerViewAdapter: wraps an adapter with the refresh header, header views
// and the load-more footer of an LRecyclerView, shifting the wrapped adapter's positions past them.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private View refreshHeader;
    private View footer;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.inner = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + offset(), count, payload);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + offset(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + offset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + offset(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View view) {
        if (view == null || headers.contains(view)) return;
        headers.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    /**
     * Converts between positions: with {@code isCallback} an adapter position (as a click reports it)
     * becomes the wrapped adapter's position, otherwise the wrapped position becomes an adapter position.
     */
    public int getAdapterPosition(boolean isCallback, int position) {
        return isCallback ? position - offset() : position + offset();
    }

    /** Set by LRecyclerView: its refresh header and load-more footer, or null where turned off. */
    void setSpecialViews(View refreshHeader, View footer) {
        if (this.refreshHeader == refreshHeader && this.footer == footer) return;
        this.refreshHeader = refreshHeader;
        this.footer = footer;
        notifyDataSetChanged();
    }

    private int offset() {
        return (refreshHeader != null ? 1 : 0) + headers.size();
    }

    @Override
    public int getItemCount() {
        return offset() + inner.getItemCount() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (refreshHeader != null && position == 0) return TYPE_REFRESH_HEADER;
        int headerIndex = position - (refreshHeader != null ? 1 : 0);
        if (headerIndex < headers.size()) return TYPE_HEADER_BASE + headerIndex;
        int innerPos = position - offset();
        if (innerPos < inner.getItemCount()) return inner.getItemViewType(innerPos);
        return TYPE_FOOTER;
    }

    private boolean isSpecial(int viewType) {
        return viewType >= TYPE_REFRESH_HEADER && viewType < TYPE_HEADER_BASE + headers.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View special = viewType == TYPE_REFRESH_HEADER ? refreshHeader : viewType == TYPE_FOOTER ? footer
                : viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size() ? headers.get(viewType - TYPE_HEADER_BASE) : null;
        if (special != null) {
            if (special.getParent() instanceof ViewGroup) ((ViewGroup) special.getParent()).removeView(special);
            return new RecyclerView.ViewHolder(special) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isSpecial(holder.getItemViewType())) inner.bindViewHolder(holder, position - offset());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!isSpecial(holder.getItemViewType())) inner.bindViewHolder(holder, position - offset());
    }

    /** A wrapped row's position in the wrapped adapter, as its holder's binding adapter position. */
    @Override
    public int findRelativeAdapterPositionIn(@NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int localPosition) {
        return adapter == inner ? localPosition - offset() : super.findRelativeAdapterPositionIn(adapter, holder, localPosition);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!isSpecial(holder.getItemViewType())) inner.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!isSpecial(holder.getItemViewType())) inner.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!isSpecial(holder.getItemViewType())) inner.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup innerLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer rows take the whole width.
                    return isSpecial(getItemViewType(position)) ? grid.getSpanCount()
                            : innerLookup.getSpanSize(position - offset());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
    }
}
