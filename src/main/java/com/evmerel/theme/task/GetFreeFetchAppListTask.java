/*
 * Fetches a list of app ads for one theme item and splits them by whether each app is already
 * installed on the device. doInBackground posts a request built from the resource type, device
 * data, the theme request id set through setThemeReqId, and the item's resId. It parses the reply
 * into mCpdFreeAppList and reads the server's sequenceId from it. fitAppList then records a fit
 * bean for every ad that has app details and removes installed apps from the ad list.
 * onPostExecute reports either the remaining ads and fit beans or a failure, each with the server
 * sequence id, and then drops the callback.
 */
package com.evmerel.theme.task;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.utils.QueryActivitiesCache;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import wallpaper2.MiscHelpers;

import org.json.JSONObject;

import app.cpd.CpdUtils;
import app.format.TextHelper;

public class GetFreeFetchAppListTask extends AsyncTask<String, String, String>{

    public static final String TAG = "GetFreeFetchAppListTask";

    private final int mResType;
    private ThemeItem mItem;
    private ArrayList<CpdAdBean> mCpdFreeAppList = new ArrayList<>();
    private List<CpdFilterBean> mCpdFitBeans = new ArrayList<>();
    /**
     * Set from the parser's result. It stays false on cancellation, when offline, or when the item
     * is null, and onPostExecute then reports freeFetchRequestFail with an empty request id.
     */
    boolean mStatus = false;
    private WindowManager wm;
    /**
     * Must be set through setThemeReqId before execute to reach the URI builder; otherwise an
     * empty string is used.
     */
    private String mThemeReqId = "";
    private String mServiceReqId = "";

    public interface Callback {
        public void freeFetchList(ArrayList<CpdAdBean> appList, List<CpdFilterBean> fitBeans,String requestId);
        public void freeFetchRequestFail(String requestId);
    }

    private Callback mCallback;

    public GetFreeFetchAppListTask(Callback callback, int resType, ThemeItem item) {
        mCallback = callback;
        mResType = resType;
        mItem = item;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        if (mItem == null) {
            return null;
        }
        // Kept in a field for the screen helpers below, which read the display through it.
        wm = ((WindowManager) ThemeApp.getInstance().getSystemService(Context.WINDOW_SERVICE));
        String url = ThemeUriUtils.getInstance().getCpdFreeFetchAppListUri(mResType,DeviceInfo.getDeviceData(),mThemeReqId,mItem.getResId());

        String responseStr = NetworkUtilities.doPost(url, null);
        mStatus = JsonParserUtils.getFreeAppDetailBriefList(mCpdFreeAppList, responseStr);
        // sequenceId is read from the raw reply whatever the parse status is, so a failure
        // callback can still carry it.
        if (!TextUtils.isEmpty(responseStr)) {
            mServiceReqId = getSequenceId(responseStr);
        }

        if (mCpdFreeAppList != null && mCpdFreeAppList.size() > 0) {
            fitAppList();
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        if (isCancelled()) {
            mCallback = null;
            return;
        }
        if (mCallback != null) {
            if (mStatus) {
                mCallback.freeFetchList(mCpdFreeAppList, mCpdFitBeans,mServiceReqId);
            }else{
                mCallback.freeFetchRequestFail(mServiceReqId);
            }
        }
        mCallback = null;
    }

    /**
     * Installed packages come from a cached activity query; if that result is null or empty,
     * nothing is filtered and no fit beans are added. For example, ads for an installed app A and
     * an absent app B leave [B] in the list, with A added to the fit beans using 2 and B using 0.
     * Ads without app details stay in the list and get no fit bean.
     */
    private void fitAppList() {
        List<ResolveInfo> queryIntentActivities = null;
        queryIntentActivities = QueryActivitiesCache.getInstance().getQueryIntentActivities(ThemeApp.getInstance());
        if (queryIntentActivities != null && queryIntentActivities.size() > 0){
            HashMap<String, String> installAppMap = new HashMap<>();
            for(int i = 0; i < queryIntentActivities.size(); ++i) {
                // Only the keys matter. The constant value just makes a present package read as
                // non-empty below.
                installAppMap.put(queryIntentActivities.get(i).activityInfo.packageName, "1");
            }
            Iterator<CpdAdBean> iterator = mCpdFreeAppList.iterator();

            while (iterator.hasNext()) {
                CpdAdBean bean = iterator.next();
                AppDetailBriefBean appDetail = bean.getAppDetailBriefVO();
                if (appDetail != null) {
                    String appPkgNames = installAppMap.get(appDetail.getPackageName());
                    if (!TextUtils.isEmpty(appPkgNames)) {
                        // 只有与安装列表的包名一致，才push出fit的Bean
                        CpdUtils.setFitBeans(mCpdFitBeans, bean, 2);
                        //删除已经安装app的Bean
                        iterator.remove();
                    } else {
                        CpdUtils.setFitBeans(mCpdFitBeans, bean, 0);
                    }
                }
            }
        }
    }

    /**
     * 获取屏幕分辨率
     */
    private String getScreenDestiny() {
        // Uses the real display size, including system bars, which gives for example "1080*2400".
        // wm must already have been set by doInBackground.
        Point point = new Point();
        DisplayMetrics dm = ThemeApp.getInstance().getResources().getDisplayMetrics();
        wm.getDefaultDisplay().getRealSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        String screenDestiny = screenWidth + "*" + screenHeight;
        MiscHelpers.logDebug("getScreenDestiny =  ", screenDestiny, TAG);
        return screenDestiny;
    }

    /**
     * Returns the physical diagonal in inches, not a density. Width and height in pixels are
     * divided by the per-axis dpi and combined by Pythagoras; for example, 1080/400 = 2.7 and
     * 2400/400 = 6 give sqrt(7.29 + 36) ≈ 6.58.
     */
    private String getScreenPpi() {
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        DisplayMetrics dm = ThemeApp.getInstance().getResources().getDisplayMetrics();
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        ThemeLog.d(TAG, "getScreenPpi = " + screenInches);
        return screenInches + "";
    }

    /**
     * When the library check passes, the reply is decoded first. The top-level sequenceId is
     * returned, or an empty string if it is absent or the text is not valid JSON.
     */
    private String getSequenceId(String response) {
        String sequenceId = "";
        try {
            if (LibUtils.checkVivosgmainLib()) {
                response = ThemeUriUtils.decodeString(response);
            }

            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("sequenceId")) {
                sequenceId = jsonObject.optString("sequenceId");
            }
        }catch (Exception e){
            TextHelper.logException(e, new StringBuilder("getSequenceId: "), TAG);
        }
        return sequenceId;
    }

    /**
     * 获取手机系统号
     */
    private String getSysVer() {
        // Reads a product-version system property by reflection on the hidden
        // SystemProperties.get(key, default). It gives "unknown" when the property is unset and an
        // empty string when the reflective call fails.
        String sysVersion = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);

            if (get != null) {
                sysVersion = (String) get.invoke(null, "ro.vivo.product.version", "unknown");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MiscHelpers.logDebug("getSysVer = ", sysVersion, TAG);
        return sysVersion;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setThemeReqId(String requestId) {
        mThemeReqId = requestId;
    }

}
