/*
 * Turns a JSON layout response into one layout-level record and a list of view entries, then
 * serves reads of both. parse checks the "stat" code and copies layout fields from the "layout"
 * object, or from "data" when "layout" is absent, into the shared BannerInfo. It then appends one
 * ViewsEntry per element of "views" to the shared list. The getters only read that state, so parse
 * must run first, and each further parse call adds to the list without clearing it.
 */
package com.evmerel.theme.utils.parse;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.BannerInfo;
import com.evmerel.theme.utils.entry.ViewsEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutParse extends BaseParse {
    /**
     * Created in the constructor and filled by parse; the getters still fall back to a default
     * when it is null.
     */
    private BannerInfo layoutInfo = null;
    private ArrayList<ViewsEntry> viewsEntries = new ArrayList<ViewsEntry>();

    public LayoutParse(Context context) {
        super(context);
        layoutInfo = new BannerInfo();
    }

    /**
     * Returns NODATA for empty or unparsable input, a missing layout object, a missing "views"
     * array or a null element, and OffSHELVES for stat "30006". SUCCESS comes only after every
     * view element is read. An early return can leave layout fields set and some entries already
     * added.
     */
    public final UpdateResult parse(String value) {
        UpdateResult result = UpdateResult.NODATA;
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }

        String stat = obj.optString("stat");
        // optString gives "" for a missing "stat", so any response without exactly "200" stops
        // here before any state changes.
        if (stat == null || !"200".equals(stat)) {
            if ("30006".equals(stat)) {
                result = UpdateResult.OffSHELVES;
            }
            ThemeLog.v("LayoutInfoParse", "parse data is incomplete, return.");
            return result;
        }
        JSONObject layoutInfoJsonObject = obj.optJSONObject("layout");
        if (layoutInfoJsonObject == null) {
            layoutInfoJsonObject = obj.optJSONObject("data");
        }
        if (layoutInfoJsonObject == null) {
            return result;
        }

        final int layoutId = layoutInfoJsonObject.optInt("layoutId");
        final int category = layoutInfoJsonObject.optInt("category");
        final String title = layoutInfoJsonObject.optString("title");
        final String titleColor = layoutInfoJsonObject.optString("titleColor");
        final String backgroundColor = layoutInfoJsonObject.optString("backgroundColor");
        // The has() guards make the defaults explicit: a missing bannerShowType becomes 0 and a
        // missing searchKey becomes "".
        final int bannerShowType = layoutInfoJsonObject.has("bannerShowType") ? layoutInfoJsonObject.optInt("bannerShowType") : 0;
        final String searchKeys = layoutInfoJsonObject.has("searchKey") ? layoutInfoJsonObject.optString("searchKey") : "";
        layoutInfo.setLayoutId(layoutId);
        layoutInfo.setCategory(category);
        layoutInfo.setTitle(title);
        layoutInfo.setTitleColor(titleColor);
        layoutInfo.setBackGroundColor(backgroundColor);
        layoutInfo.setSearchKeySet(searchKeys);
        layoutInfo.setBannerShowType(bannerShowType);

        JSONArray layoutViewArray = layoutInfoJsonObject.optJSONArray("views");
        if (layoutViewArray == null) {
            return result;
        }
        for (int i = 0; i < layoutViewArray.length(); i++) {
            JSONObject viewsJsonObject = (JSONObject)layoutViewArray.opt(i);
            // A null element ends parsing with NODATA, and entries added on earlier iterations
            // stay in the list.
            if (viewsJsonObject == null) {
                return result;
            }

            final String viewTitle = viewsJsonObject.optString("title");
            String description = viewsJsonObject.optString("description");
            final String descriptionColor = viewsJsonObject.optString("descriptionColor");
            String picPath = viewsJsonObject.optString("picPath");
            final int viewOrder = viewsJsonObject.optInt("viewOrder");
            final int viewCategory = viewsJsonObject.optInt("category");
            final int contentType = viewsJsonObject.optInt("contentType");
            final String contentId = viewsJsonObject.optString("contentId");
            // Stays "" unless relationInfo supplies an "id" for a view whose category is not 9.
            String resId = "";
            final String viewId = viewsJsonObject.optString("viewId");
            // Unlike the other string fields, which default to "", these two are null when their
            // key is absent, so readers must handle null.
            final String relateLayoutId = viewsJsonObject.has("relateLayout") ? viewsJsonObject.optString("relateLayout") : null;
            final int viewType = viewsJsonObject.optInt("viewType");
            final String position = viewsJsonObject.has("position") ? viewsJsonObject.optString("position") : null;
            final String listJSonStr = viewsJsonObject.optString("list");


            // ringtone views (except view types 12 and 13) carry their items under "ringtones"
            ArrayList<ThemeItem> listContent = null;
            if (viewCategory == 6 && viewType != 12 && viewType != 13) {
                // For category 6 with viewType 1, items come from "ringtones" and contentId is
                // passed. For viewType 12 or 13 in the same category, the "list" branch is used.
                // Every viewType other than 1 passes "".
                listContent = JsonParserUtils.getRecommendListDatas(viewsJsonObject.optJSONArray("ringtones"),viewType == 1 ? contentId:"");
            } else {
                listContent = JsonParserUtils.getRecommendListDatas(viewsJsonObject.optJSONArray("list"),viewType == 1 ? contentId:"");
            }

            JSONObject relationInfo = null;
            int mIsMainLayout = 0;
            String mBackgroundColor = null;
            String mTitleColor = null;
            String paperId = "";
            int paperDiversionFlag = 0;
            // All relation fields default to 0, null or "" when "relationInfo" is absent or is not
            // an object.
            if (viewsJsonObject.has("relationInfo")) {
                relationInfo = viewsJsonObject.optJSONObject("relationInfo");
            }

            if (relationInfo != null) {
                mIsMainLayout = relationInfo.has("isMainLayout") ? relationInfo.optInt("isMainLayout") : 0;
                mBackgroundColor = relationInfo.has("backgroundColor") ? relationInfo.optString("backgroundColor") : null;
                if (relationInfo.has("titleColor")) {
                    mTitleColor = relationInfo.optString("titleColor");
                }
                // The same "id" key is routed by category. For example, category 9 with id "55"
                // sets paperId to "55" and reads diversionFlag, while category 4 with id "55" sets
                // resId instead and ignores diversionFlag.
                if (viewCategory == 9) {
                    if (relationInfo.has("id")) {
                        paperId = relationInfo.optString("id");
                    }
                    if (relationInfo.has("diversionFlag")) {
                        paperDiversionFlag = relationInfo.optInt("diversionFlag");
                    }
                } else {
                    if (relationInfo.has("id")) {
                        resId = relationInfo.optString("id");
                    }
                }
            }
            ViewsEntry viewsItem = new ViewsEntry();
            viewsItem.setTitle(viewTitle);
            viewsItem.setDescription(description);
            viewsItem.setDescriptionColor(descriptionColor);
            viewsItem.setPicPath(picPath);
            viewsItem.setViewOrder(viewOrder);
            viewsItem.setCategory(viewCategory);
            viewsItem.setContentType(contentType);
            viewsItem.setContentId(contentId);
            viewsItem.setResId(resId);
            viewsItem.setViewId(viewId);
            viewsItem.setRelateLayoutId(relateLayoutId);
            viewsItem.setViewType(viewType);
            viewsItem.setListJSonStr(listJSonStr);
            viewsItem.setListContent(listContent);
            viewsItem.setIsMainLayout(mIsMainLayout);
            viewsItem.setBackgroundColor(mBackgroundColor);
            viewsItem.setTitleColor(mTitleColor);
            viewsItem.setPaperId(paperId);
            viewsItem.setPaperDiversionFlag(paperDiversionFlag);
            // In overseas builds, viewType 3 ignores the server "position". Its viewOrder decides
            // instead: 1 or 2 give "top", and 3 or higher give "bottom".
            if (ThemeUtils.isOverseas() && viewType == 3) {
                if (viewOrder <= 2) {
                    viewsItem.setPosition("top");
                } else {
                    viewsItem.setPosition("bottom");
                }
            } else {
                viewsItem.setPosition(position);
            }
            viewsEntries.add(viewsItem);
        }
        return UpdateResult.SUCCESS;
    }


    /**
     * Type 0 returns every entry. Any other type returns entries of that category plus every
     * viewType 8 entry, whatever its category. For example, type 6 yields category 6 views and all
     * viewType 8 views. The list is new, but its ViewsEntry objects are shared with the internal
     * list.
     */
    public final ArrayList<ViewsEntry> getViewsEntry(int type) {
        ArrayList<ViewsEntry> viewsEntryList = new ArrayList<ViewsEntry>();
        for (int i = 0; i < viewsEntries.size(); i++) {
            ViewsEntry item = viewsEntries.get(i);
            if (type == 0 || type == item.getCategory() || item.getViewType() == 8) {
                viewsEntryList.add(viewsEntries.get(i));
            }
        }
        return viewsEntryList;
    }

    /**
     * Returns the searchKey string stored by parse, or "" when no layout record exists.
     */
    public final String getHintSearchKeySet(int category) {
        String keys = "";
        if (layoutInfo != null) {
            keys = layoutInfo.getSearchKeySet();
        }
        return keys;
    }

    public final String getBackGroundColor() {
        String backGroundColor = "";
        if (layoutInfo != null) {
            backGroundColor = layoutInfo.getBackGroundColor();
        }
        return backGroundColor;
    }

    public final String getTitleColor() {
        String titleColor = "";
        if (layoutInfo != null) {
            titleColor = layoutInfo.getTitleColor();
        }
        return titleColor;
    }

    public final int getBannerShowType() {
	    int bannerShowType = 0;
	    if (layoutInfo != null) {
            bannerShowType = layoutInfo.getBannerShowType();
	    }
	    return bannerShowType;
    }

    /**
     * -1 is returned only when no layout record exists; after parse, a missing category reads as 0
     * because of optInt.
     */
    public final int getCategory() {
        int category = -1;
        if (layoutInfo != null) {
            category = layoutInfo.getCategory();
        }
        return category;
    }
    /**
     * Returns the internal list itself, so caller changes show up in later getViewsEntry results.
     */
    public final ArrayList<ViewsEntry> getAllViewsEntry() {
        return viewsEntries;
    }
}
