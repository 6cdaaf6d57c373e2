package com.evmerel.theme.h5module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

import com.evmerel.theme.h5module.jsinterface.H5JsInterface;
import com.evmerel.theme.h5module.jsinterface.PointJsInterface;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class H5ScriptBridgeTest {

    /**
     * On a fold's inner screen a store page asks the "H5Interface" bridge for the fold status and gets true
     * (the bridge asked the page's callback and then answered false on every device).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void foldStatusReachesThePage() {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructions();
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        ScreenUtils.maxSupportResolution = new Point(1080, 2400); // the device's largest display mode
        try {
            Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title",
                    "https://h5.vendor-main.example/page?from=test", "", 0, -1, true, false);
            H5Activity page = Robolectric.buildActivity(H5Activity.class, open).create().get();
            shadowOf(Looper.getMainLooper()).idle();
            H5JsInterface bridge = (H5JsInterface) shadowOf(page.mWebView).getJavascriptInterface("H5Interface");
            assertTrue(bridge.getFoldStatus());
        } finally {
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
            ScreenUtils.maxSupportResolution = null;
        }
    }

    /**
     * The free-data card page, opened as the mine page's card entry opens it, asks its "AppWebClient" bridge
     * whether the card is in use and gets the flag the entry passed (the bridge method returned nothing).
     */
    @Test
    public void vcardPageLearnsTheCardIsInUse() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructions();
        ScreenUtils.maxSupportResolution = new Point(1080, 2400);
        try {
            Intent inner = new Intent().putExtra("title", "Card").putExtra("loadUrl", "https://h5.vendor-main.example/card")
                    .putExtra("needCookie", true).putExtra("isVcard", true).putExtra("freeDataTraffic", true);
            ThemeHtmlActivity page = Robolectric.buildActivity(ThemeHtmlActivity.class, new Intent(app, ThemeHtmlActivity.class)
                    .putExtra("h5_module_activity_arouter_intent", inner)).create().get();
            shadowOf(Looper.getMainLooper()).idle();
            Object bridge = shadowOf(page.mWebView).getJavascriptInterface("AppWebClient");
            // as the web view calls it: by name, keeping what it returns
            assertEquals(Boolean.TRUE, bridge.getClass().getMethod("isVcardUsing").invoke(bridge));
        } finally {
            ScreenUtils.maxSupportResolution = null;
        }
    }

    /**
     * A store page asks the "H5Interface" bridge to pay for a membership; the routed pay service reads the order
     * the page passes (refused) and the page's callback hears the refusal, so no payment starts.
     */
    @Test
    public void vipPayAnswerReachesThePage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructions();
        ScreenUtils.maxSupportResolution = new Point(1080, 2400);
        try {
            Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title",
                    "https://h5.vendor-main.example/vip?from=test", "", 0, -1, true, false);
            H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            H5JsInterface bridge = (H5JsInterface) shadowOf(page.mWebView).getJavascriptInterface("H5Interface");
            bridge.vipPay("onPaid", "{\"code\":403,\"msg\":\"refused\"}");
            String script = "";
            for (int i = 0; i < 100 && !script.contains("onPaid"); i++) { // the order is read on an I/O thread
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                script = String.valueOf(shadowOf(page.mWebView).getLastEvaluatedJavascript());
            }
            assertTrue(script, script.startsWith("javascript:onPaid(") && script.contains("403"));
        } finally {
            ScreenUtils.maxSupportResolution = null;
        }
    }

    /**
     * The points page signs in through its "PointInterface" bridge with its sign time; the status file that the
     * mine page reads keeps that time (it was read as a system property's name, so the device's time was kept).
     * The page is opened without "isPoint": that open path stops in the host at the web view's dark-mode feature
     * check (see the README).
     */
    @Test
    public void pointSignInKeepsThePagesTime() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructions();
        ScreenUtils.maxSupportResolution = new Point(1080, 2400);
        try {
            Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Points",
                    "https://h5.vendor-main.example/sign?from=test", "", 0, -1, true, false);
            H5Activity page = Robolectric.buildActivity(H5Activity.class, open).create().get();
            shadowOf(Looper.getMainLooper()).idle();
            PointJsInterface bridge = new PointJsInterface(page); // as initData builds it for a points page
            String openId = ReflectionHelpers.getField(page, "mLoginedOpenId");
            File status = new File(app.getFilesDir(), openId + "_pointsigninstatus");
            status.delete();
            bridge.pointSignIn("1700000000000");
            long kept = 0;
            for (int i = 0; i < 100 && kept == 0; i++) { // written on a worker thread
                Thread.sleep(20);
                try {
                    kept = new JSONObject(new String(Files.readAllBytes(status.toPath()))).optLong(openId + "_systime");
                } catch (Exception notYet) {
                    // not written yet
                }
            }
            assertEquals(1700000000000L, kept);
            status.delete();
        } finally {
            ScreenUtils.maxSupportResolution = null;
        }
    }
}
