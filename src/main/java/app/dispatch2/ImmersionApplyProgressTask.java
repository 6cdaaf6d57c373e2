/*
 * Runnable that gets an immersion preview ready to apply its theme item. It resets the stored
 * apply status, hands the item to the apply manager and opens its progress dialog, then records
 * the application type and reports the start.
 */
package app.dispatch2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class ImmersionApplyProgressTask implements Runnable {
    public final ImmersionResLitePreviewBase preview;
    public ImmersionApplyProgressTask(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ThemeLog.d("ImmersionResLitePreviewBase", "doApply initProgressDialog");
        ApplyThemeHelper.putApplyThemeStatus(0);
        // applyManager and themeItem are used without null checks, so both must be set before this
        // runs.
        preview.applyManager.setInitData(preview.themeItem);
        preview.applyManager.initProgressDialog(false);
        // The key is "105" followed by the resource id, so id 42 gives "10542".
        MmkvUtils.putStringValue("applicationType", "105" + preview.themeItem.getResId(), "0");
        VivoDataReporter.reportResourceApplyStatus(preview.themeItem.getResId(), "startup", preview.themeItem.getCategory());
    }
}
