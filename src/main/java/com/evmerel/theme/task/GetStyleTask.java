/*
 * Supplies the style preference tags for a chosen gender. It uses a cached or bundled list when
 * offline or once a gender is set, and otherwise refreshes the cache from the network.
 * doInBackground reads the cache path from StorageManagerWrapper, asks the ExternalService to keep
 * its style drawable referenced, then picks a branch. Only the gender branch returns tags, and the
 * refresh branch always returns null. onPostExecute forwards whatever came back, null included, to
 * the Callback.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.service.RouteNavigator;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.splash.UserPreferenceRecommendVO;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public class GetStyleTask extends AsyncTask<String, String, ArrayList<UserPreferenceRecommendVO.UserTagVO>> {
    private final static String TAG = GetStyleTask.class.getSimpleName();
    private static final String CACHE_NAME = "userStyle";
    /**
     * -1 means no gender chosen yet; any other value is matched against each preference entry's
     * gender.
     */
    private int mGender;
    private Callback mCallback;
    private StorageManagerWrapper mWrapper = null;

    public GetStyleTask(int gender, Callback callback) {
        mGender = gender;
        this.mCallback = callback;
        mWrapper = StorageManagerWrapper.getInstance();
    }

    @Override
    public ArrayList<UserPreferenceRecommendVO.UserTagVO> doInBackground(String... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }
        if (params == null || params.length < 1) {
            return null;
        }
        String url = params[0];
        n_2.x(new StringBuilder("mGender ===== "), mGender, TAG);
        String responseStr;
        String path = mWrapper.getUserStyleCachePath();
        keepReferenceToStyleDrawable();
        // Example: gender 1 with the network up reads the cache and falls back to the bundled
        // string only if the cache is empty; gender -1 offline also reads here but returns null,
        // because no gender can be matched.
        if (NetworkUtilities.isNetworkDisConnect() || mGender != -1) { // 未选择性别默认为在线地址
            String data = LayoutCacheUtils.getCachedOnlineList(CACHE_NAME, path);
            ThemeLog.http(TAG, "cache responseStr === " + data);
            // Offline, the bundled R.string.local_style is used even if a cache exists.
            if (TextUtils.isEmpty(data) || NetworkUtilities.isNetworkDisConnect()) {
                data = ThemeApp.getInstance().getString(R.string.local_style);
            }
            if (mGender != -1) {
                return getUserTagVOs(mGender, JsonParseUtils.getUserPreferences(data));
            }
        } else {
            responseStr = NetworkUtilities.doPost(url);
            LogHelper.logHttp("online responseStr === ", responseStr, TAG);
            // Saves the raw response under CACHE_NAME for later gender lookups, without parsing it
            // here.
            LayoutCacheUtils.saveListCache(path, CACHE_NAME, responseStr);
        }
        return null;
    }

    @Override
    public void onPostExecute(ArrayList<UserPreferenceRecommendVO.UserTagVO> userTagVOs) {
        super.onPostExecute(userTagVOs);
        if (mCallback != null) {
            mCallback.getStyles(userTagVOs);
        }
    }

    public interface Callback {
        void getStyles(ArrayList<UserPreferenceRecommendVO.UserTagVO> userTagVOs);
    }

    /**
     * Returns the preferences of the first entry whose gender matches, or null for an empty list
     * or no match.
     */
    private ArrayList<UserPreferenceRecommendVO.UserTagVO> getUserTagVOs(int gender, ArrayList<UserPreferenceRecommendVO> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            UserPreferenceRecommendVO VO = list.get(i);
            if (VO.getGender() == gender) {
                return VO.getPreferences();
            }
        }
        return null;
    }

    private void keepReferenceToStyleDrawable() {
        ThemeLog.i(TAG, "keepReferenceToStyleDrawable");

        // The service lookup may return null, in which case nothing is retained.
        ExternalService es = RouteNavigator.getService(ExternalService.class);
        if (null != es) {
            es.keepReferenceToStyleDrawable();
        }
    }
}
