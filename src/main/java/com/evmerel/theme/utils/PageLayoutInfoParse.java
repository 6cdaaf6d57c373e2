/*
 * Turns a page layout JSON response into an ordered list of component objects, choosing each
 * component's class by its type field and filling it from the keys that type uses. It also records
 * the layout id, category and search hint. parse clears both result lists, checks the envelope,
 * then runs parseComponent on each entry; parseComponent hands sub-lists to the shared helpers
 * fillList, parseViews, parseAlbums, parseRanks, parseRank and parseItems. The layout category is
 * set in parse before the component loop, because parseComponent reads it to choose the class of
 * new-type ranks. The getters return the lists and fields of the latest parse, so call them after
 * parse.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BannerListComponentVo;
import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DailyAlbumComponentVo;
import com.evmerel.theme.common.GridComponentVo;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ImageTextComponentVo;
import com.evmerel.theme.common.InterspersedListComponentVo;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.MemberOpeningEntranceVo;
import com.evmerel.theme.common.RankListNewComponentVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.RingRankNewComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.TabListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.parse.BaseParse.UpdateResult;
import com.evmerel.theme.widget.interspersedlist.InterspersedListLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.price.ViewItemParser;

/**
 * Parses a page layout response (api/page/query.do) into its components, each built by its
 * component type with the keys its Vo class names. Ring rank components also go to the ring rank
 * list. Every parse starts from empty lists.
 */
public class PageLayoutInfoParse extends ViewItemParser {
    private static final String TAG = "PageLayoutInfoParse";
    /**
     * Set as the list type on every parsed component.
     */
    private final int ver;
    /**
     * Used for layoutCategory when the layout object has no category key.
     */
    private final int category;
    /**
     * Read only for the interspersed list's trial-explicit default; when it is null, that default
     * is false.
     */
    private final ResListUtils.ResListInfo listInfo;
    /**
     * Empty until a parse reaches a layout object. A later parse that fails keeps the old value,
     * because parse clears only the two lists.
     */
    private String layoutId = "";
    /**
     * Starts as the constructor category and is replaced on each parse that reaches a layout;
     * parseComponent reads it while building components.
     */
    private int layoutCategory;
    private String hintSearchKeySet = "";
    /**
     * Both list getters return this same instance, so callers see it emptied and refilled by the
     * next parse.
     */
    private final ArrayList<ComponentVo> componentList = new ArrayList<>();
    /**
     * Holds the same RingRankNewComponentVo objects that are also in componentList, in layout
     * order.
     */
    private final ArrayList<RingRankNewComponentVo> ringRankList = new ArrayList<>();

    /**
     * The context is not stored.
     */
    public PageLayoutInfoParse(Context context, int ver, int category, ResListUtils.ResListInfo listInfo) {
        this.ver = ver;
        this.category = category;
        this.layoutCategory = category;
        this.listInfo = listInfo;
    }

    /**
     * The resource categories that have an online page of components.
     */
    public static boolean isCategorySupport(int category) {
        switch (category) {
            case ThemeConstants.THEME:
            case ThemeConstants.LIVE_WALLPAPER:
            case ThemeConstants.FONT:
            case ThemeConstants.UNLOCK:
            case ThemeConstants.RING:
            case ThemeConstants.CLOCK:
            case ThemeConstants.WALLPAPER:
            case ThemeConstants.INPUT_SKIN:
            case ThemeConstants.VIDEO_RINGTONE:
            case ThemeConstants.WIDGET:
            case ThemeConstants.ICONS:
                return true;
            default:
                return false;
        }
    }

