/*
 * Reports which items of the main page's first module list are visible whenever its scrolling
 * comes to rest. The visible range comes from the LinearLayoutManager and is sent with module
 * number 1 and the activity's bean.
 */
package aigc.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.aigc.AIGCReportHelper;
import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.widgets.AIDataBean;

public class FirstModuleScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final AIGCMainActivity activity;
    private final AIDataBean bean;

    public FirstModuleScrollListener(AIGCMainActivity activity, LinearLayoutManager layoutManager, AIDataBean aiDataBean) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.bean = aiDataBean;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView,final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 只在滚动空闲时执行上报操作
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int startIndex = layoutManager.findFirstVisibleItemPosition();
            int endIndex = layoutManager.findLastVisibleItemPosition();
            // findFirstVisibleItemPosition and findLastVisibleItemPosition return
            // RecyclerView.NO_POSITION (-1) when nothing is visible, for example on an empty list,
            // and then nothing is reported.
            if (startIndex >= 0 && endIndex >= 0) {
                // Example: with items 0 to 3 on screen, startIndex is 0 and endIndex is 3, and
                // both are sent with module 1.
                AIGCReportHelper.reportMainModuleShow(bean, startIndex, endIndex, 1, activity.generateBean);
            }
        }
    }
}
