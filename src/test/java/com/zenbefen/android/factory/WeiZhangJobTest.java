/*
 * Opens the violation lookup's add page, taps the city field and walks the pickers. The province
 * list shows three provinces, and choosing the second lists its two cities. Choosing the second
 * city writes its name into the add page's city field and finishes both picker pages.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.BusTicketJobTest.await;
import static com.zenbefen.android.factory.BusTicketJobTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.modviolatestyle1.R;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A traffic violation lookup's city, chosen from a province's city list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WeiZhangJobTest extends ModuleTestSupport {

    @Test
    public void aProvincesCitiesAreListedAndTheChosenOneComesBack() throws Exception {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "weizhang", "ModViolateStyle1Add", null, null);
        ModViolateStyle1AddActivity add = opened(ModViolateStyle1AddActivity.class);
        add.findViewById(R.id.weizhang_add_city).performClick();
        WeiZhangProvinceActivity provinces = opened(WeiZhangProvinceActivity.class);
        ListView provinceList = provinces.findViewById(R.id.weizhang_select_list);
        // The provinces come from the server, so the count is awaited rather than read at once.
        await(() -> provinceList.getAdapter().getCount() == 3);

        // Position and id 1 choose the second province, whose city page opens next.
        provinceList.performItemClick(null, 1, 1);
        WeiZhangCityActivity cities = opened(WeiZhangCityActivity.class);
        ListView cityList = cities.findViewById(R.id.weizhang_select_list);
        await(() -> cityList.getAdapter().getCount() == 2);
        TextView first = cityList.getAdapter().getView(0, null, cityList).findViewById(R.id.weizhang_selectlist_tv);
        assertEquals("杭州", first.getText().toString());

        // Choosing the second city sends it back to the add page, and both pickers close on the
        // way.
        cityList.performItemClick(null, 1, 1);
        await(() -> "宁波".equals(((TextView) add.findViewById(R.id.weizhang_add_city)).getText().toString()));
        assertTrue(provinces.isFinishing() && cities.isFinishing());
    }
}
