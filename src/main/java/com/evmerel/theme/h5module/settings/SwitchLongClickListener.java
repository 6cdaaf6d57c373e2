/*
 * Long-click listener that passes every long press to UserInstructionsActivity.consumeLongClick,
 * which returns true, so the press is consumed whatever caseId holds.
 */
package com.evmerel.theme.h5module.settings;

import android.view.View;

public final class SwitchLongClickListener implements View.OnLongClickListener {
    public final int caseId;

    public SwitchLongClickListener(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.caseId) {
            case 0:
                return UserInstructionsActivity.consumeLongClick(view);
            default:
                return UserInstructionsActivity.consumeLongClick(view);
        }
    }
}
