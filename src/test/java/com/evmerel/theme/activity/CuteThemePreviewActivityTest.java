/*
 * Robolectric tests that open CuteThemePreviewActivity with a ThemeItem in the intent and check
 * the page that results: it stays open with content, lays out its content page without the
 * empty-page buttons, hides the download button in preview mode, hands an apply to the platform
 * and shows the network page when offline. Tests that replace the shared ixtaVoInterface of the
 * IxtaVoServiceManager singleton with a java.lang.reflect.Proxy put the saved one back in finally,
 * because the singleton outlives each test. ListPagingByTouchTest.idle and await give posted and
 * background work time to finish before anything is asserted.
 */
package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import app.ixtavo.IxtaVoClientCallback;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.TitleBarsOnScreenTest;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class CuteThemePreviewActivityTest {

    @Test
    public void iconStylePreviewOpensThroughItsRoute() throws Exception {
        ThemeItem item = new ThemeItem();
        // Category 112 with a matching resType extra below; the later tests leave resType out and
        // open the preview from the item alone.
        item.setCategory(112);
        item.setResId("6");
        item.setPackageId("6");
        item.setName("Icons");
        // The intent targets whatever class the router maps to this path, so the test also covers
        // that the route resolves to a launchable activity.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteThemeResPreview")).putExtra("themeItem", item).putExtra("resType", 112);
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // the assertions see a laid-out window.
        Activity activity = Robolectric.buildActivity(CuteThemePreviewActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        // A non-empty content frame shows that the activity inflated a page rather than bailing
        // out with nothing set.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    /**
     * A built-in icon style, opened as the icon style list opens it, gets its preview page on screen, and no Retry or
     * Set network button shows while the page has its content (root copies of the empty page's buttons were drawn at
     * the page's top).
     */
    @Test
    public void builtInIconStyleShowsItsPageWithoutTheEmptyPageButtons() throws Exception {
        ThemeItem item = new ThemeItem();
        item.setCategory(112);
        item.setResId("6");
        item.setPackageId("6");
        item.setName("Icons");
        // Marks the item as built in, which is what the list of icon styles passes for its bundled
        // entries.
        item.setIsInnerRes(true);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteThemeResPreview")).putExtra("themeItem", item);
        CuteThemePreviewActivity activity = Robolectric.buildActivity(CuteThemePreviewActivity.class, intent).setup().get();
        ListPagingByTouchTest.idle(10);
        CuteThemeImmersionPreviewFragment page = (CuteThemeImmersionPreviewFragment) activity.getCurrentFragment();
        View content = activity.findViewById(android.R.id.content);
        // Equal heights mean the fragment's view fills the whole content frame rather than a strip
        // of it.
        assertEquals(content.getHeight(), page.getView().getHeight());
        assertTrue(page.getView().isShown());
        // Both the empty-page buttons and the notice buttons are checked; a null lookup passes as
        // well, since a view absent from the page cannot show.
        for (int id : new int[]{com.evmerel.theme.R.id.empty_retry, com.evmerel.theme.R.id.empty_set_network,
                com.evmerel.theme.R.id.switch_notice_ok_btn, com.evmerel.theme.R.id.switch_notice_cancel_btn}) {
            View button = page.getView().findViewById(id);
            assertTrue(button == null || !button.isShown());
        }
        // the download button sits at the page's bottom; the title bar's preview item hides the info panel with it
        View download = page.bottomButtonView.getDownloadButton();
        int[] at = new int[2];
        download.getLocationInWindow(at);
        // at[1] is the button's top in window coordinates, so its bottom edge must fall in the
        // lowest quarter; with content 2000 px high the bottom must pass 1500.
        assertTrue(download.isShown() && at[1] + download.getHeight() > content.getHeight() * 3 / 4);
        TitleBarsOnScreenTest.tap(activity, page.titleBarView.getVToolbar().getMenuItemView(102));
        // After the tap the fragment must report preview mode, with both the download button and
        // the details text off screen.
        assertTrue(page.isPreviewMode && !download.isShown() && !page.detailsText.isShown());
    }

    /**
     * Applying a built-in icon style hands it to the platform (startApply has no icon style branch and applied nothing).
     */
    @Test
    public void builtInIconStyleAppliesThroughThePlatform() throws Exception {
        IxtaVoServiceManager platform = IxtaVoServiceManager.getInstance();
        IxtaVoInterface before = platform.ixtaVoInterface;
        java.util.List<String> applied = new java.util.ArrayList<>();
        // The proxy records the first argument of every doApply call; every other method answers
        // false when it returns boolean and null otherwise.
        platform.ixtaVoInterface = (IxtaVoInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IxtaVoInterface.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("doApply")) {
                        applied.add((String) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        try {
            ThemeItem item = new ThemeItem();
            item.setCategory(112);
            item.setResId("icon271");
            item.setPackageId("icon271");
            item.setIsInnerRes(true);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                    RouteNavigator.getRouteClass("/BizCuteUI/CuteThemeResPreview")).putExtra("themeItem", item);
            CuteThemePreviewActivity activity = Robolectric.buildActivity(CuteThemePreviewActivity.class, intent).setup().get();
            ListPagingByTouchTest.idle(10);
            ((CuteThemeImmersionPreviewFragment) activity.getCurrentFragment()).onClickApplicationResourceEvents(false);
            // The apply reaches the platform asynchronously, so the test waits until a call has
            // been recorded.
            ListPagingByTouchTest.await(() -> !applied.isEmpty());
            // The recorded argument must name the item's resource id, showing the built-in style
            // itself was passed on.
            assertTrue(!applied.isEmpty() && applied.get(0).contains("icon271"));
        } finally {
            platform.ixtaVoInterface = before;
        }
    }

    /**
     * Offline, the official theme preview (opened as the official theme list opens it) shows the network page that
     * the platform's empty answer leads to, with its icon (the icon went to a root copy off the network page), under
     * dark status bar icons (the page kept the preview's white ones over its light background).
     */
    @Test
    public void offlineOfficialThemePreviewShowsTheNetworkPageWithItsIcon() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        IxtaVoServiceManager platform = IxtaVoServiceManager.getInstance();
        // Saved here and restored in finally, as the singleton is shared across tests.
        IxtaVoInterface before = platform.ixtaVoInterface;
        // the platform answers the detail query with no item
        platform.ixtaVoInterface = (IxtaVoInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IxtaVoInterface.class},
                (proxy, method, args) -> {
                    // Only the official theme detail query gets an answer: its callback, the third
                    // argument, receives the JSON text "null", meaning no item.
                    if (method.getName().equals("callCommonMethod") && "queryOfficialThemeDetail".equals(args[0])) {
                        ((IxtaVoClientCallback) args[2]).onResponse("null");
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // Clearing the active network and broadcasting the connectivity change lets any registered
        // receivers see the device as offline before the preview opens.
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        try {
            ThemeItem item = new ThemeItem();
            item.setCategory(105);
            item.setResId("off1");
            item.setPackageId("off1");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The list's own navigation helper builds the intent from a plain host activity; the
            // started intent is captured by the shadow rather than launched.
            ResListUtils.goToOfficialThemePreview(host, item, null, new ResListUtils.ResListInfo(), null, 0, null);
            // The helper may start the activity after posted work, so the test waits until an
            // intent has been queued.
            ListPagingByTouchTest.await(() -> shadowOf(host).peekNextStartedActivity() != null);
            Intent started = shadowOf(host).getNextStartedActivity();
            // Building the preview from the captured intent keeps every extra exactly as the list
            // set it.
            CuteThemePreviewActivity activity = Robolectric.buildActivity(CuteThemePreviewActivity.class, started).setup().get();
            ListPagingByTouchTest.idle(10);
            CuteThemeImmersionPreviewFragment page = (CuteThemeImmersionPreviewFragment) activity.getCurrentFragment();
            // The network page exists only after the platform's empty answer has been handled, so
            // the test waits for it.
            ListPagingByTouchTest.await(() -> page.emptyLayout != null);
            assertTrue(page.emptyLayout.isShown());
            assertNotNull(((ImageView) page.emptyLayout.findViewById(com.evmerel.theme.R.id.empty_icon)).getDrawable());
            // Masking isolates the light-status-bar bit; equality means the flag is set, which
            // gives dark icons.
            assertEquals(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.getWindow().getDecorView()
                    .getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } finally { // the app keeps the network state it was told of
            platform.ixtaVoInterface = before;
            shadowOf(network).setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling the main looper lets receivers handle the restoring broadcast before the next
            // test runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
