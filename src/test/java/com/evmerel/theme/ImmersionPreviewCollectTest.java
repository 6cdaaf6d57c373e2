package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.FilterTagListTest;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.NumberFormatUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImmersionPreviewCollectTest {

    /**
     * A signed-in user uncollects a theme in the immersive preview opened from a list: the count
     * drops and, back in the list, the result names the theme in its cancel list (the preview's
     * collect manager was never made, so the tap threw).
     */
    @Test
    public void uncollectInThePreviewReachesTheListBehind() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{\"stat\":\"200\"}");
        try {
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
            item.setCollectState(true);
            item.setCollectionNum(5);
            ResListUtils.goToPreview(list, item, null, new ResListUtils.ResListInfo(), null, 0, null);
            ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item, started.intent);
            page.showPreviewContent(item);
            shadowOf(Looper.getMainLooper()).idle();

            // what the account manager holds once the user signed in
            account2.AccountManager.getInstance().loggedIn = true;
            account2.AccountManager.getInstance().lastLoginCheck = SystemClock.elapsedRealtime();
            DeviceInfo2.lastClickTime = 0;
            page.getView().findViewById(R.id.collect_ll).performClick();
            for (int i = 0; i < 500 && item.getCollectState(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("4", ((TextView) page.getView().findViewById(R.id.tv_collect_text)).getText().toString());

            ImmersionResPreviewActivity preview = (ImmersionResPreviewActivity) page.getActivity();
            preview.onBackPressed();
            Intent result = shadowOf(preview).getResultIntent();
            assertEquals(List.of("pkg1"), result.getStringArrayListExtra("cancelList"));
        } finally {
            account2.AccountManager.getInstance().loggedIn = false;
            server.stop();
        }
    }

    /**
     * A theme collected on a second preview of it, opened over the first (author page, then the theme again): back on
     * the first, its heart's count and TalkBack text show the collect (they stayed "5", uncollected).
     */
    @Test
    public void collectOnAPreviewAboveRedrawsThePreviewBelow() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{\"stat\":\"200\"}");
        try {
            ImmersionResPreviewOnline[] pages = new ImmersionResPreviewOnline[2];
            for (int i = 0; i < 2; i++) {
                ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
                item.setCollectionNum(5);
                pages[i] = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item, new Intent());
                pages[i].showPreviewContent(pages[i].themeItem);
            }
            shadowOf(Looper.getMainLooper()).idle();
            account2.AccountManager.getInstance().loggedIn = true;
            account2.AccountManager.getInstance().lastLoginCheck = SystemClock.elapsedRealtime();
            DeviceInfo2.lastClickTime = 0;
            pages[1].getView().findViewById(R.id.collect_ll).performClick();
            for (int i = 0; i < 500 && !pages[1].themeItem.getCollectState(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            android.view.View below = pages[0].getView();
            assertEquals("6", ((TextView) below.findViewById(R.id.tv_collect_text)).getText().toString());
            assertEquals(true, below.findViewById(R.id.collect_ll).getContentDescription().toString().startsWith(pages[0].getString(R.string.str_remove_collect)));
        } finally {
            account2.AccountManager.getInstance().loggedIn = false;
            server.stop();
        }
    }

    /** TalkBack hears the collect button's new state and count after an uncollect (it kept "Remove collect favorites5"). */
    @Test
    public void uncollectedButtonSpeaksCollectAndTheNewCount() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{\"stat\":\"200\"}");
        try {
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(
                    ImmersionResPreviewRouteTest.theme(false), new Intent());
            page.themeItem.setCollectState(true);
            page.themeItem.setCollectionNum(5);
            page.showPreviewContent(page.themeItem);
            shadowOf(Looper.getMainLooper()).idle();
            account2.AccountManager.getInstance().loggedIn = true;
            account2.AccountManager.getInstance().lastLoginCheck = SystemClock.elapsedRealtime();
            DeviceInfo2.lastClickTime = 0;
            android.view.View collect = page.getView().findViewById(R.id.collect_ll);
            collect.performClick();
            for (int i = 0; i < 500 && page.themeItem.getCollectState(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Collectfavorites4", collect.getContentDescription().toString().replace(page.getString(R.string.speech_text_button), ""));
        } finally {
            account2.AccountManager.getInstance().loggedIn = false;
            server.stop();
        }
    }

    /** The collect count steps to millions where thousands would round to 1000: 999,600 collects read as a million does, "1M" (they read "1000K"). */
    @Test
    public void collectCountThatRoundsToAThousandThousandsReadsInMillions() throws Exception {
        ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
        item.setCollectionNum(999_600);
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item, new Intent());
        page.showPreviewContent(item);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NumberFormatUtils.getCollectNum(1_000_000, ThemeUtils.sLocale),
                ((TextView) page.getView().findViewById(R.id.tv_collect_text)).getText().toString());
    }

    /**
     * A signed-in user collects a theme in the immersive preview opened over the collected-themes list: the list
     * behind asks for its rows again, as it does for a collect made in the other previews (the immersive preview
     * sent no collect change, so the new theme was missing from the list until it was opened anew).
     */
    @Test
    public void collectInThePreviewReloadsTheCollectListBehind() throws Exception {
        java.util.concurrent.atomic.AtomicInteger listAsks = new java.util.concurrent.atomic.AtomicInteger();
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            if (url.contains("subListType=16") && url.contains("category=1&")) listAsks.incrementAndGet();
            return "{\"stat\":\"200\"}";
        });
        try {
            Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startCollectListActivity(mine, 1, 1);
            ResListActivity list = Robolectric.buildActivity(ResListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
            for (int i = 0; i < 100 && listAsks.get() == 0; i++) ListPagingByTouchTest.idle(1);
            int asked = listAsks.get();
            assertEquals(1, asked);

            ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
            ResListUtils.goToPreview(list, item, null, new ResListUtils.ResListInfo(), null, 0, null);
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item,
                    shadowOf(list).getNextStartedActivityForResult().intent);
            page.showPreviewContent(item);
            shadowOf(Looper.getMainLooper()).idle();
            DeviceInfo2.lastClickTime = 0;
            account2.AccountManager.getInstance().loggedIn = true;
            account2.AccountManager.getInstance().lastLoginCheck = SystemClock.elapsedRealtime();
            page.getView().findViewById(R.id.collect_ll).performClick();
            for (int i = 0; i < 100 && (!page.themeItem.getCollectState() || listAsks.get() == asked); i++) ListPagingByTouchTest.idle(1);
            assertEquals(true, page.themeItem.getCollectState());
            assertEquals(asked + 1, listAsks.get());
        } finally {
            account2.AccountManager.getInstance().loggedIn = false;
            server.stop();
            // the collected lists cache their (empty) answers, which a later collect list reads first
            for (String res : new String[] {".Theme", ".Font"}) {
                org.apache.commons.io.FileUtils.deleteDirectory(new java.io.File(ShadowInternalStorage.INTERNAL_STORAGE,
                        "Theme/" + res + "/cache/online/process/0/list/1003"));
            }
        }
    }

    /**
     * The collected-themes list reloaded by a collect made in a preview keeps its banner on the grid's second row,
     * after its first three items (the reload kept the count of banners put in before, so it went in after the fourth).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
    public void collectListReloadedByACollectKeepsItsBannerOnItsRow() throws Exception {
        java.util.concurrent.atomic.AtomicInteger listAsks = new java.util.concurrent.atomic.AtomicInteger();
        app.grid.GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            String prefix = url.contains("subListType=16") && listAsks.incrementAndGet() > 1 ? "New " : "";
            StringBuilder rows = new StringBuilder();
            for (int i = 1; i <= 6; i++) {
                rows.append(i > 1 ? "," : "").append("{\"resId\":\"c").append(i).append("\",\"packageId\":\"c").append(i)
                        .append("\",\"name\":\"").append(prefix).append(i).append("\",\"category\":1,\"price\":0}");
            }
            return "{\"stat\":\"200\",\"hasNext\":0,\"bannerList\":[{\"category\":1,\"title\":\"Offer\",\"contentType\":2,"
                    + "\"contentId\":\"9\",\"row\":2,\"col\":1,\"picPath\":\"http://pic/1.png\"}],\"resList\":[" + rows + "]}";
        });
        try {
            Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startCollectListActivity(mine, 1, 1);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
            androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recyclerview);
            ListPagingByTouchTest.await(() -> FilterTagListTest.rows(list).contains("InsertedBannerViewHolder"));
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.evmerel.theme.eventbus.ResChangedEventMessage(16, ImmersionResPreviewRouteTest.theme(false)));
            ListPagingByTouchTest.await(() -> FilterTagListTest.rows(list).size() >= 4 && FilterTagListTest.rows(list).contains("New 1"));
            List<String> rows = FilterTagListTest.rows(list);
            int first = rows.indexOf("New 1");
            assertEquals(List.of("New 1", "New 2", "New 3", "InsertedBannerViewHolder"), rows.subList(first, first + 4));
        } finally {
            server.stop();
            app.grid.GridSystemFactory.defaultDensityDpi = -1;
            for (String res : new String[] {".Theme", ".Font"}) {
                org.apache.commons.io.FileUtils.deleteDirectory(new java.io.File(ShadowInternalStorage.INTERNAL_STORAGE,
                        "Theme/" + res + "/cache/online/process/0/list/1003"));
            }
        }
    }
}
