package com.evmerel.theme.widget;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ViewAnimationUtils;

class SmartWindowView$2$1 implements Runnable {
    final SmartWindowView$2 this$0;

    final int val$taskId;

    /**
     * Restores the overlay when a freeform window comes back from minimized.
     */
    public SmartWindowView$2$1(final SmartWindowView$2 this$1, int taskId) {
        this.this$0 = this$1;
        val$taskId = taskId;
    }

    @Override
    public void run() {
        // Binds an unseen task id to the current package only if that package has no task yet.
        // This keeps one package from gaining a second id here.
        if (!ThemeConstants.mSmartCpdCachePackageMap.containsKey(val$taskId) && !ThemeConstants.mSmartCpdCachePackageMap.containsValue(this$0.this$0.mCurrentPackageName)) {
            ThemeConstants.mSmartCpdCachePackageMap.put(val$taskId, this$0.this$0.mCurrentPackageName);
        }
        String packageName = ThemeConstants.mSmartCpdCachePackageMap.get(val$taskId);
        if (!TextUtils.isEmpty(packageName)) {
            this$0.this$0.mCurrentPackageName = packageName;
            Boolean show = this$0.this$0.mCachePackageShowMap.get(this$0.this$0.mCurrentPackageName);
            ThemeLog.info("SmartWindowView", "onVivoFreeformUnMinimized  show  " + show);
            // A package never marked is treated as hidden.
            show = show == null ? Boolean.FALSE : show;
            // The countdown restarts for an experience task even when the overlay stays hidden.
            if (this$0.this$0.isExperienceTask()) {
                this$0.this$0.startCountDownTask(this$0.this$0.mCurrentPackageName);
            }
            if (show) {
                ViewAnimationUtils.showOrHiddenAnimation(this$0.this$0,
                        AnimationUtils.AnimationState.STATE_SHOW);
                if (this$0.this$0.mSmartWindowChangeListener != null) {
                    this$0.this$0.mSmartWindowChangeListener.onWindowVisibleChange(true, this$0.this$0.mCurrentPackageName);
                }
            }
        }
    }
}
