/*
 * An error callback for a result stream that only writes the throwable's message to the debug log;
 * the manager passed in is not kept.
 */
package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ResApplyManager;

import app.rx.ResultConsumer;

public class ResApplyErrorConsumer2 implements ResultConsumer<Throwable> {

    public ResApplyErrorConsumer2(ResApplyManager manager) {}

    @Override
    public void accept(Throwable throwable) throws Exception {
        ThemeLog.d("ResApplyManager", "error : " + throwable.getMessage());
    }
}
