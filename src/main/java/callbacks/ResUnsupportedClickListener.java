package callbacks;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

import app.service.RouteNavigator;
import logging.LogHelper;

/**
 * Click on the "not supported on this phone" button of the online preview: opens the recommend
 * page and finishes the preview once it started.
 */
public final class ResUnsupportedClickListener implements View.OnClickListener {
    public final ResPreviewOnline preview;

    public ResUnsupportedClickListener(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(preview.activity, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", preview.resListInfo.jumpSource);
        intent.setFlags(335544320);
        DataGatherUtils.reportLoadFailJumpRecommand(preview.resListInfo.jumpSource);
        try {
            preview.startActivity(intent);
            preview.activity.finish();
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("jumpRecommand e:"), "ResUnsupportedClickListener");
        }
    }
}
