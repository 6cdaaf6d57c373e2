/*
 * Ends the apply chain: it logs and returns Response(2) without calling chain.proceed, so no step
 * after it runs.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 凑数的方块
 */
public class EmptyEndApply implements Apply {
    private static final String TAG = "EmptyEndApply";
    @Override
    public Response apply(Interceptor.Chain chain) {
        ThemeLog.i(TAG, "end apply");
        return new Response(2);
    }
}
