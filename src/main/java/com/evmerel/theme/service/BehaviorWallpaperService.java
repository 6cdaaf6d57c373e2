/*
 * Contract for behavior wallpapers, extending IResProvider. It covers preview, title and existence
 * lookups keyed by behavior type and position, and lists of downloaded, downloading, inner and
 * local items. It also covers apply calls that return a ResApplyManager.Result, plus the
 * fragments, search provider and AOD parameters used by other screens. Lifecycle calls initialise,
 * clear and release its data.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.search.Indexable;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.behavior.LocalBehaviorResData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface BehaviorWallpaperService extends IResProvider {
    /**
     * The preview image and the preview video are both looked up by behavior type plus position,
     * the same pair that isBehaviorWallPaperExists takes.
     */
    public String getBehaviorItemPreviewImg(int behaviorType, int position);

    public String getBehaviorItemPreviewVideo(int behaviorType, int position);

    public String getBehaviorTypeTitle(int behaviorType);

    public boolean instanceofBehaviorPaperViewHolder(Object holder);

    public boolean updateBtnState(Activity activity);

    public void clearLocalBehaviorResDataList();

    public void initManagerData();

    /**
     * getLastBehaviorType and setLastBehaviorType form a getter and setter pair for the last
     * behavior type.
     */
    public int getLastBehaviorType();

    public void setLastBehaviorType(int lastBehaviorType);

    /**
     * Returns the apply parameter as a String from the resource id, apply type, position, file
     * path and an inner flag; getAodParam takes the same inputs except the path.
     */
    public String prepareApplyParam(String resId, int applyType, int position, String path,
                                    boolean isInner);

    /**
     * 返回当前设备上已下载的列表
     */
    public List<ThemeItem> getDownloadedBehaviorList();

    /**
     * 返回当前设备上下载中的列表
     */
    public List<ThemeItem> getDownloadingBehavioList();

    public List<ThemeItem> getInnerBehaviorList();

    /**
     * Takes a filter id and a flag about local resources. In contrast, getAllLocalBehaviorPapers
     * takes no filter and returns LocalBehaviorResData rather than ThemeItem.
     */
    public ArrayList<ThemeItem> getLocalBehaviorWallpapers(String filterId, boolean removeLocalRes);

    public ArrayList<LocalBehaviorResData> getAllLocalBehaviorPapers();

    public boolean isBehaviorWallPaperExists(int behaviorType, int position);

    public boolean currentDeviceIsSupportBehavior();

    public String getAodParam(String resId, int applyType, int position, boolean isInnerItem);

    public void shouldFilterBehaviorOrLiveWallpaperOrCard(Context mContext, ResItem resItem);

    public void appendDataFromBehaviorApk(ThemeItem item);

    public Indexable.SearchIndexProvider getBehaviorWallpaperListSearchIndexProvider();

    /**
     * There are two overloads: the item variant returns nothing, while the subtype variant returns
     * a boolean.
     */
    public void wallpaperListPaperClick(Context mContext, ThemeItem item, ResListUtils.ResListInfo mResListInfo);

    public boolean wallpaperListPaperClick(Context context, int subtype);

    public boolean isBehaviorSupportAod(String resId);

    public void checkBehaviorWallpaperHasLocalRes();

    public ResApplyManager.Result setBehaviorWallpaperFromOfficial(Context context, ThemeItem item);

    public void getNewPageP(ResListUtils.ResListInfo resListInfo, Map<String, String> params);

    public String getDownloadSizeInPreview(Context context);

    public void fillJsonWallpaperDatalist(JSONArray jsonArray);

    public ArrayList<Integer> getCurrentBehaviorTypes();

    public String getAuthorite(int type);

    public void setWallpaper(String path);
    public int getSelectedWallpaper(Context context,String path);
    /**
     * setBehaviorWallpaperFromOfficial and both setBehaviorWallpaper overloads report through a
     * ResApplyManager.Result. The overloads take either a ThemeItem or a ThemeWallpaperInfo.
     */
    public ResApplyManager.Result setBehaviorWallpaper(Context context, ThemeItem item);
    public ResApplyManager.Result setBehaviorWallpaper(Context context, ThemeWallpaperInfo wallpaperInfo);
    public void gotoFullScreenPreview(Context context);

    public Fragment getBehaviorWallpaperOnlineFragment(ResListUtils.ResListInfo info, boolean isSearch);
    public JSONObject getCurrentBehaviorStateBean();
    public void releaseBehaviorApksManager();
    public void initBehaviorApkListOnLocalChanged();
    public boolean isBehaviorWallpaperPreview(Object activity);
    public Fragment getFlipWallPaperFragment(ResListUtils.ResListInfo mResListInfo);
    public Fragment getMatchedFragment(int type, ResListUtils.ResListInfo mResListInfo);

    public void initData();

    /**
     * Receives the download source code, the item, and whether the download succeeded.
     */
    public void onBehaviorWallpaperDownloadComplete(Context context, int downloadFrom, ThemeItem themeItem, boolean result);
}
