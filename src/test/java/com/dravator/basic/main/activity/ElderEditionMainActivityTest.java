/*
 * Robolectric tests of ElderEditionMainActivity. Setting the activity up turns elder mode on in
 * the stored preferences (WORD_SIZE 4, KEY_AGING_VERSION true), and its grid shows one tile per
 * entry of older_column_name_list. Its enter button sets WORD_SIZE back to 2, clears the flag and
 * finishes the activity. A shadow of SiteConfigHelper makes the variant-40 check return true,
 * which changes what the second tile opens.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The elder edition: its columns in large tiles; opening it turns elder mode on, its enter button turns it off. */
@RunWith(RobolectricTestRunner.class)
public class ElderEditionMainActivityTest {

    @Test
    public void showsTheElderColumnsAndSwitchesElderModeOnAndOff() {
        ElderEditionMainActivity activity = Robolectric.buildActivity(ElderEditionMainActivity.class).setup().get();
        assertEquals(4, SpUtils.getInt(activity, "WORD_SIZE", 0));
        assertTrue(SpUtils.getBoolean(activity, "KEY_AGING_VERSION"));

        RecyclerView grid = activity.binding.recyclerView;
        // The grid is measured and laid out at 1080×1920 by hand so that it binds its view
        // holders. Without a layout pass, findViewHolderForAdapterPosition would find no holder.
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

    /** Variant 40's build: its site switch on (this build's site constant picks another site). */
    @Implements(SiteConfigHelper.class)
    public static class Variant40 {
        @Implementation
        protected static boolean isVariant40() {
            return true;
        }
    }

    @Test
    @Config(shadows = Variant40.class)
    public void variant40sCloudRadioOpensItsChannel() {
        ElderEditionMainActivity activity = Robolectric.buildActivity(ElderEditionMainActivity.class).setup().get();
        RecyclerView grid = activity.binding.recyclerView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // With the variant-40 switch on, position 1 is expected to hold the cloud radio tile.
        android.view.View radio = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(activity.getString(R.string.cloud_radio), ((TextView) radio.findViewById(R.id.tv_column_name)).getText().toString());
        radio.performClick();
        // The shadow records each intent the activity starts, and getNextStartedActivity takes the
        // oldest one off that record.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerModule46ChannelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("MediaConvergenceXinhua-broadcast", started.getStringExtra("channelCode"));
    }
}
