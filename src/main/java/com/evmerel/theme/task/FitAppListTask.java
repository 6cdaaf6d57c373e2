/*
 * Filters candidate CPD apps on a background thread, using the installed activity list and the
 * store download map; CpdUtils.isFitApp decides each candidate and also receives cpdFitBeans.
 * doInBackground returns "0" when it stops early at three fits and "1" after a full scan.
 * onPostExecute empties the result list when its size does not fit that outcome, then passes the
 * list and cpdFitBeans to the callback.
 */
package com.evmerel.theme.task;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cpd.AppListResultCallback;
import app.cpd.CpdUtils;

public class FitAppListTask extends AsyncTask<String, String, String> {
    private final String TAG = "FitAppListTask";

    private AppListResultCallback mCallbacks = null;

    /**
     * Passed to CpdUtils.isFitApp for every candidate and then handed to the callback unchanged by
     * this class.
     */
    private List<CpdFilterBean> cpdFitBeans = new ArrayList<>();

    List<CpdAppDetailBean> cpdList = null;
    // storeApps 商店应用
    Map<String, String> storeDownLoadMap = null;
    private List<CpdAppDetailBean> fitResultAppList = new ArrayList<>();

    public FitAppListTask(List<CpdAppDetailBean> cpdList, Map<String, String> storeDownLoadMap) {
        this.cpdList = cpdList;
        this.storeDownLoadMap = storeDownLoadMap;
    }

    public void setCallback(AppListResultCallback appListResultCallback) {
        mCallbacks = appListResultCallback;
    }

    public void setCpdList(List<CpdAppDetailBean> cpdList) {
        this.cpdList = cpdList;
    }

    @Override
    public String doInBackground(String... params) {
        String sValue = null;
        // A null or empty list returns null; onPostExecute then matches neither branch and
        // delivers the still-empty result list.
        if (cpdList == null || cpdList.size() < 1) {
            ThemeLog.d(TAG, "wolf-cpd doInBackground: cpdList.size() == 0");
            return sValue;
        }
        if (fitResultAppList == null) {
            fitResultAppList = new ArrayList<CpdAppDetailBean>();
        }
        ThemeLog.d(TAG, "wolf-cpd doInBackground: cpdList.size() = " + cpdList.size());
        List<ResolveInfo> resolveInfoList = ActivityUtils.queryIntentActivities(ThemeApp.getInstance());
        for (int i = 0; i < cpdList.size(); i++) {
            CpdAppDetailBean bean = cpdList.get(i);
            boolean isFit = CpdUtils.isFitApp(bean, storeDownLoadMap, resolveInfoList, cpdFitBeans);
            if (isFit) {
                fitResultAppList.add(bean);
            }
            // wolf-cpd 如果提前就知道 只有三个应用的时候,只需要查询到前三个应用就行
            if (cpdList.size() > 3 && fitResultAppList.size() == 3) {
                sValue = "0";
                return sValue;
            }
        }
        sValue = "1";
        return sValue;
    }

    @Override
    public void onPostExecute(String result) {
        if (isCancelled() || fitResultAppList == null) {
            mCallbacks = null;
            return;
        }
        try {
            ThemeLog.i(TAG, "wolf-cpd onPostExecute : result = "+ (TextUtils.isEmpty(result) ?" ":result) + " fitResultAppList.size = " + fitResultAppList.size());
            // A "1" result keeps the list only if every candidate fit; for example, three
            // candidates with two fits are cleared. Because longer lists stop at three, a
            // non-empty "1" list has at most three entries.
            if (TextUtils.equals("1",result) && (cpdList != null && cpdList.size() != fitResultAppList.size())){
                fitResultAppList.clear();
            } else if (TextUtils.equals("0",result) && fitResultAppList.size() != 3) {
                fitResultAppList.clear();
            }
            if (mCallbacks != null) {
                ThemeLog.d(TAG, "wolf-cpd onPostExecute fitResultAppList.size() = " + fitResultAppList.size());
                mCallbacks.fitResultAppList(fitResultAppList, cpdFitBeans);
            } else {
                ThemeLog.d(TAG, "wolf-cpd onPostExecute error mCallbacks == null");
            }
            mCallbacks = null;
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("onPostExecute: e == "), "FitAppListTask");
        }
    }
}
