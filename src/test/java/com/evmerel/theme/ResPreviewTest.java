package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import app.download2.BaiduSkinDownloadMgr;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.widget.RelativeFootItemView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResPreviewTest {

    /** A theme of the id (its package id the same), as a theme list's row holds it. */
    public static ThemeItem theme(String id) {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId(id);
        item.setPackageId(id);
        return item;
    }

    /** What a theme list's row starts for its item: that theme's preview. */
    public static Intent previewOf(ThemeItem item) {
        return new Intent(ApplicationProvider.getApplicationContext(), ResPreview.class)
                .putExtra("resType", 1).putExtra("listType", 1).putExtra("themeItem", item);
    }

    /** Opens the online preview through its link action, as another app does, for the resource of the type, id and name. */
    public static ResPreview openOnlinePreview(int resType, String resId, String name) {
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName())
                .putExtra("resType", resType).putExtra("resId", resId).putExtra("packageId", resId).putExtra("name", name);
        return Robolectric.buildActivity(ResPreview.class, intent).setup().get();
    }

    @Test
    public void onlinePreviewLinkPagesTheResourceItNames() throws Exception {
        ResPreview activity = openOnlinePreview(1, "2001", "Summer");
        assertFalse(activity.isFinishing());
        assertEquals("2001", activity.resThemeItems.get(0).getResId());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.res_viewpaper)).getAdapter().getCount());
    }

    /**
     * On a pad or fold the trial's buy button (TryUseUtils) and the VIP use end page open this
     * preview with the trial and VIP-use flags; its page reads them from its arguments.
     */
    @Test
    public void trialFlagsReachThePreviewPage() throws Exception {
        Intent intent = previewOf(theme("2002")).putExtra("tryuse", true).putExtra("useVipRes", true);
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, intent).setup().get();
        ResBasePreview page = (ResBasePreview) activity.pagerAdapter.getFragment(0);
        assertTrue(page.bookingFlag);
        assertTrue(page.isLocked);
    }

    /** On a pad or fold a list's try-use button opens this preview, whose page then applies the item at once. */
    @Test
    public void tryUseButtonReachesThePreviewPage() throws Exception {
        ThemeItem item = theme("2003");
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.fromTryUseButtonClick = true;
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, previewOf(item).putExtra("gatherInfo", gatherInfo)).setup().get();
        assertTrue(activity.pagerAdapter.getItem(0).getArguments().getBoolean("isTryUseButtonClick"));
    }

    /**
     * At a phone's size the preview's pager fills the window (the activity's layout put a plain wrap_content View
     * above it in a column, which took the whole height and laid the pager at height 0 below the window).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void pagerFillsTheWindow() throws Exception {
        ResPreview activity = openOnlinePreview(1, "2001", "Summer");
        View pager = activity.findViewById(R.id.res_viewpaper);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        assertEquals(0, at[1]);
        assertEquals(activity.getWindow().getDecorView().getHeight(), pager.getHeight());
    }

    /**
     * On a phone a widget's online preview shows its collect label at 11sp (ResPreviewBasicInfoLayout sets it from
     * text_11_sp, which was 14sp).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void collectLabelIsElevenSp() throws Exception {
        ResPreview activity = openOnlinePreview(16, "3001", "Clock");
        shadowOf(Looper.getMainLooper()).idle();
        TextView collect = activity.findViewById(R.id.collect_text);
        assertTrue("collect " + collect.getTextSize() + " px, shown " + collect.isShown(), collect.isShown() && collect.getTextSize() == 11f);
    }

    /**
     * On a phone the preview's apply and payment confirmations show their text above their two buttons, all inside the
     * dialog: the switch-to-classic confirmation (event 181) and the gold shortage notice (a gold balance below the
     * price). Their layouts were unions of other dialogs' views, whose plain Views took the rest of the window and put
     * the buttons above the message or the message below the window.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void confirmationsShowTheirTextAboveTheirButtons() throws Exception {
        ThemeItem item = theme("2004");
        item.setCashPrice(300);
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, previewOf(item)).setup().get();
        ResBasePreview page = (ResBasePreview) activity.pagerAdapter.getFragment(0);

        EventBus.getDefault().post(new ResChangedEventMessage(181, page.themeItem));
        assertTextAboveButtons(activity.getString(R.string.apply_classic), activity.getString(R.string.confirm_switch));
        page.onGetGoldSuccess(100);
        assertTextAboveButtons(activity.getString(R.string.gold_shortage_tips), activity.getString(R.string.go_now));
    }

    /**
     * The coins sheet that the free pick-up window's "redeem now" opens on the preview shows a title beside each of its
     * numbers: the balance, the "-price" and what is left. The layout gave the three titles no words.
     */
    @Test
    public void goldExchangeSheetTitlesItsNumbers() throws Exception {
        ThemeItem item = theme("2005");
        item.setCashPrice(120);
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, previewOf(item)).setup().get();
        ResBasePreview page = (ResBasePreview) activity.pagerAdapter.getFragment(0);

        page.onGoldCoinsExchangedImmediately("500", page.themeItem);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = page.exchangeUpWindow;
        assertEquals("380", ((TextView) sheet.findViewById(R.id.exchange_surplus_num_tv)).getText().toString());
        int[][] titles = {{R.id.my_gold_num_title_tv, R.string.gold_balance},
                {R.id.exchange_use_num_title_tv, R.string.gold_exchange_use_title},
                {R.id.exchange_surplus_num_title_tv, R.string.gold_exchange_surplus_title}};
        for (int[] t : titles) {
            assertEquals(activity.getString(t[1]), ((TextView) sheet.findViewById(t[0])).getText().toString());
        }
    }

    /**
     * The sheet that a finished CPD task opens closes when its download button is tapped: the page hid it through
     * window fields that nothing assigned (it keeps them in exchangeUpWindow and freePickUpWindow), so it stayed up.
     */
    @Test
    public void cpdSheetDownloadClosesTheSheet() throws Exception {
        ThemeItem item = theme("2971");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, previewOf(item)).setup().get();
        ResBasePreview page = (ResBasePreview) activity.pagerAdapter.getFragment(0);
        page.showExchangeUpWindow(2, "", "task", page.themeItem);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.exchangeSheetDialog.isShowing());
        page.exchangeUpWindow.findViewById(R.id.exchange_or_download_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.exchangeSheetDialog.isShowing());
    }

    /**
     * A payment's success closes the purchase sheet the Buy footer opened: the page closed a sheet field that nothing
     * assigned (it builds its sheet as bottomSheet), so the sheet stayed over the paid page.
     */
    @Test
    public void paySuccessClosesThePurchaseSheet() throws Exception {
        ThemeItem item = theme("3011");
        item.setPrice("3");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, previewOf(item)).setup().get();
        ResBasePreview page = (ResBasePreview) activity.pagerAdapter.getFragment(0);
        int serviceType = com.evmerel.theme.utils.MmkvUtils.getIntValue("permission_service_type", 3);
        com.evmerel.theme.utils.MmkvUtils.putIntValue("permission_service_type", 2); // full service, signed in
        account2.AccountManager before = account2.VivoAccountManager.getInstance().accountManager;
        account2.AccountManager signedIn = new account2.AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = android.os.SystemClock.elapsedRealtime();
        account2.VivoAccountManager.getInstance().accountManager = signedIn;
        try {
            page.showPurchaseDialog(true); // the Buy footer's sheet, shown once its loading ends
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertTrue(page.bottomSheet.isShowing());
            page.onPaySuccess(); // what the pay result's handler calls
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(page.bottomSheet.isShowing());
        } finally {
            account2.VivoAccountManager.getInstance().accountManager = before;
            com.evmerel.theme.utils.MmkvUtils.putIntValue("permission_service_type", serviceType);
        }
    }

    /**
     * On a pad a built-in theme's preview offers Apply: the page set its footer's states through a controller field
     * that nothing assigned (it keeps its controller in bottomBar), so the footer showed three blank buttons.
     */
    @Test
    public void padBuiltInThemeOffersApply() throws Exception {
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", true);
        try {
            ThemeItem item = theme("2906");
            item.setIsInnerRes(true);
            ResPreview activity = Robolectric.buildActivity(ResPreview.class, previewOf(item)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ResBasePreview page = (ResBasePreview) activity.pagerAdapter.getFragment(0);
            assertEquals(activity.getString(R.string.apply), ((RelativeFootItemView) page.footerView.getCenterButton()).getText());
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", false);
        }
    }

    /**
     * On a fold a Baidu input skin's apply (the bottom bar's apply) hands the skin to its download manager, which asks
     * its token and loads it into the Baidu input method, as the immersive preview does; startApply has no branch for
     * category 17, so it returned FAILED and nothing was applied.
     */
    @Test
    public void foldBaiduSkinApplyGoesToItsDownloadManager() throws Exception {
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            ThemeItem item = theme("2917");
            item.setCategory(17);
            item.setBaiduSkinToken("t2917");
            item.setPrice("0");
            item.setRight("own");
            Intent intent = previewOf(item).putExtra("resType", 17);
            ResPreview activity = Robolectric.buildActivity(ResPreview.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((ResBasePreview) activity.pagerAdapter.getFragment(0)).onClickApplicationResourceEvents(true);
            assertNotNull(BaiduSkinDownloadMgr.getInstance().tokenTask);
        } finally {
            BaiduSkinDownloadMgr.getInstance().destroy();
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    private static void assertTextAboveButtons(String message, String function) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.dialog_msg);
        TextView ok = dialog.findViewById(R.id.button_dialog_function);
        TextView cancel = dialog.findViewById(R.id.button_dialog_cancel);
        assertEquals(message, text.getText().toString());
        assertEquals(function, ok.getText().toString());
        int bottom = dialog.getWindow().getDecorView().getHeight();
        int previous = 0;
        for (View view : new View[] {text, ok, cancel}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] >= previous && at[1] + view.getHeight() <= bottom);
            previous = at[1] + view.getHeight();
        }
    }

    /**
     * Swiping through the store's related themes asks their next page: the first request asks page 1 and the one
     * near the end page 2, each answer adding new themes (the task was made without the page number this preview
     * counts, so every request asked page 0 and the same themes came again).
     */
    @Test
    public void swipingNearTheEndAsksTheNextRelatedPage() throws Exception {
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.android.volley.RequestQueue server = com.evmerel.theme.utils.BasicConfigStoreTest.serve(url -> {
            if (!url.contains("/sideslip.do")) {
                return "{\"stat\":\"200\"}";
            }
            asked.add(url);
            String page = url.replaceAll(".*[?&]pageIndex=(\\d+).*", "$1");
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                rows.append(i == 0 ? "" : ",").append("{\"resId\":\"p").append(page).append('-').append(i)
                        .append("\",\"packageId\":\"k").append(page).append('-').append(i).append("\",\"category\":1}");
            }
            return "{\"stat\":\"200\",\"hasNext\":1,\"resList\":[" + rows + "]}";
        });
        try {
            ResPreview activity = Robolectric.buildActivity(ResPreview.class, previewOf(theme("2005"))).setup().get();
            ListPagingByTouchTest.await(() -> activity.resThemeItems.size() >= 6);
            activity.viewPager.setCurrentItem(3, false); // three from the end
            ListPagingByTouchTest.await(() -> activity.resThemeItems.size() >= 11);
            assertEquals(2, asked.size());
            assertTrue(asked.get(0), asked.get(0).contains("&pageIndex=1&"));
            assertTrue(asked.get(1), asked.get(1).contains("&pageIndex=2&"));
            assertEquals("p2-0", activity.resThemeItems.get(6).getResId());
        } finally {
            server.stop();
        }
    }

    /**
     * On a fold the bottom button bar's divider shows only while the list goes on under the bar: once the details
     * have laid the page out, a page that ends above the bar shows no divider (the button state's check set a field
     * nothing assigned, so the line drawn before the page's layout stayed over its end).
     */
    @Test
    public void foldBottomDividerFollowsWhetherTheListGoesOn() throws Exception {
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        com.android.volley.RequestQueue server = com.evmerel.theme.utils.BasicConfigStoreTest.serve(url -> url.contains("/v3/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"929171\",\"packageId\":\"929171\",\"category\":1,\"price\":0}}" : "{}");
        try {
            ThemeItem item = theme("929171");
            ArrayList<String> pictures = new ArrayList<>();
            for (int i = 0; i < 6; i++) pictures.add("http://example.com/p" + i + ".jpg");
            item.setPreviewUrl(pictures);
            ResPreview activity = Robolectric.buildActivity(ResPreview.class, previewOf(item)).setup().get();
            ResBasePreview page = (ResBasePreview) activity.pagerAdapter.getFragment(0);
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(View.GONE, page.loadingLayout.getVisibility());
            assertEquals(page.recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE, page.divider.getVisibility());
        } finally {
            server.stop();
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }
}
