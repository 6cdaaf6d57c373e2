/*
 * Models a serializable response that carries CPD app advertisements. BannerCpdAppDetailBean wraps
 * a CpdAdvertisementResponseVO, and that object pairs a themeReqId with a list of
 * CpdAppAdvertisementVO entries. Each entry links a CpdAppInfo, which holds ad-side values such as
 * ecpm, price and scores, and an AppInfoDetailVo, which holds app metadata such as package name,
 * version and icon, plus display strings and a domainUrl. Callers reach the data through
 * getData(), then getAdvertisementList(), then each entry's getters, and any link in that chain
 * can be null. Only a few methods hold logic: getAppIcon joins domainUrl with the detail's icon
 * path, CpdAppInfo.compareTo orders by ecpm from highest to lowest, and addTemporaryField creates
 * its map lazily.
 */
package com.evmerel.theme.rich.cpd.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The top-level class exposes only a getter for data, so a caller cannot assume the field was ever
 * assigned. Code that walks to the ads has to check getData() for null before it calls
 * getAdvertisementList(), and then check that list too.
 */
public class BannerCpdAppDetailBean implements Serializable {

    /**
     * A null value here means the response carries no ad block at all, which differs from a block
     * with an empty list. The only route from this class to the ads passes through this field.
     */
    private CpdAdvertisementResponseVO data;
    private int stat = 0;
    private String msg = "";

    /**
     * Returns the stored object itself, not a copy. Setters called through the returned reference
     * change what this bean holds.
     */
    public CpdAdvertisementResponseVO getData() {
        return data;
    }

    /**
     * This class is static, so it can be created on its own without an enclosing
     * BannerCpdAppDetailBean, unlike AppInfoDetailVo and CpdAppInfo. Both of its fields start as
     * null, and nothing here fills in defaults, so a freshly built instance reports no request id
     * and no list.
     */
    public static class CpdAdvertisementResponseVO implements Serializable {
        /**
         * Plain string with no format check. It stays null until setThemeReqId runs, and nothing
         * in this class derives it from the ads in the list.
         */
        private String themeReqId;
        /**
         * The list keeps whatever order the setter received, and nothing here sorts it.
         * CpdAppInfo.compareTo orders CpdAppInfo objects, not these entries, so ranking this list
         * by ecpm needs a comparator that goes through each entry's getCpdAppInfo() and tolerates
         * null there.
         */
        private List<CpdAppAdvertisementVO> advertisementList;

        /**
         * Returns the live list, or null when none was set. Callers should treat null and empty
         * alike as no ads, and any mutation they make shows up in this object.
         */
        public List<CpdAppAdvertisementVO> getAdvertisementList() {
            return advertisementList;
        }

        public String getThemeReqId() {
            return themeReqId;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes the caller makes
         * to that list are visible here. Passing null clears the ads.
         */
        public void setAdvertisementList(List<CpdAppAdvertisementVO> advertisementList) {
            this.advertisementList = advertisementList;
        }

        public void setThemeReqId(String themeReqId) {
            this.themeReqId = themeReqId;
        }
    }

    /**
     * Describes one advertisement slot. The class is static, but its cpdAppInfo and appDetail
     * fields have inner-class types, so every value placed there was created against some
     * BannerCpdAppDetailBean instance and keeps a hidden reference to it. getAppIcon is the only
     * derived value; all other members store or return fields unchanged.
     */
    public static class CpdAppAdvertisementVO implements Serializable {

        /**
         * May be null. This object carries the ecpm that CpdAppInfo.compareTo uses for ordering,
         * so code that ranks entries should read the value through here.
         */
        private CpdAppInfo cpdAppInfo;
        // 广告样式
        private int advertisementStyle;
        // 广告下载链接
        private String appDownloadUrl;
        /**
         * Kept as an opaque string; this class never decodes, checks or rebuilds it, and it is
         * returned exactly as set.
         */
        private String encryptParam;
        /**
         * getAppIcon checks this field for null and falls back to an empty string. No other method
         * here guards it, so direct callers of getAppDetail must do their own null check.
         */
        private AppInfoDetailVo appDetail;
        // 是否展示过该cpd广告
        private boolean hasShowCpd = true;

        /**
         * These five strings are stored and returned without parsing or validation, and nothing in
         * this class interprets their content. Each one is null until its setter runs.
         */
        private String dominantHue;
        private String serviceRequestId;
        private String rgbAvgcolor;
        /**
         * Used as the prefix in getAppIcon, and no separator is inserted between it and the icon
         * path. If it stays null while appDetail is set, string concatenation turns it into the
         * literal text null at the start of the icon URL.
         */
        private String domainUrl;
        private String grayLevel;


        public int getAdvertisementStyle() {
            return advertisementStyle;
        }

        public AppInfoDetailVo getAppDetail() {
            return appDetail;
        }

        public String getEncryptParam() {
            return encryptParam;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        public CpdAppInfo getCpdAppInfo() {
            return cpdAppInfo;
        }

        public String getDominantHue() {
            return dominantHue;
        }

        public String getServiceRequestId() {
            return serviceRequestId;
        }

        public String getRgbAvgcolor() {
            return rgbAvgcolor;
        }

        public String getDomainUrl() {
            return domainUrl;
        }

        public String getAppIcon() {
            // The null check covers only appDetail. A null domainUrl or a null icon inside a
            // present detail still passes this check.
            if (getAppDetail() != null) {
                return getDomainUrl() + getAppDetail().getIcon();
            } else {
                // An empty result, not null, is returned so callers can use the value directly. It
                // also means a missing detail cannot be told apart from a detail whose URL parts
                // are both empty.
                return "";
            }
        }

        /**
         * Returns true for an object nobody has touched, because the field starts out true. Only
         * an explicit setHasShowCpd(false) turns it off.
         */
        public boolean isHasShowCpd() {
            return hasShowCpd;
        }

        public String getGrayLevel() {
            return grayLevel;
        }


        public void setAdvertisementStyle(int advertisementStyle) {
            this.advertisementStyle = advertisementStyle;
        }

        public void setAppDetail(AppInfoDetailVo appDetail) {
            this.appDetail = appDetail;
        }

        public void setEncryptParam(String encryptParam) {
            this.encryptParam = encryptParam;
        }

        public void setAppDownloadUrl(String appDownloadUrl) {
            this.appDownloadUrl = appDownloadUrl;
        }

        public void setCpdAppInfo(CpdAppInfo cpdAppInfo) {
            this.cpdAppInfo = cpdAppInfo;
        }

        public void setDominantHue(String dominantHue) {
            this.dominantHue = dominantHue;
        }

        public void setServiceRequestId(String serviceRequestId) {
            this.serviceRequestId = serviceRequestId;
        }

        public void setRgbAvgcolor(String rgbAvgcolor) {
            this.rgbAvgcolor = rgbAvgcolor;
        }

        /**
         * Changing the domain affects every later getAppIcon result at once, because the icon URL
         * is recomputed on each call rather than stored.
         */
        public void setDomainUrl(String domainUrl) {
            this.domainUrl = domainUrl;
        }

        /**
         * Passing false is the only way to move away from the initial true value. The flag has no
         * link to any other field.
         */
        public void setHasShowCpd(boolean hasShowCpd) {
            this.hasShowCpd = hasShowCpd;
        }

        public void setGrayLevel(String grayLevel) {
            this.grayLevel = grayLevel;
        }

    }


    /**
     * 应用详情
     */
    public class AppInfoDetailVo implements Serializable {

