/*
 * Reacts to one freeform event, a removed small window, and leaves every other callback empty. The
 * task id is looked up in ThemeConstants.mSmartCpdCachePackageMap. A task with no package there is
 * logged and ignored. Otherwise the package is counted as used if its task is still in the
 * foreground, and its countdown task is stopped in every case.
 */
package com.evmerel.theme;

import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.List;

import app.cpd.CountdownTaskManager;
import app.usage.AppUsageStatsHolder;
import vivo.app.vivofreeform.VivoFreeformCallbackStub;
import vivo.app.vivofreeform.VivoFreeformTaskInfo;

/**
 * Freeform callback kept while a CPD task is unfinished after its preview page closed: when the
 * task's small window goes away, its countdown stops, and an app still in front is counted as used.
 */
public final class VivoFreeformListener extends VivoFreeformCallbackStub {
    private static final String TAG = "ThemeActivityLifecycleL";

    @Override
    public void onVivoFreeformRemoved(boolean finish, int taskId) {
        String packageName = ThemeConstants.mSmartCpdCachePackageMap.get(taskId);
        // Logged before the check, so removals of unmapped tasks also appear, with a null package.
        ThemeLog.i(TAG, "onVivoFreeformRemoved " + taskId + " package " + packageName);
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Checked before the countdown stops; a task no longer in front is not counted as used.
        if (ThemeUtils.isTaskForeground(taskId)) {
            AppUsageStatsHolder.getInstance().addPackage(packageName);
        }
        CountdownTaskManager.getInstance().stopTask(packageName);
    }

    @Override
    public void getMaxVivoFreeformNum(int num) {
    }

    @Override
    public void notifyVivoFreeFormMinimizeStatus(Bundle bundle) {
    }

    @Override
    public void onMovableIconShowOrHideDescriptions(boolean show) {
    }

    @Override
    public void onVivoFreeformAdded(boolean create, int taskId) {
    }

    @Override
    public void onVivoFreeformFocusChanged(int taskId) {
    }

    @Override
    public void onVivoFreeformMinimized(ComponentName componentName, int taskId, int flags) {
    }

    @Override
    public void onVivoFreeformPersistenceMapChanged(List<Bundle> list) {
    }

    @Override
    public void onVivoFreeformStateChanged(int state, VivoFreeformTaskInfo info) {
    }

    @Override
    public void onVivoFreeformUnMinimized(int taskId) {
    }
}
