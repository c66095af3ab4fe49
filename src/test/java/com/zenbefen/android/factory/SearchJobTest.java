/*
 * Opens the search module through Go2Util and waits for its five hot keywords. It searches a
 * keyword and reads the three results from the results RecyclerView's adapter. Cancelling returns
 * to the history, which lists the keyword above a footer row. Clicking the footer opens a
 * confirmation dialog, and confirming it hides the history list.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.BusTicketJobTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.SearchStyle10ResultAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle10.R;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A search lists its results; the keyword is kept in the history, which can be cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchJobTest extends ModuleTestSupport {

    @Test
    public void aSearchListsItsResultsAndKeepsItsKeyword() throws Exception {
        Go2Util.goTo(RuntimeEnvironment.getApplication(), "search", null, null, null);
        View page = opened(ModuleActivity.class).getWindow().getDecorView();
        GridView hot = page.findViewById(R.id.search_history_hot);
        // The hot keywords come from the server, so the grid is empty at first and the test waits
        // for all five.
        assertTrue(waitFor(() -> hot.getAdapter().getCount() == 5));

        ((EditText) page.findViewById(R.id.search_edit)).setText("公交");
        page.findViewById(R.id.search_go).performClick();
        // The results list is only added to the page after a search, so find may return null until
        // the answer arrives.
        assertTrue(waitFor(() -> find(page, RecyclerView.class) != null
                && ((SearchStyle10ResultAdapter) find(page, RecyclerView.class).getAdapter()).getAdapterItemCount() == 3));
        SearchResultBean first = ((SearchStyle10ResultAdapter) find(page, RecyclerView.class).getAdapter()).getItem(0);
        assertEquals("市区新开三条公交线路", first.getTitle());

        // back to the history: the keyword is there, and clearing the history (its footer) empties it
        page.findViewById(R.id.search_cancel).performClick();
        // The count of two is the one stored keyword plus the footer row that clears the history.
        assertTrue(waitFor(() -> page.findViewById(R.id.search_history_list) != null
                && ((ListView) page.findViewById(R.id.search_history_list)).getAdapter().getCount() == 2));
        ListView history = page.findViewById(R.id.search_history_list);
        assertEquals("公交", ((com.zenbefen.android.factory.bean.SearchHistoryBean) history.getAdapter().getItem(0)).getKeyword());
        // Position 1 is the footer. Its view is built from the adapter and clicked, which asks for
        // confirmation in an AlertDialog.
        history.getAdapter().getView(1, null, history).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm button is found by its label, since the dialog's buttons are reached only
        // through its view tree.
        findButton(dialog.getWindow().getDecorView(), "确定").performClick();
        // Once the history is cleared, the list is hidden rather than left empty.
        assertTrue(waitFor(() -> history.getVisibility() == View.GONE));
    }

    /**
     * Searches depth first and returns the first Button whose text equals the label, or null if
     * none matches. contentEquals compares any CharSequence, styled text included.
     */
    private static Button findButton(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                Button found = findButton(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
