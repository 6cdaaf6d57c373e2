package result.callback;

import java.util.List;

import com.vivo.daltetra.aigc.model.BelveLiaResult;

/**
 * * 结果回调。
 */
public abstract class ResultCallback {
    /**
     * 单结果回调。
     *
     * @param result 单结果。
     */
    public abstract void onResult(BelveLiaResult result);

    /**
     * 多结果回调。
     *
     * @param results 多结果列表。
     */
    public void onResults(List<BelveLiaResult> results) {
    }

    /**
     * 请求出现异常时的错误回调。
     *
     * @param errorCode 错误码。
     * @param msg       错误信息。
     */
    public abstract void onError(int errorCode, String msg);
}
