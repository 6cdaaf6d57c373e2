/*
 * Converts theme resources between the ResItem and ThemeItem models in both directions, translates
 * download flags and states between the two, and checks which resources have a newer online
 * edition. The single-item converters do the field copying; the list converters and
 * themeItemToResItems wrap them. ResItem to ThemeItem also parses JSON from the extra field for
 * category 2 and may return null, so callers must expect dropped items. Edition checks work in two
 * steps: getOnlineEditionEntrys fetches and parses the server report, then generateEditionInfo
 * keeps only entries newer than a caller-supplied map of local editions.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.utils.CommonUtils2;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.common.NewEditionInfo;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.wallpaper.video.LiveWallpaperHelper;

/**
 * ThemeResUtils
 * <p>主题资源相关工具类
 */
public class ThemeResUtils {
    private static final String TAG = "ThemeResUtils";

    /**
     * Codes returned by convertDownloadStateFromTheme2Novo; they are the same 1/2/3/9 codes that
     * the switch in resItemToThemeItem reads from ResItem.getDownloadState.
     */
    private static final int NOT_DOWNLOADED = 1;
    private static final int DOWNLOADING = 2;
    private static final int DOWNLOADED = 3;
    private static final int UPDATING = 9;

    /**
     * ResItem列表转换为ThemeItem列表
     *
     * @param items Resitem数据
     * @return ThemeItem数据
     */
    public static ArrayList<ThemeItem> resItemToThemeItem(ArrayList<ResItem> items) {
        // A null input list gives an empty list, not null. Items for which the single-item
        // converter returns null, such as apk_res wallpapers newer than the supported box version,
        // are left out, so the output can be shorter than the input.
        ArrayList<ThemeItem> themeItems = new ArrayList<>();
        if (items != null) {
            for (ResItem item : items) {
                ThemeItem themeItem = resItemToThemeItem(item);
                if (themeItem != null) {
                    themeItems.add(themeItem);
                }
            }
        }
        return themeItems;
    }


    /**
     * ThemeItem列表转换为ResItem列表
     *
     * @param items Themeitem数据
     * @return ResItem数据
     */
    public static ArrayList<ResItem> themeItemToResItem(ArrayList<ThemeItem> items) {
        // Unlike the reverse list converter, this adds every result without a null check, so a
        // null ThemeItem in the input becomes a null entry in the output.
        ArrayList<ResItem> resItems = new ArrayList<>();
        if (items != null) {
            for (ThemeItem item : items) {
                resItems.add(themeItemToResItem(item));
            }
        }
        return resItems;
    }

