/*
 * Drives the redeem-code exchange against a stubbed server to check that a refused list page is
 * requested again. answer is the server's handler: it records each resource-list request in asked
 * and answers each page with 30 rows. The first request for page 2 is the exception and gets stat
 * 500. The test signs the shared account in, submits a code, opens the list activity the exchange
 * page starts and drags for more rows twice. It then counts the page-2 requests, and the finally
 * block restores the account, server, density and cache it touched.
 */
package com.evmerel.theme.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import account2.AccountManager;
import account2.VivoAccountManager;
import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gold exchange list: the resources a redeem code gives, paged by page number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-port-mdpi")
public class ExchangeListPagingTest {

    /**
     * Copy-on-write so it can be added to while the test streams over it; it is static, so the
     * test clears it before use.
     */
    private static final List<String> asked = new CopyOnWriteArrayList<>();

    private static String answer(String url) {
        // Requests other than the resource list get an empty JSON object and are not recorded.
        if (!url.contains("/redeem/resource/list")) {
            return "{}";
        }
        asked.add(url);
        // Takes the digits after pageIndex=; a URL without them leaves the whole URL in place and
        // parseInt throws.
        int page = Integer.parseInt(url.replaceAll(".*pageIndex=(\\d+).*", "$1"));
        // The count includes the URL just added above, so it is 1 only on the first page-2
        // request; the trailing & keeps pageIndex=20 and the like from matching.
        if (page == 2 && asked.stream().filter(u -> u.contains("pageIndex=2&")).count() == 1) {
            return "{\"stat\":\"500\"}";
        }
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            // Ids and names carry page and row, e.g. page 3 row 7 gives resId x3r7 and name X3-7,
            // so rows of different pages never collide.
            rows.append(i == 0 ? "" : ",").append("{\"resId\":\"x").append(page).append('r').append(i).append("\",\"packageId\":\"y")
                    .append(page).append('r').append(i).append("\",\"name\":\"X").append(page).append('-').append(i).append("\",\"category\":1,\"price\":0}");
        }
        // hasNext is always 1, so the list keeps offering another page.
        return "{\"stat\":\"200\",\"hasNext\":1,\"resList\":[" + rows + "]}";
    }

    /**
     * A next page the server refuses is asked again by the next pull, not skipped: the list counts its page
     * number as it builds the address, so after a refused page 2 the next pull asked page 3.
     */
    @Test
    public void refusedNextPageIsAskedAgainNotSkipped() throws Exception {
        // 160 dpi matches the mdpi qualifier of the config; it is reset to -1 in the finally
        // block.
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(ExchangeListPagingTest::answer);
        AccountManager account = VivoAccountManager.getInstance().accountManager;
        try {
            asked.clear();
            // loggedIn true with a fresh login check time lets the exchange go ahead instead of
            // waiting for a login.
            account.loggedIn = true;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            Context app = ApplicationProvider.getApplicationContext();
            ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, new Intent(app, ExchangeActivity.class)).setup().get();
            exchange.exchangeEditView.setText("ABCD1234EFGH5678");
            exchange.onClick(exchange.findViewById(R.id.exchange));
            ListPagingByTouchTest.await(() -> shadowOf(exchange).peekNextStartedActivity() != null);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(exchange).getNextStartedActivity()).setup().visible().get();
            // Waits until the first page's 30 rows are shown.
            RecyclerView list = ListPagingByTouchTest.awaitRows(() -> page.findViewById(R.id.recyclerview), 30);
            // This pull asks for page 2 and gets the refusal, so it adds no rows.
            ListPagingByTouchTest.dragUpForMoreRows(page, list, 3, 700, 200);
            // This pull asks for page 2 again; its rows must take the adapter past the count this
            // call returns.
            int rows = ListPagingByTouchTest.dragUpForMoreRows(page, list, 3, 700, 200);
            assertTrue(list.getAdapter().getItemCount() > rows);
            // Exactly two: the refused request and its repeat.
            assertEquals(2, asked.stream().filter(u -> u.contains("pageIndex=2&")).count());
        } finally {
            account.loggedIn = false;
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
            // Removes the list cache kept under the redeem code, so a later run starts without
            // cached pages.
            FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/process/0/list/404/ABCD1234EFGH5678"));
        }
    }
}
