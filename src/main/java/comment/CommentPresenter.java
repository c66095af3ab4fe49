/*
 * Every request is built as a form map, gets the logged-in user's token through userForm when
 * there is one, and runs through fetch. fetch subscribes on the io scheduler, delivers on the main
 * thread and keeps the subscription in one CompositeDisposable until destroy clears it. A failure
 * of any request, including child-comment and praise requests, reaches only the CommentCallback's
 * handleErrorMsg, so a page that wants error messages must set that callback. Callbacks are read
 * when a result arrives, so one set after the request was sent still receives the result, and a
 * missing one drops it.
 */
package comment;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import api.NewsApi;
import event.CommentDeleteEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import user.UserManager;

/**
 * An article's comments through NewsApi: its pages of top-level comments and of replies, posting
 * one (as the logged-in user), deleting one (announced by a CommentDeleteEvent) and praising one.
 * Results go to the page's callbacks on the main thread.
 */
public class CommentPresenter {

    public interface CommentCallback {
        void handleNormalComments(CommentListResult result);

        void addCommentSuccess(String message);

        void addCommentSuccess(String message, CommentBean comment, String replyId);

        void addCommentFailure(int code, String message);

        void handleErrorMsg(int code, String message);
    }

    public interface ChildCallback {
        void handleNormalChildComments(CommentListResult result);
    }

    public interface PraiseCallback {
        void praiseSuccess(int praiseNum, int type, String commentId);

        void delPraiseSuccess(int praiseNum, int type, String commentId);
    }

    /**
     * Used only to read the success text and the network-error text.
     */
    private final Context context;
    /**
     * Holds every live request so that destroy can cancel them together. After clear, the
     * presenter can still take new requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CommentCallback commentCallback;
    private ChildCallback childCallback;
    private PraiseCallback praiseCallback;

    public CommentPresenter(Context context) {
        this.context = context;
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    public void setChildCallback(ChildCallback childCallback) {
        this.childCallback = childCallback;
    }

    public void setPraiseCallback(PraiseCallback praiseCallback) {
        this.praiseCallback = praiseCallback;
    }

    private static NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    /** The form of a user action, with the logged-in user's token. */
    private static Map<String, String> userForm(Map<String, String> form) {
        String token = UserManager.getInstance().getToken();
        // A missing or empty token leaves the field out rather than sending an empty value. The
        // same map is changed and returned.
        if (!TextUtils.isEmpty(token)) {
            form.put("token", token);
        }
        return form;
    }

    public void requestComments(GetFirstCommentListParams params) {
        fetch(api().getCommentList(userForm(params.getMapNotNull())), result -> {
            if (commentCallback != null) {
                commentCallback.handleNormalComments(result);
            }
        });
    }

    public void requestChildComments(String firstCommentId) {
        Map<String, String> form = userForm(new java.util.HashMap<>());
        form.put("firstCommentId", firstCommentId);
        fetch(api().getChildCommentList(form), result -> {
            if (childCallback != null) {
                childCallback.handleNormalChildComments(result);
            }
        });
    }

    /** Posts a comment; the server answers the new comment, or its status and message when it refuses. */
    public void addComment(AddCommentParams params) {
        fetch(api().addComment(userForm(params.getMapNotNull())), comment -> {
            if (commentCallback == null) {
                return;
            }
            // The server answers with a comment bean in both cases. An empty id means no comment
            // was created, and the bean's status and message become the failure.
            if (TextUtils.isEmpty(comment.getId())) {
                commentCallback.addCommentFailure(comment.getStatus(), comment.getMsg());
            } else {
                commentCallback.addCommentSuccess(context.getString(com.dravator.basic.core.R.string.comment_success), comment, params.replyId);
            }
        });
    }

    public void deleteComment(String commentId, boolean firstLevel) {
        Map<String, String> form = userForm(new java.util.HashMap<>());
        form.put("commentId", commentId);
        fetch(api().deleteComment(form), response -> {
            // Only code 200 counts as deleted. The deletion is posted on the default EventBus, not
            // to a callback, so any subscriber can react; firstLevel is passed on as given.
            if (response.code == 200) {
                EventBus.getDefault().post(new CommentDeleteEvent(commentId, firstLevel));
            } else if (commentCallback != null) {
                commentCallback.handleErrorMsg(response.code, response.msg);
            }
        });
    }

    /** Praises a comment (add) or takes the praise back; the callback gets the comment's new count. */
    public void praiseComment(boolean add, NormalCommentPraiseParams params) {
        Map<String, String> form = userForm(params.getMapNotNull());
        // The same form goes to either the add endpoint or the cancel endpoint, chosen by add.
        // Both answer a comment bean whose praise count is passed on.
        fetch(add ? api().addCommentPraise(form) : api().cancelCommentPraise(form), comment -> {
            if (praiseCallback == null) {
                return;
            }
            if (add) {
                // The type argument is always 0 here, and the comment id comes from the request
                // params, not from the answer.
                praiseCallback.praiseSuccess(comment.getPraiseNum(), 0, params.commentId);
            } else {
                praiseCallback.delPraiseSuccess(comment.getPraiseNum(), 0, params.commentId);
            }
        });
    }

    /**
     * On failure, the code is the HTTP status for an HttpException and 0 for anything else, such
     * as a lost connection. The message is always the generic network-error text, never the
     * server's own.
     */
    private <T> void fetch(Observable<T> request, Consumer<T> onNext) {
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, e -> {
                    if (commentCallback != null) {
                        commentCallback.handleErrorMsg(e instanceof HttpException ? ((HttpException) e).code() : 0,
                                context.getString(com.dravator.basic.core.R.string.network_request_error));
                    }
                }));
    }

    /**
     * Cancels pending requests so that no callback fires after the page is gone; the callbacks
     * themselves stay set.
     */
    public void destroy() {
        disposables.clear();
    }
}
