/*
 * Callback for GetResListTask that reconciles ResVideoDetailActivity's displayed list with its
 * loaded online list. It acts only when the load succeeded and both lists exist. A shorter online
 * list is replaced by a copy of the displayed items. A longer one becomes the new display list,
 * and the pager adapter is refreshed with it.
 */
package app.livewallpaper.callback;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import androidx.recyclerview.widget.a_2;

import java.util.ArrayList;

public class ResVideoResListCallback implements GetResListTask.Callbacks {
    public final ResVideoDetailActivity activity;

    public ResVideoResListCallback(ResVideoDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void updateResList(boolean status, ResListUtils.ResListInfo resInfo, String errorMsg, String requestId) {
        a_2.s("updateResList, status is ", status, "ResVideoDetailActivity");
        // Without a successful status and both lists present, the update is ignored.
        if (status && activity.themeItems != null && activity.resListLoadInfo.onlineList != null) {
            // Example: 30 shown and 20 online means the online list becomes a copy of the 30 shown
            // items. Equal sizes change nothing.
            if (activity.resListLoadInfo.onlineList.size() < activity.themeItems.size()) {
                activity.resListLoadInfo.onlineList = (ArrayList<ThemeItem>) activity.themeItems.clone();
            } else if (activity.themeItems.size() < activity.resListLoadInfo.onlineList.size()) {
                // The page index only advances for list type 3.
                if (activity.resListType == 3) {
                    activity.pageIndex++;
                }
                activity.resListInfo.hasMore = resInfo.hasMore;
                // A copy is taken, so the filter below changes only the displayed list and leaves
                // onlineList unfiltered.
                activity.themeItems = (ArrayList<ThemeItem>) activity.resListLoadInfo.onlineList.clone();
                ThemeUtils.filterWallpaperOnlineListInPreview(activity.themeItems);
                // The adapter is refreshed only once it exists; otherwise the new list just waits
                // on the activity.
                if (activity.pagerAdapter != null) {
                    activity.pagerAdapter.setWallpapers(activity.themeItems, activity.resListInfo, activity.launchType);
                    activity.pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Cancellation is ignored.
     */
    @Override
    public void onTaskCancelled() {

    }
}
