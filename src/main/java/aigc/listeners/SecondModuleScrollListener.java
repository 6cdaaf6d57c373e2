/*
 * Reports which items of the main page's second module list are visible whenever its scrolling
 * comes to rest. The visible range comes from the LinearLayoutManager and is sent with module
 * number 2 and the activity's bean.
 */
package aigc.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.aigc.AIGCReportHelper;
import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.widgets.AIDataBean;

public class SecondModuleScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final AIGCMainActivity activity;
    private final AIDataBean bean;

    public SecondModuleScrollListener(AIGCMainActivity activity, LinearLayoutManager layoutManager, AIDataBean bean) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.bean = bean;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 只在滚动空闲时执行上报操作
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int startIndex = layoutManager.findFirstVisibleItemPosition();
            int endIndex = layoutManager.findLastVisibleItemPosition();
            // Both positions are -1 (RecyclerView.NO_POSITION) when nothing is visible, for
            // example on an empty list, and then no report is sent.
            if (startIndex >= 0 && endIndex >= 0) {
                // Example: with items 2 to 5 on screen, startIndex is 2 and endIndex is 5, and
                // both are sent with module 2.
                AIGCReportHelper.reportMainModuleShow(bean, startIndex, endIndex, 2, activity.generateBean);
            }
        }
    }
}
