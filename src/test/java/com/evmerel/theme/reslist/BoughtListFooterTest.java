package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.ResListUtils;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-port-mdpi")
public class BoughtListFooterTest {

    private static String textStartingWith(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = textStartingWith(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The bought list with a few rows shows its "can't find what you bought" row below them, with words (the row had
     * none, so it was a blank tappable line), and its tap opens the purchase-not-found dialog, whose steps are
     * numbered once (the first two strings carried their own "1. " and "2. " after the code's).
     */
    @Test
    public void boughtListShowsItsNotFoundRowAndItsDialogNumbersEachStepOnce() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("list/resource")
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"bf1\",\"packageId\":\"bfp1\",\"name\":\"B1\","
                        + "\"category\":1,\"price\":100}]}" : "{\"stat\":\"200\"}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startPayedListActivity(caller, 1, "", 8);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().visible().get();
            ListPagingByTouchTest.idle(5);
            ResListFragment list = (ResListFragment) page.getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().getFragments().get(0);
            list.recyclerView.scrollToPosition(list.mAdapter.getItemCount() - 1);
            ListPagingByTouchTest.idle(3);
            TextView row = list.payedFooterText.isShown() ? list.payedFooterText
                    : list.footLayout.findViewById(R.id.reslist_footer_text_payed);
            assertTrue(row.isShown());
            assertEquals(page.getString(R.string.res_payed_not_found_entry), row.getText().toString());
            FastClickUtil.lastClickTime = 0;
            row.performClick();
            ListPagingByTouchTest.idle(1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            String message = textStartingWith(dialog.getWindow().getDecorView(), "1. ");
            assertEquals("1. " + page.getString(R.string.res_payed_not_found_message_first) + "\n\n2. "
                    + page.getString(R.string.res_payed_not_found_message_second) + "\n\n3. "
                    + page.getString(R.string.res_payed_not_found_message_three_new), message);
            assertTrue(message.indexOf("1. ", 1) < 0 && !message.contains("2. 2."));
        } finally {
            server.stop();
            File[] resFolders = new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme").listFiles();
            for (File res : resFolders == null ? new File[0] : resFolders) {
                FileUtils.deleteDirectory(new File(res, "cache/online/process/0/list/1004"));
            }
        }
    }

    /**
     * A purchase made on a page above the bought list (change event 11) reloads the list from its first page, so the
     * user coming back sees the newly bought theme on top (the reload kept the loaded rows and, with no more pages,
     * asked nothing, so the list still began with the older purchase).
     */
    @Test
    public void purchaseAboveTheBoughtListShowsTheNewThemeThere() throws Exception {
        java.util.concurrent.atomic.AtomicInteger asks = new java.util.concurrent.atomic.AtomicInteger();
        RequestQueue server = BasicConfigStoreTest.serve(url -> !url.contains("list/resource") ? "{\"stat\":\"200\"}"
                : "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[" + (asks.incrementAndGet() > 1
                ? "{\"resId\":\"bn9\",\"packageId\":\"bnp9\",\"name\":\"Bought now\",\"category\":1,\"price\":100}," : "")
                + "{\"resId\":\"bo9\",\"packageId\":\"bop9\",\"name\":\"Bought before\",\"category\":1,\"price\":100}]}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startPayedListActivity(caller, 1, "", 8);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().visible().get();
            androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recyclerview);
            ListPagingByTouchTest.await(() -> FilterTagListTest.rows(list).contains("Bought before"));
            com.evmerel.theme.common.ThemeItem bought = new com.evmerel.theme.common.ThemeItem();
            bought.setCategory(1);
            bought.setResId("bn9");
            bought.setPackageId("bnp9");
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.evmerel.theme.eventbus.ResChangedEventMessage(11, bought));
            ListPagingByTouchTest.await(() -> FilterTagListTest.rows(list).contains("Bought now"));
            java.util.List<String> rows = FilterTagListTest.rows(list);
            rows.removeIf(row -> row.endsWith("ViewHolder"));
            // the list shows one item a row or several (a row's first title), by what earlier tests left set
            assertEquals("Bought now", rows.get(0));
        } finally {
            server.stop();
            File[] resFolders = new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme").listFiles();
            for (File res : resFolders == null ? new File[0] : resFolders) {
                FileUtils.deleteDirectory(new File(res, "cache/online/process/0/list/1004"));
            }
        }
    }

