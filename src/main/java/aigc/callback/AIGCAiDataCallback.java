/*
 * Receives the AI data result for the main activity and compares it with the cached copy. A result
 * equal to the cache is dropped. A different result is stored on the activity, isRequestPending is
 * set, message 2 is posted to the activity's handler, and the bean is written to the cache. A null
 * result instead switches the activity to its no-network view with the error code.
 */
package aigc.callback;

import android.os.Handler;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.utils.DALTETRAUtils;
import com.evmerel.theme.aigc.utils.AigcDataManagerUtils;
import com.evmerel.theme.aigc.widgets.AIDataBean;
import com.evmerel.theme.utils.ThemeLog;

public final class AIGCAiDataCallback implements DALTETRAUtils.DalteTraDataCallback {
    public final AIGCMainActivity activity;

    public AIGCAiDataCallback(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.aigc.utils.DALTETRAUtils.DalteTraDataCallback
    public void onAiResult(AIDataBean aiDataBean, int errorCode) {
        ThemeLog.d("AIGCMainActivity", "aiDataBean is:" + aiDataBean);
        AIGCMainActivity activity = this.activity;
        if (aiDataBean != null) {
            AIDataBean mAigcDataBean = AigcDataManagerUtils.loadDataFromCache();
            // nothing to refresh when the server sends what is already cached
            if (AigcDataManagerUtils.cachedDataEqualsServerData(mAigcDataBean, aiDataBean)) {
                return;
            }
            // The bean and the flag must be set before message 2 is sent, because the handler
            // reads both to decide whether to update the UI.
            activity.dataBean = aiDataBean;
            activity.isRequestPending = true;
            Handler handler = activity.messageHandler;
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
            // Caching the new bean makes the next identical server reply take the early return
            // above.
            AigcDataManagerUtils.saveAigcDataToCache(aiDataBean);
            return;
        }
        int i = AIGCMainActivity.DEFAULT_FLAG;
        // Reached only for a null result; errorCode is passed through unchanged.
        activity.updateNoNetworkView(errorCode, true);
    }
}
