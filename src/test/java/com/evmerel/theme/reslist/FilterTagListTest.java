package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import app.dalletec.RomVersionUtils;
import app.dalletec.ThemeIconUtils2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FilterTagListTest {

    /** The class list's rows: the tag's rows when the request names tag 12, the whole class's otherwise. */
    private static String answer(String request) {
        String name = request.contains("filterTagIds=12") ? "Blue sea" : "Sea";
        return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"" + name + "\",\"category\":1,\"price\":0}]}";
    }

    /**
     * A tag picked on a class's tag list (a grid item of a store page) narrows the list to that tag (the list's
     * address carried no picked tag, so the reload showed the same rows), also when the page is made anew.
     */
    @Test
    public void pickedTagNarrowsTheList() throws Exception {
        // The tags' answer passes through the security SDK, which the host lacks: the page reads them from its cache.
        // The page also shows the lists it cached first, and the test storage outlives the run: a class of its own.
        String key = "tagcls" + System.currentTimeMillis();
        LayoutCacheUtils.saveLayoutCache(StorageManagerWrapper.getInstance().getInternalTagFlowLayoutCachePath(1) + key + "/",
                "{\"stat\":\"200\",\"data\":[{\"id\":11,\"name\":\"Red\"},{\"id\":12,\"name\":\"Blue\"}]}");
        RequestQueue server = BasicConfigStoreTest.serve(FilterTagListTest::answer);
        ViewItemVo grid = new ViewItemVo();
        grid.setContentType(17);
        grid.setContentDestination(key);
        grid.setTitle("Nature");
        grid.setCategory(1);
        ArrayList<ViewItemVo> items = new ArrayList<>();
        items.add(grid);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.handleToFilterTagsList(host, 1, 0, "Classes", -1, items);
        ActivityController<ResListActivity> controller = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ResListActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        ListPagingByTouchTest.await(() -> "Sea".equals(firstTitle(list)));
        View blue = find(list, "Blue");
        DeviceInfo2.lastClickTime = 0;
        ((View) blue.getParent()).performClick();
        ListPagingByTouchTest.await(() -> "Blue sea".equals(firstTitle(list)));
        assertEquals("Blue sea", firstTitle(list));
        // the reloaded list binds its tag strip anew (after some earlier tests in the JVM it has scrolled past it)
        list.scrollToPosition(0);
        ListPagingByTouchTest.await(() -> find(list, "Blue") != null);
        View tags = (View) find(list, "Blue").getParent().getParent();
        // The picked tag stands apart from the others and each reads on its fill (both colours were one plain
        // colour for every state, and the text read poorly on the fill): first as the app sets them by default,
        // then as a device with a system colour list (ROM 14) sets them when the tags show again.
        assertTagsApart(tags);
        float rom = RomVersionUtils.sRomVersion;
        int mode = ThemeIconUtils2.sSystemColorMode;
        int[] colors = ThemeIconUtils2.sSystemColorList;
        try {
            RomVersionUtils.sRomVersion = 14;
            ThemeIconUtils2.sSystemColorMode = 1;
            ThemeIconUtils2.sSystemColorList = new int[15];
            java.util.Arrays.fill(ThemeIconUtils2.sSystemColorList, 0xFF2F6BC8);
            tags.setVisibility(View.GONE);
            tags.setVisibility(View.VISIBLE);
            assertEquals(0xFF2F6BC8, ((TextView) find(tags, "Blue")).getCurrentTextColor());
            assertTagsApart(tags);
        } finally {
            RomVersionUtils.sRomVersion = rom;
            ThemeIconUtils2.sSystemColorMode = mode;
            ThemeIconUtils2.sSystemColorList = colors;
        }
        // Made anew (the window's setup changed), the page keeps the tag picked on it (the session-written
        // FilterTagListSource, standing where the first commit's FilterTagsObservable goes, read no picked tag back).
        controller.recreate();
        RecyclerView again = controller.get().findViewById(R.id.recyclerview);
        ListPagingByTouchTest.await(() -> "Blue sea".equals(firstTitle(again)) && find(again, "Blue") != null);
        server.stop();
        assertEquals("Blue sea", firstTitle(again));
        assertTagsApart((View) find(again, "Blue").getParent().getParent());
    }

    /** Six rows, with a banner due on the grid's second row; the tag's rows when the request names tag 12. */
    private static String bannerAnswer(String request) {
        String prefix = request.contains("filterTagIds=12") ? "Blue " : "";
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            rows.append(i > 1 ? "," : "").append("{\"resId\":\"b").append(i).append("\",\"packageId\":\"q").append(i)
                    .append("\",\"name\":\"").append(prefix).append(i).append("\",\"category\":1,\"price\":0}");
        }
        return "{\"stat\":\"200\",\"hasNext\":0,\"bannerList\":[{\"category\":1,\"title\":\"Offer\",\"contentType\":2,"
                + "\"contentId\":\"9\",\"row\":2,\"col\":1,\"picPath\":\"http://pic/1.png\"}],\"resList\":[" + rows + "]}";
    }

    /**
     * After a tag is picked, the tag's list puts its banner on the grid's second row, after its first three items
     * (the reset kept the count of banners put in the untagged list, so the banner went in after the fourth item).
     */
    @Test
    public void pickedTagsListKeepsItsBannerOnItsRow() throws Exception {
        String key = "tagbnr" + System.currentTimeMillis();
        LayoutCacheUtils.saveLayoutCache(StorageManagerWrapper.getInstance().getInternalTagFlowLayoutCachePath(1) + key + "/",
                "{\"stat\":\"200\",\"data\":[{\"id\":11,\"name\":\"Red\"},{\"id\":12,\"name\":\"Blue\"}]}");
        app.grid.GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(FilterTagListTest::bannerAnswer);
        ViewItemVo grid = new ViewItemVo();
        grid.setContentType(17);
        grid.setContentDestination(key);
        grid.setTitle("Nature");
        grid.setCategory(1);
        ArrayList<ViewItemVo> items = new ArrayList<>();
        items.add(grid);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.handleToFilterTagsList(host, 1, 0, "Classes", -1, items);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        ListPagingByTouchTest.await(() -> rows(list).contains("InsertedBannerViewHolder"));
        DeviceInfo2.lastClickTime = 0;
        ((View) find(list, "Blue").getParent()).performClick();
        ListPagingByTouchTest.await(() -> rows(list).size() >= 6 && rows(list).contains("Blue 1"));
        server.stop();
        app.grid.GridSystemFactory.defaultDensityDpi = -1;
        java.util.List<String> rows = rows(list);
        int first = rows.indexOf("Blue 1");
        assertEquals(java.util.List.of("Blue 1", "Blue 2", "Blue 3", "InsertedBannerViewHolder"), rows.subList(first, first + 4));
    }

    /** The laid-out rows' titles; a row with no title (a banner, the tag strip) by its holder's name. */
    public static java.util.List<String> rows(RecyclerView list) {
        java.util.List<String> rows = new ArrayList<>();
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView title = list.getChildAt(c).findViewById(R.id.item_title);
            rows.add(title != null ? title.getText().toString() : list.getChildViewHolder(list.getChildAt(c)).getClass().getSimpleName());
        }
        return rows;
    }

    private static void assertTagsApart(View tags) {
        TextView on = (TextView) find(tags, "Blue");
        TextView off = (TextView) find(tags, "Red");
        int onFill = fill(on);
        int offFill = fill(off);
        String colours = Integer.toHexString(on.getCurrentTextColor()) + " on " + Integer.toHexString(onFill) + ", "
                + Integer.toHexString(off.getCurrentTextColor()) + " on " + Integer.toHexString(offFill);
        assertTrue(colours, on.getCurrentTextColor() != off.getCurrentTextColor() && onFill != offFill);
        assertTrue(colours, ColorUtils.calculateContrast(on.getCurrentTextColor(), onFill) >= 3
                && ColorUtils.calculateContrast(off.getCurrentTextColor(), offFill) >= 3);
    }

    private static int fill(TextView tag) {
        // over the list's white page
        return ColorUtils.compositeColors(((GradientDrawable) tag.getBackground()).getColor()
                .getColorForState(tag.getDrawableState(), 0), 0xFFFFFFFF);
    }

    private static String firstTitle(RecyclerView list) {
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView title = list.getChildAt(c).findViewById(R.id.item_title);
            if (title != null && list.getChildAt(c).isShown()) {
                return title.getText().toString();
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
