/*
 * Static helpers for the comment feature. They parse the server's JSON for comment pages, user
 * checks, real-name status and comment posts, and cache a user's check level and a real-name URL
 * in the "comment" shared preferences. They also build an encrypted parameter string and open the
 * real-name web page. Every parser returns null for empty input and reads fields with opt getters,
 * so absent fields become empty strings, 0 or false instead of throwing.
 */
package comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.comment.CommentItem;
import com.evmerel.theme.comment.R;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import account.AccountHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CommentUtils {
    /**
     * Parses one comment page. It requires stat "200", a summary object under "comment" or else
     * under "data", and a "comments" array inside that object; otherwise it returns null. An
     * exception is logged, and the method returns whatever summary was built before it, or null if
     * it came first.
     */
    public static CommentSummary getResourceComment(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        CommentSummary commentSummary = null;
        try {
            JSONObject jsonObj = new JSONObject(str);
            String stat = jsonObj.optString("stat");
            if (stat != null && stat.equals("200")) {
                JSONObject commentJson = jsonObj.optJSONObject("comment");
                if (commentJson == null) {
                    commentJson = jsonObj.optJSONObject("data");
                }

                if (commentJson == null) {
                    return null;
                }
                JSONArray commentsJson = commentJson.optJSONArray("comments");
                if (commentsJson == null) {
                    return null;
                }

                commentSummary = new CommentSummary();
                commentSummary.setResId(commentJson.optString("resId"));
                commentSummary.setTotalNumString(commentJson.optString("commentNum"));
                // optDouble gives NaN for a missing score, and the float cast keeps NaN.
                commentSummary.setAveScore((float) commentJson.optDouble("score"));
                int num = commentJson.optInt("num1");
                // Negative star counts are floored at 0; a missing count is already 0 from optInt.
                if (num < 0) {
                    num = 0;
                }
                commentSummary.setOneStarNum(num);
                num = commentJson.optInt("num2");
                if (num < 0) {
                    num = 0;
                }
                commentSummary.setTwoStarNum(num);
                num = commentJson.optInt("num3");
                if (num < 0) {
                    num = 0;
                }
                commentSummary.setThreeStarNum(num);
                num = commentJson.optInt("num4");
                if (num < 0) {
                    num = 0;
                }
                commentSummary.setFourStarNum(num);
                num = commentJson.optInt("num5");
                if (num < 0) {
                    num = 0;
                }
                commentSummary.setFiveStarNum(num);

                int commentNum = commentsJson.length();
                // More than 20 entries means a further page exists, and the extra entry is not
                // shown. For example, 21 entries give hasMore true and 20 items, while exactly 20
                // give hasMore false.
                if (commentNum > 20) {
                    commentSummary.setHasMore(true);
                    commentNum = commentNum - 1;
                } else {
                    commentSummary.setHasMore(false);
                }

                ArrayList<CommentItem> commentList = commentSummary.getCommentList();
                for (int i = 0; i < commentNum; i++) {
                    CommentItem item = new CommentItem();
                    JSONObject itemJson = commentsJson.optJSONObject(i);
                    // Text fields go through decodeUTF; openId, score, version and modifyTime are
                    // stored as read.
                    item.setUsername(ThemeUtils.decodeUTF(itemJson.optString("nickName")));
                    item.setOpenId(itemJson.optString("openId"));
                    item.setIntScore(itemJson.optInt("score"));
                    item.setContent(ThemeUtils.decodeUTF(itemJson.optString("commentValue")));
                    item.setAppVersion(itemJson.optString("version"));
                    item.setTime(itemJson.optString("modifyTime"));
                    item.setReplyName(ThemeUtils.decodeUTF(itemJson.optString("replyName")));
                    item.setReplyDate(ThemeUtils.decodeUTF(itemJson.optString("replyDate")));
                    item.setReplyContent(ThemeUtils.decodeUTF(itemJson.optString("replyContent")));
                    item.setUserIpAttribution(ThemeUtils.decodeUTF(itemJson.optString("userIpAttribution")));
                    commentList.add(item);
                }
            } else {
                ThemeLog.v("CommentUtils", "status is not 200.");
            }
        } catch (Exception e) {
            ThemeLog.httpe("CommentUtils", "getResourceComment error ", e);
        }

        return commentSummary;
    }

    /**
     * Returns the cached level only if it was saved for the same openId less than an hour ago;
     * otherwise it returns -1. With nothing saved, the stored time defaults to 0, so the result is
     * -1.
     */
    public static int getCheckUserLevel(String openId) {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("comment", 0);
        String preOpenId = sharedPreferences.getString("openId", "");
        long timeStamp = sharedPreferences.getLong("time", 0);
        int preLevel = sharedPreferences.getInt("level", -1);
        if (timeStamp > 0 && TextUtils.equals(openId, preOpenId)) {
            // The value is in seconds, so 60*60 is one hour. A save 30 minutes ago gives 1800, and
            // the cached level is returned.
            long checkMin = (System.currentTimeMillis() - timeStamp) / 1000;
            if (checkMin < 60 * 60) {
                return preLevel;
            }
        }
        return -1;
    }

    /**
     * Writes openId, level and the current time together, which is the record getCheckUserLevel
     * reads back. commit writes synchronously on the calling thread.
     */
    public static void saveCheckUserResult(String openId, int level) {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("comment", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("openId", openId);
        editor.putInt("level", level);
        editor.putLong("time", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Needs a "data" object. Without it, or on any parse error, it returns null. On success all
     * five fields are set, and absent ones become empty strings or false.
     */
    public static CheckUserResult parseRealNameResult(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        CheckUserResult result = new CheckUserResult();
        try {
            JSONObject jsonObj = new JSONObject(str);
            String stat = jsonObj.optString("stat");
            String msg = jsonObj.optString("msg");
            String toast = jsonObj.optString("toast");
            JSONObject dataJson = jsonObj.optJSONObject("data");
            if (dataJson == null) {
                return null;
            }
            boolean isRealName = dataJson.optBoolean("isRealName");
            String realNameUrl = dataJson.optString("realNameUrl");

            result.setStat(stat);
            result.setMsg(msg);
            result.setToast(toast);
            result.setRealNameUrl(realNameUrl);
            result.setIsRealName(isRealName);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Any parse error is printed, and the result is returned with whatever fields were set,
     * possibly none. For non-empty input it is never null.
     */
    public static CheckUserResult getCheckUserResult(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        CheckUserResult result = new CheckUserResult();
        try {
            JSONObject jsonObj = new JSONObject(str);
            String stat = jsonObj.optString("stat");
            String msg = jsonObj.optString("msg");
            String deadline = jsonObj.optString("deadline");
            int duration = jsonObj.optInt("duration");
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
     * Opens the real-name web page through ARouter with request code 4002. The wrapped intent
     * carries the title, the URL, a cookie flag and the account's openid and token, and the
     * calling activity receives the result under 4002. A context that is not an Activity opens
     * nothing.
     */
    public static void goToRealNameAuthForResult(Context context) {
        String title = ThemeApp.getInstance().getResources().getString(R.string.comment_realname_auth);
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", Utils.getRealNameUrl());
        intent.putExtra("needCookie", true);
        intent.putExtra("vvc_openid", AccountHelper.getAccountInfo("openid"));
        intent.putExtra("vvc_r", AccountHelper.getAccountInfo("vivotoken"));
        if (context instanceof Activity) {
            ARouter.getInstance().build("/h5module/ThemeHtmlActivity")
                    .withParcelable("h5_module_activity_arouter_intent", intent)
                    .navigation((Activity) context, 4002);
        }
    }

    /**
     * Puts the URL-encoded openId under "o" in a sorted map, turns it into JSON and encrypts the
     * text. On an exception the value reached so far is returned: "" if encoding failed, for
     * example for a null openId, or the plain JSON if encryption failed.
     */
    public static String getRealNameParams(String openId) {
        String info = "";
        try {
            Map<String, String> prePutMap = SortedMapFactory.getSortMap();
            prePutMap.put("o", URLEncoder.encode(openId, "UTF-8"));

            JSONObject testJson = new JSONObject(prePutMap);
            info = testJson.toString();
            ThemeLog.d("CommentUtils", "getRealNameParams info1:" + info);

            info = VivoSignUtils.vivoEncrypt(info);
            ThemeLog.v("CommentUtils", "getRealNameParams info2:" + info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Empty or null URLs are ignored, so this method never clears a stored URL.
     */
    public static void saveRealNameUrl(String realNameUrl) {
        if (TextUtils.isEmpty(realNameUrl)) {
            return;
        }
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("comment", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("realNameUrl", realNameUrl);
        editor.commit();
    }

    /**
     * Reads only stat and toast. A parse error still returns the empty result object, so the
     * result is null only for empty input.
     */
    public static CheckUserResult getCommitCommentPostResult(String jsonObjectString) {
        if (TextUtils.isEmpty(jsonObjectString)) {
            return null;
        }
        CheckUserResult re = null;
        try {
            re = new CheckUserResult();
            JSONObject jsonObj = new JSONObject(jsonObjectString);
            re.setStat(jsonObj.optString("stat"));
            re.setToast(jsonObj.optString("toast"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }
}
