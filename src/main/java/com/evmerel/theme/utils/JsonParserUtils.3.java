package com.evmerel.theme.utils;

import account.DiyEntryManager;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.clock.NightPearlUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.bean.HotItem;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.MemberRightVO;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.VipBenefitVo;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.component.author.ResAuthor;
import app.customcall.ResNotificationMgr;
import app.download2.ResNotificationSender;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.resmgr.ResMgrFactoryProvider;

public abstract class JsonParserUtils {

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
                        if (DiyEntryManager.unnecessaryVip()) {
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

}
