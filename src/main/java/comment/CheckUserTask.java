/*
 * Runs a user check off the UI thread and reports integer codes to a CheckUserCallback. A cached
 * level for the openid is published directly. Without one, the task signs openid and token with
 * sk, posts to the check-user URI and publishes the parsed level, caching it unless it is 5 or -1.
 * A real-name check always follows and publishes 3 or 4, so a full run usually delivers a level
 * and then a real-name code. Progress reaches the callback through onProgressUpdate on the UI
 * thread, and onPostExecute or resetCallback detaches it.
 */
package comment;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.payment.AccountUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Desc CheckUserInfoTask
 **/
public final class CheckUserTask extends AsyncTask {

    public final int resId;
    public final boolean realNameChecked;
    public ThemeUriUtils uriUtils = null;
    public CheckUserCallback callback;

    public CheckUserTask(int resId, boolean realNameChecked, CheckUserCallback callback) {
        this.resId = resId;
        this.realNameChecked = realNameChecked;
        this.callback = callback;
        // Taken once here, so both network steps build their URIs from the same ThemeUriUtils
        // instance.
        uriUtils = ThemeUriUtils.getInstance();

    }

    @Override
    public Integer doInBackground(Object[] objects) {
        Integer result = -1;
        // Cancelled or detached before starting: the callback is cleared and -1 returned, with no
        // network work and no real-name check.
        if (isCancelled() || null == callback) {
            callback = null;
        } else {
            String sk = AccountUtils.getAccountInfo("sk");
            // Without sk nothing can be signed, so -1 goes straight to the callback from this
            // worker thread, bypassing onProgressUpdate, and the real-name check is skipped.
            if (TextUtils.isEmpty(sk)) {
                result = -1;
                callback.checkUserResult(realNameChecked, result);
                return result;
            }
            String deviceId = AccountUtils.getAccountInfo("openid");
            // Returns -1 when no level was saved for this openid; any other value skips the
            // network request.
            int checkUserLevel = CommentUtils.getCheckUserLevel(deviceId);
            // use the saved check result if there is one
            if (checkUserLevel != -1) {
                publishProgress(checkUserLevel);
            } else {
                // no saved result, request from server
                String token = AccountUtils.getAccountInfo("vivotoken");
                String[] params = getCheckUserParams(deviceId, token, sk);
                // p carries the encrypted JSON of the encoded openid and token, and signature
                // carries the sk-based signature.
                String checkUserUri = uriUtils.getCommentCheckUserUri(resId, "&p=" + params[0] + "&signature=" + params[1]);
                String resultStr = NetworkUtilities.doPost(checkUserUri, null);
                ThemeLog.http("CheckUserTask", "CheckUserTask resultStr:" + resultStr);
                // An empty response publishes no level at all, but the real-name check below still
                // runs.
                if (!TextUtils.isEmpty(resultStr)) {
                    CheckUserResult resultBean = CommentUtils.getCheckUserResult(resultStr);
                    if (resultBean == null) {
                        // parse failed
                        result = -1;
                        publishProgress(result);
                    } else {
                        result = resultBean.getUserLevel();
                        // get json success, check user
                        if (result == 5) {
                            // login is invalid
                            JsonParserUtils.handleLoginInvalid(ThemeApp.getInstance().getTopActivity());
                        } else if (result != -1) {
                            // Only levels such as 1 or 2 are cached, so a login-invalid 5 or a
                            // failed -1 makes the next run ask the server again.
                            CommentUtils.saveCheckUserResult(deviceId, result);
                        }
                        publishProgress(result);
                    }
                }
            }

            // check real name
            checkRealNameResult(deviceId);
            // A full run returns null because every result was already delivered through
            // publishProgress.
            result = null;
        }
        return result;
    }

    private void checkRealNameResult(String deviceId) {
        // Three cases end in 3: an empty response, a parse failure and a confirmed real name; only
        // a parsed false real name gives 4.
        int realNameResult = 3;
        String checkRealNameUri = uriUtils.getCommentCheckRealNameUrl(resId, CommentUtils.getRealNameParams(deviceId));
        String realNameResultStr = NetworkUtilities.doPost(checkRealNameUri);
        ThemeLog.http("CheckUserTask", "checkRealNameResult realNameResultStr:" + realNameResultStr);
        if (!TextUtils.isEmpty(realNameResultStr)) {
            CheckUserResult checkRealUserResult = CommentUtils.parseRealNameResult(realNameResultStr);
            ThemeLog.http("CheckUserTask", "checkRealName result:" + checkRealUserResult);

            if (checkRealUserResult == null) {
                realNameResult = 3;
                // parse failed
                publishProgress(realNameResult);
            } else {
                // get json success, check user
                String realNameUrl = checkRealUserResult.getRealNameUrl();
                // The URL is saved whichever way the flag turns out, including when the result
                // carries the default empty URL.
                CommentUtils.saveRealNameUrl(realNameUrl);
                realNameResult = checkRealUserResult.isRealName() ? 3 : 4;
                publishProgress(realNameResult);
            }
        } else {
            realNameResult = 3;
            publishProgress(realNameResult);
        }
    }


    @Override
    public void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        // Guards against a publish with no values.
        if (null == values || values.length < 1) {
            return;
        }
        // A callback detached or a task cancelled meanwhile stops delivery, so later publishes are
        // dropped too.
        if (isCancelled() || null == callback) {
            callback = null;
        } else {
            // publishProgress was given an int, which arrives boxed as an Integer.
            Integer result = (Integer) values[0];
            callback.checkUserResult(realNameChecked, result);
        }
    }

    @Override
    public void onPostExecute(Object o) {
        Integer result = (Integer) o;
        // The result value is not used; the callback is only dropped so the task no longer holds
        // it.
        callback = null;
    }

    /**
     * Lets the owner detach; any progress still queued is then discarded in onProgressUpdate.
     */
    public void resetCallback() {
        callback = null;
    }

    private String[] getCheckUserParams(String openId, String token, String sk) {
        String[] signPay = new String[2];
        // The map gets the URL-encoded openid and token; the signature over it with sk fills slot
        // 1, and its JSON text, encrypted, fills slot 0.
        Map<String, String> map = SortedMapFactory.getSortMap();
        JSONObject jsonObject;
        try {
            map.put("o", URLEncoder.encode(openId, "UTF-8"));
            map.put("t", URLEncoder.encode(token, "UTF-8"));
            signPay[1] = VivoSignUtils.getVivoSign(map, sk);
            jsonObject = new JSONObject(map);
            signPay[0] = jsonObject.toString();
            signPay[0] = VivoSignUtils.vivoEncrypt(signPay[0]);
            ThemeLog.v("CheckUserTask", "getCreateCommentP info2:" + signPay[0]);
        } catch (Exception e) {
            // On any exception, including a null openid or token reaching URLEncoder, the slots
            // not yet filled stay null and are concatenated into the URI as null.
            n_2.w("getCheckUserParams error: ", e, "CheckUserTask");
        }
        return signPay;
    }
}
