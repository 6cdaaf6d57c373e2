/*
 * Adapts an Apply into a chain Interceptor: intercept runs the Apply's steps in a fixed order,
 * logging each under the wrapped class's simple name, and picks notifySuccess or rollback from the
 * response of apply. The chain handed in is the next link, so later nodes run only if the wrapped
 * apply, or the failure fallback, calls its proceed.
 */
package com.evmerel.theme.apply.design;

import com.evmerel.theme.apply.Response;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.utils.ThemeLog;

/**
 * ApplyWrapper 作为一个连接 Interceptor 和 Apply 的桥梁；
 * ApplyWrapper 为代理类，
 * */
public class ApplyWrapper implements Interceptor, Apply {
    private static final String TAG = "ApplyWrapper";
    private final DisassembleApplyItem mDisassembleApplyItem; // 如果调用方指定了需要对目标应用能力做拆分，则要带上此类
    private final Apply apply; // 具体的应用执行实现类

    private final String className;

    public ApplyWrapper(Apply apply) {
        this(apply, null);
    }

    public ApplyWrapper(Apply apply, DisassembleApplyItem disassembleApplyItem) {
        this.apply = apply;
        mDisassembleApplyItem = disassembleApplyItem;
        // Computed once for log lines; a null apply fails here with NullPointerException.
        className = apply.getClass().getSimpleName();
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        ThemeLog.i(TAG, className + " apply");
        Response response;
        try {
            response = apply.apply(chain);
        } catch (Exception e) {
            // An exception from the wrapped apply becomes one of two results: the rest of the
            // chain's result, when the shared params say to ignore one failure, or a failed
            // Response(-1). That value then also decides notifySuccess versus rollback for this
            // node.
            ThemeLog.e(TAG,"official apply failed", e);
            // 当忽略单个应用失败时, chain 执行下一个
            response = chain.getParams().isIgnoreSingleApplyFail() ? chain.proceed() : new Response(-1);
            ThemeLog.e(TAG, className + " next chain throw exception");
        }
         return response;
    }

    @Override
    public void backupData() {
        ThemeLog.i(TAG, className + " backupData");
        apply.backupData();
    }

    @Override
    public void executeEnd(Response response) {
        ThemeLog.i(TAG, className + " executeEnd");
        // The split item, if given, is written into the response before the wrapped executeEnd
        // sees it.
        if (mDisassembleApplyItem != null) {
            response.persistDisassembleApplyItem(mDisassembleApplyItem);
        }
        apply.executeEnd(response);
    }

    public Apply getApply() {
        return apply;
    }

    /**
     * 初始化要做的工作，
     *  - 例如，把 Interceptor.Chain 中的数据捕获，回调接口设置等
     * */
    @Override
    public void init(Interceptor.Chain chain) {
        ThemeLog.i(TAG, className + " init");
        apply.init(chain);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        init(chain);

        backupData(); // 备份数据

        // 执行应用 接口
        Response response = apply(chain);
        // 应用成功与否的回调
        if (response.isSuccess()) {
            // 成功通知回调
            notifySuccess(response);
        } else {
            // 失败数据回滚
            rollback();
        }
        // 执行结束回调
        executeEnd(response);

        // Goes back unchanged to the previous link's proceed.
        return response;
    }

    @Override
    public void notifySuccess(Response response) {
        ThemeLog.i(TAG, className + " notifySuccess");
        apply.notifySuccess(response);
    }

    @Override
    public void rollback() {
        ThemeLog.i(TAG, className + " rollback");
        apply.rollback();
    }
}
