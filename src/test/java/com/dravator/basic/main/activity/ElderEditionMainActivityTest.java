package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The elder edition: its columns in large tiles; opening it turns elder mode on, its enter button turns it off. */
@RunWith(RobolectricTestRunner.class)
public class ElderEditionMainActivityTest {

    @Test
    public void showsTheElderColumnsAndSwitchesElderModeOnAndOff() {
        ElderEditionMainActivity activity = Robolectric.buildActivity(ElderEditionMainActivity.class).setup().get();
        assertEquals(4, SpUtils.getInt(activity, "WORD_SIZE", 0));
        assertTrue(SpUtils.getBoolean(activity, "KEY_AGING_VERSION"));

        RecyclerView grid = activity.binding.recyclerView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        String[] columns = activity.getResources().getStringArray(R.array.older_column_name_list);
        assertEquals(columns.length, grid.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.watch_the_news),
                ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_column_name)).getText().toString());

        activity.binding.btEnter.performClick();
        assertEquals(2, SpUtils.getInt(activity, "WORD_SIZE", 0));
        assertFalse(SpUtils.getBoolean(activity, "KEY_AGING_VERSION"));
        assertTrue(activity.isFinishing());
    }
}
