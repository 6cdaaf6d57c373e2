/*
 * AsyncTask that posts one comment for a resource and reports the server's stat and toast to a
 * callback on the main thread. The background step reads the account's openid, token and user name
 * and builds a sorted parameter map from them and the comment. It then signs the map, encrypts its
 * JSON and posts both inside the URI. onPostExecute delivers the parsed result once and then
 * clears the callback. Resetting the callback or cancelling the task makes it skip the request or
 * the report.
 */
package comment;

import android.os.AsyncTask;
import android.text.TextUtils;

import account.AccountHelper;

import com.evmerel.theme.comment.CommentItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import app.format.TextHelper;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public final class CommitCommentTask extends AsyncTask<String, Void, Object> {

    public final CommentItem comment;

    /**
     * Cleared after delivery, on cancellation or through resetCallback, so the callback is called
     * at most once.
     */
    public CommitResultCallback callback;

    public final int resourceId;

    public CommitCommentTask(int resourceId, CommentItem comment, CommitResultCallback callback) {
        super();
        this.resourceId = resourceId;
        this.comment = comment;
        this.callback = callback;
    }

    public void resetCallback() {
        callback = null;
    }

    @Override
    public Object doInBackground(String... params) {
        // Checked before any network work: a cancelled task, or one whose callback was reset,
        // sends nothing.
        if (isCancelled() || callback == null) {
            callback = null;
            return null;
        }

        ThemeUriUtils uriHelper = ThemeUriUtils.getInstance();
        String openid = AccountHelper.getAccountInfo("openid");
        String vivotoken = AccountHelper.getAccountInfo("vivotoken");
        String nickName = AccountHelper.getAccountInfo("username");
        CheckUserResult result = null;
        String[] commitCommentParams = getCommitCommentParams(comment, openid, vivotoken, nickName);

        // The encrypted JSON goes in p and the signature in signature. A slot left null by a
        // failed build appears as the text "null".
        String param = "&p=" + commitCommentParams[0] + "&signature=" + commitCommentParams[1];
        String COMMIT_COMMENT_URI = uriHelper.getCommitCommentUri(resourceId,param);
        // A null or empty response leaves result null, and then the callback is not called.
        String resultStr = NetworkUtilities.doPost(COMMIT_COMMENT_URI, null);
        if (!TextUtils.isEmpty(resultStr)) {
            result = CommentUtils.getCommitCommentPostResult(resultStr);
        }
        ThemeLog.http("CommitCommentTask", "CommitCommentTask resultStr:" + resultStr+",result:"+result);
        return result;
    }

    /**
     * Returns the encrypted JSON and the signature. The signature is computed over the sorted map
     * with the account's sk value before the map becomes JSON, and every value is URL-encoded
     * first. An exception, for example from a null field, is logged, and the array is returned as
     * filled so far, so either slot may be null or the first may hold unencrypted JSON.
     */
    private String[] getCommitCommentParams(CommentItem comment, String openId, String vivotoken, String username) {
        String[] params = new String[2];
        Map<String, String> prePutMap = SortedMapFactory.getSortMap();
        try {
            prePutMap.put("o", URLEncoder.encode(openId, "UTF-8"));
            prePutMap.put("t", URLEncoder.encode(vivotoken, "UTF-8"));
            prePutMap.put("nm", URLEncoder.encode(username, "UTF-8"));
            prePutMap.put("ri", URLEncoder.encode(comment.getResId(), "UTF-8"));
            prePutMap.put("edition", URLEncoder.encode(comment.getEdition(), "UTF-8"));
            prePutMap.put("ver", URLEncoder.encode(comment.getResVersion(), "UTF-8"));
            prePutMap.put("cv", URLEncoder.encode(comment.getContent(), "UTF-8"));
            prePutMap.put("cs", URLEncoder.encode(Integer.toString(comment.getIntScore()), "UTF-8"));
            params[1] = VivoSignUtils.getVivoSign(prePutMap, AccountHelper.getAccountInfo("sk"));

            JSONObject testJson = new JSONObject(prePutMap);
            params[0] = testJson.toString();
            params[0] = VivoSignUtils.vivoEncrypt(params[0]);
            ThemeLog.v("CommitCommentTask", "getCommitCommentParams encrypt info0:" + params[0]);
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder(" getCommitCommentParams exception:"), "CommitCommentTask");
        }
        return params;
    }

    @Override
    public void onPostExecute(Object objResult) {
        if (isCancelled()) {
            callback = null;
            return;
        }
        if (callback == null) {
            return;
        }
        // The cast holds because doInBackground returns only a CheckUserResult or null.
        CheckUserResult result = (CheckUserResult) objResult;
        if (result != null) {
            callback.commitResult(result.getStat(), result.getToast());
        }
        callback = null;

    }

}
