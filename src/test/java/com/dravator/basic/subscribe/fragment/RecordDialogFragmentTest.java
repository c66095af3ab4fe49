/*
 * Shows RecordDialogFragment twice in one activity, clicks a different button each time, and
 * records every value the dismiss listener reports. The shared choices list keeps the order of
 * dismissals, so it shows which button gave which value.
 */
package com.dravator.basic.subscribe.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.subscribe.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs with a plain Application, so no app start-up code runs and no server is involved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordDialogFragmentTest {

    /**
     * Filled by the listener in the order the dialogs are dismissed. JUnit creates a new test
     * object per test method, so the list starts empty each time.
     */
    private final List<Boolean> choices = new ArrayList<>();

    private RecordDialogFragment show(FragmentActivity activity) {
        RecordDialogFragment dialog = RecordDialogFragment.newInstance();
        dialog.setDismissListener(choices::add);
        dialog.showDialog(activity.getSupportFragmentManager());
        // Idling runs the pending show, so the dialog exists before the caller looks up its
        // buttons.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void eachButtonReportsItsChoiceOnDismiss() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(activity).getDialog().findViewById(R.id.tv_confirm).performClick();
        show(activity).getDialog().findViewById(R.id.tv_cancel).performClick();
        // Confirm must report true and cancel must report false, in click order.
        assertEquals(List.of(true, false), choices);
    }
}
