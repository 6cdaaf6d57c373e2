package com.evmerel.theme.apply.tryuse;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.tryuse.TryUseEndResult;
import com.evmerel.theme.tryuse.TryUseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tryuse.TryuseJsonUtils;

@RunWith(RobolectricTestRunner.class)
public class TryUseServiceImplRouteTest {

    /** A theme on trial that is not the theme in use has ended, though its trial time is not over. */
    @Test
    public void themeTrialEndsOnceAnotherThemeIsInUse() {
        Context context = ApplicationProvider.getApplicationContext();
        TryUseService service = ARouter.getInstance().navigation(TryUseService.class);
        TryuseJsonUtils.setTryuseId(1, "9901");
        TryuseJsonUtils.setTryuseTime(1, System.currentTimeMillis() + 60_000L);
        try {
            assertEquals(TryUseEndResult.THEME_END, service.showTryUseEndDialog(context));
        } finally {
            TryuseJsonUtils.setTryuseTime(1, 0L);
            TryuseJsonUtils.setTryuseId(1, "");
        }
    }
}
