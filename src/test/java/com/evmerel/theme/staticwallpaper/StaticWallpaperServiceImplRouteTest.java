/*
 * Looks up StaticWallpaperService through ARouter and hands it a 300×900 PNG written to the cache
 * directory. It then decodes the returned stream and checks that the result's width and height
 * equal ScreenUtils' screen width and real screen height.
 */
package com.evmerel.theme.staticwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticWallpaperServiceImplRouteTest {

    /** A picture is scaled and cropped to the desktop's size before it is set. */
    @Test
    public void pictureIsFittedToTheScreen() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        File picture = new File(app.getCacheDir(), "paper.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The source's size is unrelated to the screen's, so both output sides can only match
            // if the service fits the picture itself.
            Bitmap.createBitmap(300, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StaticWallpaperService service = ARouter.getInstance().navigation(StaticWallpaperService.class);
        InputStream fitted = service.getScaleWallpaperStream(picture.getPath(), 1, true, false);
        // Checked first, so a missing stream fails here rather than inside decodeStream.
        assertNotNull(fitted);
        Bitmap result = BitmapFactory.decodeStream(fitted);
        // Width is compared with screenWidth but height with realScreenHeight, the full display
        // height.
        assertEquals(ScreenUtils.screenWidth(app), result.getWidth());
        assertEquals(ScreenUtils.realScreenHeight(app), result.getHeight());
    }
}
