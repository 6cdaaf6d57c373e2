package com.evmerel.theme.apply.tryuse;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.tryuse.TryUseEndResult;
import com.evmerel.theme.tryuse.TryUseService;
import com.evmerel.theme.tryuse.TryUseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TryUseServiceImplRouteTest {

    /** A theme on trial that is not the theme in use has ended, though its trial time is not over. */
    @Test
    public void themeTrialEndsOnceAnotherThemeIsInUse() {
        Context context = ApplicationProvider.getApplicationContext();
        TryUseService service = ARouter.getInstance().navigation(TryUseService.class);
        TryUseUtils.saveTryUseId("9901", 1);
        TryUseUtils.markTryUseTime(1, System.currentTimeMillis() + 60_000L, false);
        try {
            assertEquals(TryUseEndResult.THEME_END, service.showTryUseEndDialog(context));
        } finally {
            TryUseUtils.markTryUseTime(1, 0L, true);
            TryUseUtils.saveTryUseId("", 1);
        }
    }

    /**
     * An icon trial is recorded in the try-use store that the end job, the end receiver and the
     * end page read (TryUseUtils kept it in an older copy that holds no icon slot, so it was lost).
     */
    @Test
    public void iconTrialIsRecordedAndEndsOnceOtherIconsAreInUse() {
        Context context = ApplicationProvider.getApplicationContext();
        TryUseService service = ARouter.getInstance().navigation(TryUseService.class);
        TryUseUtils.saveTryUseId("9902", 18);
        TryUseUtils.markTryUseTime(18, System.currentTimeMillis() + 60_000L, false);
        try {
            assertEquals("9902", JsonUtils.getTryuseId(18));
            assertEquals(TryUseEndResult.ICONS_END, service.showTryUseEndDialog(context));
        } finally {
            TryUseUtils.markTryUseTime(18, 0L, true);
            TryUseUtils.saveTryUseId("", 18);
        }
    }
}
