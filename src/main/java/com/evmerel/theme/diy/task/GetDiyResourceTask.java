/*
 * Builds, on a background thread, the list of installed resources offered for one DIY show type,
 * and hands it to a callback on the main thread. doInBackground maps the show type to resource
 * types. For each type it gathers items: wallpapers come from helper lists plus the inner
 * wallpapers, and other types come from a content-provider query filtered by show type. It may
 * append a placeholder item of category 105, then sorts everything by newest download time first.
 * onPostExecute passes the list, the show type and the load type to the callback registered
 * through setCallback, then drops the callback.
 */
package com.evmerel.theme.diy.task;

import app.format.TextHelper;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import wallpaper2.InnerWallpapers;
import wallpaper2.WallpaperHelper;

public class GetDiyResourceTask extends AsyncTask<String, String, ArrayList<ThemeItem>> {
    private static String TAG = "GetDiyResourceTask";
    /**
     * Static, so every instance shares it, and each constructor call replaces the value that
     * doInBackground and onPostExecute of any task read.
     */
    private static int mShowType = 10;
    /**
     * Orders items by descending download time, for example times 9 and 5 give 9 first, so
     * placeholders stamped with Long.MAX_VALUE always lead the list.
     */
    private static final Comparator<ThemeItem> DIY_INSTALLREVERSETIME_COMPARATOR = new Comparator<ThemeItem>() {
        @Override
        public final int compare(ThemeItem tItem1, ThemeItem tItem2) {
            if (tItem1.getDownloadTime() == tItem2.getDownloadTime()) {
                return 0;
            }
            return tItem1.getDownloadTime() < tItem2.getDownloadTime()? 1: -1;
        }
    };
    /**
     * Not used in loading; it is handed back unchanged to the callback as currentType.
     */
    private int mLoadType;

    private Callbacks mCallbacks = null;
    private ThemeItem mDiyItem;

    /**
     * 召回的回调：回调这个接口告知结果
     */
    public interface Callbacks {
        void updateDiyResourceData(int showType,int currentType,ArrayList<ThemeItem> diyResourceList);
    }

