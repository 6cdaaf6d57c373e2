package com.evmerel.theme.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.tablist.TabListHeadViewHolder;

import app.grid.GridSystemFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TabItemListPagingTest {

    private final List<String> asked = new CopyOnWriteArrayList<>();
    /** The first row's price and what follows it. */
    private String firstRow = "0}";
    /** What the answer carries before its rows (a banner list). */
    private String banners = "";
    /** The server fails the tab's pages, as for a device off the network. */
    private boolean down;
    /** The server answers the tab's list with no rows. */
    private boolean empty;

    /** Each page of the tab's list: 30 rows, more to come. */
    private String answer(String request) {
        asked.add(request);
        if (down) {
            return "";
        }
        if (request.contains("column/query.do")) {
            StringBuilder views = new StringBuilder();
            for (int i = 0; i < 30; i++) {
                views.append(i == 0 ? "" : ",").append("{\"category\":1,\"title\":\"C").append(i).append("\",\"contentType\":1,")
                        .append("\"contentId\":\"").append(i).append('"').append(i == 0 ? "" : ",\"description\":\"D" + i + "\"").append("}");
            }
            return "{\"stat\":\"200\",\"hasNext\":0,\"views\":[" + views + "]}";
        }
        if (!request.contains("tabpaging")) {
            return "{}";
        }
        if (empty) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[]}";
        }
        int page = asked.size();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"resId\":\"t").append(page).append('r').append(i)
                    .append("\",\"packageId\":\"t").append(page).append('r').append(i)
                    .append("\",\"name\":\"T").append(page).append('-').append(i).append("\",\"category\":1,\"price\":")
                    .append(i == 0 ? firstRow : "0}");
        }
        return "{\"stat\":\"200\",\"hasNext\":1," + banners + "\"resList\":[" + rows + "]}";
    }

    /** The tab's pages that the list keeps (cache/online/.../list/11/tabpaging), which it would show first. */
    private static void deleteKeptPages() throws Exception {
        try (Stream<Path> files = Files.walk(ShadowInternalStorage.INTERNAL_STORAGE.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).filter(f -> f.getPath().contains("tabpaging")).forEach(File::delete);
        }
    }

    private FragmentActivity host;
    private RequestQueue server;

    /** Opens a theme tab of a tab list component, as TabPagerAdapter makes it; gives its list once it has rows. */
    private RecyclerView openTab() throws Exception {
        TabItemListFragment tab = addTab();
        return ListPagingByTouchTest.awaitRows(() -> tab.recyclerView, 20);
    }

    /** The tab's content type: "4" a resource list, "10" a column list. */
    private String contentType = "4";

    private TabItemListFragment addTab() throws Exception {
        deleteKeptPages();
        GridSystemFactory.defaultDensityDpi = 160;
        server = BasicConfigStoreTest.serve(this::answer);
        // a tab of a tab list component, as TabPagerAdapter makes it
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 1;
        TabItemListFragment tab = new TabItemListFragment(info, false);
        tab.setListCompType(0);
        TabComponentVo component = new TabComponentVo();
        component.setId(1);
        component.setTitle("New");
        component.setCategory(1);
        component.setContentType(contentType);
        component.setContentDestination("tabpaging");
        Bundle arguments = new Bundle();
        arguments.putSerializable("TabComponentVo", component);
        arguments.putString("pageName", "Themes");
        tab.setArguments(arguments);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private void closeTab() throws Exception {
        server.stop();
        GridSystemFactory.defaultDensityDpi = -1;
        deleteKeptPages();
    }

    /**
     * A column tab's rows scrolled onto columns with a description show it: the first column has none, and its
     * row, recycled for a later column, kept the description hidden.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void columnRowRecycledAfterAColumnWithoutDescriptionShowsItsDescription() throws Exception {
        contentType = "10";
        RecyclerView list = openTab();
        for (int step = 0; step < 30; step++) {
            list.scrollBy(0, 150);
        }
        closeTab();
        int checked = 0;
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView desc = list.getChildAt(c).findViewById(R.id.desc);
            if (desc != null && desc.getText().length() > 0) {
                assertEquals(View.VISIBLE, desc.getVisibility());
                checked++;
            }
        }
        assertTrue(checked > 0);
    }

    /**
     * Dragging a tab's list up at its end asks the tab's next page and appends it (the tab's refresh listener, set
     * after the list's own, replaced its load-more listener in the refresh layout, and its onLoadMore does nothing).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void draggingUpAtTheEndAsksTheNextPage() throws Exception {
        RecyclerView list = openTab();
        int pages = (int) asked.stream().filter(u -> u.contains("tabpaging")).count();
        int rows = ListPagingByTouchTest.dragUpForMoreRows(host, list, 4, 600, 150);
        closeTab();
        assertTrue(asked.stream().filter(u -> u.contains("tabpaging")).count() > pages);
        assertTrue(list.getAdapter().getItemCount() > rows);
    }

    /**
     * A tab whose first page carries a banner asks its next page from the 31st row, after the 30 rows it has (the
     * banner was counted as a row, so the next page started one row on and that row was never shown).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void nextPageAfterABannerStartsAfterTheRowsShown() throws Exception {
        banners = "\"bannerList\":[{\"category\":1,\"title\":\"Offer\",\"contentType\":2,\"contentId\":\"9\",\"row\":2,\"col\":1,"
                + "\"picPath\":\"http://pic/1.png\"}],";
        RecyclerView list = openTab();
        int pages = (int) asked.stream().filter(u -> u.contains("tabpaging")).count();
        ListPagingByTouchTest.dragUpForMoreRows(host, list, 4, 600, 150);
        closeTab();
        List<String> next = asked.stream().filter(u -> u.contains("tabpaging")).skip(pages).toList();
        assertTrue(next.size() > 0 && next.get(0).contains("&index=30&"));
    }

    /**
     * A tab with a list head shows its page's last item, the 30th, at the end of the list (the head counted as one
     * item, so the grid took 28 for a part row and held the 30th back until the next page came).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void tabWithAHeadShowsThePagesLastItem() throws Exception {
        RecyclerView list = openTab();
        ListPagingByTouchTest.idle(1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ListPagingByTouchTest.idle(2);
        boolean shown = false;
        for (int c = 0; c < list.getChildCount(); c++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(c).findViewsWithText(found, "-29", View.FIND_VIEWS_WITH_TEXT);
            shown |= !found.isEmpty();
        }
        closeTab();
        assertTrue(shown);
    }

    /**
     * The tab's list head (its first three items in a pager) shows the first item's card: its picture with the
     * stroke over it, its place in a badge over the picture and its name below; a tap on it opens its preview (the
     * pager had no height, so the head row was empty, and the card's views were a column of rows).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void listHeadShowsTheFirstItemsCard() throws Exception {
        RecyclerView list = openTab();
        ListPagingByTouchTest.idle(1);
        TabListHeadViewHolder head = (TabListHeadViewHolder) list.getChildViewHolder(list.getChildAt(0));
        View card = head.mViewPager.getChildAt(0);
        for (int c = 0; c < head.mViewPager.getChildCount(); c++) {
            if ((int) head.mViewPager.getChildAt(c).getTag() == head.mViewPager.getCurrentItem()) {
                card = head.mViewPager.getChildAt(c);
            }
        }
        View picture = card.findViewById(R.id.tab_head_item_img);
        View stroke = card.findViewById(R.id.item_preview_stroke);
        TextView place = card.findViewById(R.id.tv_position);
        TextView name = card.findViewById(R.id.tv_name);
        closeTab();
        assertTrue(head.itemView.getHeight() > 0 && card.getHeight() > 0);
        assertTrue(picture.getHeight() > 0 && stroke.getWidth() == picture.getWidth() && stroke.getHeight() == picture.getHeight());
        assertEquals("1", place.getText().toString());
        assertEquals(card.findViewById(R.id.layout_position), place.getParent());
        assertTrue(place.getHeight() > 0 && place.getBottom() <= picture.getBottom());
        View detail = (View) name.getParent();
        assertTrue(name.getText().toString().endsWith("-0") && name.isShown() && detail.getTop() >= picture.getBottom());
        assertTrue(detail.getTop() + name.getBottom() <= card.getHeight());

        DeviceInfo2.lastClickTime = 0;
        card.performClick();
        assertEquals(name.getText().toString(), ((ThemeItem) shadowOf(host).getNextStartedActivity().getSerializableExtra("themeItem")).getName());
    }

    /**
     * A member sees a paid item's member discount in tenths on the list head's card: a discount value of 78 reads
     * 7.8 (the value was scaled by the binary 0.1, 7.800000000000001, whose long fraction did not parse, so it read 7).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void listHeadShowsTheMemberDiscountInTenths() throws Exception {
        firstRow = "1000,\"prePrice\":1000,\"discountList\":[{\"type\":1,\"value\":78}]}";
        // a member who agreed to the user instructions (the list parse counts no member before the agreement), whose
        // member answer the process keeps (the basic config read, once a process, clears it for a signed-out user)
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).saveSplashInstruction();
        boolean configRead = ThemeUtils.READ_BASIC_CONFIG_INFO;
        ThemeUtils.READ_BASIC_CONFIG_INFO = true;
        SharedPrefUtils.putStringSPValue("member_information_query", "{\"code\":200,\"data\":{\"valid\":true,\"activated\":true}}");
        TextView discount;
        try {
            RecyclerView list = openTab();
            ListPagingByTouchTest.idle(1);
            TabListHeadViewHolder head = (TabListHeadViewHolder) list.getChildViewHolder(list.getChildAt(0));
            View card = head.mViewPager.getChildAt(0);
            for (int c = 0; c < head.mViewPager.getChildCount(); c++) {
                View v = head.mViewPager.getChildAt(c);
                if ("1".contentEquals(((TextView) v.findViewById(R.id.tv_position)).getText())) {
                    card = v;
                }
            }
            discount = card.findViewById(R.id.item_seven_fold_label);
        } finally {
            SharedPrefUtils.putStringSPValue("member_information_query", "");
            ThemeUtils.READ_BASIC_CONFIG_INFO = configRead;
            closeTab();
        }
        assertEquals("Members pay 7.8", discount.getText().toString());
    }

    /**
     * A tab opened off the network that the tab pager removes (its destroy unregisters its network receiver) and
     * adds back, still off the network, asks its list again when the network returns (the receiver was registered
     * only in the constructor, so the returned tab kept its error view).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void aTabAddedBackOfflineReloadsWhenTheNetworkReturns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        down = true;
        TabItemListFragment tab = addTab();
        ListPagingByTouchTest.idle(10);
        // as the state pager does for a tab three swipes away, and on the way back
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListPagingByTouchTest.idle(10);
        int asks = asked.size();
        down = false;
        shadowOf(cm).setActiveNetworkInfo(network);
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        boolean reloaded = false;
        for (int i = 0; i < 60 && !reloaded; i++) {
            ListPagingByTouchTest.idle(1);
            reloaded = asked.stream().skip(asks).anyMatch(u -> u.contains("tabpaging")); // a snapshot: the server thread may still add
        }
        closeTab();
        assertTrue(reloaded);
    }

    /** A tab whose list answers with no rows shows the empty view (the list stayed up, blank, with no hint). */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void aTabWithNoItemsShowsTheEmptyView() throws Exception {
        empty = true;
        TabItemListFragment tab = addTab();
        for (int i = 0; i < 60 && tab.emptyView == null; i++) {
            ListPagingByTouchTest.idle(1);
        }
        closeTab();
        assertTrue(tab.emptyView != null && tab.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.recyclerView.getVisibility());
    }

    /** A tab shows the loading view while its first page loads, and the rows once they come (the list stayed blank). */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void aTabShowsTheLoadingViewUntilItsFirstPageComes() throws Exception {
        TabItemListFragment tab = addTab();
        boolean loading = tab.loadingView != null && tab.loadingView.getVisibility() == View.VISIBLE;
        ListPagingByTouchTest.awaitRows(() -> tab.recyclerView, 20);
        closeTab();
        assertTrue(loading);
        assertEquals(View.GONE, tab.loadingView.getVisibility());
    }
}
