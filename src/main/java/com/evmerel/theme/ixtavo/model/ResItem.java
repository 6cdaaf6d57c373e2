/*
 * Holds one theme resource as a mutable bean. It carries identity (a resource id plus a category),
 * display assets such as thumbnails and preview lists, and download, usage and version state.
 * Instances are filled through setters or by Gson, which routes extra through extra5 through the
 * GsonUtil raw-string adapter, and the class is also Java-serializable. Equality rests only on
 * category and a non-empty resource id, while ordering puts built-in resources last and otherwise
 * the newest download first. The one-shot extra block is kept as an object: getOneShotExtra
 * creates it lazily, inflateOneShotExtra parses it from JSON, and getOneShotExtraStr writes it
 * back to JSON.
 */
package com.evmerel.theme.ixtavo.model;

import android.text.TextUtils;

import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.theme.utils.GsonUtil;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * compareTo and equals look at different fields. compareTo uses only the built-in flag and the
 * download time, while equals uses category and resId. So items that sort side by side may be
 * unequal, and equal items may sort apart.
 */
public class ResItem implements Serializable, Comparable<ResItem> {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to load with this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Most text fields default to empty strings, but those with no initializer (backgroundColor,
     * description, serviceName and others) start as null, so readers should allow for both.
     */
    private String name = "";
    /**
     * Stays -1 until setResType is called and is read back through getResType. equals compares it,
     * so two items that never had a type set and share a resId still count as equal.
     */
    private int category = -1; // 资源类型
    /**
     * equals returns true only when this value is non-empty, so an item with an empty id is
     * unequal even to itself.
     */
    private String resId = "";
    private String packageId = "";
    private String thumbPath = "";
    private String thumbnailV2 = "";
    private String thumbPath199 = "";
    private String landscapeThumbPath = "";//横屏缩略图
    /**
     * Package-private with no initializer, so it starts at 0 and other classes in this package can
     * write it without the setter.
     */
    int apkResVersion;
    private int edition = 0; // 资源版本号
    private String author = "";
    private String downloadUrl = "";
    /**
     * All preview lists start as null, not empty. Their getters hand back the same list object, so
     * callers must null-check, and any change they make to the list shows up in this item.
     */
    private ArrayList<String> previewList = null;
    private ArrayList<String> ldPreviewList = null;
    private ArrayList<String> originPreviewUris = null;
    private ArrayList<String> previewStyleList = null;
    private ArrayList<String> previewUris = null;
    private ArrayList<String> landscapePreviewUris = null;
    private ArrayList<String> ldLandscapePreviewUris = null;
    private String backgroundColor;
    private String thumbFirstFrame;//动态缩略图首帧
    private HashMap<String, String> previewFirstFrameMap;//预览图首帧
    private String filePath = "";
    private int progress = 0;
    /**
     * Starting values for the download state pair until setDownloadState and
     * setDownloadingStatusCode run; the official pair below uses the same starting values.
     */
    private int downloadState = 1;
    private int downloadingStatusCode = 193;
    private int officialProgress = 0;
    private boolean isUsingIconsAfterUsingDiy = false;
    private int officialDownloadState = 1;
    private int officialDownloadingStatusCode = 193;
    private boolean officialIntegrity = true;
    private boolean using = false;
    /**
     * Holds -1 until a download id is assigned through setDownloadId.
     */
    private long downloadId = -1;
    /**
     * Sort key in compareTo for items that are not built-in: a larger value sorts earlier.
     */
    private long downloadTime = 0;
    /**
     * Right and price are strings with non-empty defaults ("free" and "-1"), not null. price is
     * protected, so subclasses can change it without the setter.
     */
    private String mRight = "free";
    protected String price = "-1";
    /**
     * Gson reads and writes this field through GsonUtil.RawStringJsonAdapter instead of its
     * default String handling. extra1 through extra5 use the same adapter.
     */
    @JsonAdapter(GsonUtil.RawStringJsonAdapter.class)
    private String extra = null;
    @JsonAdapter(GsonUtil.RawStringJsonAdapter.class)
    private String extra1;
    @JsonAdapter(GsonUtil.RawStringJsonAdapter.class)
    private String extra2;
    @JsonAdapter(GsonUtil.RawStringJsonAdapter.class)
    private String extra3;
    @JsonAdapter(GsonUtil.RawStringJsonAdapter.class)
    private String extra4;
    @JsonAdapter(GsonUtil.RawStringJsonAdapter.class)
    private String extra5;
    /**
     * Carries no adapter annotation, so Gson treats it as an ordinary string field, unlike extra
     * through extra5.
     */
    private String extra6;
    private String fileSize = "";
    private boolean hasNewEdition = false;
    private String verifyFilePath = "";
    private boolean bookingDownload = false;
    private long shelfTime = 0;
    private double sort;
    private String downloads;// 下载量
    private String extraThumbnail;
    private int extraStyleCount;
    private int innerId = -1;
    private String serviceName;
    private String settingAction; //有些包内意图是通过action打开的设置页，可以通过此字段设置
    /**
     * Decides the first three branches of compareTo: built-in items sort after all others.
     */
    private boolean mIsInnerRes = false;
    private int behaviortype = 0;// 行为
    private String packageName = null;
    /**
     * toString prints this list, which calls toString on each nested item in turn.
     */
    private ArrayList<ResItem> relatedResItems = null;//组合资源的翻页资源--widget,lockscreen,dynamicwallpaper
    private boolean isDefault = false;
    private String lWPackageType;//动态壁纸皮肤资源类型
    private String pkgName;
    private String versionName;
    private int versionCode;
    private int commentNum = 0;
    private int unfoldType = 0;
    private String cropFlag = null; //是否支持裁剪
    private boolean downloaded = false;//下载完成标记
    private boolean downloading = false;
    private boolean isLWOffical;
    private String deformationIconBg = "0"; // 折叠图标规则
    private String urlRoot = ""; // 后台返回的候补包下载默认端口
    private UnfoldInfoVO unfoldInfoVO; // 折叠屏的资源详情，包含单屏竖屏缩略图和单屏竖屏预览图
    private boolean isOfficialRelated; //是否和正式资源一起使用
    private int supportApplyType = 0; //设备支持的应用方式
    private int mEditType = 0;
    private boolean isFilter; // 是否有被过滤
    private int relyCapability = 0; //依赖动态壁纸或锁屏的能力
    private int wallpaperCustomProperty = 0; // 锁屏自定义属性
    private int secondarySubtype;
    private int hide_wallpaper = 0; //是否隐藏静态壁纸
    private int mUseFlag;
    private int iconStyle = -1;//-1:无效标记
    int stat;