    public void setCallback(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public GetDiyResourceTask(int showType, int loadType, ThemeItem diyItem) {
        mShowType = showType;
        mLoadType = loadType;
        mDiyItem = diyItem;
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        // With no DIY item the task returns null and drops the callback, so onPostExecute delivers
        // nothing.
        if (!isCancelled()&&mDiyItem!=null) {
            ArrayList<ThemeItem> mCurData = new ArrayList<>();
            ArrayList<Integer> resType = getResourceResTypeList(mShowType);
            for (int i = 0; i < resType.size(); i++) {
                int curCategory = resType.get(i);
                ArrayList<ThemeItem> tmp = new ArrayList<>();
                // Category 9 means wallpapers, which are collected from helper lists and inner
                // wallpapers instead of the provider query; category 18 gets the query but never
                // the placeholder.
                if (curCategory == 9) {
                    tmp = getWallpaperDiyItemList(ThemeApp.getInstance());
                } else if (curCategory == 18) {
                    tmp = getDiyItemListByResType(mShowType, curCategory);
                } else {
                    tmp = getDiyItemListByResType(mShowType, curCategory);
                    // Runs once per remaining resource type, so for show type 10 (types 1 and 5)
                    // this check is made twice. The placeholder gets Long.MAX_VALUE so the sort
                    // puts it first, and showDiyExtra records it on the DIY item.
                    if(!DeviceTypeUtils.isOverseas()) {
                        ThemeItem diythemeitem = mDiyItem.getDiyThemeItem(mShowType);
                        if (diythemeitem != null && (diythemeitem.getCategory() == 105 || mDiyItem.isShowDiyExtra(mShowType))) {
                            ThemeItem themeItem = new ThemeItem();
                            themeItem.setCategory(105);
                            themeItem.setDownloadTime(Long.MAX_VALUE);
                            tmp.add(themeItem);
                            mDiyItem.showDiyExtra(mShowType);
                        }
                    }
                }
                ThemeLog.d(TAG, "getDiyResourceItems showType:"+mShowType+",resType:"+curCategory+",size:"+tmp.size());
                mCurData.addAll(tmp);
            }
            try {
                // Overseas builds add the placeholder for show type 12 only when no database row
                // exists for the default package id of that show type's resource type.
                if (DeviceTypeUtils.isOverseas() && mShowType == 12) {
                    ThemeItem deFaultItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), DiyShowUtils.getResTypeByShowType(mShowType), ThemeUtils.getDefaultPkgId(DiyShowUtils.getResTypeByShowType(mShowType)));
                    if (deFaultItem == null) {
                        ThemeItem themeItem = new ThemeItem();
                        themeItem.setCategory(105);
                        themeItem.setDownloadTime(Long.MAX_VALUE);
                        mCurData.add(themeItem);
                        mDiyItem.showDiyExtra(mShowType);
                    }
                }
                // Sorting sits inside the try, so if the lookup or sort throws, the error is
                // logged and the list is still returned, possibly unsorted.
                Collections.sort(mCurData, DIY_INSTALLREVERSETIME_COMPARATOR);
            }catch (Exception e){
                TextHelper.logError(e, new StringBuilder("error on :"), TAG);
            }
            return mCurData;

        }
        mCallbacks = null;
        return null;
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> result){
        // A result with no callback to receive it is cleared rather than kept.
        if(isCancelled()){
            if(result!=null){
                result.clear();
            }
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.updateDiyResourceData(mShowType,mLoadType,result);
        }else{
            if(result!=null){
                result.clear();
            }
        }
        mCallbacks = null;
    }

    /**
     * 通过展示大类获取子类type列表
     */
    private static ArrayList<Integer> getResourceResTypeList(int showType) {
        // Maps a show type to the resource types it lists: 10 gives 1 and 5, 11 gives 1 and 9, 12
        // gives 1 and 18, 13 gives 1, 14 gives 4. Any other value yields an empty list, and so an
        // empty result.
        ArrayList<Integer> resList = new ArrayList<>();

        switch (showType) {
            case 10:
                resList.add(1);
                resList.add(5);

                break;
            case 11:
                resList.add(1);
                resList.add(9);
                break;
            case 12:
                resList.add(1);
                resList.add(18);
                break;
            case 13:
                resList.add(1);
                break;
            case 14:
                resList.add(4);
                break;
        }

        return resList;
    }

    /**
     * Queries every row of the provider for resType, with no selection, and keeps only downloaded
     * items that pass the show-type filters below; rows that fail to convert to an item are
     * skipped.
     */
    private static ArrayList<ThemeItem> getDiyItemListByResType(int showType, int resType) {
        ArrayList<ThemeItem> diyItemList = new ArrayList<>();
        Cursor cursor = null;

        try {
            final String defaultFontId = "2";
            String selection = null;
            String[] selectionArgs = null;

            cursor = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(
                    resType), null, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                ResDbUtils.ResDbInfo dbInfo = new ResDbUtils.ResDbInfo(resType);

                do {
                    ThemeItem item = ResDbUtils.getThemeItemFromCursor(ThemeApp.getInstance(),
                                    cursor, dbInfo);
                    if (item != null && item.getFlagDownload()) {
                        // themes shown here must have a cId and no lockId
                        if (showType == 10 && resType == 1
                                && !(TextUtils.isEmpty(item.getLockId()) && !TextUtils.isEmpty(item.getCId()))) {
                            continue;
                        }
                        // Show type 13 keeps only items whose style is "whole" or whose id is the
                        // default theme id; other show types pass this test unconditionally.
                        if (showType != 13 || TextUtils.equals(item.getThemeStyle(), "whole") || TextUtils.equals(item.getResId(), ThemeConstants.THEME_DEFAULT_ID)) {
                            // Show type 11 with themes drops the default theme id and the id held
                            // in defaultFontId.
                            if (showType == 11 && resType == 1 && (TextUtils.equals(item.getResId(), ThemeConstants.THEME_DEFAULT_ID) || TextUtils.equals(item.getResId(), defaultFontId))) {
                                continue;
                            }
                            // skip low inner ids on PD1510 models with a 2.x rom
                            if (showType == 14&&OsVersionUtils.isSystemRom2xVersion()&&!TextUtils.isEmpty(item.getResId())&& item.getResId().length()<3) {
                                // Only ids of one or two characters reach here; a non-numeric id
                                // parses to 0, falls outside the exclusive range 1 to
                                // MAX_INNER_ID, and is kept.
                                int rid = ApplyThemeUtils.parseStringToInt(item.getResId(), 0);
                                if (rid > 1 && rid < ThemeUtils.MAX_INNER_ID) {
                                    String pad_type = ThemeUtils.getInnerModel();
                                    if (!TextUtils.isEmpty(pad_type)) {
                                        if (pad_type.contains("PD1510")) {
                                           continue;
                                        }
                                    }
                                }

                            }
                            try {
                                // Items with a package id below 100 get their download time reset
                                // to START_INDEX, so package id "7" with time 1700000 sorts at
                                // START_INDEX. If the id does not parse, the exception is
                                // swallowed and the item is kept unchanged.
                                long pid = NumberUtils.parseLong(item.getPackageId());
                                if (pid < 100 && item.getDownloadTime() > 100) {
                                    item.setDownloadTime(InnerItzLoader.START_INDEX);
                                }
                            } catch (Exception e) {
                            }

                            diyItemList.add(item);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // If the query fails midway, the items gathered so far are returned, and the finally
            // block always closes the cursor.
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }

        return diyItemList;
    }

    private static ArrayList<ThemeItem> getWallpaperDiyItemList(Context ctx) {
        // Order of collection is downloaded papers, then local papers, then inner ones; the later
        // descending sort decides the final order.
        ArrayList<ThemeItem> diyItemList = new ArrayList<ThemeItem>();

        WallpaperHelper.addDownloadedPapers(ctx, diyItemList);
        WallpaperHelper.addLocalPapers(ThemeApp.getInstance(), diyItemList);
        for (int i = 0; i < InnerWallpapers.thumbs.size(); i++) {
            ThemeItem itemFromInner = new ThemeItem();
            itemFromInner.setCategory(9);
            itemFromInner.setName(InnerWallpapers.getWallpaperName(i));
            itemFromInner.setIsInnerRes(true);
            itemFromInner.setResId(InnerWallpapers.getWallpaperName(i));
            itemFromInner.setPackageId(InnerWallpapers.getWallpaperName(i));
            // Each inner wallpaper's download time is its index, so after sorting the inner
            // entries appear highest index first. Its name, resId and package id all take the
            // wallpaper name.
            itemFromInner.setDownloadTime(i);
            diyItemList.add(itemFromInner);
        }

        return diyItemList;
    }
}