    /**
     * A redeem code exchanged on a theme's preview opened above the bought list: back on the list, the exchanged
     * theme is on top, as after a purchase (the exchange told no page, so the list still began with the older one).
     */
    @Test
    public void exchangeAboveTheBoughtListShowsTheExchangedThemeThere() throws Exception {
        exchangeAboveTheBoughtList(intent -> {
            org.robolectric.android.controller.ActivityController<com.evmerel.theme.ImmersionResPreviewActivity> above =
                    Robolectric.buildActivity(com.evmerel.theme.ImmersionResPreviewActivity.class,
                            intent.setClass(page(), com.evmerel.theme.ImmersionResPreviewActivity.class)).setup();
            com.evmerel.theme.ImmersionResPreviewOnline preview = (com.evmerel.theme.ImmersionResPreviewOnline) above.get()
                    .getSupportFragmentManager().getFragments().get(0);
            preview.redeemCodeResources();
            preview.exchangeSuccess();
            above.pause().stop().destroy();
        });
    }

    /** The same exchange made on the other preview page (the pager one that pushes and try-use notices open). */
    @Test
    public void exchangeOnThePagerPreviewAboveTheBoughtListShowsTheExchangedTheme() throws Exception {
        exchangeAboveTheBoughtList(intent -> {
            org.robolectric.android.controller.ActivityController<com.evmerel.theme.ResPreview> above =
                    Robolectric.buildActivity(com.evmerel.theme.ResPreview.class, intent.setClass(page(), com.evmerel.theme.ResPreview.class)).setup();
            com.evmerel.theme.preview.nonimmersive.ResBasePreview preview =
                    (com.evmerel.theme.preview.nonimmersive.ResBasePreview) above.get().pagerAdapter.getFragment(0);
            preview.redeemCodeResources();
            preview.exchangeSuccess();
            above.pause().stop().destroy();
        });
    }

