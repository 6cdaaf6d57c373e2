/*
 * Removes actions from the disable map stored in preferences when their config item has
 * clearLocalCache set to 1, then writes the map back as JSON. It returns early for a null config
 * or data, an empty action list, or JSON that parses to null. It does not touch the in-memory map
 * in ReportCache.
 */
package com.vivo.galvezo.core.report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.ActionConfigBean;

import java.util.List;
import java.util.Map;

import app.util.display.ThemeUiUtils;
import platform.SupportUtils;
import point.common.Logger2;
import point.common.Task;
import point.task.PointHolder;

public final class RemoveDisableItemTask extends Task {
    public final ActionConfigBean config;

    public RemoveDisableItemTask(ActionConfigBean actionConfigBean) {
        this.config = actionConfigBean;
    }

    @Override // point.common.Task
    public final void execute() {
        ActionConfigBean actionConfigBean = this.config;
        if (actionConfigBean != null && actionConfigBean.getData() != null) {
            List<ActionConfigBean.ActionItem> actionList = this.config.getData().getActions();
            if (ThemeUiUtils.isEmptyCollection(actionList)) {
                return;
            }
            String json = PointHolder.instance.context.getSharedPreferences("point_sdk_preference", 0)
                    .getString("prefs.disable_action_map", "");
            try {
                // A parse failure is logged and leaves the stored value unchanged.
                Map map = (Map) new Gson().fromJson(json, new DisabledActionMapType().getType());
                if (map == null) {
                    return;
                }
                for (ActionConfigBean.ActionItem actionItem : actionList) {
                    // Null items and empty ids are skipped; with A and B stored, A at
                    // clearLocalCache 1 and B at 0, only B is written back.
                    if (actionItem != null && !TextUtils.isEmpty(actionItem.getActionId()) && actionItem.getClearLocalCache() == 1) {
                        map.remove(actionItem.getActionId());
                    }
                }
                String updatedJson = new Gson().toJson(map);
                SupportUtils.setDisableActionMap(PointHolder.instance.context, updatedJson);
            } catch (Exception unused) {
                Logger2.error("ReportManager", "removeDisableItemByActionId error");
            }
        }
    }
}
