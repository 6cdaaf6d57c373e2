/*
 * Dialog click handler that reports the click to the data reporter and then only dismisses the
 * preview's dialog; unlike the confirm listener, it starts no apply.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.ResLitePreviewBase;

public final class FreeTimeLimitDialogListener implements DialogInterface.OnClickListener {
    public final ResLitePreviewBase preview;
    public FreeTimeLimitDialogListener(ResLitePreviewBase previewBase) {
        this.preview = previewBase;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 5);
        preview.vDialogToolUtils.dismiss();
    }
}
