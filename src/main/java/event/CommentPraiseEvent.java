package event;

/** A comment's praise changed: its id, whether it is now praised and its new count. */
public class CommentPraiseEvent {
    private final String commentId;
    private final boolean praise;
    private final int praiseNum;

    public CommentPraiseEvent(String commentId, boolean praise, int praiseNum) {
        this.commentId = commentId;
        this.praise = praise;
        this.praiseNum = praiseNum;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isPraise() {
        return praise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }
}
