/*
 * Provider contract for search, with most calls keyed by an int resType. Hint keys, their current
 * index, history words and set ids are read and saved per type. Request parameters and list URIs
 * are built for a keyword and page, search events are reported, and the search screen is started
 * or its title view set up.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.widget.BBKTabTitleBar;

public interface ThemeSearchUtilsService extends IProvider {
    int getHintSearchIndex(int resType);

    String getHintSearchKey(int resType, int index);

    String[] getHintSearchKeys(int resType);

    String[] getHistoryWords(int resType);

    String getSearchHotRecommendParams(int resType, int page);

    String getSearchListUriP(String keyword, int resType, int page);

    String getSetId(Context context, int resType);

    int getTabIndexByResType(int resType);

    void hideView(View view);

    void initSearchTitleView(Activity baseActivity, BBKTabTitleBar titleBar, int resType);

    String removeBlanks(String text);

    void reportNewSearchEvent(int resType, String keyword, String source, String hintWord, int pos, int count, int cfrom, String resId, String name, String extra);

    /**
     * Same as the overload above, with an extra tabName after pos.
     */
    void reportNewSearchEvent(int resType, String keyword, String source, String hintWord, int pos, String tabName, int count, int cfrom, String resId, String name, String extra);

    void reportSearchEvent(int resType, String keyword, String source, String hintWord, String resId, String name, int pos);

    void saveHintSearchKeySet(int resType, String keys);

    void saveHistoryWords(int resType, String words);

    void saveSetId(Context context, int resType, String setId);

    void setRecentResId(int resType, String resId);

    void showView(View view);

    void startThemeSearch(Activity activity, int resType, int from);

    /**
     * Mind the argument order: this overload takes from before keyword, while the Context overload
     * below takes keyword before from.
     */
    void startThemeSearch(Activity activity, int resType, int from, String keyword);

    void startThemeSearch(Context context, int resType, String keyword, int from);
}