    /**
     * 单个ThemeItem转换为ResItem
     */
    public static ResItem themeItemToResItem(ThemeItem item) {
        if (item != null) {
            ResItem resItem = new ResItem();
            resItem.setResType(item.getCategory());
            resItem.setResId(item.getResId());
            resItem.setPackageId(item.getPackageId());
            // Falls back to the resource id when the ThemeItem has no package id, so the ResItem
            // always carries some package identifier when resId is set.
            if (TextUtils.isEmpty(resItem.getPackageId())) {
                resItem.setPackageId(item.getResId());
            }
            resItem.setIsInnerRes(item.getIsInnerRes());
            resItem.setAuthor(item.getAuthor());
            resItem.setDownloadUrl(item.getDownloadUrl());
            resItem.setThumbPath(item.getThumbnail());
            if (!TextUtils.isEmpty(item.getLandscapeThumbPath())) {
                resItem.setLandscapeThumbPath(item.getLandscapeThumbPath());
            }
            resItem.setExtraThumbPath(item.getExtraThumbnail());
            resItem.setPreviewList(item.getPreviewUrlList());
            // The cast requires getPreviewUris to hold an ArrayList or null; any other List type
            // throws ClassCastException here.
            resItem.setPreviewUris((ArrayList<String>) item.getPreviewUris());
            if (!CommonUtils2.getInstance().isListEmpty(item.getPreviewLandUrl())) {
                resItem.setLandscapePreviewUris(item.getPreviewLandUrl());
            }
            resItem.setName(item.getName());
            resItem.setSubType(item.getSubType());
            resItem.setSort(item.getSort());
            resItem.setExtra(item.getExtra());
            resItem.setExtra1(item.getExtra1());
            resItem.setExtra2(item.getExtra2());
            resItem.setExtra3(item.getExtra3());
            resItem.setExtra4(item.getExtra4());
            resItem.setExtra5(item.getExtra5());
            resItem.setTotalSize(item.getTotalSize());
            resItem.setOfficialIntegrity(item.isOfficialIntegrity());
            resItem.setEdition(item.getEdition());
            resItem.setLiveApplyLock(item.isLiveApplyLock());
            resItem.setOfficialRelated(item.isOfficialRelated());
            resItem.setUsage(item.getUsage());
            resItem.setUseFlag(item.getUseFlag());
            resItem.setHasNewEdition(item.getHasUpdate());
            // Related items are converted by recursion through the list converter; a null related
            // list becomes an empty list rather than null.
            resItem.setRelatedResItems(themeItemToResItem((ArrayList<ThemeItem>) item.getRelatedResItems()));
            resItem.setCommentNum(item.getCommentNum());
            resItem.setDownloads(item.getCount());
            resItem.setDescription(item.getDescription());
            resItem.setBackgroundColor(item.getBackgroundColor());
            resItem.setPackageName(item.getPackageName());
            resItem.setServiceName(item.getServiceName());
            resItem.setEdition(item.getEdition());
            resItem.setFileSize(item.getSize());
            resItem.setFilePath(item.getPath());
            resItem.setDownloadTime(item.getDownloadTime());
            resItem.setDefault(item.isDefault());
            resItem.setPackageType(item.getLWPackageType());
            resItem.setApkResVersion(item.getApkResVersion());
            resItem.setResourcePackageName(item.getResourcePackageName());
            resItem.setResourcePathType(item.getResourcePathType());
            resItem.setOfficial(item.isOfficial());
            resItem.setDownloaded(item.getFlagDownload());
            resItem.setDownloading(item.getFlagDownloading());
            resItem.setPrice(item.getPrice());
            resItem.setRight(item.getRight());
            resItem.setHideWallpaper(item.getHideWallpaper());
            resItem.setIconStyle(item.getIconStyle());
            resItem.setUsingIconsAfterUsingDiy(item.isUsingIconsAfterUsingDiy());

            // Only category 13 carries behaviour type, inner id and setting action; for other
            // categories these ResItem fields keep their defaults.
            if (item.getCategory() == 13) {
                resItem.setBehaviortype(item.getBehaviortype());
                resItem.setInnerId(item.getInnerId());
                resItem.setSettingAction(item.getSettingAction());
            }
            // For category 2 the inner id is copied only when the item has no related items,
            // matching the reverse conversion, which parses extra only in that case.
            if (item.getCategory() == 2) {
                if (CommonUtils2.getInstance().isListEmpty(item.getRelatedResItems())) {
                    resItem.setInnerId(item.getInnerId());
                }
            }
            resItem.setBookingDownload(item.isBookingDownload());
            // Order matters: the state is set to 2 while downloading, then overwritten with 3
            // below if the item is downloaded or built in. A downloaded item that still reports
            // downloading therefore ends up as 3.
            if (item.getFlagDownloading()) {
                resItem.setDownloadState(2);
            }
            resItem.setProgress(item.getDownloadingProgress());
            // ThemeItem downloadState 1 or any value other than 0 becomes status code 193, and 0
            // becomes 192; resItemToThemeItem reverses this mapping.
            resItem.setDownloadingStatusCode(convertResDownloadState2ResItem(item));
            if (item.getFlagDownload()) {
                resItem.setDownloadState(3);
            }
            // Built-in resources always count as downloaded, whatever their download flags say.
            if (item.getIsInnerRes()) {
                resItem.setDownloadState(3);
            }
            resItem.setFilter(item.isFilter());
            if (item.getCategory() == 2) {
                resItem.setSupportApplyType(item.getSupportApplyType());
                resItem.inflateOneShotExtra(item.getOneShotExtraStr());
                resItem.setResourcePackageName(item.getResourcePackageName());
            }
            resItem.setThumbFirstFrame(item.getFirstFrame());
            resItem.setUnfoldType(item.getUnfoldType());
            resItem.setSecondarySubtype(item.getSecondarySubtype());
            resItem.setEditType(item.getEditType());
            resItem.setRelyCapability(item.getRelyCapability());
            resItem.setWallpaperCustomProperty(item.getWallpaperCustomProperty());
            resItem.setIsDeepOpened(item.getIsDeepOpened());
            resItem.setIsBlurOpen(item.getIsBlurOpen());
            resItem.setThumbnailV2(item.getThumbnailV2());
            resItem.setThumbPath199(item.getThumbPath199());
            resItem.setExtraStyleCount(item.getExtraStyleCount());
            resItem.setOriginPreviewUris(item.getOriginPreviewUris());
            resItem.setLdLandscapePreviewUris(item.getLdLandscapePreviewUris());
            resItem.setLdPreviewList(item.getLdPreviewList());
            return resItem;
        }

        return null;
    }

