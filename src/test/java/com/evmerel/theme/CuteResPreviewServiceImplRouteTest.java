package com.evmerel.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.CuteResPreviewService;
import com.evmerel.theme.activity.CuteResPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuteResPreviewServiceImplRouteTest {

    /** The fold screen's layout leaves the wallpaper preview alone, which the service knows by its page. */
    @Test
    public void serviceKnowsThePreviewPage() {
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName())
                .putExtra("resType", 9).putExtra("resId", "4001").putExtra("name", "Sea");
        CuteResPreview preview = Robolectric.buildActivity(CuteResPreview.class, intent).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        CuteResPreviewService service = ARouter.getInstance().navigation(CuteResPreviewService.class);
        assertTrue(service.isLocalLiveWallpaperPreview(preview));
        assertFalse(service.isLocalLiveWallpaperPreview(other));
    }
}
