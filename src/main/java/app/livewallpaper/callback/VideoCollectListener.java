/*
 * Receives results from ResCollectManager and copies them into one VideoUserBehaviorInfoLayout. A
 * failure is reported under "10003_17" unless its code is "402", and the collect button is then
 * enabled again. A successful change updates the layout's state, its packageId list and its
 * selection, then sends a ResChangedEventMessage of type 16.
 */
package app.livewallpaper.callback;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.livewallpaper.view.VideoUserBehaviorInfoLayout;
import com.evmerel.theme.utils.ResCollectManager;

import de.c;
import ffpm.FFPMHelper;
import task.TaskManager;

import java.util.ArrayList;

public class VideoCollectListener implements ResCollectManager.CollectCallback {
    public final VideoUserBehaviorInfoLayout layout;

    public VideoCollectListener(VideoUserBehaviorInfoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void reportCollectFail(String description) {
        if (!TextUtils.equals(description, "402")) {
            ArrayList<String> list = new ArrayList<>();
            // The report list holds two entries in order: the fixed string "2", then the failure
            // description.
            list.add(String.valueOf(2));
            list.add(description);
            FFPMHelper.getInstance().reportFFPMData("10003_17", 2, 1, list);
        }
        // The text view is enabled again on every failure, including code 402, which is left out
        // of the report only.
        layout.collectionTextView.setEnabled(true);
    }

    @Override
    public boolean updateCollectView(boolean isCollect, ThemeItem themeItem, int type) {
        // If any of these is missing, nothing changes and false is returned, so the caller can
        // tell that no update took place.
        if (layout.themeItem == null || themeItem == null || layout.collectionTextView == null || TextUtils.isEmpty(layout.packageId)) {
            return false;
        }

        // isCollected is assigned before the next check, so it holds the new value even when the
        // method returns false there.
        layout.isCollected = isCollect;
        // By operator precedence this reads (!getCollectState()) == isCollect, which is true
        // exactly when getCollectState() differs from isCollect; the method returns false in that
        // case.
        if (!layout.getCollectState() == isCollect) {
            ExposeLogUtils.logVerboseWithBoolean("the collect state not change, isCollect: ", isCollect, "VideoUserBehaviorInfoLayout");
            return false;
        }

        layout.updateCollectState(layout.isCollected, layout.collectStateSnapshot);
        if (layout.isCollected) {
            // The completed task uses the resId of the passed item, while the collect state below
            // is set on the layout's own item.
            TaskManager.getInstance().reportTaskCompleted("1001", themeItem.getResId(), String.valueOf(2));
            // The contains checks keep collectList to at most one copy of packageId. After a
            // collect it holds none, and after an uncollect it holds one.
            if (layout.collectList.contains(layout.packageId)) {
                layout.collectList.remove(layout.packageId);
            }
        } else if (!layout.collectList.contains(layout.packageId)) {
            layout.collectList.add(layout.packageId);
        }
        layout.collectionLayout.setSelected(layout.isCollected);
        layout.collectionTextView.setEnabled(true);
        layout.themeItem.setCollectState(isCollect);
        // The message carries type 16 and the layout's item, which now has its collect state
        // updated.
        c.b().g(new ResChangedEventMessage(16, layout.themeItem));
        return true;
    }
}
