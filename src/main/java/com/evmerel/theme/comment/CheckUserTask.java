/*
 * Works out whether the signed-in account may comment and can report two states to a callback:
 * first a user level, from a per-openid cache or a signed POST, then a real-name state fetched by
 * GET. The work runs in doInBackground, and each value goes through publishProgress to
 * onProgressUpdate. That method forwards it along with the realNameCheck flag, which arrives as
 * isFromInit. The callback field is read on both threads. It is cleared on cancellation, on
 * completion or by resetCallback, and once it is null no further values are delivered.
 */
package com.evmerel.theme.comment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.net.URLEncoder;
import java.util.Map;

import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import account2.VivoAccountManager;

import app.comment.CheckUserResult;

import org.json.JSONObject;

public class CheckUserTask extends AsyncTask {
    public interface CheckUserCallback {
        /**
         * isFromInit receives the realNameCheck flag given to the constructor. userLevel is the
         * check-user level, -1 for a missing session or an unparsable level reply, or 3 or 4 from
         * the real-name step.
         */
        void checkUserResult(boolean isFromInit, int userLevel);
    }

    public int commentType = 1;
    public VivoAccountManager accountManager = null;
    public ThemeUriUtils uriHelper = null;
    public boolean realNameCheck = false;
    public CheckUserCallback callback = null;

    public CheckUserTask(int type, boolean ranNameCheck, CheckUserCallback listener) {
        commentType = type;
        realNameCheck = ranNameCheck;
        callback = listener;
        accountManager = VivoAccountManager.getInstance();
        uriHelper = ThemeUriUtils.getInstance();
    }

    /**
     * Clearing the callback makes onProgressUpdate drop any values still queued, so the owner can
     * detach before the task finishes.
     */
    public void resetCallback() {
        callback = null;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The -1 returned here is never read by onPostExecute; returning early only skips both
        // network requests.
        if (isCancelled() || callback == null) {
            callback = null;
            return -1;
        }

        String sk = accountManager.getAccountInfo("sk");
        // Without an sk value there is nothing to sign with. -1 is reported straight from this
        // worker thread, bypassing onProgressUpdate, and the real-name check is skipped.
        if (TextUtils.isEmpty(sk)) {
            callback.checkUserResult(realNameCheck, -1);
            return -1;
        }

        String openid = accountManager.getAccountInfo("openid");
        // A cached level other than -1 for this openid is published without any request; the
        // real-name check below still runs.
        int userPatchModelTempValue = CommentUtils.getCheckUserLevel(openid);
        if (userPatchModelTempValue != -1) {
            publishProgress(userPatchModelTempValue);
        } else {
            String token = accountManager.getAccountInfo("vivotoken");
            String[] sparams = new String[2];
            // The map holds the encoded openid under o and the token under t. VivoSignUtils signs
            // it with sk into sparams[1], and its JSON form, encrypted, becomes sparams[0].
            Map<String, String> m = SortedMapFactory.getSortMap();
            try {
                m.put("o", URLEncoder.encode(openid, "UTF-8"));
                m.put("t", URLEncoder.encode(token, "UTF-8"));
                sparams[1] = VivoSignUtils.getVivoSign(m, sk);
                sparams[0] = VivoSignUtils.vivoEncrypt(new JSONObject(m).toString());
                ThemeLog.v("CheckUserTask", "getCreateCommentP info2:" + sparams[0]);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Builds the fragment &p=<encrypted>&signature=<sign>, which getCommentCheckUserUri
            // combines with commentType.
            final StringBuilder sb = new StringBuilder("&p=");
            sb.append(sparams[0]).append("&").append("signature").append("=").append(sparams[1]);
            String param = sb.toString();

            String url = uriHelper.getCommentCheckUserUri(commentType, param);
            String resultStr = NetworkUtilities.doPost(url, null);
            ThemeLog.v("CheckUserTask", "CheckUserTask resultStr:" + resultStr);

            // An empty reply publishes no level, so the callback then only receives the real-name
            // state.
            if (!TextUtils.isEmpty(resultStr)) {
                CheckUserResult result = CommentUtils.getCheckUserResult(resultStr);
                if (result == null) {
                    publishProgress(-1);
                } else {
                    int userLevel = result.getUserLevel();
                    // Level 5 triggers login-invalid handling on the top activity and is not
                    // cached. -1 is also not cached, so the next run asks the server again. Any
                    // other level is stored under openid, and every parsed level is published
                    // either way.
                    if (userLevel == 5) {
                        JsonParserUtils.handleLoginInvalid(ThemeApp.getInstance().getTopActivity());
                    } else if (userLevel != -1) {
                        CommentUtils.saveCheckUserResult(openid, userLevel);
                    }
                    publishProgress(userLevel);
                }
            }
        }
        // sequence : 1:可评培训，2禁止评论，3：实名认证:4:未实名
        String realNameParams = CommentUtils.getRealNameParams(openid);
        // This step runs after both the cached and the network path. An empty or unparsable reply
        // is published as 3, the same value as a confirmed real name, so only a parsed negative
        // answer yields 4.
        String checkRealNameUrl = uriHelper.getCommentCheckRealNameUrl(commentType, realNameParams);
        String realNameResultStr = NetworkUtilities.doGet(checkRealNameUrl, null);
        ThemeLog.v("CheckUserTask", "checkRealNameResult realNameResultStr:" + realNameResultStr);
        if (!TextUtils.isEmpty(realNameResultStr)) {
            CheckUserResult realNameResult = CommentUtils.parseRealNameResult(realNameResultStr);
            ThemeLog.d("CheckUserTask", "checkRealName result:" + realNameResult);
            if (realNameResult == null) {
                publishProgress(3);
            } else {
                // The real-name URL is stored whenever a result parses, before its state is
                // published.
                CommentUtils.saveRealNameUrl(realNameResult.getRealNameUrl());
                publishProgress(realNameResult.isRealName() ? 3 : 4);
            }
        } else {
            publishProgress(3);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Object[] progresses) {
        super.onProgressUpdate(progresses);
        if (progresses == null || progresses.length < 1) {
            return;
        }
        if (isCancelled() || callback == null) {
            callback = null;
            return;
        }
        // Each publishProgress call passes one Integer, so only index 0 is read. For example,
        // publishProgress(4) becomes checkUserResult(realNameCheck, 4).
        int userState = (Integer) progresses[0];
        callback.checkUserResult(realNameCheck, userState);
    }

    @Override
    public void onPostExecute(Object object) {
        // Dropping the callback here means the finished task keeps no reference to its listener.
        callback = null;
    }
}
