/*
 * Walks the moments module through ModuleTestSupport. The list loads three moments from the test
 * server, and tapping the first opens the detail activity, whose adapter holds that moment with
 * its one comment. Tapping the comment area needs a member, so the login page comes first and the
 * reply page follows it. After the reply is sent, a refresh of the detail reloads the moment, and
 * the new comment must come second with the member's display name.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adpter.MomentsDetailAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CommentItemBean;
import com.zenbefen.android.factory.bean.MomentsBean;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Moments: a moment opens with its comments; a comment that a member, signed in on the way, sends is read back with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MomentsModuleTest extends ModuleTestSupport {

    /**
     * Signing in during the test leaves the member signed in; logging out afterwards lets the next
     * test start signed out.
     */
    @After
    public void signOut() {
        Util.loginOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void momentShowsItsCommentsAndASentCommentIsReadBack() throws Exception {
        View module = openModule("moments").getView();
        // The ListViewLayout may not be in the module's view when the wait starts, so it is
        // checked for null before its count of three is read.
        assertTrue(waitFor(() -> find(module, ListViewLayout.class) != null && find(module, ListViewLayout.class).getAdapter().getCount() == 3));
        ListViewLayout moments = find(module, ListViewLayout.class);
        // The row view is built straight from the adapter rather than laid out, and its content
        // area is the part that is clicked to open the detail.
        moments.getAdapter().getView(0, null, moments.getListView()).findViewById(R.id.rl_content).performClick();

        ModMomentsStyle1DetailActivity detail = startedActivity();
        RecyclerView list = find(detail.getWindow().getDecorView(), SmartRecyclerViewLayout.class).getRecyclerView();
        MomentsDetailAdapter adapter = (MomentsDetailAdapter) list.getAdapter();
        // The detail adapter holds a single item, the moment itself, with its comments nested
        // inside it.
        assertTrue(waitFor(() -> adapter.getAdapterItemCount() == 1));
        List<CommentItemBean> comments = adapter.getItem(0).getComment();
        assertEquals(1, comments.size());
        assertEquals("傍晚拍的", comments.get(0).getContent());

        // tapRow lays the list out so that position 0 has a view holder, which the next line needs
        // to reach the comment area.
        tapRow(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.momment_item_comment_layout).performClick();
        signIn("xiaoming", "123456");
        // The reply page is started only after the login page finishes, so the test waits for a
        // started activity before building it.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        MomentReplyActivity reply = startedActivity();
        ((EditText) reply.findViewById(R.id.moment_reply_input)).setText("真好看");
        reply.findViewById(R.id.moment_reply_send).performClick();
        assertTrue(waitFor(reply::isFinishing));

        // The refresh reloads the moment from the server, so the second comment is checked as the
        // server returns it.
        find(detail.getWindow().getDecorView(), SmartRecyclerViewLayout.class).startRefresh();
        assertTrue(waitFor(() -> adapter.getAdapterItemCount() == 1 && adapter.getItem(0).getComment().size() == 2));
        MomentsBean moment = adapter.getItem(0);
        assertEquals("真好看", moment.getComment().get(1).getContent());
        // The comment carries the member's display name, not the login name used to sign in.
        assertEquals("小明", moment.getComment().get(1).getUsername());
    }
}
