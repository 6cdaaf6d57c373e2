/*
 * After a load failure, opens the screen for the theme route and closes the current activity. The
 * intent marks that it comes from a load failure and carries the last fold state as its jump
 * source, which is also reported before the launch.
 */
package app.preview.callbacks;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.utils.ThemeLog;

import app.service.RouteNavigator;

public final class LoadFailJumpClickListener implements View.OnClickListener {

    public final ResPreviewOnline preview;

    public LoadFailJumpClickListener(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        ResPreviewOnline preview = this.preview;
        Intent intent = new Intent(preview.activity, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", preview.lastFoldState);
        // CLEAR_TOP drops the activities above an existing instance of the target, so going back
        // does not stack a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        DataGatherUtils.reportLoadFailJumpRecommand(preview.lastFoldState);
        try {
            preview.startActivity(intent);
            preview.activity.finish();
        } catch (Exception e) {
            ThemeLog.e("ResPreviewOnline", "jumpRecommandView.setOnClickListener e:" + e.getMessage());
        }
    }
}
