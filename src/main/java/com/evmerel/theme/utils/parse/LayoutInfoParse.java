/*
 * Parses a server JSON response that describes a page layout into a ModuleConfig2 for page-level
 * settings and a list of ViewsEntry objects, one for each element of the views array. parse checks
 * the stat code, takes the layout object from "layout" or else "data", stores its fields, then
 * builds each entry and picks its list source and relation fields by category and viewType. The
 * getters read back the stored settings, and getViewsEntry filters the accumulated entries.
 * Entries keep being appended across calls, so parsing twice on one instance keeps the earlier
 * entries.
 */
package com.evmerel.theme.utils.parse;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.model.ModuleConfig2;

public class LayoutInfoParse extends BaseParse {
    /**
     * Public and replaceable from outside, which is why each getter checks it for null before
     * reading.
     */
    public ModuleConfig2 layoutInfo = null;
    /**
     * Filled by parse and never cleared; getAllViewsEntry hands out this same list object.
     */
    public ArrayList<ViewsEntry> viewsEntries = new ArrayList<ViewsEntry>();

    public LayoutInfoParse(Context context) {
        super(context);
        layoutInfo = new ModuleConfig2();
    }

    public ArrayList<ViewsEntry> getAllViewsEntry() {
        return this.viewsEntries;
    }

    /**
     * Returns -1 only when layoutInfo is null; after a parse it is the stored category, which is 0
     * if the JSON lacked the key, because optInt defaults to 0.
     */
    public int getCategory() {
        int category = -1;
        if (layoutInfo != null) {
            category = layoutInfo.getCategory();
        }
        return category;
    }

    public int getBannerShowType() {
        int bannerShowType = 0;
        if (layoutInfo != null) {
            bannerShowType = layoutInfo.getBannerShowType();
        }
        return bannerShowType;
    }

    /**
     * listtype is not used, so every value gives the same key set; after a parse without searchKey
     * this is the empty string.
     */
    public String getHintSearchKeySet(int listtype) {
        String hintKeys = "";
        if (layoutInfo != null) {
            hintKeys = layoutInfo.getSearchKeySet();
        }
        return hintKeys;
    }

    /**
     * 获得对应类型的viewEntry,0表示所有类型都要
     */
    public ArrayList<ViewsEntry> getViewsEntry(int categor) {
        // Builds a new list on each call. An entry is kept when categor is 0, when its category
        // equals categor, or when its viewType is 8 whatever its category; with categor 3, for
        // example, entries of category 3 and all viewType 8 entries come back.
        ArrayList<ViewsEntry> entries = new ArrayList<ViewsEntry>();
        for (int i = 0 ; i < viewsEntries.size(); i ++) {
            ViewsEntry entry = viewsEntries.get(i);
            if (categor == 0 || (categor == entry.getCategory()) || entry.getViewType() == 8)
                entries.add(viewsEntries.get(i));
        }
        return entries;
    }

