/*
 * Sends both result callbacks down one path: the subclass's onProcessCompleted runs first, then
 * the result is logged and handed to AlgoRequestDispatcher by request ID.
 */
package com.vivo.vivo3rdalgoservice.callback;

import com.vivo.vivo3rdalgoservice.datastruct.VResult;

import algo.AlgoRequestDispatcher;

import logging.AlgoLogger;
import logging.LogTag;

/**
 * 算法服务请求回调接口
 *
 */
public abstract class ProcessRequestCallback extends CallbackStub {

    private static final LogTag TAG = new LogTag("VivoAlgoContext");

    /**
     * 算法服务请求结果回调接口
     *
     * @param requestID 请求ID
     * @param result    处理结果
     */
    public abstract void onProcessCompleted(int requestID, VResult result);

    @Override
    public void onResultCallback(int requestID, VResult result) {
        // This runs before dispatching, so an exception thrown here keeps the dispatcher from ever
        // seeing the result.
        onProcessCompleted(requestID, result);
        AlgoLogger.info(TAG,"process callback, "  + result);
        AlgoRequestDispatcher.handleResult(requestID, result);
    }

    @Override
    public void onResultCallbackAsync(int requestID, VResult result) {
        onProcessCompleted(requestID, result);
        AlgoLogger.info(TAG,"process callback, "  + result);
        AlgoRequestDispatcher.handleResult(requestID, result);
    }
}