    private int isDeepOpened = -1;//图标深色模式是否开启，-1是无效值

    //模糊效果是否开启，-1为无效值
    public int isBlurOpen = -1;

    private boolean liveApplyLock = false;//是否以轻显方式应用资源
    /**
     * Arrays start as null (thumbPathList and thumbPathListV2 implicitly). Their getters return
     * the same array, not a copy.
     */
    private String[] landscapeThumbPathList = null;//横屏缩略图
    private String[] thumbPathList;
    private String[] thumbPathListV2;
    /**
     * No access modifier, so classes in this package can read and write it directly besides the
     * getter and setter; resourcePathType, stat and oneShotExtra are open the same way.
     */
    String resourcePackageName;//资源配置文件中配置的包名
    String resourcePathType;//资源路径

    private String hardware = ""; //适配机型

    private int subType;//资源子分类

    private String description; //资源描述

    private String totalSize;//资源总大小

    /**
     * May stay null. getOneShotExtra creates an empty one on first read, which also changes what
     * getOneShotExtraStr returns afterwards.
     */
    OneShotExtra oneShotExtra; //轻应用特有的额外数据

    /**
     * Field initializers run here, so every default above (category -1, downloadId -1, price "-1"
     * and so on) applies to instances built through this constructor, including those Gson creates
     * with it.
     */
    public ResItem() {

    }

    /**
     * Non-static inner class: each instance keeps a reference to the ResItem that created it and
     * must be built as item.new UnfoldInfoVO(). Both fields start null, and the getters return the
     * stored list itself.
     */
    public class UnfoldInfoVO {
        String portraitThumbPath;
        ArrayList<String> portraitPreviewUris;

        public ArrayList<String> getPortraitPreviewUris() {
            return portraitPreviewUris;
        }

        public String getPortraitThumbPath() {
            return portraitThumbPath;
        }

        public void setPortraitPreviewUris(ArrayList<String> portraitPreviewUris) {
            this.portraitPreviewUris = portraitPreviewUris;
        }

        public void setPortraitThumbPath(String portraitThumbPath) {
            this.portraitThumbPath = portraitThumbPath;
        }
    }

