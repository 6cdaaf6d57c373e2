/*
 * When preview loading has failed, a click opens the theme home screen in a new task with the top
 * of the stack cleared. It tags the launch with the preview's fromType, reports the jump, and
 * finishes the preview's activity.
 */
package app.dispatch2;

import android.content.Intent;
import android.view.View;

import app.format.TextHelper;
import app.service.RouteNavigator;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.preview.ResLitePreviewOnline;

/**
 * 预览页面加载失败时点击推荐入口的跳转监听器
 */
public final class LoadFailJumpListener implements View.OnClickListener {
    public final ResLitePreviewOnline preview;

    public LoadFailJumpListener(ResLitePreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        // 跳转到主题页，携带来源标记
        Intent intent = new Intent(preview.activity, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        // The extras mark the launch as coming from a load failure and carry fromType as the jump
        // source.
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", preview.fromType);
        // With CLEAR_TOP, if the theme screen is already in the task, the activities above it are
        // removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 上报跳转推荐数据
        DataGatherUtils.reportLoadFailJumpRecommand(preview.fromType);
        // finish is reached only after startActivity returns. If starting throws, the exception is
        // logged and the preview activity stays open.
        try {
            preview.startActivity(intent);
            preview.activity.finish();
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("jumpRecommandView.setOnClickListener e:"),
                    "ResLitePreviewOnline");
        }
    }
}
