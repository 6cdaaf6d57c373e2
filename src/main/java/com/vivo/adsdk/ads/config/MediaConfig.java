/*
 * Holds the media-level ad configuration: media ID, status, third-party app IDs, link security
 * settings, and position configs kept in two lists, one for splash positions and one for all
 * positions. It is filled either from SharedPreferences by loadConfigFromSP or from fresh values
 * by refreshMediaConfig, which also writes them back. The splash subset and the scalar values live
 * in one preferences file and are loaded synchronously. The full position list lives in
 * ADSettingSp and is loaded on the background executor. A one-shot latch lets getters wait briefly
 * for the first load or refresh to finish.
 */
package com.vivo.adsdk.ads.config;

import text2.ConcatUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.adsdk.common.util.ADSettingSp;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaConfig {
    public static final String SPLASH_POSITION_CONF = "com.vivo.adsdk_sp_config";
    private static final String TAG = "MediaConfig";
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_FROZEN = 2;
    public static final int STATUS_EMPTY = -1;
    private List<ThirdSDKAppId> mAppIdList;
    private LinkSecurity linkSecurity;
    private String mMediaID = "";
    private String mAppIds;
    /**
     * Starts at -1, the STATUS_EMPTY value, until a load or refresh sets it.
     */
    private int mStatus = -1;
    /**
     * Copy-on-write lists, because the full list may be rebuilt on a background thread while
     * lookups iterate both lists.
     */
    private List<PositionConfig> mPositionConfigList = new CopyOnWriteArrayList<>();
    private List<PositionConfig> mSplashPositionConfigList = new CopyOnWriteArrayList<>();
    /**
     * Counted down by loadConfigFromSP or refreshMediaConfig and never reset, so after the first
     * count-down every wait returns at once.
     */
    private CountDownLatch mLoadConfigLatch = new CountDownLatch(1);

    public MediaConfig() {
        this.mAppIdList = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns 0 when the config is missing or usable, 7 when its status is 2 (STATUS_FROZEN), and
     * 9 when the requested display type differs. For example, status 1 with display type 2 gives 0
     * for a request of 2 and 9 for a request of 3. Frozen status is checked before display type.
     */
    public static int checkAdValid(PositionConfig positionConfig, int i) {
        if (positionConfig == null) {
            return 0;
        }
        if (positionConfig.getStatus() == 2) {
            return 7;
        }
        return i != positionConfig.getDisplayType() ? 9 : 0;
    }

    /**
     * Clears the list first, so an empty or null string leaves it empty; if parsing fails part
     * way, entries added before the bad element are kept.
     */
    private void setAppIdList(String str) {
        if (this.mAppIdList.size() > 0) {
            this.mAppIdList.clear();
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONArray jsonArray = new JSONArray(str);
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ThirdSDKAppId thirdSDKAppId = new ThirdSDKAppId();
                        thirdSDKAppId.jsonToThirdSDKAppId(jsonObject);
                        this.mAppIdList.add(thirdSDKAppId);
                    }
                }
            } catch (Exception e) {
                VADLog.e("MediaConfig", "set appId list error, ", e);
            }
        }
        StringBuilder sb = ConcatUtils.newBuilderWith("setAppIdList done, size : ");
        sb.append(this.mAppIdList.size());
        VADLog.d("MediaConfig", sb.toString());
    }

    /**
     * An empty or malformed string leaves any earlier LinkSecurity in place rather than clearing
     * it.
     */
    private void setLinkSecurity(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.linkSecurity = new LinkSecurity(jsonObject);
        } catch (JSONException e) {
            VADLog.e("MediaConfig", "set linkSecurity error, ", e);
        }
    }

    /**
     * Rebuilds the full position list from a JSON array, with the same clearing and
     * partial-failure behavior as setAppIdList.
     */
    private void setPositionConfigList(String str) {
        if (this.mPositionConfigList.size() > 0) {
            this.mPositionConfigList.clear();
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONArray jsonArray = new JSONArray(str);
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PositionConfig positionConfig = new PositionConfig();
                        positionConfig.jsonToConfig(jsonObject);
                        this.mPositionConfigList.add(positionConfig);
                    }
                }
            } catch (Exception e) {
                VADLog.e("MediaConfig", "set position config list error, ", e);
            }
        }
        StringBuilder sb = ConcatUtils.newBuilderWith("setPositionConfigList done, size : ");
        sb.append(this.mPositionConfigList.size());
        VADLog.d("MediaConfig", sb.toString());
    }

    private void setSplashPositionConfigList(String str) {
        if (this.mSplashPositionConfigList.size() > 0) {
            this.mSplashPositionConfigList.clear();
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONArray jsonArray = new JSONArray(str);
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PositionConfig positionConfig = new PositionConfig();
                        positionConfig.jsonToConfig(jsonObject);
                        this.mSplashPositionConfigList.add(positionConfig);
                    }
                }
            } catch (Exception e) {
                VADLog.e("MediaConfig", "set position config list error, ", e);
            }
        }
        StringBuilder sb = ConcatUtils.newBuilderWith("setSplashPositionConfigList done, size : ");
        sb.append(this.mSplashPositionConfigList.size());
        VADLog.d("MediaConfig", sb.toString());
    }

    /**
     * Keeps only configs with display type 2 in the splash list and returns their JSON objects as
     * an array string, which is persisted as the splash subset. Returns an empty string when the
     * input is empty, holds no such entry or fails to parse. For example, three entries with one
     * of type 2 give a one-element array string.
     */
    private String splitSplashPositionConfigList(String str) {
        if (this.mSplashPositionConfigList.size() > 0) {
            this.mSplashPositionConfigList.clear();
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONArray jsonArray = new JSONArray(str);
                int length = jsonArray.length();
                if (length > 0) {
                    JSONArray splashArray = new JSONArray();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PositionConfig positionConfig = new PositionConfig();
                        positionConfig.jsonToConfig(jsonObject);
                        if (positionConfig.getDisplayType() == 2) {
                            this.mSplashPositionConfigList.add(positionConfig);
                            splashArray.put(jsonObject);
                        }
                    }
                    if (splashArray.length() > 0) {
                        return splashArray.toString();
                    }
                }
            } catch (Exception e) {
                VADLog.e("MediaConfig", "set position config list error, ", e);
            }
        }
        // This log is reached only on the paths that return an empty string.
        StringBuilder sb = ConcatUtils.newBuilderWith("splitSplashPositionConfigList done, size : ");
        sb.append(this.mSplashPositionConfigList.size());
        VADLog.d("MediaConfig", sb.toString());
        return "";
    }

    /**
     * Resets the persisted values to the same defaults that loadConfigFromSP falls back to, so a
     * later load yields an empty media ID and status -1.
     */
    public void clearSavedConfigSP(Context context) {
        this.mMediaID = "";
        this.mAppIds = "";
        this.mStatus = -1;
        this.mPositionConfigList.clear();
        SharedPreferences.Editor edit = context.getSharedPreferences(SPLASH_POSITION_CONF, 0).edit();
        edit.putString("com.vivo.adsdk.spkey.LOCAL_MEDIA_ID", "");
        edit.putString("com.vivo.adsdk.spkey.APP_ID", "");
        edit.putInt("com.vivo.adsdk.spkey.LOCAL_MEDIA_STATUS", -1);
        edit.putString("com.vivo.adsdk.spkey.LOCAL_SPLASH_POSITION_CONFIGS", "");
        edit.putString("linkSecurity", "");
        edit.apply();
        SharedPreferences sharedPreferences = new ADSettingSp(context).getSharedPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor settingEdit = sharedPreferences.edit();
            settingEdit.putString("com.vivo.adsdk.spkey.LOCAL_ALL_POSITION_CONFIGS", "");
            settingEdit.apply();
        }
    }

    /**
     * Returns the app ID of the first entry whose type matches, or an empty string when none does.
     */
    public String getAppId(int i) {
        List<ThirdSDKAppId> list = this.mAppIdList;
        if (list != null && list.size() > 0) {
            for (ThirdSDKAppId thirdSDKAppId : this.mAppIdList) {
                if (thirdSDKAppId.getType() == i) {
                    return thirdSDKAppId.getAppId();
                }
            }
        }
        return "";
    }

    public String getAppIds() {
        try {
            // Waits at most 64 ms for the first load or refresh; on timeout or interruption the
            // current value is returned anyway, and it may still be the default.
            this.mLoadConfigLatch.await(64L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        return this.mAppIds;
    }

    public LinkSecurity getLinkSecurity() {
        return linkSecurity;
    }

    public String getMediaID() {
        try {
            this.mLoadConfigLatch.await(64L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        return this.mMediaID;
    }

    /**
     * The splash list is searched first, so a position present in both lists resolves to its
     * splash entry. Right after loadConfigFromSP the full list may still be loading, so only
     * splash positions are found then.
     */
    public PositionConfig getPositionConfigFromID(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            this.mLoadConfigLatch.await(64L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        for (PositionConfig config : this.mSplashPositionConfigList) {
            if (str.equals(config.getPositionID())) {
                return config;
            }
        }
        for (PositionConfig config : this.mPositionConfigList) {
            if (str.equals(config.getPositionID())) {
                return config;
            }
        }
        return null;
    }

    public int getStatus() {
        try {
            this.mLoadConfigLatch.await(64L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        return this.mStatus;
    }

    public void loadConfigFromSP(final Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SPLASH_POSITION_CONF, 0);
            this.mMediaID = sharedPreferences.getString("com.vivo.adsdk.spkey.LOCAL_MEDIA_ID", "");
            this.mAppIds = sharedPreferences.getString("com.vivo.adsdk.spkey.APP_ID", "");
            this.mStatus = sharedPreferences.getInt("com.vivo.adsdk.spkey.LOCAL_MEDIA_STATUS", -1);
            String splashConfigs = sharedPreferences.getString("com.vivo.adsdk.spkey.LOCAL_SPLASH_POSITION_CONFIGS", "");
            String linkSecurityJson = sharedPreferences.getString("linkSecurity", "");
            setAppIdList(this.mAppIds);
            setSplashPositionConfigList(splashConfigs);
            setLinkSecurity(linkSecurityJson);
        } catch (Exception e) {
        } catch (Throwable th) {
            // Errors and other non-Exception throwables release the latch here before being
            // rethrown. Ordinary exceptions are swallowed and reach the count-down below, so the
            // latch is released on every exit path.
            this.mLoadConfigLatch.countDown();
            throw th;
        }
        this.mLoadConfigLatch.countDown();
        // The full position config list is loaded in the background.
        ThreadUtils.submitOnExecutor(new Callable<Object>() {
            public Object call() throws Exception {
                // Runs after the latch is released, so getters never wait for this read.
                MediaConfig.this.setPositionConfigList(new ADSettingSp(context).getString("com.vivo.adsdk.spkey.LOCAL_ALL_POSITION_CONFIGS", ""));
                return null;
            }
        });
    }

    /**
     * Applies the fresh values in memory first and releases the latch even if parsing throws. It
     * then persists them when a context is given: the splash subset goes to the splash preferences
     * file and the full array to ADSettingSp. With a null context the new values live only in
     * memory.
     */
    public void refreshMediaConfig(Context context, String mediaId, int status, String appIds, String positionConfigs, String linkSecurityJson) {
        this.mMediaID = mediaId;
        this.mStatus = status;
        this.mAppIds = appIds;
        String splashConfigs = positionConfigs;
        try {
            // Replaced by the splash-only array, which is what gets persisted under the splash
            // key.
            splashConfigs = splitSplashPositionConfigList(positionConfigs);
            setPositionConfigList(positionConfigs);
            setAppIdList(appIds);
            setLinkSecurity(linkSecurityJson);
        } finally {
            this.mLoadConfigLatch.countDown();
        }
        if (context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(SPLASH_POSITION_CONF, 0).edit();
            edit.putString("com.vivo.adsdk.spkey.LOCAL_MEDIA_ID", mediaId);
            edit.putString("com.vivo.adsdk.spkey.APP_ID", appIds);
            edit.putInt("com.vivo.adsdk.spkey.LOCAL_MEDIA_STATUS", status);
            edit.putString("com.vivo.adsdk.spkey.LOCAL_SPLASH_POSITION_CONFIGS", splashConfigs);
            edit.putString("linkSecurity", linkSecurityJson);
            edit.apply();
            SharedPreferences sharedPreferences = new ADSettingSp(context).getSharedPreferences();
            if (sharedPreferences != null) {
                SharedPreferences.Editor settingEdit = sharedPreferences.edit();
                settingEdit.putString("com.vivo.adsdk.spkey.LOCAL_ALL_POSITION_CONFIGS", positionConfigs);
                settingEdit.apply();
            }
        }
        StringBuilder sb = androidx.recyclerview.widget.a_2.i("refresh local media config success, mediaID: ", mediaId, " , status: ", status, " , configs: ");
        sb.append(positionConfigs);
        VADLog.d("MediaConfig", sb.toString());
    }

    public void setMediaID(String str) {
        // Null or empty input is stored as an empty string.
        this.mMediaID = TextUtils.isEmpty(str) ? "" : str;
    }
}
