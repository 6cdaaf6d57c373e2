package com.evmerel.theme;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.CommonUiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUiServiceImplRouteTest {

    /** The splash and the ad hide the launcher's status bar through the service, and show it again when they go. */
    @Test
    public void splashHidesAndShowsTheLauncherStatusBar() {
        Theme theme = ThemeLauncherTest.launch().get();
        CommonUiService service = ARouter.getInstance().navigation(CommonUiService.class);
        View decor = theme.getWindow().getDecorView();

        service.showStatusBar(false, theme);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        service.showStatusBar(true, theme);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
