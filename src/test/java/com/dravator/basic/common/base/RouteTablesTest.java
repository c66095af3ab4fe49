package com.dravator.basic.common.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.ConfigService;
import com.dravator.basic.dao.appConfig.ConfigServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The started app's ARouter finds a provider by its path (root, group) and by its interface. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RouteTablesTest {

    @Test
    public void startedAppFindsProviderByPathAndByInterface() {
        Object byPath = ARouter.getInstance().build("/dao/ConfigService").navigation();
        assertTrue(String.valueOf(byPath), byPath instanceof ConfigServiceImpl);
        assertSame(byPath, ARouter.getInstance().navigation(ConfigService.class));
    }
}
