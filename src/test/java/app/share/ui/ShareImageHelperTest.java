package app.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareImageHelperTest {

    /**
     * A share picture on the shared storage goes to the system chooser as a content URI of the
     * file provider the helper names (package name + ".fileProvider"); without that provider in
     * the manifest the share failed.
     */
    @Test
    public void sharePictureGoesToTheChooserThroughTheFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(Environment.getExternalStorageDirectory(), "Share/shareImage1.jpg");
        assertTrue(picture.getParentFile().mkdirs() || picture.getParentFile().isDirectory());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }

        assertTrue(ShareImageHelper.shareToSystem(activity, picture.getPath()));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evmerel.theme.fileProvider", stream.getAuthority());
        assertEquals("image/jpeg", send.getType());
    }
}
