package com.evmerel.theme.h5module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.H5ResDownloadEventMessage;
import com.evmerel.theme.h5module.jsinterface.H5ExJsInterface;
import com.evmerel.theme.h5module.jsinterface.H5JsInterface;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class H5ShareChooserCallbackTest {

    /**
     * The page's text share opens the chooser with H5Activity's callback; the chooser fills in the
     * app the user picked, which reaches H5SystemShareReceiver only if the callback is mutable.
     */
    @Test
    public void chooserCallbackCarriesThePickedApp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A queue that is not started keeps what the app adds to it.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        BasicConfigStoreTest.useRequestQueue(ThemeApp.getInstance(), queue);
        new ThemeDialogManager(app, null).continueUserInstructions();
        Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title",
                "https://h5.store.example/page?from=test", "", 0, -1, true, false);
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((H5JsInterface) page.jsInterface).shareRes("Shared text", 2, "1207");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        IntentSender callback = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        assertNotNull(callback);
        callback.sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.chat", "com.example.chat.Share")), null, null);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> urls = new ArrayList<>();
        queue.cancelAll(request -> request.getUrl().contains("/datagather/h5?") && urls.add(request.getUrl()));
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).endsWith("&actid=1207&channels=ComponentInfo{com.example.chat/com.example.chat.Share}"));
    }

    /**
     * A page's picture share through the overseas script bridge (H5ExJsInterface) downloads the picture into the
     * share folder on the app's storage, which the share's clean-up (DeleteH5ShareFileTask) empties first, and the
     * page's picture save into the app's picture folder there: both downloads were asked for at the folders' bare
     * names ("/Theme//.h5share", "/Pictures/") at the file system's root, where they cannot be written.
     */
    @Test
    public void overseasPictureShareAndSaveDownloadIntoTheAppsFolders() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructions();
        Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title",
                "https://h5.store.example/page?from=test", "", 0, -1, true, false);
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the overseas page's bridge, as H5Activity builds it overseas (the callback's constructor is private)
        H5Activity.H5ExJsCallback callback = ReflectionHelpers.callConstructor(H5Activity.H5ExJsCallback.class,
                ReflectionHelpers.ClassParameter.from(H5Activity.class, page));
        H5ExJsInterface bridge = new H5ExJsInterface(page, callback);
        bridge.shareRes("cdn.example/act/poster.png", 1, "1207");
        downloadHints(1);
        bridge.downloadPic("cdn.example/act/card.png");
        List<String> hints = downloadHints(2);
        String volume = StorageManagerWrapper.getInstance().getInternalVolumePath();
        assertEquals(java.util.Arrays.asList(
                "file://" + volume + StorageManagerWrapper.getInstance().getH5PicSharePath() + "/poster.png",
                "file://" + volume + StorageManagerWrapper.getInstance().getH5PicDownloadPath() + "/card.png"), hints);
    }

    /**
     * A page's picture share: once the picture is downloaded, the chooser gets it as a content URI of the app's file
     * provider, which the picked app may read; it got a file:// URI of the app's hidden share folder, which other
     * apps cannot open.
     */
    @Test
    public void pictureShareHandsThePictureThroughTheFileProvider() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructions();
        Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title",
                "https://h5.store.example/page?from=test", "", 0, -1, true, false);
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        File picture = File.createTempFile("poster", ".png");
        picture.deleteOnExit();
        ((H5JsInterface) page.jsInterface).shareRes("cdn.example/poster.png", 1, "1207");
        H5ResDownloadEventMessage done = new H5ResDownloadEventMessage(true); // as the finished download posts it
        done.setFilePath(picture.getPath());
        EventBus.getDefault().post(done);
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(page).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.evmerel.theme.fileProvider", stream.getAuthority());
    }

    /** The file hints of the downloads asked of the download provider, once there are as many as expected. */
    private static List<String> downloadHints(int expected) throws Exception {
        ShadowContentResolver resolver = shadowOf(ApplicationProvider.getApplicationContext().getContentResolver());
        List<String> hints = new ArrayList<>();
        for (int i = 0; i < 100 && hints.size() < expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            hints.clear();
            for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
                if (com.evmerel.theme.download.Downloads.Impl.CONTENT_URI.equals(insert.getUri())) {
                    hints.add(insert.getContentValues().getAsString("hint"));
                }
            }
        }
        return hints;
    }
}
