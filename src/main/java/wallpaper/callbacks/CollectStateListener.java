/*
 * Receives collect results for the footer fragment. On failure it reports the error and re-enables
 * the collect button. On a successful change it updates the button, the fragment's cancelList of
 * un-collected package ids and the item, then posts a change event.
 */
package wallpaper.callbacks;

import android.text.TextUtils;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.wallpaper.online.WallpaperFooterFragment;
import point.report.ReportManager;
import ffpm.FFPMHelper;

import java.util.ArrayList;

public class CollectStateListener implements ResCollectManager.CollectCallback {
    public final WallpaperFooterFragment footerFragment;

    public CollectStateListener(WallpaperFooterFragment footerFragment) {
        this.footerFragment = footerFragment;
    }

    @Override
    public void reportCollectFail(String errorMessage) {
        // Error "402" is not reported; any other message, null included, is sent together with "9"
        // and the message.
        if (!TextUtils.equals(errorMessage, "402")) {
            ArrayList<String> list = new ArrayList<>();
            list.add("9");
            list.add(errorMessage);
            FFPMHelper.getInstance().reportFFPMData("10003_17", 2, 1, list);
        }
        if (footerFragment.collectionLayout != null) {
            // The button is re-enabled so the user can try again after a failure.
            footerFragment.collectionLayout.setEnabled(true);
        }
    }

    // 更新界面显示
    @Override
    public boolean updateCollectView(boolean v, ThemeItem item, int position) {
        // Returns true only when the view was updated. A missing item on either side, no layout or
        // an empty package id returns false.
        if (footerFragment.themeItem == null || item == null) {
            return false;
        }
        String packageId = footerFragment.themeItem.getPackageId();
        if (footerFragment.collectionLayout != null && !TextUtils.isEmpty(packageId)) {
            footerFragment.collectState = v;
            // The new state is stored first, and the update goes ahead only if getCollectState()
            // then matches v.
            if (footerFragment.getCollectState() == v) {
                footerFragment.footView.updateCollectView(footerFragment.collectState, false, footerFragment.collectionNum);
                if (v) {
                    ReportManager.getInstance().reportTaskCompleted("1001",
                            item.getResId(), String.valueOf(9));
                    // cancelList holds each package id at most once: un-collecting "p" adds it,
                    // and collecting "p" again removes it.
                    if (footerFragment.cancelList.contains(packageId)) {
                        footerFragment.cancelList.remove(packageId);
                    }
                } else if (!footerFragment.cancelList.contains(packageId)) {
                    footerFragment.cancelList.add(packageId);
                }
                footerFragment.collectionLayout.setSelected(footerFragment.collectState);
                footerFragment.collectionLayout.setEnabled(true);
                footerFragment.themeItem.setCollectState(v);
                // Event code 16 carries the updated item to subscribers of the default bus.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ResChangedEventMessage(16,
                        footerFragment.themeItem));
                return true;
            } else {
                LogHelper.logWithBoolean("the collect state not change, isCollect: ", v, "WallpaperFooterFragment");
            }
        }
        return false;
    }
}
