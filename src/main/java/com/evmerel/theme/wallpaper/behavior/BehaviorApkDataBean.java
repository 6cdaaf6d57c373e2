/*
 * Describes one installed behavior live-wallpaper package, built from its manifest meta-data.
 * createModule fills the shared static weight table once, then passes packages whose name contains
 * a fixed fragment to createModuleInfo. That method rejects empty names, non-system apps and apps
 * lacking the behavior_wallpaper key, and copies type, display order, online support, settings
 * action and protocol fields into a new bean. Wallpaper info and pre-installed inner ids are
 * fetched lazily from BehaviorWallpaperUtilsV20 on the first getter call and then cached.
 * Animation state is set from outside and freed through releaseAnim.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.VivoAnimationDrawable;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperInfoBean;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行为壁纸 apk 的数据
 */
public class BehaviorApkDataBean implements Serializable {
    private static final long serialVersionUID = 1;
    private static final String TAG = "BehaviorApkDataBean";
    private static final boolean DEBUG = true;

    private Map<Integer, String> mPreviewImgsMap = new HashMap<Integer, String>();
    private String mPreviewImgsPkgName = "";
    private ArrayList<BehaviorPaperItem> mBehaviorPreviewItems = new ArrayList<BehaviorPaperItem>();
    /**
     * Stays -1 when neither the behavior_type meta key nor one of the two known package names
     * applies.
     */
    private int mBehaviorType = -1;
    private boolean mSupportOnline = false;//是否支持功能包更新
    private String mPkgName = "";
    private String mAuthorite = "";
    /**
     * createModuleInfo overwrites this once the package passes its checks, using the weight table,
     * the meta-data or 0.
     */
    private int mDisplayOrder = -1;
    private int mAnimCount = 0;//动画总帧数
    private String mAnimPath = "";
    private String mAnimsPkgName = "";
    private VivoAnimationDrawable mAnimDrawable = null;
    private boolean mIsSupportMonster = false;
    private String mSettingActivity = "";
    private String mServiceName = "";
    /**
     * Filled lazily by getWallpaperInfo or directly by setInfo; clone shares the same object
     * rather than copying it.
     */
    private BehaviorWallpaperInfoBean info = null;
    /**
     * Null until the first getPreInstallInners call; clone shares the same list.
     */
    private ArrayList<Integer> preInstallInners;
    private String preInstallInnersPrefix;
    String monsterId;
    private String wallpaperCodeName;
    private int supportOnlineResVersion;
    private int protocolVersion;
    /**
     * Static and shared by every bean: maps a package name to its display weight, and
     * initWeightMap fills it the first time it is empty.
     */
    private static HashMap<String, Integer> mResWeightMap = new HashMap<String, Integer>();
    /**
     * FLOWER and ENERGY are the mBehaviorType values createModuleInfo assigns to its two known
     * package names when the meta-data lacks behavior_type.
     */
    public static int FLOWER = 1;//植物
    public static int ENERGY = 2;
    /**
     * NAME_TYPE and LIST_TYPE are the values groupType takes; new beans start at NAME_TYPE.
     */
    public static int NAME_TYPE = 0;//名称
    public static int LIST_TYPE = 1;//列表
    public String behaviortypeName;
    public int groupType = NAME_TYPE;
    /**
     * Unlike the other list fields, clone gives the copy its own list, though it holds the same
     * ThemeItem objects.
     */
    private ArrayList<ThemeItem> mBehaviorItem20List = new ArrayList<ThemeItem>();
    private boolean hasLocalRes = false;

    /**
     * Returns null for any package whose name lacks the fragment below, without touching the
     * package manager. packageName must not be null because contains is called on it. The weight
     * table is loaded first so that createModuleInfo can read display orders from it.
     */
    public static BehaviorApkDataBean createModule(Context ctx, String packageName){
        initWeightMap();
        BehaviorApkDataBean bbm = null;
        if (packageName.contains("com.vivo.livewallpaper.behavior")) {
            ThemeLog.d(TAG, "[createModule] START:" + packageName);
            bbm = createModuleInfo(ctx, packageName);
        }
        return bbm;
    }

