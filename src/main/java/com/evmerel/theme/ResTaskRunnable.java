/*
 * Packs a target, an int code and a data object into a Runnable whose run() casts them according
 * to type. Type 0 copies download progress from a ThemeItem into the adapter's item at a position
 * and refreshes that row. Type 1 feeds video-crop thumbnails, and on its first run dismisses the
 * loading dialog. Type 2 delegates to TimeIntervalOperatorView.applyProgressBitmaps. The callback
 * path maps a download status to IxtaVoDownloadCallback calls that carry the ResItem as JSON; the
 * third constructor fixes type at 4 for it.
 */
package com.evmerel.theme;


import app.ixtavo.IxtaVoDownloadCallback;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Map;
import java.util.List;

/**
 * Runs one of several small tasks on its target, selected by {@code type}.
 */
public final class ResTaskRunnable implements Runnable {
    /**
     * type picks the task: 0 list-item progress, 1 video-crop thumbnails, 2 time-interval layout
     * refresh, and anything else download-status forwarding. The meaning of code and
     * data depends on type.
     */
    public final int type;
    /**
     * Holds the row position for type 0, the int passed to setProgressBitmap or
     * applyProgressBitmaps for types 1 and 2, and the download status on the callback path.
     */
    public final int code;
    public final Object target;
    public final Object data;

    /**
     * Argument order is target, code, data, type. The list constructor below puts the list before
     * code.
     */
    public ResTaskRunnable(Object target, int code, Object data, int type) {
        this.type = type;
        this.target = target;
        this.code = code;
        this.data = data;
    }

    public ResTaskRunnable(Object target, List list, int code, int type) {
        this.type = type;
        this.target = target;
        this.data = list;
        this.code = code;
    }

    /**
     * Type is fixed at 4, which run() handles in its default branch as callback forwarding.
     */
    public ResTaskRunnable(int code, IxtaVoDownloadCallback ixtaVoDownloadCallback, ResItem resItem) {
        this.type = 4;
        this.code = code;
        this.target = ixtaVoDownloadCallback;
        this.data = resItem;
    }

    @Override
    public final void run() {
        int type = this.type;
        switch (type) {
            case 0:
                ResListFirstLevelFragment resListFirstLevelFragment = (ResListFirstLevelFragment) this.target;
                int position = this.code;
                ThemeItem themeItem = (ThemeItem) this.data;
                // A missing adapter, or no item at the position, ends the task without any change.
                ResRecyclerViewAdapter resRecyclerViewAdapter = resListFirstLevelFragment.horizontalAdapter;
                if (resRecyclerViewAdapter != null) {
                    ThemeItem realItem = resRecyclerViewAdapter.getRealItem(position);
                    if (realItem != null) {
                        // Only the progress is copied from the passed item. Download state is
                        // forced to 0 and the downloading flag is set, whatever they were before.
                        realItem.setDownloadingProgress(themeItem.getDownloadingProgress());
                        realItem.setDownloadState(0);
                        realItem.setFlagDownloading(true);
                        // Payload 1 asks the adapter to rebind just that row with a partial
                        // update.
                        resListFirstLevelFragment.horizontalAdapter.notifyItemChanged(position, 1);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                VideoCropActivity videoCropActivity = (VideoCropActivity) this.target;
                List list = (List) this.data;
                int code = this.code;
                // thumbnailsLoading marks that the first batch has arrived. The first run
                // dismisses the loading dialog, shows the crop area and sets the bitmaps with
                // code; later runs only update the list.
                if (!videoCropActivity.thumbnailsLoading) {
                    videoCropActivity.thumbnailsLoading = true;
                    VDialogToolUtils dialog = videoCropActivity.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // 0 is View.VISIBLE.
                    videoCropActivity.areaCropView.setVisibility(0);
                    videoCropActivity.timeIntervalView.setProgressBitmap(list, code);
                } else {
                    videoCropActivity.timeIntervalView.updateProgressBitmap(list);
                }
                // Set on every run, in both branches.
                videoCropActivity.thumbnailsReady = true;
                return;
            case 2:
                TimeIntervalOperatorView.applyProgressBitmaps((TimeIntervalOperatorView) this.target, (List) this.data, this.code);
                return;
            default:
                int status = this.code;
                IxtaVoDownloadCallback callback = (IxtaVoDownloadCallback) this.target;
                ResItem resItem = (ResItem) this.data;
                Map<String, ResItem> hashMap = OfficialResDownloadManager.mOfficialResMap;
                // Status 1 reports success and 2 reports failure. Status 3 sets the item's
                // download state to 2 and reports progress. Each call passes -1 as its second
                // argument, and any other status sends nothing.
                if (status != 1) {
                    if (status != 2) {
                        if (status == 3) {
                            try {
                                // The state is changed on the ResItem itself before serialization,
                                // so the JSON carries state 2.
                                resItem.setDownloadState(2);
                                callback.onResDownloadProgressChange(GsonUtil.bean2Json(resItem), -1);
                                return;
                            } catch (Exception e) {
                                // A failure in serialization or in the callback is only logged.
                                // The break then leaves the switch, and run() returns.
                                ThemeLog.v("OfficialResDownloadManager", "sendOfficialResCallback, status = " + status + " e = " + e.getMessage());
                                break;
                            }
                        } else {
                            return;
                        }
                    } else {
                        try {
                            callback.onResDownloadFailed(GsonUtil.bean2Json(resItem), -1);
                            return;
                        } catch (Exception e2) {
                            ThemeLog.v("OfficialResDownloadManager", "sendOfficialResCallback, status = " + status + " e = " + e2.getMessage());
                            break;
                        }
                    }
                } else {
                    try {
                        callback.onResDownloadSucceed(GsonUtil.bean2Json(resItem), -1);
                        return;
                    } catch (Exception e3) {
                        ThemeLog.v("OfficialResDownloadManager", "sendOfficialResCallback, status = " + status + " e = " + e3.getMessage());
                        break;
                    }
                }
        }
    }
}
