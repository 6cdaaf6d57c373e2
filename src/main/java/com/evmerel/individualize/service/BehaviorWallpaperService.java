/*
 * Declares the provider contract for behavior wallpapers. It covers applying one with a completion
 * callback, listing the current types, and per-type preview images, videos, titles and blur
 * images. It also tracks the last chosen type and lists inner, downloaded and downloading items.
 * Apply events can be watched by registering a Handler. The int returned by registerApplyReceiver
 * is the id that unRegisterApplyReceiver takes, so callers must keep it. Download results come
 * back through onBehaviorWallpaperDownloadComplete with a success flag.
 */
package com.evmerel.individualize.service;

import android.content.Context;
import android.os.Handler;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.IResProvider;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper3.WallpaperApplyCallback;

import org.json.JSONObject;

/**
 * description : BehaviorWallpaperService<br>
 * <br>
 */
public interface BehaviorWallpaperService  extends IResProvider {

    /**
     * Returns nothing, so the outcome reaches the caller only through callBack. isFromNet is
     * passed with the info for the implementation to use.
     */
    void setBehaviorWallpaper(Context context, ThemeWallpaperInfo wallpaperInfo, boolean isFromNet, WallpaperApplyCallback callBack);

    void shouldFilterBehavior(ResItem resItem);

    ArrayList getCurrentBehaviorTypes();

    void appendDataFromBehaviorApk(ThemeItem item);

    boolean currentDeviceIsSupportBehavior();

    String getAuthorite(int type);

    String getBehaviorItemPreviewImg(int type, int position);

    /**
     * Getter half of a pair with setLastBehaviorType; both use a plain int type.
     */
    int getLastBehaviorType();

    void setLastBehaviorType(int type);

    String getBehaviorTypeTitle(int type);

    int getSelectedWallpaper(Context context, String packageName);

    ThemeItem getWallpaperFromDatabase(int type, int defaultWallpaper, String packageName);

    List sortBehaviorItemByType(List appendItem);

    int getAodStyleId(String defaultStyle);

    String getBehaviorItemPreviewVideo(int type, int pos);

    /**
     * Takes the same type and position pair as getBehaviorItemPreviewImg and
     * getBehaviorItemPreviewVideo.
     */
    boolean isBehaviorWallPaperExists(int mLastType, int position);

    List getDownloadedBehaviorList();

    List getDownloadingBehavioList();

    List getInnerBehaviorList();

    /**
     * The returned int is the only handle to this registration and must be passed to
     * unRegisterApplyReceiver to undo it.
     */
    int registerApplyReceiver(Handler handler);

    void unRegisterApplyReceiver(int registerId);

    /**
     * Returns a raw ArrayList, so element types are not checked at compile time.
     */
    ArrayList getLocalBehaviorWallpapers(String packageUrl, boolean bool);

    ArrayList getAllLocalBehaviorPapers();

    String getDownloadSizeInPreview(Context context);

    void onBehaviorWallpaperDownloadComplete(Context context,int type,ThemeItem item,boolean success);

    void shouldFilterBehaviorOrLiveWallpaperOrCard(Context mContext, ResItem resItem);

    void wallpaperListPaperClick(Context context, ThemeItem item, ResListUtils.ResListInfo resListInfo);

    String prepareApplyParam(String type, int id, int pageType, String name, boolean download);

    void initBehaviorApkListOnLocalChanged();

    JSONObject getCurrentBehaviorStateBean();

    List loadInnerBehaviorWallpapers(String packageUrl);

    String getBehaviorBlurImg(int type, int category);
}
