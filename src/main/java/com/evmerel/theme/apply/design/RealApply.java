/*
 * Base for one apply job: subclasses supply the interceptor list, params and outcome hooks.
 * Execute runs preExecute, then the chain from index 0, then success or fail, then the callback's
 * onResponse. Progress from each node reaches the callback's onProcess through a listener.
 */
package com.evmerel.theme.apply.design;

import android.content.Context;

import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public abstract class RealApply {
    private static final String TAG = "RealApply";

    public final Context mContext;
    private final ApplyCallback mCallback;
    /**
     * Stored by execute for subclasses; nothing in this class reads it.
     */
    public boolean endTry;

    public RealApply(Context context, ApplyCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    // 把链中的进度消息分发给外部监听者
    private void notifyCallback(Response response) {
        if (null != mCallback) {
            mCallback.onProcess(response);
        }
    }

    public abstract List<Interceptor> constructionInterceptorList();

    public ChainParams buildChainParams() {
        return new ChainParams();
    }

    /**
     * Returning false skips building the list and yields Response(-1) without calling success or
     * fail.
     */
    public boolean checkConstructionInterceptorListParams() {
        return true;
    }

    public void execute(boolean endTry) {
        this.endTry = endTry;
        // 预执行，有的应用需要一些预先准备或初始化的操作
        preExecute();

        ThemeLog.i(TAG, "start exec");
        Response response = getResponseWithInterceptorChain();
        ThemeLog.i(TAG, "end exec");

        if (null != mCallback) {
            ThemeLog.i(TAG, "exec result: " + response.toString());
            mCallback.onResponse(response);
        }
    }

    public Response getResponseWithInterceptorChain() {
        if (!checkConstructionInterceptorListParams()) {
            return new Response(-1);
        }

        List<Interceptor> interceptors = constructionInterceptorList();

        ChainListener listener = this::notifyCallback;

        // The list must be non-empty and hold only ApplyWrapper items. The first proceed throws
        // AssertionError on an empty list, and each node casts its interceptor.
        Response response = new RealInterceptorChain(mContext, interceptors, 0, buildChainParams(), listener).proceed();

        try { // 将最终执行结果分发到成功或失败回调
            if (response.isSuccess()) {
                success(response);
            } else {
                fail(response);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "exec result error: " + e.getMessage());
        }

        return response;
    }

    /**
     * exec 前的预处理，由子类实现
     * **/
    public abstract void preExecute();

    /** 最终成功的回调给调用者，由子类实现 */
    public abstract void success(Response result);

    /** 最终失败的回调给调用者，由子类实现 */
    public abstract void fail(Response result);


}
