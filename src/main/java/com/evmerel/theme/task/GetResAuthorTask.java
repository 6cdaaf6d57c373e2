/*
 * Fetches information about one resource author in the background and passes it to an optional
 * callback. doInBackground builds the request URL from the category, author id and name given to
 * the constructor, posts it, decrypts the response with VivoSignUtils and parses it into a
 * ResAuthor. onPostExecute passes that result, or null on any failure, to updateResAuthorAvator,
 * and only a callback set through setCallbacks before completion is notified.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.widget.component.author.ResAuthor;

public class GetResAuthorTask extends AsyncTask<String, Integer, ResAuthor> {
    private static final String TAG = "GetResAuthorTask";
    private int mCategory;
    private String mAuthorId;
    private String mAuthorName;
    private Callbacks mCallback;

    @Override
    public ResAuthor doInBackground(String... params) {
        // A null or empty author id skips the request, and the task ends with a null result.
        if (TextUtils.isEmpty(mAuthorId)) {
            ThemeLog.d(TAG, "author id is null");
            return null;
        }

        String url = ThemeUriUtils.getInstance().getResAuthorInformation(mCategory, mAuthorId, mAuthorName);
        String responseStr = NetworkUtilities.doPost(url);

        LogHelper.logHttp("doInBackground: GetResAuthorTask responseStr=", responseStr, TAG);
        // A null response skips decryption, and a null decryption result skips parsing; either way
        // the task yields null.
        if (responseStr != null) {
            responseStr = VivoSignUtils.vivoDecrypt(responseStr);
        }
        if (responseStr != null) {
            return JsonParserUtils.getResAuthorInfo(responseStr);
        }
        return null;
    }

    @Override
    public void onPostExecute(ResAuthor authorInfo) {
        super.onPostExecute(authorInfo);
        // Both branches reach the callback, with null meaning failure, so implementations must
        // accept null.
        if (mCallback != null) {
            if (authorInfo != null) {
                mCallback.updateResAuthorAvator(authorInfo);
            } else { //加载作者信息失败
                mCallback.updateResAuthorAvator(null);
            }
        }
    }

    public interface Callbacks {
        public void updateResAuthorAvator(ResAuthor authorInfo);
    }

    public GetResAuthorTask(int category, String authorId, String authorName) {
        this.mCategory = category;
        this.mAuthorId = authorId;
        this.mAuthorName = authorName;
    }

    public void setCallbacks(Callbacks cb) {
        mCallback = cb;
    }

}
