/*
 * Applies behavior wallpapers and answers lookups about the behavior wallpaper packages that
 * BehaviorApksManager reports. setBehaviorWallpaper is the entry point: it rejects null input or a
 * policy that forbids wallpaper changes, then shows an apply sheet, moves the work off the main
 * thread, or calls setBehaviorWallpaperReal2 directly. setBehaviorWallpaperReal2 may fill in the
 * package, service and AOD style for a signature-checked caller, then hands the info to
 * WallpaperOperateService.saveToEditTheme. Each lookup method initialises the package list lazily,
 * and getAllLocalBehaviorPapers keeps a static cache that it fills under a lock.
 */
package app.wallpaper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import app.service.RouteNavigator;
import app.wallpaper3.WallpaperApplyCallback;

import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.BehaviorApkDataBean;
import com.evmerel.theme.behavior.R;
import com.evmerel.theme.common.ThemeConstants;
import v3.WallpaperApplyHook;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SignatureUtils;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import theme.behavior.BehaviorApksManager;
import theme.behavior.BehaviorWallpaperUtils;
import wallpaper2.MiscHelpers;

public final class BehaviorWallpaperManager {
    /**
     * Written from isSheetApply on each setBehaviorWallpaper call that passes the null and policy
     * checks; nothing in this class reads it.
     */
    public boolean fromApplySheet = false;

    /**
     * Static cache shared by all instances and filled by getAllLocalBehaviorPapers; callers get
     * copies, so adding to or removing from a returned list does not change the cache.
     */
    public static ArrayList localBehaviorPapers = null;
    /**
     * Held while getAllLocalBehaviorPapers fills the cache from the package list.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile BehaviorWallpaperManager instance;

    static {
        new SparseArray<>();
    }

    public static BehaviorWallpaperManager getInstance() {
        if (instance == null) {
            synchronized (BehaviorWallpaperManager.class) {
                // The second null check inside the class lock stops two threads that both saw null
                // from each creating an instance.
                if (instance == null) {
                    instance = new BehaviorWallpaperManager();
                }
            }
        }
        return instance;
    }


    /**
     * 应用行为壁纸
     */
    public final void setBehaviorWallpaperReal2(Context context, ThemeWallpaperInfoInUse wallpaperInfoInUse, WallpaperApplyCallback callback){
        try {
            // The hook runs first, including for callers that fail the package check below.
            WallpaperApplyHook applyHook = WallpaperApplyHook.getInstance();
            if (applyHook != null) {
                applyHook.beforeApplyWallpaper(wallpaperInfoInUse);
            }

            String callerPkgName = "";
            // Binder.getCallingUid returns the uid behind the current binder call, or this
            // process's own uid outside one. Uids from 10000 up belong to installed apps, so only
            // those are mapped to a package name.
            int uid = Binder.getCallingUid();
            if (uid >= 10000) {
                PackageManager pm = context.getPackageManager();
                String[] packages = pm.getPackagesForUid(uid);
                if (packages != null && packages.length > 0) {
                    // A shared uid can own several packages; only the first one is checked.
                    callerPkgName = packages[0];
                }
            }
            ThemeLog.d("BehaviorWallpaperHelper", "setBehaviorWallpaperReal callerPkgName=" + callerPkgName);
            // The service data is used only when the caller is known, does not start with the
            // fixed live wallpaper prefix, and passes the SHA-256 signature check; otherwise the
            // info is applied as received.
            if (!TextUtils.isEmpty(callerPkgName) && !callerPkgName.startsWith("com.vivo.livewallpaper")
                    && SignatureUtils.checkSha256Signature(callerPkgName, ThemeApp.getInstance())) {
                ThemeLog.d("BehaviorWallpaperHelper", "checkPkgName,true");
                BehaviorWallpaperService service = RouteNavigator.getService(BehaviorWallpaperService.class);
                if (service != null) {
                    String authorite = service.getAuthorite(wallpaperInfoInUse.subType);
                    // The final argument is true only for applyType 4.
                    String prepareApplyParam = service.prepareApplyParam(authorite, wallpaperInfoInUse.subType, wallpaperInfoInUse.id.innerId, wallpaperInfoInUse.id.resId, wallpaperInfoInUse.applyType == 4);
                    if (!TextUtils.isEmpty(prepareApplyParam)) {
                        JSONObject jsonObject = new JSONObject(prepareApplyParam);
                        // Each key is optional, and an absent key leaves the current field
                        // unchanged. Malformed JSON throws in the constructor and ends up in the
                        // catch below.
                        if (jsonObject.has("behaviorWallpaperApplyAodStyleId")) {
                            wallpaperInfoInUse.aodInfo.mainAodId = jsonObject.optInt("behaviorWallpaperApplyAodStyleId");
                        }

                        if (jsonObject.has("wallpaperPkgName")) {
                            wallpaperInfoInUse.packageName = jsonObject.getString("wallpaperPkgName");
                        }

                        if (jsonObject.has("wallpaperName")) {
                            wallpaperInfoInUse.serviceName = jsonObject.getString("wallpaperName");
                        }
                    }
                }
            } else {
                ThemeLog.d("BehaviorWallpaperHelper", "checkPkgName,false");
            }
        } catch (Exception e) {
            ThemeLog.e("BehaviorWallpaperHelper", "setBehaviorWallpaperReal() err ", e);
        }
        final WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        // A scene of 0 is treated as unset and defaults to the wallpaper detail scene.
        if (wallpaperInfoInUse.applyScene == 0) {
            wallpaperInfoInUse.setApplyScene(ThemeConstants.LIVEWALLPAPER_APPLYFROM.WALLPAPER_DETAIL);
        }
        EditThemeRelateItemBean resData = new EditThemeRelateItemBean();
        resData.setThemeWallpaperInfo(wallpaperInfoInUse);

        // The result reaches the original callback through WallpaperActionCallback, built here
        // with 1 as the last argument, while the sheet path uses 0.
        service.saveToEditTheme(context, resData, new WallpaperActionCallback(this,context, wallpaperInfoInUse, callback, 1));
    }

