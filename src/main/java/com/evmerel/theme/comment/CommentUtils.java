/*
 * Parses the server's comment-related JSON replies into CommentScoreStats and CheckUserResult
 * objects, builds the encrypted parameter string for the real-name check, and opens the real-name
 * web page for a result. A private "comment" SharedPreferences file holds two things: the last
 * real-name URL, and a one-hour cache of a user's check level tied to an openId.
 * saveCheckUserResult fills that cache and getCheckUserLevel reads it back, so they must use the
 * same keys. The parsers differ on bad input: some return an empty result, and parseRealNameResult
 * returns null.
 */
package com.evmerel.theme.comment;

import app.account.BusinessAbilityHelper;

import app.comment.CheckUserResult;
import app.comment.CommentScoreStats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentUtils {
    public static final String TAG = "CommentUtils";
    /**
     * Only an exact "stat" value of "200" counts as success in getResourceComment.
     */
    public static final String STAT_OK = "200";
    public static final int REQUEST_CODE_COMMENT = 4000;
    /**
     * Passed to ARouter's navigation call, so the real-name page's result comes back to the
     * calling Activity under this request code.
     */
    public static final int REALNAME_REQUEST_CODE = 4002;

    public static enum REALNAME_STATE {
        INIT,
        FAILED,
        SUCCESSED;
    }
    
    /**
     * Returns null for empty input, for a "stat" other than "200", and when there is no comment
     * object or no "comments" array. If an exception occurs after the stats object is built, for
     * example when an array entry is not a JSON object, the partly filled object is returned with
     * the items parsed so far.
     */
    public static CommentScoreStats getResourceComment(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        CommentScoreStats resourceComment = null;
        try {
            JSONObject objCmt = new JSONObject(str);
            String status = objCmt.optString("stat");
            if (status != null && status.equals(STAT_OK)) {
                JSONObject commentObj = objCmt.optJSONObject("comment");
                // Fall back to the "data" key
                if (commentObj == null) {
                    commentObj = objCmt.optJSONObject("data");
                }
                if (commentObj == null) {
                    return null;
                }
                JSONArray jsArray = commentObj.optJSONArray("comments");

                if (jsArray == null) {
                    return null;
                }
                resourceComment = new CommentScoreStats();
                resourceComment.setResId(commentObj.optString("resId"));
                resourceComment.setTotalNumString(commentObj.optString("commentNum"));
                // A missing "score" reads as NaN through optDouble, and the cast keeps it NaN.
                resourceComment.setAveScore((float) commentObj.optDouble("score"));
                // Missing star counts read as 0, and negative ones are raised to 0, so -3 becomes
                // 0.
                resourceComment.setOneStarNum(clampNonNegative(commentObj.optInt("num1")));
                resourceComment.setTwoStarNum(clampNonNegative(commentObj.optInt("num2")));
                resourceComment.setThreeStarNum(clampNonNegative(commentObj.optInt("num3")));
                resourceComment.setFourStarNum(clampNonNegative(commentObj.optInt("num4")));
                resourceComment.setFiveStarNum(clampNonNegative(commentObj.optInt("num5")));

                // Items are added straight into the list the stats object returns, so no setter
                // call is needed.
                ArrayList<CommentItem> mCmgtList = resourceComment.getCommentList();
                int commentSize = jsArray.length();
                // More than 20 entries: the last one only signals that more comments exist
                if (commentSize > 20) {
                    // With 21 entries, commentSize drops to 20 and only indexes 0 to 19 are
                    // parsed. With exactly 20 entries, all of them are parsed and hasMore is
                    // false.
                    commentSize--;
                    resourceComment.setHasMore(true);
                } else {
                    resourceComment.setHasMore(false);
                }
                JSONObject tempObj = null;
                for (int i = 0; i < commentSize; i++) {
                    CommentItem tempCommentItem = new CommentItem();
                    tempObj = jsArray.optJSONObject(i);

                    // Text fields are passed through ThemeUtils.decodeUTF. The openId, score,
                    // version and modifyTime fields are stored as received.
                    tempCommentItem.setUsername(ThemeUtils.decodeUTF(tempObj.optString("nickName")));
                    tempCommentItem.setOpenId(tempObj.optString("openId"));
                    tempCommentItem.setIntScore(tempObj.optInt("score"));
                    tempCommentItem.setContent(ThemeUtils.decodeUTF(tempObj.optString("commentValue")));
                    tempCommentItem.setAppVersion(tempObj.optString("version"));
                    tempCommentItem.setTime(tempObj.optString("modifyTime"));
                    tempCommentItem.setReplyName(ThemeUtils.decodeUTF(tempObj.optString("replyName")));
                    tempCommentItem.setReplyDate(ThemeUtils.decodeUTF(tempObj.optString("replyDate")));
                    tempCommentItem.setReplyContent(ThemeUtils.decodeUTF(tempObj.optString("replyContent")));
                    tempCommentItem.setUserIpAttribution(ThemeUtils.decodeUTF(tempObj.optString("userIpAttribution")));
                    mCmgtList.add(tempCommentItem);
                }
            } else {
                ThemeLog.v(TAG, "status is not 200.");
            }
        } catch (Exception e) {
            ThemeLog.httpe(TAG, "getResourceComment error ", e);
        }
        return resourceComment;
    }

    public static int clampNonNegative(int v) {
        return v < 0 ? 0 : v;
    }

    /**
     * Returns null only for empty input. Malformed JSON still yields a non-null, empty
     * CheckUserResult, because it is created before parsing.
     */
    public static CheckUserResult getCommitCommentPostResult(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        CheckUserResult result = null;
        try {
            result = new CheckUserResult();
            JSONObject objCmt = new JSONObject(jsonStr);
            // A missing "stat" or "toast" is stored as an empty string, so callers should compare
            // against STAT_OK rather than test for null.
            result.setStat(objCmt.optString("stat"));
            result.setToast(objCmt.optString("toast"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like getCommitCommentPostResult, malformed JSON yields an empty CheckUserResult rather than
     * null. A missing "duration" reads as 0.
     */
    public static CheckUserResult getCheckUserResult(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        CheckUserResult result = new CheckUserResult();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String stat = obj.optString("stat");
            String msg = obj.optString("msg");
            String deadline = obj.optString("deadline");
            int duration = obj.optInt("duration");
            result.setStat(stat);
            result.setMsg(msg);
            result.setDeadline(deadline);
            result.setDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * URL-encodes the URL once and stores it under "o" in the map from SortedMapFactory. That map
     * becomes JSON and is then passed to the signing utility's encrypt call. A space in the URL
     * becomes "+" before it goes into the JSON. If an exception occurs before the first
     * assignment, the method returns the empty string it started with.
     */
    public static String getRealNameParams(String encodeUrl) {
        String realNameParams = "";
        try {
            Map<String, String> maps = SortedMapFactory.getSortMap();
            String encodeUrl_new = URLEncoder.encode(encodeUrl, "UTF-8");
            maps.put("o", encodeUrl_new);
            JSONObject info = new JSONObject(maps);
            realNameParams = info.toString();
            ThemeLog.d(TAG, "getRealNameParams info1:" + realNameParams);
            realNameParams = VivoSignUtils.vivoEncrypt(realNameParams);
            ThemeLog.v(TAG, "getRealNameParams info2:" + realNameParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return realNameParams;
    }

    /**
     * Stricter than the other parsers: a missing "data" object or any parse exception gives null,
     * not an empty result. A missing "isRealName" reads as false.
     */
    public static CheckUserResult parseRealNameResult(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        CheckUserResult result = new CheckUserResult();

        try {
            JSONObject obj = new JSONObject(jsonStr);
            String stat = obj.optString("stat");
            String msg = obj.optString("msg");
            String toast = obj.optString("toast");

            JSONObject mData = obj.optJSONObject("data");
            if (mData == null) {
                return null;
            }
            boolean isRealName = mData.optBoolean("isRealName");
            String url = mData.optString("realNameUrl");
            result.setStat(stat);
            result.setMsg(msg);
            result.setToast(toast);
            result.setRealNameUrl(url);
            result.setIsRealName(isRealName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * An empty URL is ignored, so a URL saved earlier stays in place. commit() writes to storage
     * synchronously before the method returns.
     */
    public static void saveRealNameUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String KEY_REALNAME_URL = "realNameUrl";
        SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences("comment", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_REALNAME_URL, url);
        editor.commit();
    }

    /**
     * Returns -1 when nothing is cached, when the cached openId differs from the one given, or
     * when the cache is an hour old or older. Otherwise it returns the saved level. Example: a
     * cache saved 3,599,999 ms ago gives 3599 seconds and stays valid, while one saved 3,600,000
     * ms ago gives 3600 and returns -1.
     */
    public static int getCheckUserLevel(String newVivoOpenId) {
        final String KEY_OPEN_ID = "openId";
        final String KEY_LEVEL = "level";
        final String KEY_TIME = "time";
        SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences("comment", Context.MODE_PRIVATE);
        String lastVivoOpenId = preferences.getString(KEY_OPEN_ID, "");
        long lastTime = preferences.getLong(KEY_TIME, 0);
        int level = preferences.getInt(KEY_LEVEL, -1);
        // A missing "time" reads as 0, and that alone counts as no cache.
        if (lastTime <= 0 || (! TextUtils.equals(newVivoOpenId, lastVivoOpenId))) {
            return -1;
        }

        // Cached level is valid for one hour
        long time = (System.currentTimeMillis() - lastTime) / 1000;
        if (time >= 3600) {
            return -1;
        }
        return level;
    }

    /**
     * The time saved here starts the one-hour window that getCheckUserLevel checks. Saving again
     * replaces the openId, the level and the time together.
     */
    public static void saveCheckUserResult(String openid, int level) {
        final String KEY_OPEN_ID = "openId";
        final String KEY_LEVEL = "level";
        final String KEY_TIME = "time";
        SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences("comment", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_OPEN_ID, openid);
        editor.putInt(KEY_LEVEL, level);
        editor.putLong(KEY_TIME, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Wraps the page title, URL, cookie flag and two account values in an Intent. That Intent is
     * passed as a parcelable extra to the H5 route. If the context is not an Activity, nothing is
     * opened and no result will arrive.
     */
    public static void goToRealNameAuthForResult(Context mContext) {
        String title = ThemeApp.getInstance().getResources().getString(R.string.comment_realname_auth);
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", Utils.getRealNameUrl());
        intent.putExtra("needCookie", true);
        intent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
        intent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        if (mContext instanceof Activity) {
            ARouter.getInstance().build("/h5module/ThemeHtmlActivity").withParcelable("h5_module_activity_arouter_intent", intent).navigation((Activity) mContext, REALNAME_REQUEST_CODE);
        }
    }
}
