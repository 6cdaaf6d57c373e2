/*
 * Offers search helpers as a ThemeSearchUtilsService registered with ARouter under
 * "/ThemeSearchUtilsService/utils". Each method delegates to ThemeSearchUtils with its arguments
 * unchanged. Some call static methods and others go through ThemeSearchUtils.getInstance(), so the
 * instance-based calls share whatever state that singleton holds. The methods cover starting a
 * search screen, hint keywords, history words, set ids, search URL and parameter building, and
 * event reporting. init does nothing, and the class keeps no fields.
 */
package com.evmerel.theme.mine.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.ThemeSearchUtilsService;
import com.evmerel.theme.widget.BBKTabTitleBar;

import app.point.ThemeSearchUtils;

@Route(path = "/ThemeSearchUtilsService/utils")
public class ThemeSearchUtilsServiceIml implements ThemeSearchUtilsService {
    @Override
    public void init(Context context) {

    }

    /**
     * There are three startThemeSearch overloads, and Java picks one by argument types. The
     * Activity form with a hint takes the hint key last, while the Context form takes it before
     * the tab index, so argument order must follow the chosen overload.
     */
    @Override
    public void startThemeSearch(Activity activity, int resType, int tabIndex) {
        ThemeSearchUtils.startThemeSearch(activity,resType,tabIndex);
    }

    @Override
    public void startThemeSearch(Activity activity, int resType, int tabIndex, String hintSearchKey) {
        ThemeSearchUtils.startThemeSearch(activity,resType,tabIndex,hintSearchKey);
    }

    @Override
    public void startThemeSearch(Context context, int resType, String hintSearchKey, int tabIndex) {
        ThemeSearchUtils.startThemeSearch(context,resType,hintSearchKey,tabIndex);
    }

    @Override
    public String getHintSearchKey(int horizontalPosition, int resType) {
        return ThemeSearchUtils.getHintSearchKey(horizontalPosition,resType);
    }

    @Override
    public int getHintSearchIndex(int resType) {
        return ThemeSearchUtils.getHintSearchIndex(resType);
    }

    @Override
    public String[] getHintSearchKeys(int resType) {
        return ThemeSearchUtils.getHintSearchKeys(resType);
    }

    /**
     * tabIdnex is forwarded as the last argument, in the same position that
     * ThemeSearchUtils.reportSearchEvent receives it.
     */
    @Override
    public void reportSearchEvent(int nextResType, String searchWords, String fromSourceType, String event, String resId, String searchPosition, int tabIdnex) {
        ThemeSearchUtils.reportSearchEvent(nextResType,searchWords,fromSourceType,event,resId,searchPosition,tabIdnex);
    }

    /**
     * The two reportNewSearchEvent overloads differ only in the fromPage string, which this one
     * takes and the next one does not.
     */
    @Override
    public void reportNewSearchEvent(int tagType, String tagName, String tagPos, String tagStype,
                                     int tabIndex, String fromPage, int eventType, int result,
                                     String hotWlist, String sugtxt, String calltype) {
        ThemeSearchUtils.reportNewSearchEvent(tagType,tagName,tagPos,tagStype,tabIndex,fromPage,eventType,result,hotWlist,sugtxt,calltype);
    }

    @Override
    public void reportNewSearchEvent(int tagType, String tagName, String tagPos, String tagStype,
                                     int tabIndex, int eventType, int result, String hotWlist,
                                     String sugtxt, String calltype) {
        ThemeSearchUtils.reportNewSearchEvent(tagType,tagName,tagPos,tagStype,tabIndex,eventType,result,hotWlist,sugtxt,calltype);
    }

    @Override
    public String removeBlanks(String str) {
        return ThemeSearchUtils.removeBlanks(str);
    }

    /**
     * From here to saveHistoryWords the calls go through the singleton instance. The hint-key-set,
     * set-id and search-parameter helpers after them are static, and setRecentResId returns to the
     * instance.
     */
    @Override
    public int getTabIndexByResType(int tagType) {
        return ThemeSearchUtils.getInstance().getTabIndexByResType(tagType);
    }

    @Override
    public void showView(View view) {
        ThemeSearchUtils.getInstance().showView(view);
    }

    @Override
    public void hideView(View view) {
        ThemeSearchUtils.getInstance().hideView(view);
    }

    /**
     * mShowTitle is a parameter here despite its field-style name, and it goes to the singleton
     * with the Activity and resType.
     */
    @Override
    public void initSearchTitleView(Activity target, BBKTabTitleBar mShowTitle, int resType) {
        ThemeSearchUtils.getInstance().initSearchTitleView(target,mShowTitle,resType);
    }

    @Override
    public String[] getHistoryWords(int resType) {
        return ThemeSearchUtils.getInstance().getHistoryWords(resType);
    }

    @Override
    public void saveHistoryWords(int resType, String searchWord) {
        ThemeSearchUtils.getInstance().saveHistoryWords(resType,searchWord);
    }

    @Override
    public void saveHintSearchKeySet(int tagType, String setId) {
        ThemeSearchUtils.saveHintSearchKeySet(tagType,setId);
    }

    /**
     * The Context given to saveSetId and getSetId is handed straight to ThemeSearchUtils, since
     * this class keeps no Context of its own.
     */
    @Override
    public void saveSetId(Context context, int tagType, String setId) {
        ThemeSearchUtils.saveSetId(context,tagType,setId);
    }

    @Override
    public String getSetId(Context context, int tagType) {
        return ThemeSearchUtils.getSetId(context,tagType);
    }

    /**
     * Returns the string built by ThemeSearchUtils from the keyword, resType and skipType without
     * changing it.
     */
    @Override
    public String getSearchListUriP(String keyword, int resType, int skipType) {
        return ThemeSearchUtils.getSearchListUriP(keyword,resType,skipType);
    }

    @Override
    public String getSearchHotRecommendParams(int resType, int tabIndex) {
        return ThemeSearchUtils.getSearchHotRecommendParams(resType,tabIndex);
    }

    @Override
    public void setRecentResId(int resType, String resId) {
        ThemeSearchUtils.getInstance().setRecentResId(resType,resId);
    }
}