    /**
     * Protocol 2 or later beans become one item each, copied from their bean fields. Older beans
     * add whatever parsing their provider metadata and selected/applied state yields. Example: one
     * version 2 bean plus one version 1 bean whose provider yields three items give a cached list
     * of four.
     */
    public ArrayList<LocalBehaviorResData> getAllLocalBehaviorPapers() {
        ThemeLog.d("BehaviorWallpaperHelper", "getAllLocalBehaviorPapers, start.");
        //优先使用缓存
        if (localBehaviorPapers != null && localBehaviorPapers.size() > 0) {
            ThemeLog.d("BehaviorWallpaperHelper", "localBehaviorResDataList not null,not need to query");
            return new ArrayList<>(localBehaviorPapers);
        }

        // The cache is replaced before the lock is taken, and the loop below appends to this new
        // list.
        localBehaviorPapers = new ArrayList<>();

        ArrayList<BehaviorApkDataBean> beans = BehaviorApksManager.getInstance().getBehaviorApsList();
        // An empty package list is initialised once and then read again. A list that is still
        // empty after that gives an empty result.
        if (beans == null || beans.size() == 0) {
            //初始化
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        try {
            lock.lock();
            ArrayList<BehaviorApkDataBean> list = BehaviorApksManager.getInstance().getBehaviorApsList();
            if (list != null && list.size() > 0) {
                for (BehaviorApkDataBean bean : list) {
                    if (bean.getProtocolVersion() >= 2) {
                        LocalBehaviorResData localBehaviorResData = new LocalBehaviorResData();
                        localBehaviorResData.setBehaviorType(bean.getBehaviorType());
                        localBehaviorResData.setSettingAction(bean.getSettingActivity());
                        localBehaviorResData.setSupportVersion(bean.getProtocolVersion());
                        localBehaviorResData.setBehaviorName(bean.getBehaviortypeName());
                        localBehaviorResData.setBehaviorPackageName(bean.getPkgName());
                        localBehaviorResData.setBehaviorServiceName(bean.getServiceName());
                        localBehaviorPapers.add(localBehaviorResData);
                    } else {
                        String authorite = bean.getAuthorite();
                        ArrayList<LocalBehaviorResData> localBehaviorResDataList = JsonParserUtils.parseLocalBehaviorPapers(
                                BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), authorite),
                                BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), authorite));

                        if (localBehaviorResDataList != null && localBehaviorResDataList.size() > 0) {
                            localBehaviorPapers.addAll(localBehaviorResDataList);
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }

        // A copy is returned so that callers cannot add to or remove from the cache.
        return new ArrayList<>(localBehaviorPapers);
    }

    /**
     * 根据行为类型，获取对应的authorite
     */
    public String getAuthorite(int behaviorType) {
        // Zero and negative types give the empty string, as does a type with no matching package.
        // The first bean with a matching type wins.
        if (behaviorType <= 0) {
            return "";
        }
        ArrayList<BehaviorApkDataBean> beans = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (beans == null || beans.size() == 0) {
            //初始化
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }

        ArrayList<BehaviorApkDataBean> list = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (list == null || list.size() <= 0) {
            return "";
        }
        for (BehaviorApkDataBean bean : list) {
            if (bean.getBehaviorType() == behaviorType) {
                return bean.getAuthorite();
            }
        }
        return "";
    }

    /**
     * 行为壁纸三方设置界面
     */
    public String getSettingAction(int behaviorType) {
        ThemeLog.d("BehaviorWallpaperHelper", "getSettingAction , behaviorType = " + behaviorType);
        // This goes through the cache, so it may trigger the full scan of behavior packages.
        ArrayList<LocalBehaviorResData> dataList = getAllLocalBehaviorPapers();
        String action = "";
        // A type of 0 or no data leaves the action empty. Otherwise the first non-null entry with
        // the same type supplies it.
        if (behaviorType == 0 || dataList == null || dataList.size() == 0) {
            ThemeLog.d("BehaviorWallpaperHelper", "getSettingAction , or dataList empty");
        } else {
            for (LocalBehaviorResData data : dataList) {
                if (data != null && data.getBehaviorType() == behaviorType) {
                    action = data.getSettingAction();
                    break;
                }
            }
        }

        //输出log
        MiscHelpers.logConcat("getSettingAction , action = ", action, "BehaviorWallpaperHelper");
        return action;
    }


    /**
     * 是否是2.0版本行为壁纸
     */
    public boolean isProtocolVersions20(int behaviorType) {
        // Unlike in getAuthorite, type 0 is looked up here; only negative types return false at
        // once.
        if (behaviorType < 0) {
            return false;
        }
        ArrayList<BehaviorApkDataBean> beans = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (beans == null || beans.size() == 0) {
            //初始化
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }

        ArrayList<BehaviorApkDataBean> list = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (list == null || list.size() <= 0) {
            return false;
        }

        for (BehaviorApkDataBean bean : list) {
            if (bean.getBehaviorType() == behaviorType) {
                // Any version of 2 or higher counts, so version 3 also returns true.
                return bean.getProtocolVersion() >= 2;
            }
        }
        return false;
    }

    /**
     * 行为壁纸是否支持息屏壁纸
     */
    public boolean isSupportAod(int behaviorType) {
        if (behaviorType < 0) {
            return false;
        }
        boolean supportAod = false;
        ArrayList<BehaviorApkDataBean> beans = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (beans == null || beans.size() == 0) {
            //初始化
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }

        ArrayList<BehaviorApkDataBean> list = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (list == null || list.size() <= 0) {
            return supportAod;
        }
        for (int i = 0; i < list.size(); i++) {
            BehaviorApkDataBean bean = list.get(i);
            if (bean.getBehaviorType() != behaviorType) {
                continue;
            }

            //行为壁纸支持息屏
            supportAod = bean.getWallpaperInfo() != null && bean.getWallpaperInfo().aodSupport;
            break;
        }

        return supportAod;
    }


    /**
     * 设置行为壁纸
     *
     * @param wallpaperInfoInUse 正在使用壁纸数据
     * @param callback {@link WallpaperApplyCallback} 回调应用状态
     */
    public void setBehaviorWallpaper(Context context, ThemeWallpaperInfo wallpaperInfoInUse, boolean isSheetApply, WallpaperApplyCallback callback) {
        // A missing context or info fails at once with onResult(false, "") and does nothing else.
        if (context == null || wallpaperInfoInUse == null) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            return;
        }

        fromApplySheet = isSheetApply;
        // When wallpaper changes are disallowed, a toast says so and the callback gets the same
        // failure result.
        boolean isForbidden = ThemeUtils.isDisallowSetWallpaper();
        if (isForbidden) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            if (callback != null) {
                callback.onResult(false, "");
            }
            return;
        }

        // The sheet path waits for the user's choice. The listener is bound before the sheet is
        // shown, with 0 as the last argument.
        if (isSheetApply) {
            ApplySheetHelper helper = ApplySheetHelper.getInstance();
            helper.bindSelectListener(new WallpaperActionCallback(this,wallpaperInfoInUse, context, callback, 0));
            helper.showApplySheet(context, wallpaperInfoInUse);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            // 在主线程中执行
            ThreadManager.getInstance().postRunnableToWorkThread(new ApplyWallpaperTask(this, context, wallpaperInfoInUse, callback));
        } else {
            // 在其他线程中执行
            setBehaviorWallpaperReal2(context, (ThemeWallpaperInfoInUse) wallpaperInfoInUse, callback);
        }
    }
}