    /**
     * 通过下载时间排序，新下载的在前；
     */
    @Override
    public int compareTo(ResItem resItem) {
        // 内置资源放在最后
        if (resItem.isIsInnerRes() && isIsInnerRes()) {
            // When both items are built-in this returns 1 whichever way round they are compared,
            // so this method gives built-in items no order among themselves.
            return 1;
        }else if (resItem.isIsInnerRes()) {
            // Only the other item is built-in, so this one goes first.
            return -1;
        }else if (isIsInnerRes()) {
            // Only this item is built-in, so it goes after the other.
            return 1;
        }else {
            // Newest download first. With this.downloadTime 200 and the other 100 the result is
            // -1, so this item comes first; equal times give 1, never 0.
            return downloadTime > resItem.downloadTime ? -1 : 1;
        }
    }

    /**
     * Prints a fixed subset of fields. Fields such as price, extra6, unfoldInfoVO and the
     * landscape lists are left out, so a new field only appears in logs if it is added here by
     * hand.
     */
    @Override
    public String toString() {
        return "ResItem{" +
                "name='" + name + '\'' +
                ", category=" + category +
                ", resId='" + resId + '\'' +
                ", packageId='" + packageId + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", thumbPath199='" + thumbPath199 + '\'' +
                ", iconStyle='" + iconStyle + '\'' +
                ", edition=" + edition +
                ", author='" + author + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", previewList=" + previewList +
                ", previewStyleList=" + previewStyleList +
                ", thumbFirstFrame='" + thumbFirstFrame + '\'' +
                ", previewFirstFrameMap=" + previewFirstFrameMap +
                ", filePath='" + filePath + '\'' +
                ", progress=" + progress +
                ", subType=" + subType +
                ", sort=" + sort +
                ", downloadState=" + downloadState +
                ", downloadingStatusCode=" + downloadingStatusCode +
                ", downloadId=" + downloadId +
                ", extra='" + extra + '\'' +
                ", extra1='" + extra1 + '\'' +
                ", extra2='" + extra2 + '\'' +
                ", extra3='" + extra3 + '\'' +
                ", extra4='" + extra4 + '\'' +
                ", extra5='" + extra5 + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", hasNewEdition=" + hasNewEdition +
                ", verifyFilePath='" + verifyFilePath + '\'' +
                ", bookingDownload=" + bookingDownload +
                ", shelfTime=" + shelfTime +
                ", extraThumbnail='" + extraThumbnail + '\'' +
                ", innerId=" + innerId +
                ", serviceName='" + serviceName + '\'' +
                ", mIsInnerRes=" + mIsInnerRes +
                ", behaviortype=" + behaviortype +
                ", packageName='" + packageName + '\'' +
                ", relatedResItems=" + relatedResItems +
                ", pkgName='" + pkgName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }

    /**
     * 根据ResId和ResType判断资源是否相同
     *
     * @param obj 对比的资源
     * @return 若两个为相同资源返回true
     */
    @Override
    public boolean equals(Object obj) {
        // Any ResItem, including a subclass instance, passes this check; every other type, and
        // null, returns false.
        if (obj instanceof ResItem) {
            final ResItem other = (ResItem)obj;
            // Category must match and this item's resId must be non-empty. For example, two items
            // with resId "12" and category 3 are equal, but two with resId "" never are. A null
            // resId on this side also fails the isEmpty check.
            return other.getResType() == this.getResType()
                    && !TextUtils.isEmpty(this.resId) && TextUtils.equals(this.resId, other.getResId());
        }
        return false;
    }

    public int getApkResVersion() {
        return apkResVersion;
    }

