package com.evmerel.theme.utils;
import android.text.TextUtils;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.common.MemBenefitsInfo;
import com.evmerel.theme.common.MemberCopyWritingFromServer;
import com.evmerel.theme.common.MemberHorizontalCardVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.task.MemberInformationQuery;
import app.price.CommercialUtils;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.restrictedusage.RestrictedUsageLogUtils;
import vivo.restrictedusage.annotation.RestrictedUsage;

public abstract class ConfigParser {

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

}
