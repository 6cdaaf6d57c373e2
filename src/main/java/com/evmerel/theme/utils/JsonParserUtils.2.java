package com.evmerel.theme.utils;
import android.text.TextUtils;
import android.webkit.URLUtil;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.QuickSearchItem;
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import common.NumberUtils;
import diy.DiyEntryManager;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonParserUtils {

    /**
     * Parses one page response into the caller's lists. It only appends and never clears them, so
     * the caller must pass non-null, usually empty, lists. With a null json, or with arrays that
     * are absent, nothing is added. Each element of the arrays it reads is dereferenced directly,
     * so every entry must be a JSON object. The method always returns true.
     */
    public static final boolean getPageListData(ArrayList<ComponentVo> itemList, ArrayList<ArrayList<BannerItem>> bannerList, ArrayList<ExplicitBannerItem> explicitBannerItems,
                         RequestAiItem requestAiItem, JSONObject json, boolean isFeed, int listType,
                         ResListUtils.ResListInfo info) {
        String requestId = "";
        String requestTime = "";
        if (requestAiItem != null) {
            requestId = requestAiItem.getRequestId();
            requestTime = requestAiItem.getRequestTime();
        }
        JSONArray datas = null;
        JSONArray bannerDatas = null;
        JSONArray explicitBannerDatas = null;
        JSONArray rankInsertDatas = null;
        JSONArray quickSearchDatas = null;
        if (json != null) {
            datas = json.optJSONArray("resList");
            bannerDatas = json.optJSONArray("bannerList");
            // When the list info reports a feed, explicit banners are not read at all and
            // explicitBannerItems stays untouched.
            explicitBannerDatas = (info != null && ThemeUtils.isHasFeed(info)) ? null : json.optJSONArray("explicitBannerList");
            rankInsertDatas = json.optJSONArray("rankList");
            quickSearchDatas = json.optJSONArray("quickSearchList");
        }
        int size = 0;
        int bannerSize = 0;
        int explicitBannerSize = 0;
        int rankInsertSize = 0;
        int quickSearchSize = 0;
        size = datas == null ? 0 : datas.length();/* 资源列表 */
        bannerSize = bannerDatas == null ? 0 : bannerDatas.length();/*单元素banner*/
        explicitBannerSize = explicitBannerDatas == null ? 0 : explicitBannerDatas.length();/*显性banner*/
        rankInsertSize = rankInsertDatas == null ? 0 : rankInsertDatas.length();/*专辑条目*/
        quickSearchSize = quickSearchDatas == null ? 0 : quickSearchDatas.length();/*快捷搜索条目*/

        boolean vipStatus = getVipStatus();
        boolean trialExplici = info != null && info.trialExplicit;
        int orientation = info != null ? info.orientation : 0;

        //找到所有的卡片id
        List<String> cardId = null;
        // The ids of widgets currently in use are fetched only for list type 16. For any other
        // list type cardId stays null, so category 16 items are marked unused below.
        if (listType == 16) {
            cardId = DiyEntryManager.getCurrentWidgetUseIds();
        }

        for (int i = 0;i < size;i++) {
            ThemeItem item = new ThemeItem();
            JSONObject itemdata = datas.optJSONObject(i);

            String resId = itemdata.optString("resId");
            boolean vipFreeUse = itemdata.optBoolean("vipFreeUse", false);
            String packageId = itemdata.optString("packageId");
            int pointDeduct = itemdata.optInt("pointDeduct");
            String name = itemdata.optString("name");
            int category = itemdata.optInt("category");
            String thumbnail = itemdata.optString("thumbPath");
            // A missing limit becomes -1, which keeps "absent" apart from an explicit 0 sent by
            // the server.
            if (itemdata.has("thumbGifPlayLimit")) {
                item.setThumbGifPlayLimit(itemdata.optInt("thumbGifPlayLimit"));
            } else {
                item.setThumbGifPlayLimit(-1);
            }
            int edition = itemdata.optInt("edition", 0);
            item.setFirstPreviewImagePath(itemdata.optString("firstPreviewImagePath", ""));

            if (itemdata.has("foldPreviewImageList")) {
                JSONArray foldPreviewImageList = itemdata.optJSONArray("foldPreviewImageList");
                if (foldPreviewImageList != null) {
                    ArrayList<String> foldPreviewImageURIs = new ArrayList<>();
                    // Only network URLs are kept. If the array exists but none of its entries
                    // qualify, an empty list is still set.
                    for (int j = 0; j < foldPreviewImageList.length(); j ++) {
                        String previewImageURI = foldPreviewImageList.optString(j);
                        if (URLUtil.isNetworkUrl(previewImageURI)) {
                            foldPreviewImageURIs.add(previewImageURI);
                        }
                    }
                    item.setFoldPreviewImageList(foldPreviewImageURIs);
                }
            }
            item.setPreviewBackgroundPath(itemdata.optString("previewBackgroundPath", ""));
            item.setPreviewBackgroundHue(itemdata.optInt("previewBackgroundHue", -1));
            if (itemdata.has("unfoldInfoVO")){
                JSONObject unfoldInfoVO = itemdata.optJSONObject("unfoldInfoVO");
                if (unfoldInfoVO != null && unfoldInfoVO.has("portraitPreviewUris")){
                    JSONArray portraitPreviewUris = unfoldInfoVO.optJSONArray("portraitPreviewUris");
                    // Only the first portrait preview URI is used; any further entries are
                    // ignored.
                    if (portraitPreviewUris != null && portraitPreviewUris.length() >= 1) {
                        item.setPortraitPreviewUris(portraitPreviewUris.optString(0));
                    }
                }
            }

            String colid = "";
            String style = "";
            // colid is read only for ringtones (category 6) and style is skipped for category 2;
            // otherwise both stay "".
            if (category == 6) {
                colid = itemdata.optString("colid");
            }
            if (category != 2) {
                style = itemdata.optString("style");
            }
            // A missing price becomes the string "-1". For example, price 300 gives "300", and no
            // price gives "-1".
            String price = String.valueOf(itemdata.optInt("price", -1));
            String prePrice = String.valueOf(itemdata.optInt("prePrice", -1));

            // thumbPath takes priority, and thumburl is used only when thumbPath is missing or
            // empty.
            if (TextUtils.isEmpty(thumbnail)) {
                thumbnail = itemdata.optString("thumburl");
            }
            if (itemdata.has("extra")){
                JSONObject extra = itemdata.optJSONObject("extra");
                if(extra != null){
                    if (extra.has("firstFrameThumb")) {
                        item.setFirstFrame(extra.optString("firstFrameThumb"));
                    }
                    if (extra.has("outerResId")) {
                        item.setBaiduSkinToken(extra.optString("outerResId"));
                    }

                    String sellingPoint = extra.optString("sellingPoint");
                    // org.json's optString turns a JSON null into the text "null", so that text is
                    // treated like an empty selling point.
                    if (!TextUtils.isEmpty(sellingPoint) && !sellingPoint.equals("null")) {
                        item.setSellingPoint(sellingPoint);
                    } else {
                        item.setSellingPoint("");
                    }
                    // Category 16 never gets a colour interval from PREVIEW_DOMINANT_HUE.
                    if (extra.has("PREVIEW_DOMINANT_HUE") && category != 16) {
                        item.setColorInterval(extra.optString("PREVIEW_DOMINANT_HUE", ColorUtils.DEFAULT_COLOR_KEY));
                    }
                }
            }

            String traceInfo = itemdata.optString("traceInfo");
            String description;

            long endLeftTime = itemdata.optLong("priceEndTime", 0);
            String author;
            String aword;
            String listencount;
            String dlurl;

            // 铃声
            if (category == 6) {
                author = itemdata.optString("author");
                dlurl = itemdata.optString("dlurl");
                listencount = itemdata.optString("listencount");
                aword = itemdata.optString("aword");
                item.setAuthor(author);
                item.setDownloadUrl(dlurl);
                item.setAword(aword);
                item.setListenCount(listencount);
                item.setColid(colid);
                String mStatus = itemdata.optString("ringtoneStatus");
                item.setRingtoneStatus(mStatus);
                ThemeLog.http("JSonParserUtils", "parse ring product info, id=" + resId + ", URL: " + dlurl);
                // For ringtones the package id is replaced by the resource id, so the value read
                // from packageId is discarded.
                packageId = resId;
            }

            int paymentType = itemdata.optInt("paymentType");
            if (category == 9) {
                /* 微主题资源，拿第一张图当预览图 */
                JSONArray previewUris = itemdata.optJSONArray("previewUris");
                // The preview is set only when there is exactly one URI. Arrays with zero or
                // several URIs leave the preview unset.
                if (previewUris != null && previewUris.length()==1) {
                    item.setPreview(previewUris.optString(0));
                }
            } else if (ResListHelper.isVideoRes(category)) {
                /* 视频类资源，解析 previewUris 中的视频地址和预览图 */
                JSONArray previewUris = itemdata.optJSONArray("previewUris");
                if (previewUris != null) {
                    int len = previewUris.length();
                    if (len > 0) {
                        for (int j = 0; j < len; j++) {
                            if(previewUris.optString(j).startsWith("video://")){
                                item.setVideoUrl(previewUris.optString(j).replace("video://", ""));
                            } else if (previewUris.optString(j).startsWith("http")) {
                                item.setPreview(previewUris.optString(j));
                            }
                        }
                    }
                }
            } else if (category == 13) {
                JSONArray previewUris = itemdata.optJSONArray("previewUris");

                if (itemdata.has("fileSize")) {
                    item.setSize(itemdata.optString("fileSize"));
                }
                if (itemdata.has("dlurl")) {
                    item.setDownloadUrl(itemdata.optString("dlurl"));
                }

                int index = -1;
                if (previewUris != null) {
                    int len = previewUris.length();
                    if (len > 0) {
                        for (int j = 0; j < len; j++) {
                            if(previewUris.optString(j).startsWith("video://")){
                                item.setVideoUrl(previewUris.optString(j).replace("video://", ""));
                                index = j;
                            } else if (previewUris.optString(j).startsWith("http")) {
                                item.setPreview(previewUris.optString(j));
                            }
                        }
                    }
                }
                if (itemdata.has("extra")) {
                    JSONObject extra = itemdata.optJSONObject("extra");
                    if (extra != null) {
                        if (extra.has("innerId")) {
                            item.setInnerId(extra.optInt("innerId"));
                        }
                        if (extra.has("behaviorVersion")) {
                            item.setBehaviorversion(extra.optInt("behaviorVersion"));
                        }
                        if (extra.has("behaviorType")) {
                            item.setBehaviortype(extra.optInt("behaviorType"));
                        }

                        if (extra.has("firstFramePreviewMap")) {
                            JSONObject firstFramePreviewMap = extra.optJSONObject("firstFramePreviewMap");
                            if (firstFramePreviewMap != null) {
                                String key = String.valueOf(index);
                                String firstFramePreview = firstFramePreviewMap.optString(key);
                                // A missing key yields "", which fails the http test, so the
                                // item's preview is used instead. The first frame is only set when
                                // that fallback is non-empty. This runs after firstFrameThumb (set
                                // earlier from extra), so for category 13 it can overwrite that
                                // value.
                                if (!firstFramePreview.toLowerCase().startsWith("http")) {
                                    firstFramePreview = item.getPreview();

                                }
                                if (!TextUtils.isEmpty(firstFramePreview)) {
                                    item.setFirstFrame(firstFramePreview);
                                }
                            }
                        }

                    }
                }

            }

            if (itemdata.has("description")) {
                description = itemdata.optString("description");
                item.setDescription(description);
            }

            if (itemdata.has ("diversionFlag")) {
                int diversionFlag = itemdata.optInt("diversionFlag");
                item.setDiversionFlag(diversionFlag);
            }

            if (itemdata.has("isCollection")) {
                // Only the exact text "1" means collected. Any other value, including JSON null,
                // clears the state.
                if (TextUtils.equals(itemdata.optString("isCollection"), "1")) {
                    item.setCollectState(true);
                } else {
                    item.setCollectState(false);
                }

                // Only the first item of the list drives the collect flags, and only when it
                // carries isCollection. Once hasShowCollect is true, neither flag is changed here
                // again.
                if (i == 0) {
                    JSONObject firstdata = datas.optJSONObject(0);
                    String isCollectStatus = firstdata.optString("isCollection");
                    boolean hasShowCollect = SharedPrefUtils.getBooleanSpValue("hasShowCollect", false);
                    // A JSON null isCollection on the first item arrives as the text "null". If
                    // the flag was never shown, this hides it.
                    if (TextUtils.equals(isCollectStatus,"null")) {
                        if (!hasShowCollect) {
                            SharedPrefUtils.putBooleanSPValue("showCollect", false);
                        }
                    } else {
                        if (!hasShowCollect) {
                            SharedPrefUtils.putBooleanSPValue("hasShowCollect", true);
                            SharedPrefUtils.putBooleanSPValue("showCollect", true);
                        }
                    }
                }
            }

            if (itemdata.has("extra")) {
                JSONObject exTransData = itemdata.optJSONObject("extra");
                if (exTransData != null) {
                    JSONObject recTransData = exTransData.optJSONObject("recTransData");
                    if (recTransData != null) {
                        // algId is copied only from extra.recTransData. An item without it keeps
                        // whatever default ThemeItem has.
                        item.setAlgId(recTransData.optString("algId"));
                    }
                }
            }

            item.setResId(resId);
            item.setPackageId(packageId);
            item.setName(name);
            item.setCategory(category);
            // In list type 100, category 4 uses its first preview URI as the thumbnail. This must
            // run after the thumburl fallback above so that it takes precedence over both.
            if (category == 4 && listType == 100) {
                JSONArray previewUris = itemdata.optJSONArray("previewUris");
                if (previewUris != null && previewUris.length() >= 1) {
                    thumbnail = previewUris.optString(0);
                }
            }

            if (itemdata.has("discountList")) {
                // The discount list is parsed only when the key exists; otherwise it is left
                // unset.
                ArrayList<ThemeItem.DisCount> list = parserVipDiscount(itemdata);
                item.setDisCountsList(list);

            }

            // The VIP status is read once per call and shared by every item. The trial flag and
            // orientation come from info, defaulting to false and 0 when info is null.
            item.setVipStatus(vipStatus);
            item.setVipFreeUse(vipFreeUse);
            item.setTrialExplicit(trialExplici);
            item.setOrientation(orientation);

            item.setThumbnail(thumbnail);
            // The landscape thumbnail is stored only on tablets.
            if (CommonUtils2.getInstance().isPad()) {
                item.setLandscapeThumbPath(itemdata.optString("landscapeThumbPath"));
            }
            item.setPrice(price);
            item.setPrePrice(prePrice);
            item.setEdition(edition);
            item.setThemeStyle(style);
            item.setTraceInfo(traceInfo);

            // The price countdown is kept only when the previous price is numerically larger than
            // the current one. For example, prePrice "500" and price "300" keep priceEndTime. With
            // no prePrice ("-1"), or with equal prices, it is set to 0.
            if (NumberUtils.numABiggerThanNumB(prePrice, price)) {
                item.setEndLeftTime(endLeftTime);
            } else {
                item.setEndLeftTime(0);
            }
            item.setPaymentType(paymentType);
            item.setPointDeduct(pointDeduct);
            // The request id and time are copied only when both are non-empty. A null
            // requestAiItem leaves both "", so nothing is copied.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                item.setRequestId(requestId);
                item.setRequestTime(requestTime);
            }


            // In a feed, category 4 uses display type 2 except in list type 100. Everything else
            // uses 1. Outside a feed, the display type is not set here.
            if (isFeed) {
                if (item.getCategory() == 4) {
                    if (listType != 100) {
                        item.setDisplayType(2);
                    } else {
                        item.setDisplayType(1);
                    }
                } else {
                    item.setDisplayType(1);
                }

            }

            // Category 16 items are marked in use only when their resId is among the widget ids
            // fetched for list type 16.
            if (category == 16) {
                if (cardId != null && !cardId.isEmpty()) {
                    item.setUsage(cardId.contains(resId));
                }  else {
                    item.setUsage(false);
                }
            }

            itemList.add(item);

        }

        // row starts at -1 so that the first banner opens a new group for any non-negative row. A
        // first banner with row -1 matches it, finds no open group, and is not added.
        int row = -1;
        ArrayList<BannerItem> arrayList = null;
        //给banner赋值
        for (int i = 0;i < bannerSize;i++) {
            BannerItem bannerItem = new BannerItem();
            JSONObject itemdata = bannerDatas.optJSONObject(i);
            int category = itemdata.optInt("category");
            String title = itemdata.optString("title");
            String picPath = itemdata.optString("picPath");
            int layoutType = itemdata.optInt("contentType");
            String setId = itemdata.optString("contentId");
            String viewId = itemdata.optString("viewId");
            int page = itemdata.optInt("page");
            int waterfallrow = itemdata.optInt("row");
            int waterfallcol = itemdata.optInt("col");
            String description = itemdata.optString("description");
            String bannerTraceInfo = itemdata.optString("traceInfo");
            boolean linkAd = itemdata.optBoolean("linkAd");
            JSONObject relationInfo = null;
            if (itemdata.has("relationInfo")) {
                relationInfo = itemdata.optJSONObject("relationInfo");
            }
            String paperResId = "";
            String resId = "";
            int paperDiversionFlag = 0;
            // For category 9 the relation id goes to paperResId, together with its diversion flag.
            // For every other category it goes to resId, so exactly one of the two is filled.
            if (category == 9) {
                if (relationInfo != null) {
                    if (relationInfo.has("id")) {
                        paperResId = relationInfo.optString("id");
                    }
                    if (relationInfo.has("diversionFlag")) {
                        paperDiversionFlag = relationInfo.optInt("diversionFlag");
                    }
                }
            } else if (relationInfo != null && relationInfo.has("id")) {
                resId = relationInfo.optString("id");
            }

            // A coupon is attached for any category whenever the relation info carries a
            // relatedBenefit object.
            if (relationInfo != null && relationInfo.has("relatedBenefit")) {
                JSONObject relatedBenefit = relationInfo.optJSONObject("relatedBenefit");
                if (relatedBenefit != null) {
                    ComponentCouponsItem couponsItem = new ComponentCouponsItem();
                    int type = relatedBenefit.optInt("type");
                    String couponsId = relatedBenefit.optString("id");
                    String token = relatedBenefit.optString("token");

                    couponsItem.setType(type);
                    couponsItem.setId(couponsId);
                    couponsItem.setToken(token);
                    bannerItem.setComponentCouponsItem(couponsItem);
                }
            }

            bannerItem.setResType(category);
            bannerItem.setTitle(title);
            bannerItem.setPicPath(picPath);
            bannerItem.setLayoutType(layoutType);
            bannerItem.setContentId(setId);
            bannerItem.setViewId(viewId);
            bannerItem.setBannerPage(page);
            bannerItem.setBannerRow(waterfallrow);
            bannerItem.setBannerCol(waterfallcol);
            bannerItem.setDescription(description);
            bannerItem.setTraceInfo(bannerTraceInfo);
            bannerItem.setLinkAd(linkAd);
            bannerItem.setPaperResId(paperResId);
            bannerItem.setResId(resId);
            bannerItem.setPaperDiversionFlag(paperDiversionFlag);

            if (isFeed) {
                // feed 流中每个 banner 单独成行，类型 4 的 banner 只在 listType 100 中显示
                if (bannerItem.getResType() != 4 || listType == 100) {
                    bannerItem.setDisplayType(1);
                    arrayList = new ArrayList<>();
                    arrayList.add(bannerItem);
                    bannerList.add(arrayList);
                }
            } else {
                //根据返回值的行来区分，行数不同，则重建容器
                if (row != waterfallrow) {
                    if (arrayList != null) {
                        bannerList.add(arrayList);
                    }
                    arrayList = new ArrayList<BannerItem>();
                }

                if (arrayList != null) {
                    arrayList.add(bannerItem);
                }
                row = waterfallrow;
            }
        }

        // The last open group is added only after the loop. In feed mode every banner was already
        // added, so adding here would duplicate it.
        if (!isFeed) {
            if (arrayList != null) {
                bannerList.add(arrayList);
            }
        }



        for (int i = 0; i < explicitBannerSize; i++) {
            ExplicitBannerItem explicitBannerItem = new ExplicitBannerItem();
            JSONObject itemdata = explicitBannerDatas.optJSONObject(i);
            int category = itemdata.optInt("category");
            String title = itemdata.optString("title");
            int layoutType = itemdata.optInt("contentType");
            String setId = itemdata.optString("contentId");
            String viewId = itemdata.optString("viewId");
            int waterfallrow = itemdata.optInt("row");
            String description = itemdata.optString("description");
            String traceInfo = itemdata.optString("traceInfo");

            explicitBannerItem.setCategory(category);
            explicitBannerItem.setName(title);
            explicitBannerItem.setLayoutType(layoutType);
            explicitBannerItem.setSetId(setId);
            explicitBannerItem.setViewId(viewId);
            explicitBannerItem.setWaterfallrow(waterfallrow);
            explicitBannerItem.setDescription(description);
            explicitBannerItem.setTraceInfo(traceInfo);
            // The position is 1-based over the server array. It counts entries that are later
            // dropped for having no items, so the third entry gets 3 even if the first was
            // dropped.
            explicitBannerItem.setExplicitBannerPos(i + 1);

            JSONArray explicitItemDatas = itemdata.optJSONArray("list");
            int explicitItemSize = explicitItemDatas == null ? 0 : explicitItemDatas.length();

            ArrayList<ThemeItem> explicitItems = new ArrayList<>();

            for (int j = 0; j < explicitItemSize; j++) {
                ThemeItem item = new ThemeItem();
                JSONObject explicitItemData = explicitItemDatas.optJSONObject(j);
                String resId = explicitItemData.optString("resId");
                String packageId = explicitItemData.optString("packageId");
                int pointDeduct = explicitItemData.optInt("pointDeduct");
                String name = explicitItemData.optString("name");
                int resCategory = explicitItemData.optInt("category");
                String thumbnail = explicitItemData.optString("thumbPath");

                if (explicitItemData.has("thumbGifPlayLimit")) {
                    item.setThumbGifPlayLimit(explicitItemData.optInt("thumbGifPlayLimit"));
                } else {
                    item.setThumbGifPlayLimit(-1);
                }

                int resEdition = explicitItemData.optInt("edition", 0);

                String resStyle = "";
                if (resCategory != 2) {
                    resStyle = explicitItemData.optString("style");
                }
                String resPrice = String.valueOf(explicitItemData.optInt("price", -1));
                String resPrePrice = String.valueOf(explicitItemData.optInt("prePrice", -1));

                if (TextUtils.isEmpty(thumbnail)) {
                    thumbnail = explicitItemData.optString("thumburl");
                }

                String exTraceInfo = explicitItemData.optString("traceInfo");
                long exEndLeftTime = explicitItemData.optLong("priceEndTime", 0);
                int exPaymentType = explicitItemData.optInt("paymentType");

                if (resCategory == 9) {
                    /* 微主题资源，拿第一张图当预览图 */
                    JSONArray previewUris = explicitItemData.optJSONArray("previewUris");
                    if (previewUris != null && previewUris.length() == 1) {
                        item.setPreview(previewUris.optString(0));
                    }
                } else if (ResListHelper.isVideoRes(resCategory)) {
                    /* 视频类资源，解析 previewUris 中的视频地址和预览图 */
                    JSONArray previewUris = explicitItemData.optJSONArray("previewUris");
                    if (previewUris != null) {
                        int len = previewUris.length();
                        if (len > 0) {
                            for (int k = 0; k < len; k++) {
                                if(previewUris.optString(k).startsWith("video://")){
                                    item.setVideoUrl(previewUris.optString(k).replace("video://", ""));
                                } else if (previewUris.optString(k).startsWith("http")) {
                                    item.setPreview(previewUris.optString(k));
                                }
                            }
                        }
                    }
                }

                if (explicitItemData.has("description")) {
                    String itemDescription = explicitItemData.optString("description");
                    item.setDescription(itemDescription);
                }

                if (explicitItemData.has ("diversionFlag")) {
                    int diversionFlag = explicitItemData.optInt("diversionFlag");
                    item.setDiversionFlag(diversionFlag);
                }

                // 类型 4 取第一张预览图作为缩略图
                if (resCategory == 4) {
                    JSONArray previewUris = explicitItemData.optJSONArray("previewUris");
                    if (previewUris != null && previewUris.length() >= 1) {
                        thumbnail = previewUris.optString(0);
                    }
                }
                item.setResId(resId);
                item.setPackageId(packageId);
                item.setName(name);
                item.setCategory(resCategory);
                item.setThumbnail(thumbnail);
                item.setPrice(resPrice);
                item.setPrePrice(resPrePrice);
                item.setEdition(resEdition);
                item.setThemeStyle(resStyle);
                item.setTraceInfo(exTraceInfo);

                if (NumberUtils.numABiggerThanNumB(resPrePrice, resPrice)) {
                    item.setEndLeftTime(exEndLeftTime);
                } else {
                    item.setEndLeftTime(0);
                }

                item.setPaymentType(exPaymentType);
                item.setPointDeduct(pointDeduct);
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    item.setRequestId(requestId);
                    item.setRequestTime(requestTime);
                }
                explicitItems.add(item);

            }

            // An explicit banner with no resource items is dropped entirely.
            if (explicitItems.size() > 0) {
                explicitBannerItem.setExplicitItems(explicitItems);
                if (isFeed) {
                    explicitBannerItem.setDisplayType(1);
                }
                explicitBannerItems.add(explicitBannerItem);
            }

        }

        //排行榜
        for (int i = 0;i < rankInsertSize;i++) {
            RankInsertListItem rankInsertListItem = new RankInsertListItem();
            JSONObject itemData = rankInsertDatas.optJSONObject(i);

            long rankId = itemData.optLong("rankId");
            String name = itemData.optString("name");
            long createTime = itemData.optLong("createTime");
            JSONArray resources = itemData.optJSONArray("topResList");
            int waterfallrow = itemData.optInt("row");
            int waterfallcol = itemData.optInt("col");
            long batchId = itemData.optLong("batchId");
            String rankTypeDesc = itemData.optString("rankTypeDesc");
            int category = itemData.optInt("category");

            boolean rankVipFreeUse = itemData.optBoolean("vipFreeUse", false);

            rankInsertListItem.setVipFreeUse(rankVipFreeUse);
            rankInsertListItem.setRankId(rankId);
            rankInsertListItem.setBatchId(batchId);
            rankInsertListItem.setRankName(name);
            rankInsertListItem.setRankTypeDesc(rankTypeDesc);
            rankInsertListItem.setUpdateTime(createTime);

            rankInsertListItem.setBannerRow(waterfallrow);
            rankInsertListItem.setBannerCol(waterfallcol);
            rankInsertListItem.setCategory(category);

            int resourcesSize = resources == null ? 0 : resources.length();
            ArrayList<ThemeItem> resourceItems = new ArrayList<>();
            for (int j = 0; j < resourcesSize; j++) {
                ThemeItem resourceItem = new ThemeItem();
                JSONObject resourceData = resources.optJSONObject(j);

                int category2 = resourceData.optInt("category");

                // The colour interval comes only from the first resource. Category 4 uses the
                // preview hue and other categories the thumb hue, both read as int, whereas the
                // main list reads its hue as a string.
                if (j == 0 && resourceData.has("extra")) {
                    JSONObject extra = resourceData.optJSONObject("extra");
                    if(extra != null){
                        if (category2 == 4) {
                            if (extra.has("PREVIEW_DOMINANT_HUE")) {
                                rankInsertListItem.setColorInterval(extra.optInt("PREVIEW_DOMINANT_HUE"));
                            }
                        } else {
                            if (extra.has("THUMB_DOMINANT_HUE")) {
                                rankInsertListItem.setColorInterval(extra.optInt("THUMB_DOMINANT_HUE"));
                            }
                        }

                    }
                }

                String resId = resourceData.optString("resId");
                String packageId = resourceData.optString("packageId");

                String thumbPath = resourceData.optString("thumbPath");

                if (resourceData.has("thumbGifPlayLimit")) {
                    resourceItem.setThumbGifPlayLimit(resourceData.optInt("thumbGifPlayLimit"));
                } else {
                    resourceItem.setThumbGifPlayLimit(-1);
                }

                if (category2 == 9) {
                    /* 微主题资源，拿第一张图当预览图 */
                    JSONArray previewUris = resourceData.optJSONArray("previewUris");
                    if (previewUris != null && previewUris.length() == 1) {
                        resourceItem.setPreview(previewUris.optString(0));
                    }
                } else if (ResListHelper.isVideoRes(category2)) {
                    /* 视频类资源，解析 previewUris 中的视频地址和预览图 */
                    JSONArray previewUris = resourceData.optJSONArray("previewUris");
                    if (previewUris != null) {
                        int len = previewUris.length();
                        if (len > 0) {
                            for (int k = 0; k < len; k++) {
                                if(previewUris.optString(k).startsWith("video://")){
                                    resourceItem.setVideoUrl(previewUris.optString(k).replace("video://", ""));
                                } else if (previewUris.optString(k).startsWith("http")) {
                                    resourceItem.setPreview(previewUris.optString(k));
                                }
                            }
                        }
                    }
                }
                // 类型 4 取第一张预览图作为缩略图
                if (category2 == 4) {
                    JSONArray previewUris = resourceData.optJSONArray("previewUris");
                    if (previewUris != null && previewUris.length() >= 1) {
                        thumbPath = previewUris.optString(0);
                    }
                }

                resourceItem.setResId(resId);
                resourceItem.setPackageId(packageId);
                resourceItem.setCategory(category2);
                resourceItem.setThumbnail(thumbPath);
                 if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    resourceItem.setRequestId(requestId);
                    resourceItem.setRequestTime(requestTime);
                }
                resourceItems.add(resourceItem);
            }

            // An empty top list leaves the rank entry's resource list unset rather than empty.
            if (resourceItems.size() > 0) {
                rankInsertListItem.setResList(resourceItems);
            }

            // Rank entries reach bannerList only in a feed, as their own row with display type 3
            // and type 4. Outside a feed, the parsed entry is not stored anywhere.
            if (isFeed) {
                rankInsertListItem.setDisplayType(3);
                rankInsertListItem.setType(4);
                ArrayList<BannerItem> rankList = new ArrayList<>();
                rankList.add(rankInsertListItem);
                bannerList.add(rankList);

            }

        }

        // 快搜
        for (int i = 0;i < quickSearchSize;i++) {
            JSONObject itemdata = quickSearchDatas.optJSONObject(i);
            QuickSearchItem quickSearchItem = new QuickSearchItem();
            int waterfallRow = itemdata.optInt("row");
            int waterfallCol = itemdata.optInt("col");
            String title = itemdata.optString("title");

            JSONArray quickSearchFeedsDatas = itemdata.optJSONArray("quickSearchFeeds");
            int feedsSize = quickSearchFeedsDatas == null ? 0 : quickSearchFeedsDatas.length();

            ArrayList<QuickSearchItem.QuickSearchFeeds> quickSearchFeeds = new ArrayList<>();

            for (int j = 0; j < feedsSize; j++) {
                JSONObject feedsData = quickSearchFeedsDatas.optJSONObject(j);
                String name = feedsData.optString("world");
                int category = feedsData.optInt("category");
                QuickSearchItem.QuickSearchFeeds quickSearchFeed = new QuickSearchItem.QuickSearchFeeds(name, category);
                quickSearchFeeds.add(quickSearchFeed);
            }

            quickSearchItem.setBannerRow(waterfallRow);
            quickSearchItem.setBannerCol(waterfallCol);
            quickSearchItem.setTitle(title);
            // A colour is picked at random for each quick search entry, so it differs between
            // calls. Math.random() is below 1, so the index stays within 0 to length minus 1
            // whenever the length is positive.
            int colorIndex = (int)(Math.random() * ColorUtils.newInstance().getStringsLength());
            String colorKey = ColorUtils.newInstance().getColorKey(colorIndex);
            quickSearchItem.setQuickSearchFeeds(quickSearchFeeds);
            quickSearchItem.setColorInterval(colorKey);

            // Like rank entries, quick search entries are kept only in a feed, as one-item rows
            // with display type 4 and type 5.
            if (isFeed) {
                quickSearchItem.setDisplayType(4);
                quickSearchItem.setType(5);
                ArrayList<BannerItem> quickSearchList = new ArrayList<>();
                quickSearchList.add(quickSearchItem);
                bannerList.add(quickSearchList);
            }

        }

        return true;
    }

}
