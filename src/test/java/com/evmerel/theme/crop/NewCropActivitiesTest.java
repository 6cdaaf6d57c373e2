/*
 * Each of the three crop pages is built from the extras a caller hands on, run through create,
 * start and resume, and must not be finishing afterwards and must hold its main view. The two
 * image pages share one intent builder, which writes a small PNG and points sourceImagePath at it.
 * The video page gets a path and a media type only.
 */
package com.evmerel.theme.crop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.bean.SelectMediaType;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewCropActivitiesTest {

    /**
     * Writes a 40 x 80 ARGB PNG named crop.png and returns its path. Every call overwrites the
     * same file, so repeated calls in one test leave one file.
     */
    private static String image() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // not in the cache folder, which a late cache clear may empty (CropActivitiesTest.imageCropIntent)
        File png = new File(context.getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }

    /** The extras that the crop transfer screen hands on for a picked gallery image. */
    private static Intent pickedImage(Class<?> cls) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), cls);
        intent.putExtra("from", 14);
        intent.putExtra("sourceImagePath", image());
        intent.putExtra("screenStyleType", 0);
        intent.putExtra("selected_media_type", SelectMediaType.Image.INSTANCE);
        return intent;
    }

    @Test
    public void mediaCropOpensOnThePickedImage() throws Exception {
        // setup() runs create, start and resume in order. A page that rejected its extras and
        // called finish in any of these steps would fail the isFinishing check.
        MediaCropActivity activity = Robolectric.buildActivity(MediaCropActivity.class, pickedImage(MediaCropActivity.class)).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.livePhotoView));
    }

    @Test
    public void imageCropOpensOnThePickedImage() throws Exception {
        ImageCropNewActivity activity = Robolectric.buildActivity(ImageCropNewActivity.class, pickedImage(ImageCropNewActivity.class)).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.crop_imageview));
    }

    @Test
    public void videoCropOpensOnTheHandedVideo() {
        // Unlike the image pages, this page reads videoSrcPath with from 21. No file is written at
        // that path, so the test checks only that the page stays open and inflates its editor
        // view.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoCropNewActivity.class);
        intent.putExtra("from", 21);
        intent.putExtra("videoSrcPath", "/sdcard/DCIM/clip.mp4");
        intent.putExtra("selected_media_type", SelectMediaType.Video.INSTANCE);
        VideoCropNewActivity activity = Robolectric.buildActivity(VideoCropNewActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.crop_video_edit_view));
    }
}
