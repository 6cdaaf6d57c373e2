/*
 * Wraps an Apply step so it can run as an Interceptor in a chain. intercept calls init, backupData
 * and apply in that order, then calls notifySuccess if the Response succeeds and rollback if it
 * does not. Every delegated call is logged with the wrapped class's simple name. If the wrapped
 * apply throws, the exception is caught; the chain's ResApplyManager flag then decides whether to
 * continue down the chain or return a Response built with -1.
 */
package com.evmerel.theme.apply.official.interceptor;

import com.evmerel.theme.apply.official.Apply;
import com.evmerel.theme.apply.official.Interceptor;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ability.apply.Response;

public class ApplyWrapper implements Interceptor, Apply {
    private static final String TAG = "ApplyWrapper";
    private final Apply apply;
    private final String className;

    public ApplyWrapper(Apply apply) {
        this.apply = apply;
        // Computed once for log tags; a null apply fails here with a NullPointerException.
        className = apply.getClass().getSimpleName();
    }

    @Override
    public Response apply(Chain chain) {
        ThemeLog.i(TAG, className + " apply");
        ResApplyManager applyManager = chain.resApplyManager();
        Response response;
        try {
            response = apply.apply(chain);
        } catch (Exception e) {
            ThemeLog.e(TAG, "official apply failed", e);
            // When single failures are ignored, the next step's result stands in for this step's,
            // so intercept's success check judges the downstream result.
            response = applyManager.isIgnoreSingleApplyFail() ? chain.proceed() : new Response(-1);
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
    public void init(Chain chain) {
        ThemeLog.i(TAG, className + " init");
        apply.init(chain);
    }

    @Override
    public Response intercept(Chain chain) {
        init(chain);
        // backupData runs before apply, so whatever it captures already exists if rollback is
        // reached.
        backupData();
        Response response = apply(chain);
        if (response.isSuccess()) {
            notifySuccess(response);
        } else {
            rollback();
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
