/*
 * Reports the first text entry in an EnableSuccessPromptActivity field once, using the activity's
 * pendingFlag as a one-shot guard; the other two TextWatcher callbacks are left empty.
 */
package com.evmerel.theme;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class ApplySuccessTextWatcher implements TextWatcher {
    public final EnableSuccessPromptActivity activity;

    public ApplySuccessTextWatcher(EnableSuccessPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EnableSuccessPromptActivity activity = this.activity;
        // The flag is set only after the report, so later edits send nothing until the activity
        // clears pendingFlag again.
        if(!activity.pendingFlag){
            VivoDataReporter.getInstance().reportApplySuccessPageEdittextInput(12, activity.resId);
            activity.pendingFlag=true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i3, int i9, int i1) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i3, int i9, int i1) {

    }
}
