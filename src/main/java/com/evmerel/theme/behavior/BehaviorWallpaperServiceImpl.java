/*
 * Implements two behaviour-wallpaper service interfaces, mostly by delegating to
 * BehaviorWallpaperUtils, BehaviorWallpaperUtilsV20, two BehaviorApksManager classes and
 * BehaviorWallpaperManager. The only state it relies on lives in those singletons: above all the
 * behaviour apk list, which several methods build on demand when it is null or empty, and the
 * handler table of BehaviorApplyReceiver. The filter methods walk that apk list and mark online
 * ResItems as filtered when the matching installed behaviour apk does not support online items.
 * The ThemeItem apply methods turn the item into wallpaper info, pass it to the manager and, off
 * the main thread, wait for its callback.
 */
package com.evmerel.theme.behavior;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.IResLocalScan;
import com.evmerel.theme.base.ResLocalScan;
import com.evmerel.theme.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.LogHelper;

import theme.behavior.BehaviorApksManager;
import theme.behavior.BehaviorWallpaperUtils;

import app.wallpaper.BehaviorWallpaperManager;

import app.download.DownloadUtils;

import appstore.behavior.BehaviorUtils;

import app.wallpaper3.WallpaperApplyCallback;

import wallpaper2.MiscHelpers;

import app.wallpaper.video.LiveWallpaperHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ARouter finds this implementation by this path, so changing it breaks callers that look the
 * service up by it.
 */