    /**
     * 实体类数据转换
     */
    public static ThemeItem resItemToThemeItem(ResItem item) {
        // A null input returns null; the list converter relies on this to drop entries.
        if (item != null) {
            ThemeItem themeItem = new ThemeItem();
            themeItem.setCategory(item.getResType());
            themeItem.setResId(item.getResId());
            themeItem.setPackageId(item.getPackageId());
            if (TextUtils.isEmpty(themeItem.getPackageId())) {
                themeItem.setPackageId(item.getResId());
            }
            themeItem.setIsInnerRes(item.isIsInnerRes());
            themeItem.setAuthor(item.getAuthor());
            themeItem.setDownloadUrl(item.getDownloadUrl());
            // Fields with no ResItem counterpart get fixed values: prePrice "-1", and the version
            // string comes from the edition, so edition 7 becomes "7".
            themeItem.setPrePrice("-1");
            themeItem.setVersion(item.getEdition() + "");
            themeItem.setThumbnail(item.getThumbPath());
            if (!TextUtils.isEmpty(item.getLandscapeThumbPath())) {
                themeItem.setLandscapeThumbPath(item.getLandscapeThumbPath());
                themeItem.setLandThumbNail(item.getLandscapeThumbPath());
            }
            themeItem.setExtraThumbnail(item.getExtraThumbnail());
            themeItem.setPreviewUrl(item.getPreviewList());
            // The first preview URL also becomes the main preview image; an empty or null list
            // leaves the preview unset.
            if (item.getPreviewList() != null && item.getPreviewList().size() > 0) {
                themeItem.setPreview(item.getPreviewList().get(0));
            }
            if (!CommonUtils2.getInstance().isListEmpty(item.getLandscapePreviewUris())) {
                themeItem.setPreviewLandUrl(item.getLandscapePreviewUris());
            }
            themeItem.setPreviewUris(item.getPreviewUris());
            // Default local type "3"; the download-state switch below changes it to "1" when the
            // ResItem state is 3.
            themeItem.setLocalResType("3");
            themeItem.setName(item.getName());
            themeItem.setSubType(item.getSubType());
            themeItem.setSort(item.getSort());
            themeItem.setExtra(item.getExtra());
            themeItem.setExtra1(item.getExtra1());
            themeItem.setExtra2(item.getExtra2());
            themeItem.setExtra3(item.getExtra3());
            themeItem.setExtra4(item.getExtra4());
            themeItem.setExtra5(item.getExtra5());
            themeItem.setTotalSize(item.getTotalSize());
            themeItem.setOfficialIntegrity(item.isOfficialIntegrity());
            themeItem.setEdition(item.getEdition());
            themeItem.setLiveApplyLock(item.isLiveApplyLock());
            themeItem.setOfficialRelated(item.isOfficialRelated());
            themeItem.setUsage(item.getUsage());
            themeItem.setHasUpdate(item.isHasNewEdition());
            themeItem.setHardware(item.getHardware());
            themeItem.setUseFlag(item.getUseFlag());
            themeItem.setRelatedResItems(resItemToThemeItem(item.getRelatedResItems()));
            themeItem.setCommentNum(item.getCommentNum());
            themeItem.setDownloads(item.getCount());
            themeItem.setDescription(item.getDescription());
            themeItem.setBackgroundColor(item.getBackgroundColor());
            themeItem.setPackageName(item.getPackageName());
            themeItem.setServiceName(item.getServiceName());
            themeItem.setEdition(item.getEdition());
            themeItem.setSize(item.getFileSize());
            themeItem.setPath(item.getFilePath());
            themeItem.setDownloadTime(item.getDownloadTime());
            themeItem.setDefault(item.isDefault());
            themeItem.setOfficial(item.isOfficial());
            themeItem.setFirstFrame(item.getThumbFirstFrame());
            themeItem.setUnfoldType(item.getUnfoldType());
            themeItem.setResourcePackageName(item.getResourcePackageName());
            themeItem.setPrice(item.getPrice());
            themeItem.setRight(item.getRight());
            themeItem.setHideWallpaper(item.getHideWallpaper());
            themeItem.setIconStyle(item.getIconStyle());

            // parseOfficialOnlineData runs first so that the package type and apk version read
            // from extra are already set when the version check below uses them.
            if (item.getResType() == 2) {
                parseOfficialOnlineData(themeItem, item.getExtra());

                // apk资源版本高于当前支持的版本时不展示
                if (TextUtils.equals(themeItem.getLWPackageType(), "apk_res") && themeItem.getApkResVersion() > LiveWallpaperHelper.getBoxVersion()) {
                    // Returning null drops this item. For example, with extra
                    // {"packageType":"apk_res","codeApk_version":"5"} and a box version of 3, it
                    // is dropped. The later extra parsing, which reads "codeVersion", runs after
                    // this check and cannot affect it.
                    return null;
                }
            }

            // The second pass over extra runs only for category 2 items with no related items; a
            // non-empty related list skips it entirely.
            if (!TextUtils.isEmpty(themeItem.getExtra())
                    && CommonUtils2.getInstance().isListEmpty(themeItem.getRelatedResItems())
                    && themeItem.getCategory() == 2) {
                // Malformed JSON is caught below and only logged, so the conversion still returns
                // an item built from the other fields.
                try {
                    JSONObject jsonObject = new JSONObject(themeItem.getExtra());
                    boolean local = false;
                    if (jsonObject.has("local")) {
                        local = jsonObject.optBoolean("local");
                    }

                    // -1 stands for an absent id; it is applied only when "local" is true.
                    int id = -1;
                    if (jsonObject.has("id")) {
                        id = jsonObject.optInt("id");
                    }

                    String versionCode = "";
                    if (jsonObject.has("codeVersion")) {
                        versionCode = jsonObject.optString("codeVersion");
                    }

                    String pkgType = "";
                    if (jsonObject.has("packageType")) {
                        pkgType = jsonObject.optString("packageType");
                    }

                    // The apk version is changed only when "codeVersion" is present and non-empty;
                    // otherwise the value from parseOfficialOnlineData stays.
                    if (!TextUtils.isEmpty(versionCode)) {
                        int version = NumberUtils.parseInt(versionCode);
                        themeItem.setApkResVersion(version);
                        themeItem.setApkResVersion(version);
                    }
                    // The package type is overwritten even when "packageType" is absent, in which
                    // case it becomes the empty string. The input ResItem is also modified here,
                    // and that value is read back a few lines below.
                    themeItem.setLWPackageType(pkgType);
                    item.setPackageType(pkgType);
                    // When local is true the JSON id is written into both the ThemeItem and the
                    // input ResItem, so the caller's object changes too.
                    if (local) {
                        themeItem.setInnerId(id);
                        item.setInnerId(id);
                    }
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.C(e, new StringBuilder("parse extra data error , ex:"), TAG);
                }
            }

            if (item.getResType() == 13) {
                themeItem.setBehaviortype(item.getBehaviortype());
                themeItem.setInnerId(item.getInnerId());
                themeItem.settingAction(item.getSettingAction());
            }
            if (item.getResType() == 2) {
                // Keeps the inner id from the extra parsing unless it is still -1, in which case
                // it falls back to the ResItem's own inner id.
                themeItem.setInnerId(themeItem.getInnerId() == -1 ? item.getInnerId() : themeItem.getInnerId());
                // Takes the ResItem's package type, which the extra parsing above may have just
                // set, so the final value can differ from what parseOfficialOnlineData wrote.
                themeItem.setLWPackageType(item.getPackageType());
                themeItem.setSupportApplyType(item.getSupportApplyType());
                themeItem.inflateOneShotExtra(item.getOneShotExtraStr());
                themeItem.setResourcePackageName(item.getResourcePackageName());
            }
            themeItem.setDownloadingProgress(item.getProgress());
            // Built-in items are only marked downloaded; their downloading, booking and state
            // fields are not touched.
            if (item.isIsInnerRes()) {
                themeItem.setFlagDownload(true);
            } else {
                themeItem.setFlagDownload(item.isDownloaded());
                themeItem.setFlagDownloading(item.isDownloading());
                // Booking is cleared first and turned on again only in the downloading and
                // updating cases from the ResItem flag.
                themeItem.setBookingDownload(false);
                themeItem.setDownloadState(item.getDownloadState());
                // 1:未下载 2:下载中 3:已下载 9:更新中
                switch (item.getDownloadState()) {
                    case 3:
                        themeItem.setLocalResType("1");
                        themeItem.setFlagDownload(true);
                        themeItem.setFlagDownloading(false);
                        break;
                    case 2:
                        themeItem.setFlagDownloading(true);
                        themeItem.setBookingDownload(item.isBookingDownload());
                        if (item.isBookingDownload()) {
                            // A booked download that is in progress gets a net-change type of 255;
                            // other states leave that field alone.
                            themeItem.setDownloadNetChangedType(255);
                        }
                        // The ResItem status code is mapped back to a ThemeItem state: 193 and any
                        // unknown code become 1, and 192 becomes 0.
                        themeItem.setDownloadState(convertResDownloadState2ThemeItem(item));
                        break;
                    case 1:
                        themeItem.setFlagDownload(false);
                        themeItem.setFlagDownloading(false);
                        break;
                    case 9:
                        // Updating is shown as downloading with hasUpdate set, which
                        // convertDownloadStateFromTheme2Novo turns back into UPDATING.
                        themeItem.setFlagDownloading(true);
                        themeItem.setHasUpdate(true);
                        themeItem.setBookingDownload(item.isBookingDownload());
                        themeItem.setDownloadState(convertResDownloadState2ThemeItem(item));
                        break;
                }
            }

            themeItem.setFilter(item.isFilter());
            themeItem.setRelyCapability(item.getRelyCapability());
            themeItem.setEditType(item.getEditType());
            themeItem.setSecondarySubtype(item.getSecondarySubtype());
            themeItem.setHideWallpaper(item.getHideWallpaper());
            themeItem.setIconStyle(item.getIconStyle());
            themeItem.setUsingIconsAfterUsingDiy(item.isUsingIconsAfterUsingDiy());
            themeItem.setWallpaperCustomProperty(item.getWallpaperCustomProperty());
            themeItem.setIsDeepOpened(item.getIsDeepOpened());
            themeItem.setIsBlurOpen(item.getIsBlurOpen());
            themeItem.setExtraStyleCount(item.getExtraStyleCount());
            themeItem.setThumbPath199(item.getThumbPath199());
            themeItem.setThumbnailV2(item.getThumbnailV2());
            themeItem.setOriginPreviewUris(item.getOriginPreviewUris());
            themeItem.setLdLandscapePreviewUris(item.getLdLandscapePreviewUris());
            themeItem.setLdPreviewList(item.getLdPreviewList());

            return themeItem;
        }

        return null;
    }


