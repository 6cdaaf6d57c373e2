/*
 * Rx error handler for applying a resource. It passes the throwable, a message builder seeded with
 * "endVipUseFontOrMore ex:" and the ResApplyManager tag to ExposeLogUtils.appendThrowableError,
 * and rethrows nothing.
 */
package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ResApplyManager;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import text2.ConcatUtils;
import app.rx.ResultConsumer;

public class ResApplyErrorConsumer implements ResultConsumer<Throwable> {
    public ResApplyErrorConsumer(ResApplyManager manager) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ExposeLogUtils.appendThrowableError(throwable,
                ConcatUtils.newBuilderWith("endVipUseFontOrMore ex:"), "ResApplyManager");
    }
}