    /**
     * NODATA for empty or malformed input, a stat other than "200" or no layout object;
     * OffSHELVES for stat "30006".
     */
    public UpdateResult parse(String response) {
        // Clearing first means an early return leaves empty lists rather than the previous page's
        // components, while layoutId, layoutCategory and hintSearchKeySet keep their old values.
        componentList.clear();
        ringRankList.clear();
        if (TextUtils.isEmpty(response)) {
            return UpdateResult.NODATA;
        }
        JSONObject obj;
        try {
            // Malformed JSON is logged and treated like an empty response.
            obj = new JSONObject(response);
        } catch (JSONException e) {
            ThemeLog.e(TAG, "parse error:", e);
            return UpdateResult.NODATA;
        }
        String stat = obj.optString("stat");
        // A missing stat reads as an empty string and so gives NODATA; only "30006" is told apart.
        if (!"200".equals(stat)) {
            return "30006".equals(stat) ? UpdateResult.OffSHELVES : UpdateResult.NODATA;
        }
        // "layout" wins when both keys exist; "data" is read only when "layout" is absent or not
        // an object.
        JSONObject layout = obj.optJSONObject("layout");
        if (layout == null) {
            layout = obj.optJSONObject("data");
        }
        if (layout == null) {
            return UpdateResult.NODATA;
        }
        layoutId = layout.optString("layoutId");
        // A missing category keeps the constructor's value. For example, a ring page whose layout
        // has no category still sends new-type ranks to the ring rank list.
        layoutCategory = layout.optInt("category", category);
        hintSearchKeySet = layout.optString("searchKey");
        // One layout title is copied onto every component.
        String title = layout.optString("title");
        JSONArray comps = layout.optJSONArray("componentList");
        // A missing componentList still gives SUCCESS, with no components. Non-object entries are
        // skipped but still use up an index.
        for (int i = 0; comps != null && i < comps.length(); i++) {
            JSONObject comp = comps.optJSONObject(i);
            if (comp == null) {
                continue;
            }
            // parseComponent never returns null, because unknown types get a plain ComponentVo, so
            // the setters below always run.
            ComponentVo vo = parseComponent(comp);
            vo.setId(comp.optInt(ComponentVo.ID));
            vo.setType(comp.optInt(ComponentVo.TYPE));
            // Without a position key the array index is used, so the third entry gets 2; skipped
            // entries leave gaps in these positions.
            vo.setLayoutPosition(comp.optInt(ComponentVo.POSITION, i));
            vo.setListType(ver);
            vo.setLayoutTitle(title);
            componentList.add(vo);
            // Ring ranks also stay in componentList, so they appear in both lists.
            if (vo instanceof RingRankNewComponentVo) {
                ringRankList.add((RingRankNewComponentVo) vo);
            }
        }
        return UpdateResult.SUCCESS;
    }