    /**
     * 返回的下载状态转换
     *
     * @param item ThemeItem
     */
    public static int convertDownloadStateFromTheme2Novo(ThemeItem item) {
        // Checks are made in priority order: downloaded wins over downloading, and downloading
        // with hasUpdate gives UPDATING. The item must be non-null.
        if (item.getFlagDownload()) {
            return DOWNLOADED;
        } else if (item.getFlagDownloading()) {
            if (item.getHasUpdate()) {
                return UPDATING;
            }
            return DOWNLOADING;
        } else {
            return NOT_DOWNLOADED;
        }
    }

    /**
     * 返回的下载状态转换
     *
     * @param item ThemeItem
     */
    public static int convertDownloadingStatusCodeFromTheme2Novo(ThemeItem item) {
        // Same mapping as convertResDownloadState2ResItem: state 0 gives 192, and 1 or anything
        // else gives 193. The item must be non-null.
        if (item.getDownloadState() == 1) {
            return 193;
        } else if (item.getDownloadState() == 0) {
            return 192;
        } else {
            return 193; // default
        }
    }

    /**
     * 返回的下载状态转换
     *
     * @param item ThemeItem
     * @return 下载状态
     */
    private static int convertResDownloadState2ResItem(ThemeItem item) {
        // Used only by themeItemToResItem. A round trip through the two private converters keeps 0
        // as 0, but turns state 2 into 193 and then back into 1.
        if (item.getDownloadState() == 1) {
            return 193;
        } else if (item.getDownloadState() == 0) {
            return 192;
        } else {
            return 193; // default
        }
    }

