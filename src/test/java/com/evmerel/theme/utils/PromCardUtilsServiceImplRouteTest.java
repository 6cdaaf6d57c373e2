package com.evmerel.theme.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.PromCardUtilsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromCardUtilsServiceImplRouteTest {

    /** The push promotion card may show once a day: after it is marked shown, not again today. */
    @Test
    public void pushCardShowsOnceADay() {
        PromCardUtilsService service = ARouter.getInstance().navigation(PromCardUtilsService.class);
        assertTrue(service.getPushCardStatus());
        service.setPushCardStatus();
        assertFalse(service.getPushCardStatus());
    }
}
