/*
 * Steps one EmptyLayout through loading, network error, no data, search-no-data and hidden. For
 * each state it checks which child views show and whether a tap reaches the registered listener,
 * which is counted in clicks. A tap counts in the error and no-data states but not while loading
 * or for empty search results.
 */
package com.dravator.basic.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// CoreApplication does not compile yet (see compile-excludes.txt): a plain Application until then.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyLayoutTest {

    /**
     * Built in a field initializer, so each test method gets its own layout and a zero click
     * count.
     */
    private final EmptyLayout layout = new EmptyLayout(RuntimeEnvironment.getApplication());
    private int clicks;

    /**
     * Looks up a child view by id and returns its visibility.
     */
    private int visibility(int id) {
        return layout.findViewById(id).getVisibility();
    }

    @Test
    public void showsLoadingErrorEmptyAndHides() {
        // Every tap that reaches the listener raises clicks, which the later asserts read as a
        // running total.
        layout.setOnLayoutClickListener(v -> clicks++);
        // a new layout shows loading, and a tap does nothing then
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.pb_empty_layout));
        assertEquals(View.GONE, visibility(R.id.img_error_layout));
        layout.performClick();
        assertEquals(0, clicks);

        layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        assertEquals(View.GONE, visibility(R.id.pb_empty_layout));
        assertEquals(View.VISIBLE, visibility(R.id.img_error_layout));
        // In the error state a tap on the error image reaches the listener.
        layout.findViewById(R.id.img_error_layout).performClick();
        assertEquals(1, clicks);

        // showError sets the no-data state together with the given message; after it, a tap on the
        // layout itself also counts.
        layout.showError(EmptyLayout.NODATA, "nothing here");
        assertEquals("nothing here", ((TextView) layout.findViewById(R.id.tv_error_layout)).getText().toString());
        layout.performClick();
        assertEquals(2, clicks);

        // search results that are empty offer no retry
        layout.setErrorType(EmptyLayout.SEARCH_NODATA);
        // The count stays at 2, so in the search-no-data state the tap does not reach the
        // listener.
        layout.performClick();
        assertEquals(2, clicks);

        layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        assertEquals(View.GONE, layout.getVisibility());
        layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        // dismiss hides the whole layout even right after an error state was shown.
        layout.dismiss();
        assertEquals(View.GONE, layout.getVisibility());
    }
}
