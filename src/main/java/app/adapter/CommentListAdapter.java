package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CommentBean;

import java.util.List;

import adapter.BaseListAdapter;
import user.UserManager;

/**
 * The comments of an article: author, text, praise count (marked when the user praised it), up to
 * two replies and their total. Reply, praise, the replies and the actions on one's own comment are
 * child clicks for the page.
 */
public class CommentListAdapter extends BaseListAdapter<CommentBean, BaseViewHolder> {

    private final Context context;
    /** Where the list shows (11: a news detail). */
    private int sourceType;
    /** 1 when the article takes replies. */
    private int isComment = 1;

    public CommentListAdapter(Context context) {
        super(R.layout.item_comment);
        this.context = context;
        addChildClickViewIds(R.id.iv_comment_action, R.id.rlv_child_comment, R.id.tv_comment_praise, R.id.iv_more);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    /** A page of comments: the first one replaces the list, later ones are added under it. */
    public void setList(boolean firstPage, List<CommentBean> list) {
        if (firstPage) {
            setList(list);
        } else if (list != null) {
            addData(list);
        }
    }

    public int getFooterCount() {
        return getFooterLayoutCount();
    }

    public void addFooter(View view) {
        addFooterView(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean comment) {
        String text = TextUtils.isEmpty(comment.getTxt()) ? comment.getContent() : comment.getTxt();
        holder.setText(R.id.tv_comment_user, comment.getUsername());
        holder.setText(R.id.tv_comment_content, text);
        holder.setText(R.id.tv_comment_praise, String.valueOf(comment.getPraiseNum()));
        holder.getView(R.id.tv_comment_praise).setSelected(comment.getIsPraise() == 1);
        holder.setGone(R.id.iv_comment_action, isComment != 1);
        String userId = UserManager.getInstance().getUserId();
        holder.setGone(R.id.iv_more, TextUtils.isEmpty(userId) || !TextUtils.equals(userId, comment.getUserId()));
        List<CommentBean> replies = comment.getList();
        if (replies == null || replies.isEmpty()) {
            holder.setGone(R.id.rlv_child_comment, true);
        } else {
            StringBuilder lines = new StringBuilder();
            for (CommentBean reply : replies) {
                String replyText = TextUtils.isEmpty(reply.getTxt()) ? reply.getContent() : reply.getTxt();
                lines.append(reply.getUsername()).append("：").append(replyText).append('\n');
            }
            if (comment.getChildNum() > replies.size()) {
                lines.append(context.getString(R.string.comment_all_replies, comment.getChildNum()));
            }
            holder.setText(R.id.rlv_child_comment, lines.toString().trim());
            holder.setGone(R.id.rlv_child_comment, false);
        }
    }

    /** A row changed with a payload (its praise) is drawn again whole: BRVAH draws nothing for one. */
    @Override
    protected void convert(BaseViewHolder holder, CommentBean comment, List<?> payloads) {
        convert(holder, comment);
    }
}
