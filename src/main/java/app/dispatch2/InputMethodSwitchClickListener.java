/*
 * Handles the confirm button of the input-method switch dialog. The click is first reported with
 * the given report type and the preview type. The app then tries to make the previewed input
 * method the default. On success it shows a toast and continues either to the download flow or to
 * applying the theme, depending on the flags fixed at construction. On failure only the result is
 * logged.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ToastUtils;

public final class InputMethodSwitchClickListener implements
    DialogInterface.OnClickListener {

    public final ImmersionResLitePreviewBase preview;
    /**
     * Passed as the first argument of the click report; its meaning is set by DataGatherManager.
     */
    public final int reportType;
    public final boolean showTipOnSuccess;
    /**
     * Only used when showTipOnSuccess is true; it is handed to onClickDownloadEvent.
     */
    public final boolean ignoreFlag;

    public InputMethodSwitchClickListener(
        ImmersionResLitePreviewBase previewBase,
        int reportType,
        boolean shouldShowTip,
        boolean withIgnoreFlag
    ) {
        this.preview = previewBase;
        this.reportType = reportType;
        this.showTipOnSuccess = shouldShowTip;
        this.ignoreFlag = withIgnoreFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DataGatherManager dataGatherManager = DataGatherManager.getInstance();
        int previewType = preview.previewType;
        dataGatherManager.reportInputDialogClick(
                reportType,
                previewType
        );

        InputImeUtils imeUtils = InputImeUtils.getInstance();
        // The preview type decides which input method becomes the default; the result gates
        // everything that follows.
        boolean isSuccess = imeUtils.setDefaultInputMethod(
            preview.getActivity(),
            preview.previewType
        );
        LogHelper.logVerboseBooleanConcat(
            "switch input isSuccess=",
            isSuccess,
            "ImmersionResLitePreviewBase"
        );

        // On failure nothing is shown to the user and the dialog flow simply ends.
        if (isSuccess) {
            ThemeApp appInstance = ThemeApp.getInstance();
            Resources resource = appInstance.getResources();
            String safetyText = resource.getString(R.string.tip_of_switch_input_success);

            ToastUtils.showToast(preview.getActivity(), safetyText);
            // showTipOnSuccess sends the flow to the download handler with ignoreFlag.
            // Otherwise the theme is applied directly with TRUE.
            if (this.showTipOnSuccess) {
                preview.onClickDownloadEvent(this.ignoreFlag);
            } else {
                preview.applyTheme(Boolean.TRUE);
            }
        }
    }
}
