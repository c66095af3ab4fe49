/*
 * Drives the community module through Robolectric against the test server's data and checks what
 * its pages show: the circle page's forum row and two post lists, a post row that is bound twice,
 * the page after the activity is recreated, the fallback lists when the module's attrs are empty,
 * and joining a forum. Most tests open the module with openModule, then poll with waitFor until an
 * asynchronously loaded list has rows, and then pick views by their adapter type with find. Tests
 * that set the static Variable.SETTING_USER_TOKEN rely on signOut to clear it after each test.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.adapter.CommunityAnchorAdapter;
import com.zenbefen.android.factory.adapter.CommunityCircleAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.communitycircle.CommunityCircleBaseUI;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

/** Community: the circle shows the forums and a circle's posts from the server; the default pages; a forum is joined. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommunityModuleTest extends ModuleTestSupport {

    /**
     * Runs after every test, whether it passes or fails; the token is a process-wide static, so
     * without this reset a later test would run as a signed-in member.
     */
    @After
    public void signOut() {
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void circleShowsItsForumsAndPostsNewestFirstAndLoadsTheNextPage() throws Exception {
        Fragment home = openModule("community");
        View module = home.getView();
        // Posts arrive asynchronously, so no view is read until at least one circle list has rows.
        assertTrue(waitFor(() -> find(module, RecyclerViewLayout.class, l -> l.getAdapter() instanceof CommunityCircleAdapter
                && l.getAdapter().getAdapterItemCount() > 0) != null));
        LinearLayout forums = module.findViewById(R.id.circle_forum_item_layout);
        assertEquals(3, forums.getChildCount());
        assertEquals("美食圈", ((TextView) forums.getChildAt(0).findViewById(R.id.grid_name)).getText().toString());

        // the newest and the hot tab, each with the first 15 posts of the index
        RecyclerViewLayout newest = find(module, RecyclerViewLayout.class, l -> l.getAdapter() instanceof CommunityCircleAdapter
                && "街角咖啡馆".equals(((CommunityDataBean) l.getAdapter().getItem(0)).getTitle()));
        // The hot tab is found as a circle-adapter list that is not newest; newest itself was
        // chosen by the title of its first post.
        RecyclerViewLayout hot = find(module, RecyclerViewLayout.class, l -> l.getAdapter() instanceof CommunityCircleAdapter && l != newest);
        // Fifteen is the size of the first page; the load below must bring the count to twenty.
        assertEquals(15, newest.getAdapter().getAdapterItemCount());
        assertEquals("亲子圈", ((CommunityDataBean) newest.getAdapter().getItem(0)).getForum_title());
        assertEquals("滨江夜跑路线分享", ((CommunityDataBean) hot.getAdapter().getItem(0)).getTitle());

        // The circle page is taken as the home's first child fragment, and onLoadMore is called on
        // it directly with newest as the list to extend, instead of scrolling.
        ModCommunityStyle1CircleFragment circle = (ModCommunityStyle1CircleFragment) home.getChildFragmentManager().getFragments().get(0);
        circle.onLoadMore(newest, false);
        // Twenty after fifteen means the next page adds five rows, so index 19 is the last post of
        // that page.
        assertTrue(waitFor(() -> newest.getAdapter().getAdapterItemCount() == 20));
        assertEquals("周末去哪家早茶", ((CommunityDataBean) newest.getAdapter().getItem(19)).getTitle());
    }

    @Test
    public void aPostRowBoundAgainFromAPostWithoutTagsShowsTheTag() throws Exception {
        View module = openModule("community").getView();
        // Waits until the newest list exists with its expected first post, so items 0 and 1 can be
        // read.
        assertTrue(waitFor(() -> find(module, RecyclerViewLayout.class, l -> l.getAdapter() instanceof CommunityCircleAdapter
                && "街角咖啡馆".equals(((CommunityDataBean) l.getAdapter().getItem(0)).getTitle())) != null));
        RecyclerViewLayout newest = find(module, RecyclerViewLayout.class, l -> l.getAdapter() instanceof CommunityCircleAdapter
                && "街角咖啡馆".equals(((CommunityDataBean) l.getAdapter().getItem(0)).getTitle()));
        CommunityCircleAdapter adapter = (CommunityCircleAdapter) newest.getAdapter();
        ((CommunityDataBean) adapter.getItem(1)).setTag(new ArrayList<>());
        // One holder is created by hand with the view type of the row at getStart(), so that both
        // binds below go into this same holder, as they would for a recycled row.
        CommunityCircleBaseUI row = adapter.createViewHolder(newest.getRecyclerview(), adapter.getItemViewType(adapter.getStart()));
        // getStart() is the adapter position of item 0, so this binds item 1, whose tags were
        // emptied just above.
        adapter.bindViewHolder(row, adapter.getStart() + 1);
        // Rebinding to item 0 must make the label visible again and set its text from item 0's
        // tag.
        adapter.bindViewHolder(row, adapter.getStart());
        TextView label = row.itemView.findViewById(R.id.bbs_item_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("亲子", label.getText().toString());
    }

    @Test
    public void theCirclePageShowsOnceAfterTheScreenIsRecreated() throws Exception {
        // A plain FragmentActivity hosts ModCommunityStyle1Fragment directly, with the module's
        // sign passed as the "sign" argument, instead of going through openModule.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Bundle args = new Bundle();
        args.putString("sign", "community");
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ModCommunityStyle1Fragment.class, args).commitNow();
        // Waits until the circle page has been added as the only child, so the recreation has a
        // child fragment to restore.
        assertTrue(waitFor(() -> host.get().getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().size() == 1));
        // recreate destroys the activity and restores its fragments from saved state, so the home
        // fragment has to be looked up again afterwards.
        host.recreate();
        Fragment home = host.get().getSupportFragmentManager().getFragments().get(0);
        // isShown also requires the list and its parents to be visible, not merely attached.
        assertTrue(waitFor(() -> find(home.getView(), RecyclerViewLayout.class, l -> l.getAdapter() instanceof CommunityCircleAdapter
                && l.getAdapter().getAdapterItemCount() > 0 && l.isShown()) != null));
        // A count of two here would mean a second circle page was added next to the restored one.
        assertEquals(1, home.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void defaultListTypesShowTheLifeListAndTheForumList() throws Exception {
        Map<String, String> module = ConfigureUtils.getModuleData("community");
        // The original attrs are kept so that the finally block can put them back, even when an
        // assertion fails.
        String attrs = module.get("attrs");
        module.put("attrs", "{}");
        try {
            Fragment home = openModule("community");
            View view = home.getView();
            // Any adapter type is accepted; fifteen rows marks the filled post list.
            assertTrue(waitFor(() -> find(view, RecyclerViewLayout.class, l -> l.getAdapter() != null
                    && l.getAdapter().getAdapterItemCount() == 15) != null));
            ((ModCommunityStyle1Fragment) home).selectBBSTab();
            // selectBBSTab switches to the forum tab, whose forums load into a ListViewLayout.
            assertTrue(waitFor(() -> find(view, ListViewLayout.class, l -> l.getAdapter().getCount() == 3) != null));
            // Called without a filter, so the check relies on this being the three-row list the
            // wait above found.
            ListViewLayout forums = find(view, ListViewLayout.class);
            assertEquals("跑步圈", ((CommunityBBSBean) forums.getAdapter().getItem(2)).getTitle());
        } finally {
            module.put("attrs", attrs);
        }
    }

    @Test
    public void aJoinedForumShowsAsJoinedOnTheAnchorPage() throws Exception {
        // Joining needs a signed-in member; signOut clears the token after the test.
        Variable.SETTING_USER_TOKEN = "ftoken-1001";
        Fragment home = openModule("community");
        ((ModCommunityStyle1Fragment) home).selectBBSTab();
        View module = home.getView();
        assertTrue(waitFor(() -> find(module, RecyclerViewLayout.class, l -> l.getAdapter() instanceof CommunityAnchorAdapter
                && l.getAdapter().getAdapterItemCount() == 3) != null));
        RecyclerViewLayout anchors = find(module, RecyclerViewLayout.class, l -> l.getAdapter() instanceof CommunityAnchorAdapter);
        tapRow(anchors.getRecyclerview(), 1);
        TextView join = anchors.getRecyclerview().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.anchor_item_join_action);
        assertEquals("加入", join.getText().toString());
        join.performClick();
        // The join is answered asynchronously; row 1's bean changing to "1" shows that the adapter
        // updated the item.
        assertTrue(waitFor(() -> "1".equals(((CommunityBBSBean) anchors.getAdapter().getItem(1)).getIs_my_care())));
        // onRefresh reloads the list from the server, so the joined label checked at the end comes
        // from server data and not from the bean changed in memory.
        anchors.onRefresh(false);
        assertTrue(waitFor(() -> anchors.getAdapter().getAdapterItemCount() == 3));
        tapRow(anchors.getRecyclerview(), 0);
        TextView joined = anchors.getRecyclerview().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.anchor_item_join_action);
        assertEquals("已加入", joined.getText().toString());
    }
}
