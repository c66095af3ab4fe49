/*
 * Opens the apps module through openModule and waits until its ListViewLayout adapter holds two
 * groups. The first group's row is built to reach its GridView of module cells. Clicking the
 * second cell must start an activity whose Go2Util bundle carries that module's sign.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.ListViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The apps module: the grid of the server's groups of modules, each opening its module by its sign. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppsModuleTest extends ModuleTestSupport {

    @Test
    public void theGridListsTheGroupsAndAModuleOpensByItsSign() throws Exception {
        Fragment apps = openModule("apps");
        ListViewLayout list = find(apps.getView(), ListViewLayout.class);
        // waitFor returns whether the condition became true, and asserting on it turns a timeout
        // into a failure.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // Building row 0 with getView and finding its GridView reads the first group's cells
        // without laying out the list.
        GridView grid = find(list.getAdapter().getView(0, null, list.getListView()), GridView.class);
        ListAdapter cells = grid.getAdapter();
        assertEquals(3, cells.getCount());
        assertEquals("违章查询", ((Map<?, ?>) cells.getItem(1)).get("name"));
        // Position 1 is the cell checked above. The started intent is then taken from the
        // application's shadow, which queues activities started through it.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weizhang", opened.getBundleExtra(Go2Util.EXTRA).getString("sign"));
    }
}
