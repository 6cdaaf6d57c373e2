/*
 * Checks the pay-util service that the router resolves from its interface type. With no account
 * signed in, marking theme 2001 of category 1 as paid must leave it unpaid and must write no entry
 * to the "tryuse" preferences.
 */
package com.evmerel.theme.pay.payment.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.PayUtilService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayUtilServiceImplRouteTest {

    /** Nobody is signed in: marking a theme as bought records nothing, and the theme stays unpaid. */
    @Test
    public void withoutAccountAThemeStaysUnpaid() {
        Context app = ApplicationProvider.getApplicationContext();
        PayUtilService service = ARouter.getInstance().navigation(PayUtilService.class);
        service.setThemeHasPayed(app, "2001", 1);
        assertFalse(service.themeHasPayed(app, "2001", 1));
        // Mode 0 is Context.MODE_PRIVATE, and an empty map shows that the failed mark stored no
        // record at all.
        assertTrue(app.getSharedPreferences("tryuse", 0).getAll().isEmpty());
    }
}
