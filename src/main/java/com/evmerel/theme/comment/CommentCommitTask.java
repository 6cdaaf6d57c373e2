/*
 * Submits a user's comment on a theme resource in the background and hands the server's verdict to
 * a caller-supplied callback. doInBackground puts account fields and the CommentItem's fields into
 * a map, signs the map, encrypts its JSON form and POSTs both to a URL chosen by commitType. The
 * parsed CheckUserResult goes to onPostExecute on the main thread, which passes its stat and toast
 * to the callback once and then drops the callback. resetCallback lets a caller detach early so
 * that no result is delivered.
 */
package com.evmerel.theme.comment;

import android.os.AsyncTask;
import android.text.TextUtils;

import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.comment.CheckUserResult;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class CommentCommitTask extends AsyncTask {
    public int commitType = 1;
    public CommitCallback callback = null;
    public CommentItem commentItem = null;

    public interface CommitCallback {
        void commitResult(String errorCode, String errorDes);
    }

    public CommentCommitTask(int type, CommentItem item, CommitCallback c) {
        commitType = type;
        commentItem = item;
        callback = c;
    }

    @Override
    public Object doInBackground(Object[] params) {
        String resultStr = "";
        CheckUserResult result = null;
        // When the task is cancelled or has no callback, the network call is skipped, the callback
        // is cleared and null is returned, so onPostExecute delivers nothing.
        if (!isCancelled() && callback != null) {
            VivoAccountManager accountManager = VivoAccountManager.getInstance();
            ThemeUriUtils themeUriUtils = ThemeUriUtils.getInstance();
            String openId = accountManager.getAccountInfo("openid");
            String token = accountManager.getAccountInfo("vivotoken");
            String nickName = accountManager.getAccountInfo("username");
            // [0] holds the encrypted request body, [1] the signature of the sorted params
            String[] commitRequestInfos = new String[2];
            // Each value is URL-encoded as UTF-8 before the map is both signed and serialised, so
            // the signature and the body see the same strings.
            Map<String, String> sortMap = SortedMapFactory.getSortMap();
            try {
                sortMap.put("o", URLEncoder.encode(openId, "UTF-8"));
                sortMap.put("t", URLEncoder.encode(token, "UTF-8"));
                sortMap.put("nm", URLEncoder.encode(nickName, "UTF-8"));
                sortMap.put("ri", URLEncoder.encode(commentItem.getResId(), "UTF-8"));
                sortMap.put("edition", URLEncoder.encode(commentItem.getEdition(), "UTF-8"));
                sortMap.put("ver", URLEncoder.encode(commentItem.getResVersion(), "UTF-8"));
                sortMap.put("cv", URLEncoder.encode(commentItem.getContent(), "UTF-8"));
                // The score goes out as decimal text; for example, a score of 4 becomes "4".
                sortMap.put("cs", URLEncoder.encode(Integer.toString(commentItem.getIntScore()), "UTF-8"));
                // The signature is computed over the plain map before the JSON body is built and
                // encrypted, so it covers the parameter values rather than the ciphertext.
                commitRequestInfos[1] = VivoSignUtils.getVivoSign(sortMap, VivoAccountManager.getInstance().getAccountInfo("sk"));
                commitRequestInfos[0] = new JSONObject(sortMap).toString();
                commitRequestInfos[0] = VivoSignUtils.vivoEncrypt(commitRequestInfos[0]);
                ThemeLog.v("CommitCommentTask", "getCommitCommentParams encrypt info0:" + commitRequestInfos[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Builds "&p=<encrypted body>&signature=<sig>", which getCommitCommentUri combines
            // with commitType to form the request URL.
            StringBuilder paramStr = new StringBuilder("&");
            paramStr.append("p=").append(commitRequestInfos[0]).append("&").append("signature").append("=").append(commitRequestInfos[1]);

            String url = themeUriUtils.getCommitCommentUri(commitType, paramStr.toString());
            // The POST body is null, so all the data travels in the URL. An empty reply leaves
            // result null, and onPostExecute treats that as no result.
            resultStr = NetworkUtilities.doPost(url, null);
            if (!TextUtils.isEmpty(resultStr)) {
                result = CommentUtils.getCommitCommentPostResult(resultStr);
            }
            ThemeLog.v("CommitCommentTask", "CommitCommentTask resultStr:" + resultStr + ",result:" + result);
        } else {
            callback = null;
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        // The callback fires at most once and is cleared on every path, including cancellation and
        // a null result, so the task keeps no reference to the caller afterwards.
        if (!isCancelled() && callback != null && result != null) {
            callback.commitResult(((CheckUserResult) result).getStat(), ((CheckUserResult) result).getToast());
            callback = null;
        } else {
            callback = null;
        }
    }

    /**
     * After this call, onPostExecute skips delivery. If it runs before doInBackground checks the
     * callback, the request itself is skipped as well.
     */
    public void resetCallback(){
        callback = null;
    }
}
