package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import account2.AccountManager;
import account2.VivoAccountManager;

@RunWith(RobolectricTestRunner.class)
public class ImmersionResPreviewRouteTest {

    /** Opens the immersive preview of a theme as a list does; its pager takes the page fragment by route. */
    static Fragment previewPage(ThemeItem item, Intent intent) throws Exception {
        intent.setClass(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class);
        intent.putExtra("themeItem", item);
        intent.putExtra("resType", item.getCategory());
        ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    static ThemeItem theme(boolean inner) {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setPackageId("pkg1");
        item.setResId("res1");
        item.setName("Sea");
        item.setIsInnerRes(inner);
        return item;
    }

    /** A built-in theme's page shows the theme's details at once, without the edit-font button. */
    @Test
    public void builtInThemeShowsItsDetails() throws Exception {
        Fragment page = previewPage(theme(true), new Intent());
        assertTrue(page instanceof ImmersionResPreviewLocal);
        assertEquals("Sea", ((TextView) page.getView().findViewById(R.id.tv_details)).getText().toString());
        assertEquals(View.GONE, page.getView().findViewById(R.id.edit_font).getVisibility());
    }

    /**
     * A built-in theme with three previews, opened as its list opens it (its first picture known): on the first page
     * the endless pager leaves room to swipe back to the last (the move to the middle of its range came within 2 s of
     * onResume's own move, and the pager's click guard refused it, so the pager stayed on its item 0).
     */
    @Test
    public void builtInThreeImageThemeCanSwipeBackFromItsFirstPage() throws Exception {
        ThemeItem item = theme(true);
        item.setPackageId("409101");
        item.setFirstPreviewImagePath("a.jpg");
        item.setPreviewUrl(new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class)
                .putExtra("themeItem", item).putExtra("resType", 1);
        // frames only as the clock moves on, which stays short of the carousel's first step
        ShadowChoreographer.setPaused(true);
        try {
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            ImmersionResBasePreview page = (ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            assertEquals(0, page.immersionAdapter.countCurPos(page.viewPager.getCurrentItem()));
            assertTrue(page.viewPager.canScrollHorizontally(-1));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** A store theme's page waits for the theme's details from the store: it shows none yet. */
    @Test
    public void storeThemeWaitsForItsDetails() throws Exception {
        Fragment page = previewPage(theme(false), new Intent());
        assertTrue(page instanceof ImmersionResPreviewOnline);
        assertEquals("", ((TextView) page.getView().findViewById(R.id.tv_details)).getText().toString());
        assertTrue(page.isResumed());
    }

    /**
     * An input skin that members use free and that sells below its old price: the page widens the
     * members' label (its text sits in a LinearLayout row) and then sizes the old price's
     * strike-through line (in a RelativeLayout) to the price.
     */
    @Test
    public void discountedMemberFreeSkinShowsItsLabelAndOldPrice() throws Exception {
        ThemeItem skin = theme(false);
        skin.setCategory(12);
        skin.setPrice("3");
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) previewPage(skin, new Intent());
        ThemeItem details = theme(false);
        details.setCategory(12);
        details.setPrice("3");
        details.setPrePrice("6");
        details.setVipFreeUse(true);
        page.showPreviewContent(details);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.seeVipText.getVisibility());
        assertEquals(View.VISIBLE, page.bottomTextView.getVisibility());
        assertEquals(page.discountPriceText.getWidth(), page.dividerView.getLayoutParams().width);
    }

    /**
     * A store theme's operation entry that offers membership at its member price (type 1, subtype 2, for a signed-in
     * user who is no member) waits for that price, and the page asks for it (nothing asked, so the entry never showed).
     */
    @Test
    public void memberPriceEntryAsksForTheMemberPrice() throws Exception {
        AtomicBoolean asked = new AtomicBoolean();
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            asked.compareAndSet(false, url.contains("/member/plan/best/query"));
            return "{}";
        });
        String title = BusinessConstants.sOptimalVipPriceBean.getTitle();
        BusinessConstants.sOptimalVipPriceBean.setTitle("Monthly");
        try {
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) previewPage(theme(false), new Intent());
            AccountManager signedIn = new AccountManager();
            signedIn.loggedIn = true;
            signedIn.lastLoginCheck = SystemClock.elapsedRealtime();
            VivoAccountManager.getInstance().accountManager = signedIn;
            OperateDateVo entry = new OperateDateVo();
            entry.setTitle("Join the membership");
            entry.setType(1);
            entry.setSubType(2);
            // the operation entry's answer, as its task hands it on
            new OperateDataCallback(page).operateData(entry);
            for (int i = 0; i < 100 && !asked.get(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(asked.get());
        } finally {
            server.stop();
            BusinessConstants.sOptimalVipPriceBean.setTitle(title);
            VivoAccountManager.getInstance().accountManager = new AccountManager();
        }
    }

    /**
     * A signed-out user applies a theme members try free: the page sends the user to sign in and starts no
     * authorization (the check read an account field nothing set, so it always went on to authorize).
     */
    @Test
    public void signedOutMemberTryUseApplyAsksForSignInFirst() throws Exception {
        new com.evmerel.theme.utils.ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        VivoAccountManager.getInstance().accountManager = new AccountManager();
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) previewPage(theme(false), new Intent());
        page.themeItem.setVipFreeUse(true);
        page.themeItem.setIntendedForVipUse(true);
        page.themeItem.setRight("try");
        ShadowLog.clear();
        page.startApplyRes(true, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("need startAuthorize again")));
    }

    /**
     * A store widget's preview, from its cached details, shows its 2x2 page as a square pushed
     * down from the top of the page (the page view sits in a RelativeLayout, whose params the
     * page holder sets), on the window (copies of the add window's views, a plain View among them, pushed it below).
     */
    @Test
    public void widgetPreviewShowsItsPageAsASquare() throws Exception {
        ThemeItem widget = theme(false);
        widget.setCategory(16);
        ArrayList<String> urls = new ArrayList<>();
        urls.add("http://host/widget_2x2.png");
        widget.setPreviewUrl(urls);
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) previewPage(widget, new Intent());
        page.hasCacheAndDisconnected(widget, false);
        shadowOf(Looper.getMainLooper()).idle();
        View card = ((ViewGroup) page.viewPager.getChildAt(0)).getChildAt(0);
        View pageView = card.findViewById(R.id.detail_widget_page);
        View pageImage = card.findViewById(R.id.detail_widget_page_image);
        assertTrue(((ViewGroup.MarginLayoutParams) pageView.getLayoutParams()).topMargin > 0);
        assertTrue(pageImage.getLayoutParams().width > 0);
        assertEquals(pageImage.getLayoutParams().width, pageImage.getLayoutParams().height);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        pageImage.getLocationInWindow(at);
        assertTrue(pageImage.getHeight() > 0 && at[1] + pageImage.getHeight() <= pageImage.getRootView().getHeight());
    }

    /** Applying a widget from its preview opens the add window, whose two buttons show their words. */
    @Test
    public void widgetAddWindowButtonsShowTheirWords() throws Exception {
        ThemeItem widget = theme(false);
        widget.setCategory(16);
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) previewPage(widget, new Intent());
        page.applyLittleWidget();
        assertEquals(page.getString(R.string.add_to_desktop), page.widgetDialog.addToDesktopButton.getText().toString());
        assertEquals(page.getString(R.string.add_to_smart_desktop), page.widgetDialog.addToSmartDesktopButton.getText().toString());
    }

    /**
     * Tapping buy before the user agreement (basic service) leaves the pending purchase in
     * applyMode, not in the previewed page's position: the add window then opens on the widget the
     * preview shows (the first of three), and adds that one.
     */
    @Test
    public void widgetAddWindowOpensOnThePreviewedWidgetAfterABuyTap() throws Exception {
        ThemeItem widget = theme(false);
        widget.setCategory(16);
        widget.setPreviewUrl(new ArrayList<>(Arrays.asList("http://host/a/w1_widget_2x2.png",
                "http://host/a/w2_widget_4x2.png", "http://host/a/w3_widget_4x4.png")));
        int serviceType = MmkvUtils.getIntValue("permission_service_type", 3); // MMKV outlives the test: put back
        MmkvUtils.putIntValue("permission_service_type", 1); // basic service: buy asks for the agreement first
        try {
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) previewPage(widget, new Intent());
            page.hasCacheAndDisconnected(widget, false);
            page.onClickBuyEventNow(false);
            page.applyLittleWidget();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, page.widgetDialog.viewPager.getCurrentItem());
            assertEquals("w1_widget_2x2", page.widgetDialog.widgetId);
        } finally {
            MmkvUtils.putIntValue("permission_service_type", serviceType);
        }
    }

    /**
     * A widget page whose image fails to load falls back once to the preview file the task makes:
     * when that file fails too, the page stops asking (it had asked again after every failure).
     */
    @Test
    public void widgetPageStopsReloadingAnImageThatKeepsFailing() throws Exception {
        ThemeItem widget = theme(false);
        widget.setCategory(16);
        widget.setPreviewUrl(new ArrayList<>(Arrays.asList("http://host/a/w1_widget_2x2.png")));
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) previewPage(widget, new Intent());
        page.hasCacheAndDisconnected(widget, false);
        ShadowLog.clear();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        long failures = ShadowLog.getLogs().stream().filter(l -> l.msg.contains("loadImg onLoadFailed")).count();
        assertTrue("failed loads: " + failures, failures > 0 && failures <= 2);
    }

    /** A list item opens the immersive preview through the list helper, which hands the list on to the preview. */
    @Test
    public void listItemOpensTheImmersivePreview() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = theme(false);
        ResListUtils.goToPreview(list, item, null, new ResListUtils.ResListInfo(), null, 0, null);

        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ImmersionResPreviewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("res1", ((ThemeItem) started.intent.getSerializableExtra("themeItem")).getResId());
    }

    /** A search result reaches the preview marked as one, and the preview pages through the result list. */
    @Test
    public void searchResultPreviewPagesThroughTheResults() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = theme(false);
        item.setSearchResult(true);
        ThemeItem other = theme(false);
        other.setResId("res2");
        other.setSearchResult(true);
        ArrayList<ThemeItem> results = new ArrayList<>(Arrays.asList(item, other));
        ResListUtils.goToPreview(list, item, null, new ResListUtils.ResListInfo(), null, 0, results);

        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, started).create().get();
        assertTrue(preview.shouldUseListData());
        assertEquals(2, preview.getResThemeItemListSize());
    }

    /** Cancelling the download of a theme on trial puts the page's try button back to "try". */
    @Test
    public void cancellingATrialDownloadResetsTheTryButton() throws Exception {
        ImmersionResBasePreview page = (ImmersionResBasePreview) previewPage(theme(false), new Intent());
        page.themeItem.setRight("try");
        page.cancelResDownload();
        assertEquals(page.getString(R.string.try_to_use),
                ((TextView) page.getView().findViewById(R.id.tv_try_out_text)).getText().toString());
    }

    /** An official theme's failed download tells the user "Download failed" (the page took it as cancelled: no toast). */
    @Test
    public void officialThemeDownloadFailureShowsTheFailedToast() throws Exception {
        ImmersionResBasePreview page = (ImmersionResBasePreview) previewPage(theme(false), new Intent());
        page.themeItem.setCategory(105);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.evmerel.theme.eventbus.ResChangedEventMessage(8, page.themeItem.clone()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.download_failed), String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** The promoted free app's card on a free theme's page separates the app's download count from its label. */
    @Test
    public void freeAppCardSeparatesItsDownloadCount() throws Exception {
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) previewPage(theme(false), new Intent());
        com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean app = new com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean();
        app.setAppId(476);
        app.setPackageName("com.example.promoted476");
        app.setCnName("Promo");
        app.setStoreDownload(250L);
        com.evmerel.theme.rich.cpd.bean.CpdAdBean ad = new com.evmerel.theme.rich.cpd.bean.CpdAdBean();
        ad.setAppDetailBriefVO(app);
        ad.setCpdps("a,b,c,r476");
        // the free-fetch list's answer, as its task hands it on
        new FreeCallBack(page).freeFetchList(new ArrayList<>(Arrays.asList(ad)), null, "r476");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("250 downloads", ((TextView) page.getView().findViewById(R.id.advertising_download)).getText().toString()); // was "250downloads"
    }
}
