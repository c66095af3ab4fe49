package adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's list adapter: a BaseQuickAdapter over one item layout, with the names the list
 * pages use (header count, whole-list replacement).
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseListAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }

    public BaseListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data == null ? new ArrayList<>() : data);
    }

    /** Rows above the data: adapter position = header count + data index. */
    public int getHeaderCount() {
        return getHeaderLayoutCount();
    }

    /** Replaces the items (a copy, so the caller's list stays its own). */
    public void setData(List<T> data) {
        setList(data == null ? new ArrayList<>() : new ArrayList<>(data));
    }

    /** New items replace the list, or (not new) go after it. */
    public void setData(boolean isNew, List<T> data) {
        if (isNew) {
            setData(data);
        } else if (data != null) {
            addData(data);
        }
    }

    @NonNull
    public List<T> getItems() {
        return getData();
    }
}
