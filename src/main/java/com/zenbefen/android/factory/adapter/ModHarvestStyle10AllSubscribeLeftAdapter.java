/*
 * Binds the category beans in the inherited items list into a RecyclerView column, one TextView a
 * row. The selected index sets the look: that row gets the configured colour on a white
 * background, and every other row gets grey text on a light grey background. A tap only reports to
 * the listener. The listener must call setSelected itself for the highlight to move.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Harvest10SortBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * The categories (or areas) down the left of the harvest category page; the selected one is marked
 * in the app's colour. A tap hands its position and its category id to the listener.
 */
public class ModHarvestStyle10AllSubscribeLeftAdapter extends BaseSimpleSmartRecyclerAdapter<Harvest10SortBean, RVBaseViewHolder> {
    private final int selectedColor;
    private OnItemClickListener onItemClickListener;

    public ModHarvestStyle10AllSubscribeLeftAdapter(Context context, String sign) {
        super(context);
        // Falls back to #FD5056 when the configuration has no colorScheme value.
        selectedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds every row, because both the newly and the formerly selected rows must change
     * colours. An index that matches no row highlights none.
     */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The row is inflated against the parent but not attached to it, so its layout params come
        // from the RecyclerView.
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.harvest10_all_sort_left_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        final Harvest10SortBean bean = items.get(position);
        TextView name = holder.retrieveView(R.id.harvest10_all_sort_left_name_tv);
        name.setText(bean.getName());
        name.setTextColor(position == selected ? selectedColor : Color.parseColor("#333333"));
        holder.itemView.setBackgroundColor(position == selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        // The listener receives the position and the bean's id captured at this bind. With no
        // listener set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.setOnItemClickListener(position, bean.getId());
        });
    }
}
