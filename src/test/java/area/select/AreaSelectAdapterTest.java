/*
 * Checks how the area list adapter marks the selected area. It binds one holder to the area
 * flagged selected and checks the name, the theme text colour, bold type and a visible mark. It
 * then rebinds the same holder to the unselected area to show that a reused row drops each of
 * those marks.
 */
package area.select;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The area list (under the app, whose theme gives the colour): the picked area stands out in the theme colour with its mark; a row reused for another area loses it. */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectAdapterTest {

    @Test
    public void pickedAreaIsMarked() {
        Gson gson = new Gson();
        // The "selected" flag decides the highlight; the second area has no such key.
        ChannelBean city = gson.fromJson("{\"id\":\"121\",\"name\":\"城区\",\"selected\":true}", ChannelBean.class);
        ChannelBean county = gson.fromJson("{\"id\":\"122\",\"name\":\"县区\"}", ChannelBean.class);
        AreaSelectAdapter adapter = new AreaSelectAdapter();
        adapter.setList(Arrays.asList(city, county));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        // This one holder is reused for both positions, as a recycled row would be.
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        TextView name = row.getView(R.id.tv_area_name);
        assertEquals("城区", name.getText().toString());
        // The expected colour is read from the theme singleton at run time, so the test follows
        // whatever theme is current.
        assertEquals(AppThemeInstance.getInstance().getThemeColorValue(), name.getCurrentTextColor());
        assertEquals(Typeface.DEFAULT_BOLD, name.getTypeface());
        assertEquals(View.VISIBLE, row.getView(R.id.iv_select).getVisibility());

        // Rebinding must reset the typeface and the mark; if it didn't, the bold text and the mark
        // left over from the first area would stay.
        adapter.bindViewHolder(row, 1);
        assertEquals("县区", name.getText().toString());
        assertEquals(Typeface.DEFAULT, name.getTypeface());
        // INVISIBLE rather than GONE means the mark keeps its space, so the row's layout doesn't
        // shift between selected and unselected.
        assertEquals(View.INVISIBLE, row.getView(R.id.iv_select).getVisibility());
    }
}