@Route(path = "/behaviorWallpaper/service")
public class BehaviorWallpaperServiceImpl implements BehaviorWallpaperService,
        com.evmerel.theme.service.BehaviorWallpaperService {

    private static final String TAG = "BehaviorWallpaperServiceImpl";

    /**
     * Nothing to set up, since every method reads the delegated singletons directly.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Behavior wallpapers are scanned like the other plain resource types, by type.
     */
    @Override
    public IResLocalScan provideResLocalScan() {
        return new ResLocalScan(ThemeConstants.BEHAVIOR_WALLPAPER);
    }

    @Override
    public void setBehaviorWallpaper(Context mContext, ThemeWallpaperInfo wallpaperInfo, boolean isAod, WallpaperApplyCallback callback) {
        ThemeLog.d(TAG, "setBehaviorWallpaper: ");
        // Passed through unchanged, including the callback, which the manager is responsible for
        // invoking.
        BehaviorWallpaperManager.getInstance().setBehaviorWallpaper(mContext, wallpaperInfo, isAod, callback);
    }

    @Override
    public List<ThemeItem> loadInnerBehaviorWallpapers(String pkgName) {
        return BehaviorWallpaperUtils.loadInnerBehaviorWallpapers(pkgName);
    }

    @Override
    public List<ThemeItem> getInnerBehaviorList() {
        // Uses an empty package name, whereas loadInnerBehaviorWallpapers passes the caller's
        // package name on.
        return BehaviorWallpaperUtils.loadInnerBehaviorWallpapers("");
    }

    @Override
    public List<ThemeItem> getDownloadedBehaviorList() {
        // A new list is filled on each call, so callers can change the result without touching
        // shared data.
        ArrayList<ThemeItem> mDownloadedBehavior = new ArrayList<>();
        BehaviorWallpaperUtils.getDownloadedBehaviorPaper(ThemeApp.getInstance(), mDownloadedBehavior);
        return mDownloadedBehavior;
    }

    @Override
    public List<ThemeItem> getDownloadingBehavioList() {
        ArrayList<ThemeItem> mDownloadingBehavior = new ArrayList<>();
        // Passes a null package name, where getLocalBehaviorWallpapers passes the caller's
        // pkgName.
        BehaviorWallpaperUtils.getDownloadingBehaviorPaper(ThemeApp.getInstance(), mDownloadingBehavior, null);
        return mDownloadingBehavior;
    }

    @Override
    public ArrayList<ThemeItem> getLocalBehaviorWallpapers(String pkgName, boolean isPreview) {
        // The result is built in order: inner items first, then downloading items only when
        // previewing, then downloaded items, all appended to the same list.
        ArrayList<ThemeItem> mBehaviorPapers = BehaviorWallpaperUtils.loadInnerBehaviorWallpapers(pkgName);
        if (isPreview) {
            BehaviorWallpaperUtils.getDownloadingBehaviorPaper(ThemeApp.getInstance(), mBehaviorPapers, pkgName);
        }
        BehaviorWallpaperUtils.getDownloadedBehaviorPaper(ThemeApp.getInstance(), mBehaviorPapers);
        return mBehaviorPapers;
    }

    @Override
    public List sortBehaviorItemByType(List tmpList) {
        return BehaviorWallpaperUtilsV20.sortBehaviorItemByType(tmpList);
    }

    @Override
    public JSONObject getCurrentBehaviorStateBean() {
        // Uses the same arguments as BehaviorApplyReceiver. The state is serialised with Gson and
        // then parsed into a JSONObject.
        BehaviorStateBean currentState = BehaviorWallpaperUtilsV20.getInstance().getCurrentState(true, null);
        // A missing state gives an empty object, but a failed conversion falls through to return
        // null, so callers can get either value when there is no data.
        if (currentState == null) return new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(GsonUtil.bean2Json(currentState));
            return jsonObject;
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("getCurrentBehaviorStateBean exception :: "), TAG);
        }
        return null;
    }

    @Override
    public ArrayList getAllLocalBehaviorPapers() {
        // Raw, as the module interface declares it; the other interface's element class is another copy.
        return BehaviorWallpaperManager.getInstance().getAllLocalBehaviorPapers();
    }

    @Override
    public ArrayList<Integer> getCurrentBehaviorTypes() {
        ArrayList<BehaviorApkDataBean> beanList = BehaviorApksManager.getInstance().getBehaviorApsList();
        // Builds the apk list on demand. behaviorTypes is a static field read after that build, so
        // it reflects the fresh list.
        if (beanList == null || beanList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        return BehaviorApksManager.behaviorTypes;
    }

    @Override
    public void initBehaviorApkListOnLocalChanged() {
        ArrayList<BehaviorApkDataBean> dataList = BehaviorApksManager.getInstance().getBehaviorApsList();
        // Rebuilds only when the list is already filled. An empty list is left as it is, to be
        // built on demand by the getters that check for it.
        if (dataList != null && dataList.size() > 0) {
            // The list is cleared before init so that the rebuild starts from nothing.
            dataList.clear();
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
    }

    @Override
    public void wallpaperListPaperClick(Context context, ThemeItem wallpaper, ResListUtils.ResListInfo resListInfo) {
        BehaviorApksManager.onClickBehaviorPreview(context, wallpaper, resListInfo);
    }

    @Override
    public int getAodStyleId(String pkg) {
        // -1 means no AOD style: for an empty package, a module that cannot be created, a module
        // without wallpaper info, or wallpaper info with aodSupport false.
        if (TextUtils.isEmpty(pkg)) {
            return -1;
        }
        BehaviorApkDataBean bean = BehaviorApkDataBean.createModule(ThemeApp.getInstance(), pkg);
        if (bean == null || bean.getWallpaperInfo() == null) {
            if (bean != null) {
                logging.LogHelper.logWithValue("getAodStyleId: BehaviorApkDataBean WallpaperInfo is null, hasBehaviorPkgName : ", pkg, TAG);
            } else {
                logging.LogHelper.logWithValue("getAodStyleId : BehaviorApkDataBean is null, hasBehaviorPkgName : ", pkg, TAG);
            }
            return -1;
        }
        boolean isSupportAod = bean.getWallpaperInfo().aodSupport;
        int aodStyleId = -1;
        if (isSupportAod) {
            // aodStyleId is read only when AOD is supported, so a style id set on an unsupported
            // module is ignored.
            aodStyleId = bean.getWallpaperInfo().aodStyleId;
        }
        ThemeLog.i(TAG, "getAodStyleId behavior supportAod : " + isSupportAod + ", aodStyleId: " + aodStyleId);
        return aodStyleId;
    }

    @Override
    public boolean isBehaviorWallPaperExists(int behaviorType, int innerId) {
        return BehaviorApksManager.getInstance().isBehaviorWallPaperExists(behaviorType, innerId);
    }

    @Override
    public void onBehaviorWallpaperDownloadComplete(Context mContext, int id, ThemeItem resItem, boolean downloadSuccess) {

        DownloadUtils.onBehaviorWallpaperDownloadComplete(mContext, id, resItem, false);

    }

    @Override
    public String getDownloadSizeInPreview(Context context) {
        return "";
    }

    @Override
    public ThemeItem getWallpaperFromDatabase(int behaviorType, int innerId, String tid) {
        // A zero behaviour type or innerId is treated as no item and returns null without a
        // database query.
        if (behaviorType == 0 || innerId == 0) return null;
        return BehaviorUtils.getBehaviorWallpaperFromDatabase(behaviorType, innerId, tid);
    }

    @Override
    public int registerApplyReceiver(Handler mHandler) {
        // The handler will receive a Message whose obj is the applied ThemeItem on every apply
        // broadcast. The caller must keep the returned id for unRegisterApplyReceiver.
        return BehaviorApplyReceiver.register(mHandler);
    }

    @Override
    public void unRegisterApplyReceiver(int id) {
        BehaviorApplyReceiver.unregister(id);
    }

    @Override
    public void shouldFilterBehavior(ResItem resItem) {
        // Inner items are never filtered. This method only ever sets the filter to true, so an
        // item already filtered stays filtered.
        if (resItem.isIsInnerRes()) return;
        ArrayList<BehaviorApkDataBean> beanList = BehaviorApksManager.getInstance().getBehaviorApsList();
        // Builds the apk list on demand before it is read again below.
        if (beanList == null || beanList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        ArrayList<BehaviorApkDataBean> apsList = BehaviorApksManager.getInstance().getBehaviorApsList();
        //仅当存在动态壁纸时，过滤在线动态壁纸
        if (apsList != null && apsList.size() > 0) {
            // First pass, by behaviour type: the first apk with the same type decides, and the
            // method returns, so the package pass never runs. For example, apks of types 1 and 2
            // and an item of type 2 whose apk lacks online support leave the item filtered.
            for (BehaviorApkDataBean bean : apsList) {
                if (bean.getBehaviorType() == resItem.getBehaviortype()) {
                    if (!bean.isSupportOnline()) {
                        resItem.setFilter(true);
                    }
                    c_2.v(new StringBuilder("1. filter online behavior wallpaper, name : ").append(resItem.getName()).append(", filter result : "), !bean.isSupportOnline(), TAG);
                    return;
                }
            }
            // Second pass, reached only when no type matched: the first apk with the item's
            // package name decides. If no apk matches, the item stays unfiltered.
            for (BehaviorApkDataBean bean : apsList) {
                // An item without a package name is filtered at once, but the loop does not stop,
                // so this branch runs and logs once for every apk.
                if (TextUtils.isEmpty(resItem.getPackageName())) {
                    resItem.setFilter(true);
                    c_2.v(new StringBuilder("3. filter online behavior wallpaper, name : ").append(resItem.getName()).append(", filter result : "), !bean.isSupportOnline(), TAG);
                } else if (resItem.getPackageName().equals(bean.getPkgName())) {
                    if (!bean.isSupportOnline()) {
                        resItem.setFilter(true);
                    }
                    c_2.v(new StringBuilder("2. filter online behavior wallpaper, name : ").append(resItem.getName()).append(", filter result : "), !bean.isSupportOnline(), TAG);
                    return;
                }
            }
        }
    }

    @Override
    public void shouldFilterBehaviorOrLiveWallpaperOrCard(Context context, ResItem mDetailsItem) {
        // A null context or item does nothing.
        if (context == null || mDetailsItem == null) {
            return;
        }
        ThemeLog.d(TAG, " shouldFilterBehaviorOrLiveWallpaper ");
        ArrayList<ResItem> relatedResItems = mDetailsItem.getRelatedResItems();
        // Each related item goes through three independent checks by resource type. Each check can
        // only set the filter, never clear it.
        if(relatedResItems!=null&&relatedResItems.size() > 0) {
            for (ResItem resItem : relatedResItems) {

                if (resItem.getResType() == 13) {
                    // For type 13, an item whose package is not an installed live wallpaper is
                    // filtered without looking at the apk list.
                    if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, resItem.getPackageName())) {
                        resItem.setFilter(true);
                        ThemeLog.d(TAG, "filter isLiveWallpaperInstalled behavior wallpaper, name : " + resItem.getName());
                    } else if (!resItem.isIsInnerRes()) {
                        // An installed, non-inner type-13 item gets the same two-pass rule as
                        // shouldFilterBehavior. The loops use break instead of return so that the
                        // outer loop goes on to the next related item.
                        ArrayList<BehaviorApkDataBean> beanList = BehaviorApksManager.getInstance().getBehaviorApsList();
                        if (beanList == null || beanList.size() == 0) {
                            BehaviorApksManager.getInstance().initBehaviorApkList(null);
                        }
                        ArrayList<BehaviorApkDataBean> apsList = BehaviorApksManager.getInstance().getBehaviorApsList();
                        //仅当存在动态壁纸时，过滤在线动态壁纸
                        if (apsList != null && apsList.size() > 0) {
                            // Records whether the type pass decided, because break leaves only the
                            // inner loop and the package pass must then be skipped.
                            boolean matchedType = false;
                            for (BehaviorApkDataBean bean : apsList) {
                                if (bean.getBehaviorType() == resItem.getBehaviortype()) {
                                    if (!bean.isSupportOnline()) {
                                        resItem.setFilter(true);
                                    }
                                    c_2.v(new StringBuilder("1. filter online behavior wallpaper, name : ").append(resItem.getName()).append(", filter result : "), !bean.isSupportOnline(), TAG);
                                    matchedType = true;
                                    break;
                                }
                            }
                            // Fall back to matching by package name only when no type matched
                            if (!matchedType) {
                                for (BehaviorApkDataBean bean : apsList) {
                                    if (TextUtils.isEmpty(resItem.getPackageName())) {
                                        resItem.setFilter(true);
                                        c_2.v(new StringBuilder("3. filter online behavior wallpaper, name : ").append(resItem.getName()).append(", filter result : "), !bean.isSupportOnline(), TAG);
                                    } else if (resItem.getPackageName().equals(bean.getPkgName())) {
                                        if (!bean.isSupportOnline()) {
                                            resItem.setFilter(true);
                                        }
                                        c_2.v(new StringBuilder("2. filter online behavior wallpaper, name : ").append(resItem.getName()).append(", filter result : "), !bean.isSupportOnline(), TAG);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Type 2 items other than the online live wallpaper package are filtered when
                // their package is not installed.
                if (resItem.getResType() == 2 && !ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(resItem.getPackageName())) {
                    if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, resItem.getPackageName())) {
                        resItem.setFilter(true);
                    }
                }

                // Type 107 items are filtered only on that ROM version and only when the card
                // package named here is not installed.
                if (resItem.getResType() == 107 && OsVersionUtils.isSystemRom130Version()
                        && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, "com.vivo.card")) {
                    resItem.setFilter(true);
                }
            }
        }
    }

    @Override
    public int getSelectedWallpaper(Context mContext, String type) {
        return BehaviorWallpaperUtils.getSelectedWallpaper(mContext, type);
    }

    @Override
    public int getLastBehaviorType() {
        return BehaviorWallpaperUtils.getLastBehaviorType();
    }

    @Override
    public void setLastBehaviorType(int behaviorType) {
        BehaviorWallpaperUtils.setLastBehaviorType(behaviorType);
    }

    @Override
    public String getAuthorite(int behaviorType) {
        return BehaviorWallpaperManager.getInstance().getAuthorite(behaviorType);
    }

    @Override
    public String getBehaviorTypeTitle(int behaviorType) {
        return BehaviorApksManager.getInstance().getBehaviorTypeTitle(behaviorType);
    }

    @Override
    public String getBehaviorItemPreviewVideo(int behaviorType, int innerId) {
        return BehaviorWallpaperUtils.getBehaviorItemPreviewVideo(behaviorType, innerId);
    }

    @Override
    public boolean currentDeviceIsSupportBehavior() {
        return BehaviorApksManager.getInstance().isBehaviorApkExist();
    }

    @Override
    public String getBehaviorBlurImg(int behaviorType, int innerId) {
        return BehaviorWallpaperUtils.getBehaviorBlurImg(behaviorType, innerId);
    }

    @Override
    public String getBehaviorItemPreviewImg(int behaviorType, int innerId) {
        return BehaviorWallpaperUtils.getBehaviorItemPreviewImg(behaviorType, innerId);
    }

    @Override
    public String prepareApplyParam(String pkgName, int innerId, int lockType, String downLoadUrl, boolean isOnlineVideo) {
        // The protocol version is chosen by innerId. The V20 path receives isOnlineVideo. The
        // older path receives the application context instead and no isOnlineVideo.
        return BehaviorWallpaperManager.getInstance().isProtocolVersions20(innerId) ?
                BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(pkgName, innerId, lockType, downLoadUrl, isOnlineVideo) :
                BehaviorWallpaperUtils.prepareApplyParam(ThemeApp.getInstance().getApplicationContext(), pkgName, innerId, lockType, downLoadUrl);
    }

    @Override
    public void appendDataFromBehaviorApk(ThemeItem item) {
        // Changes the given item in place through BehaviorWallpaperUtils.appendData; nothing is
        // returned.
        BehaviorWallpaperUtils.appendData(item);
    }

    // Members of com.evmerel.theme.service.BehaviorWallpaperService. The wallpaper list page
    // (WallpaperListActivity) calls initData, initManagerData, checkBehaviorWallpaperHasLocalRes and
    // releaseBehaviorApksManager; they act on the behaviour apk list of the wallpaper module. The
    // apply forms taking a ThemeItem go to the module's BehaviorWallpaperManager. The other members
    // are called by no built page and keep the plainest bodies.

    @Override
    public void initData() {
        // The fully qualified name picks the wallpaper module's manager, not the imported
        // theme.behavior.BehaviorApksManager that the methods above use.
        com.evmerel.theme.wallpaper.behavior.BehaviorApksManager.getInstance().initData();
    }

    @Override
    public void initManagerData() {
        // The returned list is discarded. The call is made for the loading it does in the manager.
        BehaviorWallpaperManager.getInstance().getAllLocalBehaviorPapers();
    }

    @Override
    public void checkBehaviorWallpaperHasLocalRes() {
        com.evmerel.theme.wallpaper.behavior.BehaviorApksManager.getInstance().checkBehaviorWallpaperHasLocalRes();
    }

    @Override
    public void releaseBehaviorApksManager() {
        com.evmerel.theme.wallpaper.behavior.BehaviorApksManager.getInstance().onRelease();
    }

    @Override
    public boolean instanceofBehaviorPaperViewHolder(Object holder) {
        return false;
    }

    @Override
    public boolean updateBtnState(android.app.Activity activity) {
        return false;
    }

    @Override
    public void clearLocalBehaviorResDataList() {
    }

    @Override
    public String getAodParam(String resId, int applyType, int position, boolean isInnerItem) {
        return null;
    }

    @Override
    public com.evmerel.theme.search.Indexable.SearchIndexProvider getBehaviorWallpaperListSearchIndexProvider() {
        return null;
    }

    @Override
    public boolean wallpaperListPaperClick(Context context, int subtype) {
        return true;
    }

    @Override
    public boolean isBehaviorSupportAod(String resId) {
        return false;
    }

    /** The behaviour wallpaper that comes with a theme (the theme apply chain's step). */
    @Override
    public com.evmerel.theme.apply.ResApplyManager.Result setBehaviorWallpaperFromOfficial(Context context, ThemeItem item) {
        // true marks the apply scene as Theme in applyBehaviorItem.
        return applyBehaviorItem(context, item, true);
    }

    @Override
    public void getNewPageP(ResListUtils.ResListInfo resListInfo, java.util.Map<String, String> params) {
    }

    @Override
    public void fillJsonWallpaperDatalist(org.json.JSONArray jsonArray) {
    }

    @Override
    public void setWallpaper(String path) {
    }

    /** A behaviour wallpaper item of a list (ResApplyManager.startApplyWallpaper, mode 13). */
    @Override
    public com.evmerel.theme.apply.ResApplyManager.Result setBehaviorWallpaper(Context context, ThemeItem item) {
        // false leaves the apply scene as themeItemToWallpaperInfo set it.
        return applyBehaviorItem(context, item, false);
    }

    /**
     * Hands the item to the wallpaper module's manager as the apply info the wallpaper service makes of it (type 13,
     * behaviour type as subType, innerId), to home and lock screens. Off the main thread the manager applies in
     * line, so its answer is awaited; on the main thread it applies on a worker and only an early failure is known.
     */
    private com.evmerel.theme.apply.ResApplyManager.Result applyBehaviorItem(Context context, ThemeItem item, boolean fromTheme) {
        if (context == null || item == null) {
            // Fails early without calling the manager.
            return com.evmerel.theme.apply.ResApplyManager.Result.FAILED;
        }
        com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse info = wallpaper4.ThemeAppChecker.themeItemToWallpaperInfo(item, false);
        // Type, applyType and screenRange overwrite whatever the conversion put there. The screen
        // range depends only on whether the device is foldable.
        info.type = ThemeConstants.BEHAVIOR_WALLPAPER;
        info.applyType = 3;
        info.screenRange = com.evmerel.theme.utils.CommonUtils2.getInstance().isFold() ? 1003 : 1001;
        if (fromTheme) {
            info.setApplyScene(ThemeConstants.LIVEWALLPAPER_APPLYFROM.Theme);
        }
        // A one-element array lets the lambda store the result. The latch is released by the
        // callback's first call.
        final Boolean[] answer = new Boolean[1];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // isAod is false, so this path always applies as a plain behaviour wallpaper.
        BehaviorWallpaperManager.getInstance().setBehaviorWallpaper(context, info, false, (success, msg) -> {
            answer[0] = success;
            done.countDown();
        });
        // Off the main thread it waits at most 10 seconds. After a timeout or an interrupt the
        // answer can still be null, and null maps to FAILED below. The interrupt flag is set again
        // so the caller can still see it.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            try {
                done.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else if (answer[0] == null) {
            return com.evmerel.theme.apply.ResApplyManager.Result.SUCCESS;
        }
        ThemeLog.d(TAG, "applyBehaviorItem " + item.getBehaviortype() + "/" + item.getInnerId() + ": " + answer[0]);
        // Only an explicit true counts as success. Both null and false give FAILED.
        return Boolean.TRUE.equals(answer[0]) ? com.evmerel.theme.apply.ResApplyManager.Result.SUCCESS
                : com.evmerel.theme.apply.ResApplyManager.Result.FAILED;
    }

    @Override
    public com.evmerel.theme.apply.ResApplyManager.Result setBehaviorWallpaper(Context context, ThemeWallpaperInfo wallpaperInfo) {
        // This overload never applies anything and always reports FAILED.
        return com.evmerel.theme.apply.ResApplyManager.Result.FAILED;
    }

    @Override
    public void gotoFullScreenPreview(Context context) {
    }

    @Override
    public androidx.fragment.app.Fragment getBehaviorWallpaperOnlineFragment(ResListUtils.ResListInfo info, boolean isSearch) {
        return null;
    }

    @Override
    public boolean isBehaviorWallpaperPreview(Object activity) {
        return false;
    }

    @Override
    public androidx.fragment.app.Fragment getFlipWallPaperFragment(ResListUtils.ResListInfo resListInfo) {
        return null;
    }

    @Override
    public androidx.fragment.app.Fragment getMatchedFragment(int type, ResListUtils.ResListInfo resListInfo) {
        return null;
    }

}
