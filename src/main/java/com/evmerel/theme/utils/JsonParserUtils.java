package com.evmerel.theme.utils;


import com.evmerel.theme.common.NewEditionInfo;
import android.app.Activity;
import android.text.TextUtils;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.OfficialThemeItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.component.author.ResAuthor;
import java.util.ArrayList;
import java.util.HashMap;
import logging.BoolLogHelper;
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
import vivo.restrictedusage.RestrictedUsageLogUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.OperateDateVo;
import com.vivo.nightpearl.utils.PrefsUtils;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.google.gson.Gson;
import com.evmerel.theme.service.PointUtilsService;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.common.MemBenefitsInfo;
import com.evmerel.theme.common.MemberCopyWritingFromServer;
import com.evmerel.theme.common.MemberHorizontalCardVO;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.task.MemberInformationQuery;
import app.price.CommercialUtils;
import vivo.restrictedusage.annotation.RestrictedUsage;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.price.MathUtils;
import promotion.card.PromCardData;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.common.TempAccessBean;
import com.evmerel.theme.common.VipAreaTabInfoBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import com.evmerel.theme.payment.utils.AccountUtils;
import app.format.TextHelper;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.bean.PreviewTagItem;
import com.evmerel.theme.common.ResourceExtraBean;
import app.fold.FoldScreenUtils;
import logging.ExceptionLogger;
import app.service.RouteNavigator;
import com.evmerel.theme.rich.point.QuariTroResult;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public abstract class JsonParserUtils {
    private static final String TAG = "JSonParserUtils";

    /**
     * This is static and overwritten by each response that carries aiFontConfig.helpDocmentsUrl.
     * Otherwise it keeps the value from an earlier response.
     */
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
                        item.setColorInterval(extra.optString("PREVIEW_DOMINANT_HUE", ThemeColorUtils.DEFAULT_COLOR_KEY));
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
            } else if (ResListUtils.isVideoRes(category)) {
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
                } else if (ResListUtils.isVideoRes(resCategory)) {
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
                } else if (ResListUtils.isVideoRes(category2)) {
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
            int colorIndex = (int)(Math.random() * ThemeColorUtils.newInstance().getStringsLength());
            String colorKey = ThemeColorUtils.newInstance().getColorKey(colorIndex);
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

    public static boolean getMirafenReportResult(String data) {
        // The task report counts as done only for status "200".
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            return "200".equals(new JSONObject(data).optString("stat"));
        } catch (JSONException e) {
            ThemeLog.e("JSonParserUtils", "getMirafenReportResult error:", e);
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
     * The items of a reply's "resList", parsed as resource list items with the category of the
     * first item. Never null: empty input, a non-200 stat or a parse failure give an empty or
     * partly filled list.
     */
    public static ArrayList<ThemeItem> getListDatas(String sonStr) {
        ArrayList<ThemeItem> listDatas = new ArrayList<ThemeItem>();
        if (TextUtils.isEmpty(sonStr)) {
            return listDatas;
        }
        try {
            JSONObject mainObject = new JSONObject(sonStr);
            if (!"200".equals(mainObject.optString("stat"))) {
                ThemeLog.http("JSonParserUtils", "status is not 200" + sonStr);
                return listDatas;
            }
            JSONArray resListArray = mainObject.optJSONArray("resList");
            JSONObject first = resListArray != null ? resListArray.optJSONObject(0) : null;
            int category = first != null ? first.optInt("category") : 0;
            listDatas.addAll(parseResList(resListArray, category, "", "", "", false, null, 0, null, ""));
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getListDatas error:", e);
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
                    MmkvUtils.putStringValue("authorities_spname", "color_value_table_key", hsbTable.toString());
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
                    MmkvUtils.putIntValue("iconsOrderRelationBoughCheckCycle", cycleDay);
                }

                if (!data.isNull("officialLivewallpaperBlacklist")) {
                    String blacklist = data.optString("officialLivewallpaperBlacklist", "");
                    MmkvUtils.putStringValue("officialLivewallpaperBlacklist", blacklist);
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
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib() && !sonStr.contains("stat")) {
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
                    if (MathUtils.numABiggerThanNumB(prePrice,price)) {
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

    public static ArrayList<ThemeItem> parseResList(JSONArray itemList, int category, String traceInfo, String requestId, String requestTime,
                                                    boolean isSearchHotRecommendRes, ThemeItem item, int type, ResListUtils.ResListInfo resListInfo, String resourceHost) {
        // VIP status, trial flag and orientation are read once per call and stamped on every item.
        boolean isVipUser = getVipStatus();
        boolean isTrial = resListInfo != null ? resListInfo.trialExplicit : false;
        int resOrientation = resListInfo != null ? resListInfo.orientation : 0;
        ArrayList<ThemeItem> resultList = new ArrayList<ThemeItem>();
        // All items from one call share this parse timestamp.
        long parseTime = System.currentTimeMillis();
        // A null array gives an empty result list.
        int length = itemList == null ? 0 : itemList.length();
        List<String> currentWidgets = null;
        if(category == 16){
            currentWidgets = BusinessAbilityHelper.getCurrentWidgetUseIds();
        }
        String currentThemePkgId = "";
        String currentClockDesktopPkg = "";
        String currentClockLockscreenPkg = "";
        // Any exception thrown while parsing an item ends the whole loop; the items already added
        // are still returned, and the error is only logged.
        try {
            for (int i = 0; i < length; i++) {
                ThemeItem item1 = new ThemeItem();
                JSONObject jsNode = itemList.optJSONObject(i);
                String resId = jsNode.optString("resId");
                String itemPkgName = jsNode.optString("packageId");
                int pointDeduct = jsNode.optInt("pointDeduct");
                String itemName = jsNode.optString("name");
                int resCategory = jsNode.optInt("category");
                String itemThumb = jsNode.optString("thumbPath");
                // -1 marks an absent key; a key present with a non-numeric value reads as 0.
                int itemThumbGifPolicy = jsNode.has("thumbGifPlayLimit")?jsNode.optInt("thumbGifPlayLimit"):-1;
                item1.setThumbGifPlayLimit(itemThumbGifPolicy);
                item1.setFirstPreviewImagePath(jsNode.optString("firstPreviewImagePath",""));
                if (jsNode.has("foldPreviewImageList")) {
                    JSONArray foldPreviewImageList = jsNode.optJSONArray("foldPreviewImageList");
                    if (foldPreviewImageList != null) {
                        ArrayList<String> foldPreviewImagePaths = new ArrayList<>();
                        for (int j = 0;j< foldPreviewImageList.length();j++) {
                            String path = foldPreviewImageList.optString(j);
                            // Only http and https URLs are kept. An array with none still sets an
                            // empty list.
                            if(URLUtil.isNetworkUrl(path)){
                                foldPreviewImagePaths.add(path);
                            }
                        }
                        item1.setFoldPreviewImageList(foldPreviewImagePaths);
                    }
                }
                if (jsNode.has("previewBackgroundPath")) {
                    item1.setPreviewBackgroundPath(jsNode.optString("previewBackgroundPath",""));
                }
                if (jsNode.has("previewBackgroundHue")) {
                    item1.setPreviewBackgroundHue(jsNode.optInt("previewBackgroundHue",-1));
                }
                // isNull is true both for a missing key and for JSON null.
                if(!jsNode.isNull("badgeTag")){
                    String badgeTag = jsNode.optString("badgeTag");
                    if (!TextUtils.isEmpty(badgeTag) && ThemeUtils.isShowTagInSearchList(resCategory) && !CommonUtils2.getInstance().isPad()) {
                        item1.setBadgeTag(badgeTag);
                    }
                }
                // Search-list membership is signalled by this fixed description on the passed
                // item.
                if (item != null && TextUtils.equals(item.getDescription(), "Used to mark data in a search list")) {
                    item1.setSearchResult(true);
                } else {
                    item1.setSearchResult(false);
                }

                int edition = jsNode.optInt("edition", 0);
                boolean isVipFreeUse = jsNode.optBoolean("vipFreeUse", false);
                JSONObject extra = jsNode.optJSONObject("extra");
                if (extra != null) {
                    int thumbDominate = 0;
                    int previewDominate = 0;
                    // Devices with the new color support default both hues to 2, others to 10. The
                    // color interval always mirrors the preview hue.
                    if (CommonUtils2.getInstance().isSupportNewColor()) {
                        thumbDominate = extra.optInt("THUMB_DOMINANT_HUE", 2);
                        previewDominate = extra.optInt("PREVIEW_DOMINANT_HUE", 2);
                    } else {
                        thumbDominate = extra.optInt("THUMB_DOMINANT_HUE", 10);
                        previewDominate = extra.optInt("PREVIEW_DOMINANT_HUE", 10);
                    }
                    item1.setThumbDominant(thumbDominate);
                    item1.setPreviewDominant(previewDominate);
                    item1.setColorInterval(String.valueOf(previewDominate));
                    if (extra.has("outerResId")) {
                        item1.setBaiduSkinToken(extra.optString("outerResId"));
                    }
                }

                String resStyle = "";
                // Category 2 items always get an empty style.
                if (resCategory != 2) {
                    resStyle = jsNode.optString("style");
                }
                String price;
                // Overseas prices stay as strings, defaulting to "-1". Elsewhere the price is read
                // as an int, so a missing or non-numeric price becomes "-1" and "12.9" becomes
                // "12".
                if (DeviceTypeUtils.isOverseas()) {
                    price = jsNode.optString("price", "-1");
                } else {
                    price = String.valueOf(jsNode.optInt("price", -1));
                }
                String prePrice = String.valueOf(jsNode.optInt("prePrice", -1));
                int beforeTaxPrice = jsNode.optInt("beforeTaxprice", -1);
                int beforeTaxPrePrice = jsNode.optInt("beforeTaxPreprice", -1);
                double taxRate = jsNode.optDouble("taxRate");
                String currencySymbol = jsNode.optString("currencySymbol");
                // Older payloads carry the thumbnail under "thumburl".
                if (TextUtils.isEmpty(itemThumb)) {
                    itemThumb = jsNode.optString("thumburl");
                }
                String trackInfo = jsNode.optString("traceInfo");
                long priceEndTime = jsNode.optLong("priceEndTime", 0);
                int paymentType = jsNode.optInt("paymentType");

                // This id is looked up with the category of the first item whose lookup is
                // non-empty, then reused for every later item whatever its category.
                if (TextUtils.isEmpty(currentThemePkgId)) {
                    currentThemePkgId = ThemeUtils.getCurrentUseId(resCategory);
                }

                // Widget usage matches by resId, not package id. The in-use widget ids are fetched
                // only when the list category is 16, so category-16 items in other lists are never
                // marked used.
                if(resCategory == 16){
                    if(currentWidgets == null || currentWidgets.isEmpty()){
                        item1.setUsage(false);
                    }else{
                        boolean isUsage = currentWidgets.contains(resId);
                        item1.setUsage(isUsage);
                    }
                }else{
                    item1.setUsage(TextUtils.equals(itemPkgName, currentThemePkgId));
                }

                if (resCategory == 6) {
                    item1.setAuthor(jsNode.optString("author"));
                    String dlUrl = jsNode.optString("dlurl");
                    item1.setDownloadUrl(dlUrl);
                    String ringListenUrl = jsNode.optString("listencount");
                    item1.setAword(jsNode.optString("aword"));
                    item1.setListenCount(ringListenUrl);
                    item1.setTargetId(resListInfo != null ? resListInfo.targetId : "");
                    item1.setRingtoneStatus(jsNode.optString("ringtoneStatus"));
                    ThemeLog.d("JSonParserUtils", "parse ring product info, id=" + resId + ", URL: " + dlUrl);
                    // ring items use their resource id as package id
                    itemPkgName = resId;
                } else if (resCategory == 7) {
                    // String.valueOf never returns an empty string, so each clock style is read at
                    // most once per call.
                    if (TextUtils.isEmpty(currentClockDesktopPkg)) {
                        currentClockDesktopPkg = String.valueOf(PrefsUtils.getClockStyle(0));
                    }

                    if (TextUtils.isEmpty(currentClockLockscreenPkg)) {
                        currentClockLockscreenPkg = String.valueOf(PrefsUtils.getClockStyle(4096));
                    }
                    ResListUtils.adjustClockUseFlagIfNeed(item1,currentClockDesktopPkg,currentClockLockscreenPkg);
                } else if (resCategory == 9) {
                    JSONArray totalPreviewImgs = jsNode.optJSONArray("previewUris");
                    // A single preview is stored only when the array has exactly one entry.
                    if(totalPreviewImgs != null && totalPreviewImgs.length()==1){
                        String preview = totalPreviewImgs.optString(0);
                        item1.setPreview(preview);
                    }
                }else if(ResListUtils.isVideoRes(resCategory)){
                    JSONArray totalPreviewImgs = jsNode.optJSONArray("previewUris");
                    if(totalPreviewImgs != null){
                        for(int k=0; k<totalPreviewImgs.length(); k++){
                            String videoUri = totalPreviewImgs.optString(k);
                            if(videoUri.startsWith("video://")){
                                item1.setVideoUrl(videoUri.replace("video://",""));
                            } else {
                                String preview = totalPreviewImgs.optString(k);
                                if(preview.startsWith("http")){
                                    item1.setPreview(preview);
                                }
                            }
                        }
                    }
                }else if(resCategory == 4){
                    JSONArray totalPreviewImgs = jsNode.optJSONArray("previewUris");
                    if(totalPreviewImgs != null){
                        ArrayList<String> previewUris = new ArrayList<>();
                        for(int k=0; k<totalPreviewImgs.length(); k++){
                            String preview = totalPreviewImgs.optString(k);
                            // Entries containing "preview_contact_1" are left out of the list.
                            if(preview.contains("preview_contact_1")){
                                continue;
                            }
                            // "http" alone already matches https URLs.
                            if (preview.startsWith("https") || preview.startsWith("http")) {
                                previewUris.add(preview);
                            } else {
                                // relative paths are resolved against the given host
                                preview = resourceHost + preview;
                                previewUris.add(preview);
                            }
                        }
                        item1.setPreviewUris(previewUris);
                    }
                }

                if (jsNode.has("description")) {
                    item1.setDescription(jsNode.optString("description"));
                }
                if (jsNode.has("diversionFlag")) {
                    item1.setDiversionFlag(jsNode.optInt("diversionFlag"));
                }
                if (jsNode.has("compatibilityFlag")) {
                    item1.setCompatibilityFlag(jsNode.optInt("compatibilityFlag"));
                }

                // This branch depends on the list's category, not the item's. It runs after the
                // category branches above, so those saw the server category. It then replaces the
                // id, thumbnail and package id, sets the name to traceInfo, and forces category 9.
                if (ThemeUtils.isOverSeasPaperClass(category)) {
                    String id = resId;
                    if (jsNode.has("id")) {
                        id = jsNode.getString("id");
                    }

                    String smallImageUrl = itemThumb;
                    if (jsNode.has("small")) {
                        smallImageUrl = jsNode.getString("small");
                    }

                    if (jsNode.has("preview")) {
                        ArrayList<String> previewUrl = new ArrayList<>();
                        previewUrl.add(jsNode.getString("preview"));
                        item1.setPreviewUrl(previewUrl);
                    }

                    if (jsNode.has("wallpaper")) {
                        item1.setDownloadUrl(jsNode.getString("wallpaper"));
                    }
                    resId = id;
                    itemThumb = smallImageUrl;
                    itemName = traceInfo;
                    itemPkgName = resId;
                    resCategory = 9;
                }

                // The skip uses the id after any remapping above, so the item passed in never
                // appears in its own list. Work already done on item1 is dropped.
                if (item != null && TextUtils.equals(resId, item.getResId())) {
                    continue;
                }

                if (jsNode.has("discountList")) {
                    item1.setDisCountsList(parserVipDiscount(jsNode));
                }

                // The algorithm id comes from extra.recTransData when present.
                if (jsNode.has("extra")) {
                    JSONObject extraInfo = jsNode.optJSONObject("extra");
                    if (extraInfo != null) {
                        JSONObject RS = extraInfo.optJSONObject("recTransData");
                        if (RS != null) {
                            item1.setAlgId(RS.optString("algId"));
                        }
                    }
                }


                item1.setResId(resId);
                item1.setVipStatus(isVipUser);
                item1.setVipFreeUse(isVipFreeUse);
                item1.setTrialExplicit(isTrial);
                item1.setOrientation(resOrientation);
                item1.setPackageId(itemPkgName);
                item1.setName(itemName);
                item1.setCategory(resCategory);

                item1.setThumbnail(itemThumb);
                if (CommonUtils2.getInstance().isPad()) {
                    item1.setLandscapeThumbPath(jsNode.optString("landscapeThumbPath"));
                }

                if (DeviceTypeUtils.isOverseas()) {
                    item1.setGooglePriceStr(jsNode.optString("googlePriceStr"));
                    item1.setGooglePrePriceStr(jsNode.optString("googlePrePriceStr"));
                    item1.setGooglePrice(jsNode.optString("googlePrice"));
                    item1.setGooglePrePrice(jsNode.optString("googlePrePrice"));
                }

                item1.setPrice(price);
                item1.setPrePrice(prePrice);
                item1.setBeforeTaxPreprice(beforeTaxPrePrice);
                item1.setBeforeTaxprice(beforeTaxPrice);
                item1.setTaxRate(taxRate);
                item1.setCurrencySymbol(currencySymbol);
                item1.setEdition(edition);
                item1.setThemeStyle(resStyle);
                item1.setTraceInfo(trackInfo);
                // The countdown end time is kept only when numABiggerThanNumB(prePrice, price)
                // holds, as with prePrice "300" and price "200"; otherwise it is 0.
                item1.setEndLeftTime(NumberUtils.numABiggerThanNumB(prePrice, price) ? priceEndTime : 0);
                item1.setParseTime(parseTime);
                item1.setPaymentType(paymentType);
                item1.setPointDeduct(pointDeduct);
                // Request id and time are set only as a pair, when both are non-empty.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    item1.setRequestId(requestId);
                    item1.setRequestTime(requestTime);
                }
                item1.setType(type);
                item1.setmIsSearchHotRecommendRes(isSearchHotRecommendRes);
                resultList.add(item1);
            }
        }catch (Exception e){
            ThemeLog.e("JSonParserUtils", "pase2ResList ex:",e);
        }
        return resultList;
    }

    /**
     * Returns true for every category except 1, 2, 3 and 13.
     */
    public static boolean filterCardItem(int category) {
        return category!=1&&category!=2&&category!=3&&category!=13;
    }

    /**
     * The shared config list is cleared first. If an element fails, the exception escapes with the
     * list partly filled and sunShinesTask not run.
     */
    public static void updateActionReportConfig(JSONArray actionReportConfig) throws JSONException {
        ThemeConstants.actionReportConfigList.clear();
        for (int i = 0; i < actionReportConfig.length(); i++) {
            // Every element must be a JSON object; any other value makes the cast throw.
            JSONObject jsonObject = (JSONObject) actionReportConfig.get(i);
            ThemeConstants.ActionReportConfigBean actionReportConfigBean = new ThemeConstants.ActionReportConfigBean();
            // An absent or JSON-null key leaves the bean's default value in place.
            if (!jsonObject.isNull("objectiveType")){
                actionReportConfigBean.setObjectiveType(jsonObject.getInt("objectiveType"));
            }
            if (!jsonObject.isNull("enable")){
                actionReportConfigBean.setEnable(jsonObject.getBoolean("enable"));
            }
            ThemeLog.i("JSonParserUtils", "updateActionReportInfo: actionReportConfigBean " + actionReportConfigBean.toString());
            ThemeConstants.actionReportConfigList.add(actionReportConfigBean);
        }
        BusinessAbilityHelper.sunShinesTask();
        ThemeLog.i("JSonParserUtils", "updateActionReportInfo: "+ThemeConstants.actionReportConfigList.size());
    }

    /**
     * Returns true only when "stat" reads as "200"; a numeric 200 also matches. Fields are copied
     * into operateDateVo only on success with a "data" object, so success without data still
     * returns true. Empty input and parse errors return false.
     */
    public static boolean getAnalyzeOperateData(OperateDateVo operateDateVo, String sonStr) {
        if (TextUtils.isEmpty(sonStr)) {
            return false;
        }
        boolean isSuccess = false;
        try {
            ThemeLog.http("JSonParserUtils", "getAnalyzeOperateData sonStr:" + sonStr);
            JSONObject jsonObject = new JSONObject(sonStr);
            if (jsonObject.has("stat")) {
                String status = jsonObject.optString("stat");
                isSuccess = TextUtils.equals("200",status);
            }
            if (isSuccess) {
                if (jsonObject.has("data")) {
                    JSONObject dataJObject = jsonObject.optJSONObject("data");
                    if (dataJObject != null) {
                        String title = dataJObject.optString("title");
                        String buttonTitle = dataJObject.optString("buttonTitle");
                        String copyWriting = dataJObject.optString("copyWriting");
                        String imgUrl = dataJObject.optString("imgUrl");
                        int linkType = dataJObject.optInt("linkType");
                        String linkUrl = dataJObject.optString("linkUrl");
                        int id = dataJObject.optInt("id");
                        int type = dataJObject.optInt("type");
                        int subType = dataJObject.optInt("subType");
                        operateDateVo.setTitle(title);
                        operateDateVo.setButtonTitle(buttonTitle);
                        operateDateVo.setCopyWriting(copyWriting);
                        operateDateVo.setImgUrl(imgUrl);
                        operateDateVo.setLinkType(linkType);
                        operateDateVo.setLinkUrl(linkUrl);
                        operateDateVo.setId(id);
                        operateDateVo.setType(type);
                        operateDateVo.setSubType(subType);
                    }
                }
            }
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getAnalyzeOperateData JSONException:", e);
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getAnalyzeOperateData error:", e);
        }
        return isSuccess;
    }

    /** Parse the basic-config response **/
    /**
     * The category the app starts on: appStartupConfig.loadingPageCategory of a stored basic
     * config response, as getBasicConfigInfo reads it; 1 when it is missing or does not parse.
     */
    public static int getDefaultCategortInfo(String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data != null && data.has("appStartupConfig")) {
                return new JSONObject(data.getString("appStartupConfig")).optInt("loadingPageCategory", 1);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDefaultCategortInfo ex: " + e.getMessage());
        }
        return 1;
    }

    /**
     * Reads the official theme entry (data.officialThemeInfo: linkType, linkDest, category) of the
     * stored basic config; null when it is absent or does not parse.
     */
    public static OfficialThemeItem getOfficialThemeInfo(String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            JSONObject info = data != null ? data.optJSONObject("officialThemeInfo") : null;
            if (info == null) {
                return null;
            }
            OfficialThemeItem item = new OfficialThemeItem();
            item.setLinkType(info.optInt("linkType", -1));
            item.setLinkDest(info.optInt("linkDest", -1));
            item.setCategory(info.optInt("category", 1));
            return item;
        } catch (Exception e) {
            ThemeLog.e(TAG, "getOfficialThemeInfo ex: " + e.getMessage());
        }
        return null;
    }

    /**
     * Reads the promoted resources of one category (data.promotionResList: category, resId,
     * promoteName) of the stored basic config; null when none parse.
     */
    public static ArrayList<ThemeItem> getPromotionResList(String response, int category) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            JSONArray array = data != null ? data.optJSONArray("promotionResList") : null;
            if (array == null) {
                return null;
            }
            ArrayList<ThemeItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject res = array.optJSONObject(i);
                if (res == null || res.optInt("category", category) != category) {
                    continue;
                }
                ThemeItem item = new ThemeItem();
                item.setCategory(category);
                item.setResId(res.optString("resId"));
                item.setPromoteName(res.optString("promoteName"));
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            ThemeLog.e(TAG, "getPromotionResList ex: " + e.getMessage());
        }
        return null;
    }

    public static GetRecommendLayoutTask.BasicItem getBasicConfigInfo(String sonStr){
        // The result stays null for empty input, for a stat other than "200", or when data is
        // missing. Once the BasicItem is created below, it is returned even if a later key fails.
        // Keys that are absent or JSON null leave their item field at its default, and persisted
        // settings keep whatever an earlier response stored.
        GetRecommendLayoutTask.BasicItem basicConfigInfo = null;
        ThemeLog.http(TAG, "getBasicConfigInfo sonStr = " + sonStr);
        if (TextUtils.isEmpty(sonStr)){
            return basicConfigInfo;
        }
        try {
            JSONObject basicJson = new JSONObject(sonStr);
            String stat = basicJson.optString("stat");
            // optString never returns null and renders a numeric 200 as "200", so both a number
            // and a string status pass.
            if (stat != null && stat.equals("200")){
                JSONObject data = basicJson.optJSONObject("data");
                if (data == null) {
                    return null;
                }
                if (data.has("appStartupConfig")) {
                    // getString returns a nested object as text, so this accepts the config either
                    // as an object or as a string holding JSON. relyEngineConfig, wlanUpdateConfig
                    // and cpdConfig below use the same pattern.
                    JSONObject appStartupConfig = new JSONObject(data.getString("appStartupConfig"));
                    if (appStartupConfig.has("loadingPageCategory")) {
                        // The value is saved only when loadingPageCategory exists. A non-integer
                        // value throws and ends the parse.
                        MmkvUtils.putIntValue("appStartupConfig", appStartupConfig.getInt("loadingPageCategory"));
                    }
                }
                basicConfigInfo = new GetRecommendLayoutTask.BasicItem();
                // isNull is true for both a missing key and JSON null, so either case leaves
                // loadMoreConfig unset. The same guard precedes most keys below.
                if (!data.isNull("localPageJumpText")){
                    basicConfigInfo.loadMoreConfig = data.optString("localPageJumpText");
                }
                // optInt yields 0 when the key is absent or not numeric.
                basicConfigInfo.cacheExpireTime = data.optInt("cacheExpireTime");

                // digest check strategy
                if (!data.isNull("digest3CheckStrategy")) {
                    String digest3CheckStrategy = data.optString("digest3CheckStrategy");
                    // The literal text "null" is treated like an empty value and maps to 0, and
                    // "2" gives 2. Any non-numeric text throws NumberFormatException and aborts
                    // the rest of the parse.
                    if (TextUtils.isEmpty(digest3CheckStrategy) || TextUtils.equals(digest3CheckStrategy, "null")) {
                        basicConfigInfo.digest3CheckStrategy = 0;
                    } else {
                        basicConfigInfo.digest3CheckStrategy = Integer.parseInt(digest3CheckStrategy);
                    }
                    ThemeLog.http(TAG, "digest3CheckStrategy  : " + digest3CheckStrategy);
                }

                // system version compatibility configuration
                if (!data.isNull("os20CompatibleConfig")) {
                    JSONObject os20CompatibleConfigJson = data.optJSONObject("os20CompatibleConfig");
                    if (os20CompatibleConfigJson != null){
                        basicConfigInfo.pushshow = os20CompatibleConfigJson.optBoolean(ThemeConstants.PUSH_INTERCEPT_STATUS);
                        basicConfigInfo.tagshow =  os20CompatibleConfigJson.optBoolean("tagshow");
                    }
                }

                // homepage snackbar configuration
                if (!data.isNull("homepageSnackbarPriorityConfig")) {
                    JSONObject bannerJson = data.optJSONObject("homepageSnackbarPriorityConfig");
                    if (bannerJson != null){
                        basicConfigInfo.resourceDiscount = bannerJson.optInt("resourceDiscount");
                        basicConfigInfo.memberCoupon = bannerJson.optInt("memberCoupon");
                    }
                }

                // detail preview video play limit
                if (!data.isNull("detailPreviewVideoPlayLimit")){
                    // This getInt, and the other get* calls below, throw when the value has the
                    // wrong type, which ends the parse. The opt* calls fall back to 0, false or ""
                    // instead.
                    basicConfigInfo.detailPreviewVideoPlayLimit = data.getInt("detailPreviewVideoPlayLimit");
                }

                // static display duration of the detail preview
                if (!data.isNull("resourceDetailPreviewStaticDisplayDuration")){
                    basicConfigInfo.resourceDetailPreviewStaticDisplayDuration = data.getLong("resourceDetailPreviewStaticDisplayDuration");
                }

                // detail free-get optimization
                if (!data.isNull("resourceDetailFreeGetOptimize19840")){
                    SharedPrefUtils.putIntSPValue("resourceDetailFreeGetOptimize19840",
                            data.getInt("resourceDetailFreeGetOptimize19840"));
                }

                // foldable preview GIF play limit
                if (!data.isNull("foldDetailPreviewGifPlayLimitWidget")){
                    basicConfigInfo.foldDetailPreviewGifPlayLimitWidget = data.getInt("foldDetailPreviewGifPlayLimitWidget");
                }

                // whether to ignore the cash completion snackbar
                if (!data.isNull("ignoreCashCompleteSnackbar")) {
                    basicConfigInfo.ignoreCashCompleteSnackbar = data.getBoolean("ignoreCashCompleteSnackbar");
                }

                // ringtone secret config
                if (!data.isNull("ringtoneOpenSecretConfig")) {
                    EncryptUtils.saveSecretConfig(data.getString("ringtoneOpenSecretConfig"));
                }

                // negative feedback configuration
                NegativeFeedbackService service = ARouter.getInstance().navigation(NegativeFeedbackService.class);
                if(service != null){
                    if (!data.isNull("resourceRecommendMixedCategoryScale")) {
                        service.initFeatureType(data.getJSONObject("resourceRecommendMixedCategoryScale"));
                    }
                }
                if (service != null){
                    if (!data.isNull("negativeFeedbackConfig")) {
                        service.initFeedbackConfig(data.getJSONObject("negativeFeedbackConfig"));
                    }
                }

                if (!data.isNull("detailSlideResourceStrategy")) {
                    // The map is cleared first so that scenes missing from the new array do not
                    // survive. When a scene repeats, the last entry wins. Array elements that are
                    // not objects throw at the cast.
                    ThemeConstants.detailSlideResourceStrategyMap.clear();
                    JSONArray array = data.getJSONArray("detailSlideResourceStrategy");
                    for (int i = 0; i < array.length(); i++) {
                        // An element that is not an object throws ClassCastException here.
                        JSONObject object = (JSONObject) array.get(i);
                        if (object != null) {
                            int scene = object.optInt("scene");
                            int strategy = object.optInt("strategy");
                            ThemeConstants.detailSlideResourceStrategyMap.put(scene, strategy);
                        }
                    }
                }

                // server time
                if (!data.isNull("serviceTime")){
                    // The server sends this as "serviceTime", and it is stored in serverTime.
                    basicConfigInfo.serverTime = data.optLong("serviceTime");
                }

                if (!data.isNull("notificationIntervalTime")){
                    long notifyInterval = data.optLong("notificationIntervalTime");
                    SharedPrefUtils.putLongSPValue("notificationIntervalTime", notifyInterval);
                }

                if (!data.isNull("deeplinkOrSmartWindow")){
                    String needJumpPage = data.optString("deeplinkOrSmartWindow");
                    SharedPrefUtils.putStringSPValue("deeplinkOrSmartWindow", needJumpPage);
                }

                if (!data.isNull("recommendPageShowPrice")){
                    String extraShowPrice = data.optString("recommendPageShowPrice");
                    // Only the exact text "1", or the number 1 (which optString renders as "1"),
                    // enables price display. "true" or "yes" store false.
                    boolean recommendShowPrice = TextUtils.equals(extraShowPrice, "1");
                    MmkvUtils.putBooleanValue("recommendPageShowPrice", recommendShowPrice);
                }

                // resource list price display
                if (!data.isNull("resourceListShowPrice")){
                    String extraShowPrice = data.optString("resourceListShowPrice");
                    boolean recommendShowPrice = TextUtils.equals(extraShowPrice, "1");
                    MmkvUtils.putBooleanValue("resourceListShowPrice", recommendShowPrice);
                }
                if (!data.isNull("marketingPlaceNewCopywritingSwitch")){
                    boolean marketingPlaceNewCopywritingSwitch = data.optBoolean("marketingPlaceNewCopywritingSwitch");
                    MmkvUtils.putBooleanValue("marketingPlaceNewCopywritingSwitch", marketingPlaceNewCopywritingSwitch);
                }
                if (!data.isNull("purchaseCopywriting")){
                    basicConfigInfo.purchaseCopywriting = data.optString("purchaseCopywriting");
                }
                if (!data.isNull("cpdSixFactorStyle")){
                    JSONObject sixStyleData = data.optJSONObject("cpdSixFactorStyle");
                    if (sixStyleData != null && !sixStyleData.isNull("type")) {
                        int type = sixStyleData.optInt("type");
                        basicConfigInfo.freePickExperimentType = type;
                    }
                }
                if (!data.isNull("memberFreeUseCopywriting")){
                    basicConfigInfo.memberFreeUseCopywriting = data.optString("memberFreeUseCopywriting");
                }
                if (!data.isNull("multipleAttributionReport")){
                    basicConfigInfo.multipleAttributionReport = data.optBoolean("multipleAttributionReport");
                }
                if (!data.isNull("memberPayGiftBadge")){
                    basicConfigInfo.memberPayGiftBadge = data.optString("memberPayGiftBadge");
                }
                if (!data.isNull("memberToOpenComponentStyleConfig")){
                    basicConfigInfo.buyVipImg = data.optString("memberToOpenComponentStyleConfig");
                }
                if (!data.isNull("memberResourceAmount")){
                    basicConfigInfo.memberResourceAmount = data.optString("memberResourceAmount");
                }
                // The server key is spelled "ungradeInterval". It must stay spelled that way to be
                // read, even though the item field is upgradeInterval.
                if (!data.isNull("ungradeInterval")) {
                    basicConfigInfo.upgradeInterval = data.optInt("ungradeInterval");
                }
                // Every URL found below is collected into one log entry instead of one entry per
                // key.
                StringBuffer urlSb = new StringBuffer();
                if (!data.isNull("resourceDetailShareUrl")){
                    String shareUrl = data.optString("resourceDetailShareUrl");
                    urlSb.append("getBasicConfigInfo: ").append("resourceDetailShareUrl")
                            .append(" == ").append(shareUrl).append("|||||||");
                    basicConfigInfo.resourceDetailShareUrl = shareUrl;
                }
                if (!data.isNull("vipExchangeUrl")){
                    String vipExchageUrl = data.optString("vipExchangeUrl");
                    urlSb.append("getBasicConfigInfo: ").append("vipExchangeUrl")
                            .append(" == ").append(vipExchageUrl).append("|||||||");
                    basicConfigInfo.vipExchangeUrl = vipExchageUrl;
                }
                if (!data.isNull("paymentAfterLinkUrl")){
                    String paymentLinkUrl = data.optString("paymentAfterLinkUrl");
                    urlSb.append("getBasicConfigInfo: ").append("paymentLinkUrl")
                            .append(" == ").append(paymentLinkUrl).append("|||||||");
                    basicConfigInfo.paymentLinkUrl = paymentLinkUrl;
                }
                if (!data.isNull("authorSpaceUrl")){
                    String authorSpaceUrl = data.optString("authorSpaceUrl");
                    urlSb.append("getBasicConfigInfo: ").append("resourceDetailShareUrl")
                            .append(" == ").append(authorSpaceUrl).append("|||||||");
                    basicConfigInfo.authorSpaceUrl = authorSpaceUrl;
                }
                if (!data.isNull("userFollowedUrl")){
                    String userFollowedData = data.optString("userFollowedUrl");
                    urlSb.append("getBasicConfigInfo: ").append("userFollowedUrl")
                            .append(" == ").append(userFollowedData).append("|||||||");
                    basicConfigInfo.userFollowedUrl = userFollowedData;
                }
                if (!data.isNull("memberHomepageUrl")){
                    String memberHomeUrl = data.optString("memberHomepageUrl");
                    urlSb.append("getBasicConfigInfo: ").append("memberHomepageUrl")
                            .append(" == ").append(memberHomeUrl).append("|||||||");
                    basicConfigInfo.memberHomepageUrl = memberHomeUrl;
                }
                ThemeLog.http(TAG, urlSb.toString());

                if (!data.isNull("noticeConfig")) {
                    JSONObject noticeConfig = data.optJSONObject("noticeConfig");
                    if (noticeConfig != null && !noticeConfig.isNull("cyneLor")) {
                        JSONObject cyneLor = noticeConfig.optJSONObject("cyneLor");
                        if (cyneLor != null && !cyneLor.isNull("intervalTime")) {
                            // optInt gives 0 for a non-numeric intervalTime, and that 0 is still
                            // stored.
                            int intervalSecond = cyneLor.optInt("intervalTime");
                            ThemeLog.d(TAG, "intervalSecond====== " + intervalSecond);
                            basicConfigInfo.cyneLorInterval = intervalSecond;
                        }
                    }
                }
                if (!data.isNull("signConfig")) {
                    JSONObject signConfig = data.optJSONObject("signConfig");
                    // signConfig must be a JSON object for its fields to be read here. Nothing is
                    // saved without a registered PointUtilsService.
                    PointUtilsService pointUtilsService = router.ServiceLocator.getService(PointUtilsService.class);
                    if (pointUtilsService != null && !signConfig.isNull("suspensionTips")) {
                        pointUtilsService.saveSignRecordLayoutInstruction(signConfig.optString("suspensionTips"));
                    }
                    if (pointUtilsService != null && !signConfig.isNull("suspensionShowtime")) {
                        pointUtilsService.saveIconShowDelayTime(signConfig.optInt("suspensionShowtime"));
                    }
                    if (pointUtilsService != null && !signConfig.isNull("suspensionShow")) {
                        // Any nonzero value turns the sign-in icon on.
                        pointUtilsService.saveShowSignIconSwitch(signConfig.optInt("suspensionShow") != 0);
                    }
                }

                // download urls of the engines the resources rely on
                if (!data.isNull("relyEngineConfig")) {
                    JSONObject dynamicConfigjsonobj = new JSONObject(data.getString("relyEngineConfig"));
                    if (!dynamicConfigjsonobj.isNull(ThemeConstants.LOCK_ENGINE_PAGE_NAME)) {
                        JSONObject objNestedItem = dynamicConfigjsonobj
                                .optJSONObject(ThemeConstants.LOCK_ENGINE_PAGE_NAME);
                        if (!objNestedItem.isNull("dlUrl")) {
                            ThemeConstants.mConfigLockEngineUrl = objNestedItem.getString("dlUrl");
                        }
                    }
                    // effectengine engine
                    if (!dynamicConfigjsonobj.isNull("com.vivo.effectengine")) {
                        JSONObject objNestedItem = dynamicConfigjsonobj
                                .optJSONObject("com.vivo.effectengine");
                        if (!objNestedItem.isNull("dlUrl")) {
                            ThemeConstants.mConfigEffectEngineUrl = objNestedItem.getString("dlUrl");
                        }
                    }
                }

                // background update over WLAN configuration
                if (!data.isNull("wlanUpdateConfig")) {
                    JSONObject wlanUpdateObject = new JSONObject(data.getString("wlanUpdateConfig"));
                    // -1 marks a value the server did not send. The update config is synced only
                    // when both the switch and the battery level are present. For example, switch
                    // 1 with electricQuantity 30 becomes syncServerConfig(true, 30), and switch 0
                    // passes false.
                    int wlanSwitch = -1;
                    int wlanElectric = -1;

                    // background update switch
                    if (!wlanUpdateObject.isNull("switch")) {
                        wlanSwitch = wlanUpdateObject.getInt("switch");
                    }

                    // background update battery level
                    if (!wlanUpdateObject.isNull("condition")) {
                        JSONObject configObj =  wlanUpdateObject.optJSONObject("condition");
                        // has() is true for JSON null too, so a null electricQuantity throws at
                        // getInt.
                        if (configObj.has("electricQuantity")) {
                            wlanElectric =configObj.getInt("electricQuantity");
                        }
                    }

                    if (wlanSwitch != -1 && wlanElectric != -1) {
                        ResAutoUpdateUtils.syncServerConfig(wlanSwitch != 0, wlanElectric);
                    }
                }

                // collect button pictures and tips
                if (!data.isNull("collectAlienation")) {
                    JSONObject collectAlienation = data.getJSONObject("collectAlienation");
                    if (!collectAlienation.isNull("v1")) {
                        JSONObject jsonObject = collectAlienation.getJSONObject("v1");
                        // A fresh bean replaces the global one, so fields absent from v1 fall back
                        // to the bean's defaults rather than keeping earlier values. Only the "v1"
                        // entry is read.
                        ThemeConstants.ConfigCollectBean configCollectBean = new ThemeConstants.ConfigCollectBean();

                        if (!jsonObject.isNull("collectPic")){
                            configCollectBean.setCollectPic(jsonObject.getString("collectPic"));
                        }
                        if (!jsonObject.isNull("collectedPic")){
                            configCollectBean.setCollectedPic(jsonObject.getString("collectedPic"));
                        }
                        if (!jsonObject.isNull("collectTip")){
                            configCollectBean.setCollectTip(jsonObject.getString("collectTip"));
                        }
                        if (!jsonObject.isNull("collectedTip")){
                            configCollectBean.setCollectedTip(jsonObject.getString("collectedTip"));
                        }
                        if (!jsonObject.isNull("startTime")){
                            configCollectBean.setStartTime(jsonObject.getLong("startTime"));
                        }
                        if (!jsonObject.isNull("endTime")){
                            configCollectBean.setEndTime(jsonObject.getLong("endTime"));
                        }
                        ThemeConstants.mConfigCollectBean = configCollectBean;
                    }
                }

                // cpd configuration
                if (!data.isNull("cpdConfig")) {
                    JSONObject jsonObject = new JSONObject(data.getString("cpdConfig"));
                    // Each response builds a fresh bean that replaces the global one. enabled
                    // counts only when it equals 1, and any other number disables CPD.
                    ThemeConstants.CpdConfigBean cpdConfigBean = new ThemeConstants.CpdConfigBean();
                    if (!jsonObject.isNull("enabled")){
                        cpdConfigBean.setCpdEnabled(jsonObject.getInt("enabled") == 1);
                    }
                    if (!jsonObject.isNull("dailyLimit")){
                        cpdConfigBean.setDailyLimit(jsonObject.getInt("dailyLimit"));
                    }
                    if (!jsonObject.isNull("deviceDailyLimit")){
                        cpdConfigBean.setDeviceDailyLimit(jsonObject.getInt("deviceDailyLimit"));
                    }
                    if (!jsonObject.isNull("minPrice")){
                        cpdConfigBean.setMinPrice(jsonObject.getInt("minPrice"));
                    }
                    if (!jsonObject.isNull("maxPrice")){
                        cpdConfigBean.setMaxPrice(jsonObject.getInt("maxPrice"));
                    }
                     ThemeConstants.mCpdConfigBean = cpdConfigBean;
                }

                // get smart-window configuration
                if (!data.isNull("smartWindow")){
                    JSONArray smartWindow = data.optJSONArray("smartWindow");
                    // A smartWindow value that is not an array is ignored and the previously
                    // stored text stays.
                    if (smartWindow != null){
                        SharedPrefUtils.putStringSPValue("smartWindow", smartWindow.toString());
                    }
                }

                if (!data.isNull("cashConfig")){
                    parseAndSaveCashConfig(data.getString("cashConfig"), true);
                }

                if (!data.isNull("actionReportConfig")) {
                    JSONArray jsonArray = data.getJSONArray("actionReportConfig");
                    updateActionReportConfig(jsonArray);
                }

                if (!data.isNull("aiFontConfig")) {
                    JSONObject jsonObject = data.getJSONObject("aiFontConfig");
                    if (!jsonObject.isNull("helpDocmentsUrl")) {
                        helpDocUrl = jsonObject.optString("helpDocmentsUrl");
                    }
                }

                // cpd switch
                if (!data.isNull(ThemeConstants.APP_CPD_SWITCH)) {
                    // Only 1 enables the switch; every other number stores false.
                    int swit = data.getInt(ThemeConstants.APP_CPD_SWITCH);
                    SharedPrefUtils.putBooleanSPValue(ThemeConstants.APP_CPD_SWITCH, swit == 1);
                }

                if (!data.isNull("buyActivity")) {
                    JSONObject buyActivity = data.getJSONObject("buyActivity");
                    // Same replacement rule: a missing startTime or endTime takes the new bean's
                    // default, not the previous value.
                    ThemeConstants.BuyActivityBean buyActivityBean = new ThemeConstants.BuyActivityBean();
                    if (!buyActivity.isNull("startTime")){
                        buyActivityBean.setStartTime(buyActivity.getLong("startTime"));
                    }
                    if (!buyActivity.isNull("endTime")){
                        buyActivityBean.setEndTime(buyActivity.getLong("endTime"));
                    }
                    ThemeConstants.mBuyActivityBean = buyActivityBean;
                }

                // fetch free-use CPD switch config
                if (!data.isNull("freeCpdConfig")) {
                    JSONObject freeCpdObject = data.getJSONObject("freeCpdConfig");
                    // Same replacement rule. getBoolean also accepts the strings "true" and
                    // "false"; any other value throws.
                    ThemeConstants.FreeCpdConfigBean freeCpdConfigBean = new ThemeConstants.FreeCpdConfigBean();
                    if (!freeCpdObject.isNull("enabled")){
                        freeCpdConfigBean.setEnabled(freeCpdObject.getBoolean("enabled"));
                    }
                    if (!freeCpdObject.isNull("category")){
                        freeCpdConfigBean.setCategory(freeCpdObject.getString("category"));
                    }
                    ThemeConstants.mFreeCpdConfigBean = freeCpdConfigBean;
                }

                // list loading mode
                if (!data.isNull("renderingModeConfig")) {
                    JSONObject renderingModeObject = data.optJSONObject("renderingModeConfig");
                    if (renderingModeObject != null && !renderingModeObject.isNull("list")) {
                        JSONObject listLoading = renderingModeObject.optJSONObject("list");
                        if (listLoading != null && !listLoading.isNull("preloading")) {
                            int loadMode = listLoading.optInt("preloading");
                            ThemeLog.d(TAG, "loadMode====== " + loadMode);
                            SharedPrefUtils.putIntSPValue("preloading", loadMode);
                        }
                    }
                }

                if (!data.isNull("trendLinkUrl")) {
                    ThemeUriUtils.TREND_LIST_URL = data.optString("trendLinkUrl");
                }

                if (!data.isNull("feedListTagDefaultText")) {
                    String refText = data.optString("feedListTagDefaultText");
                    SharedPrefUtils.putStringSPValue("feedListTagDefaultText", refText);
                }

                // feed list tags per resource type, saved even when absent or not on a phone
                String supportFeedRes = "";
                if (!data.isNull("feedListTags")) {
                    // On devices that are neither phone nor flip the map is not rebuilt and keeps
                    // its previous entries.
                    if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                        JSONObject listTags = data.getJSONObject("feedListTags");
                        // The list under key "6" is read before the clear and put back afterwards
                        // because this response never refills it. Moving this read below the clear
                        // would drop that list.
                        ArrayList<ThemeConstants.FeedResTagBean> recommendTagList = ThemeConstants.sFeedResTagBeanHashMap.get(String.valueOf(6));
                        ThemeConstants.sFeedResTagBeanHashMap.clear();
                        if (recommendTagList != null) {
                            ThemeConstants.sFeedResTagBeanHashMap.put(String.valueOf(6), recommendTagList);
                        }

                        if (!listTags.isNull("1")) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "1";
                            // Reading through getString and re-parsing accepts the tag list either
                            // as a JSON array or as a string holding one. The same holds for every
                            // type key below.
                            JSONArray feedList = new JSONArray(listTags.getString("1"));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                // Each element must be a JSON object. Any other element type
                                // throws at the cast and ends parsing.
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                // A missing id, name or algId leaves that bean field at its
                                // default, but the bean is still added to the list.
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put("1", tagList);
                        }

                        if (!listTags.isNull("2")) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "2";
                            JSONArray feedList = new JSONArray(listTags.getString("2"));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put("2", tagList);
                        }

                        if (!listTags.isNull("4")) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "4";
                            JSONArray feedList = new JSONArray(listTags.getString("4"));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put("4", tagList);
                        }

                        if (!listTags.isNull("99")) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "99";
                            JSONArray feedList = new JSONArray(listTags.getString("99"));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put("99", tagList);
                        }

                        if (!listTags.isNull(String.valueOf(16))) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "16";
                            JSONArray feedList = new JSONArray(listTags.getString(String.valueOf(16)));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put(String.valueOf(16), tagList);
                        }

                        if (!listTags.isNull(String.valueOf(18))) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "18";
                            JSONArray feedList = new JSONArray(listTags.getString(String.valueOf(18)));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put(String.valueOf(18), tagList);
                        }

                        if (!listTags.isNull(String.valueOf(9))) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "9";
                            JSONArray feedList = new JSONArray(listTags.getString(String.valueOf(9)));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put(String.valueOf(9), tagList);
                        }
                    }
                }

                SharedPrefUtils.putStringSPValue("supportFeedRes", supportFeedRes);
                // Set on every pass that reaches this point, whether or not feedListTags arrived.
                ThemeConstants.sFeedResRefresh = true;
                // This serialises the whole map, including the preserved "6" entry, so the stored
                // copy matches memory after each parse.
                String mapJson = new Gson().toJson(ThemeConstants.sFeedResTagBeanHashMap);
                MmkvUtils.putStringValue("supportFeedRes", mapJson);

                if(!data.isNull("discoveryPageUrl")){
                    ThemeUriUtils.osVersion = data.optString("discoveryPageUrl");
                    saveDiscoveryPageUrl();
                }

                if (!data.isNull("shieldPublicStorageConfig")) {
                    int shieldPublicStorageConfig = data.optInt("shieldPublicStorageConfig");
                    // The value is always read but stored only on Android versions that need
                    // public storage shielding. Elsewhere it is dropped.
                    if (ThemeUtils.androidVersionNeedShieldPublicStorage()) {
                        SharedPrefUtils.putIntSPValue("shieldPublicStorageConfig", shieldPublicStorageConfig);
                    }
                }

                if (!data.isNull("hsbTable")) {
                    JSONObject jsonObject = data.optJSONObject("hsbTable");
                    MmkvUtils.putStringValue("authorities_spname", "color_value_table_key", jsonObject.toString());
                }

                if (!data.isNull("memberCopyWritingV2")) {
                    JSONArray jsonArray = data.optJSONArray("memberCopyWritingV2");
                    if (jsonArray != null){
                        // The array is kept as its JSON text. A memberCopyWritingV2 value that is
                        // not an array leaves the field unset.
                        basicConfigInfo.memberCopyWriting = jsonArray.toString();
                    }
                }

                if (!data.isNull("localSettingOfficialRecWallpaper")) {
                    JSONArray jsonArr = data.getJSONArray("localSettingOfficialRecWallpaper");
                    handleSpecialWallpaper(jsonArr);
                }

                if (!data.isNull("resourceOffcialWallpaperOS40List")) {
                    String resourceOffcialWallpaperOS40List = data.getString("resourceOffcialWallpaperOS40List");
                    // An empty string leaves the item field at its default.
                    if (!TextUtils.isEmpty(resourceOffcialWallpaperOS40List)){
                        basicConfigInfo.resourceOffcialWallpaperOS40List = resourceOffcialWallpaperOS40List;
                    }
                }

                // An absent or null activityAward removes the saved value from the default
                // preferences. commit() writes synchronously on the calling thread. A present
                // value only goes into the item and is not persisted here.
                if (data.isNull("activityAward")) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
                    SharedPreferences.Editor editor = sp.edit();
                    editor.remove("activityAward");
                    editor.commit();
                } else {
                    JSONObject jsonObject = data.optJSONObject("activityAward");
                    if (jsonObject != null){
                        basicConfigInfo.activityAward = jsonObject.toString();
                    }
                }

                if (!data.isNull("giveBenefitExplanation")){
                    JSONObject jsonObject = data.optJSONObject("giveBenefitExplanation");
                    // A null map from the helper leaves the item field unset.
                    Map<String, String> giveBenefitMap = getGiveBenefitExplanation(jsonObject.toString());
                    if (giveBenefitMap != null){
                        basicConfigInfo.giveBenefitExplanation = giveBenefitMap;
                    }
                }

                if (!data.isNull("giveBenefitExplanationDesc")){
                    basicConfigInfo.giveBenefitExplanationDesc = data.optString("giveBenefitExplanationDesc");
                }

                if (!data.isNull("cashEntryPictureUrl")){
                    SharedPrefUtils.putStringSPValue("cashEntryPictureUrl", data.optString("cashEntryPictureUrl"));
                }

                if (!data.isNull("deviceIdentifierSwitchAv")){
                    JSONObject jsonObject = data.optJSONObject("deviceIdentifierSwitchAv");
                    if (!jsonObject.isNull("imei")){
                        SharedPrefUtils.putIntSPValue("imei", jsonObject.optInt("imei"));
                    }
                }

                if (!data.isNull("goldPointEntranceConfig")){
                    int goldPointEntranceConfig = data.optInt("goldPointEntranceConfig");
                    // Only 1 enables the entrance; any other number stores false.
                    SharedPrefUtils.putBooleanSPValue("goldPointEntranceConfig", goldPointEntranceConfig == 1);
                }

                if (!data.isNull("cpdTaskObjectiveType")){
                    basicConfigInfo.cpdTaskObjectiveType = data.optInt("cpdTaskObjectiveType");
                }

                if (!data.isNull("sspAdInterval")){
                    JSONArray sspAd = data.optJSONArray("sspAdInterval");
                    // A value that is not an array is ignored, so the earlier stored interval list
                    // remains.
                    if (sspAd != null){
                        SharedPrefUtils.putStringSPValue("sspAdInterval", sspAd.toString());
                    }
                }

                if (!data.isNull("cacheSspAdNum")){
                    int sspAdNum = data.optInt("cacheSspAdNum");
                    SharedPrefUtils.putIntSPValue("cacheSspAdNum", sspAdNum);
                }

                if (!data.isNull("experienceSeconds")){
                    basicConfigInfo.experienceSeconds = data.optInt("experienceSeconds");
                }

                // On foldable devices ringPageSettingStyle is ignored and the item keeps its
                // default.
                if (!CommonUtils2.getInstance().isFold()) {
                    if (!data.isNull("ringPageSettingStyle")) {
                        basicConfigInfo.ringPageSettingStyle = data.optString("ringPageSettingStyle");
                    }
                }

                if (!data.isNull("searchPageOfficalResourcePromotion")){
                    SharedPrefUtils.putBooleanSPValue("searchPageOfficalResourcePromotion", data.optBoolean("searchPageOfficalResourcePromotion"));
                }

                if (!data.isNull("iconsOrderRelationBoughCheckScene")){
                    JSONObject iconsOrderRelationBoughCheckScene = data.getJSONObject("iconsOrderRelationBoughCheckScene");
                    if (!iconsOrderRelationBoughCheckScene.isNull("cpd")){
                        // The comparison is on text, so both "1" and the number 1 count as true.
                        // Anything else, including the boolean true (rendered "true"), stores
                        // false. The same holds for pay, redeem and cash.
                        MmkvUtils.putBooleanValue("iconsOrderRelationBoughCheckCpd", iconsOrderRelationBoughCheckScene.getString("cpd").equals("1"));
                    }
                    if (!iconsOrderRelationBoughCheckScene.isNull("pay")){
                        MmkvUtils.putBooleanValue("iconsOrderRelationBoughCheckPay", iconsOrderRelationBoughCheckScene.getString("pay").equals("1"));
                    }
                    if (!iconsOrderRelationBoughCheckScene.isNull("redeem")){
                        MmkvUtils.putBooleanValue("iconsOrderRelationBoughCheckRedeem", iconsOrderRelationBoughCheckScene.getString("redeem").equals("1"));
                    }
                    if (!iconsOrderRelationBoughCheckScene.isNull("cash")){
                        MmkvUtils.putBooleanValue("iconsOrderRelationBoughCheckCash", iconsOrderRelationBoughCheckScene.getString("cash").equals("1"));
                    }
                }

                if (!data.isNull("iconsOrderRelationBoughCheckCycle")){
                    // isNull already rules out a missing value, so the fallback 7 applies only
                    // when the server sends something non-numeric, such as "abc".
                    MmkvUtils.putIntValue("iconsOrderRelationBoughCheckCycle", data.optInt("iconsOrderRelationBoughCheckCycle", 7));
                }

                if (!data.isNull("s30NewModelCustomResource")){
                    MmkvUtils.putStringValue("s30NewModelCustomResource", data.optString("s30NewModelCustomResource", ""));
                }
                if (!data.isNull("vhsV2Switch")) {
                    // The value is read from vhsV2Switch but stored under "vhsSwitch", so code
                    // reading "vhsSwitch" gets the V2 value.
                    MmkvUtils.putBooleanValue("vhsSwitch", data.optBoolean("vhsV2Switch", false));
                }
                if (!data.isNull("vivoPayAppId")) {
                    MmkvUtils.putStringValue("vivoPayAppId", data.optString("vivoPayAppId", ""));
                }
                if (!data.isNull("vivoPayMerchantNo")) {
                    MmkvUtils.putStringValue("vivoPayMerchantNo", data.optString("vivoPayMerchantNo", ""));
                }
                if (!data.isNull("vivoPayThemeMemberAppId")) {
                    MmkvUtils.putStringValue("vivoPayThemeMemberAppId", data.optString("vivoPayThemeMemberAppId", ""));
                }
                if (!data.isNull("vivoPayClientPreload")) {
                    MmkvUtils.putBooleanValue("vivoPayClientPreload", data.optBoolean("vivoPayClientPreload", false));
                }
                if (!data.isNull("vivoPayClientPrelink")) {
                    MmkvUtils.putBooleanValue("vivoPayClientPrelink", data.optBoolean("vivoPayClientPrelink", false));
                }
                if (!data.isNull("officialLivewallpaperBlacklist")) {
                    ThemeLog.d(TAG, "getBasicConfigInfo officialLivewallpaperBlacklist = " + data.optString("officialLivewallpaperBlacklist", ""));
                    MmkvUtils.putStringValue("officialLivewallpaperBlacklist", data.optString("officialLivewallpaperBlacklist", ""));
                }
            } else {
                ThemeLog.v(TAG, "status is not 200.");
            }
        } catch (Exception e) {
            ThemeLog.http(TAG, "JSONException" + e.toString());
        }
        return basicConfigInfo;
    }

    /**
     * Returns null only for empty input. Otherwise the item is always returned, with fields left
     * unset when stat is not 200 or parts are missing.
     */
    public static GetLocalInfoTask.LocalInfoItem getLocalInfoValue(String response){
        if(TextUtils.isEmpty(response)) return null;

        GetLocalInfoTask.LocalInfoItem localInfoItem = new GetLocalInfoTask.LocalInfoItem();
        try{
            JSONObject jsonObject1 = new JSONObject(response);
            String status = jsonObject1.optString("stat");
            if(status != null && status.equals("200")){
                JSONObject jsonObject = jsonObject1.optJSONObject("data");
                if(jsonObject != null) {
                    JSONObject userInfoData = jsonObject.optJSONObject("userInfo");
                    if(userInfoData != null) {
                        localInfoItem.userName = userInfoData.has("nickname") ? userInfoData.optString("nickname") : "";
                        localInfoItem.picUrl = userInfoData.has("smallAvatar") ? userInfoData.optString("smallAvatar") : "";
                    }
                    JSONObject filterData = jsonObject.optJSONObject("point");
                    if(filterData != null) {
                        // getString throws when totalBalance is absent. The nickname and avatar
                        // set above survive, but pointValue stays unset.
                        localInfoItem.pointValue = filterData.getString("totalBalance");
                    }
                }
            }
        }catch(JSONException e){
            ThemeLog.httpe("JSonParserUtils","getLocalInfoValue error:",e);
        }
        return localInfoItem;
    }

    /**
     * The account's point balance: data.point.totalBalance of a stat-200 answer, as
     * getLocalInfoValue reads it. Empty for empty input, another stat or a missing value.
     */
    public static String getPointValue(String response){
        if(TextUtils.isEmpty(response)) return "";
        try{
            JSONObject jsonObject1 = new JSONObject(response);
            if("200".equals(jsonObject1.optString("stat"))){
                JSONObject jsonObject = jsonObject1.optJSONObject("data");
                JSONObject pointData = jsonObject != null ? jsonObject.optJSONObject("point") : null;
                if(pointData != null) {
                    return pointData.optString("totalBalance", "");
                }
            }
        }catch(JSONException e){
            ThemeLog.httpe("JSonParserUtils","getPointValue error:",e);
        }
        return "";
    }

    /**
     * The res type whose exchange history is shown: data.resType of the answer, -1 when it is
     * missing or the answer does not parse.
     */
    public static int getExchangeHistoryResType(String response){
        if(TextUtils.isEmpty(response)) return -1;
        try{
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if(data != null) {
                return data.optInt("resType", -1);
            }
        }catch(JSONException e){
            ThemeLog.httpe("JSonParserUtils","getExchangeHistoryResType error:",e);
        }
        return -1;
    }

    /**
     * 登陆vip解析
     * @return  LogInVipData
     */
    public static LogInVipData getLoginVipData(String json){
        // Empty input gives a blank LogInVipData, but unparsable JSON returns null.
        if(TextUtils.isEmpty(json)) return new LogInVipData();
        LogInVipData loginVipData = null;
        try {
            JSONObject jsonObject1 = new JSONObject(json);
            loginVipData = new LogInVipData();
            int code = jsonObject1.optInt("code",-1);
            String msg = jsonObject1.optString("msg");
            loginVipData.setCode(code);
            loginVipData.setMsg(msg);
            JSONObject jsonObject = jsonObject1.optJSONObject("data");
            LogInVipData.Data data = new LogInVipData.Data();
            // A missing data object throws here and is caught below. The result then keeps code
            // and msg but has no Data attached.
            data.setLoginTime(jsonObject.optLong("loginTime"));
            loginVipData.setData(data);
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils","get getLoginVipData ex is "+e.getMessage());
        }
        return loginVipData;
    }

    /**
     * 会员权益信息 ：用户尊享权益类型及可使用的剩余权益数--解析
     * @return null or MemBenefitsInfo
     */
    public static MemBenefitsInfo getMemBenefitsInfo(String response){
        RestrictedUsageLogUtils.logRestrictedUsage(1);

        // Null is returned for empty input, a non-200 code and JSON errors alike.
        if(TextUtils.isEmpty(response)) return null;

        MemBenefitsInfo memBenefitsInfo = null;
        try{
            JSONObject jsonObject = new JSONObject(response);
            String test1 = jsonObject.optString("code");
            ThemeLog.d("JSonParserUtils","status ："+test1);
            if(test1 != null && test1.equals("200")){
                JSONObject data = jsonObject.optJSONObject("data");
                memBenefitsInfo = new MemBenefitsInfo();
                // The top-level type defaults to 1 when the server omits it.
                memBenefitsInfo.setType(data.optInt("type",1));
                JSONArray jsonArray = data.optJSONArray("singleBenefitStatsList");
                ArrayList<MemBenefitsInfo.MemBenefit> benefitList = new ArrayList<>();
                if(jsonArray != null && jsonArray.length()>0){
                    MemBenefitsInfo.MemBenefit memBenefit;
                    for(int i=0;i<jsonArray.length();i++){
                        memBenefit = new MemBenefitsInfo.MemBenefit();
                        // getJSONObject throws on a non-object entry. The exception skips
                        // setBenefitList, so the result keeps its type but has no list.
                        memBenefit.setType(jsonArray.getJSONObject(i).optInt("type"));
                        memBenefit.setTotalAmount(jsonArray.getJSONObject(i).optLong("totalAmount"));
                        benefitList.add(memBenefit);
                    }
                }
                memBenefitsInfo.setBenefitList(benefitList);
            }
        }catch(JSONException e){
            ThemeLog.httpe("JSonParserUtils","getMemBenefitsInfo error:",e);
        }

        return memBenefitsInfo;
    }

    /**
     * 会员文案信息解析
     * @return null or MemberCopyWritingFromServer
     */
    public static MemberCopyWritingFromServer getMemberCopyWritingFromServer(String response){

        if(TextUtils.isEmpty(response)) return null;
        MemberCopyWritingFromServer info = null;
        try{
            JSONObject jsonObject = new JSONObject(response);
            String test1 = jsonObject.optString("code");
            ThemeLog.d("JSonParserUtils","status ："+test1);
            if(test1 != null && test1.equals("200")){
                JSONObject data = jsonObject.optJSONObject("data");
                if(data == null) data = jsonObject.optJSONObject("data");
                // Status 200 without a data object returns null, the same as a failed parse.
                if(data == null) return null;
                info = new MemberCopyWritingFromServer();
                info.setCode(test1);
                info.setButtonImageUrl(data.optString("buttonImageUrl"));
                info.setBackgroundImageUrl(data.optString("backgroundImageUrl"));
                info.setButtonImageUrl(data.optString("buttonImageUrl"));
                info.setCopywriting(data.optString("copywriting"));
                info.setCopywritingColor(data.optString("copywritingColor"));
                info.setDeputyCopywritingColor(data.optString("deputyCopywritingColor"));
                info.setImageHost(data.optString("imageHost"));

                JSONArray jsonArray = data.optJSONArray("memberHorizontalCardList");
                // Without a card array the other copywriting fields are still returned. The card
                // list is simply left unset.
                if(jsonArray == null)   return info ;
                int arrayLen = jsonArray.length();
                MemberHorizontalCardVO memberHorizontalCardVO;
                ArrayList<MemberHorizontalCardVO> memberHorizontalCardVOs = new ArrayList<>();
                JSONObject json ;
                for(int i=0;i<arrayLen;i++){
                    memberHorizontalCardVO = new MemberHorizontalCardVO();
                    // A null entry throws when its fields are read. The caught exception returns
                    // info without any card list.
                    json  = jsonArray.optJSONObject(i);
                    memberHorizontalCardVO.setName(json.optString("name"));
                    memberHorizontalCardVO.setImageUrl(json.optString("imageUrl"));
                    memberHorizontalCardVO.setLinkDestination(json.optString("linkDestination"));
                    memberHorizontalCardVO.setLinkType(json.optInt("linkType"));
                    memberHorizontalCardVO.setSubTitle(json.optString("subTitle"));
                    memberHorizontalCardVO.setTitle(json.optString("title"));
                    memberHorizontalCardVO.setSmallImageUrl(json.optString("smallImageUrl"));
                    memberHorizontalCardVOs.add(memberHorizontalCardVO);
                }
                info.setMemberHorizontalCardList(memberHorizontalCardVOs);
            }else{
                ThemeLog.v("JSonParserUtils","status is not 200.");
            }

        }catch (Exception e){
            ThemeLog.httpe("JSonParserUtils","getMemberCopyWritingFromServer error:",e);
        }
        return info;
    }

    /**
     * 会员查询
     * @return MemberInformationQuery | NULL
     */
    public static MemberInformationQuery getMemberInformationQuery(String json){

        // Empty input gives a blank query, while unparsable JSON returns null.
        if(TextUtils.isEmpty(json)) return new MemberInformationQuery();
        MemberInformationQuery memberQuery = null;
        try {
            JSONObject jsonObject1 = new JSONObject(json);
            memberQuery = new MemberInformationQuery();
            memberQuery.setCode(jsonObject1.optInt("code"));
            memberQuery.setMsg(jsonObject1.optString("msg"));
            if(memberQuery.getCode() == NumberUtils.parseInt("200")){
                // The whole response text is cached before the data object is checked, so a
                // code-200 reply is stored even when it carries no data.
                SharedPrefUtils.putStringSPValue("member_information_query",json);
            }
            JSONObject jsonObject = jsonObject1.optJSONObject("data");
            MemberInformationQuery.MemberData data = new MemberInformationQuery.MemberData();
            // Without a data object the caller gets a new, blank query rather than the one already
            // holding code and msg. The raw response may already have been cached just above.
            if(null == jsonObject) return new MemberInformationQuery();
            data.setValid(jsonObject.optBoolean("valid"));
            data.setStartTime(jsonObject.optLong("startTime"));
            data.setEndTime(jsonObject.optLong("endTime"));
            data.setActivated(jsonObject.optBoolean("activated"));
            data.setVipLevel(jsonObject.optInt("vipLevel"));
            data.setGrowthPoint(jsonObject.optInt("growthPoint"));
            data.setSignPlanId(jsonObject.optInt("signPlanId"));
            data.setSignPlanName(jsonObject.optString("signPlanName"));
            memberQuery.setMemberData(data);
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils","get getMemberInformationQuery ex is "+e.getMessage());
        }
        return memberQuery;
    }

    /**
     * 解析多个尺寸预览图Url
     */
    public static ArrayList<ThemeItem.NewSizeResOnlineImg> getNewPreviewImg(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        ArrayList<ThemeItem.NewSizeResOnlineImg> newPreviewImgList = new ArrayList<ThemeItem.NewSizeResOnlineImg>();
        try{
            // Only a reply without the text "stat" is run through decodeString, and only off
            // overseas builds when the library check passes. A reply that already contains "stat"
            // is parsed as it is.
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib() && !response.contains("stat")) {
                response = ThemeUriUtils.decodeString(response);
            }
            JSONObject jsonObject1 = new JSONObject(response);
            ThemeLog.http("JSonParserUtils","new sonStr:" + response);
            String status = jsonObject1.optString("stat");
            if (status != null && status.equals("200")&&jsonObject1.has("data")) {
                JSONObject jsonObject = jsonObject1.optJSONObject("data");
                if (jsonObject != null) {
                    String urlRoot = "";
                    if (jsonObject.has("urlRoot")) {
                        urlRoot = jsonObject.optString("urlRoot");
                    }
                    if (jsonObject.has("onlinePreviewList")) {
                        JSONArray previewArray = jsonObject.optJSONArray("onlinePreviewList");
                        if (null != previewArray) {
                            int size = previewArray.length();
                            for (int i = 0; i < size; i++) {
                                //获取多个预览图
                                JSONObject object = previewArray.optJSONObject(i);
                                ThemeItem.NewSizeResOnlineImg item =
                                        new ThemeItem.NewSizeResOnlineImg();
                                if (null != object) {
                                    // -1 marks a width the server did not send; the same applies
                                    // to height below.
                                    int width = -1;
                                    if (object.has("width")) {
                                        width = object.optInt("width");
                                    }
                                    item.setWidth(width);
                                    int height = -1;
                                    if (object.has("height")) {
                                        height = object.optInt("height");
                                    }
                                    item.setHeight(height);
                                    String scale = "";
                                    if (object.has("scale")) {
                                        scale = object.optString("scale");
                                    }
                                    item.setScale(scale);
                                    String previewUrl = "";
                                    if (object.has("previewPath")) {
                                        // previewPath is appended to urlRoot unchanged, e.g.
                                        // "root/" + "a.jpg" gives "root/a.jpg". No separator is
                                        // added.
                                        previewUrl = urlRoot + object.optString("previewPath");
                                    }
                                    item.setPreviewUrl(previewUrl);

                                    ThemeLog.http("JSonParserUtils","width:" +width+" height:"+ height + "scale:" + scale + "previewUrl:" + previewUrl);
                                }
                                // An entry that is not an object still adds a placeholder item, so
                                // the list length matches onlinePreviewList.
                                newPreviewImgList.add(item);
                            }
                        }
                    }
                }
            }
        } catch(Exception e){
            // An error partway through keeps the items added so far. The list returned is partial,
            // never null.
            ThemeLog.http("JSonParserUtils"," e = " + e);
        }

        return newPreviewImgList;
    }

    /**
     * 资源列表信息解析
     * 确保不会返回null
     * @return java.util.ArrayList<com.evmerel.theme.common.ThemeItem>
     */
    public static ArrayList<ThemeItem> getPaperClassListDatas(String json) {
        // Created before the empty check, so every path returns this list.
        ArrayList<ThemeItem> result = new ArrayList<ThemeItem>();
        if (TextUtils.isEmpty(json))  return result;
        try{
            JSONObject jsonObjectStr = new JSONObject(json);
            String status = jsonObjectStr.optString("stat");
            if(status != null && status.equals("200")){
                // getJSONArray throws when resList is missing, which is caught and leaves the
                // result empty. A null entry partway through keeps the items read before it.
                JSONArray jsonArray = jsonObjectStr.getJSONArray("resList");
                int jsonArrayLen = jsonArray.length();
                JSONObject object;
                ThemeItem item;
                for(int i=0;i<jsonArrayLen;i++){
                    item = new ThemeItem();
                    object = jsonArray.optJSONObject(i);
                    String id = object.optString("id");
                    String name = object.optString("name");
                    String url = object.optString("url");
                    String thumbnail = object.optString("coverUrl");
                    item.setResId(id);
                    item.setName(name);
                    item.setOverSeaPaperClassUrl(url);
                    item.setThumbnail(thumbnail);
                    result.add(item);
                }
            }else{
                ThemeLog.http("JSonParserUtils","status is not 200"+json);
            }

        }catch(Exception e){
            ThemeLog.httpe("JSonParserUtils","getPaperClassListDatas error:",e);
        }
        return result;
    }

    /**
     * 获取积分扣除情况
     * @return HashMap<String,Integer> | null
     */
    public static HashMap<String, Integer> getPointDeductInfo(String response) {
        HashMap<String,Integer> result = new HashMap<>();
        if(TextUtils.isEmpty(response)) return null;
        try{
            JSONObject jsonObjectStr = new JSONObject(response);
            String status = jsonObjectStr.optString("stat");
            if (status != null && (status.equals("200") || status.equals("30022"))) {
                if (!jsonObjectStr.isNull("data")) {
                    JSONObject jsonObject = jsonObjectStr
                            .optJSONObject("data");
                    // All four fields must be present, or none are copied. Any value that cannot
                    // be read as an int throws, and the whole call returns null.
                    if ((!jsonObject.isNull("deductPoint"))
                            && (!jsonObject.isNull("deductPrice"))
                            && (!jsonObject.isNull("pointBalance"))
                            && (!jsonObject.isNull("lowerLimit"))) {
                        result.put("deductPoint", jsonObject.getInt("deductPoint"));
                        result.put("deductPrice", jsonObject.getInt("deductPrice"));
                        result.put("pointBalance",jsonObject.getInt("pointBalance"));
                        result.put("lowerLimit",jsonObject.getInt("lowerLimit"));
                    }
                }
                // A 200 status returns the four values, or an empty map if some were missing.
                // 30022 returns the same values plus notEnough=3.
                if (status.equals("200")) {
                    return result;
                } else if (status.equals("30022")) {
                    result.put("notEnough", 3);
                }
            } else if (status != null && status.equals("30021")) {
                result.put("nostock", 1);
            } else if (status != null && status.equals("30020")) {
                result.put("notsupport", 2);
            } else if (status != null && status.equals("30006")) {
                result.put("takeDown", 4);
            }
        }catch(JSONException e){
            ThemeLog.httpe("JSonParserUtils","getPointDeductInfo error:",e);
            return null;
        }
        // An unrecognised status yields an empty map, not null. Null is kept for empty input and
        // unparsable JSON.
        return result;
    }

    /**
     * 获取资源详情页信息
     */
    public static ArrayList<ThemeItem> getPreviewDetail(String inputStr) {
        // The overseas check picks the parser; only the overseas path is shown here.
        if (DeviceTypeUtils.isOverseas()) {
            return getPreviewDetailEx(inputStr);
        } else {
            return getPreviewDetailIm(inputStr);
        }
    }

    /**
     * 获取海外版资源详情页信息
     */
    @RestrictedUsage(supportRegions = 6)
    public static ArrayList<ThemeItem> getPreviewDetailEx(String inputStr) {
        // Empty input returns null. A non-200 status or a parse error returns an empty list.
        if (TextUtils.isEmpty(inputStr)) {
            return null;
        }

        ThemeLog.v("JSonParserUtils","getPreviewDetail ");

        JSONObject jobj = null;
        ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();
        try {
            String sonStr = inputStr;

            // Same decode rule as getNewPreviewImg. The check uses ThemeUtils.isOverseas, not the
            // DeviceTypeUtils check used to pick this method.
            if (!ThemeUtils.isOverseas() && (LibUtils.checkVivosgmainLib() && !sonStr.contains("stat"))) {
                sonStr = ThemeUriUtils.decodeString(sonStr);
            }
            ThemeLog.http("JSonParserUtils","getPreviewDetail sonStr:" + sonStr);

            jobj = new JSONObject(sonStr);
            String stat = jobj.optString("stat");
            // The timestamp is taken before detail parsing starts, so it marks when this response
            // began to be handled.
            long parseTime = System.currentTimeMillis();

            if (stat != null && stat.equals("200")) {
                JSONObject detail = jobj.optJSONObject("detail");
                // A 200 reply without a detail object gives an empty list rather than null.
                if (detail == null) {
                    return items;
                }

                items = new ArrayList<>();
                ThemeItem item = new ThemeItem();
                parseResDetailsInfo(jobj, item);
                item.setParseTime(parseTime);

                // Each ad flag is saved only when its key is present, so an absent key keeps the
                // previously saved value. Only a value of exactly 1 counts as true.
                if (jobj.has("isAccessTopAds")) {
                    CommercialUtils.saveResAdSupport("isAccessTopAds", jobj.optInt("isAccessTopAds") == 1);
                }
                if (jobj.has("isAccessBottomAds")) {
                    CommercialUtils.saveResAdSupport("isAccessBottomAds", jobj.optInt("isAccessBottomAds") == 1);
                }

                ThemeLog.http("JSonParserUtils","getPreviewDetail isAccessIncentiveAds:"+jobj.optInt("isAccessIncentiveAds"));
                if (jobj.has("isAccessIncentiveAds")) {
                    CommercialUtils.saveResAdSupport("isAccessIncentiveAds", jobj.optInt("isAccessIncentiveAds") == 1);
                }

                items.add(item);

            } else {
                ThemeLog.http("JSonParserUtils","status is not 200");
            }

        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils"," e = ",e);
        }
        return items;
    };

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

                            if (ResListUtils.isVideoRes(category) || category == 13 || category == 105) {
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
                                if (!ResListUtils.isVideoRes(category) && category != 105) {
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
                item.setEndLeftTime(MathUtils.numABiggerThanNumB(prePrice, price) ? priceEndTime : 0);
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



    /**
     * 构建第三方动态组件的信息，用于跳转第三方动态组件列表
     *
     * @return TrendInfoVo
     */
    public static TrendInfoVo getPreviewTrendInfo(String resId, int category, String jsonString) {

        // Returns null for empty input, a status other than "200", or a missing or non-object data
        // field. Otherwise the result carries only the fields present in data.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String resStatus = jsonObject.optString("stat");
            if (resStatus != null && resStatus.equals("200")) {
                if (jsonObject.has("data")) {
                    JSONObject jData = jsonObject.optJSONObject("data");
                    if (jData != null) {
                        String jump_url = ThemeUriUtils.TREND_LIST_URL;
                        if (!TextUtils.isEmpty(jump_url)) {
                            // A base URL that already has a query gets its parameters joined with
                            // "&", and one without "?" gets a new query. For example, "a?x=1"
                            // becomes "a?x=1&resId=7&category=3".
                            if (jump_url.contains("?") && jump_url.contains("=")) {
                                jump_url += "&" + "resId=" + resId + "&" + "category=" + category;
                            } else if (jump_url.contains("?")) {
                            } else {
                                jump_url += "?" + "resId=" + resId + "&" + "category=" + category;
                            }
                        }
                        TrendInfoVo vo = new TrendInfoVo();
                        String info = jData.optString("trendTemplate");

                        if (jData.has("labelTrendNo")) {
                            int trendNum = jData.optInt("labelTrendNo");
                            // These optional fields are appended with "&", so they rely on the
                            // query started above.
                            jump_url += "&" + "labelTrendNo=" + trendNum;
                            vo.setTrendNum(trendNum);
                        }
                        if (jData.has("trendType")) {
                            int trendType = jData.optInt("trendType");
                            jump_url += "&" + "trendType=" + trendType;
                            vo.setTrendType(trendType);
                        }
                        if (jData.has("labelName")) {
                            String trendName = jData.optString("labelName");
                            jump_url += "&" + "labelName=" + trendName;
                            vo.setLabelName(trendName);
                        }
                        if (jData.has("trendNickname")) {
                            String nickName = jData.optString("trendNickname");
                            vo.setNickname(nickName);
                        }

                        vo.setLinkUrl(jump_url);
                        vo.setTrendInfo(info);
                        return vo;
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.error("JSonParserUtils", "getPreviewTrendInfo error:", e);
        }
        return null;
    }

    /**
     * 构建促销卡片实体列表
     *
     * @param jsonString 卡片接口返回的 JSON
     */
    public static ArrayList<PromCardData> getPromotionCardResult(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        ArrayList<PromCardData> promCardDataList = new ArrayList<>();

        try {
            JSONObject obj = new JSONObject(jsonString);
            String status = obj.has("stat") ? obj.optString("stat") : "";
            // A missing stat becomes "" and fails this check. The caller gets null for empty
            // input, a non-200 status or a parse error, but an empty list when the status is 200
            // and there are no cards.
            if (!TextUtils.equals(status, "200")) {
                return null;
            }
            JSONArray cardArray = obj.optJSONArray("cards");
            if (cardArray != null) {
                int arraySize = cardArray.length();
                ThemeLog.info(TAG, "getPromotionCardResult: size = " + arraySize);
                for (int i = 0; i < arraySize; i++) {
                    JSONObject cardJson = cardArray.optJSONObject(i);
                    String cardId = cardJson.has("id") ? cardJson.optString("id") : "";
                    String cardName = cardJson.has("name") ? cardJson.optString("name") : "";
                    String cardDesc = cardJson.has("description") ? cardJson.optString("description") : "";
                    int cardType = cardJson.has("cardType") ? cardJson.optInt("cardType") : 0;
                    int cardResType = cardJson.has("category") ? cardJson.optInt("category") : 0;
                    int cardContentType = cardJson.has("contentType") ? cardJson.optInt("contentType") : 0;
                    String cardContentDestination = cardJson.has("contentDestination") ? cardJson.getString("contentDestination") : "";
                    String picUrl = cardJson.has("picPath") ? cardJson.optString("picPath") : "";
                    String showTime = cardJson.has("startTime") ? cardJson.optString("startTime") : "";
                    int countDownSec = cardJson.has("countdown") ? cardJson.optInt("countdown") : 0;
                    int showCountDown = cardJson.has("showCountDown") ? cardJson.optInt("showCountDown") : 0;
                    int experimentType = cardJson.has("experimentType") ? cardJson.optInt("experimentType") : 0;
                    // startTime must be a decimal number string; an empty or absent value becomes
                    // 0.
                    long showTimestamp = TextUtils.isEmpty(showTime) ? 0 : Long.valueOf(showTime);

                    // 关联信息字段解析
                    JSONObject relationInfo = cardJson.has("relationInfo") ? cardJson.optJSONObject("relationInfo") : null;
                    String paperId = "";
                    int diversionFlag = 0;
                    String resName = "";
                    ArrayList<CouponItem> couponList = null;
                    String token = "";
                    int activityId = 0;
                    int expireTime = 0;
                    int tryTime = 0;
                    String popUpBgUrl = null;
                    String couponBgUrl = null;
                    String closeUrl = null;
                    String useButtonUrl = null;
                    int couponType = 0;
                    int couponAmount = 0;
                    long endTime = 0;
                    String couponNo = null;
                    String ticketName = null;
                    ComponentCouponsItem componentCouponsItem = null;
                    if (null != relationInfo) {
                        paperId = relationInfo.has("id") ? relationInfo.optString("id") : "";
                        diversionFlag = relationInfo.has("diversionFlag") ? relationInfo.optInt("diversionFlag") : 0;
                        resName = relationInfo.has("name") ? relationInfo.optString("name") : "";
                        // Coupon lists apply to type 2, trial data to type 3, and popup fields to
                        // type 4. For other types these values keep the defaults above.
                        if (cardType == 2) {
                            // 优惠券信息
                            if (relationInfo.has("couponList")) {
                                JSONArray jsonArray = relationInfo.optJSONArray("couponList");
                                if (jsonArray != null) {
                                    // The list exists only when couponList is an array. Otherwise
                                    // the card keeps a null coupon list, not an empty one.
                                    couponList = new ArrayList<>();
                                    int couponSize = jsonArray.length();
                                    for (int j = 0; j < couponSize; j++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(j);
                                        String couponId = jsonObject.has("ticketId") ? jsonObject.optString("ticketId") : "";
                                        long couponTime = jsonObject.has("gainTime") ? jsonObject.optLong("gainTime") : 0;
                                        String couponDate = jsonObject.has("expireSoon") ? jsonObject.optString("expireSoon") : "false";
                                        // couponNo is read from the card, not from the coupon
                                        // entry, so when it is present every coupon in this card
                                        // gets the same id. Otherwise the id joins ticketId and
                                        // gainTime as text: ticketId "15" and gainTime 1700 give
                                        // "151700".
                                        String couponNoOld = cardJson.has("couponNo") ? cardJson.optString("couponNo") : "";

                                        CouponItem item = new CouponItem();
                                        item.setTicketId(TextHelper.parseInt(couponId));
                                        item.setGainTime(couponTime);
                                        item.setExpireSoon(TextHelper.parseBoolean(couponDate));
                                        if (!TextUtils.isEmpty(couponNoOld)) {
                                            item.setId(couponNoOld);
                                        } else {
                                            item.setId(couponId + couponTime);
                                        }
                                        couponList.add(item);
                                    }
                                }
                            }
                        } else if (cardType == 3) {
                            // 试用活动信息
                            if (relationInfo.has("tryoutActivity")) {
                                JSONObject object = relationInfo.optJSONObject("tryoutActivity");
                                token = object.has("privilegeToken") ? object.getString("privilegeToken") : "";
                                // 过期时间需要*1000转为毫秒
                                expireTime = object.has("expireTime") ? object.getInt("expireTime") : 0;
                                tryTime = object.has("tryTime") ? object.getInt("tryTime") : 0;
                                activityId = object.has("activityId") ? object.getInt("activityId") : 0;
                            }
                        } else if (cardType == 4) {
                            popUpBgUrl = relationInfo.has("popUpBGUrl") ? relationInfo.optString("popUpBGUrl") : "";
                            couponBgUrl = relationInfo.has("couponBGUrl") ? relationInfo.optString("couponBGUrl") : "";
                            closeUrl = relationInfo.has("closeUrl") ? relationInfo.optString("closeUrl") : "";
                            useButtonUrl = relationInfo.has("useButtonUrl") ? relationInfo.optString("useButtonUrl") : "";
                            couponType = relationInfo.has("couponType") ? relationInfo.optInt("couponType") : 0;
                            couponAmount = (relationInfo.has("couponAmount") ? relationInfo.optInt("couponAmount") : 0);
                            endTime = relationInfo.has("endTime") ? relationInfo.optLong("endTime") : 0;
                            couponNo = relationInfo.has("couponNo") ? relationInfo.optString("couponNo") : "";
                            ticketName = relationInfo.has("ticketName") ? relationInfo.optString("ticketName") : "";
                        }
                        // Read for every card type that has relationInfo, not only coupon cards.
                        if (relationInfo.has("relatedBenefit")) {
                            JSONObject benefit = relationInfo.optJSONObject("relatedBenefit");
                            if (benefit != null) {
                                componentCouponsItem = new ComponentCouponsItem();
                                componentCouponsItem.setType(benefit.optInt("type"));
                                componentCouponsItem.setId(benefit.optString("id"));
                                componentCouponsItem.setToken(benefit.optString("token"));
                            }
                        }

                    }
                    // Only card types 1 to 4 produce an entry; any other type is dropped without
                    // logging.
                    if (1 == cardType || 2 == cardType || 3 == cardType || 4 == cardType) {
                        // A type 1 card is left out when filterCardItem reports true for its
                        // content type. Types 2 to 4 are never filtered here.
                        if ((1 == cardType && filterCardItem(cardContentType)) ) {
                            // 不满足条件的卡片不返回
                        } else {
                            PromCardData promCardData = new PromCardData();
                            promCardData.setCardId(cardId);
                            promCardData.setCardName(cardName);
                            promCardData.setDescription(cardDesc);
                            promCardData.setCardType(cardType);
                            promCardData.setCardResType(cardResType);
                            promCardData.setCardContentType(cardContentType);
                            promCardData.setShowCountDown(showCountDown);
                            promCardData.setLinkDest(cardContentDestination);
                            promCardData.setCardPicUrl(picUrl);
                            promCardData.setStartTime(showTimestamp);
                            promCardData.setPaperId(paperId);
                            promCardData.setDiversionFlag(diversionFlag);
                            promCardData.setResName(resName);
                            promCardData.setCouponList(couponList);
                            promCardData.setToken(token);
                            promCardData.setActivityId(activityId);
                            // expireTime is in seconds and is turned into an absolute time in
                            // milliseconds. For example, 600 gives the current time plus 600000.
                            // When no trial data exists it stays 0, so the stored value is just
                            // the current time.
                            promCardData.setExpireTime(expireTime * 1000 + System.currentTimeMillis());
                            promCardData.setCountdown(countDownSec);
                            promCardData.setTryTime(tryTime);

                            // The card goes into the list before the popup fields are set. The
                            // list holds this same object, so the setters below still reach the
                            // stored entry.
                            promCardDataList.add(promCardData);

                            // 领取成功弹窗需求
                            promCardData.setPopUpBGUrl(popUpBgUrl);
                            promCardData.setCouponBGUrl(couponBgUrl);
                            promCardData.setCloseUrl(closeUrl);
                            promCardData.setUseButtonUrl(useButtonUrl);
                            promCardData.setCouponType(couponType);
                            promCardData.setCouponAmount(couponAmount);
                            promCardData.setEndTime(endTime);
                            promCardData.setCouponNo(couponNo);
                            promCardData.setTicketName(ticketName);
                            promCardData.setComponentCouponsItem(componentCouponsItem);
                            promCardData.setExperimentType(experimentType);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading one card ends the whole call with null, not a partial
            // list. This covers a non-numeric startTime, a non-object entry in cards or
            // couponList, a missing or mistyped contentDestination, and a tryoutActivity value
            // that is not an object.
            ThemeLog.httpe(TAG, " error occur " + e.getMessage());
            return null;
        }
        return promCardDataList;
    }

    /**
     * 解析精选赠品
     */
    public static ThemeItem getRecommendGift(JSONObject jo, boolean isVipUser) {
        // A null object gives null; otherwise an item is always returned, with defaults for absent
        // keys.
        if (null == jo) {
            return null;
        }

        ThemeItem themeItem = new ThemeItem();
        JSONObject jsonObject = jo;
        String resGroupId = jsonObject.optString("resId");
        // 解析vip商品免费使用字段
        boolean isVipFreeUse = jsonObject.optBoolean("vipFreeUse", false);
        String packageId = jsonObject.optString("packageId");
        String author = jsonObject.optString("author");
        String name = jsonObject.optString("name");
        int category = jsonObject.optInt("category");
        String description = jsonObject.optString("description");
        String thumbnailPath = jsonObject.optString("thumbPath");
        int edition = jsonObject.optInt("edition", 0);
        // Category 2 never carries a style; it is set to "".
        String themeStyle = category != 2 ? jsonObject.optString("style") : "";
        // Missing prices become the string "-1", not empty, so later comparisons see a number.
        String price = String.valueOf(jsonObject.optInt("price", -1));
        String prePrice = String.valueOf(jsonObject.optInt("prePrice", -1));
        int beforeTaxPrice = jsonObject.optInt("beforeTaxprice", -1);
        int beforeTaxPreprice = jsonObject.optInt("beforeTaxPreprice", -1);
        // optDouble returns NaN when taxRate is absent or not numeric.
        double taxRate = jsonObject.optDouble("taxRate");
        String currencySymbol = jsonObject.optString("currencySymbol");
        // thumbPath is preferred; thumburl is the fallback when it is empty.
        if (TextUtils.isEmpty(thumbnailPath)) {
            thumbnailPath = jsonObject.optString("thumburl");
        }
        String downloads = jsonObject.optString("downloads");
        String score = jsonObject.optString("score");
        int commentNum = jsonObject.optInt("commentNum");
        // Defaults to 1 only when the key is absent. A present but non-numeric value gives 0.
        int compatibility = 1;
        if (jsonObject.has("compatibility")) {
            compatibility = jsonObject.optInt("compatibility");
        }
        String updateLog = jsonObject.optString("updateLog");
        String size = jsonObject.optString("fileSize");
        String version = jsonObject.optString("version");
        long modifyTime = jsonObject.optLong("modifyTime");
        String dlurl = jsonObject.optString("dlurl");

        String recommend = jsonObject.optString("recommend");
        String introduction = jsonObject.optString("introduction");
        boolean isCollect = jsonObject.optInt("isCollection") == 1;
        String urlRoot = jsonObject.optString("urlRoot");
        // 预览图
        JSONArray previews = jsonObject.optJSONArray("previewUris");
        if (null != previews) {
            ArrayList<String> presURLs = new ArrayList<>();
            for (int index = 0; index < previews.length(); index++) {
                String previewURI = previews.optString(index);
                // 跳过 preview_contact_1
                if (previewURI.contains("preview_contact_1")) {
                    continue;
                }
                // Absolute http or https links are kept as they are, and any other path is
                // prefixed with urlRoot. If urlRoot is absent the prefix is empty and the path
                // stays relative.
                if (previewURI.startsWith("https") || previewURI.startsWith("http")) {
                    presURLs.add(previewURI);
                } else {
                    presURLs.add(urlRoot + previewURI);
                }
            }
            themeItem.setPreviewUrl(presURLs);
        }
        // 处理当前资源的折扣信息
        if (jsonObject.has("discountList")) {
            // Discounts are parsed from the whole object, and only when discountList is present.
            themeItem.setDisCountsList(parserVipDiscount(jsonObject));
        }

        // 解析资源增值信息
        String traceInfo = jsonObject.optString("traceInfo");
        long priceEndLeftTime = jsonObject.optLong("priceEndTime", 0);
        int paymentType = jsonObject.optInt("paymentType");
        // 判断是不是使用中
        boolean isUsing = TextUtils.equals(packageId, ThemeUtils.getCurrentUseId(category));

        themeItem.setUsage(isUsing);
        themeItem.setResId(resGroupId);
        themeItem.setVipStatus(isVipUser);
        themeItem.setVipFreeUse(isVipFreeUse);
        themeItem.setPackageId(packageId);
        themeItem.setName(name);
        themeItem.setCategory(category);
        themeItem.setThumbnail(thumbnailPath);
        themeItem.setPrice(price);
        themeItem.setPrePrice(prePrice);
        themeItem.setBeforeTaxPreprice(beforeTaxPreprice);
        themeItem.setBeforeTaxprice(beforeTaxPrice);
        themeItem.setTaxRate(taxRate);
        themeItem.setCurrencySymbol(currencySymbol);
        themeItem.setEdition(edition);
        themeItem.setThemeStyle(themeStyle);
        themeItem.setTraceInfo(traceInfo);
        // The price end time is kept only when numABiggerThanNumB(prePrice, price) holds,
        // otherwise 0. With price and prePrice absent both are "-1".
        themeItem.setEndLeftTime(MathUtils.numABiggerThanNumB(prePrice, price) ? priceEndLeftTime : 0);
        themeItem.setPaymentType(paymentType);
        themeItem.setAuthor(author);
        themeItem.setDescription(description);
        themeItem.setDownloads(downloads);
        themeItem.setScore(score);
        themeItem.setCommentNum(commentNum);
        themeItem.setCompatibility(compatibility);
        themeItem.setUpdateLog(updateLog);
        themeItem.setSize(size);
        themeItem.setVersion(version);
        themeItem.setModifyTime(modifyTime);

        // This runs after the setters above, so the item passed to getDownloadUrl already carries
        // its price, category and ids.
        String downloadUrl = ThemeUriUtils.getInstance().getDownloadUrl(dlurl, themeItem, new DataGatherUtils.DataGatherInfo(), new ResListUtils.ResListInfo());
        themeItem.setDownloadUrl(downloadUrl);

        themeItem.setRecommend(recommend);

        // For category 4 the introduction replaces the description set above.
        if (category == 4) {
            themeItem.setDescription(introduction);
        }

        themeItem.setCollectState(isCollect);

        if (jsonObject.has("diversion")) {
            JSONObject diversionObject = jsonObject.optJSONObject("diversion");
            if (null != diversionObject && diversionObject.has("type")) {
                int type = diversionObject.optInt("type");
                themeItem.setWallpaperJumpType(type);
                // Any nonzero jump type marks the item as diverted. Type 0 leaves the diversion
                // flag as it was.
                if (type != 0) {
                    themeItem.setDiversionFlag(1);
                }
            }
            if (null != diversionObject && diversionObject.has("apppkgName")) {
                themeItem.setWallpaperJumpPkgName(diversionObject.optString("apppkgName"));
            }
            if (null != diversionObject && diversionObject.has("appName")) {
                themeItem.setWallpaperJumpAppName(diversionObject.optString("appName"));
            }
            if (null != diversionObject && diversionObject.has("appvercode")) {
                themeItem.setWallpaperJumpAppVercode(diversionObject.optString("appvercode"));
            }
            if (null != diversionObject && diversionObject.has("param")) {
                themeItem.setWallpaperJumpParam(diversionObject.optString("param"));
            }
        }

        if (jsonObject.has("operateTags")) {
            JSONArray tagsArray = jsonObject.optJSONArray("operateTags");
            if (null != tagsArray) {
                int tagSize = tagsArray.length();
                for (int i = 0; i < tagSize; i++) {
                    JSONObject tagObject = tagsArray.optJSONObject(i);
                    if (null != tagObject) {
                        String tagName = tagObject.has("name") ? tagObject.optString("name") : "";
                        String tagPic = tagObject.has("tag_pic") ? tagObject.optString("tag_pic") : "";
                        int tagType = tagObject.has("tagViewType") ? tagObject.optInt("tagViewType") : 0;
                        String tadgDesc = tagObject.has("description") ? tagObject.optString("description") : "";
                        // Tags without a name are skipped. A tag picture path is joined to
                        // urlRoot.
                        if (!TextUtils.isEmpty(tagName)) {
                            ThemeItem.OperateTag operateTag = new ThemeItem.OperateTag();
                            operateTag.name = tagName;
                            operateTag.tagtype = tagType;
                            operateTag.content = tadgDesc;
                            if (!TextUtils.isEmpty(tagPic)) {
                                operateTag.picUrl = TextHelper.concatStrings(urlRoot, tagPic);
                            }
                            themeItem.addOperateTag(operateTag);
                        }
                    }
                }
            }
        }

        JSONObject couponAmtInfo = jsonObject.has("couponTicketVO") ? jsonObject.optJSONObject("couponTicketVO") : null;
        if (null != couponAmtInfo) {
            int couponBalance = couponAmtInfo.has("ticketBalance") ? couponAmtInfo.optInt("ticketBalance") : 0;
            int limitAmount = couponAmtInfo.has("limitAmount") ? couponAmtInfo.optInt("limitAmount") : 0;
            // Without an explicit couponType, a balance of 100 or more is type 2 and anything
            // lower is type 3. For example, 150 gives 2 and 50 gives 3.
            int couponType = couponAmtInfo.has("couponType") ? couponAmtInfo.optInt("couponType")
                    : ((couponBalance >= 100) ? 2 : 3);
            themeItem.setCouponBalance(couponBalance);
            themeItem.setLimitAmount(limitAmount);
            themeItem.setCouponType(couponType);
        }

        // An absent ratio becomes 0, meaning no deduction percent.
        double maxDeductRatio = jsonObject.has("maxDeductRatio") ? jsonObject.optDouble("maxDeductRatio") : 0;
        themeItem.setDeductPercent(maxDeductRatio);
        // 收藏
        long collectNum = jsonObject.has("collectNum") ? jsonObject.optLong("collectNum") : 0;
        themeItem.setCollectionNum(collectNum);
        ArrayList<String> keyWordlList = null;
        if (jsonObject.has("featureTags")) {
            String keyWordsStr = jsonObject.optString("featureTags");
            // featureTags is one comma-separated string: "a,,b" gives [a, b]. When the key is
            // absent the list stays null, not empty.
            String[] keyWords = keyWordsStr.split(",");
            keyWordlList = new ArrayList<>();
            for (String keyword: keyWords) {
                if (!TextUtils.isEmpty(keyword)) {
                    keyWordlList.add(keyword.trim());
                }
            }
        }
        themeItem.setFeatureTagList(keyWordlList);

        return themeItem;
    }

    /**
     * Returns a bean only when stat is "200" and "data" exists. If "data" is not an object, the
     * bean keeps its default token and openid.
     */
    public static TempAccessBean getTempAccessToken(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            String strOptString = jSONObject.optString("stat");
            if (strOptString != null && strOptString.equals("200") && jSONObject.has("data")) {
                TempAccessBean tempAccessBean = new TempAccessBean();
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("data");
                if (jSONObjectOptJSONObject != null) {
                    tempAccessBean.token = jSONObjectOptJSONObject.optString("token");
                    tempAccessBean.openid = jSONObjectOptJSONObject.optString("encodeOpenId");
                }
                return tempAccessBean;
            }
        } catch (Exception e2) {
            ThemeLog.e("JSonParserUtils", "getTempAccessToken error:", e2);
        }
        return null;
    }

    /**
     * Never returns null. An element that fails to parse stops the loop, and the widgets read
     * before it are still returned.
     */
    public static List<WidgetExtra> getWidgetExtraList(String str) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ArrayList<WidgetExtra> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                WidgetExtra widgetExtra = new WidgetExtra();
                JSONObject jSONObject = jSONArray.getJSONObject(i2);
                if (jSONObject.has("name")) {
                    widgetExtra.setName(jSONObject.getString("name"));
                }
                if (jSONObject.has("id")) {
                    widgetExtra.setId(jSONObject.getString("id"));
                }
                if (jSONObject.has("type")) {
                    widgetExtra.setType(jSONObject.getString("type"));
                }
                if (jSONObject.has("subtype")) {
                    widgetExtra.setSubtype(jSONObject.getString("subtype"));
                }
                if (jSONObject.has("supportdark")) {
                    widgetExtra.setSupportDark(jSONObject.getBoolean("supportdark"));
                }
                arrayList.add(widgetExtra);
            }
        } catch (Exception e2) {
            ThemeLog.httpe("JSonParserUtils", "getWidgetExtraList e:" + e2.getMessage());
        }
        return arrayList;
    }

    /**
     * Stores the trial duration only when stat is "200" and "data" has "tryTime". Otherwise
     * nothing changes.
     */
    public static void getTryoutConfigInfo(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String strOptString = jSONObject.optString("stat");
                if (strOptString == null || !strOptString.equals("200")) {
                    return;
                }
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("data");
                if (jSONObjectOptJSONObject != null && jSONObjectOptJSONObject.has("tryTime")) {
                    int iOptInt = jSONObjectOptJSONObject.optInt("tryTime");
                    // Saved through vivoEncrypt, as getConfigTryTime decrypts it. A non-numeric
                    // "tryTime" is stored as 0.
                    SharedPrefUtils.putStringSPValue("try_use_config_time", VivoSignUtils.vivoEncrypt(String.valueOf(iOptInt)));
                    TryUseUtils.setTryUseMinuteTime(iOptInt);
                }
            } catch (JSONException e2) {
                ThemeLog.httpe("JSonParserUtils", "getTryoutConfigInfo JSONException:", e2);
            }
        }
    }

    /**
     * Parses the query part of a coupon link into a CouponBean, or returns null on any failure,
     * including a null link. Without a "?", indexOf gives -1, so the whole string is treated as
     * the query. Pieces without a key=value pair are dropped, and missing numeric keys read as 0.
     */
    public static CouponBean getUselinkResult(boolean appendMultiLinkToLastSubKey, String str) {
        try {
            String[] strArrSplit = str.substring(str.indexOf("?") + 1).split("&");
            JSONObject jSONObject = new JSONObject();
            StringBuilder sb2 = null;
            for (int i2 = 0; i2 < strArrSplit.length; i2++) {
                // once "h5url" is found, the following query parts belong to it
                if (appendMultiLinkToLastSubKey && sb2 != null) {
                    sb2.append("&");
                    sb2.append(strArrSplit[i2]);
                } else {
                    String[] strArrSplit2 = strArrSplit[i2].split("=");
                    if (strArrSplit2.length >= 2) {
                        String str2 = strArrSplit2[0];
                        StringBuilder sb3 = new StringBuilder(strArrSplit2[1]);
                        for (int i3 = 2; i3 < strArrSplit2.length; i3++) {
                            sb3.append("=");
                            sb3.append(strArrSplit2[i3]);
                        }
                        if (TextUtils.equals("h5url", str2)) {
                            sb2 = sb3;
                        }
                        jSONObject.put(str2, sb3.toString());
                    }
                }
            }
            ThemeLog.d("JSonParserUtils", "getUselinkResult: useLinkObj=" + jSONObject);
            int iOptInt = jSONObject.optInt("jumpType");
            int iOptInt2 = jSONObject.optInt("resType");
            String strOptString = jSONObject.optString("id");
            String strOptString2 = jSONObject.optString("titleName");
            CouponBean couponBean = new CouponBean();
            couponBean.setJumpType(iOptInt);
            couponBean.setResType(iOptInt2);
            couponBean.setId(strOptString);
            // Reads the builder, not the JSON, so appended pieces are included. No "h5url" key
            // gives "".
            couponBean.setH5Url(sb2 == null ? "" : sb2.toString());
            couponBean.setTitleName(strOptString2);
            return couponBean;
        } catch (Exception e2) {
            ThemeLog.e("JSonParserUtils", "getUselinkResult error:", e2);
            return null;
        }
    }

    /**
     * Returns null for empty input or when "data" is missing or empty. A parse error after that
     * returns the bean with whatever was filled in.
     */
    public static VipAreaTabInfoBean getVipAreaTabInfo(String str) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ThemeLog.d("JSonParserUtils", "getVipAreaTabInfo");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        VipAreaTabInfoBean vipAreaTabInfoBean = new VipAreaTabInfoBean();
        try {
            JSONArray jSONArrayOptJSONArray = new JSONObject(str).optJSONArray("data");
            if (jSONArrayOptJSONArray != null && jSONArrayOptJSONArray.length() > 0) {
                // Only the first element of "data" is used.
                JSONObject jSONObject = jSONArrayOptJSONArray.getJSONObject(0);
                if (jSONObject != null) {
                    // A missing start or end time is stored as -1.
                    vipAreaTabInfoBean.setEffectiveStartTime(jSONObject.optLong("startTime", -1L));
                    vipAreaTabInfoBean.setEffectiveEndTime(jSONObject.optLong("endTime", -1L));
                    // Checked with isNull so that a JSON null becomes "" and does not come through
                    // as the text "null".
                    if (jSONObject.isNull("imgUrl")) {
                        vipAreaTabInfoBean.setImgUrl("");
                    } else {
                        vipAreaTabInfoBean.setImgUrl(jSONObject.optString("imgUrl", ""));
                    }
                    if (jSONObject.isNull("iconText")) {
                        vipAreaTabInfoBean.setIconText("");
                    } else {
                        vipAreaTabInfoBean.setIconText(jSONObject.optString("iconText", ""));
                    }
                    vipAreaTabInfoBean.setTabType(jSONObject.optInt("tabType"));
                    vipAreaTabInfoBean.setVipLinkUrl(jSONObject.optString("vipLinkUrl", ""));
                }
            } else {
                ThemeLog.e("JSonParserUtils", "getVipAreaTabInfo jsonArray is null");
                return null;
            }
        } catch (Exception e2) {
            ThemeLog.httpe("JSonParserUtils", "getVipAreaTabInfo", e2);
        }
        return vipAreaTabInfoBean;
    }

    /**
     * Offline always reports false, whatever the stored membership state is.
     */
    public static boolean getVipStatus() {
        return !NetworkUtilities.isNetworkDisConnect() ? ThemeUtils.isMemberStorageStatus() : false;
    }

    /**
     * Returns the fileId only for stat "200" with a "data" object. A missing fileId gives "".
     * Every other case, including bad JSON, returns null.
     */
    public static String getUploadHandwritingResult(String str) {
        JSONObject jSONObjectOptJSONObject;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String strOptString = jSONObject.optString("stat");
                if (strOptString != null && strOptString.equals("200") && jSONObject.has("data") && (jSONObjectOptJSONObject = jSONObject.optJSONObject("data")) != null) {
                    return jSONObjectOptJSONObject.optString("fileId");
                }
                return null;
            } catch (JSONException e2) {
                ThemeLog.e("JSonParserUtils", "getUploadHandwritingResult error:", e2);
                return null;
            }
        }
        return null;
    }

    /**
     * Malformed JSON throws before anything is published. The global bean is replaced only after
     * all fields are read, and it is replaced even when saving fails.
     */
    public static void parseAndSaveCashConfig(String str, boolean needSave) throws JSONException {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        JSONObject jSONObject = new JSONObject(str);
        ThemeConstants.CashConfigBean cashConfigBean = new ThemeConstants.CashConfigBean();
        if (!jSONObject.isNull("entranceUrl")) {
            cashConfigBean.setEntranceUrl(jSONObject.getString("entranceUrl"));
        }
        if (!jSONObject.isNull("picUrl")) {
            cashConfigBean.setPicUrl(jSONObject.getString("picUrl"));
        }
        if (!jSONObject.isNull("myPageEntrance")) {
            cashConfigBean.setMyPageEntrance(jSONObject.getString("myPageEntrance"));
        }
        if (needSave) {
            File file = new File(StorageManagerWrapper.getInstance().getCashCachePath());
            // The cache file is written only when it does not exist yet, so an existing file is
            // never overwritten by newer config.
            if (!file.exists()) {
                boolean newThemeFile = false;
                try {
                    newThemeFile = ThemeFileUtils.createNewThemeFile(file);
                } catch (IOException e2) {
                    ThemeLog.e("JSonParserUtils", "saveCashConfigJson IOException:", e2);
                }
                LogHelper.logBoolean("mkdirs  is ", newThemeFile, "JSonParserUtils");
                if (newThemeFile) {
                    ThemeUtils.chmod(file);
                    OutputStreamWriter outputStreamWriter = null;
                    try {
                        // Opened with append off and UTF-8, so the file holds exactly the raw JSON
                        // text that was passed in.
                        outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8);
                        outputStreamWriter.write(str);
                    } catch (IOException e3) {
                        ThemeLog.e("JSonParserUtils", "saveCashConfigJson IOException:", e3);
                    } finally {
                        if (outputStreamWriter != null) {
                            try {
                                outputStreamWriter.close();
                            } catch (IOException e4) {
                                ThemeLog.e("JSonParserUtils", "saveCashConfigJson close IOException:", e4);
                            }
                        }
                    }
                    ThemeLog.d("JSonParserUtils", "saveCashConfigJson File written successfully");
                }
            }
        }
        ThemeConstants.mCashConfigBean = cashConfigBean;
    }

    /**
     * A missing or non-boolean "isInnerScreen" and unparsable input all give false.
     */
    public static boolean parseMoodCubeCloseUnfold(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            return new JSONObject(str).getBoolean("isInnerScreen");
        } catch (Exception e2) {
            TextHelper.logExceptionVerbose(e2, new StringBuilder("get parseMoodCubeCloseUnfold ex is "), "JSonParserUtils");
            return false;
        }
    }

    /**
     * i2 is the innerId to flag as in use. A parse error stops the loop and returns the groups
     * already read.
     */
    public static ArrayList<LocalBehaviorResData> parseLocalBehaviorPapers(String str, int i2) {
        ThemeLog.http("JSonParserUtils", "parseLocalBehaviorPapers, json is " + str);
        ArrayList<LocalBehaviorResData> arrayList = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(str)) {
                return arrayList;
            }
            JSONObject jSONObject = new JSONObject(str);
            new JSONArray();
            if (!jSONObject.has("data")) {
                return arrayList;
            }
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("data");
            if (jSONArrayOptJSONArray == null) {
                return arrayList;
            }
            for (int i3 = 0; i3 < jSONArrayOptJSONArray.length(); i3++) {
                LocalBehaviorResData localBehaviorResData = new LocalBehaviorResData();
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i3);
                if (jSONObjectOptJSONObject != null) {
                    // Every item in this group inherits the group's behaviorType, and gets 0 when
                    // the group has none.
                    int i4 = 0;
                    if (jSONObjectOptJSONObject.has("behaviorType")) {
                        i4 = jSONObjectOptJSONObject.optInt("behaviorType");
                        localBehaviorResData.setBehaviorType(i4);
                    }
                    if (jSONObjectOptJSONObject.has("supportVersion")) {
                        localBehaviorResData.setSupportVersion(jSONObjectOptJSONObject.optInt("supportVersion"));
                    }
                    if (jSONObjectOptJSONObject.has("name")) {
                        localBehaviorResData.setBehaviorName(jSONObjectOptJSONObject.optString("name"));
                    }
                    if (jSONObjectOptJSONObject.has("settingAction")) {
                        localBehaviorResData.setSettingAction(jSONObjectOptJSONObject.optString("settingAction"));
                    }
                    if (jSONObjectOptJSONObject.has("list")) {
                        JSONArray jSONArrayOptJSONArray2 = jSONObjectOptJSONObject.optJSONArray("list");
                        if (jSONArrayOptJSONArray2 != null) {
                            ArrayList<ThemeItem> arrayList2 = new ArrayList<>();
                            for (int i5 = 0; i5 < jSONArrayOptJSONArray2.length(); i5++) {
                                JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray2.optJSONObject(i5);
                                if (jSONObjectOptJSONObject2 != null) {
                                    ThemeItem themeItem = new ThemeItem();
                                    themeItem.setBehaviortype(i4);
                                    themeItem.setCategory(13);
                                    if (jSONObjectOptJSONObject2.has("innerId")) {
                                        int iOptInt = jSONObjectOptJSONObject2.optInt("innerId");
                                        themeItem.setInnerId(iOptInt);
                                        // Only items whose innerId equals i2 are marked as in use.
                                        // Items without an innerId are never marked.
                                        if (iOptInt == i2) {
                                            themeItem.setUsage(true);
                                        }
                                    }
                                    if (jSONObjectOptJSONObject2.has("systemRes")) {
                                        themeItem.setSystemBehaviorRes(jSONObjectOptJSONObject2.optBoolean("systemRes"));
                                    }
                                    if (jSONObjectOptJSONObject2.has("systemRes")) {
                                        themeItem.setSystemBehaviorRes(jSONObjectOptJSONObject2.optBoolean("systemRes"));
                                    }
                                    if (jSONObjectOptJSONObject2.has("resId")) {
                                        themeItem.setResId(jSONObjectOptJSONObject2.optString("resId"));
                                    }
                                    if (jSONObjectOptJSONObject2.has("edition")) {
                                        themeItem.setEdition(jSONObjectOptJSONObject2.optInt("edition"));
                                    }
                                    if (jSONObjectOptJSONObject2.has("behaviorVersion")) {
                                        themeItem.setBehaviorversion(jSONObjectOptJSONObject2.optInt("behaviorVersion"));
                                    }
                                    themeItem.setFlagDownload(true);
                                    arrayList2.add(themeItem);
                                }
                            }
                            localBehaviorResData.setThemeItems(arrayList2);
                        }
                    }
                }
                // Added even when the entry is not an object, so the result keeps one element per
                // array slot.
                arrayList.add(localBehaviorResData);
            }
        } catch (Exception e2) {
            ThemeLog.httpe("JSonParserUtils", "parseLocalBehaviorPapers error is: ", e2);
        }
        return arrayList;
    }

    /**
     * Account info is reset in every case. The redirect to login happens only when the activity is
     * still alive.
     */
    public static void handleLoginInvalid(final Activity activity) {
        BusinessAbilityHelper.resetAccountInfo();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            BusinessAbilityHelper.toVivoAccount(activity);
        } else {
            ThemeLog.d("JSonParserUtils", "handleLoginInvalid activity error:" + activity);
        }
    }

    /**
     * True only when stat is "200" and "hotWordFlag" is present, non-null and true.
     */
    public static boolean isNeedControlsMaxNum(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            String strOptString = jSONObject.optString("stat");
            if (strOptString == null || !strOptString.equals("200")) {
                ThemeLog.v("JSonParserUtils", "isNeedControlsMaxNum status is not 200");
                return false;
            }
            if (jSONObject.isNull("hotWordFlag")) {
                return false;
            }
            return jSONObject.optBoolean("hotWordFlag");
        } catch (Exception e2) {
            ThemeLog.httpe("JSonParserUtils", "isNeedControlsMaxNum error:", e2);
            return false;
        }
    }

    /**
     * Joins a base and a path with a single "/". Null is treated as "" and outer whitespace is
     * ignored. If either side is empty, the other is returned as is.
     */
    public static String joinUrl(String str, String str2) {
        if (str2 == null) {
            str2 = "";
        }
        if (str == null) {
            str = "";
        }
        String strTrim = str.trim();
        String strTrim2 = str2.trim();
        if (strTrim.isEmpty()) {
            return strTrim2;
        }
        if (strTrim2.isEmpty()) {
            return strTrim;
        }
        // Trailing slashes on the base and leading slashes on the path are stripped so that
        // separators do not double.
        while (strTrim.endsWith("/")) {
            strTrim = TextHelper.dropLast(strTrim, 1, 0);
        }
        while (strTrim2.startsWith("/")) {
            strTrim2 = strTrim2.substring(1);
        }
        // A path made only of slashes, such as "///", ends up empty here, so the base is returned
        // without its trailing slashes.
        if (strTrim2.isEmpty()) {
            return strTrim;
        }
        return androidx.compose.material.ripple.n_2.k(strTrim, "/", strTrim2);
    }

    /**
     * Only the stored value 1 turns this on. An unset key reads as 0.
     */
    public static boolean isResourceDetailFreeGetOptimize() {
        return SharedPrefUtils.getIntSPValue("resourceDetailFreeGetOptimize19840", 0) == 1;
    }

    /**
     * Null input gives null, not an empty list. Non-string elements are stored as their text form.
     */
    public static ArrayList<String> jsonArr2List(JSONArray jSONArray) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (jSONArray == null) {
            return null;
        }
        try {
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                arrayList.add(jSONArray.optString(i2));
            }
        } catch (Exception e2) {
            ThemeLog.e("JSonParserUtils", "jsonArr2List error, message is ", e2);
        }
        return arrayList;
    }

    /**
     * Status "404" marks empty input, a non-200 stat or a parse error. On "200", the stat is
     * copied and the tag list is set only when "data" has entries. An empty list returns without
     * setting either.
     */
    public static FilterTagsComponentVo parseFilterTags(String str) {
        FilterTagsComponentVo filterTagsComponentVo = new FilterTagsComponentVo();
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String strOptString = jSONObject.optString("stat");
                // optString falls back to "", so this comparison cannot meet a null.
                if (strOptString.equals("200")) {
                    JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("data");
                    if (jSONArrayOptJSONArray != null && jSONArrayOptJSONArray.length() > 0) {
                        ArrayList<FilterTagBean> arrayList = new ArrayList<>();
                        for (int i2 = 0; i2 < jSONArrayOptJSONArray.length(); i2++) {
                            JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i2);
                            if (jSONObjectOptJSONObject != null) {
                                FilterTagBean filterTagBean = new FilterTagBean();
                                filterTagBean.setFilterTagId(jSONObjectOptJSONObject.optInt("id"));
                                filterTagBean.setFilterTagName(jSONObjectOptJSONObject.optString("name"));
                                arrayList.add(filterTagBean);
                            }
                        }
                        filterTagsComponentVo.setFilterTagsBeans(arrayList);
                        filterTagsComponentVo.setStatus(strOptString);
                    }
                    return filterTagsComponentVo;
                }
            } catch (JSONException e2) {
                ThemeLog.httpe("JSonParserUtils", "parseFilterTags ex:", e2);
            }
        }
        filterTagsComponentVo.setStatus("404");
        return filterTagsComponentVo;
    }

    /**
     * The JSON object must not be null. Missing keys fall back to the optX defaults, which are "",
     * 0 or false.
     */
    public static ThemeItem parseJson2ThemeItem(JSONObject jSONObject) {
        ThemeItem themeItem = new ThemeItem();
        themeItem.setResId(jSONObject.optString("resId"));
        themeItem.setName(jSONObject.optString("name"));
        themeItem.setCategory(jSONObject.optInt("category"));
        themeItem.setThumbPath(jSONObject.optString("thumbPath"));
        // The landscape thumbnail is read only on pad devices. On other devices it stays unset.
        if (CommonUtils2.getInstance().isPad()) {
            themeItem.setLandscapeThumbPath(jSONObject.optString("landscapeThumbPath"));
        }
        themeItem.setEdition(jSONObject.optInt("edition"));
        themeItem.setAuthor(jSONObject.optString("author"));
        themeItem.setDownloadUrl(jSONObject.optString("dlurl"));
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("onlinePreviewList");
        // The preview list is set only when "onlinePreviewList" is an array, so otherwise the item
        // keeps its own default.
        if (jSONArrayOptJSONArray != null) {
            themeItem.setPreviewList(jsonArr2List(jSONArrayOptJSONArray));
        }
        themeItem.setAuthorId(jSONObject.optString("authorId"));
        themeItem.setPackageId(jSONObject.optString("packageId"));
        themeItem.setFirstFrame(jSONObject.optString("firstFrameThumb"));
        themeItem.setBaiduSkinToken(jSONObject.optString("outerResId"));
        jSONObject.optJSONObject("firstFramePreviewMap");
        themeItem.setFilePath(jSONObject.optString("filePath"));
        themeItem.setDownloadingProgress(jSONObject.optInt("progress"));
        themeItem.setDownloadState(jSONObject.optInt("downloadState"));
        themeItem.setSize(jSONObject.optString("fileSize"));
        themeItem.setBookingDownload(jSONObject.optBoolean("downloadingStatusCode"));
        themeItem.setExtraThumbnail(jSONObject.optString("downloadingStatusCode"));
        themeItem.setInnerId(jSONObject.optInt("innerId"));
        themeItem.setServiceName(jSONObject.optString("serviceName"));
        themeItem.setIsInnerRes(jSONObject.optBoolean("mIsInnerRes"));
        themeItem.setBehaviortype(jSONObject.optInt("behaviortype"));
        themeItem.setPackageName(jSONObject.optString("packageName"));
        JSONObject jSONObjectOptJSONObject2 = jSONObject.optJSONObject("extra");
        // Stored as JSON text, or null when "extra" is absent or not an object.
        themeItem.setExtra(jSONObjectOptJSONObject2 != null ? jSONObjectOptJSONObject2.toString() : null);
        return themeItem;
    }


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
            if (!FoldScreenUtils.foldAble) {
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
                                if (FoldScreenUtils.foldAble) {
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
                                if (FoldScreenUtils.foldAble) {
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
                        if (FoldScreenUtils.foldAble) {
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
        LiveWallpaperService livewall = RouteNavigator.getService(LiveWallpaperService.class);
        if (livewall != null && category == 2) {
            //多语言检测
            livewall.checkApkResMultilingual(item);
        }
        item.setPoints(detailObject.optString("points"));
    }

    /**
     * 解析服务端响应的数据
     *
     * @param response 服务端返回数据
     * @param mDiyItem itemInfo
     * @return diy主题item
     */
    public static ThemeItem parseResponseToDiyItem(JSONObject response, ThemeItem mDiyItem) {
        ArrayList<ThemeItem> mDiyChildInfos = new ArrayList();
        try {
            if (response.has("resList")) {
                JSONArray resArray = response.getJSONArray("resList");
                int count = resArray.length();
                for (int i = 0; i < count; i++) {
                    ThemeItem item = new ThemeItem();
                    JSONObject resObj = (JSONObject) resArray.opt(i);
                    if (resObj.has("resId")) {
                        item.setResId(resObj.optString("resId"));
                    }
                    if (resObj.has("packageId")) {
                        item.setPackageId(resObj.optString("packageId"));
                    }
                    if (resObj.has("category")) {
                        item.setCategory(resObj.optInt("category"));
                    }
                    if (resObj.has("googleCurrencySymbol")) {
                        item.setLocalSymbol(resObj.optString("googleCurrencySymbol"));
                    }
                    if (resObj.has("googlePrice")) {
                        item.setGooglePrice(String.valueOf(resObj.optLong("googlePrice")));
                    }
                    if (resObj.has("googlePrePrice")) {
                        item.setGooglePrePrice(String.valueOf(resObj.optLong("googlePrePrice")));
                    }
                    if (resObj.has("price")) {
                        // The price goes through a float, so "6" is stored as "6.0". The "-1"
                        // fallback only applies when the key has no string value.
                        item.setPrice(String.valueOf(Float.parseFloat(resObj.optString("price", "-1"))));
                    }
                    if (resObj.has("prePrice")) {
                        item.setPrePrice(String.valueOf(Float.parseFloat(resObj.optString("prePrice", "-1"))));
                    }
                    if (resObj.has("beforeTaxprice")) {
                        item.setBeforeTaxprice(Float.parseFloat(resObj.optString("beforeTaxprice", "-1")));
                    }
                    if (resObj.has("googlePriceStr")) {
                        item.setGooglePriceStr(resObj.optString("googlePriceStr"));
                    }
                    if (resObj.has("googlePrePriceStr")) {
                        item.setGooglePrePriceStr(resObj.optString("googlePrePriceStr"));
                    }
                    mDiyChildInfos.add(item);
                }
            }

            // This runs before the total-price block, so the child list is replaced even if that
            // block fails later. If resList is absent, the children are replaced with an empty
            // list.
            mDiyItem.updateDiyItems(mDiyChildInfos, false);

            // 解析总价对应的Google支付信息
            if (response.has("tcoinGoogleInfoOfTotalPrice")) {
                JSONObject googleInfo = response.getJSONObject("tcoinGoogleInfoOfTotalPrice");
                if (googleInfo.has("googleProductId")) {
                    // This has its own try so that a bad product id does not stop the remaining
                    // total-price fields from being read.
                    try {
                        mDiyItem.setGoogleProductId(googleInfo.getString("googleProductId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ThemeLog.http("JSonParserUtils", "getCreateOrderEntry signature json exec " + e.getMessage());
                    }
                }
                if (googleInfo.has("currencyCode")) {
                    try {
                        // The total's symbol comes from currencyCode, while each child's symbol
                        // comes from googleCurrencySymbol.
                        mDiyItem.setLocalSymbol(googleInfo.getString("currencyCode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ThemeLog.http("JSonParserUtils", "getCreateOrderEntry signature json exec " + e.getMessage());
                    }
                }

                if(googleInfo.has("googlePrice")){
                    mDiyItem.setGooglePrice(String.valueOf(googleInfo.optLong("googlePrice")));
                }

                if(googleInfo.has("isDiscount")){
                    mDiyItem.setDiscount(googleInfo.optBoolean("isDiscount"));
                }
                if(googleInfo.has("tcoin")){
                    mDiyItem.setRealTotalPrice(googleInfo.optString("tcoin"));
                }
                if (googleInfo.has("googlePriceStr")) {
                    mDiyItem.setGooglePriceStr(googleInfo.optString("googlePriceStr"));
                }
                if (googleInfo.has("googlePrePriceStr")) {
                    mDiyItem.setGooglePrePriceStr(googleInfo.optString("googlePrePriceStr"));
                }
            }
        } catch (JSONException e) {
            ThemeLog.http("JSonParserUtils", "JSONException is " + e);
        }
        // The caller's item is always returned, even after a JSONException. In that case it may be
        // only partly updated.
        return mDiyItem;
    }

    /**
     * 解析任务与程序交互的消息或者落地页地址
     */
    public static GoldTaskSuccessBean parserGoldTaskSuccessSanckbarData(
            String response) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        GoldTaskSuccessBean data = new GoldTaskSuccessBean();
        try {
            JSONObject responseObject = new JSONObject(response);
            int msgType = 0;
            int taskType = 0;
            int goldNum = 0;
            String linkDestination = "";
            String linkDestinationV2 = "";
            int objectiveType = 0;

            StringBuilder resIds = new StringBuilder();
            StringBuilder categorys = new StringBuilder();

            // Null is returned when msgType is missing, JSON null, or anything other than 4.
            // Callers must handle null as well as a default-filled object.
            if (!responseObject.isNull("msgType")) {
                msgType = responseObject.getInt("msgType");
            } else {
                return null;
            }
            if (msgType != 4) {
                return null;
            }
            if (!responseObject.isNull("taskType")) {
                taskType = responseObject.getInt("taskType");
            }
            if (!responseObject.isNull("linkDestination")) {
                linkDestination = responseObject.getString("linkDestination");
            }
            if (!responseObject.isNull("linkDestinationV2")) {
                linkDestinationV2 = responseObject.getString("linkDestinationV2");
            }

            if (!responseObject.isNull("objectiveType")) {
                objectiveType = responseObject.getInt("objectiveType");
            }

            if (!responseObject.isNull("rewards")) {
                JSONObject rewardObject = responseObject.getJSONObject("rewards");
                // Gold is read from the reward entry keyed "0". Other reward keys are ignored.
                if (!rewardObject.isNull("0")) {
                    goldNum = rewardObject.getInt("0");
                }
            }

            if (!responseObject.isNull("data")) {
                JSONObject dataObject = responseObject.getJSONObject("data");
                if (!dataObject.isNull("resource")
                        && !TextUtils.equals("null", dataObject.getString("resource"))) {
                    JSONArray resourceArray = new JSONArray(dataObject.getString("resource"));
                    resIds = new StringBuilder();
                    categorys = new StringBuilder();

                    for (int i = 0; i < resourceArray.length(); i++) {
                        JSONObject itemObject = (JSONObject) resourceArray.get(i);
                        long resId = 0;
                        int category = 0;
                        if (!itemObject.isNull("resId")) {
                            resId = itemObject.getLong("resId");
                        }

                        if (!itemObject.isNull("category")) {
                            category = itemObject.getInt("category");
                        }

                        // The ids and categories are joined as parallel comma lists, e.g. resIds
                        // "101,102" and categorys "1,4". A missing resId or category becomes 0 so
                        // the positions stay aligned.
                        if (i == 0) {
                            resIds.append(resId);
                            categorys.append(category);
                        } else {
                            resIds.append(",").append(resId);
                            categorys.append(",").append(category);
                        }
                    }
                }

            }

            // All setters run only after parsing finishes. On a JSONException the returned object
            // keeps every default, even for fields already read.
            data.setTaskType(taskType);
            data.setGoldNum(goldNum);
            data.setCategorys(categorys.toString());
            data.setLinkDestination(linkDestination);
            data.setLinkDestinationV2(linkDestinationV2);
            data.setResIds(resIds.toString());
            data.setObjectiveType(objectiveType);

        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "parserGoldTaskSuccessSanckbarData JSONException:", e);
        }
        return data;
    }

    /**
     * 解析用户是否有额外试用资源及兑换壁纸的记录
     */
    public static void parserHasExtraTryUseRes(String response) {
        try {
            JSONObject jresponse = new JSONObject(response);
            String stat = jresponse.optString("stat");
            // The static flags are written only when stat is "200" and data is present. Otherwise
            // they keep their earlier values, and those are what gets logged.
            if (stat != null && stat.equals("200")) {
                JSONObject objectData = jresponse.optJSONObject("data");
                if (objectData == null) {
                    ThemeLog.v("JSonParserUtils", "no detail object!");

                    return;
                }
                // This must be assigned before the next statement, which reads it. An exchanged
                // wallpaper also counts as an extra try-use right.
                CommercialUtils.hasExchangeWallpaper = objectData.optBoolean("hasStaticWallpaperRecord");
                CommercialUtils.hasExtraTryUseRight = objectData.optBoolean("hasThemeRecord") ||
                        objectData.optBoolean("hasFontRecord") ||
                        objectData.optBoolean("hasClockRecord") || CommercialUtils.hasExchangeWallpaper;

            }
            ThemeLog.v("JSonParserUtils", "hasExtraTryUseRes isUserHasExtraTryUseRight is "
                    + CommercialUtils.hasExtraTryUseRight + ", isUserHasExchangeWallpaper "
                    + CommercialUtils.hasExchangeWallpaper);
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getResListDatas ex:", e);
        }
    }

    /**
     * 解析服务返回的最新版本信息
     */
    public static ArrayList<NewEditionInfo> parserNewEditionQueryResponseData(int queryType, String resString) {
        ArrayList<NewEditionInfo> editionInfos = new ArrayList<NewEditionInfo>();

        // Empty input, or a body of exactly "<html>", yields an empty list without any parsing.
        if (TextUtils.isEmpty(resString) || "<html>".equals(resString)) {
            return editionInfos;
        }

        try {
            JSONObject response = new JSONObject(resString);
            // list is read before stat is checked, so a response without list yields an empty list
            // whatever its stat.
            JSONArray resArray = response.getJSONArray("list");

            String stat = response.getString("stat");
            if (TextUtils.equals(stat, "200")) {
                String appendFieldStr = ThemeUriUtils.getInstance().getBaseFieldStr(queryType);
                int count = resArray.length();
                for (int i = 0; i < count; i++) {
                    NewEditionInfo editionInfo = new NewEditionInfo();
                    JSONObject resObj = (JSONObject) resArray.opt(i);
                    // id and vercode are required. If either is missing, the loop ends and only
                    // the entries parsed so far are returned.
                    editionInfo.setResId(resObj.getString("id"));
                    editionInfo.setEdition(NumberUtils.parseInt(resObj.getString("vercode")));
                    if (resObj.has("pkgId")) {
                        editionInfo.setPkgId(resObj.getString("pkgId"));
                    }
                    if (resObj.has("name")) {
                        editionInfo.setName(resObj.getString("name"));
                    }
                    if (resObj.has("size")) {
                        editionInfo.setSize(resObj.getString("size"));
                    }
                    if (resObj.has("dlurl")) {
                        // The base field string is appended to the download URL after an "&"
                        // separator.
                        editionInfo.setDlurl(resObj.getString("dlurl") + "&" + appendFieldStr);
                    }
                    editionInfos.add(editionInfo);
                }
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "parserNewEditionQueryResponseData ex:", e);
        }
        return editionInfos;
    }

    public static ArrayList<ThemeItem.DisCount> parserVipDiscount(JSONObject response) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ArrayList<ThemeItem.DisCount> disCounts = new ArrayList<>();
        JSONArray array = response.optJSONArray("discountList");
        // A missing or non-array discountList yields an empty list.
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                // The try is per entry, so one bad entry does not drop the rest. Non-object
                // entries are skipped, and missing type or value become 0.
                try {
                    Object obj = array.get(index);
                    if (obj instanceof JSONObject) {
                        ThemeItem.DisCount disCount = new ThemeItem.DisCount();
                        disCount.setType(((JSONObject) obj).optInt("type"));
                        disCount.setValue(((JSONObject) obj).optInt("value"));
                        disCounts.add(disCount);
                    }
                } catch (JSONException e) {
                    ThemeLog.http("JSonParserUtils", "parserVipDiscount :", e);
                }
            }
        }
        return disCounts;
    }

    public static ArrayList<ThemeItem> pase2ResList(JSONArray resArray,
                                                    int category,
                                                    String moduleId,
                                                    String packageId,
                                                    String searchKey,
                                                    boolean bIsLocalFonts) {
        // The trailing parse arguments are filled with null, 0, null and an empty string.
        return parseResList(resArray, category, moduleId, packageId, searchKey, bIsLocalFonts,
                null, 0, null, "");
    }

    /**
     * 解密并解析积分上报结果
     */
    public static QuariTroResult pauseQuariTroResult(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) return null;
        // The payload is decrypted before parsing. The log line records the decrypted text.
        jsonString = VivoSignUtils.vivoDecrypt(jsonString);
        ThemeLog.http("JSonParserUtils", "QuariTroResult == " + jsonString);

        // Null is returned only for empty input. A parse failure returns a result whose unread
        // fields are unset.
        QuariTroResult result = new QuariTroResult();
        try {
            JSONObject jobj = new JSONObject(jsonString);
            if (jobj.has("stat")) {
                result.setStat(jobj.optString("stat"));
            }
            if (jobj.has("msg")) {
                result.setMsg(jobj.optString("msg"));
            }
            if (jobj.has("data")) {
                jobj = jobj.optJSONObject("data");
                if (jobj.has("pointRedDot")) {
                    result.setPointRedDot(jobj.optInt("pointRedDot"));
                }
                if (jobj.has("isReport")) {
                    result.setIsReport(jobj.optInt("isReport"));
                }
                if (jobj.has("timestamps")) {
                    result.setTimestamps(jobj.optLong("timestamps"));
                }
            }
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "pauseQuariTroResult error:", e);
        }
        return result;
    }

    /**
     * 解析收藏状态上报的返回结果，解析失败时返回null
     */
    public static StringPair reportCollectState(String jsonString) {
        // Null is returned both for empty input and for any parse failure.
        if (TextUtils.isEmpty(jsonString)) return null;
        StringPair abnormalDialogCallback = new StringPair();
        try {
            JSONObject jobj = new JSONObject(jsonString);
            // stat goes into key and toast goes into value.
            abnormalDialogCallback.key = jobj.optString("stat");
            int flag = jobj.optInt("data", -1);
            abnormalDialogCallback.value = jobj.optString("toast");
            String msg = jobj.optString("msg");
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "reportCollectState error:", e);
            return null;
        }
        return abnormalDialogCallback;
    }

    /**
     * 从缓存文件读取cashconfig配置并解析更新
     *
     * @return cashconfig保存的Json配置
     */
    public static String updateCashConfigJsonFromFile() {
        String filePath = StorageManagerWrapper.getInstance().getCashCachePath();
        File inputFile = new File(filePath);
        StringBuilder json = new StringBuilder();
        // A missing file returns "" without calling the config parser.
        if (!inputFile.exists()) {
            return "";
        }
        BufferedReader inputBufferReader = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(inputFile);
            InputStreamReader read = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            inputBufferReader = new BufferedReader(read);
            String tmp;
            while ((tmp = inputBufferReader.readLine()) != null) {
                // Lines are joined without newlines, so the returned text is the file content
                // minus its line breaks.
                json.append(tmp);
            }
            inputBufferReader.close();
        } catch (IOException e) {
            ThemeLog.e("JSonParserUtils", "updateCashConfigJsonFromFile IOException:", e);
        } finally {
            VivoIoUtils.closeSilently(inputBufferReader);
            VivoIoUtils.closeSilently(inputStream);
        }
        // This still runs after an IOException, parsing and returning whatever was read before the
        // error.
        try {
            parseAndSaveCashConfig(json.toString(), false);
        } catch (JSONException e) {
            ThemeLog.e("JSonParserUtils", "updateCashConfigJsonFromFile JSONException:", e);
        }
        return json.toString();
    }

    /**
     * @param responseCode 返回码
     * @return 返回码为403、20001或30004时为true
     * @Description: 判断服务端返回的响应码是否表示用户登录失效
     */
    public static boolean userLoginInvalid(String responseCode) {
        // Only these three exact codes count as an invalid login. A null code returns false
        // because the constants are the receivers.
        return "403".equals(responseCode) || "20001".equals(responseCode) || "30004".equals(responseCode);
    }
}
