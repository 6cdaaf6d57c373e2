/*
 * Click handler on the online preview's load-failure view that moves to the theme page found
 * through the route table. The intent is marked as coming from a load failure, with the current
 * position as its source. The jump is reported, and the page starts in a new task that clears the
 * top. The current activity is then finished. A missing activity stops the click early, and a
 * failed launch is logged instead of thrown.
 */
package app.dispatch2;

import android.content.Intent;
import android.view.View;

import app.format.TextHelper;
import app.service.RouteNavigator;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;

public final class LoadFailJumpClickListener implements View.OnClickListener {
    public final ImmersionResLitePreviewOnline previewOnline;

    public LoadFailJumpClickListener(ImmersionResLitePreviewOnline immersionResLitePreviewOnline) {
        this.previewOnline = immersionResLitePreviewOnline;
    }

    @Override
    public void onClick(View v) {
        if (previewOnline.getActivity() == null)
            return;
        Intent intent = new Intent(previewOnline.getActivity(), RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", previewOnline.currentPosition);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DataGatherUtils.reportLoadFailJumpRecommand(previewOnline.currentPosition);
        try {
            previewOnline.startActivity(intent);
            // Finishing comes after startActivity, so if the launch throws, the preview stays
            // open.
            previewOnline.getActivity().finish();
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("showEmptyErrorLayout: error = "), "ImmersionResLitePreviewOnline");
        }
    }
}
