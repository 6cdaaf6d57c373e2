package com.evmerel.theme.crop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    private static Intent video(Class<?> cls) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), cls);
        intent.putExtra("from", 21);
        intent.putExtra("custom_filepath", "/sdcard/DCIM/clip.mp4");
        return intent;
    }

    @Test
    public void transferAsksForTheUserAgreementBeforeCropping() {
        CropTransferActivity transfer = Robolectric.buildActivity(CropTransferActivity.class, video(CropTransferActivity.class)).setup().get();
        assertFalse(transfer.isFinishing());
        assertNull(shadowOf(transfer).getNextStartedActivity());
    }

    @Test
    public void videoCropOpensOnTheHandedVideo() {
        Intent intent = video(VideoCropActivity.class);
        intent.putExtra("videoSrcPath", "/sdcard/DCIM/clip.mp4");
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.area_crop_view));
        assertFalse(activity.isFinishing());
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
