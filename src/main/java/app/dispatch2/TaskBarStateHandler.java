package app.dispatch2;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.TaskBarStateListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * On a task bar state change, re-applies the preview layout on the UI thread with the current nav bar height.
 */
public final class TaskBarStateHandler implements TaskBarStateListener {
    public final ImmersionResLitePreviewBase preview;

    public TaskBarStateHandler(ImmersionResLitePreviewBase self) {
        this.preview = self;
    }

    @Override
    public void taskBarStateChange() {
        ImmersionResLitePreviewBase preview = this.preview;
        ThemeLog.d("ImmersionResLitePreviewBase", "taskBarStateChange isShowning = " + preview.foldHelper.isTaskBarShow());
        // The height is read here, on the calling thread. It is then handed to the updater, which
        // makes the layout changes on the UI thread.
        int navBarHeight = preview.getNavBarHeight();
        ThemeUtils.runOnUiThread(new ImmersionLayoutUpdater(preview, navBarHeight));
    }
}
