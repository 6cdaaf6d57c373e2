/*
 * Builds and caches the beans for installed live wallpaper services that are behavior wallpapers,
 * and answers lookups against them. initBehaviorApkList asks the package manager for wallpaper
 * services and turns each into a bean. It fills each bean from provider metadata or from the
 * bean's own preview info, depending on protocol version, then sorts the list with the shared
 * comparator. The list lives on the singleton, while the type map and type list are static; the
 * lookup methods rebuild all three when the list is empty. onClickBehaviorPreview builds an intent
 * to a behavior item's setting screen, pins it to the best-matching activity and starts it for a
 * result.
 */
package theme.behavior;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.fold.FoldScreenUtils;
import app.format.TextHelper;
import app.wallpaper.BehaviorWallpaperManager;
import wallpaper2.MiscHelpers;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.behavior.BehaviorApkDataBean;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperInfoBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class BehaviorApksManager {
    private static final String TAG = "BehaviorApksManager";

    /**
     * Null until the first init. It stays empty after an init that found no beans, so later
     * callers run the scan again.
     */
    public ArrayList<BehaviorApkDataBean> behaviorApks = null;
    /**
     * Created lazily by getInstance.
     */
    public static BehaviorApksManager instance = null;
    /**
     * Keyed by behavior type, so a later bean of the same type replaces an earlier one. Cleared
     * and refilled on each full init.
     */
    public static final HashMap<Integer, BehaviorApkDataBean> beansByType = new HashMap<>();
    /**
     * Gets one entry per accepted bean in scan order, possibly repeated. Each entry is the type
     * after any metadata override.
     */
    public final static ArrayList<Integer> behaviorTypes = new ArrayList<>();

    public BehaviorApksManager() {
    }

    public static BehaviorApksManager getInstance() {
        if (instance == null) {
            // Double-checked creation: the second null test, made inside the class lock, stops two
            // threads that both saw null from each making an instance.
            synchronized (BehaviorApksManager.class) {
                if (instance == null) {
                    instance = new BehaviorApksManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs an init only when the list is null or empty, then reports whether any bean was found.
     */
    public boolean isBehaviorApkExist() {
        if (behaviorApks == null || behaviorApks.size() == 0) {
            initBehaviorApkList(null);
        }
        boolean isExist = behaviorApks != null && behaviorApks.size() != 0;
        MiscHelpers.logBoolean("isBehaviorApkExist ", isExist, TAG);
        return isExist;
    }

    /**
     * Synchronized on the instance, so two callers don't rebuild at once. A non-empty list makes
     * this a no-op, while an empty one is rescanned on every call. A null context falls back to
     * the application instance.
     */
    public synchronized void initBehaviorApkList(Context context) {
        ThemeLog.d(TAG, "initBehaviorApkList");
        if (behaviorApks != null && behaviorApks.size() > 0) {
            ThemeLog.d(TAG, "initBehaviorApkList areadly init, return;");
            return;
        }

        // All three collections are reset together, so the static map and type list match the list
        // being built.
        behaviorApks = new ArrayList<>();
        behaviorTypes.clear();
        beansByType.clear();

        List<ResolveInfo> resolveInfos;
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        // Asks for every service that handles the standard wallpaper service action. Meta-data is
        // included because WallpaperInfo reads the service's wallpaper description from it.
        resolveInfos = context.getPackageManager().queryIntentServices(
                new Intent("android.service.wallpaper.WallpaperService"), PackageManager.GET_META_DATA);
        ThemeLog.d(TAG, "initBehaviorApkList resolveInfos.size = " + resolveInfos.size());
        for (ResolveInfo ri : resolveInfos) {
            try {
                // WallpaperInfo throws XmlPullParserException when a service's wallpaper meta-data
                // can't be parsed. The catch below then skips only that service.
                WallpaperInfo info = new WallpaperInfo(ThemeApp.getInstance(), ri);
                String pkgName = info.getPackageName();
                String serviceName = info.getServiceName();

                ThemeLog.d(TAG, "initBehaviorApkList pkgName = " + pkgName);
                // A null bean means the package yields no behavior data, and it is skipped.
                BehaviorApkDataBean bDataBean = BehaviorApkDataBean.createModule(ThemeApp.getInstance(), pkgName);
                if (bDataBean != null) {
                    bDataBean.setServiceName(serviceName);
                    if (isApkSupportMonster(pkgName)) {
                        bDataBean.setIsSupportMonster(true);
                    }
                    // The key is the type as it stands at this point. The protocol-below-2 branch
                    // may change the bean's type afterwards, which leaves it stored under the old
                    // key.
                    beansByType.put(bDataBean.getBehaviorType(), bDataBean);

                    int protocolVersion = bDataBean.getProtocolVersion();
                    ThemeLog.d(TAG, "initBehaviorApkList protocolVersion = " + protocolVersion);
                    // Below protocol 2 the type comes from the provider's metadata. For example,
                    // version 1 whose first parsed local paper has type 3 sets the bean's type to
                    // 3.
                    if (protocolVersion < 2) {
                        BehaviorWallpaperUtils.initBehaviorWallpaperInfo(bDataBean);
                        String wallpaperMetaData = BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), bDataBean.getAuthorite());
                        int selectedWallpaperAndApplied = BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), wallpaperMetaData);
                        ArrayList<LocalBehaviorResData> localBehaviorPapers = JsonParserUtils.parseLocalBehaviorPapers(wallpaperMetaData, selectedWallpaperAndApplied);
                        // Only the first parsed paper decides the type; an empty result leaves the
                        // type as created.
                        if (localBehaviorPapers.size() > 0 && localBehaviorPapers.get(0) != null) {
                            bDataBean.setBehaviorType(localBehaviorPapers.get(0).getBehaviorType());
                        }
                    } else {
                        // From protocol 2 up, the preview data comes from the wallpaper info
                        // carried by the bean itself.
                        BehaviorWallpaperInfoBean bean = bDataBean.getWallpaperInfo();
                        ArrayList<PreviewPaperItem> BehaviorPaperItems = new ArrayList<>();
                        if (bean != null && bean.previewAnim != null) {
                            HashMap<Integer, String> PreviewImgs = new HashMap<>();
                            // The preview image path is the animation folder plus a default file
                            // name, and the animation id serves as both the map key and the item
                            // id.
                            String previewImgPath = bean.previewAnim.filePath + File.separator + ThemeConstants.DEFULT_FILE_NAME;
                            PreviewImgs.put(bean.previewAnim.id, previewImgPath);
                            BehaviorPaperItems.add(new PreviewPaperItem(bean.previewAnim.id, previewImgPath));
                            bDataBean.setPreviewImgsMap(PreviewImgs);
                            bDataBean.setBehaviorPaperItems(BehaviorPaperItems);
                            bDataBean.setAnimCount(bean.previewAnim.count);
                            bDataBean.setAnimPath(bean.previewAnim.filePath);
                            // The animation type chooses which package holds the frames: "assets"
                            // uses the wallpaper's own package and "res_assets" uses the info's
                            // resource package. Any other value leaves the frames package unset.
                            if (TextUtils.equals(bean.previewAnim.type, "assets")) {
                                bDataBean.setAnimsPkgName(pkgName);
                            } else if (TextUtils.equals(bean.previewAnim.type, "res_assets")) {
                                bDataBean.setAnimsPkgName(bean.resPkgName);
                            }
                        }
                        // These two run even when the info or its animation is null, so this
                        // branch always sets the preview package and info.
                        bDataBean.setPreviewImgsPkgName(pkgName);
                        bDataBean.setInfo(bean);
                    }
                    behaviorTypes.add(bDataBean.getBehaviorType());

                    // contains relies on the bean's equals, so a second bean equal to one already
                    // listed is dropped. It is still counted in the map and type list.
                    if (!behaviorApks.contains(bDataBean)) {
                        behaviorApks.add(bDataBean);
                    }
                }
            } catch (XmlPullParserException e) {
                ThemeLog.v(TAG, "getBehaviorPaperAuthorities XmlPullParserException on " + e.getMessage());
            } catch (Exception e) {
                ThemeLog.v(TAG, "getBehaviorPaperAuthorities Exception on " + e.getMessage());
            }
        }
        // Sorts by highest display order first; see the comparator for beans with no order.
        Collections.sort(behaviorApks, orderComparator);
    }

    /**
     * Only items of category 13 are handled. The setting action comes from the item, or, when it
     * is empty, from BehaviorWallpaperManager by behavior type. Any exception, including a context
     * that isn't an Activity, is logged and swallowed.
     */
    public static void onClickBehaviorPreview(Context cxt, ThemeItem usedThemeItem, ResListInfo info) {
        try {
            ThemeLog.d(TAG, "onClickBehaviorPreview OS40");
            if (cxt == null || usedThemeItem == null) {
                ThemeLog.d(TAG, "onClickBehaviorPreview OS40, context or themeItem is null, return. context null is " + (cxt == null));
                return;
            }
            if (usedThemeItem.getCategory() == 13) {
                String name = usedThemeItem.getName();
                int id = usedThemeItem.getInnerId();
                String settingActivity = usedThemeItem.getSettingAction();
                if (TextUtils.isEmpty(settingActivity)) {
                    BehaviorWallpaperManager manager = BehaviorWallpaperManager.getInstance();
                    settingActivity = manager.getSettingAction(usedThemeItem.getBehaviortype());
                    if (TextUtils.isEmpty(settingActivity)) {
                        ThemeLog.d(TAG, "onClickBehaviorPreview OS40 getSettingAction is empty, return.  settingActivity is " + name + " -- " + id);
                        return;
                    }
                    // The looked-up action is stored on the item, so later clicks skip the lookup.
                    usedThemeItem.settingAction(settingActivity);
                }
                Intent intent = new Intent(usedThemeItem.getSettingAction());
                List<ResolveInfo> r = cxt.getPackageManager().queryIntentActivities(intent, 0);
                // If some activity answers the action, the action is kept. Otherwise, when package
                // and service name are both set, the intent targets the item's package, using the
                // action string as the class name.
                if (r != null && r.size() != 0) {
                    intent.setAction(usedThemeItem.getSettingAction());
                } else {
                    if (!TextUtils.isEmpty(usedThemeItem.getPackageName()) && !TextUtils.isEmpty(usedThemeItem.getServiceName())) {
                        intent.setComponent(new ComponentName(usedThemeItem.getPackageName(), usedThemeItem.getSettingAction()));
                    }
                }
                intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
                intent.putExtra("preview_id", usedThemeItem.getInnerId());
                intent.putExtra("innerId", usedThemeItem.getInnerId());
                if (info != null && ThemeUtils.supportEditTheme()) {
                    // System-local items report edit source 1, and others pass their own form
                    // value.
                    intent.putExtra("editFrom", ThemeUtils.isFromSystemLocal(info) ? 1 : info.galleBexForm);
                    ThemeLog.d(TAG, "onClickBehaviorPreview click editFrom =" + info.galleBexForm);
                }
                // Pins the intent to the top-matching activity before it is started, with request
                // code 102.
                resolveComponent(cxt, intent);
                AndroidFeatureAdapterUtils.safelyStartActivityForResult((Activity) cxt, intent, 102);
            } else {
                ThemeLog.d(TAG, "onClickBehaviorPreview OS40 click item is not Behavior!");
            }
        } catch (Exception e) {
            TextHelper.logExceptionVerbose(e, new StringBuilder("onClickBehaviorPreview OS40 error on :"), TAG);
        }
    }

    /**
     * Makes the intent explicit with the first activity matched. A null or empty result, or a
     * first match without activityInfo, leaves the intent unchanged and skips the fold-screen
     * step.
     */
    public static void resolveComponent(Context context, Intent intent) {
        // 查询包含该Intent的Activity的组件详情
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
        if (infos == null || infos.size() == 0 || infos.get(0) == null) {
            ThemeLog.i(TAG, "empty info ");
            return;
        }
        ResolveInfo resolveInfo = infos.get(0); //取最匹配的Activity
        if (null == resolveInfo.activityInfo) return;//activityinfo里包含其单位信息如包名和class的名字
        ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, //获取存放信息的单位名
                resolveInfo.activityInfo.name); //获取Activity的名字
        intent.setComponent(componentName); //使intent包含该组件的名字

        FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
    }

    /**
     * One stateless comparator, shared by every sort in initBehaviorApkList.
     */
    public static final BehaviorApkOrderComparator orderComparator = new BehaviorApkOrderComparator();

    /**
     * Returns the field itself, which is null before the first init.
     */
    public ArrayList<BehaviorApkDataBean> getBehaviorApsList() {
        return behaviorApks;
    }

    /**
     * True only when the resource database holds a category 13 entry for this type and id, and the
     * scanned list holds a bean of that type.
     */
    public boolean isBehaviorWallPaperExists(int behaviorType, int wallpaperInfoId) {
        int wallpaperId = wallpaperInfoId;//默认使用传入的id
        // Only type 1 gets this substitution: type 1 with id 0 queries the selected sub
        // wallpaper's id, while type 2 with id 0 queries id 0.
        if (wallpaperId == 0 && behaviorType == 1) {//传入默认id时，取该类型当前选中的子壁纸
            // Checks the static map rather than the list to decide whether to rebuild.
            if (beansByType.isEmpty()) {
                initBehaviorApkList(null);
            }
            if (!beansByType.isEmpty()) {
                BehaviorApkDataBean mbehaviorAaksBean = beansByType.get(behaviorType);
                if (mbehaviorAaksBean != null) {
                    wallpaperId = BehaviorWallpaperUtils.getSelectedSubWallpaper(ThemeApp.getInstance(), mbehaviorAaksBean.getAuthorite());
                }
            }
        }
        boolean isBehaviorWallPaperExistsInDb = ResDbUtils.queryResExistByBehavior(ThemeApp.getInstance(), 13, behaviorType, wallpaperId);
        MiscHelpers.logBoolean("isBehaviorWallPaperExists() isBehaviorWallPaperExistsInDb: ", isBehaviorWallPaperExistsInDb, TAG);
        if (!isBehaviorWallPaperExistsInDb) {
            ThemeLog.d(TAG, "isBehaviorWallPaperExists() isBehaviorWallPaperExistsInDb is false");
            return false;
        }
        ArrayList<BehaviorApkDataBean> behaviorApsList = getBehaviorApsList();
        // Rebuilds once; if the list is still empty afterwards, no behavior bean was found and the
        // answer is false.
        if (behaviorApsList == null || behaviorApsList.isEmpty()) {
            initBehaviorApkList(null);
            behaviorApsList = getBehaviorApsList();
        }
        if (behaviorApsList == null || behaviorApsList.isEmpty()) {
            return false;
        }
        // 检查对应behaviorType的apk是否存在
        for (int i = 0; i < behaviorApsList.size(); i++) {
            BehaviorApkDataBean wallpaperDataBean = behaviorApsList.get(i);
            if (wallpaperDataBean.getBehaviorType() == behaviorType) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the name from the first bean in sorted order whose type matches. It returns an empty
     * string when nothing matches or no beans can be built.
     */
    public String getBehaviorTypeTitle(int behaviorType) {
        String behaviortypeName = "";
        ArrayList<BehaviorApkDataBean> behaviorsApkList = getBehaviorApsList();
        if (behaviorsApkList == null || behaviorsApkList.size() == 0) {
            initBehaviorApkList(null);
            behaviorsApkList = getBehaviorApsList();
        }
        if (behaviorsApkList != null && behaviorsApkList.size() > 0) {
            for (BehaviorApkDataBean apkDataBean : behaviorsApkList) {
                if (apkDataBean.getBehaviorType() == behaviorType) {
                    behaviortypeName = apkDataBean.behaviortypeName;
                    break;
                }
            }
        }
        return behaviortypeName;
    }

    public void initData() {
        initBehaviorApkList(null);
    }

    /**
     * True only for one fixed package name, matched exactly; a null package gives false.
     */
    public boolean isApkSupportMonster(String pkg) {
        if (TextUtils.equals("com.vivo.livewallpaper.behavioriqoo", pkg)) {
            ThemeLog.d(TAG, "isApkSupportMonster true");
            return true;
        }
        ThemeLog.d(TAG, "isApkSupportMonster false");
        return false;
    }

    /**
     * 检查需要随心换套件的本地壁纸是否都拥有
     */
    public void checkBehaviorWallpaperHasLocalRes() {
        // Marks each bean with whether local resources exist. Below protocol 2, the first paper
        // parsed from provider metadata must have theme items. From protocol 2 up, the resource
        // database must hold category 13 rows for the bean's type.
        ArrayList<BehaviorApkDataBean> mBehaviorApksList = getBehaviorApsList();
        if (mBehaviorApksList == null || mBehaviorApksList.isEmpty()) {
            initData();
            mBehaviorApksList = getBehaviorApsList();
        }
        // After an init the list is never null, so when no beans are found the loop simply does
        // nothing.
        for (BehaviorApkDataBean apkbean : mBehaviorApksList) {
            if (apkbean.getProtocolVersion() < 2) {
                String wallpapersMetadata = BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), apkbean.getAuthorite());
                int appliedbehaviortype = BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), wallpapersMetadata);
                ArrayList<LocalBehaviorResData> localResList = JsonParserUtils.parseLocalBehaviorPapers(wallpapersMetadata, appliedbehaviortype);
                // A null or empty result, or a first entry with no theme items, all mean no local
                // resource.
                if (localResList == null || localResList.isEmpty() || localResList.get(0).getThemeItems().isEmpty()) {
                    apkbean.setHasLocalRes(false);
                } else {
                    apkbean.setHasLocalRes(true);
                }
            } else {
                // For example, type 3 counts rows matching behaviortype=3, and a count of 0 sets
                // the flag to false.
                int count = ResDbUtils.queryCountInDB(ThemeApp.getInstance(), 13, "behaviortype=?", new String[]{String.valueOf(apkbean.getBehaviorType())});
                if (count <= 0) {
                    apkbean.setHasLocalRes(false);
                } else {
                    apkbean.setHasLocalRes(true);
                }
            }
        }
    }

}