    /**
     * Returns null for an empty name, a non-system app, or meta-data without behavior_wallpaper.
     * Any exception in the lookup, such as an unknown package, is logged and the bean is still
     * returned with whatever fields were set before the failure, so callers get a non-null result
     * in that case.
     */
    public static BehaviorApkDataBean createModuleInfo(Context context,
                                                       String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        BehaviorApkDataBean bbm = new BehaviorApkDataBean();
        bbm.mPkgName = pkgName;
        bbm.mSupportOnline = false;

        PackageManager pm = context.getPackageManager();

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            //需判断是否系统包，flag是否含有ApplicationInfo.FLAG_SYSTEM
            if ((appInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0) {
                ThemeLog.e(TAG, "not system return");
                return null;
            }
            // Concatenating with an empty string turns the label CharSequence into a String; a
            // FLOWER bean replaces this label below.
            bbm.behaviortypeName = pm.getApplicationLabel(appInfo) + "";
            if (appInfo.metaData.containsKey("behavior_wallpaper")) {
                bbm.mAuthorite = appInfo.metaData.getString("behavior_wallpaper");
                ThemeLog.e(TAG, "mAuthorite=" + bbm.mAuthorite);
                // Explicit meta-data wins; the package-name fallbacks run only when behavior_type
                // is absent, and any other package keeps -1.
                if(appInfo.metaData.containsKey("behavior_type")){
                    bbm.mBehaviorType = appInfo.metaData.getInt("behavior_type");
                    ThemeLog.e(TAG, "mBehaviorType=" + bbm.mBehaviorType);
                }else if(TextUtils.equals(pkgName, "com.vivo.livewallpaper.behavior")){
                    bbm.mBehaviorType = FLOWER;
                }else if(TextUtils.equals(pkgName, "com.vivo.livewallpaper.behavioriqoo")) {
                    bbm.mBehaviorType = ENERGY;
                }

                // A FLOWER bean takes its display name from this app's own string resource instead
                // of the package label.
                if(bbm.mBehaviorType == FLOWER){
                    bbm.behaviortypeName = ThemeApp.getInstance().getResources().getString(R.string.behavior_flower_wallpaper);
                }
                // Display order is taken from the static weight table first, then from the
                // behavior_wallpaper_weight meta value, then defaults to 0. For example, the first
                // built-in package gets 1 from the table even if its manifest declares another
                // weight.
                if(mResWeightMap.containsKey(pkgName)){
                    bbm.mDisplayOrder = mResWeightMap.get(pkgName);
                }else{
                    if (appInfo.metaData.containsKey("behavior_wallpaper_weight")) {
                        bbm.mDisplayOrder = appInfo.metaData.getInt("behavior_wallpaper_weight");
                    }else{
                        bbm.mDisplayOrder = 0;//默认值
                    }
                }
                if (appInfo.metaData.containsKey("behavior_wallpaper_support")) {
                    int supportId = appInfo.metaData.getInt("behavior_wallpaper_support");
                    // Online updates are on only for the value 2; any other integer, or a missing
                    // key, leaves mSupportOnline false.
                    bbm.mSupportOnline = supportId == 2;
                    ThemeLog.e(TAG, "mSupportOnline=" + bbm.mSupportOnline);
                }
                if (appInfo.metaData.containsKey("behavior_pre_install_inners_prefix")) {
                    bbm.preInstallInnersPrefix = appInfo.metaData.getString("behavior_pre_install_inners_prefix");
                }
                if (appInfo.metaData.containsKey("behavior_support_online_res_version")) {
                    bbm.supportOnlineResVersion = appInfo.metaData.getInt("behavior_support_online_res_version");
                }
                if (appInfo.metaData.containsKey("behavior_setting_action")) {
                    String settingActivity = appInfo.metaData.getString("behavior_setting_action");
                    bbm.mSettingActivity = settingActivity;
                }
                if (appInfo.metaData.containsKey("behavior_wallpaper_protocol_version")) {
                    bbm.protocolVersion = appInfo.metaData.getInt("behavior_wallpaper_protocol_version");
                    ThemeLog.e(TAG, "protocolVersion=" + bbm.protocolVersion);
                }
                if (appInfo.metaData.containsKey("behavior_wallpaper_code_name")) {
                    bbm.wallpaperCodeName = appInfo.metaData.getString("behavior_wallpaper_code_name");
                }
            }else{
                return null;
            }
        } catch (Exception e) {
            DataGatherLogger.error(e, new StringBuilder("createModuleInfo fail:"), TAG);
        }
        return bbm;
    }
    /**
     * Runs only while the static map is empty, so the built-in weights and the asset file are read
     * once for the life of the class, and later edits to the file are not seen. JSON entries are
     * put after the five built-ins, so an entry with the same key overrides its built-in weight.
     */
    private static void initWeightMap(){
        if(mResWeightMap.isEmpty()){
            mResWeightMap.put("com.vivo.livewallpaper.behavior", 1);
            mResWeightMap.put("com.vivo.livewallpaper.behavioriqoo", 2);
            mResWeightMap.put("com.vivo.livewallpaper.behaviorcity", 3);
            mResWeightMap.put("com.vivo.livewallpaper.behaviormountain", 4);
            mResWeightMap.put("com.vivo.livewallpaper.behaviorlight", 5);

            final byte buffer[] = new byte[4096];
            // Reads weight_config.json from the assets of another package; a null result skips
            // parsing and leaves only the built-in weights.
            final String input = BehaviorWallpaperUtilsV20.getInstance().readAssetsJsonStr("com.vivo.livewallpaper.behavior.resources", "weight_config.json", buffer);
            if(input != null) {
                try{
                    // Expects an array of objects, each with a string key and an int value; for
                    // example [{"key":"pkg","value":7}] gives pkg the weight 7. A parse error
                    // stops the loop, but entries already put remain in the map.
                    JSONArray array = new JSONArray(input);
                    for (int i = 0; i < array.length(); i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        mResWeightMap.put(jsonObject.getString("key"), jsonObject.getInt("value"));
                    }
                }catch (Exception e){
                    ThemeLog.i(TAG, "[initWeightMap] fail to parse json");
                }
            }
            for (String key: mResWeightMap.keySet() ) {
                ThemeLog.i(TAG, "[initWeightMap] key: " + key + ", value=" + mResWeightMap.get(key));
            }
        }
    }

