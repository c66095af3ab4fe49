package event;

/** A comment was deleted: its id, and whether it was a top-level comment (else a reply). */
public class CommentDeleteEvent {
    private final String commentId;
    private final boolean firstLevel;

    public CommentDeleteEvent(String commentId, boolean firstLevel) {
        this.commentId = commentId;
        this.firstLevel = firstLevel;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isFirstLevel() {
        return firstLevel;
    }
}
