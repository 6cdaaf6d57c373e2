/*
 * Dispatches one painting call on apiType to a BelveLiaApi method. Each method gets a
 * ForwardingCallback that carries this request's timeout and params. Answers return through
 * BaseRequest's notifySuccess and notifyError. The task fields are taken from the builder. Timeout
 * reports an error only while checkValid holds, cancelling reports nothing, and release only logs.
 */
package ai.callback;

import android.graphics.Bitmap;

import app.ai.painting.BelveLiaApi;
import app.daltetra.AiLog;

import ai.request.ForwardingCallback;
import callback.ResultCallback;

import request.BaseRequest;

/**
 * One call of the AI painting service. apiType picks the call: 1201 styles, 1202 submit, 1203
 * cancel, 1204 progress, 1205 retry, 1210 prompts. The answer's text goes to the callback.
 */
public final class BelveLiaRequest extends BaseRequest {
    public String dataId;
    public String taskId;
    public String businessCode;
    public String prompt;
    public String styleType;
    public String styleConfig;
    public int width;
    public int height;
    public Bitmap bitmap;
    public int maxCompressSize;
    public boolean enableHr;
    public int secondSpace;
    public long totalTimeout;

    /**
     * Values are taken from the builder once, so later changes to the builder do not reach this
     * request; the bitmap field refers to the same Bitmap object.
     */
    public BelveLiaRequest(BelveLiaRequestBuilder builder) {
        super(builder);
        this.dataId = builder.dataId;
        this.taskId = builder.taskId;
        this.businessCode = builder.businessCode;
        this.prompt = builder.prompt;
        this.styleType = builder.styleType;
        this.styleConfig = builder.styleConfig;
        this.width = builder.width;
        this.height = builder.height;
        this.bitmap = builder.bitmap;
        this.maxCompressSize = builder.maxCompressSize;
        this.enableHr = builder.enableHr;
        this.secondSpace = builder.secondSpace;
        this.totalTimeout = builder.totalTimeout;
    }

    @Override
    public void execute() {
        ForwardingCallback bridge = new ForwardingCallback(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // String.valueOf turns every result into text, so a null result arrives as "null".
                notifySuccess(String.valueOf(result));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                notifyError(errorCode, errorMsg);
            }
        }, this.timeout, this.params);
        bridge.tag = this.requestId;
        // The shared API instance is used when one is set; otherwise this call gets a fresh one.
        BelveLiaApi api = BelveLiaApi.instance != null ? BelveLiaApi.instance : new BelveLiaApi();
        try {
            switch (this.apiType) {
                case 1201:
                    api.fetchStyles(bridge);
                    break;
                case 1202:
                    api.submitTask(bridge);
                    break;
                case 1203:
                    api.cancelTask(bridge);
                    break;
                case 1204:
                    api.queryProgress(bridge);
                    break;
                case 1205:
                    api.retryTask(bridge);
                    break;
                case 1210:
                    api.fetchPrompts(bridge);
                    break;
                default:
                    // An unknown apiType fails at once with 61001 and never reaches the service.
                    notifyError(61001, "params error, unknown api " + this.apiType);
                    break;
            }
        } catch (Exception e) {
            // Only exceptions thrown synchronously by the API call land here, as 10000 with the
            // exception's text; later errors arrive through the bridge.
            notifyError(10000, "unexcepted error," + e);
        }
    }

    @Override
    public void onTimeout() {
        // A request that fails checkValid times out without any report.
        if (checkValid()) {
            notifyError(61005, "request timeout, time = " + this.timeout);
        }
    }

    /**
     * Cancelling sends nothing to the callback.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onRelease() {
        AiLog.infoTagged(this.tag, "onFinish, apiType == " + this.apiType + " requestId = " + this.requestId);
    }
}
