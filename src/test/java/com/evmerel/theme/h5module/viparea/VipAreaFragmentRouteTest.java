package com.evmerel.theme.h5module.viparea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VipAreaFragmentRouteTest {

    /** The VIP tab's page opens the VIP area's address that the configuration stored, in its web view. */
    @Test
    public void pageLoadsTheStoredVipAreaAddress() {
        String vipArea = "https://h5.example/vip/area.html";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ThemeDialogManager(host, null).continueUserInstructionsIm();
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("vipAreaTabLinkUrl", vipArea).commit();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/h5module/VipAreaFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup webLayout = fragment.getView().findViewById(R.id.webview_layout);
        WebView web = (WebView) webLayout.getChildAt(0);
        assertEquals(vipArea, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The VIP tab's page opens a resource through its "H5Interface" bridge with the resource and the page's return
     * info; the resource's preview opens (the page read the return info as the resource, so nothing opened).
     */
    @Test
    public void bridgeOpensTheResourceThePagePasses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ThemeDialogManager(host, null).continueUserInstructionsIm();
        PreferenceManager.getDefaultSharedPreferences(host).edit()
                .putString("vipAreaTabLinkUrl", "https://h5.vendor-main.example/vip/area.html").commit();
        ScreenUtils.maxSupportResolution = new Point(1080, 2400);
        try {
            Fragment fragment = (Fragment) ARouter.getInstance().build("/h5module/VipAreaFragment").navigation();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            WebView web = (WebView) ((ViewGroup) fragment.getView().findViewById(R.id.webview_layout)).getChildAt(0);
            Object bridge = shadowOf(web).getJavascriptInterface("H5Interface");
            bridge.getClass().getMethod("openResource", String.class, String.class).invoke(bridge,
                    "{\"stat\":\"200\",\"detail\":{\"category\":1,\"resId\":\"994271\",\"name\":\"T\"}}",
                    "{\"imgUrl\":\"https://h5.vendor-main.example/back.png\"}");
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals("994271", ((ThemeItem) started.getSerializableExtra("themeItem")).getResId());
        } finally {
            ScreenUtils.maxSupportResolution = null;
        }
    }

    /**
     * When the user turns gesture navigation off, the page asks its web content to lay out its bottom navigation
     * again (the nav bar manager tells the page on a worker thread, and the page called its web view there, which a
     * device's web view refuses: the call threw and the content was never told).
     */
    @Test
    @Config(shadows = MainThreadWebView.class)
    public void navigationBarChangeReachesTheWebContent() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ThemeDialogManager(host, null).continueUserInstructionsIm();
        ContentResolver resolver = host.getContentResolver();
        Settings.Secure.putInt(resolver, "navigation_gesture_on", 1);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/h5module/VipAreaFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = (WebView) ((ViewGroup) fragment.getView().findViewById(R.id.webview_layout)).getChildAt(0);
        Settings.Secure.putInt(resolver, "navigation_gesture_on", 0);
        resolver.notifyChange(Settings.Secure.getUriFor("navigation_gesture_on"), null);
        // the manager reads the setting on the app's worker threads
        for (int i = 0; i < 200 && shadowOf(web).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals("window.updateBottomNavigationHeight&&window.updateBottomNavigationHeight()",
                shadowOf(web).getLastEvaluatedJavascript());
    }

    /** A web view that, as on a device, refuses calls from a thread other than the one it was made on. */
    @Implements(WebView.class)
    public static class MainThreadWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
            }
            super.evaluateJavascript(script, callback);
        }
    }
}
