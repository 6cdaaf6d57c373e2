/*
 * Turns a JSON layout response into a LayoutConfig and a list of ViewsEntry objects, then serves
 * both to callers. parse must run first: it fills layoutConfig from the layout object and appends
 * one ViewsEntry per element of its views array to allViewsEntry. The plain getters read
 * layoutConfig and fall back to fixed defaults, while getViewsEntry filters the accumulated
 * entries by category. allViewsEntry is never cleared here, so a second parse call appends to the
 * entries of the first.
 */
package app.layout;

import android.content.Context;
import android.text.TextUtils;

import app.layoutmodel.LayoutConfig;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.parse.BaseParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutInfoParse extends LayoutParseBase {
    /**
     * The constructor always replaces this null with a new LayoutConfig; the null checks in the
     * getters matter only if a caller assigns null to this public field.
     */
    public LayoutConfig layoutConfig = null;
    /**
     * Shared by parse, which appends, and by getViewsEntry, which reads; entries stay in the order
     * of the JSON views array.
     */
    public final ArrayList<ViewsEntry> allViewsEntry = new ArrayList<>();

    public LayoutInfoParse(Context context) {
        super(context);
        this.layoutConfig = new LayoutConfig();
    }

    public ArrayList<ViewsEntry> getAllViewsEntry() {
        return this.allViewsEntry;
    }

    public String getBackGroundColor() {
        LayoutConfig layoutConfig = this.layoutConfig;
        // Without a config this returns an empty string, as do getHintSearchKeySet and
        // getTitleColor.
        return layoutConfig != null ? layoutConfig.getBackGroundColor() : "";
    }

    public int getBannerShowType() {
        LayoutConfig layoutConfig = this.layoutConfig;
        if (layoutConfig != null) {
            return layoutConfig.getBannerShowType();
        }
        // The defaults differ by getter: 0 here, but -1 for getCategory.
        return 0;
    }

    public int getCategory() {
        LayoutConfig layoutConfig = this.layoutConfig;
        if (layoutConfig != null) {
            return layoutConfig.getCategory();
        }
        return -1;
    }

    /**
     * The argument plays no part; every i yields the same search key set.
     */
    public String getHintSearchKeySet(int i) {
        LayoutConfig layoutConfig = this.layoutConfig;
        return layoutConfig != null ? layoutConfig.getSearchKeySet() : "";
    }

    public String getTitleColor() {
        LayoutConfig layoutConfig = this.layoutConfig;
        return layoutConfig != null ? layoutConfig.getTitleColor() : "";
    }

    /**
     * Builds a new list; i == 0 keeps everything, otherwise an entry is kept when its category
     * equals i or its view type is 8. Example: entries with category 2, category 5, and category 5
     * with viewType 8, filtered by i = 2, give the first and third entries in their original
     * order.
     */
    public ArrayList<ViewsEntry> getViewsEntry(int i) {
        ArrayList<ViewsEntry> arrayList = new ArrayList<>();
        int i2 = 0;
        while (true) {
            ArrayList<ViewsEntry> arrayList2 = this.allViewsEntry;
            if (i2 >= arrayList2.size()) {
                return arrayList;
            }
            ViewsEntry viewsEntry = arrayList2.get(i2);
            if (i == 0 || i == viewsEntry.getCategory() || 8 == viewsEntry.getViewType()) {
                arrayList.add(arrayList2.get(i2));
            }
            i2++;
        }
    }

    /**
     * Returns NODATA for empty input, malformed JSON, a missing layout object or views array, or a
     * null view element; OffSHELVES when stat is 30006; and SUCCESS only after every view has been
     * read. layoutConfig is filled before views is checked, so a NODATA return can still leave it
     * updated.
     */
    public BaseParse.UpdateResult parse(String data) {
        BaseParse.UpdateResult baseParse$UpdateResult = BaseParse.UpdateResult.NODATA;
        int i = 0;
        if (TextUtils.isEmpty(data)) {
            return baseParse$UpdateResult;
        }
        try {
            JSONObject jSONObjectRoot = new JSONObject(data);
            String optString = jSONObjectRoot.optString("stat");
            // Any stat other than "200" stops here, and only "30006" changes the result away from
            // NODATA.
            if (optString == null || !"200".equals(optString)) {
                if ("30006".equals(optString)) {
                    baseParse$UpdateResult = BaseParse.UpdateResult.OffSHELVES;
                }
                ThemeLog.verbose("LayoutInfoParse", "parse data is incomplete, return.");
                return baseParse$UpdateResult;
            }
            JSONObject optJSONObject = jSONObjectRoot.optJSONObject("layout");
            // A response may hold its layout under "layout" or "data"; "layout" wins when both are
            // present.
            if (optJSONObject == null) {
                optJSONObject = jSONObjectRoot.optJSONObject("data");
            }
            if (optJSONObject == null) {
                return baseParse$UpdateResult;
            }
            int optInt = optJSONObject.optInt("layoutId");
            int optInt2 = optJSONObject.optInt("category");
            String optStringTitle = optJSONObject.optString("title");
            String optString2 = optJSONObject.optString("titleColor");
            String optString3 = optJSONObject.optString("backgroundColor");
            // Absent bannerShowType or searchKey default to 0 and "".
            int optInt3 = optJSONObject.has("bannerShowType") ? optJSONObject.optInt("bannerShowType") : 0;
            String optString4 = optJSONObject.has("searchKey") ? optJSONObject.optString("searchKey") : "";
            LayoutConfig layoutConfig = this.layoutConfig;
            layoutConfig.setLayoutId(optInt);
            layoutConfig.setCategory(optInt2);
            layoutConfig.setTitle(optStringTitle);
            layoutConfig.setTitleColor(optString2);
            layoutConfig.setBackGroundColor(optString3);
            layoutConfig.setSearchKeySet(optString4);
            layoutConfig.setBannerShowType(optInt3);
            JSONArray optJSONArray = optJSONObject.optJSONArray("views");
            if (optJSONArray == null) {
                return baseParse$UpdateResult;
            }
            while (i < optJSONArray.length()) {
                JSONObject jSONObject = (JSONObject) optJSONArray.opt(i);
                // Stops at the first missing element with NODATA; entries added for earlier
                // elements stay in allViewsEntry.
                if (jSONObject == null) {
                    return baseParse$UpdateResult;
                }
                String optString5 = jSONObject.optString("title");
                String optString6 = jSONObject.optString("description");
                String optString7 = jSONObject.optString("descriptionColor");
                String optString8 = jSONObject.optString("picPath");
                int optInt4 = jSONObject.optInt("viewOrder");
                int optInt5 = jSONObject.optInt("category");
                int optInt6 = jSONObject.optInt("contentType");
                String optString9 = jSONObject.optString("contentId");
                String optString10 = jSONObject.optString("viewId");
                String optString11 = jSONObject.has("relateLayout") ? jSONObject.optString("relateLayout") : null;
                int optInt7 = jSONObject.optInt("viewType");
                String optString12 = jSONObject.has("position") ? jSONObject.optString("position") : null;
                String optString13 = jSONObject.optString("list");
                // Category 6 reads its items from "ringtones" unless viewType is 12 or 13; every
                // other case reads "list". The second argument is the contentId only for viewType
                // 1. Example: category 6 and viewType 1 read ringtones with the contentId, while
                // category 6 and viewType 12 read list with "".
                ArrayList<ThemeItem> recommendListDatas = (optInt5 != 6 || optInt7 == 12 || optInt7 == 13) ? JsonParserUtils.getRecommendListDatas(jSONObject.optJSONArray("list"), optInt7 == 1 ? optString9 : "") : JsonParserUtils.getRecommendListDatas(jSONObject.optJSONArray("ringtones"), optInt7 == 1 ? optString9 : "");
                JSONObject optJSONObject2 = jSONObject.has("relationInfo") ? jSONObject.optJSONObject("relationInfo") : null;
                int optInt8 = 0, optInt9 = 0;
                String str = "", str2 = "", str3 = null, str4 = "", str5 = "";
                // The id field goes to paperId for category 9 and to resId for every other
                // category; diversionFlag is read only for category 9 and stays 0 otherwise.
                if (optJSONObject2 != null) {
                    optInt8 = optJSONObject2.has("isMainLayout") ? optJSONObject2.optInt("isMainLayout") : 0;
                    String optString14 = optJSONObject2.has("backgroundColor") ? optJSONObject2.optString("backgroundColor") : null;
                    String optString15 = optJSONObject2.has("titleColor") ? optJSONObject2.optString("titleColor") : null;
                    // category 9 carries a paper id, every other category a resource id
                    if (optInt5 == 9) {
                        if (optJSONObject2.has("id")) {
                            str2 = optJSONObject2.optString("id");
                        }
                        optInt9 = optJSONObject2.has("diversionFlag") ? optJSONObject2.optInt("diversionFlag") : 0;
                    } else {
                        if (optJSONObject2.has("id")) {
                            str = optJSONObject2.optString("id");
                        }
                    }
                    // str changes meaning here: its id value moves to str4 (resId) first, and only
                    // then is str reused for the relationInfo background colour.
                    str3 = optString15;
                    str5 = str2;
                    str4 = str;
                    str = optString14;
                } else {
                    // Without relationInfo, the background and title colours are null, both ids
                    // are "", and isMainLayout and the diversion flag are 0.
                    str = null;
                }
                ViewsEntry viewsEntry = new ViewsEntry();
                viewsEntry.setTitle(optString5);
                viewsEntry.setDescription(optString6);
                viewsEntry.setDescriptionColor(optString7);
                viewsEntry.setPicPath(optString8);
                viewsEntry.setViewOrder(optInt4);
                viewsEntry.setCategory(optInt5);
                viewsEntry.setContentType(optInt6);
                viewsEntry.setContentId(optString9);
                viewsEntry.setResId(str4);
                viewsEntry.setViewId(optString10);
                viewsEntry.setRelateLayoutId(optString11);
                viewsEntry.setViewType(optInt7);
                viewsEntry.setListJSonStr(optString13);
                viewsEntry.setListContent(recommendListDatas);
                viewsEntry.setIsMainLayout(optInt8);
                viewsEntry.setBackgroundColor(str);
                viewsEntry.setTitleColor(str3);
                viewsEntry.setPaperId(str5);
                viewsEntry.setPaperDiversionFlag(optInt9);
                // For overseas builds, viewType 3 takes its position from viewOrder and ignores
                // the position field: orders up to 2 give "top", and order 3 or more gives
                // "bottom".
                if (ThemeUtils.isOverseas() && optInt7 == 3) {
                    viewsEntry.setPosition(optInt4 <= 2 ? "top" : "bottom");
                } else {
                    viewsEntry.setPosition(optString12);
                }
                this.allViewsEntry.add(viewsEntry);
                i++;
            }
            return BaseParse.UpdateResult.SUCCESS;
        } catch (JSONException e) {
            e.printStackTrace();
            return baseParse$UpdateResult;
        }
    }
}
