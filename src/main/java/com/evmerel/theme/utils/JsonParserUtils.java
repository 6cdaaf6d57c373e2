package com.evmerel.theme.utils;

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
}
