/*
 * Counts installed resources that are not built in and have a newer edition available, through a
 * chain of asynchronous service calls. doInBackground clears mLocalEditionMap and asks the service
 * for the local list, handing it mLocalResCallback. That callback records each item's edition and
 * builds comma-separated id strings: one for top-level items, and one per type for qualifying
 * related items. It then sends one update query per related type and one for the top-level ids.
 * generateAndSaveEditionInfo checks every response against the stored editions, but only the
 * top-level count reaches Callbacks.updateResEditionSize, which is posted to the main thread
 * before the reference is dropped.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeConstants;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.model.ResourceUpgradeVO;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.WeakRefHolder;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.IxtaVoServiceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.resupdate.ResAutoUpdateUtils;

public class GetOfficialResNewEditionTask extends AsyncTask<String, String, Integer> {
    private static final String TAG = "GetOfficialResNewEditionTask";
    /**
     * Held weakly so the task does not keep its host alive. It is null when the constructor
     * received null and after resetCallback runs.
     */
    private WeakReference<Callbacks> mCallbacksRef = null;
    /**
     * Maps resId to the local edition, and is filled before any update query is sent. Both
     * response handlers pass it to generateAndSaveEditionInfo for comparison.
     */
    private HashMap<String, Integer> mLocalEditionMap = new HashMap();
    /**
     * Replaced by the service's list in mLocalResCallback. convertResourceUpgradeBean reads it to
     * copy display names onto the server results.
     */
    private ArrayList<ResItem> mLocalResItem = new ArrayList<>();

    /**
     * Each early exit below reports 0 through callbackResult, so the host still gets an answer
     * when the local list is empty or cannot be parsed.
     */
    private IxtaVoClientCallback mLocalResCallback = new ClientCallbackStub() {
        @Override
        public void onResponse(String responseStr) throws RemoteException {
            if (TextUtils.isEmpty(responseStr)) {
                ThemeLog.v(TAG, "response is empty");
                callbackResult(0);
                return;
            }
            // GsonUtil.json2Bean result is null-checked right after, so a reply that cannot be
            // parsed counts as 0 updates.
            ResourceListVo resultVo = GsonUtil.json2Bean(responseStr, ResourceListVo.class);
            if (resultVo == null) {
                ThemeLog.v(TAG, "resultVo is null");
                callbackResult(0);
                return;
            }
            mLocalResItem = resultVo.resourceCenterList;
            if (mLocalResItem != null) {
                HashMap<Integer, String> relatedMap = new HashMap<>();
                StringBuilder ids = new StringBuilder();
                for (ResItem resItem : mLocalResItem) {
                    // Built-in resources are never queried, and neither are the related items they
                    // carry.
                    if (resItem != null && !resItem.isIsInnerRes()) {
                        ThemeLog.v(TAG, "resType = " + resItem.getResType() + " resId = " + resItem.getResId() + " name = " + resItem.getName() + " isInner = " + resItem.isIsInnerRes());
                        if (!TextUtils.isEmpty(resItem.getResId())) {
                            // An edition is stored only for non-empty ids, because a blank key
                            // could never match a server result by resId.
                            mLocalEditionMap.put(resItem.getResId(), resItem.getEdition());
                        }
                        // This check keeps a comma off the front of the list, so ids a, b and c
                        // build up as "a,b,c".
                        if (TextUtils.isEmpty(ids.toString())) {
                            ids.append(resItem.getResId());
                        } else {
                            ids.append(",");
                            ids.append(resItem.getResId());
                        }
                        if (resItem.getRelatedResItems() != null && resItem.getRelatedResItems().size() > 0) {
                            for (ResItem relatedResItem : resItem.getRelatedResItems()) {
                                // A related item counts only if it is not built in and its type is
                                // outside the isThemeRes set.
                                if (relatedResItem != null && !relatedResItem.isIsInnerRes() && !isThemeRes(relatedResItem.getResType())) {
                                    if (!TextUtils.isEmpty(relatedResItem.getResId())) {
                                        mLocalEditionMap.put(relatedResItem.getResId(), relatedResItem.getEdition());
                                    }
                                    // Related ids are grouped by type. For example, two related
                                    // items of type 8 with ids x and y give relatedMap {8: "x,y"},
                                    // since 8 is outside isThemeRes.
                                    if (relatedMap.containsKey(relatedResItem.getResType())) {
                                        String olResIds = relatedMap.get(relatedResItem.getResType());
                                        String newResIds = olResIds + "," + relatedResItem.getResId();
                                        relatedMap.put(relatedResItem.getResType(), newResIds);
                                    } else {
                                        relatedMap.put(relatedResItem.getResType(), relatedResItem.getResId());
                                    }
                                }
                            }
                        }
                    }
                }
                ThemeLog.v(TAG, "official resIds = " + ids.toString());
                // Sends one query per related type. Those responses are saved by
                // queryResUpdateResponse but are never added to the count sent to the host.
                for (Map.Entry<Integer, String> en : relatedMap.entrySet()) {
                    ThemeLog.v(TAG, "official relationResIds key = " + en.getKey() + " value = " + en.getValue());
                    IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    if (ixtaVoInterface != null) {
                        // Arguments after the type are the package name, the app version name and
                        // code, an empty string, and the comma-separated ids. The UpdateCallback
                        // remembers the type and ids for its response handler.
                        ixtaVoInterface.queryResUpdate(en.getKey(), ThemeConstants.getThemePackageName(), ThemeUtils.getAppVersion(),
                                ThemeUtils.getAppVersionCode(), "", en.getValue(), new UpdateCallback(GetOfficialResNewEditionTask.this, en.getKey(), en.getValue()));
                    }
                }
                // The top-level query is the only one whose response calls callbackResult. When no
                // top-level ids were collected, 0 is reported right away.
                if (!TextUtils.isEmpty(ids.toString())) {
                    IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                    if (ixtaVoInterface != null) {
                        ixtaVoInterface.queryResUpdate(105, ThemeConstants.getThemePackageName(), ThemeUtils.getAppVersion(),
                                ThemeUtils.getAppVersionCode(), "", ids.toString(), new UpdateCallback2(GetOfficialResNewEditionTask.this));
                    }
                } else {
                    callbackResult(0);
                }
            } else {
                ThemeLog.v(TAG, "resultVo.resourceCenterList is null");
                callbackResult(0);
            }
        }
    };

    @Override
    public Integer doInBackground(String... strings) {
        ThemeLog.v(TAG, "task start");
        // A task cancelled before it starts drops its callback reference and sends nothing to the
        // service.
        if (isCancelled()) {
            resetCallback();
            return 0;
        }
        // Clears old entries so that edition comparisons use only the list returned for this run.
        mLocalEditionMap.clear();
        IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        try {
            // When the service interface is unavailable no query is made, so updateResEditionSize
            // is never called for this task.
            if (ixtaVoInterface != null) {
                ixtaVoInterface.getLocalList(105, "edit_download", mLocalResCallback);
            }
        } catch (RemoteException e) {
            // A RemoteException is only printed, which likewise leaves the host without any
            // updateResEditionSize call.
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onPostExecute(Integer newResSize) {
    }

    public GetOfficialResNewEditionTask(Callbacks callbacks) {
        if (callbacks != null) {
            this.mCallbacksRef = new WeakReference<>(callbacks);
        }
    }

    public interface Callbacks {
        void updateResEditionSize(int count, boolean isLocalTheme);
    }

    /**
     * Posts to the main looper so updateResEditionSize runs on the UI thread. Cancellation is
     * checked when the runnable runs, not when it is posted. resetCallback always runs afterwards,
     * so any later call finds no reference and delivers nothing. isLocalTheme is always false.
     */
    private void callbackResult(final int count) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    resetCallback();
                    return;
                }
                if (mCallbacksRef != null) {
                    Callbacks callbacks = mCallbacksRef.get();
                    if (callbacks != null) {
                        callbacks.updateResEditionSize(count, false);
                    }
                }
                resetCallback();
            }
        });
    }

    /**
     * Copies id, download URL, edition and size, and sets pkgId from the same resId. With
     * isConvertName, the name is taken from the first local item whose resId matches. A null bean
     * yields an empty ResItemInfo.
     */
    private ResItemInfo convertResourceUpgradeBean(ResourceUpgradeVO.ResourceUpgradeBean bean, boolean isConvertName) {
        ResItemInfo info = new ResItemInfo();
        if (bean != null) {
            info.setResId(bean.getResId());
            info.setDlurl(bean.getDownloadUrl());
            info.setEdition(bean.getEdition());
            info.setSize(bean.getFileSize());
            info.setPkgId(bean.getResId());
            if (isConvertName && mLocalResItem != null && mLocalResItem.size() > 0) {
                for (ResItem resItem : mLocalResItem) {
                    if (bean.getResId().equals(resItem.getResId())) {
                        info.setName(resItem.getName());
                        break;
                    }
                }
            }
        }
        return info;
    }

    /**
     * Returns true for the fixed set of type codes listed. Related items of these types are left
     * out of the per-type queries.
     */
    private boolean isThemeRes(int resType) {
        return resType == 1 || resType == 2 || resType == 3 || resType == 4 ||
                resType == 5 || resType == 6 || resType == 7 || resType == 9 ||
                resType == 12 || resType == 13 || resType == 14;
    }

    /**
     * Handles the top-level response: it converts every upgrade bean and saves edition info under
     * the same type code used for the query. The size of the returned list is the count reported
     * to the host.
     */
    private void queryResUpdate2Response(final String response) {
        if (TextUtils.isEmpty(response)) {
            ThemeLog.v(TAG, "mResUpdateCallback response is empty");
            callbackResult(0);
            return;
        }
        ArrayList<ResourceUpgradeVO.ResourceUpgradeBean> upgradeItemBeans = GsonUtil.json2List(response, ResourceUpgradeVO.ResourceUpgradeBean.class);
        if (upgradeItemBeans != null && upgradeItemBeans.size() > 0) {
            ArrayList<ResItemInfo> mNewlyEditInfos = new ArrayList<>();
            for (ResourceUpgradeVO.ResourceUpgradeBean bean : upgradeItemBeans) {
                mNewlyEditInfos.add(convertResourceUpgradeBean(bean, true));
            }
            ArrayList<ResItemInfo> newEditionInfos = ResEditionManager.generateAndSaveEditionInfo(105, mNewlyEditInfos, mLocalEditionMap, null, null);
            int newEditionSize = newEditionInfos.size();
            ThemeLog.d(TAG, "GetOfficialResNewEditionTask update newEditionSize = " + newEditionSize);
            ThemeApp themeApp = ThemeApp.getInstance();
            // The check time is recorded only when auto-update is enabled, and only on the path
            // where at least one upgrade bean was returned.
            if (ResAutoUpdateUtils.isAutoUpdateEnabled()) {
                ResAutoUpdateUtils.setCheckUpdateTime(themeApp, System.currentTimeMillis());
            }
            callbackResult(newEditionSize);
        } else {
            ThemeLog.v(TAG, "upgradeItemBeans is null or size is 0");
            callbackResult(0);
        }
    }

    /**
     * Same conversion as queryResUpdate2Response, but the edition info is saved under the related
     * item's type, and the count is only logged. No path here calls callbackResult.
     */
    private void queryResUpdateResponse(String responseStr, int resType, String resIds) {
        if (TextUtils.isEmpty(responseStr)) {
            ThemeLog.v(TAG, "relation ResUpdateCallback response is empty");
            return;
        }
        ArrayList<ResourceUpgradeVO.ResourceUpgradeBean> upgradeItemBeans = GsonUtil.json2List(responseStr, ResourceUpgradeVO.ResourceUpgradeBean.class);
        if (upgradeItemBeans != null && upgradeItemBeans.size() > 0) {
            ArrayList<ResItemInfo> mNewlyEditInfos = new ArrayList<>();
            for (ResourceUpgradeVO.ResourceUpgradeBean bean : upgradeItemBeans) {
                mNewlyEditInfos.add(convertResourceUpgradeBean(bean, true));
            }
            ArrayList<ResItemInfo> newEditionInfos = ResEditionManager.generateAndSaveEditionInfo(resType, mNewlyEditInfos, mLocalEditionMap, null, null);
            int newEditionSize = newEditionInfos.size();
            ThemeLog.d(TAG, "GetOfficialResNewEditionTask relationRes update newEditionSize = " + newEditionSize + " resType = " + resType + " resIds = " + resIds);
        } else {
            ThemeLog.v(TAG, "relation upgradeItemBeans is null or size is 0");
        }
    }

    /**
     * Clears the weak reference and nulls the field, so later callbackResult runs and the task's
     * cancel checks both find nothing to notify.
     */
    public void resetCallback() {
        if (mCallbacksRef != null) {
            mCallbacksRef.clear();
            mCallbacksRef = null;
        }
    }

    /**
     * Holds the task through WeakRefHolder's ref. If the task has been collected, the response is
     * dropped. It keeps the type and ids so the handler can save and log results per type.
     */
    public static class UpdateCallback extends WeakRefHolder {
        private int resType;
        private String ids;

        public UpdateCallback(GetOfficialResNewEditionTask task, int resType, String ids) {
            super(task);
            this.resType = resType;
            this.ids = ids;
        }

        @Override
        public void onResponse(String responseStr) {
            GetOfficialResNewEditionTask task = null;
            if (ref != null) {
                task = (GetOfficialResNewEditionTask) ref.get();
            }
            if (task != null) {
                task.queryResUpdateResponse(responseStr, this.resType, this.ids);
            }
        }
    }

    /**
     * Same weak-reference pattern, routing the top-level response to queryResUpdate2Response, the
     * handler that reports the final count.
     */
    public static class UpdateCallback2 extends WeakRefHolder {
        public UpdateCallback2(GetOfficialResNewEditionTask task) {
            super(task);
        }

        @Override
        public void onResponse(String responseStr) {
            GetOfficialResNewEditionTask task = null;
            if (ref != null) {
                task = (GetOfficialResNewEditionTask) ref.get();
            }
            if (task != null) {
                task.queryResUpdate2Response(responseStr);
            }
        }
    }
}
