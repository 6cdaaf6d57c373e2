/*
 * Drives the two picture-saving calls a web page makes through H5Activity's H5JsInterface bridge.
 * openPage accepts the user instructions and resumes an H5Activity on a web intent. pictureBase64
 * builds a small PNG as a base64 data URL, the form both bridge calls take. Each test calls the
 * bridge, then polls the main looper until the result shows (evaluated script or toast). It then
 * inspects what Robolectric's content resolver or broadcast list recorded.
 */
package com.evmerel.theme.h5module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.h5module.jsinterface.H5JsInterface;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Pictures a web page has the app save: the AI community's picture and the page's share picture. */
@RunWith(RobolectricTestRunner.class)
public class H5PictureSaveTest {

    /**
     * The page's downloadImg (base64) makes a JPEG image row under Pictures in the media store, writes the
     * picture into it and answers the page with nativeCallbackImgSave status 1.
     */
    @Test
    public void communityPictureGoesIntoTheMediaStore() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        H5Activity page = openPage(app);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Every candidate URI maps to the one buffer, so whichever of these ids the insert
        // returns, the bytes written to that row end up in `written`.
        for (int id = 0; id < 100; id++) { // the row's id is the host resolver's next one
            resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), written);
        }
        ((H5JsInterface) page.jsInterface).downloadImg(pictureBase64());
        // The web view is read by reflection; its shadow records the last script passed to it,
        // which is how the page's answer is seen.
        WebView web = ReflectionHelpers.getField(page, "mWebView");
        // Waits up to 250 rounds of 20 ms because the answer arrives only after later work, not
        // during downloadImg's call.
        for (int i = 0; i < 250 && shadowOf(web).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("javascript:nativeCallbackImgSave({status:1})", shadowOf(web).getLastEvaluatedJavascript());
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // Takes the last insert, since earlier inserts may already be recorded on this resolver.
        ShadowContentResolver.InsertStatement row = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        ContentValues values = row.getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_PICTURES, values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        byte[] bytes = written.toByteArray();
        // The first two bytes must be the JPEG start-of-image marker, so a JPEG was written even
        // though a PNG was passed in.
        assertTrue(bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
    }

    /**
     * The page's savePic (base64), once it has set up its share view, writes the picture as "<ms>.png" on the
     * storage, tells the media scanner and shows "Picture saved".
     */
    @Test
    public void sharePictureSavedFromThePage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        H5Activity page = openPage(app);
        H5JsInterface js = (H5JsInterface) page.jsInterface;
        js.initH5UserShareView();
        // Runs the work the share-view setup posted, so it is done before savePic is called.
        shadowOf(Looper.getMainLooper()).idle();
        js.savePic(pictureBase64());
        String toast = app.getString(R.string.share_save_pic_toast);
        for (int i = 0; i < 250 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken as the media-scan request, and its data URI's path names the
        // saved file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        // The name must be all digits then ".png" and the file non-empty; the next line requires
        // it directly under the external storage root.
        assertTrue(saved.getName(), saved.getName().matches("\\d+\\.png") && saved.length() > 0);
        assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile());
    }

    private static H5Activity openPage(Application app) {
        new ThemeDialogManager(app, null).continueUserInstructions();
        Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title",
                "https://h5.store.example/page?from=test", "", 0, -1, true, false);
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).create().start().resume().get();
        // Flushes work posted during create, start and resume before a test calls the bridge.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String pictureBase64() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 20 by 30 ARGB bitmap compressed to PNG; NO_WRAP keeps the base64 on one line,
        // and the prefix makes it a data URL.
        Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
