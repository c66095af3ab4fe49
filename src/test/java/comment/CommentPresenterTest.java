/*
 * Drives CommentPresenter against a StandInServer on a free local port, with RetrofitManager
 * pointed there through a system property. Every callback appends one value to the shared answers
 * list: a list result, a posted comment, a failure code, an error message, or a "praise n" or
 * "cancel n" string. await polls that list, so each request must produce exactly one callback
 * before the next await. tearDown clears the logged-in user and the property, so every test starts
 * logged out.
 */
package comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import user.UserManager;

/** An article's comments through the presenter, answered by the stand-in server: posting, listing, praising. */
@RunWith(RobolectricTestRunner.class)
public class CommentPresenterTest {

    private StandInServer server;
    private final List<Object> answers = new ArrayList<>();
    private CommentPresenter presenter;

    @Before
    public void setUp() {
        // Port 0 lets the server pick a free port, which is then read back through port().
        server = StandInServer.start(0);
        // The value is host:port, set before the presenter is built and before any request goes
        // out.
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        presenter = new CommentPresenter(RuntimeEnvironment.getApplication());
        presenter.setCommentCallback(new CommentPresenter.CommentCallback() {
            @Override
            public void handleNormalComments(CommentListResult result) {
                answers.add(result);
            }

            // This variant records nothing, so a post answered only through it would leave answers
            // empty and make await fail on the size check.
            @Override
            public void addCommentSuccess(String message) {
            }

            @Override
            public void addCommentSuccess(String message, CommentBean comment, String replyId) {
                answers.add(comment);
            }

            @Override
            public void addCommentFailure(int code, String message) {
                answers.add(code);
            }

            @Override
            public void handleErrorMsg(int code, String message) {
                answers.add(message);
            }
        });
        presenter.setPraiseCallback(new CommentPresenter.PraiseCallback() {
            @Override
            public void praiseSuccess(int praiseNum, int type, String commentId) {
                answers.add("praise " + praiseNum);
            }

            @Override
            public void delPraiseSuccess(int praiseNum, int type, String commentId) {
                answers.add("cancel " + praiseNum);
            }
        });
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(null);
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps (about 5 seconds), idling the main looper each round
     * so callbacks posted there run. It then requires exactly one answer and removes it, so a
     * missing or extra callback fails the test.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answers.size());
        return answers.remove(0);
    }

    /**
     * The user carries only a token and is set on the UserManager singleton, which tearDown resets
     * to null.
     */
    private static void logIn(String token) {
        UserInfoBean user = new UserInfoBean();
        user.setToken(token);
        UserManager.getInstance().setUserInfo(user);
    }

    /**
     * The content id "n2" matches the id that postedCommentIsListedFirst lists.
     */
    private void post(String text) {
        AddCommentParams params = new AddCommentParams();
        params.setContentId("n2");
        params.setTxt(text);
        presenter.addComment(params);
    }

    @Test
    public void postedCommentIsListedFirst() throws Exception {
        logIn("token-u1");
        post("步道修得真好");
        CommentBean posted = (CommentBean) await();
        assertNotNull(posted.getId());

        GetFirstCommentListParams list = new GetFirstCommentListParams();
        list.setId("n2");
        list.setPageNum(1);
        list.setPageSize(10);
        presenter.requestComments(list);
        // The first entry of page 1 (page size 10) must be the comment just posted, matched by id
        // and by text.
        CommentBean first = ((CommentListResult) await()).getList().get(0);
        assertEquals(posted.getId(), first.getId());
        assertEquals("步道修得真好", first.getTxt());
    }

    @Test
    public void aCommentWithoutALoginIsRefused() throws Exception {
        // No logIn here, and tearDown has cleared any earlier user, so the failure callback is
        // expected to report code 401.
        post("没有登录");
        assertEquals(401, await());
    }

    @Test
    public void praiseRaisesTheCountAndTakingItBackLowersIt() throws Exception {
        logIn("token-u1");
        NormalCommentPraiseParams params = new NormalCommentPraiseParams();
        params.setCommentId("cm4");
        // true praises and false takes it back; the counts 1 and then 0 show that the server keeps
        // comment cm4's count across the two calls.
        presenter.praiseComment(true, params);
        assertEquals("praise 1", await());
        presenter.praiseComment(false, params);
        assertEquals("cancel 0", await());
    }
}
