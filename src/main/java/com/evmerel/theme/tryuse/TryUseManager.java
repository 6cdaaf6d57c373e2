/*
 * Forwards dialog and callback calls to a single EndUseState given at construction. resetCallback
 * destroys and drops that state, after which every forwarding method does nothing and
 * dialogShowing reports false.
 */
package com.evmerel.theme.tryuse;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.MemberInformationQuery;

public class TryUseManager {
    public EndUseState endUseState;

    public boolean dialogShowing() {
        // A missing state counts as no dialog being shown.
        return endUseState != null ? endUseState.dialogShowing() : false;
    }

    public void dismissDialog() {
        if (endUseState != null) {
            endUseState.dismissDialog();
        }
    }

    /**
     * Get current use state
     */
    public EndUseState getEndUseState() {
        return endUseState;
    }

    public TryUseManager(EndUseState state) {
        this.endUseState = state;
    }

    /**
     * Callback
     */
    public interface TryUseCallback {
        void tryUseEnd();
        void vipRetain(boolean isExit);
        void vipUseEnd();
        void useVipRes();
        void reNewVip();
        void buyVip();
        void buyRes();
        void reportShowDialog();
        void updatePrice(ThemeItem item);
        void vipStatus(MemberInformationQuery.MemberData memberData, boolean isNewVipSource);
    }

    public void resetCallback() {
        if (endUseState != null) {
            // onDestroy runs before the reference is cleared, so a second resetCallback finds null
            // and skips the destroy.
            endUseState.onDestroy();
            endUseState = null;
        }
    }
    public void setCallback(TryUseCallback callback) {
        if (endUseState != null) {
            endUseState.setCallback(callback);
        }
    }

    /**
     * Prepare to show try use end dialog
     */
    public void showTryuseEndDialog() {
        if (endUseState != null) {
            endUseState.showEndUseDialog();
        }
    }
}
