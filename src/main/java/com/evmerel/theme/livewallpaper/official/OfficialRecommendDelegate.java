/*
 * Fetches the online official live wallpaper recommendation list, turns it into ThemeItem objects,
 * and reconciles it with built-in and locally downloaded items. updateOfficialRecommendData either
 * asks OnlineResRequest for 30 items from offset 0 or, when offline, replays the cached layout.
 * Both paths go through onlineListResponse, which fills mOfficialList, snapshots it into
 * officialALLList, marks the load finished and posts the listener callback to the main looper.
 * Callers then run sortAndAdjustOfficialList to rebuild mOfficialList from that snapshot while
 * dropping or merging matching local entries. Only resource type 2 is supported: newInstance maps
 * any other type to -1000, so the loading and listener methods return early. release detaches the
 * listener, drops queued posts and destroys the request.
 */
package com.evmerel.theme.livewallpaper.official;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.evmerel.theme.common.ThemeResUtils;

import com.evmerel.theme.utils.LayoutCacheUtils;
import app.fold.FoldScreenUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import app.util.LogUtils2;

/**
 * 本类处理在线接口请求等事务
 */
public class OfficialRecommendDelegate {

    private static final String TAG = "OfficialRecommendDelegate";
    /**
     * Notified after a load attempt finishes, whether it produced items, failed, or was served
     * from the cache.
     */
    public interface OnOfficialRecDataLoadedListener {
        void onOfficialRecDataLoaded();
    }
    /**
     * Stores resType unchecked; newInstance is the path that swaps unsupported types for -1000.
     */
    OfficialRecommendDelegate(int resType) {
        this.mResType = resType;
    }

    /**
     * Set to true once a load attempt has finished (success, failure or offline) and reset to
     * false when an online request starts; it gates disPatchDataLoaded and isOfficialLoadSuccess.
     */
    private boolean mIsOnlineOfficialLoad = false;
    /**
     * 在线推荐数据
     */
    private ArrayList<ThemeItem> mOfficialList = new ArrayList<>();

    /**
     * 在线推荐数据
     */
    private ArrayList<ThemeItem> officialALLList = new ArrayList<>();
    protected ArrayList<ThemeItem> mOfficalListRemainder = new ArrayList<>();
    /**
     * Created on the first online update and reused afterwards; its listener is registered only at
     * creation.
     */
    private OnlineResRequest mResRequest;
    private int mResType;

    /**
     * Only assigned for a supported type; release sets it back to null.
     */
    private OnOfficialRecDataLoadedListener mOnOfficialRecDataLoadListener;


    /**
     * Used in place of the caller's local list when the type is 1; getLocalOfficialList hands out
     * this same list.
     */
    private ArrayList<ThemeItem> mLocalOfficialList = new ArrayList<>();
    /**
     * The resource types isResSupport accepts; only 2 here.
     */
    private static final int[] SUPPORT_RES_TYPE = {2};

    /**
     * Cap applied to the adjusted list when the type is 1.
     */
    private static final int THEME_MAX_ITEM_SHOW = 3;
    /**
     * Sentinel stored by newInstance for unsupported input, so every later isResSupport check on
     * it fails.
     */
    private static final int NOT_SUPPORT_RES_TYPE = -1000;

    /**
     * Bound to the main looper so posted listener callbacks run there; release removes anything
     * still queued.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ThemeItem mockLivePaper = null;

    public static final int SCENE_CODE_LIVE_PAPER = 6;

    /**
     * 主题
     */
    public static final int SCENE_CODE_ORIGIN_THEME = 3;

    @SuppressWarnings("unused")
    private int getSceneCode() {
        if (mResType == 2) {
            return SCENE_CODE_LIVE_PAPER;
        }
        return SCENE_CODE_ORIGIN_THEME;
    }
    @SuppressWarnings("unused")
    private int getResType() {
        return 2;
    }

    @SuppressWarnings("unused")
    private SwitchSelector getSelector() {
        if (mResType == 2) {
            return SwitchSelector.INCLUDED;
        }
        return SwitchSelector.DEFAULT;
    }

