package com.evmerel.theme.widget;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;

class SmartWindowView$2$2 implements Runnable {
    final SmartWindowView$2 this$0;

    final int val$taskId;
    final boolean val$create;

    public SmartWindowView$2$2(final SmartWindowView$2 this$1, int taskId, boolean create) {
        this.this$0 = this$1;
        val$taskId = taskId;
        val$create = create;
    }

    /**
     * Binds the task id to the current package only when the window was opened from
     * showSmartWindow. Either the id is new, or a newly created task arrives for a package that
     * already has an id. The older id stays until deduplicateByLatestKey keeps the larger one.
     */
    @Override
    public void run() {
        if ((!ThemeConstants.mSmartCpdCachePackageMap.containsKey(val$taskId)
                && this$0.this$0.isFromUser)
                || (ThemeConstants.mSmartCpdCachePackageMap.containsValue(this$0.this$0.mCurrentPackageName)
                && val$create && this$0.this$0.isFromUser)) {
            ThemeConstants.mSmartCpdCachePackageMap.put(val$taskId, this$0.this$0.mCurrentPackageName);
            this$0.this$0.isFromUser = false;
        }
        if (!TextUtils.isEmpty(ThemeConstants.mSmartCpdCachePackageMap.get(val$taskId))) {
            if (this$0.this$0.isExperienceTask()) {
                this$0.this$0.startCountDownTask(this$0.this$0.mCurrentPackageName);
            }
            // Reports visible for any mapped task, without checking mCachePackageShowMap.
            if (this$0.this$0.mSmartWindowChangeListener != null) {
                this$0.this$0.mSmartWindowChangeListener.onWindowVisibleChange(true, this$0.this$0.mCurrentPackageName);
            }
        }

    }
}
