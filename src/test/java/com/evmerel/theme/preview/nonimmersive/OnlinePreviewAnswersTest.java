package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResAuthorAndLabelActivity;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.widget.FooterNewView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.ixtavo.IxtaVoClientCallback;

import org.apache.commons.io.FileUtils;
import org.robolectric.util.ReflectionHelpers;
import com.evmerel.theme.utils.CommonUtils2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The online preview that `com.vivo.action.theme.onlinepreview` opens, answered by the store. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePreviewAnswersTest {

    private static final String THEME = "{\"stat\":\"200\",\"detail\":{\"resId\":\"2001\",\"packageId\":\"2001\",\"name\":\"Summer\","
            + "\"category\":1,\"author\":\"Ann\",\"authorId\":\"a7\",\"previewUris\":[\"p1.jpg\"],";

    /**
     * Once its details arrive, a paid theme's online preview offers the purchase (the footer read a second
     * "update ended" flag that nothing set, so it stayed on its disabled Loading button).
     */
    @Test
    public void paidThemeDetailsOfferThePurchase() throws Exception {
        // a theme of its own: another test's cached free details of theme 2001 could show first
        ResPreviewOnline page = open(url -> url.contains("/resource/details")
                ? THEME.replace("2001", "2013") + "\"price\":300,\"prePrice\":300,\"fileSize\":\"2048\"}}" : "{}",
                new Intent("com.vivo.action.theme.onlinepreview").putExtra("resType", 1).putExtra("resId", "2013").putExtra("packageId", "2013").putExtra("name", "Summer"));
        waitFor(() -> page.detailUpdateEnd);
        shadowOf(Looper.getMainLooper()).idle();
        for (String cache : new String[] {"detailscache_v5", "detailscache_v5_new"}) {
            FileUtils.deleteQuietly(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/" + cache + "/2013"));
        }
        assertEquals(FooterNewView.CHARGE_UNDOWNLOAD, page.footerView.getBtnState());
    }

    /**
     * On a fold, a free theme with no update hides its update and try-out rows with their icons and texts (the icons
     * and texts lay beside the rows that the page hides alone, so they stayed shown).
     */
    @Test
    public void hiddenUpdateAndTryOutRowsHideTheirIconsAndTexts() throws Exception {
        // the earlier pages' tasks end first: a designer fetch of an earlier test's page ended during this test's
        // start, on a layout that a fold device never fills
        VivoDeviceThemeApp.awaitAppPoolsIdle();
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        try {
            ResPreviewOnline page = open(url -> url.contains("/resource/details") ? THEME + "\"price\":0}}" : "{}");
            waitFor(() -> page.detailUpdateEnd);
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : new int[] {R.id.update_ll, R.id.update_icon, R.id.tv_update_text, R.id.try_out_ll, R.id.try_out_icon, R.id.tv_try_out_text}) {
                assertFalse(page.getResources().getResourceEntryName(id), page.basicInfoLayout.findViewById(id).isShown());
            }
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
        }
    }

    /**
     * For a member, a paid theme that members use free offers its separate purchase in the VIP buy row (the row held
     * neither of its buttons: it showed empty, and the lookup threw out of the rest of the detail update).
     */
    @Test
    public void memberFreeThemeOffersItsSeparatePurchase() throws Exception {
        // a member whose answer the process keeps (the basic config read, once a process, clears it when signed out)
        boolean configRead = ThemeUtils.READ_BASIC_CONFIG_INFO;
        ThemeUtils.READ_BASIC_CONFIG_INFO = true;
        SharedPrefUtils.putStringSPValue("member_information_query", "{\"code\":200,\"data\":{\"valid\":true,\"activated\":true}}");
        try {
            ResPreviewOnline page = open(url -> url.contains("/resource/details")
                    ? THEME.replace("2001", "476019") + "\"price\":300,\"prePrice\":300,\"vipFreeUse\":true,\"cashPrice\":50}}" : "{}",
                    new Intent("com.vivo.action.theme.onlinepreview").putExtra("resType", 1).putExtra("resId", "476019").putExtra("packageId", "476019").putExtra("name", "Summer"));
            waitFor(() -> page.detailUpdateEnd);
            shadowOf(Looper.getMainLooper()).idle();
            View row = page.basicInfoLayout.findViewById(R.id.vip_buy_type_layout);
            TextView buy = row.findViewById(R.id.vip_buy_res_btn);
            assertEquals("¥3 Buy separately", buy.getText().toString()); // the price ran into the label: "¥3Buy separately"
            assertTrue(row.isShown() && buy.isShown() && buy.hasOnClickListeners());
            assertEquals("50 Redeem with coins", ((TextView) row.findViewById(R.id.vip_exchange_res_btn)).getText().toString());
        } finally {
            SharedPrefUtils.putStringSPValue("member_information_query", "");
            ThemeUtils.READ_BASIC_CONFIG_INFO = configRead;
        }
    }

    /**
     * When a limited-time discount ends on the open preview, the price row drops the old price with the discount
     * (the old price lay outside the old-price row that the page hides, so "¥5" stayed beside the full price 5).
     */
    @Test
    public void endedDiscountDropsTheOldPrice() throws Exception {
        // no buy activity (a basic-config static another test sets), in which the page shows the pre-price
        ThemeConstants.mBuyActivityBean = null;
        // a theme of its own: another test's cached details of theme 2001 would show first
        ResPreviewOnline page = open(url -> url.contains("/resource/details")
                ? THEME.replace("2001", "2017") + "\"price\":300,\"prePrice\":500,\"priceEndTime\":6000}}" : "{}",
                new Intent("com.vivo.action.theme.onlinepreview").putExtra("resType", 1).putExtra("resId", "2017").putExtra("packageId", "2017").putExtra("name", "Summer"));
        // the sale countdown ticks while the window has focus, which the page's price row may join after the details
        waitFor(() -> {
            controller.windowFocusChanged(true);
            return page.detailUpdateEnd && "3".contentEquals(((TextView) page.basicInfoLayout.findViewById(R.id.tv_preview_new_price)).getText());
        });
        TextView price = page.basicInfoLayout.findViewById(R.id.tv_preview_new_price);
        TextView oldPrice = page.basicInfoLayout.findViewById(R.id.tv_preview_old_price);
        assertEquals("3", price.getText().toString());
        assertTrue(oldPrice.isShown());
        Thread.sleep(Math.max(0, page.themeItem.getRealEndLeftTime()) + 100); // counted on the wall clock from the answer's parse
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("5", price.getText().toString());
        assertFalse(oldPrice.isShown());
        for (String cache : new String[] {"detailscache_v5", "detailscache_v5_new"}) {
            FileUtils.deleteQuietly(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/" + cache + "/2017"));
        }
    }

    /**
     * A theme's trend from the store shows as the reason bar with its words filled in (the page's layout held no
     * stub for the bar, so the page logged the failed lookup and showed nothing).
     */
    @Test
    public void trendShowsTheRecommendReasonBar() throws Exception {
        ResPreviewOnline page = open(url -> url.contains("/resource/details") ? THEME.replace("2001", "2018") + "\"price\":0}}"
                : url.contains("/trend/best.do") ? "{\"stat\":\"200\",\"data\":{\"trendTemplate\":\"%s: %s, No. %d\","
                        + "\"labelTrendNo\":3,\"labelName\":\"Sea\",\"trendNickname\":\"Ann\"}}" : "{}",
                new Intent("com.vivo.action.theme.onlinepreview").putExtra("resType", 1).putExtra("resId", "2018").putExtra("packageId", "2018").putExtra("name", "Summer"));
        waitFor(() -> page.recommendReasonText != null && page.recommendReasonLayout.isShown());
        assertNotNull(page.recommendReasonLayout);
        assertTrue(page.recommendReasonLayout.isShown());
        assertEquals("Sea: Ann, No. 3", page.recommendReasonText.getText().toString());
        for (String cache : new String[] {"detailscache_v5", "detailscache_v5_new"}) {
            FileUtils.deleteQuietly(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/" + cache + "/2018"));
        }
    }

    /**
     * A tap on the trend bar opens the trend list at the address the basic config gives, for this theme (the config's
     * address was stored in a field nothing read, so the bar opened the built-in address without the theme's id).
     */
    @Test
    public void trendBarOpensTheConfiguredTrendList() throws Exception {
        String builtIn = ThemeUriUtils.TREND_LIST_URL;
        try {
            BasicConfigStoreTest.readOnAWorker(BasicConfigStoreTest.serve(url -> "{\"stat\":\"200\",\"data\":{\"trendLinkUrl\":\"https://h5.example/trend\"}}"));
            ResPreviewOnline page = open(url -> url.contains("/resource/details") ? THEME.replace("2001", "2022") + "\"price\":0}}"
                    : url.contains("/trend/best.do") ? "{\"stat\":\"200\",\"data\":{\"trendTemplate\":\"%s: %s, No. %d\","
                            + "\"labelTrendNo\":3,\"labelName\":\"Sea\",\"trendNickname\":\"Ann\"}}" : "{}",
                    new Intent("com.vivo.action.theme.onlinepreview").putExtra("resType", 1).putExtra("resId", "2022").putExtra("packageId", "2022").putExtra("name", "Summer"));
            waitFor(() -> page.recommendReasonLayout != null && page.recommendReasonLayout.isShown());
            page.recommendReasonLayout.performClick();
            Intent started = RoutesTest.awaitStartedActivity(page.requireActivity());
            Intent h5 = started.getParcelableExtra("h5_module_activity_arouter_intent");
            assertTrue(String.valueOf(h5.getExtras()), String.valueOf(h5.getExtras())
                    .contains("https://h5.example/trend?resId=2022&category=1&labelTrendNo=3"));
        } finally {
            ThemeUriUtils.TREND_LIST_URL = builtIn;
            for (String cache : new String[] {"detailscache_v5", "detailscache_v5_new"}) {
                FileUtils.deleteQuietly(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/" + cache + "/2022"));
            }
        }
    }

    /**
     * A theme's tags from the store show as the label strip, one chip each (the page's layout held no label stub,
     * so the strip was never inflated and no tag showed).
     */
    @Test
    public void tagsShowTheLabelStrip() throws Exception {
        ResPreviewOnline page = open(url -> url.contains("/resource/details")
                        ? THEME.replace("2001", "2031") + "\"price\":0,\"tags\":\"Sea,Sky\"}}" : "{}",
                new Intent("com.vivo.action.theme.onlinepreview").putExtra("resType", 1).putExtra("resId", "2031").putExtra("packageId", "2031").putExtra("name", "Summer"));
        waitFor(() -> page.labelLayout != null);
        for (String cache : new String[] {"detailscache_v5", "detailscache_v5_new"}) {
            FileUtils.deleteQuietly(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/" + cache + "/2031"));
        }
        assertNotNull(page.labelLayout);
        assertTrue(page.labelLayout.isShown());
        ViewGroup chips = page.labelLayout.findViewById(R.id.preview_label_recycle_list);
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        chips.layout(0, 0, 1080, chips.getMeasuredHeight());
        assertEquals(2, chips.getChildCount());
        assertEquals("Sky", ((TextView) chips.getChildAt(1).findViewById(R.id.hot_text)).getText().toString());
    }

    /**
     * The store's point-deduct tag (tag view type 3) shows the most the points may take off, as the whole percent
     * of the item's ratio: 0.29 read 28 (0.29 * 100 is just under 29 in binary, and the cast cut it), and the words
     * gave the bare number.
     */
    @Test
    public void pointDeductTagShowsThePercent() throws Exception {
        ResPreviewOnline page = open(url -> url.contains("/resource/details") ? THEME.replace("2001", "2021")
                        + "\"price\":300,\"maxDeductRatio\":0.29,\"operateTags\":[{\"name\":\"Points\",\"tagViewType\":3}]}}" : "{}",
                new Intent("com.vivo.action.theme.onlinepreview").putExtra("resType", 1).putExtra("resId", "2021").putExtra("packageId", "2021").putExtra("name", "Summer"));
        waitFor(() -> page.detailUpdateEnd && page.basicInfoLayout.findViewById(R.id.tag_content) != null);
        TextView tag = page.basicInfoLayout.findViewById(R.id.tag_content);
        for (String cache : new String[] {"detailscache_v5", "detailscache_v5_new"}) {
            FileUtils.deleteQuietly(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/" + cache + "/2021"));
        }
        assertEquals("Use points to save up to 29%", tag.getText().toString());
    }

    /**
     * The online preview shows the designer the store names, and a tap on the name opens the designer's page
     * (the designer's views lay inside the older author row, which the preview hides for a designer with an id) at
     * the author space the basic config gave (the page loaded the designer's name as its address).
     */
    @Test
    public void designerShowsAndOpensTheDesignerPage() throws Exception {
        SharedPrefUtils.putStringSPValue("authorSpaceUrl", "https://h5.example/author");
        ResPreviewOnline page = open(url -> url.contains("/resource/details") ? THEME + "\"price\":0}}"
                : url.contains("/author/space.do") ? "{\"stat\":\"200\",\"data\":{\"name\":\"Ann Lee\",\"avatar\":\"a.png\","
                        + "\"host\":\"http://img.example/\",\"followers\":12,\"heat\":5,\"followed\":false}}" : "{}");
        waitFor(() -> {
            TextView shown = page.getView().findViewById(R.id.author_name_text);
            return shown != null && "Ann Lee".contentEquals(shown.getText());
        });
        TextView name = page.getView().findViewById(R.id.author_name_text);
        assertEquals("Ann Lee", name.getText().toString());
        assertTrue(name.isShown());
        DeviceInfo2.lastClickTime = 0;
        name.performClick();
        // the router starts the page after its interceptors, which run on its own threads
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(page.getActivity()).getNextStartedActivity()) != null);
        Intent web = started[0].getParcelableExtra("h5_module_activity_arouter_intent");
        assertEquals("https://h5.example/author?authorId=a7&category=1", web.getStringExtra("loadUrl"));
    }

    /**
     * A tap on a designer without an id opens the designer's works, asked by the designer's name (the list named no
     * designer, so every such designer's works asked and kept the same rows).
     */
    @Test
    public void designerWithoutIdOpensTheDesignersWorks() throws Exception {
        // a designer of its own: the works list shows its kept first page first
        String designer = "Ann" + System.nanoTime();
        ResPreviewOnline page = open(url -> url.contains("/resource/details")
                ? THEME.replace("2001", "2019").replace("\"Ann\"", "\"" + designer + "\"").replace("a7", "0") + "\"price\":0}}" : "{}",
                new Intent("com.vivo.action.theme.onlinepreview").putExtra("resType", 1).putExtra("resId", "2019").putExtra("packageId", "2019").putExtra("name", "Summer"));
        waitFor(() -> page.detailUpdateEnd && page.getView().findViewById(R.id.preview_author_item_layout).isShown());
        DeviceInfo2.lastClickTime = 0;
        page.getView().findViewById(R.id.preview_author_item_layout).performClick();
        Intent works = shadowOf(page.getActivity()).getNextStartedActivity();
        server = BasicConfigStoreTest.serve(url -> url.contains("subListType=14&") && url.contains("subListTypeValue=" + designer)
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"w1\",\"packageId\":\"w1\",\"name\":\"Dune\",\"category\":1,\"price\":0}]}" : "{}");
        ResAuthorAndLabelActivity list = Robolectric.buildActivity(ResAuthorAndLabelActivity.class, works).setup().get();
        waitFor(() -> ListPagingByTouchTest.titles(list.findViewById(R.id.recyclerview)).contains("Dune"));
        for (String kept : new String[] {"detailscache_v5/2019", "detailscache_v5_new/2019", "process/0/list/999/" + designer}) {
            FileUtils.deleteQuietly(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/" + kept));
        }
        assertEquals(List.of("Dune"), ListPagingByTouchTest.titles(list.findViewById(R.id.recyclerview)));
    }

    /**
     * A theme found by a search downloads from an address that names the search word as one value: the download
     * address took the word as it was typed, so a search for "red & blue" sent keyword "red " and a stray "blue"
     * (the details request beside it encodes the word).
     */
    @Test
    public void searchedThemeDownloadAddressEncodesTheSearchWord() throws Exception {
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.keyword = "red & blue";
        ResPreviewOnline page = open(url -> url.contains("/resource/details") ? THEME.replace("2001", "2041")
                        + "\"price\":0,\"dlurl\":\"http://dl.example/t.itz?id=2041\"}}" : "{}",
                com.evmerel.theme.ResPreviewTest.previewOf(com.evmerel.theme.ResPreviewTest.theme("2041")).putExtra("gatherInfo", gatherInfo));
        waitFor(() -> page.detailUpdateEnd);
        for (String cache : new String[] {"detailscache_v5", "detailscache_v5_new"}) {
            FileUtils.deleteQuietly(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/" + cache + "/2041"));
        }
        String download = page.themeItem.getDownloadUrl();
        assertTrue(download, download.startsWith("http://dl.example/t.itz?id=2041&") && download.endsWith("&keyword=red%20%26%20blue"));
    }

    /**
     * A detail request that the store refuses leaves the online preview on its load-fail page, whose link opens
     * the recommend page (the preview's layout had no stub for that page and no link, so the failure threw).
     */
    @Test
    public void refusedDetailsShowTheLoadFailPage() throws Exception {
        ResPreviewOnline page = open(url -> url.contains("/resource/details") ? "{\"stat\":\"500\"}" : "{}");
        waitFor(() -> {
            View link = page.getView().findViewById(R.id.empty_nonsupport);
            return link != null && link.isShown();
        });
        View link = page.getView().findViewById(R.id.empty_nonsupport);
        assertTrue(link.isShown());
        DeviceInfo2.lastClickTime = 0;
        link.performClick();
        assertEquals(Theme.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The unsupported-model link of a preview opened from outside the store (source 401) hands the recommend page
     * that source, as the page's other load-fail links do (it handed the list's jump source, -1 here).
     */
    @Test
    public void unsupportedLinkHandsTheRecommendPageThePreviewsSource() throws Exception {
        com.evmerel.theme.common.ThemeItem item = new com.evmerel.theme.common.ThemeItem();
        item.setResId("2001");
        item.setPackageId("2001");
        item.setName("Summer");
        item.setCategory(1);
        item.setResSourceType(401);
        ResPreviewOnline page = open(url -> url.contains("/resource/details") ? "{\"stat\":\"500\"}" : "{}",
                new Intent().putExtra("themeItem", item).putExtra("resType", 1).putExtra("listType", 2));
        waitFor(() -> {
            View link = page.getView().findViewById(R.id.empty_nonsupport);
            return link != null && link.isShown();
        });
        DeviceInfo2.lastClickTime = 0;
        page.getView().findViewById(R.id.empty_nonsupport).performClick();
        assertEquals(401, shadowOf(page.getActivity()).getNextStartedActivity().getIntExtra("jumpsource", 0));
    }

    /**
     * A list's try-use button opens a downloaded theme's preview, and the page applies it once loaded even when the
     * store refuses the details; on the classic desktop it says so in a dialog (the page finished its load on an io
     * thread, where the dialog could not be made, so nothing showed).
     */
    @Test
    public void tryUseOfADownloadedThemeOnTheClassicDesktopShowsItsPrompt() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        ContentValues row = new ContentValues(); // the downloaded theme
        row.put("resId", "2031");
        row.put("uid", "2031");
        row.put("name", "Summer");
        row.put("type", 1);
        row.put("state", 3);
        row.put("filename", new File(ShadowInternalStorage.INTERNAL_STORAGE, "2031.itz").getPath());
        assertTrue(ResDbUtils.insertDb(app, 1, row));
        Settings.System.putInt(app.getContentResolver(), "current_desktop_type", 1);
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.fromTryUseButtonClick = true;
        try {
            ResPreviewOnline page = open(url -> url.contains("/resource/details") ? "{\"stat\":\"500\"}" : "{}",
                    com.evmerel.theme.ResPreviewTest.previewOf(com.evmerel.theme.ResPreviewTest.theme("2031")).putExtra("gatherInfo", gatherInfo));
            waitFor(() -> !page.mApplyPending);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isDownloadStarted);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt != null && prompt.isShowing());
            assertTrue(shows(prompt.getWindow().getDecorView(), page.getString(R.string.origin_main_screen_fobid_theme_prompt)));
        } finally {
            Settings.System.putInt(app.getContentResolver(), "current_desktop_type", 0);
            ResDbUtils.deleteDbByResId(app, 1, "2031");
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The official theme preview's free-app card turns to Open when the promoted app is installed, and a tap then
     * opens the app; removed, it turns back to Install (the card registered the widget's load-success receiver, which
     * ignores package broadcasts, so the button stayed on Install and a tap went to the store). The page unregisters
     * it when it ends.
     */
    @Test
    public void freeAppCardFollowsThePromotedAppsInstall() throws Exception {
        ThemeConstants.FreeCpdConfigBean config = ThemeConstants.mFreeCpdConfigBean;
        ThemeConstants.mFreeCpdConfigBean = new ThemeConstants.FreeCpdConfigBean();
        ThemeConstants.mFreeCpdConfigBean.setEnabled(true);
        ThemeConstants.mFreeCpdConfigBean.setCategory("105");
        IxtaVoServiceManager platform = IxtaVoServiceManager.getInstance();
        IxtaVoInterface before = platform.ixtaVoInterface;
        // the platform answers the official theme's detail query
        platform.ixtaVoInterface = (IxtaVoInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IxtaVoInterface.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("callCommonMethod") && "queryOfficialThemeDetail".equals(args[0])) {
                        ((IxtaVoClientCallback) args[2]).onResponse("{\"category\":105,\"resId\":\"off7\",\"packageId\":\"off7\",\"name\":\"Summer\",\"price\":\"0\"}");
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        try {
            com.evmerel.theme.common.ThemeItem item = new com.evmerel.theme.common.ThemeItem();
            item.setResId("off7");
            item.setPackageId("off7");
            item.setName("Summer");
            item.setCategory(105);
            ThemeApp app = ApplicationProvider.getApplicationContext();
            long packageReceivers = shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)).count();
            ResPreviewOnline page = open(url -> url.contains("/cpd/freeFetchAppList.do") ? "{\"stat\":\"200\",\"data\":[{\"appInfoDetailVo\":"
                    + "{\"appId\":5,\"packageName\":\"com.example.promoted\",\"cnName\":\"Promo\"},\"cpdps\":\"a,b,c,r1\",\"cp\":1}]}" : "{}",
                    new Intent().putExtra("themeItem", item).putExtra("resType", 105).putExtra("listType", 2));
            waitFor(() -> page.installTextView != null);
            TextView install = page.installTextView;
            assertEquals("Install", install.getText().toString());
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.promoted")));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Open", install.getText().toString());
            DeviceInfo2.lastClickTime = 0;
            install.performClick();
            assertEquals("com.example.promoted", shadowOf(page.getActivity()).getNextStartedActivity().getPackage());
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.promoted")));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Install", install.getText().toString());
            controller.pause().stop().destroy();
            assertEquals(packageReceivers, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)).count());
        } finally {
            ThemeConstants.mFreeCpdConfigBean = config;
            platform.ixtaVoInterface = before;
        }
    }

    /**
     * A collect whose request meets a network error can be tapped again: the collect view, disabled while the request
     * runs, was enabled again only by a server answer (the page's fail callback does so), not by the request's error.
     */
    @Test
    public void collectCanBeTappedAgainAfterANetworkError() throws Exception {
        List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        account2.AccountManager account = account2.VivoAccountManager.getInstance().accountManager;
        account.loggedIn = true;
        account.lastLoginCheck = android.os.SystemClock.elapsedRealtime() + 600_000;
        try {
            ResPreviewOnline page = open(url -> {
                if (url.contains("/collect/report")) {
                    asked.add(url);
                    throw new IllegalStateException("no connection"); // the store's queue delivers it as an error
                }
                return url.contains("/resource/details") ? THEME.replace("2001", "2051") + "\"price\":0}}" : "{}";
            }, new Intent("com.vivo.action.theme.onlinepreview").putExtra("resType", 1).putExtra("resId", "2051")
                    .putExtra("packageId", "2051").putExtra("name", "Summer"));
            View collect = page.basicInfoLayout.findViewById(R.id.layout_collect);
            for (int i = 0; i < 200 && !collect.hasOnClickListeners(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            collect.performClick();
            assertFalse(collect.isEnabled());
            waitFor(() -> !asked.isEmpty() && collect.isEnabled());
            assertEquals(1, asked.size());
            assertTrue(collect.isEnabled());
        } finally {
            account.loggedIn = false;
            account.lastLoginCheck = 0;
            for (String cache : new String[] {"detailscache_v5", "detailscache_v5_new"}) {
                FileUtils.deleteQuietly(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/" + cache + "/2051"));
            }
        }
    }

    private RequestQueue server;
    private ActivityController<ResPreview> controller;

    /** Agrees, hands the app a store that answers each address so, and opens theme 2001's online preview. */
    private ResPreviewOnline open(Function<String, String> answer) throws InterruptedException {
        return open(answer, new Intent("com.vivo.action.theme.onlinepreview")
                .putExtra("resType", 1).putExtra("resId", "2001").putExtra("packageId", "2001").putExtra("name", "Summer"));
    }

    /** The same, with the preview opened by the given intent (the list's extras or the deep link's). */
    private ResPreviewOnline open(Function<String, String> answer, Intent intent) throws InterruptedException {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        server = BasicConfigStoreTest.serve(answer);
        controller = Robolectric.buildActivity(ResPreview.class, intent.setClass(app, ResPreview.class)).setup();
        ResPreview activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return (ResPreviewOnline) activity.pagerAdapter.getFragment(0);
    }

    /** Waits for the app's worker threads (requests, parses, the router) until the condition holds; stops the store. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        server.stop();
    }
}
