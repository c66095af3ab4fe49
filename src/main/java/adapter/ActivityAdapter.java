/*
 * Shows activity items as title rows in one layout and hands taps to an optional listener. Callers
 * set a style and a listener, then feed rows through setData, which replaces or appends and then
 * redraws the whole list. Every row reports the current style as its view type, and that style
 * goes back with each tap, so one listener can tell several lists apart.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.rft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel's activities (votes, draws ...) as rows of their titles; a tap hands the row's
 * activity to the listener. Style 2 is the rows of the bottom sheet.
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.Holder> {

    /**
     * Gets the adapter's style as viewType, the tapped row's item (an RftActivityListResult or any
     * other object) and the tapped row view.
     */
    public interface OnItemClickListener {
        void onItemClick(int viewType, Object data, View view);
    }

    private final Context context;
    private final List<Object> items = new ArrayList<>();
    /**
     * Returned as the view type of every row and passed to the click listener; it never changes
     * the layout, since onCreateViewHolder always inflates item_rft_activity.
     */
    private int style;
    private OnItemClickListener listener;

    public ActivityAdapter(Context context) {
        this.context = context;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** isNew: the rows are replaced, else added after the others. */
    public void setData(boolean isNew, List<?> data) {
        if (isNew) {
            items.clear();
        }
        // A null list leaves the rows as they were, or empty when isNew cleared them; the full
        // redraw below runs either way.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return style;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_rft_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        // Items that are not RftActivityListResult show their String.valueOf text, so a null item
        // shows the word "null".
        holder.title.setText(item instanceof RftActivityListResult ? ((RftActivityListResult) item).getTitle() : String.valueOf(item));
        // The listener and style are read when the tap happens, not at bind time, so a listener
        // set after binding still gets the tap.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(style, item, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
