package com.dravator.basic.subscribe.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.SubscribeModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The started app's ARouter completes the subscribe provider through its group, by path and by interface. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeServiceImpTest {

    @Test
    public void startedAppFindsTheSubscribeProvider() {
        Object byPath = ARouter.getInstance().build("/subscribe/mediaService").navigation();
        assertTrue(String.valueOf(byPath), byPath instanceof SubscribeServiceImp);
        assertSame(byPath, ARouter.getInstance().navigation(SubscribeModuleService.class));
    }
}
