/*
 * Retry click handler for the online preview. With no network it shows a toast, logs and stops.
 * Otherwise it refreshes the preview and restarts the preview info load. It hides the shadow view
 * when one exists and, outside night mode, clears the light status bar flag on the decor view.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class RetryLoadClickListener implements View.OnClickListener {
    public final ImmersionResLitePreviewOnline previewOnline;

    public RetryLoadClickListener(ImmersionResLitePreviewOnline immersionResLitePreviewOnline) {
        this.previewOnline = immersionResLitePreviewOnline;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.d("ImmersionResLitePreviewOnline", "The network is not connected, so the preViewinfo request is not executed.");
            return;
        }
        previewOnline.onRefreshPreview();
        previewOnline.startLoadPreViewInfo();
        if (previewOnline.shadowView != null) {
            previewOnline.shadowView.setVisibility(View.GONE);
        }
        if (previewOnline.getActivity() != null) {
            View view = previewOnline.getActivity().getWindow().getDecorView();
            if (view != null && !ThemeUtils.isNightMode()) {
                // The mask clears only the light status bar flag, so the status bar icons draw
                // light while every other system UI flag stays as it was.
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