    /**
     * 当前下载状态转换
     *
     * @param item ResItem
     * @return 下载状态
     */
    private static int convertResDownloadState2ThemeItem(ResItem item) {
        // Reverse of convertResDownloadState2ResItem; unknown codes default to 1, the same result
        // as 193.
        if (item.getDownloadingStatusCode() == 193) {
            return 1;
        } else if (item.getDownloadingStatusCode() == 192) {
            return 0;
        } else {
            return 1; // default
        }
    }

    /**
     * 筛选出比本地版本更新的在线版本信息
     *
     * @param resType    资源类型
     * @param resEntries 在线版本信息
     * @param versionMap 本地版本
     */
    public static ArrayList<NewEditionInfo> generateEditionInfo(int resType, ArrayList<NewEditionInfo> resEntries, HashMap<String, Integer> versionMap) {
        // Both resEntries and versionMap must be non-null, and the map's values must be non-null,
        // because they are unboxed in the comparison.
        ArrayList<NewEditionInfo> editionInfos = new ArrayList<>();
        for (NewEditionInfo resEntry : resEntries) {
            String resId = resEntry.getResId();
            if (!TextUtils.isEmpty(resId) && versionMap.containsKey(resId)) {
                int newEdition = resEntry.getEdition();
                // An entry is kept only when it is newer than the local edition and its edition is
                // greater than 1. For example, local 1 and online 2 is kept, but local 0 and
                // online 1 is dropped.
                if (newEdition > versionMap.get(resId) && newEdition > 1) {
                    editionInfos.add(resEntry);
                    ThemeLog.d(TAG, "generate OnlineEditionEntry resId:" + resId + ",newEdition:" + resEntry.getEdition() + ",oldEdition:" + versionMap.get(resId));
                }
            }
        }

        ThemeLog.d(TAG, "generateEditionEntrys resType:" + resType + ",size:" + editionInfos.size() + ",hasNewEdition:");
        return editionInfos;
    }