    /**
     * Returns NODATA for empty, unparsable or incomplete input, OffSHELVES for stat 30006, and
     * SUCCESS only after every view element has been read. Layout fields are stored before the
     * views array is checked, so a NODATA result can still leave layoutInfo updated.
     */
    public UpdateResult parse(String requestResult) {
        UpdateResult result = UpdateResult.NODATA;
        if (TextUtils.isEmpty(requestResult)) {
            return result;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(requestResult);
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }

        // stat 为 30006 时表示已下架
        String stat = jsonObject.optString("stat");
        // Any stat other than "200" stops parsing; a missing stat reads as "", which gives NODATA.
        if (stat == null || !"200".equals(stat)) {
            if ("30006".equals(stat)) {
                result = UpdateResult.OffSHELVES;
            }
            ThemeLog.v("LayoutInfoParse", "parse data is incomplete, return.");
            return result;
        }

        // The first of "layout" and "data" that holds an object is used.
        JSONObject dataLayoutJson = jsonObject.optJSONObject("layout");
        if (dataLayoutJson == null) {
            dataLayoutJson = jsonObject.optJSONObject("data");
        }

        if (dataLayoutJson == null) {
            return result;
        }

        int layoutId = dataLayoutJson.optInt("layoutId");
        int category = dataLayoutJson.optInt("category");
        String title = dataLayoutJson.optString("title");
        String titleColor = dataLayoutJson.optString("titleColor");
        String backgroundColor = dataLayoutJson.optString("backgroundColor");
        // bannerShowType falls back to 0 and searchKey to the empty string when the keys are
        // absent.
        int bannerShowType = dataLayoutJson.has("bannerShowType") ? dataLayoutJson.optInt("bannerShowType") : 0;
        String searchKeySet = "";
        if (dataLayoutJson.has("searchKey")) {
            searchKeySet = dataLayoutJson.optString("searchKey");
        }

        layoutInfo.setLayoutId(layoutId);
        layoutInfo.setCategory(category);
        layoutInfo.setTitle(title);
        layoutInfo.setTitleColor(titleColor);
        layoutInfo.setBackGroundColor(backgroundColor);
        layoutInfo.setSearchKeySet(searchKeySet);
        layoutInfo.setBannerShowType(bannerShowType);

        JSONArray viewsJsons = dataLayoutJson.optJSONArray("views");
        if (viewsJsons == null) {
            return result;
        }

        for(int i = 0; i < viewsJsons.length(); i++) {
            JSONObject viewsJson = (JSONObject)viewsJsons.opt(i);
            // A null element stops parsing with NODATA, while entries added for earlier elements
            // stay in viewsEntries.
            if (viewsJson == null) {
                return result;
            }

            String viewTitle = viewsJson.optString("title");
            String viewDescription = viewsJson.optString("description");
            String viewDescriptionColor = viewsJson.optString("descriptionColor");
            String viewPicPath = viewsJson.optString("picPath");
            int viewViewOrder = viewsJson.optInt("viewOrder");
            int viewCategory = viewsJson.optInt("category");

            int viewContencenType = viewsJson.optInt("contentType");
            String viewContenId = viewsJson.optString("contentId");
            String viewId = viewsJson.optString("viewId");
            // relateLayout and position stay null rather than empty when their keys are absent.
            String viewRelateLayout = null;
            if (viewsJson.has("relateLayout")) {
                viewRelateLayout = viewsJson.optString("relateLayout");
            }
            int viewType = viewsJson.optInt("viewType");
            String viewPosition = null;
            if (viewsJson.has("position")) {
                viewPosition = viewsJson.optString("position");
            }
            // The raw list string is kept even for category 6, where the parsed items come from
            // ringtones instead.
            String viewListJson = viewsJson.optString("list");
            ArrayList<ThemeItem> viewListDatas = new ArrayList<ThemeItem>();
            // 分类 6 的列表数据放在 ringtones 字段中（viewType 12、13 除外）
            if (viewCategory == 6 && viewType != 12
                    && viewType != 13) {
                // In both branches a viewType of 1 passes contentId to getRecommendListDatas;
                // every other viewType passes an empty string.
                viewListDatas =  JsonParserUtils.getRecommendListDatas(viewsJson.optJSONArray("ringtones"), viewType == 1 ? viewContenId : "");
            } else {
                viewListDatas =  JsonParserUtils.getRecommendListDatas(viewsJson.optJSONArray("list"), viewType == 1 ? viewContenId : "");
            }

            String paperId = "";
            String resId = "";
            int isMainLayout = 0;
            int paperDiversionFlag = 0;
            String backgroudColor = null;
            String diffTitleColor = null;
            // When relationInfo or one of its keys is missing, the ids stay empty strings, the
            // flags stay 0 and the colours stay null.
            JSONObject relationInfo = null;
            if (viewsJson.has("relationInfo")) {
                relationInfo = viewsJson.optJSONObject("relationInfo");
            }
            if (relationInfo != null) {
                if (relationInfo.has("isMainLayout")) {
                    isMainLayout = relationInfo.optInt("isMainLayout");
                }
                if (relationInfo.has("backgroundColor")) {
                    backgroudColor = relationInfo.optString("backgroundColor");
                }
                if (relationInfo.has("titleColor")) {
                    diffTitleColor = relationInfo.optString("titleColor");
                }
                // For category 9 the relation id becomes paperId and diversionFlag is read as
                // well; for any other category the id becomes resId and paperDiversionFlag stays
                // 0.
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

            ViewsEntry viewsEntry = new ViewsEntry();
            viewsEntry.setTitle(viewTitle);
            viewsEntry.setDescription(viewDescription);
            viewsEntry.setDescriptionColor(viewDescriptionColor);
            viewsEntry.setPicPath(viewPicPath);
            viewsEntry.setViewOrder(viewViewOrder);
            viewsEntry.setCategory(viewCategory);
            viewsEntry.setContentType(viewContencenType);
            viewsEntry.setContentId(viewContenId);
            viewsEntry.setResId(resId);
            viewsEntry.setViewId(viewId);
            viewsEntry.setRelateLayoutId(viewRelateLayout);
            viewsEntry.setViewType(viewType);
            viewsEntry.setListJSonStr(viewListJson);
            viewsEntry.setListContent(viewListDatas);
            viewsEntry.setIsMainLayout(isMainLayout);
            viewsEntry.setBackgroundColor(backgroudColor);
            viewsEntry.setTitleColor(diffTitleColor);
            viewsEntry.setPaperId(paperId);
            viewsEntry.setPaperDiversionFlag(paperDiversionFlag);
            // Overseas builds set position for viewType 3 from viewOrder and replace any position
            // the server sent: viewOrder 2 gives "top", and 3 gives "bottom".
            if (ThemeUtils.isOverseas()) {
                if (viewType == 3) {
                    if (viewViewOrder <= 2) {
                        viewPosition = "top";
                    } else {
                        viewPosition = "bottom";
                    }
                }
            }
            viewsEntry.setPosition(viewPosition);
            viewsEntries.add(viewsEntry);
        }

        return UpdateResult.SUCCESS;
    }

    /**
     * Empty string only when layoutInfo is null; after a parse it is the titleColor value, which
     * optString makes "" when the key is absent.
     */
    public String getTitleColor() {
        String titlecolor = "";
        if (layoutInfo != null) {
            titlecolor = layoutInfo.getTitleColor();
        }
        return titlecolor;
    }

    /**
     * Handles null the same way as getTitleColor, returning "" only when layoutInfo is null.
     */
    public String getBackGroundColor() {
        String backGroundColor = "";
        if (layoutInfo != null) {
            backGroundColor = layoutInfo.getBackGroundColor();
        }
        return backGroundColor;
    }
}
