package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.SystemClock;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import account2.AccountManager;
import account2.VivoAccountManager;
import app.cpd.TaskResult;
import app.eventbus.EventBusHelper;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviewBackTest {

    /**
     * Back in the immersive preview's preview mode (the title's preview item hid the details and bars) brings the
     * details back and keeps the page, as the title's back does (Back read a flag nothing set and closed the page).
     */
    @Test
    public void backLeavesThePreviewModeBeforeThePage() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
        ResListUtils.goToPreview(list, item, null, new ResListUtils.ResListInfo(), null, 0, null);
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item,
                shadowOf(list).getNextStartedActivityForResult().intent);
        page.showPreviewContent(item);
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        page.titleBarView.getMenuItemView(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, page.contentLayout.getVisibility());

        page.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.getActivity().isFinishing());
        assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
        page.getActivity().onBackPressed();
        assertEquals(true, page.getActivity().isFinishing());
    }

    /**
     * On a phone an online live wallpaper's preview mode hides the status and navigation bars; Back out of it brings
     * them back, as the picture tap does (Back showed the details under hidden bars).
     */
    @Test
    public void backOutOfAWallpapersPreviewModeShowsTheBars() throws Exception {
        ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
        item.setCategory(2);
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item,
                new Intent());
        page.showPreviewContent(item);
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        page.titleBarView.getMenuItemView(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = page.getActivity().getWindow().getDecorView();
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

        page.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.getActivity().isFinishing());
        assertEquals(0, decor.getSystemUiVisibility() & hidden);
    }

    /**
     * A signed-in user taps "get free" on a store theme; after its loading the sheet does not show (here nothing is
     * offered free; a sheet the user closes is the same), yet the page keeps the sheet's window. In preview mode Back
     * then leaves preview mode (it tested only that the window existed and closed the page).
     */
    @Test
    public void backAfterTheGetFreeSheetLeavesThePreviewMode() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/v3/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res9\",\"packageId\":\"pkg9\",\"name\":\"Sea\",\"category\":1,"
                        + "\"price\":300,\"cashPrice\":50,\"showCashEntrance\":\"1\"}}" : "{}");
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        try {
            ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
            item.setCompatibility(1);
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item,
                    new Intent());
            View free = page.getView().findViewById(R.id.free_pick_up_anim);
            for (int i = 0; i < 100 && !(free.isShown() && page.detailsIsLoaded); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            AccountManager signedIn = new AccountManager();
            signedIn.loggedIn = true;
            signedIn.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000;
            VivoAccountManager.getInstance().accountManager = signedIn;
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("store", "StoreService"), new Binder());
            CommonUtils2.lastClickTime = 0;
            free.performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            for (int i = 0; i < 100 && loading.isShowing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(page.freePickSheet.isShowing());

            DeviceInfo2.lastClickTime = 0;
            page.titleBarView.getMenuItemView(102).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            page.getActivity().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(page.getActivity().isFinishing());
            assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
        } finally {
            VivoAccountManager.getInstance().accountManager = before;
            server.stop();
        }
    }

    /**
     * A store theme's app-trial task ends and the page shows the exchange sheet; the user closes it and enters preview
     * mode: Back leaves preview mode (the page keeps the sheet's window, and Back closed the page).
     */
    @Test
    public void backAfterTheClosedExchangeSheetLeavesThePreviewMode() throws Exception {
        ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
        item.setResId("res31");
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item,
                new Intent());
        page.showPreviewContent(item);
        TaskResult done = new TaskResult();
        done.setResId("res31");
        EventBusHelper.getInstance().post(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.exchangeSheet.isShowing());
        page.exchangeSheet.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.exchangeSheet.isShowing());

        DeviceInfo2.lastClickTime = 0;
        page.titleBarView.getMenuItemView(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.getActivity().isFinishing());
        assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
    }
}
