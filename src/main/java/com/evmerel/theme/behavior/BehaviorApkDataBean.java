/*
 * Builds and holds the description of one installed behavior wallpaper package, read from its
 * manifest metadata. createModule is the entry point: it fills the shared static weight table once
 * and filters package names, then createModuleInfo reads the label, authority, type, display
 * order, online support, preinstall prefix, setting action, protocol version and code name into a
 * new bean. Wallpaper info and preinstalled inner ids are loaded lazily through the protocol
 * utility singleton from the authority, package name and type, so those must be set first. The
 * bean also carries preview images, preview items and an animation drawable with its release.
 */
package com.evmerel.theme.behavior;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperInfoBean;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.VivoAnimationDrawable;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import theme.behavior.PreviewPaperItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BehaviorApkDataBean implements Serializable {
    private static final int BUFF_SIZE = 4096;
    private static final boolean DEBUG = true;
    /**
     * FLOWER is the behavior type value that swaps the package label for the flower wallpaper
     * string resource; LIST_TYPE and NAME_TYPE are the two groupType values, with NAME_TYPE as the
     * default.
     */
    public static int FLOWER = 1;
    public static int LIST_TYPE = 1;
    public static int NAME_TYPE = 0;
    private static final String TAG = "BehaviorApkDataBean";
    private static final long serialVersionUID = 1;
    /**
     * -1 until createModuleInfo finds a behavior_type entry; it is compared against FLOWER to
     * choose the display name.
     */
    private int mBehaviorType = -1;
    public String behaviortypeName;
    public int groupType = NAME_TYPE;
    private ArrayList<PreviewPaperItem> mBehaviorPreviewItems = new ArrayList<>();
    private ArrayList<ThemeItem> mBehaviorItem20List = new ArrayList<>();
    /**
     * Cached wallpaper info; null means not loaded yet, so getWallpaperInfo queries again on every
     * call for as long as the query keeps returning null.
     */
    private BehaviorWallpaperInfoBean info = null;
    private String mAuthorite = "";
    private String mPkgName = "";
    /**
     * createModuleInfo sets this to a weight or to 0 on every bean it fully builds, so -1 remains
     * only on beans built some other way.
     */
    private int mDisplayOrder = -1;
    private boolean mSupportOnline = false;
    private int mAnimCount = 0;
    private String mAnimPath = "";
    private boolean mIsSupportMonster = false;
    private String mSettingActivity = "";
    private String mServiceName = "";
    private int protocolVersion;
    private String wallpaperCodeName;
    private String mPreviewImgsPkgName = "";
    private String mAnimsPkgName = "";
    private String preInstallInnersPrefix;
    private int supportOnlineResVersion;
    private boolean hasLocalRes = false;
    private Map<Integer, String> mPreviewImgsMap = new HashMap();
    private VivoAnimationDrawable mAnimDrawable = null;
    /**
     * Null until getPreInstallInners first loads it.
     */
    private ArrayList<Integer> preInstallInners = null;
    /**
     * Static and shared by every bean: it maps a package name to a display weight, is filled once
     * by initWeightMap and is never cleared, so later createModule calls reuse the first load.
     */
    private static HashMap<String, Integer> mResWeightMap = new HashMap<>();

    public String getAuthorite() {
        return this.mAuthorite;
    }

    public int getBehaviorType() {
        return this.mBehaviorType;
    }

    public ArrayList<PreviewPaperItem> getBehaviorPaperItems() {
        return this.mBehaviorPreviewItems;
    }

    public String getBehaviortypeName() {
        return this.behaviortypeName;
    }

    public VivoAnimationDrawable getAnimDrawable() {
        return this.mAnimDrawable;
    }

    public Map<Integer, String> getPreviewImgsMap() {
        return this.mPreviewImgsMap;
    }

    public ArrayList<ThemeItem> getmBehaviorItem20List() {
        return this.mBehaviorItem20List;
    }

    public int getDisplayOrder() {
        return this.mDisplayOrder;
    }

    public String getPkgName() {
        return this.mPkgName;
    }

    public boolean isSupportOnline() {
        return this.mSupportOnline;
    }

    public int getAnimCount() {
        return this.mAnimCount;
    }

    public String getAnimPath() {
        return this.mAnimPath;
    }

    public boolean isIsSupportMonster() {
        return this.mIsSupportMonster;
    }

    public String getSettingActivity() {
        return this.mSettingActivity;
    }

    public String getServiceName() {
        return this.mServiceName;
    }

    public boolean isHasLocalRes() {
        return this.hasLocalRes;
    }

    public String getPreviewImgsPkgName() {
        return this.mPreviewImgsPkgName;
    }

    public String getAnimsPkgName() {
        return this.mAnimsPkgName;
    }

    public String getPreInstallInnersPrefix() {
        return this.preInstallInnersPrefix;
    }

    public int getProtocolVersion() {
        return this.protocolVersion;
    }

    /**
     * Loads the info on the first call from the authority, package name and behavior type, so
     * those need their final values before that call; setInfo can supply the info ahead of time
     * and skip the query.
     */
    public BehaviorWallpaperInfoBean getWallpaperInfo() {
        if (this.info == null) {
            this.info = BehaviorWallpaperUtilsV20.getInstance().getWallpaperInfo(this.mAuthorite, this.mPkgName, this.mBehaviorType);
            ThemeLog.debug(TAG, "[getWallpaperInfo]" + this.info);
        }
        return this.info;
    }

    /**
     * Loads the preinstalled inner ids once from the behavior type and the preinstall prefix, logs
     * them as a comma-joined list, and returns the same list on later calls.
     */
    public ArrayList<Integer> getPreInstallInners() {
        if (this.preInstallInners == null) {
            this.preInstallInners = BehaviorWallpaperUtilsV20.getInstance().getPreInstallInners(this.mBehaviorType, this.preInstallInnersPrefix);
            StringBuilder sb = new StringBuilder();
            sb.append("[getPreInstallInners]");
            sb.append(this.preInstallInnersPrefix);
            sb.append(", [");
            sb.append(TextUtils.join(",", this.preInstallInners));
            sb.append("]");
            ThemeLog.debug(TAG, sb.toString());
        }
        return this.preInstallInners;
    }

    public void setAuthorite(String authorite) {
        this.mAuthorite = authorite;
    }

    public void setBehaviorPaperItems(ArrayList<PreviewPaperItem> behaviorPreviewItems) {
        this.mBehaviorPreviewItems = behaviorPreviewItems;
    }

    public void setBehaviorType(int behaviorType) {
        this.mBehaviorType = behaviorType;
    }

    public void setAnimDrawable(VivoAnimationDrawable mAnimDrawable) {
        this.mAnimDrawable = mAnimDrawable;
    }

    public void setPreviewImgsMap(Map<Integer, String> previewImgsMap) {
        this.mPreviewImgsMap = previewImgsMap;
    }

    public void setPreInstallInnersPrefix(String preInstallInnersPrefix) {
        this.preInstallInnersPrefix = preInstallInnersPrefix;
    }

    public void setmBehaviorItem20List(ArrayList<ThemeItem> behaviorItem20List) {
        this.mBehaviorItem20List = behaviorItem20List;
    }

    public void setDisplayOrder(int displayOrder) {
        this.mDisplayOrder = displayOrder;
    }

    public void setInfo(BehaviorWallpaperInfoBean info) {
        this.info = info;
    }

    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    public void setSupportOnline(boolean supportOnline) {
        this.mSupportOnline = supportOnline;
    }

    public void setAnimCount(int animCount) {
        this.mAnimCount = animCount;
    }

    public void setAnimPath(String animPath) {
        this.mAnimPath = animPath;
    }

    public void setIsSupportMonster(boolean isSupportMonster) {
        this.mIsSupportMonster = isSupportMonster;
    }

    public void setSettingActivity(String settingActivity) {
        this.mSettingActivity = settingActivity;
    }

    public void setServiceName(String serviceName) {
        this.mServiceName = serviceName;
    }

    public void setHasLocalRes(boolean hasLocalRes) {
        this.hasLocalRes = hasLocalRes;
    }

    public void setPreviewImgsPkgName(String previewImgsPkgName) {
        this.mPreviewImgsPkgName = previewImgsPkgName;
    }

    public void setAnimsPkgName(String animsPkgName) {
        this.mAnimsPkgName = animsPkgName;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * Any Throwable from release is dropped so that cleanup cannot fail the caller; the field is
     * nulled either way, so a second call does nothing.
     */
    public void releaseAnim() {
        if (this.mAnimDrawable != null) {
            try {
                this.mAnimDrawable.release();
            } catch (Throwable ignored) {
            }
            this.mAnimDrawable = null;
        }
    }

    /**
     * Needs more than one frame and a non-empty path: a count of 1 with a path gives false, and a
     * count of 5 with a path gives true.
     */
    public boolean isSupportAnim() {
        if (this.mAnimCount > 1 && !TextUtils.isEmpty(this.mAnimPath)) {
            ThemeLog.debug(TAG, "isSupportAnim. true");
            return true;
        }
        ThemeLog.debug(TAG, "isSupportAnim. false");
        return false;
    }

    @Override
    public String toString() {
        return "mPreviewImgsMap:" + this.mPreviewImgsMap.toString() + ", mBehaviorPreviewItems=" + this.mBehaviorPreviewItems.toString() + ", mBehaviorType=" + this.mBehaviorType + ", mSupportOnline=" + this.mSupportOnline + ", mPkgName=" + this.mPkgName + ", mAuthorite=" + this.mAuthorite + ", mDisplayOrder=" + this.mDisplayOrder + ", mAnimCount=" + this.mAnimCount + ", mAnimPath=" + this.mAnimPath + ", mIsSupportMonster=" + this.mIsSupportMonster + ", mSettingActivity=" + this.mSettingActivity + ", mServiceName=" + this.mServiceName + ", mPreviewImgsPkgName=" + this.mPreviewImgsPkgName + ", mAnimsPkgName=" + this.mAnimsPkgName;
    }

    /**
     * Runs only while the static map is empty. Five built-in weights go in first, then entries
     * read from weight_config.json in the resources package's assets are added, replacing any
     * built-in with the same key. The JSON must be an array of objects each holding a string key
     * and an int value, so [{"key":"a.b","value":7}] maps a.b to 7.
     */
    private static void initWeightMap() {
        if (mResWeightMap.isEmpty()) {
            mResWeightMap.put("com.vivo.livewallpaper.behavior", 1);
            mResWeightMap.put("com.vivo.livewallpaper.behavioriqoo", 2);
            mResWeightMap.put("com.vivo.livewallpaper.behaviorcity", 3);
            mResWeightMap.put("com.vivo.livewallpaper.behaviormountain", 4);
            mResWeightMap.put("com.vivo.livewallpaper.behaviorlight", 5);
            String readJsonFromAssets = BehaviorWallpaperUtilsV20.getInstance().readAssetsJsonStr("com.vivo.livewallpaper.behavior.resources", "weight_config.json", new byte[4096]);
            // A null read result leaves only the built-in weights in the map.
            if (readJsonFromAssets != null) {
                try {
                    JSONArray jsonArray = new JSONArray(readJsonFromAssets);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        mResWeightMap.put(jsonObject.getString("key"), Integer.valueOf(jsonObject.getInt("value")));
                    }
                } catch (Exception e) {
                    // A parse failure keeps every entry put before the failing element; the map is
                    // already non-empty, so the file is not read again.
                    ThemeLog.info(TAG, "[initWeightMap] fail to parse json");
                }
            }
            for (String key : mResWeightMap.keySet()) {
                ThemeLog.info(TAG, "[initWeightMap] key: " + key + ", value=" + mResWeightMap.get(key));
            }
        }
    }

    /**
     * Returns null for a non-system package or one without behavior_wallpaper metadata, and also
     * for an empty name. If any step throws, for example on an unknown package or a package with
     * no metadata bundle, the error is logged and the bean as filled up to that point is returned
     * instead of null.
     */
    public static BehaviorApkDataBean createModuleInfo(Context context, String pkgName) {
        BehaviorApkDataBean apkDataBean = null;
        if (!TextUtils.isEmpty(pkgName)) {
            apkDataBean = new BehaviorApkDataBean();
            apkDataBean.mPkgName = pkgName;
            apkDataBean.mSupportOnline = false;
            PackageManager pkgManager = context.getPackageManager();
            try {
                // 128 is PackageManager.GET_META_DATA, which is needed for appInfo.metaData to be
                // filled in.
                ApplicationInfo appInfo = pkgManager.getApplicationInfo(pkgName, 128);
                // only system packages may provide behavior wallpapers
                if ((appInfo.flags & 1) != 0) {
                    CharSequence labelCS = pkgManager.getApplicationLabel(appInfo);
                    // The package label is the default display name; a FLOWER behavior type
                    // replaces it just below.
                    apkDataBean.behaviortypeName = String.valueOf(labelCS);
                    if (appInfo.metaData.containsKey("behavior_wallpaper")) {
                        apkDataBean.mAuthorite = appInfo.metaData.getString("behavior_wallpaper");
                        ThemeLog.error(TAG, "mAuthorite=" + apkDataBean.mAuthorite);
                        if (appInfo.metaData.containsKey("behavior_type")) {
                            apkDataBean.mBehaviorType = appInfo.metaData.getInt("behavior_type");
                            ThemeLog.error(TAG, "mBehaviorType=" + apkDataBean.mBehaviorType);
                            if (apkDataBean.mBehaviorType == FLOWER) {
                                apkDataBean.behaviortypeName = ThemeApp.getInstance().getResources().getString(R.string.behavior_flower_wallpaper);
                            }
                        }
                        // The static weight table takes precedence over the package's own weight,
                        // which in turn takes precedence over 0; a package listed in the table
                        // with 3 gets 3 even if its metadata says 9.
                        if (mResWeightMap.containsKey(pkgName)) {
                            apkDataBean.mDisplayOrder = mResWeightMap.get(pkgName).intValue();
                        } else if (appInfo.metaData.containsKey("behavior_wallpaper_weight")) {
                            apkDataBean.mDisplayOrder = appInfo.metaData.getInt("behavior_wallpaper_weight");
                        } else {
                            apkDataBean.mDisplayOrder = 0;
                        }
                        if (appInfo.metaData.containsKey("behavior_wallpaper_support")) {
                            // Online support is turned on only for the value 2; 1 or any other
                            // value leaves it false.
                            apkDataBean.mSupportOnline = appInfo.metaData.getInt("behavior_wallpaper_support") == 2;
                            ThemeLog.error(TAG, "mSupportOnline=" + apkDataBean.mSupportOnline);
                        }
                        if (appInfo.metaData.containsKey("behavior_pre_install_inners_prefix")) {
                            apkDataBean.preInstallInnersPrefix = appInfo.metaData.getString("behavior_pre_install_inners_prefix");
                        }
                        if (appInfo.metaData.containsKey("behavior_support_online_res_version")) {
                            apkDataBean.supportOnlineResVersion = appInfo.metaData.getInt("behavior_support_online_res_version");
                        }
                        if (appInfo.metaData.containsKey("behavior_setting_action")) {
                            apkDataBean.mSettingActivity = appInfo.metaData.getString("behavior_setting_action");
                        }
                        if (appInfo.metaData.containsKey("behavior_wallpaper_protocol_version")) {
                            apkDataBean.protocolVersion = appInfo.metaData.getInt("behavior_wallpaper_protocol_version");
                            ThemeLog.error(TAG, "protocolVersion=" + apkDataBean.protocolVersion);
                        }
                        if (appInfo.metaData.containsKey("behavior_wallpaper_code_name")) {
                            apkDataBean.wallpaperCodeName = appInfo.metaData.getString("behavior_wallpaper_code_name");
                        }
                        // Every bean returned from here has its authority set; the remaining
                        // entries are optional and keep their defaults when they are absent.
                        return apkDataBean;
                    }
                    return null;
                }
                ThemeLog.error(TAG, "not system return");
                return null;
            } catch (Exception e) {
                PluginUtils.appendExceptionAndError(e, new StringBuilder("createModuleInfo fail:"), TAG);
            }
        }
        return apkDataBean;
    }

    /**
     * Fills the weight table before createModuleInfo reads it. pkgName must be non-null, since
     * contains is called on it before any check; names that contain the base behavior package
     * name, including its suffixed variants, pass the filter, and every other name gives null.
     */
    public static BehaviorApkDataBean createModule(Context context, String pkgName) {
        BehaviorApkDataBean bean;
        initWeightMap();
        if (pkgName.contains("com.vivo.livewallpaper.behavior")) {
            ThemeLog.debug(TAG, "[createModule] START:" + pkgName);
            bean = createModuleInfo(context, pkgName);
        } else {
            bean = null;
        }
        return bean;
    }
}
