package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.BannerGroupViewHolder;
import com.evmerel.theme.recyclerview.DalleNexViewHolder;
import com.evmerel.theme.recyclerview.GridLayoutViewHolder;
import com.evmerel.theme.recyclerview.InsertedBannerViewHolder;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.DailyAlbumItemHolder;
import com.evmerel.theme.widget.HorizontailIconViewHolder;
import com.evmerel.theme.widget.component.TextImgCompViewHolder;
import com.evmerel.theme.widget.component.coverboard.CoverBoardCompViewHolder;
import com.evmerel.theme.widget.component.rank.RankViewHolder;
import com.evmerel.theme.widget.component.topboard.TopBoardCompViewHolder;
import com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import app.grid.GridSystemFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recommend tab's components other than lists, as a phone shows them and as their taps go. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ListComponentRowsTest {

    private static String item(String id, String name) {
        return "{\"resId\":\"" + id + "\",\"packageId\":\"p" + id + "\",\"name\":\"" + name + "\",\"category\":1,\"price\":0}";
    }

    private Theme theme;

    /** Where the app caches the recommend page's layout (a cached layout is shown before the answer comes). */
    private static final File LAYOUT_CACHES = new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online");

    @Before
    @After
    public void clearLayoutCache() {
        new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Unlock/cache/online/daily_discovery/5").delete(); // album 5's items
        File[] dirs = LAYOUT_CACHES.listFiles((dir, name) -> name.startsWith("5onlineLayout"));
        for (int d = 0; dirs != null && d < dirs.length; d++) {
            for (File f : dirs[d].listFiles()) {
                f.delete();
            }
        }
    }

    /** The addresses the app asked while the tab opened. */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    /** What the server answers for an album's items. */
    private String albumItems = "{}";

    /** Opens the launcher's recommend tab on a layout of the given components; gives its list once it has rows. */
    private RecyclerView openRecommendTab(String components) throws Exception {
        return openRecommendTab(components, list -> true);
    }

    /** As above, waiting until the list is also as shown says. */
    private RecyclerView openRecommendTab(String components, Predicate<RecyclerView> shown) throws Exception {
        GridSystemFactory.defaultDensityDpi = 160;
        String layout = "{\"stat\":\"200\",\"layout\":{\"layoutId\":\"1\",\"category\":1,\"componentList\":[" + components + "]}}";
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            asked.add(url);
            return url.contains("/page/query.do") ? layout : url.contains("relationResource/list.do") ? albumItems : "{}";
        });
        try {
            theme = ThemeLauncherTest.launch().get();
            ThemeListFragmentBase recommend = ThemeLauncherTest.recommendTab(theme);
            // the layout request runs on the app's worker threads
            ListPagingByTouchTest.await(() -> recommend.recyclerView != null && recommend.recyclerView.getChildCount() >= 2
                    && shown.test(recommend.recyclerView));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return recommend.recyclerView;
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
        }
    }

    private static <T extends RecyclerView.ViewHolder> T holder(RecyclerView list, Class<T> type) {
        for (int c = 0; c < list.getChildCount(); c++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(c));
            if (type.isInstance(h)) {
                return type.cast(h);
            }
        }
        return null;
    }

    /** Taps the view as a user does; gives the page the tap started. */
    private Intent tap(View view) {
        DeviceInfo2.lastClickTime = 0;
        view.performClick();
        return shadowOf(theme).getNextStartedActivity();
    }

    /** The layout list page that a tap started, with its title and layout id; gives its list info. */
    private static ResListUtils.ResListInfo listOpened(Intent started, String title, String layoutId) {
        assertEquals(ResListActivity.class.getName(), started.getComponent().getClassName());
        ResListUtils.ResListInfo info = info(started);
        assertEquals(title, info.title);
        assertEquals(layoutId, info.layoutId);
        return info;
    }

    private static ResListUtils.ResListInfo info(Intent started) {
        return (ResListUtils.ResListInfo) started.getSerializableExtra("info");
    }

    private static int[] at(View v) {
        int[] l = new int[2];
        v.getLocationInWindow(l);
        return l;
    }

    /**
     * A ranking board (component type 9) shows its title with the "more" link at the title row's end above the grid
     * of its items; the link opens the board's list and an item its preview (the layout parser made type 9 the
     * ranking cards' class, which the board's holder ignores, and read no ranked items; the layout was a flat column).
     */
    @Test
    public void rankingBoardShowsItsTitleItemsAndMoreLink() throws Exception {
        RecyclerView list = openRecommendTab("{\"id\":7,\"type\":9,\"category\":1,\"title\":\"Hot\",\"redirectId\":3,"
                + "\"redirectType\":1,\"resList\":[" + item("h1", "Moon") + "," + item("h2", "Star") + "," + item("h3", "Sun") + "]}");
        TopBoardCompViewHolder board = holder(list, TopBoardCompViewHolder.class);
        assertNotNull(board);
        View row = board.itemView;
        TextView title = row.findViewById(R.id.board_title);
        TextView more = row.findViewById(R.id.board_more);
        RecyclerView grid = row.findViewById(R.id.rl_topboard_list);
        assertEquals("Hot", title.getText().toString());
        assertTrue(more.isShown() && at(more)[0] >= at(title)[0] + title.getWidth());
        assertTrue(at(more)[1] < at(title)[1] + title.getHeight());
        assertEquals(3, grid.getChildCount());
        assertTrue(at(grid)[1] >= at(title)[1] + title.getHeight());
        TextView first = grid.getChildAt(0).findViewById(R.id.item_title);
        assertEquals("Moon", first.getText().toString());
        // TalkBack reads each ranked row as the board's title, its rank and its item's name (the name was left out)
        assertEquals("HotNum 2Star", String.valueOf(grid.getChildAt(1).getContentDescription()));

        Intent started = tap(more);
        ResListUtils.ResListInfo info = listOpened(started, "Hot", "3");
        Intent preview = tap(grid.getChildAt(1));
        assertEquals(1, preview.getIntExtra("pos", -1));
        assertEquals("h2", ((ThemeItem) preview.getSerializableExtra("themeItem")).getResId());
    }

    /**
     * A text component on the recommend page, where members' offers are not shown, shows its text alone: the
     * members' label and offer line lay outside the members' bar the code hides.
     */
    @Test
    public void textComponentShowsNoMembersBarOnTheRecommendPage() throws Exception {
        RecyclerView list = openRecommendTab("{\"id\":8,\"type\":5,\"category\":1,\"text\":\"Hello\"},"
                + "{\"id\":9,\"type\":5,\"category\":1,\"text\":\"World\"}");
        TextImgCompViewHolder text = holder(list, TextImgCompViewHolder.class);
        assertNotNull(text);
        assertEquals("Hello", ((TextView) text.itemView.findViewById(R.id.head_text)).getText().toString());
        assertFalse(text.itemView.findViewById(R.id.vip_text).isShown());
        assertFalse(text.itemView.findViewById(R.id.vip_advertise_tv).isShown());
        assertFalse(text.itemView.findViewById(R.id.right_look).isShown());
    }

    /**
     * Ranking cards (component type 100003) show each ranking's title, its sub-title below it, and the covers of its
     * first three items each in its slot, in a row below the titles; a tap on a card opens that ranking's list (the
     * parser read no ranked items, and the card's layout laid its titles, slots and covers over each other).
     */
    @Test
    public void rankingCardsShowTheirTitlesAndCoversAndOpenTheirRanking() throws Exception {
        String ranked = "\"resList\":[" + item("h1", "Moon") + "," + item("h2", "Star") + "," + item("h3", "Sun") + "]";
        RecyclerView list = openRecommendTab("{\"id\":11,\"type\":100003,\"category\":1,\"resList\":["
                + "{\"title\":\"Top\",\"subTitle\":\"Week\",\"category\":1,\"redirectId\":3,\"redirectType\":1," + ranked + "},"
                + "{\"title\":\"New\",\"subTitle\":\"Day\",\"category\":1,\"redirectId\":4,\"redirectType\":1," + ranked + "}]}");
        RankViewHolder cards = holder(list, RankViewHolder.class);
        assertNotNull(cards);
        View card = cards.mRecycleView.getChildAt(1);
        TextView title = card.findViewById(R.id.rank_item_title);
        TextView subTitle = card.findViewById(R.id.rank_item_sub_title);
        assertEquals("New", title.getText().toString());
        assertEquals("Day", subTitle.getText().toString());
        assertTrue(at(subTitle)[1] >= at(title)[1] + title.getHeight());
        int[] slots = {R.id.rank_layout_one, R.id.rank_layout_two, R.id.rank_layout_three};
        int[] covers = {R.id.rank_number_one, R.id.rank_number_two, R.id.rank_number_three};
        int end = at(card)[0];
        for (int i = 0; i < 3; i++) {
            View slot = card.findViewById(slots[i]);
            View cover = card.findViewById(covers[i]);
            assertEquals(slot, cover.getParent());
            assertTrue(cover.isShown() && cover.getWidth() == slot.getWidth() && cover.getHeight() == slot.getHeight());
            assertTrue(at(slot)[1] >= at(subTitle)[1] + subTitle.getHeight() && at(slot)[0] >= end);
            end = at(slot)[0] + slot.getWidth();
        }

        listOpened(tap(card), "New", "4");
    }

    /**
     * A ranking card scrolled onto a ranking with no sub-title shows none: the row's cards are recycled as it
     * scrolls, and the card kept the sub-title of the ranking it showed before.
     */
    @Test
    public void rankingCardRecycledForARankingWithoutSubTitleShowsNone() throws Exception {
        StringBuilder rankings = new StringBuilder();
        for (int r = 0; r < 8; r++) {
            rankings.append(r == 0 ? "" : ",").append("{\"title\":\"R").append(r).append("\",\"category\":1,\"redirectId\":3,")
                    .append("\"redirectType\":1,\"resList\":[").append(item("h1", "Moon")).append("]")
                    .append(r == 7 ? "" : ",\"subTitle\":\"Week\"").append("}");
        }
        RecyclerView list = openRecommendTab("{\"id\":11,\"type\":100003,\"category\":1,\"resList\":[" + rankings + "]}");
        RecyclerView cards = holder(list, RankViewHolder.class).mRecycleView;
        for (int step = 0; step < 40; step++) {
            cards.scrollBy(100, 0);
        }
        RecyclerView.ViewHolder last = cards.findViewHolderForAdapterPosition(7);
        assertNotNull(last);
        assertEquals("R7", ((TextView) last.itemView.findViewById(R.id.rank_item_title)).getText().toString());
        assertEquals("", ((TextView) last.itemView.findViewById(R.id.rank_item_sub_title)).getText().toString());
    }

    /**
     * A three-picture topic banner (component type 8, sub-type 2) shows its title with the "more" link at the title
     * row's end, the large picture at the start and the two small ones one above the other after it, and the link
     * opens the topic's list (the parser made type 8 a plain banner, which the topic holders cast and failed on, and
     * the row's layout was a column of its views and three stray resource rows).
     */
    @Test
    public void topicBannerShowsItsTitleAndPicturesAndMoreLink() throws Exception {
        RecyclerView list = openRecommendTab("{\"id\":10,\"type\":8,\"subType\":2,\"title\":\"Topic\",\"redirectType\":1,"
                + "\"redirectPage\":6,\"list\":[{\"id\":1,\"picPath\":\"http://x/a.png\"},{\"id\":2,\"picPath\":\"http://x/b.png\"},"
                + "{\"id\":3,\"picPath\":\"http://x/c.png\"}]}");
        DalleNexViewHolder topic = holder(list, DalleNexViewHolder.class);
        assertNotNull(topic);
        assertEquals("Topic", topic.titleView.getText().toString());
        assertTrue(topic.moreButton.isShown() && at(topic.moreButton)[0] >= at(topic.titleView)[0] + topic.titleView.getWidth());
        View large = topic.topicIcon;
        View top = topic.topicRightTopIcon;
        View bottom = topic.topicRightBottomIcon;
        assertTrue(large.isShown() && top.isShown() && bottom.isShown());
        assertTrue(at(large)[1] >= at(topic.titleView)[1] + topic.titleView.getHeight());
        assertTrue(at(top)[0] >= at(large)[0] + large.getWidth() && at(bottom)[0] == at(top)[0]);
        assertTrue(at(bottom)[1] >= at(top)[1] + top.getHeight());
        assertTrue(at(top)[0] + top.getWidth() <= at(list)[0] + list.getWidth());

        listOpened(tap(topic.moreButton), "Topic", "6");
    }

    /**
     * A banner group (component type 8, another sub-type) shows its title with the "more" link at the title row's end
     * and its pictures in a row below; the link opens the group's list, a picture its own (the row's layout was a
     * column of its views after three stray resource rows, with no title row rl_group_title for the new page to size).
     */
    @Test
    public void bannerGroupShowsItsTitleAndPicturesAndMoreLink() throws Exception {
        RecyclerView list = openRecommendTab("{\"id\":12,\"type\":8,\"subType\":1,\"title\":\"Group\",\"redirectType\":1,"
                + "\"redirectPage\":5,\"list\":[{\"id\":1,\"picPath\":\"http://x/a.png\"},{\"id\":2,\"picPath\":\"http://x/b.png\","
                + "\"title\":\"B\",\"contentType\":1,\"contentDestination\":\"9\"}]}");
        BannerGroupViewHolder group = holder(list, BannerGroupViewHolder.class);
        assertNotNull(group);
        TextView title = group.titleView;
        TextView more = group.moreView;
        assertEquals("Group", title.getText().toString());
        assertTrue(title.isShown() && more.isShown());
        assertEquals(group.itemView.findViewById(R.id.rl_group_title), title.getParent());
        assertTrue(at(more)[0] >= at(title)[0] + title.getWidth() && at(more)[1] < at(title)[1] + title.getHeight());
        RecyclerView pictures = group.listView;
        assertTrue(pictures.isShown() && at(pictures)[1] >= at(title)[1] + title.getHeight());
        assertEquals(2, pictures.getChildCount());
        View first = pictures.getChildAt(0), second = pictures.getChildAt(1);
        assertTrue(first.getWidth() > 0 && first.getHeight() > 0 && at(second)[0] >= at(first)[0] + first.getWidth());
        assertEquals(at(first)[1], at(second)[1]);

        Intent started = tap(more);
        ResListUtils.ResListInfo info = listOpened(started, "Group", "5");
        info = info(tap(second.findViewById(R.id.img_topic_icon)));
        assertEquals("B", info.title);
        assertEquals("9", info.layoutId);
    }

    /**
     * Horizontal icons (component type 4, sub-type 1) show each icon with its name in a row, and a tap on an icon
     * opens its destination (the parser made type 4 a plain banner, which the icons' holder ignores, so the row was
     * empty).
     */
    @Test
    public void horizontalIconsShowTheirNamesAndOpenTheirLists() throws Exception {
        RecyclerView list = openRecommendTab("{\"id\":13,\"type\":4,\"subType\":1,\"list\":["
                + "{\"id\":1,\"title\":\"A\",\"picPath\":\"http://x/a.png\",\"contentType\":1,\"contentDestination\":\"8\"},"
                + "{\"id\":2,\"title\":\"B\",\"picPath\":\"http://x/b.png\",\"contentType\":1,\"contentDestination\":\"9\"}]}");
        HorizontailIconViewHolder icons = holder(list, HorizontailIconViewHolder.class);
        assertNotNull(icons);
        RecyclerView row = icons.itemView.findViewById(R.id.horzontal_recycleView);
        assertEquals(2, row.getChildCount());
        View first = row.getChildAt(0), second = row.getChildAt(1);
        assertEquals("B", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertTrue(second.findViewById(R.id.icon).isShown() && at(second)[0] >= at(first)[0] + first.getWidth());

        listOpened(tap(second), "B", "9");
    }

    /**
     * An inserted banner (component type 3) shows its pictures side by side, each titled for talkback, and a tap on a
     * picture opens its destination (the parser made type 3 a plain banner, while the holder's binder takes the
     * layout's inserted banner as the icons' class, so the row stayed empty).
     */
    @Test
    public void insertedBannerShowsItsPicturesAndOpensThem() throws Exception {
        RecyclerView list = openRecommendTab("{\"id\":15,\"type\":3,\"list\":["
                + "{\"id\":1,\"title\":\"A\",\"picPath\":\"http://x/a.png\",\"contentType\":1,\"contentDestination\":\"8\"},"
                + "{\"id\":2,\"title\":\"B\",\"picPath\":\"http://x/b.png\",\"contentType\":1,\"contentDestination\":\"9\"}]}");
        InsertedBannerViewHolder banner = holder(list, InsertedBannerViewHolder.class);
        assertNotNull(banner);
        android.view.ViewGroup row = banner.bannerLayout;
        assertEquals(2, row.getChildCount());
        View first = row.getChildAt(0), second = row.getChildAt(1);
        assertEquals("B", second.getContentDescription());
        assertTrue(first.getWidth() > 0 && first.getHeight() > 0 && at(second)[0] >= at(first)[0] + first.getWidth());

        DeviceInfo2.lastClickTime = 0;
        second.performClick();
        ResListUtils.ResListInfo info = (ResListUtils.ResListInfo) shadowOf(theme).getNextStartedActivity().getSerializableExtra("info");
        assertEquals("B", info.title);
        assertEquals("9", info.layoutId);
    }

    /**
     * A layout page's members' entrance (component type 18) puts its picture on the page, and a tap on it opens the
     * members' page (the parser made type 18 a bare component, while the page takes the entrance as a
     * MemberOpeningEntranceVo from the row's binder, which the component controller never ran for the entrance's row;
     * the picture's frame was gone in the page's layout, and the code only fades it).
     */
    @Test
    public void membersEntranceOfALayoutPageOpensTheMembersPage() throws Exception {
        String layout = "{\"stat\":\"200\",\"layout\":{\"layoutId\":\"6\",\"category\":1,\"componentList\":["
                + "{\"id\":18,\"type\":18,\"contentType\":22,\"picPath\":\"http://x/m.png\"},"
                + "{\"id\":8,\"type\":5,\"category\":1,\"text\":\"Hello\"}]}}";
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/page/query.do") ? layout : "{}");
        ResListActivity page;
        try {
            android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            ResListUtils.handleToNewPage(host, "Page", "6", false, -1, 1, "", null, null, 0);
            page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
            ListPagingByTouchTest.idle(40);
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
        }
        View entrance = page.findViewById(R.id.member_entrance);
        assertTrue(((View) entrance.getParent()).isShown());
        DeviceInfo2.lastClickTime = 0;
        entrance.performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) { // ARouter runs its interceptors on its own thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertNotNull(next.getParcelableExtra("h5_module_activity_arouter_intent"));
    }

    /**
     * A cover board (component type 10) shows its cover picture with the other entries' titles in a row over its
     * foot; a tap on a title opens that entry's destination (the parser made type 10 a bare component, which the
     * board's holder ignores, so the row was empty).
     */
    @Test
    public void coverBoardShowsItsCoverAndTitlesAndOpensThem() throws Exception {
        RecyclerView list = openRecommendTab("{\"id\":14,\"type\":10,\"list\":["
                + "{\"id\":1,\"title\":\"Cover\",\"picPath\":\"http://x/a.png\",\"contentType\":1,\"contentDestination\":\"7\"},"
                + "{\"id\":2,\"title\":\"A\",\"contentType\":1,\"contentDestination\":\"8\"},"
                + "{\"id\":3,\"title\":\"B\",\"contentType\":1,\"contentDestination\":\"9\"}]}");
        CoverBoardCompViewHolder board = holder(list, CoverBoardCompViewHolder.class);
        assertNotNull(board);
        View cover = board.itemView.findViewById(R.id.coverboard_img);
        android.view.ViewGroup titles = board.itemView.findViewById(R.id.subtitle_layout);
        assertEquals("Cover", cover.getContentDescription());
        assertTrue(titles.isShown() && titles.getChildCount() == 2);
        TextView first = (TextView) titles.getChildAt(0), second = (TextView) titles.getChildAt(1);
        assertEquals("B", second.getText().toString());
        assertTrue(first.getWidth() > 0 && at(second)[0] >= at(first)[0] + first.getWidth());

        ResListUtils.ResListInfo info = info(tap(second));
        assertEquals("B", info.title);
        assertEquals("9", info.layoutId);
        info = info(tap(cover));
        assertEquals("7", info.layoutId);
    }

    /**
     * A grid of kinds (component type 12, sub-type 1) shows its title above cells of a picture framed by its stroke,
     * with the kind's name below it; a tap on a cell opens its list (the cell's layout stacked the picture and its
     * stroke frame as rows, so the frame, of no height, framed nothing).
     */
    @Test
    public void gridCellsFrameTheirPicturesAndOpenTheirLists() throws Exception {
        RecyclerView list = openRecommendTab("{\"id\":16,\"type\":12,\"subType\":1,\"title\":\"Kinds\",\"list\":["
                + "{\"id\":1,\"title\":\"A\",\"picPath\":\"http://x/a.png\",\"contentType\":1,\"contentDestination\":\"8\"},"
                + "{\"id\":2,\"title\":\"B\",\"picPath\":\"http://x/b.png\",\"contentType\":1,\"contentDestination\":\"9\"}]}");
        GridLayoutViewHolder grid = holder(list, GridLayoutViewHolder.class);
        assertNotNull(grid);
        assertEquals("Kinds", grid.titleView.getText().toString());
        RecyclerView cells = grid.itemView.findViewById(R.id.rl_grid_layout);
        assertEquals(2, cells.getChildCount());
        View cell = cells.getChildAt(1);
        View picture = cell.findViewById(R.id.img_class_type);
        View frame = cell.findViewById(R.id.img_class_type_stroke);
        TextView name = cell.findViewById(R.id.tv_class_type_name);
        assertEquals("B", name.getText().toString());
        assertTrue(picture.getWidth() > 1 && picture.getHeight() > 1);
        assertTrue(frame.getBackground() != null && frame.getWidth() == picture.getWidth() && frame.getHeight() == picture.getHeight());
        assertTrue(at(frame)[0] == at(picture)[0] && at(frame)[1] == at(picture)[1]);
        assertTrue(at(name)[1] >= at(picture)[1] + picture.getHeight());

        ResListUtils.ResListInfo info = info(tap(cell));
        assertEquals("B", info.title);
        assertEquals("9", info.layoutId);
    }

    /**
     * A daily album (component type 16) shows a tab for each album, with its name in the tab and its start date, and
     * fetches the first album's items by its id and relation type (no parser read the album keys, so every tab was
     * blank, dated 01/01, and each fetch asked for album 0; the tab's layout held copies of the row's views above the
     * name, which lay below the tab's foot).
     */
    @Test
    public void dailyAlbumTabsShowTheirAlbumsAndFetchTheirItems() throws Exception {
        long start = 1700000000000L, next = start + 86400000L;
        RecyclerView list = openRecommendTab("{\"id\":20,\"type\":16,\"list\":["
                + "{\"albumId\":5,\"albumName\":\"Spring\",\"relationType\":2,\"startDate\":" + start + ",\"category\":1},"
                + "{\"albumId\":6,\"albumName\":\"Summer\",\"relationType\":2,\"startDate\":" + next + ",\"category\":1}]}",
                shown -> {
                    DailyAlbumItemHolder album = holder(shown, DailyAlbumItemHolder.class);
                    return album != null && ((TabLayout) album.itemView.findViewById(R.id.tab_album)).getTabCount() == 2;
                });
        TabLayout tabs = holder(list, DailyAlbumItemHolder.class).itemView.findViewById(R.id.tab_album);
        View tab = tabs.getTabAt(1).getCustomView();
        TextView name = tab.findViewById(R.id.tvtitle);
        assertEquals("Summer", name.getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0 && at(name)[1] + name.getHeight() <= at(tabs)[1] + tabs.getHeight());
        assertEquals(new SimpleDateFormat("MM/dd").format(new Date(next)),
                ((TextView) tab.findViewById(R.id.tv_data)).getText().toString());
        assertTrue(asked.stream().anyMatch(url -> url.contains("/relationResource/list.do") && url.contains("albumId=5&relationType=2")));
    }

    /**
     * A daily album whose items the server answers with none is dropped from the row once its tab is picked: the
     * tabs and the pager follow the shorter list (the pager's adapter shares it, and the drop told neither, so the
     * other tab stayed and the pager's next measure threw for the changed count).
     */
    @Test
    public void pickedDailyAlbumWithNoItemsLeavesTheRow() throws Exception {
        albumItems = "{\"stat\":\"200\",\"data\":{\"resList\":[" + item("a1", "Moon") + "]}}";
        RecyclerView list = openRecommendTab("{\"id\":20,\"type\":16,\"list\":["
                + "{\"albumId\":5,\"albumName\":\"Spring\",\"relationType\":2,\"startDate\":1700000000000,\"category\":1},"
                + "{\"albumId\":6,\"albumName\":\"Summer\",\"relationType\":2,\"startDate\":1700086400000,\"category\":1}]}",
                shown -> {
                    DailyAlbumItemHolder album = holder(shown, DailyAlbumItemHolder.class);
                    return album != null && ((TabLayout) album.itemView.findViewById(R.id.tab_album)).getTabCount() == 2;
                });
        TabLayout tabs = holder(list, DailyAlbumItemHolder.class).itemView.findViewById(R.id.tab_album);
        View pager = holder(list, DailyAlbumItemHolder.class).itemView.findViewById(R.id.album_viewpager);
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{\"stat\":\"200\",\"data\":{}}");
        try {
            tabs.getTabAt(1).select();
            ListPagingByTouchTest.await(() -> tabs.getTabCount() == 1);
        } finally {
            server.stop();
        }
        pager.requestLayout();
        pager.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(1, tabs.getTabCount());
        assertEquals("Spring", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tvtitle)).getText().toString());
    }

    /**
     * The daily album's row shows the items fetched for its album: a cover with its name in the pager's horizontal
     * list (the pager was wrap_content, which a ViewPager in a list row takes as 0 high; each item's width came
     * only from its parent, which a horizontal list leaves open, so items were 0 wide).
     */
    @Test
    public void dailyAlbumRowShowsItsFetchedItems() throws Exception {
        albumItems = "{\"stat\":\"200\",\"data\":{\"resList\":[" + item("a1", "Moon") + "," + item("a2", "Star") + "]}}";
        RecyclerView list = openRecommendTab("{\"id\":20,\"type\":16,\"list\":[{\"albumId\":5,\"albumName\":\"Spring\","
                + "\"relationType\":2,\"startDate\":1700000000000,\"category\":1}]}", shown -> {
                    DailyAlbumItemHolder album = holder(shown, DailyAlbumItemHolder.class);
                    // the pager's page, with its list, comes once the album's items are fetched (on the worker threads)
                    RecyclerView items = album == null ? null : album.itemView.findViewById(R.id.dailt_recyclerview);
                    return items != null && items.getChildCount() > 0;
                });
        View pager = holder(list, DailyAlbumItemHolder.class).itemView.findViewById(R.id.album_viewpager);
        View first = ((RecyclerView) pager.findViewById(R.id.dailt_recyclerview)).getChildAt(0);
        assertEquals("Moon", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        View cover = first.findViewById(R.id.item_preview);
        assertTrue(cover.isShown() && cover.getWidth() > 0 && cover.getHeight() > 0);
        assertTrue(at(cover)[1] + cover.getHeight() <= at(pager)[1] + pager.getHeight());
    }

    /**
     * An interspersed list (component type 17, one horizontal line of themes) shows its title above its items in a row,
     * and the rows below it are laid out (the parser read no items, so the row's bind walked a null list and no row
     * was laid out from it on; nothing set its display counts, so the row would show no item; the row's layout was a
     * column of its views and stray copies, the title below the list).
     */
    @Test
    public void interspersedListShowsItsItemsAndTheRowsBelow() throws Exception {
        RecyclerView list = openRecommendTab("{\"id\":21,\"type\":17,\"subType\":1,\"category\":1,\"title\":\"Mixed\","
                + "\"resList\":[" + item("m1", "Moon") + "," + item("m2", "Star") + "]},{\"id\":8,\"type\":5,\"category\":1,\"text\":\"Hello\"}",
                shown -> holder(shown, TextImgCompViewHolder.class) != null);
        InterspersedListViewHolder mixed = holder(list, InterspersedListViewHolder.class);
        assertNotNull(mixed);
        TextView title = mixed.itemView.findViewById(R.id.tv_title_interspersed_list);
        assertEquals("Mixed", title.getText().toString());
        RecyclerView items = mixed.itemView.findViewById(R.id.rv_list_interspersed_list);
        assertTrue(title.isShown() && at(items)[1] >= at(title)[1] + title.getHeight());
        View first = items.getChildAt(0), second = items.getChildAt(1); // then the slide-to-see-more foot
        assertEquals("Moon", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        assertEquals("Star", ((TextView) second.findViewById(R.id.item_title)).getText().toString());
        assertEquals(at(first)[1], at(second)[1]);
    }
}