    private ComponentVo parseComponent(JSONObject comp) {
        // Switches on the same key that parse later stores with setType. Keys read below default
        // to 0, false or an empty string when absent.
        switch (comp.optInt(ComponentVo.TYPE)) {
            case ComponentVo.ComponentType.LIST:
            case ComponentVo.ComponentType.HORIZONTALIIST:
                ListComponentVo list = new ListComponentVo();
                fillList(list, comp);
                // Display number and page size are 0 when missing.
                list.setDisplayNum(comp.optInt(ListComponentVo.DISPLAYNUM));
                list.setPageSize(comp.optInt(ListComponentVo.PAGESIZE));
                return list;
            case ComponentVo.ComponentType.WATERFALL_LIST:
                WaterfallListComponentVo waterfall = new WaterfallListComponentVo();
                // Waterfall lists take only the common list fields, without display number or page
                // size.
                fillList(waterfall, comp);
                return waterfall;
            case ComponentVo.ComponentType.BANNER:
            case ComponentVo.ComponentType.NEW_HORIZONTAL_ICON:
                BannerComponentVo banner = new BannerComponentVo();
                banner.setSubType(comp.optInt(BannerComponentVo.SUBTYPE));
                banner.setPageTitle(comp.optString(BannerComponentVo.REDIRECTPAGE));
                // The item-VO key is chosen whenever it exists, even if its value is not an array;
                // optJSONArray then gives null and parseViews returns an empty list.
                banner.setList(parseViews(comp.has(BannerComponentVo.ITEMVOLIST)
                        ? comp.optJSONArray(BannerComponentVo.ITEMVOLIST) : comp.optJSONArray(BannerComponentVo.LIST)));
                return banner;
            case ComponentVo.ComponentType.INSERTBANNER:
            case ComponentVo.ComponentType.HORIZONTALICON:
            case ComponentVo.ComponentType.COVER:
                // An inserted banner, horizontal icons, an icon topic (by sub-type) or a cover board: their holders
                // (and the inserted banner's binder) take this class.
                HicComponentBannerVo icons = new HicComponentBannerVo();
                icons.setTitle(comp.optString(HicComponentBannerVo.TITLE));
                icons.setSubType(comp.optInt(HicComponentBannerVo.SUBTYPE));
                icons.setList(parseViews(comp.optJSONArray(HicComponentBannerVo.LIST)));
                return icons;
            case ComponentVo.ComponentType.TOPIC_BANNER:
                // A topic banner (the banner-group row, or with sub-type 2 the three-picture row): its title, link
                // and pictures.
                BannerListComponentVo topic = new BannerListComponentVo();
                topic.setTitle(comp.optString(BannerListComponentVo.TITLE));
                topic.setRedirectId(comp.optInt(BannerListComponentVo.REDIRECTPAGE));
                topic.setRedirectType(comp.optInt(BannerListComponentVo.REDIRECTTYPE));
                topic.setSubType(comp.optInt(BannerListComponentVo.SUBTYPE));
                topic.setList(parseViews(comp.optJSONArray(BannerListComponentVo.LIST)));
                return topic;
            case ComponentVo.ComponentType.TEXT:
            case ComponentVo.ComponentType.PICTURE:
                // Text and picture components share one class, and both read the picture path and
                // the text.
                ImageTextComponentVo imageText = new ImageTextComponentVo();
                imageText.setPicPath(comp.optString(ImageTextComponentVo.PICPATH));
                imageText.setText(comp.optString(ImageTextComponentVo.TEXT));
                return imageText;
            case ComponentVo.ComponentType.GRIDLIST:
                GridComponentVo grid = new GridComponentVo();
                grid.setNumber(comp.optInt(GridComponentVo.NUMBER));
                grid.setTitle(comp.optString(GridComponentVo.TITLE));
                grid.setSubType(comp.optInt(GridComponentVo.SUBTYPE));
                grid.setList(parseViews(comp.optJSONArray(GridComponentVo.LIST)));
                return grid;
            case ComponentVo.ComponentType.TAB_LIST:
                TabListComponentVo tabs = new TabListComponentVo();
                ArrayList<TabComponentVo> tabList = new ArrayList<>();
                JSONArray tabArray = comp.optJSONArray(TabListComponentVo.TAB_LIST);
                // Non-object tab entries are dropped, and a missing tab array gives an empty tab
                // list rather than null.
                for (int i = 0; tabArray != null && i < tabArray.length(); i++) {
                    JSONObject t = tabArray.optJSONObject(i);
                    if (t != null) {
                        TabComponentVo tab = new TabComponentVo();
                        tab.setId(t.optInt(TabComponentVo.TAB_LIST_ID));
                        tab.setTitle(t.optString(TabComponentVo.TAB_LIST_TITLE));
                        tab.setCategory(t.optInt(TabComponentVo.TAB_LIST_CATEGORY));
                        tab.setContentDestination(t.optString(TabComponentVo.TAB_LIST_CONTENT_DESTINATION));
                        tab.setContentType(t.optString(TabComponentVo.TAB_LIST_CONTENT_TYPE));
                        tabList.add(tab);
                    }
                }
                tabs.setTabList(tabList);
                return tabs;
            case ComponentVo.ComponentType.DAILY_ALBUM:
                // The daily album: each entry is an album (its tab's name and date, and the id and relation type its
                // items are fetched by).
                DailyAlbumComponentVo album = new DailyAlbumComponentVo();
                album.setList(parseAlbums(comp.optJSONArray(DailyAlbumComponentVo.LIST)));
                return album;
            case ComponentVo.ComponentType.INTERSPERSED_LIST:
                InterspersedListComponentVo interspersed = new InterspersedListComponentVo();
                interspersed.setTitle(comp.optString(InterspersedListComponentVo.TITLE));
                interspersed.setIconUrl(comp.optString(InterspersedListComponentVo.ICON_URL));
                interspersed.setSubType(comp.optInt(InterspersedListComponentVo.SUB_TYPE));
                interspersed.setContentType(comp.optInt(InterspersedListComponentVo.CONTENT_TYPE));
                interspersed.setCategory(comp.optInt(InterspersedListComponentVo.CATEGORY));
                interspersed.setContentDestination(comp.optString(InterspersedListComponentVo.CONTENT_DESTINATION));
                // A trial flag in the component wins; otherwise the list info's flag applies, or
                // false when there is no list info.
                interspersed.setTrialExplicit(comp.optBoolean(InterspersedListComponentVo.TRIAL_EXPLICIT,
                        listInfo != null && listInfo.trialExplicit));
                // Its items, under the key the search page and the ranking components read; then the counts it shows.
                interspersed.setResList(new ArrayList<>(parseItems(comp.optJSONArray(InterspersedListComponentVo.RES_LIST))));
                // Called last, once the title, flags and copied item list are already on the
                // component.
                InterspersedListLayout.setComponentVoLocalFields(interspersed);
                return interspersed;
            case ComponentVo.ComponentType.OPENING_ENTRANCE:
                // The members' entrance: the page shows its picture and opens its content type on a tap.
                MemberOpeningEntranceVo entrance = new MemberOpeningEntranceVo();
                entrance.setContentType(comp.optInt(MemberOpeningEntranceVo.CONTENTTYPE));
                entrance.setPicPath(comp.optString(MemberOpeningEntranceVo.PICPATH));
                return entrance;
            case ComponentVo.ComponentType.RANK:
                // A ranking board (the top-board card, on ring pages too: a ring ranking shows the ring card): its
                // own title, link and items.
                return parseRank(comp);
            case ComponentVo.ComponentType.RANK_NEW_TYPE:
                // Each entry of the component's result list becomes a full ranking through
                // parseRank, so one new-type component holds several rankings, each with its own
                // items.
                ArrayList<RankingListComponentVo> ranks = parseRanks(comp.optJSONArray(RankingListComponentVo.RESLIST));
                // Ring pages keep their ranks apart (the ring rank list of the page info).
                if (layoutCategory == ThemeConstants.RING) {
                    RingRankNewComponentVo ringRank = new RingRankNewComponentVo();
                    ringRank.setRankList(ranks);
                    return ringRank;
                }
                RankListNewComponentVo rank = new RankListNewComponentVo();
                rank.setRankList(ranks);
                return rank;
            default:
                // Unknown or missing types still produce a component that carries only the common
                // fields parse sets.
                return new ComponentVo();
        }
    }

