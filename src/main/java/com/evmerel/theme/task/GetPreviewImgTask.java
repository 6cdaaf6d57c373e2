/*
 * Resolves, off the main thread, the local path of one preview image for a theme item and passes
 * it to whichever of two listener kinds is set. The constructor fixes the item and position.
 * Calling setParams before execute switches the lookup to a DIY cache type and recomputes the
 * position from the show type and category. doInBackground picks the cache type, asks the
 * PreviewCacheUtils singleton for the path and, for category 4 at position 0, also stores it in
 * shared preferences. onPostExecute delivers the result and then drops both listeners.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

import app.account.BusinessAbilityHelper;

public class GetPreviewImgTask extends AsyncTask<String, String, String> {
    private ThemeItem mThemeItem;
    private int mPos;
    private int mDiyShowType;
    private Callbacks mCallbacks = null;
    private ImmersionCallbacks mImmersionCallbacks = null;

    public interface Callbacks {
        void updatePreview(String str);
    }

    public interface ImmersionCallbacks {
        void updatePreview(String str, int pos);
    }

    public GetPreviewImgTask(ThemeItem item, int pos) {
        mThemeItem = item;
        mPos = pos;
        // -1 means no DIY show type; doInBackground takes the DIY branch only for values above 0.
        mDiyShowType = -1;
    }

    public void setCallBacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setImmersionCallbacks(ImmersionCallbacks callbacks) {
        mImmersionCallbacks = callbacks;
    }

    public void setParams(int showType) {
        mDiyShowType = showType;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            mImmersionCallbacks = null;
            return null;
        }

        PreviewCacheUtils.TYPE type = PreviewCacheUtils.TYPE.DEF_TYPE;// 非diy首屏图
        PreviewCacheUtils pu = PreviewCacheUtils.getInstance();
        if (mDiyShowType > 0) {
            type = PreviewCacheUtils.TYPE.DIY_TYPE;
            // Replaces the constructor's position whenever a DIY show type is set, and this
            // recomputed value is also what the immersion listener receives.
            mPos = BusinessAbilityHelper.getItzPreviewPosByShowType(mDiyShowType, mThemeItem.getCategory());

            // Show type 10 with category 1, or a category 9 item that is not an inner resource,
            // uses the no-stat type. Otherwise show type 12 also uses it, and show type 10 with an
            // inner category 5 item uses the inner-unlock type. Any other positive show type stays
            // DIY_TYPE.
            if ((mDiyShowType == 10 && mThemeItem.getCategory() == 1)
                    || (!mThemeItem.getIsInnerRes() && mThemeItem.getCategory() == 9)) {
                type = PreviewCacheUtils.TYPE.DIY_NOSTAT_TYPE;
            } else {
                if (mDiyShowType == 12) {
                    type = PreviewCacheUtils.TYPE.DIY_NOSTAT_TYPE;
                } else if (mDiyShowType == 10 && mThemeItem.getIsInnerRes() && mThemeItem.getCategory() == 5) {
                    type = PreviewCacheUtils.TYPE.DIY_INNER_UNLOCK;
                }
            }
        }
        String previewImgPath = pu.getPreviewImgPath(mThemeItem, mPos, type);

        // Remember the first preview image, keyed by package id (or res id) and category
        if (mThemeItem.getCategory() == 4 && mPos == 0) {
            boolean useApplyId = !TextUtils.isEmpty(mThemeItem.getPackageId());
            // For package id "abc" and category 4 the key becomes "abc_4"; an empty package id
            // falls back to the res id, giving "<resId>_4".
            String keyStr = useApplyId ? mThemeItem.getPackageId() : mThemeItem.getResId();
            keyStr += "_" + mThemeItem.getCategory();
            SharedPrefUtils.savePreviewImg(keyStr, previewImgPath, false);
        }

        return previewImgPath;
    }

    @Override
    public void onPostExecute(String previewImgPath) {
        if (isCancelled()) {
            mCallbacks = null;
            mImmersionCallbacks = null;
            return;
        }
        // When both listeners are set, the immersion listener is called first.
        if (mImmersionCallbacks != null) {
            mImmersionCallbacks.updatePreview(previewImgPath, mPos);
        }

        if (mCallbacks != null) {
            mCallbacks.updatePreview(previewImgPath);
        }
        // Cleared after delivery so a finished task keeps no listener references.
        mCallbacks = null;
        mImmersionCallbacks = null;
    }
}
