/*
 * Resolves, on a background thread, the cached thumbnail path for one DIY item and show type, then
 * delivers it as a file-scheme string to the callback on the main thread.
 */
package com.evmerel.theme.diy.task;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.utils.ImageDownloader.Scheme;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.PreviewRatioUtils;

public class GetDiyThumbTask extends AsyncTask<String, String, String> {
    private static String TAG = "GetDiyThumbTask";
    private ThemeItem mThemeItem;
    private int mCurShowType;

    private Callbacks mCallbacks = null;

    /**
     * 召回的回调：回调这个接口告知结果
     */
    public interface Callbacks {
        void updateDiyThumb(String path);
    }

    public GetDiyThumbTask(ThemeItem thumbItem,int showType) {
        mThemeItem = thumbItem;
        mCurShowType = showType;
    }

    public void realeaseCallBack(){
        mCallbacks = null;
    }
    public void setCallBacks(Callbacks callBacks){
        mCallbacks = callBacks;
    }

    @Override
    public String doInBackground(String... params) {
        // On cancel or a missing item the result is null, and the callback is dropped.
        if(isCancelled()|| mThemeItem == null){
            mCallbacks = null;
            return null;
        }
        String path;
        ThemeItem curThumbItem = mThemeItem;
        // Mutates the caller's item: its screen ratio is reset to empty on every run and set again
        // only for the inner lock-screen case below.
        curThumbItem.setScreenRatio("");
        int itzThumbPos = DiyShowUtils.getItzThumbPosByShowType(mCurShowType, curThumbItem.getCategory());
        ThumbCacheUtils.TYPE thubType = ThumbCacheUtils.TYPE.DIY_TYPE;
        // Theme items under show type 10, and anything under show type 12, use the no-stat cache
        // type. Inner category-5 items under show type 10 use the inner-unlock type with the
        // primary screen ratio. All else uses the plain DIY type.
        if ((mCurShowType == 10 && curThumbItem.getCategory() == 1)
                || mCurShowType == 12) {
            thubType = ThumbCacheUtils.TYPE.DIY_NOSTAT_TYPE;
        } else if (mCurShowType == 10 && curThumbItem.getIsInnerRes() && curThumbItem.getCategory() == 5) {
            thubType = ThumbCacheUtils.TYPE.DIY_NOSTAT_INNER_UNLOCK;
            curThumbItem.setScreenRatio(PreviewRatioUtils.getPrimaryScreenRatio());
        }
        path = ThumbCacheUtils.getInstance().getThumbImgPath(curThumbItem, itzThumbPos, thubType);
        return Scheme.FILE.wrap(path);
    }

    @Override
    public void onPostExecute(String result){
        super.onPostExecute(result);
        if(isCancelled()){
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.updateDiyThumb(result);
        }
        mCallbacks = null;
    }
}
