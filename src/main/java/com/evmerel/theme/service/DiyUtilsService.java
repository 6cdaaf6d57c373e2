/*
 * Declares, as an ARouter IProvider, DIY theme helpers. They map a show type to a resource type,
 * thumbnail and preview positions and a resource-id column, and convert between JSON strings and
 * DiyEntry or ThemeItem. They also save entries, check whether a DIY theme is used, and start the
 * DIY preview, list and modify screens.
 */
package com.evmerel.theme.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;

public interface DiyUtilsService extends IProvider {
    void startDiyItemPreview(Context context, ThemeItem orgThemeItem);

    int[] getShowTypes();

    /**
     * getItzThumbPosByShowType and getItzPreviewPosByShowType below also need a fromType to pick a
     * position.
     */
    int getResTypeByShowType(int showType);

    int getItzThumbPosByShowType(int showType, int fromType);

    int getItzPreviewPosByShowType(int showType, int fromType);

    void notifyDiyResourceChanged(Context context);


    /**
     * Returns an array of strings rather than a single flag.
     */
    String[] checkDiyThemeUsed(Context context, int curType, String hashCodeId, String themeItemId);

    DiyEntry convertStrToDiyEntry(String string);

    String getResIdColumnByShowType(int fromShowType);

    /**
     * Overloaded for ThemeItem and DiyEntry, as saveDiyItem is; convertStrToDiyEntry turns a
     * string back into a DiyEntry.
     */
    String convertToJsonStr(ThemeItem themeItem, boolean zipLWP);

    String convertToJsonStr(DiyEntry diyEntry, boolean zipLWP);

    boolean saveDiyItem(ThemeItem themeItem);

    boolean saveDiyItem(DiyEntry diyEntry);

    String getCurrentDiyId();

    ThemeItem getWallpaperThemeItem(String resId, String resZipPath);

    DiyEntry getCurDiyEntry();

    void startDiyListActivity(Context context);

    boolean hasTryDiyItem(ThemeItem themeItem);

    void startDiyModifyActivity(Context context, ThemeItem themeItem);
}
