package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;

import java.util.ArrayList;
import java.util.List;

import app.channel.ShareManager;

/**
 * The entries of the share sheet, an icon over its label each. Style 1 is the row of the plain
 * sheet, 2 the compact poster sheet and 3 the grid; a tap hands the position and entry on.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.Holder> {

    private final Context context;
    private final List<ShareManager.ShareItem> items = new ArrayList<>();
    private int style = 1;
    private AdapterListeners.ItemClickListener<Object> listener;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /** Replaces the entries, or adds them after the shown ones when append is set. */
    public void setData(boolean append, List<ShareManager.ShareItem> data) {
        if (!append) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterListeners.ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
        if (style == 3) {
            // the grid's cells share the row
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShareManager.ShareItem item = items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.label.setText(item.getLabel());
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.itemClick(at, items.get(at), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_share_icon);
            label = itemView.findViewById(R.id.tv_share_label);
        }
    }
}
