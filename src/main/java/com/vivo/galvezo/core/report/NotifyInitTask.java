/*
 * Prepares a notify for its payload and chooses the thread from the notify config. When the
 * config's subThreadSnackbarInit is 0, it posts a UiNotifyTask built with 1. Otherwise it calls
 * prepareNotify on the current thread, and if that throws a RuntimeException it posts a
 * UiNotifyTask built with 0 instead. Both posts go through PointManager.postDelayed with no delay.
 */
package com.vivo.galvezo.core.report;

import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.SdkTaskNotify;

import app.point.ui.NotifyManager;
import app.point.ui.UiNotifyTask;
import point.common.Logger2;
import point.common.Task;
import point.task.PointHolder;
import point.task.PointManager;
import pointstate.PointState;

/**
 * Initializes the notify UI: payload is the SdkTaskNotify, key and value its source and page id.
 */
public final class NotifyInitTask extends Task {
    /**
     * The switch has only a default branch, so every value takes the same path.
     */
    public final int type;
    public final Object target;
    public final Object payload;
    public final String key;
    public final Object value;

    public NotifyInitTask(Object target, Object payload, String key, Object value, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.key = key;
        this.value = value;
    }

    @Override // point.common.Task
    public final void execute() {
        int type = this.type;
        Object value = this.value;
        String key = this.key;
        Object payload = this.payload;
        switch (type) {
            default:
                PointManager pointManager = PointHolder.instance;
                pointManager.getClass();
                PointState pointState = pointManager.appInfo;
                NotifyConfigBean notifyConfigBean = pointState.notifyConfig;
                int subThreadSnackbarInit;
                UiNotifyTask uiNotifyTask;
                // Each level of the config must be non-null and the value exactly 0; a missing
                // config or any other value, such as 1 or -1, takes the sub-thread path.
                if (notifyConfigBean != null && notifyConfigBean.getData() != null && pointState.notifyConfig.getData().getSdk() != null
                        && (subThreadSnackbarInit = pointState.notifyConfig.getData().getSdk().getSubThreadSnackbarInit()) >= 0
                        && subThreadSnackbarInit == 0) {
                    Logger2.info("NotifyManager", "sub-thread snackbar init optimization switch off. init notify in ui thread.");
                    uiNotifyTask = new UiNotifyTask(this, 1);
                } else {
                    try {
                        Logger2.info("NotifyManager", "sub-thread snackbar init optimization switch on. init notify in sub-thread.");
                        NotifyManager.getInstance().prepareNotify((SdkTaskNotify) payload, key, (String) value);
                        // On success nothing is posted.
                        return;
                    } catch (RuntimeException unused) {
                        // Falls back to the UI thread when the sub-thread init fails.
                        Logger2.error("NotifyManager", "try call prepareNotify in sub thread failed. retry in ui thread.");
                        pointManager = PointHolder.instance;
                        uiNotifyTask = new UiNotifyTask(this, 0);
                    }
                }
                // Reached both from the switch-off branch and from the failed sub-thread attempt.
                pointManager.postDelayed(uiNotifyTask, 0L);
                return;
        }
    }
}
