/*
 * Receives calls from the lock screen editor. Only message id 0 is acted on: if the fragment is
 * not editing, the message is cached as the resource id, the objects are kept as pending
 * arguments, and EditFragmentTask with mode 1 is posted to the fragment's main handler.
 */
package com.evmerel.theme.edit;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.effectengine.LockScreenWrapper;

public final class LockScreenEditorCallbackImpl implements LockScreenWrapper.LockScreenEditorCallback {

    public final LockScreenEditFragment fragment;

    public LockScreenEditorCallbackImpl(LockScreenEditFragment lockScreenEditFragment) {
        this.fragment = lockScreenEditFragment;
    }

    @Override
    public final void callMethod(long msgId, String msg, Object[] objects) {
        LockScreenEditFragment.Companion companion = LockScreenEditFragment.Companion;
        StringBuilder builder = new StringBuilder("callMethod, msgId=").append(msgId).append(", msg=").append(msg)
                .append(", objects=").append(objects).append(", mIsChoosingPicture=");
        LockScreenEditFragment lockScreenEditFragment = this.fragment;
        androidx.profileinstaller.c_2.v(builder, lockScreenEditFragment.isEditing(), "LockScreenEditFragment");
        // Every other message id is only logged.
        if (msgId == 0L) {
            try {
                // While editing, the incoming request is dropped, not queued, so it is lost.
                if (lockScreenEditFragment.isEditing()) {
                    ThemeLog.i("LockScreenEditFragment", "isChoosingPicture");
                } else {
                    // The cache and the pending arguments are set before the task is posted, so
                    // the task can read them when it runs.
                    lockScreenEditFragment.setResIdCache(msg);
                    lockScreenEditFragment.setPendingArgs(objects);
                    lockScreenEditFragment.getMainHandler().post(new EditFragmentTask(lockScreenEditFragment, 1));
                }
            } catch (Exception e) {
                // Any exception here is logged and swallowed, so it never reaches the editor.
                ThemeLog.e("LockScreenEditFragment", "LockScreenEditorCallback error ", e);
            }
        }
    }
}
