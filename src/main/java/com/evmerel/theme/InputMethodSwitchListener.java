/*
 * Dialog button handler that records the click and asks the business helper to make the preview's
 * resource type the default input method. On success it shows a toast and resumes the action that
 * was waiting on the switch. restartFlag chooses between repeating the download click with
 * resultFlag and applying the resource directly.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ToastUtils;

import app.account.BusinessAbilityHelper;

public final class InputMethodSwitchListener implements DialogInterface.OnClickListener {
    public final ImmersionResBasePreview preview;
    public final boolean restartFlag;
    public final boolean resultFlag;
    public final int source;

    public InputMethodSwitchListener(ImmersionResBasePreview preview, int source, boolean restartFlag, boolean resultFlag) {
        this.preview = preview;
        this.source = source;
        this.restartFlag = restartFlag;
        this.resultFlag = resultFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VivoDataReporter.getInstance().reportInputDialogClick(source, preview.resType);
        boolean isSuccess = BusinessAbilityHelper.setDefaultInputMethod(preview.getActivity(), preview.resType);
        LogHelper.verboseBooleanConcat("switch input isSuccess=", isSuccess, "ImmersionResBasePreview");
        // A failed switch ends here after the log line, with no toast and no retry of the pending
        // action.
        if (isSuccess) {
            String tipMsg = ThemeApp.getInstance().getResources().getString(R.string.tip_of_switch_input_success);
            ToastUtils.showToast(preview.getActivity(), tipMsg);
            if (restartFlag) {
                preview.handleDownloadClick(resultFlag);
            } else {
                preview.doApply(Boolean.TRUE);
            }
        }
    }
}
