/*
 * Handles the response to a V2 random-number request, which carries no token, and always forwards
 * a result string to CommonUtils2.deliverRandomNumV2 with the stored appId, packageName and
 * callback. onBegin sends "-2" on request error; onEnd2 sends the random value, or "-1" when it is
 * missing.
 */
package app.download.bridge;

import android.text.TextUtils;

import app.callback4.RenderListener;
import app.helper.CommonUtils2;
import app.responsive.ResponseResult;
import com.vivo.galvezo.bean.RandomNumBean;
import com.vivo.galvezo.listener.IAppDownloadCallback;
import app.task.Logger2;

public final class RandomNumV2Callback implements RenderListener {

    public final String appId;
    public final String packageName;
    public final IAppDownloadCallback callback;

    public RandomNumV2Callback(String appId, String packageName, IAppDownloadCallback callback) {
        this.appId = appId;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public final void onBegin(ResponseResult responseResult) {
        // The code is appended only for a non-null result; a null result logs an empty suffix.
        Logger2.error("RandomNumHelper", "get randomNumV2 request error, " + (responseResult != null ? (Object) Integer.valueOf(responseResult.code) : ""));
        CommonUtils2.deliverRandomNumV2(appId, packageName, "-2", callback);
    }

    @Override
    public final void onEnd2(ResponseResult responseResult) {
        RandomNumBean randomNumBean = (RandomNumBean) responseResult.data;
        // The default "-1" is replaced only when the bean, its data and a non-empty random value
        // are all present.
        String str = "-1";
        if (!(randomNumBean == null || randomNumBean.getData() == null || TextUtils.isEmpty(randomNumBean.getData().getRandom()))) {
            str = randomNumBean.getData().getRandom();
        }
        CommonUtils2.deliverRandomNumV2(appId, packageName, str, callback);
    }
}