    /**
     * Common fields of list-like components; missing numbers read as 0 and missing text as an
     * empty string.
     */
    private static void fillList(BaseListComponentVo list, JSONObject comp) {
        list.setTitle(comp.optString(BaseListComponentVo.TITLE));
        list.setCategory(comp.optInt(BaseListComponentVo.CATEGORY));
        list.setRedirectCategory(comp.optInt(BaseListComponentVo.REDIRECTCATEGORY));
        list.setRedirectPage(comp.optInt(BaseListComponentVo.REDIRECTPAGE));
        list.setRedirectType(comp.optInt(BaseListComponentVo.REDIRECTTYPE));
        list.setSetId(comp.optInt(BaseListComponentVo.SETID));
    }

    /** Each entry is a view, or wraps one under "itemVO". */
    private static ArrayList<ViewItemVo> parseViews(JSONArray array) {
        ArrayList<ViewItemVo> views = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optJSONObject(BannerComponentVo.ITEMVO) != null) {
                item = item.optJSONObject(BannerComponentVo.ITEMVO);
            }
            // A non-object entry reaches parseNewViewComponent as null; only a non-null result is
            // kept.
            ViewItemVo view = parseNewViewComponent(item);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    /** The daily album's albums: each a view with the album keys ViewItemVo names. */
    private static ArrayList<ViewItemVo> parseAlbums(JSONArray array) {
        ArrayList<ViewItemVo> albums = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject a = array.optJSONObject(i);
            // Album fields are added only when a view comes back; entries that give null are
            // dropped from the list.
            ViewItemVo view = parseNewViewComponent(a);
            if (view != null) {
                view.setAlbumId(a.optInt(ViewItemVo.ALBUMID));
                view.setAlbumName(a.optString(ViewItemVo.ALBUMNAME));
                view.setRelationType(a.optInt(ViewItemVo.RELATIONTGPE));
                // The start date is read as a long and defaults to 0.
                view.setStartDate(a.optLong(ViewItemVo.STARTDATE));
                albums.add(view);
            }
        }
        return albums;
    }

    private static ArrayList<RankingListComponentVo> parseRanks(JSONArray array) {
        ArrayList<RankingListComponentVo> ranks = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject r = array.optJSONObject(i);
            // Non-object entries are skipped, so parseRank always receives an object.
            if (r == null) {
                continue;
            }
            ranks.add(parseRank(r));
        }
        return ranks;
    }

    /** One ranking: its title, link and thumbs, and the items it ranks (the covers its card shows). */
    private static RankingListComponentVo parseRank(JSONObject r) {
        RankingListComponentVo rank = new RankingListComponentVo();
        rank.setTitle(r.optString(RankingListComponentVo.TITLE));
        rank.setSubTitle(r.optString(RankingListComponentVo.SUBTITLE));
        rank.setCategory(r.optInt(RankingListComponentVo.CATEGORY));
        rank.setRedirectId(r.optInt(RankingListComponentVo.REDIRECTID));
        rank.setRedirectType(r.optInt(RankingListComponentVo.REDIRECTTYPE));
        rank.setThumbUrl(r.optString(RankingListComponentVo.THUMB));
        rank.setThumbBgUrl(r.optString(RankingListComponentVo.THUMB_BACKGROUND));
        rank.setContentDestination(r.optString(RankingListComponentVo.CONTENTDESTINATION));
        rank.setSubType(r.optInt(RankingListComponentVo.SUBTYPE));
        // Each ranking's items come from its own result list, which uses the same key that
        // parseRanks reads one level up.
        rank.setResList(parseItems(r.optJSONArray(RankingListComponentVo.RESLIST)));
        return rank;
    }

    private static ArrayList<ThemeItem> parseItems(JSONArray array) {
        ArrayList<ThemeItem> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Null and non-object entries are skipped; each object goes through the shared
            // theme-item JSON parser.
            if (array.optJSONObject(i) != null) {
                items.add(JsonParserUtils.parseJson2ThemeItem(array.optJSONObject(i)));
            }
        }
        return items;
    }

    /** The components shown on the page. */
    public ArrayList<ComponentVo> getResCompenetList() {
        // Returns the same list instance as getComponentList.
        return componentList;
    }

    /** Every component of the layout, in layout order. */
    public ArrayList<ComponentVo> getComponentList() {
        // This is the live list, which the next parse clears.
        return componentList;
    }

    /**
     * Empty unless the layout's category is RING and the layout has new-type rank components.
     */
    public ArrayList<RingRankNewComponentVo> getRingRankList() {
        return ringRankList;
    }

    public String getLayoutId() {
        // Empty before the first parse that reaches a layout object.
        return layoutId;
    }

    /**
     * Taken from the layout's searchKey; it is empty when that key is missing.
     */
    public String getHintSearchKeySet() {
        return hintSearchKeySet;
    }

    public int getCategory() {
        // The layout's category from the last parse that reached a layout, or else the constructor
        // category.
        return layoutCategory;
    }
}
