package com.evmerel.theme.snackbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.SnackBarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnackBarServiceImplRouteTest {

    /** A coupon push is due on an account's first entry of the day only, and counts per account. */
    @Test
    public void couponPushIsDueOncePerDayAndAccount() {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        assertTrue(service.getNeedPushCoupon("acct-a"));
        assertFalse(service.getNeedPushCoupon("acct-a"));
        assertTrue(service.getNeedPushCoupon("acct-b"));
    }
}
