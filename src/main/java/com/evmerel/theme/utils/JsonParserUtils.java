package com.evmerel.theme.utils;

import w1.SpUtils;

import android.app.Activity;
import android.text.TextUtils;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.component.author.ResAuthor;
import java.util.ArrayList;
import java.util.HashMap;
import logcheck.BoolLogHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.webkit.URLUtil;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.QuickSearchItem;
import com.evmerel.theme.common.RankInsertListItem;

import app.account.BusinessAbilityHelper;
import java.util.List;
import android.content.Context;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.clock.NightPearlUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bean.HotItem;
import com.evmerel.theme.common.MemberRightVO;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.VipBenefitVo;
import app.customcall.ResNotificationMgr;
import app.download2.ResNotificationSender;
import app.resmgr.ResMgrFactoryProvider;
import promotion.card.CardState;
import com.evmerel.theme.common.DiscountCollectionVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.rich.coupon.CouponBean;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import app.cpd.CpdUtils;
import com.evmerel.theme.common.GoldBalanceInfo;
import com.evmerel.theme.common.GoldRedeemInfo;
import com.evmerel.theme.operation.htmlinfo.HtmlProduct;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.task.GetRecommendLayoutTask;
import com.evmerel.theme.widgets.entry.WidgetExtra;
import com.google.gson.GsonBuilder;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import java.util.Map;
import app.resupdate.ResAutoUpdateUtils;
import com.evmerel.theme.common.SearchListItemVo;
import com.evmerel.theme.common.SearchMatchResource;
import com.evmerel.theme.common.SearchMatchResponse;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.point.SignInInfo;
import numbers.NumberCompareUtils;
import vivo.restrictedusage.RestrictedUsageLogUtils;

public abstract class JsonParserUtils {
    private static final String TAG = "JSonParserUtils";

    public static String helpDocUrl;

    /**
     * Returns false for empty text, a null activity, or text that is not a JSON object.
     */
    public static boolean preCheckResponse(String responseStr, Activity activity) {
        if (TextUtils.isEmpty(responseStr) || activity == null) {
            return false;
        }
        try {
            JSONObject responseObject = new JSONObject(responseStr);
            return preCheckResponse(responseObject, activity);
        } catch (JSONException e) {
            ThemeLog.httpe(TAG, "preCheckResponse error:", e);
        }
        return false;
    }

