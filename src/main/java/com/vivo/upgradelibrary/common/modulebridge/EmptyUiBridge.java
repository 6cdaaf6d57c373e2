/*
 * Fallback UiBridge that getUiBridge caches when none is set; progress and task-state updates are
 * silently dropped.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;

import com.vivo.upgradelibrary.common.modulebridge.bridge.UiBridge;

final class EmptyUiBridge implements UiBridge {
    EmptyUiBridge() {
    }

    public void showProgress(Context context, int progress) {
    }

    public void showTaskState(Context context, String taskTitle, int state) {
    }
}
