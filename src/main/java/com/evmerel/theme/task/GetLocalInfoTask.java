/*
 * Loads the account's local profile, meaning user name, point value and avatar url, from the
 * network or, offline, from a cache, and delivers it to one of two callback types chosen by the
 * constructor. doInBackground posts to the local-info URL, caches usable responses under
 * "account/", then decrypts and parses the text into mLocalInfoItem. onPostExecute in BRIEFTYPE
 * mode passes the point value to the dot callback and stores it as the current point, but only
 * while the point icon has not been clicked. Otherwise the full callback receives the profile, or
 * updatePointView when nothing was parsed.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.io.Serializable;

import app.account.BusinessAbilityHelper;

public class GetLocalInfoTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetLocalInfoTask";
    private Callbacks mCallbacks;
    private BriefPointCallbacks mBriefCallBacks;
    private LocalInfoItem mLocalInfoItem;
    /**
     * 0 selects the full Callbacks path; BRIEFTYPE (1) selects the BriefPointCallbacks path.
     */
    private int mType = 0;
    public static final int BRIEFTYPE = 1;

    /**
     * Serializable holder for the three parsed profile strings.
     */
    public static class LocalInfoItem implements Serializable{
        public String userName;
        public String pointValue;
        public String picUrl;
    }

    public GetLocalInfoTask(Callbacks callback) {
        mCallbacks = callback;
    }

    public GetLocalInfoTask(BriefPointCallbacks callback,int type) {
        mBriefCallBacks = callback;
        mType = type;
    }

    @Override
    public String doInBackground(String... contents) {
        if (isCancelled()) {
            mCallbacks = null;
            return "";
        }

        String authId;
        String savePath = StorageManagerWrapper.getInstance().getInternalThemeCachePath() + "account/";
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            authId = LayoutCacheUtils.getCachedOnlineList(String.valueOf(0), savePath);
        } else {
            authId = NetworkUtilities.doPost(ThemeUriUtils.getInstance().getLocalInfoUrl());
            // Null or "e" responses are not cached, so the last usable response stays on disk for
            // offline runs.
            if (authId != null && !"e".equals(authId)) {
                LayoutCacheUtils.saveListCache(savePath, String.valueOf(0), authId);
            }
        }
        // Any non-null text, cached or fetched, is decrypted and parsed, including an empty
        // string.
        if (authId != null) {
            String responseStr = VivoSignUtils.vivoDecrypt(authId);
            mLocalInfoItem = JsonParserUtils.getLocalInfoValue(responseStr);
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        // In brief mode after the icon was clicked, control falls to mCallbacks, which the brief
        // constructor leaves null unless setCallback is called, so nothing is reported.
        if (mType == BRIEFTYPE && !BusinessAbilityHelper.getPointIconClicked()) {
            if (mBriefCallBacks != null && mLocalInfoItem != null) {
            	mBriefCallBacks.updatePointDot(mLocalInfoItem.pointValue);
            	BusinessAbilityHelper.setCurrentPoint(mLocalInfoItem.pointValue); //update current cashpoint
            }
        } else if (mCallbacks != null) {
            if (mLocalInfoItem != null) {
                mCallbacks.updateLocalInfo(mLocalInfoItem.userName, mLocalInfoItem.picUrl, mLocalInfoItem.pointValue);
            } else {
                // Reached when nothing could be parsed, so the full callback only refreshes its
                // point view.
                mCallbacks.updatePointView();
            }
        }
    }

    public interface Callbacks {
        void updateLocalInfo(String userId, String icon, String pointStr);

        void updatePointView();
    }

    public interface BriefPointCallbacks {
        void updatePointDot(String pointStr);
    }

    /**
     * Clears both callback types, so whichever constructor was used, onPostExecute reports
     * nothing.
     */
    public void resetCallbacks() {
        mBriefCallBacks = null;
        mCallbacks = null;
    }

    public void setCallback(Callbacks callback) {
        mCallbacks = callback;
    }
}
