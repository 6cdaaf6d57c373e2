package com.evmerel.theme.utils;

import android.text.TextUtils;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.bean.PreviewTagItem;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ResourceExtraBean;
import com.evmerel.theme.common.ThemeItem;
import device.ScreenStateUtils;
import java.util.ArrayList;
import java.util.Iterator;
import logging.ExceptionLogger;
import number.NumberUtils;
import com.evmerel.theme.utils.Router;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for static helpers that copy server JSON into theme beans; the class is abstract and is
 * not meant to be instantiated.
 */
public abstract class ConfigParser {
    private static final String TAG = "JSonParserUtils";

    /**
     * 详情页
     */
    public static void parseResDetailsInfo(JSONObject object,ThemeItem item)  {
        // The item is left untouched unless stat is exactly the string "200".
        String stat = object.optString("stat");
        if (stat == null || !stat.equals("200")) {
            return;
        }
        JSONObject detailObject = object.optJSONObject("detail");
        if (detailObject == null) {
            ThemeLog.v(TAG, "no detail object!");
            return;
        }
        item.setResId(detailObject.optString("resId"));
        item.setPackageId(detailObject.optString("packageId"));
        item.setName(detailObject.optString("name"));
        if (detailObject.has("recommend")) {
            item.setRecommend(detailObject.optString("recommend"));
        }
        // Only the value 1 counts as collected; a missing key reads as 0, which means not
        // collected.
        boolean isFavorite = detailObject.optInt("isCollection") == 1;
        ThemeLog.d(TAG, "getPreviewDetail: isCollection = " + isFavorite);
        item.setCollectState(isFavorite);
        long collectNum = 0L;
        // A missing or JSON-null collectNum leaves the item's count as it was, while the log shows
        // 0.
        if (!detailObject.isNull("collectNum")) {
            collectNum = detailObject.optLong("collectNum");
            item.setCollectNum(collectNum);
        }
        ThemeLog.d(TAG, "getPreviewDetail: collectNum = " + collectNum);

        String introduction = detailObject.optString("introduction");
        String style = detailObject.optString("style");

        item.setAuthor(detailObject.optString("author"));
        if (detailObject.has("authorId")) {
            item.setAuthorId(detailObject.optString("authorId"));
        }
        int category = detailObject.optInt("category");
        item.setCategory(category);

        if (detailObject.has("relatedResItems")) {
            JSONArray relatedResItemsArray = detailObject.optJSONArray("relatedResItems");
            JSONObject relateItem = null;
            // Related items are read only for category 105; other categories ignore
            // relatedResItems entirely.
            if (category == 105 && relatedResItemsArray != null) {
                for (int i = 0; i < relatedResItemsArray.length(); i++) {
                    // Each related entry has its own try, so one bad entry is logged and skipped
                    // while the rest are still added. Bad entries include a non-object element or
                    // a non-numeric codeVersion rejected by parseInt.
                    try {
                        relateItem = relatedResItemsArray.optJSONObject(i);
                        ThemeItem ti = new ThemeItem();
                        if (relateItem.has("resId")) {
                            // resId is read as an int and turned into text, so a non-numeric resId
                            // becomes "0".
                            ti.setResId(String.valueOf(relateItem.optInt("resId")));
                        }
                        if (relateItem.has("packageId")) {
                            ti.setPackageId(relateItem.optString("packageId"));
                        }
                        if (relateItem.has("category")) {
                            ti.setCategory(relateItem.optInt("category"));
                        }
                        if (relateItem.has("fileSize")) {
                            ti.setSize(String.valueOf(relateItem.optInt("fileSize")));
                        }
                        if (relateItem.has("downloadUrl")) {
                            ti.setDownloadUrl(relateItem.optString("downloadUrl"));
                        }
                        if (relateItem.has("thumbPath")) {
                            ti.setThumbnail(relateItem.optString("thumbPath"));
                        }
                        if (relateItem.has("extra")) {
                            JSONObject oneShotExtraObj = relateItem.optJSONObject("extra");
                            if (oneShotExtraObj != null) {
                                int innerId = -1;
                                boolean isLocal = false;
                                if (oneShotExtraObj.has("id")) {
                                    innerId = oneShotExtraObj.optInt("id");
                                }
                                if (oneShotExtraObj.has("local")) {
                                    isLocal = oneShotExtraObj.optBoolean("local");
                                    ti.setLocalItem(isLocal);
                                    ti.setIsInnerRes(isLocal);
                                }
                                if (oneShotExtraObj.has("id")) {
                                    innerId = oneShotExtraObj.optInt("id");
                                }
                                // innerId is kept only for local entries and is -1 when extra has
                                // no id.
                                if (isLocal) {
                                    ti.setInnerId(innerId);
                                }
                                if (oneShotExtraObj.has("codeVersion")) {
                                    String resVersion = oneShotExtraObj.optString("codeVersion");
                                    if (!TextUtils.isEmpty(resVersion)) {
                                        ti.setApkResVersion(Integer.parseInt(resVersion));
                                    }
                                }
                                if (oneShotExtraObj.has("packageType")) {
                                    ti.setLWPackageType(oneShotExtraObj.optString("packageType"));
                                }
                                if (oneShotExtraObj.has("name")) {
                                    ti.setName(oneShotExtraObj.optString("name"));
                                }
                                if (oneShotExtraObj.has("wallpaperPkgName")) {
                                    ti.setPackageName(oneShotExtraObj.optString("wallpaperPkgName"));
                                }
                                if (oneShotExtraObj.has("wallpaperName")) {
                                    ti.setServiceName(oneShotExtraObj.optString("wallpaperName"));
                                }
                                // A category inside extra is applied after the outer one, so it
                                // wins when both are present.
                                if (oneShotExtraObj.has("category")) {
                                    ti.setCategory(oneShotExtraObj.optInt("category"));
                                }
                            }
                        }
                        item.getRelatedResItems().add(ti);
                    } catch (Exception exception) {
                        ThemeLog.httpe(TAG, "parse extra data error , ex:" + exception.getMessage());
                    }
                }
            }
        }

        if (detailObject.has("extra")) {
            JSONObject extraObject = detailObject.optJSONObject("extra");
            if (extraObject != null) {
                if (extraObject.has("wallpaperCanNotLauncherOnly")) {
                    try {
                        // A non-numeric value falls back to 1; a missing key leaves the field
                        // unset.
                        item.setWallpaperCanNotLauncherOnly(Integer.parseInt(extraObject.optString("wallpaperCanNotLauncherOnly")));
                    } catch (Exception e) {
                        item.setWallpaperCanNotLauncherOnly(1);
                    }
                }
                if (extraObject.has("packageType")) {
                    item.setLWPackageType(extraObject.optString("packageType"));
                }
                // An officialMake of 1 decides the flag; is_official is consulted only when
                // officialMake does not mark the item official.
                item.setOfficial(extraObject.optInt("officialMake") == 1);
                if(item.isOfficial()==false){
                    if(extraObject.has("is_official")){
                        item.setOfficial(extraObject.optBoolean("is_official"));
                    }
                }
                if (extraObject.has("pkgName")) {
                    item.setPackageName(extraObject.optString("pkgName"));
                }
                if (extraObject.has("pkgService")) {
                    item.setServiceName(extraObject.optString("pkgService"));
                }
                item.getOneShotExtra().previewMode = extraObject.optString("previewMode");
                item.getOneShotExtra().mainAodId = extraObject.optString("mainAodId");
                item.getOneShotExtra().subAodId = extraObject.optString("subAodId");
            }
        }

        // banner
        JSONArray bannerArray = object.optJSONArray("viewVOList");
        ArrayList<BannerItem> bannerItems = new ArrayList<>();
        // The banner list is replaced only when viewVOList is an array; otherwise existing banners
        // stay.
        if (bannerArray != null) {
            addBannerItems(bannerItems, bannerArray);
            item.setPreviewBannerList(bannerItems);
        }
        item.setEdition(detailObject.optInt("edition"));

        // Any JSONException in this block skips every later step up to the catch. For example, a
        // malformed tags array also leaves thumbnails, previews and unfold previews unset.
        try {
            String allTags = "tags";
            // Overseas builds read tags from tagList instead of tags.
            if(DeviceTypeUtils.isOverseas()){
                allTags = "tagList";
            }
            if(detailObject.has(allTags)){
                ThemeLog.d(TAG, "getJSONArray  >> " + detailObject.getString(allTags));
            }
            // Tags are skipped entirely on foldable devices. An empty value or the literal text
            // "null" is also treated as no tags.
            if (!ScreenStateUtils.foldable) {
                if (detailObject.has(allTags) && !TextUtils.isEmpty(detailObject.getString(allTags)) && !detailObject.getString(allTags).equalsIgnoreCase("null")) {
                    ThemeLog.http(TAG, "getJSONArray  >> " + detailObject.getString(allTags));
                    JSONArray ja = detailObject.getJSONArray(allTags);
                    ArrayList<PreviewTagItem> previewTagItemList = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        PreviewTagItem previewTagItem = new PreviewTagItem();
                        // getInt and getString throw when id or tag is missing, which aborts the
                        // whole block.
                        previewTagItem.setId(ja.getJSONObject(i).getInt("id"));
                        previewTagItem.setTag(ja.getJSONObject(i).getString("tag").trim());
                        previewTagItemList.add(previewTagItem);
                    }
                    item.setExTagList(previewTagItemList);
                }
            }

            String urlRoot = "";
            if (detailObject.has("urlRoot")) {
                urlRoot = detailObject.getString("urlRoot");
            }
            String thumbPath = detailObject.optString("thumbPath");
            // thumburl is the fallback key when thumbPath is empty.
            if (TextUtils.isEmpty(thumbPath)) {
                thumbPath = detailObject.optString("thumburl");
            }


            if (!TextUtils.isEmpty(thumbPath) && !thumbPath.contains("htt")) {
                thumbPath = urlRoot + thumbPath;
            }
            item.setThumbnail(thumbPath);
            String landscapeThumbPath = detailObject.optString("landscapeThumbPath");
            if (!TextUtils.isEmpty(landscapeThumbPath) && !landscapeThumbPath.contains("htt")) {
                landscapeThumbPath = urlRoot + landscapeThumbPath;
            }
            item.setLandscapeThumbPath(landscapeThumbPath);

            // The download URL is written only when dlurl is present, so an old value survives
            // otherwise.
            if (detailObject.has("dlurl")) {
                String dlurl = detailObject.optString("dlurl");
                if (!TextUtils.isEmpty(dlurl) && !dlurl.contains("htt")) {
                    dlurl =  urlRoot+dlurl;
                }
                item.setDownloadUrl(dlurl);
            }
            //首帧图
            if (category == 13 && detailObject.has("extra")) {
                JSONObject extraObject = detailObject.optJSONObject("extra");

                if (extraObject != null && extraObject.has("firstFramePreviewMap")) {
                    JSONObject firstFramePreviewMapObject = extraObject.optJSONObject("firstFramePreviewMap");
                    if (firstFramePreviewMapObject != null) {
                        Iterator<String> sizeKeys = firstFramePreviewMapObject.keys();
                        while (sizeKeys.hasNext()) {
                            String sizeKey = sizeKeys.next();
                            String firstFrameFilePath = firstFramePreviewMapObject.optString(sizeKey);
                            if(!firstFrameFilePath.toLowerCase().startsWith("http")){
                                firstFrameFilePath = urlRoot + firstFrameFilePath;
                            }
                            if (!TextUtils.isEmpty(firstFrameFilePath)) {
                                item.setFirstFrame(firstFrameFilePath);
                                break;
                            }
                        }
                    }
                }
            }
            JSONArray ja = detailObject.optJSONArray("previewUris");

            if (ja != null) {
                ArrayList<String> previewUrlList = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    String uris = ja.optString(i);
                    // Video resources and category 13 split entries into video URLs and single
                    // preview images. Other categories build the preview list.
                    if (ResListUtils.isVideoRes(category) || category == 13) {
                        if (uris.startsWith("video://")) {
                            String videoUrl = uris.replace("video://", "/");
                            if(videoUrl.startsWith("http://")){
                                item.setVideoUrl(videoUrl);//添加http视频,减少逻辑判断
                            }else{
                                if (ScreenStateUtils.foldable) {
                                    String figureKey = "/preview_unfold/";
                                    if (videoUrl.toLowerCase().contains(figureKey)) {
                                        // On foldable devices, paths containing /preview_unfold/
                                        // feed the unfolded video slot.
                                        item.setVideoUnfoldUrl(joinUrl(urlRoot, videoUrl));
                                    } else {
                                        item.setVideoUrl(joinUrl(urlRoot, videoUrl));
                                    }
                                } else {
                                    item.setVideoUrl(joinUrl(urlRoot, videoUrl));
                                }
                            }
                        } else {
                            String tmpUri = ja.optString(i);
                            if(tmpUri.startsWith("http")){
                                item.setPreview(tmpUri);//添加http链接的预览图,减少条件判断
                            } else if (tmpUri.contains("preview_livewallpaper_custom_moreinfo_0.")) {
                                String figureKey = "/preview_unfold/";
                                if (tmpUri.toLowerCase().contains(figureKey)) {
                                    item.setUnfoldPreview(urlRoot + tmpUri);
                                } else {
                                    item.setPreview(urlRoot + tmpUri);
                                }
                            }else {
                                if (ScreenStateUtils.foldable) {
                                    String figureKey = "/preview_unfold/";
                                    if (tmpUri.toLowerCase().contains(figureKey)) {
                                        // On this branch the first matching entry wins; later ones
                                        // are ignored.
                                        if (TextUtils.isEmpty(item.getUnfoldPreview())) {
                                            item.setUnfoldPreview(urlRoot + tmpUri);
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(item.getPreview())) {
                                            item.setPreview(urlRoot + tmpUri);
                                        }
                                    }
                                } else {
                                    if (TextUtils.isEmpty(item.getPreview())) {
                                        item.setPreview(urlRoot + tmpUri);
                                    }
                                }
                            }
                        }
                    } else {
                        // Every entry here overwrites the preview, so the last entry in the array
                        // ends up as the preview.
                        if (uris.startsWith("video://")) {
                            uris = uris.replace("video://", "/");
                        }
                        String contact = "preview_contact_1";
                        // preview_contact_1 images are left out of the preview list but can still
                        // become the single preview just below.
                        if (!uris.contains(contact)) {
                            previewUrlList.add(urlRoot + uris);
                        }
                        if (ScreenStateUtils.foldable) {
                            String figureKey = "/preview_unfold/";
                            if (uris.toLowerCase().contains(figureKey)) {
                                item.setUnfoldPreview(urlRoot + uris);
                            } else {
                                item.setPreview(urlRoot + uris);
                            }
                        } else {
                            item.setPreview(urlRoot + uris);
                        }
                    }

                }
                // For video resources and category 13 this list stays empty, because that branch
                // never adds to it.
                item.setPreviewUrl(previewUrlList);
            }
            if (detailObject.has("landscapePreviewUris")) {
                JSONArray landscapePreviewUrisArray = detailObject.optJSONArray("landscapePreviewUris");
                if (landscapePreviewUrisArray != null) {
                    ArrayList<String> landUrlList = new ArrayList<>();
                    for (int i = 0; i < landscapePreviewUrisArray.length(); i++) {
                        String uris = landscapePreviewUrisArray.optString(i);
                        if (!TextUtils.isEmpty(uris)) {
                            // Only categories 1 and 9 keep landscape previews; any other category
                            // gets an empty list. The second landscape pass below replaces this
                            // list whenever the same key holds an array.
                            switch (category) {
                                case 1:
                                    String contact = "preview_contact_1";
                                    if (!uris.contains(contact)) {
                                        landUrlList.add(urlRoot + uris);
                                    }
                                    break;
                                case 9:
                                    landUrlList.add(urlRoot + uris);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    item.setPreviewLandUrl(landUrlList);
                }
            }

            if (detailObject.has("extra")) {//添加展开态的首图
                JSONObject extraObject = detailObject.optJSONObject("extra");
                ThemeLog.http(TAG, "parseResDetailsInfo extraObj = " + extraObject);
                if (extraObject!=null &&extraObject.has("originPreviewUris")) {
                    ArrayList<String> originPreviewUrisList = new ArrayList<>();
                    JSONArray ja6 = extraObject.optJSONArray("originPreviewUris");
                    ThemeLog.http(TAG, "parseResDetailsInfo originPreviewUrisList = " + ja6);
                    for (int i = 0; i < ja6.length(); i++) {
                        String uris = ja6.optString(i);
                        originPreviewUrisList.add(urlRoot + uris);
                    }
                    item.setOriginPreviewUris(originPreviewUrisList);
                }
                //取变形图标背景
                if (extraObject!=null && extraObject.has("deformationIconBg")) {
                    String bg = extraObject.getString("deformationIconBg");
                    ResourceExtraBean resourceExtraBean = new ResourceExtraBean();
                    // Only the exact text "1" turns the deformation icon background on.
                    if(!TextUtils.isEmpty(bg) && bg.equals("1")){
                        resourceExtraBean.setDeformationIconBg(true);
                    }else{
                        resourceExtraBean.setDeformationIconBg(false);
                    }
                    item.setResourceExtraBean(resourceExtraBean);
                }
            }
            // getJSONObject throws when unfoldInfoVO is present but not an object, and the catch
            // then ends this block.
            JSONObject unfoldInfoVO = detailObject.has("unfoldInfoVO") ? detailObject.getJSONObject("unfoldInfoVO") : null;
            if (unfoldInfoVO != null && unfoldInfoVO.has("portraitPreviewUris")) {
                JSONArray scuo = unfoldInfoVO.optJSONArray("portraitPreviewUris");
                if (scuo != null) {
                    String tempUnfoldPreview = "";
                    for (int i = 0; i < scuo.length(); i++) {
                        String tmpUri = scuo.optString(i);
                        // Unfolded portrait previews are used only for video resources.
                        if (ResListUtils.isVideoRes(category)) {
                            if (!tmpUri.startsWith("video://")) {
                                String uris = scuo.optString(i);
                                if (uris.startsWith("http")) {
                                    item.setUnfoldPreview(uris);
                                } else if (uris.contains("preview_livewallpaper_custom_moreinfo_0.")) {
                                    item.setUnfoldPreview(urlRoot + uris);
                                    // The moreinfo_0 image is remembered and reapplied after the
                                    // loop, so it beats any later entry in the array.
                                    tempUnfoldPreview = urlRoot + uris;
                                } else {
                                    item.setUnfoldPreview(urlRoot + uris);
                                }
                            } else {
                                String videoUrl = tmpUri.replace("video://", "");
                                if (videoUrl.startsWith("http://")) {
                                    item.setVideoUnfoldUrl(videoUrl);
                                } else {
                                    item.setVideoUnfoldUrl(joinUrl(urlRoot, videoUrl));
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(tempUnfoldPreview)) {//兼容处理
                        item.setUnfoldPreview(tempUnfoldPreview);
                    }
                }
            }

        } catch (JSONException e) {
            ThemeLog.httpe(TAG, "JSONException is " + e);
        }
        // This is read outside the try so the landscape pass below still has a root when the block
        // above aborted. It is "" when urlRoot is absent.
        String localUrlRoot = detailObject.optString("urlRoot");

        // 仅针对横版线上卡片
        if (detailObject.has("landscapePreviewUris")) {
            JSONArray landScapeArr = detailObject.optJSONArray("landscapePreviewUris");
            if (landScapeArr != null) {
                ArrayList<String> landscapePreviewUrisList = new ArrayList<>();
                for (int i = 0; i < landScapeArr.length(); i++) {
                    String uris = landScapeArr.optString(i);
                    if (!TextUtils.isEmpty(uris)) {
                        // Landscape previews are kept for categories 1, 2, 9 and 105; any other
                        // category stores an empty list in both fields.
                        if (category == 1
                                || category == 2
                                || category == 9
                                || category == 105) {
                            // Entries that already contain the root are left out of the list, not
                            // kept as they are.
                            if (!TextUtils.isEmpty(uris) && !uris.contains(localUrlRoot)) {
                                landscapePreviewUrisList.add(joinUrl(localUrlRoot,uris));
                            }
                        }
                    }
                }
                item.setPreviewLandUrl(landscapePreviewUrisList);
                item.setLandscapePreviewUris(landscapePreviewUrisList);
            }
        }

        String priceStr = "";
        String prePriceStr = "";
        if (detailObject.has("price")) {
            priceStr = detailObject.optString("price");
            item.setPrice(priceStr);
        }
        if (detailObject.has("prePrice")) {
            prePriceStr = detailObject.optString("prePrice");
            item.setPrePrice(prePriceStr);
        }
        if (detailObject.has("beforeTaxprice")) {
            item.setBeforeTaxprice(detailObject.optInt("beforeTaxprice"));
        }
        if (detailObject.has("beforeTaxPreprice")) {
            item.setBeforeTaxPreprice(detailObject.optInt("beforeTaxPreprice"));
        }
        if (detailObject.has("googleCurrencySymbol")) {
            item.setLocalSymbol(detailObject.optString("googleCurrencySymbol"));
        }
        if (detailObject.has("googlePrice")) {
            item.setGooglePrice(String.valueOf(detailObject.optLong("googlePrice")));
        }
        if (detailObject.has("googlePrePrice")) {
            item.setGooglePrePrice(String.valueOf(detailObject.optLong("googlePrePrice")));
        }
        if (detailObject.has("googleProductId")) {
            item.setGoogleProductId(detailObject.optString("googleProductId"));
        }
        if (detailObject.has("googlePriceStr")) {
            item.setGooglePriceStr(detailObject.optString("googlePriceStr"));
        }
        if (detailObject.has("googlePrePriceStr")) {
            item.setGooglePrePriceStr(detailObject.optString("googlePrePriceStr"));
        }
        item.setTaxRate(detailObject.optDouble("taxRate"));
        item.setCurrencySymbol(detailObject.optString("currencySymbol"));
        item.setSize(detailObject.optString("fileSize"));
        item.setDownloads(detailObject.optString("downloads"));
        item.setCommentNum(detailObject.optInt("commentNum"));
        item.setUpdateLog(detailObject.optString("updateLog"));
        item.setVersion(detailObject.optString("version"));
        item.setScore(detailObject.optString("score"));
        item.setModifyTime(detailObject.optLong("modifyTime"));
        item.setPointDeduct(detailObject.optInt("pointDeduct"));

        long endLeftTime = 0;
        // priceEndTime is read only when the comparison of price with prePrice fails. Otherwise
        // the end time is 0, and it is also 0 when the key is absent.
        if (!NumberUtils.numAEqualsOrBiggerNumB(priceStr, prePriceStr)) {
            endLeftTime = detailObject.optLong("priceEndTime", 0);
        }
        item.setEndLeftTime(endLeftTime);

        String description = detailObject.optString("description");
        // Category 4 uses introduction as the description and puts description into the theme
        // style.
        if (category == 4) {
            item.setDescription(introduction);
            item.setThemeStyle(description);
        } else {
            item.setDescription(description);
            item.setThemeStyle(style);
        }

        if (category == 9) {//壁纸跳转处理
            if (detailObject.has("diversion")) {
                JSONObject diversionObj = detailObject.optJSONObject("diversion"); // 添加跳转新的字段
                if (diversionObj.has("type")) {
                    int jumpType = diversionObj.optInt("type"); // 跳转类型
                    item.setWallpaperJumpType(jumpType);
                    // The diversion flag is only ever set to 1 here; a zero type leaves it
                    // unchanged.
                    if (jumpType != 0) {
                        item.setDiversionFlag(1);// 设置为有跳转类型
                    }
                }
                if (diversionObj.has("apppkgName")) {
                    item.setWallpaperJumpPkgName(diversionObj.optString("apppkgName")); // 跳转包名
                }
                if (diversionObj.has("appName")) {
                    item.setWallpaperJumpAppName(diversionObj.optString("appName")); // 跳转到包名名
                }
                if (diversionObj.has("appvercode")) {
                    item.setWallpaperJumpAppVercode(diversionObj.optString("appvercode")); //跳转包名的版本号
                }
                if (diversionObj.has("param")) {
                    item.setWallpaperJumpParam(diversionObj.optString("param")); // 跳转参数
                }
            }
        }

        //tryoutTemporarily
        int validityPeriod = detailObject.optInt("validityPeriodOfDay");
        item.setValidityPeriod(validityPeriod);
        // Any validity of at least one day marks the item as an extra-long trial.
        if (validityPeriod > 0) {
            item.setExtraLongTry(true);
        }
        JSONObject obj = detailObject.optJSONObject("extra");
        if (obj != null) {
            if (obj.has("innerId")) {
                // An innerId that is not an int becomes -1.
                item.setInnerId(obj.optInt("innerId", -1));
            }
            try {
                // The three fields share one try, so a non-numeric editType also skips subType and
                // hide_wallpaper.
                if (obj.has("editType")) {
                    item.setEditType(Integer.parseInt(obj.optString("editType", "0")));
                }
                if (obj.has("subType")) {
                    item.setSubType(Integer.parseInt(obj.optString("subType", "0")));
                }
                if (obj.has("hide_wallpaper")) {
                    item.setHideWallpaper(Integer.parseInt(obj.optString("hide_wallpaper", "0")));
                }
            } catch (Exception e) {
                ExceptionLogger.logWithMessage(e, new StringBuilder("parseResDetailsInfo msg ="), TAG);
            }
        }
        item.setValidityPeriodMinute(detailObject.optInt("validityPeriodOfMinute"));
        item.setAiMaterial(detailObject.optBoolean("aiMaterial"));
        item.setCpdResUsed(detailObject.optBoolean("cpdUsed"));
        // The service lookup can return null; the multilingual check runs only for category 2 with
        // a service present.
        LiveWallpaperService livewall = Router.getService(LiveWallpaperService.class);
        if (livewall != null && category == 2) {
            //多语言检测
            livewall.checkApkResMultilingual(item);
        }
        item.setPoints(detailObject.optString("points"));
    }
}
