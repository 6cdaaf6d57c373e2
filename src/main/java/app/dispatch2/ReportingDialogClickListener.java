/*
 * Dialog click handler that records an input-dialog click with code 2 and the preview type, then
 * resets the bottom button view from the theme item with both initData flags false; the pressed
 * button index is not used.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;

/**
 * The click is always reported. The bottom button view is refreshed with the theme item only when
 * bottomButtonView exists.
 */
public final class ReportingDialogClickListener implements DialogInterface.OnClickListener {
    private final ImmersionResLitePreviewBase preview;

    public ReportingDialogClickListener(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface x, int which) {
        VivoDataReporter.getInstance().reportInputDialogClick(2, preview.previewType);

        if (preview.bottomButtonView != null) {
            DetailsPageBottomButtonView tc = preview.bottomButtonView;
            ImmersionResLitePreviewBase p = preview;
            tc.initData(p.themeItem, false, false);
        }
    }
}
