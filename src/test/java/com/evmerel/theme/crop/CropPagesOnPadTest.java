package com.evmerel.theme.crop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.bean.SelectMediaType;
import com.evmerel.theme.utils.CommonUtils2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CropPagesOnPadTest {

    /**
     * On a pad the image and live photo crop pages keep their crop view hidden until the picked picture has
     * loaded and then fade it in; after the fade it shows (the fade's listener only logged, so the view stayed
     * hidden once the fade ended).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void cropViewShowsAfterItsFadeIn() throws Exception {
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ImageCropNewActivity image = (ImageCropNewActivity) open(ImageCropNewActivity.class);
        MediaCropActivity live = (MediaCropActivity) open(MediaCropActivity.class);
        assertTrue(live.getLivePhotoView().getImageView().isShown());
        assertTrue(image.getCropImageView().getImageView().isShown());
    }

    private static Activity open(Class<? extends Activity> page) throws Exception {
        File png = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), page)
                .putExtra("from", 5).putExtra("sourceImagePath", png.getPath()).putExtra("screenStyleType", 0)
                .putExtra("selected_media_type", SelectMediaType.Image.INSTANCE);
        CommonUtils2 device = CommonUtils2.getInstance();
        ReflectionHelpers.setField(device, "pad", true);
        try {
            Activity activity = Robolectric.buildActivity(page, intent).setup().get();
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            return activity;
        } finally {
            ReflectionHelpers.setField(device, "pad", false);
        }
    }
}