    /**
     * 获取在线版本更新报告
     *
     * @param resType 资源类型
     * @param params  参数
     * @return 更新报告
     */
    public static ArrayList<NewEditionInfo> getOnlineEditionEntrys(int resType, String params) {
        String url;
        HashMap<String, String> dataMap = null;
        ThemeUriUtils previewRunnable = ThemeUriUtils.getInstance();
        // Overseas builds send params as a form map to the plain update URI. Other builds append
        // params to the base path, pass the result through getSecurityUrl and post with a null
        // data map.
        if (DeviceTypeUtils.isOverseas()) {
            url = previewRunnable.getResourceUpdateUri(resType);
            dataMap = previewRunnable.getResourceUpdateUriMap(resType, params);
        } else {
            String basePath = previewRunnable.getResourceUpdateUri(resType);
            String uriPath = basePath + params;
            url = ThemeUriUtils.getInstance().getSecurityUrl(uriPath);
        }

        String responseStr = NetworkUtilities.doPost(url, dataMap, "checkResEdition");
        ThemeLog.http(TAG, "getOnlineEditionEntrys responseStr:" + responseStr);
        // The raw response is logged and handed to the parser; how empty or failed responses are
        // handled is left to NetworkUtilities and JsonParserUtils.
        return JsonParserUtils.parserNewEditionQueryResponseData(resType, responseStr);
    }


