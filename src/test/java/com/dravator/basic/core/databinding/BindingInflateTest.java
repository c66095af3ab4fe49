/*
 * Checks under Robolectric that the generated view bindings inflate their layouts and look up
 * their views inside them, and that binding a root which lacks a required view throws a
 * NullPointerException instead of returning a binding with a missing field.
 */
package com.dravator.basic.core.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// CoreApplication does not compile yet (see compile-excludes.txt): a plain Application until then.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    @Test
    public void bindingInflatesItsLayoutAndFindsItsViews() {
        // The inflater comes from the plain test Application, which is enough for inflating these
        // layouts.
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        AlMsgItemBinding item = AlMsgItemBinding.inflate(inflater);
        // The content view's parent is the binding's own root, so the field was found inside the
        // layout this binding inflated.
        assertSame(item.getRoot(), item.tvContent.getParent());

        ActivityUrlBinding url = ActivityUrlBinding.inflate(inflater);
        assertTrue(url.contentFrame instanceof FrameLayout);
    }

    /**
     * The expected exception is the whole assertion: bind must fail as soon as it meets the empty
     * root.
     */
    @Test(expected = NullPointerException.class)
    public void bindingReportsAMissingView() {
        // a root without the view that the binding needs
        AlMsgItemBinding.bind(new FrameLayout(RuntimeEnvironment.getApplication()));
    }
}