    /**
     * A free claim with points (the free pick-up's gold exchange confirmed, the redeem answered "200") on the preview
     * above the bought list: back on the list, the claimed theme is on top (the claim told no page).
     */
    @Test
    public void pointsClaimAboveTheBoughtListShowsTheClaimedTheme() throws Exception {
        exchangeAboveTheBoughtList(intent -> {
            intent.removeExtra("redeemCode");
            org.robolectric.android.controller.ActivityController<com.evmerel.theme.ImmersionResPreviewActivity> above =
                    Robolectric.buildActivity(com.evmerel.theme.ImmersionResPreviewActivity.class,
                            intent.setClass(page(), com.evmerel.theme.ImmersionResPreviewActivity.class)).setup();
            com.evmerel.theme.ImmersionResPreviewOnline preview = (com.evmerel.theme.ImmersionResPreviewOnline) above.get()
                    .getSupportFragmentManager().getFragments().get(0);
            new com.evmerel.theme.PaymentDialogListener(preview).onDialogPositiveClick("", "");
            try {
                ListPagingByTouchTest.await(() -> preview.hasPayed);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            above.pause().stop().destroy();
        });
    }

    /**
     * A free claim by installing apps (the task's completion answered, the page told through its task result) on the
     * preview above the bought list: back on the list, the claimed theme is on top (the claim told no page).
     */
    @Test
    public void appTaskClaimAboveTheBoughtListShowsTheClaimedTheme() throws Exception {
        exchangeAboveTheBoughtList(intent -> {
            intent.removeExtra("redeemCode");
            org.robolectric.android.controller.ActivityController<com.evmerel.theme.ImmersionResPreviewActivity> above =
                    Robolectric.buildActivity(com.evmerel.theme.ImmersionResPreviewActivity.class,
                            intent.setClass(page(), com.evmerel.theme.ImmersionResPreviewActivity.class)).setup();
            app.cpd.TaskResult result = new app.cpd.TaskResult();
            result.setTaskSuccess(true);
            result.setResId("ex378");
            org.greenrobot.eventbus.EventBus.getDefault().post(result);
            above.pause().stop().destroy();
        });
    }

    /** The same free claim with points (the exchange window's redeem confirmed) on the pager preview. */
    @Test
    public void pointsClaimOnThePagerPreviewAboveTheBoughtListShowsTheClaimedTheme() throws Exception {
        exchangeAboveTheBoughtList(intent -> {
            intent.removeExtra("redeemCode");
            org.robolectric.android.controller.ActivityController<com.evmerel.theme.ResPreview> above =
                    Robolectric.buildActivity(com.evmerel.theme.ResPreview.class, intent.setClass(page(), com.evmerel.theme.ResPreview.class)).setup();
            com.evmerel.theme.preview.nonimmersive.ResBasePreview preview =
                    (com.evmerel.theme.preview.nonimmersive.ResBasePreview) above.get().pagerAdapter.getFragment(0);
            preview.exchangeOnClick(1);
            try {
                ListPagingByTouchTest.await(() -> preview.hasPayed);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            above.pause().stop().destroy();
        });
    }

    /** The same free claim by installing apps on the pager preview. */
    @Test
    public void appTaskClaimOnThePagerPreviewAboveTheBoughtListShowsTheClaimedTheme() throws Exception {
        exchangeAboveTheBoughtList(intent -> {
            intent.removeExtra("redeemCode");
            org.robolectric.android.controller.ActivityController<com.evmerel.theme.ResPreview> above =
                    Robolectric.buildActivity(com.evmerel.theme.ResPreview.class, intent.setClass(page(), com.evmerel.theme.ResPreview.class)).setup();
            app.cpd.TaskResult result = new app.cpd.TaskResult();
            result.setTaskSuccess(true);
            result.setResId("ex378");
            org.greenrobot.eventbus.EventBus.getDefault().post(result);
            above.pause().stop().destroy();
        });
    }

    private static android.content.Context page() {
        return androidx.test.core.app.ApplicationProvider.getApplicationContext();
    }

    private void exchangeAboveTheBoughtList(java.util.function.Consumer<android.content.Intent> exchange) throws Exception {
        java.util.concurrent.atomic.AtomicInteger asks = new java.util.concurrent.atomic.AtomicInteger();
        RequestQueue server = BasicConfigStoreTest.serve(url -> !url.contains("list/resource") ? "{\"stat\":\"200\"}"
                : "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[" + (asks.incrementAndGet() > 1
                ? "{\"resId\":\"ex378\",\"packageId\":\"exp378\",\"name\":\"Exchanged now\",\"category\":1,\"price\":100}," : "")
                + "{\"resId\":\"bo378\",\"packageId\":\"bop378\",\"name\":\"Bought before\",\"category\":1,\"price\":100}]}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startPayedListActivity(caller, 1, "", 8);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().visible().get();
            androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recyclerview);
            ListPagingByTouchTest.await(() -> FilterTagListTest.rows(list).contains("Bought before"));

            com.evmerel.theme.common.ThemeItem item = new com.evmerel.theme.common.ThemeItem();
            item.setCategory(1);
            item.setResId("ex378");
            item.setPackageId("exp378");
            item.setPrice("100");
            exchange.accept(new android.content.Intent().putExtra("themeItem", item).putExtra("resType", 1)
                    .putExtra("listType", 2).putExtra("redeemCode", "ABCD378"));
            ListPagingByTouchTest.await(() -> FilterTagListTest.rows(list).contains("Exchanged now"));
            java.util.List<String> rows = FilterTagListTest.rows(list);
            rows.removeIf(row -> row.endsWith("ViewHolder"));
            assertEquals("Exchanged now", rows.get(0));
        } finally {
            server.stop();
            File[] resFolders = new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme").listFiles();
            for (File res : resFolders == null ? new File[0] : resFolders) {
                FileUtils.deleteDirectory(new File(res, "cache/online/process/0/list/1004"));
            }
        }
    }
}
