package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.point.QuariTroResult;

import app.price.CommercialUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.restrictedusage.RestrictedUsageLogUtils;

public abstract class ConfigParser {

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
                        LogUtils.http("JSonParserUtils", "getCreateOrderEntry signature json exec " + e.getMessage());
                    }
                }
                if (googleInfo.has("currencyCode")) {
                    try {
                        // The total's symbol comes from currencyCode, while each child's symbol
                        // comes from googleCurrencySymbol.
                        mDiyItem.setLocalSymbol(googleInfo.getString("currencyCode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.http("JSonParserUtils", "getCreateOrderEntry signature json exec " + e.getMessage());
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
            LogUtils.http("JSonParserUtils", "JSONException is " + e);
        }
        // The caller's item is always returned, even after a JSONException. In that case it may be
        // only partly updated.
        return mDiyItem;
    }

    /**
     * 解析任务与程序交互的消息或者落地页地址
     */
    public static GoldTaskSuccessSnackbarData parserGoldTaskSuccessSanckbarData(
            String response) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        GoldTaskSuccessSnackbarData data = new GoldTaskSuccessSnackbarData();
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
            LogUtils.httpe("JSonParserUtils", "parserGoldTaskSuccessSanckbarData JSONException:", e);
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
                    LogUtils.v("JSonParserUtils", "no detail object!");

                    return;
                }
                // This must be assigned before the next statement, which reads it. An exchanged
                // wallpaper also counts as an extra try-use right.
                CommercialUtils.hasExchangeWallpaper = objectData.optBoolean("hasStaticWallpaperRecord");
                CommercialUtils.hasExtraTryUseRight = objectData.optBoolean("hasThemeRecord") ||
                        objectData.optBoolean("hasFontRecord") ||
                        objectData.optBoolean("hasClockRecord") || CommercialUtils.hasExchangeWallpaper;

            }
            LogUtils.v("JSonParserUtils", "hasExtraTryUseRes isUserHasExtraTryUseRight is "
                    + CommercialUtils.hasExtraTryUseRight + ", isUserHasExchangeWallpaper "
                    + CommercialUtils.hasExchangeWallpaper);
        } catch (Exception e) {
            LogUtils.httpe("JSonParserUtils", "getResListDatas ex:", e);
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
                String appendFieldStr = AttachPreviewRunnable.getInstance().getBaseFieldStr(queryType);
                int count = resArray.length();
                for (int i = 0; i < count; i++) {
                    NewEditionInfo editionInfo = new NewEditionInfo();
                    JSONObject resObj = (JSONObject) resArray.opt(i);
                    // id and vercode are required. If either is missing, the loop ends and only
                    // the entries parsed so far are returned.
                    editionInfo.setResId(resObj.getString("id"));
                    editionInfo.setEdition(NumberParser.parseInt(resObj.getString("vercode")));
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
            LogUtils.httpe("JSonParserUtils", "parserNewEditionQueryResponseData ex:", e);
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
                    LogUtils.http("JSonParserUtils", "parserVipDiscount :", e);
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
        LogUtils.http("JSonParserUtils", "QuariTroResult == " + jsonString);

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
            LogUtils.httpe("JSonParserUtils", "pauseQuariTroResult error:", e);
        }
        return result;
    }

    /**
     * 解析收藏状态上报的返回结果，解析失败时返回null
     */
    public static AbnormalDialogCallback reportCollectState(String jsonString) {
        // Null is returned both for empty input and for any parse failure.
        if (TextUtils.isEmpty(jsonString)) return null;
        AbnormalDialogCallback abnormalDialogCallback = new AbnormalDialogCallback();
        try {
            JSONObject jobj = new JSONObject(jsonString);
            // stat goes into key and toast goes into value.
            abnormalDialogCallback.key = jobj.optString("stat");
            int flag = jobj.optInt("data", -1);
            abnormalDialogCallback.value = jobj.optString("toast");
            String msg = jobj.optString("msg");
        } catch (Exception e) {
            LogUtils.httpe("JSonParserUtils", "reportCollectState error:", e);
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
        String filePath = CacheStrategyUtils.getInstance().getCashCachePath();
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
            LogUtils.e("JSonParserUtils", "updateCashConfigJsonFromFile IOException:", e);
        } finally {
            IoUtils.closeSilently(inputBufferReader);
            IoUtils.closeSilently(inputStream);
        }
        // This still runs after an IOException, parsing and returning whatever was read before the
        // error.
        try {
            parseAndSaveCashConfig(json.toString(), false);
        } catch (JSONException e) {
            LogUtils.e("JSonParserUtils", "updateCashConfigJsonFromFile JSONException:", e);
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