    @SuppressWarnings("unused")
    private String getExtra() {
        if (mResType == 2) {
            try {
                JSONObject extraObject = new JSONObject();
                JSONObject springExtra = new JSONObject();
                extraObject.put("springExtra", springExtra);
                springExtra.put("dynamicWallpaperTypes", "apk_res");
                springExtra.put("codeApkVersion", LiveWallpaperHelper.getBoxVersion());
                return extraObject.toString();
            } catch (JSONException e) {
                LogUtils2.w(TAG, "getExtra JSONException：" + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * 资源类型为1时最多展示3个，其他不限制。
     */
    private int getShowItemMax() {
        // 0 means no cap, because the trimming step in sortAndAdjustOfficialList also requires
        // itemMax > 0.
        return (mResType == 1) ? THEME_MAX_ITEM_SHOW : 0;
    }


    /**
     * Linear scan of SUPPORT_RES_TYPE; for example 2 returns true while 1 and -1000 return false.
     */
    public static boolean isResSupport(int themeKind) {
        for (int kind: SUPPORT_RES_TYPE) {
            if (kind == themeKind) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a supported type whose latest load attempt has finished; it reads false again
     * while a new online request is pending.
     */
    public boolean isOfficialLoadSuccess() {
        if (!isResSupport(mResType)) {
            return false;
        }
        return mIsOnlineOfficialLoad;
    }

    /**
     * Calls the listener on whichever thread runs it: disPatchDataLoaded posts it to the main
     * looper, while handleNetWorkDisConnect calls it directly.
     */
    private void handleAllDataLoaded() {
        if (mOnOfficialRecDataLoadListener != null) {
            mOnOfficialRecDataLoadListener.onOfficialRecDataLoaded();
        }
    }

    /**
     * Returns the field itself, which sortAndAdjustOfficialList may replace with a new list, so a
     * reference taken earlier does not see later adjustments.
     */
    public ArrayList<ThemeItem> getOnlineOfficialList() {
        return this.mOfficialList;
    }
    /**
     * Unfiltered snapshot taken at the end of each response; sortAndAdjustOfficialList copies from
     * it, so repeated adjustments start again from the full list.
     */
    public ArrayList<ThemeItem> getOfficialALLList() {
        return officialALLList;
    }

    public boolean needShowOfficial() {
        if (!isResSupport(mResType)) {
            return false;
        }
        return true;
    }

    /**
     * Normalises the type up front; for example newInstance(1) yields a delegate holding -1000
     * whose loading methods return early.
     */
    public static OfficialRecommendDelegate newInstance(int resType) {
        int type = isResSupport(resType) ? resType : NOT_SUPPORT_RES_TYPE;
        return new OfficialRecommendDelegate(type);
    }

    /**
     * Ignored for unsupported types, so such a delegate never notifies anyone.
     */
    public void setOnOfficialRecDataLoadedListener(OnOfficialRecDataLoadedListener listener) {
        if (!isResSupport(mResType)) {
            return;
        }
        this.mOnOfficialRecDataLoadListener = listener;
    }

    /**
     * Clearing the listener and removing queued posts keeps a dispatch already posted from
     * reaching a released caller.
     */
    public void release() {
        mOnOfficialRecDataLoadListener = null;
        mMainHandler.removeCallbacksAndMessages(null);
        if (mResRequest != null) {
            mResRequest.destroy();
        }
    }


    /**
     * 网络断开时加载缓存
     */
    private void handleNetWorkDisConnect() {
        // Only type 2 reads the cache. The flag is set before loading so isOfficialLoadSuccess
        // holds even if no cache exists; the listener is then called directly here, and if a cache
        // was found onlineListResponse also posts a second callback.
        if (mResType == 2) {
            mIsOnlineOfficialLoad = true;
            loadCacheData(mResType);
            handleAllDataLoaded();
        }
    }

    /**
     * A missing or empty cache leaves every list untouched; otherwise the cached text takes the
     * same parse path as a live response.
     */
    private void loadCacheData(int resType) {
        String cachedOnlineLayout = LayoutCacheUtils.getCachedOnlineLayout(StorageManagerWrapper.getInstance()
                .getLocalRecommendCachePath(resType));
        if (!TextUtils.isEmpty(cachedOnlineLayout)) {
            onlineListResponse(cachedOnlineLayout);
        }
    }

    public ArrayList<ThemeItem> getLocalOfficialList() {
        return mLocalOfficialList;
    }
    /**
     * Does nothing until the load flag is set, and posts instead of calling so the listener runs
     * on the main looper.
     */
    private void disPatchDataLoaded() {
        if (!isOfficialLoadSuccess()) {
            return;
        }
        LogUtils2.d(TAG, "disPatchDataLoaded all data loaded.");
        mMainHandler.post(this::handleAllDataLoaded);
    }

    /**
     * Rebuilds mOfficialList from officialALLList, then for each online item walks the local list.
     * A built-in entry whose package and service match is removed if the online item is not
     * apk_res, or if it is apk_res and resId or innerId also matches. A non-built-in entry with
     * the same resId copies its name, download state, path, progress and extra data onto the
     * online item and is removed. localList is changed in place, so each local entry is consumed
     * by at most one online item.
     */
    public void sortAndAdjustOfficialList(ArrayList<ThemeItem> innerList, ArrayList<ThemeItem> localList) {
        if (!needShowOfficial()) {
            return;
        }
        // Type 1 ignores the argument and uses the delegate's own local list.
        if (this.mResType == 1) {
            localList = mLocalOfficialList;
        }


        // 官方推荐和内置/本地下载的重复资源处理。
        try {
            // An empty list on either side returns before the copy and before the cap, leaving
            // mOfficialList as it was.
            if (localList == null || localList.isEmpty()) {
                return;
            }
            if (this.officialALLList == null || this.officialALLList.isEmpty()) {
                return;
            }
            final String lwType = "apk_res";
            LogUtils2.w(TAG, "sortAndAdjustOfficialList-start-mOfficialList.size:" + officialALLList.size());
            // The copy keeps later removals and capping away from the snapshot, but the ThemeItem
            // objects are shared, so the merge below also changes entries seen through
            // officialALLList.
            this.mOfficialList = new ArrayList<>(officialALLList);
            for (ThemeItem onlineItem : this.mOfficialList) { //在线列表循环
                for (Iterator<ThemeItem> itLocal = localList.iterator(); itLocal.hasNext(); ) { //本地列表
                    ThemeItem themeItem = itLocal.next();
                    // A null online entry ends the whole method, skipping the remaining items and
                    // the cap.
                    if (onlineItem == null) {
                        return;
                    }
                    if (themeItem.getIsInnerRes()) {
                        if (themeItem.getPackageName() != null
                                && themeItem.getPackageName().equals(onlineItem.getPackageName())
                                && themeItem.getServiceName() != null
                                && themeItem.getServiceName().equals(onlineItem.getServiceName())) {
                            // apk_res items need a further resId or innerId match before the
                            // built-in duplicate is dropped; other package types drop it on
                            // package and service alone.
                            if (TextUtils.equals(onlineItem.getLWPackageType(), lwType)) {
                                if (TextUtils.equals(themeItem.getResId(), onlineItem.getResId())
                                        && TextUtils.equals(themeItem.getServiceName(), onlineItem.getServiceName())) {
                                    LogUtils2.w(TAG, "sortAndAdjustOfficialList delete onlineItem name:" + onlineItem.getName()
                                            + ";resId:" + onlineItem.getResId());
                                    itLocal.remove();
                                } else if ((themeItem.getInnerId() == onlineItem.getInnerId())
                                        && TextUtils.equals(themeItem.getServiceName(), onlineItem.getServiceName())){
                                    LogUtils2.w(TAG, "sortAndAdjustOfficialList delete onlineItem name:" + onlineItem.getName()
                                            + ";innerId:" + onlineItem.getInnerId());
                                    itLocal.remove();
                                }
                            } else {
                                itLocal.remove();
                            }
                        }
                    } else { // 用本地对应resId资源的状态更新在线资源
                        LogUtils2.d(TAG, "sortAndAdjustOfficialList: downloading: "
                                + themeItem.getFlagDownloading()
                                + " ;downloaded = "
                                + themeItem.getFlagDownload());
                        // Matches on resId only; the local copy's values win, so the online entry
                        // carries the local download state and path.
                        if (themeItem.getResId() != null && themeItem.getResId().equals(onlineItem.getResId())) {
                            onlineItem.setName(themeItem.getName());
                            onlineItem.setDownloadState(themeItem.getDownloadState());
                            onlineItem.setFlagDownload(themeItem.getFlagDownload());
                            onlineItem.setPath(themeItem.getPath());
                            onlineItem.setResId(themeItem.getResId());
                            onlineItem.setFlagDownloading(themeItem.getFlagDownloading());
                            onlineItem.setDownloadingProgress(themeItem.getDownloadingProgress());
                            onlineItem.setExtraRelatedData(themeItem.getExtraRelatedData());
                            itLocal.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the merge early but still falls through to the cap below.
            LogUtils2.w(TAG, "filterInnerRes exception:" + e.getMessage());
        }

        LogUtils2.w(TAG, "sortAndAdjustOfficialList-end-mOfficialList.size:" + mOfficialList.size());
        // Example: type 1 with 5 items keeps the first 3; type 2 gets 0 and keeps all of them.
        int itemMax = getShowItemMax();
        if (mOfficialList.size() > itemMax && itemMax > 0) {
            // subList is only a view of the backing list, so it is copied into a fresh list.
            List<ThemeItem> subList = mOfficialList.subList(0, itemMax);
            mOfficialList = new ArrayList<>(subList);
        }
    }



    /**
     * Offline it serves the cache instead of requesting; online it clears the load flag and asks
     * for 30 items starting at 0.
     */
    public void updateOfficialRecommendData() {
        LogUtils2.d(TAG, "updateOfficialRecommendData");
        if (!isResSupport(mResType)) {
            return;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            handleNetWorkDisConnect();
            return;
        }
        // Cleared so isOfficialLoadSuccess and dispatch stay off until this request answers.
        mIsOnlineOfficialLoad = false;
        if (mResRequest == null) {
            mResRequest = new OnlineResRequest();
            // Each response, including the null a failed request delivers, is parsed first and
            // then handed to saveLayoutCache at the same path loadCacheData reads.
            mResRequest.registerResponseListener(resp -> {
                onlineListResponse(resp);
                LayoutCacheUtils.saveLayoutCache(StorageManagerWrapper.getInstance().
                        getLocalRecommendCachePath(mResType), resp);
            });
        }
        LogUtils2.d(TAG, "updateOfficialRecommendData request");
        mResRequest.request(0, 30);
    }

    private void checkOfficalList() {
        if (mResType != 1) {
            return;
        }
        if (mOfficialList.size() == THEME_MAX_ITEM_SHOW) {
            return;
        }
        if (mOfficalListRemainder.size() == 0) {
            return;
        }

        ThemeItem oneItem = mOfficalListRemainder.remove(0);
        if (oneItem == null) {
            return;
        }
        mOfficialList.add(oneItem);
    }

    /**
     * HTTP请求的返回数据
     */
    private void onlineListResponse(String response) {
        LogUtils2.d(TAG, "online response = "+response);
        // A null body still finishes the load so the listener is told, but both lists and the
        // snapshot keep their previous contents.
        if(response==null){
            mIsOnlineOfficialLoad = true;
            disPatchDataLoaded();
            return;
        }
        // Unparseable JSON or a missing resList only logs, so the flag is still set, the snapshot
        // is retaken from the unchanged mOfficialList, and the listener is still notified.
        ResourceListVo resourceListVo = GsonUtil.json2Bean(response, ResourceListVo.class);
        if (resourceListVo != null && resourceListVo.getResourceCenterList() != null) {
            //动态壁纸返回列表不为空
            if (resourceListVo.getResourceCenterList().size() > 0){
                LocalScanManager.setHasLocalLiveWallpaper(1);
            }
            LogUtils2.d(TAG, "success, size: "+ resourceListVo.getResourceCenterList().size());
            // Both lists are cleared only after a usable list has arrived, so a failed parse keeps
            // the previous items.
            mOfficialList.clear();
            mOfficalListRemainder.clear();
            // One throwing entry aborts the loop, keeping the items converted before it.
            try {
                for (ResItem o : resourceListVo.getResourceCenterList()) {
                    if (o == null) {
                        continue;
                    }
                    ThemeItem onlineThemeItem = ThemeResUtils.resItemToThemeItem(o);
                    parsePreview(resourceListVo.getUrlRoot(), onlineThemeItem, o.getPreviewUris());
                    if (onlineThemeItem != null) {
                        // Type 2 items also take package, service, innerId and package type from
                        // the extra JSON, which sortAndAdjustOfficialList matches on.
                        if (mResType == 2) {
                            parseResItemExtra(o, onlineThemeItem);
                            onlineThemeItem.setLWIsOffical(true);
                        }
                        mOfficialList.add(onlineThemeItem);
                    }
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, "onlineListResponse : " + e.getMessage());
            }
        } else {
            String strFailReason = resourceListVo != null ? "failed, onlineListResponse resourceCenterList == null" :
                    "failed, onlineListResponse resourceListVo == null";
            LogUtils2.e(TAG, strFailReason);
        }

        mIsOnlineOfficialLoad = true;

        // Shallow clone: officialALLList gets its own list object but shares the ThemeItem
        // instances with mOfficialList.
        this.officialALLList = (ArrayList<ThemeItem>) mOfficialList.clone();

        disPatchDataLoaded();
    }

    /**
     * All fields are set in order inside one try, so a missing or non-numeric innerId (optString
     * yields "" and parseInt throws) leaves the fields after it unset while pkgName and pkgService
     * stay applied.
     */
    private void parseResItemExtra(ResItem o, ThemeItem onlineThemeItem) {
        if (o == null || TextUtils.isEmpty(o.getExtra())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(o.getExtra());
            onlineThemeItem.setPackageName(jsonObject.optString("pkgName"));
            onlineThemeItem.setServiceName(jsonObject.optString("pkgService"));
            onlineThemeItem.setInnerId(Integer.parseInt(jsonObject.optString("innerId")));
            onlineThemeItem.setLWPackageType(jsonObject.optString("packageType"));
            onlineThemeItem.setApkResVersion(Integer.parseInt(jsonObject.optString("codeApk_version")));
            onlineThemeItem.setWallpaperCanNotLauncherOnly(Integer.parseInt(jsonObject.optString("wallpaperCanNotLauncherOnly")));
        } catch (Exception e) {
            LogUtils2.w(TAG, "parseResItemExtra JSONException:" + e.getMessage());
        }
    }

    private static void parsePreview(String urlRoot, ThemeItem onlineThemeItem, ArrayList<String> strings) {
        if (strings != null && strings.size() > 0) {
            boolean isUnfoldDevice = FoldScreenUtils.foldAble;
            for (String previewUri : strings) {
                // 只处理视频类资源及类别13的预览地址
                if (ResListUtils.isVideoRes(onlineThemeItem.getCategory()) || onlineThemeItem.getCategory() == 13) {
                    if (previewUri.startsWith("video://")) {
                        String video = previewUri.replace("video://", "/");
                        if (video.startsWith("http://")) {
                            onlineThemeItem.setVideoUrl(video);
                        } else {
                            if (isUnfoldDevice) {
                                if (video.toLowerCase().contains("/preview_unfold/")) {
                                    onlineThemeItem.setVideoUnfoldUrl(urlRoot + video);
                                } else {
                                    onlineThemeItem.setVideoUrl(urlRoot + video);
                                }
                            } else {
                                onlineThemeItem.setVideoUrl(urlRoot + video);
                            }
                        }
                    } else if (previewUri.startsWith("http")) {
                        onlineThemeItem.setPreview(previewUri);
                        preloadFirstFrame(previewUri);
                    } else {
                        // This more-info image always goes to the normal preview, even on a
                        // foldable device.
                        if (previewUri.contains("preview_livewallpaper_custom_moreinfo_0.jpg")) {
                            onlineThemeItem.setPreview(urlRoot + previewUri);
                            preloadFirstFrame(onlineThemeItem.getPreview());
                        } else {
                            if (isUnfoldDevice) {
                                if (previewUri.toLowerCase().contains("/preview_unfold/")) {
                                    onlineThemeItem.setUnfoldPreview(urlRoot + previewUri);
                                    preloadFirstFrame(onlineThemeItem.getUnfoldPreview());
                                } else {
                                    onlineThemeItem.setPreview(urlRoot + previewUri);
                                    preloadFirstFrame(onlineThemeItem.getPreview());
                                }
                            } else {
                                onlineThemeItem.setPreview(urlRoot + previewUri);
                                preloadFirstFrame(onlineThemeItem.getPreview());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the application context so the fetch is not tied to any screen; Glide loads the image
     * into its cache without displaying it.
     */
    private static void preloadFirstFrame(String path) {
        Glide.with(ThemeApp.getInstance().getApplicationContext())
                .load(path)
                .preload();
    }

}
