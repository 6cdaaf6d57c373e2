/*
 * Handles the response to a random-number request and always forwards a result string to
 * CommonUtils2.deliverRandomNum with the stored appId, packageName, token and callback. onBegin is
 * the error path and sends "-2". onEnd2 sends the returned random value, or "-1" when the response
 * carries none.
 */
package app.download.bridge;

import android.text.TextUtils;

import app.callback4.RenderListener;
import app.helper.CommonUtils2;
import app.responsive.ResponseResult;
import com.vivo.galvezo.bean.RandomNumBean;
import com.vivo.galvezo.listener.IAppDownloadCallback;
import app.task.Logger2;

public final class RandomNumCallback implements RenderListener {

    public final String appId;
    public final String packageName;
    public final String token;
    public final IAppDownloadCallback callback;

    public RandomNumCallback(String appId, String packageName, String token, IAppDownloadCallback callback) {
        this.appId = appId;
        this.packageName = packageName;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void onBegin(ResponseResult responseResult) {
        // The response code is logged only when a result object exists; otherwise an empty string
        // is appended.
        Logger2.error("RandomNumHelper", "get randomNum request error, " + (responseResult != null ? (Object) Integer.valueOf(responseResult.code) : ""));
        CommonUtils2.deliverRandomNum(appId, packageName, token, "-2", callback);
    }

    @Override
    public final void onEnd2(ResponseResult responseResult) {
        RandomNumBean randomNumBean = (RandomNumBean) responseResult.data;
        // "-1" stays in place when the bean, its data or its random value is null or empty, which
        // keeps "no value" separate from the request-error code "-2".
        String str = "-1";
        if (!(randomNumBean == null || randomNumBean.getData() == null || TextUtils.isEmpty(randomNumBean.getData().getRandom()))) {
            str = randomNumBean.getData().getRandom();
        }
        CommonUtils2.deliverRandomNum(appId, packageName, token, str, callback);
    }
}
