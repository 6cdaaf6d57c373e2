/*
 * Works out, on a background thread, the preview image path for one DIY slot. It picks a preview
 * cache type and a position from the show type and the item's category, then passes the path to a
 * callback on the main thread. The item's screen ratio is reset and set again only for a built-in
 * unlock preview. The callback is dropped after one delivery or on cancellation.
 */
package com.evmerel.theme.diy.task;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ScreenRatioUtils;

public class GetDiyPreviewTask extends AsyncTask<String, String, String> {
    private ThemeItem mThemeItem;
    private int mDiyShowType;
    private int mPos = 0;
    private Callbacks mCallbacks = null;
    private static final String TAG = "GetDiyPreviewTask";

    public GetDiyPreviewTask(ThemeItem item, int showType) {
        mThemeItem = item;
        mDiyShowType = showType;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled() || mThemeItem == null) {
            mCallbacks = null;
            return null;
        }

        // Cleared first so that only the inner-unlock case below leaves a ratio on the item.
        mThemeItem.setScreenRatio("");
        PreviewCacheUtils itzManager = PreviewCacheUtils.getInstance();
        mPos = DiyShowUtils.getItzPreviewPosByShowType(mDiyShowType, mThemeItem.getCategory());
        PreviewCacheUtils.TYPE previewType = PreviewCacheUtils.TYPE.DIY_TYPE;
        // && binds tighter than ||, so this tests three alternatives: the unlock slot with
        // category 1, a non-inner category 9, or show type 12. For example, show type 11 with an
        // inner category 9 item matches none of them and keeps DIY_TYPE.
        if (mDiyShowType == 10 && mThemeItem.getCategory() == 1
                || mThemeItem.getCategory() == 9 && !mThemeItem.getIsInnerRes()
                || mDiyShowType == 12) {
            previewType = PreviewCacheUtils.TYPE.DIY_NOSTAT_TYPE;
        } else if (mDiyShowType == 10 && mThemeItem.getIsInnerRes() && mThemeItem.getCategory() == 5) {
            previewType = PreviewCacheUtils.TYPE.DIY_INNER_UNLOCK;
            mThemeItem.setScreenRatio(ScreenRatioUtils.getPrimaryScreenRatio());
        }
        // When isOverseas is false, the unlock slot always uses DIY_TYPE, overriding both branches
        // above. A ratio already set for an inner unlock stays on the item.
        if (!DeviceTypeUtils.isOverseas() && mDiyShowType == 10) {
            previewType = PreviewCacheUtils.TYPE.DIY_TYPE;
        }
        return itzManager.getPreviewImgPath(mThemeItem, mPos, previewType);
    }

    @Override
    public void onPostExecute(String previewPath) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (mCallbacks != null) {
            mCallbacks.updateDiyPreviewPath(previewPath);
        }

        // Dropped after one delivery, so a later call does not reach the old callback.
        mCallbacks = null;
    }

    public interface Callbacks {
        void updateDiyPreviewPath(String previewPath);
    }

    public void setCallBacks(Callbacks callBacks) {
        mCallbacks = callBacks;
    }
}