        /**
         * Fixes the serialization version, so streams written by this class stay readable while
         * the value is unchanged, and changing it makes older streams fail with
         * InvalidClassException. Because AppInfoDetailVo is an inner class, Java serialization
         * also writes its hidden reference to the enclosing BannerCpdAppDetailBean, so that whole
         * outer object travels with each detail.
         */
        private static final long serialVersionUID = -7530017508637759346L;

        /**
         * The boxed Long lets null mean not provided. The int fields of this class read 0 both
         * when unset and when set to 0.
         */
        private Long appId;

        /**
         * Typed Long here but int in CpdAppInfo.apkId, so copying an id from this class into
         * CpdAppInfo needs a narrowing conversion. That conversion loses values outside the int
         * range and throws a NullPointerException when this field is null.
         */
        private Long apkId;

        private Long gameId;

        /**
         * 英文名称
         */
        private String enName;

        /**
         * 应用名字
         */
        private String cnName;

        /**
         * 单机游戏
         */
        private int indieGame;

        /**
         * 软件描述
         */
        private String description;

        /**
         * Primitive int, so it defaults to 0 and cannot signal that the value is absent.
         */
        private int lowPrice;

        private String mainTitle;


        private String subTitle;

        /**
         * Stored and returned as a raw int. No constants or checks in this class limit its range.
         */
        private int ad;

        private int appType;

        /**
         * 安全标识
         */
        private Short appStatusSafe;

        /**
         * 兼容性测试
         */
        private Short appStatusComp;

        /**
         * Short flags such as this one, isBuzDetail, appStatusSafe, appStatusComp and payType
         * start as null. Unboxing them into a short before a null check throws a
         * NullPointerException.
         */
        private Short isBuz;

        private Short isBuzDetail;

        /**
         * 收费标示
         */
        private Short payType;

        private Short source;

        private int appStatus;

        private int problemLevel;

        private int aplus;

        /**
         * Also a boxed Short that may be null, which makes it unlike the int typeId and
         * typeParentId fields declared nearby.
         */
        private Short category;

        /**
         * 应用分类
         */
        private int typeId;

        /**
         * 应用分类
         */
        private String typeName;

        /**
         * typeParentId and typeSyncId are independent ints. Nothing checks that they agree with
         * typeId or typeName.
         */
        private int typeParentId;

        private int typeSyncId;

        /**
         * secondTypeId, secondTypeName and secondTypeSyncId are three separate lists. Nothing here
         * keeps their lengths or order aligned, so code that pairs them by index must check their
         * sizes first.
         */
        private List<Integer> secondTypeId;

        /**
         * 二级分类
         */
        private List<String> secondTypeName;

        /**
         * May be null even when secondTypeId is set, because every one of these lists has its own
         * setter.
         */
        private List<Integer> secondTypeSyncId;

        /**
         * 测试用户
         */
        private int testUserId;

        /**
         * 运营备注
         */
        private String appRemark;

        /**
         * Despite the name, this is a single String. Any separator-based list format inside it is
         * neither parsed nor checked here.
         */
        private String rpkIdList;

        /**
         * Same as rpkIdList: one string, returned as set, with no splitting done in this class.
         */
        private String rpkPackageList;

        /**
         * 搜索关键词
         */
        private String keyword;

        /**
         * 入榜理由
         */
        private transient int includeReasonId;

        /**
         * Its setter returns this, so it can be chained, for example
         * detail.setAppPromptId(3).setIcon(...) cannot compile because setIcon returns void, while
         * ending a chain with setAppPromptId works.
         */
        private int appPromptId;

        /**
         * 问题类型打标
         */
        private int problemPromptId;

        /**
         * 推荐编辑
         */
        private String recommendEditor;

        /**
         * The four download counters are boxed Long values and may be null. Adding them together
         * without null checks throws a NullPointerException on unboxing.
         */
        private Long storeDownload;

        private Long gameDownload;

        private Long gameRealDownload;

        private Long storeRealDownload;

        /**
         * Stored as one string with no structure imposed, like keywordSystem just below.
         */
        private String usesFeature;

        private String keywordSystem;

        /**
         * 软件签名
         */
        private String signature;

        /**
         * Separate from CpdAppAdvertisementVO.appDownloadUrl. Nothing copies one into the other,
         * so the two can hold different URLs for the same entry.
         */
        private String downloadURL;

        /**
         * This is the path that CpdAppAdvertisementVO.getAppIcon appends to domainUrl. It is also
         * separate from CpdAppInfo.icon, which getAppIcon does not read.
         */
        private String icon;

        /**
         * 包大小
         */
        private int size;

        /**
         * remark, appDesc, description and appRemark are four independent text fields, and no
         * accessor falls back from one to another.
         */
        private String remark;

        private String appDesc;

        /**
         * This list is independent of the int tag field declared further down, and setting one
         * does not change the other.
         */
        private List<Integer> tags;

        private String developerName;

        private int developerType;

        /**
         * bigFile and specialGame are plain ints read and written as is; no size threshold is
         * applied in this class.
         */
        private int bigFile;

        private int specialGame;

        /**
         * 应用包名
         */
        private String packageName;

        /**
         * 是否wlan下载
         */
        private int wlan = 1;

        /**
         * md5签名
         */
        private String md5;

        /**
         * The accessors keep the lowercase h right after get and set (gethDiffPatchs,
         * sethDiffPatchs), so searches for uses need that exact spelling.
         */
        private String hDiffPatchs;

        /**
         * Its setter returns this, while sethDiffPatchs returns void, so only this one of the pair
         * can sit in the middle of a call chain.
         */
        private String hDiffVersioncodesPatchs;

        /**
         * 应用版本名称
         */
        private String versionName;

        /**
         * 应用版本
         */
        private Long versionCode;

        /**
         * 应用最小api
         */
        private int minSdkVersion;

        /**
         * minSdkVersion, maxSdkVersion and targetSdkVersion default to 0 and are not checked
         * against each other, so max can be lower than min.
         */
        private int maxSdkVersion;

        private int targetSdkVersion;

        private String drawableDpi;

        private String apk;

        private String cpuAbi;

        /**
         * A free-form string, unlike the Short appStatusSafe flag. The two fields are stored
         * separately and are not kept in step.
         */
        private String safe;

        /**
         * 视频id
         */
        private int videoId;

        /**
         * gameVideo, videoId, videoMd5, videoSize, videoTitle and videoShowType are separate
         * fields. Setting one does not clear or check the others.
         */
        private String gameVideo;

        private int videoShowType;

        /**
         * 权限名称
         */
        private List<Map<String, String>> permission;

        /**
         * Independent of the permission list of maps. The ids here are not derived from those
         * entries, and the two lists may differ in length.
         */
        private List<Integer> permissionIds;

        /**
         * compatible, official and appBitType are raw ints with default 0, so 0 also stands for
         * unset.
         */
        private int compatible;

        private int official;

        private int appBitType;

        /**
         * filterModel, filterScreen and filterModelIdList are separate lists with separate
         * setters, so any of them may be null while the others are set.
         */
        private List<String> filterModel;

        /**
         * 屏幕分辨率
         */
        private List<String> filterScreen;

        private List<Integer> filterModelIdList;

        /**
         * A raw string, stored beside the two map-based filter fields. None of them is built from
         * the others.
         */
        private String filters;

        /**
         * Map values are boxed Integer, so a present key can still map to null. Unboxing get(key)
         * then throws a NullPointerException, and a missing key returns null the same way.
         */
        private Map<String, Integer> platformFilters;

        /**
         * Independent of platformFilters. Nothing merges the two maps or resolves keys that appear
         * in both.
         */
        private Map<String, Integer> newFilters;

        private String videoMd5;

