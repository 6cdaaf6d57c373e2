/*
 * Checks that tapping WeChat on a web page's share panel gets the page's thumbnail onto the share
 * item. The test registers a WeChat package in the shadow package manager, builds the panel
 * through the ARouter share service and shows it. It then clicks the entry labelled with the
 * WeChat title and polls until the item's bitmap is set.
 */
package com.evmerel.theme.share;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.MyWebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class H5WeChatShareTest {

    /**
     * An H5 page's share panel, WeChat tapped: the page's thumbnail is fetched in the background
     * and handed to the panel's WeChat handler (message 101), which puts it on the share item that
     * the WeChat web page share reads.
     */
    @Test
    public void weChatShareOfAPageGetsItsThumbnail() throws Exception {
        // Robolectric activity taken through its full lifecycle (setup), so it can host a content
        // view and resolve string resources.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called on the application context before the panel is built; the panel is created only
        // after this call.
        new ThemeDialogManager(activity.getApplicationContext(), null).continueUserInstructionsIm();
        // Adds a package with a MAIN/LAUNCHER activity to the shadow package manager, so code that
        // looks up that package or its launcher activity finds it.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        pm.installPackage(weChat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);

        ShareItem item = new ShareItem();
        item.setShareUrl("https://h5.example/page");
        item.setShareName("Page");
        item.setSharePictureUrl("https://h5.example/missing.png");
        // ARouter resolves the ShareService implementation from its interface, so the test goes
        // through the same lookup as app code.
        ShareService service = ARouter.getInstance().navigation(ShareService.class);
        RelativeLayout panel = service.exportShareViewLayout(activity, "https://h5.example/page", "Page", "Intro",
                new MyWebView(activity), item, success -> { });
        activity.setContentView(panel);
        // Runs main-looper work posted up to 300 ms of virtual time ahead, so delayed panel setup
        // is done before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // findByText returns the clickable ancestor of the label, not the TextView itself, so
        // performClick reaches the entry's listener.
        findByText(panel, activity.getString(R.string.share_w_chat_title)).performClick();
        // The thumbnail is fetched in the background, so this sleeps in real time and then idles
        // the main looper, where the handler's message is delivered. It stops once the bitmap is
        // set, after at most 50 passes of 100 ms (about 5 s).
        for (int i = 0; i < 50 && item.getBitmap() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(item.getBitmap());
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals text;
     * null if none matches.
     */
    private static View findByText(View view, String text) {
        // contentEquals compares characters, so styled (Spanned) text matches a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            // Climbs from the label to the nearest view with a click listener, which may be the
            // label itself. Some ancestor must have a listener, or the climb leaves the view tree.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