    /**
     * 解析extra中的官方在线数据
     */
    private static void parseOfficialOnlineData(ThemeItem themeItem, String extraInfos) {
        // A null item or an empty extra string leaves the item unchanged.
        if (themeItem != null && !TextUtils.isEmpty(extraInfos)) {
            try {
                JSONObject localObject = new JSONObject(extraInfos);
                // isNull is true for both absent keys and JSON null, so only keys that are present
                // and non-null overwrite the item's fields.
                if (!localObject.isNull("packageType"))
                    themeItem.setLWPackageType(localObject.optString("packageType"));
                if (!localObject.isNull("pkgName"))
                    themeItem.setPackageName(localObject.optString("pkgName"));
                if (!localObject.isNull("pkgService"))
                    themeItem.setServiceName(localObject.optString("pkgService"));
                if (!localObject.isNull("codeApk_version")) {
                    // The version arrives as a string and is converted with NumberUtils.parseInt
                    // before being stored as an int.
                    themeItem.setApkResVersion(NumberUtils.parseInt(localObject.optString("codeApk_version")));
                }
                if (!localObject.isNull("innerId")) {
                    themeItem.setInnerId(NumberUtils.parseInt(localObject.optString("innerId")));
                }
            } catch (Exception e) {
                androidx.profileinstaller.c_2.C(e, new StringBuilder("parseOfficialOnlineData--"), TAG);
            }
        }
    }


    /**
     * 是否检测资源的版本更新
     *
     * @param category  资源类型
     * @param themeItem 资源item
     * @return true忽略
     */
    public static boolean shouldSkipUpdate(int category, ThemeItem themeItem) {
        // Returning true means skip the update check. A negative category or a null item is always
        // skipped.
        if (category < 0 || themeItem == null) {
            return true;
        }

        if (category == 4) {
            // In category 4, items recognised as AI fonts by their package id are skipped.
            if (ThemeUtils.isAiFontByPkgId(themeItem.getPackageId())) {
                ThemeLog.d(TAG, "Skip check update for AI font:" + themeItem.getPackageId());
                return true;
            }
        } else if (category == 12) {
            // In category 12, custom input skins and the default input skin id are skipped; all
            // other items in that category are checked.
            if (ThemeUtils.isCustomSyriBex(themeItem)) {
                ThemeLog.d(TAG, "Skip check update for custom input skin:" + themeItem.getResId());
                return true;
            } else if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                ThemeLog.d(TAG, "Skip check update for default input skin: " + themeItem.getPackageId());
                return true;
            }
        }

        return false;
    }

    /**
     * Appends converted items to the caller's list instead of returning a new one, and does
     * nothing if either argument is null. Null ThemeItems convert to null and are not added.
     */
    public static void themeItemToResItems(List<ThemeItem> selectedThemes, ArrayList<ResItem> resItems) {
        if (selectedThemes == null || resItems == null) {
            return;
        }

        try {
            for (ThemeItem themeItem : selectedThemes) {
                ResItem resItem = themeItemToResItem(themeItem);
                if (resItem != null) {
                    resItems.add(resItem);
                }
            }
        } catch (Exception e) {
            // An exception thrown while converting stops the loop; items already appended stay in
            // resItems, so the caller may receive a partial list.
            app.log.ErrorLogHelper.logError(e, new StringBuilder("themeItemToResItems err: "), TAG);
        }
    }
}
