package com.evmerel.theme.h5module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.task.FontSizeUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.h5module.jsinterface.H5JsInterface;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.h5module.settings.SettingsPagesTest;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import vcard.ThemeVcardManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivitiesTest {

    private static final String PAGE = "https://h5.store.example/page?from=test";

    private Application app;

    @Before
    public void agreeToInstructions() {
        app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructions();
    }

    /** What ARouter starts: the caller's intent wrapped under the h5 module key. */
    private Intent routed(Class<? extends Activity> page, Intent inner) {
        return new Intent(app, page).putExtra("h5_module_activity_arouter_intent", inner);
    }

    /** Created only: onStart then sends the page a javascript: call of its own. */
    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        T activity = Robolectric.buildActivity(page, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String loadedUrl(Activity activity) {
        WebView web = SettingsPagesTest.findWebView(activity.getWindow().getDecorView());
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void webPageLoadsTheUrlOfItsIntent() {
        Intent intent = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title", PAGE, "", 0, -1, true, false);
        H5Activity page = open(H5Activity.class, intent);
        assertFalse(page.isFinishing());
        assertEquals(PAGE, loadedUrl(page));
    }

    /**
     * A web page already on top gets a second start (the points widget's single-top tap, or any caller's
     * clear-top | single-top) through onNewIntent. The page kept the first intent and loaded its url again.
     */
    @Test
    public void webPageOpenedAgainLoadsTheNewUrl() {
        String second = "https://h5.store.example/other?from=test";
        Intent intent = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title", PAGE, "", 0, -1, true, false);
        ActivityController<H5Activity> controller = Robolectric.buildActivity(H5Activity.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();
        controller.newIntent(H5ResListUtils.getWebIntent(app, H5Activity.class, "Other", second, "", 0, -1, true, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, loadedUrl(controller.get()));
    }

    @Test
    public void themePageLoadsTheRoutedUrl() {
        ThemeHtmlActivity page = open(ThemeHtmlActivity.class, routed(ThemeHtmlActivity.class, new Intent().putExtra("loadUrl", PAGE)));
        assertFalse(page.isFinishing());
        assertEquals(PAGE, loadedUrl(page));
    }

    @Test
    public void paySuccessPageLoadsTheRoutedUrl() {
        H5PaySuccessActivity page = open(H5PaySuccessActivity.class,
                routed(H5PaySuccessActivity.class, new Intent().putExtra("loadUrl", PAGE).putExtra("paySuccess", true)));
        assertFalse(page.isFinishing());
        assertEquals(PAGE, loadedUrl(page));
    }

    @Test
    public void faqPageOpensFromTheSettingsEntry() {
        Intent inner = new Intent().putExtra("needCookie", true).putExtra("hideAppTitle", true).putExtra("isFaq", true);
        FaqHtmlActivity page = open(FaqHtmlActivity.class, routed(FaqHtmlActivity.class, inner));
        assertFalse(page.isFinishing());
        String url = loadedUrl(page);
        assertTrue(String.valueOf(url), url != null && url.startsWith("http"));
    }

    /**
     * The FAQ page hands its font scaling to the page in its cookies (here on a device in the store's test
     * environment, where every host counts as the store's own, so the page gets cookies). The web client's stand-in
     * kept nothing of the scaling the page set, so the cookies had no font ratios.
     */
    @Test
    public void faqPageCookiesCarryItsFontScaling() {
        VivoDeviceThemeApp.setReadOnlyProperty("vivo.theme.dev", "yes");
        ScreenUtils.maxSupportResolution = new Point(1080, 2400); // the device's largest display mode
        try {
            Intent inner = new Intent().putExtra("needCookie", true).putExtra("hideAppTitle", true).putExtra("isFaq", true);
            FaqHtmlActivity page = open(FaqHtmlActivity.class, routed(FaqHtmlActivity.class, inner));
            String cookies = CookieManager.getInstance().getCookie(loadedUrl(page));
            assertTrue(String.valueOf(cookies), cookies != null
                    && cookies.contains("vvc_maxFontScaleRatio=" + FontSizeUtils.getMaxFontScaleRatio()));
        } finally {
            ScreenUtils.maxSupportResolution = null;
        }
    }

    @Test
    public void deeplinkPageRefusesAForeignHostAndReturnsToTheMainScreen() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(app, DLH5Activity.class)
                .putExtra("loadUrl", "https://foreign.invalid/page");
        DLH5Activity page = open(DLH5Activity.class, intent);
        assertTrue(page.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent() != null
                && next.getComponent().getClassName().startsWith("com.evmerel.theme.Theme"));
    }

    /**
     * The card entrance deep link (VCardEntranceSpan) opens a fresh page that sets only its card flag; the points
     * flag of a points page opened before it stayed set, so the card page took the points bridge (and on this build's
     * webkit stopped in setupView, as the points page itself does).
     */
    @Test
    public void cardEntrancePageDropsAnEarlierPointsPagesFlag() {
        try { // the points centre as PointManager.goToPointStoreHtmlView opens it
            open(H5Activity.class, routed(H5Activity.class, new Intent().putExtra("loadUrl", PAGE).putExtra("isPoint", true)));
        } catch (RuntimeException webkitOfThisBuild) { // see the README's pointSignIn note
        }
        ThemeVcardManager.vcardData.setEntranceUrl("https://card.vendor-main.example/entrance");
        ScreenUtils.maxSupportResolution = new Point(1080, 2400); // read by the page's cookies
        try {
            DLH5Activity page = open(DLH5Activity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("themevcardentrance://com.evmerel.theme")).setClass(app, DLH5Activity.class));
            assertFalse(page.isFinishing());
            assertTrue(String.valueOf(page.jsInterface), page.jsInterface instanceof H5JsInterface);
        } finally {
            ThemeVcardManager.vcardData.setEntranceUrl("");
            ScreenUtils.maxSupportResolution = null;
        }
    }

    /**
     * A web page that failed offline shows its no-network page (the words and the retry button), and that page goes
     * when the network comes back and the page loads again. The page's icon, words and buttons stood beside its empty
     * layout, not in it: they showed over every page from the start, and hiding the layout left them there.
     */
    @Test
    public void noNetworkPageGoesWhenTheNetworkComesBack() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        H5Activity page;
        try {
            page = Robolectric.buildActivity(H5Activity.class,
                    H5ResListUtils.getWebIntent(app, H5Activity.class, "Title", PAGE, "", 0, -1, true, false)).setup().visible().get();
            assertFalse(page.findViewById(R.id.empty_retry).isShown());
            WebView web = SettingsPagesTest.findWebView(page.getWindow().getDecorView());
            shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.findViewById(R.id.empty_retry).isShown());
            assertEquals(app.getString(R.string.new_empty_network_not_connected_text),
                    ((TextView) page.findViewById(R.id.error_view)).getText().toString());
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.findViewById(R.id.error_view).isShown());
        assertFalse(page.findViewById(R.id.empty_retry).isShown());
    }

    /**
     * A page whose url asks for white status bar icons (statusbar=2, over its own dark head) gets them in initData;
     * the page's onResume then set dark icons on every show, first and on return.
     */
    @Test
    public void whiteStatusBarIconsOfTheUrlStayOnShowAndReturn() {
        Intent intent = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title", PAGE + "&statusbar=2", "", 0, -1, true, false);
        ActivityController<H5Activity> controller = Robolectric.buildActivity(H5Activity.class, intent).setup();
        View decor = controller.get().getWindow().getDecorView();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        controller.pause().stop().restart().start().resume();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A banner's web page whose url asks for the title bar's share button (is_share=1) is opened through the H5
     * route; the route's intent builder set the button only for a tag no caller sends, so the page had none.
     */
    @Test
    public void bannerPageWithIsShareShowsTheShareButton() throws Exception {
        ThemeItem banner = new ThemeItem();
        banner.setName("Title");
        banner.setDescription(PAGE + "&is_share=1");
        ResListUtils.goToThemeH5ViewARouter(app, banner);
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) { // ARouter runs its interceptors on its own thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        H5Activity page = open(H5Activity.class, started);
        VTitleBarView bar = page.findViewById(R.id.title_baraa);
        assertTrue(bar.getMenuItem(R.drawable.ic_share_icon_select) != null);
    }

    /**
     * A page the app opens through the ThemeHtmlActivity route (coupons, points sign-in, wallpaper jumps) reads
     * statusbar=2 from its url as H5Activity's pages do; its onResume then set dark status bar icons on every show.
     */
    @Test
    public void themePageKeepsTheWhiteStatusBarIconsOfItsUrl() {
        Intent inner = ResListUtils.getWebIntentARouter(app, "/h5module/ThemeHtmlActivity", "", PAGE + "&sink=1&statusbar=2");
        ActivityController<ThemeHtmlActivity> controller =
                Robolectric.buildActivity(ThemeHtmlActivity.class, routed(ThemeHtmlActivity.class, inner)).setup();
        View decor = controller.get().getWindow().getDecorView();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        controller.pause().stop().restart().start().resume();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A ring's "set as ringback" page (RingItemLayout's intent) asks the ring back address for the page to
     * show and opens its redirect with the ring's colid; the built address never matched the prefix the page
     * checks, so the page loaded the address itself.
     */
    @Test
    public void ringbackPageOpensTheRedirectWithTheRingColid() throws Exception {
        com.evmerel.theme.utils.BasicConfigStoreTest.serve(request -> request.contains("resId=99434")
                ? "{\"stat\":200,\"data\":{\"redirect\":\"https://ring.store.example/set\"}}" : "{}");
        Intent inner = ResListUtils.getWebIntentARouter(app, "/h5module/ThemeHtmlActivity", "Ring",
                com.evmerel.theme.utils.ThemeUriUtils.getInstance().getRingBackUri("99434"), "", 0, -1, false, false);
        inner.putExtra("colid", "7");
        // Set up to the screen: the page loads the redirect through a post of its attached web view.
        ThemeHtmlActivity page = Robolectric.buildActivity(ThemeHtmlActivity.class, routed(ThemeHtmlActivity.class, inner)).setup().get();
        for (int i = 0; i < 50 && !"https://ring.store.example/set?colid=7".equals(loadedUrl(page)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("https://ring.store.example/set?colid=7", loadedUrl(page));
    }
}