    /**
     * Computes the list once from mBehaviorType and preInstallInnersPrefix and caches it. Call it
     * only after those fields are set, because later changes to them do not refresh the cache.
     */
    public ArrayList<Integer> getPreInstallInners() {
        if(preInstallInners == null){
            preInstallInners = BehaviorWallpaperUtilsV20.getInstance().getPreInstallInners(mBehaviorType, preInstallInnersPrefix);
            ThemeLog.d(TAG, "[getPreInstallInners]" + preInstallInnersPrefix + ", [" + TextUtils.join(",", preInstallInners) + "]");
        }
        return preInstallInners;
    }

    /**
     * Queries BehaviorWallpaperUtilsV20 with the authority, package name and type on the first
     * call and caches the result; a null result is queried again on the next call.
     */
    public BehaviorWallpaperInfoBean getWallpaperInfo() {
        if(info == null){
            info = BehaviorWallpaperUtilsV20.getInstance().getWallpaperInfo(mAuthorite, mPkgName, mBehaviorType);
            ThemeLog.d(TAG, "[getWallpaperInfo]" + info);
        }
        return info;
    }

    /**
     * True only when there is more than one frame and a non-empty path. For example, mAnimCount 1
     * with any path gives false, and 2 with an empty path also gives false.
     */
    public boolean isSupportAnim() {
        if (mAnimCount <= 1 || TextUtils.isEmpty(mAnimPath)) {
            if(DEBUG){
                ThemeLog.d(TAG, "isSupportAnim. false");
            }
            return false;
        }
        if(DEBUG){
            ThemeLog.d(TAG, "isSupportAnim. true");
        }
        return true;
    }

