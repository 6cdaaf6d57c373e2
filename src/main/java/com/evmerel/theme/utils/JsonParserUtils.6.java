package com.evmerel.theme.utils;
import android.text.TextUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.HotItem;
import com.evmerel.theme.common.SearchListItemVo;
import com.evmerel.theme.common.SearchMatchResource;
import com.evmerel.theme.common.SearchMatchResponse;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.point.SignInInfo;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.component.author.ResAuthor;
import java.util.ArrayList;

import app.clock.NightPearlUtils;
import numbers.NumberCompareUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * Holds only static methods and is abstract, so it is never instantiated.
 */
public abstract class JsonParserUtils {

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
