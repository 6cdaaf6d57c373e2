/*
 * Checks whether the user has already signed in and routes the outcome to a callback.
 * doInBackground POSTs to the point sign-status URI and parses the reply into a SignInInfo kept in
 * mSignInInfo. It reduces that info to one string: the sign page URL, the code "30030", or null or
 * empty. onPostExecute reads that string with mSignInInfo on the UI thread and either opens the
 * sign page or reports the signed state.
 */
package com.evmerel.theme.mine.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.point.SignInInfo;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import wallpaper2.MiscHelpers;

public class GetSignInTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetSignInTask";
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it, so the
     * UI thread sees the parsed info.
     */
    private SignInInfo mSignInInfo = null;

    public interface Callbacks {
        void updatePopUpLayout(SignInInfo signInInfo);

        void updateHasSigned(String code, SignInInfo signInInfo);

        void updateSignFail(String failInfo);

        void startSignHtmlActivity(String url);
    }

    private Callbacks mCallbacks;

    public GetSignInTask(Callbacks callback) {
        mCallbacks = callback;
    }

    public void resetCallbacks() {
        mCallbacks = null;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return "";
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            return "";
        }

        String signStatusUri = ThemeUriUtils.getInstance().getPointSignStatusUri();
        ThemeLog.http(TAG, "statusurl is ---" + signStatusUri);

        String statusResponseStr = NetworkUtilities.doPost(signStatusUri);

        mSignInInfo = JsonParserUtils.getSignStatus(statusResponseStr, true);
        MiscHelpers.logDebugConcat("statusResponseStr ===", statusResponseStr, TAG);
        // If the user has not signed and the URL is non-empty, that URL is returned. If the user
        // has signed, "30030" is returned. An unparsed reply, or an unsigned user with an empty
        // URL, falls through to null.
        if (mSignInInfo != null && !mSignInInfo.getHasSigned()) {
            if (!TextUtils.isEmpty(mSignInInfo.getSignUrl())) {
                return mSignInInfo.getSignUrl();
            }
        } else if (mSignInInfo != null) {
            return "30030";
        }
        return null;
    }

    @Override
    public void onPostExecute(String signUrl) {
        super.onPostExecute(signUrl);
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        // Notify the Activity that task has finished
        if (mCallbacks != null && !TextUtils.isEmpty(signUrl)) {
            if (mSignInInfo == null) {
                mCallbacks.updateSignFail("");
            } else {
                // The "30030" string from doInBackground marks an already-signed user, and any
                // other non-empty string is treated as the sign page URL.
                if (signUrl.equals("30030")) {
                    mCallbacks.updateHasSigned("30030", mSignInInfo);
                } else {
                    mCallbacks.startSignHtmlActivity(signUrl);
                }
            }
        }
    }
}
