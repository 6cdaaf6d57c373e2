/*
 * Wraps one Apply so it can run as an Interceptor step. intercept calls init, backupData and apply
 * in that order, then calls notifySuccess on a successful Response or rollback otherwise. Each
 * stage is logged with the wrapped class's simple name before it is delegated, and an exception
 * thrown by the wrapped apply becomes a Response instead of propagating.
 */
package com.evmerel.theme.utils.ability.apply.interceptor;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 具体apply的包装类 -> Interceptor
 */
public class ApplyWrapper implements Apply, Interceptor {
    private static final String TAG = "ApplyWrapper";

    private final Apply apply;
    private final String className;

    public ApplyWrapper(Apply apply) {
        this.apply = apply;
        // The name is read once for all log lines, so a null apply throws NullPointerException
        // here rather than later.
        className = apply.getClass().getSimpleName();
    }

    @Override
    public void init(Chain chain) {
        ThemeLog.i(TAG, className + " init");
        apply.init(chain);
    }

    @Override
    public Response intercept(Chain chain) {
        Response response;
        // Only apply is guarded; an exception from init, backupData, notifySuccess or rollback
        // propagates out of intercept.
        init(chain);
        backupData();
        response = apply(chain);
        if (response.isSuccess()) {
            notifySuccess(response);
        } else {
            rollback();
        }
        return response;
    }

    @Override
    public void backupData() {
        ThemeLog.i(TAG, className + " backupData");
        apply.backupData();
    }

    @Override
    public Response apply(Chain next) {
        ThemeLog.i(TAG, className + " apply");
        Response response;
        ResApplyManager manager = next.resApplyManager();
        try {
            response = apply.apply(next);
        } catch (Exception e) {
            e.printStackTrace();
            // When the manager ignores single failures, the chain goes on through next.proceed()
            // and its Response is returned. Otherwise Response(-1) is returned, and intercept
            // passes it to isSuccess to choose between notifySuccess and rollback.
            response = manager.isIgnoreSingleApplyFail() ? next.proceed() : new Response(-1);
            ThemeLog.e(TAG, className + " next chain throw exception");
        }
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

    public Apply getApply() {
        return apply;
    }
}
