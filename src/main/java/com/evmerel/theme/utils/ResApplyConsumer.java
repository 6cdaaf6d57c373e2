/*
 * Reacts to a successful resource apply, which is when the last flag of the list is true. It
 * finishes the apply if applyEnabled, sends the ACTION_RES_APPLY broadcast, marks the manager
 * silent, queues message 1005 after 150 ms and resets the toast. Any other result does nothing.
 */
package com.evmerel.theme.utils;

import java.util.ArrayList;

public class ResApplyConsumer implements io.reactivex.functions.Consumer<ArrayList<Boolean>> {
    public final ResApplyManager manager;

    public ResApplyConsumer(ResApplyManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(ArrayList<Boolean> list) throws Exception {
        if (list != null && list.size() > 0 && list.get(list.size() - 1)) {
            if (manager.applyEnabled) {
                ThemeLog.d("ResApplyManager", "finishAfterApply.");
                manager.finishAfterApply();
            }
            ResApplyNotifier.notifyResApply(manager.mContext);
            if (manager.mHandler != null) {
                // isSilent is set before the message is queued, so the handler already sees it
                // when 1005 arrives 150 ms later.
                manager.isSilent = true;
                manager.mHandler.sendEmptyMessageDelayed(1005, 150L);
            }
            ToastUtils.resetToast();
        }
    }
}
