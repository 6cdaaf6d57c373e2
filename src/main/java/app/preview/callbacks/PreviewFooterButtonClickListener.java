/*
 * Footer button click handler that reports the click with code "5" and the preview's type,
 * position, id, item and list info, then opens the membership interests page for the preview's
 * item.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ResListUtils;

public final class PreviewFooterButtonClickListener implements View.OnClickListener {
    public final ResBasePreview preview;

    public PreviewFooterButtonClickListener(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void onClick(View view) {
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("5", preview.resType, preview.footerPosition, preview.resId, false, preview.themeItem, -1, preview.resListInfo);
        // The values 16 and 1 are passed as given; their meaning lies in ResListUtils.
        ResListUtils.gotoMembershipInterestsPage(preview.context, 16, 1, preview.themeItem);
    }
}
