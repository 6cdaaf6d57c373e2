/*
 * Fetches search autocomplete keywords from the URL passed as the first execute argument and hands
 * them to a callback. The list given to the constructor is filled in place by JsonParserUtils on
 * the background thread, and mStatus records whether that succeeded. onPostExecute calls the
 * callback only when mStatus is true and then clears it, so setCallback must be called before the
 * task finishes.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;

import java.util.ArrayList;

public class GetResSearchKeyTask extends AsyncTask<String, String, String> {

    public interface KeyCallbacks {
        void updateSearchAutoCompleteText(boolean z, ArrayList<String> arrayList);
    }
    private ArrayList<String> autoCompleteTextList;
    private KeyCallbacks mCallbacks = null;
    private boolean mStatus = false;
    private final String TAG = "GetResSearchKeyTask";

    /**
     * doInBackground always returns null, so the response logged in the else branch is always
     * null.
     */
    @Override
    public void onPostExecute(String response) {
        if (isCancelled()) {
            this.mCallbacks = null;
        } else if (this.mStatus && this.mCallbacks != null) {
            this.mCallbacks.updateSearchAutoCompleteText(this.mStatus, this.autoCompleteTextList);
        } else {
            ThemeLog.d(this.TAG, "onPostExecute error responseStr: " + response);
        }
        this.mCallbacks = null;
    }

    public GetResSearchKeyTask(ArrayList<String> autoCompleteTextList) {
        // The new list is replaced at once, so the field refers to the caller's list, which is
        // modified in place.
        this.autoCompleteTextList = new ArrayList();
        this.autoCompleteTextList = autoCompleteTextList;
    }

    public void setCallback(KeyCallbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            this.mCallbacks = null;
            return null;
        }
        // With no URL or no network nothing is fetched, mStatus stays false and the callback is
        // not invoked.
        if (params != null && params.length >= 1 && !NetworkUtilities.isNetworkDisConnect()) {
            if (this.autoCompleteTextList == null) {
                return null;
            }
            String url = params[0];
            String responseStr = NetworkUtilities.doPost(url, null);
            ThemeLog.http(this.TAG, "get SearchKey list: url is " + url);
            ThemeLog.http(this.TAG, "get SearchKey list: responseStr is " + responseStr);
            this.mStatus = JsonParserUtils.getResSearchKeyListDatas(this.autoCompleteTextList, responseStr);
        }
        return null;
    }

}
