/*
 * Interceptors form a chain: each intercept gets the next link, and calling proceed on it runs the
 * following interceptor. Factory wraps an Apply, optionally with a split item, in ApplyWrapper.
 */
package com.evmerel.theme.apply.design;

import android.content.Context;

import com.evmerel.theme.apply.Response;
import com.evmerel.theme.common.DisassembleApplyItem;

public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {
        Context context();

        Response proceed();

        ChainParams getParams();
    }
    class Factory {
        public static Interceptor create(Apply apply) {
            return new ApplyWrapper(apply);
        }

        public static Interceptor create(Apply apply, DisassembleApplyItem disassembleApplyItem) {
            return new ApplyWrapper(apply, disassembleApplyItem);
        }
    }

}