        private int videoSize;

        private String videoTitle;

        /**
         * patchs is a separate string from hDiffPatchs and hDiffVersioncodesPatchs, and none of
         * them is derived from the others.
         */
        private String patchs;

        private int onlineSdk;
        private String bgUrl;
        /**
         * A raw int defaulting to 0, as are onlineSdk and the flags below it.
         */
        private int autoUpdate;

        private String signatureMolo;

        private List<String> screenshots;

        private String developerBulletinContent;

        /**
         * The bulletin effect and end times are stored as strings. No parsing takes place here, so
         * start and end are never compared.
         */
        private String developerBulletinEffectTime;

        private String developerBulletinEndTime;

        private String updateDes;

        private String customerService;
        private int isPrivilegeStart;
        private int isSuspicious;

        /**
         * price, sellType and cooperateType are plain ints. No currency or unit conversion happens
         * in this class.
         */
        private int price;
        private int sellType;
        private int cooperateType;
        private int privacyPolicySource;
        private String privacyPolicyUrl;
        private int arCore;
        /**
         * gradeLimit and grade are stored separately, and neither setter checks one against the
         * other.
         */
        private int gradeLimit;
        private int grade;
        private int tag;
        private int goldLabel;
        private String identificationNumber;
        /**
         * Paired with identificationNumber only by name. The two have separate setters and no
         * cross-check.
         */
        private int identificationNumberValidity;

        public Short getAppStatusSafe() {
            return appStatusSafe;
        }

        public Short getAppStatusComp() {
            return appStatusComp;
        }

        public Short getIsBuz() {
            return isBuz;
        }

        public Short getIsBuzDetail() {
            return isBuzDetail;
        }

        public int getAplus() {
            return aplus;
        }

        public Short getCategory() {
            return category;
        }

