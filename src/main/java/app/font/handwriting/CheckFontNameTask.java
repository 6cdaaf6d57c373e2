/*
 * Asks the server in the background whether a font name may be used, then reports the answer on
 * the main thread through a NameCheckCallback. doInBackground posts to the name-check URL and
 * stores the response error code in errCode. It returns the parsed validity flag only when that
 * code is "200", and false otherwise. onPostExecute then uses errCode to pick a tip string
 * resource for the invalid case.
 */
package app.font.handwriting;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

public final class CheckFontNameTask extends AsyncTask<String, Void, Boolean> {
    public final NameCheckCallback callback;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
     * main thread.
     */
    public String errCode;
    public final String fontName;

    public CheckFontNameTask(String fontName, NameCheckCallback callback) {
        this.fontName = fontName;
        this.callback = callback;
    }

    @Override // android.os.AsyncTask
    public final Boolean doInBackground(String... strings) {
        String strDoPost = NetworkUtilities.doPost(ThemeUriUtils.getInstance().getAiFontCheckNameUrl(this.fontName), null);
        JsonParserUtils.preCheckResponse(strDoPost, ThemeApp.getInstance().getTopActivity());
        this.errCode = JsonParserUtils.getResponseErrCode(strDoPost);
        if ("200".equals(this.errCode)) {
            return JsonParserUtils.getResponseIsNameValid(strDoPost);
        }
        "10000".equals(this.errCode);
        return Boolean.FALSE;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        ThemeLog.d("CheckFontNameTask", "onPostExecute-result=" + result + ", errcode=" + this.errCode);
        // The tip id is 0 when the name is valid. Otherwise "30051" and "200" (the server answered
        // but rejected the name) both give the repeated-name text and "10000" gives the
        // server-error text. Any other code, including null, gives the commit-failed text.
        int i = result.booleanValue() ? 0 : "30051".equals(this.errCode) ? R.string.diy_name_repeated : "200".equals(this.errCode) ? R.string.diy_name_repeated : "10000".equals(this.errCode) ? R.string.make_font_server_error_toast : R.string.make_font_commit_failed_toast;
        NameCheckCallback nameCheckCallback = this.callback;
        if (nameCheckCallback != null) {
            if (result.booleanValue()) {
                nameCheckCallback.onNameValid();
            } else {
                nameCheckCallback.onNameInvalid(this.errCode, i);
            }
        }
    }
}
