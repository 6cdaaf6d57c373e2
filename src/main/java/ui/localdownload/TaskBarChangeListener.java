/*
 * Listener that, on each task bar state change, logs whether the task bar is shown and recomputes
 * the fragment's bottom margin.
 */
package ui.localdownload;

import com.evmerel.theme.mine.fragment.LocalDownloadFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TaskBarStateListener;

public final class TaskBarChangeListener implements TaskBarStateListener {
    public final LocalDownloadFragment fragment;

    public TaskBarChangeListener(LocalDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void taskBarStateChange() {
        LocalDownloadFragment localDownloadFragment = this.fragment;
        ThemeLog.d("LocalDownloadFragment", "taskBarStateChange isShowning = " + localDownloadFragment.navBarStyleHelper.isTaskBarShow());
        // Unlike NavBarChangeRunnable, this updates the margin on every change without comparing
        // against a stored state.
        localDownloadFragment.updateBottomMargin();
    }
}