    public static boolean getFeedbackTags(String responseStr, HashMap<String, ThemeItem> themeItemHashMap) {
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return false;
            }
            JSONObject obj = new JSONObject(responseStr);
            String stat = obj.optString("stat");
            // Only the exact string "200" counts as success. A missing "stat" reads as an empty
            // string and is logged as a failure.
            if (!TextUtils.isEmpty(stat) && TextUtils.equals(stat, "200")) {
                // A "200" response without "data" returns false and logs nothing.
                if (obj.has("data")) {
                    JSONArray dataArray = obj.optJSONArray("data");
                    return getFeedbackTags(dataArray, themeItemHashMap);
                }
            } else {
                ThemeLog.http(TAG, "status is not 200" + responseStr);
            }
        } catch (Exception ex) {
            ThemeLog.http(TAG, "getFeedbackTags ex:", ex);
        }
        return false;
    }

    public static ResAuthor getResAuthorInfo(String responseStr) {
        if (BoolLogHelper.logAndCheckEmpty("getResAuthorInfo: responseStr=", responseStr, TAG, responseStr)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(responseStr);
            String stat = obj.optString("stat");
            // An author is built only when "stat" is "200" and "data" is a JSON object; every
            // other case returns null.
            if (stat != null && stat.equals("200") && obj.has("data")){
                JSONObject data = obj.optJSONObject("data");
                if(data!=null){
                    ResAuthor resAuthor = new ResAuthor();
                    String avatar = data.optString("avatar");
                    String authorHost = data.optString("host");
                    // Missing counts read as 0, and a missing "followed" reads as false.
                    resAuthor.setHeat(data.optLong("heat"));
                    resAuthor.setFollowers(data.optLong("followers"));
                    resAuthor.setName(data.optString("name"));
                    // The avatar URL is the host joined directly to the avatar path with no
                    // separator, so host "h/" and avatar "a.png" give "h/a.png". A missing field
                    // becomes an empty string, so only the other part remains.
                    resAuthor.setAvatar(authorHost + avatar);
                    resAuthor.setFollowed(data.optBoolean("followed"));
                    return resAuthor;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getResAuthorInfo error:", e);
        }
        return null;
    }

    public static boolean getResListDatas(ArrayList<ThemeItem> dataList, ArrayList<ArrayList<BannerItem>> bannerArray, ResListUtils.ResListInfo l, String responseStr,
            ResListUtils.ResListLoadInfo loadType, RequestAiItem requestAiItem) {
        return getResListDatas(dataList, bannerArray, l, responseStr, loadType, requestAiItem, null, 0);
    }

    public static final boolean getPageListData(ArrayList<ComponentVo> cvl, ArrayList<ArrayList<BannerItem>> bannerArray,
            ArrayList<ExplicitBannerItem> explicitBanners, RequestAiItem requestAiItem, JSONObject pageInfo, boolean isMoreLoad, int apiVersion) {
        return getPageListData(cvl, bannerArray, explicitBanners, requestAiItem, pageInfo, isMoreLoad, apiVersion, null);
    }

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
            cardId = BusinessAbilityHelper.getCurrentWidgetUseIds();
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

    public static boolean getResListDatas(ArrayList<ThemeItem> targetList, ArrayList<ArrayList<BannerItem>> bannerList, ResListUtils.ResListInfo resListInfo,
                                          String jsonData, ResListUtils.ResListLoadInfo resListLoadInfo, RequestAiItem requestAiItem,
                                          ThemeItem requestAiTriggerItem) {
        return getResListDatas(targetList, bannerList, resListInfo, jsonData, resListLoadInfo, requestAiItem, requestAiTriggerItem, 0);
    }

    public static boolean getResListDatas(ArrayList<ThemeItem> targetList,
                                          ArrayList<ArrayList<BannerItem>> bannerList, ResListUtils.ResListInfo resListInfo, String jsonData,
                                          ResListUtils.ResListLoadInfo resListLoadInfo, RequestAiItem requestAiItem, ThemeItem requestAiTriggerItem, int viewType) {

        if (TextUtils.isEmpty(jsonData)) {
            return false;
        }

        try {
            JSONObject result = new JSONObject(jsonData);
            String stat = "";
            // hasNext defaults to 1, so a response without it keeps paging as long as the list is
            // non-empty. A "hasNext" inside "data" replaces the top-level one.
            int hasNext = 1;
            String requestId = "";
            String timestamp = "";
            String urlRoot = "";
            if (requestAiItem != null) {
                requestId = requestAiItem.getRequestId();
                timestamp = requestAiItem.getRequestTime();
            }

            stat = result.optString("stat");
            if (result.has("hasNext")) {
                hasNext = result.optInt("hasNext");
            }
            if (stat != null && stat.equals("200")) {
                JSONArray resListArray = null;
                // The server "category" overrides the caller's resType, except when resType is 9
                // on overseas builds or resType is 100. A "resType" inside "data" can still
                // override it below.
                if ((resListInfo.resType != 9 || !ThemeUtils.isOverseas()) && result.has("category") && resListInfo.resType != 100) {
                    resListInfo.resType = result.optInt("category");
                }

                resListInfo.bid = result.optInt("bid");
                resListInfo.bcode = result.optString("code");
                resListInfo.lastScore = result.optString("lastScore");
                if (result.has("correctedSearchItem") && resListInfo.correctErrorSearchItem) {
                    String correctedSearchItem = result.optString("correctedSearchItem");
                    // A server-side null can arrive as the text "null", so that text is rejected
                    // along with empty strings. This keeps any earlier correction in place.
                    if (!TextUtils.isEmpty(correctedSearchItem) && !TextUtils.equals(correctedSearchItem, "null")) {
                        resListInfo.correctedSearchItem = correctedSearchItem;
                    }
                }
                if (resListLoadInfo != null) {
                    // pageIndex becomes -1 when the response has no "px".
                    resListLoadInfo.pageIndex = result.optInt("px", -1);
                }

                if (result.has("data")) {
                    JSONObject dataObject = result.optJSONObject("data");
                    if (dataObject != null) {
                        if (dataObject.has("resType")) {
                            resListInfo.resType = dataObject.optInt("resType");
                        }
                        if (dataObject.has("targetId")) {
                            resListInfo.targetId = dataObject.optString("targetId");
                        }
                        if (dataObject.has("hasNext")) {
                            hasNext = dataObject.optInt("hasNext");
                        }
                        initBannerList(bannerList, dataObject);
                        resListArray = dataObject.optJSONArray("resList");
                        if (dataObject.has("urlRoot")) {
                            urlRoot = dataObject.getString("urlRoot");
                        }
                    }
                } else {
                    // Labels are read only when the response has no "data" wrapper.
                    initBannerList(bannerList, result);
                    resListArray = result.optJSONArray("resList");

                    JSONArray labelListArray = result.optJSONArray("labels");
                    ThemeLog.d("JSonParserUtils", "labelListArray  "+labelListArray);
                    // The label list is rebuilt only while no label is selected. This keeps the
                    // current filter list stable during paging.
                    if (labelListArray != null
                            && labelListArray.length() > 0 && TextUtils.isEmpty(resListInfo.label)) {
                        resListInfo.labelList.clear();  // clear old data
                        for(int i = 0;i<labelListArray.length();i++){
                            String label = labelListArray.getString(i);
                            resListInfo.labelList.add(label);
                        }
                        // The "all" label is put first if the server did not already send it, so
                        // it is never duplicated.
                        if(!resListInfo.labelList.contains(ThemeApp.getInstance().getString(R.string.all_label))) {
                            resListInfo.labelList.add(0, ThemeApp.getInstance().getString(R.string.all_label));
                        }
                    }
                }
                // The page only counts as having more when it returned at least one item and
                // hasNext is 1. For example, 20 items with hasNext 1 turns pageIndex 3 into 4,
                // while 0 items stops paging whatever hasNext says.
                int listLength = resListArray == null ? 0 : resListArray.length();
                resListInfo.hasMore = listLength > 0 && hasNext == 1;
                if (resListInfo.hasMore) {
                    resListInfo.pageIndex = resListInfo.pageIndex + 1;
                }
                // Overseas wallpaper lists page by the "next" URI instead of hasNext, so hasMore
                // is recomputed here. Paging stops when next is missing, when there is no current
                // URI, or when next equals the current URI, so the same page is never requested
                // again.
                if (ThemeUtils.isOverSeasPaperClass(resListInfo.resType)) {
                    String next = null;
                    if (result.has("next")) {
                        next = result.optString("next");
                    }
                    if (TextUtils.isEmpty(next) || TextUtils.isEmpty(resListInfo.resListUri) || TextUtils.equals(resListInfo.resListUri, next)) {
                        resListInfo.hasMore = false;
                    } else {
                        resListInfo.resListUri = next;
                        resListInfo.hasMore = true;
                    }
                }

                resListInfo.countOfPage = listLength;
                // Items are appended to targetList, which is never cleared here. They are parsed
                // with resType after the category and data overrides above.
                targetList.addAll(parseResList(resListArray, resListInfo.resType, resListInfo.title,
                        requestId, timestamp, false, requestAiTriggerItem, viewType, resListInfo, urlRoot));
                return true;
            } else {
                ThemeLog.http("JSonParserUtils", "status is not 200" + jsonData);
            }
        } catch (Exception e) {
            // Any parse failure returns false. It may happen after resListInfo was already partly
            // updated.
            ThemeLog.httpe("JSonParserUtils", "getResListDatas ex:", e);
        }
        return false;
    }

    /**
     * 解析数据之前做预校验
     *
     * @param json     请求返回的json
     * @param activity 触发请求的用户界面所属activity
     * @return 是否可以继续进行后续数据解析
     */
    public static boolean preCheckResponse(JSONObject json, Activity activity) {

        // With nothing to check against, parsing is allowed to go on.
        if (json == null || activity == null) {
            return true;
        }

        String stat = json.optString("stat");
        if (!TextUtils.isEmpty(stat)) {
            // An invalid-login status is handled here, and the caller must stop parsing this
            // response.
            if (userLoginInvalid(stat)) {
                handleLoginInvalid(activity);
                return false;
            }
        }

        return true;
    }

    /**
     * 得到需要用户反馈信息的资源
     *
     * @param result    服务器返回的数据
     * @param targetMap 存储资源的map
     * @return true 成功，false 失败
     */
    public static boolean getFeedbackTags(JSONArray result, HashMap<String, ThemeItem> targetMap) {
        // An empty or missing array returns false. Otherwise the result is true even when no resId
        // matched an entry in targetMap.
        if (result == null || result.length() == 0) {
            return false;
        }

        ArrayList<String> tagsList = null;
        JSONArray tagsJsonArray = null;
        JSONObject resource = null;
        ThemeItem themeItem = null;
        // 服务器返回的json中通过ResId标识一个资源
        String resId;

        for (int index = 0; index < result.length(); index++) {
            resource = result.optJSONObject(index);
            // Each resource gets its own list, so items never share one tags list.
            tagsList = new ArrayList<>();
            tagsJsonArray = resource.optJSONArray("tags");
            // Resources without tags leave the matching item's tags untouched.
            if (null == tagsJsonArray || tagsJsonArray.length() == 0) {
                continue;
            }
            for (int i = 0; i < tagsJsonArray.length(); i++) {
                tagsList.add(tagsJsonArray.optString(i));
            }
            // 通过resId取出列表中资源
            resId = resource.optString("resId");
            themeItem = targetMap.get(resId);
            if (themeItem != null) {
                themeItem.setFeedbackTags(tagsList);
            }
        }
        return true;
    }

    public static ResAuthor getResAuthorInfo(JSONObject jsonObject) {
        ThemeLog.d("JSonParserUtils", "getResAuthorInfo: main=" + jsonObject);
        if (jsonObject == null) {
            return null;
        }
        try {
            ResAuthor resAuthorInfo = new ResAuthor();
            String authorId = jsonObject.optString("authorId", "");
            String avatar = jsonObject.optString("avatar", "");
            String host = jsonObject.optString("host", "");
            resAuthorInfo.setHeat(jsonObject.optLong("heat", 0L));
            resAuthorInfo.setFollowers(jsonObject.optLong("followers", 0L));
            resAuthorInfo.setName(jsonObject.optString("name", ""));
            // The avatar is stored as host followed by the avatar path. If either is missing, the
            // other is used alone.
            avatar = host + avatar;
            resAuthorInfo.setAvatar(avatar);
            resAuthorInfo.setFollowed(jsonObject.optBoolean("followed", false));
            resAuthorInfo.setAuthorId(authorId);
            return resAuthorInfo;
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getResAuthorInfo error:", e);
        }
        return null;
    }

    public final static boolean getPageListData(ArrayList<ComponentVo> data,
                                                ArrayList<ArrayList<BannerItem>> bannerItemsList,
                                                ArrayList<ExplicitBannerItem> explicitBannerItemsList,
                                                String jsonData, RequestAiItem requestAiItem, ResListUtils.ResListInfo listInfo) {
        if (TextUtils.isEmpty(jsonData)) {
            return false;
        }

        try {
            JSONObject result = new JSONObject(jsonData);
            String stat = result.optString("stat");
            // Only status "200" with a "data" object gives a parse result. Status "200" without
            // "data" returns false.
            if (!TextUtils.isEmpty(stat) && TextUtils.equals(stat, "200")) {
                if (result.has("data")) {
                    JSONObject dataObject = result.optJSONObject("data");
                    boolean ret = getPageListData(data, bannerItemsList, explicitBannerItemsList, requestAiItem, dataObject,
                            listInfo.isWaterfallList, listInfo.listCompVoResType, listInfo);
                    // hasMore is changed only when "data" carries hasNext, and only while the
                    // output list is non-empty. Otherwise the value set by the inner parse stays.
                    if (dataObject.has("hasNext")) {
                        int hasNext = dataObject.optInt("hasNext");
                        listInfo.hasMore = data != null && data.size() > 0 && hasNext == 1;
                    }
                    return ret;
                }
            } else {
                ThemeLog.http("JSonParserUtils", "status is not 200" + jsonData);
            }
        } catch (Exception e) {
            ThemeLog.http("JSonParserUtils", "getPageListDatas ex:", e);
        }

        return false;
    }


    public static void addHotItems(int hotType, ArrayList list, JSONArray array) {
        try {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                HotItem hotItem = new HotItem();
                hotItem.hotType = hotType;
                hotItem.hotWord = array.optString(i);
                list.add(hotItem);
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "addToArrayList error:", e);
        }
    }

    /**
     * Banners are grouped into one sublist per run of equal "row" values, in server order. Rows
     * 0,0,1,0 give three groups, [a,b],[c],[d], because a row that comes back later starts a new
     * group.
     */
    public static void initBannerList(ArrayList bannerList, JSONObject dataObject) {
        if (bannerList == null) {
            return;
        }
        try {
            JSONArray itemArray = dataObject.optJSONArray("bannerList");
            if (itemArray == null) {
                return;
            }
            int size = itemArray.length();
            int lastRow = -1;
            ArrayList<BannerItem> subBannerList = null;
            for (int i = 0; i < size; i++) {
                BannerItem bannerItem = new BannerItem();
                JSONObject jsonObject = itemArray.optJSONObject(i);
                int category = jsonObject.optInt("category");
                String title = jsonObject.optString("title");
                String picPath = jsonObject.optString("picPath");
                int contentType = jsonObject.optInt("contentType");
                String contentId = jsonObject.optString("contentId");
                String viewId = jsonObject.optString("viewId");
                int page = jsonObject.optInt("page");
                int row = jsonObject.optInt("row");
                int col = jsonObject.optInt("col");
                String desc = jsonObject.optString("description");
                String traceInfo = jsonObject.optString("traceInfo");
                JSONObject relationInfo = null;
                if (jsonObject.has("relationInfo")) {
                    relationInfo = jsonObject.optJSONObject("relationInfo");
                }
                String resId = "";
                String paperResId = "";
                int paperDiversionFlag = 0;
                // For category 9 the relation id goes to paperResId together with diversionFlag.
                // For other categories it goes to resId.
                if (category == 9) {
                    if (relationInfo != null) {
                        if (relationInfo.has("id")) {
                            paperResId = relationInfo.optString("id");
                        }
                        if (relationInfo.has("diversionFlag")) {
                            paperDiversionFlag = relationInfo.optInt("diversionFlag");
                        }
                    }
                } else {
                    if (relationInfo != null && relationInfo.has("id")) {
                        resId = relationInfo.optString("id");
                    }
                }
                bannerItem.setResType(category);
                bannerItem.setTitle(title);
                bannerItem.setPicPath(picPath);
                bannerItem.setLayoutType(contentType);
                bannerItem.setContentId(contentId);
                bannerItem.setViewId(viewId);
                bannerItem.setBannerPage(page);
                bannerItem.setResId(resId);
                bannerItem.setBannerRow(row);
                bannerItem.setBannerCol(col);
                bannerItem.setDescription(desc);
                bannerItem.setTraceInfo(traceInfo);
                bannerItem.setPaperResId(paperResId);
                bannerItem.setPaperDiversionFlag(paperDiversionFlag);
                // A change of row closes the previous group and opens a new one.
                if (lastRow != row) {
                    if (subBannerList != null) {
                        bannerList.add(subBannerList);
                    }
                    subBannerList = new ArrayList<BannerItem>();
                }
                if (subBannerList != null) {
                    subBannerList.add(bannerItem);
                }
                lastRow = row;
            }
            // The last open group is only added after the loop. If an entry throws, the groups
            // already added stay, but the group in progress is lost.
            if (subBannerList != null) {
                bannerList.add(subBannerList);
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "initBannerList error:", e);
        }
    }

    /**
     * The first entry that throws stops the loop. Entries added before it are kept.
     */
    public static void addBannerItems(ArrayList bannerItems, JSONArray array) {
        int size = array.length();
        for (int i = 0; i < size; i++) {
            try {
                BannerItem bannerItem = new BannerItem();
                JSONObject jsonObject = array.optJSONObject(i);
                int category = jsonObject.optInt("category");
                String title = jsonObject.optString("title");
                String picPath = jsonObject.optString("picPath");
                int conType = jsonObject.optInt("contentType");
                String conId = jsonObject.optString("contentId");
                String viewId = jsonObject.optString("viewId");
                String desc = jsonObject.optString("description");
                int viewType = jsonObject.optInt("viewType");
                bannerItem.setResType(category);
                bannerItem.setTitle(title);
                bannerItem.setPicPath(picPath);
                bannerItem.setLayoutType(conType);
                bannerItem.setContentId(conId);
                bannerItem.setViewId(viewId);
                bannerItem.setDescription(desc);
                bannerItems.add(bannerItem);
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * 解析返回的JSOn数据，封装为对象ResourceRetentionVO返回
     *
     * @param data 服务器返回的json
     */
    public static ResourceRetentionVO convert2ResourceRetentionVO(String data) {
        // Empty input gives a default object. Malformed JSON gives null, because the object is
        // created only after parsing succeeds.
        if (TextUtils.isEmpty(data)){
            return new ResourceRetentionVO();
        }

        ResourceRetentionVO resourceRetentionVO = null;
        try {

            JSONObject jsonObject = new JSONObject(data);
            resourceRetentionVO = new ResourceRetentionVO();
            resourceRetentionVO.setCode(jsonObject.optInt("code"));

            // parse child data
            JSONObject childData = jsonObject.optJSONObject("data");
            // Without a "data" object only the code is set, and the other fields keep their
            // defaults.
            if (childData != null) {
                resourceRetentionVO.setAllowResourceRetention(childData.optBoolean("allowResourceRetention"));
                resourceRetentionVO.setTipCopyWriting(childData.optString("tipCopywriting"));
                resourceRetentionVO.setNoticeCopyWriting(childData.optString("noticeCopywriting"));
            }else{
                ThemeLog.d("JSonParserUtils","ResourceRetentionVO data part is null!");
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils","convert2ResourceRetentionVO",e);
        }
        return resourceRetentionVO;
    }

    /**
     * 解析会员权益数据，封装为对象VipBenefitVo返回
     *
     * @param data 服务器返回的json
     */
    public static VipBenefitVo convert2VipBenefitVo(Context context, String data) {

        // Empty input gives an empty object. Malformed JSON gives null, because the object is
        // created only after parsing succeeds.
        if (TextUtils.isEmpty(data)){
            return new VipBenefitVo();
        }

        VipBenefitVo vipBenefitVo = null;

        try {

            JSONObject jsonObject = new JSONObject(data);
            vipBenefitVo = new VipBenefitVo();
            vipBenefitVo.setStat(jsonObject.optInt("stat"));
            vipBenefitVo.setMsg(jsonObject.optString("msg"));


            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // The data list is set only when the array is non-empty, so an empty array leaves it
            // unset.
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<MemberRightVO> dataList = new ArrayList<>();
                // A null context falls back to the application context, which is enough for
                // reading string resources.
                if (context == null) {
                    context = ThemeApp.getInstance();
                }
                String clockRight = context.getResources().getString(R.string.tab_clock_short_no_translatable);
                String vipRight = context.getResources().getString(R.string.ai_font_right_digest);
                for (int index = 0; index < jsonArray.length(); index++) {
                    MemberRightVO memberRightVO = new MemberRightVO();
                    JSONObject rightObject = jsonArray.optJSONObject(index);
                    String name = rightObject.optString("name");

                    // Rights are recognised by whether the name contains a localized resource
                    // string, so the match depends on the device language.
                    if (name.contains(clockRight)) { // 闹钟权益
                        // The clock right is dropped unless third-party clocks and clock charging
                        // are both supported.
                        if (!NightPearlUtils.isThirdPartyClockSupported() || !TryUseUtils.isSupportClockCharge()) {
                            ThemeLog.d("JSonParserUtils", "now not support charge clock,give up this");
                            continue;
                        } else {
                            ThemeLog.d("JSonParserUtils", "now support charge clock");
                            // 支持闹钟收费则进行下一步处理
                        }

                    } else if (name.contains(vipRight)) { // 专属字体权益
                        // The font right is dropped when the user already has it without
                        // membership.
                        if (BusinessAbilityHelper.unnecessaryVip()) {
                            ThemeLog.d("JSonParserUtils","already have right before vip,give up this");
                            continue;
                        }
                    }

                    memberRightVO.setName(name);
                    memberRightVO.setIcon(rightObject.optString("icon"));
                    memberRightVO.setAvailable(rightObject.optInt("available"));
                    memberRightVO.setDescription(rightObject.optString("description"));
                    memberRightVO.setSmallIcon(rightObject.optString("smallIcon"));
                    dataList.add(memberRightVO);
                }
                vipBenefitVo.setData(dataList);
            }

        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils","convert2VipBenefitVo",e);
        }
        return vipBenefitVo;
    }

    public static void saveDiscoveryPageUrl() {
        // On SDK 23 and lower, osVersion is cleared and the stored page URL is left unchanged.
        if(ThemeUtils.getAndroidSDKVersion()<=23){
            ThemeUriUtils.osVersion = "";
        }else{
            // Only values starting with "http" are stored. Any other value, empty included, stores
            // an empty string.
            if(!TextUtils.isEmpty(ThemeUriUtils.osVersion) && (ThemeUriUtils.osVersion.startsWith("http") || ThemeUriUtils.osVersion.startsWith("https"))){
                SharedPrefUtils.putStringSPValue("discovery_page_url", ThemeUriUtils.osVersion);
            }else{
                SharedPrefUtils.putStringSPValue("discovery_page_url", "");
            }
        }

    }

    public static boolean deleteMakeFont(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            JSONObject result = new JSONObject(data);
            String stat = result.optString("stat");
            // Only status "200" counts as success. A missing or other status, or malformed JSON,
            // returns false.
            if (stat != null && stat.equals("200")) {
                return true;
            }
        } catch (JSONException e) {
            ThemeLog.e("JSonParserUtils", "deleteMakeFont error:", e);
        }

        return false;
    }

    /**
     * Every element must be a JSON object, or the cast throws. The JSONException from getString is
     * passed to the caller.
     */
    public static void handleSpecialWallpaper(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++){
          // Entries with a null or empty "promodel" are skipped without touching the stored value.
          JSONObject jObject = (JSONObject) jsonArray.get(i);
          if (!jObject.isNull("promodel")){
              String promodel = jObject.getString("promodel");
              if (!TextUtils.isEmpty(promodel)){
                  // The current inner model must equal one comma-separated entry exactly. Spaces
                  // around the commas prevent a match.
                  String[] promoArray = promodel.split(",");
                  boolean isInPromo = false;
                  if (promoArray != null && promoArray.length > 0){
                      String curModel = ThemeUtils.getInnerModel();
                      for (int j = 0; j < promoArray.length; j++){
                          if (TextUtils.equals(curModel, promoArray[j])){
                              isInPromo = true;
                              break;
                          }
                      }
                      if (isInPromo){
                          // The first matching entry with a resId is stored and announced, and the
                          // rest of the array is ignored.
                          if (!jObject.isNull("resId") && !TextUtils.isEmpty(jObject.getString("resId"))){
                              SharedPrefUtils.putStringSPValue("wallpaper_special_json_value", jObject.toString());
                              ThemeItem newItem = new ThemeItem();
                              newItem.setFlagDownload(true);
                              newItem.setCategory(105);
                              ResNotificationMgr resMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
                              DownloadTaskWrapper taskBuilder = new ThemeNotificationBuilder().setResChangeEvent(8, newItem).build();
                              ((ResNotificationSender) resMgr).sendNotification(taskBuilder);
                              return;
                          }
                          // matching model without a resId: leave the stored value untouched
                          continue;
                      }
                  }
                  // A non-matching entry clears the stored value, but a later matching entry in
                  // the same array can still set it.
                  SharedPrefUtils.putStringSPValue("wallpaper_special_json_value", "");
              }
          }
        }
    }

    /**
     * Returns the "stat" field as text. An empty string comes back for empty input, a missing
     * field or unparsable JSON.
     */
    public static String getCPDResponsestatus(String sonStr) {
        if(TextUtils.isEmpty(sonStr)) return "";
        String status = "";
        try {
            JSONObject mainObject = new JSONObject(sonStr);
            status = mainObject.optString("stat");
            ThemeLog.v("JSonParserUtils", "sonStr is " + sonStr);
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getResListDatas ex:", e);
        }
        return status;
    }

    /**
     * Null means the input was empty. A parse error instead returns the cards collected so far,
     * possibly none.
     */
    public static ArrayList<CardState> getCardInfoList(String sonStr) {
        if (TextUtils.isEmpty(sonStr)) return null;
        ArrayList<CardState> cardList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(sonStr);

            JSONArray jsonArray = jsonObject.optJSONArray("cards");

            if (jsonArray != null) {
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    CardState cardState = new CardState();
                    JSONObject cardObj = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped, so the result can be shorter than
                    // the "cards" array.
                    if (cardObj != null) {
                        String cardId = cardObj.optString("id");
                        long firstShowTime = cardObj.optLong("firstShowTime");
                        boolean clickStatus = cardObj.optBoolean("clickStatus");

                        cardState.setCardId(cardId);
                        cardState.setFirstShowTime(firstShowTime);
                        cardState.setIsClick(clickStatus);

                        // The coupon id list is set only when "couponList" is an array; otherwise
                        // the card keeps whatever default CardState has.
                        if (cardObj.has("couponList")) {
                            JSONArray couponObj = cardObj.optJSONArray("couponList");
                            if (couponObj != null) {
                                ArrayList<String> couponIDList = new ArrayList<>();
                                for (int j = 0; j < couponObj.length(); j++) {
                                    JSONObject couponLis = couponObj.optJSONObject(j);
                                    // Non-object coupon entries are dropped. A missing couponId
                                    // still adds an entry, using optString's empty default.
                                    if (couponLis != null) {
                                        String couponId = couponLis.optString("couponId");
                                        couponIDList.add(couponId);
                                    }
                                }
                                cardState.setCouponIDList(couponIDList);
                            }
                        }

                        cardList.add(cardState);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "error on " + e.getMessage());
        }
        return cardList;
    }

    /**
     * Never returns null: empty input, a non-200 stat or a parse failure all give a list, possibly
     * empty or partly filled.
     */
    public static ArrayList<ThemeItem> getClassListDatas(String sonStr) {
        JSONObject mainObject = null;
        ArrayList<ThemeItem> listDatas = new ArrayList<ThemeItem>();
        if (TextUtils.isEmpty(sonStr)) {
            return listDatas;
        }
        try {
            mainObject = new JSONObject(sonStr);
            String status = mainObject.optString("stat");
            // optString renders a numeric 200 as "200", so both string and number forms of stat
            // pass.
            if (status == null || !status.equals("200")) {
                ThemeLog.http("JSonParserUtils", "status is not 200" + sonStr);
                return listDatas;
            }

            // getJSONArray throws when "resList" is missing or not an array; the catch turns that
            // into an empty list.
            JSONArray resListArray = mainObject.getJSONArray("resList");
            for (int i = 0, length = resListArray.length(); i < length; i++) {
                ThemeItem resItem = new ThemeItem();
                JSONObject cardObj = resListArray.optJSONObject(i);

                String sortId = cardObj.optString("sortId");
                String sortTitle = cardObj.optString("sortTitle");

                String sortSubtitle = cardObj.optString("sortSubtitle");
                String sortImg = cardObj.optString("sortImg");

                resItem.setResId(sortId);
                resItem.setName(sortTitle);
                resItem.setSubName(sortSubtitle);
                resItem.setThumbnail(sortImg);
                listDatas.add(resItem);
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getClassListDatas error:", e);
        }
        return listDatas;
    }

    /**
     * Fills the caller's listDatas and info. It returns true only for a 200 reply that has a
     * "views" array and a non-null list.
     */
    public static boolean getColumnListData(ArrayList<BannerItem> listDatas, ResListUtils.ResListInfo info,
                                            String sonStr) {
        if (TextUtils.isEmpty(sonStr)) return false;
        try {
            JSONObject mainObject = new JSONObject(sonStr);
            String status = mainObject.optString("stat");

            // hasMore is written before the status check, so even a non-200 reply resets the
            // paging flag. Only an integer value of 1 (optInt also accepts "1") means more pages.
            if (mainObject.has("hasNext")
                    && mainObject.optInt("hasNext") == 1) {
                info.hasMore = true;
            } else {
                info.hasMore = false;
            }
            if (status != null && status.equals("200")) {
                // A null list is rejected only after hasMore has been updated.
                if (listDatas == null) {
                    return false;
                }
                try {
                    JSONArray resListArray = mainObject.optJSONArray("views");
                    // A 200 reply without a "views" array returns false even though paging info
                    // was already updated.
                    if (resListArray == null) {
                        return false;
                    }
                    for (int i = 0; i < resListArray.length(); i++) {
                        BannerItem resItem = new BannerItem();
                        JSONObject objectRes = resListArray.optJSONObject(i);

                        int category = objectRes.optInt("category");
                        String title = objectRes.optString("title");
                        String picPath = objectRes.optString("picPath");
                        int contentType = objectRes.optInt("contentType");
                        String contentId = objectRes.optString("contentId");
                        String viewId = objectRes.optString("viewId");
                        String description = objectRes.optString("description");
                        JSONObject relationinfo = null;
                        // The resource id comes only from an object-valued relationInfo; otherwise
                        // the item keeps its default id.
                        if (objectRes.has("relationInfo")) {
                            relationinfo = objectRes.optJSONObject("relationInfo");
                        }
                        if (relationinfo != null) {
                            resItem.setResId(relationinfo.optString("id"));
                        }

                        resItem.setResType(category);
                        resItem.setTitle(title);
                        resItem.setPicPath(picPath);
                        resItem.setLayoutType(contentType);
                        resItem.setViewId(viewId);
                        resItem.setDescription(description);
                        // For HTML layouts, contentId carries a page URL instead of a content id,
                        // so it goes to the H5 field.
                        if (contentType == ThemeConstants.HTML_LAYOUT_TYPE) {
                            resItem.setH5Url(contentId);
                        } else {
                            resItem.setContentId(contentId);
                        }
                        resItem.setType(100015);
                        listDatas.add(resItem);
                    }
                } catch (Exception e) {
                    ThemeLog.httpe("JSonParserUtils", "getColumnListData error:", e);
                }
                // Once the status is 200 this returns true even if the inner loop threw partway.
                // Items added before the failure stay in listDatas.
                return true;
            } else {
                ThemeLog.http("JSonParserUtils", "status is not 200" + sonStr);
                return false;
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getResListDatas ex:", e);
        }
        return false;
    }

    public static ArrayList<CouponItem> getCouponMemeberResult(String sonStr, int couponTab, HtmlUrlCallback callback) {
        if (TextUtils.isEmpty(sonStr)) return null;
        ArrayList<CouponItem> couponlist = new ArrayList<CouponItem>();
        JSONObject mainObject = null;
        try {
            mainObject = new JSONObject(sonStr);
            // A missing "code" becomes 0, which never equals 200, so such replies yield null
            // rather than an empty list.
            int status = mainObject.has("code") ? mainObject.optInt("code") : 0;
            if (status == NumberUtils.parseInt("200")) {
                // Tab 0 gets full coupon details under data.couponList. Every other tab gets a
                // bare "data" array holding only ids, gain time and expiry.
                if (couponTab == 0) {
                    JSONObject dataObject = mainObject.optJSONObject("data");
                    String htmlUrl = dataObject.optString("instructionUrl");
                    // The instruction URL reaches the callback before the list is parsed, so it is
                    // delivered even if a later entry throws.
                    callback.getHtmlUrl(htmlUrl);
                    JSONArray resListArray = dataObject.optJSONArray("couponList");
                    if (resListArray != null) {
                        for (int i = 0, length = resListArray.length(); i < length; i++) {
                            ThemeLog.d("JSonParserUtils", "getCouponsResult: ");
                            JSONObject cardObj = resListArray.optJSONObject(i);
                            String ticketId = cardObj.has("ticketId") ? cardObj.optString("ticketId") : "";
                            String ticketName = cardObj.has("ticketName") ? cardObj.optString("ticketName") : "";
                            long ticketAmount = cardObj.has("ticketAmount") ? cardObj.optLong("ticketAmount") : 0;
                            // ticketBalance and limitAmount are read with optInt, unlike the other
                            // amounts, which use optLong.
                            long ticketBalance = cardObj.has("ticketBalance") ? cardObj.optInt("ticketBalance") : 0;
                            long limitAmount = cardObj.has("limitAmount") ? cardObj.optInt("limitAmount") : 0;
                            String imeiLimit = cardObj.has("imeiLimit") ? cardObj.optString("imeiLimit") : "";
                            long beginTime = cardObj.has("beginTime") ? cardObj.optLong("beginTime") : 0;
                            long endTime = cardObj.has("endTime") ? cardObj.optLong("endTime") : 0;
                            long gainTime = cardObj.has("gainTime") ? cardObj.optLong("gainTime") : 0;
                            // expireSoon defaults to the text "false" and is converted by
                            // NumberUtils.parseBoolean.
                            String expireSoon = cardObj.has("expireSoon") ? cardObj.optString("expireSoon") : "false";
                            String couponNo = cardObj.has("couponNo") ? cardObj.optString("couponNo") : "";

                            int couponType = cardObj.has("couponType") ? cardObj.optInt("couponType") : 0;
                            String useInfo = cardObj.has("useInfo") ? cardObj.optString("useInfo") : "";
                            String useLink = cardObj.has("useLink") ? cardObj.optString("useLink") : "";
                            int limitType = cardObj.has("limitType") ? cardObj.optInt("limitType") : 0;
                            long limitAmountMin = cardObj.has("limitAmountMin") ? cardObj.optLong("limitAmountMin") : 0;
                            long limitAmountMax = cardObj.has("limitAmountMax") ? cardObj.optLong("limitAmountMax") : 0;
                            int dimension = cardObj.has("dimension") ? cardObj.optInt("dimension") : 0;
                            int badgeType = cardObj.has("badgeType") ? cardObj.optInt("badgeType") : 0;
                            CouponItem item = new CouponItem();
                            if (!TextUtils.isEmpty(useLink)) {
                                // Any link starting with "http" also covers "https". Web links
                                // become jump type 2 only if getUselinkResult returns a bean. Any
                                // other non-empty value is treated as a deeplink with jump type 1.
                                if (useLink.startsWith("https") || useLink.startsWith("http")) {
                                    CouponBean link = getUselinkResult(false, useLink);
                                    if (link != null) {
                                        item.setUseLinkItem(link);
                                        item.setUseJumpType(2);
                                    }
                                } else {
                                    item.setDeeplinkUrl(useLink);
                                    item.setUseJumpType(1);
                                }
                            }

                            item.setTicketId(NumberUtils.parseInt(ticketId));
                            item.setTicketName(ticketName);
                            item.setTicketAmount(ticketAmount);
                            item.setTicketBalance(ticketBalance);
                            item.setLimitAmount(limitAmount);
                            item.setImeiLimit(imeiLimit);
                            item.setBeginTime(beginTime);
                            item.setEndTime(endTime);
                            item.setGainTime(gainTime);
                            item.setExpireSoon(NumberUtils.parseBoolean(expireSoon));
                            // Without a couponNo, the id is ticketId concatenated with gainTime.
                            // For example, ticketId "57" and gainTime 1700 give "571700".
                            if (!TextUtils.isEmpty(couponNo)) {
                                item.setId(couponNo);
                            } else {
                                item.setId(ticketId + gainTime);
                            }
                            item.setCouponType(couponType);
                            item.setUseInfo(useInfo);
                            item.setUseLink(useLink);
                            item.setLimitType(limitType);
                            item.setLimitAmountMin(limitAmountMin);
                            item.setLimitAmountMax(limitAmountMax);
                            item.setDimension(dimension);
                            item.setBadgeType(badgeType);
                            couponlist.add(item);
                        }
                    }

                } else {
                    JSONArray resListArray = mainObject.optJSONArray("data");
                    if (resListArray != null) {
                        for (int i = 0, length = resListArray.length(); i < length; i++) {
                            JSONObject cardObj = resListArray.optJSONObject(i);
                            String ticketId = cardObj.has("ticketId") ? cardObj.optString("ticketId") : "";
                            long gainTime = cardObj.has("gainTime") ? cardObj.optLong("gainTime") : 0;
                            String expireSoon = cardObj.has("expireSoon") ? cardObj.optString("expireSoon") : "false";
                            String couponNo = cardObj.has("couponNo") ? cardObj.optString("couponNo") : "";
                            CouponItem item = new CouponItem();
                            item.setTicketId(NumberUtils.parseInt(ticketId));
                            item.setGainTime(gainTime);
                            item.setExpireSoon(NumberUtils.parseBoolean(expireSoon));
                            if (!TextUtils.isEmpty(couponNo)) {
                                item.setId(couponNo);
                            } else {
                                item.setId(ticketId + gainTime);
                            }
                            couponlist.add(item);
                        }
                    }
                }
                // Returns null for empty input, a non-200 code or any exception. A 200 reply
                // always yields a list, which may be empty.
                return couponlist;
            } else {
                return null;
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", " error occur " + e.getMessage());
        }
        return null;
    }
    public static ArrayList<CouponItem> getCouponsResult(String sonStr, int couponTab,HtmlUrlCallback callback) {
        if (TextUtils.isEmpty(sonStr)) return null;
        ArrayList<CouponItem> couponlist = new ArrayList<CouponItem>();
        JSONObject mainObject = null;
        try {
            mainObject = new JSONObject(sonStr);
            String status = mainObject.has("stat") ? mainObject.optString("stat") : "";
            if (TextUtils.equals(status, "200")) {
                // tabs 10 and 1 carry the full coupon details, the others only ids
                if (couponTab == 10 || couponTab == 1) {
                    ThemeLog.d("JSonParserUtils", "getCouponsResult: type");
                    JSONObject dataObject = mainObject.optJSONObject("data");
                    String htmlUrl = dataObject.optString("instructionUrl");
                    callback.getHtmlUrl(htmlUrl);
                    JSONArray resListArray = dataObject.optJSONArray("couponList");
                    if (resListArray != null) {
                        for (int i = 0, length = resListArray.length(); i < length; i++) {
                            ThemeLog.d("JSonParserUtils", "getCouponsResult: ");
                            JSONObject cardObj = resListArray.optJSONObject(i);
                            String ticketId = cardObj.has("ticketId") ? cardObj.optString("ticketId") : "";
                            String ticketName = cardObj.has("ticketName") ? cardObj.optString("ticketName") : "";
                            long ticketAmount = cardObj.has("ticketAmount") ? cardObj.optLong("ticketAmount") : 0;
                            long ticketBalance = cardObj.has("ticketBalance") ? cardObj.optInt("ticketBalance") : 0;
                            long limitAmount = cardObj.has("limitAmount") ? cardObj.optInt("limitAmount") : 0;
                            String imeiLimit = cardObj.has("imeiLimit") ? cardObj.optString("imeiLimit") : "";
                            long beginTime = cardObj.has("beginTime") ? cardObj.optLong("beginTime") : 0;
                            long endTime = cardObj.has("endTime") ? cardObj.optLong("endTime") : 0;
                            long gainTime = cardObj.has("gainTime") ? cardObj.optLong("gainTime") : 0;
                            String expireSoon = cardObj.has("expireSoon") ? cardObj.optString("expireSoon") : "false";
                            String couponNo = cardObj.has("couponNo") ? cardObj.optString("couponNo") : "";

                            int couponType = cardObj.has("couponType") ? cardObj.optInt("couponType") : 0;
                            String useInfo = cardObj.has("useInfo") ? cardObj.optString("useInfo") : "";
                            String useLink = cardObj.has("useLink") ? cardObj.optString("useLink") : "";
                            int limitType = cardObj.has("limitType") ? cardObj.optInt("limitType") : 0;
                            long limitAmountMin = cardObj.has("limitAmountMin") ? cardObj.optLong("limitAmountMin") : 0;
                            long limitAmountMax = cardObj.has("limitAmountMax") ? cardObj.optLong("limitAmountMax") : 0;
                            int dimension = cardObj.has("dimension") ? cardObj.optInt("dimension") : 0;
                            int badgeType = cardObj.has("badgeType") ? cardObj.optInt("badgeType") : 0;
                            CouponItem item = new CouponItem();
                            if (!TextUtils.isEmpty(useLink)) {
                                if (useLink.startsWith("https") || useLink.startsWith("http")) {
                                    CouponBean link = getUselinkResult(false, useLink);
                                    if (link != null) {
                                        item.setUseLinkItem(link);
                                        item.setUseJumpType(2);
                                    }
                                } else {
                                    item.setDeeplinkUrl(useLink);
                                    item.setUseJumpType(1);
                                }
                            }
                            item.setTicketId(NumberUtils.parseInt(ticketId));
                            item.setTicketName(ticketName);
                            item.setTicketAmount(ticketAmount);
                            item.setTicketBalance(ticketBalance);
                            item.setLimitAmount(limitAmount);
                            item.setImeiLimit(imeiLimit);
                            item.setBeginTime(beginTime);
                            item.setEndTime(endTime);
                            item.setGainTime(gainTime);
                            item.setExpireSoon(NumberUtils.parseBoolean(expireSoon));
                            // Same id rule as the member variant: couponNo, or else ticketId
                            // followed by gainTime.
                            if (!TextUtils.isEmpty(couponNo)) {
                                item.setId(couponNo);
                            } else {
                                item.setId(ticketId + gainTime);
                            }
                            item.setCouponType(couponType);
                            item.setUseInfo(useInfo);
                            item.setUseLink(useLink);
                            item.setLimitType(limitType);
                            item.setLimitAmountMin(limitAmountMin);
                            item.setLimitAmountMax(limitAmountMax);
                            item.setDimension(dimension);
                            item.setBadgeType(badgeType);
                            couponlist.add(item);
                        }
                    }

                } else {
                    JSONArray resListArray = mainObject.optJSONArray("data");
                    if (resListArray != null) {
                        for (int i = 0, length = resListArray.length(); i < length; i++) {
                            JSONObject cardObj = resListArray.optJSONObject(i);
                            String ticketId = cardObj.has("ticketId") ? cardObj.optString("ticketId") : "";
                            long gainTime = cardObj.has("gainTime") ? cardObj.optLong("gainTime") : 0;
                            String expireSoon = cardObj.has("expireSoon") ? cardObj.optString("expireSoon") : "false";
                            String couponNo = cardObj.has("couponNo") ? cardObj.optString("couponNo") : "";
                            CouponItem item = new CouponItem();
                            item.setTicketId(NumberUtils.parseInt(ticketId));
                            item.setGainTime(gainTime);
                            item.setExpireSoon(NumberUtils.parseBoolean(expireSoon));
                            if (!TextUtils.isEmpty(couponNo)) {
                                item.setId(couponNo);
                            } else {
                                item.setId(ticketId + gainTime);
                            }
                            couponlist.add(item);
                        }
                    }
                }
                // Null means empty input, non-200 or a parse failure. An empty list means a 200
                // reply with no coupons.
                return couponlist;
            } else {
                return null;
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", " error occur " + e.getMessage());
        }
        return null;
    }

    public static boolean getCpdFetchAppList(List<CpdAppDetailBean> cpdAppList, String sonStr, CpdExchangeDataBean cpdExchangeDataBean) {
        if (TextUtils.isEmpty(sonStr)) return false;
        try {
            String res = sonStr;
            // The payload is decoded before parsing only outside overseas builds and only when the
            // library check passes; elsewhere the raw string is parsed as-is.
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib()) {
                res = ThemeUriUtils.decodeString(sonStr);
            }
            JSONObject mainObject = new JSONObject(res);
            String status = mainObject.optString("stat");
            ThemeLog.i("JSonParserUtils", "getCpdFetchAppList: status == " + status);
            if (status != null && status.equals("200")) {
                if (mainObject.has("data")) {
                    // "data" is read twice: as raw text for CpdUtils here, and as an object for
                    // the exchange fields below. Both views must describe the same node.
                    String data = mainObject.optString("data");
                    // Reassigning a null parameter creates a list the caller never sees, so a
                    // caller passing null learns the outcome only from the return value and
                    // cpdExchangeDataBean. A non-null list is cleared, so its contents are
                    // replaced, not appended to.
                    if (cpdAppList == null) {
                        cpdAppList = new ArrayList<>();
                    } else {
                        cpdAppList.clear();
                    }
                    List<CpdAppDetailBean> themeICpdList = CpdUtils.parserCpdIThemeAppInfo(data);
                    cpdAppList.addAll(themeICpdList);
                    cpdExchangeDataBean.setSequenceId(mainObject.optJSONObject("data").optString("sequenceId"));
                    cpdExchangeDataBean.setGetRewardDesc(mainObject.optJSONObject("data").optString("getRewardDesc"));
                    cpdExchangeDataBean.setGetRewardSubDesc(mainObject.optJSONObject("data").optString("getRewardSubDesc"));
                    cpdExchangeDataBean.setRiskControled(false);
                    ThemeLog.i("JSonParserUtils", "getCpdFetchAppList: cpdExchangeDataBean == " + cpdExchangeDataBean.toString());

                }
                // A 200 reply counts as success even without a "data" key; in that case the list
                // and the exchange bean are left untouched.
                return true;
            } else if (status != null && status.equals("40006")) {
                if (mainObject.has("msg")) {
                    cpdExchangeDataBean.setMsg(mainObject.optString("msg"));
                }
                cpdExchangeDataBean.setRiskControled(true);
                return false;
            } else {
                ThemeLog.v("JSonParserUtils", "status is not 200" + res);
                return false;
            }
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getResListDatas ex:", e);
        }
        return false;
    }
    /**
     * Empty input yields a fresh object, but unparsable JSON yields null, because the object is
     * created only after parsing succeeds.
     */
    public static DiscountCollectionVo getDiscountCollectionVo(String jsonData) {
        if (TextUtils.isEmpty(jsonData))return new DiscountCollectionVo();
        DiscountCollectionVo discountCollectionVo = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            discountCollectionVo = new DiscountCollectionVo();
            discountCollectionVo.setStat(jsonObject.optInt("stat"));
            discountCollectionVo.setMsg(jsonObject.optString("msg"));
            // For a non-200 stat, only stat and msg are filled in. Callers must check getStat()
            // before reading anything else.
            if (discountCollectionVo.getStat() != 200) {
                return discountCollectionVo;
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getDiscountCollectionVo error:", e);
        }
        return discountCollectionVo;
    }

    /**
     * Returns null for empty input, a missing "data" object, or any status other than "200".
     * Fields absent from "data" keep the BasicItem defaults. Several settings are persisted as a
     * side effect instead of being returned.
     */
    public static GetRecommendLayoutTask.BasicItem getExBasicConfigInfo(String sonStr) {
        ThemeLog.http("JSonParserUtils", "getBasicConfigInfo: sonStr = " + sonStr);

        if (TextUtils.isEmpty(sonStr)) {
            return null;
        }

        GetRecommendLayoutTask.BasicItem basicItem = null;
        try {
            JSONObject jsonObject = new JSONObject(sonStr);
            String stat = jsonObject.optString("stat");
            // optString turns a numeric 200 into "200", so both string and number status values
            // pass.
            if (stat != null && stat.equals("200")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return null;
                }
                // From here on, an exception returns this partly filled item rather than null.
                // Settings already written to preferences stay written.
                basicItem = new GetRecommendLayoutTask.BasicItem();
                int cacheExpireTime = data.optInt("cacheExpireTime");
                basicItem.cacheExpireTime = cacheExpireTime;

                if (!data.isNull("serviceTime")) {
                    long serverTime = data.optLong("serviceTime");
                    basicItem.serverTime = serverTime;
                }
                if (!data.isNull("ungradeInterval")) {
                    int upgradeInterval = data.optInt("ungradeInterval");
                    basicItem.upgradeInterval = upgradeInterval;
                }

                if (!data.isNull("noticeConfig")) {
                    JSONObject noticeConfig = data.optJSONObject("noticeConfig");
                    if (noticeConfig != null && !noticeConfig.isNull("cyneLor")) {
                        JSONObject cyneLor = noticeConfig.optJSONObject("cyneLor");
                        if (cyneLor != null && !cyneLor.isNull("intervalTime")) {
                            int intervalSecond = cyneLor.optInt("intervalTime");
                            ThemeLog.d("JSonParserUtils", "intervalSecond====== " + intervalSecond);
                            basicItem.cyneLorInterval = intervalSecond;
                        }
                    }
                }

                if (!data.isNull("signConfig")) {
                    JSONObject signConfig =  data.optJSONObject("signConfig");
                    if (!signConfig.isNull("suspensionTips")) {
                        String signTips = signConfig.optString("suspensionTips");
                        BusinessAbilityHelper.saveSignRecordLayoutInstruction(signTips);
                    }

                    if (!signConfig.isNull("suspensionShowtime")) {
                        int time = signConfig.optInt("suspensionShowtime");
                        BusinessAbilityHelper.saveIconShowDelayTime(time);
                    }

                    if (!signConfig.isNull("suspensionShow")) {
                        int showSign = signConfig.optInt("suspensionShow");
                        // Any nonzero value shows the icon. For example, 2 counts as on.
                        boolean showIcon = 0 != showSign;
                        BusinessAbilityHelper.saveShowSignIconSwitch(showIcon);
                    }
                }

                if (!data.isNull("wlanUpdateConfig")) {
                    // getString returns the text of the value whether the server sends a nested
                    // object or a JSON string holding one, so re-parsing handles both forms. A
                    // non-numeric "switch" or "electricQuantity" makes getInt throw. The outer
                    // catch then ends parsing, and every field after this block keeps its default.
                    JSONObject wlanConfig = new JSONObject(data.getString("wlanUpdateConfig"));

                    // -1 means "not supplied". A server value of -1 is treated the same, and sync
                    // is skipped.
                    int switchTmp = -1;
                    int electricQuantity = -1;

                    if (!wlanConfig.isNull("switch")) {
                        switchTmp = wlanConfig.getInt("switch");
                    }

                    if (!wlanConfig.isNull("condition")) {
                        JSONObject conditionConfig = wlanConfig.optJSONObject("condition");
                        if (conditionConfig.has("electricQuantity")) {
                            electricQuantity = conditionConfig.getInt("electricQuantity");
                        }
                    }

                    // Sync only if both are valid
                    if (switchTmp != -1 && electricQuantity != -1) {
                        // 0 turns the switch off and any other value turns it on.
                        ResAutoUpdateUtils.syncServerConfig(switchTmp == 0 ? false : true, electricQuantity);
                    }
                }

                // Whether user likes are supported
                if (!data.isNull("supportUserLike")) {
                    boolean supportUserLike = data.optBoolean("supportUserLike");
                    basicItem.supportUserLike = supportUserLike;
                }

                // Parse T-coin config
                if (!data.isNull("tCoinEntrance")) {
                    String tCoinEntrance = data.optString("tCoinEntrance");
                    basicItem.tCoinEntrance = tCoinEntrance;
                }
                if (!data.isNull("vCoinRedeemTCoinProportion")) {
                    String vCoinToTCoinPro = data.optString("vCoinRedeemTCoinProportion");
                    basicItem.vCoinToTCoinPro = vCoinToTCoinPro;
                }

                if (!data.isNull("pointsCenterEntrance")) {
                    String pointsCenterEntrance = data.optString("pointsCenterEntrance");
                    basicItem.pointsCenterEntrance = pointsCenterEntrance;
                }
                if (!data.isNull("wallpaperSupportCpd")) {
                    int wallpaperSupportCPD = data.optInt("wallpaperSupportCpd", 0);
                    // Only exactly 1 enables wallpaper CPD. For example, 2 counts as off.
                    basicItem.isWallpaperSupportCpd = wallpaperSupportCPD == 1;
                }
                if (!data.isNull("supportCharge")) {
                    basicItem.supportCharge = data.optInt("supportCharge");
                }
                if (!data.isNull("tcoinPrecision")) {
                    basicItem.tcoinPrecision = data.optInt("tcoinPrecision");
                }

                if (!data.isNull("shieldPublicStorageConfig")) {
                    int config = data.optInt("shieldPublicStorageConfig");
                    // Only stored on Android versions that need public storage shielding
                    boolean need = ThemeUtils.androidVersionNeedShieldPublicStorage();
                    if (need) {
                        SharedPrefUtils.putIntSPValue("shieldPublicStorageConfig", config);
                    }
                }

                if (!data.isNull("freeLogoShowSwitch")) {
                    boolean freeLogoShowSwitch = data.optBoolean("freeLogoShowSwitch");
                    basicItem.freeLogoShowSwitch = freeLogoShowSwitch;
                }

                // Fold and pad devices always have ads off. supportCPD and the three trial values
                // below are then never read and keep their defaults.
                if (CommonUtils2.getInstance().isFoldOrPad()) {
                    basicItem.supportADShow = false;
                } else {
                    if (!data.isNull("isAccessGlobalAds")) {
                        // Only exactly 1 enables ads.
                        boolean supportADShow = data.optInt("isAccessGlobalAds", 0) == 1;
                        basicItem.supportADShow = supportADShow;
                    }

                    if (!data.isNull("supportCpd")) {
                        boolean supportCPD = data.optInt("supportCpd", 0) == 1;
                        basicItem.supportCPD = supportCPD;

                        // Read only when "supportCpd" is present. Absent keys become 0.
                        // "experienceSeconds" is stored as the open-app duration.
                        basicItem.resProbationPeriod = data.optInt("resProbationPeriod");
                        basicItem.resClaimTimesPerDay = data.optInt("resClaimTimesPerDay");
                        basicItem.openAppDuration = data.optInt("experienceSeconds");
                    }
                }

                if (!data.isNull("priceDisplayLabel")) {
                    int priceDisplayLabel = data.optInt("priceDisplayLabel");
                    basicItem.priceDisplayLabel = priceDisplayLabel;
                }

                if (!data.isNull("showDiscountPercent")) {
                    boolean showDiscountPercent = data.optBoolean("showDiscountPercent");
                    basicItem.showDiscountPercent = showDiscountPercent;
                }

                if (!data.isNull("showGooglePriceStr")) {
                    boolean showGooglePriceStr = data.optBoolean("showGooglePriceStr");
                    basicItem.showGooglePriceStr = showGooglePriceStr;
                }

                if (!data.isNull("hsbTable")) {
                    final JSONObject hsbTable = data.optJSONObject("hsbTable");
                    // Stored as the object's JSON text, replacing the previous table.
                    SpUtils.putStringValue("authorities_spname", "color_value_table_key", hsbTable.toString());
                }

                if (!data.isNull("iconsOrderRelationBoughCheckScene")) {
                    String relationBoughtScene = data.getString("iconsOrderRelationBoughCheckScene");
                    // Same getString-and-reparse pattern as the WLAN block. getString also turns a
                    // numeric 1 into "1", so both forms enable the flag. A missing key leaves the
                    // stored flag as it was.
                    final JSONObject hsbTable = new JSONObject(relationBoughtScene);

                    if (!hsbTable.isNull("pay")) {

                        boolean paySupport = hsbTable.getString("pay").equals("1");
                        SharedPrefUtils.putBooleanSPValue("iconsOrderRelationBoughCheckPay", paySupport);
                    }

                    if (!hsbTable.isNull("redeem")) {
                        boolean paySupport = hsbTable.getString("redeem").equals("1");
                        SharedPrefUtils.putBooleanSPValue("iconsOrderRelationBoughCheckRedeem", paySupport);
                    }
                }

                if (!data.isNull("iconsOrderRelationBoughCheckCycle")) {
                    // The fallback 7 applies only when the value is present but not numeric,
                    // because null was excluded just above.
                    int cycleDay = data.optInt("iconsOrderRelationBoughCheckCycle", 7);
                    SpUtils.putIntValue("iconsOrderRelationBoughCheckCycle", cycleDay);
                }

                if (!data.isNull("officialLivewallpaperBlacklist")) {
                    String blacklist = data.optString("officialLivewallpaperBlacklist", "");
                    SpUtils.putStringValue("officialLivewallpaperBlacklist", blacklist);
                }

                ThemeLog.d("JSonParserUtils", "getBasicConfigInfo: basicItem.freeLogoShowSwitch = " + basicItem.freeLogoShowSwitch
                        + " ;showDiscountPercent = " + basicItem.showDiscountPercent
                        + " ;showGooglePriceStr = " + basicItem.showGooglePriceStr);
            } else {
                ThemeLog.v("JSonParserUtils", "status is not 200.");
            }
        } catch (Exception e) {
            // Parse errors are only logged. The caller gets whatever basicItem holds at that
            // point.
            String errorInfo = "JSONException" + e.toString();
            ThemeLog.http("JSonParserUtils", errorInfo);
        }
        return basicItem;
    }

    public static String getFollowStatus(String sonStr) {
        // The input is decrypted before parsing. A null from decryption or a parse failure yields
        // "" instead of a status.
        sonStr = VivoSignUtils.vivoDecrypt(sonStr);
        String stat = "";
        if (sonStr == null) {
            return stat;
        }
        try {
            JSONObject jsonObject = new JSONObject(sonStr);
            stat = jsonObject.optString("stat");
        } catch (JSONException e) {
            ThemeLog.e("JSonParserUtils", "getFollowStatus error:", e);
        }
        return stat;
    }

    /**
     * Appends parsed entries to the caller's list in array order. Returns false when the input is
     * empty or the status is not "200". Once the status is verified, it returns true even if
     * "data" is missing, is not an array, or parsing fails partway, so the list may hold only the
     * entries before the failure.
     */
    public static boolean getFreeAppDetailBriefList(List<CpdAdBean> adBeanList, String sonStr) {
        if (TextUtils.isEmpty(sonStr)) {
            return false;
        }
        boolean isSuccess = false;
        try {
            String result = sonStr;
            // Responses without a plain status field arrive encoded
            if (!ThemeUtils.isOverseas() && GmainLibUtils.checkVivosgmainLib() && !sonStr.contains("stat")) {
                result = ThemeUriUtils.decodeString(sonStr);
            }

            ThemeLog.http("JSonParserUtils", "getFreeAppDetailBriefList sonStr:" + result);
            JSONObject jsonObject = new JSONObject(result);
            isSuccess = jsonObject.has("stat") && TextUtils.equals("200", jsonObject.optString("stat"));
            if (!isSuccess) {
                return false;
            }

            if (jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null) {
                    return true;
                }
                if (jsonArray.length() > 0) {
                    if (adBeanList == null) {
                        adBeanList = new ArrayList<>();
                    }
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // Every array element must be an object. Any other element throws, the
                        // remaining entries are skipped, and the generic catch still returns true.
                        JSONObject jsonObjectChild = (JSONObject) jsonArray.get(i);
                        CpdAdBean item = new CpdAdBean();
                        if (jsonObjectChild.has("appInfoDetailVo")) {
                            JSONObject appInfo = jsonObjectChild.optJSONObject("appInfoDetailVo");
                            if (appInfo != null) {
                                AppDetailBriefBean appDetailBriefBean = new AppDetailBriefBean();
                                if (appInfo.has("appId")) {
                                    appDetailBriefBean.setAppId(appInfo.optInt("appId"));
                                }
                                if (appInfo.has("packageName")) {
                                    appDetailBriefBean.setPackageName(appInfo.optString("packageName"));
                                }
                                if (appInfo.has("cnName")) {
                                    appDetailBriefBean.setCnName(appInfo.optString("cnName"));
                                }
                                if (appInfo.has("enName")) {
                                    appDetailBriefBean.setEnName(appInfo.optString("enName"));
                                }
                                if (appInfo.has("size")) {
                                    appDetailBriefBean.setSize(appInfo.optInt("size"));
                                }
                                if (appInfo.has("storeDownload")) {
                                    appDetailBriefBean.setStoreDownload(appInfo.optLong("storeDownload"));
                                }
                                if (appInfo.has("icon")) {
                                    appDetailBriefBean.setIcon(appInfo.optString("icon"));
                                }
                                if (appInfo.has("appRemark")) {
                                    appDetailBriefBean.setAppRemark(appInfo.optString("appRemark"));
                                }
                                item.setAppDetailBriefVO(appDetailBriefBean);
                            }
                        }

                        if (jsonObjectChild.has("encryptParam")) {
                            item.setThirdParam(jsonObjectChild.optString("encryptParam"));
                        }
                        if (jsonObjectChild.has("cpdps")) {
                            item.setCpdps(jsonObjectChild.optString("cpdps"));
                        }
                        if (jsonObjectChild.has("cp")) {
                            item.setCp(jsonObjectChild.optInt("cp"));
                        }

                        if (jsonObjectChild.has("cpdAppInfo")) {
                            JSONObject cpdAppInfo = jsonObjectChild.optJSONObject("cpdAppInfo");
                            if (cpdAppInfo != null) {
                                CpdAppInfo cpdInfo = new CpdAppInfo();
                                if (cpdAppInfo.has("dspId")) {
                                    // The ids arrive as strings and are converted with
                                    // NumberUtils rather than read as JSON numbers.
                                    cpdInfo.setDspId(NumberUtils.parseInt(cpdAppInfo.optString("dspId")));
                                }
                                if (cpdAppInfo.has("token")) {
                                    cpdInfo.setToken(cpdAppInfo.optString("token"));
                                }
                                if (cpdAppInfo.has("apkId")) {
                                    cpdInfo.setApkId(NumberUtils.parseInt(cpdAppInfo.optString("apkId")));
                                }
                                if (cpdAppInfo.has("ideaId")) {
                                    cpdInfo.setIdeaId(NumberUtils.parseInt(cpdAppInfo.optString("ideaId")));
                                }
                                if (cpdAppInfo.has("channelTicket")) {
                                    cpdInfo.setChannelTicket(cpdAppInfo.optString("channelTicket"));
                                }
                                // Empty URLs are dropped. A value that is not an array gives an
                                // empty list, not null.
                                if (!cpdAppInfo.isNull("monitorUrls")) {
                                    JSONArray jsonArrayMonitor = cpdAppInfo.optJSONArray("monitorUrls");
                                    ArrayList<String> clickMonitors = new ArrayList<>();
                                    if (jsonArrayMonitor != null) {
                                        for (int j = 0; j < jsonArrayMonitor.length(); ++j) {
                                            String monitor = jsonArrayMonitor.getString(j);
                                            if (!TextUtils.isEmpty(monitor)) {
                                                clickMonitors.add(monitor);
                                            }
                                        }
                                    }
                                    cpdInfo.setClickMonitors(clickMonitors);
                                }

                                if (cpdAppInfo.has("transData")) {
                                    // transData is itself JSON text. Only these four keys are
                                    // copied. adxMonitorUrls is kept as a JSONArray and is null if
                                    // the value is not an array.
                                    String transDataStr = cpdAppInfo.optString("transData");
                                    JSONObject transData = new JSONObject(transDataStr);
                                    HashMap<String, Object> transMap = new HashMap<>();
                                    if (transData.has("adxMonitorUrls")) {
                                        transMap.put("adxMonitorUrls", transData.optJSONArray("adxMonitorUrls"));
                                    }
                                    if (transData.has("winNoticeUrl")) {
                                        transMap.put("winNoticeUrl", transData.optString("winNoticeUrl"));
                                    }
                                    if (transData.has("install_referrer")) {
                                        transMap.put("install_referrer", transData.optString("install_referrer"));
                                    }
                                    if (transData.has("adxStParam")) {
                                        transMap.put("adxStParam", transData.optString("adxStParam"));
                                    }
                                    cpdInfo.setTransData(transMap);
                                }
                                item.setCpdAppInfo(cpdInfo);
                            }
                        }
                        adBeanList.add(item);
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getFreeAppDetailBriefList JSONException:", e);
            return isSuccess;
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getFreeAppDetailBriefList error:", e);
            return isSuccess;
        }
    }

    /**
     * Keys are supported resource types written as decimal strings. Types the server omits or sets
     * to null are left out. Returns null only for empty input. A parse error gives an empty or
     * partial map.
     */
    public static Map<String, String> getGiveBenefitExplanation(String data) {
        if (TextUtils.isEmpty(data)) {
            ThemeLog.i("JSonParserUtils", "getGiveBenefitExplanation: data is null");
            return null;
        }

        Map<String, String> map = new HashMap<>(3);
        ArrayList<Integer> resTypeSupport = ThemeUtils.getSupportVipResList();
        try {
            JSONObject json = new JSONObject(data);
            for (int i = 0; i < resTypeSupport.size(); ++i) {
                String resType = String.valueOf(resTypeSupport.get(i));
                if (!json.isNull(resType)) {
                    map.put(resType, json.optString(resType));
                }
            }
        } catch (Exception e) {
            ThemeLog.http("JSonParserUtils", "getGiveBenefitExplanation error : ", e);
        }
        return map;
    }

    /**
     * Returns null only for empty input or unparsable top-level JSON. Otherwise the result is
     * non-null even when every field is missing.
     */
    public static GoldBalanceInfo getGoldBalanceInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        GoldBalanceInfo info = null;
        try {
            JSONObject json = new JSONObject(data);
            info = new GoldBalanceInfo();
            // This response uses an integer "code" rather than the string "stat" used by the other
            // parsers.
            if (json.has("code")) {
                info.setCode(json.optInt("code"));
            }
            if (json.has("msg")) {
                // opt keeps the raw value, so msg may be a string, a number or an object.
                info.setMsg(json.opt("msg"));
            }

            if (json.has("data")) {
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null) {
                    GoldBalanceInfo.DataBean dataBean = new GoldBalanceInfo.DataBean();
                    if (jsonObject.has("totalCashPoint")) {
                        dataBean.setTotalCashPoint(jsonObject.optInt("totalCashPoint"));
                    }
                    if (jsonObject.has("currentCashPoint")) {
                        dataBean.setCurrentCashPoint(jsonObject.optInt("currentCashPoint"));
                    }
                    info.setData(dataBean);
                }
            }
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getGoldBalanceInfo error:", e);
        }

        return info;
    }

    public static GoldRedeemInfo getGoldRedeemInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        // Null only for empty input or unparsable top-level JSON.
        GoldRedeemInfo info = null;
        try {
            JSONObject json = new JSONObject(data);
            info = new GoldRedeemInfo();
            if (json.has("stat")) {
                info.setStat(json.optString("stat"));
            }
            if (json.has("msg")) {
                info.setMsg(json.optString("msg"));
            }
            if (json.has("data")) {
                JSONObject jsonObject = json.optJSONObject("data");
                // The data bean is attached only when "cashPrice" is present. Otherwise getData
                // stays unset even though "data" exists.
                GoldRedeemInfo.DataBean dataBean = new GoldRedeemInfo.DataBean();
                if (jsonObject != null && jsonObject.has("cashPrice")) {
                    dataBean.setCashPrice(jsonObject.optInt("cashPrice"));
                    info.setData(dataBean);
                }
            }
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getGoldRedeemInfo JSONException:" , e);
        }
        return info;
    }

    public static HtmlProduct getHtmlProduct(String sonStr) {
        // Pretty printing and HTML escaping affect only serialization, not this fromJson call.
        // Null input gives null. Malformed JSON throws out of this method.
        return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().fromJson(sonStr, HtmlProduct.class);
    }

    /**
     * Returns 0 on empty input, a non-"200" status, or a parse error.
     */
    public static int getInputListSize(String sonStr) {
        if (TextUtils.isEmpty(sonStr)) {
            return 0;
        }
        int size = 0;
        try {
            JSONObject jsonObject = new JSONObject(sonStr);
            String stat = jsonObject.optString("stat");
            if (stat != null && stat.equals("200")) {
                JSONArray jsonArray = null;
                // resList is read from inside "data" when that key exists, otherwise from the top
                // level. If "data" exists but is not an object, there is no fallback to the top
                // level, and the size is 0.
                if (jsonObject.has("data")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        jsonArray = data.optJSONArray("resList");
                    }
                } else {
                    jsonArray = jsonObject.optJSONArray("resList");
                }
                if (jsonArray != null) {
                    size = jsonArray.length();
                }
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getInputBoughtListSize:" + e);
        }
        PluginUtils.appendIntAndDebug("getInputBoughtListSize:", size, "JSonParserUtils");
        return size;
    }

    /**
     * Returns "" for a null or empty list and on any failure, never a partial array.
     */
    public static String getJsonFromWidgetExtraList(List<WidgetExtra> widgetExtras) {
        if (widgetExtras == null || widgetExtras.isEmpty()) {
            return "";
        }
        try {
            JSONArray jsonArrayInfo = new JSONArray();
            for (WidgetExtra widgetExtra : widgetExtras) {
                JSONObject widgetJson = new JSONObject();
                // org.json's put with a null value removes the key, so a widget with a null name
                // or id has that field omitted.
                widgetJson.put("name", widgetExtra.getName());
                widgetJson.put("id", widgetExtra.getId());
                widgetJson.put("type", widgetExtra.getType());
                widgetJson.put("subtype", widgetExtra.getSubtype());
                // Written as a JSON boolean under the lowercase key "supportdark".
                widgetJson.put("supportdark", widgetExtra.isSupportDark());
                jsonArrayInfo.put(widgetJson);
            }

            return jsonArrayInfo.toString();
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getJsonFromWidgetExtraList e:" + e.getMessage());
        }
        return "";
    }

    /**
     * 推荐列表数据解析
     */
    public static ArrayList<ThemeItem> getRecommendListDatas(JSONArray resultJsonArr,String setId) {
        ArrayList<ThemeItem> datas = new ArrayList<ThemeItem>();
        if (resultJsonArr != null && resultJsonArr.length() > 0) {
            // One try covers the whole loop, so any exception ends parsing; items added before it
            // stay in the returned list, later ones are dropped.
            try {
                // Taken once, before the loop, so every item of this batch carries the same parse
                // time.
                long parseTime = System.currentTimeMillis();
                for (int i = 0; i < resultJsonArr.length(); i++) {
                    ThemeItem tinfo = new ThemeItem();
                    JSONObject item = resultJsonArr.optJSONObject(i);
                    String resId = item.optString("resId");
                    String pkgId = item.optString("packageId");
                    String name = item.optString("name");
                    // An empty name falls back to title.
                    if (TextUtils.isEmpty(name)) {
                        name = item.optString("title");
                    }
                    int category = item.optInt("category");
                    String thumbnail = item.optString("thumbPath");
                    int edition = item.optInt("edition", 0);
                    String themeStyle = "";
                    // Category 2 items keep an empty style.
                    if (category != 2) {
                        themeStyle = item.optString("style");
                    }
                    // Absent prices default to -1 and are kept as text, e.g. "-1".
                    String price = String.valueOf(item.optInt("price", -1));
                    String prePrice = String.valueOf(item.optInt("prePrice", -1));
                    int price2 = item.optInt("beforeTaxprice", -1);
                    int prePrice2 = item.optInt("beforeTaxPreprice", -1);
                    // Without a taxRate key optDouble gives NaN.
                    double taxRate = item.optDouble("taxRate");
                    String currencySymbol = item.optString("currencySymbol");
                    long endTime = item.optLong("priceEndTime", 0);
                    // Thumbnail sources are tried in order: thumbPath, thumburl, picPath.
                    if (thumbnail == null || TextUtils.isEmpty(thumbnail)) {
                        thumbnail = item.optString("thumburl");
                    }
                    if (TextUtils.isEmpty(thumbnail)) {
                        thumbnail = item.optString("picPath");
                    }

                    String author = "", downloadUrl = "", listenCount = "", aword = "";
                    // Category 6 takes resId as its package id and reads the extra fields; other
                    // categories keep them as empty strings.
                    if (category == 6) {
                        pkgId = resId;
                        author = item.optString("author");
                        downloadUrl = item.optString("dlurl");
                        listenCount = item.optString("listencount");
                        aword = item.optString("aword");
                    }
                    if (item.has("pointDeduct")) {
                        int pointCost = item.optInt("pointDeduct");
                        tinfo.setPointDeduct(pointCost);
                    }
                    if (item.has("viewOrder")) {
                        tinfo.setViewOrder(item.optInt("viewOrder"));
                    }
                    if (item.has("contentType")) {
                        int contentType = item.optInt("contentType");
                        tinfo.setLayoutType(contentType);
                    }
                    // Runs after the category 6 override, so for category 6 contentId is used only
                    // when resId is empty too; for other categories only when packageId is empty.
                    if (TextUtils.isEmpty(pkgId)) {
                        String contentId = item.optString("contentId");
                        pkgId = contentId;
                    }
                    if (item.has("viewId")) {
                        String viewId = item.optString("viewId");
                        tinfo.setBannerId(viewId);
                    }
                    if (item.has("viewType")) {
                        tinfo.setViewType(item.optInt("viewType"));
                    }
                    if (item.has("description")) {
                        tinfo.setDescription(item.optString("description"));
                    }
                    JSONObject relationInfo = null;
                    if (item.has("relationInfo")) {
                        relationInfo = item.optJSONObject("relationInfo");
                    }
                    // The resId override comes after pkgId was fixed, so pkgId never takes the
                    // relationInfo id; category 6 keeps its own resId because there pkgId was
                    // copied from it.
                    if (relationInfo != null && category != 6) {
                        if (relationInfo.has("id")) {
                            resId = relationInfo.optString("id");
                        }
                    }

                    // Compares the final pkgId, after the category 6 and contentId fallbacks, with
                    // the id in use for this category.
                    tinfo.setUsage(TextUtils.equals(pkgId,ThemeUtils.getCurrentUseId(category)));
                    tinfo.setResId(resId);
                    tinfo.setPackageId(pkgId);
                    tinfo.setName(name);
                    tinfo.setCategory(category);
                    tinfo.setThumbnail(thumbnail);
                    tinfo.setThemeStyle(themeStyle);
                    tinfo.setEdition(edition);
                    tinfo.setPrice(price);
                    tinfo.setPrePrice(prePrice);
                    tinfo.setBeforeTaxPreprice(prePrice2);
                    tinfo.setBeforeTaxprice(price2);
                    tinfo.setTaxRate(taxRate);
                    tinfo.setCurrencySymbol(currencySymbol);
                    tinfo.setSetId(setId);
                    // The countdown end time is kept only when numABiggerThanNumB(prePrice, price)
                    // holds, e.g. prePrice "300" and price "200"; otherwise it is cleared to 0.
                    // Absent prices arrive here as "-1".
                    if (NumberCompareUtils.numABiggerThanNumB(prePrice,price)) {
                        tinfo.setEndLeftTime(endTime);
                    } else {
                        tinfo.setEndLeftTime(0);
                    }
                    tinfo.setParseTime(parseTime);
                    tinfo.setAuthor(author);
                    tinfo.setDownloadUrl(downloadUrl);
                    tinfo.setListenCount(listenCount);
                    tinfo.setAword(aword);
                    datas.add(tinfo);
                }
            } catch (Exception e) {
                ThemeLog.http("JSonParserUtils", "Exception " + e.toString());
            }
        }
        return datas;
    }

    public static int getRemainingQuotaNum(String resListStr) {
        if (TextUtils.isEmpty(resListStr)) {
            return 0;
        }

        try {
            JSONObject jsonObj = new JSONObject(resListStr);
            String stat = jsonObj.optString("stat");
            if (stat != null && stat.equals("200")) {
                if (jsonObj.has("data")) {
                    // A non-numeric data value reads as 0, the same as a missing one, a failed
                    // parse or a non-200 status.
                    return jsonObj.optInt("data");
                }
            } else {
                ThemeLog.v("JSonParserUtils", "status is not 200" + resListStr);
            }
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getResListDatas ex:", e);
        }
        return 0;
    }

    public static String getRequestMakeFontTaskId(String queryJson) {
        if (TextUtils.isEmpty(queryJson)) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(queryJson);
            String stat = jsonObj.optString("stat");
            if (stat != null && stat.equals("200")) {
                JSONObject dataObject = jsonObj.optJSONObject("data");
                String taskId = dataObject.optString("taskId");
                // Callers must tell a task id apart from the literal "30050" returned below; every
                // other status gives null.
                return taskId;
            }  else if (TextUtils.equals(stat,"30050")) {
                // this status code is handed back to the caller as is
                return "30050";
            }
        } catch (JSONException e) {
            ThemeLog.e("JSonParserUtils", "getRequestMakeFontTaskId error:", e);
        }
        return null;
    }

    public static String getResDetailResponseState(String result){
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            String responseState = "";
            // Decoding runs only outside overseas builds and when the library check passes, and
            // must precede the parse.
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib()) {
                result = ThemeUriUtils.decodeString(result);
            }
            ThemeLog.http("JSonParserUtils", "getPreviewDetail sonStr:" + result);
            JSONObject jsonObject = new JSONObject(result);
            responseState = jsonObject.optString("stat");
            return responseState;

        }catch(Exception e){
            ThemeLog.http("JSonParserUtils", "getResDetailResponseState ex " + e.getMessage());
            return "";

        }

    }

    /**
     * Unlike the detail state, no decoding step here.
     */
    public static String getResListResponseState(String result){
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            String responseState = "";
            JSONObject jsonObject = new JSONObject(result);
            responseState = jsonObject.optString("stat");
            return responseState;

        }catch(Exception e){
            ThemeLog.http("JSonParserUtils", "get getResListResponseState ex is " + e.getMessage());
            return "";

        }

    }

    public static boolean getResSearchKeyListDatas(ArrayList<String> datas, String jsonResult) {
        if (TextUtils.isEmpty(jsonResult)) {
            return false;
        }
        try {

            JSONObject jsonObj = new JSONObject(jsonResult);
            String stat = jsonObj.optString("stat");
            if (stat != null && stat.equals("200")) {
                if (jsonObj.has("data")) {
                    JSONObject dataObj = jsonObj.optJSONObject("data");
                    if(dataObj != null){
                        if (dataObj.has("keys")){
                            JSONArray keysArr = dataObj.optJSONArray("keys");
                            if (keysArr != null) {
                                for (int i = 0; i < keysArr.length(); i++) {
                                    // getString throws on a missing entry; the catch then returns
                                    // false, but keys added before it remain in datas.
                                    String key = keysArr.getString(i);
                                    if (!TextUtils.isEmpty(key) && key.contains("<em>")) {
                                        int skinColor = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
                                        skinColor = ThemeIconUtils.getOS4SysColor(2, 1, skinColor);
                                        // The mask drops the alpha byte, e.g. 0xFF1A2B3C gives
                                        // "#1A2B3C".
                                        String colorStr = String.format("#%06X", (0xFFFFFF & skinColor));
                                        key = key.replace("<em>", "<font color=\"" + colorStr + "\">");
                                        key = key.replace("</em>", "</font>");
                                    }
                                    datas.add(key);
                                }
                            }
                        }
                    }
                }
                // True on status 200 even when data or keys are missing; keys are appended to the
                // caller's list, never replacing it.
                return true;
            } else {
                ThemeLog.http("JSonParserUtils", "status is not 200" + jsonResult);
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getResListDatas ex:", e);
        }
        return false;
    }

    public static ArrayList<ThemeItem> getResourceOuterQueryList(String queryJson) {
        if (TextUtils.isEmpty(queryJson)) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(queryJson);
            String stat = jsonObj.optString("stat");
            if (stat != null && stat.equals("200")) {
                if (jsonObj.has("data")) {
                    // Null covers empty input, non-200 status, missing data, a parse failure and
                    // data that is not an array; an array with no objects gives an empty list.
                    JSONArray jsonArray = jsonObj.optJSONArray("data");
                    if (jsonArray == null) {
                        return null;
                    }

                    ArrayList<ThemeItem> resInfoList = new ArrayList<ThemeItem>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object dataObject = jsonArray.get(i);
                        // Entries that are not objects are skipped.
                        if(dataObject instanceof JSONObject){
                            String resId = ((JSONObject) dataObject).optString("resId");
                            String outerResId = ((JSONObject) dataObject).optString("outerResId");

                            ThemeItem item = new ThemeItem();
                            item.setResId(resId);
                            // The outer id is kept in the baiduSkinToken field.
                            item.setBaiduSkinToken(outerResId);
                            resInfoList.add(item);
                        }
                    }
                    return resInfoList;
                }
            }
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getTempAccessToken error:", e);
        }
        return null;
    }
    public static String getResponseErrCode(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(result);
            // Same read as getResponseStatusCode, but failure gives null here instead of "". A
            // missing stat gives "".
            return jsonObj.optString("stat");
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getResponseErrCode error:", e);
        }

        return null;
    }

    public static boolean getResponseIsNameValid(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }

        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONObject jsObject = jsonObj.optJSONObject("data");
            if (jsObject != null) {
                // The stat code is not checked. optString turns a numeric 1 into "1", so both 1
                // and "1" pass.
                return TextUtils.equals(jsObject.optString("effective"),"1");
            }

        } catch (JSONException e) {
            ThemeLog.e("JSonParserUtils", "getResponseIsNameValid error:", e);
        }

        return false;
    }


    public static String getResponseMsg(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        try {
            JSONObject jsonObj = new JSONObject(result);
            return jsonObj.optString("msg");
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getResponseMsg ex:", e);
        }
        return "";
    }
    public static String getResponseStatusCode(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        try {
            JSONObject jsonObj = new JSONObject(result);
            return jsonObj.optString("stat");
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getResListDatas ex:", e);
        }
        return "";
    }
    /**
     * 返回是否200
     */
    public static boolean getResponsestatus(String resListStr) {
        if (TextUtils.isEmpty(resListStr)) {
            return false;
        }


        try {
            JSONObject jsonObj = new JSONObject(resListStr);
            String stat = jsonObj.optString("stat");
            // optString turns a numeric 200 into "200", so both forms count as success.
            if (stat != null && stat.equals("200")) {
                return true;
            } else {
                ThemeLog.v("JSonParserUtils", "status is not 200" + resListStr);
            }
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getResponsestatus ex:", e);
        }

        return false;
    }

    /**
     * 返回铃声试听地址
     */
    public static String getRingAuditionUrl(String resListStr) {
        // Logged before the input check, so every call is recorded, even with empty input.
        RestrictedUsageLogUtils.logRestrictedUsage(1);

        String auditionUrl = "";

        // Empty input, a parse failure or a missing data key all give "".
        if (TextUtils.isEmpty(resListStr)) {
            return auditionUrl;
        }

        try {
            JSONObject jsonObj = new JSONObject(resListStr);

            if (jsonObj.has("code")) {
                jsonObj.optInt("code");
            }

            if (jsonObj.has("msg")) {
                jsonObj.opt("msg");
            }

            if (jsonObj.has("data")) {
                auditionUrl = jsonObj.optString("data");
            }

        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getRingAuditionUrl error ", e);
        }

        return auditionUrl;
    }

    /**
     * 获取全部综搜的数据
     */
    public static boolean getSearchAllTabDatas(ArrayList<SearchListItemVo> searchAllList, ResListUtils.ResListInfo resListInfo, String jsonResult,RequestAiItem aiItem) {
        if (TextUtils.isEmpty(jsonResult)) {
            return false;
        }

        try {
            String requestId = aiItem==null?"":aiItem.getRequestId();
            String requestTime = aiItem==null?"":aiItem.getRequestTime();
            JSONObject jsonObj = new JSONObject(jsonResult);
            String stat = jsonObj.optString("stat");
            // Defaults to true when the key is absent; when present, only 1 counts as true.
            boolean hasNext = true;
            if (jsonObj.has("hasNext")) {
                hasNext = (jsonObj.optInt("hasNext") == 1);
            }

            if (stat != null && stat.equals("200")) {
                if (jsonObj.has("correctedSearchItem")) {
                    if (resListInfo.correctErrorSearchItem) {
                        String correctItem = jsonObj.optString("correctedSearchItem");
                        // Android's optString can give the text "null" for a JSON null, so that
                        // literal is rejected like an empty value.
                        if (!TextUtils.isEmpty(correctItem) && !TextUtils.equals(correctItem, "null")) {
                            resListInfo.correctedSearchItem = correctItem;
                        }

                    }
                }
                JSONArray modulesArr = jsonObj.optJSONArray("componentList");
                ArrayList<SearchListItemVo> tempList = new ArrayList<>();
                if (modulesArr != null) {
                    //提供一个数据来源标识
                    ThemeItem descItem = new ThemeItem();
                    // One marker item is shared by every module of this page.
                    descItem.setDescription("Used to mark data in a search list");
                    for (int i = 0; i < modulesArr.length(); i++) {
                        JSONObject itemObj = modulesArr.optJSONObject(i);
                        JSONArray resListArr = itemObj.optJSONArray("resList");
                        ArrayList<ThemeItem> resInfoList = parseResList(resListArr, resListInfo.resType, resListInfo.title, requestId, requestTime, false, descItem,0,resListInfo,"");
                        JSONArray authorListArr = itemObj.optJSONArray("authorList");
                        ArrayList<ResAuthor> authors = new ArrayList<>();
                        if(authorListArr!=null){
                            // An author parse failure empties this module's author list but still
                            // keeps the module.
                            try {
                                int length = authorListArr.length();
                                for(int j = 0;j<length;j++){
                                    authors.add(getResAuthorInfo(authorListArr.optJSONObject(j)));
                                }
                            }catch (Exception e){
                                ThemeLog.e("JSonParserUtils", "parseAuthorList:",e);
                                authors = new ArrayList<>();
                            }
                        }
                        // resType
                        int resType = itemObj.optInt("type");
                        // resStyle
                        int style = itemObj.optInt("style");
                        //作者id
                        String id = itemObj.optString("authorId");
                        //名称
                        String name = itemObj.optString("name");
                        //描述
                        String description = itemObj.optString("description");
                        //头像
                        String avatar = itemObj.optString("avatar");
                        //关注人数
                        long follow = itemObj.optLong("followers");
                        //类型
                        int category = itemObj.optInt("category");
                        tempList.add(new SearchListItemVo(resType, style, id, name, description, avatar, follow, category, authors, resInfoList));
                    }
                }
                int pageSize = modulesArr == null?0:modulesArr.length();
                // More pages only when the array exists, is non-empty and hasNext holds; pageIndex
                // advances only then. countOfPage counts modules, not resources.
                resListInfo.hasMore = (modulesArr != null) && (pageSize > 0) && hasNext;
                if (resListInfo.hasMore) {
                    resListInfo.pageIndex++;
                }
                resListInfo.countOfPage = pageSize;
                // Results reach the caller's list only after every module parsed; an exception
                // above leaves searchAllList unchanged, though correctedSearchItem may already be
                // set.
                if(!tempList.isEmpty()){
                    searchAllList.addAll(tempList);
                }
                return true;
            } else {
                ThemeLog.http("JSonParserUtils", "getSearchAllTabDatas status is not 200" + jsonResult);
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getSearchAllTabDatas ex:", e);
        }
        return false;
    }

    /**
     * 获取搜索热词
     */
    public static ArrayList<HotItem> getSearchHotWords(String queryJson, int hotType) {
        if (TextUtils.isEmpty(queryJson)) {
            return null;
        }

        ArrayList<HotItem> hotWordsList = null;
        try {
            JSONObject jsonObj = new JSONObject(queryJson);
            String stat = jsonObj.optString("stat");
            if (stat != null && stat.equals("200")) {
                // The list is created only on status 200, so empty input or another status returns
                // null; an exception after this point returns the entries gathered so far.
                hotWordsList = new ArrayList<HotItem>();
                boolean hotWordFlag = false;
                if(!jsonObj.isNull("hotWordFlag")){
                    hotWordFlag = jsonObj.optBoolean("hotWordFlag");
                }
                ThemeLog.i("JSonParserUtils", "hotWordFlag: hotWordFlag == " + hotWordFlag);
                // With hotWordFlag set, only hotWordList is read and every entry takes the
                // caller's hotType; the per-category arrays are ignored.
                if(hotWordFlag){
                    if(!jsonObj.isNull("hotWordList")){
                        JSONArray hotWordArr = jsonObj.getJSONArray("hotWordList");
                        for (int i = 0; i < hotWordArr.length(); i++) {
                            JSONObject hotWordObj = hotWordArr.optJSONObject(i);
                            HotItem hotItem = new HotItem();
                            hotItem.hotType = hotType;
                            hotItem.hotWord = hotWordObj.optString("name");
                            hotItem.labelText = hotWordObj.optString("flag");
                            hotWordsList.add(hotItem);
                        }
                    }
                }else{
                    if (!jsonObj.isNull("words")) {
                        JSONArray hotWordsArr = jsonObj.getJSONArray("words");
                        // The order of these calls sets the order of entries in the returned list.
                        addHotItems(0, hotWordsList, hotWordsArr);
                    }
                    if (!jsonObj.isNull("theme")) {
                        JSONArray hotThemesArr = jsonObj.getJSONArray("theme");
                        addHotItems(1, hotWordsList, hotThemesArr);
                    }
                    if (!jsonObj.isNull("widget")) {
                        JSONArray hotWidgetsArr = jsonObj.getJSONArray("widget");
                        addHotItems(16, hotWordsList, hotWidgetsArr);
                    }
                    if (!jsonObj.isNull("font")) {
                        JSONArray hotFontsArr = jsonObj.getJSONArray("font");
                        addHotItems(4, hotWordsList, hotFontsArr);
                    }
                    if (!jsonObj.isNull("icons")) {
                        JSONArray hotIconsArr = jsonObj.getJSONArray("icons");
                        addHotItems(18, hotWordsList, hotIconsArr);
                    }

                    if (!jsonObj.isNull("wallpaper")) {
                        JSONArray hotWpsArr = jsonObj.getJSONArray("wallpaper");
                        addHotItems(9, hotWordsList, hotWpsArr);
                    }
                    if (!jsonObj.isNull("lockScreen")) {
                        JSONArray hotWpsArr = jsonObj.getJSONArray("lockScreen");
                        addHotItems(5, hotWordsList, hotWpsArr);
                    }
                    if (!jsonObj.isNull("ring")) {
                        JSONArray hotRingsArr = jsonObj.getJSONArray("ring");
                        addHotItems(6, hotWordsList, hotRingsArr);
                    }
                    // Clock words are read only when third-party clocks are supported.
                    if (!jsonObj.isNull("clock") && NightPearlUtils.isThirdPartyClockSupported()) {
                        JSONArray hotClocksArr = jsonObj.getJSONArray("clock");
                        addHotItems(7, hotWordsList, hotClocksArr);
                    }
                    if (!jsonObj.isNull("dynamicWallPaper")) {
                        JSONArray hotDYsArr = jsonObj.getJSONArray("dynamicWallPaper");
                        addHotItems(2, hotWordsList, hotDYsArr);
                    }
                    if (!jsonObj.isNull("solbeDor")) {
                        JSONArray solbeDorArr = jsonObj.getJSONArray("solbeDor");
                        addHotItems(14, hotWordsList, solbeDorArr);
                    }
                    if (!jsonObj.isNull("syriBex")) {
                        JSONArray hotInputSkinsArr = jsonObj.getJSONArray("syriBex");
                        addHotItems(12, hotWordsList, hotInputSkinsArr);
                    }
                    if (!jsonObj.isNull("baiduSyriBex")) {
                        JSONArray hotInputSkinsArr = jsonObj.getJSONArray("baiduSyriBex");
                        addHotItems(17, hotWordsList, hotInputSkinsArr);
                    }
                    // 综合搜索热词
                    if (!jsonObj.isNull("mixed")) {
                        JSONArray hotSearchAllArr = jsonObj.getJSONArray("mixed");
                        addHotItems(100, hotWordsList, hotSearchAllArr);
                    }
                }
            } else {
                ThemeLog.v("JSonParserUtils", "getSearchHotWords status is not 200");
            }
        } catch (Exception e) {
            ThemeLog.http("JSonParserUtils", "getSearchHotWords error:", e);
        }
        return hotWordsList;
    }

    /**
     * Never returns null; on any failure an empty SearchMatchResource comes back.
     */
    public static SearchMatchResource getSearchMatchResource(String queryJson) {
        SearchMatchResource searchMatchResource = new SearchMatchResource();
        if (TextUtils.isEmpty(queryJson)) {
            return searchMatchResource;
        }

        try {
            SearchMatchResponse response = GsonUtil.json2Bean(queryJson, SearchMatchResponse.class);
            if (TextUtils.equals("200", response.getStat()) && response.getData() != null) {
                searchMatchResource = response.getData();
            } else {
                ThemeLog.i("JSonParserUtils", "getSearchMatchResource response valid, " + response);
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getSearchMatchResource error:", e);
        }
        return searchMatchResource;
    }



    public static SignInInfo getSignStatus(String queryJson, boolean precheckLoginStatus) {
        SignInInfo signInfo = new SignInInfo();
        // Null for empty input, while a non-200 reply still yields a SignInInfo.
        if (TextUtils.isEmpty(queryJson)) {
            return null;
        }
        try {
            // Decryption must come before the login precheck and the parse, both of which read the
            // plain text. A decryption failure lands in the catch and returns null.
            queryJson = VivoSignUtils.vivoDecrypt(queryJson);
            if (precheckLoginStatus) {
                preCheckResponse(queryJson, ThemeApp.getInstance().getTopActivity());
            }

            JSONObject jsonObject = new JSONObject(queryJson);
            // optInt also turns the string "200" into 200, so both forms of the status match.
            int stat = jsonObject.optInt("stat");
            if (stat == NumberUtils.parseInt("200")) {
                JSONObject jsData = jsonObject.optJSONObject("data");
                if (jsData != null) {
                    if (jsData.has("awardGift")) {
                        signInfo.setAwardGift(jsData.optInt("awardGift"));
                    }
                    if (jsData.has("awardPoint")) {
                        signInfo.setAwardPoint(jsData.optInt("awardPoint"));
                    }

                    if(jsData.has("hasSigned")) {
                        // Only 1 means signed; any other value, or a non-numeric one, reads as not
                        // signed.
                        signInfo.setHasSigned(jsData.optInt("hasSigned") == 1);
                    }

                    if (jsData.has("signUrl")) {
                        signInfo.setSignUrl(jsData.optString("signUrl"));
                    }

                    if (jsData.has("sysTime")) {
                        signInfo.setSysTime(jsData.optLong("sysTime"));
                    }
                }
            }
        }catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getSignStatus error:", e);
            return null;
        }
        // Returned even when stat is not 200; fields absent from data keep SignInInfo's defaults.
        return signInfo;
    }
}
