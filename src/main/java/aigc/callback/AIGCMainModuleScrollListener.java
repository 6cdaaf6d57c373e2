/*
 * Reports the visible range of the main activity's first module list whenever that list settles.
 * The report uses module type 1 and the data bean fixed at construction, plus the activity's
 * generateBean read at report time. The image-module listener differs only in its type 2.
 */
package aigc.callback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.aigc.widgets.AIDataBean;

public final class AIGCMainModuleScrollListener extends RecyclerView.OnScrollListener {
    public final AIGCMainActivity activity;
    public final AIDataBean dataBean;

    public AIGCMainModuleScrollListener(AIGCMainActivity activity, AIDataBean dataBean) {
        this.activity = activity;
        this.dataBean = dataBean;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is SCROLL_STATE_IDLE; dragging and fling states are ignored, so a long fling yields a
        // single report.
        if (newState == 0) {
            // Casting requires a LinearLayoutManager on this list.
            int firstIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // -1 means NO_POSITION, for example an empty adapter, and such a range is skipped.
            if (firstIndex >= 0 && lastIndex >= 0) {
                AIGCReportHelper.reportMainModuleShow(this.dataBean, firstIndex, lastIndex, 1, activity.generateBean);
            }
        }
    }
}
