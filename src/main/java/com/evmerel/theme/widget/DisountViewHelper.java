/*
 * Runs at most one GetRecommendInfoTask at a time to look up a resource discount, and forwards a
 * non-null result to the registered DisountViewHelperCallback. checkoutResDiscount detaches and
 * cancels any earlier task before posting a new one, so a stale task cannot deliver into this
 * helper. After resetCallback, results are dropped until a callback is set again.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

public class DisountViewHelper implements GetRecommendInfoTask.Callback{

    private static String TAG = "DisountViewHelper";
    private GetRecommendInfoTask mListInfoTask = null;
    private DisountViewHelperCallback mCallback;

    public interface DisountViewHelperCallback {
        void showDiscountView(ResourceDiscountInfoDto infoDto);
    }

    /**
     * Clears the task's callback before cancelling it, so a result already on its way is not
     * delivered even if cancellation comes too late.
     */
    private void exitmListInfoTask(){
        if(mListInfoTask != null){
            mListInfoTask.resetCallback();
            if(!mListInfoTask.isCancelled()){
                mListInfoTask.cancel(true);
            }
        }
    }

    public void checkoutResDiscount() {
        exitmListInfoTask();
        mListInfoTask = new GetRecommendInfoTask(this);
        // The single empty string is unused, because the task reads its data from account and
        // preference storage.
        ThreadManager.getInstance().postTask(mListInfoTask, new String[]{""});
    }

    @Override
    public void updateInfoList(ResourceDiscountInfoDto item) {
        if (item != null && mCallback != null) {
            ThemeLog.d(TAG, "updateInfoList: item=" + item.toString());
            mCallback.showDiscountView(item);
        }
    }

    public void resetCallback() {
        mCallback = null;
    }

    public void setDisountViewHelperCallback(DisountViewHelperCallback callback) {
        this.mCallback = callback;
    }
}
