/*
 * Ends the apply chain by logging and returning a new Response with code 2 instead of calling
 * chain.proceed. Its success, backup and rollback hooks do nothing.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.evmerel.theme.utils.ThemeLog;

public class TailApply implements Apply {
    private static final String TAG = "TailApply";

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        ThemeLog.i(TAG, "end apply");
        return new Interceptor.Response(2);
    }

    @Override
    public void notifySuccess(Interceptor.Response response) {

    }

    @Override
    public void backupData() {

    }

    @Override
    public void rollback() {

    }
}