        public Long getGameDownload() {
            return gameDownload;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public Long getGameRealDownload() {
            return gameRealDownload;
        }

        public Long getStoreRealDownload() {
            return storeRealDownload;
        }

        public int getIndieGame() {
            return indieGame;
        }

        public Long getStoreDownload() {
            return storeDownload;
        }

        public int getAd() {
            return ad;
        }

        /**
         * A plain assignment with no range check, so any int is accepted and returned as given.
         */
        public void setIndieGame(int indieGame) {
            this.indieGame = indieGame;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getTypeParentId() {
            return typeParentId;
        }

        public void setTypeParentId(int typeParentId) {
            this.typeParentId = typeParentId;
        }

        public int getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(int lowPrice) {
            this.lowPrice = lowPrice;
        }

        public Short getPayType() {
            return payType;
        }

        public String getAppDesc() {
            return appDesc;
        }

        public String getDescription() {
            return description;
        }

        public Long getApkId() {
            return apkId;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it alter this object. The
         * same holds for the other list and map getters of this class.
         */
        public List<Integer> getTags() {
            return tags;
        }

        public List<Integer> getSecondTypeId() {
            return secondTypeId;
        }

        public List<String> getFilterModel() {
            return filterModel;
        }

        public String getIcon() {
            return icon;
        }

        public String getRemark() {
            return remark;
        }

        public int getVideoShowType() {
            return videoShowType;
        }

        public int getSize() {
            return size;
        }

        public Long getVersionCode() {
            return versionCode;
        }

        public Long getAppId() {
            return appId;
        }

        public String getDeveloperName() {
            return developerName;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getAppRemark() {
            return appRemark;
        }

        public String getRpkIdList() {
            return rpkIdList;
        }

        public List<String> getSecondTypeName() {
            return secondTypeName;
        }

        public void setSecondTypeName(List<String> secondTypeName) {
            this.secondTypeName = secondTypeName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getMinSdkVersion() {
            return minSdkVersion;
        }

        public int getMaxSdkVersion() {
            return maxSdkVersion;
        }

        public int getTargetSdkVersion() {
            return targetSdkVersion;
        }

        public String getDrawableDpi() {
            return drawableDpi;
        }

        public String getApk() {
            return apk;
        }

        public String getCpuAbi() {
            return cpuAbi;
        }

        public String getSignature() {
            return signature;
        }

        public String getSafe() {
            return safe;
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public int getVideoId() {
            return videoId;
        }

        public int getCompatible() {
            return compatible;
        }

        public String getDeveloperBulletinContent() {
            return developerBulletinContent;
        }

        public String getUpdateDes() {
            return updateDes;
        }

        public int getOfficial() {
            return official;
        }

        public void setOfficial(int official) {
            this.official = official;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        public int getAutoUpdate() {
            return autoUpdate;
        }

        public String getDeveloperBulletinEffectTime() {
            return developerBulletinEffectTime;
        }

        public String getDeveloperBulletinEndTime() {
            return developerBulletinEndTime;
        }

        /**
         * Stores the caller's list reference, which makes later edits by the caller visible
         * through getPermissionIds.
         */
        public void setPermissionIds(List<Integer> permissionIds) {
            this.permissionIds = permissionIds;
        }

        public List<Integer> getPermissionIds() {
            return permissionIds;
        }

        public Map<String, Integer> getPlatformFilters() {
            return platformFilters;
        }

        public void setPlatformFilters(Map<String, Integer> platformFilters) {
            this.platformFilters = platformFilters;
        }

        public int getVideoSize() {
            return videoSize;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getPatchs() {
            return patchs;
        }

        public int getOnlineSdk() {
            return onlineSdk;
        }

        public String getSignatureMolo() {
            return signatureMolo;
        }

        public int getDeveloperType() {
            return developerType;
        }

        public int getAppBitType() {
            return appBitType;
        }

        /**
         * Returns the stored string, or null when sethDiffPatchs was never called.
         */
        public String gethDiffPatchs() {
            return hDiffPatchs;
        }

        public String gethDiffVersioncodesPatchs() {
            return hDiffVersioncodesPatchs;
        }

        public String getVideoMd5() {
            return videoMd5;
        }

        public List<String> getScreenshots() {
            return screenshots;
        }

        public int getBigFile() {
            return bigFile;
        }

        public int getSpecialGame() {
            return specialGame;
        }

        public int getTag() {
            return tag;
        }

        public String getGameVideo() {
            return gameVideo;
        }

        public String getPackageName() {
            return packageName;
        }

        /**
         * Returns 1 for an object that was never given a value, because the field starts at 1 and
         * not 0.
         */
        public int getWlan() {
            return wlan;
        }

        public String getMd5() {
            return md5;
        }

        public int getTestUserId() {
            return testUserId;
        }

        public void setGameVideo(String gameVideo) {
            this.gameVideo = gameVideo;
        }

        public void setGameDownload(Long gameDownload) {
            this.gameDownload = gameDownload;
        }

        public void setGameRealDownload(Long gameRealDownload) {
            this.gameRealDownload = gameRealDownload;
        }

        public void setStoreDownload(Long storeDownload) {
            this.storeDownload = storeDownload;
        }

        public void setStoreRealDownload(Long storeRealDownload) {
            this.storeRealDownload = storeRealDownload;
        }

        public void setAd(int ad) {
            this.ad = ad;
        }

        public List<Integer> getSecondTypeSyncId() {
            return secondTypeSyncId;
        }

        public int getTypeSyncId() {
            return typeSyncId;
        }

        public int getProblemPromptId() {
            return problemPromptId;
        }

        public List<String> getFilterScreen() {
            return filterScreen;
        }

        public Map<String, Integer> getNewFilters() {
            return newFilters;
        }

        public int getProblemLevel() {
            return problemLevel;
        }

        public int getIdentificationNumberValidity() {
            return identificationNumberValidity;
        }

        public int getPrice() {
            return price;
        }

        public int getSellType() {
            return sellType;
        }

        public int getArCore() {
            return arCore;
        }

        public int getAppPromptId() {
            return appPromptId;
        }

        public String getEnName() {
            return enName;
        }

        public int getGrade() {
            return grade;
        }

        public String getKeywordSystem() {
            return keywordSystem;
        }

        public int getGradeLimit() {
            return gradeLimit;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getPrivacyPolicySource() {
            return privacyPolicySource;
        }

        public String getPrivacyPolicyUrl() {
            return privacyPolicyUrl;
        }

        /**
         * The field is transient, so after Java deserialization this returns 0 whatever value was
         * set before writing.
         */
        public int getIncludeReasonId() {
            return includeReasonId;
        }

        public int getAppStatus() {
            return appStatus;
        }

        public String getCnName() {
            return cnName;
        }

        public int getCooperateType() {
            return cooperateType;
        }

        public String getCustomerService() {
            return customerService;
        }

        public String getDownloadURL() {
            return downloadURL;
        }

        public List<Integer> getFilterModelIdList() {
            return filterModelIdList;
        }

        public String getFilters() {
            return filters;
        }

        public Long getGameId() {
            return gameId;
        }

        public int getGoldLabel() {
            return goldLabel;
        }

        public String getIdentificationNumber() {
            return identificationNumber;
        }

        public int getIsPrivilegeStart() {
            return isPrivilegeStart;
        }

        public int getIsSuspicious() {
            return isSuspicious;
        }

        public List<Map<String, String>> getPermission() {
            return permission;
        }

        public String getRecommendEditor() {
            return recommendEditor;
        }

        public String getRpkPackageList() {
            return rpkPackageList;
        }

        public Short getSource() {
            return source;
        }

        public String getUsesFeature() {
            return usesFeature;
        }

        public void setApk(String apk) {
            this.apk = apk;
        }

        public void setApkId(Long apkId) {
            this.apkId = apkId;
        }

        public void setAplus(int aplus) {
            this.aplus = aplus;
        }

        public void setAppBitType(int appBitType) {
            this.appBitType = appBitType;
        }

        public void setAppDesc(String appDesc) {
            this.appDesc = appDesc;
        }

        public void setAppId(Long appId) {
            this.appId = appId;
        }

        /**
         * Returns this for chaining, unlike most setters here, which return void.
         */
        public AppInfoDetailVo setAppPromptId(int appPromptId) {
            this.appPromptId = appPromptId;
            return this;
        }

        public void setAppRemark(String appRemark) {
            this.appRemark = appRemark;
        }

        public void setAppStatus(int appStatus) {
            this.appStatus = appStatus;
        }

        public void setAppStatusComp(Short appStatusComp) {
            this.appStatusComp = appStatusComp;
        }

        public void setAppStatusSafe(Short appStatusSafe) {
            this.appStatusSafe = appStatusSafe;
        }

        public void setArCore(int arCore) {
            this.arCore = arCore;
        }

        public void setAutoUpdate(int autoUpdate) {
            this.autoUpdate = autoUpdate;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public void setBigFile(int bigFile) {
            this.bigFile = bigFile;
        }

        public void setCategory(Short category) {
            this.category = category;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public void setCompatible(int compatible) {
            this.compatible = compatible;
        }

        public void setCooperateType(int cooperateType) {
            this.cooperateType = cooperateType;
        }

        public void setCpuAbi(String cpuAbi) {
            this.cpuAbi = cpuAbi;
        }

        public void setCustomerService(String customerService) {
            this.customerService = customerService;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDeveloperBulletinContent(String developerBulletinContent) {
            this.developerBulletinContent = developerBulletinContent;
        }

        public void setDeveloperBulletinEffectTime(String developerBulletinEffectTime) {
            this.developerBulletinEffectTime = developerBulletinEffectTime;
        }

        public void setDeveloperBulletinEndTime(String developerBulletinEndTime) {
            this.developerBulletinEndTime = developerBulletinEndTime;
        }

        public void setDeveloperName(String developerName) {
            this.developerName = developerName;
        }

        public void setDeveloperType(int developerType) {
            this.developerType = developerType;
        }

        public void setDownloadURL(String downloadURL) {
            this.downloadURL = downloadURL;
        }

        public void setDrawableDpi(String drawableDpi) {
            this.drawableDpi = drawableDpi;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setFilterModel(List<String> filterModel) {
            this.filterModel = filterModel;
        }

        public void setFilterModelIdList(List<Integer> filterModelIdList) {
            this.filterModelIdList = filterModelIdList;
        }

        public void setFilterScreen(List<String> filterScreen) {
            this.filterScreen = filterScreen;
        }

        public void setFilters(String filters) {
            this.filters = filters;
        }

        public void setGameId(Long gameId) {
            this.gameId = gameId;
        }

        public void setGoldLabel(int goldLabel) {
            this.goldLabel = goldLabel;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setGradeLimit(int gradeLimit) {
            this.gradeLimit = gradeLimit;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIdentificationNumber(String identificationNumber) {
            this.identificationNumber = identificationNumber;
        }

        public void setIdentificationNumberValidity(int identificationNumberValidity) {
            this.identificationNumberValidity = identificationNumberValidity;
        }

        /**
         * Set values last only in memory. A serialize-then-deserialize round trip resets the field
         * to 0 because it is transient.
         */
        public void setIncludeReasonId(int includeReasonId) {
            this.includeReasonId = includeReasonId;
        }

        public void setIsBuz(Short isBuz) {
            this.isBuz = isBuz;
        }

        public void setIsBuzDetail(Short isBuzDetail) {
            this.isBuzDetail = isBuzDetail;
        }

        public void setIsPrivilegeStart(int isPrivilegeStart) {
            this.isPrivilegeStart = isPrivilegeStart;
        }

        public void setIsSuspicious(int isSuspicious) {
            this.isSuspicious = isSuspicious;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setKeywordSystem(String keywordSystem) {
            this.keywordSystem = keywordSystem;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setMaxSdkVersion(int maxSdkVersion) {
            this.maxSdkVersion = maxSdkVersion;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMinSdkVersion(int minSdkVersion) {
            this.minSdkVersion = minSdkVersion;
        }

        public void setNewFilters(Map<String, Integer> newFilters) {
            this.newFilters = newFilters;
        }

        public void setOnlineSdk(int onlineSdk) {
            this.onlineSdk = onlineSdk;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPatchs(String patchs) {
            this.patchs = patchs;
        }

        public void setPayType(Short payType) {
            this.payType = payType;
        }

        public void setPermission(List<Map<String, String>> permission) {
            this.permission = permission;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPrivacyPolicySource(int privacyPolicySource) {
            this.privacyPolicySource = privacyPolicySource;
        }

        public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public void setProblemLevel(int problemLevel) {
            this.problemLevel = problemLevel;
        }

        public void setProblemPromptId(int problemPromptId) {
            this.problemPromptId = problemPromptId;
        }

        public void setRecommendEditor(String recommendEditor) {
            this.recommendEditor = recommendEditor;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRpkIdList(String rpkIdList) {
            this.rpkIdList = rpkIdList;
        }

        public void setRpkPackageList(String rpkPackageList) {
            this.rpkPackageList = rpkPackageList;
        }

        public void setSafe(String safe) {
            this.safe = safe;
        }

        public void setScreenshots(List<String> screenshots) {
            this.screenshots = screenshots;
        }

        public void setSecondTypeId(List<Integer> secondTypeId) {
            this.secondTypeId = secondTypeId;
        }

        public void setSecondTypeSyncId(List<Integer> secondTypeSyncId) {
            this.secondTypeSyncId = secondTypeSyncId;
        }

        public void setSellType(int sellType) {
            this.sellType = sellType;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setSignatureMolo(String signatureMolo) {
            this.signatureMolo = signatureMolo;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setSource(Short source) {
            this.source = source;
        }

        public void setSpecialGame(int specialGame) {
            this.specialGame = specialGame;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setTags(List<Integer> tags) {
            this.tags = tags;
        }

        public void setTargetSdkVersion(int targetSdkVersion) {
            this.targetSdkVersion = targetSdkVersion;
        }

        public void setTestUserId(int testUserId) {
            this.testUserId = testUserId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeSyncId(int typeSyncId) {
            this.typeSyncId = typeSyncId;
        }

        public void setUpdateDes(String updateDes) {
            this.updateDes = updateDes;
        }

        public void setUsesFeature(String usesFeature) {
            this.usesFeature = usesFeature;
        }

        public void setVersionCode(Long versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public void setVideoMd5(String videoMd5) {
            this.videoMd5 = videoMd5;
        }

        public void setVideoShowType(int videoShowType) {
            this.videoShowType = videoShowType;
        }

        public void setVideoSize(int videoSize) {
            this.videoSize = videoSize;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        /**
         * Overrides the initial value of 1. Passing 0 makes it equal to the default of the other
         * int fields.
         */
        public void setWlan(int wlan) {
            this.wlan = wlan;
        }

        public void sethDiffPatchs(String hDiffPatchs) {
            this.hDiffPatchs = hDiffPatchs;
        }

        /**
         * Returning this lets a caller build a detail in one expression ending with this call.
         */
        public AppInfoDetailVo sethDiffVersioncodesPatchs(String hDiffVersioncodesPatchs) {
            this.hDiffVersioncodesPatchs = hDiffVersioncodesPatchs;
            return this;
        }

    }

    /**
     * Being an inner class, instances must be created against an existing bean, as in bean.new
     * CpdAppInfo(), and each instance holds that bean. compareTo gives a natural order by
     * descending ecpm, so Collections.sort on a list of these puts the highest ecpm first.
     */
    public class CpdAppInfo implements Serializable, Comparable<CpdAppInfo> {
        /**
         * Fixes the serialization version of this class. Java serialization also writes the hidden
         * reference to the enclosing BannerCpdAppDetailBean.
         */
        private static final long serialVersionUID = -6037960925234825836L;

        /**
         * A static member of an inner class is allowed here because it is a compile-time constant
         * char.
         */
        public static final char USER_TAGS_SEPARATOR = '|';

        /**
         * Orders by ecpm only, highest first. Two objects with equal ecpm compare as 0, so a
         * sorted set keyed on this order keeps only one of them.
         */
        @Override
        public int compareTo(CpdAppInfo o) {
            // A null argument ranks this object after it, because returning 1 says this object is
            // greater. Standard sorting and TreeSet insertion call compareTo(null) only in edge
            // cases.
            if (o == null) {
                return 1;
            }
            // The arguments are passed in reverse to get descending order. With this.ecpm 2.0 and
            // o.ecpm 5.0, Float.compare(5.0, 2.0) returns 1, so this object sorts after o. A null
            // ecpm on either side throws a NullPointerException on unboxing, and Float.compare
            // ranks NaN above every number, so NaN entries come first.
            return Float.compare(o.getEcpm(), getEcpm());
        }

        /**
         * A boxed Short that may be null, so code reading it as a short needs a null check first.
         */
        private Short chargeMode;

        /**
         * Transient and boxed, so it reads null after Java deserialization, not false.
         */
        private transient Boolean tuoci2Tuijian;

        private String cpdps;

        /**
         * tagB, bidWord, tagA and position are transient, so they exist only in memory and come
         * back null after deserialization.
         */
        private transient String tagB;

        private transient String bidWord;

        private transient String tagA;

        private transient String position;

        /**
         * Boxed Double; null means not set. It is a separate field from roiLtv, and nothing copies
         * one into the other.
         */
        private Double ltv;

        private transient Double roughCvr;

        /**
         * 粗排ctr
         */
        private transient Double roughCtr;

        /**
         * changeId and position_bak are serialized. This means position_bak survives a round trip
         * while position, which is transient, comes back null.
         */
        private String changeId;

        private String position_bak;

        /**
         * A String, while type1 is an int. The two are stored independently.
         */
        private String type2;

        /**
         * Starts at 1, so an unset object reads 1.0 here, not 0. Code that multiplies by this
         * factor leaves a value unchanged unless someone sets it.
         */
        private float itemBoostK = 1f;

        private String pstId;

        /**
         * Transient boolean, so it is false after deserialization regardless of the value that was
         * written.
         */
        private transient boolean useQaSmartPackage;

        private int cpdTag;
        /**
         * Starts at 1 instead of the int default 0. A deserialized object keeps the value from the
         * stream.
         */
        private int appTypeOrdinal = 1;
        /**
         * Transient, so it reads 0 after deserialization. relanceResult on the next line is not
         * transient and keeps its value.
         */
        private transient int queryAutoGeneralizationVersion;
        private int relanceResult;

        /**
         * fillSpreadField overwrites this field together with five others in a single call.
         */
        private Long appId;

        /**
         * Its setter returns this for chaining.
         */
        private Float roiLtv;

        private Float mixScore;

        /**
         * A primitive float, so it defaults to 0. fillSpreadField writes it from its float score
         * argument.
         */
        private float ctrScore;

        private String channelTicket;

        /**
         * The boxed Float may be null. priceEncode is a separate string that is not derived from
         * this field here.
         */
        private Float price;

        private String source;

        private Float userAppBoostValue;

        private String apkMd5;

        private int placeType;

        private String desc;

        /**
         * The only key used by compareTo, and one of the three values printed by toString. Leaving
         * it null makes comparisons throw a NullPointerException.
         */
        private Float ecpm;

        private String mixParams;

        /**
         * A primitive int, set directly or through fillSpreadField, and printed by toString.
         */
        private int ideaId;

        private int generalSwitch;

        private Long materialId;

        /**
         * Declared as Object, so callers must cast what getAdInfoDTO returns. Its runtime value
         * must implement Serializable, otherwise serializing the whole CpdAppInfo throws
         * NotSerializableException.
         */
        private Object adInfoDTO;

        private transient Boolean useQueryAutoGeneralization;

        /**
         * Separate from ecpm. compareTo ignores this field, so changing it does not affect
         * ordering.
         */
        private Float bidEcpm;

        private String subTitle;

        /**
         * A primitive float that defaults to 0. compareTo does not read it, so sorting by this
         * score needs an explicit comparator.
         */
        private float finalSortScore;

        private Double secpm;

        private String mixOext;

        private int maxPos;

        private Long browserIdeaId;

        private int dspId;

        /**
         * fillSpreadField sets this together with appId and the other values it receives.
         */
        private String priceEncode;


        private String title;
        private int templateType;


        /**
         * An int here, while AppInfoDetailVo.apkId is a Long.
         */
        private int apkId;

        private int type1;

        private int stayType;

        private int secondCvType;

        private Long parentAppId;
        /**
         * Transient int, so it reads 0 after deserialization.
         */
        private transient int isBroadSearch;

        private int pullType;

        private Float secondTargetPrice;

        private String secondTargetPriceEncode;
        private String h5JumpUrl;

        /**
         * Transient, so this string exists only within the process and comes back null after
         * deserialization.
         */
        private transient String flowControlBuryPoint;

        /**
         * A single String, not a list. Any separated format inside it is not parsed here.
         */
        private String secondTypeIds;

        /**
         * 转化类型
         */
        private int cvType;

        /**
         * Its setter returns this, so it can be chained.
         */
        private int deepExpectCvType;

        private String url;

        /**
         * Separate from AppInfoDetailVo.icon. CpdAppAdvertisementVO.getAppIcon reads only the
         * detail's icon, so a value set here does not reach that URL.
         */
        private String icon;

        private String targetCvPriceEncode;


        public Object getAdInfoDTO() {
            return adInfoDTO;
        }

        public int getApkId() {
            return apkId;
        }

        public String getApkMd5() {
            return apkMd5;
        }

        public Long getAppId() {
            return appId;
        }

        public int getAppTypeOrdinal() {
            return appTypeOrdinal;
        }

        /**
         * The field it returns is declared a few lines below. Java resolves fields regardless of
         * declaration order, so the position has no effect.
         */
        public Long getAppointmentId() {
            return appointmentId;
        }

        public Float getBeforeOpEcpm() {
            return beforeOpEcpm;
        }

        private Long appointmentId;

        public Float getBidEcpm() {
            return bidEcpm;
        }

        public String getBidWord() {
            return bidWord;
        }

        public Long getBrowserIdeaId() {
            return browserIdeaId;
        }

        public String getButtonColor() {
            return buttonColor;
        }

        public String getChangeId() {
            return changeId;
        }

        public String getChannelTicket() {
            return channelTicket;
        }

        public Short getChargeMode() {
            return chargeMode;
        }

        public int getCp() {
            return cp;
        }

        public int getCpdTag() {
            return cpdTag;
        }

        public String getCpdps() {
            return cpdps;
        }

        public float getCtrScore() {
            return ctrScore;
        }

        public int getCvType() {
            return cvType;
        }

        public Float getCvr2Score() {
            return cvr2Score;
        }

        public Float getCvrScore() {
            return cvrScore;
        }

        public int getDeepExpectCvType() {
            return deepExpectCvType;
        }

        public String getDesc() {
            return desc;
        }

        public int getDspId() {
            return dspId;
        }

        public String getDynamicIcon() {
            return dynamicIcon;
        }

        /**
         * May return null. Callers comparing ecpm values outside compareTo must check for null
         * before unboxing.
         */
        public Float getEcpm() {
            return ecpm;
        }

        public String getEncryEcpm() {
            return encryEcpm;
        }

        /**
         * The map is transient, so it is null after Java deserialization even when it was filled
         * before writing.
         */
        public Map<String, String> getExtInfoMap() {
            return extInfoMap;
        }

        public float getFinalSortScore() {
            return finalSortScore;
        }

        public int getFirstMaterialJumpType() {
            return firstMaterialJumpType;
        }

        public String getFirstMaterialJumpUrl() {
            return firstMaterialJumpUrl;
        }

        public String getFirstMaterialUrl() {
            return firstMaterialUrl;
        }

        public String getFirstMaterialUrl2() {
            return firstMaterialUrl2;
        }

        public String getFirstMaterialVideoContent() {
            return firstMaterialVideoContent;
        }

        public String getFlowControlBuryPoint() {
            return flowControlBuryPoint;
        }

        public int getGeneralSwitch() {
            return generalSwitch;
        }

        public String getH5JumpUrl() {
            return h5JumpUrl;
        }

        public String getIcon() {
            return icon;
        }

        public int getIdeaId() {
            return ideaId;
        }

        /**
         * A primitive double, so it reads 0.0 when never set.
         */
        public double getIdeaRecallScore() {
            return ideaRecallScore;
        }

        public Long getIndexExtendInfo() {
            return indexExtendInfo;
        }

        public int getIsBroadSearch() {
            return isBroadSearch;
        }

        public float getItemBoostK() {
            return itemBoostK;
        }

        public Double getLtv() {
            return ltv;
        }

        public Long getMaterialId() {
            return materialId;
        }

        public int getMaxPos() {
            return maxPos;
        }

        /**
         * Field declarations are spread among the methods in this class. Placement has no effect
         * on access or initialization order except for fields that have initializers.
         */
        private Long subpackageId;


        public String getMixOext() {
            return mixOext;
        }

        public String getMixParams() {
            return mixParams;
        }

        public Float getMixScore() {
            return mixScore;
        }

        /**
         * Declared as ArrayList, not List, so setMonitorUrls accepts only an ArrayList or a
         * subclass of it.
         */
        public ArrayList<String> getMonitorUrls() {
            return monitorUrls;
        }

        public String getOriginalBillingInfo() {
            return originalBillingInfo;
        }

        public Long getParentAppId() {
            return parentAppId;
        }

        public Long getParentIdeaId() {
            return parentIdeaId;
        }

        public Double getPayWill() {
            return payWill;
        }

        public Double getPecpm() {
            return pecpm;
        }

        public Float getPidBid() {
            return pidBid;
        }

        public String getPlaceCode() {
            return placeCode;
        }

        public int getPlaceType() {
            return placeType;
        }

        public String getPosition() {
            return position;
        }

        public String getPosition_bak() {
            return position_bak;
        }

        public int getPreDownload() {
            return preDownload;
        }

        public Float getPrice() {
            return price;
        }

        public String getPriceEncode() {
            return priceEncode;
        }

        public String getPstId() {
            return pstId;
        }

        public int getPullType() {
            return pullType;
        }

        public int getQueryAutoGeneralizationVersion() {
            return queryAutoGeneralizationVersion;
        }

        public Map<Integer, Float> getRecallChannelScore() {
            return recallChannelScore;
        }

        public int getRecallMark() {
            return recallMark;
        }

        public int getRecallTag() {
            return recallTag;
        }

        public int getRelanceResult() {
            return relanceResult;
        }

        public Float getRelevanceScore() {
            return relevanceScore;
        }

        public Float getRoiLtv() {
            return roiLtv;
        }

        public Double getRoughCtr() {
            return roughCtr;
        }

        /**
         * Boxed Float, so null is possible. secondPidBid is a separate field.
         */
        private Float pidBid;

        public Double getRoughCvr() {
            return roughCvr;
        }

        public int getSecondCvType() {
            return secondCvType;
        }

        public Float getSecondPidBid() {
            return secondPidBid;
        }

        public Float getSecondTargetPrice() {
            return secondTargetPrice;
        }

        public String getSecondTargetPriceEncode() {
            return secondTargetPriceEncode;
        }

        public String getSecondTypeIds() {
            return secondTypeIds;
        }

        public Double getSecpm() {
            return secpm;
        }

        public int getSmartBidCheck() {
            return smartBidCheck;
        }

        public String getSource() {
            return source;
        }

        public int getStayType() {
            return stayType;
        }

        public String getStoreSearchCpdType() {
            return storeSearchCpdType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSubpackageChannelId() {
            return subpackageChannelId;
        }

        public Long getSubpackageId() {
            return subpackageId;
        }

        public String getTagA() {
            return tagA;
        }

        public String getTagB() {
            return tagB;
        }

        public String getTargetCvPriceEncode() {
            return targetCvPriceEncode;
        }

        public int getTemplateType() {
            return templateType;
        }

        /**
         * Returns null until addTemporaryField has run at least once. After that it returns the
         * live map, and edits to it bypass addTemporaryField.
         */
        public Map<String, Object> getTemporaryFieldMap() {
            return temporaryFieldMap;
        }

        public String getTitle() {
            return title;
        }

        public String getToken() {
            return token;
        }

        public Map<String, Object> getTransData() {
            return transData;
        }

        public Boolean getTuoci2Tuijian() {
            return tuoci2Tuijian;
        }

        public int getType1() {
            return type1;
        }

        public String getType2() {
            return type2;
        }

        public String getUrl() {
            return url;
        }

        public Boolean getUseQueryAutoGeneralization() {
            return useQueryAutoGeneralization;
        }

        public Float getUserAppBoostValue() {
            return userAppBoostValue;
        }

        public int getValueMark() {
            return valueMark;
        }

        public List<String> getViewMonitorUrls() {
            return viewMonitorUrls;
        }

        public int getWinCvType() {
            return winCvType;
        }

        public boolean isBackOperationIdea() {
            return isBackOperationIdea;
        }

        public boolean isRta() {
            return rta;
        }

        public boolean isUseQaSmartPackage() {
            return useQaSmartPackage;
        }

        public void setAdInfoDTO(Object adInfoDTO) {
            this.adInfoDTO = adInfoDTO;
        }

        public void setApkId(int apkId) {
            this.apkId = apkId;
        }

        public void setApkMd5(String apkMd5) {
            this.apkMd5 = apkMd5;
        }

        public void setAppId(Long appId) {
            this.appId = appId;
        }

        public void setAppTypeOrdinal(int appTypeOrdinal) {
            this.appTypeOrdinal = appTypeOrdinal;
        }

        public void setAppointmentId(Long appointmentId) {
            this.appointmentId = appointmentId;
        }

        /**
         * No this qualifier is needed because the parameter name backOperationIdea differs from
         * the field name isBackOperationIdea.
         */
        public void setBackOperationIdea(boolean backOperationIdea) {
            isBackOperationIdea = backOperationIdea;
        }

        public void setBeforeOpEcpm(Float beforeOpEcpm) {
            this.beforeOpEcpm = beforeOpEcpm;
        }

        public void setBidEcpm(Float bidEcpm) {
            this.bidEcpm = bidEcpm;
        }

        public void setBidWord(String bidWord) {
            this.bidWord = bidWord;
        }

        public void setBrowserIdeaId(Long browserIdeaId) {
            this.browserIdeaId = browserIdeaId;
        }

        public void setButtonColor(String buttonColor) {
            this.buttonColor = buttonColor;
        }

        public void setChangeId(String changeId) {
            this.changeId = changeId;
        }

        public void setChannelTicket(String channelTicket) {
            this.channelTicket = channelTicket;
        }

        public void setChargeMode(Short chargeMode) {
            this.chargeMode = chargeMode;
        }

        public void setCp(int cp) {
            this.cp = cp;
        }

        public void setCpdTag(int cpdTag) {
            this.cpdTag = cpdTag;
        }

        public void setCpdps(String cpdps) {
            this.cpdps = cpdps;
        }

        public void setCtrScore(float ctrScore) {
            this.ctrScore = ctrScore;
        }

        public void setCvType(int cvType) {
            this.cvType = cvType;
        }

        public void setCvr2Score(Float cvr2Score) {
            this.cvr2Score = cvr2Score;
        }

        public void setCvrScore(Float cvrScore) {
            this.cvrScore = cvrScore;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDspId(int dspId) {
            this.dspId = dspId;
        }

        public void setDynamicIcon(String dynamicIcon) {
            this.dynamicIcon = dynamicIcon;
        }

        /**
         * Changing ecpm changes where this object falls under compareTo. An object already stored
         * in a sorted structure such as a TreeSet will not be moved, so remove it before the
         * change and add it back afterwards.
         */
        public void setEcpm(Float ecpm) {
            this.ecpm = ecpm;
        }

        public void setEncryEcpm(String encryEcpm) {
            this.encryEcpm = encryEcpm;
        }

        /**
         * A change here does not alter compareTo ordering, which reads ecpm only.
         */
        public void setFinalSortScore(float finalSortScore) {
            this.finalSortScore = finalSortScore;
        }

        public void setFirstMaterialJumpType(int firstMaterialJumpType) {
            this.firstMaterialJumpType = firstMaterialJumpType;
        }

        public void setFirstMaterialJumpUrl(String firstMaterialJumpUrl) {
            this.firstMaterialJumpUrl = firstMaterialJumpUrl;
        }

        public void setFirstMaterialUrl(String firstMaterialUrl) {
            this.firstMaterialUrl = firstMaterialUrl;
        }

        public void setFirstMaterialUrl2(String firstMaterialUrl2) {
            this.firstMaterialUrl2 = firstMaterialUrl2;
        }

        public void setFirstMaterialVideoContent(String firstMaterialVideoContent) {
            this.firstMaterialVideoContent = firstMaterialVideoContent;
        }

        public void setFlowControlBuryPoint(String flowControlBuryPoint) {
            this.flowControlBuryPoint = flowControlBuryPoint;
        }

        public void setGeneralSwitch(int generalSwitch) {
            this.generalSwitch = generalSwitch;
        }

        public void setH5JumpUrl(String h5JumpUrl) {
            this.h5JumpUrl = h5JumpUrl;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIdeaId(int ideaId) {
            this.ideaId = ideaId;
        }

        public void setIdeaRecallScore(double ideaRecallScore) {
            this.ideaRecallScore = ideaRecallScore;
        }

        public void setIndexExtendInfo(Long indexExtendInfo) {
            this.indexExtendInfo = indexExtendInfo;
        }

        public void setIsBroadSearch(int isBroadSearch) {
            this.isBroadSearch = isBroadSearch;
        }

        public void setItemBoostK(float itemBoostK) {
            this.itemBoostK = itemBoostK;
        }

        public void setLtv(Double ltv) {
            this.ltv = ltv;
        }

        public void setMaterialId(Long materialId) {
            this.materialId = materialId;
        }

        public void setMaxPos(int maxPos) {
            this.maxPos = maxPos;
        }

        public void setMixOext(String mixOext) {
            this.mixOext = mixOext;
        }

        public void setMixParams(String mixParams) {
            this.mixParams = mixParams;
        }

        public void setMixScore(Float mixScore) {
            this.mixScore = mixScore;
        }

        /**
         * Requires an ArrayList specifically and stores that reference without copying.
         */
        public void setMonitorUrls(ArrayList<String> monitorUrls) {
            this.monitorUrls = monitorUrls;
        }

        public void setOriginalBillingInfo(String originalBillingInfo) {
            this.originalBillingInfo = originalBillingInfo;
        }

        public void setParentAppId(Long parentAppId) {
            this.parentAppId = parentAppId;
        }

        public void setParentIdeaId(Long parentIdeaId) {
            this.parentIdeaId = parentIdeaId;
        }

        public void setPayWill(Double payWill) {
            this.payWill = payWill;
        }

        public void setPecpm(Double pecpm) {
            this.pecpm = pecpm;
        }

        public void setPidBid(Float pidBid) {
            this.pidBid = pidBid;
        }

        public void setPlaceCode(String placeCode) {
            this.placeCode = placeCode;
        }

        public void setPlaceType(int placeType) {
            this.placeType = placeType;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPosition_bak(String position_bak) {
            this.position_bak = position_bak;
        }

        public void setPreDownload(int preDownload) {
            this.preDownload = preDownload;
        }

        public void setPrice(Float price) {
            this.price = price;
        }

        public void setPriceEncode(String priceEncode) {
            this.priceEncode = priceEncode;
        }

        public void setPstId(String pstId) {
            this.pstId = pstId;
        }

        public void setPullType(int pullType) {
            this.pullType = pullType;
        }

        public void setQueryAutoGeneralizationVersion(int queryAutoGeneralizationVersion) {
            this.queryAutoGeneralizationVersion = queryAutoGeneralizationVersion;
        }

        public void setRecallChannelScore(Map<Integer, Float> recallChannelScore) {
            this.recallChannelScore = recallChannelScore;
        }

        public void setRecallMark(int recallMark) {
            this.recallMark = recallMark;
        }

        public void setRecallTag(int recallTag) {
            this.recallTag = recallTag;
        }

        public void setRelanceResult(int relanceResult) {
            this.relanceResult = relanceResult;
        }

        public void setRelevanceScore(Float relevanceScore) {
            this.relevanceScore = relevanceScore;
        }

        public void setRoughCtr(Double roughCtr) {
            this.roughCtr = roughCtr;
        }

        public void setRoughCvr(Double roughCvr) {
            this.roughCvr = roughCvr;
        }

        public void setRta(boolean rta) {
            this.rta = rta;
        }

        public void setSecondCvType(int secondCvType) {
            this.secondCvType = secondCvType;
        }

        public void setSecondPidBid(Float secondPidBid) {
            this.secondPidBid = secondPidBid;
        }

        public void setSecondTargetPrice(Float secondTargetPrice) {
            this.secondTargetPrice = secondTargetPrice;
        }

        public void setSecondTargetPriceEncode(String secondTargetPriceEncode) {
            this.secondTargetPriceEncode = secondTargetPriceEncode;
        }

        public void setSecondTypeIds(String secondTypeIds) {
            this.secondTypeIds = secondTypeIds;
        }

        public void setSecpm(Double secpm) {
            this.secpm = secpm;
        }

        public void setSmartBidCheck(int smartBidCheck) {
            this.smartBidCheck = smartBidCheck;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStayType(int stayType) {
            this.stayType = stayType;
        }

        public void setStoreSearchCpdType(String storeSearchCpdType) {
            this.storeSearchCpdType = storeSearchCpdType;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSubpackageChannelId(String subpackageChannelId) {
            this.subpackageChannelId = subpackageChannelId;
        }

        public void setSubpackageId(Long subpackageId) {
            this.subpackageId = subpackageId;
        }

        public void setTagA(String tagA) {
            this.tagA = tagA;
        }

        public void setTagB(String tagB) {
            this.tagB = tagB;
        }

        public void setTargetCvPriceEncode(String targetCvPriceEncode) {
            this.targetCvPriceEncode = targetCvPriceEncode;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Stored by reference. Every value in the map must be Serializable for Java serialization
         * of this object to succeed, since the field is not transient.
         */
        public void setTransData(Map<String, Object> transData) {
            this.transData = transData;
        }

        public void setTuoci2Tuijian(Boolean tuoci2Tuijian) {
            this.tuoci2Tuijian = tuoci2Tuijian;
        }

        public void setType1(int type1) {
            this.type1 = type1;
        }

        public void setType2(String type2) {
            this.type2 = type2;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUseQaSmartPackage(boolean useQaSmartPackage) {
            this.useQaSmartPackage = useQaSmartPackage;
        }

        public void setUseQueryAutoGeneralization(Boolean useQueryAutoGeneralization) {
            this.useQueryAutoGeneralization = useQueryAutoGeneralization;
        }

        public void setUserAppBoostValue(Float userAppBoostValue) {
            this.userAppBoostValue = userAppBoostValue;
        }

        public void setValueMark(int valueMark) {
            this.valueMark = valueMark;
        }

        public void setViewMonitorUrls(List<String> viewMonitorUrls) {
            this.viewMonitorUrls = viewMonitorUrls;
        }

        public void setWinCvType(int winCvType) {
            this.winCvType = winCvType;
        }

        private int cp;
        private String placeCode;

        /**
         * Transient, so it does not survive Java serialization, and its setter returns this for
         * chaining.
         */
        private transient Map<String, String> extInfoMap;

        private String firstMaterialVideoContent;

        private String firstMaterialUrl;

        private String firstMaterialUrl2;

        private String subpackageChannelId;
        // 首素材类型
        private int firstMaterialJumpType;
        // 首素材跳转地址
        private String firstMaterialJumpUrl;

        private String originalBillingInfo;
        private String token;
        /**
         * Not transient, so the map and its entries are written along with this object.
         */
        private Map<Integer, Float> recallChannelScore;

        private List<String> viewMonitorUrls;
        private boolean rta;
        private double ideaRecallScore;
        private Float beforeOpEcpm;
        private int winCvType;
        private int valueMark;
        /**
         * The ArrayList type matches the getter and setter; the view monitor list below is
         * declared as List.
         */
        private ArrayList<String> monitorUrls;
        private boolean isBackOperationIdea;
        private transient String storeSearchCpdType;
        /**
         * Transient, and created only on demand by addTemporaryField. Anything stored here is lost
         * after serialization.
         */
        private transient Map<String, Object> temporaryFieldMap;
        private String encryEcpm;
        private String dynamicIcon;
        private Double payWill;
        private int preDownload;
        private Double pecpm;
        private Float cvrScore;
        private Map<String, Object> transData;
        private Float relevanceScore;
        private String buttonColor;
        /**
         * Transient int, so it reads 0 after deserialization.
         */
        private transient int smartBidCheck;
        private Long parentIdeaId;
        private int recallMark;
        private int recallTag;
        private Float cvr2Score;
        private Float secondPidBid;
        private Long indexExtendInfo;

        /**
         * Creates the map on the first call, so objects that never store a temporary field carry
         * no map. HashMap semantics apply: a repeated key replaces the earlier value, and null
         * keys and values are accepted.
         */
        public void addTemporaryField(String key, Object value) {
            // This check is what lets getTemporaryFieldMap return null until the first call.
            // Removing it would make every call after the first replace all earlier entries.
            if (this.temporaryFieldMap == null) {
                this.temporaryFieldMap = new HashMap<>();
            }
            this.temporaryFieldMap.put(key, value);
        }

        //填充拼接的字段
        public void fillSpreadField(Long appId, String placeCode, float ctpScore, String desc, int ideaId, String priceEncode) {
            // Overwrites six fields in one call and leaves every other field unchanged. Values are
            // stored as given, including a null appId, placeCode, desc or priceEncode.
            this.appId = appId;
            this.placeCode = placeCode;
            // The float argument goes into ctrScore, the primitive float field, so a value of 0
            // cannot be told apart from unset.
            this.ctrScore = ctpScore;
            this.desc = desc;
            this.ideaId = ideaId;
            this.priceEncode = priceEncode;
        }


        /**
         * Returns this so it can be combined with setExtInfoMap and setRoiLtv in one chain.
         */
        public CpdAppInfo setDeepExpectCvType(int deepExpectCvType) {
            this.deepExpectCvType = deepExpectCvType;
            return this;
        }

        /**
         * Stored by reference and transient, so the map is lost after Java serialization.
         */
        public CpdAppInfo setExtInfoMap(Map<String, String> extInfoMap) {
            this.extInfoMap = extInfoMap;
            return this;
        }

        public CpdAppInfo setRoiLtv(Float roiLtv) {
            this.roiLtv = roiLtv;
            return this;
        }

        /**
         * Prints only appId, ecpm and ideaId, enough to tell entries apart in logs without dumping
         * every field.
         */
        @Override
        public String toString() {
            // Null appId or ecpm values print as null, because StringBuilder.append renders null
            // objects that way, for example CpdAppInfo{appId=null, ecpm=null, ideaId=0}.
            return new StringBuilder("CpdAppInfo{appId=").append(appId).append(", ecpm=").append(ecpm)
                    .append(", ideaId=").append(ideaId).append('}').toString();
        }

    }
}
