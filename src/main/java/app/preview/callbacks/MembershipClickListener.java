/*
 * Click handler that opens the membership-interests page for the preview's theme item, first
 * reporting the detail-page component click when an item exists.
 */
package app.preview.callbacks;

import com.evmerel.theme.DataGather.VivoDataReporter;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ResListUtils;

public final class MembershipClickListener implements View.OnClickListener {
    public final ResBasePreview preview;

    public MembershipClickListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        // The report needs the item's category and id, so it is skipped when themeItem is null.
        // The page is still opened, with the null item and arguments 16 and 1.
        if (preview.themeItem != null) {
            VivoDataReporter.getInstance().reportResourceDetailPageComponent(1, preview.themeItem.getCategory(), preview.themeItem.getResId(), true);
        }
        ResListUtils.gotoMembershipInterestsPage(preview.context, 16, 1, preview.themeItem);
    }
}
