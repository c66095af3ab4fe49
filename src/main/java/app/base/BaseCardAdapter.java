package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of one layout, one item each: a card is bound first by its view ({@link #convert}), then by
 * its holder ({@link #convertHolder}).
 */
public abstract class BaseCardAdapter<T> extends RecyclerView.Adapter<CardViewHolder> {

    private final int layoutRes;
    private final List<T> data = new ArrayList<>();

    public BaseCardAdapter(int layoutRes, List<T> list) {
        this.layoutRes = layoutRes;
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setList(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        T item = getItem(position);
        convert(holder.itemView, item);
        convertHolder(holder, item);
    }

    /** Binds a card through its view; nothing here. */
    public void convert(View view, T item) {
    }

    public abstract void convertHolder(CardViewHolder helper, T item);
}