    /**
     * Errors thrown while releasing are swallowed, and the field is cleared so that a second call
     * does nothing. Because clone shares the drawable, releasing it through one bean also releases
     * the drawable that the other bean still references.
     */
    public void releaseAnim() {
        if (mAnimDrawable != null) {
            try {
                mAnimDrawable.release();
            } catch (Throwable e) {
            }

            mAnimDrawable = null;
        }
    }

    /**
     * Prints only the preview, type, package, order, animation and service fields; the lazily
     * loaded info, pre-install data, codename and versions are left out.
     */
    @Override
    public String toString(){
        final StringBuilder build = new StringBuilder();
        build.append("mPreviewImgsMap:")
                .append(mPreviewImgsMap.toString())
                .append(", mBehaviorPreviewItems=")
                .append(mBehaviorPreviewItems.toString())
                .append(", mBehaviorType=")
                .append(mBehaviorType)
                .append(", mSupportOnline=")
                .append(mSupportOnline)
                .append(", mPkgName=")
                .append(mPkgName)
                .append(", mAuthorite=")
                .append(mAuthorite)
                .append(", mDisplayOrder=")
                .append(mDisplayOrder)
                .append(", mAnimCount=")
                .append(mAnimCount)
                .append(", mAnimPath=")
                .append(mAnimPath)
                .append(", mIsSupportMonster=")
                .append(mIsSupportMonster)
                .append(", mSettingActivity=")
                .append(mSettingActivity)
                .append(", mServiceName=")
                .append(mServiceName)
                .append(", mPreviewImgsPkgName=")
                .append(mPreviewImgsPkgName)
                .append(", mAnimsPkgName=")
                .append(mAnimsPkgName);
        return build.toString();
    }

    /**
     * Builds a new bean field by field instead of calling Object.clone. Most references, including
     * the animation drawable, preview items, preview map, info and pre-install list, are shared
     * with the original, and only mBehaviorItem20List gets a new list. monsterId and hasLocalRes
     * are not copied, so the copy keeps their defaults.
     */
    @Override
    public BehaviorApkDataBean clone() {
        BehaviorApkDataBean bbdb = new BehaviorApkDataBean();
        try {
            bbdb.mBehaviorType = mBehaviorType;
            bbdb.behaviortypeName = behaviortypeName;
            bbdb.protocolVersion = protocolVersion;
            bbdb.mAnimDrawable = mAnimDrawable;
            bbdb.groupType = groupType;
            bbdb.info = info;
            bbdb.mAnimCount = mAnimCount;
            bbdb.mAnimPath = mAnimPath;
            bbdb.mAnimsPkgName = mAnimsPkgName;
            bbdb.mBehaviorPreviewItems = mBehaviorPreviewItems;
            bbdb.mDisplayOrder = mDisplayOrder;
            bbdb.mIsSupportMonster = mIsSupportMonster;
            bbdb.mPkgName = mPkgName;
            bbdb.mPreviewImgsPkgName = mPreviewImgsPkgName;
            bbdb.mPreviewImgsMap = mPreviewImgsMap;
            bbdb.mAuthorite = mAuthorite;
            bbdb.mServiceName = mServiceName;
            bbdb.mSettingActivity = mSettingActivity;
            bbdb.mSupportOnline = mSupportOnline;
            bbdb.preInstallInners = preInstallInners;
            bbdb.preInstallInnersPrefix = preInstallInnersPrefix;
            bbdb.supportOnlineResVersion = supportOnlineResVersion;
            bbdb.wallpaperCodeName = wallpaperCodeName;
            mResWeightMap = (HashMap<String, Integer>) mResWeightMap.clone();
            bbdb.mBehaviorItem20List = (ArrayList<ThemeItem>) mBehaviorItem20List.clone();
        } catch (Exception e) {
            DataGatherLogger.warn(e, new StringBuilder("clone: "), TAG);
        }
        return bbdb;
    }

