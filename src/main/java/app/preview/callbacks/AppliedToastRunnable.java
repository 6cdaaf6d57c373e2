/*
 * Runs once a resource has been applied: shows the localized success toast through the application
 * context, then reports a "complete" apply status for the preview's theme item using its resource
 * id and category.
 */
package app.preview.callbacks;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ToastUtils;

public final class AppliedToastRunnable implements Runnable {
    public final ResBasePreview preview;
    public AppliedToastRunnable(ResBasePreview preview) {
        this.preview = preview;
    }


    @Override
    public void run() {
        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.added_successfully_new));
        ResBasePreview self = this.preview;
        VivoDataReporter.reportResourceApplyStatus(self.themeItem.getResId(), "complete", self.themeItem.getCategory());
    }
}
