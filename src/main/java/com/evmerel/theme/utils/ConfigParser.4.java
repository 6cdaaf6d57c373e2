package com.evmerel.theme.utils;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import numeric.NumberCompareUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ConfigParser {

    /**
     * Returns null only for empty input. A non-200 stat, a missing detail object or any exception
     * gives an empty list; otherwise the list holds exactly one item.
     */
    public static ArrayList<ThemeItem> getPreviewDetailIm(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        ThemeLog.v("JSonParserUtils", "getPreviewDetail ");
        long parseTime;
        ArrayList<ThemeItem> itemList = new ArrayList();
        boolean vipStatus = getVipStatus();

        try {
            // Decoding happens only outside overseas builds and when the library check passes. A
            // payload whose text already contains "stat" is parsed as it is.
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib() && !jsonStr.contains("stat")) {
                jsonStr = ThemeUriUtils.decodeString(jsonStr);
            }
            ThemeLog.http("JSonParserUtils", "getPreviewDetail sonStr-------:" + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            String status = jsonObject.optString("stat");
            // The time is taken after the JSON parse and stored on the item through setParseTime.
            parseTime = System.currentTimeMillis();
            if (status == null || !status.equals("200")) {
                ThemeLog.v("JSonParserUtils", "status is not 200");
                return itemList;
            }
            JSONObject data = jsonObject.optJSONObject("detail");
            if (data == null) {
                return itemList;
            } else {
                // A fresh list replaces the initial one, so the result never holds more than this
                // single item.
                itemList = new ArrayList();
                ThemeItem item = new ThemeItem();
                String resId = data.optString("resId");
                String packageId = data.optString("packageId");
                String name = data.optString("name");
                String urlRoot = data.optString("urlRoot");

                String content = data.optString("background");
                String backgroundHue = data.optString("backgroundHue");
                String recommend = "";
                if (data.has("recommend")) {
                    recommend = data.optString("recommend");
                }
                ArrayList<ThemeItem.DisCount> disCountList = new ArrayList();
                JSONArray disData = data.optJSONArray("discountList");
                JSONObject onlineObject;
                int j;
                if (disData != null) {
                    for(j = 0; j < disData.length(); ++j) {
                        Object obj = disData.get(j);
                        // Discount entries that are not JSON objects are skipped. Missing type or
                        // value fields become 0.
                        if (obj instanceof JSONObject) {
                            ThemeItem.DisCount disCount = new ThemeItem.DisCount();
                            disCount.setType(((JSONObject)obj).optInt("type"));
                            disCount.setValue(((JSONObject)obj).optInt("value"));
                            disCountList.add(disCount);
                        }
                    }
                }

                // Only an isCollection value of exactly 1 marks the item as collected.
                boolean collectState = data.optInt("isCollection") == 1;
                // tags and featureTagsList stay null when their key is absent, and become empty
                // lists when the key is present but holds no usable pieces.
                ArrayList tags = null;
                ArrayList featureTagsList = null;
                String[] tagsArr;
                if (data.has("tags")) {
                    tags = new ArrayList();
                    tagsArr = data.optString("tags").split(",");
                    int tagLength = tagsArr.length;

                    // at most 12 tags are kept
                    for(int i = 0; i < tagLength; ++i) {
                        String t = tagsArr[i];
                        // Empty pieces, such as those from ",," or a trailing comma, are skipped
                        // before trimming.
                        if (!TextUtils.isEmpty(t) && tags.size() < 12) {
                            tags.add(t.trim());
                        }
                    }
                }

                if (data.has("featureTags")) {
                    String[] fetureTags = data.optString("featureTags").split(",");
                    featureTagsList = new ArrayList();
                    int featureTagsLen = fetureTags.length;

                    for(int i = 0; i < featureTagsLen; ++i) {
                        String featureTag = fetureTags[i];
                        if (!TextUtils.isEmpty(featureTag)) {
                            featureTagsList.add(featureTag.trim());
                        }
                    }
                }


                JSONArray operateTagsArr;
                int operateTagsLen;
                if (data.has("operateTags")) {
                    operateTagsArr = data.optJSONArray("operateTags");
                    if (operateTagsArr != null) {
                        operateTagsLen = operateTagsArr.length();

                        for(j = 0; j < operateTagsLen; ++j) {
                            JSONObject onlineUrlItem = operateTagsArr.optJSONObject(j);
                            if (onlineUrlItem != null) {
                                String optName = "";
                                if (onlineUrlItem.has("name")) {
                                    optName = onlineUrlItem.optString("name");
                                }

                                String optTagPic = "";
                                if (onlineUrlItem.has("tag_pic")) {
                                    optTagPic = onlineUrlItem.optString("tag_pic");
                                }

                                int optTagType = 0;
                                if (onlineUrlItem.has("tagViewType")) {
                                    optTagType = onlineUrlItem.optInt("tagViewType");
                                }

                                String optDescription = "";
                                if (onlineUrlItem.has("description")) {
                                    optDescription = onlineUrlItem.optString("description");
                                }

                                // Operate tags without a name are dropped, even when they carry a
                                // picture or description.
                                if (!TextUtils.isEmpty(optName)) {
                                    ThemeItem.OperateTag operateTag = new ThemeItem.OperateTag();
                                    operateTag.name = optName;
                                    operateTag.tagtype = optTagType;
                                    operateTag.content = optDescription;
                                    if (!TextUtils.isEmpty(optTagPic)) {
                                        // The tag picture URL is urlRoot and the path concatenated
                                        // without a separator.
                                        operateTag.picUrl = urlRoot + optTagPic;
                                    }
                                    item.addOperateTag(operateTag);
                                }
                            }
                        }
                    }
                }

                if (data.has("couponTicketVO")) {
                    onlineObject = data.optJSONObject("couponTicketVO");
                } else {
                    onlineObject = null;
                }
                JSONArray previewUris;
                if (onlineObject != null) {
                    int couponTicketBalance = 0;
                    int luckyLimitAmount = 0;
                    int couponType = 0;
                    if (onlineObject.has("ticketBalance")) {
                        couponTicketBalance = onlineObject.optInt("ticketBalance");
                    }

                    if (onlineObject.has("limitAmount")) {
                        luckyLimitAmount = onlineObject.optInt("limitAmount");
                    }

                    if (onlineObject.has("couponType")) {
                        couponType = onlineObject.optInt("couponType");
                    } else {
                        // Without an explicit couponType, the type comes from the balance. For
                        // example, 150 gives 2 and 99 gives 3.
                        couponType = couponTicketBalance >= 100 ? 2 : 3;
                    }

                    item.setCouponBalance(couponTicketBalance);
                    item.setLimitAmount(luckyLimitAmount);
                    item.setCouponType(couponType);
                }
                // A missing maxDeductRatio gives 0, and a missing collectNum gives 0.
                item.setDeductPercent(data.has("maxDeductRatio") ? data.optDouble("maxDeductRatio") : 0);

                item.setCollectionNum(data.has("collectNum") ? data.optLong("collectNum") : 0);
                String style = data.optString("style");
                String introduction = data.optString("introduction");
                int category = data.optInt("category");
                String authorName = data.optString("author");
                String authorId = data.optString("authorId");
                previewUris = data.optJSONArray("previewUris");
                if (previewUris != null) {
                        ArrayList<String> previewList = new ArrayList();
                        ArrayList<String> resourceDetailPreviewDurationList = new ArrayList();
                        ArrayList<String> gifFirstFrameList = new ArrayList();
                        ArrayList<String> widgetTypeList = new ArrayList();
                        ArrayList<String> widgetPreviewUriList = new ArrayList();
                        String firstPreviewUri = "";

                        for(int i = 0; i < previewUris.length(); ++i) {
                            String imageUrl = previewUris.optString(i);

                            if (ResListHelper.isVideoRes(category) || category == 13 || category == 105) {
                                if (!imageUrl.startsWith("video://")) {
                                    String previewUri = previewUris.optString(i);
                                    if (previewUri.startsWith("http")) {
                                        // Each non-video entry overwrites the preview, so the last
                                        // one wins unless firstPreviewUri is set.
                                        item.setPreview(previewUri);
                                    } else if (previewUri.contains("preview_livewallpaper_custom_moreinfo_0.")) {
                                        item.setPreview(urlRoot + previewUri);
                                        firstPreviewUri = urlRoot + previewUri;
                                    } else {
                                        item.setPreview(urlRoot + previewUri);
                                    }
                                } else {
                                    String tempStr = imageUrl.replace("video://", "");
                                    if (tempStr.startsWith("http://")) {
                                        item.setVideoUrl(tempStr);
                                    } else {
                                        item.setVideoUrl(joinUrl(urlRoot, tempStr));
                                    }
                                }
                            } else if (imageUrl.startsWith("videoPreview-video://")) {
                                String playUrl = imageUrl.replace("videoPreview-video://", "");
                                if (playUrl.startsWith("http://")) {
                                    item.setVideoUrl(playUrl);
                                } else {
                                    item.setVideoUrl(joinUrl(urlRoot, playUrl));
                                }
                            } else if (imageUrl.startsWith("videoPreview-static://")) {
                                String playUrl = imageUrl.replace("videoPreview-static://", "");
                                if (playUrl.startsWith("http://")) {
                                    item.setVideoThumbnailUrl(playUrl);
                                } else {
                                    item.setVideoThumbnailUrl(joinUrl(urlRoot, playUrl));
                                }
                            } else if (imageUrl.startsWith("videoPreview-dynamic://")) {
                                String playUrl = imageUrl.replace("videoPreview-dynamic://", "");
                                if (playUrl.startsWith("http://")) {
                                    item.setVideoGifUrl(playUrl);
                                } else {
                                    item.setVideoGifUrl(joinUrl(urlRoot, playUrl));
                                }
                            } else if (imageUrl.startsWith("gifPreview-gif://")) {
                                imageUrl = imageUrl.replace("gifPreview-gif://", "");
                                if (imageUrl.contains("_dark.gif?")) {
                                    // Entries containing "_dark.gif?" are skipped, so they add
                                    // nothing to any list.
                                    continue;
                                }

                                String nextImageUrl = "";
                                Pattern p = Pattern.compile("duration=(\\d+)");
                                Matcher m = p.matcher(imageUrl);
                                if (m.find()) {
                                    // The first run of digits after "duration=" is taken as text.
                                    // For example, "a/clock.gif?duration=3000" yields "3000".
                                    nextImageUrl = m.group(1).toString();
                                }
                                if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                                    previewList.add(imageUrl);
                                } else {
                                    previewList.add(joinUrl(urlRoot, imageUrl));
                                }
                                // A duration is added for every gif preview, as "" when no
                                // duration= parameter is present. This keeps this list aligned
                                // with previewList.
                                resourceDetailPreviewDurationList.add(nextImageUrl);
                                // The widget type is the file name between the last "/" and the
                                // last ".". For example, "w/clock.gif?duration=3000" gives
                                // "clock". A path without "." makes substring throw, and the outer
                                // catch then returns the empty list.
                                widgetTypeList.add(imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.lastIndexOf(".")));
                            } else if (imageUrl.startsWith("gifPreview-static://")) {
                                imageUrl = imageUrl.replace("gifPreview-static://", "");
                                if (imageUrl.contains("_dark_ff.webp")) {
                                    continue;
                                }
                                if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                                    gifFirstFrameList.add(imageUrl);
                                } else {
                                    gifFirstFrameList.add(joinUrl(urlRoot, imageUrl));
                                }
                            } else if (!imageUrl.contains("preview_contact_1") && category == 16) {
                                if (imageUrl.contains("_dark.webp")) {
                                    continue;
                                }
                                // Read from default shared preferences on every matching entry;
                                // 2000 ms is used when the key is absent.
                                long resourceDetailPreviewDuration = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getLong("resourceDetailPreviewStaticDisplayDuration", 2000L);
                                ThemeLog.e("JSonParserUtils", " getPreviewDetailIm resourceDetailPreviewStaticDisplayDuration duration : " + resourceDetailPreviewDuration);
                                previewList.add(urlRoot + imageUrl);
                                // The literal "null" string keeps gifFirstFrameList aligned with
                                // previewList for static widget previews that have no first frame.
                                gifFirstFrameList.add("null");
                                // The stored duration is raised to a floor of 2000 ms. For
                                // example, a saved 1500 becomes 2000, while 3500 is kept.
                                if (resourceDetailPreviewDuration < 2000L) {
                                    resourceDetailPreviewDuration = 2000L;
                                }
                                resourceDetailPreviewDurationList.add(resourceDetailPreviewDuration + "");
                                widgetPreviewUriList.add(urlRoot + imageUrl);
                            } else if (!imageUrl.contains("preview_contact_1")) {
                                // urlRoot and the path are joined by plain concatenation without a
                                // separator check.
                                previewList.add(urlRoot + imageUrl);
                            }
                        }

                        // The moreinfo_0 live wallpaper preview, when present, replaces whatever
                        // preview the last setPreview call in the loop left.
                        if (!TextUtils.isEmpty(firstPreviewUri)) {
                            item.setPreview(firstPreviewUri);
                        }

                        // Filtering removes previewList entries and their durations together, so
                        // the two lists stay index-aligned. Each widget type name is matched by
                        // substring against every link, and only links ending in .webp are
                        // dropped. For example, type "clock" removes ".../clock.webp" but keeps
                        // ".../clock.gif?duration=3000".
                        if (category == 16) {
                            // drop .webp previews that duplicate a widget's gif preview
                            try {
                                Iterator subTypes = widgetTypeList.iterator();

                                while(subTypes.hasNext()) {
                                    Iterator itlink = previewList.iterator();
                                    Iterator itlinkDuration = resourceDetailPreviewDurationList.iterator();
                                    String subUrls = (String)subTypes.next();

                                    while(itlink.hasNext()) {
                                        String link = (String)itlink.next();
                                        // The duration iterator must advance in step with the link
                                        // iterator, so remove() drops the matching entry. If the
                                        // duration list is shorter than previewList, next()
                                        // throws, and the catch ends the filtering part-way.
                                        itlinkDuration.next();
                                        if (link.contains(subUrls) && link.endsWith(".webp")) {
                                            itlink.remove();
                                            itlinkDuration.remove();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                ThemeLog.httpe("JSonParserUtils", "Component filtering : " + e.getMessage());
                            }
                        }

                        // These setters run whenever previewUris is an array, passing empty lists
                        // when no entry matched.
                        item.setWidgetType(widgetTypeList);
                        item.setWidgetPreviewUriList(widgetPreviewUriList);
                        item.setWidgetPreviewPlaybackDuration(resourceDetailPreviewDurationList);
                        item.setWidgetGifFirstFrame(gifFirstFrameList);
                        item.setPreviewUrl(previewList);
                    }

                JSONObject relatedResData;
                if (data.has("relatedResItems")) {
                    // Related items are read only for category 105 and are ignored for every other
                    // category.
                    if (category == 105) {
                        previewUris = data.optJSONArray("relatedResItems");
                        if (previewUris != null) {
                            for(j = 0; j < previewUris.length(); ++j) {
                                // Each related entry is parsed in its own try. A failing entry is
                                // logged and left out, because the add happens inside the try, and
                                // the remaining entries still parse.
                                try {
                                    onlineObject = previewUris.optJSONObject(j);
                                    ThemeItem relatedResItem = new ThemeItem();
                                    if (onlineObject.has("resId")) {
                                        // resId is read as an int and turned into text, so a
                                        // missing or non-numeric value becomes "0".
                                        relatedResItem.setResId(String.valueOf(onlineObject.optInt("resId")));
                                    }

                                    if (onlineObject.has("packageId")) {
                                        relatedResItem.setPackageId(onlineObject.optString("packageId"));
                                    }
                                    if (onlineObject.has("category")) {
                                        relatedResItem.setCategory(onlineObject.optInt("category"));
                                    }

                                    if (onlineObject.has("fileSize")) {
                                        relatedResItem.setSize(String.valueOf(onlineObject.optInt("fileSize")));
                                    }
                                    if (onlineObject.has("downloadUrl")) {
                                        relatedResItem.setDownloadUrl(onlineObject.optString("downloadUrl"));
                                    }

                                    if (onlineObject.has("thumbPath")) {
                                        relatedResItem.setThumbnail(onlineObject.optString("thumbPath"));
                                    }

                                    if (onlineObject.has("extra")) {
                                        relatedResData = onlineObject.optJSONObject("extra");
                                        if (relatedResData != null) {
                                            int id = -1;
                                            if (relatedResData.has("id")) {
                                                id = relatedResData.optInt("id");
                                            }
                                            boolean local = false;
                                            if (relatedResData.has("local")) {
                                                local = relatedResData.optBoolean("local");
                                                relatedResItem.setIsInnerRes(local);
                                            }
                                            if (relatedResData.has("id")) {
                                                id = relatedResData.optInt("id");
                                            }
                                            // innerId is set only when local is true. Otherwise
                                            // the id read above, defaulting to -1, is discarded.
                                            if (local) {
                                                relatedResItem.setInnerId(id);
                                            }

                                            String temp;
                                            if (relatedResData.has("codeVersion")) {
                                                temp = relatedResData.optString("codeVersion");
                                                if (!TextUtils.isEmpty(temp)) {
                                                    // A non-numeric codeVersion throws
                                                    // NumberFormatException here, which drops only this
                                                    // related entry.
                                                    relatedResItem.setApkResVersion(Integer.parseInt(temp));
                                                }
                                            }

                                            if (relatedResData.has("packageType")) {
                                                relatedResItem.setLWPackageType(relatedResData.optString("packageType"));
                                            }

                                            if (relatedResData.has("name")) {
                                                relatedResItem.setName(relatedResData.optString("name"));
                                            }
                                            if (relatedResData.has("wallpaperPkgName")) {
                                                relatedResItem.setPackageName(relatedResData.optString("wallpaperPkgName"));
                                            }
                                            if (relatedResData.has("wallpaperName")) {
                                                relatedResItem.setServiceName(relatedResData.optString("wallpaperName"));
                                            }
                                            // A category inside extra overrides the category set
                                            // from the entry's top level.
                                            if (relatedResData.has("category")) {
                                                relatedResItem.setCategory(relatedResData.optInt("category"));
                                            }
                                        }
                                    }
                                    item.getRelatedResItems().add(relatedResItem);
                                } catch (Exception e) {
                                    ThemeLog.http("JSonParserUtils", "parse extra data error , ex:" + e.getMessage());
                                }
                            }
                        }
                    }
                }

                // Landscape previews are kept only for categories 1 and 9. Any other category gets
                // an empty list once the array is present.
                if (data.has("landscapePreviewUris")) {
                    previewUris = data.optJSONArray("landscapePreviewUris");
                    ArrayList<String> previewList;
                    if (previewUris != null) {
                        previewList = new ArrayList();
                        for(int i = 0; i < previewUris.length(); ++i) {
                            String temp = previewUris.optString(i);
                            if (!TextUtils.isEmpty(temp)) {
                                switch(category) {
                                    case 1:
                                        // Category 1 drops preview_contact_1 entries, while
                                        // category 9 keeps every non-empty entry.
                                        if (!temp.contains("preview_contact_1")) {
                                            previewList.add(urlRoot + temp);
                                        }
                                        break;
                                    case 9:
                                        previewList.add(urlRoot + temp);
                                }
                            }
                        }

                        item.setPreviewLandUrl(previewList);
                    }
                }

                if (data.has("extra")) {
                    relatedResData = data.optJSONObject("extra");
                    if (relatedResData != null) {
                        if (relatedResData.has("wallpaperCanNotLauncherOnly")) {
                            int wallpaperCanNotLauncherOnly = 1;
                            try {
                                wallpaperCanNotLauncherOnly = NumberUtils.parseInt(relatedResData.optString("wallpaperCanNotLauncherOnly"));
                            } catch (Exception e) {
                                // an unparsable value keeps the default of 1
                                wallpaperCanNotLauncherOnly = 1;
                            }
                            item.setWallpaperCanNotLauncherOnly(wallpaperCanNotLauncherOnly);
                        }
                        item.setLWPackageType(relatedResData.optString("packageType"));
                        int officialMake = relatedResData.optInt("officialMake");
                        boolean isOfficial = relatedResData.optBoolean("is_official");
                        // The item is official when either officialMake is 1 or is_official is
                        // true.
                        item.setOfficial((officialMake == 1) || isOfficial);
                        item.setPackageName(relatedResData.optString("pkgName"));
                        item.setBaiduSkinToken(relatedResData.optString("outerResId"));
                        item.setServiceName(relatedResData.optString("pkgService"));
                        item.setUnfoldType(relatedResData.optInt("unfoldType"));
                        item.getOneShotExtra().previewMode = relatedResData.optString("previewMode");
                        item.getOneShotExtra().mainAodId = relatedResData.optString("mainAodId");
                        item.getOneShotExtra().subAodId = relatedResData.optString("subAodId");
                        String darkTags = relatedResData.optString("darkTags");
                        // Splitting an empty or missing darkTags gives a one-element list holding
                        // "", not an empty list.
                        String[] darkTagsArr = darkTags.split(",");
                        item.setSupportDarkList(new ArrayList<>(Arrays.asList(darkTagsArr)));

                        String widgetExtraStr = relatedResData.optString("widgetExtra");
                        item.setWidgetExtraList(getWidgetExtraList(widgetExtraStr));
                    }
                }

                JSONObject extraRelatedJson;
                if (data.has("unfoldInfoVO")) {
                    // getJSONObject throws when unfoldInfoVO is not an object, and the outer catch
                    // then returns the empty list.
                    extraRelatedJson = data.getJSONObject("unfoldInfoVO");
                } else {
                    extraRelatedJson = null;
                }
                if (extraRelatedJson != null)  {
                    ThemeItem.ExtraRelatedData extraData = new ThemeItem.ExtraRelatedData();
                    if (extraRelatedJson.has("portraitPreviewUris")) {
                        JSONArray portraitPrevuewUris = extraRelatedJson.optJSONArray("portraitPreviewUris");
                        if (portraitPrevuewUris != null) {
                            String unfoldPreviewExtra = "";
                            for (int nPortraitPriviewUriIdx = 0; nPortraitPriviewUriIdx < portraitPrevuewUris.length(); ++nPortraitPriviewUriIdx) {
                                String strPreviewUri = portraitPrevuewUris.optString(nPortraitPriviewUriIdx);
                                // For categories outside the video set and 105, only category 9
                                // uses portrait URIs, and the last non-empty one becomes the
                                // unfold preview.
                                if (!ResListHelper.isVideoRes(category) && category != 105) {
                                    if (category == 9) {
                                        strPreviewUri = portraitPrevuewUris.optString(nPortraitPriviewUriIdx);
                                        if (!TextUtils.isEmpty(strPreviewUri)) {
                                            item.setUnfoldPreview(urlRoot + strPreviewUri);
                                        }
                                    }
                                } else if (strPreviewUri.startsWith("video://")) {
                                    String tempStr = strPreviewUri.replace("video://", "");
                                    if (tempStr.startsWith("http://")) {
                                        item.setVideoUnfoldUrl(tempStr);
                                        extraData.mExtraVideoUrl = tempStr;
                                    } else {
                                        item.setVideoUnfoldUrl(joinUrl(urlRoot, tempStr));
                                        extraData.mExtraVideoUrl = joinUrl(urlRoot, tempStr);
                                    }
                                } else {
                                    String extraPreviewUri = portraitPrevuewUris.optString(nPortraitPriviewUriIdx);
                                    if (extraPreviewUri.startsWith("http")) {
                                        item.setUnfoldPreview(extraPreviewUri);
                                        extraData.mExtraPreviewUrl = extraPreviewUri;
                                        extraData.mExtraThumbPath = extraPreviewUri;
                                    } else {
                                        // Exactly one slash is ensured between root and path
                                        // unless one side already has it. For example, "r" +
                                        // "a.jpg" gives "r/a.jpg", and "r/" + "a.jpg" also gives
                                        // "r/a.jpg".
                                        String extraPreviewUrl = String.format("%s%s", urlRoot, extraPreviewUri);
                                        if (!(urlRoot.endsWith("/") || extraPreviewUri.startsWith("/"))) {
                                            extraPreviewUrl = String.format("%s/%s", urlRoot, extraPreviewUri);
                                        }
                                        // Relative unfold previews are appended to the item's main
                                        // preview URL list, not stored as the unfold preview.
                                        item.getPreviewUrlList().add(extraPreviewUrl);
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(unfoldPreviewExtra)) {
                                item.setUnfoldPreview(unfoldPreviewExtra);
                            }
                        }
                    }
                }

                item.setShowAuthorResourcesMore(data.optInt("showAuthorResourcesMore"));
                String downloadUrl = data.optString("dlurl");
                // The cached device id is removed from the download URL wherever it appears.
                if (!TextUtils.isEmpty(ThemeUtilsHelperImpl.deviceIdCache)) {
                    downloadUrl = downloadUrl.replace(ThemeUtilsHelperImpl.deviceIdCache, "");
                }

                String price = String.valueOf(data.optInt("price"));
                String prePrice = String.valueOf(data.optInt("prePrice"));
                int timeLimitPrice = data.optInt("timeLimitPrice");
                // -1 marks an absent before-tax price, so it can be told apart from a real 0.
                int beforeTaxPrice = data.optInt("beforeTaxprice", -1);
                int beforeTaxPrePrice = data.optInt("beforeTaxPreprice", -1);
                double taxRate = data.optDouble("taxRate");
                String currencySymbol = data.optString("currencySymbol");
                String resSize = data.optString("fileSize");
                String downloadCount = data.optString("downloads");
                // "-1" remains only when there is no extra object. If extra exists without the
                // key, optString gives "".
                String extra = "-1";
                JSONObject extraJson = data.optJSONObject("extra");
                if (extraJson != null) {
                    extra = extraJson.optString("PREVIEW_DOMINANT_HUE");
                }

                String versionDescription = data.optString("description");
                int commentNum = data.optInt("commentNum");
                // Compatibility defaults to 1 when the key is absent, unlike other ints, which
                // default to 0.
                int compatibility = data.has("compatibility") ? data.optInt("compatibility") : 1;
                String updateLog = data.optString("updateLog");
                String version = data.optString("version");
                boolean vipFreeUse = data.optBoolean("vipFreeUse");
                String showCashEntrance = data.optString("showCashEntrance");
                String score = data.optString("score");
                long modifyTime = data.optLong("modifyTime");
                long priceEndTime = data.optLong("priceEndTime", 0);
                String thumb = data.optString("thumbPath");
                // thumbPath falls back to thumburl. Any value without "http" anywhere is then
                // prefixed with urlRoot.
                if (TextUtils.isEmpty(thumb)) {
                    thumb = data.optString("thumburl");
                }

                if (!TextUtils.isEmpty(thumb) && !thumb.contains("http")) {
                    thumb = urlRoot + thumb;
                }

                if (!TextUtils.isEmpty(downloadUrl) && !downloadUrl.contains("http")) {
                    downloadUrl = urlRoot + downloadUrl;
                }
                boolean isAdaptDialogShow = false;
                int cashPrice = data.optInt("cashPrice");
                int pointDeduct = data.optInt("pointDeduct");

                // The adapt dialog is considered only on a 13.0 ROM. An empty sysRomVer shows it.
                // Otherwise it shows when 13.0 minus the version exceeds 0.1: "12.5" gives 0.5 and
                // shows, while "12.95" gives 0.05 and does not. A parse failure leaves it hidden.
                if (OsVersionUtils.isSystemRom130Version()) {
                    String sysRomVer = data.optString("sysRomVer");
                    if (TextUtils.isEmpty(sysRomVer)) {
                        isAdaptDialogShow = true;
                    } else {
                        try {
                            float sysNewRomVer = 13.0f;
                            if (sysNewRomVer - NumberUtils.parseFloat(sysRomVer) > 0.1f) {
                                isAdaptDialogShow = true;
                            }
                        } catch (Exception e) {
                            ThemeLog.http("JSonParserUtils", "sysRomVer is not a safe string, Exception is " + e);
                        }
                    }
                }

                item.setPointDeduct(pointDeduct);
                item.setResId(resId);
                item.setPackageId(packageId);
                item.setName(name);
                item.setAuthor(authorName);
                item.setAuthorId(authorId);
                item.setDisCountsList(disCountList);
                item.setSize(resSize);
                item.setDownloads(downloadCount);
                item.setPrice(price);
                item.setPrePrice(prePrice);
                item.setTimeLimitPrice(timeLimitPrice);
                item.setBeforeTaxPreprice(beforeTaxPrePrice);
                item.setBeforeTaxprice(beforeTaxPrice);
                item.setTaxRate(taxRate);
                item.setCurrencySymbol(currencySymbol);
                item.setCollectState(collectState);
                item.setDownloadUrl(downloadUrl);
                item.setCommentNum(commentNum);
                item.setCompatibility(compatibility);
                item.setUpdateLog(updateLog);
                item.setVersion(version);
                item.setCategory(category);
                item.setScore(score);
                item.setModifyTime(modifyTime);
                item.setRecommend(recommend);
                item.setTagList(tags);
                item.setFeatureTagList(featureTagsList);
                item.setThumbnail(thumb);
                // priceEndTime is kept only when numABiggerThanNumB(prePrice, price) holds;
                // otherwise the end time is 0.
                item.setEndLeftTime(NumberCompareUtils.numABiggerThanNumB(prePrice, price) ? priceEndTime : 0);
                item.setParseTime(parseTime);
                item.setShowCashEntrance(showCashEntrance);
                item.setCashPrice(cashPrice);
                item.setVipFreeUse(vipFreeUse);
                item.setVipStatus(vipStatus);
                item.setColorInterval(extra + "");
                item.setIsAdaptDialogShow(isAdaptDialogShow);
                // The background is always prefixed with urlRoot, so a missing background leaves
                // urlRoot alone.
                item.setBackground(urlRoot + content);
                item.setBackgroundHue(backgroundHue);
                // Category 4 takes its description from introduction and its style from the
                // description field. Every other category uses description and style directly.
                if (category == 4) {
                    item.setDescription(introduction);
                    item.setThemeStyle(versionDescription);
                } else {
                    item.setDescription(versionDescription);
                    item.setThemeStyle(style);
                }

                String i_firstFrame;
                // optJSONObject returns null when diversion is not an object. The has() call on it
                // then throws, and the whole parse returns the empty list.
                if (category == 9 && data.has("diversion")) {
                    JSONObject diversionObject = data.optJSONObject("diversion");
                    if (diversionObject.has("type")) {
                        int type = diversionObject.optInt("type");
                        item.setWallpaperJumpType(type);
                        // The diversion flag is set only for a non-zero jump type and is otherwise
                        // left untouched.
                        if (type != 0) {
                            item.setDiversionFlag(1);
                        }
                    }

                    if (diversionObject.has("apppkgName")) {
                        item.setWallpaperJumpPkgName(diversionObject.optString("apppkgName"));
                    }

                    if (diversionObject.has("appName")) {
                        item.setWallpaperJumpAppName(diversionObject.optString("appName"));
                    }

                    if (diversionObject.has("appvercode")) {
                        item.setWallpaperJumpAppVercode(diversionObject.optString("appvercode"));
                    }

                    if (diversionObject.has("param")) {
                        item.setWallpaperJumpParam(diversionObject.optString("param"));
                    }
                }

                if (category == 13 && data.has("extra")) {
                    JSONObject extraObject = data.optJSONObject("extra");
                    if (extraObject.has("firstFramePreviewMap")) {
                        JSONObject firstFramePreview = extraObject.optJSONObject("firstFramePreviewMap");
                        if (firstFramePreview != null) {
                            Iterator mIterator = firstFramePreview.keys();

                            while(mIterator.hasNext()) {
                                String key = (String)mIterator.next();
                                i_firstFrame = firstFramePreview.optString(key);
                                if (!i_firstFrame.toLowerCase().startsWith("http")) {
                                    i_firstFrame = urlRoot + i_firstFrame;
                                }

                                if (!TextUtils.isEmpty(i_firstFrame)) {
                                    item.setFirstFrame(i_firstFrame);
                                    break;
                                }
                            }
                        }
                    }
                }

                itemList.add(item);
                return itemList;
            }
        } catch (Exception e) {
            // The item is added only at the very end, so any exception thrown mid-parse yields an
            // empty list, never a partly filled item.
            ThemeLog.httpe("JSonParserUtils", "getPreviewDetail error:", e);
            return itemList;
        }
    }

}
