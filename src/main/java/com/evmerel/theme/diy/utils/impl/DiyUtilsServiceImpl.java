/*
 * Exposes the DIY theme helpers as a service registered with ARouter. Every method forwards its
 * arguments unchanged to the static helpers in DiyUtils or DiyShowUtils and returns their result.
 * DiyUtils handles DIY items and entries: saving, JSON conversion, lookup and launching screens.
 * DiyShowUtils handles show-type mappings, preview and thumbnail positions, image types and
 * blurring. The class keeps no fields, so its methods can be called in any order and from any
 * instance, and they all act on the same static state.
 */
package com.evmerel.theme.diy.utils.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.service.DiyUtilsService;
import com.evmerel.theme.utils.ImageLoadUtils;

import java.io.File;

/**
 * Callers find this implementation by this path string rather than by naming the class, so the
 * path must match the string used when looking the service up.
 */
@Route(path = "/diy/DiyUtilsService")
public class DiyUtilsServiceImpl implements DiyUtilsService {

    /**
     * Empty because nothing needs to be set up: there are no fields, and each call reaches the
     * static helpers directly.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void notifyDiyResourceChanged(Context context) {
        DiyUtils.notifyDiyResourceChanged(context);
    }

    /**
     * Show-type calls like this one go to DiyShowUtils, while item and entry storage goes to
     * DiyUtils; a change in behaviour belongs in those classes, not here.
     */
    @Override
    public int[] getShowTypes() {
        return DiyShowUtils.getShowTypes();
    }

    @Override
    public boolean saveDiyItem(ThemeItem themeItem) {
        return DiyUtils.saveDiyItem(themeItem);
    }

    @Override
    public String convertToJsonStr(ThemeItem themeItem, boolean isSaveRes) {
        return DiyUtils.convertToJsonStr(themeItem, isSaveRes);
    }

    public ThemeItem getWallpaperFileThemeItem(File file) {
        return DiyUtils.getWallpaperFileThemeItem(file);
    }

    @Override
    public boolean saveDiyItem(DiyEntry diyEntry) {
        return DiyUtils.saveDiyItem(diyEntry);
    }

    @Override
    public DiyEntry convertStrToDiyEntry(String jsonStr) {
        return DiyUtils.convertStrToDiyEntry(jsonStr);
    }

    @Override
    public ThemeItem getWallpaperThemeItem(String value, String filename) {
        return DiyUtils.getWallpaperThemeItem(value, filename);
    }

    public String convertToJsonStr(ThemeItem cur) {
        return DiyUtils.convertToJsonStr(cur);
    }

    @Override
    public int getResTypeByShowType(int showType) {
        return DiyShowUtils.getResTypeByShowType(showType);
    }

    public boolean isSameDiyItem(ThemeItem resItem1, ThemeItem resItem2) {
        return DiyUtils.isSameDiyItem(resItem1, resItem2);
    }

    @Override
    public int getItzPreviewPosByShowType(int showType,int posType) {
        return DiyShowUtils.getItzPreviewPosByShowType(showType,posType);
    }

    /**
     * This is one of four convertToJsonStr overloads, taking a ThemeItem or a DiyEntry with or
     * without isSaveRes; each goes to the DiyUtils overload with the same arguments.
     */
    public String convertToJsonStr(DiyEntry old) {
        return DiyUtils.convertToJsonStr(old);
    }

    @Override
    public int getItzThumbPosByShowType(int showType,int posType) {
        return DiyShowUtils.getItzThumbPosByShowType(showType,posType);
    }

    public ThemeItem getWallpaperFileThemeItem(String filename, int type) {
        return DiyUtils.getWallpaperFileThemeItem(filename, type);
    }

    public ImageLoadUtils.DIO_TYPE getDioType(int showType) {
        return DiyShowUtils.getDioType(showType);
    }

    @Override
    public String convertToJsonStr(DiyEntry diyEntry, boolean isSaveRes) {
        return DiyUtils.convertToJsonStr(diyEntry, isSaveRes);
    }

    @Override
    public String getResIdColumnByShowType(int showType) {
        return DiyShowUtils.getResIdColumnByShowType(showType);
    }

    @Override
    public DiyEntry getCurDiyEntry() {
        return DiyUtils.getCurDiyEntry();
    }

    /**
     * The boolean success result comes straight from DiyUtils, so callers see whatever DiyUtils
     * reports for an update or an insert.
     */
    public boolean updateOrInsertDiyEntry(DiyEntry diyEntryCur) {
        return DiyUtils.updateOrInsertDiyEntry(diyEntryCur);
    }

    @Override
    public String getCurrentDiyId() {
        return DiyUtils.getCurrentDiyId();
    }

    public ThemeItem getDefDiyThemeItemByShowType(ThemeItem themeItem,int showType) {
        return DiyUtils.getDefDiyThemeItemByShowType(themeItem,showType);
    }

    public String getDefDiyItemName() {
        return DiyUtils.getDefDiyItemName();
    }

    /**
     * Returns the Bitmap that DiyShowUtils produces; what happens to srcBitmap is decided there.
     */
    public Bitmap blur(Bitmap srcBitmap) {
        return  DiyShowUtils.blur(srcBitmap);
    }

    public void notifyDiyListUpdated() {
        DiyUtils.notifyDiyListUpdated();
    }

    @Override
    public void startDiyItemPreview(Context context , ThemeItem themeItem) {
        DiyUtils.startDiyItemPreview(context, themeItem);
    }

    public String getDiyItemDetails(ThemeItem themeItem) {
        return DiyUtils.getDiyItemDetails(themeItem);
    }

    public boolean checkDiyItemNameRepeated(int showType, String newItemName) {
        return DiyUtils.checkDiyItemNameRepeated(showType, newItemName);
    }

    @Override
    public void startDiyModifyActivity(Context context,ThemeItem themeItem){
        DiyUtils.startDiyModifyActivity(context,themeItem);
    }

    public ThemeItem checkDiyItemBeforeApply(ThemeItem diyitem) {
        return DiyUtils.checkDiyItemBeforeApply(diyitem);
    }

    @Override
    public boolean hasTryDiyItem(ThemeItem diyItem) {
        return DiyUtils.hasTryDiyItem(diyItem);
    }

    public boolean checkIsDiyItemReplaced(ThemeItem resItem) {
        return DiyShowUtils.checkIsDiyItemReplaced(resItem);
    }

    @Override
    public void startDiyListActivity(Context context){
        DiyUtils.startDiyListActivity(context);
    }

    /**
     * The returned array, and its length and contents, come directly from
     * DiyUtils.checkDiyThemeUsed.
     */
    @Override
    public String[] checkDiyThemeUsed(Context context, int resType, String packageId, String resId) {
        return DiyUtils.checkDiyThemeUsed(context, resType, packageId, resId);
    }

    public ThemeItem convertStrToThemeItem(String json) {
        return DiyUtils.convertStrToThemeItem(json);
    }

    public int getShowTypeSize() {
        return DiyShowUtils.getShowTypeSize();
    }

    public String getShowTypeStr(int showType) {
        return DiyShowUtils.getShowTypeStr(showType);
    }

    public int getShowTypeByIndex(int index) {
        return DiyShowUtils.getShowTypeByIndex(index);
    }

}
