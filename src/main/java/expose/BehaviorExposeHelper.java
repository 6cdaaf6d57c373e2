package expose;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.behavior.BehaviorApkDataBean;
import com.evmerel.theme.behavior.BehaviorGroupAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Exposure of the behavior wallpaper list page: each item of a group row on screen counts once
 * until resetExposeStatus. The rows are read from the data source set once, which the page refills
 * in place. The upload is a stand-in: exposures are logged.
 */
public class BehaviorExposeHelper {
    private static final String TAG = "BehaviorExposeHelper";
    private ArrayList<BehaviorApkDataBean> behaviorDataSource;
    private final Set<String> exposedKeys = new HashSet<>();

    public void setBehaviorDataSource(ArrayList<BehaviorApkDataBean> behaviorList) {
        this.behaviorDataSource = behaviorList;
    }

    public void resetExposeStatus() {
        exposedKeys.clear();
    }

    public void reportBehaviorExposeData(RecyclerView recyclerView, BehaviorGroupAdapter adapter, String fromPage) {
        if (recyclerView == null || adapter == null || behaviorDataSource == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int pos = Math.max(first, 0); pos <= last && pos < behaviorDataSource.size(); pos++) {
            BehaviorApkDataBean apk = behaviorDataSource.get(pos);
            if (apk == null || apk.groupType != BehaviorApkDataBean.LIST_TYPE || apk.getmBehaviorItem20List() == null) {
                continue;
            }
            ArrayList<ThemeItem> items = apk.getmBehaviorItem20List();
            for (int i = 0; i < items.size(); i++) {
                ThemeItem item = items.get(i);
                if (item != null && exposedKeys.add(apk.getBehaviorType() + "_" + item.getInnerId())) {
                    ThemeLog.d(TAG, "expose behaviortype=" + apk.getBehaviorType() + ", innerId=" + item.getInnerId()
                            + ", pos=" + i + ", from=" + fromPage);
                }
            }
        }
    }
}
