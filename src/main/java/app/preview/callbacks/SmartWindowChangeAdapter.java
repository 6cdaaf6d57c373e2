/*
 * Keeps the preview's controls in step with a smart window. While a window is visible, the free
 * pick-up window and the refresh layout's touch handling are disabled and the window's task id is
 * stored. When it goes away, both are re-enabled and the id is cleared.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.widget.SmartWindowView;

import java.util.Map;

public final class SmartWindowChangeAdapter implements SmartWindowView.SmartWindowChangeListener {
    public final ResBasePreview preview;

    public SmartWindowChangeAdapter(ResBasePreview preview) {
        this.preview = preview;
    }

    /**
     * Time-count updates are ignored.
     */
    @Override
    public void onTimeCount(Map<String, Integer> map) {
    }

    @Override
    public void onWindowVisibleChange(boolean hasWindow, String taskId) {
        if (preview.freePickUpWindow != null) {
            preview.freePickUpWindow.setEnabled(!hasWindow);
        }
        NestedScrollRefreshLoadMoreLayout refreshLayout = preview.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setTouchEnable(!hasWindow);
        }
        // The stored id therefore belongs only to the task of the window that is currently
        // visible.
        preview.smartWindowTaskId = hasWindow ? taskId : "";
    }
}
