/*
 * Sends a follow or unfollow request for one author and reports the outcome to a FollowedCallback.
 * The constructor fixes the author id and the isFollowed flag that build the URL. doInBackground
 * posts the request and extracts the follow status string. onPostExecute then calls followSuccess
 * for "200" and followError for anything else, including null.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

public class SetAuthorFollowActionTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "SetAuthorFollowActionTask";
    private FollowedCallback mFollowedCallback;
    private String authorId;
    private boolean isFollowed;

    @Override
    public String doInBackground(String... params) {
        // Execute parameters are ignored; the URL comes only from the constructor values.
        String authorInfoUrl = ThemeUriUtils.getInstance().getAuthorFollowUrl(authorId, isFollowed);
        ThemeLog.http(TAG, "doInBackground: authorInfoUrl == " + authorInfoUrl);
        String responseStr = NetworkUtilities.doPost(authorInfoUrl, null);
        ThemeLog.http(TAG, "doInBackground: responseStr == " + responseStr);
        String status = JsonParserUtils.getFollowStatus(responseStr);
        return status;
    }

    @Override
    public void onPostExecute(String status) {
        super.onPostExecute(status);
        // With no callback set, the status is dropped.
        if (mFollowedCallback != null) {
            // TextUtils.equals accepts a null status, which then goes to followError.
            if (TextUtils.equals(status, "200")) {
                mFollowedCallback.followSuccess();
            } else {
                mFollowedCallback.followError();
            }
        }
    }

    public SetAuthorFollowActionTask(String authorId, boolean isFollowed) {
        this.authorId = authorId;
        this.isFollowed = isFollowed;
    }

    public void setFollowedCallback(FollowedCallback followedCallback) {
        this.mFollowedCallback = followedCallback;
    }

    public interface FollowedCallback {
        void followSuccess();

        void followError();
    }
}
