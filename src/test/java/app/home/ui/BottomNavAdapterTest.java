/*
 * Builds an AppTheme from the StandInServer's site.json footer list plus a fixed style, stores it
 * as the app's last theme, and feeds it to BottomNavAdapter inside a MagicIndicator. The test
 * checks that there is one tab per footer entry, that each name is shown or hidden by its foot
 * type, and that tapping a tab passes its index to the listener. The theme singleton is reset
 * after the test so later tests get the app's own theme.
 */
package app.home.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dravator.basic.common.utils.PackageInfoUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.main.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


/** The main screen's bottom navigation over the site's columns (the stand-in server's site.json). */
@RunWith(RobolectricTestRunner.class)
public class BottomNavAdapterTest {

    /**
     * Only footList is taken from site.json; style is a JSON literal holding the footer's default
     * font colour and the theme colour.
     */
    private static AppTheme siteTheme() throws Exception {
        JsonObject site;
        // Reads the file from the test classpath; a missing resource gives a null stream, which
        // fails here, and try-with-resources closes the reader.
        try (InputStreamReader reader = new InputStreamReader(
                BottomNavAdapterTest.class.getResourceAsStream("/standin/data/site.json"), StandardCharsets.UTF_8)) {
            site = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject theme = new JsonObject();
        theme.add("footList", site.get("footList"));
        theme.add("style", JsonParser.parseString("{\"footNav\":{\"defaultFont\":\"#999999\"},"
                + "\"themeColor\":{\"code\":\"redwhitecolor\",\"defaultColor\":\"#C62828\"}}"));
        // stored as the app keeps its last theme, then read back by the app's theme
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.putInt(context, "app_version_code", PackageInfoUtils.getVersionCode(context));
        SpUtils.putString(context, AppThemeInstance.APP_THEME_LAST, theme.toString());
        // the theme singleton of this test's application (an earlier test's may still be held)
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        return AppThemeInstance.getInstance().getAppTheme();
    }

    @After
    public void restoreAppTheme() {
        // the theme is a singleton: later tests get the app's own again
        SpUtils.putString(RuntimeEnvironment.getApplication(), AppThemeInstance.APP_THEME_LAST, "");
        AppThemeInstance.getInstance().initData();
    }

    @Test
    public void showsEachColumnAndReportsTheTappedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> taps = new ArrayList<>();
        AppTheme theme = siteTheme();
        // The listener collects each tapped index; the second constructor argument is left null.
        BottomNavAdapter adapter = new BottomNavAdapter(theme, null, taps::add);
        MagicIndicator indicator = new MagicIndicator(activity);
        CommonNavigator navigator = new CommonNavigator(activity);
        // Adjust mode spreads the tabs across the width, and attaching the indicator with
        // setContentView lets the navigator build its tab views.
        navigator.setAdjustMode(true);
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        activity.setContentView(indicator);

        // There is one tab per footer entry, and each holder's name view carries that entry's
        // name.
        assertEquals(theme.getFootList().size(), adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView name = adapter.getHolder(i).view.findViewById(R.id.tv_foot_name);
            assertEquals(theme.getFootList().get(i).getName(), name.getText().toString());
            // foot type 1 shows the icon alone, type 2 its name too
            int footType = theme.getFootList().get(i).getFootType();
            if (footType == 1) assertEquals(View.GONE, name.getVisibility());
            if (footType == 2) assertEquals(View.VISIBLE, name.getVisibility());
        }

        // Clicking the second child of the title container reports index 1 and nothing else.
        navigator.getTitleContainer().getChildAt(1).performClick();
        assertEquals(List.of(1), taps);
    }
}