    public int getAnimCount() {
        return mAnimCount;
    }

    public VivoAnimationDrawable getAnimDrawable() {
        return mAnimDrawable;
    }

    public String getAnimPath() {
        return mAnimPath;
    }

    public String getAnimsPkgName() {
        return mAnimsPkgName;
    }

    public String getAuthorite() {
        return mAuthorite;
    }

    public ArrayList<BehaviorPaperItem> getBehaviorPaperItems() {
        return mBehaviorPreviewItems;
    }

    public int getBehaviorType() {
        return mBehaviorType;
    }

    public String getBehaviortypeName() {
        return behaviortypeName;
    }

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    public String getMonsterId() {
        return monsterId;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public String getPreInstallInnersPrefix() {
        return preInstallInnersPrefix;
    }

    public Map<Integer, String> getPreviewImgsMap() {
        return mPreviewImgsMap;
    }

    public String getPreviewImgsPkgName() {
        return mPreviewImgsPkgName;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getSettingActivity() {
        return mSettingActivity;
    }

    public ArrayList<ThemeItem> getmBehaviorItem20List() {
        return mBehaviorItem20List;
    }

    public boolean isHasLocalRes() {
        return hasLocalRes;
    }

    public boolean isIsSupportMonster() {
        return mIsSupportMonster;
    }

    public boolean isSupportOnline() {
        return mSupportOnline;
    }

    public void setAnimCount(int animCount) {
        mAnimCount = animCount;
    }

    public void setAnimDrawable(VivoAnimationDrawable animDrawable) {
        mAnimDrawable = animDrawable;
    }

    public void setAnimPath(String animPath) {
        mAnimPath = animPath;
    }

    public void setAnimsPkgName(String animsPkgName) {
        mAnimsPkgName = animsPkgName;
    }

    public void setAuthorite(String authorite) {
        this.mAuthorite = authorite;
    }

    /**
     * Replaces the list reference, so a clone made earlier keeps the old list.
     */
    public void setBehaviorPaperItems(ArrayList<BehaviorPaperItem> items) {
        mBehaviorPreviewItems = items;
    }

    public void setBehaviorType(int mBehaviorType) {
        this.mBehaviorType = mBehaviorType;
    }

    public void setDisplayOrder(int mDisplayOrder) {
        this.mDisplayOrder = mDisplayOrder;
    }

    public void setHasLocalRes(boolean hasLocalRes) {
        this.hasLocalRes = hasLocalRes;
    }

    /**
     * While info is non-null, getWallpaperInfo returns it without querying.
     */
    public void setInfo(BehaviorWallpaperInfoBean info) {
        this.info = info;
    }

    public void setIsSupportMonster(boolean isSupportMonster) {
        mIsSupportMonster = isSupportMonster;
    }

    public void setMonsterId(String monsterId) {
        this.monsterId = monsterId;
    }

    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    public void setPreInstallInnersPrefix(String preInstallInnersPrefix) {
        this.preInstallInnersPrefix = preInstallInnersPrefix;
    }

    public void setPreviewImgsMap(Map<Integer, String> previewImgsMap) {
        mPreviewImgsMap = previewImgsMap;
    }

    public void setPreviewImgsPkgName(String previewImgsPkgName) {
        this.mPreviewImgsPkgName = previewImgsPkgName;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setServiceName(String serviceName) {
        this.mServiceName = serviceName;
    }

    public void setSettingActivity(String settingActivity) {
        mSettingActivity = settingActivity;
    }

    public void setSupportOnline(boolean supportOnline) {
        this.mSupportOnline = supportOnline;
    }

    public void setmBehaviorItem20List(ArrayList<ThemeItem> mBehaviorItem20List) {
        this.mBehaviorItem20List = mBehaviorItem20List;
    }

}
