/*
 * Looks up the current account's avatar in the background and passes the URI and modify time to
 * Callbacks on the UI thread. The uuid is read once in the constructor, doInBackground checks the
 * SD card and calls getIcon, and onPostExecute delivers once and drops the callback.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import account2.VivoAccountManager;
import account2.AccountAvatarUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Fetches the icon URI for the account read at construction. It also reports the modify time from
 * AccountAvatarUtils.
 */
public class LoadAccountIconTask extends AsyncTask<String, String, String> {
    private static final String TAG = "LoadAccountIconTask";
    private String mUuid = "";
    /**
     * Stays 0 unless doInBackground gets past the SD-card check; unmounted storage therefore
     * delivers a null URI with 0.
     */
    private long mModityTime = 0;
    private Callbacks mCallbacks = null;

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }

        if(!AccountAvatarUtils.sdCardMounted()) { 
            return null;
        }

        String filePath = getIcon();

        mModityTime = AccountAvatarUtils.getModityTime();

        return filePath;
    }

    @Override
    public void onPostExecute(String filePath) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.updateAccountIcon(filePath, mModityTime);
        }
        mCallbacks = null;

    }

    /**
     * The uuid is read on the constructing thread, so a later account change does not affect this
     * task.
     */
    public LoadAccountIconTask() {
        mUuid = VivoAccountManager.getInstance().getAccountInfo("uuid");
    }

    public interface Callbacks {
        public void updateAccountIcon(String iconUri, long modityTime);
    }

    /**
     * Returns null when ThemeUtils.isCMCCMode() is true, when the GET returns null or "", or when
     * no icon URI can be read from the JSON.
     */
    private String getIcon() {
        String iconUri = null;
        if(!ThemeUtils.isCMCCMode()) {
            String uri = AccountAvatarUtils.getAccountIconInfoUri(mUuid);
            String jsonStr = NetworkUtilities.doGet(uri, null);
            if (jsonStr != null && !jsonStr.equals("")) {
                String tmpUri = AccountAvatarUtils.getAccountIconUri(jsonStr);
                if (tmpUri != null && !tmpUri.equals("")) {
                    iconUri = tmpUri;
                    ThemeLog.http(TAG, "loadIcon jsonStr:" + jsonStr + ", iconUri:" + iconUri + ", uri:" + uri);
                }
            }
        }
        return iconUri;
    }

    /**
     * Must be set before the task finishes; it is cleared after onPostExecute or on cancel.
     */
    public void setCallback(Callbacks callbacks) {
        mCallbacks = callbacks;
    }
}
