package com.evmerel.theme.widget;

import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;

import app.cpd.CountdownTaskManager;
import app.cpd.VisibilityHolder;
import app.eventbus.EventBusHelper;
import logging.LogHelper;
import app.usage.AppUsageStatsHolder;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;

import java.util.List;

import vivo.app.vivofreeform.VivoFreeformTaskInfo;
import vivo.app.vivofreeform.b_2;

/**
 * Freeform window callback for one SmartWindowView. Only added, removed, minimized and unminimized
 * change state. The others are only logged.
 */
class SmartWindowView$2 extends b_2 {
    final SmartWindowView this$0;

    public SmartWindowView$2(SmartWindowView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onVivoFreeformPersistenceMapChanged(List<Bundle> list) {
        ThemeLog.info("SmartWindowView", "onVivoFreeformPersistenceMapChanged ");
    }

    @Override
    public void onVivoFreeformAdded(boolean create, int taskId) {
        ThemeLog.info("SmartWindowView", "onVivoFreeformAdded " + taskId + " CachePackageShowMap "
                + this$0.mCachePackageShowMap + " create " + create + " CachePackageMap " + ThemeConstants.mSmartCpdCachePackageMap);
        this$0.mSmartWindowHandler.post(new SmartWindowView$2$2(this, taskId, create));
    }

    @Override
    public void onVivoFreeformRemoved(boolean finish, int taskId) {
        ThemeLog.info("SmartWindowView", "onVivoFreeformRemoved " + taskId + " finish " + finish + " mCachePackageMap " + ThemeConstants.mSmartCpdCachePackageMap +
                " CachePackageShowMap " + this$0.mCachePackageShowMap + " isFromUser " + this$0.isFromUser);
        this$0.mSmartWindowHandler.post(() -> handleRemoved(taskId));
    }

    /**
     * An unknown task id is bound to the current package only right after showSmartWindow, and
     * isFromUser is then cleared.
     */
    private void handleMinimized(int taskId) {
        String packageName = ThemeConstants.mSmartCpdCachePackageMap.get(taskId);
        if (TextUtils.isEmpty(packageName) && this$0.isFromUser) {
            ThemeConstants.mSmartCpdCachePackageMap.put(taskId, this$0.mCurrentPackageName);
            packageName = this$0.mCurrentPackageName;
            this$0.isFromUser = false;
        }
        if (!TextUtils.isEmpty(packageName)) {
            Boolean show = this$0.mCachePackageShowMap.get(packageName);
            ThemeLog.info("SmartWindowView", "onVivoFreeformMinimized packageName " + packageName + " show " + show);
            show = show == null ? Boolean.FALSE : show;
            // Hides the overlay only if this package had it visible, and marks it hidden so
            // unminimizing does not restore it. With no listener, the change goes out on the event
            // bus instead.
            if (show) {
                if (!TextUtils.isEmpty(packageName)) {
                    this$0.mCachePackageShowMap.put(packageName, Boolean.FALSE);
                }
                ViewAnimationUtils.showOrHiddenAnimation(this$0,
                        AnimationUtils.AnimationState.STATE_HIDDEN);
                if (this$0.mSmartWindowChangeListener != null) {
                    this$0.mSmartWindowChangeListener.onWindowVisibleChange(false, this$0.mCurrentPackageName);
                } else {
                    EventBusHelper.getInstance().post(new VisibilityHolder(false));
                }
            }
            // Minimizing pauses a running experience countdown. It is restarted on unminimize or
            // on a later add.
            boolean isAppRunning = CountdownTaskManager.getInstance().isTaskRunning(packageName);
            if (this$0.isExperienceTask() && isAppRunning) {
                CountdownTaskManager.getInstance().stopTask(packageName);
                ToastUtils.showTaskPauseToast();
            }
        }
    }

    @Override
    public void onVivoFreeformMinimized(ComponentName componentName, int taskId, int userId) {
        ThemeLog.info("SmartWindowView", "onVivoFreeformMinimized taskId" + taskId + " userId " + userId + " realActivity " + componentName
                + " CachePackageShowMap " + this$0.mCachePackageShowMap + " CachePackageMap " + ThemeConstants.mSmartCpdCachePackageMap);
        this$0.mSmartWindowHandler.post(() -> handleMinimized(taskId));

    }

    @Override
    public void getMaxVivoFreeformNum(int num) {

    }

    /**
     * Unlike minimize, an unknown task id is not stored in the map. The current package is only
     * used for this one call.
     */
    private void handleRemoved(int taskId) {
        String packageName = ThemeConstants.mSmartCpdCachePackageMap.get(taskId);
        if (TextUtils.isEmpty(packageName) && this$0.isFromUser) {
            packageName = this$0.mCurrentPackageName;
            this$0.isFromUser = false;
        }
        if (!TextUtils.isEmpty(packageName)) {
            Boolean show = this$0.mCachePackageShowMap.get(packageName);
            show = show == null ? Boolean.FALSE : show;
            if (show) {
                if (!TextUtils.isEmpty(packageName)) {
                    this$0.mCachePackageShowMap.put(packageName, Boolean.FALSE);
                }
                ViewAnimationUtils.showOrHiddenAnimation(this$0,
                        AnimationUtils.AnimationState.STATE_HIDDEN);
                if (this$0.mSmartWindowChangeListener != null) {
                    this$0.mSmartWindowChangeListener.onWindowVisibleChange(false, this$0.mCurrentPackageName);
                }
            }
            ThemeLog.info("SmartWindowView", "onVivoFreeformRemoved isExperienceTask()" + this$0.isExperienceTask());
            // The open task needs no further tracking, so the callback is unregistered after the
            // first removal of a known package.
            if (!this$0.isExperienceTask()) {
                this$0.unRegisterVivoFreeformCallback();
            } else {
                // The countdown is stopped in every case. A still-running countdown whose task
                // left the foreground gets the pause toast. A task still in the foreground has its
                // package passed to the usage stats holder.
                boolean isAppForeground = ThemeUtils.isTaskForeground(taskId);
                boolean isAppRunning = CountdownTaskManager.getInstance().isTaskRunning(packageName);
                if (!isAppForeground && isAppRunning) {
                    ToastUtils.showTaskPauseToast();
                } else if (isAppForeground) {
                    AppUsageStatsHolder.getInstance().addPackage(packageName);
                }
                ThemeLog.info("SmartWindowView", "onVivoFreeformRemoved isAppForeground" + ThemeUtils.isAppForeground());
                CountdownTaskManager.getInstance().stopTask(packageName);
            }
        }
    }

    @Override
    public void onVivoFreeformFocusChanged(int taskId) {

        LogHelper.logWithInt("onVivoFreeformFocusChanged ", taskId, "SmartWindowView");
    }

    @Override
    public void notifyVivoFreeFormMinimizeStatus(Bundle bundle) {

        ThemeLog.info("SmartWindowView", "notifyVivoFreeFormMinimizeStatus ");
    }

    @Override
    public void onVivoFreeformStateChanged(int state, VivoFreeformTaskInfo info) {

        ThemeLog.info("SmartWindowView", "onVivoFreeformStateChanged " + state + " info " + info);
    }

    @Override
    public void onMovableIconShowOrHideDescriptions(boolean showOrHide) {

        ThemeLog.info("SmartWindowView", "onMovableIconShowOrHideDescriptions ");
    }

    @Override
    public void onVivoFreeformUnMinimized(int taskId) {

        ThemeLog.info("SmartWindowView", "onVivoFreeformUnMinimized taskId" + taskId + " CachePackageShowMap " + this$0.mCachePackageShowMap + " CachePackageMap " + ThemeConstants.mSmartCpdCachePackageMap);
        this$0.mSmartWindowHandler.post(new SmartWindowView$2$1(this, taskId));
    }

}
