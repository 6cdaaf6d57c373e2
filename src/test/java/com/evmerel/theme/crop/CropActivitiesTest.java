package com.evmerel.theme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivitiesTest {
    static { org.robolectric.shadows.ShadowLog.stream = System.out; } //J2DEBUG

    private static Intent videoFromTransfer() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CropTransferActivity.class);
        intent.putExtra("from", 21);
        intent.putExtra("custom_filepath", "/sdcard/DCIM/clip.mp4");
        CropTransferActivity transfer = Robolectric.buildActivity(CropTransferActivity.class, intent).setup().get();
        return shadowOf(transfer).getNextStartedActivity();
    }

    @Test
    public void transferHandsAVideoToTheVideoCrop() {
        Intent next = videoFromTransfer();
        assertEquals(VideoCropActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/clip.mp4", next.getStringExtra("videoSrcPath"));
    }

    @Test
    public void videoCropOpensOnTheHandedVideo() {
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class, videoFromTransfer()).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.area_crop_view));
    }

    @Test
    public void imageCropNeedsASourceImage() throws Exception {
        Intent none = new Intent(ApplicationProvider.getApplicationContext(), ImageCropActivity.class);
        assertTrue(Robolectric.buildActivity(ImageCropActivity.class, none).setup().get().isFinishing());

        File png = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageCropActivity.class);
        intent.putExtra("sourceImagePath", png.getPath());
        intent.putExtra("from", 0);
        assertFalse(Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get().isFinishing());
    }
}
