/*
 * Hosts ModSpotStyle6InteractiveBriefFragment in a bare FragmentActivity, once with an HTML brief
 * and once with an empty one, and checks which of the web view and the empty layout is visible.
 */
package com.zenbefen.android.factory.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.modspotstyle6.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The spot brief: its text in the page, or the empty note where it has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ModSpotStyle6InteractiveBriefFragmentTest {

    private static View show(String brief) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModSpotStyle6InteractiveBriefFragment fragment = ModSpotStyle6InteractiveBriefFragment.newInstance("mixmedia", brief);
        // commitNow attaches the fragment synchronously, so getView already returns its view when
        // show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void aBriefShowsInThePageAndNoneShowsTheEmptyNote() {
        View withBrief = show("<p>景区简介</p>");
        assertEquals(View.VISIBLE, withBrief.findViewById(R.id.web_view).getVisibility());
        assertEquals(View.GONE, withBrief.findViewById(R.id.empty_layout).getVisibility());

        // An empty string counts as no brief: the web view is gone and the empty layout shows.
        View empty = show("");
        assertEquals(View.GONE, empty.findViewById(R.id.web_view).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());
    }
}
