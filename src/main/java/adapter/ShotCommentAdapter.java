/*
 * Shows a user's snapshot comments in a RecyclerView. The adapter only keeps the list and inflates
 * item_my_shot_comment, while one shared MyShotCommentListHolder fills every row. That binder is
 * given the adapter itself, and the public showShootTitle flag is set when the adapter is built.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.MyShotCommentListHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.shot.CommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's comments on snapshot posts: date, the comment (folded), and, when asked, the post it
 * was written on.
 */
public class ShotCommentAdapter extends RecyclerView.Adapter<XYBaseViewHolder> {
    /** Whether each comment names the post it belongs to. */
    public boolean showShootTitle;
    private final List<CommentBean> comments = new ArrayList<>();
    /**
     * One binder for all rows, built with this adapter; it is not a RecyclerView view holder, the
     * XYBaseViewHolder handed to it is.
     */
    private final MyShotCommentListHolder<CommentBean> holder = new MyShotCommentListHolder<>(this);

    public ShotCommentAdapter(boolean showShootTitle) {
        this.showShootTitle = showShootTitle;
    }

    /**
     * Replaces every comment and redraws all rows; data must not be null, because ArrayList.addAll
     * throws on a null list.
     */
    public void setData(List<CommentBean> data) {
        comments.clear();
        comments.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @NonNull
    @Override
    public XYBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new XYBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_shot_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder viewHolder, int position) {
        // Passes the row's holder, its comment and its position to the shared binder.
        holder.bindData(viewHolder, comments.get(position), position);
    }
}