    public String getAuthor() {
        return author;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getBehaviortype() {
        return behaviortype;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Returns the downloads field, which is written by setDownloads, not by a setCount method.
     */
    public String getCount() {
        return downloads;
    }

    public String getCropFlag() {
        return cropFlag;
    }

    public String getDeformationIconBg() {
        return deformationIconBg;
    }

    public String getDescription() { return description; }

    public long getDownloadId() {
        return downloadId;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadingStatusCode() {
        return downloadingStatusCode;
    }

    public int getEditType() {
        return mEditType;
    }

    public int getEdition() {
        return edition;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public String getExtra5() { return extra5; }

    public String getExtra6() { return extra6; }

    public int getExtraStyleCount() {
        return extraStyleCount;
    }

    public String getExtraThumbnail() {
        return extraThumbnail;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getHardware() {
        return hardware;
    }

    /**
     * Reads hide_wallpaper, written by setHideWallpaper; it starts at 0.
     */
    public int getHideWallpaper() {
        return hide_wallpaper;
    }

    public int getIconStyle() {
        return iconStyle;
    }

    public int getInnerId() {
        return innerId;
    }

    /**
     * isBlurOpen is also a public field, so its value may have been set directly rather than
     * through setIsBlurOpen.
     */
    public int getIsBlurOpen() {
        return isBlurOpen;
    }

    public int getIsDeepOpened() {
        return isDeepOpened;
    }

    public ArrayList<String> getLandscapePreviewUris() {
        return landscapePreviewUris;
    }

    public String getLandscapeThumbPath() {
        return landscapeThumbPath;
    }

    public  String[] getLandscapeThumbPathList() {
        return landscapeThumbPathList;
    }

    public ArrayList<String> getLdLandscapePreviewUris() {
        return ldLandscapePreviewUris;
    }

    public ArrayList<String> getLdPreviewList() {
        return ldPreviewList;
    }

    public String getName() {
        return name;
    }

    public int getOfficialDownloadState() {
        return officialDownloadState;
    }

    public int getOfficialDownloadingStatusCode() {
        return officialDownloadingStatusCode;
    }

    public int getOfficialProgress() {
        return officialProgress;
    }

    /**
     * 获取轻应用特有的额外字段，为了避免每次使用都判空，所以如果是空就生成一个空的实体类
     * @return oneShotExtra
     */
    public OneShotExtra getOneShotExtra() {
        // Creates and keeps an empty OneShotExtra on first access, so the result is never null.
        // After this call, getOneShotExtraStr serializes that object instead of returning an empty
        // string.
        if (null == oneShotExtra) {
            oneShotExtra = new OneShotExtra();
        }
        return oneShotExtra;
    }

    /**
     * 获取轻应用的额外字段，转成Json
     *
     * @return 轻应用额外字段的Json序列化
     */
    public String getOneShotExtraStr() {
        // Unlike getOneShotExtra this does not create the object, so an item whose extra was never
        // read, set or inflated yields "".
        if (null != oneShotExtra) {
            return GsonUtil.bean2Json(oneShotExtra);
        }
        return "";
    }

    public ArrayList<String> getOriginPreviewUris() {
        return originPreviewUris;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Reads lWPackageType, written by setPackageType; it starts as null.
     */
    public String getPackageType() {
        return lWPackageType;
    }

    public String getPkgName() {
        return pkgName;
    }

    public HashMap<String, String> getPreviewFirstFrameMap() {
        return previewFirstFrameMap;
    }

    public ArrayList<String> getPreviewList() {
        return previewList;
    }

    public ArrayList<String> getPreviewStyleList() {
        return previewStyleList;
    }

    public ArrayList<String> getPreviewUris() {
        return previewUris;
    }

    public String getPrice() {
        return price;
    }

    public int getProgress() {
        return progress;
    }

    public ArrayList<ResItem> getRelatedResItems() {
        return relatedResItems;
    }

    public int getRelyCapability() {
        return relyCapability;
    }

    public String getResId() {
        return resId;
    }

    /**
     * The resource type is stored in category, so this getter and setResType are the only named
     * access to it.
     */
    public int getResType() {
        return category;
    }

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    public String getResourcePathType() {
        return resourcePathType;
    }

    /**
     * Reads mRight, which defaults to "free" until setRight runs.
     */
    public String getRight() {
        return mRight;
    }

    public int getSecondarySubtype() {
        return secondarySubtype;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSettingAction(){
        return settingAction;
    }

    public long getShelfTime() {
        return shelfTime;
    }

    public double getSort() {
        return sort;
    }

    public int getStat() {
        return stat;
    }

    public int getSubType() {
        return subType;
    }

    public int getSupportApplyType() {
        return supportApplyType;
    }

    public String getThumbFirstFrame() {
        return thumbFirstFrame;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getThumbPath199() {
        return thumbPath199;
    }

    public String[] getThumbPathList() {
        return thumbPathList;
    }

    public String[] getThumbPathListV2() {
        return thumbPathListV2;
    }

    public String getThumbnailV2() {
        return thumbnailV2;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public UnfoldInfoVO getUnfoldInfoVO() {
        return unfoldInfoVO;
    }

    public int getUnfoldType() {
        return unfoldType;
    }

    public String getUrlRoot() {
        return urlRoot;
    }

    /**
     * Reads the using flag, written by setUsage; it starts false.
     */
    public boolean getUsage() {
        return using;
    }

    public int getUseFlag() {
        return mUseFlag;
    }

    public String getVerifyFilePath() {
        return verifyFilePath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getWallpaperCustomProperty() {
        return wallpaperCustomProperty;
    }

    public boolean isBookingDownload() {
        return bookingDownload;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public boolean isHasNewEdition() {
        return hasNewEdition;
    }

    public boolean isIsInnerRes() {
        return mIsInnerRes;
    }

    public boolean isLiveApplyLock() {
        return liveApplyLock;
    }

    /**
     * Reads isLWOffical, written by setOfficial.
     */
    public boolean isOfficial() {
        return isLWOffical;
    }

    public boolean isOfficialIntegrity() {
        return officialIntegrity;
    }

    public boolean isOfficialRelated() {
        return isOfficialRelated;
    }

    public boolean isUsingIconsAfterUsingDiy() {
        return isUsingIconsAfterUsingDiy;
    }

    public void setApkResVersion(int apkResVersion) {
        this.apkResVersion = apkResVersion;
    }

    public void setAuthor(String str) {
        this.author = str;
    }

    public void setBackgroundColor(String str) {
        this.backgroundColor = str;
    }

    public void setBehaviortype(int behaviortype) {
        this.behaviortype = behaviortype;
    }

    public void setBookingDownload(boolean bookingDownload) {
        this.bookingDownload = bookingDownload;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCropFlag(String cropFlag) {
        this.cropFlag = cropFlag;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDeformationIconBg(String deformationIconBg) {
        this.deformationIconBg = deformationIconBg;
    }

    public void setDescription(String description) { this.description = description; }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    /**
     * Changing this after a list was sorted does not reorder that list; sort it again for the new
     * time to take effect.
     */
    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public void setDownloaded(boolean complete) {
        this.downloaded = complete;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setDownloadingStatusCode(int downloadingStatusCode) {
        this.downloadingStatusCode = downloadingStatusCode;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setEditType(int editType) {
        this.mEditType = editType;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setExtra1(String str) {
        this.extra1 = str;
    }

    public void setExtra2(String str) {
        this.extra2 = str;
    }

    public void setExtra3(String str) {
        this.extra3 = str;
    }

    public void setExtra4(String str) {
        this.extra4 = str;
    }

    public void setExtra5(String str) { this.extra5 = str;}

    public void setExtra6(String str) { this.extra6 = str;}

    public void setExtraStyleCount(int extraStyleCount) {
        this.extraStyleCount = extraStyleCount;
    }

    /**
     * Writes extraThumbnail, which getExtraThumbnail reads back.
     */
    public void setExtraThumbPath(String path) {
        this.extraThumbnail = path;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setHasNewEdition(boolean newEdition) {
        this.hasNewEdition = newEdition;
    }

    public void setHideWallpaper(int hide_wallpaper) { this.hide_wallpaper = hide_wallpaper; }

    public void setIconStyle(int iconStyle) { this.iconStyle = iconStyle; }

    public void setInnerId(int innerId) {
        this.innerId = innerId;
    }

    public void setIsBlurOpen(int isBlurOpen) {
        this.isBlurOpen = isBlurOpen;
    }

    public void setIsDeepOpened(int isDeepOpened) {
        this.isDeepOpened = isDeepOpened;
    }

    /**
     * Flipping this moves the item between the built-in group, sorted last, and the download-time
     * group in compareTo.
     */
    public void setIsInnerRes(boolean isInner) {
        this.mIsInnerRes = isInner;
    }

    public void setLandscapePreviewUris(ArrayList<String> landscapePreviewUris) {
        this.landscapePreviewUris = landscapePreviewUris;
    }

    public void setLandscapeThumbPath(String thumbPath) {
        this.landscapeThumbPath = thumbPath;
    }

    public void setLandscapeThumbPathList(String[] landscapeThumbPathList) {
        this.landscapeThumbPathList = landscapeThumbPathList;
    }

    public void setLdLandscapePreviewUris(ArrayList<String> ldLandscapePreviewUris) {
        this.ldLandscapePreviewUris = ldLandscapePreviewUris;
    }

    public void setLdPreviewList(ArrayList<String> ldPreviewList) {
        this.ldPreviewList = ldPreviewList;
    }

    public void setLiveApplyLock(boolean liveApplyLock) {
        this.liveApplyLock = liveApplyLock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficial(boolean officialLWFlag) {
        this.isLWOffical = officialLWFlag;
    }

    public void setOfficialDownloadState(int officialDownloadState) {
        this.officialDownloadState = officialDownloadState;
    }

    public void setOfficialDownloadingStatusCode(int officialDownloadingStatusCode) {
        this.officialDownloadingStatusCode = officialDownloadingStatusCode;
    }

    public void setOfficialIntegrity(boolean officialIntegrity) {
        this.officialIntegrity = officialIntegrity;
    }

    public void setOfficialProgress(int officialProgress) {
        this.officialProgress = officialProgress;
    }

    public void setOfficialRelated(boolean relatedResource) {
        isOfficialRelated = relatedResource;
    }

    public void setOriginPreviewUris(ArrayList<String> originPreviewUris) {
        this.originPreviewUris = originPreviewUris;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageType(String packageType) {
        this.lWPackageType = packageType;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPreviewFirstFrameMap(HashMap<String, String> previewFirstFrameMap) {
        this.previewFirstFrameMap = previewFirstFrameMap;
    }

    public void setPreviewList(ArrayList<String> previewUrls) {
        this.previewList = previewUrls;
    }

    public void setPreviewStyleList(ArrayList<String> previewUrls) {
        this.previewStyleList = previewUrls;
    }

    public void setPreviewUris(ArrayList<String> previewUris) {
        this.previewUris = previewUris;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRelatedResItems(ArrayList<ResItem> relatedResItems) {
        this.relatedResItems = relatedResItems;
    }

    public void setRelyCapability(int relyCapability) {
        this.relyCapability = relyCapability;
    }

    /**
     * Changing the id, or the type through setResType, of an item already held in a collection
     * changes which items it is equal to.
     */
    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * Writes category, the value equals compares and getResType returns.
     */
    public void setResType(int mCategory) {
        this.category = mCategory;
    }

    public void setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
    }

    public void setResourcePathType(String resourcePathType) {
        this.resourcePathType = resourcePathType;
    }

    public void setRight(String right) {
        this.mRight = right;
    }

    public void setSecondarySubtype(int secondarySubtype) {
        this.secondarySubtype = secondarySubtype;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSettingAction(String aciton){
        this.settingAction = aciton;
    }

    public void setShelfTime(long shelfTime) {
        this.shelfTime = shelfTime;
    }

    public void setSort(double sort) {
        this.sort = sort;
    }

    public void setStat(int stat){this.stat = stat;}

    public void setSubType(int subType) { this.subType = subType;}

    public void setSupportApplyType(int supportApplyType) {
        this.supportApplyType = supportApplyType;
    }

    public void setThumbFirstFrame(String thumbFirstFrame) {
        this.thumbFirstFrame = thumbFirstFrame;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbPath199(String thumbPath199) {
        this.thumbPath199 = thumbPath199;
    }

    public void setThumbPathList(String[] thumbPathList) {
        this.thumbPathList = thumbPathList;
    }

    public void setThumbPathListV2(String[] thumbPathListV2) {
        this.thumbPathListV2 = thumbPathListV2;
    }

    public void setThumbnailV2(String thumbnailV2) {
        this.thumbnailV2 = thumbnailV2;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void setUnfoldInfoVO(UnfoldInfoVO unfoldInfoVO) {
        this.unfoldInfoVO = unfoldInfoVO;
    }

    public void setUnfoldType(int unfoldType) {
        this.unfoldType = unfoldType;
    }

    public void setUrlRoot(String urlRoot) {
        this.urlRoot = urlRoot;
    }

    public void setUsage(boolean oneUsage) {
        this.using = oneUsage;
    }

    public void setUseFlag(int useFlag) {
        mUseFlag = useFlag;
    }

    public void setUsingIconsAfterUsingDiy(boolean isUsingIconsAfterUsingDiy) {
        this.isUsingIconsAfterUsingDiy = isUsingIconsAfterUsingDiy;
    }

    public void setVerifyFilePath(String filepath) {
        this.verifyFilePath = filepath;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setWallpaperCustomProperty(int wallpaperCustomProperty) {
        this.wallpaperCustomProperty = wallpaperCustomProperty;
    }

    /**
     * Replaces any existing oneShotExtra with exactly what GsonUtil.json2Bean returns for this
     * json. If that is null, the next getOneShotExtra call supplies an empty object, while
     * getOneShotExtraStr returns "" until then.
     */
    public void inflateOneShotExtra(String json) {
        this.oneShotExtra = GsonUtil.json2Bean(json, OneShotExtra.class);
    }
}
