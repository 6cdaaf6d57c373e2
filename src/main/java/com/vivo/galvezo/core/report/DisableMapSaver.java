/*
 * Saves disable state after an upload response disables an action. It first puts a DisabledAction
 * for the callback's action id into the in-memory disable map. It then walks that map, drops
 * entries whose action id is not in the current action config, and writes the remaining map to
 * preferences as JSON. If any entry carries a token other than the current openId, the in-memory
 * map is cleared and nulled, the stored value is overwritten, and nothing else is saved.
 */
package com.vivo.galvezo.core.report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.DisabledAction;
import com.vivo.galvezo.bean.UploadResultBean;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import platform.SupportUtils;
import point.common.Logger2;
import point.task.PointHolder;
import point.task.PointManager;

public final class DisableMapSaver implements Runnable {
    public final ActionUploadCallback parent;
    public final UploadResultBean result;

    public DisableMapSaver(ActionUploadCallback actionUploadCallback, UploadResultBean uploadResultBean) {
        this.parent = actionUploadCallback;
        this.result = uploadResultBean;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PointManager pointManager = PointHolder.instance;
        ConcurrentHashMap<String, DisabledAction> disableMap = pointManager.reportManager.getDisableMap();
        if (disableMap != null) {
            ActionUploadCallback actionUploadCallback = this.parent;
            String actionId = actionUploadCallback.actionId;
            disableMap.put(actionId, new DisabledAction(actionId, actionUploadCallback.token, this.result.getData().isDisableUpload(), this.result.getData().getDisableUntil()));
        }
        pointManager.reportManager.getClass();
        AbstractMap<String, DisabledAction> savedMap = pointManager.reportManager.getDisableMap();
        // Action ids from the current config; when the config, its data or its list is null the
        // set stays empty, and every entry is removed, including the one just added.
        HashSet configuredActionIds = new HashSet();
        ActionConfigBean actionConfigBean = pointManager.appInfo.actionConfig;
        if (actionConfigBean != null) {
            ActionConfigBean.ActionConfigData data = actionConfigBean.getData();
            if (data != null) {
                List<ActionConfigBean.ActionItem> actionList = data.getActions();
                if (actionList != null) {
                    for (ActionConfigBean.ActionItem actionItem : actionList) {
                        configuredActionIds.add(actionItem.getActionId());
                    }
                }
            }
        }
        if (savedMap != null) {
            String currentToken = PointHolder.instance.appInfo.openId;
            // The map comes from getDisableMap as a ConcurrentHashMap, so removing keys during
            // this iteration does not throw.
            Iterator iterator = savedMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                DisabledAction disabledAction = savedMap.get(key);
                // A token mismatch stops the loop at the first such entry; entries checked earlier
                // may already be removed, but the whole map is discarded anyway.
                if (disabledAction != null && !TextUtils.equals(disabledAction.getToken(), currentToken)) {
                    PointManager currentManager = PointHolder.instance;
                    ReportCache reportCache = currentManager.reportManager;
                    ConcurrentHashMap<String, DisabledAction> cachedMap = reportCache.disableMap;
                    if (cachedMap != null) {
                        cachedMap.clear();
                        // Setting the field to null makes the next getDisableMap reload from
                        // preferences, which are overwritten just below.
                        reportCache.disableMap = null;
                    }
                    SupportUtils.setDisableActionMap(currentManager.context, "");
                    Logger2.info("ReportManager", "saveDisableMap exception, not same token in disableItem SP and memory. clean cache");
                    return;
                } else if (!configuredActionIds.contains(key)) {
                    savedMap.remove(key);
                }
            }
        } else {
            savedMap = new HashMap<>();
        }
        SupportUtils.setDisableActionMap(PointHolder.instance.context, new Gson().toJson(savedMap));
    }
}
