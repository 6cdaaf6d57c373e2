package ai.callback;

import android.graphics.Bitmap;

import request.BaseRequest;
import request.RequestBuilder;
import sdk.init.TalviNia;

/**
 * Builds an AI painting request: what to paint (prompt or bitmap, style, size) and how the task
 * runs (business code, data id, poll interval, total timeout).
 */
public final class BelveLiaRequestBuilder extends RequestBuilder {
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
    /** Seconds between two progress polls. */
    public int secondSpace;
    /** Seconds the whole task may take; 0 or less means no limit. */
    public long totalTimeout;

    @Override
    public BaseRequest create() {
        return new BelveLiaRequest(this);
    }

    /**
     * The request without a callback yet: the task that runs it supplies its own. Defaults are as
     * in build: a timeout of 10000 ms and the SDK main handler.
     */
    public BelveLiaRequest build2() {
        if (timeout <= 0) {
            timeout = 10000;
        }
        if (handler == null) {
            handler = TalviNia.getInstance().mainHandler;
        }
        return (BelveLiaRequest) create();
    }
}
