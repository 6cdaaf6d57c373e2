/*
 * Tests the share panel's "Save picture" entry for a theme. The test builds a panel for a theme
 * whose thumbnail is a temporary PNG and waits until the panel has made its share picture. It
 * notes the share folder's files, clicks the entry, and takes the last broadcast as the media-scan
 * request. It then checks the saved file's folder, name, count and JPEG header, and the toast, and
 * deletes the file in every case.
 */
package com.evmerel.theme.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share panel's "Save picture": the share picture saved for the user. */
@RunWith(RobolectricTestRunner.class)
public class PictureSaveTest {

    /**
     * A theme's share picture, once made, is saved by the panel's "Save picture" as a JPEG named
     * "<ms>.jpg" in the app's share folder; the media scanner is told of that file, and "Picture saved" shows.
     */
    @Test
    public void savePictureWritesTheSharePictureAndTellsTheGallery() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ThemeDialogManager(activity.getApplication(), null).continueUserInstructions(); // online: the tap asks it
        ThemeItem item = new ThemeItem();
        item.setName("Sea");
        item.setCategory(1);
        // The thumbnail is a real PNG on disk, so the panel has a preview to load and draw into
        // the share picture.
        item.setThumbnail(picture().getPath());
        // Cast to ShareViewLayout so the test can read the panel's package-visible fields
        // (shareListItemLayout, shareBitmap).
        ShareViewLayout panel = (ShareViewLayout) ARouter.getInstance().navigation(ShareService.class)
                .exportShareViewLayout(activity, item, new ResListUtils.ResListInfo());
        activity.setContentView(panel);
        // Waits for the share picture: each pass sleeps 50 ms of real time for background work,
        // then runs 300 ms of virtual main-looper time. There are at most 50 passes.
        for (int i = 0; i < 50 && panel.shareListItemLayout.shareBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotNull(panel.shareListItemLayout.shareBitmap);
        File dir = new File(StorageManagerWrapper.getInstance().getSharePicSavePath());
        // Listing taken before the click, so the count check can prove exactly one new file.
        // listFiles returns null when the folder does not exist yet, which counts as 0.
        File[] before = dir.listFiles();
        entry(panel, activity.getString(R.string.share_save_pic_title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Takes the most recent broadcast, so the save must send its media-scan intent after any
        // other broadcast.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scan intent's data Uri carries the saved file's path.
        File saved = new File(scan.getData().getPath());
        try {
            // Canonical files are compared, so relative or linked paths that name the same folder
            // still match.
            assertEquals(dir.getCanonicalFile(), saved.getParentFile().getCanonicalFile());
            // Digits then ".jpg", e.g. "12345.jpg"; the name is passed as the message, so a
            // failure shows it.
            assertTrue(saved.getName(), saved.getName().matches("\\d+\\.jpg"));
            assertEquals((before == null ? 0 : before.length) + 1, dir.listFiles().length);
            byte[] head = new byte[2];
            try (java.io.FileInputStream in = new java.io.FileInputStream(saved)) {
                // read must fill both bytes; a shorter file would return fewer.
                assertEquals(2, in.read(head));
            }
            // A JPEG stream starts with the start-of-image marker bytes FF D8, so this checks the
            // content, not only the extension.
            assertTrue("a JPEG", head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
            assertEquals(activity.getString(R.string.share_save_pic_toast), ShadowToast.getTextOfLatestToast());
        } finally {
            // Deleted in finally, so a failed assertion leaves no extra file to upset the count in
            // a later run.
            saved.delete();
        }
    }

    /** The clickable entry of the share list whose label reads label. */
    private static View entry(View view, String label) {
        // Only leaves are tested: a ViewGroup is never a match and is only searched through.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = entry(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        } else if (view.getId() == R.id.share_app_text && label.contentEquals(((TextView) view).getText())) {
            // From the label up to the nearest view with a click listener, i.e. the list entry the
            // user taps.
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        return null;
    }

    /**
     * Writes a blank 40×60 ARGB PNG to a temp file that is removed when the JVM exits. The quality
     * value is ignored for PNG, which is lossless.
     */
    private static File picture() throws Exception {
        File file = File.createTempFile("save-preview", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
