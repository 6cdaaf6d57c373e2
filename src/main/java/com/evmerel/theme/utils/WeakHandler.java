/*
 * Forwards messages to a VipWelfareGuideDialog held by a weak reference and drops them once the
 * dialog has been collected. target must be set before the first message, because it is
 * dereferenced without a null check.
 */
package com.evmerel.theme.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {
    public WeakReference<VipWelfareGuideDialog> target;
    @Override
    public void handleMessage(Message msg) {
        VipWelfareGuideDialog dialogFragment = target.get();
        if (dialogFragment == null) {
            return;//弹框已被回收，直接return
        }
        dialogFragment.handleMessage(msg);
    }
}
