/*
 * Click handler for the preview's trend item: it passes the item's link to
 * ResListUtils.goToThemeH5ViewARouter and reports the click with the resource type, resource id
 * and the recommend-reason text. An empty link makes the click do nothing, the report included.
 */
package app.preview.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.utils.ResListUtils;

public final class TrendItemClickListener implements View.OnClickListener {
    public final ResPreviewOnline preview;
    public TrendItemClickListener(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        ResPreviewOnline self = this.preview;
        String linkUrl = self.trendInfo.getLinkUrl();
        if (!TextUtils.isEmpty(linkUrl)) {
            ResListUtils.goToThemeH5ViewARouter(self.context, "", linkUrl, "", -1);
            VivoDataReporter.getInstance().reportPreviewTrendItemClick(self.resType, self.resId, String.valueOf(self.recommendReasonText.getText()), 1);
        }
    }
}
